package in.wellenix.sellqwik.screens.sales;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.BaseActivity;
import in.wellenix.sellqwik.screens.CustomGridListActivity;
import in.wellenix.sellqwik.screens.DataInputActivity;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.HomeActivityCircle;
import in.wellenix.sellqwik.screens.HomeActivityCustomOptions;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The salesman's check-out: the customer call that ends a visit. It shows the customer picked in
 * the settings (Preferences' sales customer id), records the visit (the number of visits through
 * GET_NO_OF_VISIT_URL when ENABLE_GET_NO_OF_VISIT), then checks out, which stops the location
 * tracking, and puts the widget back to check-in. Opened from the drawer ("checkoutdrawer") it
 * goes on to the home screen; from the widget it only closes.
 */
public class CustomerCallActivity extends BaseActivity {

	private static final String TAG = "CustomerCallActivity";
	boolean isCheckoutDrawer;
	TextView txtCustomer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_call);
		isCheckoutDrawer = getIntent().getBooleanExtra("checkoutdrawer", false);
		txtCustomer = (TextView) findViewById(R.id.txtCustomer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String name = getCustomerName(Wellenix.getInstance().getPrefs()
				.getSalesCustomerID());
		if (name != null) {
			txtCustomer.setText(name);
		} else {
			txtCustomer.setText(R.string.customer_call_no_customer);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The customer's name from the customer table, or null when none is picked or known.
	 */
	private String getCustomerName(String customerId) {
		if (customerId == null) {
			return null;
		}
		String name = null;
		Cursor c = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI,
				null, Customer.KEY_CUSTOMER_ID + "=?",
				new String[] { customerId }, null);
		if (c != null) {
			if (c.moveToFirst()) {
				name = c.getString(c.getColumnIndex(Customer.KEY_FIRSTNAME))
						+ " "
						+ c.getString(c.getColumnIndex(Customer.KEY_LASTNAME));
			}
			c.close();
		}
		return name != null ? name : customerId;
	}

	/**
	 * The customer button: the settings screen, where a salesman picks the customer.
	 */
	public void onSelectCustomer(View v) {
		startActivity(new Intent(this, DataInputActivity.class));
	}

	/**
	 * The check-out button.
	 */
	public void onCheckout(View v) {
		String customerId = Wellenix.getInstance().getPrefs()
				.getSalesCustomerID();
		if (customerId == null) {
			Toast.makeText(this, R.string.customer_call_no_customer,
					Toast.LENGTH_LONG).show();
		} else if (Constant.ENABLE_GET_NO_OF_VISIT) {
			if (Wellenix.getInstance().isConnectingToInternet()) {
				new VisitTask().execute(customerId);
			} else {
				Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			checkout(null);
		}
	}

	/**
	 * Ends the visit: the tracking reports the check-out with its next locations, the widget turns
	 * back to check-in, and the screen leaves.
	 */
	private void checkout(String visits) {
		Wellenix.getInstance().startServiceCheckout(this, false);

		Intent update = new Intent(this, SimpleWidgetProvider.class);
		update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager
				.getInstance(this).getAppWidgetIds(
						new ComponentName(this, SimpleWidgetProvider.class)));
		sendBroadcast(update);

		if (visits != null) {
			Toast.makeText(this,
					getString(R.string.customer_call_visits, visits),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.customer_call_checked_out,
					Toast.LENGTH_LONG).show();
		}

		if (isCheckoutDrawer) {
			Intent i;
			if (Constant.HOME_SCREEN == 0) {
				i = new Intent(this, HomeActivityList.class);
			} else if (Constant.HOME_SCREEN == 1) {
				i = new Intent(this, HomeActivity.class);
			} else if (Constant.HOME_SCREEN == 2) {
				i = new Intent(this, HomeActivityCustomOptions.class);
			} else if (Constant.HOME_SCREEN == 3) {
				i = new Intent(this, CustomGridListActivity.class);
			} else {
				i = new Intent(this, HomeActivityCircle.class);
			}
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		finish();
	}

	/**
	 * Records the visit with the server, which answers the customer's number of visits so far.
	 */
	class VisitTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {
				String user = Wellenix.getInstance().getPrefs().getCustomerName();
				String url = Constant.GET_NO_OF_VISIT_URL + "?customer_id="
						+ URLEncoder.encode(params[0], "UTF-8") + "&user="
						+ URLEncoder.encode(user != null ? user : "", "UTF-8");
				Log.d(TAG, "Rest VisitTask url " + url);
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setUseCaches(false);
				Log.d(TAG, "Rest status : " + conn.getResponseCode());
				return ServerUtilities.readReply(conn).trim();
			} catch (IOException e) {
				Log.d(TAG, "Rest VisitTask exception " + e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String visits) {
			if (visits == null) {
				Toast.makeText(CustomerCallActivity.this,
						R.string.unknown_error, Toast.LENGTH_LONG).show();
			} else {
				checkout(visits);
			}
		}
	}
}
