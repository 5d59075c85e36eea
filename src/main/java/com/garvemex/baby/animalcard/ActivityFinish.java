/*
 * Game-complete page whose only action returns to the welcome page.
 */
package com.garvemex.baby.animalcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvemex.baby.animalcard.util.Const;

/**
 * 活动：游戏完成
 * 
 * 
 */
public class ActivityFinish extends ActivityBase {
	private ImageView imgFinishBacktoMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_finish);

		initViews();
	}

	private void initViews() {
		imgFinishBacktoMain = (ImageView) findViewById(R.id.imgFinishBacktoMain);
		imgFinishBacktoMain.setOnClickListener(new MyOnClickListener());
	}

	private class MyOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgFinishBacktoMain:
				setCancel();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * HideByMyself is set before startActivity so ActivityBase.onPause leaves music playing during
	 * the switch, and finish removes this page so back from the welcome page does not come here.
	 */
	private void setCancel() {
		Intent intent = new Intent(ActivityFinish.this, ActivityWelcome.class);
		Const.HideByMyself = true;
		startActivity(intent);
		finish();
	}
}
