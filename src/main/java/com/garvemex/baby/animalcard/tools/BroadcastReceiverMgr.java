/*
 * Pauses background music when the phone starts ringing and resumes it when the call state returns
 * to idle, reacting only to PHONE_STATE broadcasts. The state is read from TelephonyManager rather
 * than from the intent, and music resumes only when Const.EnableMusicBG is not 0.
 */
package com.garvemex.baby.animalcard.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.garvemex.baby.animalcard.util.Const;

//广播
public class BroadcastReceiverMgr extends BroadcastReceiver
{
	private final String TAG ="BroadcastReceiverMgr";
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Log.i(TAG, "[Broadcast]"+action);
		if (action.equals("android.intent.action.PHONE_STATE"))// android.intent.action.PHONE_STATE表示电话状态的改变。
		{
			Log.i(TAG, "[Broadcast]"+"PHONE_STATE");
			doReceivePhone(context, intent);
		}
	}
	
	public void doReceivePhone(Context context, Intent intent)
	{
		String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);// 来电号码
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);// 获取电话服务并赋值
		// The state is queried from the service when the broadcast arrives. OFFHOOK only logs, so
		// music paused on ringing stays paused through the call until the state reads idle.
		int state = telephony.getCallState();
		switch (state)
		{
			case TelephonyManager.CALL_STATE_RINGING:// 等待接电话
				Log.i(TAG, "[Broadcast]等待接电话=" + phoneNumber);
				pauseMusic(context);
				break;
			case TelephonyManager.CALL_STATE_IDLE:// 电话挂断
				Log.i(TAG, "[Broadcast]电话挂断=" + phoneNumber); 
				startMusic(context);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中
				Log.i(TAG, "[Broadcast]通话中=" + phoneNumber);
				break;
		}
	}
	
	// 开启音乐
	private void startMusic(Context context)
	{
		if(Const.EnableMusicBG==0)return;
		SoundManagerMediaPlayer.getInstance(context).startPlay();
	}
	
	// 暂停音乐
	private void pauseMusic(Context context)
	{
		// Pausing ignores EnableMusicBG, and pausePlay does nothing when no player exists or it is
		// not playing.
		SoundManagerMediaPlayer.getInstance(context).pausePlay();
	}
}
