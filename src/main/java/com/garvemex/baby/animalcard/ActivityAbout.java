/*
 * Shows the about page with no title bar, titles the shared header and hides its settings icon;
 * the close image sets Const.HideByMyself and finishes, so music keeps playing on the way back.
 */
package com.garvemex.baby.animalcard;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvemex.baby.animalcard.util.Const;

/**
 * 活动：关于
 * 
 * 
 */
public class ActivityAbout extends ActivityBase {
	private TextView txtTitle;
	private ImageView imgSetting;
	private ImageView imgAboutCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_about);

		initViews();
	}

	private void initViews() {
		imgSetting = (ImageView) findViewById(R.id.imgSetting);
		imgSetting.setVisibility(View.INVISIBLE);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("关于");

		imgAboutCancel = (ImageView) findViewById(R.id.imgAboutCancel);
		imgAboutCancel.setOnClickListener(new MyOnClickListener());
	}

	private class MyOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgAboutCancel:
				setCancel();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Setting the flag before finish tells ActivityBase.onPause that the page is leaving on its
	 * own, so onPause clears the flag instead of pausing music.
	 */
	private void setCancel() {
		Const.HideByMyself = true;
		finish();
	}
}
