/*
 * An ImageView that sets the bg_hanzi drawable as its background in both constructors, with a
 * public pokerWidgetID field that starts at 0.
 */
package com.garvemex.baby.animalcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garvemex.baby.animalcard.R;

public class PokerMatched extends ImageView {

	public int pokerWidgetID = 0;

	public PokerMatched(Context context) {
		super(context);
		setBackgroundResource(R.drawable.bg_hanzi);// 卡片背景图
	}

	public PokerMatched(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.bg_hanzi);// 卡片背景图
	}

}
