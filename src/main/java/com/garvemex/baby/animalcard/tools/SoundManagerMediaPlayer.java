/*
 * Owns one looping MediaPlayer for background music, shared through a singleton. startPlay creates
 * and starts the player on first use and resumes it on later calls. pausePlay pauses it, and
 * stopPlay releases it so that the next startPlay builds a fresh player. Every getInstance call
 * replaces the static context that is used when a new player is loaded.
 */
package com.garvemex.baby.animalcard.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.garvemex.baby.animalcard.R;
import com.garvemex.baby.animalcard.util.Const;

public class SoundManagerMediaPlayer
{
	private static SoundManagerMediaPlayer instance = null;
	private MediaPlayer mMediaPlayer = null;
	private static Context context = null;
	
	public static SoundManagerMediaPlayer getInstance(Context con)
	{
		context = con;
		
		if (instance == null)
		{
			instance = new SoundManagerMediaPlayer();
		}
		return instance;
	}
	
	public void startPlay()
	{
		if (mMediaPlayer == null)
		{
			PlayNewSoundResource(R.raw.musicbackground);
		}
		else if (!isAlexPlaying())
		{
			mMediaPlayer.start();
		}
	}
	
	public void pausePlay()
	{
		if (mMediaPlayer != null && isAlexPlaying())
		{
			mMediaPlayer.pause();
		}
	}
	
	public void stopPlay()
	{
		// Releases the player only while it is playing, so a paused player is kept and stopPlay
		// leaves it untouched.
		if (mMediaPlayer != null && isAlexPlaying())
		{
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	public boolean isPlaying()
	{
		if (mMediaPlayer == null)
		{
			return false;
		}
		else
		{
			return isAlexPlaying();
		}
	}
	
	// 播放一个新的Sound资源
	private void PlayNewSoundResource(int soundID)
	{
		try
		{
			if (mMediaPlayer == null)
			{
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setVolume(Const.SoundVlume_Background, Const.SoundVlume_Background);
			}
			
			AssetFileDescriptor afdIn = context.getResources().openRawResourceFd(soundID);
			
			// reset returns a reused player to the idle state, in which setDataSource is allowed.
			mMediaPlayer.reset();
			try
			{
				mMediaPlayer.setDataSource(afdIn.getFileDescriptor(), afdIn.getStartOffset(), afdIn.getLength());
			}
			finally
			{
				// the player holds its own copy of the descriptor
				afdIn.close();
			}
			// prepare runs synchronously, so loading happens on the calling thread before start.
			mMediaPlayer.prepare();
			// Set music is loop
			mMediaPlayer.setLooping(true);
			mMediaPlayer.start();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return;
		}
	}
	
	private boolean isAlexPlaying()
	{
		boolean isOK = false;
		try
		{
			// isPlaying throws IllegalStateException when the player engine is uninitialized or
			// released, and that case reads as not playing.
			isOK = mMediaPlayer.isPlaying();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		return isOK;
	}
}
