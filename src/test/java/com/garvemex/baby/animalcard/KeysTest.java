/*
 * Sends key presses to the app's screens. Back in a round finishes it and starts the level list
 * carrying the round's difficulty. Back also finishes the help screen and the welcome screen. The
 * volume keys move the music stream's volume by one step per press.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;

public class KeysTest extends AppTestBase {

	/**
	 * Each press is a down event followed by an up event, dispatched through the activity, so a
	 * handler listening on either event receives it.
	 */
	private static void press(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void backInARoundOpensTheLevelListOfItsDifficulty() throws Exception {
		ActivityGameMain game = openRound(R.id.imgDifficulty2, 1);
		press(game, KeyEvent.KEYCODE_BACK);
		assertTrue(game.isFinishing());
		assertEquals("Difficulty2", started(ActivityMissionLevel.class).getStringExtra("GameDifficulty"));
	}

	@Test
	public void volumeKeysSetTheMusicStream() throws Exception {
		ActivityWelcome welcome = startWelcome();
		AudioManager audio = (AudioManager) welcome.getSystemService(Context.AUDIO_SERVICE);
		// Starting from a middle volume leaves room for one step up and two steps down. The volume
		// is read back afterwards, so the checks do not depend on how the audio service stores the
		// value.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		press(welcome, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(welcome, KeyEvent.KEYCODE_VOLUME_DOWN);
		press(welcome, KeyEvent.KEYCODE_VOLUME_DOWN);
		// One step up and two steps down from the start leaves the volume one below it.
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void backClosesAScreenOpenedFromTheMenu() throws Exception {
		menu(startWelcome()).findViewById(R.id.imgMenuHelp).performClick();
		ActivityHelp help = next(ActivityHelp.class);
		press(help, KeyEvent.KEYCODE_BACK);
		assertTrue(help.isFinishing());
	}

	@Test
	public void backOnTheWelcomeScreenEndsIt() throws Exception {
		ActivityWelcome welcome = startWelcome();
		press(welcome, KeyEvent.KEYCODE_BACK);
		assertTrue(welcome.isFinishing());
	}
}
