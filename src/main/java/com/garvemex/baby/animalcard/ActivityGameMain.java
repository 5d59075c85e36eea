/*
 * Runs one mission of a card-matching game in which each character of the level gets a text card
 * and a picture card, shuffled over a grid of PokerWidget views. onCreate reads the difficulty and
 * level from the intent and sizes the grid, then startNewGame resets the views, pairs the cards
 * and starts a timer that posts the start message. Clicks go through onClick to one handler per
 * difficulty. A right pair slides into a two-row matched strip; a wrong pair shakes or flips back.
 * The handler, the static selection fields and the move-down animation listener share state across
 * these steps; once the text card of the last pair lands, the level is unlocked and either a pass
 * dialog or the finish screen is shown.
 */
package com.garvemex.baby.animalcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.garvemex.baby.animalcard.bean.HanZiBean;
import com.garvemex.baby.animalcard.bean.PokerBean;
import com.garvemex.baby.animalcard.db.DBHelper;
import com.garvemex.baby.animalcard.thread.ThreadTurnOverAllPoker;
import com.garvemex.baby.animalcard.tools.HanZiResource;
import com.garvemex.baby.animalcard.tools.SoundManagerSoundPool;
import com.garvemex.baby.animalcard.tools.WidgetResource;
import com.garvemex.baby.animalcard.util.Const;
import com.garvemex.baby.animalcard.util.Const.HanZiDifficulty;
import com.garvemex.baby.animalcard.view.DialogMenu;
import com.garvemex.baby.animalcard.view.DialogMissionPass;
import com.garvemex.baby.animalcard.view.PokerMatched;
import com.garvemex.baby.animalcard.view.PokerWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives clicks from every grid card, every matched-strip card and the settings image, and
 * receives point totals from the AppConnect SDK through UpdatePointsNotifier.
 */
