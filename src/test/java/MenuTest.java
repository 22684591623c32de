/*
 * Drives the five-item menu with up, down and fire. It checks that the selection stops at both
 * ends, that About and Authors show green text on their background, and that the sound item
 * toggles the music. Every test leaves its screen with key 0 or by moving back up. The tests run
 * in name order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Each test starts at the menu with its first item selected and comes back to it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	/**
	 * The colour that row matches text against. Only the RGB bits are compared, so alpha does not
	 * matter.
	 */
	static final int GREEN = 0x00FF00;

	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
	}

	@Before
	public void menu() throws Exception
	{
		Phone.menu();
	}

	@Test
	public void aboutTellsTheStory() throws Exception
	{
		Phone.select(2);
		Phone.press(Phone.action(Canvas.FIRE), Phone.shows("/automg.PNG"));
		// Waits until the first line of the story is drawn at row 20 from x 0.
		Phone.waitFor(() -> Phone.row("Жизнь мухи ,как известно,", 0, GREEN) == 20);
		Phone.press(Canvas.KEY_NUM0, Phone.shows("/li.png"));
	}

	@Test
	public void authorsScrollUpAndWrap() throws Exception
	{
		Phone.select(3);
		Phone.press(Phone.action(Canvas.FIRE), Phone.shows("/automg.PNG"));
		// The credits pass from the lower band to the upper one and back to the lower, which shows
		// they scroll up and start again from below.
		Phone.waitFor(credits(120, 188));
		Phone.waitFor(credits(20, 60));
		Phone.waitFor(credits(120, 188));
		Phone.press(Canvas.KEY_NUM0, Phone.shows("/li.png"));
	}

	/** True while the credits show their first green line between the rows top and bottom. */
	static BooleanSupplier credits(int top, int bottom)
	{
		return () -> {
			int y = Phone.row("Программисты:", 50, GREEN);
			return top <= y && y <= bottom;
		};
	}

	@Test
	public void downAndUpMoveTheSelectionAndStopAtTheEnds() throws Exception
	{
		String[] labels = {"Старт", "Звук: выкл", "Об игре", "Авторы", "Выход"};
		// Up on the first item leaves the selection at 0.
		Phone.press(Phone.action(Canvas.UP), null);
		assertEquals(0, Lib_menu32.selected());
		Phone.select(4);
		// Down on the last item leaves the selection on Exit.
		Phone.press(Phone.action(Canvas.DOWN), null);
		assertEquals(labels[4], Lib_menu32.selecteditem());
		// The selected row is drawn in bitmap font 1 and the other rows in font 0.
		assertTrue(Phone.label(4, labels[4], 1));
		assertTrue(Phone.label(3, labels[3], 0));
		for(int item = 3; item >= 0; item--)
		{
			int up = item;
			Phone.press(Phone.action(Canvas.UP), () -> Lib_menu32.selected() == up);
			assertEquals(labels[item], Lib_menu32.selecteditem());
		}
		assertTrue(Phone.label(0, labels[0], 1));
	}

	/** The state of MusicPlayer's current player. */
	static int music() throws Exception
	{
		// The player field is private, so it is read by reflection from the static field.
		Field player = MusicPlayer.class.getDeclaredField("player");
		player.setAccessible(true);
		return ((Player) player.get(null)).getState();
	}

	@Test
	public void fireTogglesTheSoundAndTheMusicPlays() throws Exception
	{
		Phone.select(1);
		// Fire on the sound item sets sound to -1, returns to the menu and starts the music
		// player.
		Phone.press(Phone.action(Canvas.FIRE), () -> FlyGameCanvas.sound == -1);
		Phone.menu();
		assertEquals(-1, FlyGameCanvas.smenu);
		assertEquals(Player.STARTED, music());
		Phone.select(1);
		// After a toggle the label is capitalised differently from the one the menu starts with.
		assertEquals("Звук: Вкл", Lib_menu32.selecteditem());
		Phone.press(Phone.action(Canvas.FIRE), () -> FlyGameCanvas.sound == 0);
		Phone.menu();
		Phone.select(1);
		assertEquals("Звук: Выкл", Lib_menu32.selecteditem());
		// Turning the sound off leaves the player realized rather than started.
		assertEquals(Player.REALIZED, music());
		// Moving back up to the first item restores the menu state the next test waits for.
		Phone.press(Phone.action(Canvas.UP), () -> Lib_menu32.selected() == 0);
	}
}
