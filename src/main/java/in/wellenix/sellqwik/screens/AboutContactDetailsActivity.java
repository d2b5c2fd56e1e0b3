/*
 * Shows a contact screen with a map pinned at a fixed point from Constant and five social-media
 * icons that each open a web page. onCreate takes the map from the SupportMapFragment before
 * calling displayMap, which needs it to add the marker and move the camera. Icon taps all go
 * through this activity's onClick, which picks the URL by view id. The public methods taking one
 * View each start another information screen.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AboutContactDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	String TAG = AboutContactDetailsActivity.class.getName();
	private MapView mapView;
	private GoogleMap map;
	/**
	 * Pin returned by addMarker in displayMap; it stays null until displayMap has run.
	 */
	Marker markerOptions;
	LatLng latLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contactdetail_activity);

		// The layout must hold a SupportMapFragment under aboutMapInfo, or the cast or the getMap
		// call below fails before displayMap is reached.
		SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.aboutMapInfo);
		Log.d(TAG, "map MapActivity oncreate ");

		// Must be assigned before displayMap, which dereferences map to add the marker and set the
		// camera.
		map = fragment.getMap();
		displayMap();

		ImageView fb = (ImageView) findViewById(R.id.fbImage);
		ImageView insta = (ImageView) findViewById(R.id.instaImage);
		ImageView twitter = (ImageView) findViewById(R.id.twitterImage);
		ImageView Pintest = (ImageView) findViewById(R.id.PintestImage);
		ImageView google = (ImageView) findViewById(R.id.GoogleImage);

		// One shared listener serves all five icons, so onClick tells them apart only by view id;
		// a new icon needs both a registration here and a case there.
		fb.setOnClickListener(this);
		insta.setOnClickListener(this);
		twitter.setOnClickListener(this);
		Pintest.setOnClickListener(this);
		google.setOnClickListener(this);

	}

	private void displayMap() {

		// The marker and camera use the Constant coordinates, not the literal pair handed to the
		// geocoder below.
		latLng = new LatLng(Constant.MAP_LAT_IP, Constant.MAP_LONG_IP);
		Log.d(TAG, "MyMapFragment onPostExecute latLng " + latLng);
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		String CountryName = null;
		// Asks for at most one Address for the literal coordinates; the country name is only
		// logged, and it stays null when the lookup throws IOException or returns an empty list.
		try {
			List<Address> addresses = geocoder.getFromLocation(13.742156,
					100.507141, 1);
			if (addresses != null && !addresses.isEmpty()) {
				CountryName = addresses.get(0).getCountryName();
			}
		} catch (IOException ignored) {
		}
		Log.d(TAG, "MyMapFragment onPostExecute latLng " + latLng);
		Log.d(TAG, "MyMapFragment onPostExecute CountryName " + CountryName);

		// Adds one pin titled with Constant.MAP_MARKER_HEADING; each further call of displayMap
		// would add another pin at the same spot.
		markerOptions = map.addMarker(new MarkerOptions().position(latLng)
				.title(Constant.MAP_MARKER_HEADING));
		Log.d(TAG, "MyMapFragment onPostExecute markerOptions " + markerOptions);
		LatLngBounds bounds = new LatLngBounds(new LatLng(0, 65), new LatLng(
				44, 100));
		// Jumps without animation to the marker at zoom level 14, so the pin opens in the centre
		// of the view.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fmenu, menu);
		// fmenu must contain action_refresh: findItem returns null otherwise and setVisible would
		// throw. Only that item is hidden; the rest of fmenu stays shown.
		MenuItem menuselected = menu.findItem(R.id.action_refresh);
		menuselected.setVisible(false);
		return true;
	}

	/**
	 * This and the four methods below are public, return void and take a single View, the form a
	 * layout's android:onClick needs, so renaming one breaks any layout that names it.
	 */
	public void about(View v) {
		Intent i = new Intent(this, AboutClass.class);
		startActivity(i);
	}

	public void vision(View v) {
		Intent i = new Intent(this, VisionClass.class);
		startActivity(i);

	}

	public void infra(View v) {
		Intent i = new Intent(this, InfraClass.class);
		startActivity(i);
	}

	public void honos(View v) {
		Intent i = new Intent(this, HonoClass.class);
		startActivity(i);
	}

	public void client(View v) {
		Intent i = new Intent(this, ClientClass.class);
		startActivity(i);

	}

	@Override
	public void onClick(View arg0) {
		String url = null;
		Intent intent;
		// Each case wraps its URL in an ACTION_VIEW intent and lets the system choose an app to
		// show it; an id with no case reaches default and nothing opens.
		switch (arg0.getId()) {
		case R.id.fbImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			url = "https://www.facebook.com/examplepage";
			Log.d(TAG, "populateData test alpha  url = " + url);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			break;
		case R.id.instaImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			url = "https://www.instagram.com/?hl=en";
			Log.d(TAG, "populateData test alpha  url0 = " + url);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			break;
		case R.id.twitterImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			url = "https://twitter.com/examplepage";
			Log.d(TAG, "populateData test alpha  url1 = " + url);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			break;
		case R.id.PintestImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			url = "https://in.pinterest.com/examplepage";
			Log.d(TAG, "populateData test alpha  url2 = " + url);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			break;
		case R.id.GoogleImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			url = "https://plus.google.com/b/100000000000000000000/100000000000000000000/posts?pageId=100000000000000000000&hl=en";
			Log.d(TAG, "populateData test alpha  url3 = " + url);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
