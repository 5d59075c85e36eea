/*
 * Opens level 4 of the first difficulty with four levels unlocked to check the points gate. With
 * the starting points the round finishes at once and the level list opens with an alert showing
 * the points held and still needed. The alert's positive button logs showOffers, and its negative
 * button closes the list. With 50 points stored the round plays on.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garvemex.baby.animalcard.util.Const;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class PointsCheckTest extends AppTestBase {

	@Test
	public void underFiftyPointsTheUnpaidAnswerSendsThePlayerToTheAlert() throws Exception {
		// A null for points keeps the stored value, which the alert below shows as 35.
		ActivityGameMain game = openRound(R.id.imgDifficulty1, 4, null, 4);
		settle(300);
		assertTrue(game.isFinishing());
		ActivityMissionLevel levels = next(ActivityMissionLevel.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// 35 held plus 15 still needed puts the gate at 50 points for this level, the amount the
		// last test stores to pass it.
		assertEquals("目前你拥有积分35,还需15积分。\n" + Const.StrConst.AlertClickAD,
				shadowOf(alert).getMessage().toString());

		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals("showOffers", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
		assertFalse(levels.isFinishing());
	}

	@Test
	public void theAlertsSecondButtonClosesTheLevelList() throws Exception {
		openRound(R.id.imgDifficulty1, 4, null, 4);
		settle(300);
		ActivityMissionLevel levels = next(ActivityMissionLevel.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		// The negative button closes the level list itself, not only the alert.
		assertTrue(levels.isFinishing());
	}

	@Test
	public void withFiftyPointsStoredTheRoundPlaysOn() throws Exception {
		ActivityGameMain game = openRound(R.id.imgDifficulty1, 4, 50, 4);
		settle(2500);
		assertFalse(game.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Index 15 is the last of the 16 cards, so its turning shows the whole turn-over ran.
		assertTrue(card(game, 15).isTurned);
		// The points stay at 50: opening the round past the gate does not spend any.
		assertEquals(50, Const.UserADPoints);
	}
}
