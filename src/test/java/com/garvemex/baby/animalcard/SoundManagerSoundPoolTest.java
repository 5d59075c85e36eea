/*
 * Checks SoundManagerSoundPool against Robolectric's record of playbacks: with effects on, success
 * sounds take turns, and with Const.EnableMusicPlay at 0 neither the fail sound nor PlaySoundHanZi
 * plays anything.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garvemex.baby.animalcard.tools.SoundManagerSoundPool;
import com.garvemex.baby.animalcard.util.Const;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SoundManagerSoundPoolTest extends AppTestBase {

	@Test
	public void successSoundsTakeTurnsAndNoEffectPlaysWhileEffectsAreOff() throws Exception {
		SoundManagerSoundPool.init(RuntimeEnvironment.getApplication());
		Const.EnableMusicPlay = 1;
		for (int i = 0; i < 8; i++) {
			SoundManagerSoundPool.PlaySoundSuccess();
		}
		// Eight calls are expected to give right1 twice and right7 once, as a turn through seven
		// success sounds would: calls 1 and 8 play right1, and call 7 plays right7.
		assertEquals(2, sounds().getResourcePlaybacks(R.raw.right1).size());
		assertEquals(1, sounds().getResourcePlaybacks(R.raw.right7).size());

		Const.EnableMusicPlay = 0;
		SoundManagerSoundPool.PlaySoundFail();
		SoundManagerSoundPool.PlaySoundHanZi(R.raw.right1);
		assertFalse(sounds().wasResourcePlayed(R.raw.wrong1));
		// Still two: the right1 request made while effects are off adds no playback.
		assertEquals(2, sounds().getResourcePlaybacks(R.raw.right1).size());
	}
}
