package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CustomerInfo;
import in.wellenix.sellqwik.screens.MyMapActivity;
import standin.server.ShopData;
import standin.server.ShopServer;

/**
 * The branch map and a customer's map, with the geocoder stand-in (standin.geocoder.CityGeocoder)
 * placing each customer in its city.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	private static final Map<String, LatLng> CITIES = new HashMap<String, LatLng>();
	static {
		CITIES.put("Mumbai", new LatLng(19.076, 72.8777));
		CITIES.put("Pune", new LatLng(18.5204, 73.8567));
	}

	private ShopServer server;

	@Before
	public void setUp() {
		server = ShopServer.start();
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	@Test
	public void branchMapMarksCustomersInTheirCitiesAndCentresOnOne() throws Exception {
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class,
				new Intent().putExtra("isCustomerlist", true)).setup().get();
		Start.settle(Wellenix.getInstance());
		ViewGroup markers = markers(map, R.id.myMap);
		List<String> expected = new ArrayList<String>(), marked = new ArrayList<String>();
		for (ShopData.Customer c : server.customers())
			expected.add(c.addresses.get(0).get("city") + " " + CITIES.get(c.addresses.get(0).get("city")));
		for (int i = 0; i < markers.getChildCount(); i++) {
			Marker marker = (Marker) markers.getChildAt(i).getTag();
			marked.add(marker.getSnippet() + " " + marker.getPosition());
		}
		Collections.sort(expected);
		Collections.sort(marked);
		assertEquals(expected, marked);

		// A marker opens a customer of its city, with its map.
		markers.getChildAt(0).performClick();
		Intent details = shadowOf(map).getNextStartedActivity().putExtra("storeLocator", true);
		CustomerInfo info = Robolectric.buildActivity(CustomerInfo.class, details).setup().get();
		Start.settle(Wellenix.getInstance());
		String city = customer(details.getStringExtra("id")).addresses.get(0).get("city");
		assertEquals(((Marker) markers.getChildAt(0).getTag()).getSnippet(), city);

		// Its marker goes back to the branch map, which centres on that customer.
		markers(info, R.id.mapInfo).getChildAt(0).performClick();
		MyMapActivity back = Robolectric.buildActivity(MyMapActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		Start.settle(Wellenix.getInstance());
		CameraPosition camera = ((SupportMapFragment) back.getSupportFragmentManager()
				.findFragmentById(R.id.myMap)).getMap().getCameraPosition();
		assertEquals(CITIES.get(city).toString(), camera.target.toString());
		assertEquals(14, camera.zoom, 0);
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
}
