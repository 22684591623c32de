/*
 * Vibrates the phone for ms milliseconds through the running MIDlet's display.
 */
import javax.microedition.lcdui.Display;

public class Lib_vibra
{
	public static void vibrate(int ms)
	{
		Display.getDisplay(GameMidlet.fw).vibrate(ms);
	}
}
