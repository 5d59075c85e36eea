package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.garvemex.baby.animalcard.view.PokerWidget;
import com.garvemex.baby.animalcard.view.PokerWidget2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdvancedRoundTest extends AppTestBase {

	/** The card's face, or null while it shows its back. */
	private static Bitmap face(PokerWidget card) {
		return ((BitmapDrawable) card.imgHanZi.getDrawable()).getBitmap();
	}

	@Test
	public void cardsLieDownTurnOnTapAndTurnBackUnlessPaired() throws Exception {
		ActivityGameMain game = openRound(R.id.imgDifficulty2, 1);
		// On this difficulty the cards are dealt face down and stay so until tapped.
		settle(500);
		for (int i = 0; i < 16; i++) {
			assertFalse(card(game, i).isTurned);
			assertNull(face(card(game, i)));
		}
		PokerWidget first = card(game, 0);
		PokerWidget pair = buddy(game, first);
		// Card 1, or card 2 when card 1 is the pair; either way neither the first card nor its
		// pair.
		PokerWidget other = card(game, pair == card(game, 1) ? 2 : 1);

		first.performClick();
		idle(300);
		assertTrue(first.isTurned);
		assertNotNull(face(first));

		// not a pair: it turns (the shake and its fail sound wait for that), both shake, and both
		// turn back face down
		other.performClick();
		// Long enough for the turn, the shake that waits for it, and the turn back.
		idle(1000);
		assertTrue(sounds().wasResourcePlayed(R.raw.wrong1));
		assertFalse(first.isTurned || other.isTurned);
		assertNull(face(other));

		// a pair: both turn and fly into the tray
		first.performClick();
		// The first card must have turned before its pair is tapped.
		idle(300);
		pair.performClick();
		idle(800);
		assertFalse(shown(first) || shown(pair));
		assertTrue(shown(game.findViewById(R.id.imgMatched11)) && shown(game.findViewById(R.id.imgMatched21)));
	}

	@Test
	public void aCardMadeInCodeHoldsItsImages() {
		// A card made in code is not inflated, so initWidget and initImage are called by hand
		// before its image is read.
		PokerWidget card = new PokerWidget(RuntimeEnvironment.getApplication());
		card.initWidget();
		card.initImage();
		PokerWidget2 card2 = new PokerWidget2(RuntimeEnvironment.getApplication());
		card2.initWidget();
		card2.initImage();
		assertTrue(shown(card.imgHanZi) && shown(card2.imgHanZi));
	}
}
