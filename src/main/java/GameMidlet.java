import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The start class that the phone calls. fw holds the running MIDlet.
 */
public class GameMidlet extends MIDlet
{
	public static GameMidlet fw = null;

	public void startApp()
	{
		// The phone calls startApp again after a pause; the game starts only once.
		if(fw != null) return;
		fw = this;
		FlyGameCanvas.canvas = new FlyGameCanvas();
		FlyGameCanvas.screenBuffer = Image.createImage(FlyGameCanvas.canvas.getWidth(), FlyGameCanvas.canvas.getHeight());
		FlyGameCanvas.graphics = FlyGameCanvas.screenBuffer.getGraphics();
		Display.getDisplay(this).setCurrent(FlyGameCanvas.canvas);
		new Thread(FlyGameCanvas.canvas).start();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}
}
