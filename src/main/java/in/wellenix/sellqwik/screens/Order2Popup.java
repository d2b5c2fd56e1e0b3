/*
 * Collects an order quantity, and an optional custom unit price, for one product passed in the
 * launching intent. It then writes one order row and finishes with RESULT_OK. onCreate reads the
 * product and sets the stock limit from its qty. populateData then replaces that limit with the
 * product table's qty when stock checking is on, and loads the product's price rows, before the
 * views are wired. onClick checks the quantity against the limit and computes line totals from the
 * product price and the custom price. It inserts into the order URI and sets the "oq" column on
 * the matching price-detail rows.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;
import java.util.Hashtable;

public class Order2Popup extends Activity implements View.OnClickListener {

	/**
	 * Price rows loaded for this product in populateData; onClick only logs their count.
	 */
	private ArrayList<PriceItem> productDetails;
	private Hashtable<String, PriceItem> selectedItems;
	/**
	 * Stock limit used by the quantity check. It stays 0 unless the intent's qty is positive or a
	 * stored qty is found.
	 */
	private int maxqty;
	private Button okButton;
	private RelativeLayout customPricelayout;
	private TextView enterQuantityText, txt_enter_customPrice;
	private EditText enterQuantityEditText, edittxt_enter_price;
	private ProductItem productItem;
	private static final String TAG = "Order2Popup - ";
	private String time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		android.util.Log.d("Msg", "Order2Popup order onCreate ");
		setContentView(R.layout.confirm_main_popup);
		productItem = (ProductItem) getIntent().getSerializableExtra("item");
		android.util.Log.d("Msg", "Order2Popup order onCreate productItem.qty " + productItem.qty);
		// A zero or negative qty leaves maxqty at 0 here; populateData may still set it from the
		// stored product row.
		if (productItem.qty > 0)
			maxqty = productItem.qty;
		time = getIntent().getStringExtra("time");
		populateData();
		initComponent();
	}

	private void populateData() {
		android.util.Log.d(TAG, TAG + " Order2Popup populateData qty ");
		productDetails = new ArrayList<PriceItem>();
		selectedItems = new Hashtable<String, PriceItem>();
		if (Constant.ENABLE_STOCK_QTY_CHECK) {
			android.util.Log.d(TAG, TAG + " Order2Popup populateData qty ENABLE_STOCK_QTY_CHECK ");
			android.util.Log.d(TAG, TAG + " Order2Popup populateData qty productItem.productId " + productItem.productId);
			android.util.Log.d(TAG, "order productItem.name if populatedata discount " + productItem.discount);
			Cursor c = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID + "=?",
					new String[] { productItem.productId }, Constant.getProductSortingOrder());
			android.util.Log.d(TAG, " Order2Popup populateData qty c " + c);
			// Only the first matching row is read, and its qty text overrides the intent value.
			// For example, intent qty 0 and a stored "5" give maxqty 5; a null column keeps the
			// earlier value.
			if (c != null && c.getCount() > 0) {
				android.util.Log.d(TAG, " Order2Popup populateData qty c getCount " + c.getCount());
				c.moveToFirst();
				String qtyval = c.getString(c.getColumnIndex(ProductItem.KEY_QTY));
				android.util.Log.d(TAG, TAG + "Order2Popup populateData qty qtyval " + qtyval);
				if (qtyval != null)
					maxqty = Integer.parseInt(qtyval);
				android.util.Log.d(TAG, TAG + "Order2Popup populateData qty maxqty " + maxqty);
			}
			if (c != null)
				c.close();
		}

		// Rows for the product come back cheapest first. moveToNext from the start position visits
		// each one, and each becomes a PriceItem.
		Cursor c = getContentResolver().query(Constant.PRODUCT_DETAILS_CONTENT_URI, null,
				PriceItem.KEY_PRODUCT_ID + "=?", new String[] { productItem.productId }, PriceItem.KEY_PRICE + " ASC");

		Log.d(TAG, "Order2Popup -  populateData cursor count= " + c.getCount());
		Log.d(TAG, "Order2Popup -  populateData productItem.productId = " + productItem.productId);
		Log.d(TAG, "Order2Popup -  populateData productItem.price = " + productItem.price);
		Log.d(TAG, "Order2Popup -  populateData productItem.catName = " + productItem.catName);
		Log.d(TAG, "Order2Popup -  populateData productItem.qty " + productItem.qty);
		Log.d(TAG, "Order2Popup -  populateData productItem.sku " + productItem.sku);
		Log.d(TAG, "order productItem.name if populatedata discount " + productItem.discount);

		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				PriceItem itm = new PriceItem();
				String price = c.getString(c.getColumnIndex(PriceItem.KEY_PRICE));
				itm.setPrice(price);

				String qty = c.getString(c.getColumnIndex(PriceItem.KEY_QTY));
				itm.setQuantity(qty);

				itm.setStock(c.getString(c.getColumnIndex(PriceItem.KEY_STOCK)));
				itm.setSize(c.getString(c.getColumnIndex(PriceItem.KEY_SIZE)));
				itm.setOq(c.getString(c.getColumnIndex("oq")));
				productDetails.add(itm);
				Log.d(TAG, "Order2Popup -  populateData()-->itm.getOq() " + itm.getOq());
			}
		}
		if (c != null)
			c.close();
		Log.d(TAG, "Order2Popup -  populateData()-->productDetails = " + productDetails);
	}

	private void initComponent() {
		customPricelayout = (RelativeLayout) findViewById(R.id.customPrice_layout);
		// Hiding the layout keeps the user from typing a custom price, and a typed custom price is
		// what selects the custom-price branch in onClick.
		if(Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS) {
			customPricelayout.setVisibility(View.VISIBLE);
		} else {
			customPricelayout.setVisibility(View.GONE);
		}
		enterQuantityText = (TextView) findViewById(R.id.txt_enter_quantity);
		enterQuantityEditText = (EditText) findViewById(R.id.edittxt_enter_quantity);
		
		txt_enter_customPrice = (TextView) findViewById(R.id.txt_enter_customPrice);
		edittxt_enter_price = (EditText) findViewById(R.id.edittxt_enter_price);
		
		Log.d(TAG, "Order2Popup -  OK button clicked txt_enter_customPrice "+ txt_enter_customPrice.getText().toString());
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ok_button:
			try {
				android.util.Log.d(TAG, "Order2Popup -  OK button clicked");
				// Captured at click time and stored as the order row's time.
				long orderTime = System.currentTimeMillis();
				Editable count1 = enterQuantityEditText.getText();
				Editable customPrice = edittxt_enter_price.getText();
				String quantity = count1.toString();
				String customPricestring = customPrice.toString();
				
				android.util.Log.d(TAG, " OK button clicked customPricestring = "+customPricestring);

				// Example: with maxqty 5, an entered 7 shows "Maximum stock available is 5" and
				// the popup stays open. With the check off, any quantity passes this step.
				if (Constant.ENABLE_STOCK_QTY_CHECK && Integer.parseInt(quantity.toString().trim()) > maxqty) {
					android.util.Log.d(TAG, "Order2Popup -  OK button greater");
					Toast.makeText(this, "Maximum stock available is " + maxqty, Toast.LENGTH_SHORT).show();
				} else {
					android.util.Log.d(TAG, "Order2Popup -  OK button ---> " + quantity);
					// Only an empty field or a quantity of zero is rejected here. The break leaves
					// the popup open.
					if (TextUtils.isEmpty(quantity) || Integer.parseInt(quantity.trim()) == 0) {
						Toast.makeText(this, "ENTER AT LEAST 1 QUANTITY", Toast.LENGTH_SHORT).show();
						break;
					}

					android.util.Log.d(TAG,
							" OK button clicked customPricestring inside = " + customPricestring);
					android.util.Log.d(TAG, "Order2Popup -  OK button productDetails size = "
							+ productDetails.size());
					String size = "NA";
					String productprice1 = "0";
					String productprice_custom = "0";
					String custom_val = "";
						if (customPricestring != null) {
						android.util.Log.d(TAG,
								" OK button clicked customPricestring inside customPricestring.length() = "
										+ customPricestring.length());
					}
					// Example: quantity 3, custom price 12.5 and product price 10 give a custom
					// total of "37.5" and a price of "30.0", with custom_val "12.5".
					if(quantity.length() != 0 && customPricestring.length()>0) {
						int iQty = Integer.parseInt(quantity.toString().trim());
						android.util.Log.d(TAG, " OK button clicked customPricestring inside (iQty) = "+iQty);
						
						custom_val = customPricestring.toString().trim();
						android.util.Log.d(TAG, " OK button clicked customPricestring inside (customValue) = "+custom_val);
						
						// cprice is only logged, but parseDouble throws on non-numeric text. That
						// sends control to the catch, so no order is written.
						double cprice = Double.parseDouble(customPricestring.toString().trim());
						android.util.Log.d(TAG, " OK button clicked customPricestring inside (cprice1) = "+cprice);
						
						productprice_custom = String.valueOf(iQty * Double.valueOf(custom_val));
						
						productprice1 = String.valueOf(iQty * Double.valueOf(productItem.price));
						
						android.util.Log.d(TAG, " OK button clicked customPricestring inside (price) ====== "+productprice1);
					}	
						else  {
						// Without a custom price the custom total is "0" and custom_val stays
						// empty. Quantity 3 at price 10 gives "30.0".
						productprice_custom = String.valueOf(0);
						
						if(quantity.length() != 0) {
							productprice1 = String.valueOf(Integer.parseInt(quantity.toString().trim()) * Double.valueOf(productItem.price));
						} else {
							productprice1 = String.valueOf(Double.valueOf(productItem.price));
						}
					} 
					
					// The row stores the quantity text as typed, the stock from the intent's
					// product rather than maxqty, and the unit price as a number.
					ContentValues vals = new ContentValues();
					vals.put("time", orderTime);
					vals.put("pid", productItem.productId);
					vals.put("pname", productItem.name);
					vals.put(PriceItem.KEY_PRICE, productprice1);
					vals.put(PriceItem.KEY_CUSTOM_PRICE_VALUE, productprice_custom);
					vals.put(PriceItem.KEY_CUSTOM_VALUE, custom_val);
					
					android.util.Log.d(TAG, " OK button productItem.sku "+productItem.name);
					android.util.Log.d(TAG, " OK button clicked customPricestring inside (cprice) vals = "+productprice_custom);
						
					vals.put(PriceItem.KEY_UNITPRICE, Double.valueOf(productItem.price));
					
					vals.put(PriceItem.KEY_STOCK, productItem.qty);
					android.util.Log.d(TAG, "Order2Popup -  Saving stock=" + productItem.qty);
					vals.put(PriceItem.KEY_QTY, quantity);
					android.util.Log.d(TAG, "Order2Popup -  Saving qty = " + quantity);
					vals.put("os", "0");
					vals.put(PriceItem.KEY_SIZE, size);
					vals.put(PriceItem.KEY_IMG, productItem.imageId);
					// size is always "NA" here, so product id "P1" and name "Tea" give the key
					// "P1TeaNANA".
					vals.put("keys", productItem.productId + productItem.name + size + "NA");
					android.util.Log.d(TAG, "Order2Popup -  key = " + productItem.productId + productItem.name + size
							+ "NA");
					android.util.Log.d(TAG, "Order2Popup -  Saving size = " + size);
					getContentResolver().insert(Constant.ORDER_CONTENT_URI, vals);

					ContentValues vals1 = new ContentValues();
					 vals1.put("oq", productItem.name);
					// Only this product's price-detail rows whose size is "NA" get their "oq"
					// column set to the product name.
					getContentResolver().update(Constant.PRODUCT_DETAILS_CONTENT_URI, vals1,
							PriceItem.KEY_PRODUCT_ID + " = ? AND " + PriceItem.KEY_SIZE + " = ?",
							new String[] { productItem.productId, size });
					android.util.Log.d("LUXUS", "Order2Popup - Entered Quantity = " + quantity);
					if (Constant.ENABLE_ORDER_QUICK_CART) {
						android.util.Log.d("LUXUS", "Order2Popup - ENABLE_ORDER_QUICK_CART ");
						Toast.makeText(this, R.string.product_added, Toast.LENGTH_SHORT).show();
						// RESULT_OK tells a caller that used startActivityForResult that an order
						// row was inserted. Both branches end the popup the same way.
						setResult(RESULT_OK);
						finish();
						break;
					} else {
						Toast.makeText(this, R.string.product_added, Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						finish();
						break;
					}
				}
			} catch (Exception e) {
				android.util.Log.d(TAG, "Order2Popup - OK button clicked,but Exception", e);
			}
			break;

		default:
			break;
		}

	}
}
