package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.OrderItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.DataInputActivity;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.InstantOrderActivity;
import in.wellenix.sellqwik.screens.OrderScreen1;
import in.wellenix.sellqwik.screens.OrderScreen2;
import in.wellenix.sellqwik.screens.OrderScreen3;
import in.wellenix.sellqwik.screens.OrderScreen4;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.server.ShopData;
import standin.server.ShopServer;

/**
 * Ordering as a logged-in shop does it: from a category's product rows into the cart, then the
 * order review, the buyer's details and the placed order.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderingTest {

	ShopServer server;
	Application app;

	@Before
	public void setUp() {
		server = ShopServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	@Test
	public void simpleAndConfigurableProductAddedAreListedInTheCartWithTheirTotal() throws Exception {
		Wellenix.getInstance().login("GreenMart", false);
		Activity category = open(categoryIntent(app));
		orderSimple(category, "101", "2");

		clickOrder(category, "201");
		Activity options = open(Start.settle(app));
		ListView list = (ListView) options.findViewById(R.id.container);
		OrderItem option = (OrderItem) list.getAdapter().getItem(0);
		((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.sprQTY)).setText("3");
		click(options, "Add to cart");

		Activity cart = open(Start.settle(app));
		double total = 2 * 650.0 + 3 * Double.parseDouble(option.getPrice());
		assertEquals(2, ((ListView) cart.findViewById(R.id.container)).getAdapter().getCount());
		assertEquals("Rs " + total, text(cart, R.id.txtTotals));
		click(cart, "Confirm order");
		Activity review = open(Start.settle(app));
		assertEquals(OrderScreen3.class, review.getClass());
		assertEquals(2, ((ListView) review.findViewById(R.id.orderReviewList)).getAdapter().getCount());
		assertEquals(Constant.CURRENCY_SYMBOL + String.format("%.2f", total), text(review, R.id.txtOrderReviewTotal));
	}

	@Test
	public void orderOnAPageSwipedToOpensTheOrderScreenOfThatPagesProduct() throws Exception {
		Wellenix.getInstance().login("GreenMart", false);
		Activity category = open(categoryIntent(app));
		Start.settle(app);
		ProductDetailsActivityWithPager product = (ProductDetailsActivityWithPager) BrowseTest.tap(category,
				R.id.product_details, "Basmati Rice 5kg");
		ViewPager pager = (ViewPager) product.findViewById(R.id.pager);
		for (int i = 0; !"Cotton Polo Shirt".equals(BrowseTest.text(BrowseTest.page(product), R.id.txt_brand_name)); i++) {
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		BrowseTest.page(product).findViewById(R.id.btnOrder).performClick();
		Intent order = shadowOf(product).getNextStartedActivity();
		assertEquals(OrderScreen1.class.getName(), order.getComponent().getClassName());
		assertEquals("201", ((ProductItem) order.getSerializableExtra("item")).productId);
	}

	@Test
	public void aDefaultQuantityLeftAsItIsGoesToTheCartAtThatQuantitysTotal() throws Exception {
		int defaultQty = Constant.CART_DEFAULT_QTY;
		try {
			Constant.CART_DEFAULT_QTY = 2;
			Wellenix.getInstance().login("GreenMart", false);
			Activity category = open(categoryIntent(app));
			clickOrder(category, "201");
			Activity options = open(Start.settle(app));
			ListView list = (ListView) options.findViewById(R.id.container);
			double total = 0;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				list.getAdapter().getView(i, null, list);
				total += 2 * Double.parseDouble(((OrderItem) list.getAdapter().getItem(i)).getPrice());
			}
			click(options, "Add to cart");
			assertEquals("Rs " + total, text(open(Start.settle(app)), R.id.txtTotals));
		} finally {
			Constant.CART_DEFAULT_QTY = defaultQty;
		}
	}

	@Test
	public void checkoutWithBuyerDetailsShowsTheOrderNumberOfTheOrderPlaced() throws Exception {
		Wellenix.getInstance().login("GreenMart", false);
		orderSimple(open(categoryIntent(app)), "101", "2");
		Activity review = open(new Intent(app, OrderScreen3.class).putExtra("isCart", true));
		int before = server.orders().size();
		Activity form = checkout(review);
		fill(form, "GreenMart", "Mumbai");
		click(form, R.id.btn);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		shadowOf(review).receiveResult(new Intent(review, DataInputActivity.class), Activity.RESULT_OK, null);

		Intent next = Start.settle(app);
		assertEquals(OrderScreen4.class.getName(), next.getComponent().getClassName());
		Activity done = open(next);
		assertEquals(before + 1, server.orders().size());
		ShopData.Order order = server.orders().get(before);
		assertEquals(order.incrementId, text(done, R.id.txtOrderNumber));
		assertEquals("GreenMart", order.firstname);
		assertEquals("Mumbai", order.lastname);
		assertEquals(1, order.items.size());
		Map<String, String> line = order.items.get(0);
		assertEquals("RICE-BAS-5", line.get("sku"));
		assertEquals(2.0, Double.parseDouble(line.get("qty_ordered")), 0);
		Cursor c = app.getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
		assertEquals("the cart is emptied", 0, c.getCount());
	}

	@Test
	public void aSalesmansShopNameTypedWithoutASpaceIsAccepted() throws Exception {
		Wellenix.getInstance().login("5501", false);
		orderSimple(open(categoryIntent(app)), "101", "1");
		Activity form = checkout(open(new Intent(app, OrderScreen3.class).putExtra("isCart", true)));
		Start.settle(app);
		// the customers are downloaded, so the salesman types the shop into the suggesting field
		((EditText) form.findViewById(R.id.edtAutoShopName)).setText("GreenMart");
		fill(form, "GreenMart", "Mumbai");
		click(form, R.id.btn);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	@Test
	public void aRequiredFieldLeftEmptyShowsItsMessageAndPlacesNothing() throws Exception {
		Wellenix.getInstance().login("GreenMart", false);
		orderSimple(open(categoryIntent(app)), "101", "1");
		int before = server.orders().size();
		Activity form = checkout(open(new Intent(app, OrderScreen3.class).putExtra("isCart", true)));
		fill(form, "", "Mumbai");
		click(form, R.id.btn);
		assertEquals("Enter shop name", ((EditText) form.findViewById(R.id.edtShopName)).getError().toString());
		assertFalse(form.isFinishing());
		assertEquals(before, server.orders().size());
	}

	@Test
	public void quickOrderPutsItsLinesInTheCartAndDeletingTheLastLineReturnsHome() throws Exception {
		Wellenix.getInstance().login("GreenMart", false);
		Start.settle(app);
		open(categoryIntent(app));
		Start.settle(app);
		// The drawer's quick order lists the stored products with a quantity box each.
		Activity quick = open(new Intent(app, InstantOrderActivity.class));
		ViewGroup rows = (ViewGroup) quick.findViewById(R.id.instantOrderContainer);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (((TextView) rows.getChildAt(i).findViewById(R.id.txtInstantName)).getText().toString().equals("Basmati Rice 5kg")) {
				((EditText) rows.getChildAt(i).findViewById(R.id.edtInstantQty)).setText("2");
			}
		}
		click(quick, R.id.btnInstantOrder);
		Activity cart = open(Start.settle(app));
		assertEquals(OrderScreen2.class, cart.getClass());
		assertEquals("Rs 1300.0", text(cart, R.id.txtTotals));

		ListView list = (ListView) cart.findViewById(R.id.container);
		list.getAdapter().getView(0, null, list).findViewById(R.id.remove).performClick();
		assertEquals(HomeActivityList.class.getName(), Start.settle(app).getComponent().getClassName());
		assertEquals(0, app.getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null).getCount());
	}

	/**
	 * Opens "New Products" (a simple and a configurable product) as the drawer opens a category.
	 */
	static Intent categoryIntent(Context app) {
		ProductItem cat = new ProductItem();
		cat.isSubCat = true;
		cat.productId = "3";
		cat.name = "New Products";
		cat.catId = "2";
		return new Intent(app, CategoryDetailsActivity.class).putExtra("products", new ArrayList<ProductItem>())
				.putExtra("cat", cat);
	}

	/**
	 * Orders quantity of a simple product through its row's order button and the quantity popup.
	 */
	static void orderSimple(Activity category, String productId, String quantity) throws Exception {
		clickOrder(category, productId);
		Activity popup = open(Start.settle(category.getApplication()));
		((EditText) popup.findViewById(R.id.edittxt_enter_quantity)).setText(quantity);
		popup.findViewById(R.id.ok_button).performClick();
		assertTrue(popup.isFinishing());
	}

	/**
	 * Clicks the order button of the product's row, once the category's products have loaded.
	 */
	static void clickOrder(Activity category, String productId) throws Exception {
		Start.settle(category.getApplication());
		ListView list = (ListView) category.findViewById(R.id.product_details);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((ProductItem) adapter.getItem(i)).productId.equals(productId)) {
				adapter.getView(i, null, list).findViewById(R.id.btnOrder).performClick();
				return;
			}
		}
		throw new AssertionError("no row for product " + productId);
	}

	/**
	 * Places the order from the review; returns the buyer's form it opens.
	 */
	static Activity checkout(Activity review) throws Exception {
		click(review, R.id.btnOrderReviewPlace);
		Intent details = shadowOf(review).getNextStartedActivityForResult().intent;
		assertEquals(DataInputActivity.class.getName(), details.getComponent().getClassName());
		shadowOf(review.getApplication()).clearNextStartedActivities();
		return open(details);
	}

	static void fill(Activity form, String shop, String city) {
		((EditText) form.findViewById(R.id.edtShopName)).setText(shop);
		((EditText) form.findViewById(R.id.edtCity)).setText(city);
		((EditText) form.findViewById(R.id.edtEmail)).setText("orders@greenmart.example");
		((EditText) form.findViewById(R.id.edtContactno)).setText("9820012345");
		((EditText) form.findViewById(R.id.edtPin)).setText("400001");
		((EditText) form.findViewById(R.id.edtAddress)).setText("12 Market Road");
		((EditText) form.findViewById(R.id.edtShipAddress)).setText("12 Market Road");
	}

	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Clicks the shown button with this text (the order buttons have no id).
	 */
	static void click(Activity activity, String label) {
		Button button = (Button) Start.find(activity.getWindow().getDecorView(),
				v -> v instanceof Button && ((Button) v).getText().toString().equals(label));
		if (button == null) {
			throw new AssertionError("no button " + label);
		}
		button.performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
