/*
 * Runs a product search against a SOAP service and sends the user either to the results or back
 * home. onCreate and onNewIntent both pass the intent to handleIntent, which starts a
 * RetrieveSearchTask. The task logs in with the configured username and API key, stores the
 * returned session id and login time in the Wellenix singleton, then sends the query with that
 * session. Results are written to the content provider under the category id "Search" and
 * collected in items. onPostExecute then passes them to CategoryDetailsActivity or, when there are
 * none, shows a dialog whose OK button opens the configured home screen.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SearchResultsActivity extends BaseActivity implements
		DialogClickListener {


	ProgressDialog dialog;
	TextView txtquery;
	ProductItem category;
	ArrayList<PriceItem> priceItems;
	/**
	 * Shared between threads: the task's doInBackground clears and refills it, and onPostExecute
	 * reads it on the UI thread. It is created once in onCreate, so every search reuses the same
	 * list.
	 */
	ArrayList<ProductItem> items;
	String TAG= SearchResultsActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		items = new ArrayList<ProductItem>();

		// Hide the Actionbar
		getSupportActionBar().hide();

		handleIntent(getIntent());

	}

	
	@Override
	 protected void onNewIntent(Intent intent) {
	  super.onNewIntent(intent);
	  // setIntent must come before handleIntent because handleIntent and RetrieveSearchTask read
	  // the query from getIntent(), not from the parameter; without it a repeated search would
	  // rerun the old query.
	  setIntent(intent);
	  handleIntent(intent);
	 }

	 private void handleIntent(Intent intent) {

		 // A missing extra gives a null query, which is still passed on as searchText.
		 String query = getIntent().getStringExtra("query");
		  Log.d("SearchResultActivity","SearchResultActivity handle query"+query);
		  showResults(query);
	 }

	 private void showResults(String query) {
			// The task reads the query from the activity's intent itself
			RetrieveSearchTask task = new RetrieveSearchTask() ;

			// Each search builds a new task because an AsyncTask instance can be executed only
			// once.
			task.execute();
		 }
	@Override
	public void okClicked() {

	}
	/**
	 * Posts to the UI thread so it can be called from doInBackground as well. isDialogDisplayed
	 * stays true from the moment the dialog is shown until OK is pressed.
	 */
	public void showMyDialog(final int stringId) {
		try {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				isDialogDisplayed = true;
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SearchResultsActivity.this, android.R.style.Theme_Dialog));
				LinearLayout myLayout = new LinearLayout(SearchResultsActivity.this);
				myLayout.setOrientation(LinearLayout.VERTICAL);
				myLayout.setMinimumHeight(30);
				myLayout.setMinimumWidth(100);
				TextView t1=new TextView(SearchResultsActivity.this);
				t1.setText(getResources().getString(stringId));
				t1.setTextSize(20.0f);
				t1.setTextColor(getResources().getColor(R.color.actionbar_text));
				t1.setPadding(5, 5, 5, 5);
				myLayout.addView(t1);
				
				builder.setView(myLayout);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						isDialogDisplayed = false;
						Intent i;
						// Constant.HOME_SCREEN picks the home screen: 0 opens HomeActivityList, 1
						// opens HomeActivity, and 2 opens HomeActivityCustomOptions. Any other
						// value, e.g. 3 or -1, falls through to HomeActivityCircle.
						if(Constant.HOME_SCREEN==0) {
							 i = new Intent(SearchResultsActivity.this, HomeActivityList.class);
						}
						else if(Constant.HOME_SCREEN==1) {
							 i = new Intent(SearchResultsActivity.this, HomeActivity.class);	
						}
						else if(Constant.HOME_SCREEN==2) {
							 i = new Intent(SearchResultsActivity.this, HomeActivityCustomOptions.class);	
						}
						
						else {
							 i = new Intent(SearchResultsActivity.this, HomeActivityCircle.class);	
						}
						
						SearchResultsActivity.this.startActivity(i);

						SearchResultsActivity.this.finish();
					}
				});
				AlertDialog alertDialog = builder.show();
				alertDialog.show();
			}
		});
		} catch (Exception e) {
			Log.d(TAG, "products Exception"+e.getMessage());
		}
	}

	/**
	 *  Replaces the stored associated options of a configurable product.
	 * @param prod_id
	 * @param list
	 */

	private void saveAssociatedProductOptions(String prod_id,
			ArrayList<AssociatedItem> list) {

		Log.d(TAG, "ProductItem saveAssociatedProductOptions  "
				+ prod_id);
		try {
		// Existing options for prod_id are deleted first, so the inserts replace them rather than
		// add to them. A failed delete is ignored and the inserts still run.
		getContentResolver().delete(
				Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
				AssociatedItem.KEY_CONFIG_PROD_ID + "=?",
				new String[] { prod_id });
		} catch (Exception e) {
		}
		// A null or empty list leaves the product with no stored options after the delete.
		if(prod_id != null && list != null && list.size()>0) {
			Log.d(TAG, "ProductItem saveAssociatedProduct`Options list.size()  "
					+ list.size());
		for (int index = 0; index < list.size(); index++) {

			AssociatedItem item = list.get(index);

			if (item != null) {
				ContentValues infoTask = new ContentValues();
				
				if (prod_id != null) {
					infoTask.put(AssociatedItem.KEY_CONFIG_PROD_ID, prod_id);
				}
				if (item.getAssociatedProductid() != null) {
					infoTask.put(AssociatedItem.KEY_ASSOCIATED_PROD_ID,
							item.getAssociatedProductid());
				}
				Log.d(TAG, "ProductItem saveAssociatedProductOptions  infoTask insert assoId  "
						+ item.getAssociatedProductid());
				if (item.getAttr_id() != null) {
					infoTask.put(AssociatedItem.KEY_ATTRIBUTE_ID,
							item.getAttr_id());
				}
				if (item.getAttr_code() != null) {
					infoTask.put(AssociatedItem.KEY_ATTRIBUTE_CODE,
							item.getAttr_code());
				}
				Log.d(TAG, "ProductItem saveAssociatedProductOptions  infoTask insert attr getAttr_code "
						+ item.getAttr_code());
				if (item.getAttr_value() != null) {
					infoTask.put(AssociatedItem.KEY_ATTRIBUTE_VALUE,
							item.getAttr_value());
				}
				
				if (item.getAttr_code_label() != null) {
					infoTask.put(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL,
							item.getAttr_code_label());
				}
				Log.d(TAG, "ProductItem saveAssociatedProductOptions  infoTask insert attr code_label "
						+ item.getAttr_code_label());
				if (item.getAttr_value_label() != null) {
					infoTask.put(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL,
							item.getAttr_value_label());
				}
				Log.d(TAG, "ProductItem saveAssociatedProductOptions  infoTask insert attr value_label "
						+ item.getAttr_value_label());
				if (item.getPrice() != null) {
					infoTask.put(AssociatedItem.KEY_PRICE, item.getPrice());
				}
				if (item.getQty() != null) {
					infoTask.put(AssociatedItem.KEY_QTY,
							item.getQty());
				}
				
				Log.d(TAG, "ProductItem ScreenSlideFragment populateData option saving "
						+ item.getAttr_value_label());
				// KEY_INDEX is the position in list and still counts skipped null entries, so [a,
				// null, b] stores a at index 0 and b at index 2.
				infoTask.put(AssociatedItem.KEY_INDEX, index);
				Log.d(TAG, "ProductItem ScreenSlideFragment populateData option index "
						+ index);
				
				// A failed insert is logged and the loop continues with the next item.
				try {
				getContentResolver().insert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
						infoTask);
				} catch (Exception e) {
				Log.d(TAG, "ProductItem saveAssociatedProductOptions infoTask exception "
						+ e.getMessage());
				}
			}
		}
		}
	}
	
	
	
	/**
	 * Replaces the stored extra attributes of productId: it deletes the product's rows, then
	 * inserts one row per non-null AttrItem, leaving out any null column. A null list only
	 * deletes, and a failed insert is logged and skipped.
	 */
	private void saveAdditionalAttributes(String productId,
			ArrayList<AttrItem> additionalAttributeList) {

		Log.d(TAG, "saveAdditionalAttributes inside   ");
		try {
		getContentResolver().delete(
				Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI,
				AttrItem.KEY_PRODUCT_ID + "=?", new String[] { productId });
		} catch (Exception e) {
		}
		if (additionalAttributeList != null) {
			for (int index = 0; index < additionalAttributeList.size(); index++) {
				AttrItem attrItem = additionalAttributeList.get(index);
				if (attrItem != null) {
					ContentValues infoTask = new ContentValues();

					if (productId != null) {
						infoTask.put(AttrItem.KEY_PRODUCT_ID, productId);
					}

					if (attrItem.getAttr_code() != null) {
						infoTask.put(AttrItem.KEY_ATTRIBUTE_CODE,
								attrItem.getAttr_code());
					}

					if (attrItem.getAttr_value() != null) {
						infoTask.put(AttrItem.KEY_ATTRIBUTE_VALUE,
								attrItem.getAttr_value());
					}
					Log.d(TAG, "saveAdditionalAttributes saving attrItem.getAttr_code   "
							+ attrItem.getAttr_code());
					Log.d(TAG, "saveAdditionalAttributes saving attrItem.getAttr_value()  "
							+ attrItem.getAttr_value());
					try {
					getContentResolver().insert(
							Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI,
							infoTask);
					} catch (Exception e) {
					Log.d(TAG, "saveAdditionalAttributes infoTask exception "
							+ e);
					}
				}
			}
		}
	}

	class ResponseData {

		public String sessionId;

	}
	 /**
	  * Its query field is read from the activity's intent when the task is constructed on the UI
	  * thread, so it always sees the intent set just before.
	  */
	 class RetrieveSearchTask extends AsyncTask<String, String, String> {

		 String query = getIntent().getStringExtra("query");

		public RetrieveSearchTask() {
		}
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			
		try {
			Log.d(TAG, "RetrieveSearchTask doinBackground---------");
			
			// One SOAP 1.1 envelope serves both calls, and setOutputSoapObject swaps in each
			// request.
			SoapSerializationEnvelope env = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			env.dotNet = true;
			env.xsd = "http://www.w3.org/2001/XMLSchema";
			env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
			SoapObject request = new SoapObject("urn:Magento",
					"login");
			request.addProperty("username", Constant.username);
			request.addProperty("apiKey", Constant.apikey);
			request.addProperty("Content-Type", "application/xml");
			Log.d(TAG, "RetrieveSearchTask request " + request.getName());
			env.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.URL);
			androidHttpTransport.debug = true;
			// A failed login call is only logged here. If the result read next is null, toString
			// throws into the outer catch, which shows the no-result dialog.
			try {
				androidHttpTransport.call("", env);
			} catch (Exception e) {
				Log.e(TAG + " RetrieveSearchTask : ", e.toString());
				e.printStackTrace();
			}
			Object result = env.getResponse();
			Log.d(TAG, "RetrieveSearchTask result " + (result != null));
			String sessionId;
			sessionId = result.toString();
			// SignUpForOffersActivity later reads this session id back through getSessionId.
			Wellenix.getInstance().setSessionId(sessionId);
			Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
			
		
				
				
			// Unlike the login call, a transport failure of this search call goes straight to the
			// outer catch.
			SoapObject request1 = new SoapObject("urn:Magento",
					"catalogCategoryAssignedProducts");
			request1.addProperty("sessionId", sessionId);
			request1.addProperty("searchText", query);
			
			Log.d(TAG, "RetrieveSearchTask query " + query);
			Log.d(TAG, "RetrieveSearchTask catalogProductList request "
					+ request1.getName());
			env.setOutputSoapObject(request1);
			androidHttpTransport = new HttpTransportSE(Constant.URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call("", env);
			SoapObject response = (SoapObject) env.getResponse();
			Log.d(TAG, "RetrieveSearchTask response -- "
					+ response.toString());
			
			
				// Earlier search rows and list entries are removed before parsing, so both the
				// table and items hold only this query's products.
				getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, ProductItem.KEY_CATID + "=?", new String[] { "Search" });
				items.clear();
				if (response != null) {
					// save data to db
					Parser.parseAndSaveProducts(SearchResultsActivity.this, response, "Search", items, null);
				}
			
			

		} catch (Exception e) {
			
			e.printStackTrace();
			// The return value is null in every case, so onPostExecute decides by the contents of
			// items alone.
			showMyDialog(R.string.no_search_result_found);
		}
		return null;
	}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			Log.d("RetrieveMainCategoryTask ", "onPostExecute items  "+items);	
			// With at least one product, the whole list goes to CategoryDetailsActivity with
			// isSearch set, and this screen finishes. With none, the same dialog as for a failed
			// call is shown.
			if(items!= null && items.size() > 0 ) {
				Log.d("RetrieveMainCategoryTask ", "onPostExecute items size "+items.size());	
				final Intent i = new Intent(SearchResultsActivity.this,
	                    CategoryDetailsActivity.class);

				i.putExtra("products", items);
				i.putExtra("isSearch", true);
				SearchResultsActivity.this.startActivity(i);
				SearchResultsActivity.this.finish();
			}
			else {
				showMyDialog(R.string.no_search_result_found);

			}
		}
	}
	

}
