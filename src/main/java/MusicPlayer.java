import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Holds one current player. Each call returns -1 on success and 0 on failure (no file, no sound
 * device), so the game goes on silent.
 */
public class MusicPlayer
{
	private static Player player = null;

	public static int load(String resource, String contentType)
	{
		try
		{
			player = Manager.createPlayer(GameMidlet.fw.getClass().getResourceAsStream(resource), contentType);
			// With no sound device the phone still hands back a player, but not an unrealized one.
			if(player.getState() != Player.UNREALIZED) throw new MediaException();
			player.realize();
			return -1;
		}
		catch(Exception e)
		{
			player = null;
			return 0;
		}
	}

	public static int setLoopCount(int count)
	{
		try
		{
			player.setLoopCount(count);
			return -1;
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	public static int play()
	{
		try
		{
			player.start();
			return -1;
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	public static void stop()
	{
		try
		{
			player.stop();
			player.close();
		}
		catch(Exception e)
		{
		}
		player = null;
	}
}
