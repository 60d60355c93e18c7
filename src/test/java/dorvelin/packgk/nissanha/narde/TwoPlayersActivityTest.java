/*
 * Robolectric tests for the two-player screen. Both sides move by taps, and each rolls with the
 * same button on its own turn. Black runs from 11 down to 0, wraps to 23 and continues down to 12,
 * then bears off to 88. Like the one-player tests, each test resumes saved games or starts fresh,
 * fixes the dice after each roll, and reads the board through tag counts and lit points. It also
 * checks the win counter, undo, new game and exit paths.
 */
package dorvelin.packgk.nissanha.narde;

import static dorvelin.packgk.nissanha.narde.ScreenDriver.assertOpening;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.at;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.background;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.click;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.closeWinnerDialog;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.count;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.idle;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.lit;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.prefs;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.resume;
import static dorvelin.packgk.nissanha.narde.ScreenDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayersActivityTest {

	private static TwoPlayersActivity start() {
		return Robolectric.buildActivity(TwoPlayersActivity.class).setup().get();
	}

	/** Rolls with the button, lets the roll's timers run, then fixes the dice as the roll sets them. */
	private static void roll(TwoPlayersActivity a, int dice1, int dice2) {
		a.findViewById(R.id.b_roll_dice).performClick();
		idle(2000);
		// Overwrites the settled roll; 2 and 4 give targetPlayCount 2.
		a.dice_Value1 = dice1;
		a.dice_Value2 = dice2;
		a.targetPlayCount = dice1 == dice2 ? 4 : 2;
	}

	private static void move(TwoPlayersActivity a, int from, int to) {
		tap(a, a.board[from]);
		tap(a, to == 88 ? a.stick_out : a.board[to]);
	}

	@Test
	public void startLaysOutBothSides() {
		// Only black's counter is stored; its text must read 2.
		prefs().edit().putInt("blacks2Key", 2).commit();
		TwoPlayersActivity a = start();
		assertEquals(15, count(a.findViewById(R.id.id_up12), 23));
		assertEquals(15, count(a.findViewById(R.id.id_down1), 11));
		assertEquals(View.VISIBLE, a.findViewById(R.id.b_roll_dice).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_dice2).getVisibility());
		assertEquals("2", ((TextView) a.findViewById(R.id.tvblackwins)).getText().toString());
		assertEquals(R.drawable.bg_fl, background(a.findViewById(R.id.fl_white)));
	}

	@Test
	public void rollForTheSideToMoveAndPassWhenNoMoveExists() {
		// Whites on 6 cannot move onto the blacks on 0 to 5, so the turn passes.
		TwoPlayersActivity a = resume(TwoPlayersActivity.class, at(6, 15), at(0, 3, 1, 3, 2, 3, 3, 2, 4, 2, 5, 2), 'w', 0, 0);
		a.findViewById(R.id.b_roll_dice).performClick();
		assertTrue(a.dice2.getBackground() instanceof AnimationDrawable);
		idle(1500);
		assertTrue(a.dice_Value1 >= 1 && a.dice_Value1 <= 6 && a.dice_Value2 >= 1 && a.dice_Value2 <= 6);
		idle(500);
		assertEquals("Cannot move! Turn over to the other player!", ShadowToast.getTextOfLatestToast());
		assertEquals('b', a.turn);
		// Black's side is marked as the side to move, and the roll button returns for black.
		assertEquals(R.drawable.bg_fl, background(a.fl_Black));
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
	}

	@Test
	public void whiteThenBlackMoveAlongTheirOwnPaths() {
		TwoPlayersActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		move(a, 20, 15);
		assertEquals('b', a.turn);
		roll(a, 2, 4);
		// With 2 and 4 from 11, the targets are 9 and 7; the next tap moves a piece to 9, and the
		// head then gives no second piece.
		tap(a, a.board[11]);
		assertTrue(lit(a.board[9]) && lit(a.board[7]));
		tap(a, a.board[9]);
		tap(a, a.board[11]);
		assertNull(a.iv_Saved);
		move(a, 9, 5);
		assertEquals(1, count(a.board[5], 5));
		assertEquals(14, count(a.board[11], 11));
		assertEquals('w', a.turn);
		idle(400);
		assertEquals(View.INVISIBLE, a.ourDrawView.getVisibility());
	}

	@Test
	public void aPiecePickedBeforeTheNoMoveCheckKeepsItsOwnPoints() {
		TwoPlayersActivity a = resume(TwoPlayersActivity.class, at(23, 14, 20, 1), at(11, 15), 'w', 0, 0);
		a.findViewById(R.id.b_roll_dice).performClick();
		idle(1500);
		a.dice_Value1 = 1;
		a.dice_Value2 = 2;
		a.targetPlayCount = 2;
		// The piece is picked before the no-move check fires; afterwards 19 and 18 stay lit, and a
		// tap on 22 moves nothing.
		tap(a, a.board[20]);
		idle(500);
		assertTrue(lit(a.board[19]) && lit(a.board[18]));
		tap(a, a.board[22]);
		assertEquals(1, count(a.board[20], 20));
		assertEquals(0, a.board[22].getChildCount());
	}

	@Test
	public void blacksWrapFromZeroToTwentyThreeButNeverBackAndNotOntoWhite() {
		TwoPlayersActivity a = resume(TwoPlayersActivity.class, at(23, 14, 21, 1), at(11, 13, 0, 1, 13, 1), 'b', 3, 2);
		// From 0, the 2 wraps to 22, but the 3 would land on 21, which white holds.
		tap(a, a.board[0]);
		assertTrue(lit(a.board[22]));
		assertFalse(lit(a.board[21]));
		tap(a, a.board[0]);
		// From 13, either die would carry a piece past 12, the end of black's path, and not every
		// black is home, so nothing is picked.
		tap(a, a.board[13]);
		assertNull(a.iv_Saved);
	}

	@Test
	public void bothSidesBearOffOnceHome() {
		TwoPlayersActivity a = resume(TwoPlayersActivity.class, at(0, 7, 1, 8), at(12, 7, 13, 8), 'w', 1, 2);
		// White bears off with the 1 from 0 and the 2 from 1, which hands the turn to black.
		move(a, 0, 88);
		move(a, 1, 88);
		assertEquals('b', a.turn);
		roll(a, 2, 3);
		tap(a, a.board[13]);
		assertTrue(lit(a.stick_out));
		tap(a, a.stick_out);
		// stick_out also holds the two whites, so subtracting 2 leaves the one black borne off;
		// the 2 took it exactly off from 13.
		assertEquals(1, count(a.stick_out, 88) - 2);
		assertEquals(7, count(a.board[13], 13));
	}

	@Test
	public void blacksBearOffWithALargerDieOnlyFromTheFarthestPoint() {
		TwoPlayersActivity a = resume(TwoPlayersActivity.class, at(0, 15), at(12, 10, 13, 4, 15, 1), 'b', 5, 6);
		// Point 13 needs a 2; the larger dice may bear off only from the farthest point, 15, so
		// the 6 is used there.
		tap(a, a.board[13]);
		assertNull(a.iv_Saved);
		move(a, 15, 88);
		assertEquals(1, count(a.stick_out, 88));
		assertEquals(6, a.lastPlayed);
	}

	@Test
	public void lastBlackOffWinsForPlayerTwoAndClosingTheDialogStartsANewGame() {
		TwoPlayersActivity a = resume(TwoPlayersActivity.class, at(10, 15), at(88, 14, 12, 1), 'b', 1, 2);
		// Bearing off black's last piece wins for player two under blacks2Key.
		move(a, 12, 88);
		assertEquals(1, prefs().getInt("blacks2Key", 0));
		assertEquals("1", a.tvBlackWins.getText().toString());
		assertEquals("Player 2 win!!!", closeWinnerDialog());
		assertOpening(a.board);
	}

	@Test
	public void undoRestoresTheTagsTurnAndDiceBeforeTheLastMove() {
		TwoPlayersActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		move(a, 20, 15);
		assertEquals('b', a.turn);
		click(a, "Undo");
		assertEquals('w', a.turn);
		assertEquals(1, count(a.board[20], 20));
		assertEquals(14, count(a.board[23], 23));
		assertEquals(0, a.board[15].getChildCount());
		assertEquals(3, a.lastPlayed);
		assertEquals(3, a.dice_Value1);
		assertEquals(5, a.dice_Value2);
		// White still has the 5 after the undo, so the roll button stays hidden.
		assertEquals(View.INVISIBLE, a.b_roll.getVisibility());
		click(a, "New");
		a.findViewById(R.id.b_roll_dice).performClick();
		// Undo during the spin goes back to the new game's start, and the spin's timers leave the
		// dice unset.
		click(a, "Undo");
		idle(2000);
		assertEquals(0, a.dice_Value1);
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
	}

	@Test
	public void newGameLaysOutTheStartAgainStopsTheRollAndIsWhatUndoAndTheNextStartLoad() {
		TwoPlayersActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		move(a, 20, 15);
		a.findViewById(R.id.b_roll_dice).performClick();
		// New during black's spin: the spin's timers must not set the dice afterwards.
		click(a, "New");
		idle(2000);
		assertOpening(a.board);
		assertEquals(0, a.board[15].getChildCount());
		assertEquals(0, a.dice_Value1);
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
		click(a, "Undo");
		assertOpening(a.board);
		assertOpening(start().board);
	}

	@Test
	public void exitAsksFirstThenSavesAndTheNextStartResumes() {
		TwoPlayersActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		a.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(a.isFinishing());
		click(a, "Exit");
		// The Exit button asks the same question as the back key; confirming closes the screen and
		// saves the game for the next start.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
		TwoPlayersActivity b = start();
		assertEquals(1, count(b.board[20], 20));
		assertEquals(14, count(b.board[23], 23));
		assertEquals(1, b.playedCount);
		assertEquals(5, b.dice_Value2);
	}
}
