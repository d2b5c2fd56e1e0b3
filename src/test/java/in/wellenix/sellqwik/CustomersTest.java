package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CustomerInfo;
import in.wellenix.sellqwik.screens.StoreLocatorActivity;
import standin.server.ShopData;
import standin.server.ShopServer;

/** Store locator and customer details against the server stand-in's customers. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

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
	public void storeLocatorListsCustomersAndSearchByCityNarrowsThem() throws Exception {
		StoreLocatorActivity locator = openStoreLocator();

		TreeSet<String> all = new TreeSet<String>();
		for (ShopData.Customer c : server.customers())
			all.add(c.firstname);
		assertEquals(all, new TreeSet<String>(names(search(locator, ""))));

		TreeSet<String> pune = new TreeSet<String>();
		for (ShopData.Customer c : server.customers())
			if ("Pune".equals(c.addresses.get(0).get("city")))
				pune.add(c.firstname);
		assertEquals(pune, new TreeSet<String>(names(search(locator, "Pune"))));
	}

	@Test
	public void customerOpensItsDetailsWithItsAddress() throws Exception {
		StoreLocatorActivity locator = openStoreLocator();
		ListView list = search(locator, "GreenMart");
		list.getAdapter().getView(0, null, list).performClick();

		Intent details = shadowOf(locator).getNextStartedActivity();
		CustomerInfo info = Robolectric.buildActivity(CustomerInfo.class, details).setup().get();
		assertEquals("Pune 12 MG Road", text(info, R.id.txtstreet));
		assertEquals("Pune", text(info, R.id.txtcity));
		assertEquals("411001", text(info, R.id.txtpostalcode));
		assertEquals("9822000001", text(info, R.id.txttelephone));
		assertEquals("greenmart@customers.example", text(info, R.id.txtemailid));
	}

	/** Opened as the drawer's store-locator button opens it; waits for the download. */
	private StoreLocatorActivity openStoreLocator() throws Exception {
		Intent intent = new Intent(Wellenix.getInstance(), StoreLocatorActivity.class)
				.putExtra("isCustomerlist", true);
		StoreLocatorActivity locator = Robolectric.buildActivity(StoreLocatorActivity.class, intent).setup().get();
		Start.settle(Wellenix.getInstance());
		return locator;
	}

	private static ListView search(StoreLocatorActivity locator, String text) {
		((EditText) locator.findViewById(R.id.enterArea)).setText(text);
		((ViewGroup) locator.findViewById(R.id.searchView)).getChildAt(2).performClick();
		return (ListView) locator.findViewById(R.id.search_details_list);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Customer) list.getAdapter().getItem(i)).firstname);
		return names;
	}

	private static String text(CustomerInfo info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}
}
