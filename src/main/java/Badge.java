/*
 * Position and image; Copy adopts another Badge's values, sharing its Image.
 */
import javax.microedition.lcdui.Image;

public class Badge {
	public int x = 0;
	public int y = 0;
	public Image img = Image.createImage(1, 1);
	
	public Badge Copy(Badge x){
		this.x = x.x;
		this.y = x.y;
		this.img = x.img;
		return this;
	}
}
