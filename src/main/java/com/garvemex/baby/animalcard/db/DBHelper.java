/*
 * Persists the app's settings in a one-row SQLite table and mirrors them into static fields on
 * Const. Callers must call open() before getSettings, insertSetting, updateSetting or close, since
 * all of them use the database field that open() fills. getSettings loads the first row into
 * Const, or seeds defaults through initInsert when the table is empty. updateSetting writes the
 * changed values into both Const and the row whose id is 1. A schema version change drops the
 * table and rebuilds it, so stored settings are not carried over.
 */
package com.garvemex.baby.animalcard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garvemex.baby.animalcard.util.Const;

// 本地数据库处理类
public class DBHelper extends SQLiteOpenHelper
{
	/**
	 * Set by open() and null until then, so the query and update methods depend on open() running
	 * first.
	 */
	private SQLiteDatabase database;
	
	public DBHelper(Context context)
	{
		// Name and version come from Const.DBAnimalCard, and raising the version triggers
		// onUpgrade.
		super(context, Const.DBAnimalCard.DATABASE_NAME, null, Const.DBAnimalCard.DATABASE_VERSION);
	}
	
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The column names must match the strings from Const.DBTableColumns_Setting, which every
		// query, insert and update here uses.
		db.execSQL("create table if not exists alextable_setting  ( id integer primary key autoincrement,userADPoints integer,enableMusicBG integer,enableMusicPlay integer,missionLevelD1 integer,missionLevelD2 integer);");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrade discards all settings instead of migrating them, so the next getSettings finds
		// an empty table and reseeds the defaults.
		db.execSQL("DROP TABLE IF EXISTS alextable_setting");
		onCreate(db);
	}
	
	public void open()
	{
		database = this.getWritableDatabase();
	}
	
	@Override
	public void close()
	{
		database.close();
	}
	
	// 初始化插入
	private void initInsert()
	{
		// ===初始化===
		
		Const.UserADPoints = 35;
		Const.EnableMusicBG = 1;
		Const.EnableMusicPlay = 1;
		Const.MissionLevelD1 = 1;
		Const.MissionLevelD2 = 1;
		
		// The defaults are written to Const first and then stored, so memory and the new row
		// agree. On a fresh table, autoincrement gives this row id 1, the id that updateSetting
		// targets.
		long index = insertSetting(Const.UserADPoints, Const.EnableMusicBG, Const.EnableMusicPlay, Const.MissionLevelD1, Const.MissionLevelD2);
		
		Log.i("", "插入索引" + index);
		
	}
	
	// ===Setting===
	public long insertSetting(int userADPoints, int enableMusicBG, int enableMusicPlay, int missionLevelD1, int missionLevelD2)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(Const.DBTableColumns_Setting.userADPoints.toString(), userADPoints);
		initialValues.put(Const.DBTableColumns_Setting.enableMusicBG.toString(), enableMusicBG);
		initialValues.put(Const.DBTableColumns_Setting.enableMusicPlay.toString(), enableMusicPlay);
		initialValues.put(Const.DBTableColumns_Setting.missionLevelD1.toString(), missionLevelD1);
		initialValues.put(Const.DBTableColumns_Setting.missionLevelD2.toString(), missionLevelD2);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert(Const.DBAnimalCard.DATABASE_TABLE_SETTING, null, initialValues);
	}
	
	
	public void getSettings()
	{
		Cursor cursor = database.query(Const.DBAnimalCard.DATABASE_TABLE_SETTING, new String[]
		{ Const.DBTableColumns_Setting.id.toString(),
				Const.DBTableColumns_Setting.userADPoints.toString(), Const.DBTableColumns_Setting.enableMusicBG.toString(),
				Const.DBTableColumns_Setting.enableMusicPlay.toString(),Const.DBTableColumns_Setting.missionLevelD1.toString(),
				Const.DBTableColumns_Setting.missionLevelD2.toString()
				}
			, null
			, null, null, null, null);
		
		// Only the first row is read, and any further rows are ignored.
		if (cursor.moveToFirst())
		{
			int columnIndex = cursor.getColumnIndex(Const.DBTableColumns_Setting.userADPoints.toString());
			Const.UserADPoints = cursor.getInt(columnIndex);
			
			columnIndex = cursor.getColumnIndex(Const.DBTableColumns_Setting.enableMusicBG.toString());
			Const.EnableMusicBG = cursor.getInt(columnIndex);
			
			columnIndex = cursor.getColumnIndex(Const.DBTableColumns_Setting.enableMusicPlay.toString());
			Const.EnableMusicPlay = cursor.getInt(columnIndex);
			
			columnIndex = cursor.getColumnIndex(Const.DBTableColumns_Setting.missionLevelD1.toString());
			Const.MissionLevelD1 = cursor.getInt(columnIndex);
			
			columnIndex = cursor.getColumnIndex(Const.DBTableColumns_Setting.missionLevelD2.toString());
			Const.MissionLevelD2 = cursor.getInt(columnIndex);
		}
		else
		{
			// 为空的话插入
			initInsert();
		}
		
		cursor.close();
	}
	
	/**
	 * A null argument means leave that setting unchanged, and only non-null values go into Const
	 * and the ContentValues. Example: updateSetting(null, 0, null, null, null) changes only
	 * EnableMusicBG to 0.
	 */
	public boolean updateSetting(Integer userADPoints, Integer enableMusicBG,  Integer enableMusicPlay,Integer missionLevelD1, Integer missionLevelD2) throws SQLException
	{
		ContentValues initialValues = new ContentValues();
		
		if (userADPoints != null)
		{
			Const.UserADPoints = userADPoints;
			initialValues.put(Const.DBTableColumns_Setting.userADPoints.toString(), userADPoints);
		}
		if (enableMusicBG != null)
		{
			Const.EnableMusicBG = enableMusicBG;
			initialValues.put(Const.DBTableColumns_Setting.enableMusicBG.toString(), enableMusicBG);
		}
		if (enableMusicPlay != null)
		{
			Const.EnableMusicPlay = enableMusicPlay;
			initialValues.put(Const.DBTableColumns_Setting.enableMusicPlay.toString(), enableMusicPlay);
		}
		if (missionLevelD1 != null)
		{
			Const.MissionLevelD1 = missionLevelD1;
			initialValues.put(Const.DBTableColumns_Setting.missionLevelD1.toString(), missionLevelD1);
		}
		if (missionLevelD2 != null)
		{
			Const.MissionLevelD2 = missionLevelD2;
			initialValues.put(Const.DBTableColumns_Setting.missionLevelD2.toString(), missionLevelD2);
		}
		
		// Only the row with id 1 is updated. Const was already set above regardless of this
		// result, so a false return still leaves the new values in memory.
		int rowsUpdated = database.update(Const.DBAnimalCard.DATABASE_TABLE_SETTING, initialValues, Const.DBTableColumns_Setting.id + "=" + 1, null);
		if (rowsUpdated > 0)
		{
			return true;
		}
		return false;
	}
}
