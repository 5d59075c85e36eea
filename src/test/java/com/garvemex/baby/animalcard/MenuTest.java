/*
 * Picks each item of the menu dialog from the welcome screen. It checks either the screen the item
 * starts or the newest message logged under the AppConnect tag. Then it opens the same menu from
 * the level list and from a round.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MenuTest extends AppTestBase {

	/** Picks the menu's item: the menu closes, and the item's screen or the ad stand-in opens. */
	private static void pick(Activity screen, int item) {
		Dialog menu = menu(screen);
		menu.findViewById(item).performClick();
		assertFalse(menu.isShowing());
	}

	private static String lastAdCall() {
		// Reads the message of the newest log entry under the tag; with no entries, the index is
		// −1 and the call fails.
		return ShadowLog.getLogsForTag("AppConnect").get(ShadowLog.getLogsForTag("AppConnect").size() - 1).msg;
	}

	@Test
	public void eachItemOfTheMenuDoesItsPart() throws Exception {
		ActivityWelcome welcome = startWelcome();
		pick(welcome, R.id.imgMenuSetting);
		// getNextStartedActivity takes the intent off the queue, so each check sees only the
		// screen started by the item just picked.
		started(ActivitySetting.class);
		pick(welcome, R.id.imgMenuHelp);
		started(ActivityHelp.class);
		pick(welcome, R.id.imgMenuAbout);
		started(ActivityAbout.class);
		pick(welcome, R.id.imgMenuMoreADs);
		assertEquals("showOffers", lastAdCall());
		pick(welcome, R.id.imgMenuMoreAuthor);
		assertEquals("showMore", lastAdCall());

		// the level list and a round open the same menu
		click(welcome, R.id.imgDifficulty1);
		ActivityMissionLevel levels = next(ActivityMissionLevel.class);
		pick(levels, R.id.imgMenuHelp);
		started(ActivityHelp.class);
		click(levels, R.id.imgMissionlevel11);
		pick(next(ActivityGameMain.class), R.id.imgMenuAbout);
		started(ActivityAbout.class);
	}
}
