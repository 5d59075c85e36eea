package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garvemex.baby.animalcard.db.DBHelper;
import com.garvemex.baby.animalcard.util.Const;
import com.garvemex.baby.animalcard.view.DialogMissionPass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RoundEndTest extends AppTestBase {

	/** Stores the levels unlocked on both difficulties, as passing them would have. */
	private static void unlock(ActivityWelcome welcome, int level) {
		DBHelper db = new DBHelper(welcome);
		db.open();
		db.updateSetting(null, null, null, level, level);
		db.close();
	}

	private static int storedLevelD1(ActivityGameMain game) {
		Const.MissionLevelD1 = 0;
		DBHelper db = new DBHelper(game);
		db.open();
		db.getSettings();
		db.close();
		return Const.MissionLevelD1;
	}

	private static ActivityGameMain round(int unlocked, int level) throws InterruptedException {
		ActivityWelcome welcome = startWelcome();
		unlock(welcome, unlocked);
		click(welcome, R.id.imgDifficulty1);
		click(next(ActivityMissionLevel.class), R.id.imgMissionlevel11 + level - 1);
		return next(ActivityGameMain.class);
	}

	@Test
	public void passingALevelUnlocksTheNextAndTheDialogStartsIt() throws Exception {
		ActivityGameMain game = openRound(R.id.imgDifficulty1, 1);
		matchAll(game);
		assertEquals(2, storedLevelD1(game));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogMissionPass && dialog.isShowing());

		dialog.findViewById(R.id.imgNextLevel).performClick();
		idle(100);
		assertEquals("第2关", ((TextView) game.findViewById(R.id.txtMissionLevel)).getText().toString());
		assertTrue(shown(card(game, 0)));
		assertFalse(shown(game.findViewById(R.id.imgMatched11)));
	}

	@Test
	public void replayingAnEarlierLevelKeepsProgressAndTheDialogLeadsToTheLevelList() throws Exception {
		ActivityGameMain game = round(3, 1);
		matchAll(game);
		assertEquals(3, storedLevelD1(game));
		ShadowDialog.getLatestDialog().findViewById(R.id.imgNextLevelCancel).performClick();
		idle(100);
		assertTrue(game.isFinishing());
		assertEquals("Difficulty1", started(ActivityMissionLevel.class).getStringExtra("GameDifficulty"));
	}

	@Test
	public void passingLevelTenOpensTheFinishScreenWhichReturnsToTheWelcome() throws Exception {
		ActivityGameMain game = round(10, 10);
		matchAll(game);
		assertTrue(game.isFinishing());
		ActivityFinish finish = next(ActivityFinish.class);
		click(finish, R.id.imgFinishBacktoMain);
		assertTrue(finish.isFinishing());
		started(ActivityWelcome.class);
	}
}
