/*
 * Robolectric tests drive the launcher's main activity through view clicks and lifecycle calls.
 * They then check which drawable resource each image view was built from, which raw sounds the
 * activity's SoundPool played, and the flash mode of its Camera. The helpers read the private "sp"
 * and "camera" fields by reflection, so they depend on those field names. Every test calls
 * launch() first, because each helper reads the activity and controller it sets.
 */
package net.lorrovel.cosyulight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.SoundPool;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CosyuActivityTest {

	private ActivityController<? extends Activity> controller;
	private Activity activity;

	/** Starts the activity that the launcher's intent names, as the launcher does. */
	private void launch() throws Exception {
		// The activity class is taken from the package's launch intent instead of being named
		// directly, so startShowsTheUnlitScreen also proves that the manifest launches
		// CosyuActivity.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("net.lorrovel.cosyulight");
		// setup() runs the lifecycle through resume, so the camera and sound pool exist before any
		// helper reads them.
		controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		activity = controller.get();
	}

	/**
	 * The arguments follow background, character, on button, off button. On the unlit screen the
	 * on button shows on_button_off while the off button shows off_button_on.
	 */
	private void assertShows(int bak, int cha, int on, int off) {
		assertEquals(bak, image(R.id.bakImage));
		assertEquals(cha, image(R.id.chaImage));
		assertEquals(on, image(R.id.onButton));
		assertEquals(off, image(R.id.offButton));
	}

	private int image(int id) {
		// Drawables are compared by the resource id Robolectric recorded when each was loaded, not
		// by their pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void click(int id, int times) {
		for (int i = 0; i < times; i++) {
			activity.findViewById(id).performClick();
		}
	}

	private boolean played(int resId) {
		SoundPool sp = ReflectionHelpers.getField(activity, "sp");
		return shadowOf(sp).wasResourcePlayed(resId);
	}

	private Camera camera() {
		// The field is read again on each call, so after a resume this returns the reopened camera
		// rather than one a test saved earlier.
		return ReflectionHelpers.getField(activity, "camera");
	}

	private String flashMode() {
		return camera().getParameters().getFlashMode();
	}

	@Test
	public void startShowsTheUnlitScreen() throws Exception {
		launch();
		assertTrue(activity instanceof CosyuActivity);
		assertShows(R.drawable.off_bak0, R.drawable.cimage0_off_a, R.drawable.on_button_off, R.drawable.off_button_on);
		assertNotNull(activity.findViewById(R.id.chaImage).getAnimation());
		assertNotNull(activity.findViewById(R.id.bakImage).getAnimation());
	}

	@Test
	public void lightOnAndOffSwitchTorchImagesAndSounds() throws Exception {
		launch();
		click(R.id.onButton, 1);
		assertShows(R.drawable.on_bak0, R.drawable.cimage0_on_a, R.drawable.on_button_on, R.drawable.off_button_off);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
		// Either on sound is accepted, so the test holds whichever of the two the activity plays.
		assertTrue(played(R.raw.mp3_on0) || played(R.raw.mp3_on1));

		click(R.id.offButton, 1);
		assertShows(R.drawable.off_bak0, R.drawable.cimage0_off_a, R.drawable.on_button_off, R.drawable.off_button_on);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
		assertTrue(played(R.raw.mp3_off0));
	}

	@Test
	public void tapsLowerHpThroughTheStagesAndAButtonRestoresIt() throws Exception {
		launch();
		// Tap thresholds traced here: taps 1 to 4 stay on stage a and play cmp3_0a, tap 5 moves to
		// b, taps 6 to 10 stay on b, and tap 11 reaches c.
		click(R.id.chaImage, 4);
		assertEquals(R.drawable.cimage0_off_a, image(R.id.chaImage));
		assertTrue(played(R.raw.cmp3_0a));
		assertFalse(played(R.raw.cmp3_0b));

		click(R.id.chaImage, 1);
		assertEquals(R.drawable.cimage0_off_b, image(R.id.chaImage));
		assertTrue(played(R.raw.cmp3_0b));

		click(R.id.chaImage, 5);
		assertEquals(R.drawable.cimage0_off_b, image(R.id.chaImage));
		assertFalse(played(R.raw.cmp3_0c1));

		click(R.id.chaImage, 1);
		assertEquals(R.drawable.cimage0_off_c, image(R.id.chaImage));
		assertTrue(played(R.raw.cmp3_0c1));

		// Pressing the on button brings the character back to stage a. With the light on, the same
		// counts apply to the lit images: 5 taps reach b and 6 more reach c.
		click(R.id.onButton, 1);
		assertEquals(R.drawable.cimage0_on_a, image(R.id.chaImage));
		click(R.id.chaImage, 5);
		assertEquals(R.drawable.cimage0_on_b, image(R.id.chaImage));
		click(R.id.chaImage, 6);
		assertEquals(R.drawable.cimage0_on_c, image(R.id.chaImage));
	}

	@Test
	public void comingBackRestoresHpAndUsesTheChosenCharacter() throws Exception {
		launch();
		click(R.id.onButton, 1);
		click(R.id.chaImage, 5);
		// The old camera is kept in a local variable because camera() returns the new one after
		// restart.
		Camera camera = camera();
		controller.pause().stop();
		assertTrue(shadowOf(camera).isReleased());

		// Picking character 1 on a separate settings screen stores a preference that the main
		// activity reads when it comes back. After the restart the screen shows the unlit
		// character-1 images at stage a, even though five taps had already been made.
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.iChar01).performClick();
		controller.restart().resume();
		assertFalse(shadowOf(camera()).isReleased());
		assertShows(R.drawable.off_bak1, R.drawable.cimage1_off_a, R.drawable.on_button_off, R.drawable.off_button_on);
		click(R.id.chaImage, 1);
		assertEquals(R.drawable.cimage1_off_a, image(R.id.chaImage));
		assertTrue(played(R.raw.cmp3_1a));
	}

	@Test
	public void pauseWithoutStopReleasesTheCameraAndResumeOpensItAgain() throws Exception {
		launch();
		click(R.id.onButton, 1);
		Camera camera = camera();
		// A pause with no stop already releases the camera. Resume reopens it and shows the unlit
		// screen, even though the light was on.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());

		controller.resume();
		assertFalse(shadowOf(camera()).isReleased());
		assertShows(R.drawable.off_bak0, R.drawable.cimage0_off_a, R.drawable.on_button_off, R.drawable.off_button_on);
	}

	@Test
	public void torchFailureStillSwitchesAndShowsTheToast() throws Exception {
		launch();
		// After the stop the camera is released, so the torch request fails. The images must still
		// switch, and main_toast0 must appear.
		controller.pause().stop();
		click(R.id.onButton, 1);
		assertShows(R.drawable.on_bak0, R.drawable.cimage0_on_a, R.drawable.on_button_on, R.drawable.off_button_off);
		assertEquals(activity.getString(R.string.main_toast0), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuItemsEndOpenSettingsHelpAndTheStorePage() throws Exception {
		launch();
		// getNextStartedActivity consumes each intent, so each assertion sees only the intent from
		// the click just before it.
		shadowOf(activity).clickMenuItem(3);
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(1);
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(2);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=exampledev"), store.getData());
		// Item 0 is clicked last because it finishes the activity.
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());
	}
}
