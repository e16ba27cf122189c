/*
 * Robolectric tests drive MainActivity through its lifecycle with ShadowPhoneCamera in place of
 * the camera, and the assertions read the flash modes that shadow records in order. Each test
 * first calls start, which sets the flash feature, builds the activity through setup and window
 * focus, and drains the main looper. The drag and turnDial helpers then act like a user on the
 * switch and the dial, idling the looper after each action so that posted work runs. Blinking runs
 * on a background thread, so awaitModes polls the recorded list, and each test pauses the
 * controller before it ends.
 */
package kr.co.drarorix.searchlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import kr.co.drarorix.searchlight.stubs.ShadowPhoneCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private ShadowPhoneCamera start(boolean hasFlash) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
		controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
		activity = controller.get();
		idle();
		// Returns null when the activity opened no camera, as in the no-flash case; otherwise it
		// returns the shadow whose recorded modes the test checks.
		return activity.camera == null ? null : (ShadowPhoneCamera) Shadow.extract(activity.camera);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastMode(ShadowPhoneCamera camera) {
		// Throws if no mode has been recorded yet, because get(-1) is out of range.
		return camera.flashModes.get(camera.flashModes.size() - 1);
	}

	// Drags the switch's cursor so that its top lands targetY below the track's top, and releases it.
	private void drag(int targetY) {
		int[] trackXY = new int[2];
		// The cursor is given raw screen coordinates, so the track's on-screen top is added to
		// targetY to place the cursor relative to the track.
		activity.vSwitch.track.getLocationOnScreen(trackXY);
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, trackXY[1] + targetY);
		// The release uses the same raw Y as the move, so the switch decides its state from where
		// the cursor was dropped.
		touch(MotionEvent.ACTION_UP, trackXY[1] + targetY);
		idle();
	}

	private void touch(int action, int rawY) {
		activity.vSwitch.cursor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, rawY, 0));
	}

	private void turnDial(int position) {
		activity.dial.gallery.setSelection(position);
		idle();
	}

	// The blink thread sets the flash from its own thread; waits until count modes are recorded.
	private static List<String> awaitModes(ShadowPhoneCamera camera, int from, int count) throws InterruptedException {
		// The wait is capped at 60 seconds; if the thread stalls, the assertion fails and reports
		// how many modes it did record.
		long deadline = System.currentTimeMillis() + 60000;
		while (camera.flashModes.size() < from + count) {
			assertTrue("flash modes recorded: " + camera.flashModes.size(), System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
		// The slice is copied because the blink thread keeps appending to the live list after this
		// returns.
		return new ArrayList<>(camera.flashModes.subList(from, from + count));
	}

	@Test
	public void startLightsTheTorchWithSwitchOnAndDialOnSteady() {
		ShadowPhoneCamera camera = start(true);

		assertTrue(camera.isPreviewing());
		assertEquals("torch", lastMode(camera));
		assertEquals("torch", activity.camera.getParameters().getFlashMode());
		assertTrue(activity.vSwitch.isOn);
		// Position 11 of the dial's items is "0", which is steady light.
		assertEquals(11, activity.dial.gallery.getSelectedItemPosition());
		assertEquals("0", ((TextView) activity.dial.gallery.getSelectedView()).getText().toString());
		assertEquals(0, activity.dial.dialNum);
		assertEquals(0, activity.blinkState);
		controller.pause();
	}

	@Test
	public void withoutFlashAnAlertTellsSoAndNoCameraOpens() {
		assertNull(start(false));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dialog_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.dialog_message), shadowOf(dialog).getMessage().toString());
		Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.dialog_ok_btn), ok.getText().toString());
		ok.performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(activity.thread);
		controller.pause();
	}

	@Test
	public void switchDraggedPastHalfTurnsTheTorchOffAndBackOn() {
		ShadowPhoneCamera camera = start(true);

		drag(100);
		assertFalse(activity.isOn);
		assertFalse(activity.vSwitch.isOn);
		assertEquals("off", lastMode(camera));

		drag(0);
		assertTrue(activity.isOn);
		assertEquals("torch", lastMode(camera));

		drag(40); // short of half the 120 px travel
		assertTrue(activity.vSwitch.isOn);
		// A drag of 40 px is short of half the travel, so the cursor snaps back to the top and the
		// torch stays on.
		assertEquals(0f, activity.vSwitch.cursor.getY(), 0f);
		assertEquals("torch", lastMode(camera));
		controller.pause();
	}

	@Test
	public void dialOnABlinkSpeedBlinksAndWaitsForTheSwitchWhenOff() throws InterruptedException {
		ShadowPhoneCamera camera = start(true);

		int from = camera.flashModes.size();
		// Position 7 holds "4", so dialNum is 4 and the blink step is 300 ms.
		turnDial(7);
		assertEquals(4, activity.dial.dialNum);
		assertEquals(1, activity.blinkState);
		assertEquals(300, activity.blinkerSpeed);
		assertEquals(List.of("torch", "off", "torch", "off"), awaitModes(camera, from, 4));

		drag(100);
		turnDial(10);
		// Position 10 is dial 1, but with the switch off the speed stays at 300 ms; only switching
		// back on applies the new 450 ms.
		assertEquals(300, activity.blinkerSpeed);
		drag(0);
		assertEquals(450, activity.blinkerSpeed);
		controller.pause();
	}

	@Test
	public void sosFlashesThreeShortThreeLongThreeShort() throws InterruptedException {
		ShadowPhoneCamera camera = start(true);

		int from = camera.flashModes.size();
		turnDial(0);
		assertEquals(-1, activity.blinkState);
		assertEquals(80, activity.blinkerSpeed);

		List<Integer> flashes = new ArrayList<>();
		int run = 0;
		// Each run of consecutive "torch" entries is closed by the next other mode. A run still
		// open at the end of the 51 entries is not counted.
		for (String mode : awaitModes(camera, from, 51)) {
			if (mode.equals("torch")) {
				run++;
			} else if (run > 0) {
				flashes.add(run);
				run = 0;
			}
		}
		assertEquals(List.of(1, 1, 1, 4, 4, 4, 1, 1, 1), flashes);
		controller.pause();
	}

	@Test
	public void pauseReleasesTheCameraAndResumeLightsItAgain() throws InterruptedException {
		ShadowPhoneCamera camera = start(true);
		// The first thread is kept so that it can be joined once pause has stopped it.
		Thread thread = activity.thread;
		drag(100);
		turnDial(7);

		controller.pause();
		assertEquals("off", lastMode(camera));
		assertTrue(camera.isReleased());
		assertNull(activity.camera);
		thread.join(10000);
		assertFalse(thread.isAlive());

		controller.resume();
		idle();
		// Resume opens a new Camera, so its shadow has a fresh mode list.
		ShadowPhoneCamera reopened = Shadow.extract(activity.camera);
		assertEquals("torch", lastMode(reopened));
		assertTrue(activity.vSwitch.isOn);
		assertEquals(0, activity.dial.dialNum);
		assertEquals(0, activity.blinkState);

		turnDial(1); // dial 10 blinks with no sleep between steps
		thread = activity.thread;
		List<Throwable> errors = new CopyOnWriteArrayList<>();
		// The released stub throws on setParameters, so any late write from the fast-blinking
		// thread would land in errors and fail the empty-list check.
		thread.setUncaughtExceptionHandler((t, e) -> errors.add(e));
		controller.pause();
		assertFalse(thread.isAlive());
		assertEquals(List.of(), errors);
		assertEquals("off", lastMode(reopened));

		controller.stop().destroy();
		// Destroying the activity is expected to kill the app's own process, which ShadowProcess
		// records.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
