/*
 * Checks that the logo shows for about two seconds before the menu, which opens with its first
 * item selected and all five labels drawn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void showsTheLogoForTwoSecondsThenTheMenu() throws Exception
	{
		Phone.start();
		int logo = Phone.colour("/pubimg.PNG");
		Phone.waitFor(() -> Phone.pixel(88, 110) == logo);
		long shown = System.currentTimeMillis();
		Phone.menu();
		// 1900 ms allows 100 ms less than the two seconds.
		assertTrue(System.currentTimeMillis() - shown >= 1900);
		assertEquals(0, Lib_menu32.selected());
		String[] labels = {"Старт", "Звук: выкл", "Об игре", "Авторы", "Выход"};
		for(int r = 0; r < labels.length; r++)
		{
			assertTrue(labels[r], Phone.label(r, labels[r], r == 0 ? 1 : 0));
		}
	}
}
