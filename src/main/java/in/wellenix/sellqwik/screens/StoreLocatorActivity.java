/*
 * Shows the customer rows held by the app's content provider as a searchable list and, when a map
 * is present, as geocoded markers. On creation initView reads the customer table. When that table
 * is empty or older than the expiry, downloadData clears the tables and starts
 * RetrieveCustomerList, which logs in to the SOAP service if the session is old, fetches the
 * customer list and inserts each row. That task hands the parsed table to RetrieveCustomerInfo,
 * which fetches each customer's addresses, updates the rows and then calls displayMap, which feeds
 * loadMap and GeocoderTask. The loading container, the map and the last marker are activity fields
 * shared by these tasks, and each task touches views only in its onPreExecute or onPostExecute.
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
import android.text.Editable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * This activity screen used to display the list of stores.
 */

public class StoreLocatorActivity extends BaseActivity {
	private MapView mapView;
	/**
	 * Request codes for initView: only REQUEST_LAUNCH lets it start a download when the stored
	 * rows are missing or stale.
	 */
	private static int REQUEST_LAUNCH = 0, REQUEST_DOWNLOAD = 1;

	/**
	 * displayMap places markers only when this is non-null, and GeocoderTask draws its markers and
	 * camera moves on it.
	 */
	GoogleMap map;
	String TAG = StoreLocatorActivity.class.getName();
	EditText enterText;

	/**
	 * Loading container whose child 0 is shown while the list downloads and child 1 afterwards;
	 * the tasks call getChildAt(0) and getChildAt(1) directly, so the layout needs at least two
	 * children.
	 */
	LinearLayout layout = null;
	/**
	 * Search form and result list; onSearch hides the first and shows the second when the search
	 * finds rows.
	 */
	LinearLayout searchView = null;
	LinearLayout searchResultView = null;

