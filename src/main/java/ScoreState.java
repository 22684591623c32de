/**
 * Holds the running score sc, which newgame resets and scores changes, plus a position.
 */
public class ScoreState
{
    public ScoreState()
    {
        sc = 0;
        x = 0;
        y = 0;
    }
                        
    public int sc;
	public int x;
	public int y;

    public ScoreState Copy(ScoreState c)
    {
		sc = c.sc;
		x = c.x;
		y = c.y;
		return this;
	}
}
