/*
 * Runs the welcome screen. On creation it wires the click handlers, loads character, sound and
 * settings data on a worker thread, and schedules a one-shot timer. When the timer fires, it posts
 * a message to a main-thread handler, and that handler sizes and places the two difficulty images
 * from the display size. Tapping a difficulty image opens the level screen with that difficulty in
 * a bundle, and the setting image opens a menu dialog. Destroying the screen stops the music,
 * closes the AppConnect instance and ends the process.
 */
package com.garvemex.baby.animalcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import cn.waps.AppConnect;

import com.garvemex.baby.animalcard.db.DBHelper;
import com.garvemex.baby.animalcard.tools.BroadcastReceiverMgr;
import com.garvemex.baby.animalcard.tools.HanZiResource;
import com.garvemex.baby.animalcard.tools.SoundManagerMediaPlayer;
import com.garvemex.baby.animalcard.tools.SoundManagerSoundPool;
import com.garvemex.baby.animalcard.util.Const;
import com.garvemex.baby.animalcard.view.DialogMenu;
import com.garvemex.jU.Fxmav;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityWelcome extends ActivityBase {
	BroadcastReceiverMgr mBroadcastReceiver;
	
	private final String TAG = "ActivityWelcome";
	private ImageView imgBGTopTitle,imgSetting;
	private ImageView imgDifficulty1,imgDifficulty2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_welcome);
		initViews();
		initConstData();
		start();
		AppConnect.getInstance(this);
		
	}

	/**
	 * All three clickable images share one listener class, which tells them apart by view id.
	 */
	private void initViews() {
		imgDifficulty1 = (ImageView)findViewById(R.id.imgDifficulty1);
		imgDifficulty1.setOnClickListener(new myOnClickListener());
		imgDifficulty2 = (ImageView)findViewById(R.id.imgDifficulty2);
		imgDifficulty2.setOnClickListener(new myOnClickListener());
		imgBGTopTitle = (ImageView)findViewById(R.id.imgBGTopTitle);
		// The title image starts hidden, and nothing in this class makes it visible again.
		imgBGTopTitle.setVisibility(View.INVISIBLE);
		imgSetting = (ImageView)findViewById(R.id.imgSetting);
		imgSetting.setOnClickListener(new myOnClickListener());
	}

	private void initConstData() {
		// The loading runs off the main thread so the screen can draw while it works. Settings are
		// read and the database is closed before the music flag is tested.
		new Thread(){
		     public void run(){
		    	 HanZiResource.getInstance(ActivityWelcome.this).init();
		    	 SoundManagerSoundPool.init(ActivityWelcome.this);
		    	 DBHelper db = new DBHelper(ActivityWelcome.this);
				 db.open();
				 db.getSettings();
				 db.close();
				 if(Const.EnableMusicBG == 1){
					 Log.i(TAG, "第一次开始播放");
					 SoundManagerMediaPlayer.getInstance(ActivityWelcome.this).startPlay();
				 }
		    }
		 }.start();
	}

	private void showSettingMenu() {
		DialogMenu selectDialog = new DialogMenu(this);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();		
	}

	private void start(){
		// The task cancels its own timer after one run, so the timer thread does not linger.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				// The task runs on the timer thread, so it only posts a message. The view changes
				// happen later in the handler on the main thread.
				Message msg = new Message();
				msg.what=Const.MessageID_StartGame;
				handler.sendMessage(msg);
				timer.cancel();
			}
		};
		timer.schedule(task, Const.WaitTime_StartGame);
		
	}
	
	private void gotoGame(Const.HanZiDifficulty difficulty){
		Bundle data = new Bundle();
		// The difficulty goes into the bundle as its enum name, for example "Difficulty1".
		data.putString(Const.BundleID_Difficulty, difficulty.toString()); 
		Intent intent = new Intent(ActivityWelcome.this, ActivityMissionLevel.class);
		intent.putExtras(data);
		// The flag is set before startActivity, so it is already true when this screen goes to the
		// background.
		Const.HideByMyself = true;
		startActivity(intent);
	}
	/**
	 * The handler is created while the activity is constructed on the main thread, so its messages
	 * are handled there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case Const.MessageID_StartGame:
				startGame();
				break;
			default:
				break;
			}
		}
	};
	
	private class myOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgDifficulty1:
				gotoGame(Const.HanZiDifficulty.Difficulty1);
				break;
			case R.id.imgDifficulty2:
				gotoGame(Const.HanZiDifficulty.Difficulty2);
				break;
			case R.id.imgSetting:
				showSettingMenu();
				break;
			default:
				break;
			}
		}
		
	}
	private void startGame() {
		Const.DisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
		Const.DisplayHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Each image is a square sized from the width alone. For a 1080x1920 display: side = 432,
		// x = (1080-432)/2 = 324, y = (int)(1.5*1920/5) = 576.
		int iImgHeight = (int) (Const.DisplayWidth/2.5);
		int iImgWidth = iImgHeight;
		int iImgX = (Const.DisplayWidth - iImgWidth)/2;
		int iImgY = (int) (1.5*Const.DisplayHeight/5);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(iImgWidth, iImgHeight , iImgX, iImgY);
		imgDifficulty1.setLayoutParams(params);
		
		// The second image sits 20 pixels below the first, so in the example it starts at y =
		// 576+432+20 = 1028.
		iImgY = iImgY+iImgHeight+20;
		AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(iImgWidth, iImgHeight , iImgX, iImgY);
		imgDifficulty2.setLayoutParams(params2);
	}
	
	@Override
	protected void onDestroy() {
		// Music and AppConnect are released first because myDestroy ends the process.
		SoundManagerMediaPlayer.getInstance(this).stopPlay();
		AppConnect.getInstance(this).close();
		myDestroy();
		super.onDestroy();
	}

	// 一次性退出所有Activity的方法
	private void myDestroy() {
		// 调用System.exit时，那么Android进程就会自己杀掉
		System.exit(0);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		Fxmav.a(newBase,null,0);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The event goes on to the superclass, so the volume keys and Back reach this screen.
		Fxmav.a(this,null,6);
		return super.dispatchKeyEvent(event);
	}
	
}
