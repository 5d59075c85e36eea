/*
 * Level selection page for one difficulty, read from the launching intent. onCreate needs its
 * order: the difficulty is read first and the level ids are fetched. Each widget is then sized,
 * and initData picks the difficulty image and unlocked count and marks each level passed or
 * unpassed. Last, a one-time points alert may appear. Clicking an unlocked level starts
 * ActivityGameMain with the difficulty and level number, then closes this page.
 */
package com.garvemex.baby.animalcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.garvemex.baby.animalcard.tools.WidgetResource;
import com.garvemex.baby.animalcard.util.Const;
import com.garvemex.baby.animalcard.view.DialogMenu;
import com.garvemex.baby.animalcard.view.MissionLevelWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动：关卡页面
 * 
 * 
 */
public class ActivityMissionLevel extends ActivityBase {
	private ImageView imgMissionDifficulty;
	private ImageView imgSetting;
	private TextView txtTitle;
	private int[] levelIDs;
	private Const.HanZiDifficulty characterDifficulty = Const.HanZiDifficulty.Difficulty1;

	/**
	 * Count of unlocked levels: levels 1 to levelLast show as passed and accept clicks. initData
	 * replaces the default 2 for Difficulty1 and Difficulty2.
	 */
	private int levelLast = 2;

	/**
	 * Maps each level widget's view id to the widget, so the click listener can tell level views
	 * from other views.
	 */
	private Map<Integer, MissionLevelWidget> mapLevelWidgets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_missionlevel);

		getBundleData();
		initViews();
		initLevelWidgets();
		initWidgetsParam();
		initData();
		showADAlert();
	}

	private void getBundleData() {
		// The intent must carry extras with a difficulty string naming a HanZiDifficulty constant;
		// valueOf throws on any other name.
		Bundle bundle = this.getIntent().getExtras();
		String strDifficulty = bundle.getString(Const.BundleID_Difficulty);
		characterDifficulty = Const.HanZiDifficulty.valueOf(strDifficulty);
	}

	private void initViews() {
		imgMissionDifficulty = (ImageView) findViewById(R.id.imgMissionDifficulty);
		imgMissionDifficulty.setOnClickListener(new myOnClickListener());

		imgSetting = (ImageView) findViewById(R.id.imgSetting);
		imgSetting.setOnClickListener(new myOnClickListener());

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("关卡选择");
	}

	private void showADAlert() {
		// The flag is cleared before the dialog is shown, so it appears once until something sets
		// the flag again. With 20 points, the message reports 30 more needed to reach 50.
		if (Const.ShowAlert_AD == true) {
			Const.ShowAlert_AD = false;
			String msg = "目前你拥有积分" + Const.UserADPoints + ",还需" + (50 - Const.UserADPoints)
					+ "积分。";
			msg += "\n点击广告支持一下下,即可免费获取积分，永久清除一切障碍!";
			// The dialog cannot be cancelled, so the user must pick: the positive button opens the
			// AppConnect offers list, and the negative one closes this page.
			AlertDialog myDialog = new AlertDialog.Builder(this)
					.setTitle("失败只有一种,那就是半途而废!").setMessage(msg)
					.setCancelable(false)
					.setPositiveButton("好吧,免费得积分", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onClickJingPinTuiJian();
						}
					}).setNegativeButton("没空,我很忙", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							onClickNotGoon();

						}
					})
					.create();
			myDialog.show();
		}
	}

	private void onClickJingPinTuiJian() {
		AppConnect.getInstance(this).showOffers(this);
	}

	private void onClickNotGoon() {
		finishAlexActivity();
	}

	private void initLevelWidgets() {
		levelIDs = WidgetResource.getMissionLevelIDs();
	}

	private void initWidgetsParam() {
		// Each widget becomes a square one 4.5th of the display width, so 720 pixels gives 160 by
		// 160; the explicit width and height replace the FILL_PARENT values.
		int w = (int) (Const.DisplayWidth / 4.5);
		int h = w;

		for (int i = 0; i < this.levelIDs.length; i++) {
			MissionLevelWidget widget = (MissionLevelWidget) findViewById(this.levelIDs[i]);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			llp.width = w;
			llp.height = h;
			llp.weight = 1;
			widget.setLayoutParams(llp);
		}
	}

	private void initData() {
		switch (this.characterDifficulty) {
		case Difficulty1:
			this.imgMissionDifficulty.setImageResource(R.drawable.missiondifficulty1);
			this.levelLast = Const.MissionLevelD1;
			break;
		case Difficulty2:
			this.imgMissionDifficulty.setImageResource(R.drawable.missiondifficulty2);
			this.levelLast = Const.MissionLevelD2;
			break;
		default:
			break;
		}

		this.mapLevelWidgets = new HashMap<Integer, MissionLevelWidget>();
		MissionLevelWidget levelWidget;
		for (int i = 0; i < this.levelIDs.length; i++) {
			levelWidget = (MissionLevelWidget) findViewById(levelIDs[i]);
			// Levels are numbered from 1 by position in levelIDs; with levelLast 2, indexes 0 and
			// 1 (levels 1 and 2) are marked passed and the rest unpassed.
			levelWidget.missionLevel = i + 1;
			if (i < this.levelLast) {
				levelWidget.setLevelPassed(levelWidget.missionLevel);
			} else {
				levelWidget.setLevelUnPassed(levelWidget.missionLevel);
			}
			levelWidget.setOnClickListener(new myOnClickListener());
			mapLevelWidgets.put(this.levelIDs[i], levelWidget);
		}
	}

	private void clickWidget(int widgetID) {

		MissionLevelWidget widget = this.mapLevelWidgets.get(widgetID);
		// 未解锁的关卡不响应点击
		if (widget.missionLevel > this.levelLast) {
			return;
		}

		widget.selected();
		Bundle bundle = new Bundle();
		bundle.putString(Const.BundleID_Difficulty, this.characterDifficulty.toString());
		bundle.putInt(Const.BundleID_MissionLevel, widget.missionLevel);

		Intent intent = new Intent(ActivityMissionLevel.this,
				ActivityGameMain.class);
		intent.putExtras(bundle);
		// Set before the game page starts so ActivityBase.onPause keeps music playing; this page
		// is then finished so back does not return to it.
		Const.HideByMyself = true;
		startActivity(intent);
		finishAlexActivity();
	}

	private void showSettingMenu() {
		DialogMenu selectDialog = new DialogMenu(this);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
	}

	private class myOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// Level widgets are matched first by id. Other ids go to the switch, where only the
			// settings icon acts; the difficulty image falls to default.
			if (mapLevelWidgets.keySet().contains(v.getId())) {
				clickWidget(v.getId());
				return;
			}

			switch (v.getId()) {
			case R.id.imgSetting:
				showSettingMenu();
				break;
			default:
				break;
			}
		};
	}

	private void startGame() {

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Const.MessageID_StartGame:
				startGame();
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void finishAlexActivity() {
		finish();
	}
}
