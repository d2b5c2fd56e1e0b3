package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The enquiry form (menu action_enquiry): a validated form posted to Constant.ENQUIRY_URL; a reply
 * of "200" shows the success dialog, anything else invalid_request, and OK closes the screen.
 * With the "trackinfo" extra (from Wellenix.share) it is the share form instead: a contact is
 * picked, saved and posted to the same address with the product, and the product "item" is then
 * shared directly.
 */
public class EnquiryInputActivity extends BaseActivity implements
		Validator.ValidationListener, AdapterView.OnItemClickListener {

	public static final String TAG = "EnquiryInputActivity";

	@Required(order = 1, message = "Enter name")
	EditText edtShopName;
	@Email(order = 2, message = "Enter proper email id.")
	EditText edtEmail;
	@Required(order = 3, message = "Enter contact number")
	EditText edtContact;
	@Required(order = 4, message = "Enter city")
	EditText edtCity;
	@Required(order = 5, message = "Enter Address")
	EditText edtAddress;
	@Required(order = 6, message = "Enter Enquiry")
	EditText edtComments;

	Validator validator;
	ProductItem productItem;
	private boolean istrackinfo;
	AutoCompleteTextView textView = null;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enquiry_input);
		productItem = (ProductItem) getIntent().getSerializableExtra("item");
		istrackinfo = getIntent().getBooleanExtra("trackinfo", false);

		edtShopName = (EditText) findViewById(R.id.edtShopName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtContact = (EditText) findViewById(R.id.edtContactno);
		edtCity = (EditText) findViewById(R.id.edtCity);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtComments = (EditText) findViewById(R.id.edtComments);

		if (istrackinfo) {
			// Only a contact's name and number are asked for when sharing.
			textView = (AutoCompleteTextView) findViewById(R.id.autoName);
			textView.setVisibility(View.VISIBLE);
			textView.setThreshold(1);
			// Filled by Wellenix.RetrieveContacts, which may not have run yet.
			if (Wellenix.adapter != null) {
				textView.setAdapter(Wellenix.adapter);
			}
			textView.setOnItemClickListener(this);
			edtShopName.setVisibility(View.GONE);
			findViewById(R.id.enquiryFields).setVisibility(View.GONE);
			((Button) findViewById(R.id.btn)).setText("Share");
		}

		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The button (android:onClick). An enquiry is validated first; a share needs only the name.
	 */
	public void onSubmit(View v) {
		if (istrackinfo) {
			String name = textView.getText().toString();
			edtShopName.setText(name);
			if (name.length() == 0) {
				textView.requestFocus();
				textView.setError(getString(R.string.username));
			} else if (Wellenix.getInstance().isConnectingToInternet()) {
				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("name", name);
				params.put("telephone", edtContact.getText().toString());
				if (productItem != null) {
					params.put("product_id", String.valueOf(productItem.productId));
					params.put("product", String.valueOf(productItem.name));
				}
				params.put("trackinfo", "true");
				new UpdateTask1().execute(params);
				Wellenix.getInstance().WritePhoneContact(name,
						edtContact.getText().toString(), this);
				// true shares at once; false would open this screen again.
				Wellenix.getInstance().share(this, productItem, true);
				finish();
			} else {
				showMyDialog(R.string.no_internet);
			}
		} else {
			validator.validate();
		}
	}

	@Override
	public void onValidationSucceeded() {
		if (!Wellenix.getInstance().isConnectingToInternet()) {
			showMyDialog(R.string.no_internet);
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("name", edtShopName.getText().toString().trim());
		params.put("email", edtEmail.getText().toString().trim());
		params.put("telephone", edtContact.getText().toString().trim());
		params.put("city", edtCity.getText().toString().trim());
		params.put("address", edtAddress.getText().toString().trim());
		params.put("comments", edtComments.getText().toString().trim());
		new UpdateTask1().execute(params);
	}

	/**
	 * Fills the contact number of the name picked from the phone's contacts.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int i = Wellenix.nameValueArr.indexOf(""
				+ parent.getItemAtPosition(position));
		if (i >= 0) {
			edtShopName.setText(parent.getItemAtPosition(position).toString());
			edtContact.setText(Wellenix.phoneValueArr.get(i));
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	/**
	 * Posts the form; the reply decides the dialog (none when sharing, as the screen is gone).
	 */
	class UpdateTask1 extends AsyncTask<Map<String, String>, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!istrackinfo) {
				progressDialog = new ProgressDialog(EnquiryInputActivity.this);
				progressDialog.setMessage("Loading...");
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			try {
				return ServerUtilities.post(Constant.ENQUIRY_URL, params[0]);
			} catch (IOException e) {
				Log.d(TAG, "Rest exception " + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			hideProgress();
			if (!istrackinfo) {
				if ("200".equals(message)) {
					showMyDialog(R.string.enquiry_success);
				} else {
					showMyDialog(R.string.invalid_request);
				}
			}
		}
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * A one-line dialog whose OK closes the screen.
	 */
	public void showMyDialog(final int titleId) {
		isDialogDisplayed = true;
		AlertDialog.Builder myDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(this, android.R.style.Theme_Dialog));
		LinearLayout myLayout = new LinearLayout(this);
		myLayout.setOrientation(LinearLayout.VERTICAL);
		myLayout.setMinimumHeight(30);
		myLayout.setMinimumWidth(100);
		TextView t1 = new TextView(this);
		t1.setText(getResources().getString(titleId));
		t1.setTextSize(20);
		t1.setTextColor(getResources().getColor(R.color.actionbar_text));
		t1.setPadding(5, 5, 5, 5);
		myLayout.addView(t1);
		myDialog.setView(myLayout);
		myDialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						okClicked();
						isDialogDisplayed = false;
					}
				});
		myDialog.show();
	}
}
