package dorvelin.packgk.nissanha.narde;

import java.util.ArrayList;

/**
 * A move the AI may play: the piece, from where to where (88 bears off), its score and the
 * follow-up moves it allows.
 */
public class GoOption {
	public int xFrom;
	public int xTo;
	public int points;
	public GameItem Item;
	/**
	 * Starts empty, so an option with no follow-up has an empty list, never null.
	 */
	public ArrayList<GoOption> subGoList = new ArrayList<GoOption>();
}
