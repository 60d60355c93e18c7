/*
 * Runs a two-player game of narde on one device: the activity shows a 24-point board built from
 * layouts, lets the players roll dice, pick a piece and tap a highlighted point, then animates the
 * move and hands the turn over. Each piece's location lives only in its view tag (0..23 for
 * points, 99 for the stick, 88 for borne off), and mapTheBoard rebuilds the mappedBoard counts
 * from those tags whenever the rule checks need them. A second tap goes from onTouch to
 * onDragExecute, which saves the pre-move state and calls doTheDragFunction and continueTheDrag,
 * and only then does moveObject play the slide animation. The position, dice and per-turn counters
 * are written to SharedPreferences so undo and the next launch can restore them.
 */
package dorvelin.packgk.nissanha.narde;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;
import java.util.Random;

/**
 * Registered as the touch listener of every point and of both sticks, so one onTouch handles every
 * selection and placement tap; the char turn ('w' or 'b') decides whose pieces and rules each
 * check uses.
 */
public class TwoPlayersActivity extends Activity implements View.OnTouchListener {
	
	//Advertising on android
	private InterstitialAd interstitialAd;
	/**
	 * Holds the AppBrain banner; it is only looked up when ads are enabled in onCreate, and loadAd
	 * needs it.
	 */
	private FrameLayout container;
	private static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	//Advertising on screen
	private AdView adView;
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	
	//Singletone class contains all the needed information from the opening page
	Singletone singleton = Singletone.getClientInstance();
	Sounds snd = Sounds.getInstance();
	/**
	 * The 24 triangles of the board. Points 0..11 are the lower row and 12..23 the upper row.
	 * White moves toward lower indices and bears off past point 0. Black enters the upper row
	 * from point 11 and bears off past point 12.
	 */
	LinearLayout[] board;
	//Place to draw the moving circles on
	MyDrawing ourDrawView;
	//Stick and stick out layouts
	LinearLayout stick, stick_out;
	RelativeLayout ln_ver;
	//Buttons fot GUI
	Button b_roll, b_player1, b_player2;
	/**
	 * Dice faces; they show a spinner animation while rolling and are hidden between turns.
	 */
	ImageView dice1,dice2;
	/**
	 * Frames behind the player buttons; the side to move gets bg_fl and the other a transparent
	 * background.
	 */
	FrameLayout fl_White, fl_Black;
	/**
	 * Container that the move overlay ourDrawView is added to.
	 */
	RelativeLayout rlDraw;
	//TextViews for the scoring
	TextView tvBlackWins, tvWhitewins;
	//Animation rolling dice 
	Animation rollDiceAnimation;
	/**
	 * Frame animations taken from the dice backgrounds once the spinner drawables are set; the
	 * delayed roll task stops them.
	 */
	AnimationDrawable frameAnimation1, frameAnimation2;
	//Runs the dice timers of the game in play, so that newGame and undo can cancel them
	Handler handler = new Handler();
	//Size of each circle
	int objectHeight = 0;
	/**
	 * Piece size in pixels; moveObject uses it to place the overlay on the right slot of a stack.
	 */
	int objectWidth = 0;
	//Layout for each circle to handle the place on place
	LinearLayout.LayoutParams params;
	/**
	 * params sizes pieces on points and on the stick; params2 is half that size and is used for
	 * pieces on stick_out.
	 */
	LinearLayout.LayoutParams params2;
	//Current Turn Information
	char turn = 'w';
	//Dice's values
	int dice_Value1 = 0;
	/**
	 * A value of 0 in either die means no roll is showing: both are zeroed between turns and while
	 * the dice spin, and onTouch ignores taps until both are set.
	 */
	int dice_Value2 = 0;
	/**
	 * Moves made this turn; the turn ends when this reaches targetPlayCount, which is 4 on a
	 * double and 2 otherwise.
	 */
	int playedCount = 0;
	/**
	 * Stays 0 until the dice land, so a saved state with 0 here reloads with the roll button
	 * shown.
	 */
	int targetPlayCount = 0;
	//Arrays Of Objects
	GameItem[] blacks;
	/**
	 * Fifteen pieces per side; each GameItem wraps the ImageView whose tag is that piece's
	 * location.
	 */
	GameItem[] whites;
	//Mapped Board class
	mappedItem[] mappedBoard;
	//Count of items on the stick
	int whitesCountOnStick = 0;
	/**
	 * Pieces on the stick; raised when a piece is put there and lowered by one for each move of
	 * that side while above zero.
	 */
	int blacksCountOnStick = 0;
	//Variables for save the location values
	int[] location = new int[2];	
	//Boolean To Know If You Can Get Our Item
	boolean isWhitesCanGetOut = false;
	/**
	 * Set true by checkIfCanGetOut once all of that side's pieces are home.
	 */
	boolean isBlacksCanGetOut = false;
	/**
	 * Rebuilt by checkWhereCanPut for one piece at a time; after checkIfCanMove it holds the
	 * result for the last piece that call checked.
	 */
	boolean[] boardLegalPlaces;//Where The User Is Allowed To Place
	/**
	 * Moves made this turn from the start point (23 for white, 11 for black). At 0 any piece may
	 * move and at 1 only pieces off the start point, so one piece leaves the start per turn.
	 */
	int countTakedFromTheStartedPoint = 0;
	/**
	 * Pieces per side; every loop over blacks and whites uses it, and saveGameState writes two
	 * characters per piece, 30 per side.
	 */
	int sizeOfItemsArray = 15;
	//Distance of the last played move
	int lastPlayed = 0;
	//Saved LinearLayout and ImageView
	LinearLayout ln_Saved = null; 
	/**
	 * ln_Saved and iv_Saved hold the picked layout and piece between the two taps of a move;
	 * ln_Saved null means nothing is picked.
	 */
	ImageView iv_Saved = null;
	/**
	 * Location the picked piece came from, 99 for the stick, or -1 when nothing is picked.
	 */
	int iFrom = -1;
	/**
	 * True when the piece last checked by checkWhereCanPut may be borne off to stick_out;
	 * checkIfCanGetOut sets it back to false at the start of each check.
	 */
	boolean isCanPutOnStickOut = false;
	/**
	 * Pips by which a bear-off die exceeds the exact distance, added to lastPlayed so the used die
	 * is excluded on the second move. Example: white's farthest piece on point 2 borne off with a
	 * 5 gives 5-1-2 = 2.
	 */
	int diceHefresh = 0;
	/**
	 * Set by loadGameState when a saved position was placed, so onCreate skips the starting
	 * layout.
	 */
	boolean isLoad = false;
	/**
	 * Games finished in this session; dialogNewGame passes it to the dialog and shows the AppBrain
	 * interstitial only after the first.
	 */
	int gameCount=0;
	
	/**
	 * Win totals, read in onCreate and saved under whites2Key and blacks2Key after each win.
	 */
	int whiteWins;
	int blackWins;
	
