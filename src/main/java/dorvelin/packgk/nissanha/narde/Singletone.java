package dorvelin.packgk.nissanha.narde;

/**
 * Settings shared by both game screens: the piece images, the sound switch and the screen size.
 */
public class Singletone {
	private static Singletone instance;

	//Drawable ids of the white piece, the black piece and each of them when selected
	public int userImage = R.drawable.igul_white;
	public int computerImage = R.drawable.igul_black;
	public int userImageKing = R.drawable.igul_white_king;
	public int computerImageKing = R.drawable.igul_black_king;
	/**
	 * Sounds reads this on every tone, so a change takes effect at once.
	 */
	public boolean isSoundOn = true;
	public int screenWidthPanel;
	public int screenHeightPanel;

	/**
	 * Synchronized so that two threads asking at once still share one instance.
	 */
	public static synchronized Singletone getClientInstance() {
		if (instance == null) {
			instance = new Singletone();
		}
		return instance;
	}
}
