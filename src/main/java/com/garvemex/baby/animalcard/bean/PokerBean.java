/*
 * Ties one PokerWidget on screen to a hanzi list index and a buddyID.
 */
package com.garvemex.baby.animalcard.bean;

import com.garvemex.baby.animalcard.view.PokerWidget;

// 汉字和图片实体
public class PokerBean
{
	public int buddyID;
	public PokerWidget pokerWidget = null;
	public int hanziIndexInList = 0;
}
