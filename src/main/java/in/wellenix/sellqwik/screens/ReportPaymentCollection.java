/*
 * Collects a party name, an amount and a payment mode (Cash or Cheque) and sends them to the
 * report-collection address. onCreate wires the fields. onSubmit checks connectivity and a
 * non-empty name, then starts UpdateTask1. The task's doInBackground reads the fields into the
 * static strings, puts party name, amount and mode in the URL query, and calls post with a form
 * body. post reads the reply and shows a success or error dialog, and OK on that dialog finishes
 * the screen. In trackinfo mode a contact-name autocomplete fills the name and amount-field
 * fields, submit also saves the contact and shares productItem, the screen closes at once, and
 * post shows no dialogs.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The activity is its own Saripaar listener, its own dialog OK listener, and the click and select
 * listener for both autocompletes, so onItemClick must tell the two apart.
 */
public class ReportPaymentCollection extends BaseActivity implements Validator.ValidationListener, DialogClickListener, OnItemClickListener, OnItemSelectedListener{
	public static final String TAG = "ReportPaymentCollection";
	private final static String NAMESPACE = "urn:Magento";

	ProductItem productItem;
	/**
	 * readContactData keeps these lists index-aligned: entry i of nameValueArr is a contact whose
	 * first phone number is entry i of phoneValueArr. It also adds each name to adapter, which
	 * must already be set before it runs.
	 */
	public static ArrayList<String> phoneValueArr = new ArrayList<String>();
    public static ArrayList<String> nameValueArr = new ArrayList<String>();
	public static ArrayAdapter<String> adapter;
	AutoCompleteTextView textView = null;
	public EditText toNumber = null;
	private boolean istrackinfo;
	public String toNumberValue = "";
	/**
	 * These strings are static, so they are shared by every instance; onCreate resets them, and
	 * onValidationSucceeded and UpdateTask1 overwrite them.
	 */
	public static String name ;
	public static String email ;
	public static String contact;
	public static String address;
	public static String whatsAppNo;
	public static String city ;
	public static String comments ;

	/**
	 * The order values rank these rules for the Validator built in onCreate; each failure is
	 * reported as one view and rule in onValidationFailed.
	 */
	@Required( message = "Enter Person", order = 6)
	EditText edtPerson;

	@Required( message = "Enter WhatsApp No", order = 6)
	EditText edtWhatsappno;

	@Required( message = "Enter Address", order = 2)
	EditText edtAddress;

	@Required( message = "Enter Enquiry", order = 2)
	EditText edtComments;
	
	@Required( message = "Enter contact number", order = 4)
	EditText edtContact;

	@Email( message = "Enter proper email id.", order = 3)
	EditText edtEmail;
	
	@Required( message = "Enter city", order = 3)
	AutoCompleteTextView edtCity;

	EditText edtShopName;

	String sessionId;
	ProgressDialog progressDialog;
	
	private String shareurl;
	private String sharecaption;

	Validator validator;

