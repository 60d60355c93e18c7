/*
 * Plays a one-player board game in which the user moves the white pieces by touch and an AI moves
 * the black ones. Each piece is an ImageView whose tag holds its place: "0" to "23" for a point,
 * "99" for the stick and "88" for stick_out. mapTheBoard rebuilds a per-point color and count
 * table from those tags. checkWhereCanPut finds one piece's legal targets for the dice,
 * onDragExecute moves the piece, and continueTheDrag counts the move, blocks the used die and then
 * passes the turn or calls AI again. The AI scores every black move and looks one move ahead by
 * playing options in test mode between saveGameState and loadGameState.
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

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class OnePlayerActivity extends Activity implements View.OnTouchListener{
    
	/**
	 * Shared object; this class writes the screen size into it and reads the piece images and the
	 * isSoundOn flag from it, and the AI turns that flag off while it simulates moves.
	 */
	Singletone s1=Singletone.getClientInstance();
    Sounds snd=Sounds.getInstance();
	/**
	 * Overlay view that draws a piece sliding between points; moveObject starts it and hides it
	 * again after the move delay.
	 */
	MyDrawing ourDrawView;
	LinearLayout stick,stick_out;
	RelativeLayout ln_ver;
	Button b_roll,b_player1,b_player2,btnDown1;
	LinearLayout.LayoutParams params,params2;
	LinearLayout[] board;
	FrameLayout fl_Black,fl_White;
	Animation rollDiceAnimation;
	AnimationDrawable frameAnimation1,frameAnimation2;
	RelativeLayout rlDraw;
	/**
	 * Piece size in pixels, taken from the igul_w dimension; moveObject uses it to offset
	 * animation coordinates by stack height.
	 */
	int objectHeight=0,objectWidth=0;
	ImageView dice1,dice2;
	int whiteWins,blackWins;
	TextView tvBlackWins,tvWhitewins;
	
	/**
	 * 'w' for the user and 'b' for the AI; changeTurn flips it, and most checks branch on it.
	 */
	char turn='w';
	/**
	 * Dice faces 1 to 6; 0 means not rolled yet, which makes onTouch ignore the board while the
	 * dice spin.
	 */
	int dice_Value1=0;
	int dice_Value2=0;
	/**
	 * Moves made this turn and moves allowed: 2, or 4 when both dice match, and 0 before the roll;
	 * continueTheDrag ends the turn when the two are equal.
	 */
	int playedCount=0;
	int targetPlayCount=0;
	/**
	 * Pieces on the stick per side; loadGameState adds to them, and continueTheDrag lowers the
	 * mover's count after each move while it is above zero.
	 */
	int whitesCountOnStick=0;
	int blacksCountOnStick=0;
	/**
	 * Scratch array for getLocationOnScreen, reused for every coordinate that moveObject reads.
	 */
	int location[] = new int[2];
	boolean isWhitesCanGetOut=false;
	boolean isBlacksCanGetOut=false;
	/**
	 * Pieces moved this turn off the start point (23 for white, 11 for black); once it is 1 a
	 * piece on the start point gets no targets, and from 2 on no piece gets any.
	 */
	int countTakedFromTheStartedPoint=0;
	/**
	 * Milliseconds before AIDelayed runs; changeTurn restores delayStart, and continueTheDrag
	 * shortens it to 1200 or 800 between the AI's own moves.
	 */
	int delay=2000;
	int delayStart=delay;
    /**
     * When true the AI shuffles its options first, so a tie on points goes to a random option,
     * because selection keeps the first strict maximum.
     */
    boolean isRandom=true;
    /**
     * Top-level black options from getGoList, rebuilt with new GoOption objects for each AI move
     * so points from an earlier decision are not carried over.
     */
    ArrayList<GoOption> goList=new ArrayList<GoOption>();
    /**
     * Pieces per side; a saved side string is twice this length.
     */
    int sizeOfItemsArray=15;
	/**
	 * Die value already used in a non-double turn; checkWhereCanPut skips any die equal to it, and
	 * changeTurn clears it to 0, which matches no die.
	 */
	int lastPlayed=0;
	/**
	 * Selection held between the two touches of a user move: the touched point, its picked piece
	 * and the point index; null or -1 when nothing is chosen.
	 */
	LinearLayout ln_Saved=null;
	ImageView iv_Saved=null;
	int iFrom=-1;
	/**
	 * Set by checkWhereCanPut when the checked piece may leave the board; onDragExecute and
	 * onTouch refuse stick_out otherwise.
	 */
	boolean isCanPutOnStickOut=false;
	/**
	 * How much a die exceeds the exact distance when the farthest piece leaves the board;
	 * continueTheDrag adds it to lastPlayed so that the larger die is the one blocked.
	 */
	int diceHefresh=0;
	/**
	 * Set by loadGameState when a saved position was rebuilt, so onCreate skips the starting
	 * layout.
	 */
	boolean isLoad = false;
	GameItem[] blacks;
    GameItem[] whites;
    /**
     * Per point: color ('w', 'b', or 'z' when empty) and piece count.
     */
    mappedItem[] mappedBoard; //logic board
    /**
     * Per-point flags from the last checkWhereCanPut call; each call overwrites them, so callers
     * must recompute for the piece they are about to move.
     */
    boolean[] boardLegalPlaces;
	// Runs the dice and AI timers of the game in play, so that newGame and undo can cancel them.
	Handler handler=new Handler();
	// Your ad unit id. Replace with your actual ad unit id.
	private static final String INTERSTITIAL_UNIT_ID="YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String AD_UNIT_ID="YOUR_BANNER_AD_UNIT_ID";
	private InterstitialAd interstitialAd;
	private AdView adView;
	/**
	 * Frame that loadAd fills with the AppBrain banner; it is only looked up when the locale
	 * country is not IL.
	 */
	private FrameLayout container;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		btnDown1=(Button)findViewById(R.id.btn_down);
		btnDown1.setBackgroundResource(R.drawable.player_android);

		
		// The screen size goes into the shared object before any piece view is created.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		s1.screenWidthPanel=metrics.widthPixels;
		s1.screenHeightPanel=metrics.heightPixels;
		// Show the interstitial and the banner.
		if (!Locale.getDefault().getCountry().equals("IL"))
		{
			// Both the AppBrain interstitial and the banner are skipped when the default locale
			// country is IL.
			AppBrain.getAds().showInterstitial(this);
			container = (FrameLayout) findViewById(R.id.frame_appbrain);
			loadAd();
		}
		rollDiceAnimation = AnimationUtils.loadAnimation(this, R.anim.roll_dice_animation);
		stick=(LinearLayout)findViewById(R.id.id_stick);//on CLICK CHESS STICK
		stick.setOnTouchListener(this);
		// Tags 99 and 88 mark the stick and stick_out; onTouch and onDragExecute read a touched
		// view's tag as its location, and pieces take the same values when they move there.
		stick.setTag("99");
		stick_out=(LinearLayout)findViewById(R.id.id_stick_out);
		stick_out.setOnTouchListener(this);
		stick_out.setTag("88");
		ln_ver=(RelativeLayout)findViewById(R.id.ln_ver);
		b_roll=(Button)findViewById(R.id.b_roll_dice);
		dice1=(ImageView)findViewById(R.id.iv_dice1);
		dice2=(ImageView)findViewById(R.id.iv_dice2);
		fl_Black=(FrameLayout)findViewById(R.id.fl_black);
		fl_White=(FrameLayout)findViewById(R.id.fl_white);
		
		// Highlights the frame of the side to move; loadGameState repeats this after it restores
		// turn.
		if (turn=='w'){
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
		}else{
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);
		}
		
		b_player1=(Button)findViewById(R.id.b_player_white);
    	b_player1.setBackgroundResource(s1.userImage);
    	b_player2=(Button)findViewById(R.id.b_player_black);
    	b_player2.setBackgroundResource(s1.computerImage);
		dice1.setVisibility(android.view.View.INVISIBLE);
		dice2.setVisibility(android.view.View.INVISIBLE);
		
		//CREATE THE LAYOUT FOR THE ITEM HANDGLING (MOVES OF ITEM)
		float igulW=getResources().getDimension(R.dimen.igul_w);
		// Both sizes read igul_w, so pieces are square; params2 is half size and is used only for
		// pieces on stick_out.
		float igulH=getResources().getDimension(R.dimen.igul_w);
		params = new LinearLayout.LayoutParams((int)igulW,(int)igulH);
		objectHeight=(int)igulH;
		objectWidth=(int)igulW;
		params2 = new LinearLayout.LayoutParams((int)igulW/2,(int)igulH/2);//MAIN SHAPE - FOR MOVES FUNCTIONS
        
		//view the moving item
		ourDrawView = new MyDrawing(this, (int)igulW,(int)igulH);//CREATE VIEW FOR MOVING ITEM
		ourDrawView.setVisibility(android.view.View.INVISIBLE);
		rlDraw=(RelativeLayout)findViewById(R.id.rl_draw);
		rlDraw.addView(ourDrawView);
		rlDraw.setBackgroundColor(Color.TRANSPARENT);
		
		//FOR UPDATE WINNING
		tvBlackWins=(TextView)findViewById(R.id.tvblackwins);
    	tvWhitewins=(TextView)findViewById(R.id.tvwhitewins);
    	
    	//WINING
    	SharedPreferences sharedpreferences;
        // Win totals live in the same MyPrefs file as the saved position, under their own keys.
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        if (sharedpreferences.contains("blacks2Key"))
        {	
        	blackWins=sharedpreferences.getInt("blacks2Key", 0);
        	tvBlackWins.setText(""+blackWins);
        }
        if (sharedpreferences.contains("whites2Key"))
        {	
        	whiteWins=sharedpreferences.getInt("whites2Key", 0);
        	tvWhitewins.setText(""+whiteWins);
        }
        
        // init must run before loadGameState, which adds piece views to the board array that init
        // builds; without a saved position the start layout is placed instead.
        init();
        loadGameState(false,-1); 
        if(!isLoad)
        {
        	startingPlaces();
	        mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
	    	// Gives stacks of six or more a numbered picture on their edge piece.
	    	for(int i=0;i<24;i++)
	    	{
	    		if (mappedBoard[i].count>0)
	    		{
	    			updateCountsBiggerThanFive(i,turn);//UPDATE BUTTONS SHAPE FOR COUNTS BIGGER THAN FIVE
	    		}
	    	}
        }
	    resetColors();
	    // A game saved on black's turn goes on as changeTurn starts it: roll if not rolled, then the AI.
	    if(turn=='b')
	    {
	    	if(targetPlayCount==0)
	    		rollDice();
	    	AI();
	    }
	}
	/**
	 * Collects every distinct black move into goList as a from/to pair, with 88 as the target for
	 * leaving the board. Pieces on the same point produce the same pairs, so a pair already
	 * present is kept once, with its first piece. checkWhereCanPut lights legal points while this
	 * runs, which is why resetColors clears the glow at the end.
	 */
	public void getGoList()
	{
		// Clears the list in place, so the GoOption objects from the previous call are dropped.
		while(goList.size()>0){
			goList.remove(0);
		}
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			String o=""+blacks[i].Item.getTag();
			// x is the piece's tag, so a piece on the stick reads 99 and a piece already off reads
			// 88.
			int x=Integer.parseInt(""+o);
			checkWhereCanPut(blacks[i].Item);
			boolean isAlreadyExist;
			for(int xTo=0;xTo<24;xTo++)
			{
				if(boardLegalPlaces[xTo]==true)
				{
					GoOption g=new GoOption();
					g.xTo=xTo;
					g.xFrom=x;
					g.Item=blacks[i];
					isAlreadyExist=false;
					for(int k=0;k<goList.size();k++){
						if(goList.get(k).xFrom==x && goList.get(k).xTo==xTo){
							isAlreadyExist=true;
						}
					}
					if(!isAlreadyExist)
					{
						goList.add(g);
					}
				}
			}
			// isCanPutOnStickOut is read right after checkWhereCanPut for this same piece, before
			// the next piece overwrites it.
			if(isCanPutOnStickOut) {
				GoOption g=new GoOption();
				g.xTo=88;
				g.xFrom=x;
				g.Item=blacks[i];
				isAlreadyExist=false;
				for(int k=0;k<goList.size();k++)
				{
					if(goList.get(k).xFrom==x && goList.get(k).xTo==88)
					{
						isAlreadyExist=true;
					}
				}
				if(!isAlreadyExist)
				{
					goList.add(g);
				}
			}
		}
		resetColors();
	}
	
	/**
	 * Plays gotG in test mode, lists every black move that can follow, scores each one into
	 * gotSubGoList with calculateRegularMovesPoints, and then restores the position. The snapshot
	 * keys carry the forAndroidAlgorithem suffix plus the depth, so the user's undo snapshot stays
	 * untouched. After the test move, lastPlayed holds the die just used, so the follow-up moves
	 * use only the other die.
	 */
	public void getSubGoList(GoOption gotG,ArrayList<GoOption> gotSubGoList, int depth){
		saveGameState(true,depth);
		// Recomputing legal places for this piece is required: onDragExecute accepts the target
		// only if boardLegalPlaces or isCanPutOnStickOut allow it, and diceHefresh feeds into
		// lastPlayed.
		checkWhereCanPut(gotG.Item.Item);
		
		if(gotG != null){//MOVE CURRENT OBJECT 
			if(gotG.xTo ==88 ){
				this.onDragExecute(gotG.Item.Item, this.stick_out,true);
			}
			else{
				// isTest true keeps continueTheDrag from checking a win, changing the turn or
				// calling AI.
				this.onDragExecute(gotG.Item.Item, this.board[gotG.xTo],true);
			}
		}
		
		while(gotSubGoList.size()>0){
			gotSubGoList.remove(0);
		}
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			String o=""+this.blacks[i].Item.getTag();
			int x=Integer.parseInt(""+o);
			this.checkWhereCanPut(blacks[i].Item);
			boolean isAlreadyExist;
			for(int xTo=0;xTo<24;xTo++)
			{
				if(this.boardLegalPlaces[xTo]==true)
				{
					GoOption g=new GoOption();
					g.xTo=xTo;
					g.xFrom=x;
					g.Item=this.blacks[i];
					isAlreadyExist=false;
					for(int k=0;k<gotSubGoList.size();k++){
						if(gotSubGoList.get(k).xFrom==x && gotSubGoList.get(k).xTo==xTo){
							isAlreadyExist=true;
						}
					}
					if(!isAlreadyExist)
					{
						gotSubGoList.add(g);
					}
				}
			}
			if(this.isCanPutOnStickOut) {
				GoOption g=new GoOption();
				g.xTo=88;
				g.xFrom=x;
				g.Item=this.blacks[i];
				isAlreadyExist=false;
				for(int k=0;k<gotSubGoList.size();k++)
				{
					if(gotSubGoList.get(k).xFrom==x && gotSubGoList.get(k).xTo==88)
					{
						isAlreadyExist=true;
					}
				}
				if(!isAlreadyExist)
				{
					gotSubGoList.add(g);
				}
			}
		}
		this.resetColors();
		//CALL calculateRegularMovesPoints  
		for(int j=0;j<gotSubGoList.size();j++){
		GoOption sub1_g=gotSubGoList.get(j);
			this.calculateRegularMovesPoints(sub1_g);
		}
		
		// Restoring rebuilds every piece view from the saved tags and sets dice, counts and
		// lastPlayed back to their values before the test move.
		loadGameState(true, depth);
	}
	
    /**
     * Same as getSubGoList, but follow-ups are scored with calculate_toward_end_moves_Points; that
     * scorer reads the top-level goList to decide whether all options start inside 12 to 17.
     */
    public void getSubGoListForTowardEndMoves(GoOption gotG,ArrayList<GoOption> gotSubGoList, int depth){
		
		saveGameState(true,depth);
	
		this.checkWhereCanPut(gotG.Item.Item);
		
		if(gotG != null){//MOVE CURRENT OBJECT 
			if(gotG.xTo ==88 ){
				this.onDragExecute(gotG.Item.Item, this.stick_out,true);
			}
			else{
				this.onDragExecute(gotG.Item.Item, this.board[gotG.xTo],true);
			}
		}
		
		while(gotSubGoList.size()>0){
			gotSubGoList.remove(0);
		}
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			String o=""+this.blacks[i].Item.getTag();
			int x=Integer.parseInt(""+o);
			this.checkWhereCanPut(blacks[i].Item);
			boolean isAlreadyExist;
			for(int xTo=0;xTo<24;xTo++)
			{
				if(this.boardLegalPlaces[xTo]==true)
				{
					GoOption g=new GoOption();
					g.xTo=xTo;
					g.xFrom=x;
					g.Item=this.blacks[i];
					isAlreadyExist=false;
					for(int k=0;k<gotSubGoList.size();k++){
						if(gotSubGoList.get(k).xFrom==x && gotSubGoList.get(k).xTo==xTo){
							isAlreadyExist=true;
						}
					}
					if(!isAlreadyExist)
					{
						gotSubGoList.add(g);
					}
				}
			}
			if(this.isCanPutOnStickOut) {
				GoOption g=new GoOption();
				g.xTo=88;
				g.xFrom=x;
				g.Item=this.blacks[i];
				isAlreadyExist=false;
				for(int k=0;k<gotSubGoList.size();k++)
				{
					if(gotSubGoList.get(k).xFrom==x && gotSubGoList.get(k).xTo==88)
					{
						isAlreadyExist=true;
					}
				}
				if(!isAlreadyExist)
				{
					gotSubGoList.add(g);
				}
			}
		}
		resetColors();
		//CALL calculate_toward_end_moves_Points  
		for(int j=0;j<gotSubGoList.size();j++){
		GoOption sub1_g=gotSubGoList.get(j);
			this.calculate_toward_end_moves_Points(sub1_g);
		}
		
		loadGameState(true, depth);
	}
	/**
	 * Refreshes the stack pictures, then on black's turn posts AIDelayed on the shared handler
	 * after delay milliseconds. Each call makes one black move, and continueTheDrag calls AI again
	 * until the turn's moves are used up. Exceptions inside the timed call are swallowed.
	 */
	public void AI()//ADJUST POINTS FOR THE MAIN OPTIONS OF BLACK, CHOOSE THE BEST ONE
	{
		mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
    	for(int i=0;i<24;i++)
    	{
    		if (mappedBoard[i].count>0){
    			updateCountsBiggerThanFive(i, turn);
    		}
    	}
		if (turn=='b')
		{
			try
			{
		        handler.postDelayed(new Runnable()
		        { 
		            public void run() 
		            { 
		            	try
		            	{
		            		AIDelayed();
		            	}
		            	catch(Exception e)
		            	{
		            	}
		            } 
		        }, delay);    
			}
			catch(Exception ex)
			{}
		}
	}
	
	/**
	 * Fisher–Yates shuffle: walking down from the end, each slot swaps with a random slot at or
	 * below it, which gives every order an equal chance. A list of size 0 or 1 is left as it is.
	 */
	private void shuffleGoOptionsList(ArrayList<GoOption> myList) {
		Random r = new Random();
		for (int i = myList.size() - 1; i > 0; i--) {
			int temp = r.nextInt(i+1);
			GoOption saved1 = myList.get(temp);
			myList.set(temp, myList.get(i));
			myList.set(i, saved1);
		}
	}
	
	/**
	 * Builds and scores the options, then plays the best one through the same onDragExecute path
	 * as a user move and animates it with moveObject. checkWhereCanPut runs again for the chosen
	 * piece, because scoring left the legal points of some other piece. When getBestMove returns
	 * null, no piece moves here.
	 */
	private void AIDelayed(){
		getGoList();
		if(isRandom)
			shuffleGoOptionsList(goList);
		GoOption g=getBestMove();
		if(g!=null){
			checkWhereCanPut(g.Item.Item);
			if(g.xTo==88){
				this.onDragExecute(g.Item.Item, this.stick_out,false);
			}
			else{
				this.onDragExecute(g.Item.Item, this.board[g.xTo],false);
			}
			// moveObject reads mappedBoard after the move, since onDragExecute has already
			// retagged the piece.
			moveObject('b', g.xTo,g.xFrom);
		}
	}

	/**
	 * Returns the tag of the black piece with the highest getPlace value, which is the piece
	 * farthest along black's path, or -1 when every black is off. Pieces that are off count as -1,
	 * and ties keep the first piece. A piece on the stick falls through getPlace to 24, so its tag
	 * 99 wins.
	 */
	public int getMaxPlaceBlacks(){
		int max=-1;
		int array1[]=new int[sizeOfItemsArray];
		int i;
		for(i=0;i<sizeOfItemsArray;i++){
			String o=""+this.blacks[i].Item.getTag();
			int x=Integer.parseInt(""+o);
			if(x !=88 ){
				array1[i]=this.getPlace(x);	
			}
			else{
				array1[i]=-1;
			}
		}
		int maxInArray1=-1;
		for(i=0;i<sizeOfItemsArray;i++){
			if(array1[i]>maxInArray1){
				maxInArray1=array1[i];
				String o=""+this.blacks[i].Item.getTag();
				max=Integer.parseInt(""+o);
			}
		}		
		return max;
	}
	
	/**
	 * This mirrors getMaxPlaceBlacks but picks the smallest getPlace value. Pieces already off
	 * count as 1000, so they never win this comparison.
	 */
	public int getMinPlaceBlacks(){
		int min=-1;
		int array1[]=new int[sizeOfItemsArray];
		int i;
		for(i=0;i<sizeOfItemsArray;i++){
			String o=""+this.blacks[i].Item.getTag();
			int x=Integer.parseInt(""+o);
			if(x !=88 ){
				array1[i]=this.getPlace(x);	
			}
			else{
				array1[i]=1000;
			}
		}
		int minInArray1=1000;
		for(i=0;i<sizeOfItemsArray;i++){
			if(array1[i]<minInArray1){
				minInArray1=array1[i];
				String o=""+this.blacks[i].Item.getTag();
				min=Integer.parseInt(""+o);
			}
		}		
		return min;
	}
	
	/**
	 * Chooses a scoring table by comparing two tags. If the farthest black piece's tag is at least
	 * white's highest tag (88 excluded), toward_end_moves is used; otherwise regular_moves.
	 * Example: black farthest on 14 and white highest on 5 gives 14 >= 5 and the end table, while
	 * white highest on 20 gives the regular table.
	 */
	public GoOption getBestMove(){
		
		int maxPlaceWhites=-1;
		for(int i=0;i<sizeOfItemsArray;i++){
			String o=""+this.whites[i].Item.getTag();
			int x=Integer.parseInt(""+o);
			if(x !=88 && x>maxPlaceWhites){
				maxPlaceWhites=x;
			}
		}
		
		int maxPlaceBlacks=this.getMaxPlaceBlacks();

		if(maxPlaceBlacks>=maxPlaceWhites){
			return this.toward_end_moves();
		}
		else{
			return this.regular_moves();
		}
	}

	/**
	 * Scores goList with calculate_toward_end_moves_Points; on a double it defers to the
	 * single-level version. On the first move of a two-move turn each option also gets its best
	 * follow-up score, with the shared sound flag off during test moves. Only a two-move turn
	 * picks an option, so the result is null when targetPlayCount is neither 2 nor 4.
	 */
	public GoOption toward_end_moves()
	{
		if(this.targetPlayCount==4){
			return this.toward_end_moves_ForDouble();		
		}
		
		GoOption g;
		int i;
		for (i=0;i<this.goList.size();i++)
		{
			GoOption gTemp=this.goList.get(i);
			this.calculate_toward_end_moves_Points(gTemp);
		}
		///// 2 LEVEL RECURSIVE
		if(this.playedCount==0 && this.targetPlayCount==2)
		{
			for (i=0;i<this.goList.size();i++)
			{
				GoOption g_level1 = this.goList.get(i);
				
				boolean isSoundOnSaved = this.s1.isSoundOn;
				this.s1.isSoundOn = false;
				
				this.getSubGoListForTowardEndMoves(g_level1,g_level1.subGoList, 1);
				
				this.s1.isSoundOn = isSoundOnSaved;
			}
			
			for (i=0;i<this.goList.size();i++){
				
				GoOption g_level1 = this.goList.get(i);
				int maxInSub=0;
				
				for (int j=0;j<g_level1.subGoList.size();j++){
					GoOption sub1_g=g_level1.subGoList.get(j);
					if(sub1_g.points > maxInSub){
						maxInSub=sub1_g.points;				
					}
				}
				
				// A follow-up set with no positive score adds 0, because maxInSub starts at 0.
				g_level1.points += maxInSub; 
			}
		}
		///// END 2 LEVEL RECURSIVE
		int max=-100;
		g=null;
		if(this.targetPlayCount==2)
		{
			for (i=0;i<this.goList.size();i++)
			{
				GoOption g_comparer=this.goList.get(i);
				if (g_comparer.points>max)
				{
					max=g_comparer.points;
					g=g_comparer;
				}
			}
		}
		return g;
	}
	
	/**
	 * Adds end-phase points, and the bonuses add up. Leaving the board gives +20. If every
	 * top-level option starts in 12 to 17, an empty target gives +10 and moving the piece farthest
	 * back gives +9. Otherwise: entering 12 to 17 from outside +8, leaving a stack outside the
	 * block +7, any move from outside +6, farthest back +5. Example: from point 20 with two blacks
	 * to empty 15 scores 8+7+6 = 21, plus 5 if no black is further back.
	 */
	public void calculate_toward_end_moves_Points(GoOption g){
		
		this.mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
		int minPlaceBlacks=this.getMinPlaceBlacks();
		
		if(g.xTo==88){
			
			g.points+=20;
		}
		
		boolean isAllItemsInTheGoingOutBlock = true;
		for (int i=0;i<this.goList.size();i++)
		{
			GoOption gTemp=this.goList.get(i);
			if(gTemp.xFrom>17 || gTemp.xFrom<12)
			{
				isAllItemsInTheGoingOutBlock = false;
			}
		}
		
		if(isAllItemsInTheGoingOutBlock==true)
		{//the player is in the block.
			try{
				// With xTo 88 the index throws and the catch skips the bonus, so leaving the board
				// earns only its +20.
				if(mappedBoard[g.xTo].count==0)
				{
					g.points+=10;
				}
			}catch(Exception ex){}	
			// minPlaceBlacks is the tag of the piece with the smallest getPlace value, the one
			// farthest back on black's path.
			if(g.xFrom==minPlaceBlacks){
				g.points+=9;
			}
		}
		else
		{
			//the player is not in the block.
            if(g.xFrom >17 && g.xTo >=12 && g.xTo <=17){
            	g.points+=8;
            }
			try{
				if((g.xFrom>17 || g.xFrom<12)&& (mappedBoard[g.xFrom].count>1))
				{
					g.points+=7;
				}
			}catch(Exception ex){}
			try{
				if((g.xFrom>17 || g.xFrom<12))
				{
					g.points+=6;
				}
			}catch(Exception ex){}
			
			if(g.xFrom==minPlaceBlacks){
				g.points+=5;
			}
		}
	}
    
	/**
	 * Gives an option one score from a ladder in which the first matching tier returns. Leaving
	 * gives +20. From start point 11 to an empty point while others stay there gives +12. An empty
	 * target below white's highest tag, taken from a stack, gives +11. Start point to an empty
	 * point gives +10. Any other start-point move gives +9. Example: with all fifteen blacks on 11
	 * and point 7 empty, 11 to 7 scores 12.
	 */
	public void calculateRegularMovesPoints(GoOption g){
//ADJUST POINTS FOR EVERY MAIN OPTION OF THE BLACK				
		int maxPlaceWhites=-1;
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			String o=""+this.whites[i].Item.getTag();
			int x=Integer.parseInt(""+o);
			if(x != 88 && x>maxPlaceWhites)
			{
				maxPlaceWhites=x;
			}
		}
		// mapTheBoard runs again because a test move in getSubGoList may have changed the board
		// since the last mapping.
		this.mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
		if(g.xTo==88)
		{
			g.points+=20;//get out
		}
		else
		{
			try
			{
				// A source of 99 indexes past mappedBoard, and the catch just skips that tier.
				if(g.xFrom==11 && mappedBoard[g.xTo].count==0 && mappedBoard[g.xFrom].count>1)
				{//EVERY STEP ARE 1 STEP IN
					g.points+=12;
					return;
				}
			}
			catch(Exception ex){}
			try
			{
				if(g.xTo<maxPlaceWhites && mappedBoard[g.xTo].count==0 && mappedBoard[g.xFrom].count>1)
				{//EVERY STEP ARE 1 STEP IN
					g.points+=11;
					return;
				}
			}
			catch(Exception ex){}
			try
			{
				if(g.xFrom==11 && mappedBoard[g.xTo].count==0)
				{//EVERY STEP ARE 1 STEP IN
					g.points+=10;
					return;
				}
			}
			catch(Exception ex){}
			if(g.xFrom==11)
			{//EVERY STEP ARE 1 STEP IN
				g.points+=9;
			}
			else
			{
				// For pieces not on the start point the ladder continues. From beyond white's
				// highest tag into 12 to 17 from outside gives +8. From beyond it and outside the
				// block gives +7. A target beyond it from outside the block gives +6. While
				// white's highest tag is below 23, from 6 to 11 gives +5 and from 0 to 5 gives +4.
				// From a stack gives +3, to an empty point +2, and from beyond white's highest tag
				// +1. A white on the stick makes that tag 99, and no point lies beyond it.
				try
				{
		            if(g.xFrom > maxPlaceWhites && g.xTo <=17 && g.xTo >=12 && (g.xFrom >17 || g.xFrom <12))
		            {
		            	//EVERY SECTION ARE 1 STEP IN
		            	g.points+=8;
		            	return;
		            }
				}
				catch(Exception ex){}
				
				try
				{
					if(g.xFrom>maxPlaceWhites && (g.xFrom>17 || g.xFrom<12))
					{//EVERY SECTION ARE 1 STEP IN
						g.points+=7;
						return;
					}
				}
				catch(Exception ex){}	
				
				try
				{
					if(g.xTo>maxPlaceWhites && (g.xFrom>17 || g.xFrom<12))
					{//EVERY SECTION ARE 1 STEP IN
						g.points+=6;
						return;
					}
				}
				catch(Exception ex){}	
				
				try
				{
					if(maxPlaceWhites<23 && g.xFrom<=11 && g.xFrom>=6)
					{//EVERY SECTION ARE 2 STEP IN
						g.points+=5;
						return;
					}
				}
				catch(Exception ex){}
				
				try
				{
					if(maxPlaceWhites<23 && g.xFrom<=5 && g.xFrom>=0)
					{//EVERY SECTION ARE 3 STEP IN
						g.points+=4;
						return;
					}
				}
				catch(Exception ex){}
				
				try
				{
					if(mappedBoard[g.xFrom].count>1)
					{
						g.points+=3;
						return;
					}
				}
				catch(Exception ex){}

				try
				{
					if(mappedBoard[g.xTo].count==0)
					{//EVERY SECTION ARE 4 STEP IN
						g.points+=2;
						return;
					}
				}
				catch(Exception ex){}
				
				try
				{
					if(g.xFrom>maxPlaceWhites){//EVERY SECTION ARE 5 STEP IN
						g.points+=1;
					}
				}
				catch(Exception ex){}
			}
		}
	}
	
	/**
	 * Same flow as toward_end_moves, using calculateRegularMovesPoints and getSubGoList: doubles
	 * use one level, the first move of a two-move turn adds its best follow-up score, and only a
	 * two-move turn returns an option.
	 */
	public GoOption regular_moves()
	{
		if(this.targetPlayCount==4){
			return this.regular_movesForDouble();		
		}
		
		GoOption g;
		int i;
		for (i=0;i<this.goList.size();i++)
		{
			GoOption g_level0 = this.goList.get(i);
			this.calculateRegularMovesPoints(g_level0);///CALCULATE
		}
		///// 2 LEVEL RECURSIVE
		if(this.playedCount==0 && this.targetPlayCount==2)
		{
			for (i=0;i<this.goList.size();i++)
			{
				GoOption g_level1 = this.goList.get(i);
				
				// The shared isSoundOn flag is off during each test move and put back afterwards.
				boolean isSoundOnSaved = this.s1.isSoundOn;
				this.s1.isSoundOn = false;
				
				this.getSubGoList(g_level1,g_level1.subGoList, 1);
				
				this.s1.isSoundOn = isSoundOnSaved;
			}
			
			for (i=0;i<this.goList.size();i++){
				
				GoOption g_level1 = this.goList.get(i);
				int maxInSub=0;
				
				for (int j=0;j<g_level1.subGoList.size();j++){
					GoOption sub1_g=g_level1.subGoList.get(j);
					if(sub1_g.points > maxInSub){
						maxInSub=sub1_g.points;				
					}
				}
				
				g_level1.points += maxInSub; 
			}
		}
		///// END 2 LEVEL RECURSIVE
		int max=-100;
		g=null;
		if(this.targetPlayCount==2)
		{
			for (i=0;i<this.goList.size();i++)
			{
				GoOption g_comparer=this.goList.get(i);
				if (g_comparer.points>max)
				{
					max=g_comparer.points;
					g=g_comparer;
				}
			}
		}
		return g;
	}
	
	/**
	 * On a double every move uses the same die and lastPlayed stays 0, so no look-ahead is done:
	 * each option is scored once and the first highest score wins. An empty goList returns null.
	 */
	public GoOption regular_movesForDouble(){
		this.mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
		int i;
		for (i=0;i<this.goList.size();i++)
		{
			GoOption g_level0 = this.goList.get(i);
			this.calculateRegularMovesPoints(g_level0);///Calculate
		}
		
		 // Get the max option
		int max=-100;
		GoOption g=null;
		for (i=0;i<this.goList.size();i++)
		{
			GoOption g_comparer = this.goList.get(i);
			if (max < g_comparer.points){
				max=g_comparer.points;
				g=g_comparer;
			}
		}
		return g;
	}
	
	/**
	 * Double-roll version of the end-phase choice, with the same single-level pick.
	 */
	public GoOption toward_end_moves_ForDouble(){
		this.mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
		int i;
		for (i=0;i<this.goList.size();i++)
		{
			GoOption g_level0 = this.goList.get(i);
			this.calculate_toward_end_moves_Points(g_level0);///Calculate
		}

		 // Get the max option
		int max=-100;
		GoOption g=null;
		for (i=0;i<this.goList.size();i++){
			GoOption g_comparer = this.goList.get(i);
			if (max<g_comparer.points){
				max=g_comparer.points;
				g=g_comparer;
			}
		}
		return g;
	}
	
    /**
     * Clears the turn's dice, counts, delay and lastPlayed, refreshes the board pictures, and then
     * switches sides. Passing to black rolls at once and calls AI, whose delay of delayStart ends
     * after the 1500 ms point at which rollDice sets the dice. Passing to white only shows the
     * roll button and waits for rollDiceClicked.
     */
    private void changeTurn() 
    { 
    	countTakedFromTheStartedPoint=0;
    	dice_Value1 = 0;
		dice_Value2 = 0;
		playedCount = 0;
		targetPlayCount = 0;
		delay=delayStart;
		dice2.setVisibility(android.view.View.INVISIBLE);
		dice1.setVisibility(android.view.View.INVISIBLE);
		lastPlayed=0;
		b_roll.setVisibility(android.view.View.VISIBLE);
    	resetColors();
    	mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
    	for(int i=0;i<24;i++)
    	{
    		if (this.mappedBoard[i].count>0)
    		{
    			updateCountsBiggerThanFive(i,this.turn);
    		}
    	}
    	if (turn=='w')
    	{
    		fl_Black.setBackgroundResource(R.drawable.bg_fl);
    		fl_White.setBackgroundResource(R.drawable.bg_transparent);
    	
    		turn='b';
    		rollDice();
    		AI();
    	}
    	else
    	{
    		fl_White.setBackgroundResource(R.drawable.bg_fl);
    		fl_Black.setBackgroundResource(R.drawable.bg_transparent);
    		turn='w';
    	}
    }
    /**
     * Shows the static face of each die; a value outside 1 to 6 leaves the picture unchanged.
     */
    public void setBGDices(){
    	
    	if(this.dice_Value1 == 1) {dice1.setBackgroundResource(R.drawable.dice1);}
		else if(this.dice_Value1 == 2) {dice1.setBackgroundResource(R.drawable.dice2);}
		else if(this.dice_Value1 == 3) {dice1.setBackgroundResource(R.drawable.dice3);}
		else if(this.dice_Value1 == 4) {dice1.setBackgroundResource(R.drawable.dice4);}
		else if(this.dice_Value1 == 5) {dice1.setBackgroundResource(R.drawable.dice5);}
		else if(this.dice_Value1 == 6) {dice1.setBackgroundResource(R.drawable.dice6);}
	    
		if(this.dice_Value2 == 1) {dice2.setBackgroundResource(R.drawable.dice1);}
	    else if(this.dice_Value2 == 2) {dice2.setBackgroundResource(R.drawable.dice2);}
	    else if(this.dice_Value2 == 3) {dice2.setBackgroundResource(R.drawable.dice3);}
	    else if(this.dice_Value2 == 4) {dice2.setBackgroundResource(R.drawable.dice4);}
	    else if(this.dice_Value2 == 5) {dice2.setBackgroundResource(R.drawable.dice5);}
	    else if(this.dice_Value2 == 6) {dice2.setBackgroundResource(R.drawable.dice6);}
    }
    
	/**
	 * Roll button handler from the layout; rollDice hides the button until the turn changes.
	 */
	public void rollDiceClicked(View view)
	{
		rollDice();
	}
	
	/**
	 * Puts all fifteen blacks on point 11 and all fifteen whites on point 23, setting each tag
	 * together with its view so that tags and views agree from the start.
	 */
	public void startingPlaces()   //STARTING POSITIONS FOR THE CHESS
	{	
		int i; 
		for(i=0;i<sizeOfItemsArray;i++)
		{
			blacks[i].Item.setTag("11");
			board[11].addView(blacks[i].Item, this.params);
			blacks[i].Item.setBackgroundResource(s1.computerImage);
			
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, this.params);
			whites[i].Item.setBackgroundResource(s1.userImage);
		}
	
	}
	
	/**
	 * Fixed layout with blacks spread over points 11, 10, 9, 8, 5 and 2 and all whites on 23;
	 * newGame calls it when its local isTest flag is true.
	 */
	public void startingPlacesTest3()   //TEST STARTING POSITIONS FOR THE CHESS
	{	

		int i=0; 
		for(i=0;i<4;i++)
		{
			blacks[i].Item.setTag("11");
			board[11].addView(blacks[i].Item, this.params);
			blacks[i].Item.setBackgroundResource(s1.computerImage);
			
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, this.params);
			whites[i].Item.setBackgroundResource(s1.userImage);
		}
		
		for(i=4;i<5;i++)
		{
			blacks[i].Item.setTag("2");
			board[2].addView(blacks[i].Item, this.params);
			blacks[i].Item.setBackgroundResource(s1.computerImage);
			
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, this.params);
			whites[i].Item.setBackgroundResource(s1.userImage);
		}
		
		for(i=5;i<6;i++)
		{
			blacks[i].Item.setTag("10");
			board[10].addView(blacks[i].Item, this.params);
			blacks[i].Item.setBackgroundResource(s1.computerImage);
			
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, this.params);
			whites[i].Item.setBackgroundResource(s1.userImage);
		}
		
		for(i=6;i<7;i++)
		{
			blacks[i].Item.setTag("9");
			board[9].addView(blacks[i].Item, this.params);
			blacks[i].Item.setBackgroundResource(s1.computerImage);
			
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, this.params);
			whites[i].Item.setBackgroundResource(s1.userImage);
		}

		for(i=7;i<8;i++)
		{
			blacks[i].Item.setTag("8");
			board[8].addView(blacks[i].Item, this.params);
			blacks[i].Item.setBackgroundResource(s1.computerImage);
			
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, this.params);
			whites[i].Item.setBackgroundResource(s1.userImage);
		}
		for(i=8;i<9;i++)
		{
			blacks[i].Item.setTag("5");
			board[5].addView(blacks[i].Item, this.params);
			blacks[i].Item.setBackgroundResource(s1.computerImage);
			
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, this.params);
			whites[i].Item.setBackgroundResource(s1.userImage);
		}
		
		for(i=9;i<sizeOfItemsArray;i++)
		{
			blacks[i].Item.setTag("11");
			board[11].addView(blacks[i].Item, this.params);
			blacks[i].Item.setBackgroundResource(s1.computerImage);
			
			whites[i].Item.setTag("23");
			board[23].addView(whites[i].Item, this.params);
			whites[i].Item.setBackgroundResource(s1.userImage);
		}
	}
	
	/**
	 * Fixed layout with blacks on 14, 15 and 17 and whites on 1, 3 and 5, so both sides start
	 * inside their leaving blocks.
	 */
	public void startingPlacesTest1(){
		
		//all whites in the going out block
		  
			int i=0;
			for(i=0;i<4;i++)
			{
				blacks[i].Item.setTag("14");
				board[14].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("1");
				board[1].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
			for(i=4;i<7;i++)
			{
				blacks[i].Item.setTag("14");
				board[14].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("1");
				board[1].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
			for(i=7;i<10;i++)
			{
				blacks[i].Item.setTag("15");
				board[15].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("3");
				board[3].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
			for(i=10;i<sizeOfItemsArray;i++)
			{
				blacks[i].Item.setTag("17");
				board[17].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("5");
				board[5].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
	}

		
	/**
	 * Fixed layout with all blacks between 12 and 17 and thirteen whites on points 0 to 2, while
	 * two whites on 18 and 19 keep white from leaving the board.
	 */
	public void startingPlacesTest2(){
			
			//13 whites in the going out block          
			int i=0;
			for(i=0;i<3;i++)
			{
				blacks[i].Item.setTag("12");
				board[12].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("0");
				board[0].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
			for(i=3;i<6;i++)
			{
				blacks[i].Item.setTag("13");
				board[13].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("0");
				board[0].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
			for(i=6;i<9;i++)
			{
				blacks[i].Item.setTag("14");
				board[14].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("1");
				board[1].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
			for(i=9;i<12;i++)
			{
				blacks[i].Item.setTag("15");
				board[15].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("1");
				board[1].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
			for(i=12;i<13;i++)
			{
				blacks[i].Item.setTag("16");
				board[16].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				
				whites[i].Item.setTag("2");
				board[2].addView(whites[i].Item, this.params);
				whites[i].Item.setBackgroundResource(s1.userImage);
			}
			for(i=13;i<sizeOfItemsArray;i++)
			{
				blacks[i].Item.setTag("17");
				board[17].addView(blacks[i].Item, this.params);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
			}
				
			//2 whites outside the going out block
			whites[13].Item.setTag("18");
			board[18].addView(whites[13].Item, this.params);
			whites[13].Item.setBackgroundResource(s1.userImage);		
			whites[14].Item.setTag("19");
			board[19].addView(whites[14].Item, this.params);
			whites[14].Item.setBackgroundResource(s1.userImage);        
			
	}

	/**
	 * Creates the thirty piece views and the per-point tables, then binds board[0] to board[23] so
	 * that indexes 0 to 11 are the lower row and 12 to 23 the upper row, each point tagged with
	 * its index as a string. Every point sends its touches to onTouch.
	 */
	public void init()
	{
		blacks=new GameItem[sizeOfItemsArray];
		whites=new GameItem[sizeOfItemsArray];
		
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			blacks[i]=new GameItem();
			whites[i]=new GameItem();
			whites[i].Item=new ImageView(this);//CREATE OBJECT VIEW
			blacks[i].Item=new ImageView(this);
		}
		this.board = new LinearLayout[24];  
		boardLegalPlaces=new boolean[24];  
		mappedBoard=new mappedItem[24];  
		for(int i=0;i<24;i++)
		{
			mappedBoard[i]=new mappedItem();
		}	
		board[0]=(LinearLayout)findViewById(R.id.id_down12);
		board[1]=(LinearLayout)findViewById(R.id.id_down11);
		board[2]=(LinearLayout)findViewById(R.id.id_down10);
		board[3]=(LinearLayout)findViewById(R.id.id_down9);
		board[4]=(LinearLayout)findViewById(R.id.id_down8);
		board[5]=(LinearLayout)findViewById(R.id.id_down7);
		board[6]=(LinearLayout)findViewById(R.id.id_down6);
		board[7]=(LinearLayout)findViewById(R.id.id_down5);
		board[8]=(LinearLayout)findViewById(R.id.id_down4);
		board[9]=(LinearLayout)findViewById(R.id.id_down3);
		board[10]=(LinearLayout)findViewById(R.id.id_down2);
		board[11]=(LinearLayout)findViewById(R.id.id_down1);
		board[12]=(LinearLayout)findViewById(R.id.id_up1);
		board[13]=(LinearLayout)findViewById(R.id.id_up2);
		board[14]=(LinearLayout)findViewById(R.id.id_up3);
		board[15]=(LinearLayout)findViewById(R.id.id_up4);
		board[16]=(LinearLayout)findViewById(R.id.id_up5);
		board[17]=(LinearLayout)findViewById(R.id.id_up6);
		board[18]=(LinearLayout)findViewById(R.id.id_up7);
		board[19]=(LinearLayout)findViewById(R.id.id_up8);
		board[20]=(LinearLayout)findViewById(R.id.id_up9);
		board[21]=(LinearLayout)findViewById(R.id.id_up10);
		board[22]=(LinearLayout)findViewById(R.id.id_up11);
		board[23]=(LinearLayout)findViewById(R.id.id_up12);
		
		for(int i=0;i<24;i++)
		{
			this.board[i].setOnTouchListener(this);
			this.board[i].setTag(""+i);
		}
	}//END FUNCTION INIT
	
	/**
	 * Moves v1 to the target only if the last checkWhereCanPut allowed it, so that call must be
	 * made for this same piece first. Before a white move the position is saved, and undo restores
	 * that snapshot; black moves are not saved here. Tag 777 does nothing, and any exception, such
	 * as a non-numeric tag, ends the call silently.
	 */
	public void onDragExecute(View v1, LinearLayout to,boolean isTest)
	{
		try
		{
			String o=""+to.getTag();
			
			int i=Integer.parseInt(""+o);
			
			if (i==777)
			{
				
			}
			else
			{
				if(i !=88 && boardLegalPlaces[i]==true)
				{
					if(turn=='w')
					{
						saveGameState(false, -1);
					}
					this.doTheDragFunction(i,v1,isTest);
				}
				if(i==88)
				{
					if(this.isCanPutOnStickOut==true)
					{
						if(turn=='w')
						{
							saveGameState(false, -1);
						}
						this.doTheDragFunction(i,v1,isTest);
					}
				}
			}
		}
		catch (Exception ex){}
	}
	
	/**
	 * this function is TURN THE VIEW ITEM TO POSITION 
	 * @param i is position of the end
	 * @param v1 (view) is the item
	 */
	private void doTheDragFunction(int i,View v1, boolean isTest) { 
		// The sound plays for every move, test moves included.
		snd.eatSound();
		if (i==88) //PUT ON STICK OUT (IMPORT)
		{	//THIS SCOP IS FOR MOVE THE VIEW  MOVED , v  == CHESS TO WHERE - to
			if(this.isCanPutOnStickOut==true) 
			{ 
				// The piece leaves its parent before it is added elsewhere, because a view can
				// have only one parent.
				ViewGroup from =(ViewGroup) v1.getParent();
				from.removeView(v1);

				// The old tag is read before retagging, so continueTheDrag receives the source
				// point.
				String str=""+v1.getTag(); 
				int x=Integer.parseInt(""+str); 
				stick_out.addView(v1, params2);//VIEW MYVIEW=ON CHESS SHAPE
				this.resetColors();
				v1.setTag(""+i);
				
				continueTheDrag(x, i, isTest);
			}			
		}
		else
		{
			char oponent='z';
			ViewGroup from =(ViewGroup) v1.getParent(); 
			
			LinearLayout to=board[i];
			String o=""+v1.getTag(); 
			int x=Integer.parseInt(""+o); 
			
			from.removeView(v1); //THIS SCOP IS FOR MOVE THE VIEW  MOVED , v  == ITEM TO WHERE - to
			
			if (turn=='w'){
				oponent='b';
			}
			if (turn=='b'){
				oponent='w';
			}
			// If the target holds exactly one opponent piece, that point is emptied and the
			// opponent's piece goes to the stick with tag 99, raising that side's stick count.
			if ((mappedBoard[i].color==oponent && mappedBoard[i].count==1))
			{
				for (int k=0;k<sizeOfItemsArray;k++){
					if (oponent=='b'){
						String str=""+blacks[k].Item.getTag();
						int y=Integer.parseInt(""+str);
						
						if(y==i)
						{
							board[i].removeAllViews();
							stick.addView(blacks[k].Item, params);
							blacks[k].Item.setTag("99");
							blacksCountOnStick++;
							break;
						}
					}
					if (oponent=='w'){
						String str=""+whites[k].Item.getTag();
						int y=Integer.parseInt(""+str);
						
						if(y==i)
						{
							board[i].removeAllViews();
							stick.addView(whites[k].Item, params);
							whites[k].Item.setTag("99");
							whitesCountOnStick++;
							break;
						}
					}
				}
			}
			to.addView(v1);
			v1.setTag(""+i);
			continueTheDrag(x, i, isTest);	
		}
		
	}


	/**
	 * Redraws point i. Pieces of the given color there get their plain image back, which removes
	 * an old number when the stack has changed. Then the edge view (index 0 in the upper row, the
	 * last child in the lower row) shows a numbered picture when the point holds 6 to 15 views.
	 * Example: seven pieces on point 3 make its last child show z_7.
	 */
	private void updateCountsBiggerThanFive(int i,char color) {
		try{
			if (color=='w')
			{
				for(int h=0;h<sizeOfItemsArray;h++)
				{
					String str=""+whites[h].Item.getTag();
					int y=Integer.parseInt(""+str);
					if(y==i)
					{
						whites[h].Item.setBackgroundResource(s1.userImage);						
					}
				}
				
			}
			else
			{
				for(int h=0;h<sizeOfItemsArray;h++)
				{
					String str=""+blacks[h].Item.getTag();
					int y=Integer.parseInt(""+str);
					if(y==i)
					{
						blacks[h].Item.setBackgroundResource(s1.computerImage);
					}
				}
			}
			int index;
			if (i>11)
			{
				index=0;
			}
			else
			{
				index=this.board[i].getChildCount()-1;
			}
			ImageView vEzer=(ImageView)(this.board[i].getChildAt(index));
			if (this.board[i].getChildCount()==6){
				vEzer.setBackgroundResource(R.drawable.z_6);
			}
			else if (this.board[i].getChildCount()==7)
			{
 				vEzer.setBackgroundResource(R.drawable.z_7);
			}
			else if (this.board[i].getChildCount()==8)
			{
				vEzer.setBackgroundResource(R.drawable.z_8);
			}
			else if (this.board[i].getChildCount()==9)
			{
 				vEzer.setBackgroundResource(R.drawable.z_9);
			}
			else if (this.board[i].getChildCount()==10)
			{
				vEzer.setBackgroundResource(R.drawable.z_10);
			}
			else if (this.board[i].getChildCount()==11)
			{
				vEzer.setBackgroundResource(R.drawable.z_11);
			}
			else if (this.board[i].getChildCount()==12)
			{
				vEzer.setBackgroundResource(R.drawable.z_12);
			}
			else if (this.board[i].getChildCount()==13)
			{
				vEzer.setBackgroundResource(R.drawable.z_13);
			}
			else if (this.board[i].getChildCount()==14)
			{
				vEzer.setBackgroundResource(R.drawable.z_14);
			}
			else if (this.board[i].getChildCount()==15)
			{
				vEzer.setBackgroundResource(R.drawable.z_15);
			}
		}
		catch(Exception ex){
			
		}
		
	}

	/**
	 * this function is RUN WHEN THE VIEW ITEM TURN TO THE END POSITION
	 * @param x is the start
	 * @param i is the end
	 */
	private void continueTheDrag(final int x, int i, boolean isTest) {
		// Bookkeeping after a piece lands: it counts start-point departures, redraws both stacks,
		// checks for a win on real moves, counts the move, and then either ends the turn or
		// records the used die and lets the same side go on. In test mode it never changes the
		// turn, checks a win or calls AI, so the AI can simulate moves and restore them
		// afterwards.
		boolean isTurnChanged=false;
		
		if(turn=='w' && x==23)
		{
			countTakedFromTheStartedPoint++;
		}
		if(turn=='b' && x==11)
		{
			countTakedFromTheStartedPoint++;
		}
		// Stacks change at both ends, so the map is rebuilt before the number pictures are
		// refreshed.
		this.mapTheBoard();////UPDATE VALUES IN 2 DIMENTIONAL ARRAY (color,count)
		if (i!=88 && mappedBoard[i].count>=5)
		{
			updateCountsBiggerThanFive(i,mappedBoard[i].color);
		}
		// The stick (99) has no entry in mappedBoard, so its stack is not redrawn.
		if (x!=99 && mappedBoard[x].count>=5)
		{
			updateCountsBiggerThanFive(x,mappedBoard[x].color);
		}
		
		boolean isWin=false;
		
		if(!isTest){
			// The win is checked for the side that just moved, and a win skips changeTurn below.
			isWin=this.checkIfWin(this.turn);
			if(isWin){
				this.win(this.turn);
			}
		}
		
		playedCount++;
		
		if(turn=='w' && whitesCountOnStick>0)
		{
			 whitesCountOnStick--;
		}
		if(turn=='b' && blacksCountOnStick>0)
		{
			 blacksCountOnStick--;
		}
		
		// On a double targetPlayCount is 4, so lastPlayed stays 0 and the same die value can be
		// used four times.
		if(targetPlayCount==playedCount)
		{
			if(!isTest && !isWin)
			{
				changeTurn();
			} 
		}
		else{
			this.resetColors();
			
			if(this.targetPlayCount==2)
			{
				//TAKE OFF THE LAST DICE VALUE *****************************************************************************************************************************************************************
				if(x==99){//import object
					// A piece from the stick counts as starting just off the board: -1 for white,
					// 24 for black.
					int y;
					if(turn=='w')
					{
						y=-1;
					}
					else{
						y=24;
					}
					lastPlayed=y-i;
				}
				else
				{
					// Leaving the board counts as landing on -1, so a white piece on 2 that leaves
					// gives 2 - (-1) = 3.
					if(i==88){//get out object (not become dead)
						if(turn=='w')
						{
							i=-1;
						}
						else
						{
							i=-1;
						}
					}
					lastPlayed=x-i;
				}
				// Black's path runs from 11 down to 0 and then from 23 down to 12, so raw index
				// differences are wrong across the jump; getBlackLastPlayed measures along the
				// path instead. Example: 2 to 22 is -20 raw but 13 - 9 = 4 steps.
				if (turn=='b')
				{
					lastPlayed=getBlackLastPlayed(x,i);
				}
				if(lastPlayed<0)
				{
					lastPlayed=lastPlayed*-1;
				}
				// diceHefresh turns a short exit into the die actually used. A black piece on 14
				// that leaves with a 5 travels 3 steps, plus (5-1)-(14-12) = 2, giving 5.
				lastPlayed=lastPlayed+diceHefresh;
//End TAKE OFF THE LAST DICE VALUE *****************************************************************************************************************************************************************
			}//END IF 
			if(!isTest && !isWin){
				// checkIfCanMove tries every piece with the remaining die and lights points as it
				// goes, which is why resetColors follows it.
				boolean b=checkIfCanMove();
				this.resetColors();
				if(!b)
				{
					Toast.makeText(getApplicationContext(), "Cannot move! Turn over to the other player!", Toast.LENGTH_LONG).show();	
					isTurnChanged=true;
					changeTurn();
				}
			}
			if(!isTurnChanged)
			{
				if(turn=='b')
				{
					if(targetPlayCount==2)
					{
						// Between the AI's own moves the wait is shorter than delayStart.
						delay=1200;
					}
					else
					{
						delay=800;
					} 
					if(!isTest){
						AI();
					}
				}
			}
		}
	}
	
	/**
	 * Distance along black's path from iFrom to iTo, using getPlace; a target of 99 returns 24. A
	 * target of -1 (leaving) has place 24, so a piece at place 21 gives 3.
	 */
	public int getBlackLastPlayed(int iFrom,int iTo)
	{
		int x;
		if(iTo!=99)
		{
			int place=this.getPlace(iFrom);
			x=this.getPlace(iTo)-place;
		}
		else
		{
			x=24;
		}
		return x;
	}
	/**
	 * Converts a point index to the number of steps black has made from its start point: 11 is 0,
	 * 0 is 11, 23 is 12 and 12 is 23. Any other value, such as 88, 99 or -1, returns 24, one past
	 * the last point.
	 */
	private int getPlace(int index) {
		
		int x=24;
		if(index==11){
			x=0;
		}else if(index==10){
			x=1;
		}else if(index==9){
			x=2;
		}else if(index==8){
			x=3;
		}else if(index==7){
			x=4;
		}else if(index==6){
			x=5;
		}else if(index==5){
			x=6;
		}else if(index==4){
			x=7;
		}else if(index==3){
			x=8;
		}else if(index==2){
			x=9;
		}else if(index==1){
			x=10;
		}else if(index==0){
			x=11;
		}else if(index==23){
			x=12;
		}else if(index==22){
			x=13;
		}else if(index==21){
			x=14;
		}else if(index==20){
			x=15;
		}else if(index==19){
			x=16;
		}else if(index==18){
			x=17;
		}else if(index==17){
			x=18;
		}else if(index==16){
			x=19;
		}else if(index==15){
			x=20;
		}
		else if(index==14){
			x=21;
		}else if(index==13){
			x=22;
		}else if(index==12){
			x=23;
		}
		return x;
	}
	/**
	 * Handles a user move as two touches on point views. The first touch, only on white's turn
	 * with both dice shown, picks the edge piece of a white point that has a legal target, shows
	 * it with the king image and stores the selection; touching the same point again cancels it. A
	 * second touch on a legal point or on stick_out moves and animates the piece. Only ACTION_DOWN
	 * is consumed.
	 */
	public boolean onTouch(View v,MotionEvent event){
	    
        boolean handled=false;
        
        if(event.getAction()==MotionEvent.ACTION_DOWN)//START TOUCH
        {
            //TOUCH THE CURRENT ITEM
            char myChar=turn;
            if(ln_Saved==null)//FIRST TOUCH
            {
                if(dice_Value1!= 0 && dice_Value2!= 0 && turn =='w')// WHEN PLAYER 1 IN TURN
                {
                	try
	                {
	                    String o=""+v.getTag();
	                    // A touch on the stick reads tag 99, which is outside mappedBoard; the
	                    // exception is caught and no piece is picked.
	                    int i=Integer.parseInt(""+o);//i=POSITION
	                    //CHECK WHAT YOU CAN DO 
	                    this.mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
	                    if (this.mappedBoard[i].color==myChar)
	                    {
	                        LinearLayout from=((LinearLayout)v);//THE EXACT POSITION
	                        int size=from.getChildCount();
	                        // size is capped at five before the piece is picked, so in the upper
	                        // row a point with eight pieces yields its fifth child.
	                        if(size>5){
	                        	size=5;
	                        }
	                        
	                        if(size>0)
	                        {
	                            ImageView gotView; // SO WE NEED THE FIRST CHESS TO WORK WITH
	                            
	                            if(i<12){//LOWER ROW
	                                gotView=(ImageView) from.getChildAt(0);
	                            }
	                            else{//UPPER ROW
	                                gotView=(ImageView) from.getChildAt(size-1);
	                            }
	                            
	                            if(gotView!=null){
	                            	// This fills boardLegalPlaces for the picked piece, and the
	                            	// second touch is checked against that same result.
	                            	this.checkWhereCanPut(gotView);
	                            	boolean thereIsLegalPlace=false;
	                            	for(int z1=0;z1<24;z1++)
	                            	{
	                            		if(this.boardLegalPlaces[z1])
	                            		{
	                            			thereIsLegalPlace=true;
	                            		}
	                            	}
	                            	if (thereIsLegalPlace || this.isCanPutOnStickOut)
	                            	{
	                            		if(myChar=='w')
	                            		{
	                            			gotView.setBackgroundResource(s1.userImageKing);//THE THE SHAPE TO BE KING
	                            		}
	                            		else
	                            		{
	                            			gotView.setBackgroundResource(s1.computerImageKing);//THE THE SHAPE TO BE KING
	                            		}
	                            		ln_Saved=from;
	                            		iv_Saved=gotView;
	                            		iFrom=i;
	                            	} 
	                            }//END if(gotView != null)
	                        }//END 	if(size>0)
	                    }//END if (this.mapedBoard[i].Color==myChar)
	                }//END try
	                catch(Exception ex){
	                	 
	                }
                } //END IF (dice_Value1!= 0 && dice_Value2!= 0 && turn =='w')// WHEN PLAYER 1 IN TURN
            } 
            else if (v==ln_Saved)
            {//TOUCH THE ORRIGINAL ITEM	
                this.resetColors();
                if (myChar=='w') //RETURN SHAPE TO THE ORRIGINAL
                {
                	iv_Saved.setBackgroundResource(s1.userImage);
                }
                else
                {
                	iv_Saved.setBackgroundResource(s1.computerImage);
                }

                ln_Saved=null;
            	iv_Saved=null;
            }
            else if(ln_Saved !=null)//SECOND TOUCH
            {
                try
	            {
                	String o=""+v.getTag();
	                int i=Integer.parseInt(""+o);//i=POSITION
	                
	                boolean bLegal=false;
	                
	                // stick_out is checked first because 88 is not a board index; any other
	                // out-of-range tag throws and stays illegal.
	                if(i==88 && this.isCanPutOnStickOut)
	                {
	                	bLegal=true;
	                }
	                else{
		                try
			            {
		                    if(boardLegalPlaces[i]){
		                    	bLegal=true;	
		                    }
			            }
		                catch(Exception ex){}
	                }
	                
	                if(bLegal)
	                { 
	                	LinearLayout to=(LinearLayout)v;
	                	if (myChar=='w')
	                	{
	                		iv_Saved.setBackgroundResource(s1.userImage);
	                	}
	                	else
	                	{
	                		iv_Saved.setBackgroundResource(s1.computerImage);
	                	}
	                	
	                	// The image is restored before the move, so the piece lands with its plain
	                	// look.
	                	onDragExecute(iv_Saved,to,false);
	                    //was done the dragg function to the exact 'to location, and now we need the MOVING PICTURES function
	                	this.moveObject(myChar,i,iFrom); 
	                    this.iv_Saved=null;
	                    this.ln_Saved=null;
	                }
	            }
	            catch(Exception ex){}
            }//END ELSE IF(this.ln_Save !=null)//SECOND TOUCH
           
            handled=true; 
        }  
        return handled;
    }
	
	/**
	 * Animates a move that has already happened. It reads screen positions and the updated
	 * mappedBoard, works out where the piece stood and where it now rests in its stack, and passes
	 * both to ourDrawView. The landed piece stays hidden meanwhile, and all of the mover's pieces
	 * are shown again after 600 ms for black or 500 ms for white.
	 */
	public void moveObject(char myChar,int i,int iFrom){

//			    POSITIONS FROM & TO			
			this.mapTheBoard();
			char opponentChar;
			if (myChar=='w'){
				opponentChar='b';
			}
			else{
				opponentChar='w';
			}
			LinearLayout from;
			if(iFrom==99){
				from=stick;
			}
			else{
				from=this.board[iFrom];
			}
			LinearLayout to;
			if(i==88){
				to=stick_out;
			}
			else{
				to=this.board[i];		
			}
			
			int wL=to.getWidth();
			int wI=this.objectWidth;
			// d centers the piece horizontally in the point: a point 60 wide with a piece 40 wide
			// gives 10.
			int d=wL-wI;
			d=d/2;
			
//			TARGETS FOR THE ITEM'S MOVE	
			int xTo,yTo;
			to.getLocationOnScreen(this.location);
			xTo=this.location[0]+d;
			yTo=this.location[1];
			
			from.getLocationOnScreen(this.location);
			int xFrom=this.location[0]+d;			
			
			if(i==88){
				stick_out.getLocationOnScreen(this.location);
				yTo =this.location[1]+(stick_out.getHeight()/2);
			}
			
			int yFrom;
			
			LinearLayout targetFrom;//TRIANGLE FROM OR STICK
			if(iFrom==99){
				targetFrom=stick;
			}
			else{
				targetFrom=this.board[iFrom];
			}
			targetFrom.getLocationOnScreen(this.location);
			if(iFrom==99){
				yFrom =this.location[1]+(stick.getHeight()/2);
			}
			else{
				yFrom =this.location[1];			
			}
			if(iFrom!=88){
				int tempCountTo;
				int heightTo=0;
				
				if(i!=88){
					tempCountTo=this.mappedBoard[i].count;
					
					// Lower row: yTo adds (5 - count) piece heights with count capped at five, so
					// three pieces give two heights; an opponent-colored target adds four heights.
					if (i < 12){
						
						if(mappedBoard[i].color==opponentChar){
							tempCountTo=0;
							try{
								heightTo=objectHeight*4;
							}
							catch(Exception ex){}
						}
						else{
							if(tempCountTo>5){
								tempCountTo=5;
							}
							heightTo=(5-tempCountTo)*objectHeight;
						}
						yTo +=heightTo;
					}
					// Upper row: yTo adds count - 1 piece heights, so the third piece in a stack
					// lands two heights below the point's top edge.
					if(i>=12){
						if(mappedBoard[i].color==opponentChar){
							heightTo=0;
						}
						else{
							if(tempCountTo>5){
								tempCountTo=5;
							}	
							heightTo=tempCountTo*objectHeight;
						}
						yTo +=heightTo-objectHeight;
					}	
				}
			}
			
			if (iFrom!=99){
				// mappedBoard already lacks the moved piece, so one is added back to get the
				// source stack as it was; three pieces before the move on a lower point give (5 -
				// 3) = 2 heights.
				int tempCountFrom=this.mappedBoard[iFrom].count+1;
				if(tempCountFrom==-1)
				{
					tempCountFrom=0;
				}
				
				if (iFrom < 12){
			    	if(tempCountFrom>5){
			    		tempCountFrom=5;
			    	}
			    	int heightFrom=(5-tempCountFrom)*objectHeight;
					yFrom+=heightFrom; 
				}
			    if (iFrom >= 12){
			    	if(tempCountFrom>5){
			    		tempCountFrom=5;
			    	}
			    	int heightFrom=(tempCountFrom-1)*objectHeight;
				    yFrom+=heightFrom;	    
			    }
			}
			// startMove receives the opponent's color char, not the mover's.
			this.ourDrawView.startMove(opponentChar, xFrom, yFrom, xTo, yTo);

//		    show the moving item
			this.ourDrawView.setVisibility(android.view.View.VISIBLE);
			
//		    hide the item on the target until the move ends
			if (i!=88){
				if (i < 12)
				{
					try
					{
						// The landed view stays hidden until the overlay finishes, so the piece is
						// not drawn twice; in the upper row the hidden child is count - 1, capped
						// at 4.
						this.board[i].getChildAt(0).setVisibility(android.view.View.INVISIBLE);	
					}
					catch(Exception ex){}
				}									
				else 
				{
					this.mapTheBoard();
					int count=this.mappedBoard[i].count-1;
					if(mappedBoard[i].color==opponentChar)
					{
						count=0;
					}
					else{
						if(count>4)
					    {
						    count=4;
					    }	
					}
								    
					try
					{
						this.board[i].getChildAt(count).setVisibility(android.view.View.INVISIBLE);
					}
					catch(Exception ex){}
				}
			}
			int delayMoveObject;
			if (myChar=='b')
			{	
				delayMoveObject=600;
			}
			else
			{
				delayMoveObject=500;
			}
		
			try
			{
				final char fChar=myChar;
				// A fresh Handler is used here, so newGame and undo do not cancel this redraw.
				android.os.Handler handler=new android.os.Handler();
		        handler.postDelayed(new Runnable()
		        { 
		            public void run() 
		            { 
		            	 //show the items again
					    for(int i=0;i<sizeOfItemsArray;i++)
						  {
							  if(fChar=='b')
							  {
								  blacks[i].Item.setVisibility(android.view.View.VISIBLE);
							  }
							  else
							  {
								  whites[i].Item.setVisibility(android.view.View.VISIBLE);
							  }
						  }
						  ourDrawView.setVisibility(android.view.View.INVISIBLE);
		            } 
		        }, delayMoveObject);  
			}
			catch(Exception ex){}
		}
	 
	
	/**
	 * True when every piece of the side to move is in its leaving block or already off: 0 to 5 for
	 * white, 12 to 17 for black. A piece on the stick (99) is outside both blocks, so it stops
	 * leaving. It also clears isCanPutOnStickOut, which checkWhereCanPut sets again afterwards.
	 */
	public boolean checkIfCanGetOut(){
	
		boolean b=true;
		
		this.isCanPutOnStickOut=false;

		for(int i=0;i<sizeOfItemsArray;i++)//GO OVER ON ALL THE ITEMS
		{
			if(turn=='w')//IF WHITES TURN CHECK THAT ALL ITEMS ARE AT POSITIONS 0-5 OR OUT
			{
				String str=""+whites[i].Item.getTag();
				int x=Integer.parseInt(""+str);
				if(x > 5 && x != 88)
				{
					b=false; 
					return b;
				}
			}
			else
			{
				String str=""+blacks[i].Item.getTag();
				int x=Integer.parseInt(""+str);
				if((x < 12 || x > 17) && x != 88)
				{
					b=false; 
					return b;
				}
			}
		}
		if(b)
		{
			if(turn=='w')
			{
				isWhitesCanGetOut=true;
			}
			else
			{
				isBlacksCanGetOut=true;
			}
		}			
		return b;
	}
	
	/**
	 * True as soon as any piece of the side to move has a legal point or may leave; false when
	 * none does. Each try calls checkWhereCanPut, so afterwards boardLegalPlaces, the glow and
	 * diceHefresh belong to the last piece tried, and callers reset them.
	 */
	public boolean checkIfCanMove(){
		
		boolean b=false;
		
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			if(turn=='w')//IF WHITES TURN
			{
				this.checkWhereCanPut(this.whites[i].Item);
				if(this.isCanPutOnStickOut==true) {
					b=true;
					return b;
				}
				else{
					for(int j=0;j<24;j++)
					{
						if (boardLegalPlaces[j]) {
							b=true;
							return b;
						}
					}
				}
			}
			else
			{
				this.checkWhereCanPut(this.blacks[i].Item);
				if(this.isCanPutOnStickOut==true) {
					b=true;
					return b;
				}
				else{
					for(int j=0;j<24;j++){
						if (boardLegalPlaces[j]) {
							b=true;
							return b;
						}
					}
				}
			}
		}
		return b;
	}
	//SET FOR THE EFFECT SHAPE (GLOW)
	public void makeGlow(int value)
	{
		// Indexes above 11 are upper-row points and take the upward glow picture.
		if (value>11)
		{	//SET (BACKGROUND) FOR GLOW FOR THE UP TRIANGLES
			board[value].setBackgroundResource(R.drawable.bg_triangle_up_glow);	
		}
	    else
	    {	//SET (BACKGROUND) FOR GLOW FOR THE DOWN TRIANGLES
	    	board[value].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	    }
	}
	
	/**
	 * Finds where piece v may go with each die not yet used, filling boardLegalPlaces,
	 * isCanPutOnStickOut, diceHefresh and the glow backgrounds; any earlier piece's results are
	 * wiped first. A target off the board throws and is skipped by the empty catch, which is how
	 * moves past the edge are left out.
	 */
	private void checkWhereCanPut(View v)
	{ 
		//CLEAR BOARD PLACES THAT CAN PUT AND BOARD COLORS 
		for (int i=0;i<24;i++) {
			boardLegalPlaces[i]=false;
		}
		isCanPutOnStickOut=false;
		diceHefresh=0;
		resetColors();

		// LEGAL MOVES COMMAND   *****************************************************************************************
		
		mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
		String o=""+v.getTag(); 
		int x=Integer.parseInt(""+o);
		
		// Leaving is allowed only when all pieces are in the block; maxIndex is then the highest
		// tag other than 88 and 99, the piece farthest from the exit.
		boolean bOut=checkIfCanGetOut();
		
		int maxIndex=0;
		if(bOut)
		{	//GET MAX INDEX FROM THE PLAYER'S POSITION 
			for(int g=0;g<sizeOfItemsArray;g++)
			{ 
				String str;
				if(turn=='w')
				{
					str=""+whites[g].Item.getTag();
				}
				else
				{
					str=""+blacks[g].Item.getTag();
				}
				int x1=Integer.parseInt(""+str);
				if(x1>maxIndex && x1 != 88 && x1 != 99)
				{
					maxIndex=x1;
				}
			}
		}//END IF
		if(turn=='w') //WHITE PLAYER // logic x=from to=
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		{
			// Only one piece may leave the start point per turn: after one has, a piece on 23 gets
			// no targets, and after two no piece does.
			if(countTakedFromTheStartedPoint==0 || (countTakedFromTheStartedPoint==1 && x != 23))
			{
				try
			    {
					// White moves down by the die and may not land on a point that holds black.
					if((dice_Value1 != lastPlayed)  && (mappedBoard[x-dice_Value1].color != 'b'))
			    	{
						boardLegalPlaces[x-dice_Value1]=true;
						this.makeGlow(x-dice_Value1);
			    	}
				}
				catch(Exception ex)
				{
					
				}
				try
				{					
					// Exact exit: the die carries the piece to -1, just past point 0.
					if(((x-dice_Value1)==-1) && bOut && (dice_Value1 != lastPlayed))
					{
						stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);//GIVE GLOW EFFECT FOR A STICK OUT
						isCanPutOnStickOut=true;
					}
				}
				catch(Exception ex){
					
				}
				
				try
				{					
					// Only the piece on maxIndex may use a die larger than maxIndex. With the
					// farthest piece on 2 and a 5, diceHefresh is (5-1)-2 = 2, so 3 steps plus 2
					// gives the 5 that continueTheDrag then blocks.
					if(x==maxIndex && bOut && dice_Value1>maxIndex && (dice_Value1 != lastPlayed))//HEFRESH						
					{
						diceHefresh=(dice_Value1-1)-maxIndex;
						stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);//GIVE GLOW EFFECT FOR A STICK OUT
						isCanPutOnStickOut=true;
					}
				}
				catch(Exception ex){
					
				}
				
				try
				{
					if((dice_Value2 != lastPlayed) && (mappedBoard[x-dice_Value2].color != 'b'))
			    	{
						boardLegalPlaces[x-dice_Value2]=true;
						this.makeGlow(x-dice_Value2);
			    	}
				}
				catch(Exception ex)
				{
					
				}
				
				try
				{										
					if(((x-dice_Value2)==-1) && bOut && (dice_Value2 != lastPlayed))
					{
						stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);//GIVE GLOW EFFECT FOR A STICK OUT
						isCanPutOnStickOut=true;
					}
				}
				catch(Exception ex){
					
				}
				
				try
				{					
					if((x==maxIndex) && bOut && (dice_Value2>maxIndex) && (dice_Value2 != lastPlayed))//EDIT HEFRESH		//VALIDATE
					{
						diceHefresh=(dice_Value2-1)-maxIndex;
						stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);//GIVE GLOW EFFECT FOR A STICK OUT
						isCanPutOnStickOut=true;
					}
				}
				catch(Exception ex){
					
				}
			}//END IF((countTakedFromTheStartedPoint==0) || (countTakedFromTheStartedPoint==1 && x != 23))
		}//END IF(turn=='w')WHITE PLAYER 
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		
		
		//BLACK PLAYER FINCTION  *****************************************************************************************
		else
		{		
			// The same start-point limit applies to black, whose start point is 11.
			if(countTakedFromTheStartedPoint==0 || (countTakedFromTheStartedPoint==1 && x != 11))
			{
				int whereToMove=whereBlackMove(x,dice_Value1);
				try
			    {
					// Black may not land on white, and a piece on 12 or above may not step to a
					// point below 12, which whereBlackMove would return for 12 with a 3.
					if((dice_Value1 != lastPlayed)  && (mappedBoard[whereToMove].color != 'w') && !(x > 11 && whereToMove < 12))//VALIDATE
			    	{
						boardLegalPlaces[whereToMove]=true;
						this.makeGlow(whereToMove);
			    	}
				}
				catch(Exception ex)
				{
					
				}
				try
				{					
					// Black leaves when the die reaches 11, one past point 12: from 14, a 3 lands
					// there.
					if((whereToMove==11) && bOut && (dice_Value1 != lastPlayed))						
					{
						stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);//GIVE GLOW EFFECT FOR A STICK OUT
						isCanPutOnStickOut=true;
					}
				}
				catch(Exception ex){
					
				}
				
				try
				{
					// Black's block is 12 to 17, so distances count from 12: the farthest piece on
					// 14 with a 5 gives diceHefresh (5-1)-2 = 2.
					if((x==maxIndex) && bOut && (dice_Value1>(maxIndex-12)) && (dice_Value1 != lastPlayed))//HEFRESH						
					{
						diceHefresh=(dice_Value1-1)-(maxIndex-12);
						stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);//GIVE GLOW EFFECT FOR A STICK OUT
						isCanPutOnStickOut=true;
					}
				}
				catch(Exception ex){
					
				}
				
				
				// The same three checks repeat for the second die, reusing whereToMove.
				whereToMove=whereBlackMove(x,dice_Value2);
				try
				{
					if((dice_Value2 != lastPlayed) && (mappedBoard[whereToMove].color != 'w') && !(x > 11 && whereToMove < 12))//VALIDATE
					{
						boardLegalPlaces[whereToMove]=true;
						this.makeGlow(whereToMove);
			    	}
				}
				catch(Exception ex)
				{
					
				}
				
				try
				{										
					if((whereToMove==11) && bOut && (dice_Value2 != lastPlayed))
					{
						stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);//GIVE GLOW EFFECT FOR A STICK OUT
						isCanPutOnStickOut=true;
					}
				}
				catch(Exception ex){
					
				}
				
				try
				{					
					if((x==maxIndex) && bOut && (dice_Value2>(maxIndex-12)) && (dice_Value2 != lastPlayed))//EDIT HEFRESH		//VALIDATE
					{
						diceHefresh=(dice_Value2-1)-(maxIndex-12);
						stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);//GIVE GLOW EFFECT FOR A STICK OUT
						isCanPutOnStickOut=true;
					}
				}
				catch(Exception ex){
					
				}
				
			}//END IF ((countTakedFromTheStartedPoint==0) || (countTakedFromTheStartedPoint==1 && x != 11))
		}//END BLACK PLAYER
	
		//END LEGAL MOVES COMMAND   *****************************************************************************************
	}//END	private void checkWhereCanPut(View v)
	
	/**
	 * Target of black's die from x. On points 0 to 11 it counts down and wraps to the upper row,
	 * so 2 with a 4 becomes 22; from 12 and up it simply subtracts.
	 */
	public int whereBlackMove(int x,int dice_value)
	{
		int where;
		if (x<12)
		{
			if (x-dice_value>=0)
			{
				where=x-dice_value;
			}
			else
			{
				where=(x-dice_value)+24;
			}
		}
		else
		{
			where=x-dice_value;
		} 
		return where;
	}

	/**
	 * Rebuilds the per-point table from the tags alone. Each point is reset to 'z' and 0, then
	 * every piece on a point adds one to that point's count and sets its color. Pieces tagged 99
	 * or 88 are not on a point and are skipped.
	 */
	public void mapTheBoard()
	{
		int x=0;
		for(int i=0;i<24;i++)//INITIALIZE VALUES IN THE MAPPED BOARD TO START THE CHECKING (STUP VALUES --IMPORTANT
		{
			mappedBoard[i].color='z';  //COLOR
			mappedBoard[i].count=0;    //COUNTER
		}
//GET AND MAP THE TAGS (REAL POSITIONS)
		
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			String o=""+whites[i].Item.getTag();//GET TAG & PUT INTO STRING O
			try
			{
				x=Integer.parseInt(""+o);
				
			}
			catch(Exception ex){
				
			}
			if(x !=99 && x !=88)//GET WHITES ON PANEL
			{
				mappedBoard[x].color='w';
				mappedBoard[x].count++;
				
			}
			o=""+blacks[i].Item.getTag();
			try
			{
				x=Integer.parseInt(""+o);
			}
			catch(Exception ex){
				
			}
			if(x !=99 && x !=88)//GET BLACKS ON PANEL
			{
				mappedBoard[x].color='b';
				mappedBoard[x].count++;	
			}
		}//FOR ALL THE ITEMS
	}//END PUBLIC VOID MAP BOARD
	
	 

	
	/**
	 * Restores stick_out and every point to its plain background, alternating two pictures by even
	 * and odd index in each row, which removes all glow.
	 */
	public void resetColors()//INITIALINE THE ARRAY OF BOARD AND STICK
	{
		stick_out.setBackgroundResource(R.drawable.bg_stick_out);//CREAT DEFAULT EMPTY CHESS FRAME
		for(int i=0;i<24;i++)
		{
			if (i<=11)
			{
				if (i%2==0)
					board[i].setBackgroundResource(R.drawable.bg_triangle_down2);
				else
					board[i].setBackgroundResource(R.drawable.bg_triangle_down1);
			}
			
			else
			{
				if (i%2==0)
					board[i].setBackgroundResource(R.drawable.bg_triangle_up2);
				else
					board[i].setBackgroundResource(R.drawable.bg_triangle_up1);
			}
		}
	}
	/**
	 * Asks before leaving; Yes saves the position so the next onCreate resumes it, and No keeps
	 * playing.
	 */
	public void onBackPressed()
	{
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	saveGameState(false, -1);
		        	//must Save before Finish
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
	 * Exit button handler with the same confirm, save and finish as the back key.
	 */
	public void btnExitClicked(View view)
	{
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	saveGameState(false, -1);
		        	//must Save before Finish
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
	 * Writes the position to MyPrefs. Each side's fifteen tags are stored as two digits each, with
	 * a leading zero below 10, so a side is a 30-character string; turn, lastPlayed, counts, dice
	 * and start-point departures follow. Example: tags 23, 5 and 88 give "230588". With
	 * isForAndroidAlgorithem and a positive depth the keys get a suffix such as
	 * forAndroidAlgorithem1, which keeps AI snapshots apart from the undo snapshot.
	 */
	private void saveGameState(boolean isForAndroidAlgorithem, int depthForSaveAndroid) {
		String suffix = isForAndroidAlgorithem?"forAndroidAlgorithem":"";
        if (depthForSaveAndroid > 0) {
            String strDepth = "" + depthForSaveAndroid;
            suffix += strDepth;
        }
//WHITES
		this.mapTheBoard();
		String STRwhites="";
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			String o=""+this.whites[i].Item.getTag();
			int x=Integer.parseInt(""+o);
			if (x==0||x==1||x==2||x==3||x==4||x==5||x==6||x==7||x==8||x==9)
			{
				STRwhites+="0"+x;
			}
			else
			{
				STRwhites+=x;
			}
		}
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Each value is committed on its own, so one snapshot takes several synchronous writes.
		editor.putString("GameStateWhitesKeyOnePlayers"+suffix, STRwhites);
		editor.commit();
		
//BLACKS
		String STRblacks="";
		for(int i=0;i<sizeOfItemsArray;i++)
		{
			String o=""+this.blacks[i].Item.getTag();
			int x=Integer.parseInt(""+o);
			if (x==0||x==1||x==2||x==3||x==4||x==5||x==6||x==7||x==8||x==9)
			{
				STRblacks+="0"+x;
			}
			else
			{
				STRblacks+=x;
			}
		}
		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putString("GameStateBlacksKeyOnePlayers"+suffix, STRblacks);
		editor.commit();
		
//TURN
		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putString("GameStateTurnKeyOnePlayers"+suffix, ""+this.turn);
		editor.commit();
		
//LAST PLAYED
		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStateLastPlayedKeyOnePlayers"+suffix, this.lastPlayed);
		editor.commit();
		
//PLAYED COUNT
		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStatePlayedCountKeyOnePlayers"+suffix, this.playedCount);
		editor.commit();

//TARGET PLAYED COUNT
		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStateTargetPlayedCountKeyOnePlayers"+suffix, this.targetPlayCount);
		editor.commit();
		
//D1
		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStateDiceValue1KeyOnePlayers"+suffix, this.dice_Value1);
		editor.commit();
		
//D2
		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStateDiceValue2KeyOnePlayers"+suffix, this.dice_Value2);
		editor.commit();
		
//countTakedFromTheStartedPoint
		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStatecountTakedFromTheStartedPoint2KeyOnePlayers"+suffix, this.countTakedFromTheStartedPoint);
		editor.commit();
	}
	
	/**
	 * Reads back what saveGameState wrote under the same suffix and rebuilds the views: the piece
	 * string is read two characters at a time, and each piece is retagged and added to its point,
	 * the stick or stick_out. The current selection is cleared first because its views are moved.
	 * An absent key leaves its field unchanged.
	 */
	private void loadGameState(boolean isForAndroidAlgorithem, int depthForSaveAndroid) {
		String suffix = isForAndroidAlgorithem?"forAndroidAlgorithem":"";
        if (depthForSaveAndroid > 0) {
            String strDepth = "" + depthForSaveAndroid;
            suffix += strDepth;
        }
        
//		CLEAR THE CURRENT SELECTION
		this.ln_Saved=null;
		this.iv_Saved=null;
		this.iFrom=-1;
	////WHITE SHAPE////
		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		String str_whites="";
		if (sharedpreferences.contains("GameStateWhitesKeyOnePlayers"+suffix))
		{
			str_whites=sharedpreferences.getString("GameStateWhitesKeyOnePlayers"+suffix, "");
		}
		// Every view is removed only when a white string exists, so the black pieces below rely on
		// this step having cleared the board.
		if(!str_whites.equals(""))
		{
			for (int i = 0; i < 24; i++) {
				this.board[i].removeAllViews();
			}
			stick.removeAllViews();
			stick_out.removeAllViews();
			
			this.isLoad = true;
			
			char STRwhites[] = str_whites.toCharArray();
			
			String strs[]=new String[sizeOfItemsArray];
				
			// k advances two characters per piece, so piece i reads characters 2i and 2i+1.
			for (int i = 0,k=0; i < sizeOfItemsArray; i++,k++,k++)
			{
				strs[i]=""+STRwhites[k]+STRwhites[k+1];
				this.whites[i].Item.setTag(strs[i]);
				this.whites[i].Item.setBackgroundResource(s1.userImage);
				String str=strs[i];
				int y=Integer.parseInt(""+str);
				if(y!=99 && y!=88)
				{
					this.board[y].addView(this.whites[i].Item, this.params);
				}
				else if(y==99)
				{
					stick.addView(this.whites[i].Item, this.params);
				}
				else if(y==88)
				{
					// Pieces that are off the board use the half-size params2, as they do when
					// they leave during play.
					stick_out.addView(this.whites[i].Item, this.params2);
				}
				
				if(y==99)
				{
					this.whitesCountOnStick++;
				}
			}
		}	
	////BLACK	SHAPE////
		String str_blacks="";
		if (sharedpreferences.contains("GameStateBlacksKeyOnePlayers"+suffix))
        {	
			str_blacks=sharedpreferences.getString("GameStateBlacksKeyOnePlayers"+suffix, "");
        }
		if(!str_blacks.equals(""))
		{
			char[] STRblacks = str_blacks.toCharArray();
			String strs[]=new String[sizeOfItemsArray];
				
			for (int i = 0,k=0; i < sizeOfItemsArray; i++,k++,k++)
			{
				strs[i]=""+STRblacks[k]+STRblacks[k+1];
				this.blacks[i].Item.setTag(strs[i]);
				this.blacks[i].Item.setBackgroundResource(s1.computerImage);
				String str=strs[i];
				int y=Integer.parseInt(""+str);
				if(y!=99 && y!=88)
				{
					this.board[y].addView(this.blacks[i].Item, this.params);
				}
				else if(y==99)
				{
					stick.addView(this.blacks[i].Item, this.params);
				}
				else if(y==88)
				{
					stick_out.addView(this.blacks[i].Item, this.params2);
				}
				
				if(y==99)
				{
					this.blacksCountOnStick++;
				}
			}
			this.mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
	    	for(int i=0;i<24;i++)
	    	{
	    		if (this.mappedBoard[i].count>0)
	    		{
	    			updateCountsBiggerThanFive(i,this.turn);
	    		}
	    	}
		}
		
	////COUNT////
		String str_counts="";
		if (sharedpreferences.contains("GameStateCountsKeyOnePlayers"+suffix))
        {	
			str_counts=sharedpreferences.getString("GameStateCountsKeyOnePlayers"+suffix, "");
        }
		if(!str_counts.equals(""))
		{
			this.isLoad = true;
			
			char[] STRcounts = str_counts.toCharArray();
			for (int i = 0,k=0; i < 24; i++,k++){
				this.mappedBoard[i].count=Integer.parseInt(""+STRcounts[k]);
			}
		}
		
	////TURN////
		if (sharedpreferences.contains("GameStateTurnKeyOnePlayers"+suffix))
	    {
			String str=sharedpreferences.getString("GameStateTurnKeyOnePlayers"+suffix, "");
			// The saved turn is the one-character string 'w' or 'b'.
			if(str.contains("w"))
				this.turn='w';
			if(str.contains("b"))
				this.turn='b';
			
			if (this.turn=='b'){
				fl_Black.setBackgroundResource(R.drawable.bg_fl);
	    		fl_White.setBackgroundResource(R.drawable.bg_transparent);
	    	}
	    	else{
	    		fl_White.setBackgroundResource(R.drawable.bg_fl);
	    		fl_Black.setBackgroundResource(R.drawable.bg_transparent);
	    	}
	    }
	////LAST PLAYED////
		if (sharedpreferences.contains("GameStateLastPlayedKeyOnePlayers"+suffix))
        {	
			this.lastPlayed=sharedpreferences.getInt("GameStateLastPlayedKeyOnePlayers"+suffix, 0);
        }
	//PLAYED COUNT
		if (sharedpreferences.contains("GameStatePlayedCountKeyOnePlayers"+suffix))
        {	
			this.playedCount=sharedpreferences.getInt("GameStatePlayedCountKeyOnePlayers"+suffix, 0);
        }
	//TARGET PLAYED COUNT
		if (sharedpreferences.contains("GameStateTargetPlayedCountKeyOnePlayers"+suffix))
        {	
			this.targetPlayCount=sharedpreferences.getInt("GameStateTargetPlayedCountKeyOnePlayers"+suffix, 0);
        }
	//D1
		if (sharedpreferences.contains("GameStateDiceValue1KeyOnePlayers"+suffix))
        {	
			this.dice_Value1=sharedpreferences.getInt("GameStateDiceValue1KeyOnePlayers"+suffix, 0);
        }
	//D2
		if (sharedpreferences.contains("GameStateDiceValue2KeyOnePlayers"+suffix))
        {	
			this.dice_Value2=sharedpreferences.getInt("GameStateDiceValue2KeyOnePlayers"+suffix, 0);
        }
		//countTakedFromTheStartedPoint
		if (sharedpreferences.contains("GameStatecountTakedFromTheStartedPoint2KeyOnePlayers"+suffix))
        {	
			this.countTakedFromTheStartedPoint=sharedpreferences.getInt("GameStatecountTakedFromTheStartedPoint2KeyOnePlayers"+suffix, 0);
        }
				
		// The dice are shown only for a turn in progress; otherwise the roll button comes back.
		if (this.dice_Value1 != 0 && this.dice_Value2 != 0 && this.targetPlayCount != 0)//SET DICE PICTURES
		{
			if(this.dice_Value1 == 1) {dice1.setBackgroundResource(R.drawable.dice1);}
		    else if(this.dice_Value1 == 2) {dice1.setBackgroundResource(R.drawable.dice2);}
		    else if(this.dice_Value1 == 3) {dice1.setBackgroundResource(R.drawable.dice3);}
		    else if(this.dice_Value1 == 4) {dice1.setBackgroundResource(R.drawable.dice4);}
		    else if(this.dice_Value1 == 5) {dice1.setBackgroundResource(R.drawable.dice5);}
		    else if(this.dice_Value1 == 6) {dice1.setBackgroundResource(R.drawable.dice6);}
		    
		    if(this.dice_Value2 == 1) {dice2.setBackgroundResource(R.drawable.dice1);}
		    else if(this.dice_Value2 == 2) {dice2.setBackgroundResource(R.drawable.dice2);}
		    else if(this.dice_Value2 == 3) {dice2.setBackgroundResource(R.drawable.dice3);}
		    else if(this.dice_Value2 == 4) {dice2.setBackgroundResource(R.drawable.dice4);}
		    else if(this.dice_Value2 == 5) {dice2.setBackgroundResource(R.drawable.dice5);}
		    else if(this.dice_Value2 == 6) {dice2.setBackgroundResource(R.drawable.dice6);}

			dice2.setVisibility(android.view.View.VISIBLE);
			dice1.setVisibility(android.view.View.VISIBLE);
			b_roll.setVisibility(android.view.View.INVISIBLE);
		}
		else
		{
			dice2.setVisibility(android.view.View.INVISIBLE);
			dice1.setVisibility(android.view.View.INVISIBLE);
			b_roll.setVisibility(android.view.View.VISIBLE);
		}
	}
	/**
	 * Works only on white's turn: it cancels pending dice and AI timers, drops the selection and
	 * reloads the last plain snapshot, which is taken before each white move, at exit and at a new
	 * game.
	 */
	public void btnUndoClicked(View view)
	{
		if(turn=='w')
		{
			handler.removeCallbacksAndMessages(null);
			this.ln_Saved=null;
			this.iv_Saved=null;
			this.iFrom=-1;
			this.resetColors();
			this.loadGameState(false, -1);
		}
	}
	public void btnNewClicked(View view)
	{	
		this.newGame();
	}
	
	/**
	 * Cancels the shared timers, resets every turn field and both stick counts, removes all piece
	 * views, and lays out the start position with white to move.
	 */
	private void newGame(){
	
		handler.removeCallbacksAndMessages(null);
		this.resetColors();
		this.ln_Saved=null;
		this.iv_Saved=null;
		this.iFrom=-1;
		this.turn='w';
		this.whitesCountOnStick=0;
		this.blacksCountOnStick=0;
		this.countTakedFromTheStartedPoint=0;
		this.lastPlayed=0;
		this.playedCount=0;
		this.targetPlayCount=0;
		this.dice_Value1=0;
		this.dice_Value2=0;
		this.dice1.setVisibility(android.view.View.INVISIBLE);
		this.dice2.setVisibility(android.view.View.INVISIBLE);
		b_roll.setVisibility(android.view.View.VISIBLE);
		stick.removeAllViews();////REMOVE PLAYER FROM STICK
		stick_out.removeAllViews();
		
		for (int i = 0; i < 24; i++) {
			this.board[i].removeAllViews();
		}
		boolean isTest=false;
		if(isTest)
		{
			startingPlacesTest3();
	        this.turn='w';
		}
		else
		{
			startingPlaces();	
		}
		mapTheBoard();//UPDATE VALUES IN 2 DIMENTIONAL ARRAY
    	for(int i=0;i<24;i++)
    	{
    		if (this.mappedBoard[i].count>0)
    		{
    			updateCountsBiggerThanFive(i,this.turn);
    		}
    	}
		// Undo and the next start load the new game, not the last one.
		saveGameState(false, -1);
	}

	/**
	 * True only when all fifteen pieces of that color carry tag 88; the first piece still in play
	 * returns false.
	 */
	public boolean checkIfWin(char color){
		boolean b=true;	
		for(int i=0;i<sizeOfItemsArray;i++)//GO OVER ON ALL THE ITEMS
		{
			String str;
			if(color=='w'){
				str=""+whites[i].Item.getTag();
			}
			else{
				str=""+blacks[i].Item.getTag();
			}
			int x=Integer.parseInt(""+str);
			if(x !=88){
				b=false; 
				return b;
			}
		}
		return b;
	}	
	
	/**
	 * Adds to the winner's saved total, then opens the new-game dialog.
	 */
	public void win(char color){
		if(color == 'w'){
			this.whitesWin();
		}
		else{
			this.blacksWin();
		}
		this.dialogNewGame(color);
	}
	int gameCount = 0;
	/**
	 * Shows the result together with the running game count; dismissing it starts a new game, and
	 * only after the first game an AppBrain interstitial is shown outside IL. Any char other than
	 * 'w' or 'b' shows the draw text.
	 */
	public void dialogNewGame(char winner){
		gameCount++;
		String txt;
		if(winner == 'w'){
			txt = "Player 1 win!!!";
		}
		else if(winner == 'b'){
			txt = "Android win!!!";
		}
		else{
			txt = "Game Over - Draw!";
		}
		final DialogNewGame myDialog = new DialogNewGame(this, txt, this.gameCount,INTERSTITIAL_UNIT_ID);
		final Activity activity=this;
		myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		    @Override
		    public void onDismiss(android.content.DialogInterface dialog1) {
		    	newGame();
		    	if (gameCount == 1 && !Locale.getDefault().getCountry().equals("IL"))
		        {
		            // Show the interstitial after the first game.
		    		try{
		    			AppBrain.getAds().showInterstitial(activity);
		    		}catch(Exception ex)
		    		{
		    			
		    		}
		            
		        }
		    }
			});
		myDialog.show();
		myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
	}
	/**
	 * Adds one to black's total, shows it and stores it under blacks2Key, which onCreate reads
	 * back.
	 */
	public void blacksWin(){
	
	    blackWins++;
		tvBlackWins.setText(Integer.toString(blackWins));
        
        SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("blacks2Key", blackWins);
		editor.commit();
	}
	/**
	 * Adds one to white's total, shows it and stores it under whites2Key, which onCreate reads
	 * back.
	 */
	public void whitesWin(){
		
	    whiteWins++;
		tvWhitewins.setText(Integer.toString(whiteWins));
        
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("whites2Key", whiteWins);
		editor.commit();
	}

	
	
	/**
	 * Loads interstitialAd with a request that lists the emulator and this device's ANDROID_ID as
	 * test devices; admobFunction must have created interstitialAd first.
	 */
	public void loadInterstitial() {
		String deviceID = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
    	AdRequest adRequest;
    	adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceID).build();
	    interstitialAd.loadAd(adRequest);
	}
	/**
	 * Creates an AdMob interstitial that shows itself as soon as it loads, and adds a smart banner
	 * to adLayout that starts loading right away.
	 */
	private void admobFunction() {
		// Create the interstitial.
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
		// Create ad listener.
	    interstitialAd.setAdListener(new AdListener() {
	        public void onAdLoaded() 
	        {
	           
	            interstitialAd.show();
	        }
	    });
	    
	    this.adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	    
	    LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
	    // Add the adView to it
	    layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
	    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    	.addTestDevice(AD_UNIT_ID)
	    	.build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	/**
	 * Picks both faces at once but shows them only after the spin. The dice values stay 0 for 1500
	 * ms, so touches are ignored; then the faces and targetPlayCount (4 on a double, else 2) are
	 * set. At 2000 ms it checks for any legal move and passes the turn if there is none. Both
	 * timers use the shared handler, so undo and a new game cancel them.
	 */
	private void rollDice()//TURN ALL THE PARTICULAR VALUES FROM 1-6
	{
		b_roll.setVisibility(android.view.View.INVISIBLE);
		int min = 1;
		Random r = new Random();
		this.dice_Value1 = 0;
    	this.dice_Value2 = 0;
		snd.diceSound();
		// nextInt(6) gives 0 to 5, so adding 1 gives 1 to 6.
		final int val1 = r.nextInt(6) + (min);
		final int val2 = r.nextInt(6) + (min);
		
		dice2.setVisibility(android.view.View.VISIBLE);
		dice1.setVisibility(android.view.View.VISIBLE);
		
		dice1.setBackgroundResource(R.drawable.spinner);
		dice2.setBackgroundResource(R.drawable.spinner2);
		 
		// The spinner backgrounds are frame animations; they start here and stop when the faces
		// are set.
		frameAnimation1 = (AnimationDrawable) dice1.getBackground();
		frameAnimation1.start();   
		frameAnimation2 = (AnimationDrawable) dice2.getBackground();
		frameAnimation2.start(); 
		
		try
		{
	        handler.postDelayed(new Runnable()
	        { 
	            public void run() 
	            { 
					dice_Value1 = val1;
					dice_Value2 = val2;
					frameAnimation1.stop();
					frameAnimation2.stop();
					
					setBGDices();				
					
					
					if(dice_Value1 == dice_Value2)
					{
						targetPlayCount = 4;
					}
					else
					{
						targetPlayCount = 2;
					}
	            } 
	        }, 1500);    
		}
		catch(Exception ex){}
		
		try
		{
	        handler.postDelayed(new Runnable()
	        {
	            public void run() 
	            {
	            	boolean b=checkIfCanMove();
		        	resetColors();
		        	// The check overwrote the legal points of a piece picked since the faces showed.
		        	if(iv_Saved!=null)
		        		checkWhereCanPut(iv_Saved);
		        	if(!b){//end of the turn
						Toast.makeText(getApplicationContext(), "Cannot move! Turn over to the other player!", Toast.LENGTH_LONG).show();	
						changeTurn();
					}
	            }
	        }, 2000);    
		}
		catch(Exception ex){}
	}
	/**
	 * Replaces the container's content with an AppBrain banner that uses fixed title, button,
	 * design and color indexes, and requests its ad; the listener does nothing.
	 */
	private void loadAd() {
		   container.removeAllViews();
		   AppBrainBanner banner = new AppBrainBanner(this);
		   banner.setBannerListener(new BannerListener() {

		      @Override
		      public void onClick() {
		      }

		      @Override
		      public void onAdRequestDone(boolean receivedAd) {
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
