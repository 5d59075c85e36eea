/*
 * Builds card sets from numbered PNG assets: for each level, hanzi images under pokers_hanzi pair
 * with pictures under pokers_pic that share the same three-digit level and index.
 * getListHanZiByLevel counts the level's hanzi files by probing the assets, draws distinct random
 * indexes with getRandomList, and wraps each pair of paths in a HanZiBean. getImageFromAssetsFile
 * later decodes such paths, and getPokerMatchedID maps a match position to a layout view id.
 * getInstance keeps one lazily made instance that holds the Context from its first call.
 */
package com.garvemex.baby.animalcard.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvemex.baby.animalcard.R;
import com.garvemex.baby.animalcard.bean.HanZiBean;
import com.garvemex.baby.animalcard.util.Const;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class HanZiResource
{
	public static HanZiResource instance = null;
	private Context context = null;
	
	public static HanZiResource getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new HanZiResource(context);
		}
		return instance;
	}
	
	public HanZiResource(Context context)
	{
		init();
		this.context = context;
	}
	
	public void init()
	{
	}
	
	// 计算等级的扑克数量
	private int calculatePokerCount(int level)
	{
		// Pads to three digits, so level 2 becomes 002 and every probe path starts with
		// pokers_hanzi/hanzi-01-002-.
		DecimalFormat df = new DecimalFormat("000");
		String strLevel = df.format(level);
		
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("pokers_hanzi/hanzi-01-");
		strBuilder.append(strLevel);
		strBuilder.append("-");
		
		int indexMax = 0;
		// Probes from index 001 upward and stops at the first missing file, so a gap ends the
		// count, and at most 99 files are counted. Example: with files 001 to 012 present, the
		// result is 12.
		for (int i = 1; i < 100; i++)
		{
			String strIndex = df.format(i);
			
			StringBuilder strBuilderPokerPath = new StringBuilder(strBuilder);
			strBuilderPokerPath.append(strIndex);
			strBuilderPokerPath.append(".png");
			
			AssetManager am = context.getResources().getAssets();
			
			// 文件不存在则停止计数
			try
			{
				InputStream is = am.open(strBuilderPokerPath.toString());
				is.close();
			}
			catch (IOException e)
			{
				break;
			}
			
			indexMax = i;
		}
		
		return indexMax;
	}
	
	
	// 随机选择汉字
	public ArrayList<HanZiBean> getListHanZiByLevel(int level)
	{
		ArrayList<HanZiBean> listHanZi = new ArrayList<HanZiBean>();
		// Only the hanzi files are counted. The picture paths are built for the same indexes
		// without being checked.
		int pokerCountPerLevel = calculatePokerCount(level);
		
		// 随机选择8个数
		ArrayList<Integer> listRandomIndex = getRandomList(Const.PokerCountPerMission, 0, pokerCountPerLevel);
		
		DecimalFormat df = new DecimalFormat("000");
		
		String strLevel = df.format(level);
		
		// 添加8组汉字图片
		for (int i = 0; i < Const.PokerCountPerMission; i++)
		{
			int index = listRandomIndex.get(i);
			// getRandomList returns 0-based picks in [0, count), while the file names start at
			// 001, hence the +1.
			index = index + 1;
			
			String strIndex = df.format(index);
			
			// 汉字
			StringBuilder strBuilderHanzi = new StringBuilder();
			strBuilderHanzi.append("pokers_hanzi/hanzi-01-");
			strBuilderHanzi.append(strLevel);
			strBuilderHanzi.append("-");
			strBuilderHanzi.append(strIndex);
			strBuilderHanzi.append(".png");
			
			// 图片
			StringBuilder strBuilderPic = new StringBuilder();
			strBuilderPic.append("pokers_pic/pic-01-");
			strBuilderPic.append(strLevel);
			strBuilderPic.append("-");
			strBuilderPic.append(strIndex);
			strBuilderPic.append(".png");
			
			// Every bean gets the same sound, R.raw.right1, fixed NATURE, Difficulty1,
			// MissionType1 and Mission1 values, and empty character and explain text.
			int hanziSound = R.raw.right1;
			
			HanZiBean bean = new HanZiBean(false, strBuilderHanzi.toString(), strBuilderPic.toString(), "", "", hanziSound, "", Const.HanZiType.NATURE,
					Const.HanZiDifficulty.Difficulty1, Const.HanZiMissionType.MissionType1, Const.HanZiMissionLevel.Mission1, false);
			listHanZi.add(bean);
		}
		
		return listHanZi;
	}
	
	// 读文件
	public Bitmap getImageFromAssetsFile(String fileName)
	{
		// Returns null when the asset cannot be opened, and the stack trace is printed instead of
		// an exception being thrown.
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		
		try
		{
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return image;
	}
	
	// 根据传入的值获取对应的list
	public ArrayList<Integer> getRandomList(int conditionNum, int conditionMin, int conditionMax)
	{
		ArrayList<Integer> list = new ArrayList<Integer>();
		Random rand = new Random();
		// Marks the drawn values so each one appears once. The array is indexed directly by the
		// drawn number, which is always below conditionMax.
		boolean[] picked = new boolean[conditionMax];
		int num = 0;
		for (int i = 0; i < conditionNum; i++)
		{
			// Redraws until it hits an unpicked value, so the method finishes only when
			// conditionNum is at most conditionMax - conditionMin.
			do
			{
				// 在最小值和最大值之间生成不重复的随机数
				num = rand.nextInt(conditionMax - conditionMin) + conditionMin;
			} while (picked[num]);
			picked[num] = true;
			list.add(num);
		}
		return list;
	}
	
	// 根据匹配序号找到ViewID
	public int getPokerMatchedID(int indexMatched, boolean isHanzi)
	{
		// Positions 0 to 7 map to the imgMatched1x views for hanzi and to the imgMatched2x views
		// for pictures, and any other index returns 0.
		int id = 0;
		switch (indexMatched)
		{
			case 0:
				if (isHanzi)
				{
					id = R.id.imgMatched11;
				}
				else id = R.id.imgMatched21;
				break;
			
			case 1:
				if (isHanzi)
				{
					id = R.id.imgMatched12;
				}
				else id = R.id.imgMatched22;
				break;
			
			case 2:
				if (isHanzi)
				{
					id = R.id.imgMatched13;
				}
				else id = R.id.imgMatched23;
				break;
			
			case 3:
				if (isHanzi)
				{
					id = R.id.imgMatched14;
				}
				else id = R.id.imgMatched24;
				break;
			
			case 4:
				if (isHanzi)
				{
					id = R.id.imgMatched15;
				}
				else id = R.id.imgMatched25;
				break;
			case 5:
				if (isHanzi)
				{
					id = R.id.imgMatched16;
				}
				else id = R.id.imgMatched26;
				break;
			case 6:
				if (isHanzi)
				{
					id = R.id.imgMatched17;
				}
				else id = R.id.imgMatched27;
				break;
			case 7:
				if (isHanzi)
				{
					id = R.id.imgMatched18;
				}
				else id = R.id.imgMatched28;
				break;
		}
		
		return id;
	}
	
}
