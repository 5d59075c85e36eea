/*
 * Opens the help and about screens through the welcome screen's menu. It checks the texts they
 * show and that each screen's cancel image finishes it.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;

public class HelpAndAboutTest extends AppTestBase {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void helpShowsTheRulesAndItsButtonCloses() throws Exception {
		// menu() taps the settings icon and asserts that a DialogMenu is showing. next() then
		// builds the activity that the help item started.
		menu(startWelcome()).findViewById(R.id.imgMenuHelp).performClick();
		ActivityHelp help = next(ActivityHelp.class);
		assertEquals("帮助", text(help, R.id.txtTitle));
		assertEquals("游戏规则", text(help, R.id.txtHelpTitle));
		assertTrue(text(help, R.id.txtHelp).startsWith("1、游戏难度等级："));
		click(help, R.id.imgHelpCancel);
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutShowsTheAppAndItsButtonCloses() throws Exception {
		menu(startWelcome()).findViewById(R.id.imgMenuAbout).performClick();
		ActivityAbout about = next(ActivityAbout.class);
		assertEquals("关于", text(about, R.id.txtTitle));
		// innerText gathers text from the whole view tree, so the description is found wherever
		// the layout puts it.
		assertTrue(ShadowView.innerText(about.getWindow().getDecorView())
				.contains(about.getString(R.string.app_description)));
		click(about, R.id.imgAboutCancel);
		assertTrue(about.isFinishing());
	}
}
