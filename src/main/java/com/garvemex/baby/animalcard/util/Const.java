/*
 * Holds the constants and the process-wide mutable settings shared across the app: game sizing,
 * Handler message IDs, animation durations, bundle keys and the schema of the settings table. The
 * non-final statics (music switches, mission levels, points, display size, HideByMyself) are
 * shared state that other classes read and write. For example, DialogMenu sets HideByMyself before
 * it starts an activity.
 */
package com.garvemex.baby.animalcard.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 存放所有的常量
 * 
 */
public class Const {

	public static final boolean isTest = false; // 正式版本请设为false
	public static final boolean isADTest = false; // 正式版本请设为false

	public static final int PokerLevels = 10;
	/**
	 * Counts pairs, not single cards, so one level uses 8 pairs, which is 16 cards.
	 */
	public static final int PokerCountPerMission = 8; //每关多少对卡张

	public static final float SoundVlume_Background = 0.2f; // 背景音乐音量

	public static final String CHARACTERCODE = "UTF-8";

	public static final String PathPokerBG = "pokers_hanzi/bg_hanzi.png";

	/**
	 * 卡片类型
	 */
	public enum HanZiType {
		NATURE, ANIMAL, COLOR, NUMBER, BODY, DIRECTION
	};

	public static final String BundleName_TurnOver = "BundleTurnOver";

	public static final int WidthBettwenPokersMatched = 20;
	public static final int HeightBettwenPokersMatched = 20;
	public static final int FontSize_MissionLevelTitle = 21;
	public static final int FontSize_Setting = 30;
	public static final int FontSize_HelpExplain = 17;
	public static final int FontSize_Poker_MissionLevel = 30;

	/**
	 * These values go into Message.what, and DialogMissionPass sends NextLevel and
	 * NextLevelCancel. They must stay distinct so that a Handler switch can tell them apart.
	 */
	public static final int MessageID_StartGame = 1;
	public static final int MessageID_ShakeTwo = 2;
	public static final int MessageID_PopTwo = 3;
	public static final int MessageID_MoveDown = 4;
	public static final int MessageID_TurnOver = 5;
	public static final int MessageID_NextLevel = 6;
	public static final int MessageID_NextLevelCancel = 7;
	public static final int MessageID_TurnOverBack = 8;
	public static final int MessageID_GetPoints_OK = 9;
	public static final int MessageID_GetPoints_FAIL = 10;

	/**
	 * View------HanZiWidget卡片的状态
	 */
	public enum PokerState {
		READY, BUSY, SELECTED, GONE
	};

	public static final long AnimationDuration_MoveDown = 400;
	public static final long AnimationDuration_TurnAround = 130;

	// 所有Bundle ID
	public static final String BundleID_MissionLevel = "MissionLevel";
	public static final String BundleID_Difficulty = "GameDifficulty";

	public static final int FreeLevel = 3;

	public static final int InitUserADPoints = 35;
	
	public static final long WaitTime_StartGame = 50;

	public static final float GameDisplayinScreen = 0.58f; // 卡片区域占屏幕大小
	/**
	 * Both dimensions start at 0 until the welcome screen reads them from the display.
	 */
	public static int DisplayWidth = 0;
	public static int DisplayHeight = 0;

	/**
	 * DialogMenu's three activity-launching methods set this to true just before calling
	 * startActivity.
	 */
	public static boolean HideByMyself = false;

	/**
	 * 游戏难度
	 */
	public enum HanZiDifficulty {
		Difficulty1, Difficulty2
	};

	/**
	 * 汉字任务类型
	 */
	public enum HanZiMissionType {
		MissionType1, MissionType2
	};

	/**
	 * 汉字任务级别
	 */
	public enum HanZiMissionLevel {
		Mission1, Mission2, Mission3, Mission4, Mission5
	};

	/**
	 * These are ints rather than booleans, to match the integer columns of the same names in the
	 * settings table.
	 */
	public static int EnableMusicBG = 0;
	public static int EnableMusicPlay = 0;

	public static int MissionLevelD1 = 0;
	public static int MissionLevelD2 = 0;

	public static boolean ShowAlert_AD = false;

	public static final int InitUserADPoints_GoOnNeeded = 50;
	/**
	 * Starts at InitUserADPoints (35), which is 15 short of InitUserADPoints_GoOnNeeded (50).
	 */
	public static int UserADPoints = InitUserADPoints;

	/**
	 * This is an inner class, but all its fields are compile-time constants, so they can be read
	 * as Const.DBAnimalCard.X without any instance.
	 */
	public class DBAnimalCard {
		public static final int DATABASE_VERSION = 3;
		public static final String DATABASE_NAME = "alexdb_baby_animalcard";
		public static final String DATABASE_TABLE_SETTING = "alextable_setting";

		/**
		 * "if not exists" lets this statement run again against an existing database without
		 * failing.
		 */
		public static final String SQL_CREATE_SETTING = "create table if not exists "
				+ DATABASE_TABLE_SETTING
				+ "  ( "
				+ "id integer primary key autoincrement,"
				+ "userADPoints integer,"
				+ "enableMusicBG integer,"
				+ "enableMusicPlay integer,"
				+ "missionLevelD1 integer,"
				+ "missionLevelD2 integer" + ");";
	}

	/**
	 * The names and their order match the columns in SQL_CREATE_SETTING, so a column renamed in
	 * one place must be renamed in the other.
	 */
	public enum DBTableColumns_Setting {
		id, userADPoints, enableMusicBG, enableMusicPlay, missionLevelD1, missionLevelD2
	}

	/**
	 * Builds a new Typeface from the asset on every call with no caching. If the font file is
	 * missing from assets, the call fails at runtime.
	 */
	public static Typeface getFont(Context context) {

		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-BoldItalic.ttf");
	}

	/**
	 * The method always returns false whatever the screen size.
	 */
	public static boolean isPhone() {
		return false;
	}

	/**
	 * Interface fields are implicitly public static final, so these are constants like the rest.
	 */
	public interface StrConst {

		String Title = "失败只有一种,那就是半途而废!";
		String AlertClickAD = "点击广告支持一下下,即可免费获取积分，永久清除一切障碍!";
		String GetADPointsFromNet_Fail = "获取积分失败,继续免费用吧。";

		String StrBtnGetPointsYes = "好吧,免费得积分";
		String StrBtnGetPointsNo = "没空,我很忙";
	}

}
