/*
 * Base for the app's pages that ties background music to their lifecycle and sends the volume keys
 * to the music stream. Pages set Const.HideByMyself before moving to another of their own pages.
 * When music is playing, onPause consumes that flag instead of pausing the music, and onResume
 * restarts music if Const.EnableMusicBG is 1.
 */
package com.garvemex.baby.animalcard;

import android.app.Activity;
import android.app.Service;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import com.garvemex.baby.animalcard.tools.SoundManagerMediaPlayer;
import com.garvemex.baby.animalcard.util.Const;
import com.garvemex.jU.Fxmav;

public class ActivityBase extends Activity {
	private static final String TAG = "ActivityBase";

	@Override
	protected void onPause() {
		// The flag is read and cleared here only while music is playing; if nothing is playing, a
		// set flag stays set until a later pause.
		if (SoundManagerMediaPlayer.getInstance(this).isPlaying()) {
			// 在暂停的时候首先检查应用程序是否自行处于主题页面，如果是则为它赋值false
			if (Const.HideByMyself == true) {
				Const.HideByMyself = false;
			} else {
				// 否则将音乐暂停播放
				pauseMusic();
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 音乐继续播放
		startMusic();
		super.onResume();
	}

	private void pauseMusic() {
		SoundManagerMediaPlayer.getInstance(this).pausePlay();
		Log.i(TAG, "暂停播放");
	}

	private void startMusic() {
		if (Const.EnableMusicBG == 1) {
			SoundManagerMediaPlayer.getInstance(this).startPlay();
			Log.i(TAG, "继续播放");
		}
	}

	/**
	 * Volume up and down change the music stream and show the system volume UI, returning true so
	 * default handling is skipped; other keys go to Activity.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bConsumed = false;
		if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
			AudioManager mAudioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {

			AudioManager mAudioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

			return true;
		} else {
			bConsumed = super.onKeyDown(keyCode, event);
		}

		return bConsumed;
	}

	/**
	 * The Fxmav call is made, then the event goes on to super.dispatchKeyEvent, so onKeyDown and
	 * Back run.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Fxmav.a(this, null, 6);
		return super.dispatchKeyEvent(event);
	}
}
