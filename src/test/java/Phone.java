import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Runs GameMidlet in MicroEmulator with no window, in the test's own JVM, and plays it as a
 * player does: keys go to the canvas, and what the player sees is read off the screen buffer.
 */
public class Phone
{
	public static void start() throws Exception
	{
		Headless.main(new String[] {"--appclassloader", "system", "GameMidlet"});
		waitFor(() -> FlyGameCanvas.graphics != null);
	}

	public static void waitFor(BooleanSupplier done) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while(!done.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/**
	 * Holds the key until done holds, or for two 50 ms frames when done is null, and lets it go
	 * before the game reads it again.
	 */
	public static void press(int key, BooleanSupplier done) throws Exception
	{
		FlyGameCanvas.canvas.keyPressed(key);
		if(done == null) Thread.sleep(100);
		else waitFor(done);
		FlyGameCanvas.canvas.keyReleased(key);
		Thread.sleep(60);
	}

	public static int action(int gameAction)
	{
		return FlyGameCanvas.canvas.getKeyCode(gameAction);
	}

	/** Waits for the menu with its first item selected. */
	public static void menu() throws Exception
	{
		int cursor = colour("/cursor.png");
		waitFor(() -> pixel(41, 101) == cursor);
		Thread.sleep(100);
	}

	/** Moves the menu selection down to item. */
	public static void select(int item) throws Exception
	{
		while(Lib_menu32.selected() < item)
		{
			int next = Lib_menu32.selected() + 1;
			press(action(FlyGameCanvas.DOWN), () -> Lib_menu32.selected() == next);
		}
	}

	/** The colour of a placeholder image, which is one plain colour. */
	public static int colour(String image) throws Exception
	{
		int[] rgb = new int[1];
		Image.createImage(image).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0];
	}

	public static int pixel(int x, int y)
	{
		int[] rgb = new int[1];
		FlyGameCanvas.screenBuffer.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	/** True while the screen shows the background image, at a spot that the fly and items leave alone. */
	public static BooleanSupplier shows(String image) throws Exception
	{
		int background = colour(image);
		return () -> pixel(175, 21) == background;
	}

	/** The row at which the screen shows text in the phone's font at x in colour rgb, or -1. */
	public static int row(String text, int x, int rgb)
	{
		Font font = Font.getDefaultFont();
		int w = font.stringWidth(text), h = font.getHeight();
		Image glyphs = Image.createImage(w, h);
		Graphics g = glyphs.getGraphics();
		g.setColor(0);
		g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
		int[] ink = new int[w * h];
		glyphs.getRGB(ink, 0, w, 0, 0, w, h);
		Image screen = FlyGameCanvas.screenBuffer;
		int width = screen.getWidth();
		int[] seen = new int[width * screen.getHeight()];
		screen.getRGB(seen, 0, width, 0, 0, width, screen.getHeight());
		for(int y = 0; y + h <= screen.getHeight(); y++)
		{
			boolean all = true;
			for(int i = 0; all && i < ink.length; i++)
			{
				if((ink[i] & 0xFFFFFF) == 0) all = (seen[(y + i / w) * width + x + i % w] & 0xFFFFFF) == rgb;
			}
			if(all) return y;
		}
		return -1;
	}

	/** Draws the parts one after another with Lib_font32's current font, each textwidth after the last. */
	public static Image bitmap(int background, String... parts)
	{
		int w = 0;
		for(String part : parts) w += Lib_font32.textwidth(part);
		Image text = Image.createImage(w, Lib_font32.textheight());
		Graphics screen = FlyGameCanvas.graphics;
		FlyGameCanvas.graphics = text.getGraphics();
		FlyGameCanvas.graphics.setColor(background);
		FlyGameCanvas.graphics.fillRect(0, 0, w, text.getHeight());
		w = 0;
		for(String part : parts)
		{
			Lib_font32.drawstring(part, w, 0);
			w += Lib_font32.textwidth(part);
		}
		FlyGameCanvas.graphics = screen;
		return text;
	}

	public static int[] pixels(Image image, int x, int y, int w, int h)
	{
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, x, y, w, h);
		return rgb;
	}

	/**
	 * True when menu row r shows label in bitmap font f. The menu window is at (40, 100) with 16 px
	 * rows and icons, so labels start at x 62.
	 */
	public static boolean label(int r, String label, int f)
	{
		int y = 100 + 16 * r;
		Lib_font32.font(f);
		Image text = bitmap(pixel(61, y), label);
		int w = text.getWidth(), h = text.getHeight();
		return java.util.Arrays.equals(pixels(text, 0, 0, w, h), pixels(FlyGameCanvas.screenBuffer, 62, y, w, h));
	}
}
