/*
 * Shows the character explanation layout with no title bar; it implements the click listener, but
 * its switch has no cases, so clicks have no effect.
 */
package com.garvemex.baby.animalcard;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 汉字解释页面
 * 
 * 
 */
public class ActivityHanZiExplain extends ActivityBase implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_hanziexplain);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

}
