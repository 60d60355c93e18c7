/*
 * Robolectric tests for the one-player screen, driven through ScreenDriver. Each test starts the
 * screen fresh, or from a saved game written to preferences. It then rolls or fixes the dice, taps
 * points and advances the main looper clock with idle. Results are checked through tag counts, lit
 * points, the turn, the dice and the tones played. White is the tapped side: it moves from 23 down
 * toward 0 and bears off to stick_out, tagged 88. Black is played by the screen itself, so the
 * tests idle long enough for that turn to finish before checking it.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.ToneGenerator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.appbrain.AppBrainBanner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerActivityTest {
	/**
	 * Toast text the screen shows when the dice leave the side to move no legal move.
	 */
	private static final String NO_MOVE = "Cannot move! Turn over to the other player!";
	/**
	 * Indexed by die value minus one, so a rolled 3 should show FACES[2].
	 */
	private static final int[] FACES = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3,
			R.drawable.dice4, R.drawable.dice5, R.drawable.dice6};
	private final Singletone s1 = Singletone.getClientInstance();

	/**
	 * Runs before each test: switches sound on and clears recorded tones, so tones() sees only
	 * this test's sounds.
	 */
	@Before
	public void soundOn() {
		s1.isSoundOn = true;
		ShadowToneGenerator.reset();
	}

	private static OnePlayerActivity start() {
		return Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
	}

	/** Rolls with the button, lets the roll's timers run, then fixes the dice as the roll sets them. */
	private static void roll(OnePlayerActivity a, int dice1, int dice2) {
		a.findViewById(R.id.b_roll_dice).performClick();
		// Two seconds covers the spin and the follow-up check that comes 500 ms after the faces
		// settle.
		idle(2000);
		// Overwriting after the timers have run keeps the random roll out of the test;
		// targetPlayCount follows the doubles rule, so 3 and 5 give 2 moves and 2 and 2 give 4.
		a.dice_Value1 = dice1;
		a.dice_Value2 = dice2;
		a.targetPlayCount = dice1 == dice2 ? 4 : 2;
	}

	private static void move(OnePlayerActivity a, int from, int to) {
		// The first tap picks the top piece of the from point; the second places it, with 88
		// meaning the bear-off area.
		tap(a, a.board[from]);
		tap(a, to == 88 ? a.stick_out : a.board[to]);
	}

	@Test
	public void startLaysOutBothSidesAndAsksForAds() {
		// Win counters stored before start must appear in the two score texts.
		prefs().edit().putInt("whites2Key", 3).putInt("blacks2Key", 4).commit();
		OnePlayerActivity a = start();
		assertEquals(15, count(a.findViewById(R.id.id_up12), 23));
		assertEquals(15, count(a.findViewById(R.id.id_down1), 11));
		assertEquals(View.VISIBLE, a.findViewById(R.id.b_roll_dice).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_dice1).getVisibility());
		assertEquals("3", ((TextView) a.findViewById(R.id.tvwhitewins)).getText().toString());
		assertEquals("4", ((TextView) a.findViewById(R.id.tvblackwins)).getText().toString());
		assertEquals(R.drawable.bg_fl, background(a.findViewById(R.id.fl_white)));
		assertTrue(((ViewGroup) a.findViewById(R.id.frame_appbrain)).getChildAt(0) instanceof AppBrainBanner);
	}

	@Test
	public void rollSpinsShowsTheFacesAndPassesTheTurnWhenNoMoveExists() {
		// Every white piece is on 6 and blacks hold points 0 to 5, so any die from 1 to 6 lands on
		// black (6 − 4 = 2 holds three), whatever the roll.
		OnePlayerActivity a = resume(OnePlayerActivity.class, at(6, 15), at(0, 3, 1, 3, 2, 3, 3, 2, 4, 2, 5, 2), 'w', 0, 0);
		a.findViewById(R.id.b_roll_dice).performClick();
		assertEquals(View.INVISIBLE, a.b_roll.getVisibility());
		assertTrue(a.dice1.getBackground() instanceof AnimationDrawable);
		idle(1500);
		assertEquals(FACES[a.dice_Value1 - 1], background(a.dice1));
		assertEquals(FACES[a.dice_Value2 - 1], background(a.dice2));
		assertEquals(a.dice_Value1 == a.dice_Value2 ? 4 : 2, a.targetPlayCount);
		assertEquals('w', a.turn);
		// The extra 500 ms lets the no-move check run, show the toast and hand the turn to black.
		idle(500);
		assertEquals(NO_MOVE, ShadowToast.getTextOfLatestToast());
		assertEquals('b', a.turn);
	}

	@Test
	public void tapSelectsTheTopPieceLightsItsPointsAndMovesIt() {
		OnePlayerActivity a = start();
		roll(a, 3, 5);
		// Child 4 is the piece that a tap on point 23 selects, as its king image shows.
		View top = a.board[23].getChildAt(4);
		tap(a, a.board[23]);
		assertEquals(s1.userImageKing, background(top));
		// With 3 and 5 from 23, the targets are 20 and 18; 19 would need a 4.
		assertTrue(lit(a.board[20]) && lit(a.board[18]));
		assertFalse(lit(a.board[19]));
		tap(a, a.board[23]);
		assertEquals(s1.userImage, background(top));
		assertFalse(lit(a.board[20]));
		move(a, 23, 20);
		assertEquals(14, count(a.board[23], 23));
		assertEquals(1, count(a.board[20], 20));
		assertEquals(View.VISIBLE, a.ourDrawView.getVisibility());
		idle(500);
		assertEquals(View.INVISIBLE, a.ourDrawView.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());
	}

	@Test
	public void aPiecePickedBeforeTheNoMoveCheckKeepsItsOwnPoints() {
		OnePlayerActivity a = resume(OnePlayerActivity.class, at(23, 14, 20, 1), at(11, 15), 'w', 0, 0);
		a.findViewById(R.id.b_roll_dice).performClick();
		idle(1500);
		a.dice_Value1 = 1;
		a.dice_Value2 = 2;
		a.targetPlayCount = 2;
		// The piece is picked before the no-move check fires; afterwards its targets must still be
		// 19 and 18 for dice 1 and 2. A tap on 22, reachable only from 23, must move nothing.
		tap(a, a.board[20]);
		idle(500);
		assertTrue(lit(a.board[19]) && lit(a.board[18]));
		tap(a, a.board[22]);
		assertEquals(1, count(a.board[20], 20));
		assertEquals(0, a.board[22].getChildCount());
	}

	@Test
	public void whitesNeverLandOnBlackTakeOneFromTheHeadAndUseTheOtherDie() {
		// From 10, the 3 reaches 7 and the 5 reaches 5, both black, so the tap selects nothing.
		// After 23→18 the head gives no second piece, and 18 may use only the 3 that is left: 15
		// is lit, but 13 (the spent 5) is not.
		OnePlayerActivity a = resume(OnePlayerActivity.class, at(23, 14, 10, 1), at(11, 13, 7, 1, 5, 1), 'w', 3, 5);
		tap(a, a.board[10]);
		assertNull(a.iv_Saved);
		move(a, 23, 18);
		tap(a, a.board[23]);
		assertNull(a.iv_Saved);
		tap(a, a.board[18]);
		assertTrue(lit(a.board[15]));
		assertFalse(lit(a.board[13]));
	}

	@Test
	public void doublesGiveFourMoves() {
		OnePlayerActivity a = start();
		// Starts a new game and rolls again, at most 300 times, until a double comes up; the first
		// pass runs while nothing has been rolled yet.
		for (int tries = 0; tries < 300 && (a.dice_Value1 == 0 || a.dice_Value1 != a.dice_Value2); tries++) {
			click(a, "New");
			a.findViewById(R.id.b_roll_dice).performClick();
			idle(2000);
		}
		assertEquals(4, a.targetPlayCount);
		a.dice_Value1 = 2;
		a.dice_Value2 = 2;
		move(a, 23, 21);
		move(a, 21, 19);
		move(a, 19, 17);
		// After three of the four double moves the turn stays with white; the fourth hands it to
		// black.
		assertEquals('w', a.turn);
		move(a, 17, 15);
		assertEquals(1, count(a.board[15], 15));
		assertEquals('b', a.turn);
	}

	@Test
	public void turnPassesWhenTheOtherDieHasNoMove() {
		// After 23→22 uses the 1, the 3 from 22 or from the head lands on 19 or 20, both black, so
		// the turn passes at once.
		OnePlayerActivity a = resume(OnePlayerActivity.class, at(23, 15), at(11, 13, 20, 1, 19, 1), 'w', 1, 3);
		move(a, 23, 22);
		assertEquals(NO_MOVE, ShadowToast.getTextOfLatestToast());
		assertEquals('b', a.turn);
	}

	@Test
	public void bearsOffOnceAllWhitesAreHome() {
		OnePlayerActivity a = resume(OnePlayerActivity.class, at(0, 5, 2, 10), at(11, 15), 'w', 1, 3);
		// All whites are home; the 3 carries a piece from point 2 exactly off, so stick_out
		// lights.
		tap(a, a.board[2]);
		assertTrue(lit(a.stick_out));
		tap(a, a.stick_out);
		assertEquals(1, count(a.stick_out, 88));
		assertEquals(9, count(a.board[2], 2));
	}

	@Test
	public void bearingOffNeedsEveryWhiteHomeAndALargerDieTheFarthestPiece() {
		OnePlayerActivity a = resume(OnePlayerActivity.class, at(0, 14, 6, 1), at(11, 15), 'w', 1, 6);
		// The piece on 6 is outside home, so even a 1 from point 0 may not bear off.
		tap(a, a.board[0]);
		assertFalse(lit(a.stick_out));
		a = resume(OnePlayerActivity.class, at(3, 3, 1, 12), at(11, 15), 'w', 5, 6);
		// Point 1 needs a 2; the larger dice may bear off only from the farthest point, 3.
		tap(a, a.board[1]);
		assertFalse(lit(a.stick_out));
		move(a, 3, 88);
		assertEquals(1, count(a.stick_out, 88));
		assertEquals(6, a.lastPlayed);
		// Point 3 still holds the farthest pieces, so the 5 left can bear one of them off.
		tap(a, a.board[3]);
		assertTrue(lit(a.stick_out));
	}

	@Test
	public void aiPlaysBlacksTurnOnLegalPointsAndHandsItBack() {
		OnePlayerActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		move(a, 20, 15);
		assertEquals('b', a.turn);
		assertEquals(View.INVISIBLE, a.b_roll.getVisibility());
		// Ten seconds is enough for the AI to roll, play black's moves and hand the turn back.
		idle(10000);
		assertEquals('w', a.turn);
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
		assertEquals(14, count(a.board[23], 23));
		assertEquals(1, count(a.board[15], 15));
		// At least 14 blacks remain on 11, since the head gives up at most one piece here.
		assertTrue(count(a.board[11], 11) >= 14);
		assertBlacksStandLegally(a, 23, 15);
	}

	/** Each black piece sits in the point its tag names, off both white points, at most 24 along its path. */
	private static void assertBlacksStandLegally(OnePlayerActivity a, int white1, int white2) {
		for (GameItem black : a.blacks) {
			int point = Integer.parseInt("" + black.Item.getTag());
			assertEquals(a.board[point], black.Item.getParent());
			assertTrue(point != white1 && point != white2);
			// Steps along black's path: point 20 is 35 − 20 = 15 steps from 11, and point 5 is 6;
			// anything above 24 would have run past the end.
			assertTrue((point <= 11 ? 11 - point : 35 - point) <= 24);
		}
	}

	@Test
	public void lastWhiteOffWinsCountsItAndClosingTheDialogStartsANewGame() {
		// Fourteen whites are already off; bearing off the last one with the 1 wins and stores the
		// win under whites2Key.
		OnePlayerActivity a = resume(OnePlayerActivity.class, at(88, 14, 0, 1), at(11, 15), 'w', 1, 2);
		move(a, 0, 88);
		assertEquals(1, prefs().getInt("whites2Key", 0));
		assertEquals("1", a.tvWhitewins.getText().toString());
		assertEquals("Player 1 win!!!", closeWinnerDialog());
		assertOpening(a.board);
	}

	@Test
	public void aiBearingOffItsLastPieceWinsForAndroid() {
		// White's two moves hand black its turn; the AI needs only one die to bear its last piece
		// off from 12.
		OnePlayerActivity a = resume(OnePlayerActivity.class, at(10, 15), at(88, 14, 12, 1), 'w', 1, 2);
		move(a, 10, 9);
		move(a, 10, 8);
		idle(10000);
		assertEquals(1, prefs().getInt("blacks2Key", 0));
		assertEquals("1", a.tvBlackWins.getText().toString());
		assertEquals("Android win!!!", closeWinnerDialog());
	}

	@Test
	public void undoRestoresThePositionBeforeTheLastMove() {
		OnePlayerActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		click(a, "Undo");
		assertEquals(15, count(a.board[23], 23));
		assertEquals(0, a.board[20].getChildCount());
		assertEquals(0, a.playedCount);
		assertEquals(3, a.dice_Value1);
		assertEquals(5, a.dice_Value2);
		assertEquals(View.VISIBLE, a.dice1.getVisibility());
		click(a, "New");
		a.findViewById(R.id.b_roll_dice).performClick();
		// Undo during the spin returns to the new game's start, and the spin's timers then leave
		// the dice unset.
		click(a, "Undo");
		idle(2000);
		assertEquals(0, a.dice_Value1);
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
	}

	@Test
	public void newGameLaysOutTheStartAgainStopsTheAiAndIsWhatUndoAndTheNextStartLoad() {
		OnePlayerActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		move(a, 20, 15);
		assertEquals('b', a.turn);
		click(a, "New");
		// After New, ten seconds pass with no AI move, so black's pending turn was dropped.
		idle(10000);
		assertOpening(a.board);
		assertEquals(0, a.board[15].getChildCount());
		assertEquals('w', a.turn);
		assertEquals(0, a.dice_Value1);
		assertEquals(View.INVISIBLE, a.dice1.getVisibility());
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
		click(a, "Undo");
		assertOpening(a.board);
		assertOpening(start().board);
	}

	@Test
	public void exitAsksFirstThenSavesAndTheNextStartResumes() {
		OnePlayerActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		click(a, "Exit");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure do you want to exit?", shadowOf(ask).getMessage().toString());
		// The negative button keeps the screen open; the back key then asks the same question.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
		OnePlayerActivity b = start();
		// The next start loads the saved move, the played count, the die used and the 5 still to
		// play.
		assertEquals(14, count(b.board[23], 23));
		assertEquals(1, count(b.board[20], 20));
		assertEquals(1, b.playedCount);
		assertEquals(3, b.lastPlayed);
		assertEquals(5, b.dice_Value2);
	}

	@Test
	public void aGameSavedOnBlacksTurnResumesWithTheAiPlayingIt() {
		// Checks resuming on black's turn both before a roll (dice 0) and after one (3 and 5);
		// either way the AI plays and gives the turn back.
		for (int dice : new int[] {0, 3}) {
			OnePlayerActivity a = resume(OnePlayerActivity.class, at(23, 14, 20, 1), at(11, 15), 'b', dice, dice == 0 ? 0 : 5);
			idle(10000);
			assertEquals('w', a.turn);
			assertEquals(View.VISIBLE, a.b_roll.getVisibility());
			assertTrue(count(a.board[11], 11) < 15);
			assertBlacksStandLegally(a, 23, 20);
		}
	}

	@Test
	public void rollsAndMovesSoundButTheAiLookAheadIsSilent() {
		OnePlayerActivity a = start();
		roll(a, 3, 5);
		move(a, 23, 20);
		// A roll sounds BEEP2 and each move sounds ACK.
		assertEquals(List.of(ToneGenerator.TONE_PROP_BEEP2, ToneGenerator.TONE_PROP_ACK), tones());
		move(a, 20, 15);
		idle(1500);
		// Fixes black's roll once its spin has settled, so the AI plays exactly two moves.
		a.dice_Value1 = 3;
		a.dice_Value2 = 5;
		a.targetPlayCount = 2;
		idle(8000);
		assertEquals('w', a.turn);
		// Six tones in all: black's roll and two moves add one BEEP2 and two ACKs. None come from
		// the AI trying out moves, and sound is still on afterwards.
		assertEquals(List.of(ToneGenerator.TONE_PROP_BEEP2, ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_ACK,
				ToneGenerator.TONE_PROP_BEEP2, ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_ACK), tones());
		assertTrue(s1.isSoundOn);
	}

	/**
	 * Types of the tones played so far, in the order they were played.
	 */
	private static List<Integer> tones() {
		List<Integer> types = new ArrayList<>();
		for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
			types.add(tone.type());
		}
		return types;
	}
}
