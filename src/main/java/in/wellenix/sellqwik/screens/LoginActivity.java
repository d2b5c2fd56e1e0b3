package in.wellenix.sellqwik.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

/**
 * Asks for the login pin (a salesman's pin, or the shop name) and logs in through
 * Wellenix.login, which stores the server's answer in the prefs. After a login it goes on the way
 * it was opened: started for a result (request 100, with the "item" to order) it returns that item;
 * with "isWidgetLogin" it goes on with the check-in; otherwise it opens the home screen with the
 * "session" extra.
 */
public class LoginActivity extends BaseActivity {

	private static final String TAG = "LoginActivity";
	EditText edtPin;
	TextView txtMessage;
	String sessionId;
	boolean isWidgetLogin;
	ProductItem item;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
		sessionId = getIntent().getStringExtra("session");
		isWidgetLogin = getIntent().getBooleanExtra("isWidgetLogin", false);
		item = (ProductItem) getIntent().getSerializableExtra("item");
		Log.d(TAG, "onCreate isWidgetLogin " + isWidgetLogin + " item " + item);

		edtPin = (EditText) findViewById(R.id.edtLoginPin);
		txtMessage = (TextView) findViewById(R.id.txtLoginMessage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The login button (android:onClick). An empty field asks for the pin and sends nothing.
	 */
	public void onLogin(View v) {
		String pin = edtPin.getText().toString().trim();
		txtMessage.setVisibility(View.GONE);
		if (pin.length() == 0) {
			edtPin.requestFocus();
			edtPin.setError(getString(R.string.login_screen_pin_required));
		} else if (!Wellenix.getInstance().isConnectingToInternet()) {
			showMessage(R.string.no_internet);
		} else {
			new LoginTask().execute(pin);
		}
	}

	private void showMessage(int messageId) {
		txtMessage.setText(messageId);
		txtMessage.setVisibility(View.VISIBLE);
	}

	/**
	 * Goes on after a login, following the way this screen was opened.
	 */
	private void proceed() {
		if (getCallingActivity() != null) {
			// CategoryDetailsActivity places the order for the item it gets back.
			Intent data = new Intent();
			data.putExtra("item", item);
			setResult(RESULT_OK, data);
		} else if (isWidgetLogin) {
			Wellenix.getInstance().startServiceCheckin(this, true);
		} else {
			Wellenix.getInstance().startHomeActivity(this, sessionId);
		}
		finish();
	}

	class LoginTask extends AsyncTask<String, Void, String> {
		String pin;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(LoginActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			pin = params[0];
			return Wellenix.getInstance().login(pin, false);
		}

		@Override
		protected void onPostExecute(String reply) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Log.d(TAG, "login reply " + reply);
			if (reply == null) {
				showMessage(R.string.unknown_error);
			} else if (Wellenix.getInstance().getPrefs().getIsLogin()) {
				Wellenix.getInstance().getPrefs().setUserLoginPin(pin);
				proceed();
			} else if (reply.equals("203")) {
				showMessage(R.string.already_login);
			} else {
				// 403, 404 and 204 refuse the pin.
				showMessage(R.string.login_screen_refused);
			}
		}
	}
}
