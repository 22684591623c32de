/*
 * Position, content image and border image; Copy adopts another's values, images by reference,
 * returning this.
 */
import javax.microedition.lcdui.Image;

public class FramedSprite {
	public int x = 0;
	public int y = 0;
	public Image img = Image.createImage(1, 1);
	public Image border = Image.createImage(1, 1);
	
	public FramedSprite Copy(FramedSprite x){
		this.x = x.x;
		this.y = x.y;
		this.img = x.img;
		this.border = x.border;
		return this;
	}
}
