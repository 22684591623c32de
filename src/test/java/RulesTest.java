/*
 * Calls the game's static rule methods directly while its loop waits in the menu. It covers
 * scoring of items near the fly, the fall and respawn of items, menu scrolling with a missing
 * icon, the Windows-1251 mapping and widths of the bitmap font, and line reading from the font
 * data file. One emulator is started for all the tests. Each test sets the fields a rule reads
 * before calling it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the game rests on, called while the game waits in its menu.
 */
public class RulesTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
		Phone.menu();
	}

	@Test
	public void scoresCountItemsThatComeWithin25Pixels() throws Exception
	{
		Particle[] bon = FlyGameCanvas.bon;
		FlyGameCanvas.fed.x = 50;
		FlyGameCanvas.fed.y = 50;
		// Moving every item off screen keeps the other items from scoring while one item is
		// tested.
		for(Particle item : bon) item.y = -100;
		FlyGameCanvas.scr.sc = 0;
		FlyGameCanvas.life = 5;
		// The expected change for each of the six items, in bon order; the last two cost points
		// and lives.
		int[] points = {5, 10, 15, 20, -15, -5}, lives = {0, 0, 0, 0, -2, -1};
		for(int i = 0; i < bon.length; i++)
		{
			int score = FlyGameCanvas.scr.sc, life = FlyGameCanvas.life;
			// An item at (74, 26) is 24 pixels from the fly at (50, 50) on each axis, so it
			// scores, and its y is then set to 1000.
			bon[i].x = 74;
			bon[i].y = 26;
			FlyGameCanvas.scores();
			assertEquals(score + points[i], FlyGameCanvas.scr.sc);
			assertEquals(life + lives[i], FlyGameCanvas.life);
			assertEquals(1000, bon[i].y);
		}
		// (75, 50) is 25 pixels off in x and (50, 25) is 25 pixels off in y, so neither scores.
		// The total stays 5 + 10 + 15 + 20 - 15 - 5 = 30.
		int[][] misses = {{75, 50}, {50, 25}};
		for(int[] miss : misses)
		{
			bon[0].x = miss[0];
			bon[0].y = miss[1];
			FlyGameCanvas.scores();
			assertEquals(30, FlyGameCanvas.scr.sc);
			assertEquals(miss[1], bon[0].y);
		}
	}

	@Test
	public void bonusMovesItemsDownAndBringsThemBackToTheTop() throws Exception
	{
		Particle[] bon = FlyGameCanvas.bon;
		// Each call moves an item down 4 pixels: 166 goes to 170, but 167 is sent back to row 15.
		bon[0].y = 100;
		bon[1].y = 166;
		bon[2].y = 167;
		FlyGameCanvas.bonus();
		assertEquals(104, bon[0].y);
		assertEquals(170, bon[1].y);
		assertEquals(15, bon[2].y);
		// Fifty respawns check that the new x always lies from 0 to 149.
		for(int n = 0; n < 50; n++)
		{
			bon[2].y = 167;
			FlyGameCanvas.bonus();
			assertTrue(bon[2].x >= 0 && bon[2].x < 150);
		}
	}

	@Test
	public void menuScrollsWhenItemsDoNotFit() throws Exception
	{
		// Draws the menu background so that label can take each row's background colour from x 61.
		FlyGameCanvas.graphics.drawImage(Image.createImage("/li.png"), 0, 0, 20);
		Lib_menu32.init();
		Lib_menu32.setmenuwindow(40, 100, 130, 32);
		Lib_menu32.menufonts(0, 1);
		String[] labels = {"a", "b", "c", "d"};
		// The icon of a is missing, so its row shows none and the others keep theirs.
		for(String label : labels) Lib_menu32.additem(label.equals("a") ? "/a.png" : "/m1.png", label);
		// The window is 32 pixels high, so it holds two 16 px rows. Four moves down from a land on
		// d and scroll the window to c and d, and three moves up bring back a and b.
		for(int n = 0; n < 4; n++) Lib_menu32.cursordown();
		Lib_menu32.drawmenu();
		assertEquals("d", Lib_menu32.selecteditem());
		assertTrue(Phone.label(0, "c", 0) && Phone.label(1, "d", 1));
		for(int n = 0; n < 3; n++) Lib_menu32.cursorup();
		Lib_menu32.drawmenu();
		assertEquals("a", Lib_menu32.selecteditem());
		assertTrue(Phone.label(0, "a", 1) && Phone.label(1, "b", 0));
		// Row 0 shows the cursor colour at x 43 and row 1 shows the m1 icon.
		assertEquals(Phone.colour("/cursor.png"), Phone.pixel(43, 100));
		assertEquals(Phone.colour("/m1.png"), Phone.pixel(43, 116));
	}

	@Test
	public void bitmapFontDrawsCyrillicWithItsWindows1251Glyphs() throws Exception
	{
		Lib_font32.font(0);
		// The file holds one number per character code from 32 to 255. The width of code c is its
		// number minus the one before it.
		BufferedReader dat = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/Georgia_12.dat")));
		int[] edge = new int[256];
		for(int code = 32; code < 256; code++) edge[code] = Integer.parseInt(dat.readLine());
		assertEquals(edge[198] - edge[197], Lib_font32.textwidth("Ж"));
		assertEquals(edge[255] - edge[254], Lib_font32.textwidth("я"));
		// Ё, ё, Ж and я are 168, 184, 198 and 255 in Windows-1251.
		assertSame(Phone.bitmap(-1, "\u00a8\u00b8\u00c6\u00ff"), Phone.bitmap(-1, "ЁёЖя"));
		// Drawing a whole string must match drawing its parts one after another, so part widths
		// add with no extra spacing.
		assertSame(Phone.bitmap(-1, "Ёж Ы!"), Phone.bitmap(-1, "Ё", "ж", " ", "Ы", "!"));
	}

	@Test(timeout = 10000)
	public void fontFileLinesEndAtALineBreakOrAtTheEnd() throws Exception
	{
		Field is = Lib_font32.class.getDeclaredField("is");
		is.setAccessible(true);
		// The stream starts with an empty line ending in CR LF and ends with no line break. Even
		// so, the calls return 4 and then 15.
		is.set(null, new ByteArrayInputStream("\r\n4\r\n15".getBytes()));
		Method readline = Lib_font32.class.getDeclaredMethod("readline");
		readline.setAccessible(true);
		assertEquals("4", readline.invoke(null));
		assertEquals("15", readline.invoke(null));
	}

	/**
	 * Compares the widths, then the pixels over the expected image's area.
	 */
	static void assertSame(Image expected, Image actual)
	{
		int w = expected.getWidth(), h = expected.getHeight();
		assertEquals(w, actual.getWidth());
		assertArrayEquals(Phone.pixels(expected, 0, 0, w, h), Phone.pixels(actual, 0, 0, w, h));
	}
}
