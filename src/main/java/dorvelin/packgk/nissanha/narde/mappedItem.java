package dorvelin.packgk.nissanha.narde;

/**
 * One point of the logic board: the colour of the pieces on it ('w', 'b' or 'z' for none) and
 * how many there are.
 */
public class mappedItem {
	public char color;
	public int count;
}
