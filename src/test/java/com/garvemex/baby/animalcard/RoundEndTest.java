/*
 * Plays whole beginner rounds with matchAll and checks what passing a level does. Passing the
 * highest unlocked level stores the next one as unlocked, and the pass dialog's next button loads
 * that level in the same activity. Replaying an earlier level keeps the stored progress, and the
 * dialog's cancel leads to the level list. Passing level 10 opens the finish screen, which returns
 * to the welcome screen.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garvemex.baby.animalcard.util.Const;
import com.garvemex.baby.animalcard.view.DialogMissionPass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RoundEndTest extends AppTestBase {

	@Test
	public void passingALevelUnlocksTheNextAndTheDialogStartsIt() throws Exception {
		ActivityGameMain game = openRound(R.id.imgDifficulty1, 1);
		matchAll(game);
		// Zeroing Const first means the 2 can only have come from the database, read back by load.
		Const.MissionLevelD1 = 0;
		load(game);
		assertEquals(2, Const.MissionLevelD1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogMissionPass && dialog.isShowing());

		dialog.findViewById(R.id.imgNextLevel).performClick();
		idle(100);
		// The same activity holds the new level: its label changes, card 0 is shown again and the
		// first tray slot is empty.
		assertEquals("第2关", ((TextView) game.findViewById(R.id.txtMissionLevel)).getText().toString());
		assertTrue(shown(card(game, 0)));
		assertFalse(shown(game.findViewById(R.id.imgMatched11)));
	}

	@Test
	public void replayingAnEarlierLevelKeepsProgressAndTheDialogLeadsToTheLevelList() throws Exception {
		// Three levels are unlocked before level 1 is played, so the stored progress must stay 3
		// rather than drop to 2.
		ActivityGameMain game = openRound(R.id.imgDifficulty1, 1, null, 3);
		matchAll(game);
		load(game);
		assertEquals(3, Const.MissionLevelD1);
		ShadowDialog.getLatestDialog().findViewById(R.id.imgNextLevelCancel).performClick();
		idle(100);
		assertTrue(game.isFinishing());
		assertEquals("Difficulty1", started(ActivityMissionLevel.class).getStringExtra("GameDifficulty"));
	}

	@Test
	public void passingLevelTenOpensTheFinishScreenWhichReturnsToTheWelcome() throws Exception {
		ActivityGameMain game = openRound(R.id.imgDifficulty1, 10, null, 10);
		matchAll(game);
		// After level 10 the round finishes and the finish screen starts, so no pass dialog is
		// checked here.
		assertTrue(game.isFinishing());
		ActivityFinish finish = next(ActivityFinish.class);
		click(finish, R.id.imgFinishBacktoMain);
		assertTrue(finish.isFinishing());
		started(ActivityWelcome.class);
	}
}
