package dorvelin.packgk.nissanha.narde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives a game screen as a player would: saved games to resume, taps, clock, what shows. */
final class ScreenDriver {
	private ScreenDriver() {
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the win counts and saved games read and written here live in
		// this file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
	}

	/** Fifteen piece tags from (point, count) pairs, e.g. at(23, 14, 20, 1). */
	static int[] at(int... pointAndCount) {
		int[] tags = new int[15];
		int n = 0;
		for (int p = 0; p < pointAndCount.length; p += 2) {
			for (int c = 0; c < pointAndCount[p + 1]; c++) {
				tags[n++] = pointAndCount[p];
			}
		}
		return tags;
	}

	/** Starts the screen on a saved game: both sides' tags, the turn and the dice (0 = not rolled). */
	static <T extends Activity> T resume(Class<T> screen, int[] whites, int[] blacks, char turn, int dice1, int dice2) {
		// The two screens save under their own key suffix, so their games never mix.
		String key = screen == OnePlayerActivity.class ? "KeyOnePlayers" : "KeyTwoPlayers";
		prefs().edit()
				.putString("GameStateWhites" + key, code(whites))
				.putString("GameStateBlacks" + key, code(blacks))
				.putString("GameStateTurn" + key, "" + turn)
				.putInt("GameStateDiceValue1" + key, dice1)
				.putInt("GameStateDiceValue2" + key, dice2)
				.putInt("GameStateTargetPlayedCount" + key, dice1 == 0 ? 0 : dice1 == dice2 ? 4 : 2)
				.commit();
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String code(int[] tags) {
		StringBuilder s = new StringBuilder();
		for (int tag : tags) {
			// Two digits per tag: 5 becomes "05" and 88 stays "88", fifteen tags making 30
			// characters.
			s.append(String.format("%02d", tag));
		}
		return s.toString();
	}

	static void tap(View.OnTouchListener screen, View point) {
		// Only a down event is sent, at 0,0; the view passed is what says which point was tapped.
		screen.onTouch(point, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static void idle(long ms) {
		// Moves the paused main looper's clock forward and runs what falls due, so delayed tasks
		// fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static int background(View v) {
		// The drawable resource the background was made from.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static boolean lit(View point) {
		int id = background(point);
		// Any of the three glow backgrounds means the point is lit.
		return id == R.drawable.bg_triangle_up_glow || id == R.drawable.bg_triangle_down_glow
				|| id == R.drawable.bg_stick_out_glow;
	}

	/** How many pieces the layout holds whose tag names that point. */
	static int count(ViewGroup point, int tag) {
		int n = 0;
		for (int i = 0; i < point.getChildCount(); i++) {
			// Only pieces tagged with this point count, e.g. whites on the bar together with
			// blacks.
			n += Integer.parseInt("" + point.getChildAt(i).getTag()) == tag ? 1 : 0;
		}
		return n;
	}

	/** Clicks the button that shows this text, as a player would. */
	static void click(Activity screen, String text) {
		button(screen.getWindow().getDecorView(), text).performClick();
	}

	private static Button button(View root, String text) {
		// Depth first, exact text; null when none matches, so click then throws.
		if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = button(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The opening layout: fifteen white pieces on point 23 and fifteen black on point 11. */
	static void assertOpening(ViewGroup[] board) {
		assertEquals(15, count(board[23], 23));
		assertEquals(15, count(board[11], 11));
	}

	/** Reads the winner's dialog, then closes it with its button. */
	static String closeWinnerDialog() {
		// The winner dialog is the last one shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = ((TextView) dialog.findViewById(R.id.tv_winner)).getText().toString();
		dialog.findViewById(R.id.b_new_game).performClick();
		// Runs the dismiss listener that lays out the new game.
		idle(0);
		assertFalse(dialog.isShowing());
		return text;
	}
}
