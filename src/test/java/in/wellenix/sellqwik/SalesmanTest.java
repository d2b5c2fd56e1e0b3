package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.LoginActivity;
import in.wellenix.sellqwik.screens.sales.CustomerCallActivity;
import in.wellenix.sellqwik.screens.sales.SimpleWidgetProvider;
import in.wellenix.sellqwik.service.LocationTrackingActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ShopServer;

/**
 * A salesman's visit: check-in from the drawer, location tracking, check-out through the customer
 * call, and the home-screen widget.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesmanTest {
	ShopServer server;
	Application app;

	@Before
	public void setUp() {
		server = ShopServer.start();
		app = RuntimeEnvironment.getApplication();
		// a fresh process: nobody has checked in yet
		Wellenix.checkLogin = false;
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	/** The last start of the tracking service, after draining the others. */
	private Intent lastTrackingStart() {
		Intent last = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(LocationTrackingActivity.class.getName()))
				last = i;
		return last;
	}

	@Test
	public void checkInTracksTheSalesmanAndCheckOutRecordsTheVisitAndIsReportedWithTheNextLocation() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edtLoginPin)).setText("5501");
		login.findViewById(R.id.btnLoginSubmit).performClick();
		Start.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent homeIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivityList.class.getName(), homeIntent.getComponent().getClassName());
		HomeActivityList home = Robolectric.buildActivity(HomeActivityList.class, homeIntent).setup().get();

		View checkin = home.findViewById(R.id.btncheckin);
		assertEquals(View.VISIBLE, checkin.getVisibility());
		checkin.performClick();
		Intent tracking = lastTrackingStart();
		assertTrue(tracking.getBooleanExtra("ischecktrue", false));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

		// the service reads the device's location and posts it
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(18.52);
		here.setLongitude(73.85);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Robolectric.buildService(LocationTrackingActivity.class, tracking).create().startCommand(0, 1);
		Start.waitFor(() -> !server.locations().isEmpty());
		Map<String, String> location = server.locations().get(0);
		assertEquals("Ravi Kumar 18.52 73.85 true", location.get("user") + " " + location.get("latitude") + " "
				+ location.get("longitude") + " " + location.get("ischeckin"));

		// check-out: the customer call for the customer picked in the settings
		View checkout = home.findViewById(R.id.btncheckout);
		assertEquals(View.VISIBLE, checkout.getVisibility());
		checkout.performClick();
		CustomerCallActivity call = Robolectric.buildActivity(CustomerCallActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		Wellenix.getInstance().getPrefs().setSalesCustomerID("1");
		call.findViewById(R.id.btnCheckoutCall).performClick();
		Start.waitFor(() -> call.isFinishing());

		assertEquals(Integer.valueOf(1), server.visits().get("1"));
		// the tracking goes on; its next location reports the check-out
		tracking = lastTrackingStart();
		assertFalse(tracking.getBooleanExtra("ischecktrue", true));
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
		Robolectric.buildService(LocationTrackingActivity.class, tracking).create().startCommand(0, 1);
		Start.waitFor(() -> server.locations().size() > 1);
		assertEquals("false", server.locations().get(1).get("ischeckin"));
	}

	@Test
	public void loggedOutTheWidgetButtonLeadsToLogin() {
		// What the widget's sync button sends (its PendingIntent, set up in onUpdate).
		app.sendBroadcast(new Intent(app, SimpleWidgetProvider.class).setAction("automaticWidgetSyncButtonClick"));
		shadowOf(Looper.getMainLooper()).idle();

		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isWidgetLogin", false));
	}
}
