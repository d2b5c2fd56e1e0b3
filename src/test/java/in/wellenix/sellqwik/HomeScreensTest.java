package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.CustomGridListActivity;
import in.wellenix.sellqwik.screens.HomeActivityCustomOptions;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.ShopServer;

/**
 * The other home screens, picked by home_screen (Constant.HOME_SCREEN) for the run and reached
 * from the launcher as Start does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeScreensTest {

	final int homeScreen = Constant.HOME_SCREEN;

	@After
	public void restoreHomeScreen() {
		Constant.HOME_SCREEN = homeScreen;
	}

	/**
	 * A new user finds nothing cached; the refresh downloads the tree and the products, and the
	 * next start shows the "New Products" carousel and one section per other child of Home.
	 */
	@Test
	public void customOptionsHomeAfterRefreshShowsNewProductsCarouselAndSections() throws Exception {
		Constant.HOME_SCREEN = 2;
		ShopServer server = ShopServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			List<Activity> screens = Start.run(false);
			Activity home = screens.get(screens.size() - 1);
			assertEquals(HomeActivityCustomOptions.class, home.getClass());
			assertEquals("No data available", ShadowToast.getTextOfLatestToast());

			shadowOf(home).clickMenuItem(R.id.action_refresh);
			Intent restart = Start.settle(app);
			Robolectric.buildActivity(HomeActivityCustomOptions.class, restart).setup();
			Start.settle(app);

			screens = Start.run(false);
			home = screens.get(screens.size() - 1);
			assertEquals(HomeActivityCustomOptions.class, home.getClass());
			ViewGroup pager = (ViewGroup) home.findViewById(R.id.jazzy_pager);
			PagerAdapter pages = ((android.support.v4.view.ViewPager) pager).getAdapter();
			List<String> carousel = new ArrayList<String>();
			for (int i = 0; i < pages.getCount(); i++) {
				carousel.add(((TextView) ((View) pages.instantiateItem(pager, i)).findViewById(R.id.text1)).getText().toString());
			}
			Collections.sort(carousel);
			assertEquals(Arrays.asList("Basmati Rice 5kg", "Cotton Polo Shirt", "Mustard Oil 1L"), carousel);

			AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.sectionedGrid_list);
			Adapter rows = list.getAdapter();
			List<String> sections = new ArrayList<String>();
			for (int i = 0; i < rows.getCount(); i++) {
				TextView header = (TextView) rows.getView(i, null, list).findViewById(R.id.bookRow_header);
				if (header.getVisibility() == View.VISIBLE) {
					sections.add(header.getText().toString());
				}
			}
			List<String> children = StartTest.homeCategories(server.data());
			children.removeAll(Arrays.asList("New Products", "Banner Categories"));
			Collections.sort(children);
			assertEquals(children, sections);
		} finally {
			Start.stop(server);
		}
	}

	/**
	 * The grid home downloads the tree, shows Home's children, and a leaf opens its products
	 * under its name.
	 */
	@Test
	public void gridHomeDownloadsAndShowsHomesChildren() throws Exception {
		Constant.HOME_SCREEN = 3;
		ShopServer server = ShopServer.start();
		try {
			List<Activity> screens = Start.run(false);
			Activity home = screens.get(screens.size() - 1);
			assertEquals(CustomGridListActivity.class, home.getClass());
			AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.sectionedGrid_list);
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				shown.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text1)).getText().toString());
			}
			assertEquals(StartTest.homeCategories(server.data()), shown);

			int leaf = shown.indexOf("Beverages");
			grid.performItemClick(null, leaf, leaf);
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(CategoryDetailsActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals("Beverages", ((ProductItem) opened.getSerializableExtra("cat")).name);
		} finally {
			Start.stop(server);
		}
	}
}
