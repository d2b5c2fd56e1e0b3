package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CustomerInfo;
import in.wellenix.sellqwik.screens.MyMapActivity;
import standin.server.ShopData;
import standin.server.ShopServer;

/**
 * The branch map and a customer's map. Robolectric's Geocoder finds nothing by name, so a
 * geocoder that places every "street city" in its city stands in for the device's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsTest.CityGeocoder.class)
public class MapsTest {

	private ShopServer server;

	@Before
	public void setUp() {
		server = ShopServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void branchMapMarksCustomersAndLeadsToThemAndBack() throws Exception {
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class,
				new Intent().putExtra("isCustomerlist", true)).setup().get();
		Start.settle(Wellenix.getInstance());
		ViewGroup markers = markers(map, R.id.myMap);
		assertEquals(server.customers().size(), markers.getChildCount());

		// A marker (labelled with its city) opens a customer of that city, with its map.
		markers.getChildAt(0).performClick();
		Intent details = shadowOf(map).getNextStartedActivity().putExtra("storeLocator", true);
		CustomerInfo info = Robolectric.buildActivity(CustomerInfo.class, details).setup().get();
		Start.settle(Wellenix.getInstance());
		String city = Start.texts(markers, new ArrayList<String>()).get(0).substring(2);
		assertEquals(city, customer(details.getStringExtra("id")).addresses.get(0).get("city"));

		// Its marker goes back to the branch map, which centres on that customer.
		markers(info, R.id.mapInfo).getChildAt(0).performClick();
		assertEquals(details.getStringExtra("id"), Wellenix.getInstance().getPrefs().getMapId());
		Robolectric.buildActivity(MyMapActivity.class, shadowOf(info).getNextStartedActivity()).setup();
		Start.settle(Wellenix.getInstance());
		assertFalse(Wellenix.getInstance().getPrefs().getIsStoreLocator());
	}

	private static ViewGroup markers(FragmentActivity activity, int mapId) {
		return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(mapId).getView();
	}

	private ShopData.Customer customer(String id) {
		for (ShopData.Customer c : server.customers())
			if (String.valueOf(c.id).equals(id))
				return c;
		return null;
	}

	/** Finds any "street city" in that city. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		@Implementation
		protected List<Address> getFromLocationName(String location, int maxResults) {
			Address address = new Address(Locale.getDefault());
			address.setLocality(location.substring(location.lastIndexOf(' ') + 1));
			address.setLatitude(18.5);
			address.setLongitude(73.8);
			List<Address> found = new ArrayList<Address>();
			found.add(address);
			return found;
		}
	}
}
