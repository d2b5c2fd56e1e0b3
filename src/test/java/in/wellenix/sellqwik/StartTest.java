package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.SplashScreen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.server.ShopData;
import standin.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

	@Test
	public void launcherLeadsToHomeListingTheServersHomeCategories() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			List<Activity> screens = Start.run(false);
			Activity home = screens.get(screens.size() - 1);
			assertEquals(HomeActivityList.class, home.getClass());
			AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.sectionedGrid_list);
			Adapter adapter = list.getAdapter();
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < adapter.getCount(); i++) {
				shown.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.text1)).getText().toString());
			}
			assertEquals(homeCategories(server.data()), shown);
		} finally {
			Start.stop(server);
		}
	}

	@Test
	public void leavingTheSplashDuringItsWaitOpensNoScreen() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			Robolectric.buildActivity(SplashScreen.class).setup().pause().stop();
			assertNull(Start.settle(RuntimeEnvironment.getApplication()));
		} finally {
			Start.stop(server);
		}
	}

	/**
	 * The names of the server's children of "Home", in position order.
	 */
	static List<String> homeCategories(ShopData data) {
		int home = -1;
		for (ShopData.Category category : data.categories) {
			if (category.name.equals("Home")) {
				home = category.id;
			}
		}
		List<ShopData.Category> children = new ArrayList<ShopData.Category>();
		for (ShopData.Category category : data.categories) {
			if (category.parent == home) {
				children.add(category);
			}
		}
		children.sort(Comparator.comparingInt(c -> c.position));
		List<String> names = new ArrayList<String>();
		for (ShopData.Category category : children) {
			names.add(category.name);
		}
		return names;
	}
}
