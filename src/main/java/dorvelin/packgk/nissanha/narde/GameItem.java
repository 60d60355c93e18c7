package dorvelin.packgk.nissanha.narde;

import android.widget.ImageView;

/**
 * One piece on the board; its view's tag says where it stands.
 */
public class GameItem {
	/**
	 * Its tag holds the point number as text, and 88 once the piece is borne off.
	 */
	public ImageView Item;
}
