/*
 * Shows an order form with one row per orderable product or variant, and turns the quantities
 * entered into a pending order. Before the list adapter is attached, populateData fills
 * productDetails with OrderItem rows. In quick-cart mode the rows come from every product in the
 * selected-orders table; otherwise they come from the configurable product in the "item" extra,
 * and each associated product's attribute options are read from the provider. MyAdapter draws each
 * row, and the watcher on each row's quantity field keeps selectedItems, the row total and the
 * selected-orders table in step with what is typed. onOrder writes every entry of selectedItems to
 * the order table with one shared timestamp, then opens OrderScreen2.
 */
package in.wellenix.sellqwik.screens;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.OrderItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.InputFilters;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

public class OrderScreen1 extends BaseActivity {

	private static final String TAG = "OrderScreen1";
	ListView listView;
	/**
	 * The product from the intent's "item" extra. In quick-cart mode populateData overwrites it,
	 * and onOrder passes whatever value it ends with to OrderScreen2.
	 */
	ProductItem productItem;
	// Quick-cart mode: each listed product by its id, so every row uses its own discount and type.
	HashMap<String, ProductItem> products = new HashMap<String, ProductItem>();
	/**
	 * The rows the user has chosen, by row key. Each value holds the row total, the entered
	 * quantity, the attribute ids and the unit price. onOrder writes exactly these entries, so a
	 * row counts as ordered only while its key is present.
	 */
	Hashtable<String, PriceItem> selectedItems;
	/**
	 * One OrderItem per list row, in list order. getView reads it by position, and the watcher
	 * stores the typed quantity back on the element so it survives a redraw of the row.
	 */
	ArrayList<OrderItem> productDetails;
	/**
	 * The last total computed by any row's quantity watcher. This is one field for all rows, and
	 * each PriceItem built after a change takes its price from it.
	 */
	String price=null;
	boolean firstcolumn,secondcolumn;
	TextView txtTitleFirstColumn,txtTitleSecondColumn;

