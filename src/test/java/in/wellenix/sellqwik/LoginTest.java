package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.LoginActivity;
import in.wellenix.sellqwik.screens.Order2Popup;
import in.wellenix.sellqwik.screens.SubscribeForOffersActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ShopServer;

/**
 * Logging in from the login screen (the stand-in's users: "5501" is a salesman, "GreenMart" and
 * "Sunrise Stores" are shops), logging in to order, and signing up for offers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {

	ShopServer server;
	Application app;
	Preferences prefs;

	@Before
	public void setUp() {
		server = ShopServer.start();
		app = RuntimeEnvironment.getApplication();
		prefs = Wellenix.getInstance().getPrefs();
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	@Test
	public void salesmansPinLogsInAndTheDrawerShowsTheSalesmanItems() throws Exception {
		// The drawer's login button opens the screen without extras.
		Activity login = OrderingTest.open(new Intent(app, LoginActivity.class));
		logIn(login, "5501");
		Intent home = Start.settle(app);
		assertEquals(HomeActivityList.class.getName(), home.getComponent().getClassName());
		assertTrue(prefs.getIsLogin());
		assertEquals("Salesman", prefs.getGroupName());
		assertEquals("4", prefs.getGroupID());
		assertEquals("5", prefs.getCustomerID());
		assertEquals("5501", prefs.getUserLoginPin());
		assertEquals("5501", prefs.getUserLoginDTO().getLoginPin());
		assertEquals(View.VISIBLE, OrderingTest.open(home).findViewById(R.id.btncheckin).getVisibility());
	}

	@Test
	public void aWrongPinStaysLoggedOutAndShowsTheRefusal() throws Exception {
		Activity login = OrderingTest.open(new Intent(app, LoginActivity.class));
		logIn(login, "0000");
		assertFalse(prefs.getIsLogin());
		assertEquals(app.getString(R.string.login_screen_refused), OrderingTest.text(login, R.id.txtLoginMessage));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aShopNameWithASpaceLogsIn() throws Exception {
		Activity login = OrderingTest.open(new Intent(app, LoginActivity.class));
		logIn(login, "Sunrise Stores");
		assertTrue(prefs.getIsLogin());
		assertEquals("4", prefs.getCustomerID());
	}

	@Test
	public void orderingLoggedOutGoesThroughLoginAndResumesThatProductsOrder() throws Exception {
		Activity category = OrderingTest.open(OrderingTest.categoryIntent(app));
		OrderingTest.clickOrder(category, "101");
		ShadowActivity.IntentForResult request = shadowOf(category).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(100, request.requestCode);

		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, request.intent);
		shadowOf(controller.get()).setCallingActivity(new ComponentName(app, CategoryDetailsActivity.class));
		Activity login = controller.setup().get();
		logIn(login, "GreenMart");
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		shadowOf(category).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());

		Intent order = shadowOf(app).getNextStartedActivity();
		assertEquals(Order2Popup.class.getName(), order.getComponent().getClassName());
		assertEquals("101", ((ProductItem) order.getSerializableExtra("item")).productId);
	}

	@Test
	public void orderingLoggedOutFromTheProductPageResumesAfterLogin() throws Exception {
		Activity category = OrderingTest.open(OrderingTest.categoryIntent(app));
		Start.settle(app);
		Activity product = BrowseTest.tap(category, R.id.product_details, "Mustard Oil 1L");
		BrowseTest.page(product).findViewById(R.id.btnOrder).performClick();
		ShadowActivity.IntentForResult request = shadowOf(product).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
		assertFalse(product.isFinishing());

		prefs.setIsLogin(true);
		shadowOf(product).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		Intent order = shadowOf(app).getNextStartedActivity();
		assertEquals(Order2Popup.class.getName(), order.getComponent().getClassName());
		assertEquals("104", ((ProductItem) order.getSerializableExtra("item")).productId);
	}

	@Test
	public void aSubscriptionReachesTheStandIn() throws Exception {
		Activity offers = OrderingTest.open(new Intent(app, SubscribeForOffersActivity.class));
		((EditText) offers.findViewById(R.id.edtShopName)).setText("Fresh Basket");
		((EditText) offers.findViewById(R.id.edtEmail)).setText("owner@freshbasket.example");
		((EditText) offers.findViewById(R.id.edtContactno)).setText("9820098200");
		((EditText) offers.findViewById(R.id.edtCity)).setText("Pune");
		OrderingTest.click(offers, R.id.btn);
		Start.settle(app);
		Map<String, String> subscription = server.subscriptions().get(server.subscriptions().size() - 1);
		assertEquals("Fresh Basket", subscription.get("name"));
		assertEquals("Pune", subscription.get("city"));
		assertTrue(Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>())
				.contains(app.getString(R.string.subscription_success)));
	}

	/**
	 * Types the pin and presses the login button, then lets the login task finish.
	 */
	static void logIn(Activity login, String pin) throws Exception {
		((EditText) login.findViewById(R.id.edtLoginPin)).setText(pin);
		OrderingTest.click(login, R.id.btnLoginSubmit);
		for (int i = 0; i < 500 && login.findViewById(R.id.txtLoginMessage).getVisibility() != View.VISIBLE
				&& !login.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
