/*
 * Supplies fixed lists of layout view ids: the 16 poker slots in row order and the 12 mission
 * level buttons.
 */
package com.garvemex.baby.animalcard.tools;

import com.garvemex.baby.animalcard.R;

public class WidgetResource
{
	/**
	 * A new array is built on each call, so callers may change it freely.
	 */
	public static int[] getPokerWidgetIDs()
	{
		// Ordered row by row, four per row, so index 4 is pokerWidget21.
		int[] ids =
		{ R.id.pokerWidget11, R.id.pokerWidget12, R.id.pokerWidget13, R.id.pokerWidget14, 
			R.id.pokerWidget21, R.id.pokerWidget22, R.id.pokerWidget23, R.id.pokerWidget24,
			R.id.pokerWidget31, R.id.pokerWidget32, R.id.pokerWidget33, R.id.pokerWidget34, 
			R.id.pokerWidget41, R.id.pokerWidget42, R.id.pokerWidget43, R.id.pokerWidget44,  };
		
		return ids;
	}
	
	// 关卡按钮的ID是连续的
	public static int[] getMissionLevelIDs()
	{
		// Relies on imgMissionlevel11 to imgMissionlevel34 having consecutive ids, pinned in
		// res/values/public.xml.
		int[] ids = new int[12];
		for(int i=0;i<12;i++)
			ids[i]=R.id.imgMissionlevel11+i;
		return ids;
	}
}
