package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.SalesComment;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Order history. The orders the logged-in user may see are downloaded with salesOrderList and
 * kept in the orderlist, orderinfo and ordercomment tables for ORDER_LIST_EXPIRY, so an order
 * opened from here shows its lines and comments without another download.
 */
public class SalesOrderListActivity extends BaseActivity {

	private static final String TAG = "SalesOrderListActivity";

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_order_list);
		listView = (ListView) findViewById(R.id.sales_order_list);
		listView.setEmptyView(findViewById(R.id.sales_order_empty));
	}

	/**
	 * Runs on every return to the screen, so a list whose cache was cleared (a status change, a
	 * new login) is downloaded again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Cursor c = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, null, null,
				SalesOrder.KEY_CREATED_AT + " DESC");
		long age = System.currentTimeMillis() - getOrderListTime();
		if (c != null && c.getCount() > 0 && age < Constant.ORDER_LIST_EXPIRY) {
			showOrders(c);
		} else {
			if (c != null) {
				c.close();
			}
			if (Wellenix.getInstance().isConnectingToInternet()) {
				new RetrieveOrderList().execute();
			} else {
				showError(R.string.no_internet);
			}
		}
	}

	private void showOrders(Cursor c) {
		ArrayList<SalesOrder> orders = new ArrayList<SalesOrder>();
		while (c.moveToNext()) {
			SalesOrder order = new SalesOrder();
			order.incrementId = c.getString(c.getColumnIndex(SalesOrder.KEY_INCREMENT_ID));
			order.createdAt = c.getString(c.getColumnIndex(SalesOrder.KEY_CREATED_AT));
			order.status = c.getString(c.getColumnIndex(SalesOrder.KEY_STATUS));
			order.grand_total = c.getString(c.getColumnIndex(SalesOrder.KEY_GRAND_TOTAL));
			orders.add(order);
		}
		c.close();
		Log.d(TAG, "showOrders count " + orders.size());
		listView.setAdapter(new OrderAdapter(this, orders));
	}

	private void showError(int message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null)
				.show();
	}

	/**
	 * Time of the last download, kept beside the session data in the "Wellenix" preferences.
	 */
	private long getOrderListTime() {
		return getSharedPreferences("Wellenix", 0).getLong("orderListTime", 0);
	}

	private void setOrderListTime(long time) {
		SharedPreferences.Editor editor = getSharedPreferences("Wellenix", 0).edit();
		editor.putLong("orderListTime", time);
		editor.commit();
	}

	class OrderAdapter extends ArrayAdapter<SalesOrder> {

		private LayoutInflater mInflater;
		/**
		 * Only an Admin may change an order's status.
		 */
		boolean isAdmin = "Admin".equals(Wellenix.getInstance().getPrefs().getGroupName());

		public OrderAdapter(Context context, ArrayList<SalesOrder> data) {
			super(context, R.layout.sales_order_list_item, data);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.sales_order_list_item, parent, false);
			}
			final SalesOrder order = getItem(position);
			((TextView) convertView.findViewById(R.id.order_increment_id))
					.setText(getString(R.string.history_order_no, order.incrementId));
			((TextView) convertView.findViewById(R.id.order_date))
					.setText(order.createdAt != null ? Wellenix.getInstance().covertDate(order.createdAt) : "");
			((TextView) convertView.findViewById(R.id.order_status)).setText(order.status);
			((TextView) convertView.findViewById(R.id.order_total))
					.setText(getString(R.string.history_order_total, order.grand_total));

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SalesOrderListActivity.this, SalesOrderInfoActivity.class);
					intent.putExtra("id", order.incrementId);
					startActivity(intent);
				}
			});

			Button changeStatus = (Button) convertView.findViewById(R.id.order_change_status);
			changeStatus.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
			changeStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SalesOrderListActivity.this, PopupStatusActivity.class);
					intent.putExtra("status", order.status);
					intent.putExtra("incrementId", order.incrementId);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Logs in when the session is older than SESSION_EXPIRY, downloads the order list and
	 * replaces the cached orders, lines and comments with it.
	 */
	class RetrieveOrderList extends AsyncTask<Void, Void, Boolean> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(SalesOrderListActivity.this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = SoapEnvelope.XSD;
				env.enc = SoapEnvelope.ENC;
				String sessionId;
				long lastLogin = Wellenix.getInstance().getLastLogin();
				if (Wellenix.getInstance().compareTime(lastLogin,
						System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
					SoapObject request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					env.setOutputSoapObject(request);
					new HttpTransportSE(Constant.URL).call("", env);
					sessionId = env.getResponse().toString();
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
				} else {
					sessionId = Wellenix.getInstance().getSessionId();
				}

				SoapObject request = new SoapObject("urn:Magento", "salesOrderList");
				request.addProperty("sessionId", sessionId);
				env.setOutputSoapObject(request);
				new HttpTransportSE(Constant.URL).call("", env);
				Object response = env.getResponse();

				// An empty list comes back as a value with no order records in it.
				Parser.orderList = null;
				Hashtable orders = new Hashtable();
				if (response instanceof SoapObject) {
					orders = Parser.parseOrders((SoapObject) response);
				}
				Parser.orderList = null;
				Log.d(TAG, "RetrieveOrderList orders " + orders.size());

				getContentResolver().delete(Constant.ORDER_LIST_CONTENT_URI, null, null);
				getContentResolver().delete(Constant.ORDER_INFO_CONTENT_URI, null, null);
				getContentResolver().delete(Constant.ORDER_COMMENT_CONTENT_URI, null, null);
				Enumeration<SalesOrder> en = orders.elements();
				while (en.hasMoreElements()) {
					saveOrder(en.nextElement());
				}
				setOrderListTime(System.currentTimeMillis());
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		private void saveOrder(SalesOrder order) {
			ContentValues values = new ContentValues();
			values.put(SalesOrder.KEY_INCREMENT_ID, order.incrementId);
			values.put(SalesOrder.KEY_CUSTOMER_ID, order.customerId);
			values.put(SalesOrder.KEY_STORE_ID, order.storeId);
			values.put(SalesOrder.KEY_STATUS, order.status);
			values.put(SalesOrder.KEY_CREATED_AT, order.createdAt);
			values.put(SalesOrder.KEY_GRAND_TOTAL, order.grand_total);
			values.put(SalesOrder.KEY_TOTAL_QTY_ORDERED, order.total_qty_ordered);
			values.put(SalesOrder.KEY_CUSTOMER_FIRSTNAME, order.customer_firstname);
			values.put(SalesOrder.KEY_CUSTOMER_LASTNAME, order.customer_lastname);
			values.put(SalesOrder.KEY_SHIPPING_FIRSTNAME, order.shipping_firstname);
			getContentResolver().insert(Constant.ORDER_LIST_CONTENT_URI, values);

			if (order.salesorderinfoItems != null) {
				for (SalesOrderInfo item : order.salesorderinfoItems) {
					values = new ContentValues();
					values.put(SalesOrderInfo.KEY_INCREMENT_ID, order.incrementId);
					values.put(SalesOrderInfo.KEY_ITEM_ID, item.itemId);
					values.put(SalesOrderInfo.KEY_ORDER_ID, item.orderId);
					values.put(SalesOrderInfo.KEY_PRODUCT_ID, item.productId);
					values.put(SalesOrderInfo.KEY_SKU, item.sku);
					values.put(SalesOrderInfo.KEY_PRICE, item.price);
					values.put(SalesOrderInfo.KEY_QTY_ORDERED, item.qtyOrdered);
					values.put(SalesOrderInfo.KEY_IMAGEID, item.imageid);
					getContentResolver().insert(Constant.ORDER_INFO_CONTENT_URI, values);
				}
			}
			if (order.salesorderinfoStatusHistory != null) {
				for (SalesComment comment : order.salesorderinfoStatusHistory) {
					values = new ContentValues();
					values.put(SalesComment.KEY_INCREMENT_ID, order.incrementId);
					values.put(SalesComment.KEY_COMMENT, comment.comment);
					values.put(SalesComment.KEY_IS_CUSTOMER_NOTIFIED, comment.is_customer_notified);
					values.put(SalesComment.KEY_CREATED_AT, comment.createdAt);
					getContentResolver().insert(Constant.ORDER_COMMENT_CONTENT_URI, values);
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			super.onPostExecute(done);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (!done) {
				showError(R.string.error_in_server);
				return;
			}
			showOrders(getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, null,
					null, SalesOrder.KEY_CREATED_AT + " DESC"));
		}
	}
}
