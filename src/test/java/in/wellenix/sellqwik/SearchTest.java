package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.SearchView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.DynamicAdvancedSearch;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ShopData;
import standin.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

	@Test
	public void searchViewListsTheProductsWhoseNamesHoldTheWordOrSaysNoneMatch() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			List<Activity> screens = Start.run(false);
			Activity home = screens.get(screens.size() - 1);

			Activity list = search(home, "rice");
			assertEquals(CategoryDetailsActivity.class, list.getClass());
			assertEquals(productsNamed(server.data(), "rice"), shown(list));
			// A result list has no category to refresh.
			ActionMenuView actions = Start.find(list.getWindow().getDecorView(), ActionMenuView.class);
			assertFalse(actions.getMenu().findItem(R.id.action_refresh).isVisible());

			((AdapterView<?>) list.findViewById(R.id.product_details)).getChildAt(0).performClick();
			Activity page = OrderingTest.open(Start.settle(RuntimeEnvironment.getApplication()));
			Start.settle(RuntimeEnvironment.getApplication());
			assertEquals(ProductDetailsActivityWithPager.class, page.getClass());
			assertTrue(Start.texts(page.getWindow().getDecorView(), new ArrayList<String>()).contains(shown(list).get(0)));

			assertNull(search(home, "saffron"));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(Start.texts(dialog.getWindow().getDecorView(), new ArrayList<String>())
					.contains(home.getString(R.string.no_search_result_found)));
		} finally {
			Start.stop(server);
		}
	}

	@Test
	public void aFilterListsTheProductsOfTheCheckedCategoriesAndOnlyOfThoseStillChecked() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Start.run(false);
			// Nothing but itself starts this screen: opened as it reopens itself.
			Activity filter = OrderingTest.open(new Intent(app, DynamicAdvancedSearch.class));
			((ListView) filter.findViewById(R.id.parentList)).getChildAt(0).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ListView values = (ListView) filter.findViewById(R.id.childrenList);
			values.getChildAt(0).findViewById(R.id.checkBox1).performClick();
			values.getChildAt(2).findViewById(R.id.checkBox1).performClick();
			OrderingTest.click(filter, "Search");
			OrderingTest.open(Start.settle(app));
			assertEquals(productsNamed(server.data(), "rice", "tea"), shown(OrderingTest.open(Start.settle(app))));

			values.getChildAt(2).findViewById(R.id.checkBox1).performClick();
			OrderingTest.click(filter, "Search");
			OrderingTest.open(Start.settle(app));
			assertEquals(productsNamed(server.data(), "rice"), shown(OrderingTest.open(Start.settle(app))));
		} finally {
			Start.stop(server);
		}
	}

	/**
	 * Submits the word in the action bar's search view of this screen and follows the app to the
	 * screen it lists the results on; null when it opens none.
	 */
	static Activity search(Activity from, String word) throws Exception {
		Start.find(from.getWindow().getDecorView(), SearchView.class).setQuery(word, true);
		OrderingTest.open(Start.settle(RuntimeEnvironment.getApplication()));
		Intent next = Start.settle(RuntimeEnvironment.getApplication());
		return next == null ? null : OrderingTest.open(next);
	}

	static List<String> shown(Activity list) {
		AdapterView<?> view = (AdapterView<?>) list.findViewById(R.id.product_details);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			names.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.text1)).getText().toString());
		}
		return names;
	}

	/**
	 * The names of the server's products (not variants) on sale whose names hold any of the words.
	 */
	static List<String> productsNamed(ShopData data, String... words) {
		List<String> names = new ArrayList<String>();
		for (ShopData.Product product : data.products) {
			for (String word : words) {
				if (product.parent == null && product.status == 1 && product.name.toLowerCase(Locale.ROOT).contains(word)
						&& !names.contains(product.name)) {
					names.add(product.name);
				}
			}
		}
		return names;
	}
}
