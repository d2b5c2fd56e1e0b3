package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import standin.server.ShopData;
import standin.server.ShopServer;

/**
 * Browsing as a new user does it from the home screen: a category, its sub-categories, a leaf's
 * products and a product's page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BrowseTest {

	ShopServer server;
	Activity home;

	@Before
	public void setUp() throws Exception {
		server = ShopServer.start();
		List<Activity> screens = Start.run(false);
		home = screens.get(screens.size() - 1);
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	@Test
	public void leafCategoryListsTheServersProductsOfThatCategory() throws Exception {
		Activity oils = tap(tap(home, R.id.sectionedGrid_list, "Groceries"), R.id.product_details, "Oils");
		assertEquals(productNames("Oils"), shown(oils, R.id.product_details));
		assertEquals(productNames("Oils").size() + "", text(oils.getWindow().getDecorView(), R.id.txt_brand_count));
	}

	@Test
	public void aRecycledRowShowsItsOwnProductsPriceAndPicture() throws Exception {
		List<String> names = productNames("Oils");
		product(names.get(0)).price = 0;
		product(names.get(1)).image = null;
		Activity oils = tap(tap(home, R.id.sectionedGrid_list, "Groceries"), R.id.product_details, "Oils");

		AdapterView<?> list = (AdapterView<?>) oils.findViewById(R.id.product_details);
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals(names.get(1), text(row, R.id.text1));
		assertEquals(View.VISIBLE, row.findViewById(R.id.price).getVisibility());
		assertNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
	}

	@Test
	public void productPageShowsThatProductsNamePriceAndAttributes() throws Exception {
		Activity rice = tap(tap(home, R.id.sectionedGrid_list, "Groceries"), R.id.product_details, "Rice and Grains");
		Activity screen = tap(rice, R.id.product_details, "Basmati Rice 5kg");
		assertEquals("one page per product of the list", productNames("Rice and Grains").size(),
				((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
		View page = page(screen);
		ShopData.Product product = product("Basmati Rice 5kg");
		assertEquals(product.name, text(page, R.id.txt_brand_name));
		assertEquals(Constant.CURRENCY_SYMBOL + String.format("%.2f", product.price), text(page, R.id.txt_price1));
		List<String> attributes = Start.texts(page.findViewById(R.id.tableattritems), new ArrayList<String>());
		for (Map.Entry<String, String> attribute : product.attributes.entrySet()) {
			if (!attribute.getKey().startsWith("link")) {
				assertTrue(attribute.getKey(), attributes.contains(attribute.getValue()));
			}
		}
		assertEquals(Arrays.asList(product.attributes.get("link_label")),
				Start.texts(page.findViewById(R.id.flipkart_layout), new ArrayList<String>()));
	}

	@Test
	public void productPageIsShownAgainWhenItsScreenIsRecreated() throws Exception {
		Activity rice = tap(tap(home, R.id.sectionedGrid_list, "Groceries"), R.id.product_details, "Rice and Grains");
		Activity screen = tap(rice, R.id.product_details, "Basmati Rice 5kg");
		ActivityController<ProductDetailsActivityWithPager> controller = Robolectric
				.buildActivity(ProductDetailsActivityWithPager.class, screen.getIntent()).setup();
		Start.settle(screen.getApplication());
		// As on turning the device: the screen is rebuilt from its saved state.
		controller.recreate();
		Start.settle(screen.getApplication());
		assertEquals("Basmati Rice 5kg", text(page(controller.get()), R.id.txt_brand_name));
	}

	@Test
	public void configurableProductShowsTheOptionsOfItsAssociatedProducts() throws Exception {
		Activity apparel = tap(home, R.id.sectionedGrid_list, "Apparel");
		assertEquals("Apparel", text(apparel.getWindow().getDecorView(), R.id.txt_brand_name));
		View page = page(tap(apparel, R.id.product_details, "Cotton Polo Shirt"));
		Set<String> options = new LinkedHashSet<String>();
		for (ShopData.Product simple : server.data().products) {
			if (simple.parent != null && simple.parent == product("Cotton Polo Shirt").id) {
				for (Map<String, String> option : simple.options) {
					options.add(option.get("label"));
					options.add(option.get("value_label"));
				}
			}
		}
		assertEquals(options, new LinkedHashSet<String>(Start.texts(page.findViewById(R.id.tableitems), new ArrayList<String>())));
	}

	/**
	 * A category's products are kept for pro_expiry: within it the list comes from the store, in
	 * product_sort_order; once it has passed, the list is downloaded again.
	 */
	@Test
	public void categoryProductsAreKeptForProExpiryAndReadBackInSortOrder() throws Exception {
		tap(home, R.id.sectionedGrid_list, "Household");
		List<String> before = productNames("Household");
		// The server renames a product; the kept list still shows the name it had.
		product(before.get(0)).name = before.get(0) + " Refill";
		int sortOrder = Constant.PRODUCT_SORT_ORDER;
		try {
			Constant.PRODUCT_SORT_ORDER = 1;
			List<String> byName = new ArrayList<String>(before);
			Collections.sort(byName);
			assertEquals(byName, shown(tap(home, R.id.sectionedGrid_list, "Household"), R.id.product_details));
			Constant.PRODUCT_SORT_ORDER = 0;
			assertEquals(before, shown(tap(home, R.id.sectionedGrid_list, "Household"), R.id.product_details));
		} finally {
			Constant.PRODUCT_SORT_ORDER = sortOrder;
		}
		ContentValues aged = new ContentValues();
		aged.put(CategoryItem.KEY_TIME, System.currentTimeMillis() - Constant.PRO_EXPIRY - 1000);
		home.getContentResolver().update(Constant.CATEGORY_CONTENT_URI, aged, CategoryItem.KEY_NAME + "=?", new String[] { "Household" });
		assertEquals(productNames("Household"), shown(tap(home, R.id.sectionedGrid_list, "Household"), R.id.product_details));
	}

	/**
	 * Taps the row showing name in the list of the screen, and returns the screen it opens, once
	 * its downloads are done.
	 */
	static Activity tap(Activity screen, int list, String name) throws Exception {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(list);
		Adapter adapter = view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, view);
			if (text(row, R.id.text1).equals(name)) {
				if (!row.performClick()) {
					view.performItemClick(row, i, adapter.getItemId(i));
				}
				Activity next = OrderingTest.open(Start.settle(screen.getApplication()));
				Start.settle(screen.getApplication());
				return next;
			}
		}
		throw new AssertionError("no row " + name);
	}

	static List<String> shown(Activity screen, int list) {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			names.add(text(view.getAdapter().getView(i, null, view), R.id.text1));
		}
		return names;
	}

	static View page(Activity product) {
		return ((ProductDetailsActivityWithPager) product).getVisibleFragment().getView();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The names of the server's enabled products of the category, in its order.
	 */
	List<String> productNames(String category) {
		List<String> names = new ArrayList<String>();
		for (ShopData.Category c : server.data().categories) {
			if (c.name.equals(category)) {
				for (int id : c.products) {
					for (ShopData.Product p : server.data().products) {
						if (p.id == id && p.status == 1) {
							names.add(p.name);
						}
					}
				}
			}
		}
		return names;
	}

	ShopData.Product product(String name) {
		for (ShopData.Product p : server.data().products) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		throw new AssertionError("no product " + name);
	}
}
