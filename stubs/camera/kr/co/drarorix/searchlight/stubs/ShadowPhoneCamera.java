/* Plain stand-in for the phone's camera, a device that is not rebuilt here: a Robolectric shadow
 * of android.hardware.Camera. As on a phone, getParameters() returns a new Parameters holding what
 * was last set, and setParameters keeps a copy; the flash modes set are kept in order. Like a
 * phone's camera, it refuses setParameters once released. */
package kr.co.drarorix.searchlight.stubs;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(Camera.class)
public class ShadowPhoneCamera extends ShadowCamera {

	public final List<String> flashModes = new CopyOnWriteArrayList<>();

	@Implementation
	protected synchronized Camera.Parameters getParameters() {
		Camera.Parameters params = ReflectionHelpers.callConstructor(Camera.Parameters.class,
				ClassParameter.from(Camera.class, null));
		params.unflatten(super.getParameters().flatten());
		return params;
	}

	@Implementation
	protected synchronized void setParameters(Camera.Parameters params) {
		if (isReleased()) throw new RuntimeException("setParameters called after release");
		super.getParameters().unflatten(params.flatten());
		flashModes.add(params.getFlashMode());
	}
}
