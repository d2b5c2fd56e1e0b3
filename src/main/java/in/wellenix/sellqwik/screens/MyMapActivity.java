package in.wellenix.sellqwik.screens;

import android.database.Cursor;
import android.location.Address;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.Preferences;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Branch map: the store locator with its customers marked on a map. Loading, caching, search and
 * the markers (a tap opens CustomerInfo) are the store locator's own. When CustomerInfo sent the
 * user here (the store-locator flag is set), the map centres on the customer named by the map id.
 */
public class MyMapActivity extends StoreLocatorActivity {

	private static final String TAG = "MyMapActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.myMap);
		map = fragment.getMap();
		// A fresh cache is not marked by the store locator's own start; a download ends in
		// displayMap by itself.
		displayMap();
	}

	/**
	 * The store locator's layout request is answered with my_map, which includes store_locator
	 * and adds the map below it.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.my_map);
	}

	@Override
	public void displayMap() {
		super.displayMap();
		Preferences prefs = Wellenix.getInstance().getPrefs();
		if (prefs.getIsStoreLocator()) {
			Cursor c = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null,
					Customer.KEY_CUSTOMER_ID + "=?", new String[] { prefs.getMapId() }, null);
			if (c != null && c.moveToFirst()) {
				// The same location text the markers are geocoded from.
				String city = c.getString(c.getColumnIndex(Customer.KEY_CITY));
				String location = c.getString(c.getColumnIndex(Customer.KEY_STREET)) + " "
						+ (city == null ? "Mumbai" : city);
				c.close();
				Log.d(TAG, "displayMap centre on " + prefs.getMapId() + " " + location);
				prefs.setIsStoreLocator(false);
				new CentreTask(location).execute();
			} else if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Geocodes one customer like the marker task does, and runs after it (AsyncTasks run one at
	 * a time), so the camera ends on that customer.
	 */
	class CentreTask extends GeocoderTask {

		public CentreTask(String location) {
			super(MyMapActivity.this, new String[] { location });
		}

		@Override
		protected void onPostExecute(ArrayList alladdresses) {
			for (Object addresses : alladdresses) {
				for (Address address : (List<Address>) addresses) {
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(address.getLatitude(), address.getLongitude()), 14));
					return;
				}
			}
		}
	}
}
