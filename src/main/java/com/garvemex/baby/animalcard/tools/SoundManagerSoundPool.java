/*
 * Preloads short voice clips into a static SoundPool and plays them by key, all through static
 * methods. init must run first, since it sets the context and the pool that the play methods use.
 * The success and failure clips rotate through their maps with counters, while ready-go and
 * all-success are single clips. PlaySoundResource scales each clip by the current media-stream
 * volume and plays nothing when Const.EnableMusicPlay is 0.
 */
package com.garvemex.baby.animalcard.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.garvemex.baby.animalcard.R;
import com.garvemex.baby.animalcard.util.Const;

import java.util.HashMap;

public class SoundManagerSoundPool
{
	
	private static SoundPool soundPool = null;
	/**
	 * Keys run from 1 to size, so the rotating counters can index them as counter + 1.
	 */
	private static HashMap<Integer, Integer> soundPoolMapSuccess = new HashMap<Integer, Integer>();
	private static HashMap<Integer, Integer> soundPoolMapFail = new HashMap<Integer, Integer>();
	private static HashMap<Integer, Integer> soundPoolMapHanZi = new HashMap<Integer, Integer>();
	private static Integer readyGo = 0;
	private static Integer allSuccess = 0;
	private static Context context = null;
	private static byte timesFail = 0;
	private static byte timesSuccess = 0;
	
	public static void init(Context context)
	{
		SoundManagerSoundPool.context = context;
		// Allows up to 30 streams at once, and the last argument is the sample-rate converter
		// quality.
		soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 5);
		
		// load returns a sample id at once while decoding continues in the background, so plays
		// issued before loading finishes may be silent.
		soundPoolMapSuccess.put(1, soundPool.load(context, R.raw.right1, 1));
		soundPoolMapSuccess.put(2, soundPool.load(context, R.raw.right2, 1));
		soundPoolMapSuccess.put(3, soundPool.load(context, R.raw.right3, 1));
		soundPoolMapSuccess.put(4, soundPool.load(context, R.raw.right4, 1));
		soundPoolMapSuccess.put(5, soundPool.load(context, R.raw.right5, 1));
		soundPoolMapSuccess.put(6, soundPool.load(context, R.raw.right6, 1));
		soundPoolMapSuccess.put(7, soundPool.load(context, R.raw.right7, 1));
		
		soundPoolMapFail.put(1, soundPool.load(context, R.raw.wrong1, 1));
		soundPoolMapFail.put(2, soundPool.load(context, R.raw.wrong2, 1));
		
		readyGo = soundPool.load(context, R.raw.readygo, 1);
		allSuccess = soundPool.load(context, R.raw.allsuccess, 1);
		
		// Keyed by raw id: every HanZiBean from HanZiResource carries R.raw.right1.
		soundPoolMapHanZi.put(R.raw.right1, soundPool.load(context, R.raw.right1, 1));
	}
	
	// 发音汉字
	public static void PlaySoundHanZi(int soundRawID)
	{
		// soundPoolMapHanZi is filled in init; a raw id that init did not load unboxes null and
		// throws.
		PlaySoundResource(soundPoolMapHanZi.get(soundRawID));
	}
	
	// 语音成功
	public static void PlaySoundSuccess()
	{
		// Wraps after the last clip: with 7 clips the counter runs 0 to 6, playing keys 1 to 7,
		// and then resets to 0.
		if (timesSuccess > soundPoolMapSuccess.size() - 1)
		{
			timesSuccess = 0;
		}
		int soundID = soundPoolMapSuccess.get(timesSuccess + 1);
		PlaySoundResource(soundID);
		timesSuccess++;
	}
	
	// 语音失败
	public static void PlaySoundFail()
	{
		// Uses the same rotation over 2 clips, so successive calls play keys 1, 2, 1, 2 and so on.
		if (timesFail > soundPoolMapFail.size() - 1)
		{
			timesFail = 0;
		}
		PlaySoundResource(soundPoolMapFail.get(timesFail + 1));
		timesFail++;
	}
	
	// 开始游戏，准备
	public static void PlaySoundReadyGo()
	{
		PlaySoundResource(readyGo);
	}
	
	// 任务完成
	public static void PlaySoundAllSuccess()
	{
		PlaySoundResource(allSuccess);
	}
	
	// 播放语音本地资源
	public static void PlaySoundResource(int soundID)
	{
		if (Const.EnableMusicPlay == 0) return;
		
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Example: a current volume of 6 out of a maximum of 15 gives 0.4 for both channels, and
		// the clip plays at priority 1 with no loop and normal rate.
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
		
		soundPool.play(soundID, volumnRatio, volumnRatio, 1, 0, 1f);
	}
}
