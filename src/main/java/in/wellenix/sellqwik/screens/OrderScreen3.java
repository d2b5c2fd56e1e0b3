package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Preferences;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The order review: lists the cart (the order table, which OrderScreen1, Order2Popup and
 * DiscountPriceActivity fill) with its total. Placing the order first takes the buyer's details
 * through DataInputActivity, then posts the order to Constant.ORDER_URL, empties the cart and
 * ends at OrderScreen4 with the order number.
 */
public class OrderScreen3 extends BaseActivity {

	private static final String TAG = "OrderScreen3";
	/**
	 * Request code for the buyer's details from DataInputActivity.
	 */
	static final int REQUEST_DETAILS = 1;
	ListView listView;
	ArrayList<PriceItem> priceItems;
	double total;
	boolean isQuotation;
	MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_review);
		// The cart menu sends isCart; OrderScreen2 and DiscountPriceActivity send item and time.
		// Either way the lines come from the order table.
		Log.d(TAG, "onCreate isCart " + getIntent().getBooleanExtra("isCart", false)
				+ " time " + getIntent().getStringExtra("time"));
		if (Constant.ENABLE_QUOTATION) {
			findViewById(R.id.btnOrderReviewQuotation).setVisibility(View.VISIBLE);
		}
		initialize();
		listView = (ListView) findViewById(R.id.orderReviewList);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Reads the order table into priceItems. The total adds up each line's price, which is the
	 * line total (quantity times unit price), as OrderScreen2 shows it.
	 */
	public void initialize() {
		priceItems = new ArrayList<PriceItem>();
		total = 0;
		Cursor c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null,
				null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				String price = c.getString(c.getColumnIndex(PriceItem.KEY_PRICE));
				PriceItem priceItem = new PriceItem(c.getString(c.getColumnIndex("pid")),
						c.getString(c.getColumnIndex("pname")), price,
						c.getString(c.getColumnIndex(PriceItem.KEY_QTY)),
						c.getString(c.getColumnIndex(PriceItem.KEY_SIZE)),
						c.getString(c.getColumnIndex("os")),
						c.getString(c.getColumnIndex(PriceItem.KEY_IMG)));
				priceItem.setCustomValue(c.getString(c.getColumnIndex(PriceItem.KEY_CUSTOM_VALUE)));
				// Option labels of a configurable product's line, as OrderScreen2 finds them.
				priceItem.setColTxt1(getOptionLabel(c.getString(c.getColumnIndex(PriceItem.KEY_VALUE_ID1))));
				priceItem.setColTxt2(getOptionLabel(c.getString(c.getColumnIndex(PriceItem.KEY_VALUE_ID2))));
				if (price != null) {
					total += Double.parseDouble(price);
				}
				priceItems.add(priceItem);
			}
			c.close();
		}
		TextView txtTotal = (TextView) findViewById(R.id.txtOrderReviewTotal);
		txtTotal.setText(Constant.CURRENCY_SYMBOL + String.format("%.2f", total));
		Log.d(TAG, "initialize lines " + priceItems.size() + " total " + total);
	}

	private String getOptionLabel(String valueId) {
		String label = null;
		if (valueId != null) {
			Cursor cinfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null,
					AssociatedItem.KEY_ATTRIBUTE_VALUE + "=?", new String[] { valueId },
					AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");
			if (cinfo != null) {
				if (cinfo.moveToFirst()) {
					label = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
				}
				cinfo.close();
			}
		}
		return label;
	}

	/**
	 * The line's name with its option labels, e.g. "Shirt (Red, M)".
	 */
	String getLineName(PriceItem item) {
		String options = "";
		if (item.getColTxt1() != null) {
			options = item.getColTxt1();
		}
		if (item.getColTxt2() != null) {
			options = options.length() > 0 ? options + ", " + item.getColTxt2() : item.getColTxt2();
		}
		return options.length() > 0 ? item.getName() + " (" + options + ")" : item.getName();
	}

	/**
	 * The place order button (android:onClick).
	 */
	public void onOrder(View v) {
		getBuyerDetails(false);
	}

	/**
	 * The quotation button (android:onClick), shown with ENABLE_QUOTATION.
	 */
	public void onQuotation(View v) {
		getBuyerDetails(true);
	}

	private void getBuyerDetails(boolean quotation) {
		if (priceItems == null || priceItems.size() == 0) {
			Toast.makeText(this, "Cart is empty", Toast.LENGTH_LONG).show();
			return;
		}
		isQuotation = quotation;
		Intent i = new Intent(this, DataInputActivity.class);
		// DataInputActivity reads isQuotation as a Serializable Boolean.
		i.putExtra("isQuotation", Boolean.valueOf(quotation));
		i.putExtra("total", String.valueOf(total));
		startActivityForResult(i, REQUEST_DETAILS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
		// DataInputActivity has saved the details as the login DTO in the prefs.
		if (requestCode == REQUEST_DETAILS && resultCode == RESULT_OK) {
			if (Wellenix.getInstance().isConnectingToInternet()) {
				new PlaceOrderTask().execute();
			} else {
				showError(R.string.no_internet);
			}
		}
	}

	public void showError(int messageId) {
		new AlertDialog.Builder(this).setMessage(messageId)
				.setPositiveButton(R.string.ok, null).show();
	}

	/**
	 * The order's parameters. The customer's first name is the shop name and the last name the
	 * city: Parser.parseOrders shows a user the orders that match these.
	 */
	Map<String, String> getOrderParams() {
		Preferences prefs = Wellenix.getInstance().getPrefs();
		UserLoginDTO dto = prefs.getUserLoginDTO();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("firstname", dto.getShopName());
		params.put("lastname", dto.getCity());
		params.put("email", dto.getEmail());
		params.put("telephone", dto.getContactno());
		params.put("street", dto.getAddress());
		params.put("city", dto.getCity());
		params.put("postcode", dto.getPin());
		// A salesman orders for the customer picked in DataInputActivity.
		if (prefs.getGroupName() != null && prefs.getGroupName().equals("Salesman")) {
			params.put("customer_id", prefs.getSalesCustomerID());
		} else {
			params.put("customer_id", prefs.getCustomerID());
		}
		params.put("group_id", prefs.getGroupID());
		params.put("comment", dto.getcomment());
		params.put("isQuotation", isQuotation ? "1" : "0");
		for (int i = 0; i < priceItems.size(); i++) {
			PriceItem item = priceItems.get(i);
			params.put("product_id[" + i + "]", item.getId());
			params.put("sku[" + i + "]", getSku(item.getId()));
			params.put("name[" + i + "]", getLineName(item));
			params.put("qty[" + i + "]", item.getQuantity());
			// The unit price is the typed custom price, else the line's own (discounted) price
			// per unit; the stored unit price is the undiscounted one.
			String custom = item.getCustomValue();
			params.put("price[" + i + "]", custom != null && custom.length() > 0 ? custom
					: String.valueOf(Double.parseDouble(item.getPrice()) / Double.parseDouble(item.getQuantity())));
		}
		return params;
	}

	private String getSku(String productId) {
		String sku = null;
		Cursor c = getContentResolver().query(Constant.PRODUCT_CONTENT_URI,
				new String[] { ProductItem.KEY_SKU }, ProductItem.KEY_PRODUCT_ID + "=?",
				new String[] { productId }, null);
		if (c != null) {
			if (c.moveToFirst()) {
				sku = c.getString(0);
			}
			c.close();
		}
		return sku;
	}

	/**
	 * Posts the order as a form and returns the increment id of the order the server created, or
	 * null when it made none.
	 */
	String postOrder(Map<String, String> params) throws Exception {
		String reply = ServerUtilities.post(Constant.ORDER_URL, params);
		String incrementId = new JSONObject(reply).optString("increment_id", null);
		return incrementId != null && incrementId.length() > 0 ? incrementId : null;
	}

	/**
	 * Empties the cart: the order table and the quick cart's selections.
	 */
	void clearCart() {
		getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.ORDER_SELECTED_URI, null, null);
		// The cached order history is dropped, so the next visit lists the new order.
		Wellenix.getInstance().deleteSalesOrder();
		Wellenix.getInstance().updateCounts();
	}

	class PlaceOrderTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		Map<String, String> params;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			params = getOrderParams();
			dialog = new ProgressDialog(OrderScreen3.this);
			dialog.setMessage("Loading...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... v) {
			try {
				return postOrder(params);
			} catch (Exception e) {
				Log.e(TAG, "PlaceOrderTask exception " + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String orderNumber) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (orderNumber == null) {
				showError(R.string.invalid_request);
				return;
			}
			clearCart();
			Intent i = new Intent(OrderScreen3.this, OrderScreen4.class);
			i.putExtra("OrderNumber", orderNumber);
			i.putExtra("quotation", isQuotation);
			startActivity(i);
			finish();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return priceItems.size();
		}

		@Override
		public PriceItem getItem(int position) {
			return priceItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(OrderScreen3.this).inflate(R.layout.order_review_item, parent, false);
			}
			PriceItem item = getItem(position);
			((TextView) v.findViewById(R.id.txtReviewName)).setText(getLineName(item));
			((TextView) v.findViewById(R.id.txtReviewQty)).setText(item.getQuantity());
			((TextView) v.findViewById(R.id.txtReviewPrice)).setText(item.getPrice());
			return v;
		}
	}
}
