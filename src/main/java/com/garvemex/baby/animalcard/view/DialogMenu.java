/*
 * Shows a menu dialog of five image buttons, each routed through one switch on the view id. Each
 * action first dismisses the dialog. Three actions then start the settings, help or about activity
 * with the stored context, setting Const.HideByMyself to true first. The other two open
 * AppConnect's offers or more-apps screen.
 */
package com.garvemex.baby.animalcard.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.waps.AppConnect;

import com.garvemex.baby.animalcard.ActivityAbout;
import com.garvemex.baby.animalcard.ActivityHelp;
import com.garvemex.baby.animalcard.ActivitySetting;
import com.garvemex.baby.animalcard.R;
import com.garvemex.baby.animalcard.util.Const;

public class DialogMenu extends AlertDialog {
	Context context;

	public DialogMenu(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public DialogMenu(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must define all five image ids; otherwise findViewById returns null and the
		// setOnClickListener calls below throw.
		setContentView(R.layout.layout_dialog_setting);

		ImageView imgMenuSetting = (ImageView) findViewById(R.id.imgMenuSetting);
		ImageView imgMenuMoreADs = (ImageView) findViewById(R.id.imgMenuMoreADs);
		ImageView imgMenuMoreAuthor = (ImageView) findViewById(R.id.imgMenuMoreAuthor);
		ImageView imgMenuHelp = (ImageView) findViewById(R.id.imgMenuHelp);
		ImageView imgMenuAbout = (ImageView) findViewById(R.id.imgMenuAbout);

		// Each button gets its own listener instance, but they all share the same switch in
		// onClick.
		imgMenuSetting.setOnClickListener(new myOnClickListener());
		imgMenuMoreADs.setOnClickListener(new myOnClickListener());
		imgMenuMoreAuthor.setOnClickListener(new myOnClickListener());
		imgMenuHelp.setOnClickListener(new myOnClickListener());
		imgMenuAbout.setOnClickListener(new myOnClickListener());
	}

	private void gotoSetting() {
		// Dismissing first means the menu is not left showing behind the activity that opens.
		dismiss();
		Intent it = new Intent(context, ActivitySetting.class);
		Const.HideByMyself = true;
		context.startActivity(it);
	}

	private void getMoreADs() {
		dismiss();
		// AppConnect is fetched by the stored context and shown with that same context.
		final AppConnect appConnect = AppConnect.getInstance(context);
		appConnect.showOffers(context);
	}

	private void getMoreAuthor() {
		dismiss();
		AppConnect.getInstance(context).showMore(context);
	}

	private void gotoHelp() {
		dismiss();
		Intent it = new Intent(context, ActivityHelp.class);
		Const.HideByMyself = true;
		context.startActivity(it);
	}

	private void gotoAbout() {
		dismiss();
		Intent it = new Intent(context, ActivityAbout.class);
		Const.HideByMyself = true;
		context.startActivity(it);
	}

	private class myOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgMenuSetting:
				gotoSetting();
				break;
			case R.id.imgMenuMoreADs:
				getMoreADs();
				break;
			case R.id.imgMenuMoreAuthor:
				getMoreAuthor();
				break;
			case R.id.imgMenuHelp:
				gotoHelp();
				break;
			case R.id.imgMenuAbout:
				gotoAbout();
				break;
			// Views with any other id are ignored.
			default:
				break;
			}
		}
	}
}
