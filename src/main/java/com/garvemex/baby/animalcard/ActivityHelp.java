/*
 * Shows the game rules page. The shared header gets a title and its settings icon is hidden. The
 * help body is built from four numbered sections joined by newlines, covering difficulty, level
 * unlocking, matching rules and sound settings. The close image sets Const.HideByMyself and
 * finishes, so ActivityBase.onPause keeps music playing.
 */
package com.garvemex.baby.animalcard;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvemex.baby.animalcard.util.Const;

/**
 * 活动：游戏规则
 * 
 * 
 */
public class ActivityHelp extends ActivityBase {
	private TextView txtTitle;
	private ImageView imgSetting;
	private TextView txtHelpTitle;
	private TextView txtHelp;
	private ImageView imgHelpCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_help);

		initViews();
	}

	private void initViews() {
		imgSetting = (ImageView) findViewById(R.id.imgSetting);
		imgSetting.setVisibility(View.INVISIBLE);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("帮助");

		txtHelpTitle = (TextView) findViewById(R.id.txtHelpTitle);
		// The heading uses a fixed size of 30, while the body takes its size from
		// Const.FontSize_HelpExplain.
		txtHelpTitle.setTextSize(30);
		txtHelpTitle.setText("游戏规则");
		txtHelp = (TextView) findViewById(R.id.txtHelp);
		txtHelp.setTextSize(Const.FontSize_HelpExplain);
		// Every section line ends with this separator, so each section starts on its own line; the
		// closing settings sentence is appended without one.
		String strLineSeparate = "\n";
		String txtLevelD = "1、游戏难度等级：" + strLineSeparate;
		txtLevelD += "初级玩家：文字和图片可见。" + strLineSeparate;
		txtLevelD += "高级玩家：文字和图片不可见，一次只能查看两个元素。"
				+ strLineSeparate;
		String txtLevelM = "2、游戏关卡设置：" + strLineSeparate;
		txtLevelM += "本关通关才能解锁下一关。" + strLineSeparate;
		String txtRule = "3、游戏规则：" + strLineSeparate;
		txtRule += " 正确选中对应的图片和汉字，本图片和汉字滑动到下方存放。"
				+ strLineSeparate;
		String txtSetting = "4、游戏设置：" + strLineSeparate;

		txtHelp.setText(txtLevelD + txtLevelM + txtRule
				+ txtSetting + "通过点击右上角的设置图标，可以设置游戏的声音。");

		imgHelpCancel = (ImageView) findViewById(R.id.imgHelpCancel);
		imgHelpCancel.setOnClickListener(new MyOnClickListener());
	}

	private class MyOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgHelpCancel:
				setCancel();
				break;
			default:
				break;
			}
		}
	}

	private void setCancel() {
		Const.HideByMyself = true;
		finish();
	}
}