	/**
	 * Order matters here: init must create the pieces and points before loadGameState places saved
	 * pieces on them, and the start layout is only built when nothing was loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		//Find the screen's size
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		//Fill the singleton class WIDTH anh HEIGHT
		singleton.screenWidthPanel = metrics.widthPixels;
		singleton.screenHeightPanel = metrics.heightPixels;
		// Ads are set up only when the default locale's country is not IL; otherwise container
		// stays null and loadAd is not reached.
		if(!(Locale.getDefault().getCountry().equals("IL")))//Activate Ads only in global
		{
		AppBrain.getAds().showInterstitial(this);//Show AppBrain Ad on app opening
		container = (FrameLayout) findViewById(R.id.frame_appbrain);
		loadAd();
		}
		//Load the rolling dice animation XML
		rollDiceAnimation = AnimationUtils.loadAnimation(this, R.anim.roll_dice_animation);	
		//Fill the sticks and the controls
		stick = (LinearLayout) findViewById(R.id.id_stick); stick.setOnTouchListener(this); stick.setTag("99");
		// The stick and stick_out carry tags 99 and 88, the same numbers pieces carry while
		// sitting there, so onTouch can parse any touched layout's tag as a location.
		stick_out = (LinearLayout) findViewById(R.id.id_stick_out); stick_out.setOnTouchListener(this); stick_out.setTag("88");
		ln_ver = (RelativeLayout) findViewById(R.id.ln_ver);
		b_roll = (Button) findViewById(R.id.b_roll_dice);
		dice1 = (ImageView) findViewById(R.id.iv_dice1);
		dice2 = (ImageView) findViewById(R.id.iv_dice2);
		fl_Black = (FrameLayout)findViewById(R.id.fl_black);
		fl_White = (FrameLayout)findViewById(R.id.fl_white);
		// Highlights the frame of the side to move; loadGameState repeats this for a saved turn.
		if(turn=='w'){
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
		}
		else{
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);	
		}
		b_player1 = (Button)findViewById(R.id.b_player_white);
		b_player1.setBackgroundResource(singleton.userImage);
		b_player2 = (Button)findViewById(R.id.b_player_black);
		b_player2.setBackgroundResource(singleton.computerImage);	
		dice1.setVisibility(View.INVISIBLE);
		dice2.setVisibility(View.INVISIBLE);		
		//Fill our layout params for each image view on the line height and width
		float width = getResources().getDimension(R.dimen.igul_w);
		// Height also reads igul_w, so every piece is square.
		float height = getResources().getDimension(R.dimen.igul_w);
		params = new LinearLayout.LayoutParams((int)width, (int)height);
		objectHeight = (int) height;
		objectWidth = (int) width;
		//Fill our 2. layout params for each image view on the line height and width
		params2 = new LinearLayout.LayoutParams((int)width/2, (int)height/2);
		//Init the views and drawings
		ourDrawView = new MyDrawing(this, (int)width, (int)height);
		// The overlay stays hidden except during the 400 ms move animation.
		ourDrawView.setVisibility(View.INVISIBLE);
		rlDraw = (RelativeLayout) findViewById(R.id.rl_draw);
		rlDraw.addView(ourDrawView);
		//Make transparent the big layout
		rlDraw.setBackgroundColor(Color.TRANSPARENT);	
		//Find TextView with scores
		 tvBlackWins= (TextView) findViewById(R.id.tvblackwins);
		 tvWhitewins= (TextView) findViewById(R.id.tvwhitewins);
		 // Win totals share the MyPrefs file with the saved game state.
		 SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		 if (sharedpreferences.contains("blacks2Key"))
			{
				blackWins = sharedpreferences.getInt("blacks2Key", 0);
				tvBlackWins.setText(blackWins+"");
			}
		 if (sharedpreferences.contains("whites2Key"))
			{
				whiteWins = sharedpreferences.getInt("whites2Key", 0);
				tvWhitewins.setText(whiteWins+"");
			}
		//Load all the game's images
		init();
		//Load game state if exists else put our elements at his starting position
		loadGameState();
		// Without a saved position, all pieces go to their start points and each occupied point
		// gets its count badge.
		if(isLoad == false){
			startingPlaces();
			mapTheBoard();	
			for(int i = 0; i < 24 ; i++){
				if(mappedBoard[i].count>0){
					updateCountsBiggerThanFive(i, turn);
				}
			}
		}
		// Paints every point and stick_out in its plain background, clearing any glow.
		resetColors();
	}

	/**
	 * Ends the current turn: clears the dice, per-turn counters and lastPlayed, shows the roll
	 * button, refreshes badges, then flips turn and the highlighted frame. It does not save, so
	 * the stored state is still the snapshot taken before the last move.
	 */
	private void changeTurn() {
		//Reset all the needed values to zeroes
		countTakedFromTheStartedPoint = 0;
		dice_Value1=0;
		dice_Value2=0;
		playedCount=0;
		targetPlayCount=0;
		lastPlayed = 0;
		b_roll.setVisibility(View.VISIBLE);
		resetColors();
		mapTheBoard();
		//show the black as H1 if it's more than 5 in each triangle
		for(int i = 0; i < 24 ; i++){
			// Badges are refreshed while turn still names the side that just moved.
			if(mappedBoard[i].count>0){
				updateCountsBiggerThanFive(i, turn);
				}
			}
		//Change the turn char and highlight the opponent's side
		if(turn=='w'){
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);	
			turn = 'b';
			
		} else {
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			turn = 'w';
			
		}
		dice2.setVisibility(View.INVISIBLE);
		dice1.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sets each die face for values 1 to 6; any other value, such as 0, leaves the face as it was.
	 */
	public void setBGDices() {
		if(dice_Value1 == 1)dice1.setBackgroundResource(R.drawable.dice1);
		else if(dice_Value1 == 2)dice1.setBackgroundResource(R.drawable.dice2);
		else if(dice_Value1 == 3)dice1.setBackgroundResource(R.drawable.dice3);
		else if(dice_Value1 == 4)dice1.setBackgroundResource(R.drawable.dice4);
		else if(dice_Value1 == 5)dice1.setBackgroundResource(R.drawable.dice5);
		else if(dice_Value1 == 6)dice1.setBackgroundResource(R.drawable.dice6);
		if(dice_Value2 == 1)dice2.setBackgroundResource(R.drawable.dice1);
		else if(dice_Value2 == 2)dice2.setBackgroundResource(R.drawable.dice2);
		else if(dice_Value2 == 3)dice2.setBackgroundResource(R.drawable.dice3);
		else if(dice_Value2 == 4)dice2.setBackgroundResource(R.drawable.dice4);
		else if(dice_Value2 == 5)dice2.setBackgroundResource(R.drawable.dice5);
		else if(dice_Value2 == 6)dice2.setBackgroundResource(R.drawable.dice6);
	}
	
	/**
	 * The View parameter only fits the click-handler signature; the roll itself is done by
	 * rollDice.
	 */
	public void rollDiceClicked(View v){
		rollDice();
	}
	
