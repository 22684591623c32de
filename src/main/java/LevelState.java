/*
 * Holds the level background and two border images plus the background position; the constructor
 * gives each image a blank 1x1 so none is null before newgame loads them.
 */
import javax.microedition.lcdui.Image;

//Состояние уровня

public class LevelState
{
    public LevelState()
    {
        x = 0;
        y = 0;
        img = Image.createImage(1,1);
        up = Image.createImage(1,1);
        down = Image.createImage(1, 1);
    }
                        
    public int x;
    public int y;
    public Image img;
    public Image up;
    public Image down;

    /**
     * Copies fields from c, sharing its image references, and returns this.
     */
    public LevelState Copy(LevelState c)
    {
		x = c.x;
		y = c.y;
		img = c.img;
		up = c.up;
		down = c.down;
        return this;
    }
}
