/*
 * Lists the variants of one product as editable rows and turns the rows the user filled in into
 * order rows. populateData fills productDetails, either from the quick-cart selection table or
 * from the associated options of a configurable product, and starts RetrieveAssosciatedSku to fill
 * that table when it is empty. MyAdapter draws each row and, through watchers on the quantity and
 * custom value fields, keeps one PriceItem per row in selectedItems under the key product name +
 * column 1 text + column 2 text. onOrder, possibly after the quantity popup from showPopup, writes
 * every selected PriceItem to the order table and opens the next order screen.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.util.Hashtable;
import java.util.IdentityHashMap;

public class DiscountPriceActivity extends BaseActivity
{
	private static final String TAG = "DiscountPriceActivity";
	MyAdapter adapter;
	/**
	 * Starts as the ProductItem passed in the intent. In quick-cart mode populateData replaces it
	 * with each product it reads, so afterwards it holds the last one. The title, the price header
	 * check, getView and the intent extras in onOrder all read whatever it holds at that moment.
	 */
	ProductItem productItem;
	/**
	 * Row data for the adapter, one OrderItem per row, recreated on every populateData call. The
	 * quantity watcher stores its edited OrderItem back into its position, and the same objects
	 * are read again on each redraw.
	 */
	ArrayList<OrderItem> productDetails;
	ListView listView;
	ArrayList<PriceItem> priceitemarray = null;
	TextView txtTitleFirstColumn;
	TextView txtTitleSecondColumn;
	PriceItem priceitem;
	PriceItem standardpriceitem;
	/**
	 * The activity itself, kept as a field so the dialog code in showPopup and the background task
	 * can reach it from inner classes.
	 */
	final Context context = this;
	/**
	 * Written by the watcher branches that have no local variable of this name; the main quantity
	 * branch and the non-empty custom value branch each declare their own local price instead.
	 */
	String price = null;
	/**
	 * Set by getStandardItem to the product name followed by the attribute 1 and attribute 2 value
	 * labels.
	 */
	String standardkey = null;
	/**
	 * One PriceItem per row, keyed by product name + column 1 text + column 2 text, with "NA" for
	 * a blank column, so "Shirt", "M" and a blank second column give "ShirtMNA". getView and both
	 * watchers build the key the same way and replace the entry, and onOrder writes every entry it
	 * holds. Recreated by populateData.
	 */
	Hashtable<String, PriceItem> selectedItems;
	/**
	 * Price of each row as it was when the row was first drawn, used as its unit price.
	 */
	IdentityHashMap<OrderItem, String> unitPrices = new IdentityHashMap<OrderItem, String>();
	/**
	 * Defaults to 0; getView requests focus on the row whose position equals this value.
	 */
	int inputposition;
	/**
	 * True from the moment the quantity popup is built until it is cancelled or given an empty or
	 * "0" quantity, and reset in onStart. onOrder shows the popup only while this is false, which
	 * lets the popup's OK button call onOrder again and reach the part that writes the order.
	 */
	boolean isDisplayPopup;
	String newCustomValue;
	/**
	 * Quantity read from the popup field. When the custom order and popup constants are both on,
	 * onOrder copies it into every PriceItem before writing, replacing the row quantities;
	 * getStandardItem also uses it as the quantity.
	 */
	String popupQty;
	boolean firstcolumn,secondcolumn;

	/**
	 * The launching intent must carry a ProductItem under "item", as it is read before anything
	 * else. populateData runs before the views are found; in quick-cart mode it may replace
	 * productItem, so the title shows the last product read, and it calls finish() when nothing is
	 * selected, though the rest of onCreate still runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_price_activity);
		Log.d(TAG, "onOrder oncreate productItem  " );
		productItem = (ProductItem) getIntent().getSerializableExtra("item");
		Log.d(TAG, "onOrder oncreate productItem " + productItem);
		populateData();
		TextView txtTitle = (TextView) findViewById(R.id.txtProductName);
		txtTitle.setText(productItem.name);

		txtTitleFirstColumn = (TextView) findViewById(R.id.titleCol1);
		txtTitleSecondColumn = (TextView) findViewById(R.id.titleCol2);
		if (Constant.ENABLE_STOCK_DISPLAY) {
			TextView txtStockTitle = (TextView) findViewById(R.id.titleStk);
			txtStockTitle.setVisibility(1);
		}
		
		// The adapter is set after populateData, which may have started RetrieveAssosciatedSku.
		// That task's onPostExecute calls adapter.notifyDataSetChanged, and because it runs on the
		// UI thread it cannot run before onCreate returns and adapter is assigned.
		adapter = new MyAdapter();
		listView = (ListView) findViewById(R.id.container);
		listView.setAdapter(adapter);
		
		Log.d(TAG, "productItem.type " + productItem.type);
		// A configurable product with a base price of 0 gets "0" as every row price in
		// populateData, so the price header is hidden for it.
		if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE) && productItem.price == 0) {
			TextView txtPriceTitle = (TextView) findViewById(R.id.titlePrice);
			txtPriceTitle.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Clears the popup flag so the next Order tap after returning to this screen asks for the
		// quantity again.
		isDisplayPopup = false;
		
		Log.d(TAG, "onOrder oncreate productItem  onStart==== " );
	}
	
	
	/**
	 * Rebuilds productDetails and selectedItems from the database, so calling it again drops all
	 * row entries and selections. With the quick cart on, each row comes from the
	 * selected-products table; otherwise only a configurable productItem yields rows, one per
	 * associated product, and any other type leaves the list empty. All queries, including the
	 * content resolver ones, run on the calling thread.
	 */
	public void populateData() {
		productDetails = new ArrayList<OrderItem>();
		selectedItems = new Hashtable<String, PriceItem>();			
					
        // Quick-cart mode: one OrderItem per selected pid whose product row is found; a pid with
        // no product row adds nothing.
        if (Constant.ENABLE_ORDER_QUICK_CART) {
            Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
                    
            if(c != null && c.getCount() > 0 ) {
                while(c.moveToNext()) {
                    String pid = c.getString(c.getColumnIndex("pid"));
                    // loadInBackground is called directly, so this product query also runs on the
                    // current thread; it fetches the product rows whose id equals the selected
                    // pid.
                    CursorLoader loader = new CursorLoader(this, Constant.PRODUCT_CONTENT_URI, null
                                    , ProductItem.KEY_PRODUCT_ID + "=?" ,
                                    new String[]{pid}, Constant.getProductSortingOrder());
                    Cursor cc = loader.loadInBackground();
                    if(cc != null && cc.getCount() > 0 ) {
                        while(cc.moveToNext()) {
                            // A new ProductItem per row read; when several rows share the id, only
                            // the last one survives the loop and is used below.
                            productItem = new ProductItem();
                            productItem.productId = cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                            productItem.name = cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME));
                            productItem.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
                            productItem.imageId = cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE));
                            productItem.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
                            productItem.qty = cc.getInt(cc.getColumnIndex(ProductItem.KEY_QTY));
                            productItem.sku = cc.getString(cc.getColumnIndex(ProductItem.KEY_SKU));
                            Log.d(TAG, "order productItem.sku " + " populatedata " + " " + productItem.sku);
                            Log.d(TAG, "order productItem.price " + " populatedata " + " " + productItem.price);
                            Log.d(TAG, "order productItem.qty " + " populatedata " + " " + productItem.qty);
                            Log.d(TAG, "order productItem.name " + " populatedata " + " " + productItem.name);
                        }
                        // Created once per selected product, so for a configurable product every
                        // associated product below writes onto this same OrderItem, and the last
                        // one with options decides the attributes, price, qty and associated id.
                        OrderItem orderItem = new OrderItem();
                                            
                        if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                            Cursor cinfo = null;
                            try {
                                cinfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[]{productItem.productId}, AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");
                            } catch (Exception e) {
                            
                            }
                                            
                            if (cinfo != null && cinfo.getCount() > 0) {
                                Log.d(TAG, "populatedata infoTask db count " + cinfo.getCount());
                                ArrayList<OrderItem> productInfoList = new ArrayList<OrderItem>();
                                ArrayList<String> associatedProductList = new ArrayList<String>();
                                // The distinct associated ids keep the order of the first query,
                                // ascending by associated product id, and each one is looked up
                                // once below.
                                while (cinfo.moveToNext()) {
                                    String associatedProductId = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
                                    if (!associatedProductList.contains(associatedProductId)) {
                                        associatedProductList.add(associatedProductId);
                                    }
                                }
                                            
                                if (associatedProductList != null && associatedProductList.size() > 0) {
                                    for (int j=0;j<associatedProductList.size();++j) {
                                        String associatedProductId = associatedProductList.get(j);
                                                    
                                        if (associatedProductId != null) {
                                            // Options of one associated product, ordered by
                                            // KEY_INDEX, which decides which option fills
                                            // attribute slot 1 and which fills slot 2.
                                            Cursor productInfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_ASSOCIATED_PROD_ID + "=?", new String[]{associatedProductId}, AssociatedItem.KEY_INDEX + " ASC");
                                                            
                                            if (productInfo != null && productInfo.getCount() > 0) {
                                                Log.d(TAG, "orderItem" + " productInfo.getCount() " + productInfo.getCount());
                                                int i = 0;
                                                String price = null;
                                                String qty = null;
                                                while (productInfo.moveToNext()) {
                                                    String attrid = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
                                                    String attrcodeLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
                                                    String acode = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE));
                                                    String value = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE));
                                                    String valueLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
                                                    price = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_PRICE));
                                                    qty = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_QTY));
                                                                
                                                    // Only the first two option rows, in KEY_INDEX
                                                    // order, fill attribute slots 1 and 2; any further
                                                    // rows are skipped here, while price and qty still
                                                    // take the values of the last row read.
                                                    if (i == 0) {
                                                        Log.d(TAG, "orderItem" + " i == 0 " + valueLabel);
                                                        orderItem.setAttr1_id(attrid);
                                                        orderItem.setAttr1_code_label(attrcodeLabel);
                                                        orderItem.setAttr1_code(acode);
                                                        orderItem.setAttr1_value(value);
                                                        orderItem.setAttr1_value_label(valueLabel);
                                                    } else if (i == 1) {
                                                        Log.d(TAG, "orderItem" + " i == 1 " + valueLabel);
                                                        orderItem.setAttr2_id(attrid);
                                                        orderItem.setAttr2_code_label(attrcodeLabel);
                                                        orderItem.setAttr2_code(acode);
                                                        orderItem.setAttr2_value(value);
                                                        orderItem.setAttr2_value_label(valueLabel);
                                                    }
                                                    ++i;
                                                }
                                                            
                                                // Rule for the row price: a configurable product
                                                // whose base price is 0 gets "0"; otherwise the
                                                // option price of the last option row is used. For
                                                // base price 250 and option price "275" the row gets
                                                // "275".
                                                if (price != null) {
                                                    if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                                                        if (productItem.price == 0) {
                                                            orderItem.setPrice("0");
                                                        } else {
                                                            orderItem.setPrice(price);
                                                        }
                                                    } else {
                                                        orderItem.setPrice(price);
                                                    }
                                                }
                                                            
                                                if (qty != null) {
                                                    orderItem.setQty(qty);
                                                }                  
                                            }
                                            if (productInfo != null) {
                                                productInfo.close();
                                            }
                                            if (associatedProductId != null) {
                                                orderItem.setAssociatedProductid(associatedProductId);
                                            }
                                        }
                                    }
                                }
                            }
                            if (cinfo != null) {
                                cinfo.close();
                            }
                        }

                         // The price and quantity set in these lines are the product row's own
                         // values, and because they are set last they replace any price or qty
                         // copied from the options above: a base price of 250.0 gives "250.0" and
                         // qty 4 gives "4".
                         if(orderItem.getPrice() == null && productItem.price > 0) {
                              orderItem.setPrice( productItem.price + "" );
                          }
                        orderItem.setSku(productItem.sku);
                        orderItem.setProductid(productItem.productId);
                        orderItem.setProductName(productItem.name);
                        orderItem.setImageId(productItem.imageId);
                        orderItem.setPrice(productItem.price + "");
                        orderItem.setQty(productItem.qty + "");
                        
                        Log.d(TAG, " order" +  " productItem.price " + productItem.price);
                        Log.d(TAG, " order" +  " productItem.sku " + orderItem.getSku());
                        Log.d(TAG, " order" +  " productItem.getQty " + orderItem.getQty());
                        if (orderItem != null) {
                            productDetails.add(orderItem);
                        }
                    }
                    if (cc != null) {
                        cc.close();
                    }
                }
                // The selection cursor is closed here. When it is null or empty this screen is
                // finished instead, since there is nothing to show.
                c.close();
            }else{
                if (c != null) {
                    c.close();
                }
                finish();
            }
                
        }else{
                
            // Outside quick-cart mode only a configurable product produces rows; other types leave
            // productDetails empty.
            if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                Log.d(TAG, "  onOrder populatedata " + " configurable " + Constant.PRODUCT_TYPE_CONFIGURABLE);
                Log.d(TAG, "  onOrder populatedata " + "productItem.type " + productItem.type);
                Cursor cinfo = null;
                try {
                    cinfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[]{productItem.productId}, AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");
                } catch (Exception e) {
                    Log.d(TAG, "populatedata exception " + e.getMessage());
                }
                                                    
                Log.d(TAG, "populatedata cinfo " + cinfo);
                Log.d(TAG, "populatedata cinfo.getCount() " + cinfo.getCount());
                Log.d(TAG, "populatedata productItem.productId " + productItem.productId);
                Log.d(TAG, "populatedata AssociatedItem.KEY_CONFIG_PROD_ID " + AssociatedItem.KEY_CONFIG_PROD_ID);
                                                    
                                                    
                // Options exist for this configurable product, so each distinct associated product
                // id becomes one row. The ids keep the order of the first query, ascending by
                // associated product id.
                if (cinfo != null && cinfo.getCount() > 0) {
                    Log.d(TAG, "populatedata infoTask db count " + cinfo.getCount());
                    ArrayList<OrderItem> productInfoList = new ArrayList<OrderItem>();
                    ArrayList<String> associatedProductList = new ArrayList<String>();
                    while (cinfo.moveToNext()) {
                        String associatedProductId = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
                                                    
                        Log.d(TAG, "populatedata infoTask associatedProductId " + associatedProductId);
                        if (!associatedProductList.contains(associatedProductId)) {
                            associatedProductList.add(associatedProductId);
                        }
                                                    
                    }
                    Log.d(TAG, "populatedata infoTask associatedProductList.size() " + associatedProductList.size());
                                                    
                    if (associatedProductList != null && associatedProductList.size() > 0) {
                        Log.d(TAG, "populatedata infoTask associatedProductList.size() " + "inside " + associatedProductList.size());
                        for (int j=0;j<associatedProductList.size();++j) {
                            Log.d(TAG, "populatedata infoTask associatedProductList.get(j) " + "inside for " + associatedProductList.get(j));
                            String associatedProductId = associatedProductList.get(j);
                                                        
                            Log.d(TAG, "populatedata infoTask associatedProductId " + "get(j)" + associatedProductId);
                                                        
                            if (associatedProductId != null) {
                                Cursor productInfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_ASSOCIATED_PROD_ID + "=?", new String[]{associatedProductId}, AssociatedItem.KEY_INDEX + " ASC");
                                                            
                                if (productInfo != null && productInfo.getCount() > 0) {
                                    Log.d(TAG, "populatedata infoTask " + "orderItem" + " productInfo.getCount() " + productInfo.getCount());
                                    // Unlike the quick-cart branch, each associated product gets
                                    // its own OrderItem here. Only its first two option rows, in
                                    // KEY_INDEX order, fill attribute slots 1 and 2; price and qty
                                    // come from its last option row.
                                    int i = 0;
                                    String price = null;
                                    String qty = null;
                                    OrderItem orderItem = new OrderItem();
                                                                
                                    while (productInfo.moveToNext()) {
                                        String attrid = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
                                        Log.d(TAG, "orderItem" + " i " + "attrid " + attrid);
                                        String attrcodeLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
                                        Log.d(TAG, "orderItem" + " i " + "attrcodeLabel " + attrcodeLabel);
                                        String acode = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE));
                                        Log.d(TAG, "orderItem" + " i " + "acode " + acode);
                                        String value = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE));
                                        Log.d(TAG, "orderItem" + " i " + "value " + value);
                                        String valueLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
                                        Log.d(TAG, "orderItem" + " i " + "valueLabel " + valueLabel);
                                        price = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_PRICE));
                                        Log.d(TAG, "orderItem" + " i " + "price " + price);
                                        qty = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_QTY));
                                        Log.d(TAG, "orderItem" + " i " + "qty " + qty);
                                                                      
                                        if (i == 0) {
                                            Log.d(TAG, "orderItem" + " i == 0 " + valueLabel);
                                            orderItem.setAttr1_id(attrid);
                                            Log.d(TAG, "orderItem" + " i == 0 " + "orderItem.getAttr1_id() " + orderItem.getAttr1_id());
                                            orderItem.setAttr1_code_label(attrcodeLabel);
                                            Log.d(TAG, "orderItem" + " i == 0 " + "orderItem.getAttr1_code_label() " + orderItem.getAttr1_code_label());
                                            orderItem.setAttr1_code(acode);
                                            Log.d(TAG, "orderItem" + " i == 0 " + "orderItem.getAttr1_code() " + orderItem.getAttr1_code());
                                            orderItem.setAttr1_value(value);
                                            Log.d(TAG, "orderItem" + " i == 0 " + "orderItem.getAttr1_value() " + orderItem.getAttr1_value());
                                            orderItem.setAttr1_value_label(valueLabel);
                                            Log.d(TAG, "orderItem" + " i == 0 " + "orderItem.getAttr1_value_label() " + orderItem.getAttr1_value_label());
                                        } else if (i == 1) {
                                            Log.d(TAG, "orderItem" + " i == 1 " + valueLabel);
                                            orderItem.setAttr2_id(attrid);
                                            Log.d(TAG, "orderItem" + " i == 1 " + "orderItem.getAttr2_id()" + orderItem.getAttr2_id());
                                            orderItem.setAttr2_code_label(attrcodeLabel);
                                            Log.d(TAG, "orderItem" + " i == 1 " + "orderItem.getAttr2_code_label() " + orderItem.getAttr2_code_label());
                                            orderItem.setAttr2_code(acode);
                                            Log.d(TAG, "orderItem" + " i == 1 " + "orderItem.getAttr2_code() " + orderItem.getAttr2_code());
                                            orderItem.setAttr2_value(value);
                                            Log.d(TAG, "orderItem" + " i == 1 " + "orderItem.getAttr2_value() " + orderItem.getAttr2_value());
                                            orderItem.setAttr2_value_label(valueLabel);
                                            Log.d(TAG, "orderItem" + " i == 1 " + "orderItem.getAttr2_value_label() " + orderItem.getAttr2_value_label());
                                        }
                                        ++i;
                                    }
                                                                
                                    // Same price rule as in the quick-cart branch: "0" when the
                                    // parent's base price is 0, otherwise the option price.
                                    if (price != null) {
                                        if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                                            if (productItem.price == 0) {
                                                orderItem.setPrice("0");
                                            } else {
                                                orderItem.setPrice(price);
                                            }
                                        } else {
                                            orderItem.setPrice(price);
                                        }
                                    }
                                    if (qty != null) {
                                        orderItem.setQty(qty);
                                    }
                                    if (associatedProductId != null) {
                                        orderItem.setAssociatedProductid(associatedProductId);
                                    }
                                                                
                                    // Image, name and product id come from the configurable
                                    // parent, so every row of this product shares them; the SKU is
                                    // not set on this path.
                                    orderItem.setImageId(productItem.imageId);
                                    Log.d(TAG, "Order item getProductid" + " on populatedata " + "imageId  " + productItem.imageId);
                                    orderItem.setProductName(productItem.name);
                                    orderItem.setProductid(productItem.productId);
                                    Log.d(TAG, "Order item getProductid" + " on populatedata " + productItem.productId);
                                    Log.d(TAG, "Order item getProductsku" + " on populatedata " + productItem.sku);
                                    Log.d(TAG, "Order item getProductid" + " on populatedata " + "getAttr1_value_label " + orderItem.getAttr1_value_label());
                                    if (orderItem != null) {
                                        productDetails.add(orderItem);
                                    }
                                    Log.d(TAG, "Order" + " test  " + "productDetails.size " + productDetails.size());
                                }
                                if (productInfo != null) {
                                    productInfo.close();
                                }
                            }
                        }
                    }                    
                } else {
                                                    
                    // No associated options are stored yet. The task fills the table and, if
                    // rows were inserted, calls populateData again, which takes the branch
                    // above. Until it finishes, the list is empty.
                    RetrieveAssosciatedSku AssoSku = new RetrieveAssosciatedSku(productItem.productId);
                    AssoSku.execute();
                
                                                    
                }       
                if (cinfo != null) {
                    cinfo.close();
                }
            }   
        }
	}
	
	
	
	
	
	/**
	 * Inflates the shared menu and hides the cart, refresh, search and enquiry items, leaving the
	 * favourite item. Its icon must be a LayerDrawable, because it is cast before the badge count
	 * is drawn; a favcount of -1 leaves the badge untouched.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menudef, menu);
    	
    	MenuItem item = menu.findItem(R.id.action_cart);
    	item.setVisible(false);
    	MenuItem item_refresh = menu.findItem(R.id.action_refresh);
    	item_refresh.setVisible(false);
    	MenuItem item_search = menu.findItem(R.id.action_search);
    	item_search.setVisible(false);
    	MenuItem item_enq = menu.findItem(R.id.action_enquiry);
    	item_enq.setVisible(false);              	       	
        
        if (Wellenix.favcount != -1) {
            MenuItem favitem = menu.findItem(R.id.action_favorite);
            LayerDrawable icon = (LayerDrawable) favitem.getIcon();
    		Utils.setBadgeCount(this, icon, Wellenix.favcount);
        }    

		return true;		
	}
	
	/**
	 * Only the favourite item is handled here; every item, handled or not, is then passed on to
	 * the superclass, whose result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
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
	 * Builds one PriceItem for the configurable productItem from its associated options, or
	 * returns null when it has none. The counter i counts associated products, not options, and
	 * only each product's first option is read. With associated ids A, B and C, the first option
	 * of A fills attribute 1, that of B fills attribute 2, and C fills neither. The returned item
	 * is the one built for the last id, here C, with C's option price, attribute id and value,
	 * popupQty as quantity and standardkey as key.
	 */
	private PriceItem getStandardItem() {
	    Log.d(TAG, "getStandardItem " + "inside" );
        PriceItem pitem = null;
        
        
        Cursor productInfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[]{productItem.productId}, AssociatedItem.KEY_INDEX + " ASC");
        Log.d(TAG, "getStandardItem" + " productInfo.getCount " + productInfo.getCount());
                                            
        if (productInfo != null && productInfo.getCount() > 0) {
            Log.d(TAG, "orderItem" + " productInfo.getCount() " + productInfo.getCount());
            int i = 0;          
            OrderItem orderItem = new OrderItem();
            ArrayList<OrderItem> productInfoList = new ArrayList<OrderItem>();
            ArrayList<String> associatedProductList = new ArrayList<String>();
            while (productInfo.moveToNext()) {
                String associatedProductId = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
                if (!associatedProductList.contains(associatedProductId)) {
                    associatedProductList.add(associatedProductId);
                }
            }
            if (associatedProductList != null && associatedProductList.size() > 0) {
                for (int j=0;j<associatedProductList.size();++j) {
                    String associatedProductId = associatedProductList.get(j);
                    if (associatedProductId != null) {
                        // The cursor variable is reused: the previous cursor, first of all the
                        // list query, is closed before each reassignment, so the close after the
                        // loop only has the last query left to close.
                        if (productInfo != null) {
                            productInfo.close();
                        }
                        productInfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_ASSOCIATED_PROD_ID + "=?", new String[]{associatedProductId}, AssociatedItem.KEY_INDEX + " ASC");
                        if (productInfo != null && productInfo.getCount() > 0) {
                            Log.d(TAG, "orderItem" + " productInfo.getCount() " + productInfo.getCount());
                            if (productInfo.moveToNext()) {
                                String attrid = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
                                String attrcodeLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
                                String acode = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE));
                                String value = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE));
                                String valueLabel = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
                                String price = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_PRICE));
                                String qty = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_QTY));
                                if (i == 0) {
                                    Log.d(TAG, "orderItem" + " i == 0 " + valueLabel);
                                    orderItem.setAttr1_id(attrid);
                                    orderItem.setAttr1_code_label(attrcodeLabel);
                                    orderItem.setAttr1_code(acode);
                                    orderItem.setAttr1_value(value);
                                    orderItem.setAttr1_value_label(valueLabel);
                                } else if (i == 1) {
                                    Log.d(TAG, "orderItem" + " i == 1 " + valueLabel);
                                    orderItem.setAttr2_id(attrid);
                                    orderItem.setAttr2_code_label(attrcodeLabel);
                                    orderItem.setAttr2_code(acode);
                                    orderItem.setAttr2_value(value);
                                    orderItem.setAttr2_value_label(valueLabel);
                                }
                                ++i;
                                // A missing second label becomes "NA", like the blank-column rule
                                // for selectedItems keys, so with a single associated product the
                                // key ends in "NA"; a later product's option overwrites it.
                                if(orderItem.getAttr2_value_label() == null){
                                    orderItem.setAttr2_value_label("NA");
                                }
                                // The key is rebuilt on every pass, so it ends up with the labels
                                // present after the last associated product.
                                standardkey = productItem.name + orderItem.getAttr1_value_label() + orderItem.getAttr2_value_label();
                                Log.d(TAG, "getStandardItem " + "productInfo standardkey " + standardkey);
                                PriceItem priceItem = new PriceItem(price, popupQty, standardkey, attrid, value, null, null, null);
                                Log.d(TAG, "getStandardItem " + "productInfo productItem.imageId " + productItem.imageId);
                                priceItem.setProductID(productItem.productId);
                                priceItem.setImageId(productItem.imageId);
                                priceItem.setProductName(productItem.name);
                                pitem = priceItem; 
                            }
                        }
                    }
                }
            }
                          
        }
        if (productInfo != null) {
            productInfo.close();
        }
        return pitem;
	    
	}
	
	/**
	 * Reads the quantity text as a long. Text that is not a long, such as a value past the long
	 * range, gives Long.MAX_VALUE, so "12" gives 12 while "99999999999999999999" counts as above
	 * any minimum.
	 */
	private long parseQuantity(CharSequence s) {
		try {
			return Long.parseLong(s.toString());
		} catch (NumberFormatException e) {
			return Long.MAX_VALUE;
		}
	}

	/**
	 * Writes the selected rows as one order. All rows get the same orderTime in their time column,
	 * and the same value goes to the next screen as the "time" extra. In quick-cart mode the order
	 * table is emptied first, even on a call that only shows the popup. When the custom order and
	 * popup constants are on, the first call only shows the popup; its OK button calls back here
	 * with isDisplayPopup true, which reaches the writing part.
	 */
	public void onOrder(View v)
	{
		long orderTime = System.currentTimeMillis();
                
        if (Constant.ENABLE_ORDER_QUICK_CART) {
            getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
        }
        if (Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS && !isDisplayPopup && Constant.ENABLE_ISSHOWPOP) {
            Log.d(TAG, "onOrder" + " inside if calling popup ");
            showPopup();
        } else {
        
            if (selectedItems != null && selectedItems.size() > 0) {
                Enumeration<PriceItem> en = selectedItems.elements();
                Log.d(TAG, "onOrder" + " popupQty selected " + selectedItems.size());
                while (en.hasMoreElements()) {
                    PriceItem priceItem = en.nextElement();
                    if(priceItem.getCustomValue() != null && priceItem.getCustomValue().length()>0) {
                    }
                }
            }
            Log.d(TAG, "Order item " + "selectedItems onOrder size  " + selectedItems.size());
            // Hashtable enumeration order is not tied to the order in which rows were selected, so
            // order rows are written in no particular row order.
            if(selectedItems != null && selectedItems.size() > 0) {
		            Enumeration<PriceItem> en1 = selectedItems.elements();
		            Log.d(TAG, "Order item 1 " + "selected size " + selectedItems.size());
		            
		            while(en1.hasMoreElements()) {
		                PriceItem priceItem = en1.nextElement();
                
		                ContentValues vals = new ContentValues();
		            	vals.put("time", orderTime);
		            	vals.put("pid", priceItem.getProductID());
		            	vals.put("pname", priceItem.getProductName());
		             	vals.put(PriceItem.KEY_PRICE, priceItem.getPrice());		            	
		             	Log.d(TAG, "Order item 1 " + "selected priceItem.getPrice() " + priceItem.getPrice());
		            	Log.d(TAG, "Order item 1 " + "selected priceItem.getUnitprice() " + priceItem.getUnitprice());
		            	vals.put(PriceItem.KEY_UNITPRICE, priceItem.getUnitprice());
		        		vals.put(PriceItem.KEY_CUSTOM_VALUE, priceItem.getCustomValue());
		        		Log.d(TAG, "onOrder " + "test click " + " priceItem.getCustomValue()" + priceItem.getCustomValue());
		        		if (Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS && Constant.ENABLE_ISSHOWPOP) {
                            Log.d(TAG, "onOrder" + " test click " + "PriceItem.KEY_QTY popupQty 1st " + popupQty);
                            priceItem.setQuantity(popupQty);
                        }
		        		vals.put(PriceItem.KEY_QTY, priceItem.getQuantity());
		        		vals.put(PriceItem.KEY_STOCK, priceItem.getStock());
		        		vals.put("os", "0");
		        		vals.put(PriceItem.KEY_SIZE, priceItem.getSize());
		        		
		        		vals.put(PriceItem.KEY_ATTR_ID1, priceItem.getAttrId1());
                        vals.put(PriceItem.KEY_VALUE_ID1, priceItem.getValueId1());	
                        vals.put(PriceItem.KEY_ATTR_ID2, priceItem.getAttrId2());
                        vals.put(PriceItem.KEY_VALUE_ID2, priceItem.getValueId2());
                        vals.put(PriceItem.KEY_IMG, priceItem.getImageId());
                        vals.put(PriceItem.KEY_CUSTOM_PRICE_VALUE, priceItem.getCustomPriceValue());
                        vals.put(PriceItem.KEY_CUSTOM_VALUE,priceItem.getCustomValue());
		        		// The "keys" column, product id followed by the item's size, identifies
		        		// the order row: an existing row with that key is updated below, otherwise
		        		// a new one is inserted. Two entries with the same id and size therefore
		        		// end up in one row, and the later write wins.
		        		vals.put("keys", priceItem.getProductID() + priceItem.getSize());
		        		
		        		Log.d(TAG, "Order item 1 " + "selected KEY_KEY " + priceItem.getProductID() + priceItem.getSize());
		        		Log.d(TAG, "Order item 1 " + "selected priceItem.getQuantity() " + priceItem.getQuantity());
		        		Log.d(TAG, "Order item 1 " + "selected priceItem.getCustomValue() " + priceItem.getCustomValue());
		        		Log.d(TAG, "Order item 1 " + "selected priceItem.getCustomPriceValue() " + priceItem.getCustomPriceValue());
		        		Cursor crows = getContentResolver().query(Constant.ORDER_CONTENT_URI,new String[] {"keys"}, "keys" +" =?  ", new String[]{priceItem.getProductID() + priceItem.getSize()}, null);
		        		Log.d(TAG, "Order item 1 " + "crows " + crows);
		        		if (crows != null && crows.getCount() > 0) {
		        			Log.d(TAG, "Order item 1 " + "crows count " + crows.getCount());

							getContentResolver().update(Constant.ORDER_CONTENT_URI, vals, "keys" +" =?",new String[]{priceItem.getProductID() + priceItem.getSize()});
		        			
		        		}
		        		else {
		        			getContentResolver().insert(Constant.ORDER_CONTENT_URI, vals);

		        		}
		        		
		        		if (crows != null) {
		        			crows.close();
		        		}
		        		// A fresh set of values updates the product-details row matching the
		        		// product id and size, storing the ordered quantity as "oq" together with
		        		// the custom price value; the count of updated rows is only logged.
		        		vals = new ContentValues();
		        		vals.put("oq", priceItem.getQuantity());
                      	vals.put(PriceItem.KEY_CUSTOM_PRICE_VALUE, priceItem.getCustomPriceValue());
		        		Log.e("Count", "count priceItem.getProductID()" + priceItem.getProductID());
		        		Log.e("Count", "count priceItem.getSize()" + priceItem.getSize());
		        		
		        		int count = getContentResolver().update(Constant.PRODUCT_DETAILS_CONTENT_URI, vals, PriceItem.KEY_PRODUCT_ID + " = ? AND " + PriceItem.KEY_SIZE + " = ?", new String[] { priceItem.getProductID(), priceItem.getSize() });
		        		Log.e("Count", "count" + count);
		            }
                
                    // With custom ordering always on, this screen is finished after opening
                    // OrderScreen3; otherwise OrderScreen2 opens on top and this screen stays on
                    // the back stack. Both receive productItem and the order time.
                    if (Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS) {
                        Intent i = new Intent(this, OrderScreen3.class);
                         i.putExtra("item", productItem);
                         i.putExtra("time", String.valueOf(orderTime));
                         startActivity(i);
                         finish();
                    } else {
                        Intent i = new Intent(this, OrderScreen2.class);
                         i.putExtra("item", productItem);
                         i.putExtra("time", String.valueOf(orderTime));
                         startActivity(i);
                    }
            }else {
            
            	// Nothing is selected, so nothing was written; the meters wording is used when the
            	// product price text constant is on.
            	if (Constant.ENABLE_PRODUCT_PRICE_TEXT) {
            		Toast.makeText(DiscountPriceActivity.this, getString(R.string.prduct_error_meters), Toast.LENGTH_SHORT).show();
            	} else {
            		Toast.makeText(DiscountPriceActivity.this, getString(R.string.prduct_error), Toast.LENGTH_SHORT).show();
            	}
            }
        }

	}

	
	/**
	 * Asks for one quantity for the whole order in a dialog that Back or an outside tap cannot
	 * dismiss. The field starts at POPUP_CART_DEFAULT_QTY, and the watcher copies each non-empty
	 * edit into popupQty and shows a toast when the field is emptied. isDisplayPopup is set before
	 * the dialog shows, so the OK path's call to onOrder skips the popup and writes the order.
	 */
	public void showPopup() {      
    
        LayoutInflater li = LayoutInflater.from(context);
        final View promptsView = li.inflate(R.layout.prompts_qty, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        isDisplayPopup = true;
        final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
        userInput.setText(String.valueOf(Constant.POPUP_CART_DEFAULT_QTY));
        userInput.addTextChangedListener(new TextWatcher()
        {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			  
				Log.d(TAG, "onOrder" + " showing popup " + "onTextChanged s.length() " + s.length());
            	if(s.length() != 0) {    
            		Log.d(TAG, "onOrder" + " showing popup " + "onTextChanged s.length() if " + s.length());
            		popupQty = s.toString();          		
            	} else {
            		Log.d(TAG, "onOrder" + " showing popup "+ "onTextChanged s.length() else " + s.length());
            		Toast.makeText(context, R.string.prduct_error, Toast.LENGTH_SHORT).show();          		
            	} 
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        alertDialogBuilder
        .setCancelable(false)
        .setPositiveButton("OK",
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                // The field is read again on OK, so popupQty matches the final text even after the
                // field was emptied, which the watcher does not copy.
                popupQty = userInput.getText().toString();
                Log.d(TAG, "onOrder" + " showing popup " + "popupQty length " + popupQty.length());
                // An empty or "0" quantity orders nothing and clears isDisplayPopup, so the next
                // Order tap opens the popup again.
                if (popupQty.length() > 0 && !popupQty.equals("0")) {
                    Log.d(TAG, "onOrder" + " showing popup " + "popupQty length " + " if " + popupQty.length());
                    onOrder(promptsView);
                } else {
                    Log.d(TAG, "onOrder" + " showing popup " + "popupQty length " + " else " + popupQty.length());
                    Toast.makeText(context, R.string.prduct_error, Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                    isDisplayPopup = false;
                }
            }
          })
        .setNegativeButton("Cancel",
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                    isDisplayPopup = false;
                dialog.cancel();
            }
          });
        
        AlertDialog alertDialog = alertDialogBuilder.create();
        Log.d(TAG, "onOrder" + " showing popup ");
        alertDialog.show();
        
        
    
    }
	
	/**
	 * Adapter over productDetails; every row reports id 0. Besides drawing, getView also registers
	 * the row in selectedItems when CART_DEFAULT_QTY is positive, so showing a row is enough for
	 * it to be ordered with the quantity its field shows.
	 */
	class MyAdapter extends BaseAdapter {
		
		LayoutInflater inflater = getLayoutInflater();
		public ImageLoader imageLoader;
		 	
		public MyAdapter()
		{
			imageLoader=new ImageLoader(DiscountPriceActivity.this);
		}
		@Override
		public int getCount() {
			// The field is read on every call, so a list replaced by populateData is picked up by
			// notifyDataSetChanged.
			return productDetails.size();
		}

		@Override
		public OrderItem getItem(int position) {
			return productDetails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a fresh view on every call and ignores convertView, so each call also attaches
		 * fresh watchers to new fields; the watchers close over this call's holder and item. Order
		 * matters here: all initial texts are set before the watchers are added, so filling the
		 * fields never fires them.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			final Holder holder = new Holder();
			view = inflater.inflate(R.layout.discount_price_activity_items, null);
			
			holder.img = (ImageView) view.findViewById(R.id.img);
       		holder.txtCol1 = (TextView) view.findViewById(R.id.txtCol1);
       		holder.txtCol2 = (TextView) view.findViewById(R.id.txtCol2);
            holder.sprQTY = (EditText) view.findViewById(R.id.sprQTY);
        	holder.txtStk = (TextView) view.findViewById(R.id.txtStk);	
        	holder.txtName = (TextView) view.findViewById(R.id.txtName);
        	holder.edtcustomValue = (EditText) view.findViewById(R.id.edtcustomValue);
        	if (Constant.ENABLE_STOCK_DISPLAY)
        		holder.txtStk.setVisibility(1);  

       		holder.txtPrice = (TextView) view.findViewById(R.id.txtPrice);
       		
       		if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
           		double price1 = productItem.price;
           	}
			
			// The OrderItem from productDetails. The watchers edit this object, so a redraw shows
			// the entered quantity, total and custom values.
			final OrderItem item = getItem(position);
			
			
			
			// A null or "Standard" first label marks a row with no real variant. Its label, image,
			// second column, quantity, name and custom value fields are hidden, while the price
			// stays. The second column may be shown again right below when the row has a second
			// label.
			if (item.getAttr1_value_label() != null && !item.getAttr1_value_label().equals("Standard")) {
			    holder.txtCol1.setText(item.getAttr1_value_label());
			    Log.d("Order", "Order col 1 setting" + " " + item.getAttr1_value_label());
            } else {
                holder.txtCol1.setText(item.getAttr1_value_label());
                Log.d("Order", "Order test " + " col 1 setting " + "text " + holder.txtCol1.getText().toString() + "  getAttr1_value_label " + item.getAttr1_value_label());
                holder.txtCol1.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.txtCol2.setVisibility(View.GONE);
                holder.sprQTY.setVisibility(View.GONE);
                holder.txtName.setVisibility(View.GONE);
                holder.edtcustomValue.setVisibility(View.GONE);
            }
       		
       		if (item.getAttr2_value_label() != null) {
       			holder.txtCol2.setVisibility(View.VISIBLE);
       			holder.txtCol2.setText(item.getAttr2_value_label());
       		} else {
       		    holder.txtCol2.setVisibility(View.GONE);
            }

			//set price of product	
            if(item.getPrice().length() > 5) {
                holder.txtPrice.setText(String.valueOf(item.getPrice()).substring(0,5));
            }              
            else{
                holder.txtPrice.setText(String.valueOf(item.getPrice()));
            }
            
			//set stock quantity of product
			holder.txtStk.setText(item.getQty());
			Log.d("Order", "Order" + " stock quantity " + item.getQty());
			//for saving
			if (!unitPrices.containsKey(item)) {
				unitPrices.put(item, item.getPrice());
			}
			holder.price = unitPrices.get(item);
			holder.attrId1 = item.getAttr1_id();
			holder.valueId1 = item.getAttr1_value();
			holder.attrId2 = item.getAttr2_id();
			holder.valueId2 = item.getAttr2_value();
			holder.Id = item.getProductid();
			holder.position = position;

            // Set the filter to limit the values to the available stock
            if (item.getQty() != null && Constant.ENABLE_STOCK_QTY_CHECK) {
                holder.sprQTY.setFilters(new InputFilter[] { new InputFilters(DiscountPriceActivity.this, Constant.MINIMUM_QTY_ALLOWED, Integer.parseInt(item.getQty())) });
            } 
			imageLoader.DisplayImage(item.getImageId(),holder.img);
			Log.d(TAG , "imageLoader.DisplayImage(productItem.imageId, holder.img)" + productItem.imageId);
			// The two column headers belong to the whole screen but are set by each row drawn, so
			// the row drawn last decides their text and visibility.
			if ((txtTitleFirstColumn!= null) && (item.getAttr1_code_label() != null)) {
				txtTitleFirstColumn.setText(item.getAttr1_code_label());
				txtTitleFirstColumn.setVisibility(View.VISIBLE);
				Log.d(TAG , "txtTitleFirstColumn" + item.getAttr1_code_label());
			} else {
				txtTitleFirstColumn.setVisibility(View.GONE);
				Log.d(TAG , "txtTitleFirstColumn" + item.getAttr1_code_label());
			}
			if ((txtTitleSecondColumn!= null) && (item.getAttr2_code_label() != null)) {
				txtTitleSecondColumn.setText(item.getAttr2_code_label());
				txtTitleSecondColumn.setVisibility(View.VISIBLE);
					
				Log.d(TAG , "txtTitleSecondColumn " + txtTitleSecondColumn.getVisibility());
				
			} else {
				txtTitleSecondColumn.setVisibility(View.GONE);
				Log.d(TAG , "txtTitleSecondColumn" + " gone" + txtTitleSecondColumn.getVisibility() );
			}
			
			
			if((holder.txtName != null) && (item.getProductName() != null)) {
			    holder.txtName.setText(item.getProductName());
			    Log.d(TAG , "txtName" + item.getProductName());
			}
			
			Log.d(TAG , " order qty item.getProductid() " + item.getProductid());
		// Quick-cart mode restores this product's saved quantity from the selected table; only
		// positive values are shown, and the last such row wins.
		if (Constant.ENABLE_ORDER_QUICK_CART) {	
			Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{PriceItem.KEY_QTY}, "pid" +" =? ", new String[]{item.getProductid()}, null);
			Log.d(TAG , "DiscountPriceActivity" + "order qty count c" + c.getCount());
            if(c != null && c.getCount() > 0 ) {
                while(c.moveToNext()) {
                    String qty = c.getString(c.getColumnIndex(PriceItem.KEY_QTY));
                    Log.d(TAG , " order qty updated " + qty);
                    if(qty != null){
                        int i = Integer.parseInt(qty.toString());
                        Log.d(TAG , " order qty updated i" + i);
                        if(i != 0 && i > 0){
                            holder.sprQTY.setText(String.valueOf(i));
                        }
                    }
                }
            }
            if (c != null) {
                c.close();
            }
		}
            
		if (holder.sprQTY.getText() != null) {
			Log.d(TAG , " order qty beta holder.sprQTY.getText() length " + holder.sprQTY.getText().length());
		}

        // Quantity precedence: a quantity entered earlier on this screen wins over the quick-cart
        // value, and CART_DEFAULT_QTY fills an empty field only when it and MINIMUM_QTY_ALLOWED
        // are both positive.
        if(item != null && item.getEnteredQty() != null) {
            Log.d(TAG , " order qty beta item.getEnteredQty() inside else " + item.getEnteredQty());
            holder.sprQTY.setText(String.valueOf(item.getEnteredQty()));
        } else if ((holder.sprQTY.getText() == null) || (holder.sprQTY.getText().length() == 0)) {
            // Default quantity when nothing was entered
            if (Constant.CART_DEFAULT_QTY > 0 && Constant.MINIMUM_QTY_ALLOWED > 0) {
                holder.sprQTY.setText(String.valueOf(Constant.CART_DEFAULT_QTY));
                Log.d(TAG , " order qty holder.sprQTY.getText() inside " + holder.sprQTY.getText().toString());
            }
        }
        
        if (item.getCustomPriceValue() != null) {
            Log.d(TAG , " order cpl item.getCustomPriceValue top " + item.getCustomPriceValue());
            holder.edtcustomValue.setText(item.getCustomPriceValue());
        } else {
        	Log.d(TAG , " order cpl item.getCustomPriceValue top null ===");
        }
		
        
        
        // Registers the row on draw. The key is the product name followed by the two column texts,
        // with a blank text counting as "NA", the same key the watchers build. Because it reads
        // the label views, a hidden first column still contributes its text; name "Shirt" with
        // label "Standard" gives a key starting "ShirtStandard".
        if (Constant.CART_DEFAULT_QTY > 0) {
            String size = holder.txtCol1.getText().toString();
            Log.d(TAG, "Order" + " item size " + " " + size);
            if (size == null || size.equals("")) {
                size = "NA";
            }
            String col2 = holder.txtCol2.getText().toString();
            if (col2 == null || col2.equals("")) {
                col2 = "NA";
            }
            String key = item.getProductName() + size + col2;
            Log.d(TAG, "order " + "test " + "key " + key);
         
            Log.d(TAG, "order " + "test " + "item.getCustomValue() " + item.getCustomPriceValue());

            // A stored custom price value takes precedence over a custom value for the custom
            // field; with neither, the cursor is moved to the end of the text.
            if (item.getCustomPriceValue() != null && item.getCustomPriceValue().toString().length() > 0) {
            	holder.edtcustomValue.setText(item.getCustomPriceValue());
            } else if (item.getCustomValue() != null && item.getCustomValue().toString().length() > 0) {
                holder.edtcustomValue.setText(item.getCustomValue());
            }else {
                holder.edtcustomValue.setSelection(holder.edtcustomValue.getText().length());
            }
            
            if (selectedItems.containsKey(key)) {
                selectedItems.remove(key);
            }
            PriceItem priceItem;
            // The entry uses the remembered unit price and the quantity field's current text, so a
            // freshly drawn row is selected with its default or restored quantity; the item's
            // total and the unit price are copied as well.
            priceItem = new PriceItem(holder.price, holder.sprQTY.getText().toString(), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
            priceItem.setTotal(item.getTotal());
            priceItem.setImageId(item.getImageId());
            priceItem.setProductID(item.getProductid());
            priceItem.setCustomPriceValue(item.getCustomPriceValue());
            priceItem.setCustomValue(holder.edtcustomValue.getText().toString());
            Log.d(TAG, "Order" + " item  " + "IN ADAPTER  " + "edtcustomValue.getText().toString() " + holder.edtcustomValue.getText().toString());
            priceItem.setProductName(item.getProductName());
            Log.d(TAG, "Order item" + " col2 " + " " + col2);
            Log.d(TAG, "Order item" + " key " + key);
            if (holder.price != null) {
                priceItem.setUnitprice(holder.price);
            }
            Log.d(TAG, "Order" + " item  " + "IN ADAPTER  " + "(selectedItems.containsKey(key)) " + (selectedItems.containsKey(key)));
            if (selectedItems.containsKey(key)) {
                selectedItems.remove(key);
                Log.d(TAG, "Order" + " test" + " selected " + "selectedItems size " + selectedItems.size());
            }
                    
            selectedItems.put(key, priceItem);
            Log.d(TAG, "Order" + " test" + " selected " + "size  " + selectedItems.size());
        }

                
        // The row at inputposition asks for focus twice, the custom value field last, so that
        // field ends up focused. The price text then shows the total when one is set, cut to five
        // characters when the price text is longer than five, and the plain price otherwise.
        // Exceptions in this block are printed and the row is still returned.
        try {               
            if(position == inputposition) {
                holder.sprQTY.requestFocusFromTouch();
            }
            if(position == inputposition) {
                holder.edtcustomValue.requestFocusFromTouch();
                Log.d(TAG, "Order" + " position " + position);
            }   
            if(item.getTotal() != null && item.getTotal().length() > 0) {
                if(item.getPrice().length() > 5) {
                    holder.txtPrice.setText(item.getTotal().substring(0,5));
                }
                else{
                    holder.txtPrice.setText(item.getTotal());
                }
            }else{
                holder.txtPrice.setText(item.getPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();        
                
        }

			// Recomputes the row whenever its quantity changes. A value at or above the minimum
			// sets the total to quantity times unit price in float arithmetic: 3 and "12.5" give
			// "37.5", while very large results use float exponent form, so 100000 times "100"
			// gives "1.0E7". The total becomes the item's price and total, the quantity is stored
			// as entered, and the row's selectedItems entry is replaced.
			holder.sprQTY.setInputType(InputType.TYPE_CLASS_NUMBER);
			holder.sprQTY.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String size = holder.txtCol1.getText().toString();
                    if (size == null || size.equals("")) {
                        size = "NA";
                    }
                    String col2 = holder.txtCol2.getText().toString();
                    if (col2 == null || col2.equals("")) {
                        col2 = "NA";
                    }
                    // This key must match the one getView built for this row, or the remove below
                    // misses the old entry and it stays selected next to the new one.
                    String key = item.getProductName() + size + col2;                   
                    long i = 0;
                        // Quantities below MINIMUM_QTY_ALLOWED and empty text take the else
                        // branch. Text that does not fit a long is read as Long.MAX_VALUE.
                        if (s.length() != 0 && parseQuantity(s) >= Constant.MINIMUM_QTY_ALLOWED) {
                        i = parseQuantity(s);
                        String price = null;
                        if (holder.price != null) {
                            price = String.valueOf(i * Float.valueOf(holder.price));
                            Log.d(TAG, " Order" + " key price " + price);
                            item.setPrice(price);
                            Log.d(TAG, " Order" + " key price " + " item.getPrice() " + item.getPrice());
                            if(price.length() > 4) {
                                holder.txtPrice.setText(price);
                            }
                            else {
                                holder.txtPrice.setText(price);
                            }
                            item.setTotal(price);
                        }
                        Log.d(TAG , " order beta qty s.toString() " + s.toString());
                        holder.qty = s.toString();
                        Log.d(TAG , " order beta qty holder.qty " + holder.qty);
                        String qtyEntered = holder.qty;
                        Log.d(TAG , " order beta qty qtyEntered "+ qtyEntered);
                        item.setEnteredQty(qtyEntered);
                        Log.d(TAG , " order beta qty getEnteredQty " + item.getEnteredQty());
                        // Writes the edited item back into the slot getView took it from, so later
                        // redraws see the new values.
                        productDetails.set(position, item);
                        // The quick-cart row for this pid gets the new quantity only if it already
                        // exists and the quantity is positive. Text past the int range makes
                        // parseInt throw, the exception is swallowed, and the selectedItems update
                        // below still runs.
                        try {
                
                            int newqty = Integer.parseInt(s.toString());
                            Log.d(TAG , " order qty newqty " + newqty);
                    
                            ContentValues values = new ContentValues();
                			Log.d(TAG , "DiscountPriceActivity" + "order qty entered " + newqty);
                			values.put(PriceItem.KEY_QTY, newqty);
                			Log.d(TAG , " order qty item.getProductid() holder.Id " + holder.Id);
                			Cursor crows = getContentResolver().query(Constant.ORDER_SELECTED_URI,new String[] {"pid"}, "pid" + " =? ", new String[]{holder.Id}, null);
            
							Log.d(TAG , "DiscountPriceActivity" + "order " + " count" + crows.getCount());
							if (crows != null && crows.getCount() > 0) {
								Log.d(TAG , " order qty holder.Id " + holder.Id);
								if (newqty > 0) {
									getContentResolver().update(Constant.ORDER_SELECTED_URI, values, "pid" + " =? ",new String[]{holder.Id});
									

                                Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{PriceItem.KEY_QTY}, "pid" +" =? ", new String[]{holder.Id}, null);
                                Log.d(TAG , "DiscountPriceActivity" + "order " + " count" + " c" + c.getCount());
                                if (c != null) {
                                    c.close();
                                }
							}
							}
							if (crows != null) {
								crows.close();
							}
						} catch (Exception e) {

						}
                Log.d(TAG, " Order" + " key " + "OnText" + key);
                if (selectedItems.containsKey(key)) {
                    selectedItems.remove(key);
                }
                Log.d(TAG, " Order" + " holder.attrId1 " + "OnText" + " " + holder.qty);
                Log.d(TAG, "OrderCheck" + " holder.stock " + "OnText" + "  " + item.getQty());
                PriceItem priceItem;
                // Price here is the computed total, or null when the row has no unit price. The
                // quantity is the parsed value as text, so "007" is stored as "7" while holder.qty
                // keeps "007".
                priceItem = new PriceItem(price, String.valueOf(i), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
                priceItem.setTotal(item.getTotal());
                priceItem.setImageId(item.getImageId());
                priceItem.setProductID(item.getProductid());
                Log.d(TAG, "Order" + " item" + " getProductid " + "OnText" + "  " + item.getProductid());
                priceItem.setProductName(item.getProductName());
                if (holder.price != null) {
                    priceItem.setUnitprice(holder.price);
                }
                            
                selectedItems.put(key, priceItem);
                Log.d(TAG, "Order" + " item" + " itemsku " + "OnText" + "  " + item.getSku());
                Log.d(TAG, "Order" + " item" + " selected" + " size " + "OnText" + "  " + selectedItems.size());
			}else{ 
                // The quantity is empty or below the minimum. With the product price text constant
                // on, the shared price field gets zero times the unit price, "0.0", without being
                // shown; the display falls back to the item's current price, which is the last
                // valid total if one was entered and otherwise the original price, and that
                // becomes the total again.
                if(Constant.ENABLE_PRODUCT_PRICE_TEXT){ 
                    if (holder.price != null) {
                        price = String.valueOf(i * Float.valueOf(holder.price));
                        holder.txtPrice.setText(item.getPrice());
                        
                        item.setTotal(item.getPrice());
                    }
                            Toast.makeText(DiscountPriceActivity.this, getString(R.string.prduct_error_meters), Toast.LENGTH_SHORT).show();
                }else{
	                		// Otherwise, a row that once had a valid quantity goes back to showing
	                		// its unit price as both price and total.
	                		if(holder != null && holder.price != null && holder.qty != null) {
				                // This shows the unit price again, as a double: "12.50" gives "12.5".
				                price = String.valueOf(Double.valueOf(holder.price));
				                Log.d(TAG, "Order" + " item" + " else " + "OnText" + " price " + price);
                                item.setPrice(price);
                                Log.d(TAG, "Order" + " item" + " else " + "OnText" + " item.getPrice() " + item.getPrice());
				                holder.txtPrice.setText(item.getPrice());
                                Log.d(TAG, "Order" + " item" + " else " + "OnText" + " holder.txtPrice.getText() " + holder.txtPrice.getText().toString());

				                item.setTotal(item.getPrice());
		                    }
                    Toast.makeText(DiscountPriceActivity.this, getString(R.string.prduct_error), Toast.LENGTH_SHORT).show();
                }
                // An earlier entry for this row leaves selectedItems when the quantity becomes
                // invalid.
                if  (selectedItems.containsKey(key)) {
                                    selectedItems.remove(key);
                                    Log.d(TAG, "Order" + " item" + " selectedItems" + " remove " + "key " + "OnText" + "  " + key);
                                    Log.d(TAG, "Order" + " item" + " selectedItems" + " size " + " " + selectedItems.size());
                }
                
                // In quick-cart mode a non-empty quantity below the minimum also deletes this
                // product's row from the selected table; an emptied field leaves that row in
                // place.
                if (Constant.ENABLE_ORDER_QUICK_CART) {
                    Log.d(TAG, "Order" + " item" + " else " + "OnText" + " ENABLE_ORDER_QUICK_CART  ");
                    if (s != null && s.length() > 0 && Integer.parseInt(s.toString()) < Constant.MINIMUM_QTY_ALLOWED) {
                        Log.d(TAG, "Order" + " item" + " else " + "OnText" + " MINIMUM_QTY_ALLOWED  ");
                        Cursor crows = getContentResolver().query(Constant.ORDER_SELECTED_URI,new String[] {"pid"}, "pid" + " =? ", new String[]{holder.Id}, null);
                        Log.d(TAG , "DiscountPriceActivity" + "order" + " count" + " c" + " in" + " else" + crows.getCount());
                        if (crows != null && crows.getCount() > 0) {
                            Log.d(TAG, "Order" + " item" + " else " + "OnText" + " " + " crows");
                            Log.d(TAG , " order qty holder.Id " + holder.Id);
                            if (Integer.parseInt(s.toString()) < Constant.MINIMUM_QTY_ALLOWED) {
                                
                            int dqty = getContentResolver().delete(Constant.ORDER_SELECTED_URI, "pid" + " =? ", new String[]{holder.Id});
                            Log.d(TAG , " order qty deleted " + dqty);
                                    crows.close();
                                    crows = getContentResolver().query(Constant.ORDER_SELECTED_URI,null, null, null, null);
                                    Log.d(TAG , "DiscountPriceActivity" + "order" + " count" + " c" + " in" + " else" + " after " + "delete" + crows.getCount());
                            }
                        }
                        if (crows != null) {
                            crows.close();
                        }
                    }
                }
            }
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			holder.edtcustomValue.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Keeps the row's custom value or custom price in step with the custom field. The
			// row's selectedItems entry is dropped first, and every path puts it back except a
			// number that fails to parse. With the custom order and popup constants on, the typed
			// text is stored as the custom value; otherwise it is multiplied by the quantity into
			// a custom price.
			holder.edtcustomValue.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

                String size = holder.txtCol1.getText().toString();
                if (size == null || size.equals("")) {
                    size = "NA";
                }
                String col2 = holder.txtCol2.getText().toString();
                if (col2 == null || col2.equals("")) {
                    col2 = "NA";
                }
                String key = item.getProductName() + size + col2;
                Log.d(TAG, " Order" + " key " + "edtcustomValue" + " " + key);
                if (selectedItems.containsKey(key)) {
                    selectedItems.remove(key);
                }
                if (Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS && Constant.ENABLE_ISSHOWPOP) {
                    if (s.toString().length() > 0) {
                        Log.d(TAG, " Order" + " edtcustomValue " + " s.toString()" + " " + s.toString());
                        Log.d(TAG, " Order" + " edtcustomValue " + " item" + " " + String.valueOf(item));
                        if (item != null) {
                            item.setCustomValue(s.toString());
                        }
                        Log.d(TAG, " Order" + " edtcustomValue " + "item.getCustomValue() " + item.getCustomValue());
                        PriceItem priceItem;
                        // The typed text goes in as the second constructor argument, the slot the
                        // other paths fill with the quantity text; in this mode onOrder later
                        // replaces every quantity with popupQty.
                        priceItem = new PriceItem(holder.price, s.toString(), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
                        priceItem.setTotal(item.getTotal());
                        priceItem.setImageId(item.getImageId());
                        priceItem.setProductID(item.getProductid());
                        priceItem.setCustomValue(item.getCustomValue());
                        priceItem.setProductName(item.getProductName());
                            
                        Log.d(TAG, "Order edtcustomValue" + " " + "col2 " + " " + col2);
                        Log.d(TAG, "Order edtcustomValue" + " " + "key " + key);
                        if (holder.price != null) {
                            priceItem.setUnitprice(holder.price);
                        }
                        if (selectedItems.containsKey(key)) {
                            selectedItems.remove(key);
                            Log.d(TAG, "Order edtcustomValue" + " " + "selected " + "selectedItems size " + selectedItems.size());
                        }
                    
                        selectedItems.put(key, priceItem);
                        Log.d(TAG, "Order edtcustomValue" + " " + "selected " + "size  " + selectedItems.size());
                    } else {
                        Log.d(TAG, " Order" + " edtcustomValue" + " else item.getCustomValue() " + item.getCustomValue());
                        Log.d(TAG, " Order" + " edtcustomValue" + " else" + " s.tostring" + s.toString());
                        Log.d(TAG, " Order" + " edtcustomValue" + " else" + " s.tostring.length " + s.toString().length());
                        // The delete matches on the custom value and the product id, so only this
                        // product's order rows holding the same value are removed.
                        int deleteCustomvalue = getContentResolver().delete(Constant.ORDER_CONTENT_URI,PriceItem.KEY_CUSTOM_VALUE + " =? AND pid =? " , new String[]{item.getCustomValue(), item.getProductid()});
                        Log.d(TAG , "Order edtcustomValue" + " " + "else " + " delete count " + deleteCustomvalue);

                        item.setCustomValue(s.toString());
                        Log.d(TAG, " Order" + " edtcustomValue" + " else item.getCustomValue() after delete " + item.getCustomValue());
                        PriceItem priceItem;
                        priceItem = new PriceItem(holder.price, item.getCustomValue(), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
                        priceItem.setTotal(item.getTotal());
                        priceItem.setImageId(item.getImageId());
                        priceItem.setProductID(item.getProductid());
                        priceItem.setCustomValue(item.getCustomValue());
  
                        priceItem.setProductName(item.getProductName());
        
                        Log.d(TAG, "Order edtcustomValue" + " " + "else " + "key " + key);
                        if (holder.price != null) {
                            priceItem.setUnitprice(holder.price);
                        }
                        Log.d(TAG, "Order edtcustomValue" + " " + "else " + "selectedItems.containsKey(key) " + selectedItems.containsKey(key));
                        if (selectedItems.containsKey(key)) {
                            selectedItems.remove(key);
                            Log.d(TAG, "Order edtcustomValue" + " " + "else " + "selected " + "selectedItems size " + selectedItems.size());
                        }
                
                        selectedItems.put(key, priceItem);
                        Log.d(TAG, "Order edtcustomValue" + " " + "else " + "selected " + "selectedItems size final " + selectedItems.size());
                    }

                }else{
                    // Non-popup mode with an emptied custom field. When both the last valid
                    // quantity and the quantity field are set, the shown price returns to the unit
                    // price times that quantity as a double, so "12.5" and "3" give "37.5";
                    // otherwise the unit price is shown with a toast. With the product price text
                    // constant on, the price is left as it is and only a toast appears.
                    if (s.toString() == null || s.toString().length()<=0) {
                    	if (Constant.ENABLE_PRODUCT_PRICE_TEXT) {
                    		Toast.makeText(DiscountPriceActivity.this, getString(R.string.prduct_error_meters), Toast.LENGTH_SHORT).show();
                    	} else {
                            if(holder.qty != null && holder.qty.length()>0 && holder.sprQTY.getText().toString() != null && holder.sprQTY.getText().toString().length()>0) {
                            	if (holder.price != null) {
                            		price = String.valueOf(Double.parseDouble(holder.price) * Integer.parseInt(holder.qty));
                            		Log.d(TAG, "Order" + " item" + " else " + "OnText" + " price " + price);
                            		item.setPrice(price);
                            		holder.txtPrice.setText(item.getPrice());
                            	}
                            } else {
                            	holder.txtPrice.setText(holder.price);
                            	Toast.makeText(DiscountPriceActivity.this, getString(R.string.prduct_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                        
                        // The delete matches on the custom price value and the product id, so only
                        // this product's order rows holding the same value are removed.
                        int deleteCustomvalue = getContentResolver().delete(Constant.ORDER_CONTENT_URI,PriceItem.KEY_CUSTOM_PRICE_VALUE + " =? AND pid =? " , new String[]{item.getCustomPriceValue(), item.getProductid()});
                        Log.d(TAG , "Order edtcustomValue" + " " + "else " + " delete count " + deleteCustomvalue);
                
                        // After the rows holding the old value are deleted, the custom price value
                        // is set to the empty text and the row is selected again without it.
                        item.setCustomPriceValue(s.toString());
                        Log.d(TAG, " Order" + " edtcustomValue" + " else item.getCustomValue() after delete " + item.getCustomPriceValue());
                        PriceItem priceItem;
                        priceItem = new PriceItem(holder.price, item.getCustomPriceValue(), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
                        priceItem.setTotal(item.getTotal());
                        priceItem.setImageId(item.getImageId());
                        priceItem.setProductID(item.getProductid());
                        priceItem.setCustomPriceValue(item.getCustomPriceValue());
                        priceItem.setProductName(item.getProductName());
            
                        Log.d(TAG, "Order edtcustomValue" + " " + "else " + "key " + key);
                        if (holder.price != null) {
                            priceItem.setUnitprice(holder.price);
                        }
                        Log.d(TAG, "Order edtcustomValue" + " " + "else " + "selectedItems.containsKey(key) " + selectedItems.containsKey(key));
                        if (selectedItems.containsKey(key)) {
                            selectedItems.remove(key);
                            Log.d(TAG, "Order edtcustomValue" + " " + "else " + "selected " + "selectedItems size " + selectedItems.size());
                        }
            
                        selectedItems.put(key, priceItem);
                        Log.d(TAG, "Order edtcustomValue" + " " + "else " + "selected " + "selectedItems size final " + selectedItems.size());
                            
                    } else {
                        // Non-empty custom text in non-popup mode: it is parsed as a whole number
                        // and multiplied by the quantity field into the custom price, which also
                        // becomes the row total.
                        String price = holder.price;
                        try {
                            holder.customEditvalue = s.toString();
                            // Text beyond the int range throws NumberFormatException here. The
                            // multiplication below is also done in int before it is widened to
                            // double, so 50000 by 50000 wraps to -1794967296.
                            int newcustomprice = Integer.parseInt(s.toString());
                            item.setCustomValue(String.valueOf(newcustomprice));
                            Log.d(TAG , " order cpl" + " newcustomprice " + newcustomprice);
                            
                            // The custom price is the quantity field times the typed value:
                            // quantity "3" and value "40" give 120.0, stored as "120.0" and used
                            // as the total. If the quantity field is empty or not a number,
                            // parseInt throws here after the custom value was already set, and
                            // the row is then left out of selectedItems.
                            double CPRICE = Double.valueOf((Integer.parseInt(holder.sprQTY.getText().toString()) * newcustomprice));
                            Log.d(TAG, " Order" + " key CPRICE " + CPRICE);
                            item.setCustomPriceValue(String.valueOf(CPRICE));
                            item.setTotal(item.getCustomPriceValue());
                            Log.d(TAG , " order cpl" + " item.getCustomPriceValue " + item.getCustomPriceValue());
                                                
                            ContentValues values = new ContentValues();
                            Log.d(TAG , "order cpl" + " CPRICE " + CPRICE);
                            values.put(PriceItem.KEY_CUSTOM_PRICE_VALUE, item.getCustomPriceValue());
                            values.put(PriceItem.KEY_CUSTOM_VALUE, item.getCustomValue());
                        			
                            Log.d(TAG , " order cpl item.getProductid() holder.Id " + holder.Id);
                            // The quick-cart row for this product receives the new custom price
                            // and custom value only if that row exists and the typed number is
                            // positive.
                            Cursor crows = getContentResolver().query(Constant.ORDER_SELECTED_URI,new String[] {PriceItem.KEY_PRODUCT_ID}, PriceItem.KEY_PRODUCT_ID + " =? ", new String[]{holder.Id}, null);
                
                            Log.d(TAG , "order cpl" + " count" + crows.getCount());
                            if (crows != null && crows.getCount() > 0) {
                                Log.d(TAG , " order cpl holder.Id " + holder.Id);
                                if (newcustomprice > 0) {
                                  
                                    getContentResolver().update(Constant.ORDER_SELECTED_URI, values, PriceItem.KEY_PRODUCT_ID + " =? ",new String[]{holder.Id});
                                    Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{PriceItem.KEY_CUSTOM_PRICE_VALUE}, PriceItem.KEY_PRODUCT_ID +" =? ", new String[]{holder.Id}, null);
                                    Log.d(TAG , "order cpl" + " " + " count" + " c" + c.getCount());
                                    if (c != null) {
                                        c.close();
                                    }
                                }
                            }
                            if (crows != null) {
                                crows.close();
                            }
                        } catch (NumberFormatException e) {
                            selectedItems.remove(key);
                            return;
                        } catch (Exception e) {

                        }
                                            
                                            
                        // The item is rebuilt with the nine-argument constructor, then its
                        // quantity and price are set from the fields. The quantity is the text as
                        // typed, and the price is the text currently displayed, which this branch
                        // does not change, so it holds the total last shown by getView or the
                        // quantity watcher.
                        PriceItem priceItem;
                        priceItem = new PriceItem(holder.price, item.getQty(), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, holder.sprQTY.getText().toString(),s.toString());
                        priceItem.setTotal(item.getTotal());
                        priceItem.setImageId(item.getImageId());
                        priceItem.setProductID(item.getProductid());
                        priceItem.setCustomPriceValue(item.getCustomPriceValue());
                        priceItem.setCustomValue(item.getCustomValue());
                        priceItem.setQuantity(holder.sprQTY.getText().toString());
                        // The price comes from the displayed text.
                        priceItem.setPrice(holder.txtPrice.getText().toString());
                        priceItem.setProductName(item.getProductName());
                        if (holder.price != null) {
                            priceItem.setUnitprice(holder.price);
                        }
            
                        if (selectedItems.containsKey(key)) {
                            selectedItems.remove(key);
                            Log.d(TAG, "Order edtcustomValue" + " " + "selected " + "selectedItems size " + selectedItems.size());
                        }
                        selectedItems.put(key, priceItem);
                        Log.d(TAG, " Order" + " edtcustomValue" + " " + "test  " + "item " + "priceItem  " + "getCustomPriceValue " + priceItem.getCustomPriceValue());
                    }
                }
                
			}
				
			
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			view.setTag(holder);
			return view;
		}

		/**
		 * Per-row state captured when the row is drawn. price is the item's price when the row was
		 * first drawn and serves as the unit price in the watchers. qty is the last quantity that passed the
		 * minimum. Id is the product id used as pid in the quick cart.
		 */
		class Holder {
		    public ImageView img;
			public TextView txtCol1;
			public TextView txtCol2;
			public EditText sprQTY;
			public TextView txtStk;
			public TextView txtPrice;
 
			 /**
			  * Set from getView's position; the watchers use getView's final position parameter
			  * directly.
			  */
			 int position;
			public String attrId1;
			public String valueId1;
			public String price;
			public String attrId2;
			public String valueId2;
			public String valueLabel1;
			public String qty;
			public TextView txtName;		
			public EditText edtcustomValue;
			/**
			 * Last non-empty text of the custom field in non-popup mode. It is set before parsing,
			 * so it also holds text that failed to parse.
			 */
			public String customEditvalue;
			public String Id;
		}
		
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	/**
	 * Fills the associated options table for one product from the assoc_prod text of its product
	 * row, then rebuilds the list on the UI thread if rows were inserted. If several product rows
	 * match, only the last parsed list is inserted.
	 */
	class RetrieveAssosciatedSku extends AsyncTask<String, Void, Void> {
	
		private Exception exception;
		/**
		 * True only when bulkInsert reports more than zero rows. An exception before that leaves
		 * it false, and onPostExecute rebuilds the list only when it is true.
		 */
		private boolean inserted;
		ProgressDialog dialog ;
		 private String productId;
		
		/**
		 * The product id whose product rows are parsed; execute() is called without arguments, so
		 * the id comes only from here.
		 */
		public RetrieveAssosciatedSku(String productId){
			this.productId = productId;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// A non-cancelable progress dialog covers the screen while the options are parsed, and
			// onPostExecute dismisses it.
			dialog = new ProgressDialog(DiscountPriceActivity.this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}
		
		/**
		 * Reads each product row with the stored id and parses its assoc_prod text with
		 * Parser.parseAssociatedSkus into ContentValues for the associated options table. The
		 * result is then bulk-inserted through the application's content resolver. Any exception
		 * is kept in exception and leaves inserted false.
		 */
		@Override
		protected Void doInBackground(String... urls) {
			ArrayList<ContentValues> associatedItemlist = null;
			try {
				Log.d(TAG, "ListActivity" + " populate before this.productId " + productId);	
			Cursor c1=DiscountPriceActivity.this.context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID + "=?" , new String[]{productId}, Constant.getProductSortingOrder());
			Log.d(TAG, "ListActivity" + " populate c1 " + c1);
			Log.d(TAG, "ListActivity" + " populate c1.getcount " + c1.getCount());
			ArrayList<ProductItem> list = new ArrayList<ProductItem>();
			if(c1.getCount()>0){
				while(c1.moveToNext()){
					ProductItem item = new ProductItem();
					
						item.assoc_prod = c1.getString(c1.getColumnIndex(ProductItem.KEY_ASSOC_PROD));
						item.productId = c1.getString(c1.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
						
							String assosciatedProducts = item.assoc_prod;
							Log.d(TAG, "AssosProductJson" + " " + "item.assoc_prod " + item.assoc_prod);
							
							Log.d(TAG, "AssosProductJson" + " " + "assosciatedProducts " + assosciatedProducts);
							
							Log.d(TAG, "AssosProductJson" + " " + "bulky item.productId " + item.productId);
							Log.d(TAG, "AssosProductJson" + " " + "bulky this.productId " + productId);
							
							Parser.associatedList = null;
							associatedItemlist = Parser.parseAssociatedSkus(DiscountPriceActivity.this.context,assosciatedProducts,productId);
							Log.d(TAG, "AssosProductJson" + " " + "list " + list);
						
					
				}
				
			
			}
			c1.close();
			Log.d(TAG, "AssosProductJson" + " " + "associatedItemlist " + associatedItemlist);
			if(associatedItemlist!=null){
			Log.d(TAG, "AssosProductJson" + " " + "associatedItemlist.size " + associatedItemlist.size());
			}
			
			// A missing or empty parse result inserts nothing, so the list is not rebuilt.
			if (associatedItemlist != null && associatedItemlist.size() > 0) {
				ContentValues[] valueList = new ContentValues[associatedItemlist.size()];
				Log.d(TAG, "AssosProductJson" + " " + "valueList " + valueList);
				ContentValues[] valueList1 = associatedItemlist.toArray(valueList);
				inserted = Wellenix.getInstance().getContentResolver().bulkInsert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,valueList1) > 0;
			}
			
		}catch (Exception e) {
			exception = e;
			if (dialog != null && dialog.isShowing()) 
			dialog.dismiss();
		}
		return null;
		}
		
		/**
		 * Runs on the UI thread after the background work. When rows were inserted, populateData
		 * reads them back, this time through its branch for existing options, and the adapter
		 * redraws; otherwise productDetails stays empty and the redraw shows no rows.
		 */
		@Override
		protected void onPostExecute(Void result) {
			Log.d(TAG, "onPostExcute" + " populate ");
			dialog.dismiss();
				if (inserted) {
					populateData();
				}
				adapter.notifyDataSetChanged();
		}
	
	}
	    
	}
