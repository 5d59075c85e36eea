/*
 * Shows the test layout with no title bar, then runs setup steps in a fixed order from onCreate,
 * ending in startNewGame.
 */
package com.garvemex.baby.animalcard;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 活动：测试页面
 * 
 * 
 */
public class ActivityTest extends ActivityBase implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_acivity_test);

		getBundleData();
		initTools();
		initWidgetIDs();
		initPokerWidthAndHeight();
		startNewGame();
	}

	private void getBundleData() {
	}

	private void initTools() {
	}

	private void initWidgetIDs() {
	}

	private void initPokerWidthAndHeight() {
	}

	private void initPokerMatchedXY() {
	}

	/**
	 * A new game lays out the screen, creates the widgets and sets them up for play, and only then
	 * starts the game.
	 */
	private void startNewGame() {
		initLayout();
		initPokerWidgets();
		setupGamePokers();
		startGame();
	}

	private void initLayout() {
	}

	private void initPokerWidgets() {
	}

	private void setupGamePokers() {
	}

	private void startGame() {
	}

	@Override
	public void onClick(View v) {
	}
}
