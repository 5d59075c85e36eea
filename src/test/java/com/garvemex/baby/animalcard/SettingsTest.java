/*
 * Drives the settings screen from the welcome menu and checks that OK stores both sound switches
 * and turns background music on or off to match, while Cancel stores nothing and leaves the music
 * as it was. reload reads the stored values back into Const, so each check sees what was saved,
 * not what the screen left in memory.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.garvemex.baby.animalcard.tools.SoundManagerMediaPlayer;
import com.garvemex.baby.animalcard.util.Const;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

	private static ActivitySetting open(ActivityWelcome welcome) {
		menu(welcome).findViewById(R.id.imgMenuSetting).performClick();
		return next(ActivitySetting.class);
	}

	private static ToggleButton toggle(ActivitySetting settings, int id) {
		return settings.findViewById(id);
	}

	/** What the database holds, loaded into Const. */
	private static void reload(ActivityWelcome welcome) {
		// -1 is neither saved value, 0 nor 1, so a value left over from before the load cannot
		// pass the checks that follow.
		Const.EnableMusicBG = -1;
		Const.EnableMusicPlay = -1;
		load(welcome);
	}

	@Test
	public void okSavesAndAppliesTheSwitchesAndCancelDropsThem() throws Exception {
		ActivityWelcome welcome = startWelcome();
		SoundManagerMediaPlayer music = SoundManagerMediaPlayer.getInstance(welcome);
		ActivitySetting settings = open(welcome);
		// Both switches begin checked in the state startWelcome leaves.
		assertTrue(toggle(settings, R.id.tbtnEnableMusicBG).isChecked());
		assertTrue(toggle(settings, R.id.tbtnEnableMusicPlay).isChecked());

		toggle(settings, R.id.tbtnEnableMusicBG).setChecked(false);
		toggle(settings, R.id.tbtnEnableMusicPlay).setChecked(false);
		click(settings, R.id.btnSetOK);
		assertTrue(settings.isFinishing());
		assertFalse(music.isPlaying());
		reload(welcome);
		assertEquals(0, Const.EnableMusicBG);
		assertEquals(0, Const.EnableMusicPlay);

		settings = open(welcome);
		assertFalse(toggle(settings, R.id.tbtnEnableMusicBG).isChecked());
		// Checked and then cancelled: the stored 0 must stay, and the music stays off.
		toggle(settings, R.id.tbtnEnableMusicBG).setChecked(true);
		click(settings, R.id.btnSetCancel);
		assertTrue(settings.isFinishing());
		assertFalse(music.isPlaying());
		reload(welcome);
		assertEquals(0, Const.EnableMusicBG);

		settings = open(welcome);
		// Only background music is turned back on, so the music plays again while effects stay
		// stored as 0.
		toggle(settings, R.id.tbtnEnableMusicBG).setChecked(true);
		click(settings, R.id.btnSetOK);
		assertTrue(music.isPlaying());
		reload(welcome);
		assertEquals(1, Const.EnableMusicBG);
		assertEquals(0, Const.EnableMusicPlay);
	}
}
