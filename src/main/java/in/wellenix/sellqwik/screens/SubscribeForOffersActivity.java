/*
 * A form screen that collects a shop name and contact details, sends name, email, telephone and
 * city to the subscribe URL from a background task, and reports the server's reply in a dialog.
 * The "trackinfo" intent extra picks the mode. In track mode, an auto-complete field fed by
 * Wellenix's shared adapter fills the name and contact from the picked entry, and submitting also
 * writes a phone contact, shares the product and finishes at once with no progress or result
 * dialogs. In subscribe mode the shop name field is typed directly, a progress dialog covers the
 * request, and a result dialog follows. onSubmit starts UpdateTask1, whose doInBackground reads
 * the fields and calls post; the progressDialog field is shared by onPreExecute, post and
 * onPostExecute.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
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

/**
 * Acts as its own validation listener, dialog click listener and auto-complete item listener, so
 * all callbacks land on this activity instance.
 */
public class SubscribeForOffersActivity extends BaseActivity implements Validator.ValidationListener, DialogClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    private static final String NAMESPACE = "urn:Magento";
 public static final String TAG = "SubscribeForOffersActivity";
    /**
     * Saripaar validator built in onCreate over this activity's annotated EditText fields; the
     * order values set which rule is checked first, and onValidationFailed shows the failing
     * rule's message.
     */
    Validator validator;
    @Required(order = 2, message = "Enter Address")
    EditText edtAddress;
    @Required(order = 3, message = "Enter city")
    EditText edtCity;
    @Required(order = 2, message = "Enter Enquiry")
    EditText edtComments;
    @Required(order = 4, message = "Enter contact number")
    EditText edtContact;
    @Email(order = 3, message = "Enter proper email id.")
    EditText edtEmail;
    @Required(order = 6, message = "Enter Person")
    EditText edtPerson;
    @Required(order = 6, message = "Enter WhatsApp No")
    EditText edtWhatsappno;
    EditText edtShopName;
    /**
     * Static, so these values are shared by every instance and outlive the activity; onCreate
     * resets all of them to "" except whatsAppNo.
     */
    public static String name, email, contact, city, whatsAppNo, comments, address;
    /**
     * Filled in step with nameValueArr by readContactData, so index i of both lists belongs to the
     * same contact.
     */
    public static ArrayList<String> phoneValueArr = new ArrayList<>();
    public static ArrayList<String> nameValueArr = new ArrayList<>();

    ProductItem productItem;
    /**
     * Read from the "trackinfo" extra; true selects share mode, false selects subscribe mode, and
     * post, onPreExecute and the error paths check it to decide whether to show dialogs.
     */
    private boolean istrackinfo;
     String sessionId;
    private String sharecaption;
    private String shareurl;
   /**
    * readContactData adds each kept contact name here; if it is still null the add throws and that
    * method's catch only logs it.
    */
   public static  ArrayAdapter<String> adapter ;
    /**
     * Set only in track mode and left null otherwise, which is why onSubmit checks it before
     * reading its text.
     */
    AutoCompleteTextView textView = null;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_for_offers);
        // Read from the "item" extra; used only when sharing in track mode.
        productItem = (ProductItem) getIntent().getSerializableExtra("item");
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
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtWhatsappno = (EditText) findViewById(R.id.edtWhatsappno);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtComments = (EditText) findViewById(R.id.edtComments);
        istrackinfo = getIntent().getBooleanExtra("trackinfo", false);
       
        // Threshold 1 makes suggestions appear after the first typed character; picking one calls
        // onItemClick, which fills the name and contact fields.
        if(istrackinfo){
        	 textView = (AutoCompleteTextView) findViewById(R.id.autoName);
        	 textView.setVisibility(View.VISIBLE);
             textView.setThreshold(1);
             textView.setAdapter(Wellenix.getInstance().adapter);
             textView.setTextColor(getResources().getColor(R.color.list_child_color));
             textView.setOnItemSelectedListener(this);
             textView.setOnItemClickListener(this);
             Wellenix.getInstance().adapter.notifyDataSetChanged();
        	// In track mode the same submit button is relabelled so the click still reaches
        	// onSubmit.
        	Button btn = (Button) findViewById(R.id.btn);
        	btn.setText("Share");
        }
        else{
        	// Subscribe mode has no auto-complete, so the shop name is typed into this field
        	// instead.
        	edtShopName.setVisibility(View.VISIBLE);
        }
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

  
	/**
	 * Queries every contact, and for each one that has a phone number queries its phone rows,
	 * keeping only the first number; the name goes to the adapter and both lists together, so a
	 * contact with two numbers yields one entry in each and a contact without a phone yields none.
	 */
	private void readContactData()  {

    	try {
    		Log.d("Wellenix " ," Wellenix readContactData");
    	    ContentResolver cr = getBaseContext().getContentResolver();
    	    Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
    	    int k = 0;
    	    // On an empty contact table the loop is skipped and the cursor is still closed below.
    	    if (cur.getCount() > 0) {
    	        while (cur.moveToNext()) {
    	           String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
    	           String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
    	           // Contacts whose phone flag is 0 are skipped before the second, per-contact
    	           // phone query is made.
    	           if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
    	               Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
    	                       ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
    	               String phoneNo = "";
    	               int j =0;
    	               // only the first number of each contact is kept
    	               while (pCur.moveToNext()) {
    	                   if(j==0){
    	                   phoneNo = "" + pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
    	                  
    	                  	adapter.add(name);
    	                  
    	               		phoneValueArr.add( phoneNo.toString());
    	               		nameValueArr.add( name.toString());
    	               		j++;
    	                   k++;
    	                   }
    	                    
    	               }
    	               // Each per-contact phone cursor is closed inside the loop so cursors do not
    	               // pile up across contacts.
    	               pCur.close();
    	           }
    	        }
    	        Log.d("Wellenix " ," Wellenix readContactData nameValueArr.size() " + nameValueArr.size());
    	        Log.d("Wellenix " ," Wellenix readContactData phoneValueArr.size() " + phoneValueArr.size());
    	    }
    	    cur.close();
    	}
    	catch(Exception e)
    	{
    		// Any exception ends the scan early and is only logged, so the lists and adapter may
    		// hold only the contacts read before the failure.
    		Log.i("AutocompleteContacts", "Exception : "+e);
    	}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Click handler for the submit button. In track mode the auto-complete text is first copied
     * into the shop name field, so it is what gets sent. Network must be available and the name
     * non-empty; in track mode the contact write, share and finish happen right after the task
     * starts, without waiting for its result.
     */
    public void onSubmit(View v) {
        Log.d(TAG, "onSubmit called  ");

         edtShopName = (EditText) findViewById(R.id.edtShopName);
         // An empty auto-complete leaves whatever the shop name field already holds, such as a
         // name filled by onItemClick.
         if(istrackinfo && textView != null && textView.getText().toString().length() > 0){
        	 edtShopName.setText(textView.getText().toString());
        	 
         }
        Log.d(TAG, "Rest RetrieveFeedTask shopname  " + edtShopName.getText().toString());
        if (Wellenix.getInstance().isConnectingToInternet()) {
        	
        	
            // A non-empty shop name is the only check before sending; the other fields may be
            // empty and are sent as empty values.
            if (edtShopName.getText().toString().length() > 0 ) {
            	Log.d(TAG, "Rest RetrieveFeedTask ");
                SubscribeForOffersActivity.UpdateTask1 task = new SubscribeForOffersActivity.UpdateTask1();
                task.execute(new String[]{edtShopName.getText().toString()});
                
                if(istrackinfo)
                {
                	Wellenix.getInstance().WritePhoneContact(edtShopName.getText().toString(), edtContact.getText().toString(), SubscribeForOffersActivity.this);
                	 Wellenix.getInstance().share(SubscribeForOffersActivity.this, productItem, true);
                		 // Finishing here while the task runs is why post and doInBackground show
                		 // no dialogs when istrackinfo is true.
                		 finish();
                }

            } else {
                Toast.makeText(SubscribeForOffersActivity.this, getString(R.string.username), Toast.LENGTH_LONG).show();

            }
        } else {
            // Pressing OK on this dialog calls okClicked, which closes the screen.
            showMyDialog(R.string.no_internet);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onValidationSucceeded() {
        // Copies each field into the shared static values; the city read here is then replaced by
        // a fixed value, and nothing else happens on success.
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
    public void onValidationFailed(View view, Rule<?> failedRule) {
        // EditText failures get focus plus an inline error; any other view type gets a short toast
        // with the same message.
        String message = failedRule.getFailureMessage();

        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shared by onPreExecute, post and onPostExecute; it stays null in track mode because no
     * progress dialog is created there.
     */
    ProgressDialog progressDialog;

    /**
     * Called several times per request (in post on success and error, in its finally, and in
     * onPostExecute); the null check plus clearing the field make every call after the first do
     * nothing.
     */
    public void hideProgress() {


        if (progressDialog != null && progressDialog.isShowing()) {


            progressDialog.dismiss();
            progressDialog = null;
        }

        Log.d(TAG, "Rest hideProgress : ");
    }

    /**
     * Sends the parameters as a form body to the server and shows the result.
     *
     * @param endpoint request address.
     * @param params   request parameters.
     */
    private void post(String endpoint, Map<String, String> params) {

        Log.d(TAG, "Rest inside post");
        URL url;
        try {
            url = new URL(endpoint);
            Log.d(TAG, "Rest inside post url" + url);
        } catch (MalformedURLException e) {
            // The caller's catch-all in doInBackground logs this and reports it in subscribe mode.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        // Builds key=value pairs joined by '&', each value passed through Wellenix.urlEncode; pair
        // order follows HashMap iteration and is not fixed, and '&' is added only when another
        // entry follows, so there is no trailing separator.
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        String name1 = "";
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(Wellenix.urlEncode(param.getValue()));
            if (param.getKey().equals("name")) {
                name1 = param.getValue();
            }
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();
        Log.d(TAG, "Rest Posting '" + body + "' to " + url);
        // Uses the platform default charset; the same array's length is passed to
        // setFixedLengthStreamingMode, so the declared length always matches what is written.
        byte[] bytes = body.getBytes();

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The byte count declared here must equal what is written to the output stream, or the
            // request fails.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response

            int status = conn.getResponseCode();
            
            Log.d(TAG, "Rest status : " + status);
           

           
             // HttpURLConnection throws IOException here for error status codes, so those
             // responses go to the catch below rather than the null check.
             InputStream is = conn.getInputStream();
            if (is != null) {
                ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
               
                int ch ;
                // Reads the response one byte at a time until end of stream (-1) into an in-memory
                // buffer.
                while ((ch = is.read()) != -1) {
                    responseBytes.write(ch);
                }

                byte[] msgBytes = responseBytes.toByteArray();

                Log.d(TAG, "Rest msgBytes : " + msgBytes);
                Log.d(TAG, "Rest msgBytes responseBytes.toByteArray() : " + responseBytes.toByteArray());


                // Decodes with the platform default charset.
                String message = new String(msgBytes);
                Log.d(TAG, "Rest message : " + message);
                hideProgress();

                Log.d(TAG, "Rest message istrackinfo : " + istrackinfo);
                // In subscribe mode success means the response body text is exactly "200"; a body
                // of "200\n" or any JSON shows the invalid-request dialog instead.
                if(!istrackinfo)
                {
                if(message.equals("200"))
                {
                    showMyDialog(R.string.subscription_success);
                }
                

                else {

                    showMyDialog(R.string.invalid_request);
                }
                }

            } else {
            	
            	// Track mode shows nothing here because the activity has already finished after
            	// sharing.
            	if(!istrackinfo)
            	{
            	
            	hideProgress();
                showMyDialog(R.string.unknown_error);
            	}
            	else
            	{
            		
            		if(shareurl != null)
            		{
            		
                   
            		}
            	}
                
            }

            Log.d(TAG, "Rest post final  : " );
          } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            // Track mode stays silent on network errors for the same reason as the success path.
            if(!istrackinfo)
            {
                showMyDialog(R.string.unknown_error);
            }
            return;
        } finally {
        	Log.d(TAG, "Rest message finally  : " );
            // The finally block also runs after the return in the catch, so the connection is
            // always disconnected once opened.
            if (conn != null) {
                conn.disconnect();
                hideProgress();
            }
        }

    }

      /**
       * Picks the home screen class from Constant.HOME_SCREEN: 0 opens HomeActivityList, 1
       * HomeActivity, 2 HomeActivityCustomOptions, and any other value HomeActivityCircle; the
       * session id is passed as the "session" extra and this screen is finished so Back does not
       * return to it.
       */
      public void startHomeActivity(String sessionId) {

        Log.e(TAG, "Rest startHomeActivity : ");
        Intent i;
        if (Constant.HOME_SCREEN == 0)
            i = new Intent(this, HomeActivityList.class);
        else if (Constant.HOME_SCREEN == 1)
            i = new Intent(this, HomeActivity.class);
        else if (Constant.HOME_SCREEN == 2)
            i = new Intent(this, HomeActivityCustomOptions.class);
        else
            i = new Intent(this, HomeActivityCircle.class);
        i.putExtra("session", sessionId);
        startActivity(i);
        finish();
    }

  
    /**
     * Called from the background thread by post and doInBackground as well as from the UI thread,
     * so the dialog is built inside runOnUiThread; isDialogDisplayed is true from when it is built
     * until OK is pressed.
     */
    public void showMyDialog(final int titleId) {


        try {

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isDialogDisplayed = true;
                    AlertDialog.Builder myDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                            SubscribeForOffersActivity.this,
                            android.R.style.Theme_Dialog));
                    LinearLayout myLayout = new LinearLayout(SubscribeForOffersActivity.this);
                    myLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
                    myLayout.setMinimumHeight(30);
                    myLayout.setMinimumWidth(100);


                    TextView t1 = new TextView(SubscribeForOffersActivity.this);
                    t1.setText(getResources().getString(titleId));
                    t1.setTextSize(20);
                    t1.setTextColor(getResources().getColor(R.color.actionbar_text));
                    t1.setPadding(5, 5, 5, 5);
                    myLayout.addView(t1);


                    myDialog.setView(myLayout);


                    myDialog.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    okClicked();
                                    isDialogDisplayed = false;
                                }
                            });

                    AlertDialog alert = myDialog.show();


                    alert.show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Every dialog from showMyDialog, whether success, error or no internet, closes this screen
     * when OK is pressed.
     */
    @Override
    public void okClicked() {


           finish();
      	
    }
  

    /**
     * Keeps the title id in the arguments bundle, while the click listener is held only in a plain
     * field set by newInstance.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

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
            // isDialogDisplayed is reached from this static nested class, so it must be a static
            // field; it is set when the dialog is built and cleared on OK or cancel.
            isDialogDisplayed = true;
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)

                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    listener.okClicked();
                                    isDialogDisplayed = false;
                                }
                            }
                    )
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            isDialogDisplayed = false;

        }
    }


    /**
     * An inner, non-static task so its methods can read the activity's fields and call post and
     * hideProgress; its result is always null.
     */
    class UpdateTask1 extends AsyncTask<String, Void, String> {
        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only subscribe mode shows progress, matching the dialog-free track mode in post.
            if(!istrackinfo)
            {
            progressDialog = new ProgressDialog(SubscribeForOffersActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            }
            Log.d(TAG, "Rest UpdateTask1 PROGRESS ");
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                Wellenix.getInstance().getPrefs().getUserLoginDTO();

                Log.d(TAG, "Rest doInBackground inside ");

                String name1 = params[0];
                Log.d(TAG, "Rest doInBackground inside name " + name1);
                // Overwrites params[0] with the current field text, so the passed argument only
                // appears in the log line above.
                name1 = edtShopName.getText().toString();

                TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                mTelephonyMgr.getDeviceId();

                // Refreshes the shared static values from the fields just before the request is
                // built.
                contact = edtContact.getText().toString();
                email = edtEmail.getText().toString();
                city = edtCity.getText().toString();
                comments = edtComments.getText().toString();
                address = edtAddress.getText().toString();
                whatsAppNo = edtWhatsappno.getText().toString();

                Log.d("DataInputActivity", "Rest generatepin task email " + email);

                Wellenix.getInstance().getPrefs().getRegistrationID();

                Log.d("DataInputActivity", "generatepin getRegistrationID() " + Wellenix.getInstance().getPrefs().getRegistrationID());


                Log.d("DataInputActivity", "generatepin task emailID " + email);


                // Values are UTF-8 URL-encoded into the query, so "A B" becomes "A+B". The same
                // four values are also sent, encoded the same way, as the body.
                String serverUrl = Constant.SUBSCRIBE_OFFERS_URL + "?name=" + URLEncoder.encode(name1, "UTF-8")
                        + "&email=" + URLEncoder.encode(email, "UTF-8")
                        + "&telephone=" + URLEncoder.encode(contact, "UTF-8")
                        + "&city=" + URLEncoder.encode(city, "UTF-8");


                Log.d(TAG, "Rest doInBackground serverUrl " + serverUrl);
                Log.d(TAG, "Rest doInBackground name " + name1);

                // The same four values as the query string, passed to post as the form body.
                Map<String, String> params1 = new HashMap<>();
                params1.put("name", name1);

                params1.put("email", email);
                params1.put("telephone", contact);
                params1.put("city", city);


                // Runs synchronously on this background thread; post routes its dialogs to the UI
                // thread through showMyDialog.
                post(serverUrl, params1);
                Log.d(TAG, "Rest message post done ");


            } catch (Exception e) {
                // Every failure ends here; it is logged and, in subscribe mode, reported in a
                // dialog. The task always returns null.
                Log.d(TAG, "Rest exception " + e);
                if(!istrackinfo)
                {
                    showMyDialog(R.string.unknown_error);
                }

            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {


            Log.d(TAG, "Rest onPostExecute : ");
            // Runs on the UI thread after post returns; the progress dialog is usually already
            // gone, so this is often a no-op.
            hideProgress();


        }
    }
    
    /**
     * Holds the phone number of the most recently picked suggestion, looked up by onItemClick.
     */
    public String toNumberValue = "";
    public EditText toNumber = null;
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1,
      int arg2, long arg3) {
    
     
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    
    InputMethodManager imm = (InputMethodManager)getSystemService(
      Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(
      this.getCurrentFocus().getWindowToken(), 0);
    }
    
    @SuppressWarnings("null")
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
      long arg3) {
    	Log.d("Wellenix " ," Wellenix onItemClick nameValueArr size  ");
    	// Looks up the chosen name in Wellenix's name list. Its phone list must be in the same
    	// order. With duplicate names, the first match's number is used, and -1 leaves the fields
    	// untouched.
    	int i=Wellenix.getInstance().nameValueArr.indexOf(""+arg0.getItemAtPosition(arg2));
    	
    	Log.d("Wellenix " ," Wellenix onItemClick i  " + i);
    	// On a match, fills the shop name and contact fields, hides the keyboard and shows the
    	// picked position, name and number in a toast.
    	if(i>=0)
    	{
    		String name = arg0.getItemAtPosition(arg2).toString();
    		
    		edtShopName.setText(name);
    		// Uses index i in Wellenix's phone list, which only works while the two lists stay
    		// aligned.
    		toNumberValue = Wellenix.getInstance().phoneValueArr.get(i);
    		edtContact.setText(toNumberValue);
    	
    	
    	InputMethodManager imm = (InputMethodManager)getSystemService(
    	  Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
    
    	Toast.makeText(getBaseContext(), 
    	  "Position:"+arg2 + " Name:" + arg0.getItemAtPosition(arg2) + " Number:" + toNumberValue, 
    	  Toast.LENGTH_LONG).show();
    	
    	Log.d("AutocompleteContacts", 
        	  "Position:"+arg2  + " Name:" + arg0.getItemAtPosition(arg2) + " Number:" + toNumberValue) ;
        	 
    
    }
}
}
