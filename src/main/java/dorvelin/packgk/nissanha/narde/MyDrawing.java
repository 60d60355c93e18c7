package dorvelin.packgk.nissanha.narde;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * The overlay that shows a moving piece sliding from its old point to its new one.
 */
public class MyDrawing extends View {
	//Shorter than the 400 ms after which the screens hide the overlay again
	private static final long MOVE_DURATION = 300;
	private final int width;
	private final int height;
	/**
	 * Filled by getLocationOnScreen on each move and reused.
	 */
	private final int[] location = new int[2];
	private Drawable piece;
	private int xFrom, yFrom, xTo, yTo;
	private long startTime;

	/**
	 * The width and height are the size each piece is drawn at.
	 */
	public MyDrawing(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
	}

	/**
	 * The caller passes the opponent's colour, so the piece drawn is the mover's. The points are
	 * screen coordinates.
	 */
	public void startMove(char opponent, int xFrom, int yFrom, int xTo, int yTo) {
		Singletone s1 = Singletone.getClientInstance();
		piece = getContext().getDrawable(opponent == 'b' ? s1.userImage : s1.computerImage);
		// Turns screen coordinates into this view's own, e.g. a start at x 500 with the view at x
		// 100 draws from 400.
		getLocationOnScreen(location);
		this.xFrom = xFrom - location[0];
		this.yFrom = yFrom - location[1];
		this.xTo = xTo - location[0];
		this.yTo = yTo - location[1];
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing has moved yet, so there is nothing to draw.
		if (piece == null) {
			return;
		}
		// The share of the slide done: 150 ms in gives 0.5. Capped at 1 so the piece stops on its
		// target.
		float done = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) MOVE_DURATION);
		int left = xFrom + Math.round((xTo - xFrom) * done);
		int top = yFrom + Math.round((yTo - yFrom) * done);
		piece.setBounds(left, top, left + width, top + height);
		piece.draw(canvas);
		// Redraws each frame until the slide ends; the last frame leaves the piece at its target.
		if (done < 1f) {
			postInvalidateOnAnimation();
		}
	}
}
