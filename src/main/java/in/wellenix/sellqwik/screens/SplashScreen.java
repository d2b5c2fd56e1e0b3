/*
 * Shows the launch screen, records device and country details, and then sends the user either to
 * the offers sign-up screen or to the home screen, depending on a feature flag and the stored
 * login state. onCreate runs the whole sequence in order. It stores a device id, optionally starts
 * a state-code lookup, a country and currency check and GPS updates, picks a loader view and a
 * delay, and then checks the age of the cached category table. A fresh table leads to a delayed
 * start, and a stale one is wiped before an immediate start. Most network calls run in AsyncTask
 * inner classes: one logs in over SOAP and downloads the category tree, then starts the customer
 * group download, whose rows are stored through the content resolver; another fetches a state code
 * over HTTP. The static isDialogDisplayed flag and okClicked tie the error dialogs to finishing
 * the activity, and onStop finishes the activity and removes location updates every time it runs.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.CustomerGroup;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.service.LocationTrackingActivity;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;
import in.wellenix.sellqwik.view.SplashGifMovieView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * okClicked, from DialogClickListener, finishes this activity. The LocationListener callbacks
 * receive the GPS fixes that onCreate requests when the country finder flag is on.
 */
public class SplashScreen extends Activity implements DialogClickListener, LocationListener {
	/**
	 * Static, so it is shared by every instance and by the static MyAlertDialogFragment. The
	 * fragment's onCreateDialog sets it true; its onCancel and the OK button of showMyDialog set
	 * it false.
	 */
	public static boolean isDialogDisplayed = false;
	ProgressBar progressbar;
	String TAG = SplashScreen.class.getName();
	public long movieStart;
	public boolean islogin = true;
	/**
	 * Set only in the animated-loader branch of onCreate. The delayed runnables hide it and set it
	 * to null, so later code treats null as "loader already gone".
	 */
	GifMovieView gifview;
	LinearLayout animatedloader;
	SplashGifMovieView splashgif;
	ProgressDialog progressDialog;
	String versionName;
	PackageInfo pInfo = null;
	/**
	 * Non-null only when ENABLE_SPLASH_COUNTRY_FINDER is on, which is why onStop checks it before
	 * removing updates.
	 */
	LocationManager locationManager;
	Location location;
	Location lastLocation;
	private PendingIntent pendingIntent;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		Log.d(TAG, "Rest Splash onCreate deviceId outside " + Wellenix.getInstance().getPrefs().getDeviceID());
		// A device id is computed only once. Once prefs hold a value, this whole block is skipped
		// on later launches.
		if (Wellenix.getInstance().getPrefs().getDeviceID() == null) {
			String deviceId = null;
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (null != manager) {
				// Prefers the telephony device id. A null or empty result falls through to the
				// secure Android id below.
				deviceId = manager.getDeviceId();
			}
			String opertaorCode = manager.getNetworkCountryIso();
			Log.d(TAG, "Rest Splash onCreate  opertaorCode " + opertaorCode);
			if (deviceId == null || deviceId.length() == 0) {
				deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			// Only a non-null id is stored, so if both sources return null the block runs again on
			// the next launch.
			if (deviceId != null) {
				Wellenix.getInstance().getPrefs().setDeviceID(deviceId);
				Log.d(TAG, "Rest Splash onCreate deviceId " + Wellenix.getInstance().getPrefs().getDeviceID());
			}
		}
		// Starts the asynchronous state-code lookup, passing the operator's numeric code, which
		// becomes the plmn query value.
		if (Constant.ENABLE_STATE_CODE_FINDER) {
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String networkOperator = manager.getNetworkOperator();
			Log.d(TAG, "Rest Splash onCreate getStatecode networkOperator " + networkOperator);
			getCustomerStateCode(networkOperator);
		}
		if (Constant.ENABLE_SPLASH_COUNTRY_FINDER) {
			try {
				/** Getting Country code value */
				TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String networkOperator = manager.getNetworkOperator();
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nation networkOperator " + networkOperator);
				Log.d(TAG,
						"Rest Splash onCreate getLocationMethod nation networkOperator.isEmpty() "
								+ networkOperator.isEmpty());
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nation TextUtils.isEmpty(networkOperator) "
						+ TextUtils.isEmpty(networkOperator));
				// The code is split only for logging: for "12345" the first three digits give 123
				// and the rest give 45. A string shorter than three characters, or one with
				// non-digits, throws here; the catch below then skips the currency assignment as
				// well.
				if (!networkOperator.isEmpty() && !TextUtils.isEmpty(networkOperator)) {
					int mcc = Integer.parseInt(networkOperator.substring(0, 3));
					Log.d(TAG, "Rest Splash onCreate getLocationMethod nation mcc " + mcc);
					int mnc = Integer.parseInt(networkOperator.substring(3));
					Log.d(TAG, "Rest Splash onCreate getLocationMethod nation mnc " + mnc);
				}
				// The network ISO code is only logged. The SIM ISO code is the one that can be
				// stored.
				String countryCodeValue = manager.getNetworkCountryIso().toUpperCase();
				String countrySimCodeValue = manager.getSimCountryIso().toUpperCase();
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nationCheck countryCodeValue " + countryCodeValue);
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nationCheck countryCodeValue " + countryCodeValue);
				if (countrySimCodeValue != null) {
					// The SIM country is saved only when no country code is stored yet, so the
					// first value seen sticks across launches.
					if (Wellenix.getInstance().getPrefs().getCountryCode() == null) {
						Wellenix.getInstance().getPrefs().setCountryCode(countrySimCodeValue);
						Log.d(TAG, "set Wellenix.getInstance().getPrefs().getCountryCode() "
								+ Wellenix.getInstance().getPrefs().getCountryCode());
					}
					Log.d(TAG, "stored Wellenix.getInstance().getPrefs().getCountryCode() "
							+ Wellenix.getInstance().getPrefs().getCountryCode());
					// The currency is decided by the stored country code, not by the current SIM.
					// "IN" selects the rupee sign; any other code selects "$".
					if (Wellenix.getInstance().getPrefs().getCountryCode() != null
							&& Wellenix.getInstance().getPrefs().getCountryCode().equals("IN")) {
						Constant.CURRENCY_SYMBOL = "\u20B9";
						Log.d(TAG, "set  CURRENCY_SYMBOL IN ");
					} else {
						Log.d(TAG, "set  CURRENCY_SYMBOL doller ");
						Constant.CURRENCY_SYMBOL = "$";
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Log.d(TAG, "Rest Splash onCreate getLocationMethod LocationManager ");
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Log.d(TAG, "Rest Splash onCreate getLocationMethod locationManager " + locationManager);
			// Create an criteria object to retrieve provider
			Criteria criteria = new Criteria();
			// Get the name of the best available provider
			String bestProvider = locationManager.getBestProvider(criteria, false);
			Log.d(TAG, "Rest Splash onCreate getLocationMethod LocationManager bestProvider " + bestProvider);
			// last known location of the best provider
			Location locationtemp = locationManager.getLastKnownLocation(bestProvider);
			Log.d(TAG, "Rest Splash onCreate getLocationMethod LocationManager locationtemp " + locationtemp);
			// getLastKnownLocation can return null, for example when the provider has no fix yet;
			// the resulting NullPointerException is caught so onCreate carries on.
			try {
				Double lat = locationtemp.getLatitude();
				Double lon = locationtemp.getLongitude();
				Log.d(TAG, "Rest Splash onCreate getLocationMethod locationManager request lat&long " + lat + lon);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// A minimum time and distance of 0 deliver every GPS fix to onLocationChanged, until
			// onStop. Each fix starts a new SendMapLocationTaskSplash and shows a toast. GPS is
			// requested even when bestProvider named another provider.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			Log.d(TAG, "Rest Splash onCreate getLocationMethod locationManager request ");
		}
		Log.d(TAG, "Rest Splash onCreate ");
		Log.d(TAG, "Rest Splash onCreate Wellenix.checkLogin b4" + Wellenix.checkLogin);
		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		// With this flag set, the shared static checkLogin is forced to true on every launch,
		// whatever value it held before.
		if (Constant.EANBLE_LOGIN_CHECK_ALWAYS)
			Wellenix.checkLogin = true;
		Log.d(TAG, "Rest Splash onCreate Wellenix.checkLogin after" + Wellenix.checkLogin);
		int delay;
		// Exactly one loader is made visible: the animated gif view, the splash gif, or the plain
		// progress bar.
		if ((Constant.ENABLE_ANIMATED_LOADER) && (!Constant.ENABLE_SPLASH_GIF)) {
			animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
			gifview = (GifMovieView) findViewById(R.id.gifview);
			gifview.setVisibility(View.VISIBLE);
			Log.d(TAG, "Rest Splash on create Constant.ENABLE_ANIMATED_LOADER " + Constant.ENABLE_ANIMATED_LOADER);
			SystemClock.uptimeMillis();
			if (animatedloader != null) {
				animatedloader.setVisibility(View.VISIBLE);
			}
			gifview.setVisibility(View.VISIBLE);
		} else if (Constant.ENABLE_SPLASH_GIF) {
			Log.d("SplashScreen", "Rest Splash on create ENABLE_SPLASH_GIF " + Constant.ENABLE_SPLASH_GIF);
			splashgif = (SplashGifMovieView) findViewById(R.id.splashgif);
			if (splashgif != null) {
				splashgif.setVisibility(View.VISIBLE);
			}
			// A duration from the splash gif is recorded here, but the block further down sets
			// delay again in every case.
			if (splashgif.gifMovie != null) {
				Log.d(TAG, "Rest Splash on create  timer splashgif.gifMovie.duration() " + splashgif.gifMovie.duration());
				delay = splashgif.gifMovie.duration();
				Log.d(TAG, " Rest Splash on create splashgif timer delay " + delay);
			}
		} else {
			Log.d("SplashScreen", " Rest Splash on create ENABLE_SPLASH_GIF " + Constant.ENABLE_SPLASH_GIF);
			progressbar = (ProgressBar) findViewById(R.id.progressBar1);
			progressbar.setVisibility(View.VISIBLE);
			Log.d(TAG, "  Rest Splash on create progressbar " + progressbar);
		}
		getIntent().getBooleanExtra("finish", false);
		// The cached category rows decide the path below. The first row's KEY_TIME column holds
		// the time it was saved, in milliseconds.
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, null, null, null);
		// Only the animated-loader branch leaves gifview visible. In that case the gif's own
		// duration becomes the delay, for example 2500 ms, or 3000 ms when no movie is loaded.
		// Both other branches, including the splash-gif one, get 2000 ms.
		if (gifview != null && gifview.getVisibility() == View.VISIBLE) {
			if (gifview.gifMovie != null) {
				Log.d(TAG, " Rest Splash on create gifview timer gifview.gifMovie.duration() " + gifview.gifMovie.duration());
				delay = gifview.gifMovie.duration();
				Log.d(TAG, " Rest Splash on create gifview timer delay " + delay);
			} else {
				delay = 3000;
				Log.d(TAG, " Rest Splash on create gifview timer delay else ");
			}// else
		} else {
			Log.d(TAG, " Rest Splash on create  gifview timer outer else delay ");
			delay = 2000;
			Log.d(TAG, " Rest Splash on create  gifview timer outer else delay= " + delay);
		}
		// Launches from a notification skip the wait entirely.
		boolean isNotification = getIntent().getBooleanExtra("isNotification", false);
		if (isNotification) {
			delay = 0;
		}
		long current = System.currentTimeMillis();
		// A non-empty cache is checked for age. An empty or missing table goes straight to the
		// delayed start in the outer else.
		if (c != null && c.getCount() > 0) {
			c.moveToNext();
			long duration = -1;
			try {
				// For example, a stored time of 1000 and a current time of 61000 give a duration
				// of 60000. If the stored value does not parse, duration stays -1, which counts as
				// fresh against any non-negative expiry.
				duration = current - Long.parseLong(c.getString(c.getColumnIndex(CategoryItem.KEY_TIME)));
				Log.d(TAG, "Rest  duration < Constant.CAT_EXPIRY woodow " + (duration < Constant.CAT_EXPIRY)
						+ "==>" + Long.parseLong(c.getString(c.getColumnIndex(CategoryItem.KEY_TIME))));
			} catch (Exception e) {
				Log.d(TAG, "Rest Splash on create e" + e);
			}
			// A fresh cache keeps its rows and waits for the loader delay before moving on.
			if (duration < Constant.CAT_EXPIRY) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// A splash already finished, as when the user left during the delay,
						// opens nothing.
						if (isFinishing()) {
							return;
						}
						if (gifview != null) {
							gifview.setVisibility(View.GONE);
						}
						gifview = null;
						Log.d(TAG, "Rest Splash on create runnable starthomeActivity woodow "
								+ Wellenix.getInstance().getPrefs().getIsLogin());
						// The same choice appears in every exit path: with the offer screen
						// enabled and no stored login, the sign-up screen opens and the splash
						// finishes; otherwise the shared app instance starts the home screen with
						// its current session id.
						if (Constant.ENABLE_OFFER_SCREEN && !Wellenix.getInstance().getPrefs().getIsLogin()) {
							Intent intent = new Intent(SplashScreen.this,
									SignUpForOffersActivity.class);
							startActivity(intent);
							finish();
						} else {
							Wellenix.getInstance().startHomeActivity(
									SplashScreen.this,
									Wellenix.getInstance().getSessionId());
						}
					}
				}, delay);
			} else {
				// A stale cache is cleared across all eight cached tables before moving on. A
				// failure in any delete is caught, and the deletes after it are skipped.
				try {
					int deltedRows = getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete category count" + deltedRows);
					deltedRows = getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_DETAILS_CONTENT_URI count" + deltedRows);
					deltedRows = getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_IMAGES_CONTENT_URI count" + deltedRows);
					deltedRows = getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_CONTENT_URI count" + deltedRows);
					deltedRows = getContentResolver().delete(Constant.FAVPRODUCT_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete FAVPRODUCT_CONTENT_URI count" + deltedRows);
					deltedRows = getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI count" + deltedRows);
					deltedRows = getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI count" + deltedRows);
					deltedRows = getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete ORDER_CONTENT_URI count" + deltedRows);
				} catch (Exception e) {
					Log.d(TAG, "Rest Splash on create runnable  else delete e " + e);
				}
				Log.d(TAG, "Rest Splash on create starts runnable else getdata-------- woodow  " + Wellenix.getInstance().getPrefs().getIsLogin());
				// After the wipe, navigation happens at once, with no delay.
				if (Constant.ENABLE_OFFER_SCREEN && !Wellenix.getInstance().getPrefs().getIsLogin()) {
					Intent intent = new Intent(SplashScreen.this,
							SignUpForOffersActivity.class);
					startActivity(intent);
					finish();
				} else {
					Wellenix.getInstance().startHomeActivity(SplashScreen.this, Wellenix.getInstance().getSessionId());
				}
			}
			Log.d(TAG, "Rest Splash on create c cursor if ends  ");
		} else {
			Log.d(TAG, "Rest Splash on create c cursor else starts getdata delay "
					+ delay);
			// With no cached categories, the same delayed navigation runs, using the delay
			// computed above.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isFinishing()) {
						return;
					}
					if (gifview != null) {
						gifview.setVisibility(View.GONE);
					}
					gifview = null;
					Log.d(TAG, "Rest Splash on create runnable starthomeActivity ");
					Log.d(TAG,
							"Rest Splash on Wellenix.getInstance().getPrefs().getIsLogin() woodow "
									+ Wellenix.getInstance().getPrefs()
											.getIsLogin());
					if (Constant.ENABLE_OFFER_SCREEN && !Wellenix.getInstance().getPrefs().getIsLogin()) {
						Intent intent = new Intent(SplashScreen.this,
								SignUpForOffersActivity.class);
						startActivity(intent);
						finish();
					} else {
						Wellenix.getInstance().startHomeActivity(SplashScreen.this, Wellenix.getInstance().getSessionId());
					}
				}
			}, delay);
		}
	}// end on create
	/**
	 * Starts RetrieveCustomerStateCode only when the shared app instance reports a connection.
	 * Otherwise it shows the no-internet dialog, whose OK button finishes this activity.
	 */
	private void getCustomerStateCode(String networkOperator) {
		try {
			Log.d(TAG, "Rest Splash getCustomerStateCode ");
			if (Wellenix.getInstance().isConnectingToInternet()) {
				Log.d(TAG, "Rest Splash getCustomerStateCode isConnectingToInternet() ");
				RetrieveCustomerStateCode infoTask = new RetrieveCustomerStateCode(networkOperator);
				infoTask.execute();
			} else {
				showMyDialog(R.string.no_internet);
			}
		} catch (Exception e) {
			Log.d(TAG, "Rest Splash getCustomerStateCode exception " + e.getMessage());
		}
	}
	/**
	 * Starts RetrieveGroupList under the same connectivity check;
	 * RetrieveMainCategoryTask1.onPostExecute calls this.
	 */
	private void getcustomerGroupList() {
		try {
			Log.d(TAG, "Rest Splash getcustomerGroupList ");
			if (Wellenix.getInstance().isConnectingToInternet()) {
				Log.d(TAG, "Rest Splash getcustomerGroupList isConnectingToInternet() ");
				RetrieveGroupList infoTask = new RetrieveGroupList();
				infoTask.execute();
			} else {
				showMyDialog(R.string.no_internet);
			}
		} catch (Exception e) {
			Log.d(TAG, "Rest Splash getcustomerGroupList exception " + e.getMessage());
		}
	}
	/**
	 * Runs on RetrieveGroupList's background thread. The Hashtable values are expected to be
	 * CustomerGroup objects; a null or empty table writes nothing.
	 */
	private void saveCustomerGroupList(Hashtable customerGroupList) {
		if (customerGroupList != null && customerGroupList.size() > 0) {
			Log.d(TAG, "saveCustomerList count customers  " + customerGroupList.size());
			Enumeration<CustomerGroup> customerGroups = customerGroupList
					.elements();
			Log.d(TAG, "Screen after parsing ");
			while (customerGroups.hasMoreElements()) {
				CustomerGroup oneGroup = customerGroups.nextElement();
				if (oneGroup != null) {
					ContentValues cv = new ContentValues();
					// Null fields are left out of the row instead of being stored as null, so a
					// group with neither an id nor a code is inserted as an empty row.
					if (oneGroup.groupId != null)
						cv.put(CustomerGroup.KEY_GROUP_ID, oneGroup.groupId);
					if (oneGroup.groupCode != null)
						cv.put(CustomerGroup.KEY_GROUP_CODE, oneGroup.groupCode);
					Log.d(TAG, "saveCustomerList groupCode  " + oneGroup.groupCode);
					// Each insert has its own catch, so one failing group does not stop the rest
					// from being inserted.
					try {
						getContentResolver().insert(Constant.CUSTOMER_GROUP_CONTENT_URI, cv);
					} catch (Exception e2) {
						Log.d(TAG, "saveCustomerList infoTask exception " + e2);
					}
				}
			}
			// Reads the table back for logging only; nothing is returned or changed.
			try {
				Cursor c = getContentResolver().query(Constant.CUSTOMER_GROUP_CONTENT_URI, null, null, null, null);
				Log.d(TAG, "saveCustomerList read count db  " + c.getCount());
				if (c != null && c.getCount() > 0) {
					Log.d(TAG, "saveCustomerList count db  " + c.getCount());
					while (c.moveToNext()) {
						String code = c.getString(c.getColumnIndex(CustomerGroup.KEY_GROUP_CODE));
						Log.d(TAG, "saveCustomerList read groupCode code  " + code);
						String id = c.getString(c.getColumnIndex(CustomerGroup.KEY_GROUP_ID));
						Log.d(TAG, "saveCustomerList read groupid  " + id);
					}
					c.close();
				}
			} catch (Exception e) {
				Log.d(TAG, "read data " + e);
			}
		}
	}// end of saveCustomerList
	@Override
	protected void onStart() {
		super.onStart();
		try {
			Log.d(TAG, "Rest Splash onStart ");
		} catch (Exception e) {
			Log.d(TAG, "Rest Splash getData exception " + e.getMessage());
		}
	}
	/**
	 * method to call webservice and make api session call
	 */
	public void getData() {
		try {
			Log.d(TAG, "Rest Splash getData ");
			// Starts RetrieveMainCategoryTask1, which logs in, downloads the category tree and
			// then moves on to the group list and the next screen.
			if (Wellenix.getInstance().isConnectingToInternet()) {
				Log.d(TAG, "Rest Splash getData isConnectingToInternet() ");
				RetrieveMainCategoryTask1 infoTask = new RetrieveMainCategoryTask1();
				infoTask.execute();
			} else {
				showMyDialog(R.string.no_internet);
			}
		} catch (Exception e) {
			Log.d(TAG, "Rest Splash getData exception " + e.getMessage());
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * The splash always finishes on stop, so it is never resumed, and its location updates end
	 * here. A fragment dialog still showing leads to okClicked, which also finishes.
	 */
	@Override
	protected void onStop() {
		// The superclass call comes first, as Activity requires.
		super.onStop();
		if (isDialogDisplayed) {
			okClicked();
		}
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		finish();
	}
	// added code for getting statecode
	private void post(String endpoint, Map<String, String> params) {
		// Sends params as a form-encoded body to endpoint and stores the trimmed response body as
		// the state code. It blocks on the network, so it is called from
		// RetrieveCustomerStateCode's background thread.
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// A malformed endpoint is rethrown unchecked. The caller in RetrieveCustomerStateCode
			// catches it, so no state code is stored.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			// Pairs are joined as key=value with '&' between them and with no URL encoding. A map
			// holding plmn=12345 gives the body "plmn=12345", and HashMap order decides the order
			// of several pairs.
			bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
			if (param.getKey().equals("version")) {
				String toastmsg = param.getValue();
			}
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.e(TAG, "Rest Posting '" + body + "' to " + url);
		// The bytes are computed before connecting because fixed-length streaming mode needs the
		// exact byte count, and it uses the platform default charset.
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			int status = conn.getResponseCode();
			Log.e(TAG, "Rest status : " + status);
			String message;
			InputStream iis = null;
			// HttpURLConnection throws IOException here for error status codes, so the catch below
			// runs and the stored state code is left unchanged.
			iis = conn.getInputStream();
			if (iis != null) {
				int ch;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Copies the body one byte at a time until end of stream.
				while ((ch = iis.read()) != -1) {
					baos.write(ch);
				}
				byte[] response = baos.toByteArray();
				Log.e(TAG, "Rest response : " + response);
				message = new String(response);
				Log.e(TAG, "Rest message : " + message);
				if (message != null) {
					// The whole body, trimmed, becomes the state code; a body of "  AB\n" is
					// stored as "AB".
					Wellenix.getInstance().getPrefs().setStateCode(message.trim());
					Log.e(TAG, "Rest getStateCode " + Wellenix.getInstance().getPrefs().getStateCode());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "Rest erro : " + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	/***
	 * class to process categories and its related products
	 */
	class RetrieveMainCategoryTask1 extends AsyncTask<String, Void, ResponseData> {
		/**
		 * Performs a SOAP login, stores the session, downloads the category tree and saves it
		 * through Parser. It returns a ResponseData holding the session id, or null on any
		 * failure.
		 */
		@Override
		protected ResponseData doInBackground(String... filename) {
			List<ContentValues> data1 = new ArrayList<ContentValues>();
			try {
				try {
					Log.d(TAG, "Rest Splash doInBackground ");
					List<ContentValues> data = new ArrayList<ContentValues>();
					List<String> imgList = new ArrayList<String>();
					List<String> attriList = new ArrayList<String>();
					SoapSerializationEnvelope env = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// The same envelope is reused for the tree request below; only its output
					// object changes.
					env.dotNet = true;
					env.xsd = "http://www.w3.org/2001/XMLSchema";
					env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					// The login request carries the configured username and API key.
					SoapObject request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");
					env.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							Constant.URL);
					androidHttpTransport.debug = true;
					try {
						androidHttpTransport.call("", env);
					} catch (Exception e) {
						Log.e(TAG + " RetrieveMainCategoryTask1 : ", e.toString());
						e.printStackTrace();
					}
					Object result = env.getResponse();
					Log.d("RetrieveMainCategoryTask", "result " + result);
					// The login response's string form is taken as the session id. It is stored on
					// the shared app instance, with the current time as the last login, which
					// RetrieveGroupList later compares against SESSION_EXPIRY.
					String sessionId = result.toString();
					Wellenix.getInstance().setSessionId(sessionId);
					long lastLogin = System.currentTimeMillis();
					Wellenix.getInstance().setLastLogin(lastLogin);
					SoapObject request1 = new SoapObject("urn:Magento",
							"catalogCategoryTree");
					request1.addProperty("sessionId", sessionId);
					env.setOutputSoapObject(request1);
					androidHttpTransport.debug = true;
					// The second call on the same transport fetches the category tree for this
					// session.
					androidHttpTransport.call("", env);
					SoapObject response = (SoapObject) env.getResponse();
					// A copy of the raw tree response is written to tree.txt through the shared
					// app instance.
					Wellenix.getInstance().writeSoapToFile(response, "tree.txt");
					Log.d("RetrieveMainCategoryTask",
							"Rest RetrieveMainCategoryTask response "
									+ response.toString());
					// Parser turns the tree into category rows saved through this activity's
					// content resolver; these rows supply the KEY_TIME that onCreate checks on the
					// next launch.
					Parser.parseAndSaveCategories(SplashScreen.this, response, null,
							null);
					// Only sessionId is filled; the data list stays null.
					ResponseData responseData = new ResponseData();
					responseData.sessionId = sessionId;
					return responseData;
				} catch (SoapFault f) {
					Log.e(TAG, f.faultactor + "");
					Log.e(TAG, f.faultcode + "");
					Log.e(TAG, f.faultstring + "");
					f.printStackTrace();
					showMyDialog(R.string.error_in_server);
				} catch (Exception e) {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "Rest error" + e);
					showMyDialog(R.string.unknown_error);
				}
				// SOAP faults and other failures end here, and onPostExecute then shows the
				// no-data dialog.
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		/**
		 * Runs on the UI thread. The group list download starts first, whatever the result, and
		 * then either the no-data dialog appears or the usual navigation choice is made.
		 */
		protected void onPostExecute(ResponseData responseData) {
			getcustomerGroupList();
			Log.d(TAG, "onPostExecute  Category tree downloaded ");
			// A null result shows a dialog whose OK button finishes the splash, so no next screen
			// opens on this path.
			if (responseData == null) {
				showMyDialog(R.string.no_data);
			} else {
				Log.e(TAG,
						"Rest StartHomeActivity onPostExecute !Constant.EANBLE_LOGIN_CHECK_ALWAYS"
								+ !Constant.EANBLE_LOGIN_CHECK_ALWAYS);
				Log.e(TAG,
						"Rest StartHomeActivity onPostExecute Wellenix.getInstance().getPrefs().getIsLogin() woodow "
								+ Wellenix.getInstance().getPrefs()
										.getIsLogin());
				if (Constant.ENABLE_OFFER_SCREEN
						&& !Wellenix.getInstance().getPrefs().getIsLogin()) {
					Intent intent = new Intent(SplashScreen.this,
							SignUpForOffersActivity.class);
					startActivity(intent);
					finish();
				} else {
					Wellenix.getInstance()
							.startHomeActivity(SplashScreen.this, Wellenix
									.getInstance().getSessionId());
				}
			}
		}
	}
	/**
	 * The result type of RetrieveMainCategoryTask1.
	 */
	class ResponseData {
		public List<ContentValues> data;
		public String sessionId;
	}
	/**
	 * Fetches one category's details over SOAP and writes each parsed category's image id into its
	 * cached row. It calls the network directly, so it must be called from a background thread.
	 */
	public void getCategoryInfo(String sessionId, String categoryId) {
		Log.e("JORDAN -- getCategoryInfo -- ", sessionId + " -- " + categoryId);
		try {
			try {
				Log.d("onCreate", "asynctask doInBackground  ");
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				SoapObject request = new SoapObject("urn:Magento",
						"catalogCategoryInfo");
				Log.d("getCategoryInfo", "result request " + request);
				request.addProperty("sessionId", sessionId);
				request.addProperty("categoryId", categoryId);
				env.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				Log.d("getCategoryInfo", "androidHttpTransport "
						+ androidHttpTransport);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env);
				SoapObject node = (SoapObject) env.getResponse();
				Log.d("getCategoryInfo", "result response " + node.toString());
				Hashtable<String, CategoryItem> CategoryList = Parser
						.parseCategoryInfo(node);
				Log.d("getCategoryInfo", "CategoryList size "
						+ CategoryList.size());
				Enumeration<CategoryItem> categories = CategoryList.elements();
				while (categories.hasMoreElements()) {
					CategoryItem category = categories.nextElement();
					Log.d("getCategoryInfo", "CategoryList category " + category);
					if (category != null) {
						ContentValues cv = new ContentValues();
						cv.put(CategoryItem.KEY_IMAGE, category.imageId);
						// Only existing rows matching the category id are updated; no row is
						// inserted, so a category missing from the cache is left out.
						int affectedRows = getContentResolver().update(
								Constant.CATEGORY_CONTENT_URI, cv,
								CategoryItem.KEY_CATEGORY_ID + "=?",
								new String[] { category.id });
					}
				}
			} catch (Exception e2) {
				Log.d("22XXXXXXXXXXXXXXXXXXXXXX", e2 + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches one product over SOAP and updates its cached row. For the category id "35" it also
	 * stores tier prices and image urls in the product-details table. All failures are logged and
	 * swallowed, and the network is called directly, so a background thread is needed.
	 */
	public void getProductInfo(String sessionId, String productId,
			String catId) {
		try {
			try {
				Log.e("JORDAN -- getProductInfo -- ", sessionId + " -- "
						+ productId);
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				SoapObject request = new SoapObject("urn:Magento",
						"catalogProductInfo");
				Log.d("getProductInfo", "result request " + request);
				request.addProperty("sessionId", sessionId);
				request.addProperty("productId", productId);
				env.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				Log.d("getProductInfo", "androidHttpTransport "
						+ androidHttpTransport);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env);
				SoapObject node = (SoapObject) env.getResponse();
				Log.d("getProductInfo", "result response " + node.toString());
				Hashtable<String, ProductItem> parsedProductsList = Parser
						.parseProductsInfo(node, true);
				Log.d("onCreate", "ProductInfo List size "
						+ parsedProductsList.size());
				Enumeration<ProductItem> products = parsedProductsList
						.elements();
				ProductItem product = null;
				while (products.hasMoreElements()) {
					product = products.nextElement();
					ContentValues mProductContentValues = new ContentValues();
					if (product != null) {
						mProductContentValues.put(ProductItem.KEY_NAME, product.name);
						mProductContentValues.put(ProductItem.KEY_CREATED_AT, product.createdAt);
						mProductContentValues.put(ProductItem.KEY_DESCRIPTION, product.description);
						mProductContentValues.put(ProductItem.KEY_SHORTDESCRIPTION, product.shortDescription);
						mProductContentValues.put(ProductItem.KEY_PRICE, product.price);
						mProductContentValues.put(ProductItem.KEY_UPDATED_AT, product.updatedAt);
						mProductContentValues.put(ProductItem.KEY_IMAGE, product.imageId);
						mProductContentValues.put(ProductItem.KEY_QTY, product.qty);
						// The current time is stored with the product, so the row records when it
						// was last refreshed.
						mProductContentValues.put(ProductItem.KEY_TIME, System.currentTimeMillis());
					}
					// The update matches rows by the parsed product's id, not by the productId
					// argument.
					int rows = getContentResolver().update(
							Constant.PRODUCT_CONTENT_URI,
							mProductContentValues,
							ProductItem.KEY_PRODUCT_ID + "=?",
							new String[] { product.productId });
				}
				// Tier Price Item
				if (catId != null && catId.equals("35")) {
					// The tier price request reuses the same envelope and transport as the product
					// request.
					SoapObject tierpricerequest = new SoapObject("urn:Magento",
							"catalogProductAttributeTierPriceInfo");
					tierpricerequest.addProperty("product", productId);
					tierpricerequest.addProperty("identifierType", "productid");
					tierpricerequest.addProperty("sessionId", sessionId);
					env.setOutputSoapObject(tierpricerequest);
					androidHttpTransport.call("", env);
					SoapObject priceresponse = (SoapObject) env.getResponse();
					Log.d("onCreate", "response " + priceresponse);
					if (priceresponse != null) {
						Parser parser = new Parser();
						ArrayList<PriceItem> plist = parser
								.parseTierPrice(priceresponse);
						if (plist != null && plist.size() > 0) {
							Log.d("onCreate", "PriceItem change size "
									+ plist.size());
							// Each tier becomes a new details row keyed by productId. Its position
							// in the list is stored as a string index, so for three tiers the
							// indexes are "0", "1" and "2".
							for (int i = 0; i < plist.size(); i++) {
								PriceItem priceItem = plist.get(i);
								if (priceItem != null) {
									Log.d("onCreate", "PriceItem change Price "
											+ priceItem.getId());
									Log.d("onCreate",
											"PriceItem change index " + i);
									{
										ContentValues cv = new ContentValues();
										cv.put(PriceItem.KEY_PRODUCT_ID,
												productId);
										cv.put(PriceItem.KEY_PRICE,
												priceItem.getPrice());
										cv.put(PriceItem.KEY_SIZE,
												priceItem.getId());
										cv.put(PriceItem.KEY_QTY,
												priceItem.getQuantity());
										cv.put(PriceItem.KEY_INDEX, i + "");
										cv.put(PriceItem.KEY_IMG,
												priceItem.getUrl());
										getContentResolver()
												.insert(Constant.PRODUCT_DETAILS_CONTENT_URI,
														cv);
									}
								}
							}
						}
						try {
							// Clears the static list held by Parser and sets it to null; any
							// exception, for example if it is already null, is ignored.
							Parser.pricearrayList.clear();
							Parser.pricearrayList = null;
						} catch (Exception e) {
						}
					}
					// PRODUCT IMAGES
					SoapObject request2 = new SoapObject("urn:Magento",
							"catalogProductAttributeMediaList ");
					Log.d("catalogProductAttributeMediaList -- ",
							"result request " + request2);
					// The media list request is made for the same product and session.
					request2.addProperty("sessionId", sessionId);
					request2.addProperty("identifierType", "productid");
					request2.addProperty("product", productId);
					env.setOutputSoapObject(request2);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("", env);
					SoapObject response2 = (SoapObject) env.getResponse();
					Log.d("catalogProductAttributeMediaList -- catalogProductAttributeMediaList",
							"result response " + response2.toString());
					Hashtable<String, String> mediaList = Parser
							.parseProductImgs(response2);
					ArrayList<String> imgs = new ArrayList<String>();
					// Hashtable key order is unspecified, so the order of imgs is not fixed
					// between runs.
					Set<String> imgSet = mediaList.keySet();
					for (String name : imgSet) {
						imgs.add(mediaList.get(name));
					}
					if (imgs != null && imgs.size() > 0) {
						// Each url updates every details row of the product. With urls a and b,
						// all rows end up with b, whichever url comes last in the list.
						for (int i = 0; i < imgs.size(); i++) {
							String url = imgs.get(i);
							Log.d("url", "url " + url);
							ContentValues cv = new ContentValues();
							cv.put(PriceItem.KEY_IMG, url);
							getContentResolver().update(
									Constant.PRODUCT_DETAILS_CONTENT_URI, cv,
									PriceItem.KEY_PRODUCT_ID + "=?",
									new String[] { productId });
						}
					}
				}
			} catch (Exception e2) {
				Log.d("44XXXXXXXXXXXXXXXXXXXXXX", e2 + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Finishes the activity; both dialog types and onStop route through here.
	 */
	@Override
	public void okClicked() {
		finish();
	}
	/**
	 * Builds and shows a plain alert titled with the string resource. It must run on the UI
	 * thread; OK finishes the activity and then clears the static flag.
	 */
	public void showMyDialog(int message) {
		String msg = getString(message);
		new AlertDialog.Builder(this)
				.setTitle(msg)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								okClicked();
								isDialogDisplayed = false;
							}
						}).show();
	}
	/**
	 * Its dialog reports OK to the listener supplied in newInstance.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		DialogClickListener listener;
		public static MyAlertDialogFragment newInstance(int title,
				DialogClickListener listener) {
			// The title resource goes into the fragment arguments. The listener is only a field,
			// not part of the arguments.
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title", title);
			frag.setArguments(args);
			frag.listener = listener;
			return frag;
		}
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title");
			// Marks a dialog as showing, so onStop calls okClicked while this dialog is up.
			isDialogDisplayed = true;
			return new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// OK forwards to the listener without clearing
									// isDialogDisplayed; only onCancel does that.
									listener.okClicked();
								}
							}).create();
		}
		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			// Cancelling, for example with back or an outside touch, clears the shared flag so
			// onStop will not call okClicked for it.
			isDialogDisplayed = false;
		}
	}// end MyAlertDialogFragment
	/**
	 * Called for every GPS fix requested in onCreate until onStop removes updates. Each fix starts
	 * its own task, so tasks can overlap.
	 */
	@Override
	public void onLocationChanged(Location location) {
		try {
			Log.i(TAG, "Service onLocationChanged method ");
			Log.i(TAG, "Service onLocationChanged method location"
					+ location);
			Log.i(TAG,
					"Service onLocationChanged method calling SendMapLocationTask");
			SendMapLocationTaskSplash infoTask = new SendMapLocationTaskSplash(
					location);
			infoTask.execute("");
		} catch (Exception e2) {
			Log.d(TAG, "Exception e2" + e2);
		}
	}
	/**
	 * Looks up the position of a cell (cell id and location area code) and
	 * resolves its country; starts the location tracking service afterwards.
	 */
	private class RquestLocation extends AsyncTask<String, String, Boolean> {
		String countryName;
		Location location;
		double myLat;
		int myLatitude;
		double myLong;
		int myLongitude;
		OutputStream out;
		int cid;
		int lac;
		/**
		 * Holds the cell id and location area code used by WriteData.
		 */
		public RquestLocation(int cid, int lac) {
			this.cid = cid;
			this.lac = lac;
		}
		@Override
		protected Boolean doInBackground(String... urls) {
			Log.i(TAG, "Service do RqsLocation = ");
			Boolean result = false;
			try {
				Log.i(TAG, "Service do RqsLocation alpha3 start WriteData urlmmap= " + urls[0]);
				// The URL comes from the first argument passed to execute.
				URLConnection conn = new URL(urls[0]).openConnection();
				HttpURLConnection httpConn = (HttpURLConnection) conn;
				httpConn.setRequestMethod("POST");
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
				httpConn.connect();
				OutputStream outputStream = httpConn.getOutputStream();
				Log.i(TAG, "Service do RqsLocation  alpha3 start WriteData = ");
				// A failure while writing is logged and the reply is still read.
				try {
					WriteData(outputStream, cid, lac);
				} catch (Exception e) {
					Log.e(TAG, "Rest RqsLocation  exception : " + e);
				}
				InputStream inputStream = httpConn.getInputStream();
				DataInputStream dataInputStream = new DataInputStream(inputStream);
				Log.i(TAG, "Rest do RqsLocation  dataInputStream = " + dataInputStream);
				// The reply's first short and first byte are read and discarded before the status
				// int.
				dataInputStream.readShort();
				dataInputStream.readByte();
				int code = dataInputStream.readInt();
				Log.i(TAG, "Service do RqsLocation Country nation code = " + code);
				// Coordinates are read only when the status int is 0; any other status leaves
				// result false.
				if (code == 0) {
					myLatitude = dataInputStream.readInt();
					myLongitude = dataInputStream.readInt();
					Log.i(TAG, "Service do RqsLocation alpha3 nation myLatitude = " + myLatitude);
					Log.i(TAG, "Service do RqsLocation alpha3 nation myLongitude = " + myLongitude);
					result = true;
					Log.i(TAG, "Rest do RqsLocation alpha3 Country result = " + result);
					if (result) {
						// coordinates arrive in micro degrees
						myLat = myLatitude / 1E06F;
						myLong = myLongitude / 1E06F;
						Log.i(TAG, "Service do latitude Country alpha3= " + myLat + " longitude =" + myLong);
						Geocoder geocoder = new Geocoder(SplashScreen.this, Locale.getDefault());
						countryName = null;
						try {
							// Reverse geocodes to at most one address. An IOException leaves
							// countryName null.
							List<Address> addresses = geocoder.getFromLocation(myLat, myLong, 1);
							if (addresses != null && !addresses.isEmpty())
								countryName = addresses.get(0).getCountryName();
						} catch (IOException e) {
						}
						Log.i(TAG, "Service onLocationChanged task CountryName=" + countryName);
					}
				}
			} catch (IOException e) {
				Log.i(TAG, "Service do RqsLocation IOException = " + e.getMessage());
			}
			return result;
		}
		/**
		 * Writes the request body. Every value goes out big-endian through DataOutputStream, and
		 * writeUTF puts a two-byte length before each string; cellId and areaCode are the only
		 * values that vary between calls.
		 */
		private void WriteData(OutputStream outputStream, int cellId, int areaCode) {
			Log.i(TAG, "Rest do WriteData = ");
			Log.i(TAG, "Rest do WriteData this.out = " + outputStream + " this.cid = " + cellId + " this.lac = " + areaCode);
			try {
				DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
				dataOutputStream.writeShort(21);
				dataOutputStream.writeLong(0);
				dataOutputStream.writeUTF("en");
				dataOutputStream.writeUTF("Android");
				dataOutputStream.writeUTF("1.0");
				dataOutputStream.writeUTF("Web");
				dataOutputStream.writeByte(27);
				dataOutputStream.writeInt(0);
				dataOutputStream.writeInt(0);
				dataOutputStream.writeInt(3);
				dataOutputStream.writeUTF("");
				dataOutputStream.writeInt(cellId);
				dataOutputStream.writeInt(areaCode);
				dataOutputStream.writeInt(0);
				dataOutputStream.writeInt(0);
				dataOutputStream.writeInt(0);
				dataOutputStream.writeInt(0);
				dataOutputStream.flush();
			} catch (IOException e) {
				Log.i(TAG, "Rest do WriteData IOException = " + e);
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Log.i(TAG, "Service do onPostExecute result  " + result);
			Log.i(TAG, "Service do onPostExecute countryName  " + countryName);
			// LocationTrackingActivity is started through startService whether or not the lookup
			// succeeded.
			Intent myIntent = new Intent(SplashScreen.this, LocationTrackingActivity.class);
			startService(myIntent);
		}
	}
	/**
	 * Reverse geocodes one location fix to a country name on a background thread and shows it as a
	 * long toast.
	 */
	private class SendMapLocationTaskSplash extends
			AsyncTask<String, String, Integer> {
		Location location;
		public SendMapLocationTaskSplash(Location location) {
			this.location = location;
			Log.i(TAG, "Service SendMapLocationTaskClass this.location "
					+ this.location);
		}
		@Override
		protected Integer doInBackground(String... s) {
			// An empty or missing customer name becomes "".
			String name = Wellenix.getInstance().getPrefs().getCustomerName();
			if (name == null || name.length() == 0)
				name = "";
			Log.i(TAG, "Service SendMapLocationTaskSplash name " + name);
			// Nothing is geocoded or shown for a null location.
			if (this.location != null) {
				double lng = this.location.getLongitude();
				double lat = this.location.getLatitude();
				// At most one address is requested. An IOException, for example when no network is
				// available, leaves the name null.
				Geocoder gcd = new Geocoder(SplashScreen.this,
						Locale.getDefault());
				String CountryName = null;
				List<Address> addresses;
				try {
					addresses = gcd.getFromLocation(lat, lng, 1);
					if (addresses != null && !addresses.isEmpty())
						CountryName = addresses.get(0).getCountryName();
				} catch (IOException e) {
				}
				Log.i(TAG,
						"Service SendMapLocationTaskSplash task CountryName="
								+ CountryName);
				// toasts can only be shown from the UI thread
				final String countryName = CountryName;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SplashScreen.this, countryName,
								Toast.LENGTH_LONG).show();
					}
				});
			}
			// The task reports nothing back; its only effect is the toast.
			return null;
		}
	}
	/**
	 * Status and provider changes are ignored; only onLocationChanged does any work.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	/**
	 * Added for state code
	 */
	class RetrieveCustomerStateCode extends
			AsyncTask<String, Void, String> {
		/**
		 * The operator code captured in onCreate, used as the plmn value.
		 */
		private String networkOperator;
		public RetrieveCustomerStateCode(String networkOperator) {
			this.networkOperator = networkOperator;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				Log.d(TAG, "Rest doInBackground inside ");
				// An empty or null operator code falls back to the previously stored state code as
				// the plmn. If none is stored, the plmn stays null or empty and is sent as it is.
				String plmn = networkOperator;
				if ((plmn == null || plmn.length() == 0)) {
					if (Wellenix.getInstance().getPrefs()
							.getStateCode() != null)
						plmn = Wellenix.getInstance().getPrefs()
								.getStateCode();
				}
				// The plmn is sent both in the query string and in the body that post builds from
				// params1.
				String serverUrl = Constant.STATE_CODE_URL + "?plmn=" + plmn;
				Log.d(TAG, "Rest doInBackground serverUrl " + serverUrl);
				Log.d(TAG, "Rest doInBackground plmn " + plmn);
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("plmn", plmn);
				post(serverUrl, params1);
			} catch (Exception e) {
				Log.d(TAG, "Rest exception " + e.getMessage());
			}
			// The state code reaches prefs inside post, so nothing is returned.
			return null;
		}
		protected void onPostExecute() {
		}
	}
	/**
	 * Downloads the customer group list, reusing the current session or logging in again, and
	 * saves the groups. Its onPostExecute hides the loader.
	 */
	class RetrieveGroupList extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... filename) {
			try {
				try {
					SoapSerializationEnvelope env = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							Constant.URL);
					// An empty XML version tag is set on this transport, unlike the other SOAP
					// calls in this class.
					androidHttpTransport.setXmlVersionTag("");
					String sessionId = "";
					long latLogin = Wellenix.getInstance().getLastLogin();
					// A fresh login happens only when the compareTime value between the last login
					// and now exceeds SESSION_EXPIRY. Otherwise the session from
					// RetrieveMainCategoryTask1 is reused.
					if (Wellenix.getInstance().compareTime(latLogin,
							System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
						Log.d("onCreate", "asynctask doInBackground  ");
						// This envelope is set with dotNet off, while the category calls set it
						// on.
						env.dotNet = false;
						env.xsd = "http://www.w3.org/2001/XMLSchema";
						env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
						SoapObject request = new SoapObject("urn:Magento",
								"login");
						try {
							request.addProperty("username", Constant.username);
							request.addProperty("apiKey", Constant.apikey);
							env.setOutputSoapObject(request);
							androidHttpTransport.call("", env);
							Log.d("sessionId", "Logging in... ");
							Object result = env.getResponse();
							Log.d("sessionId", "Login completed.");
							sessionId = result.toString();
							Log.d("sessionId", "response sessionId  "
									+ sessionId);
						} catch (Exception e) {
							Log.e("11XXXXXXXXXXXXXXXXXXXXXX", e + "");
							// A failed login ends the task, so no groups are fetched or saved.
							return null;
						}
					} else {
						sessionId = Wellenix.getInstance().getSessionId();
					}
					try {
						SoapObject request1 = new SoapObject("urn:Magento",
								"customerGroupList");
						request1.addProperty("sessionId", sessionId);
						env.setOutputSoapObject(request1);
						androidHttpTransport.call("", env);
						Object result1 = env.getResponse();
						if (result1 != null) {
							SoapObject soapobj = (SoapObject) result1;
							Log.d(TAG, "saveCustomerList soapobj  " + soapobj);
							Parser parser = new Parser();
							Hashtable groupList = parser
									.parseCustomerGroups(soapobj);
							Log.d(TAG, "saveCustomerList groupList  " + groupList);
							// Saving happens on this background thread, before onPostExecute runs.
							saveCustomerGroupList(groupList);
						}
					} catch (Exception e2) {
						Log.e("11XXXXXXXXXXXXXXXXXXXXXX", e2 + "");
					}
				} catch (Exception e2) {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", e2 + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void responseData) {
			Log.d(TAG, "onPostExecute  Grouplist downloaded ");
			// With the splash gif enabled, the gif view and the animated loader are hidden if they
			// still exist; otherwise only the progress bar is hidden.
			if (Constant.ENABLE_SPLASH_GIF) {
				if (gifview != null) {
					gifview.setVisibility(View.GONE);
				}
				if (animatedloader != null) {
					animatedloader.setVisibility(View.GONE);
				}
				gifview = null;
			} else {
				if (progressbar != null) {
					progressbar.setVisibility(View.GONE);
				}
			}
		}
	}
}
