/*
 * Tests the settings screen. Clicking a character icon stores its index under "charNo" in the
 * "prefNmae" preferences and swaps the icon drawables and the name label. The promotional icon and
 * label, picked again on each resume, carry one shared index tag that selects the drawable, the
 * string-array label and the click target. JUnit builds a new instance for each test, so every
 * test gets a freshly set-up activity.
 */
package net.lorrovel.cosyulight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private final ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
	private final SettingActivity activity = controller.get();

	private int image(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void choosingACharacterSavesItAndSwapsTheIcons() {
		activity.findViewById(R.id.iChar01).performClick();
		// The default of -1 makes a missing key fail the check instead of passing as 0.
		assertEquals(1, activity.getSharedPreferences("prefNmae", Context.MODE_PRIVATE).getInt("charNo", -1));
		assertEquals(R.drawable.cicon0_off, image(R.id.iChar00));
		assertEquals(R.drawable.cicon1_on, image(R.id.iChar01));
		assertEquals(activity.getString(R.string.setting_toast2), text(R.id.tvCharName));

		activity.findViewById(R.id.iChar00).performClick();
		assertEquals(0, activity.getSharedPreferences("prefNmae", Context.MODE_PRIVATE).getInt("charNo", -1));
		assertEquals(R.drawable.cicon0_on, image(R.id.iChar00));
		assertEquals(R.drawable.cicon1_off, image(R.id.iChar01));
		assertEquals(activity.getString(R.string.setting_toast1), text(R.id.tvCharName));
	}

	@Test
	public void randomIconAndLabelAgreeAndOpenTheirLink() {
		// Indexed by the tag value. Entries 1 and 3 share appicon_right, so the icon alone cannot
		// tell them apart and the tag checks are needed.
		int[] icons = { R.drawable.web_hakoniwa, R.drawable.appicon_right, R.drawable.appicon_chick,
				R.drawable.appicon_right, R.drawable.appicon_singeki, R.drawable.appicon_brains };
		String[] labels = activity.getResources().getStringArray(R.array.TopPr);
		Set<Integer> seen = new HashSet<Integer>();
		// At most 300 resumes are tried, and the loop stops early once all six indexes have
		// appeared. The final assertion fails if any index never came up.
		for (int i = 0; i < 300 && seen.size() < icons.length; i++) {
			controller.pause().resume();
			int r = (Integer) activity.findViewById(R.id.topIcon).getTag();
			seen.add(r);
			assertEquals(r, activity.findViewById(R.id.topTv).getTag());
			assertEquals(icons[r], image(R.id.topIcon));
			assertEquals(labels[r], text(R.id.topTv));

			// Alternating between icon and label exercises both click handlers.
			activity.findViewById(i % 2 == 0 ? R.id.topIcon : R.id.topTv).performClick();
			Intent link = shadowOf(activity).getNextStartedActivity();
			// Index 1 opens the in-app help screen, while every other index opens an implicit view
			// intent with no component.
			if (r == 1) {
				assertEquals(HelpActivity.class.getName(), link.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, link.getAction());
				assertNull(link.getComponent());
			}
		}
		assertEquals(icons.length, seen.size());
	}
}
