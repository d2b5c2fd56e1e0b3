/*
 * Shows one customer's address details, found by the "id" intent extra, and, when started with the
 * storeLocator extra, geocodes that address onto a map. onCreate reads the customer row from the
 * local content provider. If the row has no city, RetrieveCustomerInfo fetches the address over
 * SOAP, writes it back into the same row and then calls populateData; otherwise populateData runs
 * at once. populateData re-queries the row, fills the TextViews and hands the customer to loadMap,
 * which builds "street city" strings for GeocoderTask. That task resolves the strings with
 * Geocoder and places markers whose clicks open MyMapActivity. The customer and id fields are
 * shared by onCreate, refreshCalled and both tasks.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CustomerInfo extends BaseActivity {
	/**
	 * Assigned only when storeLocator is true; GeocoderTask adds markers to it and moves its
	 * camera.
	 */
	private GoogleMap map;
	private MapView mapView;
	/**
	 * Holds the last row read. refreshCalled checks its city to choose between a network fetch and
	 * a local redisplay.
	 */
	Customer customer;
	/**
	 * Starts as the intent extra and is overwritten with the id column of each cursor row read in
	 * onCreate.
	 */
	String id;
	String fname;
	/**
	 * Position of the most recently geocoded address; the camera is centred on it.
	 */
	LatLng latLng;
	Marker markerOptions;
	/**
	 * Map container. It is hidden when the screen is not a store locator, and GeocoderTask hides
	 * its first child once geocoding finishes.
	 */
	LinearLayout layout = null;
	Boolean storeLocator;
	/**
	 * Static, so it is shared by every instance. It is true from the moment showError builds its
	 * dialog until OK is pressed.
	 */
	public static boolean isDialogDisplayed = false;
	private static final String TAG = "CustomerInfo";
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_info);

		layout = (LinearLayout) findViewById(R.id.table_myMap1);

		// A missing extra yields false, so the map section is hidden by default.
		storeLocator = getIntent().getBooleanExtra("storeLocator", false);
		Log.d(TAG, "Rest id is-------------------------" + storeLocator);
		if (storeLocator) {
			SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapInfo);
			Log.d(TAG, "map MapActivity oncreate ");
			map = supportMapFragment.getMap();
			// Scrolling is turned off, so the map stays where GeocoderTask puts the camera.
			map.getUiSettings().setScrollGesturesEnabled(false);
		} else {
			layout.setVisibility(View.GONE);
		}

		customer = new Customer();
		id = getIntent().getStringExtra("id");
		Log.d(TAG, "Rest id is-------------------------" + id);

		// The id is bound as a selection argument rather than concatenated into the where clause.
		Cursor c = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null,
				Customer.KEY_CUSTOMER_ID + "=?  ", new String[] { id }, null);
		Log.d(TAG, "oncreate cursor c" + c);
		Log.d(TAG, "oncreate cursor c" + c.getCount());

		if (c != null && c.getCount() > 0) {
			// When several rows match, the fields end up holding the values of the last row.
			while (c.moveToNext()) {
				id = c.getString(c.getColumnIndex(Customer.KEY_CUSTOMER_ID));
				Log.d(TAG, "Rest oncreate id is-------------------------" + id);
				customer.firstname = c.getString(c.getColumnIndex(Customer.KEY_FIRSTNAME));
				Log.d(TAG, "Rest oncreate firstname is-------------------------" + customer.firstname);
				customer.lastname = c.getString(c.getColumnIndex(Customer.KEY_LASTNAME));
				Log.d(TAG, "Rest oncreate lastname is-------------------------" + customer.lastname);
				customer.email = c.getString(c.getColumnIndex(Customer.KEY_EMAIL));
				Log.d(TAG, "Rest oncreate email is-------------------------" + customer.email);
				customer.city = c.getString(c.getColumnIndex(Customer.KEY_CITY));
				Log.d(TAG, "Rest oncreate city is-------------------------" + customer.city);
				customer.postcode = c.getString(c.getColumnIndex(Customer.KEY_POSTCODE));
				Log.d(TAG, "Rest oncreate postcode is-------------------------" + customer.postcode);
				customer.suffix = c.getString(c.getColumnIndex(Customer.KEY_SUFFIX));
				Log.d(TAG, "Rest oncreate suffix is-------------------------" + customer.suffix);
				customer.telephone = c.getString(c.getColumnIndex(Customer.KEY_TELEPHONE));
				Log.d(TAG, "Rest oncreate telephone is-------------------------" + customer.telephone);
				customer.street = c.getString(c.getColumnIndex(Customer.KEY_STREET));
				Log.d(TAG, "Rest oncreate email is-------------------------" + customer.street);

			}
			// A null city means the address has not been fetched yet, so the network task runs.
			// Otherwise the stored data is shown directly. If no row matched, neither branch runs
			// and the screen stays unfilled.
			if (customer.city == null) {
				Log.d(TAG, "Rest RetrieveCustomerInfo------------------------------");
				RetrieveCustomerInfo task = new RetrieveCustomerInfo(id);
				task.execute();
			} else {
				Log.d(TAG, "Rest populateData------------------------------");
				populateData(id);
			}
		}
		// Closed here because both populateData and the task run their own queries.
		if (c != null) {
			c.close();
		}
	}

	/**
	 * Re-queries instead of reusing the customer field, so it sees values that
	 * RetrieveCustomerInfo has just written to the row.
	 */
	public void populateData(String custId) {
		// A fresh object replaces the field, so a later refreshCalled judges by the city read in
		// this query.
		customer = new Customer();

		Cursor c = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null,
				Customer.KEY_CUSTOMER_ID + "=?  ", new String[] { custId }, null);
		Log.d(TAG, "oncreate cursor c" + c);
		Log.d(TAG, "oncreate cursor c" + c.getCount());

		ArrayList customerlist = new ArrayList();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {

				Log.d(TAG, "populate custId" + c.getString(c.getColumnIndex(Customer.KEY_CUSTOMER_ID)));
				customer.firstname = c.getString(c.getColumnIndex(Customer.KEY_FIRSTNAME));
				Log.d(TAG, "populate firstname" + customer.firstname);
				customer.lastname = c.getString(c.getColumnIndex(Customer.KEY_LASTNAME));
				Log.d(TAG, "populate lastname" + customer.lastname);
				customer.email = c.getString(c.getColumnIndex(Customer.KEY_EMAIL));
				Log.d(TAG, "populate email" + customer.email);
				customer.city = c.getString(c.getColumnIndex(Customer.KEY_CITY));
				Log.d(TAG, "populate city" + customer.city);

				customer.postcode = c.getString(c.getColumnIndex(Customer.KEY_POSTCODE));
				Log.d(TAG, "populate postcode" + customer.postcode);
				customer.suffix = c.getString(c.getColumnIndex(Customer.KEY_SUFFIX));
				Log.d(TAG, "populate suffix" + customer.suffix);
				customer.telephone = c.getString(c.getColumnIndex(Customer.KEY_TELEPHONE));
				Log.d(TAG, "populate telephone" + customer.telephone);
				customer.street = c.getString(c.getColumnIndex(Customer.KEY_STREET));
				Log.d(TAG, "populate street" + customer.street);

				customerlist.add(customer);
			}
			// The views are filled after the loop, so they show the last matching row.
			TextView txtfname = (TextView) findViewById(R.id.txtfname);
			txtfname.setVisibility(View.GONE);

			txtfname.setText(customer.firstname);
			TextView txtlname = (TextView) findViewById(R.id.txtlname);
			txtlname.setVisibility(View.VISIBLE);
			txtlname.setText(customer.firstname);
			TextView txtemail = (TextView) findViewById(R.id.txtemailid);
			// A null email is replaced by a fixed contact address, so the field is never blank.
			if (customer.email == null) {
				txtemail.setVisibility(View.VISIBLE);
				txtemail.setText("contact@sales.example");
			} else {
				txtemail.setVisibility(View.VISIBLE);
				txtemail.setText(customer.email);
			}
			TextView txtcity = (TextView) findViewById(R.id.txtcity);
			txtcity.setVisibility(View.VISIBLE);
			txtcity.setText(customer.city);
			TextView txtstreet = (TextView) findViewById(R.id.txtstreet);
			txtstreet.setVisibility(View.VISIBLE);
			txtstreet.setText(customer.lastname + " " + customer.street);
			TextView txtpostalcode = (TextView) findViewById(R.id.txtpostalcode);
			txtpostalcode.setVisibility(View.VISIBLE);
			txtpostalcode.setText(customer.postcode);
			TextView txttelephone = (TextView) findViewById(R.id.txttelephone);
			txttelephone.setVisibility(View.VISIBLE);
			txttelephone.setText(customer.telephone);

			TextView txtbranchname = (TextView) findViewById(R.id.txtbranchname);
			txtbranchname.setVisibility(View.VISIBLE);
			// The branch label is the city followed by the branch_details string, for example
			// "Pune " plus that resource text.
			txtbranchname.setText(customer.city
					+ " "
					+ getResources().getString(
							R.string.branch_details));
			Log.d(TAG, "Rest RetrieveCustomerInfo display customerlist before intent " + customerlist);
			if (customerlist != null) {
				for (int i = 0; i < customerlist.size(); i++) {
					Customer mycustomer = (Customer) customerlist
							.get(i);
					Log.d(TAG, "Rest RetrieveCustomerInfo display mycustomer " + mycustomer.firstname);

				}
				Log.d(TAG, "Rest RetrieveCustomerInfo display customerlist size " + customerlist.size());
			}
			// The map is loaded only when the cursor returned rows, because this call sits inside
			// that check.
			loadMap(customerlist);
		}
		if (c != null) {
			c.close();
		}

	}

	/**
	 * Builds one location string per customer, at the same index as in the list; a null customer
	 * leaves its slot null. A null city is replaced with a fixed fallback city, which also changes
	 * the customer object. For example, street "12 Main Road" with a null city gives "12 Main Road
	 * Mumbai".
	 */
	private void loadMap(ArrayList<Customer> customerList) {

		String[] locationlist = null;
		if (customerList != null && customerList.size() > 0) {
			Log.d(TAG, "loadMap customerList  " + customerList);
			locationlist = new String[customerList.size()];

			for (int len = 0; len < customerList.size(); len++) {
				Customer customer = customerList.get(len);

				if (customer != null) {

					if (customer.city == null) {
						customer.city = "Mumbai";
					}
					String location = customer.street + " " + customer.city;
					Log.d(TAG, "loadMap location  " + location);
					if (location != null && !location.equals("")) {
						locationlist[len] = location;
					}

				}

			}

		}

		if (locationlist != null && locationlist.length > 0) {
			// The locations go in through the constructor; execute gets no parameters.
			new GeocoderTask(this, locationlist).execute();
		}

	}

	/**
	 * dat is a string resource id. The work is posted with runOnUiThread, so callers on a
	 * background thread, such as RetrieveCustomerInfo.doInBackground, can use it. The catch covers
	 * only the posting, not the dialog code that runs later.
	 */
	public void showError( final int dat) {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					isDialogDisplayed = true;
					// The dialog is themed with Theme_Dialog and uses a custom vertical layout
					// holding a single TextView with the message.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(CustomerInfo.this,
									android.R.style.Theme_Dialog));
					LinearLayout myLayout = new LinearLayout(CustomerInfo.this);
					myLayout.setOrientation(LinearLayout.VERTICAL);
					myLayout.setMinimumHeight(30);
					myLayout.setMinimumWidth(100);
					TextView t1 = new TextView(CustomerInfo.this);
					t1.setText(getResources().getString(dat));
					t1.setTextSize(20);
					t1.setTextColor(getResources().getColor(R.color.actionbar_text));
					t1.setPadding(5, 5, 5, 5);

					myLayout.addView(t1);
					builder.setView(myLayout);

					// Pressing OK clears isDialogDisplayed.
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									isDialogDisplayed = false;
								}
							});
					AlertDialog alertDialog = builder.show();
					alertDialog.show();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The refresh action reloads the data. Every item then still reaches the superclass, which
		// supplies the return value.
		case R.id.action_refresh:
			refreshCalled();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Re-reads the id from the intent and checks connectivity first. Online, it makes the same
	 * city-based choice as onCreate between the network task and populateData. Offline, it shows
	 * the no_internet dialog.
	 */
	public void refreshCalled() {
		id = getIntent().getStringExtra("id");
		Wellenix.getInstance().getLastLogin();

		if (Wellenix.getInstance().isConnectingToInternet()) {
			if (customer.city == null) {
				Log.d(TAG, "Rest RetrieveCustomerInfo------------------------------");
				Log.d(TAG, "Rest RetrieveCustomerInfo city--------" + customer.city);
				RetrieveCustomerInfo task = new RetrieveCustomerInfo(id);
				task.execute();
			} else {
				Log.d(TAG, "Rest populateData------------------------------");
				populateData(id);
			}
		}

		else {

			showError( R.string.no_internet);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Fetches the customer's address list over SOAP in the background and stores it in the local
	 * customer row. It then redisplays the row on the UI thread.
	 */
	class RetrieveCustomerInfo extends AsyncTask<Void, Void, Void> {
		/**
		 * The initializer reads the intent extra, but the constructor always replaces it with its
		 * argument.
		 */
		String _id = getIntent().getStringExtra("id");
		Hashtable retrievedCustomerlist = null;
		ProgressDialog dialog = null;

		public RetrieveCustomerInfo(String custoId) {
			this._id = custoId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(CustomerInfo.this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(true);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean flag = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						flag = true;
						dialog.dismiss();
						RetrieveCustomerInfo.this.cancel(true);
						CustomerInfo.this.finish();
					}
					return flag;
				}
			});
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			List<ContentValues> data = new ArrayList<ContentValues>();
			try {
				Log.d(TAG, "Rest RetrieveCustomerInfo doinBackground---------");
				// SOAP 1.1 envelope with dotNet encoding. The same envelope carries both the login
				// request and the address request.
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				env.dotNet = true;

				env.xsd = "http://www.w3.org/2001/XMLSchema";

				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				String sessionId = "";
				// A new login happens only when compareTime on the stored login time and now
				// exceeds SESSION_EXPIRY. The new session id and login time are then saved on
				// Wellenix; otherwise the cached session id is reused.
				long latLogin = Wellenix.getInstance().getLastLogin();
				if(Wellenix.getInstance().compareTime(latLogin,System.currentTimeMillis())	> Constant.SESSION_EXPIRY ){

				// Create SoapObject object
				SoapObject request = new SoapObject("urn:Magento", "login");
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");

				Log.d(TAG, "Rest RetrieveCustomerInfo login request");
				// Assign it as the whole message content
				env.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				// A blocking HTTP call with an empty SOAPAction. It is allowed here because
				// doInBackground runs off the UI thread.
				androidHttpTransport.call("", env);

				Object result = env.getResponse();
				Log.d(TAG, "Rest RetrieveCustomerInfo loin result received");
				// The login response is taken, as text, to be the session id.
				sessionId = result.toString();
				
				Wellenix.getInstance().setSessionId(sessionId);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
				}
				else{
					sessionId= Wellenix.getInstance().getSessionId();
				}
				// Create SoapObject object
				SoapObject request = new SoapObject("urn:Magento", "customerAddressList");
				request.addProperty("sessionId", sessionId);
				request.addProperty("customerId", _id);

				Log.d(TAG, "Rest RetrieveCustomerInfo customerAddressList request");
				Log.d(TAG, "Rest RetrieveCustomerInfo customerId -- " + _id);
				// Assign it as the whole message content
				env.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(Constant.URL);
				androidHttpTransport2.debug = true;
				androidHttpTransport2.call("", env);
				SoapObject response = (SoapObject) env.getResponse();

				Log.d(TAG, "Rest RetrieveCustomerInfo Response -- " +response.toString());
				Log.e("ALEX -- RetrieveCustomerInfo -- ",response.toString());
				Parser.customerList = null;
				Hashtable list = Parser.parseCustomers(response);
				Log.d(TAG, "Rest RetrieveCustomerInfo list " + list);

				Log.d("RetrieveProductTask", "ProductItem size " + list.size());

				// Each parsed entry becomes a ContentValues holding only its non-null fields, so
				// columns missing from the response keep their stored values. Every entry updates
				// the same row, the one matching _id, so with several addresses the last one
				// enumerated wins. Hashtable enumeration order is not specified.
				if (!list.isEmpty()) {

					Enumeration<Customer> en = list.elements();

					while (en.hasMoreElements()) {
						Customer customeritem = en.nextElement();
						Log.d(TAG, "Rest RetrieveCustomerInfo Customer " + customeritem);

						ContentValues values = new ContentValues();
						if (customeritem != null) {

							if (_id != null) {
								values.put(Customer.KEY_CUSTOMER_ID, _id);
							}
							Log.d(TAG, "Rest RetrieveCustomerInfo " + "this._id " + _id);

							if (customeritem.firstname != null) {

								values.put(Customer.KEY_FIRSTNAME, customeritem.firstname);
							}
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.firstname" + customeritem.firstname);

							if (customeritem.lastname != null) {

								values.put(Customer.KEY_LASTNAME, customeritem.lastname);
							}
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.lastname" + customeritem.lastname);

							if (customeritem.suffix != null) {

								values.put(Customer.KEY_SUFFIX, customeritem.suffix);
							}
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.suffix" + customeritem.suffix);
							if (customeritem.city != null) {

								values.put(Customer.KEY_CITY, customeritem.city);
							}
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.city" + customeritem.city);

							if (customeritem.postcode != null) {

								values.put(Customer.KEY_POSTCODE, customeritem.postcode);
							}
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.postcode" + customeritem.postcode);

							if (customeritem.telephone != null) {

								values.put(Customer.KEY_TELEPHONE, customeritem.telephone);
							}
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.telephone" + customeritem.telephone);
							if (customeritem.street != null) {

								values.put(Customer.KEY_STREET, customeritem.street);
							}
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.street" + customeritem.street);
						}

						data.add(values);
						// This is an update, not an insert, so the row must already exist.
						// onCreate starts the task only after finding one.
						getContentResolver().update(Constant.CUSTOMER_CONTENT_URI, values,
								Customer.KEY_CUSTOMER_ID + " =?", new String[] { _id });

					}

					// This query only logs the row count after the updates.
					Cursor c = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null,
							Customer.KEY_CUSTOMER_ID + "=?", new String[] { _id }, null);
					Log.d(TAG, "Init asynctask cursor " + c);
					Log.d(TAG, "Init asynctask cursor count " + c.getCount());
					c.close();

				} else {
					// An empty result shows the no_data dialog; showError posts it to the UI
					// thread.
					showError(  R.string.no_data);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			try {
				// The clear has its own empty catch, so a null list does not turn a successful
				// fetch into a failure.
				Parser.customerList.clear();
				Parser.customerList = null;
			} catch (Exception e) {
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing()) {
				Log.d(TAG, "dialog dismissed");
				Log.d(TAG, "dialog dismissed" + dialog.isShowing());
				dialog.dismiss();
			}
			populateData(_id);
		}
	}

	/**
	 * Geocodes the location strings off the UI thread, then places markers and moves the camera on
	 * the UI thread. The varargs parameter of doInBackground is ignored in favour of the locations
	 * field.
	 */
	private class GeocoderTask extends
			AsyncTask<String, Void, ArrayList> {

		Context context;
		String locations[];

		public GeocoderTask(Context context, String[] locations) {
			this.context = context;
			this.locations = locations;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(TAG, "GeocoderTask  onPrexecute called ");

		}

		@Override
		protected ArrayList doInBackground(String... locationName) {
			Geocoder geocoder = new Geocoder(CustomerInfo.this);
			Log.d(TAG, "MyMapFragment doinbackground " + geocoder);
			ArrayList<List<Address>> allAdresses = new ArrayList<List<Address>>();

			try {

				Log.d(TAG, "MyMapFragment doinbackground locations " + locations);
				Log.d(TAG, "MyMapFragment doinbackground locations length " + locations.length);

				if (locations != null) {

					for (int i = 0; i < locations.length; i++) {
						Log.d(TAG, "MyMapFragment doinbackground locations single address " + locations[i]);
						try {

							Log.d(TAG, "MyMapFragment doinbackground locations inside try ");

							Log.d(TAG, "MyMapFragment doinbackground locations inside after list");
							List<Address> locationaddress = null;
							// maxResults equals the number of locations; with one location, at
							// most one address comes back. A lookup that throws is logged and
							// skipped, so an index in allAdresses need not match the same index in
							// locations.
							locationaddress = geocoder.getFromLocationName(locations[i], locations.length);

							Log.d(TAG, "MyMapFragment doinbackground locationaddress " + locationaddress);
							if (locationaddress != null) {
								Log.d(TAG, "MyMapFragment doinbackground locationaddress size "
										+ locationaddress.size());

								allAdresses.add(locationaddress);
								Log.d(TAG, "MyMapFragment doinbackground allAdresses after Adding-- " + allAdresses.size());

							}
						} catch (Exception e) {
							Log.d(TAG, "MyMapFragment doinbackground locations single address location"
									+ e.getMessage());
						}

					}

					return allAdresses;
				}

			} catch (Exception e) {
				Log.d(TAG, "MyMapFragment doinbackground exception e " + e.getMessage());
				e.printStackTrace();
			}

			return allAdresses;
		}

		@Override
		protected void onPostExecute(ArrayList alladdresses) {
			Log.d(TAG, "MyMapFragment onPostExecute alladdresses " + alladdresses);

			// An empty result only shows a toast; the loop below then runs zero times.
			if (alladdresses == null || alladdresses.size() == 0) {
				Toast.makeText(context, "No Location found",
						Toast.LENGTH_SHORT).show();
			}
			Log.d(TAG, "MyMapFragment onPostExecute alladdresses size " + alladdresses.size());

			// The first child of the map container is hidden as soon as geocoding finishes,
			// whether or not anything was found.
			if (layout != null) {
				layout.getChildAt(0).setVisibility(View.GONE);
			}
			for (int i = 0; i < alladdresses.size(); i++) {
				List<Address> addresses = (List<Address>) alladdresses.get(i);
				Log.d(TAG, "MyMapFragment onPostExecute addresses " + addresses);
				Log.d(TAG, "MyMapFragment onPostExecute addresses size " + addresses.size());
				try {
					// Only the first non-null address in each list gets a marker: the break after
					// moving the camera ends the inner loop.
					for (int j = 0; j < addresses.size(); j++) {

						Address address = (Address) addresses.get(j);

						if (address != null) {
							Log.d(TAG, "MyMapFragment onPostExecute address " + j + " " + address);
							latLng = new LatLng(address.getLatitude(),
									address.getLongitude());
							Log.d(TAG, "MyMapFragment onPostExecute latLng " + latLng);
							// The title is the first address line and the locality. The first part
							// is used only when getMaxAddressLineIndex is above 0, so a one-line
							// address gives, for example, ", Pune".
							String addressText = String.format(
									"%s, %s",
									address.getMaxAddressLineIndex() > 0 ? address
											.getAddressLine(0) : "", address
											.getLocality());
							Log.d(TAG, "MyMapFragment onPostExecute addressText " + addressText);

							markerOptions = map.addMarker(new MarkerOptions()
									.position(latLng).title(addressText)
									.snippet(address.getLocality()));
							Log.d(TAG, "MyMapFragment onPostExecute markerOptions " + markerOptions);

							// The map holds a single click listener, replaced for each marker and
							// shared by all of them. It looks up a map id by the marker's snippet
							// (the locality). On a hit it stores the store-locator flag and the id
							// in prefs, opens MyMapActivity with CLEAR_TOP and NEW_TASK, and
							// finishes this screen; on a miss it shows a toast. Returning true
							// consumes the click, so the map skips its default handling.
							map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

								@Override
								public boolean onMarkerClick(Marker arg0) {

									Log.d(TAG, "MyMapFragment onPostExecute markerOptions arg0.getTitle() "
											+ arg0.getTitle());

									Log.d(TAG, "MyMapFragment onPostExecute markerOptions arg0.getSnippet() "
											+ arg0.getSnippet());

									String city = arg0.getSnippet();
									Toast.makeText(CustomerInfo.this, arg0
											.getSnippet(),
											Toast.LENGTH_SHORT).show();
									String mapId = Wellenix.getInstance()
											.getCustomerAddressInfo(city);
									Log.d(TAG, "MyMapFragment onPostExecute markerOptions id " + id);
									if (mapId != null) {
										Intent mapintent = new Intent(context,
												MyMapActivity.class);
										Wellenix.getInstance().getPrefs().setIsStoreLocator(true);
										Wellenix.getInstance().getPrefs().setMapId(mapId);
										mapintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										mapintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										CustomerInfo.this.startActivity(mapintent);
										CustomerInfo.this.finish();
									} else {
										Toast.makeText(CustomerInfo.this, "Address info Not found",Toast.LENGTH_SHORT).show();

									}
									return true;

								}

							});
							LatLngBounds STORES = new LatLngBounds(
										new LatLng(0.00, 65.000), new LatLng(44.000, 100.000));
								
								// Centres the camera on the marker just added, at zoom level 4.
								map.moveCamera(CameraUpdateFactory.newLatLngZoom(
										latLng, 4));
								break;

						}

					}

				} catch (

				Exception e) {

					// Each address list has its own catch, so a failure in one list does not stop
					// markers for the others.
					Log.d(TAG, "MyMapFragment onPostExecute exception " + e.getMessage());

				}
			}

		}
	}

}
