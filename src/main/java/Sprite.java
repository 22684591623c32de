/*
 * Position and image; Copy adopts the argument's values and returns this.
 */
import javax.microedition.lcdui.Image;

public class Sprite {
	public int x = 0;
	public int y = 0;
	public Image img = Image.createImage(1, 1);
	
	public Sprite Copy(Sprite x){
		this.x = x.x;
		this.y = x.y;
		this.img = x.img;
		return this;
	}
}
