/*
 * Position, image and border; Copy sets all four fields from the argument, sharing both images,
 * and returns this.
 */
import javax.microedition.lcdui.Image;

public class FramedTile {
	public int x = 0;
	public int y = 0;
	public Image img = Image.createImage(1, 1);
	public Image border = Image.createImage(1, 1);
	
	public FramedTile Copy(FramedTile x){
		this.x = x.x;
		this.y = x.y;
		this.img = x.img;
		this.border = x.border;
		return this;
	}
}
