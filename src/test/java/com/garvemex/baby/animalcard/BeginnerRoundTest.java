/*
 * Plays a level-1 round of the first difficulty. The cards turn up one by one first. A tap selects
 * a card and a second tap clears the selection. A wrong pair shakes with the fail sound and both
 * cards stay in place. A right pair leaves the board for the tray's first column, and a tap on a
 * tray card then plays the right1 sound.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.garvemex.baby.animalcard.view.PokerMatched;
import com.garvemex.baby.animalcard.view.PokerWidget;

import org.junit.Test;

public class BeginnerRoundTest extends AppTestBase {

	/**
	 * The loop has no upper bound: it needs at least one card in the round with isHanZi set.
	 */
	private static PokerWidget firstCharacter(ActivityGameMain game) {
		for (int i = 0;; i++) {
			if (card(game, i).isHanZi) {
				return card(game, i);
			}
		}
	}

	@Test
	public void cardsTurnUpAndTapsSelectMatchOrShake() throws Exception {
		ActivityGameMain game = openRound(R.id.imgDifficulty1, 1);
		// settle moves real time and the looper's clock together, so the turn-over thread's
		// messages get handled; afterwards all 16 cards must report isTurned.
		settle(2500);
		for (int i = 0; i < 16; i++) {
			assertTrue(card(game, i).isTurned);
		}
		PokerWidget character = firstCharacter(game);
		PokerWidget picture = buddy(game, character);
		PokerWidget other = card(game, 0);
		// Steps forward from index 0 past the character and its picture, so the mismatch uses a
		// card outside this pair.
		for (int i = 1; other == character || other == picture; i++) {
			other = card(game, i);
		}
		View selection = character.findViewById(R.id.imgSelectedBack);

		character.performClick();
		assertTrue(shown(selection));
		character.performClick();
		assertFalse(shown(selection));

		// not a pair: both shake with the fail sound, and nothing moves
		character.performClick();
		other.performClick();
		// The fail sound and the shake are checked before any looper time passes, so both must
		// start within the second tap itself.
		assertTrue(sounds().wasResourcePlayed(R.raw.wrong1));
		assertTrue(character.getAnimation() != null && other.getAnimation() != null);
		// Half a second lets the shake finish. Both cards stay shown and the selection mark is
		// cleared.
		idle(500);
		assertTrue(shown(character) && shown(other));
		assertFalse(shown(selection));

		// a pair: both fly into the tray's first column, the character over its picture
		character.performClick();
		picture.performClick();
		assertTrue(sounds().wasResourcePlayed(R.raw.right1));
		idle(500);
		assertFalse(shown(character) || shown(picture));
		PokerMatched top = game.findViewById(R.id.imgMatched11);
		PokerMatched bottom = game.findViewById(R.id.imgMatched21);
		// Each tray slot keeps the widget id it received, with the character in slot 11 above the
		// picture in slot 21.
		assertEquals(character.getId(), top.pokerWidgetID);
		assertEquals(picture.getId(), bottom.pokerWidgetID);
		AbsoluteLayout.LayoutParams topPlace = (AbsoluteLayout.LayoutParams) top.getLayoutParams();
		AbsoluteLayout.LayoutParams bottomPlace = (AbsoluteLayout.LayoutParams) bottom.getLayoutParams();
		assertEquals(topPlace.x, bottomPlace.x);
		assertTrue(topPlace.y < bottomPlace.y);
	}

	@Test
	public void tapOnACardInTheTrayPronouncesItsCharacter() throws Exception {
		ActivityGameMain game = openRound(R.id.imgDifficulty1, 1);
		settle(2500);
		PokerWidget character = firstCharacter(game);
		character.performClick();
		buddy(game, character).performClick();
		idle(500);
		// Clearing the played list drops the match sound, so the check below sees only the sound
		// of the tray tap.
		sounds().clearPlayed();
		game.findViewById(R.id.imgMatched21).performClick();
		assertTrue(sounds().wasResourcePlayed(R.raw.right1));
	}
}
