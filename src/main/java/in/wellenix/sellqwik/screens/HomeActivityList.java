/*
 * Shows the home screen's top-level categories as a list or a grid, read from locally stored
 * category rows. If no category named "Home" is stored yet, it logs in over SOAP, fetches the
 * category tree and has Parser save it, then starts a new instance of itself so that instance can
 * list the saved rows. onResume counts cart rows, favourites and unread notifications into fields
 * and then rebuilds the menu, so onCreateOptionsMenu draws matching badges. Tapping a category
 * opens either its child categories or its products. Refresh wipes the local tables and fetches
 * everything again. Every error dialog finishes the activity when dismissed.
 */
package in.wellenix.sellqwik.screens;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.adapters.CategoryHomeArrayAdapter;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements DialogClickListener so that okClicked can finish the activity, whether from an error
 * dialog or from onStop. Also implements OnItemClickListener so the one activity handles taps from
 * whichever container, list or grid, was inflated.
 */
@SuppressLint("NewApi")
public class HomeActivityList extends BaseActivity 
implements DialogClickListener,AdapterView.OnItemClickListener 
{
	ProgressDialog progressDialog;
	Boolean status;
	String TAG = HomeActivityList.class.getName();
	/**
	 * Session id taken first from the "session" intent extra, then overwritten by refreshCalled,
	 * loadData1 and both tasks as new sessions are obtained.
	 */
	String sessionId;
	/**
	 * Backing list shared with catAdapter. Only loadData1 fills it, on the UI thread, and
	 * onItemClick indexes it by adapter position, so its order must stay the order the adapter
	 * shows.
	 */
	ArrayList<CategoryItem> topData;
	
	GridView gridView;
	ListView list;
	CategoryHomeArrayAdapter catAdapter;

	ArrayList<ProductItem> items;
	ProductItem productItem;	LinearLayout progressbar;	LinearLayout animatedloader;	GifMovieView gifview;
	private SearchView mSearchView;
	private TextView mStatusView;	SearchView searchView ;
	String transactionId;
	/**
	 * Badge counts for the cart, favourites and notifications. The value -1 means no badge and is
	 * stored whenever a query returns null or no rows. onResume writes these values,
	 * onCreateOptionsMenu reads them, and count also gates opening the cart.
	 */
	int count = -1;	int favcount = -1; int notifycount = -1; int searchcount = -1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topData = new ArrayList<CategoryItem>();
	
		Log.d(TAG, "onCreate HomeActivity");
		if(Constant.HOME_ITEM_CONTAINER==0){
			Log.d(TAG, "onCreate HomeActivity list");
			// HOME_ITEM_CONTAINER set to 0 picks the list layout and 1 picks the grid. Both
			// layouts use the id sectionedGrid_list, and the same flag later chooses which field
			// gets the adapter.
			setContentView(R.layout.activity_main_list);
			list = (ListView)findViewById(R.id.sectionedGrid_list);		}
		else if(Constant.HOME_ITEM_CONTAINER==1){
			Log.d(TAG, "onCreate HomeActivity grid");
			setContentView(R.layout.activity_main_grid);
			gridView = (GridView)findViewById(R.id.sectionedGrid_list);		}
	
		sessionId = getIntent().getStringExtra("session");
		Log.d(TAG, "onCreate HomeActivity  sessionId "+sessionId);
		// The product extra is only stored and logged here.
		productItem = (ProductItem)getIntent().getSerializableExtra("item");
		Log.d(TAG, "onCreate HomeActivity  productItem "+productItem);
		ImageView dynamicImage = (ImageView) findViewById(R.id.bannerStatic);
		
		// The adapter starts over the still-empty topData; loadData1 fills the list and rebinds
		// it.
		catAdapter = new CategoryHomeArrayAdapter(topData,this,getLayoutInflater());
	
		if(Constant.HOME_ITEM_CONTAINER==1)
		{
			gridView.setAdapter(catAdapter);
			gridView.setOnItemClickListener(this);
		}
		else
		{
			list.setAdapter(catAdapter);
			list.setOnItemClickListener(this);
		}
				// Either lists stored categories at once, or starts a login or category fetch
				// whose result restarts the activity.
				loadData1();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Opens the analytics session that onStop closes with onEndSession.
		FlurryAgent.onStartSession(this, Constant.FLURRY_ACCOUNT);
		FlurryAgent.logEvent("Home screen launched ");
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "Home onConfigurationChanged ");
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// While a showError dialog is up, leaving the screen runs okClicked, which finishes the
		// activity instead of leaving it stopped behind the dialog.
		if(isDialogDisplayed)
		{
			okClicked();
		}
		FlurryAgent.onEndSession(this);

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the stored favourite user, the same reset that clearCustomer performs from the
		// menu.
		Wellenix.getInstance().getPrefs().setFavUserDTONull();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Cursor c;
		// The cart source follows ENABLE_ORDER_QUICK_CART. The same flag decides between
		// OrderScreen1 and OrderScreen3 when the cart icon is tapped.
		if(Constant.ENABLE_ORDER_QUICK_CART)
		{
			 c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
			Log.d(TAG, "Cart ORDER_SELECTED_URI");
		}else{
			 c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
			Log.d(TAG, "Cart ORDER_CONTENT_URI");
			Log.d(TAG, "Cart ORDER_CONTENT_URI c "+c);
		}
		// A null or empty cursor maps to -1 so no badge is drawn. For example, three cart rows
		// give count 3 and a badge showing 3.
		if(c==null||c.getCount()<=0)
		{
			count =-1;
		}else{	 
			count= c.getCount();
			Log.d(TAG, "Cart ORDER_CONTENT_URI c.getCount() "+c.getCount());

		}
		
		if(c!=null) c.close();
		// Counts favourite rows, meaning products whose category column equals
		// CategoryItem.KEY_FAV. Only the user column is projected because only the row count is
		// used.
		Cursor cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI,  new String[]{ProductItem.KEY_USER}, ProductItem.KEY_CATID+"=?", new String[]{CategoryItem.KEY_FAV}, null);

		if(cc==null||cc.getCount()<=0)
		{
			favcount =-1;
		}else{	 
			favcount= cc.getCount();
		}
		
		if(cc!=null) cc.close();
		// Unread notifications are those whose read flag column holds "0".
		Cursor crows = getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, null,NotificationItem.KEY_ISREAD_NOTIFY+"=?", new String[]{String.valueOf(0)}, null);
		Log.d(TAG, " onResume Notification crows count "+crows.getCount());
		if(crows==null||crows.getCount()<=0)
		{
			notifycount =-1;
		}else{	 
			notifycount= crows.getCount();

		}
		
		if(crows!=null) crows.close();
		 // Forces onCreateOptionsMenu to run again so the badges use the counts just computed.
		 supportInvalidateOptionsMenu();
		 
		 Wellenix.getInstance().updateCounts();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each badge is drawn only when its count is not -1. The cast to LayerDrawable requires
		// those menu icons to be layer drawables.
		getMenuInflater().inflate(R.menu.menudef, menu);
		if(count!=-1){
		MenuItem item = menu.findItem(R.id.action_cart);
		LayerDrawable icon = (LayerDrawable) item.getIcon();
		 Utils.setBadgeCount(this, icon, count);}
		
		if(favcount!=-1){
			MenuItem item = menu.findItem(R.id.action_favorite);
			LayerDrawable icon = (LayerDrawable) item.getIcon();
			 Utils.setBadgeCount(this, icon, favcount);}
		
		if(notifycount!=-1){
			MenuItem item = menu.findItem(R.id.action_notifications);
			LayerDrawable icon = (LayerDrawable) item.getIcon();
			 Utils.setBadgeCount(this, icon, notifycount);}
		
		 // Get the SearchView and set the searchable configuration
		  SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		    final MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
		    // The search field is the action view of the search menu item. Its inner text view and
		    // button are found by their ids so their text colour and icon can be changed.
		    searchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);
		    SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
		// SEARCHVIEW_COLOR set to 0 gives black query text; any other value gives white.
		if(Constant.SEARCHVIEW_COLOR==0)
		       theTextArea.setTextColor(Color.BLACK);//BLACK
			else		       theTextArea.setTextColor(Color.WHITE);//WHITE
		        int searchImgId = R.id.search_button; // I used the explicit layout ID of searchview's ImageView
		        ImageView v = (ImageView) searchView.findViewById(searchImgId);
		        v.setImageResource(R.drawable.ic_action_search); // <-- Search button resouce you want to show
		    searchView.setSearchableInfo(
		            searchManager.getSearchableInfo(getComponentName()));
		      // Submitting a query opens SearchResultsActivity with the text in the "query" extra.
		      // Returning false leaves the SearchView's own submit handling in place as well.
		      searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
						@Override
						public boolean onQueryTextSubmit(String query) {
							
							Intent intent = new Intent(HomeActivityList.this, SearchResultsActivity.class);

							intent.putExtra("query", query);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							HomeActivityList.this.startActivity(intent);
							return false;
						}
						
						@Override
						public boolean onQueryTextChange(String newText) {
							return false;
						}
					});
	
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
	      case R.id.action_refresh:
	    	  
	    	  // Refresh runs only when a connection is available; offline, the tap does nothing
	    	  // here.
	    	  if(Wellenix.getInstance().isConnectingToInternet())
	    	  refreshCalled();
	      break;
	      case R.id.action_cart:
	    		  // count is -1 when the cart is empty, so this test is false and a toast is shown
	    		  // instead.
	    		  if(count>0){

	    	 if(Constant.ENABLE_ORDER_QUICK_CART){
	    	Intent inte = new Intent(this, OrderScreen1.class);
	    	startActivity(inte);}else{
	    		 Intent i = new Intent(this, OrderScreen3.class);
				i.putExtra("isCart",true);
				startActivity(i);
	    	}
			break;}
	    		  else{
	    			  // The duration 1 is Toast.LENGTH_LONG.
	    			  Toast.makeText(this, "Cart is empty", 1).show();
	    		  }
	    		  break;
	      case R.id.action_enquiry:
	    	  Intent intent = new Intent(this, EnquiryInputActivity.class);
		    startActivity(intent);  
	    	  break;
	      case R.id.action_clearcust:
	    	clearCustomer();
	    	break;
	      case R.id.action_favorite:
	    		Wellenix.openFavorites();
		    break;
	      case R.id.action_notifications:
	    		Wellenix.openNotifications();
		    break;
	      	      
	      default:
			break;
	    }
	    // Every case breaks out of the switch and then passes the item to the base class as well.
	    return super.onOptionsItemSelected(item); 
	}
	
	@Override
	public boolean onSearchRequested() {
		// Starts the system search with no initial query, passing a bundle whose "query" entry
		// holds the literal text "query".
		Bundle appData = new Bundle();
		appData.putString("query", "query");
		startSearch(null, false, appData, false);
		return true;
	}
	
	public  void clearCustomer()
	{
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		Toast.makeText(this, "Customer info reset", 1).show();
	}
	
	public void refreshCalled()
	{
		// This method looks up the loader views. When the animated loader is enabled,
		// hideProgress looks them up too if refreshCalled has not run.
		if(Constant.ENABLE_ANIMATED_LOADER){

			gifview = (GifMovieView)findViewById(R.id.gifview);
			progressbar = (LinearLayout)findViewById(R.id.linear_proressbar);
			animatedloader = (LinearLayout)findViewById(R.id.linear_gifview);
			Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "+Constant.ENABLE_ANIMATED_LOADER);

			if(Constant.ENABLE_ANIMATED_LOADER){
				Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "+Constant.ENABLE_ANIMATED_LOADER);
				Log.d("onCreate", "saveOrderList onPreExecute gifview  "+gifview.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute animatedloader  "+animatedloader.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute progressbar  "+progressbar.getVisibility());
				
			// The animated GIF loader is shown and the plain progress bar hidden; hideProgress
			// hides both again.
			gifview.setVisibility(View.VISIBLE);
			animatedloader.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			
		
			}	
			else{  
		progressbar.setVisibility(View.VISIBLE);
		animatedloader.setVisibility(View.GONE);
		Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "+Constant.ENABLE_ANIMATED_LOADER);
		Log.d("onCreate", "saveOrderList onPreExecute gifview  "+gifview.getVisibility());
		Log.d("onCreate", "saveOrderList onPreExecute animatedloader  "+animatedloader.getVisibility());
		Log.d("onCreate", "saveOrderList onPreExecute progressbar  "+progressbar.getVisibility());}
			
	}
		else{
        // Without the animated loader, a non-cancelable dialog blocks the screen until
        // hideProgress dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
		}
		
		// Wipes product details, images, products, orders, categories and favourites. The next
		// fetch then rebuilds them, and until it does no "Home" category row exists.
		getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI, null, null);
	   	getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null, null);
	   	 
	   getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);
	   getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
	   getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
	   getContentResolver().delete(Constant.FAVPRODUCT_CONTENT_URI, null, null);
		// Reads the time of the last login, which both tasks update whenever they log in.
		long latLogin = Wellenix.getInstance().getLastLogin();
		if(Wellenix.getInstance().isConnectingToInternet())
		{
		// If the time since the last login exceeds SESSION_EXPIRY, RetrieveLoginTask logs in
		// first. Its "refresh" argument makes its onPostExecute chain into
		// RetrieveMainCategoryTask1. Otherwise the stored session id is reused and the category
		// task starts directly.
		if(Wellenix.getInstance().compareTime(latLogin, System.currentTimeMillis())>Constant.SESSION_EXPIRY)
		{
			RetrieveLoginTask task = new RetrieveLoginTask();
			task.execute("refresh");
		}else{
			sessionId = Wellenix.getInstance().getSessionId();
			RetrieveMainCategoryTask1 task = new RetrieveMainCategoryTask1();
			task.execute();
		}}
		else{
			// Offline, the error dialog's OK finishes the activity, and no loader is hidden here.
			showError(R.string.no_internet);
		}
		
	}
	
	
	
	public void hideProgress()
	{
		// Posted to the UI thread so the background tasks can call it from doInBackground.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
		if(Constant.ENABLE_ANIMATED_LOADER){
			if(animatedloader==null) animatedloader = (LinearLayout)findViewById(R.id.linear_gifview);
			if(progressbar==null) progressbar = (LinearLayout)findViewById(R.id.linear_proressbar);
			animatedloader.setVisibility(View.GONE);
			progressbar.setVisibility(View.GONE);
			}else{
				// The dialog is cleared after dismissal, so a second call finds null and does
				// nothing.
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
					progressDialog = null;
					}
			}
			}
		});
		
	}
	
	 public void showError(final int messageId) {
	      try {
	      // Posting to the UI thread lets worker threads call this. Because OK runs okClicked,
	      // every error shown this way closes the activity.
	      runOnUiThread(new Runnable() {
	         @Override
	         public void run() {
	            isDialogDisplayed = true;
	            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityList.this);
	            builder.setTitle(getResources().getString(messageId));
	            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int whichButton) {
	                  okClicked();
	                  isDialogDisplayed = false;
	               }
	            });
	            builder.show();
	         }
	      });
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	   }
	
	 public void loadData1()
		{
		 // Looks for the root category named "Home", ordered by position. Rows exist only after a
		 // category fetch has been saved by Parser.
		 Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME+"=?", new String[]{"Home"}, CategoryItem.KEY_POSTION+" ASC");
		 Log.d(TAG, "onCreate HomeActivity loadData1 c  "+c);
		 if(c!=null)		Log.d(TAG, "onCreate HomeActivity loadData1 c count "+c.getCount());
		 
		 // No Home row means nothing is cached yet. The same online and session-age checks as
		 // refreshCalled then choose between logging in first or fetching categories with the
		 // stored session.
		 if(c==null||c.getCount()<=0){
			 if(c!=null) c.close();
			 long latLogin = Wellenix.getInstance().getLastLogin();
			    Log.d(TAG, "onCreate HomeActivity loadData1 else calling RetrieveMainCategoryTask1 or RetrieveLoginTask ");
				if(Wellenix.getInstance().isConnectingToInternet())
				{
				if(Wellenix.getInstance().compareTime(latLogin, System.currentTimeMillis())>Constant.SESSION_EXPIRY)
				{
					Log.d(TAG, "onCreate HomeActivity loadData1 else if calling  RetrieveLoginTask ");
					RetrieveLoginTask task = new RetrieveLoginTask();
					task.execute("refresh");
				}else{
					Log.d(TAG, "onCreate HomeActivity loadData1 else if calling  RetrieveMainCategoryTask1 ");
					sessionId = Wellenix.getInstance().getSessionId();
					RetrieveMainCategoryTask1 task = new RetrieveMainCategoryTask1();
					task.execute();
				}
			
				}
				else{
					showError(R.string.no_internet);
				}
		 }else  {
			  
			 // If several rows are named "Home", only the first by position is used.
			 c.moveToFirst();
			 String categoryIDForHome = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)) ; 
			 Log.d(TAG, "onCreate HomeActivity loadData1 categoryIDForHome "+categoryIDForHome);
			 c.close();
			 
			 // Children of the Home category, ordered by position, become the tiles. For example,
			 // a Home id of 2 with three children at positions 1, 2 and 3 gives three tiles in
			 // that order.
			 c =  getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID+"=?", new String[]{categoryIDForHome}, CategoryItem.KEY_POSTION+" ASC");
			    
			    Log.d(TAG, "onCreate HomeActivity loadData1 categoryIDForHome  c "+c.getCount());
			    if(c!=null&&c.getCount()>0){
			    	// A fresh cursor sits before the first row, so moveToNext starts at row 0.
			    	while (c.moveToNext())
					{
					CategoryItem item = new CategoryItem();
					// Each tile is marked as a subcategory. Only its id, name and image are copied
					// from the row.
					item.isSubCat = true;
					item.id = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID))	;
					Log.d(TAG, "onCreate HomeActivity loadData1 item.productId"+item.productId);
					item.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
					Log.d(TAG, "onCreate HomeActivity loadData1 item.name"+item.name);
					item.imageId = c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE));					
					Log.d(TAG, "onCreate HomeActivity loadData1 item.imageId"+item.imageId);
					topData.add(item);
					
					
					}
			    	Log.d(TAG, "onCreate HomeActivity loadData1 categoryIDForHome  topData size "+topData.size());		
			    }
			    
			    if(c!=null) c.close();
			    // The adapter is rebuilt over the same topData, and the container is looked up
			    // again by the shared id before rebinding.
			    catAdapter = new CategoryHomeArrayAdapter(topData,this,getLayoutInflater());
	
				if(Constant.HOME_ITEM_CONTAINER==1)
				{gridView = (GridView)findViewById(R.id.sectionedGrid_list);
				gridView.setAdapter(catAdapter);
				gridView.setOnItemClickListener(this);}
				else{list = (ListView)findViewById(R.id.sectionedGrid_list);
				list.setAdapter(catAdapter);
				list.setOnItemClickListener(this);
				}
				catAdapter.notifyDataSetChanged();	
			 }
		}
	   
	 @Override
	   public void okClicked() {
	      // Ends the activity. The error dialogs, onStop and the dialog fragments all reach this
	      // through DialogClickListener.
	      finish();
	   }
	  
	
	/**
	 * Carries the session id from the worker back to onPostExecute. A non-null value signals that
	 * the fetch succeeded.
	 */
	public class ResponseData {
		public String sessionId;
	}
	
	class RetrieveLoginTask extends AsyncTask<String, Void, String>
	{

		@Override
		protected String doInBackground(String... params) {
			final String NAMESPACE = "urn:Magento";
			final String METHOD = "login";
			try {
				Log.d("RetrieveMainCategoryTask", "RetrieveMainCategoryTask doInBackground  ");
				// SOAP 1.1 envelope in .NET style; the call below passes an empty SOAPAction.
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11 );
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				
				request.addProperty("username",Constant.username);
				request.addProperty("apiKey",Constant.apikey);
				request.addProperty("Content-Type","application/xml");

				Log.d("RetrieveMainCategoryTask", "request "+request.getName());
				env.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env);
				Object result = env.getResponse();
				Log.d("RetrieveMainCategoryTask", "result received");
				Log.d("RetrieveMainCategoryTask -- sessionId", "result id received");
				String respid = result.toString();
				if(respid!=null){
					sessionId = respid;
					Wellenix.getInstance().setSessionId(respid);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
					}
			   // Returns the caller's argument, not the session. "refresh" means the category
			   // fetch should follow.
			   return params[0];
	        }
			catch (SoapFault e) { 
	        	   e.printStackTrace(); 
				   
					showError(R.string.error_in_server);
	        }
			catch (Exception e) {
				Log.e("11XXXXXXXXXXXXXXXXXXXXXX", ""+e);
				showError(R.string.unknown_error);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// "refresh" chains to RetrieveMainCategoryTask1, and any other non-null value reloads
			// from the database. A null result hides the loader and shows the no-data error.
			if(result!=null){
				sessionId = result;
				if(result.equals("refresh")){
					RetrieveMainCategoryTask1 task = new RetrieveMainCategoryTask1();
					task.execute();	
				}else 
				loadData1();
				}
				else
				{
					hideProgress();
					showError(R.string.no_data);
				}
		}
	}
	
	/**
	 * Logs in, fetches the category tree and has Parser save it; a new instance then lists it.
	 */
	public class RetrieveMainCategoryTask1 extends AsyncTask<String, Void, ResponseData>
	{

		@Override
		protected ResponseData doInBackground(String... params) {
			try {
				Log.d("RetrieveMainCategoryTask", "RetrieveMainCategoryTask doInBackground  ");
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11 );
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				SoapObject request = new SoapObject("urn:Magento", "login");
				
				request.addProperty("username",Constant.username);
				request.addProperty("apiKey",Constant.apikey);
				request.addProperty("Content-Type","application/xml");

				Log.d("RetrieveMainCategoryTask", "request "+request.getName());
				env.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				try{
				androidHttpTransport.call("", env);
				} catch(Exception e) {
                    Log.e(TAG +" RetrieveMainCategoryTask1 : ", e.toString()); //Error log
                    e.printStackTrace();
                    // Rethrown so that the outer catch blocks handle transport failures and show
                    // the matching dialog.
                    throw e;
                }
				Object result = env.getResponse();
				Log.d("RetrieveMainCategoryTask", "result received");
				Log.d("RetrieveMainCategoryTask -- sessionId", "result id received");
				String respid = result.toString();
				// Stores the fresh session and login time, so the next session-age check measures
				// from this login.
				Wellenix.getInstance().setSessionId(respid);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
				
				Log.d("RetrieveMainCategoryTask -- ", "calling tree ");
				SoapObject request_tree = new SoapObject("urn:Magento", "catalogCategoryTree");
				Log.d("RetrieveMainCategoryTask -- ", "result request "+request_tree);
				request_tree.addProperty("sessionId", respid);
				// The envelope's outgoing body is replaced, so the second call sends the tree
				// request instead of the login.
				env.setOutputSoapObject(request_tree);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env); 
				SoapObject response = (SoapObject) env.getResponse();
				Log.d("RetrieveMainCategoryTask -- catalogCategoryTree", "result topData "+topData);
					// Parser only saves the tree; topData, which the adapter holds, is not touched
					// on this worker thread.
					Parser.parseAndSaveCategories(HomeActivityList.this,response, null,null);
					ResponseData resp = new ResponseData();
					resp.sessionId = respid;
					return resp;
			} catch(SoapFault f){
				// The fault's actor, code and text are logged separately before the server-error
				// dialog is shown.
				Log.e(TAG, f.faultactor+"");
				Log.e(TAG, f.faultcode+"");
				Log.e(TAG, f.faultstring+"");
				f.printStackTrace();
				hideProgress();
				// Error dialogs are shown from the background method. onPostExecute receives null
				// on failure and then starts nothing.
				DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.error_in_server,HomeActivityList.this);
				newFragment.show(getSupportFragmentManager(), "dialog");
			}
			catch(Exception e)
			{
				Log.e(TAG, e+"");
				hideProgress();
				DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.unknown_error,HomeActivityList.this);
				newFragment.show(getSupportFragmentManager(), "dialog");
				}
			
			return null;
		}

		/**
		 * A new instance lists the saved tree, and its drawer too.
		 */
		@Override
		protected void onPostExecute(ResponseData data) {
			Log.d(TAG, "onCreate HomeActivity  data "+data);
			if(data!=null){
				// On success the loader is hidden and a new instance is started, so its onCreate
				// runs loadData1 over the saved tree. Finishing this instance keeps a single home
				// screen on the back stack.
				hideProgress();
				startActivity(new Intent(HomeActivityList.this, HomeActivityList.class));
				finish();
			}
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into topData because the adapter was built over that same
		// list.
		CategoryItem category = (CategoryItem)topData.get(position);
		
		// A tapped category that has child categories opens a listing of those children rather
		// than products.
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,CategoryItem.KEY_PARENTID+"=?", new String[]{category.id}, CategoryItem.KEY_POSTION+" ASC");
		Log.d(TAG, "onCreate HomeActivity cursor home "+c);
		if(c.getCount()>0)Log.d(TAG, "onCreate HomeActivity cursor home count "+c.getCount());
		
		items = new ArrayList<ProductItem>();
		
	    if( c!=null && c.getCount()>0)
	    {
	    	while (c.moveToNext())
			{
			ProductItem itm = new ProductItem();
			// Child categories travel as ProductItem values marked isSubCat. The category id goes
			// into productId and the parent id into catId.
			itm.isSubCat = true;
			itm.productId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID))	;
			itm.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
			itm.catId = c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID));
			itm.imageId = c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE));
			items.add(itm);
			}
	    
	    Log.d(TAG, "onCreate HomeActivity onItemClick category.name "+category.name);		
		Log.d(TAG, "onCreate HomeActivity onItemClick items "+items);
		Intent i = new Intent(this, CategoryListingActivity.class);
		// The listing receives the children as "subcats", together with the tapped category's id
		// and name.
		i.putExtra("subcats", items);
		i.putExtra("id",category.id);
		i.putExtra("name",category.name);
		startActivity(i);}
	    else{
	    	Log.d(TAG, "onCreate HomeActivity onItemClick category "+category);
			Log.d(TAG, "onCreate HomeActivity onItemClick category.id "+category.id);		
	    // A category with no child categories loads its products in the sort order. loadInBackground
	    // runs synchronously here on the UI thread.
	    CursorLoader loader1 = new CursorLoader(this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID+"=?", new String[]{category.id}, Constant.getProductSortingOrder());
	    Log.d(TAG, "onCreate HomeActivity onItemClick loader1 "+loader1);		
		items = new ArrayList<ProductItem>();
		Cursor cc = loader1.loadInBackground();
		Log.d(TAG, "onCreate HomeActivity onItemClick cc "+cc);		
		if (cc != null&&cc.getCount()>0) {
			Log.d(TAG, "onCreate HomeActivity onItemClick cc getcount() "+cc.getCount());		
			while (cc.moveToNext()) {

				ProductItem item = new ProductItem();
				item.createdAt = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_CREATED_AT));
				item.description = cc
						.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION));
				item.shortDescription = cc
						.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
				item.imageId = cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE));
				item.name = cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME));
				
				try{
				// A price that cannot be read as a double is stored as 0 so the row is still
				// listed.
				item.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));}
				catch(Exception ex){
				
				item.price = 0;
				ex.printStackTrace();}
				
				item.qty = cc.getInt(cc.getColumnIndex(ProductItem.KEY_QTY));
				item.productId = cc
						.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
				item.updatedAt = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_UPDATED_AT));
				item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
				item.isFav = cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV));
				item.user = cc.getString(cc.getColumnIndex(ProductItem.KEY_USER));
				item.email = cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL));
				item.ins_time = cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME));
				item.catId = cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID));
				items.add(item);
			}
	    }
		if(cc!=null) cc.close();
	    Intent i = new Intent(this, CategoryDetailsActivity.class);
	    i.putExtra("products", items);
	    // The category's id and name travel to the details screen inside a ProductItem under the
	    // "cat" extra.
	    ProductItem pItem = new ProductItem();
	    pItem.productId = category.id;
	    pItem.name = category.name;
	   	i.putExtra("cat", pItem);
	   	startActivity(i);
	    }
		// The child-category cursor is closed after either branch has finished with it.
		if(c!=null) c.close();
		
	}
	 @Override
	   public void onBackPressed() {
	      // Finishing after the default back handling makes sure the activity is ended.
	      super.onBackPressed();
	      finish();
	   }

		
}
