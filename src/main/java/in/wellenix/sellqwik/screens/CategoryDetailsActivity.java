/*
 * Shows the products of one category in a list or grid and keeps them current from a Magento SOAP
 * service. onCreate takes the product list and category from the launching intent and checks how
 * old the category's cached row in the content provider is. Depending on that age, it either shows
 * the passed list or starts RetrieveProducts. That task logs in again when the session is old,
 * asks for the category's assigned products, and hands the response to Parser to fill productItems
 * behind the adapter. The options menu shows cart and favourite badges from the static counts that
 * onResume recomputes. placeOrder writes the product to the quick-cart table or opens an order
 * screen, going through login first when that is required.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.CustomerGroup;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.adapters.ProductArrayAdapter;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements DialogClickListener so that MyAlertDialogFragment and the dialogs built here can end
 * the screen through okClicked.
 */
public class CategoryDetailsActivity extends BaseActivity implements
		DialogClickListener {
	/**
	 * Only one of listView and gridView is set, chosen by Constant.CONTAINER; both come from the
	 * view id product_details, and every adapter swap below branches on the same constant.
	 */
	ListView listView;
	/**
	 * Products passed in the intent extra "products"; may be null, and refreshCalled replaces it
	 * with a new empty list.
	 */
	ArrayList<ProductItem> items;
	/**
	 * List the background fetch fills through Parser; each adapter built before a fetch wraps this
	 * same list object, which is why onPostExecute clears it rather than replacing it.
	 */
	ArrayList<ProductItem> productItems;
	ProductArrayAdapter adapter;
	/**
	 * Category being shown, passed as a ProductItem in the extra "cat"; its productId serves as
	 * the category id for the cache lookup, the deletes and the SOAP request.
	 */
	ProductItem category;
	/**
	 * Set from the extra "isSearch"; when true the refresh menu item is hidden.
	 */
	public boolean isSearch;
	TextView txtBrandName;
	/**
	 * Looked up only on the cached path of onCreate; onPostExecute skips the count when this is
	 * still null.
	 */
	TextView txtCount;
	GridView gridView;
	LinearLayout progressbar, animatedloader;
	/**
	 * Running fetch, kept so back press and destroy can cancel it; showError also shows nothing
	 * while this is null.
	 */
	RetrieveProducts task;
	GifMovieView gifview;
	SearchView searchView;
	String TAG = CategoryDetailsActivity.class.getName();
	/**
	 * Static, so shared by every instance; true while an error dialog from showError or
	 * MyAlertDialogFragment is open, and read by onStop.
	 */
	public static boolean isDialogDisplayed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productItems = new ArrayList<ProductItem>();
		isSearch = getIntent().getBooleanExtra("isSearch", false);
		// Constant.CONTAINER 0 selects the list layout, any other value the grid.
		if (Constant.CONTAINER == 0) {
			setContentView(R.layout.activity_details_list);
			listView = (ListView) findViewById(R.id.product_details);
		} else {
			setContentView(R.layout.activity_details);
			gridView = (GridView) findViewById(R.id.product_details);
		}

		// Unchecked cast of the serializable extra; when the extra is absent, items stays null.
		items = (ArrayList<ProductItem>) getIntent().getSerializableExtra(
				"products");
		Log.d("CategoryDetails", "catdetails items " + items);
		long current = System.currentTimeMillis();
		// The extra is read once for the type check and again for the cast; anything other than a
		// ProductItem leaves category null and duration at -1.
		Serializable objCat = getIntent().getSerializableExtra("cat");
		// Age of the cached category data, -1 when unknown
		long duration = -1;
		Log.d("CategoryDetails", "catdetails objCat " + objCat);
		if (objCat != null && objCat instanceof ProductItem) {
			category = (ProductItem) getIntent().getSerializableExtra(
					"cat");
			Log.d("CategoryDetails", "catdetails category " + category);
			if (category != null) {
				Log.d("CategoryDetails",
						"catdetails category category.productId "
								+ category.productId);
			}
			// Looks up the cached category row to find when it was stored; if several rows match,
			// the last one read sets duration. Example: a KEY_TIME stored 5000 ms before now gives
			// a duration of 5000.
			Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI,
					null, CategoryItem.KEY_CATEGORY_ID + "=?",
					new String[] { category.productId }, null);
			Log.d("CatDetails", "expiry category.category.productId "
					+ category.productId);
			Log.d("CatDetails", "expiry cursor " + c);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					Log.d("CatDetails",
							"expiry time "
									+ Long.parseLong(c.getString(c
											.getColumnIndex(CategoryItem.KEY_TIME))));
					duration = current
							- Long.parseLong(c.getString(c
									.getColumnIndex(CategoryItem.KEY_TIME)));
					Log.d("CatDetails", "expiry duration " + duration);
				}
			}
			if (c != null) {
				c.close();
			}
		}
		if (items != null) {
			Log.d("CatDetails", "expiry items size " + items.size());
		}
		// Because && binds tighter than ||, this holds when the admin-only flag is on and the
		// group name is exactly "Admin", or when live stock is enabled and the user is logged in;
		// such users refetch whenever online, whatever the cache age.
		if (Constant.ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY
				&& (Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix
						.getInstance().getPrefs().getGroupName().equals("Admin"))
				|| (Constant.ENABLE_LIVE_STOCK_FOR_LOGIN_USERS && Wellenix
						.getInstance().getPrefs().getIsLogin())) {
			Log.d("CatDetails",
					"expiry ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY if");
			if (Wellenix.getInstance().isConnectingToInternet()) {
				refreshCalled();
			}
		} else {
			// Cache still fresh or of unknown age: a missing row leaves duration at -1, which
			// passes this check whenever PRO_EXPIRY is non-negative.
			if (duration < Constant.PRO_EXPIRY) {
				Log.d("CatDetails", "expiry duration<expiry else ");
				// -1 stands for no list at all, so the count label is written only for a non-empty
				// list.
				int size = -1;
				if (items != null) {
					size = items.size();
				}
				txtCount = (TextView) findViewById(R.id.txt_brand_count);
				if (size > 0) {
					txtCount.setText(size + "");
				}

				if (items != null) {
					// The passed list is shown directly, without a network call.
					adapter = new ProductArrayAdapter(this, items);

					if (Constant.CONTAINER == 0) {
						listView.setAdapter(adapter);
					} else {
						gridView.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}
				// A fetch starts only for a passed list that is empty; a null list shows nothing
				// here. The adapter is first rebound to productItems so the parser's results land
				// in the visible view.
				if (items != null && size == 0) {
					Log.d("CatDetails", "expiry items inside " + items.size());
					// When offline, showError is called while task is still null, so no dialog
					// appears.
					if (Wellenix.getInstance().isConnectingToInternet()) {
						Log.d("CatDetails", "expiry calling reProducts  ");
						adapter = new ProductArrayAdapter(this, productItems);

						if (Constant.CONTAINER == 0) {
							listView.setAdapter(adapter);
						} else {
							gridView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();

						task = new RetrieveProducts();
						task.execute();

					} else
						showError(R.string.no_internet);
				}
			} else {
				// Cache older than PRO_EXPIRY: the cached rows are dropped and refetched; when
				// offline, nothing is shown and the passed list is never bound.
				Log.d("CatDetails", "expiry refreshcalled ");
				if (Wellenix.getInstance().isConnectingToInternet()) {
					refreshCalled();
				}
			}
		}

		// The title is set on every path, after any fetch has been started.
		txtBrandName = (TextView) findViewById(R.id.txt_brand_name);
		if (category != null) {
			txtBrandName.setText(category.name);
		}
	}

	/**
	 * Finishes first and then cancels a running fetch; the dialog reference is cleared, and
	 * cancel(true) may interrupt the SOAP call, after which onPostExecute does not run for that
	 * task.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		if (task != null) {

			task.dialog = null;
			task.cancel(true);
			task = null;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The try covers the whole cleanup; if the activity was started without a product list,
		// items.clear throws, the exception is only printed, and the remaining steps are skipped.
		try {
			items.clear();
			category = null;
			adapter = null;
			categories = null;
			if (task != null) {

				task.dialog = null;
				task.cancel(true);
				task = null;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilt whenever the menu is invalidated, so the badges follow Wellenix.count and favcount;
	 * a value of -1 leaves the icon without a badge. The cart and favourite icons must be
	 * LayerDrawables for Utils.setBadgeCount.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menudef, menu);
		if (isSearch) {
			menu.findItem(R.id.action_refresh).setVisible(false);
		}
		if (Wellenix.count != -1) {
			Log.d("Productdetail", "Productdetail order onOrder onCreateOptionsMenu count " + Wellenix.count);

			MenuItem item = menu.findItem(R.id.action_cart);
			Log.d("", "Productdetail order onOrder onCreateOptionsMenu item " + item);
			LayerDrawable icon = (LayerDrawable) item.getIcon();
			Log.d("", "Productdetail order onOrder onCreateOptionsMenu icon " + icon);
			Utils.setBadgeCount(this, icon, Wellenix.count);
		}
		if (Wellenix.favcount != -1) {
			MenuItem item = menu.findItem(R.id.action_favorite);
			LayerDrawable icon = (LayerDrawable) item.getIcon();
			Utils.setBadgeCount(this, icon, Wellenix.favcount);
		}

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);

		SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
		// The search text colour follows Constant.SEARCHVIEW_COLOR: 0 gives black text, any other
		// value white.
		if(Constant.SEARCHVIEW_COLOR == 0) {
			theTextArea.setTextColor(Color.BLACK);
		} else {
			theTextArea.setTextColor(Color.WHITE);
		}
		int searchImgId = R.id.search_button; // explicit layout ID of the searchview's ImageView
		ImageView v = (ImageView) searchView.findViewById(searchImgId);
		v.setImageResource(R.drawable.ic_action_search);

		// Searchable info comes from this activity's own component, so its search configuration
		// drives the SearchView.
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {

				// Submitting opens SearchResultsActivity with the query; CLEAR_TOP finishes any
				// activities above an existing SearchResultsActivity in the task.
				Intent intent = new Intent(CategoryDetailsActivity.this,
						SearchResultsActivity.class);
				intent.putExtra("query", query);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				// Returning false leaves the submit to SearchView as well, which then also
				// launches its own search intent from the searchable info.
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
		// Each case breaks to the superclass call, so the base class still sees every item,
		// including the ones handled here.
		switch (item.getItemId()) {

		case R.id.action_refresh:
			if (Wellenix.getInstance().isConnectingToInternet()) {
				refreshCalled();
			}
			break;

		case R.id.action_cart:

			// The cart opens only when it holds at least one item, since an empty cart leaves
			// count at -1. Quick cart goes to OrderScreen1, otherwise OrderScreen3 in cart mode.
			if (Wellenix.count > 0) {
				Log.d("", "Productdetail order onOrder onOptionsItemSelected count " + Wellenix.count);
				Intent i;
				if (Constant.ENABLE_ORDER_QUICK_CART) {
					i = new Intent(this, OrderScreen1.class);
				} else {
					i = new Intent(this, OrderScreen3.class);
					i.putExtra("isCart", true);
				}
				startActivity(i);
			} else {
				Toast.makeText(this, "Cart is empty", Toast.LENGTH_LONG)
						.show();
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

		case R.id.action_adSearch:
			Intent intentSearch = new Intent(this, AdvancedSearchFilter.class);
			startActivity(intentSearch);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Clears the stored favourite user record in prefs and confirms with a toast; nothing on this
	 * screen is reloaded.
	 */
	public void clearCustomer() {
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		Toast.makeText(this, "Customer info reset", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onSearchRequested() {
		// Starts the system search with a bundle whose "query" entry holds the literal text
		// "query", not user input.
		Bundle appData = new Bundle();
		appData.putString("query", "query");
		startSearch(null, false, appData, false);
		return true;
	}

	@Override
	protected void onResume() {
		// Recomputes the badge counts each time the screen returns; zero rows map to -1 so the
		// menu drops the badge.
		super.onResume();
		Wellenix.getInstance().updateCounts();

		// The rebuilt menu reads Wellenix.count and favcount, which the queries below set.
		supportInvalidateOptionsMenu();

		Cursor c;
		// The cart count comes from the quick-cart table or the full order table, matching the
		// table used by placeOrder and the cart item.
		if (Constant.ENABLE_ORDER_QUICK_CART) {
			c = getContentResolver().query(Constant.ORDER_SELECTED_URI,
					null, null, null, null);
		} else {
			c = getContentResolver().query(Constant.ORDER_CONTENT_URI,
					null, null, null, null);
		}
		if (c != null && c.getCount() > 0) {
			Wellenix.count = c.getCount();
		} else {
			Wellenix.count = -1;
		}
		if (c != null) {
			c.close();
		}

		// Favourite count: rows whose category id column equals the value of CategoryItem.KEY_FAV.
		Cursor cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI,
				new String[] { ProductItem.KEY_USER },
				ProductItem.KEY_CATID + "=?", new String[] { CategoryItem.KEY_FAV }, null);
		if (cc != null && cc.getCount() > 0) {
			Wellenix.favcount = cc.getCount();
		} else {
			Wellenix.favcount = -1;
		}
		if (cc != null) {
			cc.close();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen while an error dialog is open finishes the activity, just as the
		// dialog's OK would.
		if (isDialogDisplayed) {
			okClicked();
		}
	}

	/**
	 * Click handler whose only action is logging.
	 */
	public void onOrder(View v) {
		Log.d("CategoryDetails", "onOrder inside ");
	}

	/**
	 * Called with the product from a row's order button. If login is required and the user is not
	 * logged in, LoginActivity runs for request 100 carrying the product, and onActivityResult
	 * resumes the order.
	 */
	public void placeOrder(final ProductItem item) {
		Log.d("CatDetails", "placeOrder " + item);
		Log.d("CatDetails", "placeOrder isLogin "
				+ Wellenix.getInstance().getPrefs().getIsLogin());
		if (Constant.ENABLE_LOGIN_FOR_ORDER
				&& !Wellenix.getInstance().getPrefs().getIsLogin()) {
			Intent i = new Intent(this, LoginActivity.class);
			i.putExtra("item", item);
			startActivityForResult(i, 100);
		} else {
			if (Constant.ENABLE_ORDER_QUICK_CART) {

				// Quick cart keeps one row per product id, so a repeat add updates its time
				// instead of inserting. Example: adding product 42 twice leaves one row whose time
				// is that of the second add.
				ContentValues vals = new ContentValues();
				vals.put("time", System.currentTimeMillis());
				vals.put("pid", item.productId);
				Cursor crows = getContentResolver().query(
						Constant.ORDER_SELECTED_URI,
						new String[] { "pid" },
						"pid =? ",
						new String[] { item.productId }, null);
				if (crows != null && crows.getCount() > 0) {
					getContentResolver().update(Constant.ORDER_SELECTED_URI, vals,
							"pid =? ",
							new String[] { item.productId });
					Log.d(TAG, "Productdetail order onOrder updated ");

				} else {
					getContentResolver().insert(Constant.ORDER_SELECTED_URI,
							vals);
				}
				if (crows != null) {
					crows.close();
				}

				Log.d(TAG, "Productdetail order onOrder Inserted ");
				// Counts and the menu are refreshed so the cart badge shows the new total.
				Wellenix.getInstance().updateCounts();
				invalidateOptionsMenu();
				supportInvalidateOptionsMenu();
				Toast.makeText(CategoryDetailsActivity.this,
						"Product added to cart ", Toast.LENGTH_LONG).show();

			} else {
				Log.d("CatDetails", "placeOrder PRODUCT_TYPE_CONFIGURABLE ");
				// Without quick cart, the product goes to DiscountPriceActivity for request 101
				// when custom orders are always allowed, otherwise straight to OrderScreen1.
				if (Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS) {
					Intent i = new Intent(this, DiscountPriceActivity.class);
					i.putExtra("item", item);
					startActivityForResult(i, 101);
				} else {
					Intent i = new Intent(this, OrderScreen1.class);
					i.putExtra("item", item);
					startActivity(i);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		Log.d("CatDetails", "onActivityResult order placeOrder " + requestCode);
		// Only a successful login that returns the product continues the order; any other result
		// drops it.
		if (requestCode == 100 && resultCode == RESULT_OK && i != null) {
			ProductItem item = (ProductItem) i.getSerializableExtra("item");
			if (item != null) {
				// The order goes on as the row's order button began it: a simple product's
				// quantity popup, a configurable product's options.
				adapter.placeOrder(item);
			}
		}
	}

	/**
	 * Removes this category's cached products and every associated-options row, since that delete
	 * has no selection, then refetches. Requires category to be set; items becomes an empty list,
	 * and productItems, refilled by the task, backs the new adapter.
	 */
	public void refreshCalled() {
		int count = getContentResolver().delete(
				Constant.PRODUCT_CONTENT_URI,
				ProductItem.KEY_CATID + "=?",
				new String[] { category.productId });
		int count2 = getContentResolver()
				.delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
						null, null);

		Log.d(TAG, "loader1 c1 count " + count);
		Log.d(TAG, "loader1 c3 count " + count2);

		items = new ArrayList<ProductItem>();

		if (Wellenix.getInstance().isConnectingToInternet()) {
			Log.d(TAG, "loader1 reProducts in refresh ");
			adapter = new ProductArrayAdapter(this, productItems);

			if (Constant.CONTAINER == 0) {
				listView.setAdapter(adapter);
			} else {
				gridView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();

			task = new RetrieveProducts();
			task.execute();

		} else
			showError(R.string.no_internet);
	}

	/**
	 * Builds the dialog on the UI thread because RetrieveProducts calls this from doInBackground.
	 * Nothing is shown unless a task has been created, and OK finishes the activity through
	 * okClicked.
	 */
	public void showError(final int dat) {
		if (task != null) {
			try {

				runOnUiThread(new Runnable() {

					public void run() {
						isDialogDisplayed = true;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								new ContextThemeWrapper(
										CategoryDetailsActivity.this,
										android.R.style.Theme_Dialog));
						LinearLayout myLayout = new LinearLayout(
								CategoryDetailsActivity.this);
						myLayout.setOrientation(LinearLayout.VERTICAL);
						myLayout.setMinimumHeight(30);
						myLayout.setMinimumWidth(100);
						TextView t1 = new TextView(CategoryDetailsActivity.this);
						t1.setText(CategoryDetailsActivity.this.getResources()
								.getString(dat));
						t1.setTextSize(20);
						t1.setTextColor(CategoryDetailsActivity.this
								.getResources()
								.getColor(R.color.actionbar_text));
						t1.setPadding(5, 5, 5, 5);
						myLayout.addView(t1);
						builder.setView(myLayout);
						builder.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										okClicked();
										isDialogDisplayed = false;
									}
								});
						// A finishing activity gets no dialog, so an error arriving after back
						// press is dropped.
						if (!isFinishing()) {
							AlertDialog alertDialog = builder.show();
							alertDialog.show();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the category's products off the main thread: onPreExecute and onPostExecute run on
	 * the UI thread and manage the loader views, while doInBackground makes the SOAP calls.
	 */
	class RetrieveProducts extends AsyncTask<String, Void, SoapObject> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			gifview = (GifMovieView) findViewById(R.id.gifview);
			progressbar = (LinearLayout) findViewById(R.id.linear_proressbar);
			animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
			Log.d("onCreate",
					"saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
							+ Constant.ENABLE_ANIMATED_LOADER);
			// Constant.ENABLE_ANIMATED_LOADER picks the GIF loader over the plain progress bar;
			// onPostExecute hides both containers.
			if (Constant.ENABLE_ANIMATED_LOADER) {

				Log.d("onCreate",
						"saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
								+ Constant.ENABLE_ANIMATED_LOADER);
				Log.d("onCreate", "saveOrderList onPreExecute gifview  "
						+ gifview.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute animatedloader  "
						+ animatedloader.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute progressbar  "
						+ progressbar.getVisibility());
				gifview.setVisibility(View.VISIBLE);
				animatedloader.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
			} else {
				progressbar.setVisibility(View.VISIBLE);
				animatedloader.setVisibility(View.GONE);

				Log.d("onCreate",
						"saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
								+ Constant.ENABLE_ANIMATED_LOADER);
				Log.d("onCreate", "saveOrderList onPreExecute gifview  "
						+ gifview.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute animatedloader  "
						+ animatedloader.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute progressbar  "
						+ progressbar.getVisibility());

			}

		}

		@Override
		protected SoapObject doInBackground(String... params) {

			SoapObject response = null;
			try {
				Log.d("RetrieveMainCategoryTask", "doInBackground ");

				// Customer group id matching the stored country code; if several rows match the
				// last one wins, and a lookup error leaves it null without stopping the fetch.
				String custCountrycodeId = null;
				try {

					Cursor groupId = getContentResolver().query(
							Constant.CUSTOMER_GROUP_CONTENT_URI,
							new String[] { CustomerGroup.KEY_GROUP_ID },
							CustomerGroup.KEY_GROUP_CODE + "=?",
							new String[] { Wellenix.getInstance().getPrefs()
									.getCountryCode() }, null);
					Log.d("RetrieveMainCategoryTask", "groupId " + groupId);
					if (groupId != null && groupId.getCount() > 0) {
						while (groupId.moveToNext()) {
							CustomerGroup group = new CustomerGroup();
							group.groupId = groupId
									.getString(groupId
											.getColumnIndex(CustomerGroup.KEY_GROUP_ID));
							custCountrycodeId = group.groupId;
							Log.d(TAG, "onCreate group.groupId"
									+ group.groupId);
							Log.d(TAG, "onCreate custCountrycodeId"
									+ custCountrycodeId);
						}
					}
					if (groupId != null) {
						groupId.close();
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

				// SOAP 1.1 envelope in dotNet mode, shared by the login request and the product
				// request.
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				String connectionId;
				long latLogin = Wellenix.getInstance().getLastLogin();
				// Log in again only when the stored session has expired
				if (Wellenix
						.getInstance()
						.compareTime(latLogin,
								System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
					// The login result's string form is the session id; it is stored with the
					// current time so later fetches reuse it until SESSION_EXPIRY passes.
					SoapObject request = new SoapObject("urn:Magento",
							"login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");

					Log.d("RetrieveMainCategoryTask", "request " + request.getName());

					env.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							Constant.URL);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("", env);
					Object result = env.getResponse();
					Log.d("RetrieveMainCategoryTask", "result received " + (result != null));

					connectionId = result.toString();
					Wellenix.getInstance().setSessionId(connectionId);
					Wellenix.getInstance().setLastLogin(
							System.currentTimeMillis());
				} else {
					connectionId = Wellenix.getInstance().getSessionId();
				}

				// START_TIME and END_TIME are static fields in Constant, so any other code that
				// writes them shares these timings.
				Constant.START_TIME = System.currentTimeMillis();
				SoapObject request = new SoapObject("urn:Magento",
						"catalogCategoryAssignedProducts");
				Log.d("RetrieveProductTask",
						"result request catdetails " + request);
				Log.d("RetrieveMainCategoryTask ",
						"result request catdetails category.id  -- "
								+ category.id);

				request.addProperty("sessionId", connectionId);
				// The category id sent is category.productId; category.id is only logged.
				request.addProperty("categoryId", category.productId);

				// The customergroupId comes, in order of priority, from the country lookup when
				// the country finder is on, the stored state code when the state finder is on, or
				// else the group id in prefs; the first two may send null.
				if (Constant.ENABLE_SPLASH_COUNTRY_FINDER) {
					Log.d(TAG, "onCreate custCountrycodeId inside if "
							+ custCountrycodeId);

					if (custCountrycodeId != null) {
						request.addProperty("customergroupId",
								custCountrycodeId);

					} else {
						request.addProperty("customergroupId", null);
					}
				} else if (Constant.ENABLE_STATE_CODE_FINDER) {

					Log.d(TAG,
							"onCreate custStatecodeId inside if stateCode "
									+ Wellenix.getInstance().getPrefs()
											.getStateCode());

					if (Wellenix.getInstance().getPrefs().getStateCode() != null) {
						request.addProperty("customergroupId", Wellenix
								.getInstance().getPrefs().getStateCode());

					} else {
						request.addProperty("customergroupId", null);
					}

				} else {

					request.addProperty("customergroupId", Wellenix
							.getInstance().getPrefs().getGroupID());
				}

				env.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env);
				response = (SoapObject) env.getResponse();
				Constant.END_TIME = System.currentTimeMillis();
				long timerequired = Constant.END_TIME - Constant.START_TIME;
				Log.d("RetrieveMainCategoryTask ",
						"Timer assigneProducts Constant.START_TIME  -- "
								+ Constant.START_TIME);
				Log.d("RetrieveMainCategoryTask ",
						"Timer assigneProducts Constant.END_TIME  -- "
								+ Constant.END_TIME);
				Log.d("RetrieveMainCategoryTask ",
						"Timer assigneProducts response time  -- "
								+ timerequired);

				// The raw response is written to a file named after the category id; for example,
				// category 15 gives 15.txt.
				Wellenix.getInstance().writeSoapToFile(response,
						category.productId + ".txt");
				Log.d("RetrieveMainCategoryTask ",
						"RetrieveMainCategoryTask Response -- "
								+ response.toString());

				Log.e("ALEX -- ProductTask -- ", response.toString());
				Log.d("RetrieveMainCategoryTask ",
						"RetrieveMainCategoryTask before ProductArrayAdapter");

				Constant.START_TIME = System.currentTimeMillis();
				Log.d("RetrieveMainCategoryTask ",
						"RetrieveMainCategoryTask 10Size Constant.START_TIME "
								+ Constant.START_TIME);

				Log.d("RetrieveMainCategoryTask ",
						"RetrieveMainCategoryTask before ProductArrayAdapter start "
								+ productItems);
				Log.d("RetrieveMainCategoryTask ",
						"RetrieveMainCategoryTask before ProductArrayAdapter start adapter "
								+ adapter);
				Log.d("RetrieveMainCategoryTask ",
						"RetrieveMainCategoryTask before ProductArrayAdapter after adapter productItems "
								+ productItems);
				if (items != null) {
					Log.d("RetrieveMainCategoryTask ",
							"RetrieveMainCategoryTask before ProductArrayAdapter after adapter items productItems"
									+ productItems.size());
				}

				Constant.END_TIME = System.currentTimeMillis();
				timerequired = Constant.END_TIME - Constant.START_TIME;
				Log.d("RetrieveMainCategoryTask ",
						"Timer assigneProducts display Constant.START_TIME  -- "
								+ Constant.START_TIME);
				Log.d("RetrieveMainCategoryTask ",
						"Timer assigneProducts display Constant.END_TIME  -- "
								+ Constant.END_TIME);
				Log.d("RetrieveMainCategoryTask ",
						"Timer assigneProducts display time  -- "
								+ timerequired);

			} catch (SoapFault e) {
				// Any failure, SOAP fault or otherwise, posts an unknown_error dialog and returns
				// null, after which onPostExecute also posts no_data.
				e.printStackTrace();
				showError(R.string.unknown_error);
				response = null;
			} catch (Exception e) {
				e.printStackTrace();
				showError(R.string.unknown_error);
				response = null;
			}

			return response;
		}

		@Override
		protected void onPostExecute(SoapObject response) {
			super.onPostExecute(response);
			// Both loader containers are hidden first, whatever the outcome.
			progressbar.setVisibility(View.GONE);
			animatedloader.setVisibility(View.GONE);
			try {
				Log.d("RetrieveMainCategoryTask ",
						"Timer assigneProducts response " + response);
				if (response != null) {
					Log.d("RetrieveMainCategoryTask ",
							"Timer assigneProducts response count "
									+ response.getPropertyCount());
				}
				// A response with properties replaces the contents of productItems, and
				// parseAndSaveProducts receives the list and the adapter so the view can update; a
				// null or empty response shows no_data.
				if (response != null && response.getPropertyCount() > 0) {
					productItems.clear();
					Parser.parseAndSaveProducts(CategoryDetailsActivity.this,
							response, category.productId, productItems, adapter);

				} else {
					showError(R.string.no_data);

				}
				// txtCount is bound only on the cached path of onCreate, so on every other path
				// the count label is left untouched.
				if (txtCount != null) {
					txtCount.setText(productItems.size() + "");
				}
				Constant.END_TIME = System.currentTimeMillis();
				Log.d("Parser",
						"DB parser property productItems EndTime Constant.END_TIME "
								+ Constant.END_TIME);
				Log.d(TAG, "items productItems " + productItems);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fetches full details for one product using an existing session and writes them into the
	 * cached product rows, each update keyed by productId with KEY_TIME reset to now. The network
	 * call runs on the calling thread, and any error is caught and logged, keeping the updates
	 * already made.
	 */
	public void getProductInfo(String sessionId, String productId, String catId) {

		try {
			try {
				Log.e("ALEX -- getProductInfo -- ", "productId -- "
						+ productId);
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				SoapObject request = new SoapObject("urn:Magento",
						"catalogProductInfo");
				Log.d("getProductInfo", "result request " + request);

				request.addProperty("sessionId", sessionId);
				request.addProperty("productId", productId);

				env.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				Log.d("getProductInfo", "androidHttpTransport "
						+ androidHttpTransport);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env);
				SoapObject response = (SoapObject) env.getResponse();
				Log.d("getProductInfo", "result response " + response.toString());
				// parseProductsInfo returns the products in a Hashtable, so the updates follow its
				// enumeration order, not the order of the response.
				Hashtable<String, ProductItem> list = Parser
						.parseProductsInfo(response, true);
				Log.d("onCreate", "ProductInfo List size " + list.size());

				ContentValues val;
				Enumeration<ProductItem> en = list.elements();
				while (en.hasMoreElements()) {
					ProductItem product = en.nextElement();
					val = new ContentValues();
					if (product != null) {
						val.put(ProductItem.KEY_NAME, product.name);
						val.put(ProductItem.KEY_CREATED_AT, product.createdAt);
						val.put(ProductItem.KEY_DESCRIPTION,
								product.description);
						val.put(ProductItem.KEY_SHORTDESCRIPTION,
								product.shortDescription);
						val.put(ProductItem.KEY_PRICE, product.price);
						val.put(ProductItem.KEY_SKU, product.sku);
						val.put(ProductItem.KEY_UPDATED_AT, product.updatedAt);
						val.put(ProductItem.KEY_IMAGE, product.imageId);
						val.put(ProductItem.KEY_TIME,
								System.currentTimeMillis());
						val.put(ProductItem.KEY_QTY, product.qty);

					}
					getContentResolver().update(
							Constant.PRODUCT_CONTENT_URI,
							val,
							ProductItem.KEY_PRODUCT_ID + "=?",
							new String[] { product.productId });
				}

			} catch (Exception e) {
				Log.d("44XXXXXXXXXXXXXXXXXXXXXX", "" + e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ends the screen; called by the dialogs' OK buttons and by onStop while a dialog is open.
	 */
	@Override
	public void okClicked() {
		finish();

	}

	/**
	 * Title-only alert whose OK button calls the given listener; the title goes into the arguments
	 * bundle while the listener is kept in a field.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		DialogClickListener listener;

		public static MyAlertDialogFragment newInstance(int title,
				DialogClickListener listener) {
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title", title);
			frag.setArguments(args);
			frag.listener = listener;

			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title");
			// Sets the shared dialog flag so onStop treats the dialog as open.
			isDialogDisplayed = true;

			return new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									listener.okClicked();
									isDialogDisplayed = false;
								}
							}).create();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			isDialogDisplayed = false;
		}
	}

}
