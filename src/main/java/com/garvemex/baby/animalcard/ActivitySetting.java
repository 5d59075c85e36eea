/*
 * Lets the user switch background music and game sound effects. initData loads stored settings
 * through DBHelper and checks each toggle when its Const flag is nonzero. OK writes the toggles
 * back to Const as 1 or 0, starts or pauses music to match, and saves them through DBHelper. Both
 * buttons set Const.HideByMyself before finishing, so ActivityBase.onPause does not pause music on
 * the way out.
 */
package com.garvemex.baby.animalcard;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvemex.baby.animalcard.db.DBHelper;
import com.garvemex.baby.animalcard.tools.SoundManagerMediaPlayer;
import com.garvemex.baby.animalcard.util.Const;

/**
 * 设置页面：提供背景音乐和游戏音效开关。
 * 
 * 
 */
public class ActivitySetting extends ActivityBase {

	private ImageView btnSetCancel;
	private ImageView btnSetOK;
	private ToggleButton tbtnEnableMusicBG;
	private ToggleButton tbtnEnableMusicPlay;
	private TextView txtTitle;
	private ImageView imgSetting;
	private TextView txtbgmusic;
	private TextView txtGameMusic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_setting);
		initViews();
		initData();
	}

	private void initViews() {

		imgSetting = (ImageView) findViewById(R.id.imgSetting);
		imgSetting.setVisibility(View.INVISIBLE);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("设置");

		tbtnEnableMusicBG = (ToggleButton) findViewById(R.id.tbtnEnableMusicBG);
		tbtnEnableMusicPlay = (ToggleButton) findViewById(R.id.tbtnEnableMusicPlay);
		btnSetOK = (ImageView) findViewById(R.id.btnSetOK);
		btnSetOK.setOnClickListener(new MyOnClickListener());
		btnSetCancel = (ImageView) findViewById(R.id.btnSetCancel);
		btnSetCancel.setOnClickListener(new MyOnClickListener());

		txtbgmusic = (TextView) findViewById(R.id.txtbgmusic);
		txtGameMusic = (TextView) findViewById(R.id.txtGameMusic);
		// Both labels take the shared font from Const.getFont and the setting font size.
		txtbgmusic.setTypeface(Const.getFont(this));
		txtbgmusic.setTextSize(Const.FontSize_Setting);
		txtGameMusic.setTypeface(Const.getFont(this));
		txtGameMusic.setTextSize(Const.FontSize_Setting);
	}

	private class MyOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnSetOK:
				setOK();
				break;
			case R.id.btnSetCancel:
				setCancel();
				break;
			default:
				break;
			}
		}
	}

	private void initData() {
		// The toggles below are set from Const.EnableMusicBG and Const.EnableMusicPlay after
		// getSettings runs; its return value is not used.
		DBHelper dbHelper = new DBHelper(this);
		dbHelper.open();
		dbHelper.getSettings();
		dbHelper.close();

		if (Const.EnableMusicBG == 0) {
			tbtnEnableMusicBG.setChecked(false);
		} else {
			tbtnEnableMusicBG.setChecked(true);
		}

		if (Const.EnableMusicPlay == 0) {
			tbtnEnableMusicPlay.setChecked(false);
		} else {
			tbtnEnableMusicPlay.setChecked(true);
		}
	}

	private void setOK() {
		if (tbtnEnableMusicBG.isChecked() == true) {
			Const.EnableMusicBG = 1;
			// Music follows the toggle at once rather than waiting for the next onResume.
			SoundManagerMediaPlayer.getInstance(this).startPlay();
		} else {
			Const.EnableMusicBG = 0;
			SoundManagerMediaPlayer.getInstance(this).pausePlay();
		}

		if (tbtnEnableMusicPlay.isChecked() == true) {
			Const.EnableMusicPlay = 1;
		} else {
			Const.EnableMusicPlay = 0;
		}
		DBHelper dbHelper = new DBHelper(this);
		dbHelper.open();
		// The two mission level values are sent as they stand in Const, alongside the new switch
		// values.
		dbHelper.updateSetting(null, Const.EnableMusicBG,
				Const.EnableMusicPlay, Const.MissionLevelD1,
				Const.MissionLevelD2);
		dbHelper.close();

		Const.HideByMyself = true;
		finish();
	}

	/**
	 * Cancel leaves the Const flags and the database untouched; any toggle changes made on screen
	 * are dropped.
	 */
	private void setCancel() {
		Const.HideByMyself = true;
		finish();
	}

}
