package in.wellenix.sellqwik.screens;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The drawer's quick order: every stored simple product with a quantity box. Ordering writes one
 * cart row per product with a quantity, keyed by product id plus size ("NA"), which is the key
 * OrderScreen2 deletes by when it gets isInstantOrder, and then opens OrderScreen2.
 */
public class InstantOrderActivity extends BaseActivity {

	private static final String TAG = "InstantOrderActivity";
	private static final String SIZE = "NA";
	LinearLayout container;
	ArrayList<EditText> qtyFields = new ArrayList<EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instant_order);
		container = (LinearLayout) findViewById(R.id.instantOrderContainer);
		populateData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * One row per product id; a product stored under several categories is listed once.
	 * Configurable products are left out, since their options are chosen in OrderScreen1.
	 */
	private void populateData() {
		LinkedHashMap<String, ProductItem> products = new LinkedHashMap<String, ProductItem>();
		Cursor c = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, null, null,
				Constant.getProductSortingOrder());
		if (c != null) {
			while (c.moveToNext()) {
				ProductItem item = new ProductItem();
				item.productId = c.getString(c.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
				item.name = c.getString(c.getColumnIndex(ProductItem.KEY_NAME));
				item.type = c.getString(c.getColumnIndex(ProductItem.KEY_TYPE));
				item.imageId = c.getString(c.getColumnIndex(ProductItem.KEY_IMAGE));
				item.price = c.getDouble(c.getColumnIndex(ProductItem.KEY_PRICE));
				item.qty = c.getInt(c.getColumnIndex(ProductItem.KEY_QTY));
				if (item.productId != null && !products.containsKey(item.productId)
						&& !Constant.PRODUCT_TYPE_CONFIGURABLE.equals(item.type)) {
					products.put(item.productId, item);
				}
			}
			c.close();
		}
		for (ProductItem item : products.values()) {
			View row = getLayoutInflater().inflate(R.layout.instant_order_item, container, false);
			((TextView) row.findViewById(R.id.txtInstantName)).setText(item.name);
			((TextView) row.findViewById(R.id.txtInstantPrice)).setText(Constant.CURRENCY_SYMBOL
					+ String.format("%.2f", item.price));
			EditText edtQty = (EditText) row.findViewById(R.id.edtInstantQty);
			edtQty.setTag(item);
			qtyFields.add(edtQty);
			container.addView(row);
		}
		if (products.isEmpty()) {
			findViewById(R.id.txtInstantEmpty).setVisibility(View.VISIBLE);
		}
		Log.d(TAG, "populateData products " + products.size());
	}

	/**
	 * The order button (android:onClick). Rows with no quantity are skipped; with none at all only
	 * a toast is shown.
	 */
	public void onOrder(View v) {
		long orderTime = System.currentTimeMillis();
		ProductItem first = null;
		for (EditText edtQty : qtyFields) {
			String qty = edtQty.getText().toString().trim();
			if (qty.length() == 0 || Integer.parseInt(qty) <= 0) {
				continue;
			}
			ProductItem item = (ProductItem) edtQty.getTag();
			if (first == null) {
				first = item;
			}
			String key = item.productId + SIZE;
			ContentValues vals = new ContentValues();
			vals.put("time", orderTime);
			vals.put("pid", item.productId);
			vals.put("pname", item.name);
			vals.put(PriceItem.KEY_PRICE, String.valueOf(Integer.parseInt(qty) * item.price));
			vals.put(PriceItem.KEY_UNITPRICE, item.price);
			vals.put(PriceItem.KEY_QTY, qty);
			vals.put(PriceItem.KEY_STOCK, item.qty);
			vals.put("os", "0");
			vals.put(PriceItem.KEY_SIZE, SIZE);
			vals.put(PriceItem.KEY_IMG, item.imageId);
			vals.put("keys", key);
			// A product already in the cart under this key gets the new quantity.
			Cursor crows = getContentResolver().query(Constant.ORDER_CONTENT_URI,
					new String[] { "keys" }, "keys =?", new String[] { key }, null);
			if (crows != null && crows.getCount() > 0) {
				getContentResolver().update(Constant.ORDER_CONTENT_URI, vals, "keys =?",
						new String[] { key });
			} else {
				getContentResolver().insert(Constant.ORDER_CONTENT_URI, vals);
			}
			if (crows != null) {
				crows.close();
			}
		}
		if (first == null) {
			Toast.makeText(this, getString(R.string.prduct_error), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(this, OrderScreen2.class);
		i.putExtra("item", first);
		i.putExtra("time", String.valueOf(orderTime));
		i.putExtra("isInstantOrder", true);
		startActivity(i);
		finish();
	}
}