	/**
	 * Position of the row whose quantity field last gained or lost focus; getView asks that row to
	 * take focus again when it is redrawn. It starts at 0, so the first row requests focus when it
	 * is first drawn.
	 */
	int inputposition;
	PriceItem priceitem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cust_order);
		// The extra must be present: in non-quick-cart mode populateData reads its type and id
		// directly, and onCreate reads name and type after populateData.
		productItem = (ProductItem)getIntent().getSerializableExtra("item");
		Log.d("orderScreen1","onOrder oncreate productItem "+productItem);
		// populateData runs before MyAdapter is set, so getCount already sees the full
		// productDetails list on the first layout pass.
		populateData();

		TextView txtTitle = (TextView) findViewById(R.id.txtProductName);
		txtTitle.setText(productItem.name);
		txtTitleFirstColumn = (TextView) findViewById(R.id.titleCol1);
		txtTitleSecondColumn = (TextView) findViewById(R.id.titleCol2);
		if(Constant.ENABLE_STOCK_DISPLAY) {
			TextView txtTitleStock = (TextView) findViewById(R.id.titleStk);
			txtTitleStock.setVisibility(1);
		}

		listView = (ListView) findViewById(R.id.container);
		listView.setAdapter(new MyAdapter());
		Log.d("OrderScreen1","productItem.type "+productItem.type);
		Log.d("OrderScreen1","productItem.discount  onCreate "+productItem.discount);
		// A configurable product with a base price of 0 has its price header hidden. getView hides
		// each row's price label under the same test, and populateData stores "0" as the price of
		// those rows.
		if(productItem.type!=null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE) && productItem.price==0){
            TextView titlePrice = (TextView) findViewById(R.id.titlePrice);
            titlePrice.setVisibility(View.GONE);
        }
	}

	/**
	 * Builds productDetails, and in quick-cart mode products, from the content providers; it must
	 * run before the adapter is attached. Each call starts a new row list and also empties
	 * selectedItems, so any choices made earlier are dropped.
	 */
	public void populateData() {

		productDetails = new ArrayList<OrderItem>();
		selectedItems = new Hashtable<String, PriceItem>();
		// Quick-cart mode ignores which product opened the screen and builds rows for every
		// product id in the selected-orders table. The other mode uses only productItem.
		if(Constant.ENABLE_ORDER_QUICK_CART)  {
			Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
			if (c != null && c.getCount() > 0)  {
				while (c.moveToNext()) {
					String pid = c.getString(c.getColumnIndex("pid"));
					// loadInBackground is called directly, so this product query runs
					// synchronously on the calling thread, one query per selected product id.
					CursorLoader loader1 = new CursorLoader(
                            OrderScreen1.this, Constant.PRODUCT_CONTENT_URI, null,
                            ProductItem.KEY_PRODUCT_ID + "=?",
                            new String[] {pid},
                            Constant.getProductSortingOrder()
                    );
					Cursor cc = loader1.loadInBackground();
					if (cc != null && cc.getCount() > 0) {
						while (cc.moveToNext()) {
							// productItem is replaced for every loaded row, so after the loop it
							// holds the last product read, and the title in onCreate shows it.
							// getView reads each row's own product from products.
							productItem = new ProductItem();
							productItem.productId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID)));
							productItem.name = (cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME)));
							productItem.type = (cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE)));
							productItem.imageId = cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE));
							productItem.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
							productItem.discount = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_DISCOUNT));
							productItem.qty = cc.getInt(cc.getColumnIndex(ProductItem.KEY_QTY));
							products.put(productItem.productId, productItem);
							Log.d("OrderScreen1", "order productItem.price if populatedata  " + productItem.price);
							Log.d("OrderScreen1", "order productItem.qty if populatedata  " + productItem.qty);
							Log.d("OrderScreen1", "order productItem.name if populatedata  " + productItem.name);
							Log.d("OrderScreen1", "order productItem.name if populatedata discount " + productItem.discount);
						}

						// One OrderItem for the simple case. The configurable branch replaces it
						// with a new item for each associated product.
						OrderItem orderItem = new OrderItem();
						// The product query filters by this pid, so the type tested here is that
						// product's own, and each selected product is expanded or added according
						// to its own type.
						if(productItem.type!=null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)){
							Cursor cinfo=null;
							try{
								// storeOptions first parses and saves the product's options if the
								// options table has none for it, so the query that follows can
								// find them.
								storeOptions(productItem.productId);
								// Sorted by associated product id in descending order, which sets
								// the order of this product's rows in the list; the non-quick-cart
								// branch sorts ascending.
								cinfo =  getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null,
										AssociatedItem.KEY_CONFIG_PROD_ID+"=?", new String[]{productItem.productId}, AssociatedItem.KEY_ASSOCIATED_PROD_ID+" DESC");
							}catch(Exception e){
								Log.d(TAG, "populatedata exception "+e.getMessage());
							}
							if(cinfo!=null && cinfo.getCount()>0) {
								Log.d("OrderScreen1", "populatedata if infoTask db count " + cinfo.getCount());
								ArrayList<String> associatedProductList = new ArrayList<>();
								String associatedProductId;
								// Each associated product has one option row per attribute, so its
								// id repeats. The contains check keeps only the first occurrence:
								// ids 12, 12, 15, 15 give 12 then 15.
								while (cinfo.moveToNext()) {
									associatedProductId = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
									if(!associatedProductList.contains(associatedProductId)){
										associatedProductList.add(associatedProductId);
									}
								}
								if (associatedProductList != null && associatedProductList.size() > 0) {
									for (int j = 0; j < associatedProductList.size(); j++) {
										associatedProductId = associatedProductList.get(j);
										if (associatedProductId != null) {
											// Each associated product becomes one list row, and
											// its option rows, ordered by KEY_INDEX, supply that
											// row's attributes.
											Cursor productInfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null,
													AssociatedItem.KEY_ASSOCIATED_PROD_ID + "=?", new String[]{associatedProductId}, AssociatedItem.KEY_INDEX + " DESC");
											if (productInfo != null && productInfo.getCount() > 0) {
												Log.d("OrderScreen1", "orderItem if productInfo.getCount() " + productInfo.getCount());
												// i counts option rows: row 0 fills attribute 1, row
												// 1 fills attribute 2, and later rows add no
												// attributes. price and qty end up holding the
												// values from the last row read.
												int i = 0;
												String attrid, attrcodeLabel, acode, value, valueLabel, price = null, qty = null, image;
												orderItem = new OrderItem();
												while (productInfo.moveToNext()) {
													attrid = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
													attrcodeLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
													acode = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE));
													value = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE));
													valueLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
													price = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_PRICE));
													Log.d("OrderScreen1", "orderItem price " + price);
													qty = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_QTY));
													image = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ASSOC_IMAGE));
													Log.d("OrderScreen1", "orderItem image " + image);
													if (i == 0) {
														Log.d("OrderScreen1", "orderItem if i == 0 " + valueLabel);
														orderItem.setAttr1_id(attrid);
														Log.d("OrderScreen1", " order if orderItem.getAttr1_id() " + orderItem.getAttr1_id());
														orderItem.setAttr1_code_label(attrcodeLabel);
														Log.d("OrderScreen1", " order if orderItem.getAttr1_code_label() " + orderItem.getAttr1_code_label());
														orderItem.setAttr1_code(acode);
														Log.d("OrderScreen1", " order if orderItem.getAttr1_code() " + orderItem.getAttr1_code());
														orderItem.setAttr1_value(value);
														Log.d("OrderScreen1", " order if orderItem.getAttr1_value() " + orderItem.getAttr1_value());
														orderItem.setAttr1_value_label(valueLabel);
														Log.d("OrderScreen1", " order if orderItem.getAttr1_value_label() " + orderItem.getAttr1_value_label());
													} else if (i == 1) {
														Log.d("OrderScreen1", "orderItem if i == 1 " + valueLabel);
														orderItem.setAttr2_id(attrid);
														orderItem.setAttr2_code_label(attrcodeLabel);
														orderItem.setAttr2_code(acode);
														orderItem.setAttr2_value(value);
														orderItem.setAttr2_value_label(valueLabel);
													}
													i++;
												}
												// The inner type test always holds inside this
												// branch. A zero base price forces "0" even when the
												// option row has a price, in line with the hidden
												// price header.
												if (price != null) {
													if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
														if (productItem.price == 0) {
															orderItem.setPrice("0");
														} else {
															Log.d("OrderScreen1", "orderItem else price " + price);
															orderItem.setPrice(price);
														}

													} else {
														orderItem.setPrice(price);
													}
												}

												// Integer.parseInt needs qty to be digits; a
												// non-numeric value throws out of populateData here.
												if (qty != null && (Integer.parseInt(qty)) > 0) {
													orderItem.setQty(qty);
													Log.d("OrderScreen1", " order if orderItem.getQty() " + orderItem.getQty());
												}
												if (associatedProductId != null) {
													orderItem.setAssociatedProductid(associatedProductId);
												}
												Log.d("OrderScreen1", " order if orderItem.getPrice() " + orderItem.getPrice());
												// A null price here means no option row had one. The
												// product's base price is used when it is positive;
												// otherwise the row has no price.
												if (orderItem.getPrice() == null) {
													Log.d("OrderScreen1", " order ifinside productItem.price " + productItem.price);
													if (productItem.price > 0) {
														orderItem.setPrice("" + productItem.price);
													}
												}
												orderItem.setProductid(productItem.productId);
												orderItem.setProductName(productItem.name);
												orderItem.setImageId(productItem.imageId);
												// Sets qty unconditionally, so a null qty becomes
												// the text "null". The check below still drops that
												// row, so only associated products with a positive
												// qty value are listed.
												orderItem.setQty("" + qty);
												Log.d("OrderScreen1", " order ifoutside productItem.price " + productItem.price);
												Log.d("OrderScreen1", " order ifoutside orderItem.getPrice() " + orderItem.getPrice());

												if (orderItem != null && qty != null && (Integer.parseInt(qty)) > 0) {
													productDetails.add(orderItem);
												}
											}
											if (productInfo != null) {
												productInfo.close();
											}
										}
									}
								}
							}
							if (cinfo != null) {
								cinfo.close();
							}
						}
						else {
							// A fresh OrderItem has no price, so this check always passes, and the
							// lines after it set price and quantity from the product anyway.
							if (orderItem.getPrice() == null) {
								if(productItem.price > 0) {
									orderItem.setPrice("" + productItem.price);
								}
							}
							orderItem.setProductid(productItem.productId);
							orderItem.setProductName(productItem.name);
							orderItem.setImageId(productItem.imageId);
							// price is a double, so the text takes Java's double form (120 becomes
							// "120.0"); qty is an int, so 5 becomes "5".
							orderItem.setPrice("" + productItem.price);
							orderItem.setQty("" + productItem.qty);
							Log.d("OrderScreen1", " order if productItem.price " + productItem.price);
							if (orderItem != null) {
								// A simple product always gets exactly one row, whatever its
								// quantity.
								productDetails.add(orderItem);
							}
						}
					}
					if (cc != null) {
						cc.close();
					}
				}
			}   else {
				// finish only schedules the activity to close, so onCreate still goes on and sets
				// up its views using the intent's productItem.
				finish();
			}
			if (c != null) {
				c.close();
			}
		} else {
			// Non-quick-cart mode gives rows only to a configurable product. For any other type
			// productDetails stays empty, the list shows nothing, and onOrder can only show the
			// error message.
			OrderItem orderItem = new OrderItem();
			if(productItem.type!=null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)){
				Log.d("Orderscreen1","  onOrder populatedata configurable "+Constant.PRODUCT_TYPE_CONFIGURABLE);
				Log.d("Orderscreen1","  onOrder populatedata productItem.type "+productItem.type);
				Log.d("Orderscreen1","  onOrder populatedata productItem.discount "+productItem.discount);
				Cursor cinfo=null;
				try{
					storeOptions(productItem.productId);
					cinfo =  getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null,
							AssociatedItem.KEY_CONFIG_PROD_ID+"=?", new String[]{productItem.productId}, AssociatedItem.KEY_ASSOCIATED_PROD_ID+" ASC");
				}catch(Exception e){
					Log.d(TAG, "populatedata exception "+e.getMessage());
				}
				Log.d(TAG, "populatedata cinfo "+cinfo);
				if (cinfo != null) Log.d(TAG, "populatedata cinfo.getCount() "+cinfo.getCount());
				Log.d(TAG, "populatedata productItem.productId "+productItem.productId);
				Log.d(TAG, "populatedata AssociatedItem.KEY_CONFIG_PROD_ID "+AssociatedItem.KEY_CONFIG_PROD_ID);
				// If the cursor is null (for example, after the try block caught an exception) or
				// has no option rows, productDetails stays empty.
				if(cinfo!=null && cinfo.getCount()>0){
					Log.d("OrderScreen1","populatedata infoTask db count "+cinfo.getCount());
					ArrayList<String> associatedProductList = new ArrayList<>();
					String  associatedProductId;
					while(cinfo.moveToNext()) {
						associatedProductId = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
						Log.d(TAG, "populatedata infoTask associatedProductId "+associatedProductId);
						if(!associatedProductList.contains(associatedProductId)){
							associatedProductList.add(associatedProductId);
						}
					}
					Log.d(TAG, "populatedata infoTask associatedProductList.size() "+associatedProductList.size());
					if(associatedProductList!=null && associatedProductList.size()>0){
						Log.d(TAG, "populatedata infoTask associatedProductList.size() inside "+associatedProductList.size());
						for(int j=0;j<associatedProductList.size();j++) {
							Log.d(TAG, "populatedata infoTask associatedProductList.get(j) inside for "+associatedProductList.get(j));
							 associatedProductId = associatedProductList.get(j);
							Log.d(TAG, "populatedata infoTask associatedProductId get(j)" + associatedProductId);
							if(associatedProductId!=null) {
								// Option rows are sorted by KEY_INDEX in ascending order. The
								// first supplies attribute 1 and the second attribute 2; later
								// rows change only price, qty and image, which keep the last row's
								// values.
								Cursor productInfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null,
										AssociatedItem.KEY_ASSOCIATED_PROD_ID + "=?", new String[]{associatedProductId}, AssociatedItem.KEY_INDEX + " ASC");
								if (productInfo != null && productInfo.getCount() > 0) {
									Log.d(TAG, "populatedata infoTask orderItem productInfo.getCount() " + productInfo.getCount());
									int i = 0;
									String attrid, attrcodeLabel, acode, value, valueLabel, price = null, qty = null, image = null;
									orderItem = new OrderItem();
									while (productInfo.moveToNext()) {
										attrid = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
										Log.d(TAG, "orderItem i attrid " + attrid);
										attrcodeLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
										Log.d(TAG, "orderItem i attrcodeLabel " + attrcodeLabel);
										acode = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE));
										Log.d(TAG, "orderItem i acode " + acode);
										value = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE));
										Log.d(TAG, "orderItem i value " + value);
										valueLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
										Log.d(TAG, "orderItem i valueLabel " + valueLabel);
										price = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_PRICE));
										Log.d(TAG, "orderItem i price " + price);
										qty = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_QTY));
										Log.d(TAG, "orderItem i qty " + qty);
										image = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ASSOC_IMAGE));
										Log.d(TAG, "orderItem i image " + image);
										if (i == 0) {
											Log.d(TAG, "orderItem i == 0 " + valueLabel);
											orderItem.setAttr1_id(attrid);
											Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_id() " + orderItem.getAttr1_id());
											orderItem.setAttr1_code_label(attrcodeLabel);
											Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_code_label() " + orderItem.getAttr1_code_label());
											orderItem.setAttr1_code(acode);
											Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_code() " + orderItem.getAttr1_code());
											orderItem.setAttr1_value(value);
											Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_value() " + orderItem.getAttr1_value());
											orderItem.setAttr1_value_label(valueLabel);
											Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_value_label() " + orderItem.getAttr1_value_label());
										} else if (i == 1) {
											Log.d(TAG, "orderItem i == 1 " + valueLabel);
											orderItem.setAttr2_id(attrid);
											Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_id()" + orderItem.getAttr2_id());
											orderItem.setAttr2_code_label(attrcodeLabel);
											Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_code_label() " + orderItem.getAttr2_code_label());
											orderItem.setAttr2_code(acode);
											Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_code() " + orderItem.getAttr2_code());
											orderItem.setAttr2_value(value);
											Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_value() " + orderItem.getAttr2_value());
											orderItem.setAttr2_value_label(valueLabel);
											Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_value_label() " + orderItem.getAttr2_value_label());
										}
										i++;
									}
									if (price != null) {
										if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
											if(productItem.price==0){
												orderItem.setPrice("0");
											}else {
												orderItem.setPrice(price);
											}
										} else {
											orderItem.setPrice(price);
										}
									}
									// Unlike quick-cart mode, every associated product is listed
									// whatever its quantity, and qty stays null when the option
									// rows carry none. getView then adds no stock-limit filter for
									// that row.
									if (qty!= null) {
										orderItem.setQty(qty);
									}
									// The associated product's own image; getView prefers it over
									// the parent's imageId.
									if (image != null) {
										orderItem.setImage(image);
									}
									if (associatedProductId != null) {
										orderItem.setAssociatedProductid(associatedProductId);
									}
									orderItem.setImageId(productItem.imageId);
									Log.d("OrderScreen1", "Order item getProductid on populatedata imageId  " + productItem.imageId);
									orderItem.setProductName(productItem.name);
									orderItem.setProductid(productItem.productId);
									Log.d("OrderScreen1", "Order item getProductid on populatedata " + productItem.productId);
									if (orderItem != null) {
										productDetails.add(orderItem);
									}
								}
								if (productInfo != null) {
									productInfo.close();
								}
							}
						}
					}
				}
				if (cinfo != null) {
					cinfo.close();
				}
			}
		}
	}

	/**
	 * The product page stores a configurable product's options. Ordered from a list row, they
	 * are not stored yet, so they are read from the product's associated-products column, as
	 * DiscountPriceActivity does.
	 */
	private void storeOptions(String productId) {
		// Only existence matters here: a count above zero means the options were stored earlier.
		Cursor c = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null,
				AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[] { productId }, null);
		// A null cursor also counts as stored, so nothing is parsed or inserted when the provider
		// returns no cursor. For a product with no saved options, the count is 0, stored is false,
		// and the product row is read.
		boolean stored = c == null || c.getCount() > 0;
		if (c != null) {
			c.close();
		}
		Cursor cp = stored ? null : getContentResolver().query(Constant.PRODUCT_CONTENT_URI,
				new String[] { ProductItem.KEY_ASSOC_PROD }, ProductItem.KEY_PRODUCT_ID + "=?", new String[] { productId }, null);
		if (cp != null && cp.moveToFirst() && cp.getString(0) != null) {
			// The static Parser.associatedList is set to null before this product's text is
			// parsed.
			Parser.associatedList = null;
			ArrayList<ContentValues> options = Parser.parseAssociatedSkus(this, cp.getString(0), productId);
			// All options go in through a single bulkInsert. A null or empty result inserts
			// nothing, so the count stays 0 and the next call parses the text again.
			if (options != null && options.size() > 0) {
				getContentResolver().bulkInsert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
						options.toArray(new ContentValues[options.size()]));
			}
		}
		if (cp != null) {
			cp.close();
		}
	}

	/**
	 * Uses the shared menu but hides cart, refresh and search on this screen. Favorite stays
	 * visible, with a badge when Wellenix.favcount is not -1.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menudef, menu);

		MenuItem item = menu.findItem(R.id.action_cart);
		item.setVisible(false);

		MenuItem item_refresh = menu.findItem(R.id.action_refresh);
		item_refresh.setVisible(false);

		MenuItem item_search = menu.findItem(R.id.action_search);
		item_search.setVisible(false);


		// Update LayerDrawable's BadgeDrawable
		if(Wellenix.favcount!=-1) {
			MenuItem favitem = menu.findItem(R.id.action_favorite);

			//Update the icon to reflect any changes in count.
			LayerDrawable icon = (LayerDrawable) favitem.getIcon();
			// The favorite icon must be a LayerDrawable for the cast above to succeed; the badge
			// shows the current count.
			Utils.setBadgeCount(this, icon, Wellenix.favcount);
		}


		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only favorite is handled here, and every item, handled or not, is still passed to the
		// superclass.
		switch (item.getItemId()) {
			case R.id.action_favorite:
				Wellenix.openFavorites();
				break;


			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * List adapter over productDetails. Each getView call inflates a new row, so listeners set on
	 * one row's quantity field never carry over to another position.
	 */
	class MyAdapter extends BaseAdapter {

		LayoutInflater inflater;
		public  ImageLoader imageLoader;

		public MyAdapter(){
			inflater = getLayoutInflater();
			imageLoader = new ImageLoader(OrderScreen1.this);
		}

		public int getCount(){
			return productDetails.size();
		}

		public OrderItem getItem(int position){
			return productDetails.get(position);
		}

		/**
		 * Every row reports id 0.
		 */
		public long getItemId(int position){
			return 0;
		}

		/**
		 * Per-row state that getView fills in and that the focus listener and text watcher read
		 * later. price holds the unit price used to compute totals.
		 */
		class Holder{

			public ImageView img;
			public TextView txtCol1;
			public TextView txtCol2;
			public EditText sprQTY;
			public TextView txtStk;
			public TextView txtPrice;
			public TextView txtName;
			public String attrId1;
			public String valueId1;
			public String attrId2;
			public String valueId2;
			public String qty;
			public String tempQty;
			public String price;
			int position;
			public String Id;
		}
		/**
		 * Builds a row, shows its attributes, price and stock, and restores or defaults its
		 * quantity. When a default cart quantity is configured, it also adds the row to
		 * selectedItems before the user types anything. The watcher attached at the end then
		 * handles every later quantity change.
		 */
		public View getView(final int position, View convertView,final ViewGroup parent){
              Log.d("Order", "Order getView ");
			// The row's own product in quick-cart mode; otherwise the product the screen opened with.
			final ProductItem productItem = products.containsKey(getItem(position).getProductid())
					? products.get(getItem(position).getProductid()) : OrderScreen1.this.productItem;

			final Holder holder;

				// convertView is never reused: every call makes a new Holder and inflates a new
				// view.
				holder  = new Holder();

				convertView = inflater.inflate(R.layout.cust_order_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.txtCol1 = (TextView) convertView.findViewById(R.id.txtCol1);
				holder.txtCol2 = (TextView) convertView.findViewById(R.id.txtCol2);
				holder.sprQTY = (EditText) convertView.findViewById(R.id.sprQTY);
				holder.txtStk = (TextView) convertView.findViewById(R.id.txtStk);
				holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
				if(Constant.ENABLE_STOCK_DISPLAY) {
					holder.txtStk.setVisibility(1);
				}
				holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
				// Tests the row's own product, so in quick-cart mode only zero-priced configurable
				// products lose their price label here. The label is made visible again further
				// down, and the try block decides its final visibility.
				if(productItem.type!=null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE) && productItem.price==0){
					holder.txtPrice.setVisibility(View.GONE);
				}


			final OrderItem item = getItem(position);
			// Attribute 1's label fills column 1. Without a label the column is hidden and its
			// text stays empty, and the key code treats empty text as "NA".
			if(item.getAttr1_value_label()!=null){
				holder.txtCol1.setText(item.getAttr1_value_label());
				Log.d("Order", "Order col 1 setting " + item.getAttr1_value_label());
			}else   {
				holder.txtCol1.setVisibility(View.GONE);
			}
			Log.d("Order", "Order col 1 setting " + item.getAttr1_value_label());

			if(item.getAttr2_value_label()!=null){
				holder.txtCol2.setVisibility(View.VISIBLE);
				holder.txtCol2.setText(item.getAttr2_value_label());

				Log.d("Order", "Order col 2 setting " + item.getAttr2_value_label());
			}else  {
				holder.txtCol2.setVisibility(View.GONE);
				Log.d("Order", "Order col 2 setting " + item.getAttr2_value_label());
			}

			Log.d("OrderScreen1" ," order beta static productItem.discount "+productItem.discount +"-");
			// Displayed unit price. With the discount flag on, a logged-in user and a positive
			// discount, the price is reduced by that percentage and rounded to a whole number. For
			// example, price "250" at 10% gives 250 - 25 = 225.0, shown as "225.0"; 199 at 15%
			// gives 169.15, which rounds to 169.0.
			if(Constant.ENABLE_DISCOUNT_PRICE && Wellenix.getInstance().getPrefs().getIsLogin() && productItem!=null) {
				if (productItem.discount > 0) {
				Double currentPrize = Double.parseDouble(item.getPrice()) - (((double) (productItem.discount) / 100.0) * Double.parseDouble(item.getPrice()));
				Double tempPrize = (double) Math.round(currentPrize);
					Log.d("OrderScreen1","productItem second currentPrize "+currentPrize);
					Log.d("OrderScreen1","productItem second tempPrize "+tempPrize);
					holder.txtPrice.setText(String.valueOf(tempPrize));
				} else {
					holder.txtPrice.setText(String.valueOf(item.getPrice()));
				}
			}else {
				holder.txtPrice.setText(String.valueOf(item.getPrice()));
			}

			holder.txtPrice.setVisibility(View.VISIBLE);
			Log.d("Order", "Order price setting " + item.getPrice());

			// The stock column shows the item's quantity text from populateData, not the quantity
			// being ordered.
			holder.txtStk.setText(item.getQty());
			Log.d("Order", "Order stock quantity " + item.getQty());


			// holder.price starts as the undiscounted unit price. The default-quantity block may
			// replace it with the discounted price, and the try block sets it back.
			holder.price = item.getPrice();
			holder.attrId1 = item.getAttr1_id();
			holder.valueId1 = item.getAttr1_value();
			holder.attrId2  = item.getAttr2_id();
			holder.valueId2 = item.getAttr2_value();
			holder.Id = item.getProductid();
			holder.position = position;

			Log.d("Order", "Order beta holder.attrId1 " + holder.position);
			// With the stock check on, the field gets an InputFilters built with
			// MINIMUM_QTY_ALLOWED and the item's quantity as its bounds. Rows without a quantity
			// get no filter.
			if(item.getQty()!=null) {
				if (Constant.ENABLE_STOCK_QTY_CHECK) {
					holder.sprQTY.setFilters(new InputFilter[]{
							new InputFilters(OrderScreen1.this, Constant.MINIMUM_QTY_ALLOWED, Integer.parseInt(item.getQty()))});
				}
			}

			// Picks the associated product's image if it is set, otherwise the parent's imageId;
			// with neither, the view keeps its layout default.
			if(item!=null && item.getImage()!=null && holder!=null) {
				Log.d("OrderScreen1", "imageLoader.DisplayImage assoc image " + item.getImage());
				imageLoader.DisplayImage(item.getImage(), holder.img);
			} else if(item!=null && item.getImageId()!=null && holder!=null){
				Log.d("OrderScreen1", "imageLoader.DisplayImage assoc imageId " + item.getImageId());
				imageLoader.DisplayImage(item.getImageId(),holder.img);
			}
			Log.d("OrderScreen1","imageLoader.DisplayImage(productItem.imageId, holder.img)"+productItem.imageId);
			// These header titles belong to the activity, not the row, so each row drawn
			// overwrites them. The last row drawn decides whether the headers show and what they
			// say.
			if(txtTitleFirstColumn!=null && item.getAttr1_code_label()!=null){
				txtTitleFirstColumn.setText(item.getAttr1_code_label());
				txtTitleFirstColumn.setVisibility(View.VISIBLE);
				Log.d("OrderScreen1","txtTitleFirstColumn"+item.getAttr1_code_label());
			}else{
				txtTitleFirstColumn.setVisibility(View.GONE);
				Log.d("OrderScreen1","txtTitleFirstColumn"+item.getAttr1_code_label());
			}
			if(txtTitleSecondColumn!=null && item.getAttr2_code_label()!=null){
				txtTitleSecondColumn.setText(item.getAttr2_code_label());
				txtTitleSecondColumn.setVisibility(View.VISIBLE);
				Log.d("OrderScreen1","txtTitleSecondColumn "+txtTitleSecondColumn.getVisibility());
			}else{
				txtTitleSecondColumn.setVisibility(View.GONE);
				Log.d("OrderScreen1","txtTitleSecondColumn gone"+txtTitleSecondColumn.getVisibility());
			}
			if(holder.txtName!=null && item.getProductName()!=null){
				holder.txtName.setText(item.getProductName());
				Log.d("OrderScreen1","txtName"+item.getProductName());
			}
			Log.d("OrderScreen1"," order qty item.getProductid() "+item.getProductid());
			Log.d("OrderScreen1"," order qty Producttype "+productItem.type);
			Log.d("OrderScreen1"," order qty item.getProductid() "+productItem.type);
			// In quick cart without manual input, the quantity saved in the selected-orders table
			// for this product is shown. Only positive values are written to the field, and if
			// several rows match, the last one wins.
			if(Constant.ENABLE_ORDER_QUICK_CART && !Constant.ENABLE_QUICK_CART_MANUAL_INPUT)  {
				Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[] {PriceItem.KEY_QTY}, "pid =? ", new String[] {item.getProductid()}, null);
				Log.d("OrderScreen1", "OrderScreen1" + "order qty count c" + c.getCount());
				if (c != null && c.getCount() > 0) {
					while (c.moveToNext()) {
						String qty =  c.getString(c.getColumnIndex(PriceItem.KEY_QTY));
						Log.d("OrderScreen1" ," order  qty updated "+qty);
						if(qty!=null) {
							int i =Integer.parseInt(qty.toString());
							Log.d("OrderScreen1" ," order qty updated i"+i);

							if((i)!=0 && (i)>0){
								holder.sprQTY.setText(String.valueOf(i));
							}
						}
					}
				}
				if (c != null) {
					c.close();
				}
			}
			Log.d("OrderScreen1" ," order qty beta holder.sprQTY.getText() "+holder.sprQTY.getText());
			if (holder.sprQTY.getText()!=null){
				Log.d("OrderScreen1" ," order qty beta holder.sprQTY.getText() length "+holder.sprQTY.getText().length());
			}
			// A quantity typed earlier, which the watcher stored on the item, takes precedence
			// over the saved one. Otherwise an empty field gets CART_DEFAULT_QTY when both it and
			// MINIMUM_QTY_ALLOWED are positive. These setText calls all happen before the watcher
			// is added, so none of them triggers it.
			if(item!=null && item.getEnteredQty()!=null) {
				Log.d("OrderScreen1"," order qty beta item.getEnteredQty() inside else "+item.getEnteredQty());
				holder.sprQTY.setText(String.valueOf(item.getEnteredQty()));
			}else if(holder.sprQTY.getText()==null || holder.sprQTY.getText().length()==0){
				if(Constant.CART_DEFAULT_QTY>0){
				if(Constant.MINIMUM_QTY_ALLOWED>0) {
						Log.d("OrderScreen1"," order qty beta holder.sprQTY.getText() inside ");
						holder.sprQTY.setText(String.valueOf(Constant.CART_DEFAULT_QTY));
				}
				}
			}
			// With a default quantity configured, every row drawn goes into selectedItems at once,
			// so an order can be placed without editing any quantity. Long.parseLong below needs
			// digits in the field, which the steps above supply when they set a quantity.
			if(Constant.CART_DEFAULT_QTY>0) {
				// Empty labels become "NA", so the key always has three parts: product "Shirt"
				// with column 1 "M" and no column 2 gives "ShirtMNA". The watcher builds the key
				// the same way, so both update the same entry.
				String size = holder.txtCol1.getText().toString();
				Log.d("OrderScreen1", "Order item size  " + size);
				if (size == null || size.equals(""))
					size = "NA";

				String col2 = holder.txtCol2.getText().toString();
				if (col2 == null || col2.equals(""))
					col2 = "NA";

				// items are keyed by product name plus both attribute labels
				String key = item.getProductName() + size + col2;
				// Discounted path: holder.price is replaced by the rounded discounted price, and
				// the total is the quantity times that price. For example, quantity 2, price 250
				// and a 10% discount give a unit price of "225.0" and a total of "450.0".
				if(Constant.ENABLE_DISCOUNT_PRICE && Wellenix.getInstance().getPrefs().getIsLogin() && productItem!=null && productItem.discount > 0) {
						Double currentPrize = Double.parseDouble(holder.price) - (((double) (productItem.discount) / 100.0) * Double.parseDouble(holder.price));
						Double tempPrize = (double) Math.round(currentPrize);
						Log.d("OrderScreen1", "productItem second currentPrize " + currentPrize);
						Log.d("OrderScreen1", "productItem second tempPrize " + tempPrize);
						holder.price = String.valueOf(tempPrize);
						// As for a typed quantity, the price given is the row total.
						PriceItem priceItem = new PriceItem(String.valueOf(Long.parseLong(holder.sprQTY.getText().toString()) * Float.valueOf(holder.price)), holder.sprQTY.getText().toString(), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
						Log.d("OrderScreen1", "Order item liveImage1 item.getTotal()  " + item.getTotal());
						priceItem.setTotal(item.getTotal());
						if (item.getImage() != null) {
							Log.d("OrderScreen1", "Order item liveImage1 getImage  " + item.getImage());
							priceItem.setImageId(item.getImage());
						} else if (item.getImage() == null && item.getImageId() != null) {
							Log.d("OrderScreen1", "Order item liveImage2 getImageid()  " + item.getImageId());
							if (item.getImageId() != null) {
								priceItem.setImageId(item.getImageId());
							}
						}
						priceItem.setProductID(item.getProductid());
						Log.d("OrderScreen1", "Order item getProductid IN ADAPTER  " + item.getProductid());
						priceItem.setProductName(item.getProductName());
						Log.d("OrderScreen1", "Order item col2  " + col2);
						Log.d("OrderScreen1", "Order item key " + key);
						if (holder.price != null) {
							priceItem.setUnitprice(holder.price);
						}
						// put replaces any entry with the same key, so redrawing a row updates its
						// entry instead of adding a second one. Two rows with the same name and
						// labels share a single entry.
						selectedItems.put(key, priceItem);
						Log.d("OrderScreen1", "Order item itemsku  " + item.getSku());
						Log.d("OrderScreen1", "Order item selected size  " + selectedItems.size());
				}else{
					// Undiscounted path: the total is the quantity times the item's price, so 3 at
					// "99.5" gives "298.5".
					PriceItem priceItem = new PriceItem(String.valueOf(Long.parseLong(holder.sprQTY.getText().toString()) * Float.valueOf(holder.price)), holder.sprQTY.getText().toString(), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
					Log.d("OrderScreen1", "Order item liveImage1 item.getTotal()  " + item.getTotal());
					priceItem.setTotal(item.getTotal());
					if (item.getImage() != null) {
						Log.d("OrderScreen1", "Order item liveImage1 getImage  " + item.getImage());
						priceItem.setImageId(item.getImage());
					} else if (item.getImage() == null && item.getImageId() != null) {
						Log.d("OrderScreen1", "Order item liveImage2 getImageid()  " + item.getImageId());
						if (item.getImageId() != null) {
							priceItem.setImageId(item.getImageId());
						}
					}
					priceItem.setProductID(item.getProductid());
					Log.d("OrderScreen1", "Order item getProductid IN ADAPTER  " + item.getProductid());
					priceItem.setProductName(item.getProductName());
					Log.d("OrderScreen1", "Order item col2  " + col2);
					Log.d("OrderScreen1", "Order item key " + key);
					if (holder.price != null) {
						priceItem.setUnitprice(holder.price);
					}
					selectedItems.put(key, priceItem);
					Log.d("OrderScreen1", "Order item itemsku  " + item.getSku());
					Log.d("OrderScreen1", "Order item selected size  " + selectedItems.size());
				}

			}


			// Records which row's field last gained or lost focus so that a redraw can refocus it,
			// and moves the cursor to the end of the text when the field gains focus.
			holder.sprQTY.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					inputposition = holder.position;
					Log.d("OrderScreen1","OrderCheck focuschanged beta holder.position "+holder.position);
					if (hasFocus)
						holder.sprQTY.setSelection(holder.sprQTY.getText().length());

				}
			});
			// Any exception in this block, such as an unparsable price, is printed, and the row is
			// still returned.
			try {

				holder.sprQTY.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Rows are rebuilt on every redraw, so the row the focus listener recorded asks
				// for focus again here.
				if (position == inputposition) {
					holder.sprQTY.requestFocusFromTouch();
					Log.d("OrderScreen1","OrderCheck focuschanged beta holder.position setInput "+inputposition);
				}
				// A total left by the watcher takes precedence over the unit price. In every
				// discounted case holder.price is set back to the item's undiscounted price,
				// because the watcher applies the discount to holder.price itself and would
				// otherwise apply it twice.
				if(item.getTotal()!=null && item.getTotal().length()>0){
					Log.d("OrderScreen1" ," order beta second productItem.discount "+productItem.discount +"-");
					holder.txtPrice.setText(item.getTotal());
					holder.txtPrice.setVisibility(View.VISIBLE);
					holder.price = item.getPrice();
				}else {
					if (item.getPrice() != null && item.getPrice().length() > 0) {
						Log.d("OrderScreen1" ," order beta second productItem.discount "+productItem.discount +"-");
						if(Constant.ENABLE_DISCOUNT_PRICE && Wellenix.getInstance().getPrefs().getIsLogin() && productItem!=null) {
							if (productItem.discount > 0) {
								Double currentPrize = Double.parseDouble(item.getPrice()) - (((double) (productItem.discount) / 100.0) * Double.parseDouble(item.getPrice()));
								Double tempPrize = (double) Math.round(currentPrize);
								Log.d("OrderScreen1", "productItem third currentPrize " + currentPrize);
								Log.d("OrderScreen1", "productItem third tempPrize " + tempPrize);
								holder.txtPrice.setText(String.valueOf(tempPrize));
								holder.txtPrice.setVisibility(View.VISIBLE);
								holder.price = item.getPrice();

							} else {
								holder.txtPrice.setText(item.getPrice());
							}
						}else {
							holder.txtPrice.setText(item.getPrice());
						}

					} else {
						// A null or empty price hides the label.
						holder.txtPrice.setVisibility(View.GONE);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Added after every setText call above, so only edits made after the row is built
			// reach this watcher.
			holder.sprQTY.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {

					holder.sprQTY.getEditableText();
					Log.d("OrderScreen1","Order beta afterTextChanged "+holder.sprQTY.getEditableText());
				}

				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
				}

				   // Each change rebuilds the row's key, then either records a valid quantity or
				   // takes the row out of the order.
				   public void onTextChanged(CharSequence s, int start, int before, int count) {
					   String size = holder.txtCol1.getText().toString();
					   if (size == null || size.equals(""))
						   size = "NA";
					   Log.d("OrderScreen1", "Order item size OnText " + size);
					   String col2 = holder.txtCol2.getText().toString();
					   if (col2 == null || col2.equals(""))
						   col2 = "NA";
					   Log.d("OrderScreen1", " Order key col2 OnText " + col2);

					   String key = item.getProductName() + size + col2;
					   Log.d("OrderScreen1", " Order key  " + key);
					   long i = 0;


					   // A valid quantity is non-empty and at least MINIMUM_QTY_ALLOWED.
					   // Integer.parseInt throws on text it can't parse, such as a number beyond
					   // int range.
					   if (s.length() != 0  && Integer.parseInt(s.toString()) >= Constant.MINIMUM_QTY_ALLOWED) {
						   i = Integer.parseInt(s.toString());

						   if (holder.price != null) {
							   Log.d("OrderScreen1"," order beta productItem.discount "+productItem.discount +"-"+holder.price);
							   if(Constant.ENABLE_DISCOUNT_PRICE && Wellenix.getInstance().getPrefs().getIsLogin() && productItem!=null) {
								   if (productItem.discount > 0) {
									   Double currentPrize = Double.parseDouble(holder.price) - (((double) (productItem.discount) / 100.0) * Double.parseDouble(holder.price));
									   Double tempPrize = (double) Math.round(currentPrize);
									   Log.d("OrderScreen1", "productItem currentPrize " + currentPrize);
									   Log.d("OrderScreen1", "productItem tempPrize " + tempPrize);
									   // The discount is applied to one unit first. The rounded
									   // unit price is then fixed to two decimals in the US locale
									   // so that Float.valueOf can parse it, and multiplied by the
									   // quantity. For example, 3 units at 250 with 10% off give a
									   // unit price of 225.00 and a price of "675.0"; the label
									   // and total show "675.00", formatted in the default locale.
									   price = String.valueOf(i * Float.valueOf(String.format(Locale.US, "%.2f", (tempPrize))));
									   Log.d("OrderScreen1", "productItem price " + price);
									   holder.txtPrice.setText(String.format("%.2f", Double.valueOf(Double.parseDouble(price))));
									   item.setTotal(String.format("%.2f", Double.valueOf(Double.parseDouble(price))));
								   }else{
									   // Without a discount, the total is the quantity times the
									   // unit price as a float: 4 at "12.5" gives "50.0".
									   price = String.valueOf(i * Float.valueOf(holder.price));
									   holder.txtPrice.setText(price);
									   item.setTotal(price);
								   }
							   }else{
								   price = String.valueOf(i * Float.valueOf(holder.price));
								   holder.txtPrice.setText(price);
								   item.setTotal(price);
							   }

						   }
						   Log.d("OrderScreen1" ," order beta qty s.toString() "+s.toString());
						   holder.qty = s.toString();
						   Log.d("OrderScreen1" ," order beta qty holder.qty "+holder.qty);
						   String qtyEntered = holder.qty;
						   Log.d("OrderScreen1" ," order beta qty qtyEntered "+qtyEntered);
						   // The typed quantity is kept on the OrderItem so that a redraw restores
						   // it ahead of any saved or default quantity.
						   item.setEnteredQty(qtyEntered);
						   Log.d("OrderScreen1" ," order beta qty getEnteredQty "+item.getEnteredQty());
						  productDetails.set(position,item);

						   // Copies a positive quantity into the selected-orders table, but only
						   // updates an existing row for this product id. Nothing is inserted, and
						   // any exception is swallowed.
						   try{
							   int newqty = Integer.parseInt(s.toString());
							   Log.d("OrderScreen1" ," order beta qty newqty "+newqty);
							   ContentValues values = new ContentValues();
							   Log.d("OrderScreen1", "OrderScreen1" + "order qty beta entered " + newqty);
							   values.put(PriceItem.KEY_QTY, newqty);
							   Log.d("OrderScreen1" ," order qty item.getProductid() holder.Id "+holder.Id);
							   Cursor crows = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[] {"pid"}, "pid =? ", new String[] {holder.Id}, null);
							   Log.d("OrderScreen1", "OrderScreen1" + "order beta count" + crows.getCount());
							   if (crows != null && crows.getCount() > 0) {
								   Log.d("OrderScreen1" ," order qty holder.Id "+holder.Id);
								   if(newqty>0) {

									   getContentResolver().update(Constant.ORDER_SELECTED_URI, values,"pid =? ", new String[]{holder.Id});
									   Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[] {PriceItem.KEY_QTY}, "pid =? ", new String[] {holder.Id}, null);
									   Log.d("OrderScreen1", "OrderScreen1" + "order beta  count c" + c.getCount());
									   c.close();
								   }
							   }
							   if (crows != null) {
								   crows.close();
							   }
						   }catch (Exception e){}
						   Log.d("OrderScreen1"," Order key OnText" +key);
						   // The old entry is removed and a new PriceItem is stored under the same
						   // key. Its total comes from the shared price field and its unit price
						   // from holder.price.
						   if(selectedItems.containsKey(key)) {


							   selectedItems.remove(key);

						   }

						   Log.d("OrderScreen1"," Order holder.attrId1 beta OnText " +holder.qty);
						   Log.d("OrderScreen1","OrderCheck holder.stock OnText  " +item.getQty());
						   PriceItem priceItem = new PriceItem(price, String.valueOf(i),key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
						   if (item.getTotal()!=null){
							   Log.d("OrderScreen1", "Order item liveImagetext1 getTotal  " + item.getTotal());

						   }
						   priceItem.setTotal(item.getTotal());
						   if(item.getImage()!=null) {
							   Log.d("OrderScreen1", "Order item liveImagetext1 getImage  " + item.getImage());
							   priceItem.setImageId(item.getImage());
						   }else if(item.getImage()==null && item.getImageId() !=null){
							   Log.d("OrderScreen1", "Order item liveImagetext2 getImageid()  " + item.getImageId());
							   if(item.getImageId()!=null) {
								   priceItem.setImageId(item.getImageId());
							   }

						   }
						   priceItem.setProductID(item.getProductid());
						   Log.d("OrderScreen1","Order item getProductid OnText  " +item.getProductid());
						   priceItem.setProductName(item.getProductName());
						   if(holder.price!=null){
							   priceItem.setUnitprice(holder.price);
						   }

						   selectedItems.put(key, priceItem);

						   Log.d("OrderScreen1","Order item itemsku OnText  "+item.getSku());
						   Log.d("OrderScreen1","Order item selected size OnText  " +selectedItems.size());

					   } else {
						   // Empty or below the minimum: the label and the stored total go back to
						   // the item's unit price, and a message is shown. i is still 0 here, so
						   // the shared price field becomes "0.0".
						   if(Constant.ENABLE_PRODUCT_PRICE_TEXT) {
							   if (holder.price != null) {
								   price = String.valueOf(i * Float.valueOf(holder.price));
								   holder.txtPrice.setText(item.getPrice());
								   item.setTotal(item.getPrice());
							   }
							   Toast.makeText(OrderScreen1.this, getString(R.string.prduct_error_meters), Toast.LENGTH_SHORT).show();
						   }else{
							   if (holder.price != null) {
								   price = String.valueOf(i * Float.valueOf(holder.price));
								   holder.txtPrice.setText(item.getPrice());
								   item.setTotal(item.getPrice());
							   }
							   Toast.makeText(OrderScreen1.this, getString(R.string.prduct_error), Toast.LENGTH_SHORT).show();
						   }
						   // The row leaves selectedItems only when a default cart quantity is
						   // configured; otherwise an entry stored earlier stays.
						   if(Constant.CART_DEFAULT_QTY>0) {
							   if (selectedItems.containsKey(key)) {
								   selectedItems.remove(key);
								   Log.d("OrderScreen1", "Order item selectedItems remove key OnText  " + key);
								   Log.d("OrderScreen1", "Order item selectedItems size  " + selectedItems.size());
							   }
						   }
						   // A non-empty value below the minimum also deletes this product's row
						   // from the selected-orders table. Clearing the field does not.
						   if(Constant.ENABLE_ORDER_QUICK_CART) {
							   Log.d("OrderScreen1", "Order item else OnText ENABLE_ORDER_QUICK_CART  ");
							   if (s != null && s.length() > 0 && Integer.parseInt(s.toString()) < Constant.MINIMUM_QTY_ALLOWED) {
								   Log.d("OrderScreen1", "Order item else OnText MINIMUM_QTY_ALLOWED  ");

								   Cursor crows = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[] {"pid"}, "pid =? ", new String[] {holder.Id}, null);
								   Log.d("OrderScreen1", "OrderScreen1" + "order count c in else" + crows.getCount());
								   if (crows != null && crows.getCount() > 0) {
									   Log.d("OrderScreen1", "Order item else OnText  crows");
									   Log.d("OrderScreen1", " order qty holder.Id " + holder.Id);
									   int dqty =  getContentResolver().delete(Constant.ORDER_SELECTED_URI, "pid =? ", new String[] {holder.Id});
									   Log.d("OrderScreen1" ," order qty deleted "+dqty);
									   crows.close();
									   crows = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
									   Log.d("OrderScreen1", "OrderScreen1" + "order count c in else after delete" + crows.getCount());

								   }
								   crows.close();
							   }
						   }
					   }
				   }
			});

			convertView.setTag(holder);
			return convertView;
		}
	}

	/**
	 * Turns selectedItems into order rows and moves on to OrderScreen2. Every row written carries
	 * the same orderTime, and OrderScreen2 receives that value as text.
	 */
	public void onOrder(View v){

		long orderTime =  System.currentTimeMillis();
		// In quick-cart mode the whole order table is emptied first, even when nothing is selected
		// and only the message follows.
		if(Constant.ENABLE_ORDER_QUICK_CART)  {
			getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
		}
		Log.d("OrderScreen1","Order item selectedItems onOrder size  " +selectedItems.size());
		if(selectedItems!=null && selectedItems.size()>0) {
			// Hashtable enumeration order is unspecified, so rows are written in no particular
			// order.
			for (Enumeration<PriceItem> en = selectedItems.elements(); en.hasMoreElements(); ) {
				PriceItem priceItem = en.nextElement();
				ContentValues vals = new ContentValues();
				vals.put("time",  orderTime);
				vals.put("pid",  priceItem.getProductID());
				Log.d("OrderScreen1","Order item getProductid  " +priceItem.getProductID());
				vals.put("pname", priceItem.getProductName());
				vals.put(PriceItem.KEY_PRICE,  priceItem.getPrice());
				vals.put(PriceItem.KEY_UNITPRICE,  priceItem.getUnitprice());
				vals.put(PriceItem.KEY_QTY, priceItem.getQuantity());
				Log.d("OrderScreen1","OrderCheck priceItem.getStock() "+priceItem.getStock());
				Log.d("OrderScreen1","Order 1 size " + priceItem.getSize());
				Log.d("OrderScreen1","Order 1 pid " + priceItem.getProductID());
				Log.d("OrderScreen1","OrderCheck priceItem.getPrice() "+priceItem.getPrice());
				Log.d("OrderScreen1","OrderCheck priceItem.getUnitprice() "+priceItem.getUnitprice());
				vals.put(PriceItem.KEY_STOCK, priceItem.getStock()); // stock value
				vals.put("os", "0");
				vals.put(PriceItem.KEY_SIZE, priceItem.getSize());

				vals.put(PriceItem.KEY_ATTR_ID1, priceItem.getAttrId1());
				vals.put(PriceItem.KEY_VALUE_ID1, priceItem.getValueId1());
				vals.put(PriceItem.KEY_ATTR_ID2, priceItem.getAttrId2());
				vals.put(PriceItem.KEY_VALUE_ID2, priceItem.getValueId2());
				vals.put(PriceItem.KEY_IMG, priceItem.getImageId());
				Log.d("OrderScreen1","onOrder click priceItem.getImageId() "+priceItem.getImageId());
				// Rows are matched on product id plus size. An existing row with that value is
				// updated, otherwise a new one is inserted, so two entries with the same id and
				// size end up as one row.
				vals.put("keys", priceItem.getProductID() + priceItem.getSize());
				Log.d("OrderScreen1","onOrder click key "+priceItem.getProductID() + priceItem.getSize());
				Log.d("OrderScreen1","onOrder click getSize "+priceItem.getProductID() + priceItem.getSize());
				Log.d("OrderScreen1","onOrder attrid "+priceItem.getAttrId1());
				Log.d("OrderScreen1","onOrder valueid "+priceItem.getValueId1());

				Cursor crows = getContentResolver().query(Constant.ORDER_CONTENT_URI, new String[] {"keys"}, "keys =?  ", new String[] {priceItem.getProductID() + priceItem.getSize()}, null);
				Log.d("OrderScreen1" ,"onOrder crows "+crows);
				if(crows!=null && crows.getCount()>0) {
					Log.d("OrderScreen1" ,"onOrder crows count "+crows.getCount());
					getContentResolver().update(Constant.ORDER_CONTENT_URI,vals, "keys =?", new String[] {priceItem.getProductID() + priceItem.getSize()});
				}else {
					getContentResolver().insert(Constant.ORDER_CONTENT_URI, vals);
				}
				if (crows != null) {
					crows.close();
				}
				// A fresh ContentValues, so only the ordered quantity "oq" is written to the
				// product-details rows that match this id and size; the number of rows changed is
				// only logged.
				vals = new ContentValues();
				vals.put("oq", priceItem.getQuantity());
				int count = getContentResolver().update(Constant.PRODUCT_DETAILS_CONTENT_URI, vals,PriceItem.KEY_PRODUCT_ID + " = ? AND " + PriceItem.KEY_SIZE + " = ?",  new String[] {priceItem.getProductID(), priceItem.getSize()});
				Log.e("Count", count + "");
			}


			Intent i = new Intent(this, OrderScreen2.class);
			// In quick-cart mode this is the last product populateData loaded, not necessarily the
			// one that opened the screen.
			i.putExtra("item", productItem);
			i.putExtra("time",String.valueOf(orderTime));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// setFlags replaces rather than adds, so only the flags from this last call are set
			// when the activity starts.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			// This screen closes as well once OrderScreen2 has been started.
			finish();
		} else {
			// With nothing selected, one of two messages is shown depending on
			// ENABLE_PRODUCT_PRICE_TEXT, the same choice the watcher makes for a rejected
			// quantity.
			if(Constant.ENABLE_PRODUCT_PRICE_TEXT) {
				Toast.makeText(this, getString(R.string.prduct_error_meters), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, getString(R.string.prduct_error), Toast.LENGTH_SHORT).show();
			}

		}


	}



}
