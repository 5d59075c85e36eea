/*
 * Checks the welcome screen's first start. resetApp in the base class zeroes the music and level
 * settings in Const beforehand. After the launch the defaults must be in Const and in the
 * database, the background music must be playing, and the two difficulty buttons must be placed
 * from the screen size.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsoluteLayout;

import com.garvemex.baby.animalcard.tools.SoundManagerMediaPlayer;
import com.garvemex.baby.animalcard.util.Const;

import org.junit.Test;

public class ActivityWelcomeTest extends AppTestBase {

	@Test
	public void firstRunStoresDefaultSettingsPlacesButtonsAndPlaysMusic() throws Exception {
		ActivityWelcome welcome = startWelcome();

		assertEquals(35, Const.UserADPoints);
		// resetApp left these at 0, so a 1 here can only have been written by the launch.
		assertEquals(1, Const.EnableMusicBG);
		assertEquals(1, Const.EnableMusicPlay);
		assertEquals(1, Const.MissionLevelD1);
		assertEquals(1, Const.MissionLevelD2);
		// read back from the database, not from what Const holds
		Const.UserADPoints = 0;
		Const.MissionLevelD2 = 0;
		load(welcome);
		assertEquals(35, Const.UserADPoints);
		assertEquals(1, Const.MissionLevelD2);
		// resetApp nulls the player's static instance, so this is the player that the launch
		// created and started.
		assertTrue(SoundManagerMediaPlayer.getInstance(welcome).isPlaying());

		// 320x470: two 128-pixel squares centred, 1.5/5 of the height down, 20 pixels apart
		AbsoluteLayout.LayoutParams first = (AbsoluteLayout.LayoutParams) welcome.findViewById(R.id.imgDifficulty1).getLayoutParams();
		AbsoluteLayout.LayoutParams second = (AbsoluteLayout.LayoutParams) welcome.findViewById(R.id.imgDifficulty2).getLayoutParams();
		assertEquals(128, first.width);
		// (320 − 128) / 2 = 96 horizontally, and 470 × 1.5 / 5 = 141 vertically.
		assertEquals(96, first.x);
		assertEquals(141, first.y);
		assertEquals(141 + 128 + 20, second.y);
	}
}
