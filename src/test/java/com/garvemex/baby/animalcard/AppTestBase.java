package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import com.garvemex.baby.animalcard.db.DBHelper;
import com.garvemex.baby.animalcard.tools.HanZiResource;
import com.garvemex.baby.animalcard.tools.SoundManagerMediaPlayer;
import com.garvemex.baby.animalcard.tools.SoundManagerSoundPool;
import com.garvemex.baby.animalcard.util.Const;
import com.garvemex.baby.animalcard.view.DialogMenu;
import com.garvemex.baby.animalcard.view.PokerWidget;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Starts the app as a player does and moves Robolectric's clock on; resets the app's statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Const and the singletons are static and keep their values from one test to the next, so each
	 * test starts from a first run's state.
	 */
	@Before
	public void resetApp() throws Exception {
		Const.EnableMusicBG = 0;
		Const.EnableMusicPlay = 0;
		Const.MissionLevelD1 = 0;
		Const.MissionLevelD2 = 0;
		Const.UserADPoints = Const.InitUserADPoints;
		Const.ShowAlert_AD = false;
		Const.HideByMyself = false;
		// Dropping the instances makes the next getInstance build them anew for this test's
		// application.
		HanZiResource.instance = null;
		setStatic(SoundManagerMediaPlayer.class, "instance", null);
		// The fields are bytes and Field.set does not narrow an Integer, hence the casts.
		setStatic(SoundManagerSoundPool.class, "timesSuccess", (byte) 0);
		setStatic(SoundManagerSoundPool.class, "timesFail", (byte) 0);
		// every data source plays: the background music can start
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** What the app's sound pool has played. */
	protected static ShadowSoundPool sounds() throws Exception {
		// The pool is a static field of SoundManagerSoundPool; the shadow records every sound it
		// has played.
		Field pool = SoundManagerSoundPool.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	/** Waits for the app's timers and threads, running the main looper for as long on its clock. */
	protected static void settle(long millis) throws InterruptedException {
		// Steps of 50 ms: the sleep lets the app's threads run on real time, and the idle moves
		// the looper's clock by as much. A value that is not a multiple of 50 rounds up: 120 gives
		// 150 ms.
		for (long done = 0; done < millis; done += 50) {
			Thread.sleep(50);
			idle(50);
		}
	}

	/** Runs the main looper for so long on its clock; an animation once started runs to its end. */
	protected static void idle(long millis) {
		// Runs every task that falls due within that span on the main looper's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The launcher screen, once its background thread has loaded the settings. */
	protected static ActivityWelcome startWelcome() throws InterruptedException {
		return launch().get();
	}

	protected static ActivityController<ActivityWelcome> launch() throws InterruptedException {
		return launch(ActivityWelcome.class, null);
	}

	/**
	 * Creates the screen and waits for the thread that its onCreate starts before the rest of the
	 * lifecycle runs, so that onResume never races it (setup() in two steps).
	 */
	protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent)
			throws InterruptedException {
		// Threads alive before create are recorded, so that only those started by onCreate are
		// joined.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).create();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// "Thread-" plus a number is the default name of an unnamed Thread; named platform
			// threads are left alone.
			if (!before.contains(thread) && thread.getName().matches("Thread-\\d+")) {
				// At most 10 s for each thread; one still running after that is left and the
				// lifecycle goes on.
				thread.join(10000);
			}
		}
		// The steps that setup() would run after create.
		screen.start().postCreate(null).resume().visible().topActivityResumed(true);
		settle(100);
		return screen;
	}

	/** What the app started last, after checking which screen it is. */
	protected static Intent started(Class<? extends Activity> type) {
		// Checks the screen by its class name only; the caller reads the extras.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds the screen that the app started last, as Android would. */
	protected static <T extends Activity> T next(Class<T> type) {
		// setup() runs the whole lifecycle at once, without waiting for threads as launch does.
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The menu dialog that the settings icon of the screen opens. */
	protected static Dialog menu(Activity activity) {
		// The settings icon opens the menu on every screen that has one.
		click(activity, R.id.imgSetting);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof DialogMenu && menu.isShowing());
		return menu;
	}

	/** Stores settings through the app's DBHelper; a null leaves one as it is. */
	protected static void store(Context context, Integer points, Integer musicBG, Integer level) {
		// The one level goes into both difficulties, and the third setting is always left as it
		// is.
		DBHelper db = new DBHelper(context);
		db.open();
		db.updateSetting(points, musicBG, null, level, level);
		db.close();
	}

	/** Loads into Const what the database holds. */
	protected static void load(Context context) {
		// getSettings fills the Const statics from the database.
		DBHelper db = new DBHelper(context);
		db.open();
		db.getSettings();
		db.close();
	}

	/** A round of the level, opened from the welcome screen through the level list. */
	protected static ActivityGameMain openRound(int difficultyButton, int level) throws InterruptedException {
		// Stores no points and unlocks levels up to the one opened.
		return openRound(difficultyButton, level, null, level);
	}

	/** The same, with the points and the levels unlocked on both difficulties stored first. */
	protected static ActivityGameMain openRound(int difficultyButton, int level, Integer points, int unlocked)
			throws InterruptedException {
		// Settings are stored after the welcome screen has loaded its own, so the levels stored
		// are the ones the list shows.
		ActivityWelcome welcome = startWelcome();
		store(welcome, points, null, unlocked);
		click(welcome, difficultyButton);
		ActivityMissionLevel levels = next(ActivityMissionLevel.class);
		// The level buttons need consecutive ids: level 3 is imgMissionlevel11 + 2.
		click(levels, R.id.imgMissionlevel11 + level - 1);
		return next(ActivityGameMain.class);
	}

	/** The card that pairs with the given one: the same level and index, the other kind. */
	protected static PokerWidget buddy(Activity game, PokerWidget card) {
		// The key runs from the last '-' to the end of the name: "a-b-7" gives "-7". The two cards
		// of a pair share it.
		String key = card.imgNameFront.substring(card.imgNameFront.lastIndexOf('-'));
		// The 16 card ids from pokerWidget11 to pokerWidget44 must be consecutive.
		for (int id = R.id.pokerWidget11; id <= R.id.pokerWidget44; id++) {
			PokerWidget other = game.findViewById(id);
			if (other != card && other.imgNameFront.endsWith(key)) {
				return other;
			}
		}
		throw new AssertionError("no pair for " + card.imgNameFront);
	}

	/** Waits for a beginner round's cards to turn up, then matches every pair. */
	protected static void matchAll(ActivityGameMain game) throws InterruptedException {
		// Beginner cards turn up one after another by themselves.
		settle(2500);
		for (int i = 0; i < 16; i++) {
			PokerWidget card = card(game, i);
			// Only a character that is still shown starts a pair, so each pair is tapped once;
			// pictures are reached through buddy.
			if (card.isHanZi && shown(card)) {
				card.performClick();
				buddy(game, card).performClick();
				// Lets both cards fly into the tray before the next pair.
				idle(500);
			}
		}
	}

	protected static PokerWidget card(Activity game, int index) {
		// Index 0 to 15 maps to the card ids in order.
		return game.findViewById(R.id.pokerWidget11 + index);
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
