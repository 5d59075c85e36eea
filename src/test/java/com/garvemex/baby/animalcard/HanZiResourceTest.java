/*
 * Checks the card data of every level from 1 to Const.PokerLevels. Each level must list eight
 * distinct character images. Each character's picture name is its name with the folder and prefix
 * swapped, and both images must load from the assets. It also checks that a random list of 16 from
 * the range 0 to 16 holds no repeats.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvemex.baby.animalcard.bean.HanZiBean;
import com.garvemex.baby.animalcard.tools.HanZiResource;
import com.garvemex.baby.animalcard.util.Const;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HanZiResourceTest extends AppTestBase {

	@Test
	public void everyLevelDealsEightDistinctPairsOfCardsThatExist() {
		HanZiResource cards = HanZiResource.getInstance(RuntimeEnvironment.getApplication());
		for (int level = 1; level <= Const.PokerLevels; level++) {
			Set<String> characters = new HashSet<>();
			for (HanZiBean pair : cards.getListHanZiByLevel(level)) {
				// The level is zero-padded to three digits; for level 7 the prefix is
				// pokers_hanzi/hanzi-01-007-.
				assertTrue(pair.imgNameText.startsWith(String.format("pokers_hanzi/hanzi-01-%03d-", level)));
				assertEquals(pair.imgNameText.replace("pokers_hanzi/hanzi", "pokers_pic/pic"), pair.imgNamePic);
				assertNotNull(cards.getImageFromAssetsFile(pair.imgNameText));
				assertNotNull(cards.getImageFromAssetsFile(pair.imgNamePic));
				characters.add(pair.imgNameText);
			}
			// The set drops repeated names, so a character listed twice in one level would leave
			// fewer than 8.
			assertEquals(8, characters.size());
		}
		// the 16 places of a round's cards: each one once
		assertEquals(16, new HashSet<>(cards.getRandomList(16, 0, 16)).size());
	}
}
