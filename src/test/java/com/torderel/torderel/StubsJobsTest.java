package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs that run through the stand-ins of outside code (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class StubsJobsTest {

	/** The app's location client, started by IApplication, hands a device fix to BaiduLocationReceiver, which keeps it for the pay requests. */
	@Test
	public void locationFixReachesReceiver() {
		IApplication app = (IApplication) RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.5);
		fix.setLongitude(121.25);
		fix.setTime(System.currentTimeMillis());

		shadowOf(manager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("121.25", AppState.longitude);
		assertEquals("31.5", AppState.latitude);
	}
}
