package dorvelin.packgk.nissanha.narde;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Shown when a game is won: the winner's text and a button that closes it. The screen's own
 * dismiss listener then lays out a new game.
 */
public class DialogNewGame extends Dialog {

	/**
	 * Only text is used; the dialog itself neither counts games nor shows an ad.
	 */
	public DialogNewGame(Activity activity, String text, int gameCount, String interstitialUnitId) {
		super(activity);
		// Must come before setContentView, since Android refuses a window feature once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_new_game);
		((TextView) findViewById(R.id.tv_winner)).setText(text);
		findViewById(R.id.b_new_game).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing fires the screen's dismiss listener, which lays out the new game.
				dismiss();
			}
		});
	}
}
