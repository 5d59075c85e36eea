/*
 * Opens the second difficulty's level list after a fresh start. It checks the difficulty image,
 * level 1 drawn as mastered, level 2 as unmastered, and a locked cell's gray number. A tap on a
 * locked level starts nothing, and a tap on level 1 starts a round with its difficulty and level
 * as extras.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MissionLevelTest extends AppTestBase {

	/**
	 * Robolectric records the resource id a drawable was created from, so the test compares ids
	 * rather than bitmaps.
	 */
	private static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aDifficultyOpensItsLevelListWhereOnlyUnlockedLevelsOpenARound() throws Exception {
		click(startWelcome(), R.id.imgDifficulty2);
		ActivityMissionLevel levels = next(ActivityMissionLevel.class);
		assertEquals(R.drawable.missiondifficulty2, image(levels.findViewById(R.id.imgMissionDifficulty)));
		assertEquals(R.drawable.bg_missionlevel_mastered, image(levels.findViewById(R.id.imgMissionlevel11).findViewById(R.id.imgMissionLevelBG)));
		assertEquals(R.drawable.bg_missionlevel_unmastered, image(levels.findViewById(R.id.imgMissionlevel12).findViewById(R.id.imgMissionLevelBG)));
		TextView locked = levels.findViewById(R.id.imgMissionlevel34).findViewById(R.id.txtLevel);
		// The cell with id 34 shows the level number 12, and its gray text marks it as locked.
		assertEquals("12", locked.getText().toString());
		assertEquals(Color.GRAY, locked.getCurrentTextColor());

		click(levels, R.id.imgMissionlevel12);
		// A null next intent means the tap on the locked level started no screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		click(levels, R.id.imgMissionlevel11);
		Intent round = started(ActivityGameMain.class);
		assertEquals("Difficulty2", round.getStringExtra("GameDifficulty"));
		// The default of 0 makes a missing extra fail the check rather than pass as level 1.
		assertEquals(1, round.getIntExtra("MissionLevel", 0));
	}
}
