package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gcm.GCMRegistrar;

import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.brightline.GCMIntentService;
import in.wellenix.sellqwik.brightline.GCMReceiver;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.NotificationDetailActivity;
import in.wellenix.sellqwik.screens.SalesOrderInfoActivity;
import in.wellenix.sellqwik.screens.utils.Constant;
import standin.server.ShopServer;

/** Push registration and messages delivered to GCMReceiver, as the GCM service delivers them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	private ShopServer server;
	private Application app;

	@Before
	public void setUp() {
		server = ShopServer.start();
		app = Wellenix.getInstance();
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	@Test
	public void registrationIdIsStoredAndRegisteredOnServer() {
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));

		assertEquals("reg-42", Wellenix.getInstance().getRegId());
		assertEquals("reg-42", Wellenix.getInstance().getPrefs().getRegistrationID());
		assertTrue(server.registrations().containsKey("reg-42"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void messageBecomesUnreadNotificationAndOpeningItMarksItRead() {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message", "Your order is packed#order#100000001"));

		assertEquals(1, unread());
		assertEquals(1, Wellenix.notifycount);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(SalesOrderInfoActivity.class.getName(), tap.getComponent().getClassName());

		// The menu's notifications item opens the list.
		Wellenix.openNotifications();
		NotificationDetailActivity list = Robolectric
				.buildActivity(NotificationDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(0, unread());
		ListView rows = (ListView) list.findViewById(R.id.product_details);
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Your order is packed", ((TextView) row.findViewById(R.id.text1)).getText().toString());

		// Tapping it opens the order the message names.
		row.performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(SalesOrderInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("100000001", opened.getStringExtra("id"));
	}

	@Test
	public void notifiedOrderTheServerLacksShowsErrorAndStopsDownloading() throws Exception {
		Robolectric.buildActivity(SalesOrderInfoActivity.class, new Intent(app, SalesOrderInfoActivity.class)
				.putExtra("id", "999999999").putExtra("isNotification", true)).setup();
		Start.settle(app);

		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error != null && error.isShowing());
		assertEquals("Order details not found",
				((TextView) error.findViewById(R.id.alertmessage)).getText().toString());
	}

	/** GCMReceiver starts the GCM service, which then handles the intent. */
	private void deliver(Intent intent) {
		new GCMReceiver().onReceive(app, intent);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
	}

	private int unread() {
		Cursor c = app.getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, null,
				NotificationItem.KEY_ISREAD_NOTIFY + "=?", new String[] { "0" }, null);
		return c.getCount();
	}
}
