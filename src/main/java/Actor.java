/*
 * Mutable stats, position and image; Copy overwrites every field from another Actor and returns
 * this.
 */
import javax.microedition.lcdui.Image;

public class Actor {
	public int hp = 0;
	public int speed = 0;
	public int x = 0;
	public int y = 0;
	public int rand = 0;
	public int st = 0;
	public Image img = Image.createImage(1, 1);
	
	public Actor Copy(Actor x){
		this.hp = x.hp;
		this.speed = x.speed;
		this.x = x.x;
		this.y = x.y;
		this.rand = x.rand;
		this.st = x.st;
		// The Image reference is shared, not duplicated.
		this.img = x.img;
		return this;
	}
}
