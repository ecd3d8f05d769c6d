/*
 * Clicks each child of the help screen's first content view in turn and checks that each one
 * starts an ACTION_VIEW intent for its matching address.
 */
package net.lorrovel.cosyulight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void eachLinkOpensItsAddress() {
		HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
		// Links are matched to addresses by child position, so reordering the layout's first three
		// children breaks the pairing.
		ViewGroup links = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		String[] addresses = { "http://coconala.com/users/10000", "http://studio-design.example/",
				"http://icon-material.example/happy/" };
		for (int i = 0; i < addresses.length; i++) {
			links.getChildAt(i).performClick();
			// The intent is consumed here, so each pass checks only the intent from its own click.
			Intent link = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(Uri.parse(addresses[i]), link.getData());
		}
	}
}