	/**
	 * Overwritten for each marker GeocoderTask adds, so after a run they refer to the last one
	 * placed.
	 */
	LatLng latLng;
	Marker markerOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store_locator);
		layout = (LinearLayout) findViewById(R.id.storeLoading);
		searchView = (LinearLayout) findViewById(R.id.searchView);
		searchResultView = (LinearLayout) findViewById(R.id.searchResultView);
		enterText = (EditText) findViewById(R.id.enterArea);
		
		// REQUEST_LAUNCH lets initView fall through to a download when the table is empty or the
		// last download is too old.
		initView(REQUEST_LAUNCH);

	}

	/**
	 * Takes a View so it can serve as a layout click handler; it searches the customer table for
	 * the typed text and either swaps the search form for a result list or shows an error dialog
	 * when nothing matches.
	 */
	public void onSearch(View v) {

		Editable inputText = enterText.getText();
		if (inputText != null) {
			String searchText = inputText.toString().trim();
			Log.d(TAG, " onSearch SearchText =" + searchText);
			Cursor cCustList = null;
			// This first query only logs the total row count and is closed at once; the search
			// below is a separate query.
			cCustList = getContentResolver().query(
					Constant.CUSTOMER_CONTENT_URI, null, null, null, null);
			Log.d(TAG, "  onSearch cCustList " + cCustList);
			if (cCustList != null) {
				Log.d(TAG, "  onSearch cCustList getcount "
						+ cCustList.getCount());
				cCustList.close();
			}
			Cursor cAreaSearch = null;

			// Eight LIKE clauses joined by OR, each bound to the same %text% pattern, so a row
			// matches when any of city, first name, company, middle name, street, suffix, email or
			// last name contains the text. For input esh the pattern is %esh% and a first name
			// Ramesh matches; empty input gives %%, which matches any row with a non-null value in
			// one of those columns. The text is bound but not escaped, so a typed % or _ still
			// acts as a wildcard.
			cAreaSearch = getContentResolver().query(
					Constant.CUSTOMER_CONTENT_URI,
					null,
					Customer.KEY_CITY + " like ? OR " +
							Customer.KEY_FIRSTNAME + " like ? OR "+ 
							Customer.KEY_COMPANY + " like ? OR "+ 
							Customer.KEY_MIDDLENAME + " like ? OR "+
							Customer.KEY_STREET + " like ? OR "+
							Customer.KEY_SUFFIX + " like ? OR "+ 
							Customer.KEY_EMAIL + " like ? OR "+ 
							Customer.KEY_LASTNAME + " like ?",
					new String[] { "%" + searchText + "%", 
							"%" + searchText + "%",
							"%" + searchText + "%",
							"%" + searchText + "%",
							"%" + searchText + "%",
							"%" + searchText + "%",
							"%" + searchText + "%",
							"%" + searchText + "%"}, null);
			Log.d(TAG, "  onSearch cAreaSearch " + cAreaSearch);
			if (cAreaSearch != null) {
				Log.d(TAG, "  onSearch cAreaSearch.getCounnt() "
						+ cAreaSearch.getCount());
			}

			// A null cursor and an empty one both take the error branch, which closes the cursor
			// when there is one.
			if (cAreaSearch != null && cAreaSearch.getCount() > 0) {
				Log.d(TAG, "saveCustomerList count db  "
						+ cAreaSearch.getCount());
				ArrayList<Customer> customerList = new ArrayList<Customer>();
				// Each row becomes a Customer holding id, first name, email, city, street,
				// postcode, telephone and company; the adapter gets these copies, not the cursor.
				while (cAreaSearch.moveToNext()) {
					Customer customerTemp = new Customer();
					String id = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_CUSTOMER_ID));
					customerTemp.customerId = id;
					Log.d(TAG, "saveCustomerList id  " + id);
					String fname = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_FIRSTNAME));
					customerTemp.firstname = fname;
					String email = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_EMAIL));
					customerTemp.email = email;
					String gropuid = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_GROUP_ID));
					String city = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_CITY));
					customerTemp.city = city;
					String street = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_STREET));
					customerTemp.street = street;
					Log.d(TAG, "saveCustomerList city-----  " + city);
					Log.d(TAG, "saveCustomerList street-----  " + street);
					String postcode = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_POSTCODE));
					customerTemp.postcode = postcode;
					String telephone = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_TELEPHONE));
					customerTemp.telephone = telephone;
					String company = cAreaSearch.getString(cAreaSearch
							.getColumnIndex(Customer.KEY_COMPANY));
					customerTemp.company = company;
					customerList.add(customerTemp);

					Log.d(TAG, "saveCustomerList fname  " + fname);
					Log.d(TAG, "saveCustomerList city  " + city);
					Log.d(TAG, "saveCustomerList postcode  " + postcode);
					Log.d(TAG, "saveCustomerList telephone  " + telephone);
					Log.d(TAG, "saveCustomerList company  " + company);
				}
				// Closed before the views are built, since the adapter works from the copied list.
				cAreaSearch.close();

				searchView.setVisibility(View.GONE);
				searchResultView.setVisibility(View.VISIBLE);
				ListView listView = (ListView) findViewById(R.id.search_details_list);
				// Single choice mode lets the list mark one row as chosen, matching the radio
				// button each row can show.
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				CustomArrayAdapter adapter = new CustomArrayAdapter(this,
						customerList);
				listView.setAdapter(adapter);

			} else {

				if (cAreaSearch != null) {
					cAreaSearch.close();
				}
				// The dialog's OK button clears the search field through okSubmit.
				showError(R.string.no_search_result);

			}
		}

	}

	/**
	 * Turns each customer into a "street city" string and starts GeocoderTask on the array; a null
	 * or empty list starts nothing. The array keeps the list's order and size, so entry i belongs
	 * to customer i.
	 */
	private void loadMap(ArrayList<Customer> storedDistributor) {
		String[] locationlist = null;
		if (storedDistributor != null) {
			if (storedDistributor.size() > 0) {
				Log.d(TAG, "loadMap customerList  " +storedDistributor);
				locationlist = new String[storedDistributor.size()];
				for (int len = 0; len < storedDistributor.size(); len++) {

					Customer customer = storedDistributor.get(len);
					String location = null;
					if (customer != null) {
						
						  // A missing city is replaced with a fixed default, and the value is
						  // written back into the Customer object itself.
						  if(customer.city == null) {
							  customer.city = "Mumbai"; 
						  }
						 
						// Concatenation writes a null street as the text null, so a customer with
						// no street and no city yields "null Mumbai".
						location = customer.street + " " + customer.city;
						Log.d(TAG, "loadMap location  " +location);
						

						// The joined string always contains the space, so it is never empty and is
						// stored for every non-null customer; a null customer leaves its slot
						// null, which GeocoderTask catches per entry.
						if (location != null && !location.equals("")) {
							
							locationlist[len] = location;
						}
					}

				}
			}
		}
		if (locationlist != null) {
			if (locationlist.length > 0) {
				
					new GeocoderTask(this, locationlist).execute();
				
			}
		}
	}

	/**
	 * Renders each Customer as a row showing its first name, with the radio button hidden when the
	 * launching intent carries isCustomerlist=true. Tapping a row either returns RESULT_OK to the
	 * caller or opens CustomerInfo for that customer, depending on
	 * Constant.ENABLE_DISTRIBUTOR_SELECTION and whether the customer has an email.
	 */
	class CustomArrayAdapter extends ArrayAdapter<Customer> {
		private LayoutInflater mInflater;
		/**
		 * Read once, when the adapter is created, from the activity's intent; it defaults to
		 * false, which leaves the radio button visible.
		 */
		boolean isCustomerlist = getIntent().getBooleanExtra(
				"isCustomerlist", false);

		ImageLoader loader;

		public CustomArrayAdapter(Context context, ArrayList<Customer> data) {
			super(context, R.layout.det_item_grid, data);
			this.mInflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			final Customer itm = getItem(position);

			// A new row is inflated and looked up only when no recycled view is given; recycled
			// views already carry their Holder in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.customer_item, parent,
						false);
				holder = new Holder();
				holder.txtName = (TextView) convertView
						.findViewById(R.id.text1);
				// The radio button is found by the appcompat library's radio id, so customer_item
				// has to use that id.
				holder.rbtncheck = (RadioButton) convertView
						.findViewById(android.support.v7.appcompat.R.id.radio);

				if (isCustomerlist) {
					holder.rbtncheck.setVisibility(View.GONE);
				} else {
					holder.rbtncheck.setVisibility(View.VISIBLE);
				}

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Set on every bind, recycled or not, so the click listener reads the position the
			// view shows now rather than the one it was created for.
			holder.pos = position;

			holder.txtName.setText(itm.firstname);

			Log.d(TAG, "selected item id" + itm.customerId);

			// A fresh listener is attached on each bind; it finds the item through the view's tag,
			// so it depends on the Holder stored above.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Holder holder = (Holder) v.getTag();

					Customer selectedCustomer = getItem(holder.pos);
					if (selectedCustomer != null) {
						Log.d(TAG, "selected item "
								+ selectedCustomer.customerId);
						Log.d(TAG, "selected firstname "
								+ selectedCustomer.firstname);
						Log.d(TAG, "selected lastname "
								+ selectedCustomer.lastname);
						Log.d(TAG, "selected city " + selectedCustomer.city);
						Log.d(TAG, "selected item email "
								+ selectedCustomer.email);
						
						// Distributor selection mode: with the flag on and an email present, the
						// stored login DTO is written back to prefs and the activity finishes with
						// RESULT_OK, while a missing DTO makes the tap do nothing. Otherwise,
						// including a null email, CustomerInfo opens with the customer's id.
						if (Constant.ENABLE_DISTRIBUTOR_SELECTION && selectedCustomer.email != null) {
							UserLoginDTO dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
							if(dto != null) {
								Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
								setResult(RESULT_OK);
								finish();
							}
						} else {
							Intent intent = new Intent(StoreLocatorActivity.this,
									CustomerInfo.class);
							intent.putExtra("id", selectedCustomer.customerId);
							intent.putExtra("storeLocator", true);
							startActivity(intent);	
						}
						
						
					}

				}
			});

			return convertView;
		}

		/**
		 * Per-row cache of views kept in the row's tag; pos is the adapter position last bound to
		 * that row.
		 */
		class Holder {

			int pos;
			public TextView txtName;
			public TextView txtDesc;
			public RadioButton rbtncheck;

		}
	}

	/**
	 * Loads the customer rows, only the distributor group when MAP_CUSTOMER_SELECTION is on and
	 * otherwise all rows sorted by first name, and decides whether a download is needed. Rows are
	 * read into Customer objects only when the cursor has rows and the last download is more
	 * recent than DISTRIBUTOR_LIST_EXPIRY. Otherwise the cursor is closed and, for REQUEST_LAUNCH,
	 * downloadData runs. Any exception is logged and swallowed.
	 */
	private void initView(int request) {

		Log.d(TAG, " void method  view-initview  initview method  ");

		try {

			Log.d(TAG, "void method try initView inside try  ");

			 Cursor cCustomer = null; 
			 
			 if(Constant.MAP_CUSTOMER_SELECTION) {
			 
			 cCustomer = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, 
					 Customer.KEY_GROUP_ID + "=?" , 
					 new String[]{Constant.DISTRIBUTOR_GROUP_TYPE}, null);
			 
			 } else {
				 cCustomer = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, null, null,  Customer.KEY_FIRSTNAME + " ASC");
			 }
			 
		  
		  Log.d(TAG, "onCreateView initView inside try cCustomer  " + cCustomer);
		  // Milliseconds since the last recorded download; if reading the time throws, it stays at
		  // -1 and still enters the check below. Example: a download 3,600,000 ms ago against an
		  // expiry of 7,200,000 passes 3,600,000 < 7,200,000, so the stored rows are kept.
		  double refreshTime = -1; 
		  try { 
			  
			  refreshTime = (System.currentTimeMillis() - Wellenix.getInstance().getPrefs().getCustomerListDownloadTime()); 
		  
		  } catch(Exception e) { 
			  e.printStackTrace(); 
		  
		  } 
		  
		 
		  
		  Log.d(TAG , "onCreateView initView inside try  before cCustomer " + cCustomer);
		  
		  
		  // All three must hold to skip the download: a cursor, at least one row, and a recent
		  // enough download.
		  if (cCustomer != null && cCustomer.getCount() > 0 && refreshTime < Constant.DISTRIBUTOR_LIST_EXPIRY) {
			  
			  Log.d(TAG, "saveCustomerList count db  "
						+ cCustomer.getCount());
			  ArrayList<Customer> customerList = new ArrayList<Customer>();
				while (cCustomer.moveToNext()) {
					Customer customerTemp = new Customer();
					String id = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_CUSTOMER_ID));
					customerTemp.customerId = id;
					Log.d(TAG, "saveCustomerList id  " + id);
					String fname = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_FIRSTNAME));
					customerTemp.firstname = fname;
					String email = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_EMAIL));
					customerTemp.email = email;
					String gropuid = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_GROUP_ID));
					String city = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_CITY));
					customerTemp.city = city;
					String street = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_STREET));
					customerTemp.street = street;
					Log.d(TAG, "saveCustomerList city-----  " + city);
					Log.d(TAG, "saveCustomerList street-----  " + street);
					String postcode = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_POSTCODE));
					customerTemp.postcode = postcode;
					String telephone = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_TELEPHONE));
					customerTemp.telephone = telephone;
					String company = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_COMPANY));
					customerTemp.company = company;
					customerList.add(customerTemp);

					Log.d(TAG, "saveCustomerList fname  " + fname);
					Log.d(TAG, "saveCustomerList city  " + city);
					Log.d(TAG, "saveCustomerList postcode  " + postcode);
					Log.d(TAG, "saveCustomerList telephone  " + telephone);
					Log.d(TAG, "saveCustomerList company  " + company);
				}
				cCustomer.close();
			
		  } else { 
			 
			  
			  // The cursor is closed here so nothing stays open while downloadData deletes the
			  // rows.
			  if (cCustomer != null) {
				  cCustomer.close();
			  }
			  // Only REQUEST_LAUNCH triggers a download; any other request code just closes the
			  // cursor.
			  if (request == REQUEST_LAUNCH) { 
				 
				  Log.d(TAG , "onCreateView initView inside try  before download"); 
				  downloadData(); 
				  Log.d("requestType", "Download data "); 
			  }
		  
		  }
		  
		 } catch (Exception e) { 
			 Log.d(TAG , "read data " + e);
		}
		 

	}
	 

	/**
	 * When online, clears the local tables, then downloads the list. The address fetch follows from
	 * RetrieveCustomerList.
	 */
	private void downloadData() {

		Log.d(TAG, "onCreateView onOptionsItemSelected downloadData inside  ");
		boolean isInternetPresent = Wellenix.getInstance()
				.isConnectingToInternet();
		// Without a connection nothing is deleted and an error dialog appears, so the stored rows
		// stay in place.
		if (!isInternetPresent) {
			showError(R.string.no_internet);
			return;
		}
		try {

			Log.d(TAG,
					"onCreateView onOptionsItemSelected downloadData inside try ");
			// Both the customer and group tables are emptied only after connectivity is confirmed.
			int count = getContentResolver().delete(Constant.CUSTOMER_CONTENT_URI, null,
					null);
			int counts = getContentResolver().delete(
					Constant.CUSTOMER_GROUP_CONTENT_URI, null, null);
			Log.d(TAG,
					"onCreateView onOptionsItemSelected downloadData inside try count "
							+ count);
			Log.d(TAG,
					"onCreateView onOptionsItemSelected downloadData inside try counts "
							+ counts);
		} catch (Exception e) {
			// A failed delete is only logged, and the download still starts.
			Log.d(TAG, "Exception in delete ");
		}
		Log.d(TAG,
				"onCreateView onOptionsItemSelected downloadData inside RetrieveCustomerList() ");
		// The empty string argument is not read by doInBackground.
		new RetrieveCustomerList().execute("");

	}

	/**
	 * Shows a one-button dialog with the given string resource, posted to the UI thread so callers
	 * off that thread can use it. The isDialogDisplayed flag is set while the dialog is built and
	 * cleared when OK is pressed, and OK also clears the search field.
	 */
	private void showError(int display) {

		try {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					isDialogDisplayed = true;

					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(StoreLocatorActivity.this,
									android.R.style.Theme_Dialog));
					LinearLayout myLayout = new LinearLayout(
							StoreLocatorActivity.this);

					myLayout.setOrientation(LinearLayout.VERTICAL);
					myLayout.setMinimumHeight(30);
					myLayout.setMinimumWidth(100);

					TextView t1 = new TextView(StoreLocatorActivity.this);
					t1.setText(getResources().getString(display));
					t1.setTextSize(20);
					t1.setTextColor(getResources().getColor(
							R.color.actionbar_text));
					t1.setPadding(5, 5, 5, 5);
					myLayout.addView(t1);

					builder.setView(myLayout);
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									okSubmit();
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

	/**
	 * Resets the search field after an error dialog is acknowledged.
	 */
	private void okSubmit() {

		enterText.setText("");
	}

	/**
	 * Downloads the customer list. onPreExecute shows the loading child, and doInBackground logs
	 * in if the session is old, calls customerCustomerList and inserts each parsed customer.
	 * onPostExecute then either chains RetrieveCustomerInfo or restores the content child.
	 */
	class RetrieveCustomerList extends AsyncTask<String, Void, Void> {

		/**
		 * Parsed result shared between doInBackground and onPostExecute; it stays null if the call
		 * or the parse fails before assignment.
		 */
		Hashtable retrievedCustomerlist = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(TAG,
					"onCreateView onOptionsItemSelected RetrieveCustomerList() inside  ");

			if (layout != null) {
				Log.d(TAG,
						"onCreateView onOptionsItemSelected RetrieveCustomerList() inside tableview if");
				// Child 0 (loading) is shown and child 1 hidden until a task's onPostExecute swaps
				// them back.
				layout.getChildAt(0).setVisibility(View.VISIBLE);
				layout.getChildAt(1).setVisibility(View.GONE);
			}

		}

		@Override
		protected Void doInBackground(String... urls) {
			try {
				try {
					Log.d(TAG,
							"onCreateView onOptionsItemSelected doInBackground() inside  ");

					SoapSerializationEnvelope env = null;

					env = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							Constant.URL);
					androidHttpTransport.setXmlVersionTag("");
					String sessionId;
					long latLogin = Wellenix.getInstance().getLastLogin();
					// Logs in again only when compareTime reports more than SESSION_EXPIRY since
					// the last login; in this task the new session id is used for this request
					// only and is not stored, unlike in RetrieveCustomerInfo.
					if (Wellenix.getInstance().compareTime(latLogin,
							System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
						Log.d("onCreate", "asynctask doInBackground  ");

						env.dotNet = false;
						env.xsd = SoapEnvelope.XSD;
						env.enc = SoapEnvelope.ENC;
						SoapObject request = new SoapObject("urn:Magento",
								"login");
						request.addProperty("username", Constant.username);
						request.addProperty("apiKey", Constant.apikey);
						env.setOutputSoapObject(request);
						// The same envelope carries the login call and then the list call, and its
						// response is read after each one.
						androidHttpTransport.call("", env);
						Log.d("sessionId", "Logging in... ");
						Object result = env.getResponse();

						Log.d("sessionId", "Login completed.");

						sessionId = result.toString();
						Log.d("sessionId", "response sessionId received");

					} else {

						sessionId = Wellenix.getInstance().getSessionId();
					}
					
					SoapObject request = new SoapObject("urn:Magento",
							"customerCustomerList");
					request.addProperty("sessionId", sessionId);
					Log.d(TAG, "saveCustomerList soapobj request " + request.getName());
					env.setOutputSoapObject(request);
					androidHttpTransport.call("", env);
					Object response = env.getResponse();
					Log.d(TAG,
							"saveCustomerList soapobj response "
									+ response.toString());
					if (response != null) {
						SoapObject soapObject = (SoapObject) response;
						Log.d(TAG, "saveCustomerList soapobj  " + soapObject);
						Parser parser = new Parser();
						retrievedCustomerlist = parser
								.parseCustomers(soapObject);
						Log.d(TAG, "saveCustomerList soapobj retrievedCustomerlist "
								+ retrievedCustomerlist);
						Log.d(TAG, "saveCustomerList soapobj retrievedCustomerlist size"
								+ retrievedCustomerlist.size());
						// Only a non-empty table is written to the provider.
						if (retrievedCustomerlist != null
								&& retrievedCustomerlist.size() > 0) {

							saveCustomerList(retrievedCustomerlist);

						}

					}

				} catch (Exception e) {
					// Network, parse and cast errors all end here, so onPostExecute sees whatever
					// retrievedCustomerlist held when the failure happened.
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Inserts one row per non-null Customer in the table, on the background thread. Null
		 * fields are left out of the ContentValues, so those columns are not set by this insert.
		 */
		private void saveCustomerList(Hashtable customerList) {

			if (customerList != null) {

				if (customerList.size() > 0) {
					Log.d(TAG, "saveCustomerList count customers  "
							+ customerList.size());

					Enumeration<Customer> en = customerList.elements();
					Log.d(TAG, "Screen after parsing ");
					while (en.hasMoreElements()) {
						Customer customer = en.nextElement();
						if (customer != null) {

							ContentValues values = new ContentValues();
							if (customer.customerId != null) {
								values.put(Customer.KEY_CUSTOMER_ID,
										customer.customerId);
							}
							
							if(customer.group_id != null){
								values.put(Customer.KEY_GROUP_ID, customer.group_id);
							}

							if (customer.firstname != null) {
								values.put(Customer.KEY_FIRSTNAME,
										customer.firstname);
							}
							if (customer.lastname != null) {
								values.put(Customer.KEY_LASTNAME,
										customer.lastname);
							}

							Log.d("Parser", "save customer city "
									+ customer.city);
							if (customer.city != null) {
								values.put(Customer.KEY_CITY, customer.city);
							}
							if (customer.street != null) {
								values.put(Customer.KEY_STREET, customer.street);
							}
							Log.d("Parser", "save customer street "
									+ customer.street);
							Log.d("Parser", "save customer email "
									+ customer.email);
							if (customer.email != null) {
								values.put(Customer.KEY_EMAIL, customer.email);
							}

							if (customer.suffix != null) {
								values.put(Customer.KEY_SUFFIX, customer.suffix);
							}
							Log.d("Parser", "save customer suffix "
									+ customer.suffix);
							if (customer.telephone != null) {
								values.put(Customer.KEY_TELEPHONE,
										customer.telephone);
							}
							// A failed insert is logged and the loop moves on to the next
							// customer.
							try {

								// saving customer details into db;
								getContentResolver().insert(
										Constant.CUSTOMER_CONTENT_URI, values);

							} catch (Exception e) {

								Log.d(TAG, "saveCustomerList infoTask exception " + e);

							}
						}
					}

				}

			}

		}

		/**
		 * Records the download time only when customers arrived, which is the time initView's
		 * freshness check reads. An empty or failed download leaves the old time and swaps the
		 * loading child for the content child.
		 */
		@Override
		protected void onPostExecute(Void data) {

			Log.d(TAG,
					"RetrieveCustomerList customerkey onPostExecute outside retrievedCustomerlist"
							+ retrievedCustomerlist);
			if (retrievedCustomerlist != null && retrievedCustomerlist.size() > 0) {
				Log.d(TAG,
						"RetrieveCustomerList customerkey onPostExecute inside retrievedCustomerlist"
								+ retrievedCustomerlist.size());
				try {
					Wellenix.getInstance().getPrefs().setCustomerListDownloadTime(System.currentTimeMillis());
					RetrieveCustomerInfo custInfo = new RetrieveCustomerInfo(
							retrievedCustomerlist);
					custInfo.execute();
				} catch (Exception e) {
					Log.d(TAG,
							"RetrieveCustomerList customerkey onPostExecute exception "
									+ e);
				}
			} else if (layout != null) {
				layout.getChildAt(0).setVisibility(View.GONE);
				layout.getChildAt(1).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fetches each customer's address list and merges it into the stored row, then hides the
	 * loading view and calls displayMap. It makes one network request per customer, plus a login
	 * whenever the session is found to be old.
	 */
	class RetrieveCustomerInfo extends AsyncTask<Void, Void, Void> {
		
		Hashtable retrievedCustomerlist = null;
		ProgressDialog dialog = null;
		

		public RetrieveCustomerInfo(Hashtable retrievedCustomerlist) {

			Log.d(TAG,
					"RetrieveCustomerList customerkey inside constructor  ");
			this.retrievedCustomerlist = retrievedCustomerlist;

			Log.d(TAG, "RetrieveCustomerList customerkey constructor called ");

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(TAG,
					"RetrieveCustomerList customerkey onPrexecute called ");

		}

		@Override
		protected Void doInBackground(Void... params) {
			List<ContentValues> data = new ArrayList<ContentValues>();

			try {

				Log.d("Doinbackground",
						"retrievedCustomerlist" + retrievedCustomerlist);
				if (retrievedCustomerlist != null) {
					Log.d("Doinbackground",
							"retrievedCustomerlist size "
									+ retrievedCustomerlist.size());

				}

				Log.d("Doinbackground",
						"retrievedCustomerlist this.retrievedCustomerlist   "
								+ retrievedCustomerlist);
				Enumeration obj = retrievedCustomerlist.elements();

				Log.d("Doinbackground", "retrievedCustomerlist obj  " + obj);
				Enumeration<Customer> enlist = retrievedCustomerlist.elements();
				Log.d("Doinbackground", "emumeration enlist" + enlist);
				Log.d("Doinbackground", "emumeration enlist hasMoreElements"
						+ enlist.hasMoreElements());

				// One try wraps the whole loop, so the first exception, network or parse, ends
				// processing for every remaining customer.
				while (enlist.hasMoreElements()) {
					Customer customer = enlist.nextElement();
					Log.d("Doinbackground", "customer enlist " + customer);

					if (customer != null) {
						if (customer.customerId != null) {
							Log.d(TAG,
									"print customer id " + customer.customerId);
							Log.d(TAG,
									"Rest RetrieveCustomerInfo doinBackground---------");
							SoapSerializationEnvelope env = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);

							env.dotNet = true;
							env.xsd = SoapEnvelope.XSD;
							env.enc = SoapEnvelope.ENC;
							String sessionId;

							long latLogin = Wellenix.getInstance()
									.getLastLogin();
							// A fresh login here is stored with setSessionId and setLastLogin, so
							// later customers in the loop and later tasks reuse it until it
							// expires again.
							if (Wellenix.getInstance().compareTime(
									latLogin, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
								SoapObject request = new SoapObject(
										"urn:Magento", "login");
								request.addProperty("username", Constant.username);
								request.addProperty("apiKey", Constant.apikey);
								// Content-Type is added as a SOAP property of the login request,
								// not as an HTTP header.
								request.addProperty("Content-Type",
										"application/xml");
								Log.d(TAG,
										"Rest RetrieveCustomerInfo login request "
												+ request.getName());

								env.setOutputSoapObject(request);
								HttpTransportSE androidHttpTransport = new HttpTransportSE(
										Constant.URL);
								androidHttpTransport.debug = true;
								androidHttpTransport.call("", env);
								Object result = env.getResponse();

								Log.d(TAG,
										"Rest RetrieveCustomerInfo loin result received");
								sessionId = result.toString();

								Wellenix.getInstance().setSessionId(sessionId);
								Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

							} else {

								sessionId = Wellenix.getInstance().getSessionId();
							}

							SoapObject request = new SoapObject(
									"urn:Magento", "customerAddressList");
									request.addProperty("sessionId",
									sessionId);

							request.addProperty("customerId",
									customer.customerId);
							Log.d(TAG,
									"Rest RetrieveCustomerInfo customerAddressList request "
											+ request.getName());
							Log.d(TAG,
									"Rest RetrieveCustomerInfo customerId -- "
											+ customer.customerId);
							env.setOutputSoapObject(request);
							HttpTransportSE androidHttpTransport = new HttpTransportSE(
									Constant.URL);
							androidHttpTransport.debug = true;
							androidHttpTransport.call("", env);
							SoapObject response = (SoapObject) env
									.getResponse();
							Log.d(TAG,
									"Rest RetrieveCustomerInfo Response address final -- "
											+ response.toString());

							Log.d(TAG,
									"Rest RetrieveCustomerInfo Response customer.customerId -- "
											+ customer.customerId);

							Log.d(TAG,
									"RetrieveCustomerInfo response for  -- "
											+ customer.customerId
											+ " response "
											+ response.toString());
							// The shared static Parser.customerList is set to null before each
							// parse, and after a non-empty result it is cleared and set to null
							// again.
							Parser.customerList = null;
							Hashtable list = Parser
									.parseCustomers(response);
							Log.d(TAG,
									"Rest RetrieveCustomerInfo address list "
											+ list);
							Log.d("RetrieveProductTask",
									"Rest RetrieveCustomerInfo address size "
											+ list.size());

							// An empty address list leaves the customer's row untouched.
							if (!list.isEmpty()) {
								Enumeration<Customer> en = list.elements();
								while (en.hasMoreElements()) {

									Customer customeritem = en
											.nextElement();

									Log.d(TAG,
											"Rest RetrieveCustomerInfo Customer "
													+ customeritem);

									Log.d(TAG,
											"Rest RetrieveCustomerInfo Response address final city -- "
													+ customeritem.city);
									ContentValues values = new ContentValues();

									if (customeritem != null) {

										if (customeritem.customeraddressId != null) {
											values.put(
													Customer.KEY_CUSTOMER_ADDRESS_ID,
													customeritem.customeraddressId);

											Log.d(TAG,
													"Rest RetrieveCustomerInfo customer.id "
															+ customer.customerId);
										}

										if (customeritem.firstname != null) {
											values.put(
													Customer.KEY_FIRSTNAME,
													customeritem.firstname);
											Log.d(TAG,
													"Rest RetrieveCustomerInfo customeritem.firstname"
															+ customeritem.firstname);
										}

										if (customeritem.lastname != null) {
											values.put(
													Customer.KEY_LASTNAME,
													customeritem.lastname);
											Log.d(TAG,
													"Rest RetrieveCustomerInfo customeritem.lastname"
															+ customeritem.lastname);
										}
										if (customeritem.city != null) {
											values.put(Customer.KEY_CITY,
													customeritem.city);
											Log.d(TAG,
													"Rest RetrieveCustomerInfo customeritem.city"
															+ customeritem.city);
										}
										if (customeritem.postcode != null) {
											values.put(
													Customer.KEY_POSTCODE,
													customeritem.postcode);
											Log.d(TAG,
													"Rest RetrieveCustomerInfo customeritem.postcode"
															+ customeritem.postcode);
										}

										if (customeritem.telephone != null) {
											values.put(
													Customer.KEY_TELEPHONE,
													customeritem.telephone);
											Log.d(TAG,
													"Rest RetrieveCustomerInfo customeritem.telephone"
															+ customeritem.telephone);
										}

										if (customeritem.street != null) {
											values.put(Customer.KEY_STREET,
													customeritem.street);
											Log.d(TAG,
													"Rest RetrieveCustomerInfo customeritem.street"
															+ customeritem.street);
										}

									}
									data.add(values);

									Log.d(TAG,
											"Rest RetrieveCustomerInfo address final calling update on  "
													+ customer.customerId);

									// Every address updates the same row, matched by customer id,
									// so with several addresses the one enumerated later
									// overwrites the earlier one's non-null fields. Example:
									// addresses in Pune and then Nashik leave city Nashik, while a
									// field the later address lacks keeps the earlier value.
									getContentResolver().update(
											Constant.CUSTOMER_CONTENT_URI,
											values,
											Customer.KEY_CUSTOMER_ID
													+ " =?",
											new String[] { customer.customerId });

									Log.d(TAG,
											"Rest RetrieveCustomerInfo address final calling update done");

								}

								// The try absorbs the case where the static list is already null.
								try {
									Parser.customerList.clear();
									Parser.customerList = null;
								} catch (Exception e) {

								}

							}

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs whether the loop finished or stopped on an exception, since doInBackground catches
		 * everything, so the map is drawn from whatever rows were updated.
		 */
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			
			
			// Hides the loading child and shows the content child.
			if (layout != null) {
				Log.d(TAG,
						"onCreateView onOptionsItemSelected RetrieveCustomerList() inside tableview if");
				layout.getChildAt(0).setVisibility(View.GONE);
				layout.getChildAt(1).setVisibility(View.VISIBLE);
								
			}
			
			
			
			Log.d(TAG, "Rest RetrieveCustomerInfo calling displayMap ");
			displayMap();
			Log.d(TAG, "Rest RetrieveCustomerInfo calling displayMap called ");  
			
			
		}

	}

	/**
	 * Reads the same row set initView queries, limited to the distributor group when
	 * MAP_CUSTOMER_SELECTION is set, into Customer objects and logs them. When a map is shown
	 * (MyMapActivity sets it), they are marked on it.
	 */
	public void displayMap() {

		Log.d(TAG,
				"Rest RetrieveCustomerInfo display calling displayMap called inside displayMap ");
		Cursor c = null;
		if (Constant.MAP_CUSTOMER_SELECTION) {
			c = getContentResolver().query(
					Constant.CUSTOMER_CONTENT_URI,
					null,
					Customer.KEY_GROUP_ID + "=?",
					new String[] { Constant.DISTRIBUTOR_GROUP_TYPE }, null);
		} else {
			c = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI,
					null, null, null, null);
		}
		
		Log.d(TAG, "oncreate cursor c " + c);
		if (c != null) {
			Log.d(TAG, "oncreate cursor c getCount " + c.getCount());
		}
		ArrayList<Customer> customerlist = new ArrayList<Customer>();
		// Rows are copied with id, first and last name, email, city, postcode, telephone and
		// street.
		if (c != null) {
			if (c.getCount() > 0) {
				while (c.moveToNext()) {

					Customer customer = new Customer();
					customer.customerId = c
							.getString(c
									.getColumnIndex(Customer.KEY_CUSTOMER_ID));
					Log.d(TAG,
							"Rest Display RetrieveCustomerInfo populate custId"
									+ customer.customerId);

					customer.firstname = c.getString(c
							.getColumnIndex(Customer.KEY_FIRSTNAME));
					Log.d(TAG,
							"Rest Display RetrieveCustomerInfo populate firstname"
									+ customer.firstname);
					customer.lastname = c.getString(c
							.getColumnIndex(Customer.KEY_LASTNAME));
					Log.d(TAG,
							"Rest Display RetrieveCustomerInfo populate lastname"
									+ customer.lastname);
					customer.email = c.getString(c
							.getColumnIndex(Customer.KEY_EMAIL));
					Log.d(TAG,
							"Rest Display RetrieveCustomerInfo populate email"
									+ customer.email);
					customer.city = c.getString(c
							.getColumnIndex(Customer.KEY_CITY));
					Log.d(TAG,
							"Rest Display RetrieveCustomerInfo populate city"
									+ customer.city);

					customer.postcode = c.getString(c
							.getColumnIndex(Customer.KEY_POSTCODE));
					Log.d(TAG,
							"Rest Display RetrieveCustomerInfo populate postcode"
									+ customer.postcode);

					customer.telephone = c.getString(c
							.getColumnIndex(Customer.KEY_TELEPHONE));
					Log.d(TAG,
							"Rest Display RetrieveCustomerInfo populate telephone"
									+ customer.telephone);

					customer.street = c.getString(c
							.getColumnIndex(Customer.KEY_STREET));
					Log.d(TAG,
							"Rest Display RetrieveCustomerInfo populate street"
									+ customer.street);

					customerlist.add(customer);

				}
			}
			// Closed whether or not it had rows.
			c.close();
		}

		Log.d(TAG,
				"Rest RetrieveCustomerInfo display customerlist before intent "
						+ customerlist);

		if (customerlist != null) {
			for (int i = 0; i < customerlist.size(); i++) {
				Customer mycustomer = customerlist.get(i);
				Log.d(TAG,
						"Rest RetrieveCustomerInfo display mycustomer "
								+ mycustomer.firstname);
			}
			Log.d(TAG,
					"Rest RetrieveCustomerInfo display customerlist size "
							+ customerlist.size());

		}
		// Without a map the method only logs; markers are geocoded only when map is set.
		if (map != null) {
			loadMap(customerlist);
		}
	}

	/**
	 * Geocodes each location string in the background. On the UI thread it drops one marker per
	 * name for the first non-null match, centres the camera on a fixed box, and opens CustomerInfo
	 * when a marker is tapped.
	 */
	public class GeocoderTask extends AsyncTask<String, Void, ArrayList> {

		String[] locations;
		Context context;

		public GeocoderTask(Context context, String[] locations) {
			// The context passed in is used only for the no-location toast; the geocoder and click
			// handling use the activity itself.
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
			// Creating an instance of Geocoder class
			Geocoder geocoder = new Geocoder(StoreLocatorActivity.this);
			Log.d(TAG, "MyMapFragment doinbackground " + geocoder);
			// Holds one entry per name the geocoder answered with a non-null list; names that fail
			// are skipped, so indexes need not line up with locations.
			ArrayList<List<Address>> allAdresses = new ArrayList<List<Address>>();
			try {
				Log.d(TAG, "MyMapFragment doinbackground locations "
						+ locations);
				Log.d(TAG, "MyMapFragment doinbackground locations length "
						+ locations.length);

				if (locations != null) {
					for (int i = 0; i < locations.length; i++) {
						Log.d(TAG,
								"MyMapFragment doinbackground locations single address "
										+ locations[i]);
						try {
							Log.d(TAG,
									"MyMapFragment doinbackground locations inside try ");
							List<Address> locationaddress = null;
							Log.d(TAG,
									"MyMapFragment doinbackground locations inside after list");
							// The maximum result count equals the number of names, so with 5
							// locations each lookup may return up to 5 matches. This is blocking
							// I/O, which is why it runs in doInBackground.
							locationaddress = geocoder.getFromLocationName(
									locations[i], locations.length);
							Log.d(TAG, "MyMapFragment doinbackground locationaddress "
									+ locationaddress);
							if (locationaddress != null) {
								Log.d(TAG,
										"MyMapFragment doinbackground locationaddress size "
												+ locationaddress.size());
								allAdresses.add(locationaddress);
								Log.d(TAG,
										"MyMapFragment doinbackground allAdresses after Adding-- "
												+ allAdresses.size());
							}
							

						} catch (Exception e) {
							// A null entry or a geocoder I/O error is logged, and the next name is
							// still tried.
							Log.d(TAG,
									"MyMapFragment doinbackground locations single address location"
											+ e.getMessage());
						}
					}

				}
			} catch (Exception e) {
				Log.d(TAG,
						"MyMapFragment doinbackground exception e "
								+ e.getMessage());
				e.printStackTrace();
			}
			return allAdresses;
		}

		@Override
		protected void onPostExecute(ArrayList alladdresses) {

			Log.d(TAG, "MyMapFragment onPostExecute alladdresses " + alladdresses);
			// The toast shows for an empty result, but the method carries on, and the loop below
			// then does nothing.
			if(alladdresses == null || alladdresses.size()==0){
				Toast.makeText(context,"No Location found", Toast.LENGTH_SHORT).show();
			}
			Log.d(TAG, "MyMapFragment onPostExecute alladdresses size "+alladdresses.size());
			
			// Only the loading child is hidden here; child 1 is left as it is.
			if(layout != null) {
				layout.getChildAt(0).setVisibility(View.GONE);
			}
			
			
			for(int i=0;i< alladdresses.size();i++){
				List<Address> addresses = (List<Address>) alladdresses.get(i);
				Log.d(TAG, "MyMapFragment onPostExecute addresses " + addresses);
				Log.d(TAG, "MyMapFragment onPostExecute addresses size "
						+ addresses.size());
				try{
					// Only the first non-null address of each list gets a marker, since the break
					// below leaves this inner loop.
					for( int j=0;j< addresses.size();j++){ 
						Address address = addresses.get(j);
					if (address != null) {
						Log.d(TAG, "MyMapFragment onPostExecute address " + j + " "
								+ address);
						latLng = new LatLng(address.getLatitude(),
								address.getLongitude());
						Log.d(TAG, "MyMapFragment onPostExecute latLng " + latLng);
	
						// Adding Marker on the Google Map
						String addressText = String.format(
								"%s, %s",
								address.getMaxAddressLineIndex() > 0 ? address
										.getAddressLine(0) : "",
										address.getLocality());
	
						Log.d(TAG, "MyMapFragment onPostExecute addressText "
								+ addressText);
						// The snippet is the locality, which the click listener reads back to look
						// up a customer id.
						markerOptions = map
								.addMarker(new MarkerOptions().position(latLng)
										.title(addressText)
										.snippet(address.getLocality()));
						Log.d(TAG, "MyMapFragment onPostExecute markerOptions "
								+ markerOptions);
						
						// Set again for each marker; the map keeps a single listener, and every
						// one set here behaves the same.
						map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

							@Override
							public boolean onMarkerClick(Marker arg0) {
								Log.d(TAG,
										"MyMapFragment onPostExecute markerOptions arg0.getTitle() "
												+ arg0.getTitle());
								Log.d(TAG,
										"MyMapFragment onPostExecute markerOptions arg0.getSnippet() "
												+ arg0.getSnippet());
								Toast.makeText(StoreLocatorActivity.this, arg0.getSnippet(), Toast.LENGTH_SHORT).show();
								// Looks up a customer id from the tapped marker's snippet; a null
								// id shows a not-found toast instead of opening CustomerInfo.
								String id = Wellenix.getInstance().getCustomerAddressInfo(arg0.getSnippet());
								Log.d(TAG,
										"MyMapFragment onPostExecute markerOptions id "
												+ id);
								if (id != null) {
									Intent intent = new Intent(
											StoreLocatorActivity.this,
											CustomerInfo.class);
									intent.putExtra("id", id);

									startActivity(intent);
								}else{
									Toast.makeText(StoreLocatorActivity.this,"Address info Not found", Toast.LENGTH_SHORT).show();
								}
								// Returning true consumes the tap, so the map's default marker
								// behaviour does not run.
								return true;
							}
						});

						// The camera goes to the centre of the box from (0, 65) to (44, 100), that
						// is (22, 82.5), at zoom 4, whatever the marker's position.
						LatLngBounds INDIA = new LatLngBounds(
								new LatLng(0, 65), new LatLng(44, 100));

						map.moveCamera(CameraUpdateFactory.newLatLngZoom(
								INDIA.getCenter(), 4));
						break;
					}
					
					} 
				}catch(Exception e){
					// A failure on one address list is logged and the next list is still
					// processed.
					Log.d(TAG,"MyMapFragment onPostExecute exception "+e.getMessage());
				}
			}

		}
	}

	/**
	 * The refresh action starts a reload, and for every item, refresh included, the result of the
	 * superclass call is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, " inside onOptionsItemSelected ");
		Log.d(TAG, " inside onOptionsItemSelected item "+item);
		Log.d(TAG, " inside onOptionsItemSelected item "+item.getItemId());
		switch (item.getItemId()) {

		case R.id.action_refresh:
			refreshCalled();
			Log.d(TAG, "inside onOptionsItemSelected inside switch ");
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Without a connection it shows an error and keeps the stored rows. Otherwise it empties the
	 * customer table first, so initView finds no rows and goes on to downloadData, which deletes
	 * the customer and group tables again and starts RetrieveCustomerList.
	 */
	private void refreshCalled() {
		if (!Wellenix.getInstance().isConnectingToInternet()) {
			showError(R.string.no_internet);
			return;
		}
		int count = getContentResolver().delete(Constant.CUSTOMER_CONTENT_URI, null,
				null);
		Log.d(TAG, " inside onOptionsItemSelected count" + count);
		initView(REQUEST_LAUNCH);
	}
}
