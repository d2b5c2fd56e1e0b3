/*
 * Collects a buyer's shop and contact details and saves them as the UserLoginDTO in the app's
 * preferences. It then either returns RESULT_OK to the caller or, when started with the
 * generatepin extra, creates a customer on the SOAP server. For Salesman accounts the shop field
 * becomes a name picker fed from a local customer table: populateCustomerData reads that table,
 * and when it is empty or older than DISTRIBUTOR_LIST_EXPIRY, downloadData clears it and
 * RetrieveCustomerList fetches and stores a fresh list, then calls populateCustomerData again.
 * initView binds the form and picks which shop and company field to show from the flags and arrays
 * gathered before it runs. Submitting runs the Saripaar validator, whose success callback builds
 * the DTO, and picking a suggestion fills the form from the matching cached row first. Fields such
 * as dto and sessionId are written both on the UI thread and inside the two AsyncTasks.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Receives Saripaar validation results and the clicks and selections made in the shop-name
 * suggestion list.
 */
public class DataInputActivity extends BaseActivity implements Validator.ValidationListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = "DataInputActivity";
	Button btn;
	/**
	 * The order values give the sequence in which Saripaar checks these annotated fields;
	 * edtAddress and edtShipAddress share order 3, and edtPin shares order 5 with edtEmail.
	 */
	@Required(message="Enter pin address", order = 3)
	EditText edtAddress;
	@Required(message="Enter Shipping address", order = 3)
	EditText edtShipAddress;
	@Required(message="Enter city", order = 4)
	EditText edtCity;
	@Email(message="Enter proper email id.", order = 5)
	EditText edtEmail;
	@Required(message="Enter contact number", order = 6)
	EditText edtContact;
	EditText edtTinNo;
	EditText edtPerson, edtTransport, edtcomment, edtcompany;
	@Required(message="Enter shop name", order = 1)
	EditText edtShopName;
	@Required(message="Enter Shop AutoName", order = 10)
	AutoCompleteTextView edtAutoShopName;
	@Required(message="Enter company details", order = 9)
	AutoCompleteTextView edtCompanyAuto;
	@Required(message="Enter pin code", order = 5)
	EditText edtPin;
	ArrayAdapter<String> adapter, adapterList;
	/**
	 * Working copy of the stored UserLoginDTO; it is reloaded from preferences in several places
	 * and replaced by GeneratePinTask on its background thread.
	 */
	UserLoginDTO dto;
	/**
	 * Session id from the intent; GeneratePinTask reuses a stored session only when this is
	 * non-null, and overwrites it with whichever id it ends up using.
	 */
	String sessionId;
	/**
	 * The two parts of the chosen suggestion, split at the first space by onItemClick or
	 * onValidationSucceeded and used for the exact-name lookups in the local table.
	 */
	String firstName, lastName;
	/**
	 * Taken from the generatepin extra; when true the plain shop field is shown even for Salesman
	 * accounts, and a valid submit creates a customer on the server instead of only returning.
	 */
	boolean isGeneratePin;
	String total;
	/**
	 * When true, the saved shop name gets the prefix "Quotation ".
	 */
	boolean isQuotation;
	ArrayList<String> custName;
	ProgressDialog progressDialog;
	Validator validator;
	LinearLayout progressbar;
	LinearLayout animatedloader;
	GifMovieView gifview;
	/**
	 * Becomes true once a picked suggestion has filled the form, so onValidationSucceeded skips
	 * its own customer-id lookup; nothing in this class sets it back to false.
	 */
	Boolean customerListChecked = false;
	/**
	 * One "first last" entry per cached customer row, in cursor order; it stays null until
	 * populateCustomerData reads a fresh cache, and its being non-null is what switches the form
	 * to the suggestion field.
	 */
	private String[] custNames;
	/**
	 * Names of the cached rows whose group id matches CUST_DEPO_ID; it is filled only when depot
	 * selection is enabled and is the source for the company picker.
	 */
	private String[] depotList;
	private static int REQUEST_LAUNCH = 0;
	private static int REQUEST_DOWNLOAD = 1;
	String[] language = { "C", "C++", "Java", ".NET", "iPhone", "Android",
			"ASP.NET", "PHP" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_main);
		// When the extra is absent, the cast gives null and unboxing it into the boolean field
		// throws. The catch then leaves isQuotation false.
		try {
			isQuotation = (Boolean) getIntent().getSerializableExtra(
					"isQuotation");
			Log.d(TAG, "Auto before isQuotation " + isQuotation);
		} catch (Exception e) {
			Log.d(TAG, "Auto before isQuotation e " + e);
		}
		total = getIntent().getStringExtra("total");
		Log.d(TAG, "total " + total);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		// The null check keeps a missing extra from being unboxed, so isGeneratePin stays false in
		// that case.
		if (getIntent().getSerializableExtra("generatepin") != null) {
			isGeneratePin = (Boolean) getIntent().getSerializableExtra(
					"generatepin");
		}

		sessionId = getIntent().getStringExtra("session");
		dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
		boolean isAdded = false;
		Log.d(TAG, "Auto before adapter ");
		Log.d(TAG, "Auto before adapter Salesman" + Wellenix.getInstance().getPrefs().getGroupName());
		Log.d(TAG, "Auto before adapter isGeneratePin" + isGeneratePin);
		Log.d(TAG, "Auto before adapter data" + isAdded);
		// A Salesman account needs the customer list before the form can be bound, so it reaches
		// initView through populateCustomerData, either at once or after a download. Other
		// accounts bind the form here.
		if (Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")) {
			
			Log.d(TAG, "Auto Before initView ");
			populateCustomerData();
			Log.d(TAG, "Auto After initView ");
		} else {

			initView();
		}
		
		
	}

	/**
	 * Initialize UI Elements
	 */
	private void initView() {
		edtAutoShopName = (AutoCompleteTextView) findViewById(R.id.edtAutoShopName);
		edtShopName = (EditText) findViewById(R.id.edtShopName);
		Log.d(TAG, "Auto before adapter Salesman1 if " + Wellenix.getInstance().getPrefs().getGroupName());
		Log.d(TAG, "Auto before adapter isGeneratePin1 if" + isGeneratePin);

		// The suggestion field replaces the plain shop field only for a Salesman who has a loaded
		// name list and is not generating a pin. setThreshold(1) makes suggestions appear after a
		// single typed character, and both listeners route back to this activity.
		if (Wellenix.getInstance().getPrefs().getGroupName() != null
				&& Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")
				&& custNames != null && isGeneratePin == false) {
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, custNames);
			Log.d(TAG, "Auto before adapter Salesman1 if inside  " + Wellenix.getInstance().getPrefs().getGroupName());
			Log.d(TAG, "Auto before adapter isGeneratePin1 if inside " + isGeneratePin);
			edtAutoShopName.setVisibility(View.VISIBLE);
			edtShopName.setVisibility(View.GONE);
			edtAutoShopName.setThreshold(1);
			edtAutoShopName.setAdapter(adapter);
			edtAutoShopName.setOnItemClickListener(this);
			edtAutoShopName.setOnItemSelectedListener(this);
			Log.d(TAG, "inside salesman");
		} else {
			Log.d(TAG, "Auto before adapter Salesman1 else  " + Wellenix.getInstance().getPrefs().getGroupName());
			Log.d(TAG, "Auto before adapter isGeneratePin1 else " + isGeneratePin);
			edtShopName.setVisibility(View.VISIBLE);
			edtAutoShopName.setVisibility(View.GONE);
			Log.d(TAG, "outside salesman");
		}

		edtTinNo = (EditText) findViewById(R.id.edtTinNo);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtContact = (EditText) findViewById(R.id.edtContactno);
		edtCity = (EditText) findViewById(R.id.edtCity);
		edtPin = (EditText) findViewById(R.id.edtPin);
		edtAddress = (EditText) findViewById(R.id.edtAddress);

		edtShipAddress = (EditText) findViewById(R.id.edtShipAddress);

		edtPerson = (EditText) findViewById(R.id.edtPerson);
		edtcomment = (EditText) findViewById(R.id.edtCouponCode);
		edtCompanyAuto = (AutoCompleteTextView) findViewById(R.id.edtCompanyAuto);
		edtcompany = (EditText) findViewById(R.id.edtCompany);
		Log.d(TAG, "Auto before depotList " + depotList);
		// The company field becomes a depot picker under the same account and pin conditions, and
		// only when ENABLE_DEPOT_SELECTION is on and depotList was built. Otherwise the plain
		// company field is shown.
		if (Wellenix.getInstance().getPrefs().getGroupName() != null
				&& depotList != null
				&& Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")
				&& isGeneratePin == false
				&& Constant.ENABLE_DEPOT_SELECTION) {
			adapterList = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, depotList);
			Log.d(TAG, "Auto before depotList inside  " + Wellenix.getInstance().getPrefs().getGroupName());
			Log.d(TAG, "Auto depotList isGeneratePin1 if inside " + isGeneratePin);
			edtCompanyAuto.setVisibility(View.VISIBLE);
			edtcompany.setVisibility(View.GONE);
			edtCompanyAuto.setThreshold(1);
			edtCompanyAuto.setAdapter(adapterList);
			Log.d(TAG, "inside salesman depotList " + depotList);
			if(depotList != null)
				Log.d(TAG, "inside depotList salesman length " + depotList.length);
			// Opening the drop-down on focus and on every touch shows the whole depot list without
			// typing; returning false from onTouch lets the field still handle the touch normally.
			edtCompanyAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							edtCompanyAuto.showDropDown();
						}
				}
			});
			edtCompanyAuto.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
				edtCompanyAuto.showDropDown();
				return false;
				}
			});
		} else {
			edtCompanyAuto.setVisibility(View.GONE);
			edtcompany.setVisibility(View.VISIBLE);
			Log.d(TAG, "outside depolist salesman");
		}
		edtTransport = (EditText) findViewById(R.id.edtTransport);

		btn = (Button) findViewById(R.id.btn);
		dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
		Log.d(TAG, "outside check dto" + dto);
		Log.d(TAG, "outside check dto.getShopName() "+dto.getShopName());
		Log.d(TAG, "outside dto.getEmail() "+dto.getEmail());
		Log.d(TAG, "outside check dto.getContactno() "+dto.getContactno());
		Log.d(TAG, "outside dto.getCity() "+dto.getCity());
		Log.d(TAG, "outside check dto.getPin() "+dto.getPin());
		Log.d(TAG, "outside dto.getAddress() "+dto.getAddress());
		Log.d(TAG, "outside dto.getcomment() "+dto.getcomment());
		Log.d(TAG, "outside dto.getCompany() "+dto.getCompany());
		// Each field is prefilled from the saved details; a null or empty saved value leaves that
		// field as the layout defines it.
		if (dto != null) {
			if (dto.getShopName() != null && dto.getShopName().length() > 0) {
				edtShopName.setText(dto.getShopName());
			}
			if (dto.getEmail() != null && dto.getEmail().length() > 0) {
				edtEmail.setText(dto.getEmail());
			}
			if (dto.getContactno() != null && dto.getContactno().length() > 0) {
				edtContact.setText(dto.getContactno());
			}
			if (dto.getCity() != null && dto.getCity().length() > 0) {
				edtCity.setText(dto.getCity());
			}
			if (dto.getPin() != null && dto.getPin().length() > 0) {
				edtPin.setText(dto.getPin());
			}
			if (dto.getAddress() != null && dto.getAddress().length() > 0) {
				edtAddress.setText(dto.getAddress());
			}
			if (dto.getShippingaddress() != null
					&& dto.getShippingaddress().length() > 0) {
				edtShipAddress.setText(dto.getShippingaddress());
			}

			if (dto.getPerson() != null && dto.getPerson().length() > 0) {
				Log.d(TAG, "dto.get Person" +  dto.getPerson());
				edtPerson.setText(dto.getPerson());
			}
			if (dto.getTinno() != null && dto.getTinno().length() > 0) {
				edtTinNo.setText(dto.getTinno());
			}
			if (dto.getTransport() != null && dto.getTransport().length() > 0) {
				edtTransport.setText(dto.getTransport());
			}
			if (dto.getcomment() != null && dto.getcomment().length() > 0) {
				edtcomment.setText(dto.getcomment());
			}
			if (dto.getCompany() != null && dto.getCompany().length() > 0) {
				if(Constant.ENABLE_DEPOT_SELECTION == false)
					edtcompany.setText(dto.getCompany());
				else 
					edtCompanyAuto.setText(dto.getCompany());
			}
		}

		// The validator is created only here, so onSubmit works only after initView has run at
		// least once.
		validator = new Validator(this);
		validator.setValidationListener(this);

	}

	/**
	 * Chooses between the cached customer table and a fresh download. With at least one cached row
	 * younger than DISTRIBUTOR_LIST_EXPIRY, it fills custNames (and depotList when depot selection
	 * is on) and binds the form through initView. Otherwise it closes any open cursors and calls
	 * downloadData. Any exception is only logged.
	 */
	private void populateCustomerData() {
		Log.d(TAG, "Auto After inside initView ");
		try {
			
			Log.d(TAG, "Auto After inside initView try ");
			Cursor cCustomerDepot = null;
			Cursor cCustomer = this.getContentResolver().query(
					Constant.CUSTOMER_CONTENT_URI, null, null, null, null);
			// The depot query is used only for its row count, which sizes depotList; the depot
			// names themselves come from the loop over all customers below.
			if(Constant.ENABLE_DEPOT_SELECTION) {
				cCustomerDepot = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null,
						Customer.KEY_GROUP_ID + "=?",
						new String[] { Constant.CUST_DEPO_ID }, null);
				Log.d(TAG, "Auto After inside depolist cCustomerDepot " + cCustomerDepot);
				Log.d(TAG, "Auto After inside depolist cCustomerDepot " + cCustomerDepot);
			}
			Log.d(TAG, "Auto After inside initView cCustomer " + cCustomer);
			// Cache age in milliseconds. If reading the saved download time throws, duration stays
			// -1, which is below any non-negative expiry and so counts as fresh.
			long current = System.currentTimeMillis();
			long duration =-1;
			try {
			duration =  (long) (current - Wellenix.getInstance().getPrefs().getCustomerListDownloadTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(cCustomer != null) {
				Log.d(TAG, "Auto saveCustomerListoutside count db  " + cCustomer.getCount()); 
			}
			// For example, 12 cached rows saved ten minutes ago (600000 ms) pass whenever the
			// expiry is longer than that. An empty table, a null cursor or an older save goes to
			// the download branch instead.
			if(cCustomer != null && cCustomer.getCount() > 0 && duration < Constant.DISTRIBUTOR_LIST_EXPIRY) {
				Log.d(TAG, "Auto saveCustomerList count inside db  " + cCustomer.getCount());
				custNames = new String[cCustomer.getCount()];
				if(cCustomerDepot != null) {
					depotList = new String[cCustomerDepot.getCount()];
					Log.d(TAG, "Auto After inside depolist cCustomerDepot count " + cCustomerDepot.getCount());
				}
				ArrayList<Customer> items = new ArrayList<Customer>();
				int index = 0;
				int index1 = 0;
				// index walks custNames and index1 walks depotList, so both arrays keep cursor
				// order; depotList only receives the rows whose group id equals CUST_DEPO_ID,
				// ignoring case.
				while (cCustomer.moveToNext()) {
					Customer customer = new Customer();
					 String id = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_CUSTOMER_ID));
					customer.customerId = id;
					 Log.d(TAG, "Auto saveCustomerList qest id  " + id);
					 String fname = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_FIRSTNAME));
					customer.firstname = fname;
						Log.d(TAG, "Auto saveCustomerList qest fname  " + fname);
				 String lastname = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_LASTNAME));
					customer.lastname = lastname;
					Log.d(TAG, "Auto saveCustomerList qest lastname  " + lastname);
					String mname = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_MIDDLENAME));
					customer.middlename = mname;
					Log.d(TAG, "Auto saveCustomerList mname  " + mname);
					String email = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_EMAIL));
					customer.email = email;
					String groupId = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_GROUP_ID));
					customer.group_id = groupId;
					String city = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_CITY));
					customer.city = city;
					Log.d(TAG, "Auto saveCustomerList city-----  " + city);
					String postcode = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_POSTCODE));
					customer.postcode = postcode;
					String telephone = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_TELEPHONE)); 
					customer.telephone = telephone;
					String company = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_COMPANY));
					customer.company = company;
					Log.d(TAG, "Auto depostList groupId  " + groupId);
					if(customer != null && customer.group_id != null) {
						if(customer.group_id.equalsIgnoreCase(Constant.CUST_DEPO_ID) && Constant.ENABLE_DEPOT_SELECTION) {
							depotList[index1] = fname + " " + lastname;
							Log.d(TAG, "Auto depolist fname& lastname  " + fname + lastname);
							index1++;
						}
					}
					 
					// Each entry is first name, one space, last name; a null part shows up as the
					// text null, and the first space is where the later splits separate the two
					// names again.
					custNames[index] = fname + " " + lastname;
					index++;
					items.add(customer);
					 Log.d(TAG, "Auto saveCustomerList fname  " + fname);
					Log.d(TAG, "Auto saveCustomerList lastname  " + lastname);
					Log.d(TAG, "Auto saveCustomerList city  " + city);
					Log.d(TAG, "Auto saveCustomerList postcode  " + postcode);
					Log.d(TAG, "Auto saveCustomerList telephone  " + telephone);
					Log.d(TAG, "Auto saveCustomerList company  " + company);
					cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_GROUP_ID)); 
				}
				// The cursors are closed before initView runs, since initView reads only the
				// arrays filled here.
				cCustomer.close();
				if (cCustomerDepot != null) {
					cCustomerDepot.close();
				}
				initView();
				Log.d(TAG, "Auto saveCustomerList custName  " + custNames);
			} else {
				Log.d(TAG, "Auto After inside initView else if ");
				if (cCustomer != null) {
					cCustomer.close();
				}
				if (cCustomerDepot != null) {
					cCustomerDepot.close();
				}
				downloadData();
				Log.d(TAG, "Auto After inside initView else if downloaded ");
			}
		} catch(Exception e) {
			Log.d(TAG, "read data " + e);
		}
	}
	
	/**
	 * Empties the local customer and customer-group tables before checking connectivity. Without
	 * internet the cache stays empty and the no_internet dialog is shown; with a connection
	 * RetrieveCustomerList refills the customer table and rebinds the form. Delete failures are
	 * only logged.
	 */
	private void downloadData() {
		try {
			Log.d(TAG, "Auto After inside downloadData ");
			int count = DataInputActivity.this.getContentResolver().delete(
					Constant.CUSTOMER_CONTENT_URI, null, null);
			Log.d(TAG, "Auto After inside downloadData count " + count);
			int groupCount = DataInputActivity.this.getContentResolver().delete(
					Constant.CUSTOMER_GROUP_CONTENT_URI, null, null);
			Log.d(TAG, "Auto After inside downloadData count " + groupCount);
		} catch (Exception e) {
			Log.d(TAG, "Exception in delete ");
		}
		if (Wellenix.getInstance().isConnectingToInternet()) {
			Log.d(TAG, "Auto After inside downloadData RetrieveCustomerList ");
			RetrieveCustomerList task = new RetrieveCustomerList();
			task.execute("");
		} else {
			showError(R.string.no_internet);
		}
	}
	
	
	
	/**
	 * Posts the dialog through runOnUiThread, so it can be called from RetrieveCustomerList's
	 * background thread. isDialogDisplayed stays true until OK is pressed, which also calls
	 * okClicked.
	 */
	public void showError(final int messageId) {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(DataInputActivity.this, android.R.style.Theme_Dialog));
					// Adding Layout to AlertDialog
					LinearLayout myLayout = new LinearLayout(
							DataInputActivity.this);
					myLayout.setOrientation(LinearLayout.VERTICAL);
					myLayout.setMinimumHeight(30);
					myLayout.setMinimumWidth(100);
					// Instantiating the text that we want to add.
					TextView t1 = new TextView(DataInputActivity.this);
					t1.setText(getResources().getString(messageId));
					t1.setTextSize(20);
					t1.setTextColor(getResources().getColor(R.color.actionbar_text));
					t1.setPadding(5, 5, 5, 5);
					// Adding text to linear layout
					myLayout.addView(t1);
					// Adding linear layout with our text to AlertDialog
					builder.setView(myLayout);
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									okClicked();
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
	 * Runs on RetrieveCustomerList's background thread and inserts one row for each non-null
	 * customer in the table. Only non-null values are put, so a missing value is simply absent
	 * from that row's ContentValues. A failed insert is logged and the remaining customers are
	 * still inserted; a null or empty table writes nothing.
	 */
	private void saveCustomerList(Hashtable customerList) {
		if (customerList != null && customerList.size() > 0) {
			Log.d(TAG, "Auto saveCustomerList count customers  " + customerList.size());

			Enumeration<Customer> en = customerList.elements();
			
			Log.d(TAG, "Screen after parsing ");
			while (en.hasMoreElements()) {
				Customer customer = (Customer) en.nextElement();

				/** Saving Customer details in local DB */
				if (customer != null) {
					ContentValues values = new ContentValues();
					if (customer.customerId != null) {
					values.put(Customer.KEY_CUSTOMER_ID, customer.customerId);
					}
					Log.d("Parser", "Auto save customer customerId " + customer.customerId);
					if (customer.group_id != null) {
					values.put(Customer.KEY_GROUP_ID, customer.group_id);
					}
					Log.d("Parser", "Auto save customer group_id " + customer.group_id);
					if (customer.firstname != null) {
					values.put(Customer.KEY_FIRSTNAME, customer.firstname);
					}
					Log.d("Parser", "Auto save customer firstname " + customer.firstname);
					if (customer.lastname != null) {
					values.put(Customer.KEY_LASTNAME, customer.lastname);
					}
					Log.d("Parser", "Auto save customer lastname " + customer.lastname);
					if (customer.middlename != null) {
					values.put(Customer.KEY_MIDDLENAME, customer.middlename);
					}
					Log.d("Parser", "Auto save customer middlename " + customer.middlename);
					if (customer.city != null) {
					values.put(Customer.KEY_CITY, customer.city);
					}
					Log.d("Parser", "Auto save customer city " + customer.city);
					if (customer.email != null) {
					values.put(Customer.KEY_EMAIL, customer.email);
					}
					Log.d("Parser", "Auto save customer email " + customer.email);
					if (customer.telephone != null) {
					values.put(Customer.KEY_TELEPHONE, customer.telephone);
					}
					Log.d("Parser", "Auto save customer telephone " + customer.telephone);
					if (customer.postcode != null) {
					values.put(Customer.KEY_POSTCODE, customer.postcode);
					}
					if (customer.company != null) {
					values.put(Customer.KEY_COMPANY, customer.company);
					}
						Log.d("Parser", "Auto save customer values" + values);
					try {
						getContentResolver().insert(Constant.CUSTOMER_CONTENT_URI,
								values);
					} catch (Exception e) {
						Log.d(TAG, "Auto saveCustomerList infoTask exception " + e);
					}

				}

			}
			
		}

	}

	/**
	 * The refresh action discards the cached customers and downloads them again, whatever their
	 * age.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh:
			downloadData();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts Saripaar validation; on success the listener callback onValidationSucceeded builds
	 * and saves the details.
	 */
	public void onSubmit(View v) {
		validator.validate();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);

	}

	/**
	 * Builds a new UserLoginDTO from the current form and stores it in preferences. It then either
	 * finishes with RESULT_OK or starts GeneratePinTask when a pin is to be generated.
	 */
	@Override
	public void onValidationSucceeded() {
		Log.d("Generate", "Auto check dto " + dto);
		UserLoginDTO dto = new UserLoginDTO();
		String shop = null;
		if (Wellenix.getInstance().getPrefs().getGroupName() != null
				&& custNames != null
				&& Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")
				&& isGeneratePin == false) {
			// The conditions here match those initView used to show the suggestion field, so in
			// this branch the suggestion field is the visible one.
			String shopAuto = edtAutoShopName.getText().toString();
			Log.d("Generate", "Auto shop getString shopAuto " + shopAuto);
			// Suggestions are built as first name, a space, then last name, so the first space
			// splits the text: "Ab Cd Ef" gives "Ab" and "Cd Ef". Typed text with no space is
			// taken whole as the first name, with an empty last name.
			if (shopAuto.indexOf(" ") >= 0) {
				firstName = shopAuto.substring(0, shopAuto.indexOf(" "));
				lastName = shopAuto.substring(shopAuto.indexOf(" ") + 1);
			} else {
				firstName = shopAuto;
				lastName = "";
			}
			Log.d("Generate", "Auto shop getString qest firstName" + firstName);
			Log.d("Generate", "Auto shop getString qest lastName" + lastName);

			// Skipped when onItemClick has already filled the form from this customer; otherwise
			// the split name is matched against the cache only to set the sales customer id.
			if (customerListChecked == false) {
				getCustomerInfo(firstName, lastName);
			}
		} else {
			// Every other case reads the plain shop field, which initView showed under the
			// opposite conditions.
			shop = edtShopName.getText().toString();
			Log.d("Generate", "shop getString name " + shop);
		}
		
		String email = edtEmail.getText().toString();
		String contactno = edtContact.getText().toString();
		String city = edtCity.getText().toString();
		String pin = edtPin.getText().toString();
		String address = edtAddress.getText().toString();
		String shippingaddress = edtShipAddress.getText().toString();
		Log.d("sessionId", "save pin  " + pin);
		String person;
		// For a Salesman the person comes from the stored customer name, not from the form.
		if (Wellenix.getInstance().getPrefs().getGroupName() != null
				&& Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")) {
			person = Wellenix.getInstance().getPrefs().getCustomerName();
		} else {
			person = edtPerson.getText().toString();
		}
		
		String tinno = edtTinNo.getText().toString();
		String transport = edtTransport.getText().toString();
		String comment = edtcomment.getText().toString();
		Log.d("Generate", "comment " + comment);
		String company = null, companyAuto = null;
		// With depot selection off, the plain company field is read. With it on, the text comes
		// from whichever company field is visible.
		if(Constant.ENABLE_DEPOT_SELECTION == false) {
			company = edtcompany.getText().toString();
		}else {
			companyAuto = edtCompanyAuto.getVisibility() == View.VISIBLE
					? edtCompanyAuto.getText().toString() : edtcompany.getText().toString();
		}
		dto.setAddress(address);
		dto.setShippingaddress(shippingaddress);
		dto.setEmail(email);
		dto.setContactno(contactno);
		dto.setCity(city);
		dto.setPin(pin);
		if (Wellenix.getInstance().getPrefs().getGroupName() != null
				&& custNames != null
				&& Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")
				&& isGeneratePin == false) {

			// Example: with isQuotation true and the suggestion "Ab Cd" chosen, the saved shop
			// name is "Quotation Ab"; with isQuotation false it is just "Ab".
			if (isQuotation) {
				dto.setShopName("Quotation " + firstName);
			} else {
				dto.setShopName(firstName);
			}
		} else {
			if (isQuotation) {
				dto.setShopName("Quotation " + shop);
			} else {
				dto.setShopName(shop);
			}
		}
		
		// The person saved in the DTO follows the same account rule as above: a Salesman gets the
		// stored customer name.
		if(Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")) {
			dto.setPerson(Wellenix.getInstance().getPrefs().getCustomerName());
		}else {
			dto.setPerson(person);
		}
		dto.setTinno(tinno);
		// depotList is only filled when depot selection is enabled, so with the flag off this
		// branch always takes the plain company field. With the flag on, companyAuto holds the
		// text of whichever company field is shown.
		if (Constant.ENABLE_DEPOT_SELECTION == false && depotList == null) {
			dto.setCompany(company);
		} else {
			dto.setCompany(companyAuto);
		}
			dto.setcomment(comment);
		dto.setTransport(transport);

		
		// The local dto declared above shadows the field, so the field keeps its older copy.
		// GeneratePinTask reads the details back from preferences, which is why they must be saved
		// before it starts.
		Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
		dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
		Log.d("Generate", "shop name saved " + dto.getShopName());
		Log.d("Generate", "check getcomment" + dto.getShopName());
		Log.d("Generate", "checkgetcomment" + dto.getcomment());
		Log.d("Generate", "check getcompany" + dto.getCompany());
		Log.d("Generate", "getperson" + dto.getPerson() );
		
		// With generatepin, the activity stays open until the task's result dialog moves on;
		// otherwise the caller receives RESULT_OK at once.
		if (isGeneratePin) {
			GeneratePinTask task = new GeneratePinTask();
			task.execute("");

		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Shows a yes/no confirmation; both buttons clear the dialog flag, set RESULT_OK and finish
	 * this activity.
	 */
	public void showAlert() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					isDialogDisplayed = true;
					final AlertDialog alertDialog = new AlertDialog.Builder(
							DataInputActivity.this).create();
					View v = getLayoutInflater().inflate(
							R.layout.payment_confirm_check, null);
					TextView view = (TextView) v
							.findViewById(R.id.confirm_check);
					Button positive = (Button) v.findViewById(R.id.submit_yes);
					Button negative = (Button) v.findViewById(R.id.submit_no);

					positive.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							isDialogDisplayed = false;
							Intent intent = new Intent(DataInputActivity.this,
									OrderScreen3.class);
							intent.putExtra("payustart", false);
							setResult(RESULT_OK);
							finish();
						}
					});

					negative.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							isDialogDisplayed = false;
							 Intent intent = new Intent(DataInputActivity.this,
							 OrderScreen3.class);
							 intent.putExtra("payustart", true);
							 setResult(RESULT_OK);
							 finish();
						}
					});

					alertDialog.setView(v);
					alertDialog.show();

				}
			});
		} catch (Exception e) {
			Log.d("", "showAlert Exception" + e.getMessage());
		}
	}

	/**
	 * Returns 32 lowercase hex characters made from 16 SecureRandom bytes. %02x prints every byte
	 * as two digits, and Formatter treats a negative byte as unsigned, so -1 becomes ff and 10
	 * becomes 0a.
	 */
	private static String generatePassword() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/**
	 * Only request code 102 returning RESULT_OK is passed on, by finishing this activity with
	 * RESULT_OK too; every other result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 102 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}

	}

	/**
	 * Creates a customer on the SOAP server from the stored DTO. doInBackground returns the
	 * numeric result of the create call, or null on any failure. onPostExecute then shows a dialog
	 * whose OK button opens LoginActivity.
	 */
	private class GeneratePinTask extends AsyncTask<String, String, Integer> {
		private static final String TAG = "GeneratePinTask";

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// With the animated loader, the GIF overlay replaces the progress bar. Otherwise a
			// ProgressDialog is shown that a touch outside cannot dismiss.
			if (Constant.ENABLE_ANIMATED_LOADER) {
				gifview = (GifMovieView) findViewById(R.id.gifview);
				progressbar = (LinearLayout) findViewById(R.id.linear_proressbar);
				animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
				Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
				if (Constant.ENABLE_ANIMATED_LOADER ) {
					Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
					Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
					gifview.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
				} else { 
					progressbar.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.GONE);
					Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
					Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
				}
			} else { 
				dialog = new ProgressDialog(DataInputActivity.this);
				dialog.setMessage("Loading..");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			SoapObject res;
			SoapObject request;
			SoapSerializationEnvelope env;
			Integer response = null;
			try {
				Log.d(TAG, "RetrieveFeedTask doInBackground  ");
				env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				long latLogin = Wellenix.getInstance().getLastLogin();
				Log.d(TAG, "request sessionId " + sessionId);
				// A session is reused only when the intent supplied one and compareTime puts the
				// last login within SESSION_EXPIRY. In that case the id stored in Wellenix
				// replaces the intent's value; otherwise the task logs in and saves the new id and
				// login time for later calls.
				if (sessionId != null
						&& Wellenix.getInstance().compareTime(latLogin,
								System.currentTimeMillis()) <= Constant.SESSION_EXPIRY) {
					sessionId = Wellenix.getInstance().getSessionId();
				} else {
					// Login initializes app and sets the session id.
					request = new SoapObject("urn:Magento", "login");
					request.addProperty("username",
							Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");
					Log.d("RetrieveMainCategoryTask", "request " + request);
					env.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							Constant.URL);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("", env);
					Object result = env.getResponse();
					Log.d("RetrieveMainCategoryTask", "result " + result);
					Log.d("RetrieveMainCategoryTask -- sessionId", "result id "
							+ result.toString());
					sessionId = result.toString();
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(
							System.currentTimeMillis());

				}

				// Reloading from preferences makes the task send what onValidationSucceeded saved,
				// not the activity's older field copy.
				dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
				Log.d("Generate", "shop name check while request " + dto.getShopName());

				String emailID = dto.getEmail();
				Log.d("DataInputActivity", "generatepin check task emailID " + emailID);
				if (emailID != null && emailID.length() != 0) {
					dto.setEmail(emailID);
				} else {
					// no email entered: use a generated placeholder address
					String randomstr = "" + Math.random();
					emailID = randomstr + "@customers.example";
					Log.d("DataInputActivity", "generatepin task emailID saved " + emailID);
				}
				Log.d("DataInputActivity", "generatepin task emailID " + emailID);
				String address = dto.getAddress();

				// Address and pin fall back to resource defaults when null or empty. Person,
				// comment and company fall back only when null, so an empty string from the form
				// is sent as it is.
				if (address == null || address.length() == 0) {
					String addrstr = getResources().getString(
							R.string.default_address);
					address = addrstr;
					dto.setAddress(address);
				}
				String pin = dto.getPin();
				if (pin == null || pin.length() == 0) {
					String pinno = getResources().getString(R.string.default_pin);
					pin = pinno;
					dto.setPin(pin);
				}
				String person = dto.getPerson();
				if (person == null) {
					String personstr = getResources().getString(R.string.default_person);
					person = personstr;
					dto.setPerson(person);
				}
				String comment = dto.getcomment();
				if (comment == null) {
					String commentstr = getResources().getString(R.string.default_person);
					comment = commentstr;
					dto.setcomment(comment);
				}
				String company = dto.getCompany();
				Log.d("DataInputActivity", "generatepin company " + dto.getCompany());
				if (company == null) {
					String companystr = getResources().getString(R.string.default_company);
					company = companystr;
					dto.setCompany(company);
				}
				// The filled-in defaults are saved back to preferences before the request is built
				// from the reloaded copy.
				Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
				dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
				// The server record carries the shop name as firstname, the city as lastname and
				// the contact number as suffix; the string concatenation turns a null contact
				// number into the text null.
				res = new SoapObject("urn:Magento", "customerCustomerCreate");
				Log.d("DataInputActivity", "generatepin shopname " +  dto.getShopName());
				res.addProperty("email", emailID);
				res.addProperty("firstname", dto.getShopName());
				res.addProperty("address", dto.getAddress());
				res.addProperty("lastname", dto.getCity());
				res.addProperty("suffix", ""+dto.getContactno());
				res.addProperty("pin", pin);

				res.addProperty("person", person);
				res.addProperty("company", company);
				res.addProperty("comment", comment);

				
				// A new random password is generated for each request and is only sent, not kept
				// by this class.
				res.addProperty("password", generatePassword());
				res.addProperty("website_id", 1);
				res.addProperty("store_id", 1);
				res.addProperty("group_id", 1);
				res.addProperty("taxvat", dto.getTinno());

				Log.d("DataInputActivity", "request check emailID " + emailID);
				Log.d("DataInputActivity", "request check shop " + dto.getShopName());
				Log.d("DataInputActivity", "request  address " + address);
				Log.d("DataInputActivity", "request check lastname " + dto.getCity());
				Log.d("DataInputActivity", "request check no " + dto.getContactno());
				Log.d("DataInputActivity", "request pin " + pin);
				Log.d("DataInputActivity", "request company " + company);
				Log.d("DataInputActivity", "request person " + person);
				Log.d("DataInputActivity", "request comment " + comment);
				Log.d("DataInputActivity", "request check Tinno " + dto.getTinno());
			
				// The customer fields travel nested as customerData inside the outer call, which
				// carries the session id.
				request = new SoapObject("urn:Magento", "customerCustomerCreate");
				Log.d(TAG, " **** sessionId =  " + sessionId);
				request.addProperty("sessionId", sessionId);
				request.addProperty("customerData", res);
				env.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				// invoke web service
				androidHttpTransport.call("", env);
				// get the response
				Object result = env.getResponse();
				Log.d(TAG, " **** Result =  " + result);
				// The id may arrive typed or as a plain SOAP primitive; a missing or non-numeric
				// result throws, the generic catch below handles it, and response stays null.
				response = Integer.valueOf(String.valueOf(result));
			} catch (SoapFault f) {
				Log.e(TAG, "Soap Fault =  ", f);
			} catch (IOException eex) {
				Log.e(TAG, "Excpetion =  ", eex);
			} catch (Exception ex) { 
				Log.e(TAG, "Excpetion =  " + ex);
			}
			// null means any failure: SOAP fault, I/O error, a non-numeric result or a missing login result.
			// onPostExecute shows the invalid_request message for all of them.
			return response;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// onPreExecute and this method branch on the same ENABLE_ANIMATED_LOADER flag. dialog
			// is therefore always set when the else branch runs.
			if (Constant.ENABLE_ANIMATED_LOADER) {
				progressbar.setVisibility(View.GONE);
				animatedloader.setVisibility(View.GONE);
			} else {
			if (dialog.isShowing())
				dialog.cancel();
			}
			// Any non-null result counts as success.
			if (result != null) {

				Toast.makeText(DataInputActivity.this,
						"Customer check created successfully", Toast.LENGTH_SHORT)
						.show();
				
				
				showMyDialog(R.string.pinreq_success);
			} else {
				showMyDialog(R.string.invalid_request);
			}
		}

		/**
		 * Whatever the message, OK opens LoginActivity with the session id and the NEW_TASK and
		 * CLEAR_TOP flags, then finishes this activity. CLEAR_TOP removes any activities above an
		 * existing LoginActivity in its task.
		 */
		public void showMyDialog(final int messageId) {
			try {
				runOnUiThread(new Runnable() {
					public void run() {
						isDialogDisplayed = true;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								new ContextThemeWrapper(DataInputActivity.this,
										android.R.style.Theme_Dialog));
						// Adding Layout to AlertDialog
						LinearLayout myLayout = new LinearLayout(
								DataInputActivity.this);
						myLayout.setOrientation(LinearLayout.VERTICAL);
						myLayout.setMinimumHeight(30);
						myLayout.setMinimumWidth(100);
						// Instantiating the text that we want to add.
						TextView t1 = new TextView(DataInputActivity.this);
						t1.setText(getResources().getString(messageId));
						t1.setTextSize(20);
						t1.setTextColor(getResources().getColor(R.color.actionbar_text));
						t1.setPadding(5, 5, 5, 5);
						// Adding text to linear layout
						myLayout.addView(t1);
						// Adding linear layout with our text to AlertDialog
						builder.setView(myLayout);
						builder.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										isDialogDisplayed = false;
										Intent i = new Intent(
												DataInputActivity.this,
												LoginActivity.class);
										i.putExtra("session", sessionId);
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(i);
										finish();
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

	}

	/**
	 * Downloads the customer list, stores it in the local table on the background thread, and
	 * rebinds the form on the UI thread. retrievedCustomerlist is written in doInBackground and
	 * read in onPostExecute.
	 */
	class RetrieveCustomerList extends AsyncTask<String, Void, Void> {
		Hashtable retrievedCustomerlist = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Constant.ENABLE_ANIMATED_LOADER) {
				gifview = (GifMovieView) findViewById(R.id.gifview);
				progressbar = (LinearLayout) findViewById(R.id.linear_proressbar);
				animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
				Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
				if (Constant.ENABLE_ANIMATED_LOADER ) {
					Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
					Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
					gifview.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
				} else { 
					progressbar.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.GONE);
					Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
					Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
				}
			} else { 
				// Unlike GeneratePinTask's dialog, this one also ignores the back key, so it stays
				// until onPostExecute dismisses it.
				progressDialog = new ProgressDialog(DataInputActivity.this);
				progressDialog.setMessage("Loading...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
				Log.d(TAG, "Auto After inside RetrieveCustomerList ");
			}
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {
				Log.d(TAG, "Auto After inside RetrieveCustomerList try ");
				try {
					Log.d(TAG, "Auto After inside RetrieveCustomerList try try ");
					SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							Constant.URL);
					androidHttpTransport.setXmlVersionTag("");

					long latLogin = Wellenix.getInstance().getLastLogin();
					String sessionId;
					// Logs in again only when compareTime reports the last login as older than
					// SESSION_EXPIRY. The new id is used for this download alone and is not stored
					// in Wellenix.
					if (Wellenix.getInstance().compareTime(latLogin,
							System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
						Log.d("onCreate", "Auto asynctask doInBackground  ");
						// make envelope dotNet to false
						env.dotNet = false;
						env.xsd = "http://www.w3.org/2001/XMLSchema";
						env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
						SoapObject request = new SoapObject("urn:Magento", "login");
						request.addProperty("username", Constant.username);
						request.addProperty("apiKey", Constant.apikey);
						env.setOutputSoapObject(request);
						androidHttpTransport.call("", env);
						Log.d("sessionId", "Auto Logging in... ");
						Object result = env.getResponse();
						Log.d("sessionId", "Auto Login completed.");
						sessionId = result.toString();
						Log.d("sessionId", "Auto response sessionId  "
								+ sessionId);
						
					}else {
						sessionId = Wellenix.getInstance().getSessionId();
					}
					
					// The list call carries only the session id, with no filter argument.
					SoapObject res = new SoapObject("urn:Magento", "customerCustomerList");
					res.addProperty("sessionId", sessionId);
				 
					Log.d(TAG, "Auto saveCustomerList soapobj request " + res);
					env.setOutputSoapObject(res);
					androidHttpTransport.call("", env);
					Object result = env.getResponse();
					Log.d(TAG, "Auto saveCustomerList soapobj response " + result.toString());
					if (result != null) {
						// A response that is not a SoapObject fails this cast and ends in the
						// inner catch.
						SoapObject response = (SoapObject) result;
						Log.d(TAG, "Auto saveCustomerList soapobj  " + response);
						retrievedCustomerlist = Parser
								.parseCustomers(response);
						Log.d(TAG, "Auto saveCustomerList soapobj retrievedCustomerlist " + retrievedCustomerlist);
						Log.d(TAG, "Auto saveCustomerList soapobj retrievedCustomerlist size" + retrievedCustomerlist.size());
						// Saving happens here, on the background thread, so the table is filled
						// before onPostExecute reads it. An empty or null parse shows no_data
						// through showError, which posts to the UI thread.
						if (retrievedCustomerlist != null
								&& retrievedCustomerlist.size() > 0) {
							saveCustomerList(retrievedCustomerlist);
						} else {
							showError(R.string.no_data);
						}
					}
				} catch (Exception e) {
					// Failures are only logged; retrievedCustomerlist keeps whatever it was last
					// given, null if the parse never ran.
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		
		@Override 
		protected void onPostExecute(final Void data) {
			Log.d(TAG, "Auto After inside onPostExecute ");
			if (Constant.ENABLE_ANIMATED_LOADER) {
				progressbar.setVisibility(View.GONE);
				animatedloader.setVisibility(View.GONE);
			} else {
				// Only the dialog branch of onPreExecute created progressDialog, and the same flag
				// decides here, so it is set whenever this line runs.
				progressDialog.dismiss();
			}
			// The cached path runs only when the download returned at least one customer.
			// Otherwise the form is bound without suggestions.
			if(retrievedCustomerlist != null && retrievedCustomerlist.size() > 0) {
				Log.d(TAG, "Auto After inside onPostExecute if");
			// Stamping the download time first lets the following populateCustomerData treat the
			// new rows as fresh, so it binds the form instead of downloading again.
			Wellenix.getInstance().getPrefs().setCustomerListDownloadTime(System.currentTimeMillis());
				Log.d(TAG, "Auto After inside onPostExecute if before initView");
				populateCustomerData();

			// These are the adapters initView has just created through populateCustomerData;
			// notifying them refreshes any suggestion list already showing.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (adapterList != null) {
				adapterList.notifyDataSetChanged();
			}
			} else {
				initView();
			}
		}
	}

	/**
	 * Only logs the chosen name; the form is filled in onItemClick.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d(TAG, "onItemSelected autoCompletTextView ");
		String selected = parent.getItemAtPosition(position).toString();
		Log.d(TAG, "selected autoCompletTextView " + selected);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Hides the keyboard, splits the clicked suggestion at its first space and fills the form from
	 * the matching cached row. Every custNames entry contains that space, since it is built as
	 * first name, space, last name; "Ab Cd" gives "Ab" and "Cd".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d(TAG, "onItemClick autoCompletTextView ");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		if (Wellenix.getInstance().getPrefs().getGroupName() != null
				&& custNames != null
				&& Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")
				&& isGeneratePin == false) {
			String shopAuto = edtAutoShopName.getText().toString();
			Log.d("Generate", "onItemClick Auto shop getString shopAuto " + shopAuto);
			firstName = shopAuto.substring(0, shopAuto.indexOf(" "));
			lastName = shopAuto.substring(shopAuto.indexOf(" ") + 1);
			Log.d("Generate", "onItemClick Auto shop getString qest firstName" + firstName);
			Log.d("Generate", "onItemClick Auto shop getString qest lastName" + lastName);

			getCustomerListInfo(firstName, lastName);
		}
		return;
	}

	/**
	 * Looks up cached rows whose first and last names equal the two parts exactly. For each match
	 * it stores the customer id as the sales customer id, copies email, city and postcode into the
	 * stored DTO and the form, and saves the DTO. With several matches the last row's values
	 * remain; with none, nothing changes.
	 */
	private void getCustomerListInfo(String firstNames, String lastNames) {
		Log.d("Generate", "onItemClick getCustomerInfo inside");
		Log.d("Generate", "onItemClick getCustomerInfo qest inside firstNames" + firstNames);
		Log.d("Generate", "onItemClick getCustomerInfo qest inside lastNames" + lastNames + " " + lastNames.length());
		Cursor cinfo = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI,
				null,
				Customer.KEY_FIRSTNAME + "=? AND " +
						Customer.KEY_LASTNAME + "=?",
				new String[] { firstNames, lastNames }, null);
		Log.d("Generate", "onItemClick getCustomerInfo qest cinfo " + cinfo.toString());
		if(cinfo != null) {
			Log.d("Generate", "onItemClick getCustomerInfo qest count " + cinfo.getCount());
		}
		if (cinfo != null && cinfo.getCount() > 0) {
			Log.d("Generate", "Auto getCustomerInfo count " + cinfo.getCount());

			while (cinfo.moveToNext()) {
				Customer customer = new Customer();
				customer.id = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_CUSTOMER_ID));
				String id = customer.id;
				Log.d(TAG, "onItemClick getCustomerInfo id  " + id);
				customer.firstname = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_FIRSTNAME));
				Log.d(TAG, "onItemClick getCustomerInfo firstname xx length " + customer.firstname + " " + customer.firstname.length());
				Log.d(TAG, "onItemClick getCustomerInfo Christina xx length " + "Christina".length());
				Log.d(TAG, "onItemClick getCustomerInfo firstname  " + customer.firstname);
				customer.lastname = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_LASTNAME));
				Log.d(TAG, "onItemClick getCustomerInfo lastname  " + customer.lastname);
				Wellenix.getInstance().getPrefs().setSalesCustomerID(id);
				Log.d(TAG, "onItemClick getCustomerInfo customerId  " + Wellenix.getInstance().getPrefs().getSalesCustomerID());
				dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
				customer.email = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_EMAIL));
				Log.d(TAG, "onItemClick getCustomerInfo customer.email  " + customer.email);
				// A null column leaves both the DTO value and the form field as they were.
				if (customer.email != null) {
					String cEmail = customer.email;
					dto.setEmail(cEmail);
					edtEmail.setText(dto.getEmail());
				}
				Log.d(TAG, "onItemClick getCustomerInfo get customer.email  " + dto.getEmail());
				customer.city = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_CITY));
				Log.d(TAG, "onItemClick getCustomerInfo customer.city  " + customer.city);
				if (customer.city != null) {
				String cCity = customer.city;
					dto.setCity(cCity);
					edtCity.setText(dto.getCity());
				}
				Log.d(TAG, "onItemClick getCustomerInfo get customer.city  " + dto.getCity());

				customer.postcode = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_POSTCODE));
				Log.d(TAG, "onItemClick getCustomerInfo customer.postcode  " + customer.postcode);
				if (customer.postcode != null) {
				String cPostcode = customer.postcode;
					dto.setPin(cPostcode);
					edtPin.setText(dto.getPin());
				}
				Log.d(TAG, "onItemClick getCustomerInfo get customer.postcode  " + dto.getPin());
				if (customer.telephone != null) {
				String cContactNo = customer.telephone;
					dto.setContactno(cContactNo);
					edtContact.setText(dto.getContactno());
				}
				Log.d(TAG, "onItemClick getCustomerInfo get customer.telephone  " + dto.getContactno());
				if (customer.street != null) {
				String cAddress = customer.street;
					dto.setAddress(cAddress);
					edtAddress.setText(dto.getAddress());
				}
				Log.d(TAG, "onItemClick getCustomerInfo get customer.street  " + dto.getAddress());
				Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);

				// Set for every matching row, so the later submit does not repeat the id lookup.
				customerListChecked = true;
				
			}
			cinfo.close();
		} else if (cinfo != null) {
			cinfo.close();
		}
	
	}

	/**
	 * Does the same exact-name lookup as getCustomerListInfo but only records the matching
	 * customer id as the sales customer id, leaving the form and DTO alone. With several matches
	 * the last one wins; with none, the previous id stays.
	 */
	private void getCustomerInfo(String firstNames, String lastNames) {
		Log.d("Generate", "Auto getCustomerInfo inside");
		Log.d("Generate", "Auto getCustomerInfo qest inside firstNames" + firstNames);
		Log.d("Generate", "Auto getCustomerInfo qest inside lastNames" + lastNames + " " + lastNames.length());
		Cursor cinfo = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI,
				null,
				Customer.KEY_FIRSTNAME + "=? AND " +
						Customer.KEY_LASTNAME + "=?",
				new String[] { firstNames, lastNames }, null);
		Log.d("Generate", "Auto getCustomerInfo qest cinfo " + cinfo.toString());
		if(cinfo != null) {
			Log.d("Generate", "Auto getCustomerInfo qest count " + cinfo.getCount());
		}
		if (cinfo != null && cinfo.getCount() > 0) {
			Log.d("Generate", "Auto getCustomerInfo count " + cinfo.getCount());

			while (cinfo.moveToNext()) {
				Customer customer = new Customer();
				customer.id = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_CUSTOMER_ID));
				String id = customer.id;
				Log.d(TAG, "Auto getCustomerInfo id  " + id);
				customer.firstname = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_FIRSTNAME));
				Log.d(TAG, "Auto getCustomerInfo firstname xx length " + customer.firstname + " " + customer.firstname.length());
				Log.d(TAG, "Auto getCustomerInfo Christina xx length " + "Christina".length());
				Log.d(TAG, "Auto getCustomerInfo firstname  " + customer.firstname);
				customer.lastname = cinfo.getString(cinfo.getColumnIndex(Customer.KEY_LASTNAME));
				Log.d(TAG, "Auto getCustomerInfo lastname  " + customer.lastname);
				Wellenix.getInstance().getPrefs().setSalesCustomerID(id);
				Log.d(TAG, "Auto getCustomerInfo customerId  " + Wellenix.getInstance().getPrefs().getSalesCustomerID());
			}
			cinfo.close();
		} else if (cinfo != null) {
			cinfo.close();
		}
	
	}

}
