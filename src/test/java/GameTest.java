/*
 * Plays the game started from the menu's first item. It checks the starting lives, score and
 * falling items, moves the fly with the arrow and number keys and against each screen edge, then
 * leaves with key 0 or runs out of lives and reads the result screen. The tests run in name order
 * on one emulator. Each begins by pressing fire at the menu until the level background shows.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
	}

	@Before
	public void menu() throws Exception
	{
		Phone.menu();
		Phone.press(Phone.action(Canvas.FIRE), Phone.shows("/level1.PNG"));
	}

	@Test
	public void gameMovesTheFlyAndTheItemsUntilZero() throws Exception
	{
		assertEquals(5, FlyGameCanvas.life);
		assertEquals(0, FlyGameCanvas.scr.sc);
		for(Particle item : FlyGameCanvas.bon)
		{
			// Every item starts at (87, 15) and falls 4 pixels a frame.
			assertEquals(87, item.x);
			assertEquals(0, (item.y - 15) % 4);
		}

		Actor fed = FlyGameCanvas.fed;
		fed.x = 20;
		int[][] moves = {{Phone.action(Canvas.LEFT), -1, 0}, {Canvas.KEY_NUM4, -1, 0}, {Phone.action(Canvas.RIGHT), 1, 0},
			{Canvas.KEY_NUM6, 1, 0}, {Phone.action(Canvas.UP), 0, -1}, {Canvas.KEY_NUM2, 0, -1},
			{Phone.action(Canvas.DOWN), 0, 1}, {Canvas.KEY_NUM8, 0, 1}};
		for(int[] move : moves)
		{
			int x = fed.x, y = fed.y;
			Phone.press(move[0], () -> fed.x != x || fed.y != y);
			// The fly moves by exactly one speed step because press lets the key go as soon as the
			// fly has moved.
			assertEquals(x + move[1] * fed.speed, fed.x);
			assertEquals(y + move[2] * fed.speed, fed.y);
		}

		// The fly stops at x = width - 48 and y = height - 64.
		int right = FlyGameCanvas.screenBuffer.getWidth() - 48, bottom = FlyGameCanvas.screenBuffer.getHeight() - 64;
		int[][] edges = {{Phone.action(Canvas.LEFT), 2, 50, 0, 50}, {Phone.action(Canvas.UP), 20, 2, 20, 0},
			{Phone.action(Canvas.RIGHT), right - 2, 50, right, 50}, {Phone.action(Canvas.DOWN), 20, bottom - 2, 20, bottom}};
		// Each case starts 2 pixels inside a bound and holds the key until the fly reaches the
		// bound. It then holds the key again to show the fly stays there.
		for(int[] edge : edges)
		{
			fed.x = edge[1];
			fed.y = edge[2];
			Phone.press(edge[0], () -> fed.x == edge[3] && fed.y == edge[4]);
			Phone.press(edge[0], null);
			assertEquals(edge[3], fed.x);
			assertEquals(edge[4], fed.y);
		}

		Particle item = FlyGameCanvas.bon[0];
		// The first item falls past row 100 and then shows up near the top again, so items wrap
		// after falling.
		Phone.waitFor(() -> item.y > 100);
		Phone.waitFor(() -> item.y < 30);

		// Key 0 leaves the game for the result screen, which shows the score, and key 5 returns to
		// the menu.
		Phone.press(Canvas.KEY_NUM0, Phone.shows("/res.png"));
		Phone.waitFor(() -> Phone.row("Вы вышли из игры", 45, 0) >= 0
			&& Phone.row("Результат: " + FlyGameCanvas.scr.sc + " очков", 40, 0) >= 0);
		Phone.press(Canvas.KEY_NUM5, Phone.shows("/li.png"));
	}

	@Test
	public void resultSaysTheFlyDiedWhenLivesRunOut() throws Exception
	{
		// The fly starts in the path of all six items, which cost it three lives at once.
		FlyGameCanvas.life = 1;
		Phone.waitFor(Phone.shows("/res.png"));
		Phone.waitFor(() -> Phone.row("Фёдор погиб", 50, 0) >= 0);
		Phone.press(Canvas.KEY_NUM5, Phone.shows("/li.png"));
	}
}
