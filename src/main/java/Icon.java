/*
 * Position and image; Copy overwrites both from another Icon and returns this.
 */
import javax.microedition.lcdui.Image;

public class Icon {
	public int x = 0;
	public int y = 0;
	public Image img = Image.createImage(1, 1);
	
	public Icon Copy(Icon x){
		this.x = x.x;
		this.y = x.y;
		this.img = x.img;
		return this;
	}
}
