package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.SalesComment;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SalesOrderInfoActivity extends BaseActivity {


	/**
	 * Log tag used by most log calls in this class; some calls in the background tasks and
	 * getProductInfo pass their own tag strings instead.
	 */
	private static final String TAG = "SalesOrderInfoActivity";

	/**
	 * Request type for initView meaning the screen is being opened: with no cached item rows,
	 * initView goes to downloadData instead of showing an error.
	 */
	private static int REQUEST_LAUNCH = 0;

	/**
	 * Request type for initView meaning a download has already been tried: with no cached item
	 * rows, initView shows the error dialog instead of downloading again.
	 */
	private static int REQUEST_DOWNLOAD = 1;

	/**
	 * Container of the animated loader; looked up in RetrieveOrderInfo.onPreExecute, so it stays
	 * null until the first download starts, and onPostExecute hides it.
	 */
	LinearLayout animatedloader;
	/**
	 * Animated loader view, shown only when Constant.ENABLE_ANIMATED_LOADER is set; found in
	 * RetrieveOrderInfo.onPreExecute.
	 */
	GifMovieView gifview;

	/**
	 * Key for every query and download on this screen. It starts as the intent extra "id", and
	 * populateData and initView reassign it from each cursor row they read, so afterwards it holds
	 * the value from the last row read.
	 */
	String incrementId = null;

	/**
	 * Product rows collected by saveProductImageId; that method replaces the list with a new one
	 * on each call.
	 */
	ArrayList<ProductItem> items;

	/**
	 * Session id stored here by RetrieveOrderInfoImage after its login call, next to the copy kept
	 * in Wellenix.
	 */
	public String sessionId;

	/**
	 * Header data for the order; one instance is created in onCreate and populateData overwrites
	 * its fields from each matching order row, so with several rows the last one wins.
	 */
	SalesOrder order;
	/**
	 * Line item being converted in savesalesOrderItemEntity; that loop writes this field on the
	 * download task's background thread, one item after another.
	 */
	SalesOrderInfo orderinfoitem;
	ProgressDialog progressDialog;
	/**
	 * Plain progress-bar container, shown in RetrieveOrderInfo.onPreExecute when the animated
	 * loader is disabled and hidden in onPostExecute.
	 */
	LinearLayout progressbar;
	/**
	 * True when the intent carries "isNotification"; it makes onCreate delete the cached order row
	 * and lets populateData start a download when no row is found.
	 */
	boolean isNotification;
	// Set once a download has finished, so populateData does not start another.
	boolean orderDownloaded;
	/**
	 * Price row container, assigned in populateData before the total label and value are set
	 * inside it.
	 */
	LinearLayout linearlayout;
	/**
	 * Text of the running total shown in the price row; it stays null, and the row shows "NA",
	 * until some line item has both a price and a quantity.
	 */
	String finalprize = null;
	/**
	 * Running sum of price times quantity over the line items read by populateData and
	 * populateData1. It starts at 0 and is never reset, so rendering the same items twice in one
	 * instance counts them twice.
	 */
	double totals = 0;

	/**
	 * Reads the order id and notification flag from the intent, optionally clears the cached order
	 * row, then renders. populateData may start RetrieveOrderInfo, which re-enters populateData
	 * when it finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before populateData, which looks up every header and list view
		// with findViewById.
		setContentView(R.layout.sales_order_info);

		// Created before populateData because populateData writes the header fields straight into
		// this object.
		order = new SalesOrder();
		incrementId = getIntent().getStringExtra("id");
		Log.d(TAG, "Rest incrementId is-------------------------"
				+ incrementId);

		// The extra defaults to false, so a normal launch keeps any cached order row.
		isNotification = getIntent().getBooleanExtra("isNotification", false);
		Log.d(TAG, "notification onCreate NotifyTesting before hardcoded isNotification " + isNotification );
		Log.d(TAG, "notification onCreate NotifyTesting hardcoded isNotification " + isNotification );

		// Opening from a notification first deletes the cached order row for this increment id.
		// populateData then finds no row and, if online, downloads the order fresh once instead of
		// showing stale data.
		if(isNotification)
		{
			Log.d(TAG, "notification onCreate NotifyTesting oisNotification if" );
			// The return value is the number of order rows removed for this increment id, logged
			// below; zero means nothing was cached.
			int orderList = getContentResolver().delete(Constant.ORDER_LIST_CONTENT_URI,
					SalesOrder.KEY_INCREMENT_ID + "=?",
					new String[] { incrementId });
			Log.d(TAG, "notification onCreate NotifyTesting orderList " + orderList );
		}
		populateData();
	}

	/**
	 * Static counter bumped once per stored line item in savesalesOrderItemEntity and shown only
	 * in a log message; being static, it keeps counting across activity instances.
	 */
	static int deltaCount;

	/**
	 * Inflates the menu resource and looks up the refresh item without keeping it. Returning false
	 * from onCreateOptionsMenu tells Android not to show the options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menudef, menu);
		menu.findItem(R.id.action_refresh);

		return false;
	}



	/**
	 * Reads the cached line-item rows for incrementId. When some exist it builds SalesOrderInfo
	 * objects from them, closes the cursor and returns; when none exist it downloads if
	 * requestType is REQUEST_LAUNCH, or shows the error dialog if it is REQUEST_DOWNLOAD. Any
	 * other requestType does nothing. Any exception, including a null cursor, is caught and only
	 * logged.
	 */
	private void initView(int requestType) {

		Log.d(TAG, "saveOrderInfoList initView Inside  ");
		try{
			Cursor cSalesOrderInfo = getContentResolver()
					.query(Constant.ORDER_INFO_CONTENT_URI, null,
							SalesOrderInfo.KEY_INCREMENT_ID +"=?  ",
							new String[]{incrementId}, null);

			Log.d(TAG, "saveOrderInfoList initview incrementId  " + incrementId );

			Log.d(TAG, "saveOrderInfoList initview cSalesOrderInfo  " + cSalesOrderInfo );
			Log.d(TAG, "saveOrderInfoList initview cSalesOrderInfo.getCount()  " + cSalesOrderInfo.getCount() );

			long now = System.currentTimeMillis();
			long timeElapsed = 1000;
			// If reading the stored download time throws, timeElapsed keeps its default of 1000
			// and the method goes on.
			try {
				long timeUpdated = Wellenix.getInstance().getPrefs().getCustomerListDownloadTime();
				timeElapsed = (now - timeUpdated);
			} catch (Exception e1) {
				e1.printStackTrace();
			}


			if (cSalesOrderInfo != null && cSalesOrderInfo.getCount() > 0)
			{
				Log.d(TAG, "cSalesOrderInfo count db  " + cSalesOrderInfo.getCount());
				ArrayList<SalesOrderInfo> ordersinfo = new ArrayList<SalesOrderInfo>();
				while (cSalesOrderInfo.moveToNext())
				{
					SalesOrderInfo orderinfo = new SalesOrderInfo();


					// Each row's increment id is written back into the field; every row matched
					// the same id, so the value stays the same.
					incrementId = cSalesOrderInfo.getString(cSalesOrderInfo
							.getColumnIndex(SalesOrderInfo.KEY_INCREMENT_ID));
					orderinfo.incrementId = incrementId;
					Log.d(TAG, "saveOrderList cSalesOrderInfo incrementId  " + orderinfo.incrementId);

					String itemId = cSalesOrderInfo.getString(cSalesOrderInfo
							.getColumnIndex(SalesOrderInfo.KEY_ITEM_ID));
					orderinfo.itemId = itemId;
					Log.d(TAG, "saveOrderList cSalesOrderInfo itemId  " + orderinfo.itemId);


					String sku = cSalesOrderInfo.getString(cSalesOrderInfo
							.getColumnIndex(SalesOrderInfo.KEY_SKU));
					orderinfo.sku = sku;
					Log.d(TAG, "saveOrderList cSalesOrderInfo sku  " + orderinfo.sku);


					String orderId = cSalesOrderInfo.getString(cSalesOrderInfo
							.getColumnIndex(SalesOrderInfo.KEY_ORDER_ID));
					orderinfo.orderId = orderId;
					Log.d(TAG, "saveOrderList cSalesOrderInfo orderId  " + orderinfo.orderId);

					ordersinfo.add(orderinfo);

					Log.d(TAG, "saveOrderList cSalesOrderInfo incrementId  " + incrementId);
					Log.d(TAG, "saveOrderList cSalesOrderInfo orderinfo.itemId  " + orderinfo.itemId);
					Log.d(TAG, "saveOrderList cSalesOrderInfo orderinfo.sku  " + orderinfo.sku);
					Log.d(TAG, "saveOrderList cSalesOrderInfo orderinfo.orderId  " + orderinfo.orderId);
				}
				// The cursor is closed before the early return, so the method does not keep it
				// open once it has read the rows.
				cSalesOrderInfo.close();

				return;

			}
			else {
				// Closed before branching, because both branches may leave the method: one starts
				// a task and one posts a dialog.
				cSalesOrderInfo.close();
				if(requestType == REQUEST_LAUNCH)
				{
					downloadData();
					Log.d("requestType","Download data ");
				}
				else if(requestType == REQUEST_DOWNLOAD)
				{

					Log.d(TAG, "inside list initview box ");
					showError(R.string.no_data);

				}

			}
		}catch(Exception e)
		{

			Log.d(TAG, "saveOrderInfoList initview read data " +e.getMessage());

		}
	}

	/**
	 * Starts RetrieveOrderInfo for the current incrementId only when Wellenix reports a
	 * connection; otherwise shows the error dialog. The task runs asynchronously, so this returns
	 * before any data arrives.
	 */
	private void downloadData() {

		if (Wellenix.getInstance().isConnectingToInternet()) {
			SalesOrderInfoActivity.RetrieveOrderInfo task = new RetrieveOrderInfo(incrementId);
			task.execute();

		} else {

			Log.d(TAG, "inside list downloadData box ");

			showError(R.string.no_internet);

		}
	}

	/**
	 * Safe to call from background threads because the dialog is built inside runOnUiThread; both
	 * download tasks call it from doInBackground. The message comes from the inflated
	 * alert_dialog_actvity layout, and its OK button is the only way out the code provides. Any
	 * exception thrown while posting is logged and swallowed.
	 */
	private void showError(final int titleId){

		try{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {


					// isDialogDisplayed is inherited from the base activity; it is true while this
					// dialog is up and cleared when OK is tapped.
					isDialogDisplayed = true;
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(SalesOrderInfoActivity.this);

					LayoutInflater inflater = getLayoutInflater();
					View v=inflater.inflate(R.layout.alert_dialog_actvity, null);

					TextView alertText = (TextView) v.findViewById(R.id.alertmessage);
					alertText.setText("Order details not found");

					Button okBtn = (Button) v.findViewById(R.id.btnok);


					alertDialog.setView(v);


					// OK clears the flag before navigating, because okOrderClicked finishes this
					// activity.
					okBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							isDialogDisplayed = false;
							okOrderClicked();
						}
					});

					// Showing a dialog on a finishing activity would fail with a bad window token,
					// so the dialog is shown only while the activity is still alive.
					if(!isFinishing()){
						AlertDialog alertDialog1 = alertDialog.show();
						alertDialog1.show();
					}
				}
			});
		}
		catch (Exception e) {
			Log.d("","products Exception" + e.getMessage());
		}


	}

	/**
	 * Picks the home activity from Constant.HOME_SCREEN: 0 gives HomeActivityList, 1 HomeActivity,
	 * 2 HomeActivityCustomOptions, 3 CustomGridListActivity, and any other value
	 * HomeActivityCircle. The final else means the intent is never null when the flags are added.
	 * For example, HOME_SCREEN 3 opens the grid list screen.
	 */
	public void okOrderClicked()
	{
		Intent i = null;
		if(Constant.HOME_SCREEN ==0)
		{

			i = new Intent(SalesOrderInfoActivity.this,
					HomeActivityList.class);

		}

		else if(Constant.HOME_SCREEN ==1)
		{

			i = new Intent(SalesOrderInfoActivity.this,
					HomeActivity.class);

		}

		else if(Constant.HOME_SCREEN ==2)
		{

			i = new Intent(SalesOrderInfoActivity.this,
					HomeActivityCustomOptions.class);

		}
		else if(Constant.HOME_SCREEN ==3)
		{

			i = new Intent(SalesOrderInfoActivity.this,
					CustomGridListActivity.class);

		}
		else
		{

			i = new Intent(SalesOrderInfoActivity.this,
					HomeActivityCircle.class);

		}

		// CLEAR_TOP removes the activities stacked above an existing home instance, and finish
		// then closes this screen too, so Back does not return to the error.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
	}

	/**
	 * Rebuilds the whole screen from the local tables. It reads the order row for incrementId,
	 * then that order's item and comment rows. If either list has rows it fills the header, the
	 * total and both lists; if neither has rows it downloads once through RetrieveOrderInfo. With
	 * no order row, it downloads only for a notification launch while online, and shows the error
	 * dialog otherwise. It runs on the UI thread from onCreate and from both tasks' onPostExecute.
	 */
	private void populateData() {

		final Cursor c = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, SalesOrder.KEY_INCREMENT_ID +"=?  " , new String[]{ incrementId} , null);
		Log.d(TAG, "oncreate cursor delta c" + c);
		Log.d(TAG, "oncreate cursor delta c" + c.getCount());

		if (c != null && c.getCount() > 0) 
		{
			// Each matching order row repeats the full render; with one row per increment id this
			// runs once.
			while( c.moveToNext()) {

				incrementId = c.getString(c.getColumnIndex(SalesOrder.KEY_INCREMENT_ID));
				Log.d(TAG, "Rest oncreate delta iincrementId " +incrementId);


				// Each header column is read with getColumnIndex; the resulting values may be null
				// and are checked where they are displayed.
				order.customerId = c.getString(c.getColumnIndex(SalesOrder.KEY_CUSTOMER_ID));
				Log.d(TAG, "Rest oncreate customerId " +order.customerId);

				order.customer_lastname = c.getString(c.getColumnIndex(SalesOrder.KEY_CUSTOMER_LASTNAME));
				Log.d(TAG, "Rest oncreate lastname " +order.customer_lastname);

				order.storeId = c.getString(c.getColumnIndex(SalesOrder.KEY_STORE_ID));
				Log.d(TAG, "Rest oncreate storeId " +order.storeId);

				order.total_qty_ordered = c.getString(c.getColumnIndex(SalesOrder.KEY_TOTAL_QTY_ORDERED));
				Log.d(TAG, "Rest oncreate qty_ordered " +order.total_qty_ordered);

				order.createdAt = c.getString(c.getColumnIndex(SalesOrder.KEY_CREATED_AT));
				Log.d(TAG, "Rest oncreate qty_ordered " +order.createdAt);

				order.status = c.getString(c.getColumnIndex(SalesOrder.KEY_STATUS));
				Log.d(TAG, "Rest oncreate qty_ordered " +order.status);

				order.customer_firstname = c.getString(c.getColumnIndex(SalesOrder.KEY_CUSTOMER_FIRSTNAME));
				Log.d(TAG, "Rest oncreate customer_firstname " +order.customer_firstname);

				order.shipping_firstname = c.getString(c.getColumnIndex(SalesOrder.KEY_SHIPPING_FIRSTNAME));
				Log.d(TAG, "Rest oncreate shipping_firstname " +order.shipping_firstname);

				Log.d(TAG, "Rest oncreate order " +order);

				if(order != null)
				{

					// Item and comment rows are both queried before the branch, because finding
					// rows in either table is enough to render the screen.
					Cursor co = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI, null, SalesOrderInfo.KEY_INCREMENT_ID +"=?  " , new String[]{ incrementId } , null);
					Log.d(TAG, "Cursor populate delta live orderinfo incrementId " +incrementId);
					Log.d(TAG, " Cursor orderinfo cinfo " +co);
					Log.d(TAG, "Cursor orderinfo delta cinfo count " +co.getCount());

					Cursor chistory = getContentResolver().query(Constant.ORDER_COMMENT_CONTENT_URI, null, SalesComment.KEY_INCREMENT_ID +"=?  " , new String[]{ incrementId } , null);
					Log.d(TAG, "Cursor populate delta ordercomment incrementId " +incrementId);
					Log.d(TAG, " Cursor orderinfo chistory " +chistory);
					Log.d(TAG, "Cursor orderinfo delta chistory count " +chistory.getCount());



					// The details render when either items or comments exist for the order. Only
					// when both tables are empty is a download started, once; after it the error
					// dialog shows.
					if( ( co != null && co.getCount() > 0 ) || ( chistory != null && chistory.getCount() > 0) )
					{

						ArrayList<SalesOrderInfo> orderinfo = new ArrayList<SalesOrderInfo>();

						// If only comments exist, this loop reads nothing, the item list stays
						// empty and finalprize may stay null.
						while(co.moveToNext()) {

							SalesOrderInfo orders = new SalesOrderInfo();
							try{
								// Each column is read in its own try, so a failed lookup for one
								// column leaves that field null and the other fields are still
								// read.
								incrementId = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_INCREMENT_ID));
								orders.incrementId = incrementId;
								Log.d(TAG, "populate SalesOrderInfo.incrementId  " + incrementId);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							try{
								orders.orderId = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_ORDER_ID));
								Log.d(TAG, "populate SalesOrderInfo.orderId  " + orders.orderId);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							try{
								orders.qtyOrdered = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_QTY_ORDERED));
								Log.d(TAG, "populate SalesOrderInfo.qtyOrdered  " + orders.qtyOrdered);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							try{
								orders.sku = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_SKU));
								Log.d(TAG, "populate testOrder SalesOrderInfo.sku  " + orders.sku);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}


							try{
								orders.imageid = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_IMAGEID));
								Log.d(TAG, "populate testOrder SalesOrderInfo.imageid  " + orders.imageid);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesOrderInfo exception imageid " + e);
							}


							try{
								orders.itemId = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_ITEM_ID));
								Log.d(TAG, "populate SalesOrderInfo.itemId  " + orders.itemId);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}


							try{
								orders.price = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_PRICE));
								Log.d(TAG, "populate SalesOrderInfo.price  " + orders.price);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							// Both strings must hold numbers for Double.parseDouble; an item
							// missing either one is still listed but adds nothing to the total.
							if(orders.price != null && orders.qtyOrdered != null){
								Log.d(TAG, "populate SalesOrderInfo " + orders.price);

								double price = Double.parseDouble(orders.price);
								double qty = Double.parseDouble(orders.qtyOrdered);


								double total = price * qty ;
								Log.d(TAG, "populate SalesOrderInfo total " + total);

								// For example, price "10.50" and quantity "3" give 31.5, and
								// finalprize then reads "31.5". The field is only ever added to,
								// so repeated calls in the same activity keep adding to it.
								totals = totals + total;

								Log.d(TAG, "populate SalesOrderInfo totals " + totals);

								finalprize = Double.toString(totals);
								Log.d(TAG, "populate SalesOrderInfo getPrice finalprize  " + finalprize);
							}

							// Every item row becomes a list entry, whether or not it has a price.
							orderinfo.add(orders);

							Log.d(TAG, "SalesOrderInfo populateData1 incrementId  " + incrementId);
							Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.itemId  " + orders.itemId);
							Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.sku  " + orders.sku);
							Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.orderId  " + orders.orderId);
							Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.orderId  " + orders.price);


						}
						co.close();
						Log.d(TAG, "SalesOrderInfo populateData1 orderinfo  " + orderinfo);

						ArrayList<SalesComment> orderhistory = new ArrayList<SalesComment>();


						// Comment rows whose text is null are dropped below, so the comment list
						// can be shorter than the cursor.
						while(chistory.moveToNext()) {

							SalesComment orderComment = new SalesComment();

							try{
								incrementId = chistory.getString(chistory.getColumnIndex(SalesComment.KEY_INCREMENT_ID));
								orderComment.increment_id = incrementId;
								Log.d(TAG, "populate delta SalesComment.incrementId  " + incrementId);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesComment exception " + e);
							}


							try{
								orderComment.createdAt = chistory.getString(chistory.getColumnIndex(SalesComment.KEY_CREATED_AT));
								Log.d(TAG, "populate Date SalesComment.createdAt  " + orderComment.createdAt);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesComment exception " + e);
							}


							try{
								orderComment.comment = chistory.getString(chistory.getColumnIndex(SalesComment.KEY_COMMENT));
								Log.d(TAG, "populate delta SalesComment.comment  " + orderComment.comment);
							}catch(Exception e)
							{
								Log.d(TAG, "populate SalesComment exception " + e);
							}


							if(orderComment.comment != null)
							{
								orderhistory.add(orderComment);

							}

						}
						chistory.close();


						TextView incId = (TextView) findViewById(R.id.increament_id);

						String refNo = order.shipping_firstname;
						Log.d(TAG, " getView inside refNo " +refNo);


						// A shipping first name holding "#" is shown as the order reference, for
						// example "#A12". Otherwise the label reads "NA" when
						// Constant.ENABLE_ORDER_REF is set, or the increment id when it is not.
						if(refNo != null && refNo.contains("#") && incId != null)
						{
							incId.setText(refNo);
						}
						else if(Constant.ENABLE_ORDER_REF)
						{
							incId.setText("NA");
						}
						else
						{
							incId.setText(incrementId);
						}

						TextView custId = (TextView) findViewById(R.id.customer_id);
						// With all three values the label reads "First Last ( 42 )"; with only
						// both names it reads "First Last"; otherwise it shows the first name
						// alone.
						if(order.customerId != null && order.customer_firstname != null && order.customer_lastname != null){
							custId.setText(order.customer_firstname+" "+order.customer_lastname + " " + "( "+ order.customerId+" )");

						}
						else if(order.customer_firstname != null && order.customer_lastname != null)
						{
							Log.d(TAG, " SalesComment convertView firstname " +order.customer_firstname);
							Log.d(TAG, " SalesComment convertView lastname " +order.customer_lastname);
							custId.setText(order.customer_firstname+" "+order.customer_lastname);
						}
						else
						{
							Log.d(TAG, " SalesComment convertView else last firstname " +order.customer_firstname);
							custId.setText(order.customer_firstname);
						}

						TextView storeId = (TextView) findViewById(R.id.store_id);
						storeId.setText(order.storeId);

						TextView qty = (TextView) findViewById(R.id.qty_ordered);
						qty.setText(order.total_qty_ordered);

						// Without a creation date the date view keeps its layout text; with one,
						// the text is what Wellenix.covertDate returns.
						if (order.createdAt != null) {

							String listdate = order.createdAt;

							String listchDate = Wellenix.getInstance().covertDate(listdate);

							Log.d(TAG, " SalesComment convertView Date " +listchDate);
							TextView date = (TextView) findViewById(R.id.date);
							date.setText(listchDate);

						}


						TextView status = (TextView) findViewById(R.id.status_info);
						status.setText(order.status);

						// Only for the "Admin" group does the customer-name row become visible,
						// showing the first name.
						if( Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Admin") )
						{
							LinearLayout linearlayout = (LinearLayout) findViewById(R.id.customer_name);
							linearlayout.setVisibility(View.VISIBLE);

							TextView custName = (TextView) findViewById(R.id.cust_name_info);
							custName.setText(order.customer_firstname);
						}


						linearlayout = (LinearLayout) findViewById(R.id.linearprice);

						TextView price_text = (TextView) linearlayout.findViewById(R.id.total_price_text);
						price_text.setText(R.string.price_total_sales);

						// finalprize is non-null only when at least one item had both price and
						// quantity; otherwise the total reads "NA".
						if(finalprize != null)
						{
							TextView prizes = (TextView) linearlayout.findViewById(R.id.prizes);
							prizes.setText(finalprize);
						}
						else
						{
							TextView prizes = (TextView) linearlayout.findViewById(R.id.prizes);
							prizes.setText("NA");
						}

						ListView listView= (ListView) findViewById(R.id.sales_orderlistinfoview);
						listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

						ListView listViewComment= (ListView) findViewById(R.id.orderlist_commentview);
						listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

						// The adapters get fresh lists built from this pass, so each populateData
						// call replaces both lists on screen.
						SalesOrderInfoActivity.CustomArrayAdapter adapter = new SalesOrderInfoActivity.CustomArrayAdapter( this,orderinfo, R.layout.single_orderinfo_details);
						listView.setAdapter(adapter);

						SalesOrderInfoActivity.CustomArrayAdapter1 adapterComment = new SalesOrderInfoActivity.CustomArrayAdapter1( this,orderhistory, R.layout.single_comment_view);

						listViewComment.setAdapter(adapterComment);


					}

					else
					{
						// Both cursors are empty here but still need closing before a task or
						// dialog takes over.
						co.close();
						chistory.close();
						Log.d(TAG, " Rest oncreate populateData order.salesorderinfoItems incrementId " +incrementId);
						// orderDownloaded is set only by RetrieveOrderInfo.onPostExecute, so the
						// first pass downloads and the pass after the download shows the error.
						if (!orderDownloaded) {
							SalesOrderInfoActivity.RetrieveOrderInfo task = new RetrieveOrderInfo(incrementId);
							task.execute();
						} else {
							showError(R.string.no_data);
						}
					}

				}
			}

		}
		else  {

			Log.d(TAG, " Rest oncreate NotifyTesting inside else");

			// With no cached order row, a download starts only when the screen came from a
			// notification, and only once. A normal launch with no row, or a download that stored
			// none, shows the error dialog even when online.
			if (Wellenix.getInstance().isConnectingToInternet()&& isNotification && !orderDownloaded) {
				Log.d(TAG, " Rest oncreate NotifyTesting else delta if RetrieveOrderInfo " +incrementId);
				SalesOrderInfoActivity.RetrieveOrderInfo task = new RetrieveOrderInfo(incrementId);
				task.execute();

			} else {

				Log.d(TAG, "inside list populateData box ");

				// Reached when offline, on a normal launch, or after a download that stored no
				// order row.
				showError(R.string.no_internet);
			}



		}
		// Closed here after every branch; any task started above runs later and reopens its own
		// cursors.
		c.close();

	}

	/**
	 * Looks up the stored product whose product id equals _id and returns the image value of the
	 * last matching row, while collecting every match into items. CursorLoader.loadInBackground
	 * runs synchronously on the calling thread. When nothing matches, including when _id is null,
	 * it starts RetrieveOrderInfoImage for that id and returns null; the image arrives later, when
	 * that task stores the product and calls populateData.
	 */
	private String saveProductImageId(String _id) {

		Cursor cc =null;
		CursorLoader loader1 = null;

		items = new ArrayList<ProductItem>();

		if(_id != null){

			CursorLoader loader2 = new CursorLoader(this,
					Constant.PRODUCT_CONTENT_URI, null, null,
					null, null);
			Log.d(TAG, "saveProductImageId loader2 " +loader2);

			// Filters by product id and sorts with Constant.getProductSortingOrder(), so with
			// several matches the last one in that order supplies the returned image.
			loader1 = new CursorLoader(this,
					Constant.PRODUCT_CONTENT_URI, null,
					ProductItem.KEY_PRODUCT_ID + "=?", new String[] {_id},
					Constant.getProductSortingOrder());

			Log.d(TAG, "saveProductImageId loader1 " +loader1);
		}

		String productImageUrl = null;

		// loader1 is only built for a non-null id, so a null id goes straight to the download
		// branch.
		if(loader1!=null){
			cc = loader1.loadInBackground();
			Log.d(TAG, "saveProductImageId cc " +cc.getCount());
		}

		if(cc != null && cc.getCount() > 0 )
		{
			int i =0;
			while (cc.moveToNext()) {

				ProductItem item = new ProductItem();

				item.imageId = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_IMAGE));

				productImageUrl = item.imageId;
				Log.d(TAG, "saveProductImageId init item.imageId " +item.imageId);
				Log.d(TAG, "saveProductImageId init productImageUrl " +productImageUrl);

				item.name = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_NAME));
				Log.d(TAG, "saveProductImageId init item.name " +item.name);
				item.productId = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
				Log.d(TAG, "saveProductImageId init item.productId " +item.productId);

				items.add(item);

				i++;

			}
		}

		else{


			Log.d(TAG, "saveProductImageId else ");

			SalesOrderInfoActivity.RetrieveOrderInfoImage task = new RetrieveOrderInfoImage(_id);
			task.execute();

			Log.d(TAG, "saveProductImageId else after RetrieveOrderInfoImage called");


		}
		// The cursor is closed in both branches before returning.
		if(cc != null) cc.close();

		Log.d(TAG, "saveProductImageId init return productImageUrl " +productImageUrl);


		return productImageUrl;
	}

	/**
	 * Rebuilds only the line-item list for the given id and leaves the header and comments as they
	 * are. Like populateData, it adds to the shared totals and finalprize; with no matching rows
	 * it just closes the cursor.
	 */
	public void populateData1(String _id ) {

		Log.d(TAG, " populateData1 String _id " +_id);
		Cursor co = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI, null, SalesOrderInfo.KEY_INCREMENT_ID +"=?  " , new String[]{ _id } , null);
		Log.d(TAG, " Cursor orderinfo cinfo " +co);
		Log.d(TAG, "Cursor orderinfo cinfo count " +co.getCount());

		if( co != null && co.getCount() > 0 )
		{

			ArrayList<SalesOrderInfo> orderinfo = new ArrayList<SalesOrderInfo>();

			while(co.moveToNext()) {

				SalesOrderInfo orders = new SalesOrderInfo();
				try{
					// The row's id goes into a local variable, so unlike populateData this method
					// leaves the incrementId field unchanged.
					String rowIncrementId = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_INCREMENT_ID));
					orders.incrementId = rowIncrementId;
					Log.d(TAG, "populate SalesOrderInfo.incrementId  " + rowIncrementId);
				}catch(Exception e)
				{
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}

				try{
					orders.orderId = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_ORDER_ID));
					Log.d(TAG, "populate SalesOrderInfo.orderId  " + orders.orderId);
				}catch(Exception e)
				{
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}

				try{
					orders.sku = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_SKU));
					Log.d(TAG, "populate SalesOrderInfo.sku  " + orders.sku);
				}catch(Exception e)
				{
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}


				try{
					orders.itemId = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_ITEM_ID));
					Log.d(TAG, "populate SalesOrderInfo.itemId  " + orders.itemId);
				}catch(Exception e)
				{
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}

				try{
					orders.price = co.getString(co.getColumnIndex(SalesOrderInfo.KEY_PRICE));
					Log.d(TAG, "populate SalesOrderInfo.price  " + orders.price);
				}catch(Exception e)
				{
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}

				if(orders.price != null && orders.qtyOrdered != null){

					Log.d(TAG, "populate SalesOrderInfo price " + orders.price);
					Log.d(TAG, "populate SalesOrderInfo qtyOrdered " + orders.qtyOrdered);


					double price = Double.parseDouble(orders.price);
					double qty = Double.parseDouble(orders.qtyOrdered);


					double total = price * qty ;
					Log.d(TAG, "populate SalesOrderInfo total " + total);

					totals = totals + total;

					Log.d(TAG, "populate SalesOrderInfo totals " + totals);

					finalprize = Double.toString(totals);
					Log.d(TAG, "populate SalesOrderInfo getPrice finalprize  " + finalprize);
				}

				orderinfo.add(orders);

				Log.d(TAG, "SalesOrderInfo populateData1 incrementId  " + incrementId);
				Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.itemId  " + orders.itemId);
				Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.sku  " + orders.sku);
				Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.orderId  " + orders.orderId);
				Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.orderId  " + orders.price);


			}
			co.close();

			// A new adapter replaces the current one on the item list.
			ListView listView= (ListView) findViewById(R.id.sales_orderlistinfoview);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			SalesOrderInfoActivity.CustomArrayAdapter adapter = new SalesOrderInfoActivity.CustomArrayAdapter( this,orderinfo, R.layout.single_orderinfo_details);
			listView.setAdapter(adapter);
		}
		else co.close();
	}


	/**
	 * Fetches one order from the server and stores it locally. onPreExecute shows the loader;
	 * doInBackground logs in or reuses the session, calls salesOrderInfo, parses the reply and
	 * writes the order, item and comment rows; onPostExecute hides the loader, sets
	 * orderDownloaded and calls populateData.
	 */
	class RetrieveOrderInfo extends AsyncTask<Void, Void, Void> {

		/**
		 * The initializer reads the intent id first, and the constructor then overwrites it with
		 * the id passed in.
		 */
		String _id = getIntent().getStringExtra("id");

		Hashtable retrieveOrderList =null; 

		ProgressDialog dialog=null;


		/**
		 * The given id is the one sent to the server and used as the key for every row this task
		 * writes.
		 */
		public RetrieveOrderInfo(String incrementId) {

			_id = incrementId;

		}

		/**
		 * Runs on the UI thread before the download; the loader views are looked up here, so
		 * onPostExecute relies on this having run first.
		 */
		@Override
		protected void onPreExecute() {


			super.onPreExecute();

			gifview = (GifMovieView) findViewById(R.id.gifview);
			progressbar = (LinearLayout)  findViewById(R.id.linear_proressbar);
			animatedloader = (LinearLayout)  findViewById(R.id.linear_gifview);

			// Constant.ENABLE_ANIMATED_LOADER picks the animated loader over the plain progress
			// bar; only the chosen one is made visible.
			if(Constant.ENABLE_ANIMATED_LOADER)
			{
				gifview.setVisibility(View.VISIBLE); 
				animatedloader.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
			}
			else
			{
				progressbar.setVisibility(View.VISIBLE); 
				animatedloader.setVisibility(View.GONE);
			}



		}



		/**
		 * Runs off the UI thread, so it only touches the UI through showError. It builds a SOAP
		 * 1.1 envelope, gets a session id, requests the order, and for each parsed SalesOrder
		 * updates or inserts the order row and replaces its items and comments. Any exception is
		 * printed and ends the task early with null, and onPostExecute still runs.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {

			List<ContentValues> data = new ArrayList<ContentValues>();

			SoapObject request;


			try{

				Log.d("Doinbackground", "RetrieveOrderInfo delta retrieveOrderList" + retrieveOrderList);

				if(retrieveOrderList != null)
				{
					Log.d("Doinbackground", "RetrieveOrderInfo retrieveOrderList size " + retrieveOrderList.size());

				}

				Log.d(TAG, "Rest RetrieveOrderInfo doinBackground---------");

				SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// ksoap2's dotNet flag switches to .NET-style serialization of the request
				// properties; xsd and enc set the schema and encoding namespaces.
				env.dotNet = true;

				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				String sessionId;
				long latLogin = Wellenix.getInstance().getLastLogin();

				// A new login runs only when compareTime(lastLogin, now) exceeds
				// Constant.SESSION_EXPIRY; after it, the session id and login time are stored in
				// Wellenix for later calls.
				if(Wellenix.getInstance().compareTime(latLogin, System.currentTimeMillis())>Constant.SESSION_EXPIRY){

					request = new SoapObject("urn:Magento",
							"login");

					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);



					request.addProperty("Content-Type",
							"application/xml");


					Log.d(TAG, "Rest RetrieveOrderInfo login request");

					env.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							Constant.URL);
					androidHttpTransport.debug = true;

					// An empty SOAPAction is sent; the operation is named by the request object.
					androidHttpTransport.call("", env);

					Object result = env.getResponse();

					Log.d(TAG, "Rest RetrieveOrderInfo loin result");
					Log.d(TAG, "Rest RetrieveOrderInfo sessionId result id");
					sessionId = result.toString();

					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

				}
				else {
					// If sessionid not expired then use old ssessionid
					sessionId = Wellenix.getInstance().getSessionId();
				}

				// The envelope is reused for the order request, so its output object is replaced
				// before the second call.
				request = new SoapObject("urn:Magento",
						"salesOrderInfo");

				request.addProperty("sessionId", sessionId);
				request.addProperty("orderIncrementId", _id);

				Log.d(TAG, "Rest RetrieveOrderInfo orderAddressList request");

				Log.d(TAG, "Rest RetrieveOrderInfo customerId -- " + _id);

				env.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);


				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env);

				SoapObject response = (SoapObject) env.getResponse();
				Log.d(TAG, "Rest RetrieveOrderInfo Response " +response);

				// Parser keeps these lists in static fields, so they are reset before each parse
				// and Parser.orderList is cleared again after a successful run.
				Parser.orderList = null;

				Parser.salesInfoorderList = null;

				Hashtable list = Parser.parseOrderInfo(response);

				Log.d(TAG, "Rest RetrieveOrderInfo delta address list " + list.size());

				// An empty parse result shows the fixed "Order details not found" dialog and
				// stops. onPostExecute still runs afterwards, and populateData, finding no order,
				// shows the same dialog again.
				if(list.isEmpty())
				{

					Log.d(TAG, "inside list empty orderinfo box ");

					showError(R.string.no_data);

					return null;
				}

				Enumeration<SalesOrder> en = list.elements();


				while (en.hasMoreElements())
				{

					SalesOrder orderitem = en.nextElement();

					Log.d(TAG, "Rest RetrieveOrderInfo Customer " +orderitem);

					ContentValues values = new ContentValues();
					if (orderitem != null){

						if (_id != null) {
							// The row is keyed by the id that was requested, so populateData's
							// query by incrementId finds it.
							values.put(SalesOrder.KEY_INCREMENT_ID, _id);
							Log.d(TAG, "Rest RetrieveOrderInfo delta incrementId " +_id);

						}
						if (orderitem.customerId != null) {

							values.put(SalesOrder.KEY_CUSTOMER_ID, orderitem.customerId);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.customerId" + orderitem.customerId);
						}


						if (orderitem.storeId != null) {

							values.put(SalesOrder.KEY_STORE_ID, orderitem.storeId);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.storeId" + orderitem.storeId);
						}



						if (orderitem.status != null) {

							values.put(SalesOrder.KEY_STATUS, orderitem.status);
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.status" + orderitem.status);
						}
						if (orderitem.createdAt != null) {

							values.put(SalesOrder.KEY_CREATED_AT, orderitem.createdAt);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.createdAt" + orderitem.createdAt);
						}

						if (orderitem.grand_total != null) {

							values.put(SalesOrder.KEY_GRAND_TOTAL, orderitem.grand_total);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.grand_total" + orderitem.grand_total);
						}
						if (orderitem.total_qty_ordered != null) {

							values.put(SalesOrder.KEY_TOTAL_QTY_ORDERED, orderitem.total_qty_ordered);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.total_qty_ordered" + orderitem.total_qty_ordered);
						}
						if (orderitem.customer_firstname != null) {

							values.put(SalesOrder.KEY_CUSTOMER_FIRSTNAME, orderitem.customer_firstname);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.customer_firstname" + orderitem.customer_firstname);
						}
						if (orderitem.shipping_firstname != null) {

							values.put(SalesOrder.KEY_SHIPPING_FIRSTNAME, orderitem.shipping_firstname);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.shipping_firstname" + orderitem.shipping_firstname);
						}

					}

					data.add(values);

					// Update the stored order row if present, otherwise insert it
					Cursor cinfo = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, SalesOrder.KEY_INCREMENT_ID +"=?" , new String[]{ _id } , null);
					Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling update cinfo " + cinfo);

					Log.d(TAG, "Rest RetrieveOrderInfo address delta orderitem.salesorderinfoItems" + orderitem.salesorderinfoItems);

					// An existing row is updated in place; if the update throws, the same values
					// are inserted instead.
					if (cinfo != null && cinfo.getCount() > 0) {

						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling update cinfo.getCount() " + cinfo.getCount());
						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling update this._id " + _id);

						try{

							getContentResolver().update(Constant.ORDER_LIST_CONTENT_URI, values,
									SalesOrder.KEY_INCREMENT_ID + " =?",
									new String[] { _id });
						}catch(Exception e){

							Log.d(TAG, "Rest RetrieveOrderInfo address delta exception while update on orderlist " +e);

							getContentResolver().insert(Constant.ORDER_LIST_CONTENT_URI, values);
						}

					}
					else {

						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling this._id " + _id);
						getContentResolver().insert(Constant.ORDER_LIST_CONTENT_URI, values);
						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling insert done");

						// This full-table query only feeds a log line and is closed right away.
						Cursor cinfo1 = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, null, null, null);
						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling insert done  cinfo1 " +cinfo1);
						if (cinfo1 != null) cinfo1.close();

					}
					if (cinfo != null) cinfo.close();

					Log.d(TAG, "SalesOrder delta orderitem " + _id + " " + orderitem);
					// Items and comments are each saved only when the parser supplied that list;
					// each save first removes the old rows for this id.
					if (orderitem != null && orderitem.salesorderinfoItems != null) {
						Log.d(TAG, "SalesOrder delta orderitem.salesorderItems " + _id+ " " + orderitem.salesorderinfoItems);

						savesalesOrderItemEntity(_id,orderitem.salesorderinfoItems);
					}

					Log.d(TAG, "SalesOrder delta outside orderitem.salesorderinfoStatusHistory " + _id + " " + orderitem.salesorderinfoStatusHistory);
					if (orderitem != null && orderitem.salesorderinfoStatusHistory != null) {

						Log.d("RetrieveProductTask", "SalesOrder delta orderitem.salesorderinfoStatusHistory " + orderitem.salesorderinfoStatusHistory);
						savesalesorderstatushistoryEntity(_id,orderitem.salesorderinfoStatusHistory); 
					}

				}


			}catch(Exception e)
			{
				e.printStackTrace();
				return null;

			}



			// A null Parser.orderList makes clear throw, and that exception is ignored here.
			try {
				Parser.orderList.clear();
				Parser.orderList = null;
			} catch (Exception e) {
			}



			return null;
		}

		/**
		 * Replaces the stored line items of order _id: it deletes all item rows for that id,
		 * ignoring any delete failure, then inserts one row per non-null item holding only its
		 * non-null fields. Deleting first means a repeat download does not duplicate items.
		 * Nothing is inserted for a null id or a null or empty list.
		 */
		private void savesalesOrderItemEntity(String _id,
				ArrayList<SalesOrderInfo> salesorderItems) {

			Log.d(TAG, "SalesOrder live savesalesOrderItemEntity  " + _id);

			try {
				getContentResolver().delete(Constant.ORDER_INFO_CONTENT_URI,
						SalesOrderInfo.KEY_INCREMENT_ID + "=?",
						new String[] { _id });

			} catch (Exception e) {
			}

			List<ContentValues> data = new ArrayList<ContentValues>();

			if (_id != null && salesorderItems != null && salesorderItems.size() > 0) {

				Log.d(TAG, "SalesOrder savesalesOrderItemEntity salesorderItems.size()  " + salesorderItems.size());
				for (int i = 0; i < salesorderItems.size(); i++) {

					orderinfoitem = salesorderItems.get(i);

					ContentValues values = new ContentValues();
					if (orderinfoitem != null) {

						if (_id != null) {
							try {
								values.put(SalesOrderInfo.KEY_INCREMENT_ID, _id);

							}catch(Exception e) {}
						}

						try {
							if (orderinfoitem.itemId != null) {
								values.put(SalesOrderInfo.KEY_ITEM_ID, orderinfoitem.itemId);

							}
							Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert itemId  " +_id+" "+ orderinfoitem.itemId);
						} catch (Exception e){}

						try {
							if (orderinfoitem.orderId != null) {
								values.put(SalesOrderInfo.KEY_ORDER_ID, orderinfoitem.orderId);
							}
							Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert orderId " +_id+" "+orderinfoitem.orderId);
						} catch (Exception e){}


						try {
							if (orderinfoitem.qtyOrdered != null) {
								values.put(SalesOrderInfo.KEY_QTY_ORDERED, orderinfoitem.qtyOrdered);
							}
							Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert attr qtyOrdered " +_id+" "+ orderinfoitem.qtyOrdered);
						} catch (Exception e){}

						try {
							if (orderinfoitem.price != null) {
								values.put(SalesOrderInfo.KEY_PRICE, orderinfoitem.price);
							}
							Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert serverSku1 attr price " +_id+" "+ orderinfoitem.price);
						} catch (Exception e){}


						try {
							if (orderinfoitem.sku != null) {
								values.put(SalesOrderInfo.KEY_SKU, orderinfoitem.sku);
							}
							Log.d(TAG, "SalesOrder savesalesOrderItemEntity delta  infoTask insert serverSku1 sku  " +_id+" "+ orderinfoitem.sku);
						} catch (Exception e){}

						try {
							if (orderinfoitem.imageid != null) {
								values.put(SalesOrderInfo.KEY_IMAGEID, orderinfoitem.imageid);
							}
							Log.d(TAG, "SalesOrder savesalesOrderItemEntity delta  infoTask insert serverSku1 imageid  " +_id+" "+ orderinfoitem.imageid);
						} catch (Exception e){}

						try {

							if (orderinfoitem.productId != null) {
								values.put(SalesOrderInfo.KEY_PRODUCT_ID, orderinfoitem.productId);

							}
							Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert productId " +incrementId+" "+ orderinfoitem.productId);
						} catch (Exception e) {}

						try{

							data.add(values);

							Log.d(TAG, " Cursor savesalesOrderItemEntity  values size  "+ values.size());

							Log.d(TAG, "Cursor savesalesOrderItemEntity once saved orderinfoitem.price " + orderinfoitem.price);
							Log.d(TAG, "Cursor savesalesOrderItemEntity once saved orderinfoitem.price " + "inside ");

							// Each item is inserted on its own; the two queries that follow only
							// feed log lines and advance deltaCount.
							getContentResolver().insert(Constant.ORDER_INFO_CONTENT_URI, values);

							Cursor co = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI, null, SalesOrderInfo.KEY_INCREMENT_ID +"=?" , new String[]{ _id } , null);
							Log.d(TAG, "Cursor savesalesOrderItemEntity current saved delta  cinfo deltaCount " + _id + " " + deltaCount +" "+ co.getCount());
							deltaCount++;
							co.close();

							co = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI, null, null, null, null);
							Log.d(TAG, "Cursor savesalesOrderItemEntity all cinfo deltaCount " + co.getCount());
							co.close();

						} catch (Exception e){

							Log.d(TAG, "saveOrderList infoTask exception " + e);
						}

						String productId = orderinfoitem.productId;
						Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert data count for product " +_id+" attr "+ orderinfoitem.orderId);

					}
				}

			}
		}


		/**
		 * Replaces the stored status comments of order _id the same way: delete the existing
		 * comment rows for that id, ignoring failures, then insert one row per non-null comment
		 * with its non-null text, customer-notified flag and creation date.
		 */
		private void savesalesorderstatushistoryEntity(String _id,
				ArrayList<SalesComment> salesorderStatusHistory) {

			Log.d(TAG, "SalesOrder live salesorderstatushistoryEntity  " + _id);

			try {
				int count = getContentResolver().delete(Constant.ORDER_COMMENT_CONTENT_URI,
						SalesOrderInfo.KEY_INCREMENT_ID + "=?",
						new String[] { _id });

				Log.d(TAG, "SalesOrder salesorderstatushistoryEntity delta deleted count " + count);

			} catch (Exception e) {
			}

			List<ContentValues> data = new ArrayList<ContentValues>();

			if (_id != null && salesorderStatusHistory != null && salesorderStatusHistory.size() > 0) {
				Log.d(TAG, "SalesOrder salesorderstatushistoryEntity salesorderStatusHistory.size()  " + salesorderStatusHistory.size());
				for (int i = 0; i < salesorderStatusHistory.size(); i++) {

					SalesComment orderinfohistory = salesorderStatusHistory.get(i);

					ContentValues values = new ContentValues();
					if (orderinfohistory != null) {

						if (_id != null) {
							try {
								values.put(SalesComment.KEY_INCREMENT_ID, _id);
								Log.d(TAG, "SalesOrder salesorderstatushistoryEntity delta infoTask insert _id  " +_id);

							}catch(Exception e) {}
						}

						try {
							if (orderinfohistory.comment != null) {
								values.put(SalesComment.KEY_COMMENT, orderinfohistory.comment);

							}
							Log.d(TAG, "SalesOrder salesorderstatushistoryEntity delta infoTask insert comments  " +_id+" "+ orderinfohistory.comment);

						} catch (Exception e){}


						try {
							if (orderinfohistory.is_customer_notified != null) {
								values.put(SalesComment.KEY_IS_CUSTOMER_NOTIFIED, orderinfohistory.is_customer_notified);

							}
							Log.d(TAG, "SalesOrder salesorderstatushistoryEntity  infoTask insert notified " +_id+" "+ orderinfohistory.is_customer_notified);

						} catch (Exception e){}

						try {

							if (orderinfohistory.createdAt != null)
							{

								values.put(SalesComment.KEY_CREATED_AT, orderinfohistory.createdAt);

							}
							Log.d(TAG, "SalesOrder salesorderstatushistoryEntity  infoTask insert createdAt " +_id+" "+ orderinfohistory.createdAt);
						} catch (Exception e) {}

						try{

							data.add(values);

							Log.d(TAG, " Cursor salesorderstatushistoryEntity delta  values size  "+ values.size());


							// One insert per comment; the queries after it only log row counts.
							getContentResolver().insert(Constant.ORDER_COMMENT_CONTENT_URI, values);


							Cursor chistory = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI, null, SalesComment.KEY_INCREMENT_ID +"=?" , new String[]{ _id } , null);
							Log.d(TAG, " Cursor salesorderstatushistoryEntity delta  cinfo " + chistory);
							if(chistory != null){
								Log.d(TAG, "Cursor salesorderstatushistoryEntity all saved delta  cinfo count " + chistory.getCount());
								chistory.close();

							}
							chistory = getContentResolver().query(Constant.ORDER_COMMENT_CONTENT_URI, null, null, null, null);
							Log.d(TAG, " Cursor salesorderstatushistoryEntity  cinfo " + chistory);
							if(chistory != null){
								Log.d(TAG, "Cursor salesorderstatushistoryEntity all saved delta  cinfo count " + chistory.getCount());
								chistory.close();

							}

						} catch (Exception e){

							Log.d(TAG, "saveOrderList infoTask exception " + e);
						}

					}
				}

			}
		}

		/**
		 * Runs on the UI thread after doInBackground, whether it returned early or failed. Setting
		 * orderDownloaded before populateData keeps this from looping: if the tables are still
		 * empty, the next pass shows the error instead of starting another download.
		 */
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// Both loader containers are hidden, whichever one onPreExecute showed.
			animatedloader.setVisibility(View.GONE);

			progressbar.setVisibility(View.GONE);
			Log.d(TAG, "Rest RetrieveOrderInfo calling displayMap ");

			// After every run, including an early return or a caught exception in doInBackground,
			// the screen is rebuilt from the local tables. If those tables are still empty,
			// populateData shows the error instead of downloading again.
			orderDownloaded = true;
			populateData();



		}


	}


	/**
	 * Adapter for the order's line items. Views are filled on every bind, so a recycled row shows
	 * its own item.
	 */
	class CustomArrayAdapter extends ArrayAdapter<SalesOrderInfo> {

		String[]  data;
		private int layout;
		private LayoutInflater mInflater;
		/**
		 * Image loader bound to this adapter, used in getView to load each row's item image into
		 * its ImageView.
		 */
		ImageLoader loader ;

		/**
		 * The superclass is given the fixed item layout, while getView inflates the layout passed
		 * in here.
		 */
		public CustomArrayAdapter(Context context,  ArrayList<SalesOrderInfo> data, int layout) {
			super(context, R.layout.single_orderinfo_details,data);
			this.layout=layout;

			Log.d(TAG, "CustomArrayAdapter SalesOrderInfo Inside ");

			loader = new ImageLoader(SalesOrderInfoActivity.this, this);

			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.d(TAG, "CustomArrayAdapter SalesOrderInfo Inside after mInflater ");
		}

		/**
		 * Reuses the recycled row or inflates a new one, then fills sub-total, price, item id, sku
		 * or image, order id and quantity, writing "NA" where a value is missing. A new Holder is
		 * made on every bind and is not kept on the view. Everything runs inside one try, so an
		 * exception leaves the row partly filled and the view is still returned.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent){

			Holder holder = null;

			try{
				Log.d(TAG, "CustomArrayAdapter Inside getView ");

				SalesOrderInfo oItem = getItem(position);

				if (convertView == null) {

					Log.d(TAG, "CustomArrayAdapter Inside getView inside convertView ");


					convertView = mInflater.inflate(layout, parent, false);
				}

					holder = new Holder();


					// The sub-total needs both price and quantity; otherwise the view reads "NA".
					if(oItem.price != null && oItem.qtyOrdered != null){

						Log.d(TAG, "SalesOrderInfo convertView oItem.price " + oItem.price);

						// Prices come with decimals ("650.00"), so they are read as doubles.
						double price  = Double.parseDouble(oItem.price);
						double qty = Double.parseDouble(oItem.qtyOrdered);


						// Example: price "120.00" and quantity "3" give a sub-total of "360.0".
						double total = price * qty ;

						Log.d(TAG, "populate SalesOrderInfo total " + total);


						String totalprize = String.valueOf(total);
						Log.d(TAG, "populate SalesOrderInfo totalprize  " + totalprize);

						try{

							holder.sub_total = (TextView)convertView.findViewById(R.id.sub_total);
							holder.sub_total.setText(totalprize);

						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView  exception 0 " + e);

						}

					}else{

						try{

							holder.sub_total = (TextView)convertView.findViewById(R.id.sub_total);
							holder.sub_total.setText("NA");

						}catch(Exception e){
							Log.d(TAG, " SalesOrderInfo convertView else exception 0 " + e);

						}
					}

					// The price goes into the view with id incId.
					if (oItem.price != null )
					{


						try {

							holder.price = (TextView) convertView
									.findViewById(R.id.incId);
							holder.price.setText(oItem.price);

						} catch (Exception e) {

							Log.d(TAG, " SalesOrderInfo convertView  exception 1 " + e);

						}
					}
					else{
						holder.price = (TextView) convertView
								.findViewById(R.id.incId);
						holder.price.setText("NA");
					}

					if (oItem.itemId != null )
					{


						try {

							holder.itemId = (TextView) convertView
									.findViewById(R.id.itemId);
							holder.itemId.setText(oItem.itemId);

						} catch (Exception e) {

							Log.d(TAG, " SalesOrderInfo convertView  exception 2 " + e);

						}
					}

					else{
						holder.itemId = (TextView) convertView
								.findViewById(R.id.itemId);
						holder.itemId.setText("NA");
					}


					holder.sku = (TextView) convertView.findViewById(R.id.sku);

					holder.sku1 = (TextView) convertView.findViewById(R.id.sku1);

					holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);

					// With a sku the image area is shown and sku1 hidden; without one sku1 reads
					// "NA" and sku is hidden.
					if (oItem.sku != null )
					{

						try {
							Log.d(TAG, " SalesOrderInfo convertView else if ");

							holder.sku.setText(oItem.sku);
							holder.imageLayout.setVisibility(View.VISIBLE);
							holder.sku1.setVisibility(View.GONE);


						} catch (Exception e) {


							Log.d(TAG, " SalesOrderInfo convertView  exception 3 " + e);

						}
					}
					else{

						Log.d(TAG, " SalesOrderInfo convertView last else ");

						holder.sku1.setText("NA");
						holder.sku.setVisibility(View.VISIBLE);
						holder.sku.setVisibility(View.GONE);
					}

					Log.d(TAG, " SalesOrderInfo convertView  oItem.imageId " + oItem.imageid);

					// With an image id the image area is shown and the loader fills it. Without
					// one, a sku moves into sku1 with the image area hidden: for example sku
					// "AB-1" and no image gives an image area set to GONE and sku1 reading "AB-1".
					if (oItem.imageid != null )
					{
						try {

							Log.d(TAG, " SalesOrderInfo convertView  holder " + holder);

							holder.imageLayout.setVisibility(View.VISIBLE);
							holder.image = (ImageView)convertView.findViewById(R.id.imageId); 
							holder.sku1.setVisibility(View.GONE);
							Log.d(TAG, " SalesOrderInfo convertView  holder.image " + holder.image);
							Log.d(TAG, " SalesOrderInfo convertView  loader " + loader);

							loader.DisplayImage(oItem.imageid, holder.image );



						} catch (Exception e) {

							Log.d(TAG, " SalesOrderInfo convertView  exception 4 " + e);

						}
					}
					else if(oItem != null && oItem.sku!= null){

						Log.d(TAG, " SalesOrderInfo convertView  holder.image else if ");

						holder.image = (ImageView)convertView.findViewById(R.id.imageId);
						holder.imageLayout.setVisibility(View.GONE);
						holder.sku1.setText(oItem.sku);
						holder.sku1.setVisibility(View.VISIBLE);

					}else{

						// With neither image nor sku, sku1 stays visible with the "NA" set above.
						Log.d(TAG, " SalesOrderInfo convertView  holder.image else else ");
						holder.image = (ImageView)convertView.findViewById(R.id.imageId);
						holder.imageLayout.setVisibility(View.GONE);
						holder.sku1.setVisibility(View.VISIBLE);
					}




					// Order id and quantity follow the same rule: the value when present,
					// otherwise "NA".
					if (oItem.orderId != null )
					{


						try {

							holder.orderId = (TextView) convertView
									.findViewById(R.id.orderId);
							holder.orderId.setText(oItem.orderId);

						} catch (Exception e) {

							Log.d(TAG, " SalesOrderInfo convertView  exception 4 " + e);

						}
					}
					else{

						holder.orderId = (TextView)convertView.findViewById(R.id.orderId);
						holder.orderId.setText("NA");

					}

					if (oItem.qtyOrdered != null )
					{



						try {

							holder.qty_ordered = (TextView)convertView.findViewById(R.id.ordered_qty);
							holder.qty_ordered.setText(oItem.qtyOrdered);

						} catch (Exception e) {

							Log.d(TAG, " SalesOrderInfo convertView  exception 5 " + e);

						}
					}
					else{

						holder.qty_ordered = (TextView)convertView.findViewById(R.id.ordered_qty);
						holder.qty_ordered.setText("NA");
					}


				holder.pos = position;
			}catch(Exception e){

				Log.d(TAG, " SalesOrderInfo getView  exception "+ e);

			}


			return convertView;
		}


		/**
		 * References to one row's views, filled during a single getView call.
		 */
		class Holder {

			int pos;

			public TextView qty_ordered ;

			public TextView price;


			public TextView orderId;

			public TextView sku;
			public TextView sku1;
			

			public TextView itemId;

			public ImageView image;
			public TextView sub_total;

			public LinearLayout imageLayout;
		}

	}


	/**
	 * Adapter for the order's status comments. Date and comment views are filled on every bind, so
	 * a recycled row shows its own comment.
	 */
	class CustomArrayAdapter1 extends ArrayAdapter<SalesComment> {

		String[]  data;
		private int layout;
		private LayoutInflater mInflater;
		ImageLoader loader ;


		/**
		 * The superclass is given the fixed comment layout, while getView inflates the layout
		 * passed in; no image loader is created for comments.
		 */
		public CustomArrayAdapter1(Context context,  ArrayList<SalesComment> data, int layout) {
			super(context, R.layout.single_comment_view,data);
			this.layout=layout;

			Log.d(TAG, "CustomArrayAdapter SalesComment Inside " + data );

			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.d(TAG, "CustomArrayAdapter SalesComment Inside after mInflater ");
		}

		/**
		 * Fills the date and comment of one status comment, each in its own try, so a failure in
		 * one still leaves the other filled; the outer try returns the row even if reading the
		 * item fails.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent){

			Holder holder = null;

			try{
				Log.d(TAG, "CustomArrayAdapter1 Inside getView ");


				SalesComment ohistory = getItem(position);

				if (convertView == null) {

					Log.d(TAG, "CustomArrayAdapter1 Inside getView inside convertView ");

					convertView = mInflater.inflate(layout, parent, false);
				}

					holder = new Holder();

					Log.d(TAG, "CustomArrayAdapter1 Inside convertView  ohistory.comment " + ohistory.comment);

					try {
						String date = ohistory.createdAt;

						// Wellenix.covertDate turns the stored creation date into display text; a
						// null result clears the date view below.
						String chDate = Wellenix.getInstance().covertDate(date);
						Log.d(TAG, " SalesComment convertView Date " +chDate);

						// A date that cannot be converted leaves the date view empty, as in the
						// layout.
						if(chDate != null){
							holder.date = (TextView) convertView
									.findViewById(R.id.date_comment);

							holder.date.setText(chDate);	

						} else {
							((TextView) convertView.findViewById(R.id.date_comment)).setText(null);
						}


					}catch(Exception e)
					{
						Log.d(TAG, " SalesComment convertView  exception 1 " + e);

					}

					try
					{
						// A null comment clears the view, so a recycled row does not keep an
						// earlier comment's text.
						if(ohistory.comment != null){

							holder.comment = (TextView)convertView.findViewById(R.id.comment);
							Log.d(TAG, " SalesComment convertView ohistory.comment " + ohistory.comment);
							holder.comment.setText(ohistory.comment);

						} else {
							((TextView) convertView.findViewById(R.id.comment)).setText(null);
						}

					}catch(Exception e){
						Log.d(TAG, " SalesComment convertView  exception 2 " + e);

					}

				holder.pos = position;
			}catch(Exception e){

				Log.d(TAG, " SalesComment getView1  exception "+ e);

			}


			return convertView;
		}


		class Holder {

			int pos;

			public TextView date;
			public TextView comment;

		}

	}

	/**
	 * Fetches a product that has no stored row: it always logs in first, keeps the new session id
	 * in this activity and in Wellenix, then calls getProductInfo on the background thread to
	 * store the product. onPostExecute re-renders with populateData, whether or not the fetch
	 * worked.
	 */
	class RetrieveOrderInfoImage extends AsyncTask<Void, Void, Void> {

		private String imageId;
		ProgressDialog dialog;

		/**
		 * The value held is the product id passed from saveProductImageId; it is sent as productId
		 * in getProductInfo.
		 */
		public RetrieveOrderInfoImage(String _id) {

			imageId = _id;	

		}

		/**
		 * Runs on the UI thread but only logs; unlike RetrieveOrderInfo this task shows no loader.
		 */
		@Override
		protected void onPreExecute() {


			super.onPreExecute();

			Log.d(TAG, "RetrieveOrderInfoImage doInBackground ");

		}



		/**
		 * Login uses Constant.username and Constant.apikey on every run, without the
		 * session-expiry check. A SOAP fault logs its actor, code and text and shows the error
		 * dialog; any other exception dismisses the dialog if one is showing and shows the error
		 * dialog too.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {

			SoapObject request;

			Log.d(TAG, "RetrieveOrderInfoImage doInBackground ");
			try {

				Log.d(TAG+"RetrieveOrderInfoImage",
						"RetrieveLoginTask doInBackground  ");
				// new login call
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				request = new SoapObject("urn:Magento",
						"login");
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type",
						"application/xml");
				Log.d("RetrieveOrderInfoImage", "request");

				env.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(
						"", env);

				Object result = env.getResponse();
				Log.d("RetrieveOrderInfoImage", "result");
				Log.d("RetrieveOrderInfoImage -- sessionId", "result id");
				String sessionId = result.toString();

				// The product is fetched only once a session id has been obtained and stored.
				if(sessionId != null){


					SalesOrderInfoActivity.this.sessionId = sessionId;
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

					getProductInfo(sessionId, imageId);

				}



			} catch (SoapFault f) {


				Log.e("SalesOrderInfoActivityFAULT", "" + f.faultactor);
				Log.e("SalesOrderInfoActivityFAULT", "" + f.faultcode);
				Log.e("SalesOrderInfoActivityFAULT", "" + f.faultstring);


				Log.d(TAG, "inside list catchSoap1 box ");

				showError(R.string.error_in_server);



				f.printStackTrace();

			} catch (Exception e) {
				Log.e("SalesOrderInfoActivityRetrieveOrderInfoImage doInBackground", "" + e);
				try{
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
				}catch(Exception ex){
					ex.printStackTrace();

				}


				Log.d(TAG, "inside list catch orderImage catch2 box ");

				showError(R.string.unknown_error);


			}

			return null;
		}

		/**
		 * Re-renders from the local tables; when the product fetch failed, this runs after the
		 * error dialog has already been posted.
		 */
		@Override
		protected void onPostExecute(Void result) {

			populateData();
		}
	}




	/**
	 * Calls catalogProductInfo for the given product id with the session id, parses the reply with
	 * Parser.parseProductsInfo and inserts one product row per parsed entry, stamped with the
	 * current time in KEY_TIME. It inserts without checking for an existing row. It returns the
	 * image id of the last entry that had one, or null when none did or when any step threw;
	 * exceptions are only logged.
	 */
	public String getProductInfo(String sessionId,String imageId) {
		String productInfoImage = null;
		try{

			Log.e("ALEX -- getProductInfo -- ", "-- " + imageId);
			SoapSerializationEnvelope env = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			env.dotNet = true;
			env.xsd = "http://www.w3.org/2001/XMLSchema";
			env.enc = "http://schemas.xmlsoap.org/soap/encoding/";

			SoapObject request = new SoapObject("urn:Magento", "catalogProductInfo");

			Log.d("getProductInfo", "result request " + request);

			request.addProperty("sessionId", sessionId);

			request.addProperty("productId", imageId);


			env.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);

			Log.d("getProductInfo", "androidHttpTransport " + androidHttpTransport);


			androidHttpTransport.debug = true;
			androidHttpTransport.call("", env);
			SoapObject response = (SoapObject) env.getResponse();

			Log.d("getProductInfo", "result response " + response.toString());


			Hashtable<String, ProductItem> list = Parser.parseProductsInfo(response, true);

			Log.d("onCreate", "ProductInfo List size " + list.size());

			ProductItem product = null;

			Enumeration<ProductItem> en = list.elements();

			while (en.hasMoreElements()) {

				product = en.nextElement();

				Log.d("ProductDetails ", "while product " + product);

				ContentValues values = new ContentValues();
				if (product != null){

					Log.d("ProductDetails ", "while product product.productId " + product.productId);

					Log.d("ProductDetails ", "while product product.name " + product.name);
					Log.d("ProductDetails ", "while product product.sku " + product.sku);



					values.put(ProductItem.KEY_PRODUCT_ID, product.productId);
					values.put(ProductItem.KEY_TYPE, product.type);

					Log.d("ProductDetails ", "while product product.type " + product.type);


					values.put(ProductItem.KEY_SKU, product.sku);
					values.put(ProductItem.KEY_CATID, product.catId);
					values.put(ProductItem.KEY_NAME, product.name);



					values.put(ProductItem.KEY_DESCRIPTION, product.description);

					values.put(ProductItem.KEY_SHORTDESCRIPTION, product.shortDescription);
					values.put(ProductItem.KEY_PRICE, product.price);

					// The image column is written only when the product has an image id, and only
					// then does the return value change.
					if(product.imageId != null )
					{


						Log.d("ProductDetails ", "while product product.imageId " + product.imageId);

						values.put(ProductItem.KEY_IMAGE, product.imageId);

						productInfoImage = product.imageId;

						Log.d("ProductDetails ", "while product productInfoImage " + productInfoImage);
					}

					values.put(ProductItem.KEY_VIDEOURL, product.videourl);
					Log.d("ProductDetails ", "while product product.videourl " + product.videourl);

					values.put(ProductItem.KEY_QTY, product.qty);

					// Storing the current time in milliseconds records when each product row was
					// fetched.
					values.put(ProductItem.KEY_TIME,
							System.currentTimeMillis());

				}

				getContentResolver().insert(Constant.PRODUCT_CONTENT_URI, values);


			}


			// Each inserted product with an image overwrites productInfoImage, so the last one
			// wins when several are parsed.
			return productInfoImage;

		}catch (Exception e) {

			Log.d("44XXXXXXXXXXXXXXXXXXXXXX", "" + e);

		}


		// Reached only after an exception, so it returns whatever image id was found before the
		// failure, or null.
		return productInfoImage;
	}
}
