/**
 * Called each frame to free the memory that the last frame left behind.
 */
public class Lib_memclean
{
	public static void clean()
	{
		System.gc();
	}
}