	/**
	 * These entries feed the edtCity dropdown, and the chosen text is sent as the "mode" query
	 * value.
	 */
	String[] amountMode = new String[]{
            "Cash",
    		"Cheque",
	};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_collection);
		productItem = (ProductItem) getIntent().getSerializableExtra("item");
		// Clears values an earlier instance may have left in the shared static fields.
		name = "";
		email = "";
		contact = "";
		city = "";
		address = "";
		comments = "";


		Wellenix.getInstance().getPrefs().getUserLoginDTO();


		edtShopName = (EditText) findViewById(R.id.edtShopName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtContact = (EditText) findViewById(R.id.edtContactno);
		edtCity = (AutoCompleteTextView) findViewById(R.id.edtCity);
		edtWhatsappno = (EditText) findViewById(R.id.edtWhatsappno);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtComments = (EditText) findViewById(R.id.edtComments);

		// In trackinfo mode a name autocomplete fed by the shared Wellenix adapter is shown and
		// the button reads "Share"; otherwise the shop name field is shown.
		istrackinfo = getIntent().getBooleanExtra("trackinfo", false);
		// The name autocomplete drives onItemClick, which fills the name and number fields from
		// Wellenix's lists.
		if(istrackinfo)
		{
			textView = (AutoCompleteTextView) findViewById(R.id.autoName);
			textView.setVisibility(View.VISIBLE);
			textView.setThreshold(1);
			textView.setAdapter(Wellenix.getInstance().adapter);
			textView.setTextColor(getResources().getColor(R.color.list_child_color));
			textView.setOnItemSelectedListener(this);
			textView.setOnItemClickListener(this);
			Wellenix.getInstance().adapter.notifyDataSetChanged();
			((Button)findViewById(R.id.btn)).setText("Share");
		}
		else
		{
			edtShopName.setVisibility(View.VISIBLE);
		}


		// edtCity doubles as the mode picker; a threshold of 0 lets the list appear before
		// anything is typed.
		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, amountMode);
		edtCity.setThreshold(0);
		edtCity.setAdapter(adapterMode);
		edtCity.setOnItemClickListener(this);
		edtCity.setOnItemSelectedListener(this);
		
		// The dropdown opens on focus and on every touch, so both modes are always offered.
		edtCity.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					 if(hasFocus)
						 edtCity.showDropDown();
				}
		});
		
		edtCity.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					  edtCity.showDropDown();
					  // Returning false lets normal touch handling (cursor placement, focus) still
					  // run.
					  return false;
				}
		});

		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Walks every contact. For each contact flagged as having a phone, it queries that contact's
	 * phone rows and keeps only the first. Any exception, including one from an unset adapter, is
	 * logged and swallowed, which leaves the lists partly filled.
	 */
	private void readContactData() {
		try {
			Log.d("Wellenix ", " Wellenix readContactData");
		 
			ContentResolver cr = getBaseContext().getContentResolver();
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		 
			if (cur.getCount() > 0) {
				int k = 0;
				while (cur.moveToNext()) {
					String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		 
					// HAS_PHONE_NUMBER comes back as text, so it is parsed; a value of 0 skips the
					// per-contact phone query.
					if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
						int j = 0;
						while (pCur.moveToNext()) {
							// only the first number of each contact is kept
							if (j == 0) {
								String phoneNumber = "" + pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								adapter.add(name);
								this.phoneValueArr.add(phoneNumber.toString());
								nameValueArr.add(name.toString());
								j++;
								// k counts contacts kept, not contacts read.
								k++;
							}
						}
						pCur.close();
					}
				}
				Log.d("Wellenix ", " Wellenix readContactData nameValueArr.size() " + nameValueArr.size());
				Log.d("Wellenix ", " Wellenix readContactData phoneValueArr.size() " + phoneValueArr.size());
			}
			cur.close();
		}
		catch (Exception e) {
			Log.i("AutocompleteContacts","Exception : " + e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added, so the options menu stays empty.
		return true;
	}


	/**
	 * Handles the submit button. Offline shows the no-internet dialog; an empty name shows a
	 * toast; otherwise the upload starts.
	 */
	public void onSubmit(View v) {    	
		Log.d(TAG, "onSubmit called  ");

		EditText edtShopName = (EditText) findViewById(R.id.edtShopName);

		// UpdateTask1 and post read edtShopName, so the autocomplete text is copied there first.
		if(istrackinfo && textView != null && textView.getText().toString().length() > 0) {

			edtShopName.setText(textView.getText().toString());
		}
		
		Log.d(TAG, "Rest RetrieveFeedTask shopname  " + edtShopName.getText().toString());


		if(Wellenix.getInstance().isConnectingToInternet()) {

			if(edtShopName.getText().toString().length() > 0) {
				Log.d(TAG, "Rest RetrieveFeedTask ");
				// execute() returns at once; the network work runs on the task's background
				// thread.
				UpdateTask1 task = new UpdateTask1();
				task.execute(new String[] { edtShopName.getText().toString()});

				// finish() does not wait for the task. For this reason UpdateTask1 and post skip
				// their progress and result dialogs when istrackinfo is true.
				if (istrackinfo) {
					Wellenix.getInstance().WritePhoneContact(edtShopName.getText().toString(), edtContact.getText().toString(), this);
					Wellenix.getInstance().share(this, productItem, true);
					finish();
				}
			}
			else {
				Toast.makeText(this, getString(R.string.username),Toast.LENGTH_LONG).show();
			}

		} else {
			showMyDialog(R.string.no_internet);
		}
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();	
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onValidationSucceeded() {
	      // Copies every field into the shared strings. The edtCity text read here is then
	      // replaced by a fixed value, so the later logs show that value.
	      name = edtShopName.getText().toString();
		  email = edtEmail.getText().toString();
		  contact = edtContact.getText().toString();
		  city = edtCity.getText().toString();
		  whatsAppNo = edtWhatsappno.getText().toString();
		  comments = edtComments.getText().toString();
		  address = edtAddress.getText().toString();

	      city = "mumbai";

		  Log.d(TAG, "onSubmit click");
		  Log.d(TAG, "onSubmit name" + name);
		  Log.d(TAG, "onSubmit click" + city);
		  Log.d(TAG, "onSubmit click" + contact);
		  Log.d(TAG, "onSubmit click" + email);
		  Log.d(TAG, "onSubmit click" + comments);
		  Log.d(TAG, "onSubmit click" + address);
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Runs the upload off the UI thread. Progress is shown before the upload and hidden after it,
	 * and the return value is always null.
	 */
	class UpdateTask1 extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Progress is shown only outside trackinfo mode, because in that mode the activity
			// finishes right after starting the task.
			if(istrackinfo == false)
			{
				progressDialog = new ProgressDialog(ReportPaymentCollection.this);
				progressDialog.setMessage("Loading...");
				progressDialog.show();
			}

			Log.d(TAG, "Rest UpdateTask1 PROGRESS ");
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				Wellenix.getInstance().getPrefs().getUserLoginDTO();

				Log.d(TAG, "Rest doInBackground inside ");

				String name = urls[0]; 

				Log.d(TAG, "Rest doInBackground inside name " + name);

				name =  edtShopName.getText().toString();
				TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				mTelephonyMgr.getDeviceId();

				// The amount sent to the server is the text of the contact-number field
				// (edtContact), and the mode is edtCity's text.
				contact = edtContact.getText().toString();
				email = edtEmail.getText().toString();
				city = edtCity.getText().toString();
				comments = edtComments.getText().toString();
				address = edtAddress.getText().toString();
				whatsAppNo = edtWhatsappno.getText().toString();

				Log.d("DataInputActivity", "Rest generatepin task email " + email);
				Wellenix.getInstance().getPrefs().getRegistrationID();

				Log.d("DataInputActivity", "generatepin getRegistrationID() " + Wellenix.getInstance().getPrefs().getRegistrationID());


				String emailID = email;

				Log.d("DataInputActivity", "generatepin task emailID " + emailID);
				// Example: name "A B", amount "500" and mode "Cash" give REPORT_COLLECTION_URL +
				// "?partyname=A+B&amount=500&mode=Cash", because URLEncoder turns a space into
				// '+'.
				String serverUrl = Constant.REPORT_COLLECTION_URL + "?partyname=" + URLEncoder.encode(name, "UTF-8") +  "&amount=" + URLEncoder.encode(contact, "UTF-8") +"&mode=" + URLEncoder.encode(city, "UTF-8");
				Log.d(TAG, "Rest doInBackground serverUrl " + serverUrl);		
				Log.d(TAG, "Rest doInBackground name " + name);					


				// The same values go again as a form body; "telephone" carries the amount-field
				// text.
				Map<String, String> params = new HashMap<String, String>();

				params.put("name", name);
				params.put("email", email);
				params.put("telephone", contact);
				params.put("city", city);

				// Exceptions from post, such as the IllegalArgumentException for a bad URL, land
				// in the catch below and are only logged.
				post(serverUrl, params);

				Log.d(TAG, "Rest message post done ");
			} catch (Exception e) {
				Log.d(TAG, "Rest exception " + e);
				return null;
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			Log.d(TAG, "Rest onPostExecute : ");
			// Calling this a second time does nothing, because hideProgress nulls the field after
			// dismissing it.
			hideProgress();
		}
	}
	
	/**
	 * Dismisses and drops the dialog only if it is showing; later calls fall through to the log
	 * line.
	 */
	public void hideProgress() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		Log.d(TAG, "Rest hideProgress : ");
		
	}
	
	

	/**
	 * The body is key=value pairs joined by '&', with values URL-encoded as UTF-8. Example:
	 * {name=A, city=Cash} gives "name=A&city=Cash", in either order.
	 */
	private void post(String endpoint, Map<String, String> params) {

		// Keys go into the body as given; only values pass through Wellenix.urlEncode.
		Log.d(TAG, "Rest inside post");
		
		URL url;
        try {

            url = new URL(endpoint);
            Log.d(TAG, "Rest inside post url" + url);
        } catch (MalformedURLException e) {
            // This is not an IOException, so it escapes this method's catch and reaches
            // doInBackground's catch.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        
        String name = "";
       
        while (iterator.hasNext()) {
            Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=').append(Wellenix.urlEncode(param.getValue()));

			if(param.getKey().equals("name"))
				name = param.getValue();

            // '&' is added only between pairs, so there is no trailing separator.
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.d(TAG, "Rest Posting '" + body + "' to " + url);

        // The fixed length set below is this byte count, so the bytes written must be exactly
        // these.
        byte[] bytes = body.getBytes();
        
        
        HttpURLConnection conn = null;
        try {
        	
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Streaming with a declared length means the body is sent without being buffered
            // whole.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            int status = conn.getResponseCode();
            // getResponseCode is only logged; for statuses of 400 and up, getInputStream throws
            // IOException, which lands in the catch below.
            Log.d(TAG, "Rest status : " + status);
             
            InputStream is = conn.getInputStream();  
            
            if(is != null) {            	

                int ch;

                ByteArrayOutputStream data = new ByteArrayOutputStream();
                // Reads one byte at a time until end of stream (-1).
                while( ( ch = is.read() ) != -1 ) 
                    data.write(ch);
                
                byte[] msgBytes = data.toByteArray();
                Log.d(TAG, "Rest msgBytes : " + msgBytes);
                Log.d(TAG, "Rest msgBytes responseBytes.toByteArray() : " + data.toByteArray());

                String message = new String(msgBytes);
                Log.d(TAG, "Rest message : " + message);

				hideProgress();

				Log.d(TAG, "Rest message istrackinfo : " + istrackinfo);
				if(istrackinfo == false) {
					// Success depends on the response body being exactly the text "200", not on
					// the HTTP status.
					if (message.equals("200")) {

						showMyDialog(R.string.report_success);


					} else
						showMyDialog(R.string.invalid_request);
				}



			}
            else {
            	if(istrackinfo == false) {
					hideProgress();
					showMyDialog(R.string.unknown_error);


				}
				else if(shareurl!= null){
					
           		}
            	
            }
            Log.d(TAG, "Rest post final  : ");           
        } catch (IOException e) {
        	e.printStackTrace();
        	hideProgress();
        	if(istrackinfo == false)
        		showMyDialog(R.string.unknown_error);
        } finally {

        	Log.d(TAG, "Rest message finally  : ");           
            // Runs on success and failure alike: it releases the connection and makes sure
            // progress is gone.
            if (conn != null) {
                conn.disconnect();    
                hideProgress();
            }                               
        }
    }



	 /**
	  * Picks the home screen from Constant.HOME_SCREEN: 0 gives HomeActivityList, 1 gives
	  * HomeActivity, 2 gives HomeActivityCustomOptions, and any other value, such as 3, gives
	  * HomeActivityCircle. It passes the session under "session" and closes this screen.
	  */
	 public void startHomeActivity(String sessionId) {
			Intent i = null;

			Log.e(TAG, "Rest startHomeActivity : ");

			if(Constant.HOME_SCREEN == 0) {
				i = new Intent(this, HomeActivityList.class);
			}
			else if(Constant.HOME_SCREEN == 1) {
				i = new Intent(this, HomeActivity.class);
			}
			else if(Constant.HOME_SCREEN == 2) {
				i = new Intent(this, HomeActivityCustomOptions.class);
			}
			else {
				i = new Intent(this, HomeActivityCircle.class);
			}
			i.putExtra("session", sessionId);
			startActivity(i);
			finish();
	
		}

	/**
	 * This is called from post on the background thread, so the dialog is built inside
	 * runOnUiThread. titleId must be a string resource, and its text is shown as the body.
	 */
	public void showMyDialog(int titleId){
		try{
			final int dialogId=titleId;
			ReportPaymentCollection.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					isDialogDisplayed = true;
					AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(ReportPaymentCollection.this, android.R.style.Theme_Dialog));
					LinearLayout myLayout = new LinearLayout(ReportPaymentCollection.this);
					myLayout.setOrientation(LinearLayout.VERTICAL);
					myLayout.setMinimumHeight(30);
					myLayout.setMinimumWidth(100);

					TextView t1 = new TextView(ReportPaymentCollection.this);
					t1.setText((getResources().getString(dialogId)));
					t1.setTextSize(20);
					t1.setTextColor(getResources().getColor(R.color.actionbar_text));
					t1.setPadding(5, 5, 5, 5);
					myLayout.addView(t1);

					alert.setView(myLayout);
					alert.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// okClicked finishes the activity, so acknowledging any of these
							// dialogs leaves the screen.
							okClicked();
							isDialogDisplayed = false;
						}
					});

					AlertDialog aDialog = alert.show();
					aDialog.show();
				}
			});

		}  catch (Exception e) {
			// Exceptions thrown while posting the Runnable are printed and swallowed; those thrown
			// inside run() are not caught here.
			e.printStackTrace();
		}


	}


	@Override
	public void okClicked(){
		finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
		Log.d(TAG, "onItemSelected autoCompletTextView ");
		String selected = parent.getItemAtPosition(position).toString();
		Log.d(TAG, "selected autoCompletTextView " + selected);
	}
	

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// hide the soft keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.d("Wellenix ", " Wellenix onItemClick nameValueArr size  " );

        // The clicked text is looked up in Wellenix's name list and the phone at the same index
        // is used. Duplicate names resolve to the first match. A miss (-1), such as a mode picked
        // from edtCity, changes nothing.
        int i = Wellenix.getInstance().nameValueArr.indexOf("" + parent.getItemAtPosition(position));
        Log.d("Wellenix ", " Wellenix onItemClick i  " + i);
        if(i >= 0) {
            String name = parent.getItemAtPosition(position).toString();
            edtShopName.setText(name);
            toNumberValue = Wellenix.getInstance().phoneValueArr.get(i);
            edtContact.setText(toNumberValue);

            // The keyboard is hidden after a contact is picked, and a toast shows the position,
            // name and number used.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            Toast.makeText(getBaseContext(), "Position:" + position + " Name:" + parent.getItemAtPosition(position) + " Number:" + toNumberValue, Toast.LENGTH_LONG).show();
            Log.d("AutocompleteContacts", "Position:" + position + " Name:" + parent.getItemAtPosition(position) + " Number:" + toNumberValue);
        }
    }

	/**
	 * The title is kept in the fragment arguments, and the listener only in a field set by
	 * newInstance, so build it through newInstance.
	 */
	public static class MyAlertDialogFragment extends DialogFragment{
		DialogClickListener listener;

		public static MyAlertDialogFragment newInstance(int title, DialogClickListener listener) {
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
			// isDialogDisplayed must be static, because this static nested class has no outer
			// activity instance; it is set here and cleared on OK or cancel.
			isDialogDisplayed = true;

			return new AlertDialog.Builder(getActivity())
			.setTitle(title)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					listener.okClicked();
					isDialogDisplayed = false;
				}
			})
			.create();
		}
		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			isDialogDisplayed = false;
		}
	}
	
}
