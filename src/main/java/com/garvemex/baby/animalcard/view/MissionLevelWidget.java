/*
 * A level-selection tile made of a background image, a highlight overlay and a level-number label.
 * initViews sets the highlight image and the unmastered background. setLevelPassed swaps in the
 * mastered background. setLevelUnPassed greys the number. selected and deSelected show and hide
 * the highlight. hasMastered and missionLevel are public fields that the widget never reads
 * itself.
 */
package com.garvemex.baby.animalcard.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvemex.baby.animalcard.R;
import com.garvemex.baby.animalcard.util.Const;

public class MissionLevelWidget extends FrameLayout {
	private Context context;
	private ImageView imgMissionLevelBG;
	private ImageView imgLevelSelectedBG;

	private TextView txtLevel;

	public boolean hasMastered = false;
	public int missionLevel = 0;

	private Handler handler;

	public MissionLevelWidget(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public MissionLevelWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating with this as the root attaches the layout's children to this frame, which lets
		// initViews find them by id.
		LayoutInflater.from(context).inflate(R.layout.layout_widget_missionlevel, this);

		this.context = context;
		initViews();
	}

	private void initViews() {
		imgLevelSelectedBG = (ImageView) findViewById(R.id.imgLevelSelectedBG);

		imgMissionLevelBG = (ImageView) findViewById(R.id.imgMissionLevelBG);
		txtLevel = (TextView) findViewById(R.id.txtLevel);

		// Only the image is set here; the highlight's visibility stays as the layout defines it
		// until selected or deSelected is called.
		imgLevelSelectedBG.setImageResource(R.drawable.ui_hilite);
		imgMissionLevelBG
				.setImageResource(R.drawable.bg_missionlevel_unmastered);
	}

	public void setLevelPassed(int level) {
		// Const.getFont creates a new Typeface on every call.
		txtLevel.setTypeface(Const.getFont(this.context));
		txtLevel.setTextSize(Const.FontSize_Poker_MissionLevel);
		// ""+level turns the int into text, for example 3 becomes "3". Passing the int alone to
		// setText would be read as a string resource id.
		txtLevel.setText("" + level);
		txtLevel.setVisibility(View.VISIBLE);

		imgMissionLevelBG.setImageResource(R.drawable.bg_missionlevel_mastered);
	}

	public void setLevelUnPassed(int level) {

		txtLevel.setTypeface(Const.getFont(this.context));
		txtLevel.setTextSize(Const.FontSize_Poker_MissionLevel);

		txtLevel.setText("" + level);
		// The grey text sits over the unmastered background set in initViews, because this method
		// does not change the background.
		txtLevel.setTextColor(Color.GRAY);
		txtLevel.setVisibility(View.VISIBLE);
	}

	public void selected() {
		imgLevelSelectedBG.setVisibility(View.VISIBLE);
	}

	public void deSelected() {
		imgLevelSelectedBG.setVisibility(View.INVISIBLE);
	}
}
