/*
 * Plain data holder for one learning card: asset paths for its text and picture faces, the
 * character and explanation text with their sound references, and enum classifications from Const.
 * All fields are public and mutable, and the constructor sets every field except id and isLearned,
 * which stay 0 and false.
 */
package com.garvemex.baby.animalcard.bean;

import com.garvemex.baby.animalcard.util.Const;

// 汉字实体
public class HanZiBean
{
	public int id;
	public boolean isShowFront;
	public String imgNameText;
	public String imgNamePic;
	
	public String character;
	public String explain;
	
	/**
	 * Holds an Android raw resource id, and SoundManagerSoundPool.PlaySoundHanZi can play only ids
	 * that its init loaded.
	 */
	public int characterSoundID;
	public String explainSound;
	
	/**
	 * The single constructor overwrites these four defaults, so they never survive construction.
	 */
	public Const.HanZiType type = Const.HanZiType.BODY;
	public Const.HanZiDifficulty difficulty = Const.HanZiDifficulty.Difficulty1;
	public Const.HanZiMissionType missionType = Const.HanZiMissionType.MissionType1;
	public Const.HanZiMissionLevel missionLevel = Const.HanZiMissionLevel.Mission1;
	
	public boolean isEase = false;
	
	public boolean isLearned = false;
	
	public HanZiBean(boolean isShowFront, String imgNameText, String imgNamePic, String character, String explain, int characterSoundID, String explainSound,
			Const.HanZiType type, Const.HanZiDifficulty difficulty, Const.HanZiMissionType missionType, Const.HanZiMissionLevel missionLevel,boolean isEase)
	{
		super();
		this.isShowFront = isShowFront;
		this.imgNameText = imgNameText;
		this.imgNamePic = imgNamePic;
		this.character = character;
		this.explain = explain;
		this.characterSoundID = characterSoundID;
		this.explainSound = explainSound;
		this.type = type;
		this.difficulty = difficulty;
		this.missionType = missionType;
		this.missionLevel = missionLevel;
		this.isEase=isEase;
	}
}