	/**
	 * Puts all 15 whites on point 23 and all 15 blacks on point 11. Each tag is set to the point
	 * index along with adding the view, because every rule check reads a piece's location from its
	 * tag.
	 */
	public void startingPlaces() {
		for(int i = 0; i < sizeOfItemsArray; i++){
			blacks[i].Item.setTag("11");
			board[11].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
	}
	/**
	 * Alternative layout with every piece already home, whites on 0, 1, 3 and 5 and blacks on 12,
	 * 13, 15 and 17, so both sides can bear off at once.
	 */
	public void startingPlacesTest1() {
		int i;
		for(i = 0; i < 4; i++){
			blacks[i].Item.setTag("12");
			board[12].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("0");
			board[0].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
		for(i = 4; i < 7; i++){
			blacks[i].Item.setTag("13");
			board[13].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("1");
			board[1].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
		for(i = 7; i < 10; i++){
			blacks[i].Item.setTag("15");
			board[15].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("3");
			board[3].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
		for(i = 10; i < sizeOfItemsArray; i++){
			blacks[i].Item.setTag("17");
			board[17].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("5");
			board[5].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
	}
	
	/**
	 * Alternative layout used by newGame when isTest is true: blacks all home on 12 to 17, whites
	 * on 0 to 2 except two pieces on 18 and 19, so white cannot bear off until those two come
	 * home.
	 */
	public void startingPlacesTest2() {
		int i;
		for(i = 0; i < 3; i++){
			blacks[i].Item.setTag("12");
			board[12].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("0");
			board[0].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
		for(i = 3; i < 6; i++){
			blacks[i].Item.setTag("13");
			board[13].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("0");
			board[0].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
		for(i = 6; i < 9; i++){
			blacks[i].Item.setTag("14");
			board[14].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("1");
			board[1].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
		for(i = 9; i < 12; i++){
			blacks[i].Item.setTag("15");
			board[15].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("1");
			board[1].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
		for(i = 12; i < 13; i++){
			blacks[i].Item.setTag("16");
			board[16].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
			whites[i].Item.setTag("2");
			board[2].addView(whites[i].Item, params);
			whites[i].Item.setBackgroundResource(singleton.userImage);
		}
		for(i = 13; i < sizeOfItemsArray; i++){
			blacks[i].Item.setTag("17");
			board[17].addView(blacks[i].Item, params);
			blacks[i].Item.setBackgroundResource(singleton.computerImage);
		}
		whites[13].Item.setTag("18");
		board[18].addView(whites[13].Item, params);
		whites[13].Item.setBackgroundResource(singleton.userImage);
		whites[14].Item.setTag("19");
		board[19].addView(whites[14].Item, params);
		whites[14].Item.setBackgroundResource(singleton.userImage);
	}
	
	/**
	 * Creates 15 pieces per side as new ImageViews and binds board[0..23] to the point layouts:
	 * board[0] to board[11] take the down ids from 12 down to 1, and board[12] to board[23] the up
	 * ids from 1 up to 12.
	 */
	public void init(){
		//init the arrays
		blacks = new GameItem[sizeOfItemsArray];
		whites = new GameItem[sizeOfItemsArray];
		for(int i = 0; i < sizeOfItemsArray ; i++){
			blacks[i] = new GameItem();
			whites[i] = new GameItem();
			whites[i].Item = new ImageView(this);
			blacks[i].Item = new ImageView(this);
		}
		//init the lines
		board = new LinearLayout[24];
		boardLegalPlaces = new boolean[24];
		//init the mappedBoard class
		mappedBoard = new mappedItem[24];
		for(int i = 0; i < 24 ; i++){
			mappedBoard[i] = new mappedItem();
		}
		//find the layout by id and fill it to our board array
		board[0] = (LinearLayout) findViewById(R.id.id_down12);	//Find layout 1 on the board
		board[1] = (LinearLayout) findViewById(R.id.id_down11);	//Find layout 2 on the board
		board[2] = (LinearLayout) findViewById(R.id.id_down10);	//Find layout 3 on the board
		board[3] = (LinearLayout) findViewById(R.id.id_down9);	//Find layout 4 on the board
		board[4] = (LinearLayout) findViewById(R.id.id_down8);	//Find layout 5 on the board
		board[5] = (LinearLayout) findViewById(R.id.id_down7);	//Find layout 6 on the board
		board[6] = (LinearLayout) findViewById(R.id.id_down6);	//Find layout 7 on the board
		board[7] = (LinearLayout) findViewById(R.id.id_down5);	//Find layout 8 on the board
		board[8] = (LinearLayout) findViewById(R.id.id_down4);	//Find layout 9 on the board
		board[9] = (LinearLayout) findViewById(R.id.id_down3);	//Find layout 10 on the board
		board[10] = (LinearLayout) findViewById(R.id.id_down2);	//Find layout 11 on the board
		board[11] = (LinearLayout) findViewById(R.id.id_down1);	//Find layout 12 on the board
		board[12] = (LinearLayout) findViewById(R.id.id_up1);		//Find layout 13 on the board
		board[13] = (LinearLayout) findViewById(R.id.id_up2);		//Find layout 14 on the board
		board[14] = (LinearLayout) findViewById(R.id.id_up3);		//Find layout 15 on the board
		board[15] = (LinearLayout) findViewById(R.id.id_up4);		//Find layout 16 on the board
		board[16] = (LinearLayout) findViewById(R.id.id_up5);		//Find layout 17 on the board
		board[17] = (LinearLayout) findViewById(R.id.id_up6);		//Find layout 18 on the board
		board[18] = (LinearLayout) findViewById(R.id.id_up7);		//Find layout 19 on the board
		board[19] = (LinearLayout) findViewById(R.id.id_up8);		//Find layout 20 on the board
		board[20] = (LinearLayout) findViewById(R.id.id_up9);		//Find layout 21 on the board
		board[21] = (LinearLayout) findViewById(R.id.id_up10);	//Find layout 22 on the board
		board[22] = (LinearLayout) findViewById(R.id.id_up11);	//Find layout 23 on the board
		board[23] = (LinearLayout) findViewById(R.id.id_up12);	//Find layout 24 on the board
		// Each point's tag is its own index, which onTouch and onDragExecute parse; the listener
		// routes taps on points to onTouch.
		for(int i = 0; i < 24 ; i++){
			board[i].setOnTouchListener(this);
			board[i].setTag(i+"");
		}
	}
	
	/**
	 * Second check of the drop target before a move: it reads the location from the layout's tag,
	 * allows stick_out (88) only when isCanPutOnStickOut is set and a point only when
	 * boardLegalPlaces marks it. The state is saved just before the move, so undo returns to the
	 * position before this move. Any exception, including a tag that does not parse, is swallowed
	 * and the move is dropped.
	 */
	public void onDragExecute(View v, LinearLayout ln) {
		try{
			String o = ln.getTag()+"";
			int i = Integer.parseInt(o+"");//Current pointer
			// Tag 777 is rejected outright.
			if(i != 777){
				if(i==88){
					if(isCanPutOnStickOut == true){
						saveGameState();
						doTheDragFunction(i, v);
					}
				}
				else if(boardLegalPlaces[i] == true){
					saveGameState();
					doTheDragFunction(i, v);
				}
			}
		}
		catch(Exception e){}
		// Makes every piece of both sides visible; the loop stops at the first exception.
		for(int i = 0 ; i < sizeOfItemsArray ; i++){
			try{ whites[i].Item.setVisibility(View.VISIBLE);	blacks[i].Item.setVisibility(View.VISIBLE);}catch(Exception e){break;}
		}
	}

	/**
	 * Moves view v to target i and hands the source and target to continueTheDrag. For stick_out
	 * the piece is re-added at the half size of params2; for a point, a lone opposing piece there
	 * is first sent to the stick with tag 99 and its side's stick count raised.
	 */
	private void doTheDragFunction(int i, View v) {
		//play sound
		snd.eatSound();
		if(i == 88){
			if(isCanPutOnStickOut == true){
				ViewGroup from = (ViewGroup) v.getParent();
				from.removeView(v);
				// Read before setTag below, since afterwards the tag names the target.
				String str = v.getTag()+"";
				int x = Integer.parseInt(str+"");
				stick_out.addView(v, params2);
				resetColors();
				v.setTag(i+"");
				continueTheDrag(x, i);
			}
		} else {
			ViewGroup from = (ViewGroup) v.getParent();//Pointer to the owner of the c.v
			LinearLayout to = board[i];//Pointer to the triangle
			String o = v.getTag()+"";//Current tag - of current c.v
			int x = Integer.parseInt(o+"");//x = c.v
			from.removeView(v);//Remove current c.v from the layout
			char oponent='z';
			if(this.turn=='w')oponent='b';
			if(this.turn=='b')oponent='w';
			// A point holding exactly one opposing piece loses it; the matching piece is found by
			// comparing each opponent tag with i.
			if(mappedBoard[i].color == oponent && mappedBoard[i].count == 1){//Check if it's null and eat
				for(int g = 0 ; g < sizeOfItemsArray ; g++){//Search for the c.v inside the Sticks
					if(oponent == 'b'){					
						o = blacks[g].Item.getTag()+"";
						int y = Integer.parseInt(o+"");
						if(y == i){//If c.v = y then the views are the same pointers
							// The point holds only that one piece, so clearing all its views
							// removes just it.
							board[i].removeAllViews();
							stick.addView(blacks[g].Item, params);
							blacks[g].Item.setTag("99");
							blacksCountOnStick++;
							break;
						}
					}
					if(oponent == 'w'){
						o = whites[g].Item.getTag()+"";
						int y = Integer.parseInt(o+"");
						if(y == i){
							board[i].removeAllViews();
							stick.addView(whites[g].Item, params);
							whites[g].Item.setTag("99");
							whitesCountOnStick++;
							break;
						}
					}
				}
			}
			// No layout params are passed, so v keeps the ones it already has.
			to.addView(v);//Add the c.v to the new line
			v.setTag(i+"");//Apply the tag of the new line
			continueTheDrag(x, i);
		}
	}
	
	/**
	 * Refreshes the count badge on point i. Pieces of the given color on i first get their plain
	 * image back, which clears an old badge; then, if the point holds 6 to 15 pieces, the end
	 * child gets the z_N drawable for that count: child 0 in the upper row, the last child in the
	 * lower row. A point with 5 or fewer pieces ends with no badge, and any exception is
	 * swallowed.
	 */
	@SuppressWarnings("deprecation")
	private void updateCountsBiggerThanFive(int i, char color) {
		try{
			if(color == 'w'){
				for(int h = 0 ; h < sizeOfItemsArray ; h++){
					String str = whites[h].Item.getTag()+"";
					int y = Integer.parseInt(str+"");
					if(y == i){
						whites[h].Item.setBackgroundResource(singleton.userImage);
					}
				}
			} else {
				for(int h = 0 ; h < sizeOfItemsArray ; h++){
					String str = blacks[h].Item.getTag()+"";
					int y = Integer.parseInt(str+"");
					if(y == i){
						blacks[h].Item.setBackgroundResource(singleton.computerImage);
					}
				}
			}
			int index;if(i > 11 )index = 0;else index = board[i].getChildCount()-1;
			ImageView vEzer = (ImageView)board[i].getChildAt(index);
			if(board[i].getChildCount()==6)vEzer.setBackgroundResource(R.drawable.z_6);
			else if(board[i].getChildCount()==7)vEzer.setBackgroundResource(R.drawable.z_7);
			else if(board[i].getChildCount()==8)vEzer.setBackgroundResource(R.drawable.z_8);
			else if(board[i].getChildCount()==9)vEzer.setBackgroundResource(R.drawable.z_9);
			else if(board[i].getChildCount()==10)vEzer.setBackgroundResource(R.drawable.z_10);
			else if(board[i].getChildCount()==11)vEzer.setBackgroundResource(R.drawable.z_11);
			else if(board[i].getChildCount()==12)vEzer.setBackgroundResource(R.drawable.z_12);
			else if(board[i].getChildCount()==13)vEzer.setBackgroundResource(R.drawable.z_13);
			else if(board[i].getChildCount()==14)vEzer.setBackgroundResource(R.drawable.z_14);
			else if(board[i].getChildCount()==15)vEzer.setBackgroundResource(R.drawable.z_15);
		}catch(Exception e){}
	}
	
	/**
	 * Bookkeeping after a piece moved from x to i (99 is the stick, 88 is stick_out): it updates
	 * the start-point counter and badges, checks for a win, counts the move, then either ends the
	 * turn or records lastPlayed and checks that a further move exists. A win skips changeTurn, so
	 * the winner is still to move when newGame lays out the next game.
	 */
	private void continueTheDrag(int x, int i) {
		// Leaving the start point is counted so checkWhereCanPut stops a second piece from leaving
		// it this turn.
		if(turn == 'w' && x == 23)countTakedFromTheStartedPoint++;
		if(turn == 'b' && x == 11)countTakedFromTheStartedPoint++;
		mapTheBoard();
		if(i != 88){					
			if(this.mappedBoard[i].count>=5){
				updateCountsBiggerThanFive(i, this.mappedBoard[i].color);
			}
		}
		// The source is refreshed from 5 pieces up so a point dropping from 6 to 5 loses its
		// badge; 99 is skipped because the stick has no mappedBoard entry.
		if(x != 99){
			if(mappedBoard[x].count>=5){
				updateCountsBiggerThanFive(x, this.mappedBoard[x].color);
			}
		}
		// checkIfWin is true only when all 15 of the mover's pieces are on stick_out.
		boolean isWin = checkIfWin(turn);
		if(isWin)win(turn);
			
		playedCount++;
		// Each move by a side with pieces on the stick lowers its stick count by one.
		if(turn == 'w' && whitesCountOnStick > 0)whitesCountOnStick--;
		if(turn == 'b' && blacksCountOnStick > 0)blacksCountOnStick--;
		if(targetPlayCount == playedCount){
			if(isWin == false)changeTurn();
		}
		else {
			resetColors();					
			// lastPlayed is only tracked with two moves per turn; on a double it stays 0, so no
			// die is excluded and all four moves use the same value.
			if(targetPlayCount == 2){
				if(x == 99){
					// From the stick, white's distance is measured from -1 and black's from 24;
					// the sign is dropped below.
					int y;if(turn=='w')y = -1; else y = 24; lastPlayed = y - i;
				}
				else{
					// A bear-off target (88) counts as -1, so white's distance is x+1. Example:
					// white from point 3 bearing off gives 3-(-1) = 4.
					if(i==88){if(turn=='w')i=-1;else i=-1;}lastPlayed = x - i;
				}
				// Black's path wraps from 0 to 23, so its distance comes from getBlackLastPlayed,
				// which replaces the value just computed.
				if(turn == 'b')lastPlayed=getBlackLastPlayed(x, i);
				if(lastPlayed < 0)lastPlayed=lastPlayed*-1;
				// Adding diceHefresh turns an overshooting bear-off back into the die that was
				// used. Example: black from 14 off with a 5 gives 24-21 = 3, plus diceHefresh 2,
				// so lastPlayed is 5.
				lastPlayed = lastPlayed + this.diceHefresh;
			}
			if(isWin == false){
				// checkIfCanMove leaves glows from its own probing, so colors are reset again
				// after it.
				boolean b = checkIfCanMove();
				resetColors();
				if(b == false)
				{
					Toast.makeText(getApplicationContext(), "Cannot move! Turn over to the other player!", Toast.LENGTH_LONG).show();
					changeTurn();
				}
			}
		}
	}
	
	/**
	 * Distance black moved from iFrom to iTo, as the difference of their getPlace steps. Example:
	 * 2 to 21 gives 14-9 = 5. A target of 99 returns 24.
	 */
	public int getBlackLastPlayed(int iFrom, int iTo){
		int x;
		if(iTo != 99){
			int place = getPlace(iFrom); x = getPlace(iTo) - place;
		} else x = 24;
		return x;
	}
	
	/**
	 * Steps a point lies along black's path from its start: 11 is 0, counting to 0 as 11, then 23
	 * as 12 down to 12 as 23. Any other index, including the -1 used for bearing off, maps to 24,
	 * one step past the last point.
	 */
	private int getPlace(int index) {
		int x = 24;
		if(index == 11) x=0;else
		if(index == 10)	x=1;else
		if(index == 9)	x=2;else
		if(index == 8)	x=3;else
		if(index == 7)	x=4;else
		if(index == 6)	x=5;else
		if(index == 5)	x=6;else
		if(index == 4)	x=7;else
		if(index == 3)	x=8;else
		if(index == 2)	x=9;else
		if(index == 1)	x=10;else
		if(index == 0)	x=11;else
		if(index == 23)	x=12;else
		if(index == 22)	x=13;else
		if(index == 21)	x=14;else
		if(index == 20)	x=15;else
		if(index == 19)	x=16;else
		if(index == 18)	x=17;else
		if(index == 17)	x=18;else
		if(index == 16)	x=19;else
		if(index == 15)	x=20;else
		if(index == 14)	x=21;else
		if(index == 13)	x=22;else
		if(index == 12)	x=23;else
		x = 24;
		return x;
	}

	/**
	 * Two-tap move handling, on ACTION_DOWN only. With nothing picked, a tap on one of the mover's
	 * points or on the stick picks a piece if checkWhereCanPut finds a target for it and gives it
	 * the King image. A second tap on the same layout drops the pick; a tap on a legal target runs
	 * the move and its animation. Taps are ignored until both dice show, and every touch down
	 * returns true.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			char myChar = turn;
			if(ln_Saved == null){
				// Zero dice mean not rolled yet or still spinning.
				if(dice_Value1==0 || dice_Value2==0){}
				else if (turn == myChar){	
					try{
						String o = v.getTag()+"";		
						int i = Integer.parseInt(o+"");						
						// mappedBoard must be current for the color check below.
						mapTheBoard();
						if(i==99){							
							LinearLayout from = (LinearLayout)v;
							ImageView gotView=null;
							// On the stick, the first child belonging to the mover is picked; the
							// labeled break leaves both loops once it is found.
							int size = from.getChildCount();//Iterate on all layout in this index
							boolean found = false;
							findTheDisc:
							for(int k = 0; k < sizeOfItemsArray; k++){ 
								for(int f = 0; f < size; f++){
									if(turn=='b'){
										if(blacks[k].Item == from.getChildAt(f)){
											gotView = blacks[k].Item;
											iFrom=i; 
											found = true;
											break;
										}
									} else {
										if(whites[k].Item == from.getChildAt(f)){
											gotView = whites[k].Item;
											iFrom=i;
											found = true;
											break;
										}
									}
								}
								if(found)break findTheDisc;
							}
							if(gotView != null){
								checkWhereCanPut(gotView);
								boolean isCurrentHaveMove = false;
								for(int ii = 0 ; ii < 24 ; ii++){
									if(boardLegalPlaces[ii] == true){
										isCurrentHaveMove = true;
									}
								}
								// The piece becomes the pick only if it has a point to go to or
								// may be borne off; otherwise the tap does nothing.
								if(isCurrentHaveMove || isCanPutOnStickOut){
									if(myChar == 'w') gotView.setBackgroundResource(singleton.userImageKing);
									else gotView.setBackgroundResource(singleton.computerImageKing);
									ln_Saved = from;
									iv_Saved = gotView;
								}
							}
						} else if(mappedBoard[i].color == myChar) {//Only if the current color of the array is my initialColor					
							LinearLayout from = (LinearLayout)v;
							int size = from.getChildCount();
							// Only the first five children are considered, matching the cap of
							// five used by moveObject.
							if(size > 5)size = 5;
							if(size > 0){
								ImageView gotView;
								// Lower-row points give up child 0 and upper-row points child
								// size-1, so from an upper point of 8 pieces child 4 is taken.
								if(i < 12)	gotView = (ImageView)from.getChildAt(0);
								else		gotView = (ImageView)from.getChildAt(size-1);
								if(gotView != null){
									checkWhereCanPut(gotView);
									boolean isCurrentHaveMove = false;
									for(int ii = 0 ; ii < 24 ; ii++){
										if(boardLegalPlaces[ii] == true){
											isCurrentHaveMove = true;
										}
									}
									if(isCurrentHaveMove || isCanPutOnStickOut){
										if(myChar == 'w') gotView.setBackgroundResource(singleton.userImageKing);
										else gotView.setBackgroundResource(singleton.computerImageKing);
										ln_Saved = from;
										iv_Saved = gotView;
										iFrom = i;
									}
								}
							}
						}				
					}catch(Exception e){}
				}
			} else { //If there is colored circle already
				// Tapping the picked piece's own layout again cancels the pick and restores its
				// plain image.
				if(v == ln_Saved){
					resetColors();
					if(myChar == 'w')	iv_Saved.setBackgroundResource(singleton.userImage);
					else				iv_Saved.setBackgroundResource(singleton.computerImage);
					ln_Saved = null;
					iv_Saved = null;
				} else if(ln_Saved != null) {
					try{
						String o = v.getTag()+"";
						int i = Integer.parseInt(o+"");
						boolean bLegal = false;
						if(i==88){
							if(isCanPutOnStickOut == true)bLegal=true;
						}else{
							// The try keeps an index outside 0..23 from escaping; such a tap is
							// not legal.
							try{if(boardLegalPlaces[i]==true){bLegal=true;}}catch(Exception e){}
						}
						if(bLegal == true){
							LinearLayout to = (LinearLayout)v;	
							if(myChar == 'w')	iv_Saved.setBackgroundResource(singleton.userImage);
							else				iv_Saved.setBackgroundResource(singleton.computerImage);
							// onDragExecute applies the move first, so moveObject sees the board
							// as it is after the move.
							onDragExecute(iv_Saved,to);
							moveObject(myChar, i, iFrom);
							iv_Saved = null;
							ln_Saved = null;
						}
					}catch(Exception e){}
				}
			}
			handled = true;
		}	
		return handled;
	}
	
	/**
	 * Animates a finished move from iFrom to i on the ourDrawView overlay. Since the move is
	 * already applied, it works out screen positions from the new counts: the source stack is one
	 * higher than mappedBoard now shows, and the target count includes the moved piece. The landed
	 * piece is hidden while the overlay slides, and a 400 ms task shows the mover's pieces again
	 * and hides the overlay.
	 */
	public void moveObject(char myChar, int i, int iFrom){
		mapTheBoard();
		char opponentChar;
		if(myChar=='w')opponentChar='b';
		else opponentChar='w';
		LinearLayout from;
		if(iFrom == 99) from = stick;
		else from = board[iFrom];
		LinearLayout to;
		if(i == 88) to = stick_out;
		else to = board[i]; 
		// Horizontal offset that centers a piece in the target's width; it is applied to the
		// source x as well.
		int d = (to.getWidth()-objectWidth)/2;
		to.getLocationOnScreen(location);
		int xTo = location[0]+d;
		int yTo = location[1];
		from.getLocationOnScreen(location);
		int xFrom = location[0]+d;
		int yFrom;
		// Bearing off aims at the vertical middle of stick_out.
		if(i == 88){
			stick_out.getLocationOnScreen(location);
			yTo = location[1]+stick_out.getHeight()/2;
		}
		if(iFrom == 99) from = stick;
		else from = board[iFrom]; 
		from.getLocationOnScreen(location);
		// From the stick the start is its vertical middle; from a point it is the layout top,
		// adjusted below.
		if(iFrom == 99) yFrom = location[1]+stick.getHeight()/2;
		else yFrom = location[1];
		if(iFrom != 88){
			if(i!= 88){//sub
				int tempCountTo = mappedBoard[i].count;
				// Lower-row stacks fill upward from slot 5: with c pieces (capped at 5) the top
				// one sits 5-c piece heights below the layout top. Example: 2 pieces gives 3
				// heights down.
				if(i < 12){
					int heightTo = 0;
					if(mappedBoard[i].color==opponentChar){tempCountTo=0;try{heightTo=(objectHeight)*4;}catch(Exception e){}}
					else{					
						if(tempCountTo > 5)tempCountTo = 5;
						heightTo =  (5-tempCountTo)*objectHeight;
					}
					yTo = yTo+heightTo;
				}
				// Upper-row stacks fill downward: the last of c pieces (capped at 5) sits c-1
				// heights below the top. Example: 3 pieces gives 2 heights down.
				if(i >= 12){
					int heightTo;
					if(mappedBoard[i].color==opponentChar)heightTo=0;
					else{					
						if(tempCountTo > 5)tempCountTo = 5;
						heightTo =  (tempCountTo)*objectHeight;
					}
					yTo = yTo+heightTo-objectHeight;
				}
			}
		}
		if(iFrom != 99){
			// Adding 1 restores the source count from before the piece left.
			int tempCountFrom = mappedBoard[iFrom].count+1;
			if(tempCountFrom==-1)tempCountFrom=0;
			if(iFrom < 12){
				if(tempCountFrom > 5)tempCountFrom = 5;
				int heightFrom =  (5-tempCountFrom)*objectHeight;
				yFrom = yFrom+heightFrom;
			}
			if(iFrom >= 12){
				if(tempCountFrom > 5)tempCountFrom = 5;
				int heightFrom =  (tempCountFrom-1)*objectHeight;
				yFrom = yFrom+heightFrom;	
			}
		}
		// Start and end are screen coordinates from getLocationOnScreen.
		ourDrawView.startMove(opponentChar, xFrom, yFrom, xTo, yTo);
		ourDrawView.setVisibility(View.VISIBLE);
		// The landed piece is hidden so only the overlay shows it: child 0 in the lower row, child
		// min(count-1, 4) in the upper row.
		if(i!= 88){
			if(i < 12){
				try{
					board[i].getChildAt(0).setVisibility(View.INVISIBLE);
				}catch(Exception e){}
			}else{
				mapTheBoard();
				int count = mappedBoard[i].count-1;
				if(mappedBoard[i].color==opponentChar){count=0;}
				else{					
					if(count > 4)count = 4;
				}
				try{
					board[i].getChildAt(count).setVisibility(View.INVISIBLE);
				}catch(Exception e){}
			}
		}
		try{
		final char fChar = myChar;
		// A local Handler rather than the field, so undo and newGame do not cancel this 400 ms
		// task.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		   public void run() {
		        // Show the moved items again once the move animation is over
			    for(int i = 0 ; i < sizeOfItemsArray ; i++){
			    	if(fChar=='b'){blacks[i].Item.setVisibility(View.VISIBLE);}
			    	else {whites[i].Item.setVisibility(View.VISIBLE);}
			    }
			    ourDrawView.setVisibility(View.INVISIBLE);
		   }
		}, 400);
		}catch(Exception e){}
	}
	
	/**
	 * True when every piece of the side to move is home or already borne off: white's tags 0..5 or
	 * 88, black's 12..17 or 88. A piece on the stick (99) or anywhere else makes it false. It also
	 * clears isCanPutOnStickOut, which lets checkWhereCanPut start each check fresh.
	 */
	@SuppressWarnings("deprecation")
	public boolean checkIfCanGetOut() {
		boolean b = true;
		isCanPutOnStickOut = false;
		for(int i = 0 ; i < sizeOfItemsArray ; i++){
			if(turn == 'w'){
				String str = whites[i].Item.getTag()+"";
				int x = Integer.parseInt(str+"");
				if((x > 5) && (x != 88)){b=false;return b;}
			} else {
				String str = blacks[i].Item.getTag()+"";
				int x = Integer.parseInt(str+"");
				if((x < 12 || x > 17) && (x != 88)){b=false;return b;}
			}
		}
		if(b){
			if(turn == 'w')isWhitesCanGetOut = true;
			else isBlacksCanGetOut = true;
		}
		return b;
	}
	
	/**
	 * True if any piece of the side to move has a target, found by running checkWhereCanPut on
	 * each piece in turn and stopping at the first with a legal point or a bear-off. It leaves
	 * boardLegalPlaces, the glows and diceHefresh as set for the last piece checked, so callers
	 * repaint afterward.
	 */
	public boolean checkIfCanMove(){
		boolean b = false;
		for(int i = 0 ; i < sizeOfItemsArray ; i++){
			if(turn == 'w'){
				checkWhereCanPut(whites[i].Item);
				if(isCanPutOnStickOut == true){b = true;return b;}
				for(int j = 0; j < 24 ; j++){
					if(boardLegalPlaces[j] == true)
					{b = true;return b;}
				}
			} else {
				checkWhereCanPut(blacks[i].Item);
				if(isCanPutOnStickOut == true){b = true;return b;}
				for(int j = 0; j < 24 ; j++){
					if(boardLegalPlaces[j] == true)
					{b = true;return b;}
				}
			}
		}
		return b;
	}

	/**
	 * Glow drawables differ for the upper row (above 11) and the lower row.
	 */
	public void makeGlow(int value) {
		if(value>11)board[value].setBackgroundResource(R.drawable.bg_triangle_up_glow);
		else board[value].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	}

	/**
	 * Marks where piece v may go with the current dice: fills boardLegalPlaces, glows those
	 * points, and sets isCanPutOnStickOut and diceHefresh for bearing off. A die equal to
	 * lastPlayed is skipped, which leaves only the unused die for the second move of a non-double
	 * turn. A point is open unless the opponent owns it; targets outside the array throw inside
	 * each try and are skipped.
	 */
	@SuppressWarnings("deprecation")
	private void checkWhereCanPut(View v) {		
		for(int i = 0; i < 24; i++){
			boardLegalPlaces[i] = false;
		}
		diceHefresh = 0;
		resetColors();
		mapTheBoard();
		String o = v.getTag()+"";
		int x = Integer.parseInt(o+"");
		boolean bOut = checkIfCanGetOut();
		int maxIndex=0;
		
		// maxIndex is the highest point holding one of the mover's pieces; only that piece may
		// bear off with a die larger than needed.
		if(bOut){
			for(int g = 0 ; g < sizeOfItemsArray ; g++){
				String str;
				if(turn == 'w'){
					str = whites[g].Item.getTag()+"";
					int x1 = Integer.parseInt(str+"");
					if(x1 > maxIndex && x1 != 88 && x1 != 99)maxIndex = x1;
				}else{
					str = blacks[g].Item.getTag()+"";
					int x1 = Integer.parseInt(str+"");
					if(x1 > maxIndex && x1 != 88 && x1 != 99)maxIndex = x1;
				}
			}
		}
		
		if(turn == 'w'){
			// At 0 any piece may move; at 1, in the next branch, only a piece not on the start
			// point 23; at any other count nothing is marked.
			if(countTakedFromTheStartedPoint==0){				
				// White moves down, so the target is x minus the die; a result below 0 throws and
				// is skipped.
				try{if(dice_Value1!=lastPlayed&&mappedBoard[x-dice_Value1].color!='b'){boardLegalPlaces[x-dice_Value1]=true; makeGlow(x-dice_Value1) ;}}catch(Exception e){}
				// Exact bear-off: the die carries the piece one past point 0. Example: from point
				// 3 with a 4.
				try{if(x-dice_Value1==-1&&bOut&&dice_Value1!=lastPlayed){stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				// Overshoot bear-off for the farthest piece. Example: farthest piece on 2 with a
				// 5: 5 > 2, so diceHefresh = 5-1-2 = 2.
				try{if(x==maxIndex&&bOut&&dice_Value1 > maxIndex&&dice_Value1!=lastPlayed){diceHefresh = dice_Value1-1-maxIndex;stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				// second dice check
				try{if(dice_Value2!=lastPlayed&&mappedBoard[x-dice_Value2].color!='b'){boardLegalPlaces[x-dice_Value2]=true; makeGlow(x-dice_Value2);}}catch(Exception e){}
				try{if(x-dice_Value2==-1&&bOut&&dice_Value2!=lastPlayed){stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				try{if(x==maxIndex&&bOut&&dice_Value2 > maxIndex&&dice_Value2!=lastPlayed){diceHefresh = dice_Value2-1-maxIndex;stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
			}
			else if(countTakedFromTheStartedPoint==1 && x != 23){		 
				try{if(dice_Value1!=lastPlayed && mappedBoard[x-dice_Value1].color!='b'){boardLegalPlaces[x-dice_Value1]=true; makeGlow(x-dice_Value1);}}catch(Exception e){}
				try{if(x-dice_Value1==-1 && bOut && dice_Value1!=lastPlayed){stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				try{if(x==maxIndex&&bOut&&dice_Value1 > maxIndex&&dice_Value1!=lastPlayed){diceHefresh = dice_Value1-1-maxIndex;stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				// second dice check
				try{if(dice_Value2!=lastPlayed && mappedBoard[x-dice_Value2].color!='b'){boardLegalPlaces[x-dice_Value2]=true; makeGlow(x-dice_Value2);}}catch(Exception e){}
				try{if(x-dice_Value2==-1 && bOut && dice_Value2!=lastPlayed){stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				try{if(x==maxIndex&&bOut&&dice_Value2 > maxIndex&&dice_Value2!=lastPlayed){diceHefresh = dice_Value2-1-maxIndex;stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
			}	
		} else {
			if(countTakedFromTheStartedPoint==0){				
				// Black's target wraps from the lower row into the upper one; see whereBlackMove.
				int whereToMove = whereBlackMove(x, dice_Value1);
				// From the upper row (x above 11) black may only land in the upper row; from the
				// lower row any target may be marked.
				try{if(dice_Value1!=lastPlayed && mappedBoard[whereToMove].color!='w'){if(x > 11){if(whereToMove > 11){boardLegalPlaces[whereToMove]=true; makeGlow(whereToMove);}}else{boardLegalPlaces[whereToMove]=true; makeGlow(whereToMove);}}}catch(Exception e){}
				// A target of 11 reached from the upper row means the piece passed point 12, which
				// is black's exact bear-off. Example: from 14 with a 3.
				try{if(whereToMove==11&&bOut&&dice_Value1!=lastPlayed){stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				// Overshoot is measured from point 12. Example: farthest piece on 14 with a 5: 5 >
				// 2, so diceHefresh = 5-1-2 = 2.
				try{if(x==maxIndex&&bOut&&dice_Value1 > maxIndex - 12&&dice_Value1!=lastPlayed){diceHefresh = dice_Value1-1-(maxIndex-12);stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				//second dice check
				whereToMove = whereBlackMove(x, dice_Value2);
				try{if(dice_Value2!=lastPlayed && mappedBoard[whereToMove].color!='w'){if(x > 11){if(whereToMove > 11){boardLegalPlaces[whereToMove]=true; makeGlow(whereToMove);}}else{boardLegalPlaces[whereToMove]=true; makeGlow(whereToMove);}}}catch(Exception e){}
				try{if(whereToMove==11&&bOut&&dice_Value2!=lastPlayed){stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				try{if(x==maxIndex&&bOut&&dice_Value2 > maxIndex - 12&&dice_Value2!=lastPlayed){diceHefresh = dice_Value2-1-(maxIndex-12);stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
			}
			else if(countTakedFromTheStartedPoint==1 && x != 11){
				int whereToMove = whereBlackMove(x, dice_Value1);
				try{if(dice_Value1!=lastPlayed && mappedBoard[whereToMove].color!='w'){if(x > 11){if(whereToMove > 11){boardLegalPlaces[whereToMove]=true; makeGlow(whereToMove);}}else{boardLegalPlaces[whereToMove]=true; makeGlow(whereToMove);}}}catch(Exception e){}
				try{if(whereToMove==11&&bOut&&dice_Value1!=lastPlayed){stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				try{if(x==maxIndex&&bOut&&dice_Value1 > maxIndex - 12&&dice_Value1!=lastPlayed){diceHefresh = dice_Value1-1-(maxIndex-12);stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				//second dice check
				whereToMove = whereBlackMove(x, dice_Value2);
				try{if(dice_Value2!=lastPlayed && mappedBoard[whereToMove].color!='w'){if(x > 11){if(whereToMove > 11){boardLegalPlaces[whereToMove]=true; makeGlow(whereToMove);}}else{boardLegalPlaces[whereToMove]=true; makeGlow(whereToMove);}}}catch(Exception e){}
				try{if(whereToMove==11&&bOut&&dice_Value2!=lastPlayed){stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
				try{if(x==maxIndex&&bOut&&dice_Value2 > maxIndex - 12&&dice_Value2!=lastPlayed){diceHefresh = dice_Value2-1-(maxIndex-12);stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);isCanPutOnStickOut=true;}}catch(Exception e){}
			}
		}		
	}
	
	/**
	 * Target point for black moving from x by dice_value. In the lower row it counts down and
	 * wraps past 0 into the upper row: from 2 with a 5, 2-5+24 = 21. In the upper row it only
	 * subtracts, so from 13 with a 4 it gives 9, which checkWhereCanPut rejects, while 11 marks a
	 * bear-off.
	 */
	public int whereBlackMove(int x, int dice_value) {
		int where;
		if(x < 12) {
			if((x - dice_value) >= 0) {
				where = x - dice_value;
			} else {
				where = x - dice_value + 24;
			}
		}
		else{
			where = x - dice_value;
		}
		return where;
	}

	/**
	 * Rebuilds mappedBoard from the tags: every point starts as color 'z' with 0 pieces, then each
	 * piece on a point (not 99 or 88) adds one and sets the color, so a point's color comes from
	 * the last piece seen there.
	 */
	public void mapTheBoard() {
		for(int i = 0; i < 24 ; i++){
			mappedBoard[i].color = 'z';
			mappedBoard[i].count = 0;
		}
		// If a tag fails to parse, x keeps the previous piece's value.
		int x = 0;
		for(int i = 0; i < sizeOfItemsArray ; i++){
			String o = whites[i].Item.getTag()+"";
			try{
				x = Integer.parseInt(o+"");
			}catch(Exception e){}
			if(x != 99 && x != 88){
				mappedBoard[x].color = 'w';
				mappedBoard[x].count++;
			}
			o = blacks[i].Item.getTag()+"";
			try{
				x = Integer.parseInt(o+"");
			}catch(Exception e){}
			if(x != 99 && x != 88){
				mappedBoard[x].color = 'b';
				mappedBoard[x].count++;
			}
		}
	}

	/**
	 * Removes every glow: stick_out gets its plain background and each point its plain triangle,
	 * alternating two drawables by even and odd index within each row.
	 */
	@SuppressWarnings("deprecation")
	public void resetColors() {
		stick_out.setBackgroundResource(R.drawable.bg_stick_out);
		for(int i = 0; i < 24 ; i++){
			if(i <= 11){
				if(i%2==0)board[i].setBackgroundResource(R.drawable.bg_triangle_down2);
				else board[i].setBackgroundResource(R.drawable.bg_triangle_down1);
			} else {
				if(i%2==0)board[i].setBackgroundResource(R.drawable.bg_triangle_up2);
				else board[i].setBackgroundResource(R.drawable.bg_triangle_up1);
			}			
		}
	}
	
	/**
	 * Back asks for confirmation; Yes saves the position and closes the activity, No leaves it
	 * open.
	 */
	@Override//Alert Messeages!!!!!!!
	public void onBackPressed() {		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:	         
	            //Yes button clicked
	        	saveGameState();
	    		finish();
	            break;
	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	            break;
	        }
	    }
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure do you want to exit?").setPositiveButton("Yes", dialogClickListener)
	    .setNegativeButton("No", dialogClickListener).show();
	}
	
	/**
	 * Same confirm-and-save exit as the back key, for the exit button.
	 */
	public void btnExitClicked(View v){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	        	saveGameState();
	    		finish();
	            //Yes button clicked
	            break;
	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	            break;
	        }
	    }
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure do you want to exit?").setPositiveButton("Yes", dialogClickListener)
	    .setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Writes the position and turn counters to MyPrefs. Each side becomes a 30-character string,
	 * two digits per piece in array order, with tags below 10 padded by a leading 0: a piece on 5
	 * is written 05, on the stick 99, borne off 88. Each value is committed through its own
	 * editor.
	 */
	private void saveGameState() {
		mapTheBoard();
		//Save GameState - whites
		String STRwhites="";
		for(int i = 0 ; i < sizeOfItemsArray ; i++){
			String o = whites[i].Item.getTag()+"";
			int x = Integer.parseInt(o+"");
			if(x == 0 || x == 1 || x == 2 || x == 3 || x == 4 || x == 5 || x == 6 || x == 7 || x == 8 || x == 9)STRwhites = STRwhites+"0"+x;
			else STRwhites=STRwhites+x;	
		}
		SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("GameStateWhitesKeyTwoPlayers", STRwhites);
		editor.commit();
		//Save GameState - blacks		
		String STRblacks = "";
		for(int i = 0 ; i < sizeOfItemsArray ; i++){
			String o = blacks[i].Item.getTag()+"";
			int x = Integer.parseInt(o+"");
			if(x == 0 || x == 1 || x == 2 || x == 3 || x == 4 || x == 5 || x == 6 || x == 7 || x == 8 || x == 9)STRblacks = STRblacks+"0"+x;
			else STRblacks=STRblacks+x;	
		}
		editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		editor.putString("GameStateBlacksKeyTwoPlayers", STRblacks);
		editor.commit();
		//Save GameState - turn
		editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		editor.putString("GameStateTurnKeyTwoPlayers", turn+"");
		editor.commit();
		//Save GameState - last played
		editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		editor.putInt("GameStateLastPlayedKeyTwoPlayers", lastPlayed);
		editor.commit();
		//Save GameState - played count
		editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		editor.putInt("GameStatePlayedCountKeyTwoPlayers", playedCount);
		editor.commit();
		//Save GameState - Target played count
		editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		editor.putInt("GameStateTargetPlayedCountKeyTwoPlayers", targetPlayCount);
		editor.commit();
		//Save GameState - Dice 1 value
		editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		editor.putInt("GameStateDiceValue1KeyTwoPlayers", dice_Value1);
		editor.commit();
		//Save GameState - Dice 2 value
		editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		editor.putInt("GameStateDiceValue2KeyTwoPlayers", dice_Value2);
		editor.commit();
		//Save GameState - countTakedFromTheStartedPoint2Key value
		editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
		editor.putInt("GameStatecountTakedFromTheStartedPoint2KeyTwoPlayers", countTakedFromTheStartedPoint);
		editor.commit();
	}
	
	/**
	 * Restores what saveGameState wrote and clears any pick. When a white string is present the
	 * points and sticks are emptied and every piece is re-added from its two-digit code, stick_out
	 * pieces at half size; then turn, lastPlayed, the counters and dice are read. If both dice and
	 * targetPlayCount are nonzero the dice show and the roll button hides, so play resumes
	 * mid-turn.
	 */
	private void loadGameState() {
		ln_Saved = null;iv_Saved = null;iFrom = -1;
		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		//Whites
		String str_whites="";
		if (sharedpreferences.contains("GameStateWhitesKeyTwoPlayers")){
			str_whites = sharedpreferences.getString("GameStateWhitesKeyTwoPlayers", "");
		}
		// An absent key or empty string leaves the board as it is and isLoad false.
		if(!(str_whites.equals(""))){
			for(int i = 0; i < 24; i++){
				board[i].removeAllViews();
			}
			stick.removeAllViews();stick_out.removeAllViews();
			isLoad=true;
			char[] charArray = str_whites.toCharArray();
			String[] strs; 
			strs = new String[sizeOfItemsArray];
			int k = 0;
			for(int i = 0; i < sizeOfItemsArray; i++){
				// Two characters per piece, matching the padded format; Integer.parseInt drops the
				// leading zero.
				strs[i] = ""+charArray[k]+charArray[k+1];
				whites[i].Item.setTag(strs[i]);
				whites[i].Item.setBackgroundResource(singleton.userImage);
				String str = strs[i];
				int y = Integer.parseInt(str+"");
				if(y != 99 && y != 88)board[y].addView(whites[i].Item, params);
				else if(y == 99)stick.addView(whites[i].Item, params);
				else if(y == 88)stick_out.addView(whites[i].Item, params2);
				if(y == 99)whitesCountOnStick++;
				k++;k++;
			}
		}
		//Blacks
		String str_blacks="";
		if (sharedpreferences.contains("GameStateBlacksKeyTwoPlayers")){
			str_blacks = sharedpreferences.getString("GameStateBlacksKeyTwoPlayers", "");
		}
		if(!(str_blacks.equals(""))){
			char[] charArray = str_blacks.toCharArray();
			String[] strs; 
			strs = new String[sizeOfItemsArray];
			int k=0;
			for(int i = 0; i < sizeOfItemsArray; i++){
				strs[i] = ""+charArray[k]+charArray[k+1];
				blacks[i].Item.setTag(strs[i]);
				blacks[i].Item.setBackgroundResource(singleton.computerImage);
				String str = strs[i];
				int y = Integer.parseInt(str+"");
				if(y != 99 && y != 88)board[y].addView(blacks[i].Item, params);
				else if(y == 99)stick.addView(blacks[i].Item, params);
				else if(y == 88)stick_out.addView(blacks[i].Item, params2);
				if(y == 99)blacksCountOnStick++;
				k++;k++;
			}
			// Badges are redrawn once both sides are placed.
			mapTheBoard();
			for(int i = 0 ; i < 24 ; i++){
				if(mappedBoard[i].count>0)
					updateCountsBiggerThanFive(i,turn);//show in any line when there is more than 5 disc -> "z_..."
			}
		}			
		//Counts
		String str_counts="";
		// If this key holds a string, its first 24 characters overwrite the point counts, one
		// digit per point.
		if (sharedpreferences.contains("GameStateCountsKeyTwoPlayers")){
			str_counts = sharedpreferences.getString("GameStateCountsKeyTwoPlayers", "");
		}
		if(!(str_counts.equals(""))){
			isLoad=true;
			char[] charArray = str_counts.toCharArray();
			int k=0;
			for(int i = 0; i < 24; i++){
				mappedBoard[i].count = Integer.parseInt(""+charArray[k]);
				k++;
			}
		}
		//Turn
		if (sharedpreferences.contains("GameStateTurnKeyTwoPlayers"))
		{
			String str1 = sharedpreferences.getString("GameStateTurnKeyTwoPlayers", "");
			// The saved turn is a single char; a value with neither w nor b leaves turn unchanged.
			if (str1.contains("w")) {
				turn = 'w';
			}
			if (str1.contains("b")) {
				turn = 'b';
			}
				
			if(turn == 'b') {
				fl_Black.setBackgroundResource(R.drawable.bg_fl);
				fl_White.setBackgroundResource(R.drawable.bg_transparent);	
			} else {
				fl_White.setBackgroundResource(R.drawable.bg_fl);
				fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			}	
		}
		//Last played
		if (sharedpreferences.contains("GameStateLastPlayedKeyTwoPlayers")){
			lastPlayed = sharedpreferences.getInt("GameStateLastPlayedKeyTwoPlayers", 0);
		}
		//Last played count
		if (sharedpreferences.contains("GameStatePlayedCountKeyTwoPlayers")){
			playedCount = sharedpreferences.getInt("GameStatePlayedCountKeyTwoPlayers", 0);
		}
		//Last played count target
		if (sharedpreferences.contains("GameStateTargetPlayedCountKeyTwoPlayers")){
			targetPlayCount = sharedpreferences.getInt("GameStateTargetPlayedCountKeyTwoPlayers", 0);
		}
		//Dice 1 value
		if (sharedpreferences.contains("GameStateDiceValue1KeyTwoPlayers")){
			dice_Value1 = sharedpreferences.getInt("GameStateDiceValue1KeyTwoPlayers", 0);
		}
		//Dice 2 value
		if (sharedpreferences.contains("GameStateDiceValue2KeyTwoPlayers")){
			dice_Value2 = sharedpreferences.getInt("GameStateDiceValue2KeyTwoPlayers", 0);
		}
		//countTakedFromTheStartedPoint2Key
		if (sharedpreferences.contains("GameStatecountTakedFromTheStartedPoint2KeyTwoPlayers")){
			countTakedFromTheStartedPoint = sharedpreferences.getInt("GameStatecountTakedFromTheStartedPoint2KeyTwoPlayers", 0);
		}
		if(dice_Value1!=0&&dice_Value2!=0&&targetPlayCount != 0){
			if(dice_Value1 == 1)dice1.setBackgroundResource(R.drawable.dice1);
			else if(dice_Value1 == 2)dice1.setBackgroundResource(R.drawable.dice2);
			else if(dice_Value1 == 3)dice1.setBackgroundResource(R.drawable.dice3);
			else if(dice_Value1 == 4)dice1.setBackgroundResource(R.drawable.dice4);
			else if(dice_Value1 == 5)dice1.setBackgroundResource(R.drawable.dice5);
			else if(dice_Value1 == 6)dice1.setBackgroundResource(R.drawable.dice6);
			if(dice_Value2 == 1)dice2.setBackgroundResource(R.drawable.dice1);
			else if(dice_Value2 == 2)dice2.setBackgroundResource(R.drawable.dice2);
			else if(dice_Value2 == 3)dice2.setBackgroundResource(R.drawable.dice3);
			else if(dice_Value2 == 4)dice2.setBackgroundResource(R.drawable.dice4);
			else if(dice_Value2 == 5)dice2.setBackgroundResource(R.drawable.dice5);
			else if(dice_Value2 == 6)dice2.setBackgroundResource(R.drawable.dice6);
			dice2.setVisibility(View.VISIBLE);
			dice1.setVisibility(View.VISIBLE);
			b_roll.setVisibility(View.INVISIBLE);
		}else{
			dice2.setVisibility(View.INVISIBLE);
			dice1.setVisibility(View.INVISIBLE);
			b_roll.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Cancels pending dice tasks and reloads the last saved state, which onDragExecute writes just
	 * before each move, so one tap steps back one move. After a roll with no move yet, it goes
	 * back to the state saved before the previous move.
	 */
	public void btnUndoClicked(View v){
		handler.removeCallbacksAndMessages(null);
		ln_Saved = null;iv_Saved = null;iFrom = -1;
		resetColors();
		loadGameState();		
	}
	
	public void btnNewClicked(View v){
		newGame();
	}
	
	/**
	 * Clears the board and all turn state, lays out the start position and saves it. On the normal
	 * path turn is left as it is, so after a win the winner moves first.
	 */
	private void newGame(){
		// Stops pending dice tasks so they cannot set dice or pass the turn in the new game.
		handler.removeCallbacksAndMessages(null);
		resetColors();
		ln_Saved = null; 
		iv_Saved = null;
		iFrom = -1;
		whitesCountOnStick=0;
		blacksCountOnStick=0;
		countTakedFromTheStartedPoint = 0;
		lastPlayed = 0;
		playedCount=0;
		targetPlayCount=0;
		dice_Value1=0;
		dice_Value2=0;
		dice1.setVisibility(View.INVISIBLE);
		dice2.setVisibility(View.INVISIBLE);
		b_roll.setVisibility(View.VISIBLE);
		stick.removeAllViews();
		stick_out.removeAllViews();
		for(int i = 0; i < 24; i++){
			board[i].removeAllViews();	
		}
		// With isTest false the standard layout is used; the test layout also gives white the
		// move.
		boolean isTest = false;
		if(isTest){
			startingPlacesTest2();	
			turn = 'w';
		}else{
			startingPlaces();
		}
		mapTheBoard();
		for(int i = 0; i < 24 ; i++){
			if(mappedBoard[i].count>0){
				updateCountsBiggerThanFive(i, turn);
			}
		}
		//Undo and the next start load the new game, not the last one
		saveGameState();
	}
	
	/**
	 * True only when all 15 pieces of color are on stick_out (tag 88); it stops at the first piece
	 * that is not.
	 */
	public boolean checkIfWin(char color) {
		boolean b = true;
		for(int i = 0 ; i < sizeOfItemsArray ; i++){	
			String str;
			if(color == 'w') str = whites[i].Item.getTag()+"";
			else str = blacks[i].Item.getTag()+"";
			if(Integer.parseInt(str+"") != 88){
				b=false;
				return b;
			}
		}
		return b;
	}
	
	/**
	 * Adds the win to the score, then shows the end-of-game dialog.
	 */
	public void win(char color) {
		if(color == 'w')whitesWin();
		else blacksWin();	
		dialogNewGame(color);
	}
	
	/**
	 * Counts the game and shows the result dialog; 'w' and 'b' name a winner and any other char
	 * shows a draw. Dismissing it starts a new game, and after the first game only it also shows
	 * an AppBrain interstitial when the locale country is not IL.
	 */
	@SuppressWarnings("deprecation")
	public void dialogNewGame(char winner){
		gameCount++;
		String txt;
		if(winner == 'w')txt = "Player 1 win!!!";
		else if(winner == 'b')txt = "Player 2 win!!!";
		else txt="Game Over - Draw!";
		DialogNewGame myDialog = new DialogNewGame(this, txt, gameCount, INTERSTITIAL_UNIT_ID);
		final Activity activity = this;
		myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		     @Override
		     public void onDismiss(DialogInterface dialog) {
		        newGame();
				if(gameCount==1)
				{
					if(!(Locale.getDefault().getCountry().equals("IL")))//Activate Ads only in global
					{
						try{
							AppBrain.getAds().showInterstitial(activity);
						}catch(Exception e){}
					}
				}
		     }
		});
		myDialog.show();
		myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
	}
	
	/**
	 * Adds one to black's total, shows it and saves it under blacks2Key, which onCreate reads back
	 * on the next start.
	 */
	public void blacksWin(){
		blackWins = blackWins + 1;
		tvBlackWins.setText(Integer.toString(blackWins));
		SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("blacks2Key", blackWins);
		editor.commit();
	}
	
	/**
	 * Adds one to white's total, shows it and saves it under whites2Key, which onCreate reads back
	 * on the next start.
	 */
	public void whitesWin(){
		whiteWins = whiteWins + 1;
		tvWhitewins.setText(Integer.toString(whiteWins));
		SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("whites2Key", whiteWins);
		editor.commit();
	}
	
	/**
	 * Requests an interstitial with the emulator and this device's ANDROID_ID marked as test
	 * devices; interstitialAd must already exist, which admobFunction sets up.
	 */
	public void loadInterstitial() {
		String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice(deviceID)
			.build();
		interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Sets up AdMob: the interstitial shows as soon as it loads, and a smart banner is added to
	 * adLayout and requested.
	 */
	private void admobFunction(){
		//google admob - add interstitial
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
		interstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {			    	
		    	interstitialAd.show();
		    }
		});
			
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(AD_UNIT_ID)
		.build();
		adView.loadAd(adRequest);
	}

	/**
	 * Rolls both dice for the side to move. The values are drawn at once but held back: the dice
	 * stay 0 while the spinner plays, so onTouch ignores taps, and after 1.5 s the faces and
	 * targetPlayCount are set. At 2 s the side's moves are checked and the turn passes if none
	 * exist. Both tasks run on the field handler, so undo and newGame can cancel them.
	 */
	private void rollDice(){
		b_roll.setVisibility(View.INVISIBLE);
		int min = 1;
		Random r = new Random();
		dice_Value1 = 0; 		
		dice_Value2 = 0;
		// nextInt(6) gives 0 to 5, so each die is 1 to 6.
		final int val1 = r.nextInt(6)+min;
		final int val2 = r.nextInt(6)+min;
		snd.diceSound();
		dice2.setVisibility(View.VISIBLE);
		dice1.setVisibility(View.VISIBLE);
		dice1.setBackgroundResource(R.drawable.spinner);
		dice2.setBackgroundResource(R.drawable.spinner2);
		frameAnimation1 = (AnimationDrawable) dice1.getBackground();
		frameAnimation1.start();
		frameAnimation2 = (AnimationDrawable) dice2.getBackground();
		frameAnimation2.start();		
		//Show the dice values
		try{
			handler.postDelayed(new Runnable() {
				public void run() {
					dice_Value1 = val1;
					dice_Value2 = val2;
					frameAnimation1.stop();
					frameAnimation2.stop();
					setBGDices();
					// A double gives four moves, any other roll two.
					if(dice_Value1 == dice_Value2)targetPlayCount=4;
					else targetPlayCount=2;
				}
			}, 1500);
		}catch(Exception e){}		
		//Pass the turn if the player cannot move
		try{
			handler.postDelayed(new Runnable() {
				public void run() {
					boolean b = checkIfCanMove();
					resetColors();
					//The check overwrote the legal points of a piece picked since the faces showed
					if(iv_Saved != null)checkWhereCanPut(iv_Saved);
					if(b == false){
						Toast.makeText(getApplicationContext(), "Cannot move! Turn over to the other player!", Toast.LENGTH_LONG).show();
						changeTurn();
					}
				}
			}, 2000);
		}catch(Exception e){}
	}
	
	/**
	 * Replaces whatever is in container with a new AppBrain banner and requests an ad; the
	 * listener callbacks do nothing.
	 */
	private void loadAd() {
		container.removeAllViews();

		AppBrainBanner banner = new AppBrainBanner(this);
		banner.setBannerListener(new BannerListener() {
			
			@Override
			public void onAdRequestDone(boolean gotAd) {
				
			}
			
			@Override
			public void onClick() {
				
			}
		});
		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(2);
		banner.setColors(3);
		container.addView(banner);
		banner.requestAd();
	}
	
}