public class ActivityGameMain extends ActivityBase implements View.OnClickListener,
		UpdatePointsNotifier {
	private int missionLevel = 0;
	/**
	 * Column in the matched strip for the next pair, and also the count of pairs already moved
	 * down, which checkGameFinished compares with half the card count.
	 */
	private int indexMatched = 0;
	/**
	 * Flips on every moveDown call so that both cards of a pair land in the same column before
	 * indexMatched advances.
	 */
	private boolean isSecondDown = false;
	/**
	 * View ID of the first selected card, or -1 when none is selected. Because it is public
	 * static, the value is shared beyond this instance.
	 */
	public static Integer pokerIDFirstSelected = -1;
	public static Integer pokerIDSecondSelected = -1;
	/**
	 * While false, onClick ignores every click. It is set back to true at each new game and on
	 * back press.
	 */
	public static boolean LastTurningFinished = true;
	/**
	 * View IDs of the grid cards. The length becomes pokerCountPerGame, and setupGamePokers steps
	 * through it two at a time, so it must be even.
	 */
	private int[] pokerWidgetIDs;
	/**
	 * Grid cards keyed by view ID. The map is rebuilt by initPokerWidgets at each new game.
	 */
	private Map<Integer, PokerBean> mapPokers;
	private AbsoluteLayout layoutAnimation;
	private ImageView imgSetting;
	private TextView txtTitle, txtMissionLevel;
	private FrameLayout layoutAllBackGround;
	private LinearLayout linearLayoutGame;
	private ImageView imgMatchedbg;
	/**
	 * Set by moveDown and cleared when a move-down animation ends. While it is true, onClick
	 * ignores all input.
	 */
	private boolean isMovingDown = false;
	private int pokerWidth = 0;
	private int pokerHeight = 0;
	private int pokerCountPerGame;
	private int pokersMatchedWidth;
	private int pokersMatchedHeight;
	/**
	 * Screen coordinates of the matched slots, indexed as [row][column][x or y]. Row 0 holds text
	 * cards and row 1 holds picture cards. Filled by initPokerMatchedXY.
	 */
	private int[][][] positionMatched = new int[2][Const.PokerCountPerMission][2];
	private ArrayList<HanZiBean> listCurHanZi;
	private HanZiDifficulty missionDifficulty = HanZiDifficulty.Difficulty1;
	/**
	 * Created while the activity is being built, so it runs on that thread. Timer tasks, widgets
	 * given this handler through setHandler, the dialog and the points callbacks send messages
	 * here so that view work stays on it. Messages 9 and 10 come from getUpdatePoints and
	 * getUpdatePointsFailed.
	 */
	private Handler handler = new Handler() {
		/*
		 * 1 start round 2 shake two pokers 3 pop and moveDown two pokers
		 * 4 moveDown two pokers 5 turnOver one poker 6 startNewGame
		 * 7 gotoMissionLevel 8 turnOverBack second poker 9/10 points result
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Const.MessageID_StartGame:
				// The matched slots are measured here, after the start delay, and not in onCreate,
				// because view sizes and screen positions read zero until the first layout pass.
				initPokerMatchedXY();
				switch (missionDifficulty) {
				case Difficulty1:
					txtTitle.setText("初级玩家");
					// Only Difficulty1 shows all cards face up at the start, using a background
					// thread. Difficulty2 leaves them face down.
					turnOverAllPokers();
					break;
				case Difficulty2:
					txtTitle.setText("高级玩家");
					break;
				}
				break;
			case Const.MessageID_ShakeTwo:
				System.out.println("ActivityGameMain---handleMessage --打算开始ShakeTwo "
						+ pokerIDFirstSelected + " and "
						+ pokerIDSecondSelected);
				PokerWidget poker01 = getPokerFromID(pokerIDFirstSelected);
				PokerWidget poker02 = getPokerFromID(pokerIDSecondSelected);
				// Both cards of the wrong pair are flagged with isToTurnOverBack before they
				// shake. In Difficulty2, matchFail gives the second card the handler and sets
				// isToShakeTwo before flipping it.
				poker01.isToTurnOverBack = true;
				poker02.isToTurnOverBack = true;
				poker01.shakeAnimation(ActivityGameMain.this);
				poker02.shakeAnimation(ActivityGameMain.this);
				SoundManagerSoundPool.PlaySoundFail();
				break;
			case Const.MessageID_PopTwo:
				PokerWidget pokerWidget01 = getPokerFromID(pokerIDFirstSelected);
				PokerWidget pokerWidget02 = getPokerFromID(pokerIDSecondSelected);
				// popTwo marks and animates both cards, then moveDown starts sliding them at once.
				// Both selection IDs must still be set at this point, otherwise getPokerFromID
				// returns null.
				popTwo();
				moveDown(pokerWidget01);
				moveDown(pokerWidget02);
				break;
			case Const.MessageID_MoveDown:
				PokerWidget pokerWidget03 = getPokerFromID(pokerIDFirstSelected);
				PokerWidget pokerWidget04 = getPokerFromID(pokerIDSecondSelected);
				moveDown(pokerWidget03);
				moveDown(pokerWidget04);
				SoundManagerSoundPool.PlaySoundSuccess();
				break;
			case Const.MessageID_TurnOver:
				// The card to flip is named by the int under BundleName_TurnOver. It must be a key
				// of mapPokers.
				int pokerWidgetID = msg.getData().getInt(Const.BundleName_TurnOver);
				mapPokers.get(pokerWidgetID).pokerWidget.turnOver();
				break;
			case Const.MessageID_NextLevel:
				startNewGame();
				break;
			case Const.MessageID_NextLevelCancel:
				gotoMissionLevel();
				break;
			case Const.MessageID_TurnOverBack:
				// Only the second selected card is turned back here.
				PokerWidget pokerWidget = getPokerFromID(pokerIDSecondSelected);
				pokerWidget.turnOverBack();
				break;
			// 9 follows a successful point fetch; 10 follows a failed one.
			case 9:
				getADPointsFromNetOK();
				break;
			case 10:
				getADPointsFromNetFail();
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters. The bundle fixes the level and difficulty, initWidgetIDs finds
		// linearLayoutGame before initPokerWidthAndHeight resizes it, and the card size must be
		// known before startNewGame applies it.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_matchgame);
		getBundleData();
		initTools();
		initWidgetIDs();
		initPokerWidthAndHeight();
		startNewGame();
	}

	/**
	 * Also runs for MessageID_NextLevel, by which time checkGameFinished has already raised
	 * missionLevel. initPokerWidgets must build the map before setupGamePokers fills it.
	 */
	private void startNewGame() {
		initLayout();
		initPokerWidgets();
		setupGamePokers();
		LastTurningFinished = true;
		startGame();
	}

	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		// The difficulty must be an exact HanZiDifficulty constant name, because valueOf throws
		// on anything else. A missing extras bundle fails here as well.
		String difficulty = bundle.getString(Const.BundleID_Difficulty);
		// A missing level key reads as 0, since that is Bundle.getInt's default.
		missionLevel = bundle.getInt(Const.BundleID_MissionLevel);
		missionDifficulty = HanZiDifficulty.valueOf(difficulty);
	}

	private void initTools() {
	}

	private void initWidgetIDs() {
		pokerWidgetIDs = WidgetResource.getPokerWidgetIDs();
		imgSetting = (ImageView) findViewById(R.id.imgSetting);
		imgSetting.setOnClickListener(this);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		layoutAllBackGround = (FrameLayout) findViewById(R.id.layoutAllBackGround);
		linearLayoutGame = (LinearLayout) findViewById(R.id.linearLayoutGame);
		layoutAnimation = (AbsoluteLayout) findViewById(R.id.layoutAnimation);
		imgMatchedbg = (ImageView) findViewById(R.id.imgMatchedbg);
		txtMissionLevel = (TextView) findViewById(R.id.txtMissionLevel);
		txtMissionLevel.setTypeface(Const.getFont(this));
		txtMissionLevel.setTextSize(Const.FontSize_MissionLevelTitle);
	}

	/**
	 * The game area takes the full display width and GameDisplayinScreen times the height. Each
	 * card gets a quarter of the width; on a phone it is square, otherwise its height is a quarter
	 * of the area's height. For example, 800x1280 with a fraction of 0.5 gives 200x160 cards.
	 */
	private void initPokerWidthAndHeight() {
		LinearLayout.LayoutParams paramsUnMatched = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		paramsUnMatched.width = Const.DisplayWidth;
		paramsUnMatched.height = (int) (Const.DisplayHeight * Const.GameDisplayinScreen);
		linearLayoutGame.setLayoutParams(paramsUnMatched);
		if (Const.isPhone()) {
			pokerWidth = paramsUnMatched.width / 4;
			pokerHeight = pokerWidth;
		} else {
			pokerHeight = paramsUnMatched.height / 4;
			pokerWidth = paramsUnMatched.width / 4;
		}
	}

	// 这里得到的是matched区域的两行图片的左上角的x,y
	private void initPokerMatchedXY() {
		// Slot width is the background width less 180, split evenly over PokerCountPerMission. For
		// example, 900 px with a count of 8 gives (900-180)/8 = 90.
		if (Const.isPhone()) {
			pokersMatchedWidth = (imgMatchedbg.getWidth() - 180) / Const.PokerCountPerMission;
			pokersMatchedHeight = pokersMatchedWidth;
		} else {
			pokersMatchedWidth = (imgMatchedbg.getWidth() - 180) / Const.PokerCountPerMission;
			pokersMatchedHeight = (imgMatchedbg.getHeight() - 60) / 2;
		}

		int[] bgPosition = new int[2];
		imgMatchedbg.getLocationOnScreen(bgPosition);

		for (int i = 0; i < Const.PokerCountPerMission; i++) {
			// Column i starts at the background's x plus i+1 gaps and i slot widths. With x 0, gap
			// 10 and width 90, column 2 is at 30+180 = 210. Row 1 uses the same x, one gap and one
			// slot height below row 0.
			positionMatched[0][i][0] = bgPosition[0] + (i + 1) * Const.WidthBettwenPokersMatched + pokersMatchedWidth * i;
			positionMatched[0][i][1] = bgPosition[1] + Const.HeightBettwenPokersMatched;
			positionMatched[1][i][0] = positionMatched[0][i][0];
			positionMatched[1][i][1] = positionMatched[0][i][1] + Const.HeightBettwenPokersMatched
					+ pokersMatchedHeight;
		}
	}

	private void initLayout() {// 将16个图片区域INVISIBLE，清除所有动画效果
		// The grid is shown again here because checkGameFinished hides it before the pass dialog.
		linearLayoutGame.setVisibility(View.VISIBLE);
		ImageView imgPokerMatched = (ImageView) findViewById(R.id.imgMatched11);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched12);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched13);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched14);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched15);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched16);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched17);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched18);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched21);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched22);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched23);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched24);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched25);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched26);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched27);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
		imgPokerMatched = (ImageView) findViewById(R.id.imgMatched28);
		imgPokerMatched.clearAnimation();
		imgPokerMatched.setVisibility(View.INVISIBLE);
	}

	private void initPokerWidgets() {
		// Resets the pair counter and both selections along with the map, so a new game never
		// starts with a stale selection. Every card gets the computed size, equal weight and this
		// activity as its click listener.
		mapPokers = new HashMap<Integer, PokerBean>();
		indexMatched = 0;
		pokerIDFirstSelected = -1;
		pokerIDSecondSelected = -1;
		pokerCountPerGame = pokerWidgetIDs.length;

		for (int i = 0; i < pokerCountPerGame; i++) {
			PokerBean pokerBean = new PokerBean();
			Integer imgID = pokerWidgetIDs[i];
			pokerBean.pokerWidget = (PokerWidget) findViewById(imgID);
			pokerBean.pokerWidget.initWidget();
			pokerBean.pokerWidget.clearAnimation();
			pokerBean.pokerWidget.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			params.width = pokerWidth;
			params.height = pokerHeight;
			params.weight = 1;
			pokerBean.pokerWidget.setLayoutParams(params);

			mapPokers.put(imgID, pokerBean);
		}
	}

	/**
	 * Consecutive entries i and i+1 of the random list are used as widget positions for the text
	 * card and the picture card of character i/2, and each card stores the other's view ID as
	 * buddyID. For example, entries 5 and 2 put the first character's text on pokerWidgetIDs[5]
	 * and its picture on pokerWidgetIDs[2]. The level list needs at least pokerCountPerGame/2
	 * characters.
	 */
	private void setupGamePokers() {
		indexMatched = 0;
		listCurHanZi = HanZiResource.getInstance(this).getListHanZiByLevel(
				missionLevel);

		Log.i(" ", "获取卡片完毕:");
		ArrayList<Integer> listRandom = HanZiResource.getInstance(this)
				.getRandomList(pokerCountPerGame, 0, pokerCountPerGame);

		int widgetPositionText, widgetPositionPic;
		for (int i = 0; i < pokerCountPerGame; i = i + 2) {
			widgetPositionText = listRandom.get(i);
			widgetPositionPic = listRandom.get(i + 1);

			HanZiBean hanzi = listCurHanZi.get(i / 2);

			Integer pokerSourceIDText = pokerWidgetIDs[widgetPositionText];
			PokerBean pokerBeanText = mapPokers.get(pokerSourceIDText);
			pokerBeanText.buddyID = pokerWidgetIDs[widgetPositionPic];
			pokerBeanText.hanziIndexInList = i / 2;
			pokerBeanText.pokerWidget.isHanZi = true;
			pokerBeanText.pokerWidget.setImageBack(Const.PathPokerBG);
			pokerBeanText.pokerWidget.setImageFront(hanzi.imgNameText);
			pokerBeanText.pokerWidget.initImage();

			Integer pokerSourceIDPic = pokerWidgetIDs[widgetPositionPic];
			PokerBean pokerBeanPic = mapPokers.get(pokerSourceIDPic);
			pokerBeanPic.buddyID = pokerWidgetIDs[widgetPositionText];
			pokerBeanPic.hanziIndexInList = i / 2;
			pokerBeanPic.pokerWidget.isHanZi = false;
			pokerBeanPic.pokerWidget.setImageBack(Const.PathPokerBG);
			pokerBeanPic.pokerWidget.setImageFront(hanzi.imgNamePic);
			pokerBeanPic.pokerWidget.initImage();
		}
	}

	/**
	 * Always returns true. Only at level 4 does it reload the stored settings. If UserADPoints is
	 * under 50, it schedules a one-shot task 10 ms later on a timer thread, which asks AppConnect
	 * for points unless the showad config is "false". The answer arrives later through
	 * getUpdatePoints or getUpdatePointsFailed.
	 */
	private boolean isGoOn() {
		// 第4关时检查一次积分
		if (missionLevel == 4) {
			DBHelper dbHelper = new DBHelper(this);
			dbHelper.open();
			dbHelper.getSettings();
			dbHelper.close();

			if (Const.UserADPoints >= 50) {
				Log.i(" ", "积分足够:" + Const.UserADPoints);
			} else {

				Log.i(" ", "积分不够奥：" + Const.UserADPoints);

				final Timer timerLogin = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {

						if (AppConnect.getInstance(ActivityGameMain.this)
								.getConfig("showad")
								.equals("false")) {

							Log.i("AppConnect.getInstance().getConfig(showad)=false",
									"sam设置不显示广告");
						} else {
							Log.i("AppConnect.getInstance().getConfig(showad)=false",
									"网络不通，或者sam设置显示广告");
							AppConnect.getInstance(ActivityGameMain.this)
									.getPoints(ActivityGameMain.this);
						}

						// Cancelling after the single run ends the timer's thread.
						timerLogin.cancel();
					}
				};

				timerLogin.schedule(task, 10);

			}
		}

		return true;

	}

	// 回调函数，需要在这个函数中取得广告平台的当前虚拟货币
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		if (pointTotal >= Const.UserADPoints)
			Const.UserADPoints = pointTotal;
		Log.i("@Override getUpdatePoints()", "从网络获取积分为：" + pointTotal);

		Message msg = new Message();
		msg.what = 9;
		handler.sendMessage(msg);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Log.i("@Override getUpdatePointsFailed()", "从网络获取积分失败:" + error);
		Message msg = new Message();
		msg.what = 10;
		handler.sendMessage(msg);
	}

	/**
	 * Shows the level title. After WaitTime_StartGame, the timer thread plays the ready sound,
	 * posts MessageID_StartGame and cancels itself.
	 */
	private void startGame() {
		if (isGoOn()) {
			txtMissionLevel.setText("第" + missionLevel + "关");
			layoutAllBackGround.setBackgroundResource(R.drawable.bg_maingame);
			final Timer timerGame = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					SoundManagerSoundPool.PlaySoundReadyGo();
					Message msg = new Message();
					msg.what = Const.MessageID_StartGame;
					handler.sendMessage(msg);
					timerGame.cancel();
				}
			};

			timerGame.schedule(task, Const.WaitTime_StartGame);
		}
	}

	@Override
	public void onClick(View view) {
		// Input is dropped while cards are sliding down, while the last turn is unfinished, or
		// while both selection IDs are set. Otherwise the click is routed by view ID.
		if (!isMovingDown) {
			if (LastTurningFinished) {
				if (pokerIDFirstSelected == -1 || pokerIDSecondSelected == -1) {
					switch (view.getId()) {
					case R.id.imgMatched11:
					case R.id.imgMatched12:
					case R.id.imgMatched13:
					case R.id.imgMatched14:
					case R.id.imgMatched15:
					case R.id.imgMatched16:
					case R.id.imgMatched17:
					case R.id.imgMatched18:
					case R.id.imgMatched21:
					case R.id.imgMatched22:
					case R.id.imgMatched23:
					case R.id.imgMatched24:
					case R.id.imgMatched25:
					case R.id.imgMatched26:
					case R.id.imgMatched27:
					case R.id.imgMatched28:
						clickMatchedPoker(view);
						break;
					case R.id.imgSetting:
						showSettingMenu();
						break;
					default:
						switch (missionDifficulty) {
						case Difficulty1:
							handleDifficulty1(view);
							break;
						case Difficulty2:
							handleDifficulty2(view);
							break;
						}
						break;

					}
				}
			}
		}

	}

	private void clickMatchedPoker(View view) {
		// Plays the sound of the character behind a tapped matched card, using the grid card ID
		// that moveDown stored on it.
		PokerBean pokerBean = mapPokers.get(((PokerMatched) view).pokerWidgetID);
		SoundManagerSoundPool.PlaySoundHanZi(listCurHanZi.get(pokerBean.hanziIndexInList).characterSoundID);
	}

	/**
	 * A first click selects a card, and clicking the same card again deselects it. A different
	 * card is judged against the first card's buddyID, and then the first ID is cleared. The
	 * second ID stays set until matchSuccess or the end of the move-down animation clears it.
	 */
	private void handleDifficulty1(View view) {
		int viewID = view.getId();
		PokerWidget curPokerWidget = (PokerWidget) view;
		if (pokerIDFirstSelected == -1) {
			pokerIDFirstSelected = viewID;
			curPokerWidget.selected();
			pokerIDSecondSelected = -1;

		} else {
			if (pokerIDFirstSelected == viewID) {
				curPokerWidget.deSelected();
				pokerIDFirstSelected = -1;
				pokerIDSecondSelected = -1;
			} else {
				curPokerWidget.selected();
				PokerBean pokerFirstSelected = mapPokers.get(pokerIDFirstSelected);
				pokerIDSecondSelected = viewID;

				if (viewID == pokerFirstSelected.buddyID) {
					matchSuccess(pokerFirstSelected.pokerWidget, curPokerWidget);
				} else {
					matchFail(pokerFirstSelected.pokerWidget, curPokerWidget);
				}
				pokerIDFirstSelected = -1;
			}
		}
	}

	/**
	 * Cards that are mid-flip are ignored. A first click flips the card face up, or back if it is
	 * already turned. Clicking the same card again flips it back but keeps it as the first
	 * selection. A different card is judged only while the first card is not turning back.
	 */
	private void handleDifficulty2(View view) {
		int viewID = view.getId();
		PokerWidget curPokerWidget = (PokerWidget) view;

		if (!curPokerWidget.isTurning) {
			if (pokerIDFirstSelected == -1) {// 第一次点击时
				pokerIDFirstSelected = viewID;
				System.out.println("初次点击handleDifficulty2  pokerIDFirstSelected="
						+ pokerIDFirstSelected);
				curPokerWidget.selectIndex = 1;
				if (!curPokerWidget.isTurned) {
					curPokerWidget.turnOver();
				} else {
					curPokerWidget.turnOverBack();
				}
				pokerIDSecondSelected = -1;
			} else {
				/*
				 * 第二次点击时
				 * 分2种情况：
				 * 1，点击同一个widget；
				 * 2，点击第二个widget
				 */
				if (pokerIDFirstSelected == viewID) {
					System.out.println("二次点击同一个widget  pokerIDFirstSelected="
							+ pokerIDFirstSelected);
					curPokerWidget.selectIndex = 1;
					curPokerWidget.turnOverBack();
				} else {
					PokerBean pokerFirstSelected = mapPokers
							.get(pokerIDFirstSelected);
					if (!pokerFirstSelected.pokerWidget.isTurningBack) {
						pokerIDSecondSelected = viewID;
						curPokerWidget.selectIndex = 2;
						System.out.println("点击第二个widget 。 " + pokerIDFirstSelected
								+ " and " + pokerIDSecondSelected);
						if (viewID == pokerFirstSelected.buddyID) {
							pokerFirstSelected.pokerWidget.isTurning = false;
							curPokerWidget.isTurning = false;
							matchSuccess(pokerFirstSelected.pokerWidget,
									curPokerWidget);
						} else {
							matchFail(pokerFirstSelected.pokerWidget,
									curPokerWidget);
						}
					}
				}
			}
		}
	}

	/**
	 * Difficulty1 reacts immediately. Difficulty2 only flips the second card, after giving it the
	 * handler and setting isToShakeTwo.
	 */
	private void matchFail(PokerWidget firstPoker, PokerWidget secondPoker) {
		switch (missionDifficulty) {
		case Difficulty1:
			firstPoker.shakeAnimation(this);
			secondPoker.shakeAnimation(this);
			SoundManagerSoundPool.PlaySoundFail();
			break;
		case Difficulty2:
			secondPoker.setHandler(handler);
			secondPoker.isToShakeTwo = true;
			secondPoker.turnOver();
			break;
		}
	}

	/**
	 * Difficulty1 deselects both cards, slides them down and clears the selection right away.
	 * Difficulty2 flips the second card after giving it the handler and setting isToMoveDown.
	 */
	private void matchSuccess(PokerWidget firstPoker, PokerWidget secondPoker) {
		switch (missionDifficulty) {
		case Difficulty1:
			firstPoker.setHandler(handler);
			firstPoker.deSelected();
			secondPoker.setHandler(handler);
			secondPoker.deSelected();
			moveDown(firstPoker);
			moveDown(secondPoker);
			pokerIDFirstSelected = -1;
			pokerIDSecondSelected = -1;
			SoundManagerSoundPool.PlaySoundSuccess();
			break;
		case Difficulty2:
			secondPoker.setHandler(handler);
			secondPoker.isToMoveDown = true;
			secondPoker.turnOver();
			break;
		}
	}

	private void checkGameFinished() {
		// Runs when pairs moved equals half the card count, for example 8 pairs for 16 cards. At
		// Const.PokerLevels the finish screen opens; otherwise the level is raised, unlocked, the
		// grid is hidden, and a dialog that holds the handler is shown.
		if (indexMatched == pokerCountPerGame / 2) {
			if (missionLevel == Const.PokerLevels) {
				Intent intent = new Intent(this, ActivityFinish.class);
				Const.HideByMyself = true;
				startActivity(intent);
				finishAlexActivity();
			} else {
				missionLevel = missionLevel + 1;
				unlockLevel();

				linearLayoutGame.setVisibility(View.GONE);
				SoundManagerSoundPool.PlaySoundAllSuccess();
				DialogMissionPass dialog = new DialogMissionPass(this, handler);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		}
	}

	private void unlockLevel() {
		// Raises the stored highest level for the current difficulty only when the new level is
		// higher. The value is passed in that difficulty's position of updateSetting, with null in
		// the other positions.
		switch (missionDifficulty) {
		case Difficulty1:
			if (missionLevel > Const.MissionLevelD1) {
				Const.MissionLevelD1 = missionLevel;
				DBHelper dbHelper = new DBHelper(this);
				dbHelper.open();
				dbHelper.updateSetting(null, null, null,
						Const.MissionLevelD1, null);
				dbHelper.close();
			}
			break;
		case Difficulty2:
			if (missionLevel > Const.MissionLevelD2) {
				Const.MissionLevelD2 = missionLevel;
				DBHelper dbHelper = new DBHelper(this);
				dbHelper.open();
				dbHelper.updateSetting(null, null, null, null,
						Const.MissionLevelD2);
				dbHelper.close();
			}
			break;
		}
	}

	private PokerWidget getPokerFromID(int id) {
		PokerWidget pokerWidget = null;
		try {
			// An ID that is not in the map prints the ID and stack trace and returns null.
			pokerWidget = mapPokers.get(id).pokerWidget;
		} catch (Exception e) {
			System.out.println(id);
			e.printStackTrace();
		}
		return pokerWidget;
	}

	private void getADPointsFromNetOK() {
		Log.i("getADPointsFromNetOK()", "从网络获取积分成功");
		// At 50 points or more, the total is saved. Below that, ShowAlert_AD is set and play goes
		// back to the level screen.
		if (Const.UserADPoints >= 50) {
			Log.i("getADPointsFromNetOK()", "网络获取积分已经足够");
			DBHelper dbHelper = new DBHelper(this);
			dbHelper.open();
			dbHelper.updateSetting(Const.UserADPoints, null, null, null, null);
			dbHelper.close();
		} else {
			Log.i("getADPointsFromNetOK()", "已超过试用天数");
			Const.ShowAlert_AD = true;
			gotoMissionLevel();
		}
	}

	private void getADPointsFromNetFail() {
		Log.i("getADPointsFromNetFail()", "从网络获取积分失败");
		Toast.makeText(this, "获取积分失败,继续免费用吧。", Toast.LENGTH_SHORT).show();
	}

	// 翻转所有卡片,开始启动线程
	private void turnOverAllPokers() {
		// The thread receives the handler and every card ID.
		ThreadTurnOverAllPoker thread = new ThreadTurnOverAllPoker(handler,
				pokerWidgetIDs);
		thread.start();

	}

	private void popTwo() {

		PokerWidget firstPoker = getPokerFromID(pokerIDFirstSelected);
		PokerWidget secondPoker = getPokerFromID(pokerIDSecondSelected);
		firstPoker.isToMoveDown = true;
		secondPoker.isToMoveDown = true;

		firstPoker.popAnimation(this);
		secondPoker.popAnimation(this);
	}

	/**
	 * Copies the card's front image into a PokerMatched view inside layoutAnimation, at the card's
	 * position converted from screen coordinates by subtracting the layout's screen offset. It
	 * then hides the card and slides the copy by end minus start, both in screen coordinates. For
	 * example, a start of (100,400) and an end of (40,900) translate by (-60,500). fillAfter holds
	 * the copy at the end until the listener sets its real layout.
	 */
	private void moveDown(PokerWidget pokerWidget) {
		isMovingDown = true;

		int[] start_location = new int[2];
		pokerWidget.imgHanZi.getLocationOnScreen(start_location);

		int[] layoutAnimation_location = new int[2];
		layoutAnimation.getLocationOnScreen(layoutAnimation_location);

		int startX = start_location[0] - layoutAnimation_location[0];
		int startY = start_location[1] - layoutAnimation_location[1];

		int width = pokerWidget.imgHanZi.getWidth();
		int height = pokerWidget.imgHanZi.getHeight();

		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height,
				startX, startY);

		// The target view and the slot are chosen by indexMatched, and the row by isHanZi.
		int imgID = HanZiResource.getInstance(this).getPokerMatchedID(indexMatched, pokerWidget.isHanZi);
		PokerMatched pokerMatched = (PokerMatched) findViewById(imgID);
		pokerMatched.pokerWidgetID = pokerWidget.getId();
		pokerMatched.setOnClickListener(this);
		pokerMatched.setLayoutParams(params);
		pokerMatched.setScaleType(ImageView.ScaleType.FIT_XY);
		pokerMatched.setImageBitmap(HanZiResource.getInstance(this).getImageFromAssetsFile(
				pokerWidget.imgNameFront));

		pokerMatched.setVisibility(View.VISIBLE);

		pokerWidget.clearAnimation();
		pokerWidget.setVisibility(View.INVISIBLE);

		int[] end_location = new int[2];
		if (pokerWidget.isHanZi) {
			end_location[0] = positionMatched[0][indexMatched][0];
			end_location[1] = positionMatched[0][indexMatched][1];
		} else {
			end_location[0] = positionMatched[1][indexMatched][0];
			end_location[1] = positionMatched[1][indexMatched][1];
		}


		Animation mTranslateAnimation = new TranslateAnimation(0, end_location[0]
				- start_location[0], 0, end_location[1] - start_location[1]);

		mTranslateAnimation.setDuration(Const.AnimationDuration_MoveDown);

		AnimationSet mAnimationSet = new AnimationSet(false);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.addAnimation(mTranslateAnimation);
		mTranslateAnimation.setAnimationListener(new MoveDownMatchedAnimationListener(
				imgID, pokerWidget.isHanZi, end_location[0], end_location[1]));

		pokerMatched.startAnimation(mAnimationSet);

		// For the first card of a pair the flag is false, so the column stays; for the second it
		// is true, so indexMatched advances.
		if (isSecondDown) {
			indexMatched++;
		}
		isSecondDown = !isSecondDown;

	}

	/**
	 * On end, the copy is given slot-size layout at the end point. y is converted to
	 * layoutAnimation's coordinates by subtracting its screen y, and x is passed as is. Then the
	 * moving flag and both selections are cleared. Only the text card's listener calls
	 * checkGameFinished, so the check runs once per pair, after moveDown has already counted it.
	 */
	private class MoveDownMatchedAnimationListener implements Animation.AnimationListener {
		private int imgID = 0;
		private boolean isHanZi = false;
		private int endX;
		private int endY;

		public MoveDownMatchedAnimationListener(int imgID, boolean isHanZi, int endX, int endY) {
			this.imgID = imgID;
			this.isHanZi = isHanZi;
			this.endX = endX;
			this.endY = endY;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			int[] layoutAnimation_location = new int[2];
			layoutAnimation.getLocationOnScreen(layoutAnimation_location);

			PokerMatched pokerMatched = (PokerMatched) findViewById(imgID);
			pokerMatched.clearAnimation();

			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					pokersMatchedWidth, pokersMatchedHeight, endX, endY
							- layoutAnimation_location[1]);
			pokerMatched.setLayoutParams(params);

			isMovingDown = false;
			pokerIDFirstSelected = -1;
			pokerIDSecondSelected = -1;

			if (isHanZi) {
				checkGameFinished();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	private void showSettingMenu() {
		DialogMenu selectDialog = new DialogMenu(this);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Resetting the static flag keeps an unfinished turn from blocking clicks in a later game.
		gotoMissionLevel();
		LastTurningFinished = true;
		super.onBackPressed();
	}

	private void gotoMissionLevel() {
		// Passes the difficulty as its enum name, the same form that getBundleData turns back into
		// a constant with valueOf.
		Intent intent = new Intent(this, ActivityMissionLevel.class);
		Bundle bundle = new Bundle();
		bundle.putString(Const.BundleID_Difficulty, missionDifficulty.toString());
		intent.putExtras(bundle);
		finishAlexActivity();
		startActivity(intent);
	}

	private void finishAlexActivity() {
		finish();
	}

}
