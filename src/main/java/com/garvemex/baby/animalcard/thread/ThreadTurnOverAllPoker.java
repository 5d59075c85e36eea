/*
 * Posts one turn-over message for each card widget ID to the handler, in array order. It waits one
 * turn-around animation duration after each post, so the cards flip one after another rather than
 * all at once.
 */
package com.garvemex.baby.animalcard.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garvemex.baby.animalcard.util.Const;

// 依次翻开所有卡片：每张卡片发一条消息，间隔一次翻转的时间
public class ThreadTurnOverAllPoker extends Thread
{
	private Handler handler;
	private int[] pokerWidgetIDs;

	public ThreadTurnOverAllPoker(Handler handler, int[] pokerWidgetIDs)
	{
		this.handler = handler;
		this.pokerWidgetIDs = pokerWidgetIDs;
	}

	@Override
	public void run()
	{
		for (int i = 0; i < pokerWidgetIDs.length; i++)
		{
			Message msg = new Message();
			msg.what = Const.MessageID_TurnOver;
			Bundle data = new Bundle();
			data.putInt(Const.BundleName_TurnOver, pokerWidgetIDs[i]);
			msg.setData(data);
			handler.sendMessage(msg);
			try
			{
				Thread.sleep(Const.AnimationDuration_TurnAround);
			}
			catch (InterruptedException e)
			{
				// An interrupt stops the cards not yet posted from turning. The cards already
				// posted still turn on the handler's thread.
				return;
			}
		}
	}
}
