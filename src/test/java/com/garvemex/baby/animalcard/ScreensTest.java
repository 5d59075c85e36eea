/*
 * Checks under Robolectric that ActivityHanZiExplain and ActivityTest each start and show a root
 * view with a background.
 */
package com.garvemex.baby.animalcard;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTestBase {

	private static void opensWithItsLayout(Class<? extends Activity> type) {
		// setup() carries the activity through create, start and resume, so its layout is
		// inflated; the first child of android.R.id.content is the root view set from that layout.
		Activity screen = Robolectric.buildActivity(type).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertNotNull(content.getChildAt(0).getBackground());
	}

	@Test
	public void hanZiExplainAndTestScreensOpen() {
		opensWithItsLayout(ActivityHanZiExplain.class);
		opensWithItsLayout(ActivityTest.class);
	}
}
