/*
 * Position, a rand value and image; Copy overwrites all four from another Particle, keeping its
 * Image reference.
 */
import javax.microedition.lcdui.Image;

public class Particle {
	public int x = 0;
	public int y = 0;
	public int rand = 0;
	public Image img = Image.createImage(1, 1);
	
	public Particle Copy(Particle x){
		this.x = x.x;
		this.y = x.y;
		this.rand = x.rand;
		this.img = x.img;
		return this;
	}
}
