/*
 * Checks that choosing the fifth menu item and pressing fire ends the MIDlet, so its context goes
 * away, while the test JVM keeps running.
 */
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitEndsTheMidletAndNotTheJvm() throws Exception
	{
		Phone.start();
		Phone.menu();
		assertNotNull(MIDletBridge.getMIDletContext(GameMidlet.fw));
		Phone.select(4);
		Phone.press(Phone.action(Canvas.FIRE), () -> MIDletBridge.getMIDletContext(GameMidlet.fw) == null);
	}
}
