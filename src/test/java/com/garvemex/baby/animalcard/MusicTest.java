/*
 * Checks when the looping background music plays. Leaving the welcome screen pauses it and coming
 * back resumes it. Going to the level list keeps it playing. A stored music setting of 0 keeps it
 * off after a resume. Phone call states pause it while ringing or off hook and resume it when
 * idle, unless music is off in the database.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import com.garvemex.baby.animalcard.tools.SoundManagerMediaPlayer;
import com.garvemex.baby.animalcard.util.Const;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

public class MusicTest extends AppTestBase {

	/**
	 * Sets the shadowed call state, sends the phone-state broadcast, then runs the looper briefly
	 * so the app's receiver has handled it before the caller checks.
	 */
	private static void call(int state) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		idle(10);
	}

	@Test
	public void theMusicPausesWhenTheAppIsLeftButNotBetweenItsScreens() throws Exception {
		ActivityController<ActivityWelcome> screen = launch();
		ActivityWelcome welcome = screen.get();
		SoundManagerMediaPlayer music = SoundManagerMediaPlayer.getInstance(welcome);
		assertTrue(music.isPlaying());
		// The player is a private field, read by reflection only to check that it loops.
		Field player = SoundManagerMediaPlayer.class.getDeclaredField("mMediaPlayer");
		player.setAccessible(true);
		assertTrue(((MediaPlayer) player.get(music)).isLooping());

		screen.pause().stop();
		assertFalse(music.isPlaying());
		screen.start().resume();
		assertTrue(music.isPlaying());

		// Clicking a difficulty before the pause makes the stop count as moving between screens:
		// the music keeps playing and HideByMyself stays false.
		click(welcome, R.id.imgDifficulty1);
		screen.pause().stop();
		assertTrue(music.isPlaying());
		assertFalse(Const.HideByMyself);
		screen.start().resume();

		// The nulls leave points and levels as stored. Only the music setting becomes 0, and after
		// a pause and resume the music stays off.
		store(welcome, null, 0, null);
		screen.pause().stop();
		screen.start().resume();
		assertFalse(music.isPlaying());
	}

	@Test
	public void aRingingCallPausesTheMusicAndItsEndResumesIt() throws Exception {
		SoundManagerMediaPlayer music = SoundManagerMediaPlayer.getInstance(startWelcome());
		call(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(music.isPlaying());
		call(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(music.isPlaying());
		call(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(music.isPlaying());

		// With the music setting stored as 0, the end of a call does not restart the music.
		store(RuntimeEnvironment.getApplication(), null, 0, null);
		call(TelephonyManager.CALL_STATE_RINGING);
		call(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(music.isPlaying());
	}
}
