/*
 * Shows the level-passed dialog and reports the player's choice back to the game through a
 * Handler. Each button dismisses the dialog and sends a Message whose what is
 * Const.MessageID_NextLevel or Const.MessageID_NextLevelCancel. The dialog changes no game state
 * itself. Only the (Context, Handler) constructor stores the handler that these messages are sent
 * to.
 */
package com.garvemex.baby.animalcard.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garvemex.baby.animalcard.R;
import com.garvemex.baby.animalcard.util.Const;

public class DialogMissionPass extends AlertDialog {
	Context context;
	private Handler handler;

	public DialogMissionPass(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public DialogMissionPass(Context context, Handler uiHandler) {
		super(context);
		this.context = context;
		// This handler is what gotoNextLevel and gotoCancel post to.
		this.handler = uiHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_levelpass);

		ImageView imgNextLevel = (ImageView) findViewById(R.id.imgNextLevel);
		ImageView imgNextLevelCancel = (ImageView) findViewById(R.id.imgNextLevelCancel);

		imgNextLevel.setOnClickListener(new myOnClickListener());
		imgNextLevelCancel.setOnClickListener(new myOnClickListener());
	}

	private void gotoNextLevel() {
		dismiss();
		Message message = new Message();
		message.what = Const.MessageID_NextLevel;
		// sendMessage queues the message, so the receiver handles it on the handler's thread after
		// this click returns.
		handler.sendMessage(message);
	}

	private void gotoCancel() {
		dismiss();
		Message message = new Message();
		message.what = Const.MessageID_NextLevelCancel;
		handler.sendMessage(message);
	}

	private class myOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgNextLevel:
				gotoNextLevel();
				break;
			case R.id.imgNextLevelCancel:
				gotoCancel();
				break;
			default:
				break;
			}
		}
	}
}
