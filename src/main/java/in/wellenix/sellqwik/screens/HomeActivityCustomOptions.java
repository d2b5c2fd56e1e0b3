/*
 * Builds the home screen of a shop catalogue from categories and products cached behind content
 * providers, downloading what is missing over SOAP with ksoap2. onCreate finds the category named
 * "Home" and sorts its children into a "New Products" id, a "Banner Categories" id and ordinary
 * sections. It then either renders from the cache through init or downloads through loadData1 and
 * the background tasks, which re-render through initTop and initBottom. A timer-driven
 * JazzyViewPager shows new products or banner categories from the shared topData list. A sectioned
 * list or grid shows the AUTHORS and BOOKS arrays through BookcaseAdapter. Refresh empties the
 * cached tables, fetches the category tree again and restarts the activity.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.flurry.android.FlurryAgent;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.TiltImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Preferences;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import velosmobile.utils.SectionableAdapter;

/**
 * The activity implements the LoaderManager callbacks for three cursor loaders, identified by
 * TOP_PRODUCTS, TOP_CATEGORIES and BOTTOM. It also implements DialogClickListener, so the error
 * dialog fragment can finish it through okClicked. Most state lives in fields shared by onCreate,
 * the init methods, the loader callbacks and the nested task classes.
 */
public class HomeActivityCustomOptions extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, DialogClickListener {
	String TAG = HomeActivityCustomOptions.class.getName();
	ProgressDialog progressDialog;
	/**
	 * sessionId starts as the "session" intent extra and is replaced after a login.
	 * categoryIDForHome is the id of the category named "Home", whose children define every
	 * section. newProductId holds the id of its "New Products" child, or stays null when that
	 * child is absent.
	 */
	String sessionId, responseData, responseDataDirect, categoryIDForHome, newProductId,versionName;
	String transactionId;
	/**
	 * Untyped list backing both top pager adapters: MyAdapter casts each entry to ProductItem and
	 * MyCategoryBannerAdapter casts each to CategoryItem, so the list must hold only the type the
	 * active adapter expects. The TOP_CATEGORIES branch of onLoadFinished empties it before adding
	 * categories.
	 */
	ArrayList topData = new ArrayList();
	/**
	 * Ids already placed in topData, checked before each add so that a loader delivering the same
	 * rows again adds no duplicate pages. It is created in onCreate only when the "Home" category
	 * exists, before init starts any loader.
	 */
	ArrayList<String> inserted;

	/**
	 * Top slider; setupJazziness binds it to the chosen adapter, and both adapters register and
	 * look up their page views through it.
	 */
	private JazzyViewPager mJazzy;
	PageIndicator mIndicator;

	/**
	 * catIds and catNames are parallel lists of Home's children in position order, index i of one
	 * matching index i of the other; init and initBottom later narrow them to the ordinary
	 * sections.
	 */
	private ArrayList<String> catIds = new ArrayList<String>();
	private ArrayList<String> catNames = new ArrayList<String>();
	/**
	 * Working copies of catIds and catNames; after the split they hold only leaf sections, those
	 * without child categories, whose products the BOTTOM loader and onLoadFinished read.
	 */
	private ArrayList<String> dummyCatIds = new ArrayList<String>();
	private ArrayList<String> dummyCatNames = new ArrayList<String>();
	/**
	 * Sections that do have child categories; their children become the items of each section in
	 * parentCategories, under the name at the same index in subCatNames.
	 */
	private ArrayList<String> subCatIds = new ArrayList<String>();
	private ArrayList<String> subCatNames = new ArrayList<String>();
	String[] params = null;
	/**
	 * Loader ids passed to initLoader and switched on in onCreateLoader and onLoadFinished.
	 */
	private final int TOP_PRODUCTS = 1;
	private final int TOP_CATEGORIES = 2;
	private final int BOTTOM = 3;
	/**
	 * Maps section name to items; filled by init, initBottom and the BOTTOM branch of
	 * onLoadFinished, then copied into a TreeMap so rendered sections follow name order. Keyed by
	 * name, so two sections with the same name share one entry.
	 */
	static Map<String, ArrayList<ProductItem>> parentCategories;
	/**
	 * AUTHORS[i] is the header of section i and BOOKS[i] its items; BookcaseAdapter reads both, so
	 * they are always rebuilt together with the same length.
	 */
	String[] AUTHORS;
	private ProductItem[][] BOOKS;
	BookcaseAdapter adapter;
	LinearLayout bannerLayout;
	ListView list;
	GridView grid;

	/**
	 * Id of Home's "Banner Categories" child, or null when there is none; initTop prefers it over
	 * new products.
	 */
	String bannerCatId;
	MyCategoryBannerAdapter topBannerCatAdapter;
	MyAdapter topAdapter;
	ViewGroup topContainer;
	/**
	 * True while an error dialog from showError or MyAlertDialogFragment is up, and onStop then
	 * finishes the activity. Static, so it is shared by every instance of this class.
	 */
	public static boolean isDialogDisplayed = false;
	Boolean status = true;
	String img_size;
	/**
	 * Switchers for the top banner area and the bottom section area; child 1 is shown once the
	 * content for that area is ready.
	 */
	ViewSwitcher view1, view2;
	DisplayMetrics dm;
	SearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Constant.HOME_ITEM_CONTAINER picks the layout: 0 uses activity_main, 1 and 2 both use
		// activity_main_backup, and any other value the no-scroll grid layout. The same constant
		// later decides whether sectionedGrid_list is cast to a ListView (0) or a GridView (all
		// others), so each layout must declare that id with the matching view type.
		if (Constant.HOME_ITEM_CONTAINER == 0) {
			Log.d(TAG, "onCreate HomeActivity activity_main ");
			setContentView(R.layout.activity_main);
		} else if (Constant.HOME_ITEM_CONTAINER == 1) {
			Log.d(TAG, "onCreate HomeActivity activity_main_backup ");
			setContentView(R.layout.activity_main_backup);
		} else if (Constant.HOME_ITEM_CONTAINER == 2) {
			Log.d(TAG, "onCreate HomeActivity activity_main_backup ");
			setContentView(R.layout.activity_main_backup);
		} else {
			setContentView(R.layout.activity_main_with_no_scroll_gridview);
		}
		// Null when the launching intent carried no "session" extra; an empty cache then leads to
		// a RetrieveLoginTask instead of a direct loadData1.
		sessionId = getIntent().getStringExtra("session");
		Log.d(TAG, "onCreate HomeActivity sessionId " + (sessionId != null));
		
		// The four image buttons are looked up only when this flag is set, so layouts used with it
		// must contain contactUS, aboutUs, dealer and products.
		if (Constant.ENABLE_STATIC_OPTIONS_HOME_MENU) {
		ImageView contactUS = (ImageView) findViewById(R.id.contactUS);
		contactUS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HomeActivityCustomOptions.this, AboutContactDetailsActivity.class);
				startActivity(intent);
			}
		});
		ImageView aboutUs = (ImageView) findViewById(R.id.aboutUs);
		aboutUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the address from the link1 string resource in whichever app handles
				// ACTION_VIEW for it.
				String url = getString(R.string.link1);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}});
		
		ImageView dealer = (ImageView) findViewById(R.id.dealer);
		dealer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(HomeActivityCustomOptions.this, StoreLocatorActivity.class);
				// The store locator started from this button receives isCustomerlist set to true.
				i.putExtra("isCustomerlist", true);
				startActivity(i);			
			}
		});
		
		ImageView products = (ImageView) findViewById(R.id.products);
		products.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				// Opens the first subcategory section once init has filled subCatIds. itemz ends
				// up as the last child read and is used below, so nothing opens without one.
				if (subCatIds.isEmpty()) {
					return;
				}
				// Children of the first section that has subcategories, in position order; every
				// row is read but only the last one, itemz, is acted on below.
				Cursor cProducts = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?",
						new String[] { subCatIds.get(0) }, CategoryItem.KEY_POSTION + " ASC");
				Log.d(TAG, "loadData1 HomeActivity cProducts " + cProducts);
				Log.d(TAG, "loadData1 HomeActivity cProducts " + cProducts.getCount());
				ArrayList<ProductItem> itemsz = new ArrayList<ProductItem>();
				ProductItem itemz = null;
				if (cProducts != null) {
					while (cProducts.moveToNext()) {
						itemz = new ProductItem();
						itemz.isSubCat = true;
						itemz.productId = (cProducts.getString(cProducts.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
						Log.d(TAG, "cProducts cat index item.productId" + itemz.productId);
						itemz.name = (cProducts.getString(cProducts.getColumnIndex(CategoryItem.KEY_NAME)));
						Log.d(TAG, "cProducts cat index item.name" + itemz.name);
						itemz.catId = (cProducts.getString(cProducts.getColumnIndex(CategoryItem.KEY_PARENTID)));
						Log.d(TAG, "cProducts cat index item.catId" + itemz.catId);
						itemz.imageId = (cProducts.getString(cProducts.getColumnIndex(CategoryItem.KEY_IMAGE)));
						itemsz.add(itemz);
					}
					cProducts.close();
				}
				if (itemz == null) {
					return;
				}
				Log.d(TAG, "cProducts after cat index item.name" + itemz.name);
				Log.d(TAG, "products onClick bindView  " + itemz.productId);
				// True here, since every itemz built above sets isSubCat; the branch follows the
				// same steps as BookcaseAdapter.onClick.
				if (itemz.isSubCat) {
					// A chosen child with children of its own sends them to
					// CategoryListingActivity; otherwise its cached products go to
					// CategoryDetailsActivity.
					Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?",
							new String[] { itemz.productId }, CategoryItem.KEY_POSTION + " ASC");
					ArrayList<ProductItem> items = new ArrayList<ProductItem>();
					if (c != null && c.getCount() > 0) {
						while (c.moveToNext()) {
							ProductItem item = new ProductItem();
							item.isSubCat = true;
							item.productId = (c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
							item.name = (c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
							item.catId = (c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID)));
							item.imageId = (c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE)));
							items.add(item);
						}
						Intent i = new Intent(HomeActivityCustomOptions.this, CategoryListingActivity.class);
						i.putExtra("subcats", items);
						i.putExtra("id", itemz.productId);
						i.putExtra("name", itemz.name);
						startActivity(i);
					} else {
						CursorLoader loader1 = new CursorLoader(HomeActivityCustomOptions.this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID
								+ "=?", new String[] { itemz.productId }, Constant.getProductSortingOrder());
						ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
						// loadInBackground is called directly, so this query runs synchronously on
						// the main thread rather than through the LoaderManager.
						Cursor cc = loader1.loadInBackground();
						if (cc != null && cc.getCount() > 0) {
							while (cc.moveToNext()) {
								ProductItem item = new ProductItem();
								item.createdAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT)));
								item.description = (cc.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION)));
								item.shortDescription = (cc.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION)));
								item.imageId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE)));
								item.name = (cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME)));
								try {
									item.price = (cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE)));
								} catch (Exception e) {
									// A price that cannot be read as a double is stored as 0, so
									// one bad row does not stop the list.
									item.price = 0d;
									e.printStackTrace();
								}
								item.productId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID)));
								item.updatedAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_UPDATED_AT)));
								item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
								item.isFav = (cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV)));
								item.ins_time = (cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME)));
								item.user = (cc.getString(cc.getColumnIndex(ProductItem.KEY_USER)));
								item.email = (cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL)));
								String s = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID)));
								item.catId = s;
								int index = catIds.indexOf(new String(s));
								item.catName = itemz.catName;
								items1.add(item);
							}
						}
						if (cc != null) {
							cc.close();
						}
						Intent i = new Intent(HomeActivityCustomOptions.this, CategoryDetailsActivity.class);
						i.putExtra("products", items1);
						i.putExtra("cat", itemz);
						startActivity(i);
					}
					if (c != null) {
						c.close();
					}
				}
			}
		});
		}
		bannerLayout = (LinearLayout) findViewById(R.id.banner_container);
		// Portrait banner mode sizes the banner to the full display width and to the display
		// height minus the action bar and a 25 dp status-bar allowance. At density 2.0 the
		// allowance is ceil(25 * 2.0) = 50 px; with a 1280 px display and a 112 px action bar the
		// banner height is 1280 - (112 + 50) = 1118 px.
		if (Constant.POTRAIT_BANNER_DISPLAY) {
			ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
			TypedValue tv = new TypedValue();
			getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
			int bar = getResources().getDimensionPixelSize(tv.resourceId);
			final float scale = getResources().getDisplayMetrics().density;
			int status = (int) Math.ceil(25 * scale);
			Log.d(TAG, "onCreate HomeActivity bar " + bar);
			int statusBarHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
			Log.d(TAG, "onCreate HomeActivity statusBarHeight " + status);
			Display display = getWindow().getWindowManager().getDefaultDisplay();
			int width = display.getWidth(); // deprecated
			int h2 = display.getHeight(); // deprecated
			int height = h2 - (bar + status);
			Log.d(TAG, "onCreate HomeActivity width " + width);
			Log.d(TAG, "onCreate HomeActivity height " + height);
			params.height = height;
			params.width = width;
			bannerLayout.setLayoutParams(params);
		}
		// Everything else depends on the category named "Home"; when it is missing only the "No
		// data available" toast appears.
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[] { "Home" },
				CategoryItem.KEY_POSTION + " ASC");
		Log.d(TAG, "onCreate HomeActivity c " + c.getCount());
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			categoryIDForHome = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			Log.d(TAG, "onCreate HomeActivity categoryIDForHome " + categoryIDForHome);
			view1 = (ViewSwitcher) findViewById(R.id.switcher1);
			view2 = (ViewSwitcher) findViewById(R.id.switcher2);
			c.close();
			// Home's children sorted by name, read to find the ids of the "New Products" and
			// "Banner Categories" entries; names are compared ignoring case.
			c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + " =?",
					new String[] { categoryIDForHome }, CategoryItem.KEY_NAME + " ASC");
			Log.d(TAG, "loadData1 HomeActivity c " + c);
			Log.d(TAG, "loadData1 HomeActivity c " + c.getCount());
			ArrayList<String> ids = new ArrayList<String>();
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String id = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					Log.d(TAG, "retB loaddata1 id " + id);
					String name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
					Log.d(TAG, "retB loaddata1 name " + name);
					if (name != null && (!name.equalsIgnoreCase("New Products")) && name != null && (!name.equalsIgnoreCase("Banner Categories"))) {
						Log.d(TAG, "retB loaddata1 adding to ids " + id);
						ids.add(id);
					} else {
						if (name.equalsIgnoreCase("New Products")) {
							newProductId = id;
							Log.d(TAG, "retB loaddata1 adding to newProductId " + newProductId);
						} else {
							if (name.equalsIgnoreCase("Banner Categories")) {
								bannerCatId = id;
								Log.d(TAG, "retB loaddata1 bannerCatId-- " + bannerCatId);
							}
						}
					}
				}
			}
			// duration1 is the age in milliseconds of the last product download and duration2 the
			// age of the last category load, both from preferences. If reading them throws, both
			// stay -1 and neither expiry test below can pass.
			long duration1 = -1;
			long duration2 = -1;
			try {
				long current = System.currentTimeMillis();
				duration1 = current - Wellenix.getInstance().getPrefs().getHomeDownloadCat();
				duration2 = current - Wellenix.getInstance().getPrefs().getHomeCat();
				Log.d(TAG, "onCreate HomeActivity bannerTest  duration1 " + duration1);
				Log.d(TAG, "onCreate HomeActivity bannerTest  duration2 " + duration2);
				Log.d(TAG, "onCreate HomeActivity bannerTest  current " + current);
				Log.d(TAG, "onCreate HomeActivity bannerTest  Constant.BANNER_EXPIRY " + Constant.BANNER_EXPIRY);
				Log.d(TAG, "onCreate HomeActivity bannerTest  Constant.CAT_EXPIRY " + Constant.CAT_EXPIRY);
				Log.d(TAG, "onCreate HomeActivity bannerTest Wellenix.getInstance().getPrefs().getHomeDownloadCat() "
						+ Wellenix.getInstance().getPrefs().getHomeDownloadCat());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Products cached for "New Products" that are older than BANNER_EXPIRY are deleted, so
			// the query that follows finds none and the download path runs instead of init.
			if (duration1 > Constant.BANNER_EXPIRY && newProductId != null) {
				int k = getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, ProductItem.KEY_CATID + " =?", new String[] { newProductId });
				Log.d(TAG, "onCreate HomeActivity cursor product k " + k);
			}
			// When a "New Products" child exists, c is replaced by the cursor of its cached
			// products. Otherwise c stays on Home's children, and either a full refresh or
			// loadData1 runs. The refresh is chosen when category data is older than CAT_EXPIRY,
			// with the timestamp stamped first.
			if (newProductId != null) {
				c.close();
				c = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + " =?", new String[] { newProductId },
						Constant.getProductSortingOrder());
				Log.d(TAG, "onCreate HomeActivity cursor product " + c);
				Log.d(TAG, "onCreate HomeActivity cursor product count" + c.getCount());
			} else {
				if (duration2 > Constant.CAT_EXPIRY) {
					Log.d(TAG, "Home bannerTest else if refresh   ");
					Wellenix.getInstance().getPrefs().setHomeCat(System.currentTimeMillis());
					refreshCalled();
				} else {
					Log.d(TAG, "Home bannerTest calling else loadData1  ");
					loadData1();
				}
			}
			// Must exist before init runs, since the TOP_PRODUCTS and TOP_CATEGORIES branches of
			// onLoadFinished read it.
			inserted = new ArrayList<String>();
			// A non-empty c means cached content: init renders it and both switchers move to their
			// content child. An empty c starts a download instead. With a session, both timestamps
			// are stamped and loadData1 runs. Without one, a login task tagged "oncreate" runs
			// first, and its onPostExecute goes on to loadData1. The no-internet error shows when
			// offline.
			if (c != null && c.getCount() > 0) {
				Log.d(TAG, "onCreate bannerTest HomeActivity init method");
				init();
				Log.d(TAG, "onCreate HomeActivity setDisplayedChild ");
				view1.setDisplayedChild(1);
				view2.setDisplayedChild(1);
			} else {
				if (sessionId != null) {
					Log.d(TAG, "onCreate bannerTest HomeActivity loadData1 calling ");
					Wellenix.getInstance().getPrefs().setHomeDownloadCat(System.currentTimeMillis());
					Wellenix.getInstance().getPrefs().setHomeCat(System.currentTimeMillis());
					loadData1();
				} else {
					if (sessionId == null) {
						if (Wellenix.getInstance().isConnectingToInternet()) {
							Log.d(TAG, "onCreate HomeActivity bannerTest session null ");
							RetrieveLoginTask task = new RetrieveLoginTask();
							task.execute("oncreate");
						} else {
							showError(R.string.no_internet);
						}
					}
				}
			}
		} else {
			Toast.makeText(this, "No data available", Toast.LENGTH_LONG).show();
		}
		// Closes whichever cursor c last referred to.
		c.close();
		Log.d(TAG, "onCreate HomeActivity after RetrieveLoginTask ");

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart sessionId " + (sessionId != null));

		// Each onStartSession here is paired with FlurryAgent.onEndSession in onStop.
		FlurryAgent.onStartSession(this, Constant.FLURRY_ACCOUNT);
		FlurryAgent.logEvent("Home screen launched ");
		// Both login times are read only for the log.
		long LoginInTime = Wellenix.getInstance().getPrefs().getLoginInTime();
		Log.d(TAG, "onStart LoginInTime " + LoginInTime);
		long lastLogin = Wellenix.getInstance().getLastLogin();
		Log.d(TAG, "onStart lastLogin " + lastLogin);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "Home onConfigurationChanged ");
		// Both pager adapters are notified so the slider asks for its pages again after the
		// configuration change; either may be null if that slider was never set up.
		if (topBannerCatAdapter != null) {
			Log.d(TAG, "Top banner not null " + topBannerCatAdapter);
			topBannerCatAdapter.notifyDataSetChanged();
		}
		if (topAdapter != null) {
			Log.d(TAG, "Top banner topadapter " + topAdapter);
			topAdapter.notifyDataSetChanged();
		}
		Log.d(TAG, "Top banner onConfigurationChanged " + newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// An error dialog still up when the activity stops ends the activity, the same outcome as
		// pressing OK.
		if (isDialogDisplayed) {
			okClicked();
		}
		FlurryAgent.onEndSession(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The stored favourite user is cleared whenever this screen is destroyed, as clearCustomer
		// does from the menu.
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		// The slide timer runs on its own thread and posts to this activity, so it is cancelled to
		// stop it outliving the screen.
		if (timer != null) {
			timer.cancel();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts are refreshed and the options menu invalidated so the cart and favourite badges
		// drawn in onCreateOptionsMenu follow the values set below.
		Wellenix.getInstance().updateCounts();
		supportInvalidateOptionsMenu();
		Cursor c;
		// The cart count comes from the selected-orders table when quick cart is enabled,
		// otherwise from the orders table.
		if(Constant.ENABLE_ORDER_QUICK_CART){
		 c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);		
		}else{
		c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
		}
		
		// Wellenix.count, favcount and notifycount use -1 for no rows, which onCreateOptionsMenu
		// reads as no badge and onOptionsItemSelected as an empty cart.
		if (c != null && c.getCount() > 0) {
			Wellenix.count = (c.getCount());

		} else {
			Wellenix.count = -1;
		}
		if (c != null) {
			c.close();
		}

		// Favourites are rows of the favourite-product table whose category id column equals the
		// CategoryItem.KEY_FAV value.
		Cursor cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, new String[] { ProductItem.KEY_USER },
				ProductItem.KEY_CATID + "=?", new String[] { CategoryItem.KEY_FAV }, null);

		if (cc != null && cc.getCount() > 0) {
			Wellenix.favcount = (cc.getCount());
		} else {
			Wellenix.favcount = -1;
		}
		if (cc != null) {
			cc.close();
		}

		Cursor crows = getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, new String[] { NotificationItem.KEY_TYPE_MSG }, null, null,
				null);
		Log.d(TAG, " Notification crows count " + crows.getColumnCount());
		if (crows != null && crows.getCount() > 0) {
			Wellenix.notifycount = crows.getCount();
		} else {
			Wellenix.notifycount = -1;
		}
		if (crows != null) {
			crows.close();
		}

	}

	/**
	 * Renders the home screen from the cached tables. Home's children are read in position order
	 * and the "New Products" and "Banner Categories" entries pulled out by name. The rest are
	 * split into sections with child categories (subCatIds) and leaf sections (dummyCatIds).
	 * Example: children A, New Products, B, Banner Categories, where only A has children, set both
	 * special ids and give subCatIds [A] and dummyCatIds [B]. The BOTTOM loader then starts for B.
	 * Any exception is only logged.
	 */
	public void init() {
		try {
			Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] { CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },
					CategoryItem.KEY_PARENTID + "=?", new String[] { categoryIDForHome }, CategoryItem.KEY_POSTION + " ASC");
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					catIds.add(c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
					Log.d(TAG, "Top banner catIds " + catIds);
					catNames.add(c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
					Log.d(TAG, "Top banner catNames " + catNames);
				}
				c.close();
				// The special names are looked up and removed in the dummy copies.
				dummyCatIds = new ArrayList<String>(catIds);
				dummyCatNames = new ArrayList<String>(catNames);
				// extract top products
				int index = catNames.indexOf(new String("New Products"));
				if (index != -1) {
					newProductId = dummyCatIds.get(index);
					dummyCatIds.remove(index);
					dummyCatNames.remove(index);
				}
				// extract top categories
				index = dummyCatNames.indexOf(new String("Banner Categories"));
				Log.d(TAG, "Top banner index " + index);
				if (index != -1) {
					bannerCatId = dummyCatIds.get(index);
					Log.d(TAG, "Top banner index bannerCatId " + bannerCatId);
					Log.d(TAG, "Top banner index bannerCatId removing " + bannerCatId);
					dummyCatIds.remove(index);
					dummyCatNames.remove(index);
				}

				// extract main categories
				catIds = new ArrayList<String>(dummyCatIds);
				catNames = new ArrayList<String>(dummyCatNames);
				for (int i = 0; i < catIds.size(); i++) {
					c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] { CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },
							CategoryItem.KEY_PARENTID + "=?", new String[] { catIds.get(i) }, CategoryItem.KEY_POSTION + " ASC");
					if (c != null && c.getCount() > 0) {
						subCatIds.add(catIds.get(i));
						subCatNames.add(catNames.get(i));
						// remove(Object) drops the first equal entry, so with duplicate names the
						// first match leaves dummyCatNames.
						dummyCatIds.remove(new String(catIds.get(i)));
						dummyCatNames.remove(new String(catNames.get(i)));
					}
					if (c != null) {
						c.close();
					}
				}
			} else if (c != null) {
				c.close();
			}
			Log.d(TAG, "Top banner newProductId " + newProductId);
			Log.d(TAG, "Top banner bannerCatId " + bannerCatId);

			// The slider shows new products when a "New Products" section exists, otherwise banner
			// categories when that section exists, and is left unset when neither does.
			if (newProductId != null && newProductId.length() > 0) {
				topAdapter = new MyAdapter();
				setupJazziness(JazzyViewPager.TransitionEffect.Accordion, topAdapter);
			} else {
				if (bannerCatId != null && bannerCatId.length() > 0) {
					topBannerCatAdapter = new MyCategoryBannerAdapter();
					setupJazziness(JazzyViewPager.TransitionEffect.Accordion, topBannerCatAdapter);
				}
			}

			// Each section with subcategories lists its child categories as items marked isSubCat,
			// so tapping one opens a listing rather than a product page.
			parentCategories = new HashMap<String, ArrayList<ProductItem>>();
			for (int i = 0; i < subCatIds.size(); i++) {
				c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?", new String[] { subCatIds.get(i) },
						CategoryItem.KEY_POSTION + " ASC");
				ArrayList<ProductItem> items = new ArrayList<ProductItem>();
				if (c != null) {
					while (c.moveToNext()) {
						ProductItem item = new ProductItem();
						item.isSubCat = true;
						item.productId = (c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
						item.name = (c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
						item.catId = (c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID)));
						item.imageId = (c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE)));
						items.add(item);
					}
					c.close();
				}
				parentCategories.put(subCatNames.get(i), items);
			}
			// The loader started matches the adapter created above, so onLoadFinished has a
			// non-null adapter to notify.
			if (newProductId != null && newProductId.length() > 0) {
				getSupportLoaderManager().initLoader(TOP_PRODUCTS, null, this);
			} else {
				if (bannerCatId != null && bannerCatId.length() > 0) {
					getSupportLoaderManager().initLoader(TOP_CATEGORIES, null, this);
				}
			}

			// Leaf sections need product rows, so rendering is left to the BOTTOM branch of
			// onLoadFinished; with no leaf sections the sections are rendered here.
			if (dummyCatIds.size() > 0) {
				getSupportLoaderManager().initLoader(BOTTOM, null, this);
			} else {
				// The TreeMap orders section names, AUTHORS takes that order, and each BOOKS row
				// is built from the same key so rows and headers stay aligned.
				Map<String, ArrayList<ProductItem>> tree = new TreeMap<String, ArrayList<ProductItem>>(parentCategories);
				AUTHORS = new String[tree.size()];
				BOOKS = new ProductItem[tree.size()][];
				Set<String> keys = tree.keySet();
				int itr = 0;
				for (String key : keys) {
					AUTHORS[itr++] = key;
				}

				for (int row = 0; row < tree.size(); row++) {
					ArrayList<ProductItem> itms = tree.get(AUTHORS[row]);
					// Each section is cut to at most Constant.NUM_OF_ROWS items; if that constant
					// were 4, a section with 7 children would show its first 4 in position order.
					int mx = Math.min(Constant.NUM_OF_ROWS, itms.size());
					BOOKS[row] = new ProductItem[mx];
					for (int col = 0; col < mx; col++) {
						ProductItem itm = itms.get(col);
						BOOKS[row][col] = itm;
					}
				}
				// The adapter gets the row layout and container type matching the layout chosen in
				// onCreate; only the ListView case has its dividers removed.
				if (Constant.HOME_ITEM_CONTAINER == 0) {
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					list = (ListView) findViewById(R.id.sectionedGrid_list);
					list.setAdapter(adapter);
					list.setDividerHeight(0);
				} else if (Constant.HOME_ITEM_CONTAINER == 1) {
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				} else if (Constant.HOME_ITEM_CONTAINER == 2) {
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				} else {
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "exception " + e);
		}

	}

	/**
	 * Sets up the top slider after a download. A known bannerCatId selects banner categories with
	 * the Accordion effect. Otherwise the "New Products" id is read again by name and products are
	 * shown with CubeOut. initLoader reuses an existing loader with the same id and delivers its
	 * last data again, and the inserted list keeps repeats out of topData.
	 */
	public void initTop() {
		Log.d(TAG, "Home banner initTop ");
		if (bannerCatId != null && bannerCatId.length() > 0) {
			view1.setDisplayedChild(1);
			Log.d(TAG, "Home banner initTop bannerCatId  " + bannerCatId);
			topBannerCatAdapter = new MyCategoryBannerAdapter();
			Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] { CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },
					CategoryItem.KEY_NAME + "=?", new String[] { "Banner Categories" }, CategoryItem.KEY_POSTION + " ASC");
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				// The banner id is read again by exact name and replaces the earlier value when
				// the table holds that row.
				bannerCatId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			}
			if (c != null) {
				c.close();
			}
			Log.d(TAG, "Home banner initTop DB bannerCatId  " + bannerCatId);
			setupJazziness(JazzyViewPager.TransitionEffect.Accordion, topBannerCatAdapter);
			getSupportLoaderManager().initLoader(TOP_CATEGORIES, null, this);

		} else {
			Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] { CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },
					CategoryItem.KEY_NAME + "=?", new String[] { "New Products" }, CategoryItem.KEY_POSTION + " ASC");
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				newProductId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			}
			if (c != null) {
				c.close();
			}
			// A new adapter is made each time, but topData is kept, so products already loaded
			// remain as pages.
			topAdapter = new MyAdapter();
			setupJazziness(JazzyViewPager.TransitionEffect.CubeOut, topAdapter);
			getSupportLoaderManager().initLoader(TOP_PRODUCTS, null, this);

		}

	}

	/**
	 * Same grouping as init, used after RetrieveBottomTask has stored leaf-category products.
	 * catIds, catNames and the subcategory lists that init filled are reset before the split.
	 */
	public void initBottom() {
		Log.d(TAG, "initBottom inside ");
		Log.d(TAG, "initBottom inside home id " + categoryIDForHome);
		
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] { CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },
				CategoryItem.KEY_PARENTID + "=?", new String[] { categoryIDForHome }, CategoryItem.KEY_POSTION + " ASC");
		Log.d(TAG, "initBottom c " + c);
		if (c != null && c.getCount() > 0) {
			Log.d(TAG, "initBottom c count " + c.getCount());
			// Cleared first so a second call after init does not append the same sections again.
			catIds.clear();
			catNames.clear();
			subCatIds.clear();
			subCatNames.clear();
			while (c.moveToNext()) {
				catIds.add(c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
				Log.d(TAG, "initBottom cat ID " + c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				catNames.add(c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
				Log.d(TAG, "initBottom cat name " + c.getColumnIndex(CategoryItem.KEY_NAME));
			}
			c.close();
			dummyCatIds = new ArrayList<String>(catIds);
			dummyCatNames = new ArrayList<String>(catNames);
			// extract top products
			int index = catNames.indexOf(new String("New Products"));
			Log.d(TAG, "initBottom cat index " + index);
			if (index != -1) {
				newProductId = dummyCatIds.get(index);
				dummyCatIds.remove(index);
				dummyCatNames.remove(index);
			}
			// extract top categories
			index = dummyCatNames.indexOf(new String("Banner Categories"));
			Log.d(TAG, "initBottom cat index " + index);
			if (index != -1) {
				bannerCatId = dummyCatIds.get(index);
				dummyCatIds.remove(index);
				dummyCatNames.remove(index);
			}
			// extract main categories
			catIds = new ArrayList<String>(dummyCatIds);
			Log.d(TAG, "initBottom cat index catIds" + catIds);
			Log.d(TAG, "initBottom cat index catIds.size()" + catIds.size());
			catNames = new ArrayList<String>(dummyCatNames);
			Log.d(TAG, "initBottom cat index catNames" + catNames);
			// A category counts as a section with subcategories when the category table holds at
			// least one row whose parent is its id.
			for (int i = 0; i < catIds.size(); i++) {
				c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] { CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },
						CategoryItem.KEY_PARENTID + "=?", new String[] { catIds.get(i) }, CategoryItem.KEY_POSTION + " ASC");
				Log.d(TAG, "initBottom cat index c.getCount()" + c.getCount());
				if (c != null && c.getCount() > 0) {
					subCatIds.add(catIds.get(i));
					subCatNames.add(catNames.get(i));
					dummyCatIds.remove(new String(catIds.get(i)));
					dummyCatNames.remove(new String(catNames.get(i)));
				}
				c.close();

			}
		} else if (c != null) {
			c.close();
		}

		parentCategories = new HashMap<String, ArrayList<ProductItem>>();
		Log.d(TAG, "initBottom cat index parentCategories" + parentCategories);
		Log.d(TAG, "initBottom cat index subCatIds.size()" + subCatIds.size());
		for (int i = 0; i < subCatIds.size(); i++) {
			c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?", new String[] { subCatIds.get(i) },
					CategoryItem.KEY_POSTION + " ASC");
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			if (c != null) {
				while (c.moveToNext()) {
					ProductItem item = new ProductItem();
					item.isSubCat = true;
					item.productId = (c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
					Log.d(TAG, "initBottom cat index item.productId" + item.productId);
					item.name = (c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
					Log.d(TAG, "initBottom cat index item.name" + item.name);
					item.catId = (c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID)));
					Log.d(TAG, "initBottom cat index item.catId" + item.catId);
					item.imageId = (c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE)));
					items.add(item);
				}
				c.close();
			}
			parentCategories.put(subCatNames.get(i), items);
		}

		Log.d(TAG, "initBottom dummyCatIds.size() " + dummyCatIds.size());
		// As in init, leaf sections are left to the BOTTOM loader; otherwise sections are rendered
		// here with items capped at NUM_OF_ROWS.
		if (dummyCatIds.size() > 0) {
			getSupportLoaderManager().initLoader(BOTTOM, null, this);
		} else {
			Map<String, ArrayList<ProductItem>> tree = new TreeMap<String, ArrayList<ProductItem>>(parentCategories);
			AUTHORS = new String[tree.size()];
			BOOKS = new ProductItem[tree.size()][];
			Set<String> keys = tree.keySet();
			int itr = 0;
			for (String key : keys) {
				AUTHORS[itr++] = key;
			}

			for (int row = 0; row < tree.size(); row++) {
				ArrayList<ProductItem> itms = tree.get(AUTHORS[row]);
				Log.d(TAG, "Top banner itms.size() " + itms.size());
				int mx = Math.min(Constant.NUM_OF_ROWS, itms.size());
				Log.d(TAG, "Top banner mx " + mx);
				BOOKS[row] = new ProductItem[mx];
				for (int col = 0; col < mx; col++) {
					ProductItem itm = itms.get(col);
					BOOKS[row][col] = itm;
					Log.d(TAG, "Top banner BOOKS[row][col]  " + BOOKS[row][col]);
				}
			}

			if (Constant.HOME_ITEM_CONTAINER == 0) {
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				list = (ListView) findViewById(R.id.sectionedGrid_list);
				list.setAdapter(adapter);
			} else if (Constant.HOME_ITEM_CONTAINER == 1) {
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			} else if (Constant.HOME_ITEM_CONTAINER == 2) {
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			} else {
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			}
		}

	}

	/**
	 * Scheduled by pageSwitcher; the pager may only be changed on the main thread, so each tick
	 * posts its work through runOnUiThread.
	 */
	class RemindTask extends TimerTask {

		@Override
		public void run() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					PagerAdapter pageadapter;
					// The banner adapter is used whenever it exists; both adapters count pages
					// from topData.
					if (topBannerCatAdapter != null) {
						pageadapter = topBannerCatAdapter;
					} else {
						pageadapter = topAdapter;
					}
					// page is used and then incremented, and it wraps to 0 once it reaches the
					// count. With 3 pages the calls go 0, 1, 2, then 0 again.
					if (page >= pageadapter.getCount()) {
						page = 0;
						mJazzy.setCurrentItem(page++);
					} else {
						mJazzy.setCurrentItem(page++);
					}
				}
			});

		}
	}

	int count = -1;
	int favcount = -1;
	int notifycount = -1;
	/**
	 * Index of the next page RemindTask shows.
	 */
	int page = 0;

	/**
	 * Replaces any running timer so only one auto-slide runs; the first tick comes after 1 ms and
	 * then every seconds * 1000 ms, 3000 ms for the 3 that setupJazziness passes.
	 */
	public void pageSwitcher(int seconds) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new RemindTask(), 1, seconds * 1000); // period in milliseconds
	}

	PagerContainer mContainer;

	Timer timer;

	private void setupViewPager(PagerAdapter adapter) {
		mContainer = (PagerContainer) findViewById(R.id.pager_container);
		ViewPager pager = mContainer.getViewPager();
		pager.setAdapter(topBannerCatAdapter);

		pager.setOffscreenPageLimit(adapter.getCount());
		pager.setPageMargin(15);
		pager.setClipChildren(false);
		mIndicator = null;
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
	}

	/**
	 * Binds the adapter to the slider with the given transition effect and a 5 px page margin,
	 * attaches the circle indicator, then restarts the 3-second auto-slide, replacing any earlier
	 * timer.
	 */
	private void setupJazziness(JazzyViewPager.TransitionEffect effect, PagerAdapter adapter) {
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		mJazzy.setTransitionEffect(effect);
		Log.d(TAG, "Home setupJazziness" + effect);
		mJazzy.setAdapter(adapter);
		mJazzy.setPageMargin(5);
		mIndicator = null;
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mJazzy);
		pageSwitcher(3);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menudef, menu);

		// Badges are drawn only for counts other than -1, and the cart and favourite icons must be
		// LayerDrawables for Utils.setBadgeCount.
		if (Wellenix.count != -1) {
			MenuItem refteshitem = menu.findItem(R.id.action_cart);
			LayerDrawable icon = (LayerDrawable) refteshitem.getIcon();
			Utils.setBadgeCount(this, icon, Wellenix.count);
		}

		if (Wellenix.favcount != -1) {
			MenuItem item = menu.findItem(R.id.action_favorite);
			LayerDrawable icon = (LayerDrawable) item.getIcon();
			Utils.setBadgeCount(this, icon, Wellenix.favcount);
		}

		int cc = Wellenix.notifycount;

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);
		SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

		// SEARCHVIEW_COLOR 0 gives black query text and any other value white.
		if (Constant.SEARCHVIEW_COLOR == 0) {
			theTextArea.setTextColor(Color.BLACK);
		} else {
			theTextArea.setTextColor(Color.WHITE);
		}

		int searchImgId = R.id.search_button;
		ImageView v = (ImageView) searchView.findViewById(searchImgId);
		v.setImageResource(R.drawable.ic_action_search);
		// Ties the search view to this activity's searchable configuration from SearchManager.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String s) {
				searchView.setQueryHint(getResources().getString(R.string.search_hint));

				MenuItem refteshitem = menu.findItem(R.id.action_cart);
				LayerDrawable icon = (LayerDrawable) refteshitem.getIcon();
				icon.setVisible(false, true);

				Intent intent = new Intent(HomeActivityCustomOptions.this, SearchResultsActivity.class);
				intent.putExtra("query", s);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				return false;
			}
		});

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
			// Refresh runs only with a connection; refreshCalled checks the connection again
			// itself.
			case R.id.action_refresh:
				if (Wellenix.getInstance().isConnectingToInternet())
					refreshCalled();
				else
					showError(R.string.no_internet);
				break;
			case R.id.action_cart:
				// The cart opens only with a positive count; both 0 and the -1 no-rows value show
				// the empty-cart toast. Quick cart opens OrderScreen1, otherwise OrderScreen3 with
				// isCart set.
				if (Wellenix.count > 0) {
					if (Constant.ENABLE_ORDER_QUICK_CART) {
						Intent i = new Intent(this, OrderScreen1.class);
						startActivity(i);
					} else {
						Intent i = new Intent(this, OrderScreen3.class);
						i.putExtra("isCart", true);
						startActivity(i);

					}
				} else {
					Toast.makeText(this, "Cart is empty", Toast.LENGTH_LONG).show();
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
		// The superclass still sees every item, handled or not.
		return super.onOptionsItemSelected(item);

	}

	@Override
	public boolean onSearchRequested() {
		// The bundle is handed to the search as application data through startSearch; returning
		// true reports the request as handled.
		Bundle appData = new Bundle();
		appData.putString("hello", "world");
		startSearch(null, false, appData, false);
		return true;
	}

	/**
	 * Displays the tour screen the first time a new version is opened.
	 */
	private void checkShowTutorial() {
		int oldVersionCode = Preferences.getAppPrefInt(this, "version_code");
		int currentVersionCode = in.wellenix.sellqwik.util.Utils.getAppVersionCode(this);
		if (currentVersionCode > oldVersionCode) {
			// If it's launching for the first time we open the tour, and also
			// on each new version
			startActivity(new Intent(this, TourActivity.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			Preferences.putAppPrefInt(this, "version_code", currentVersionCode);
		}
	}

	/**
	 * Same reset as onDestroy performs, plus a confirmation toast.
	 */
	public void clearCustomer() {
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		Toast.makeText(this, "Customer info reset", Toast.LENGTH_LONG).show();
	}

	/**
	 * When online, shows a non-cancellable progress dialog and empties every cached catalogue
	 * table. It then re-downloads the category tree. When the last login is older than SESSION_EXPIRY, a login
	 * task runs first and hands off to the category task with the "refresh" tag.
	 */
	public void refreshCalled() {
		// Offline returns before anything is deleted, so the cached catalogue is kept.
		if (!Wellenix.getInstance().isConnectingToInternet()) {
			showError(R.string.no_internet);
			return;
		}
		// The user cannot dismiss the dialog while the tables are empty and the download runs.
		// hideProgress closes it when the category task finishes or when a login fails.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		// delete the contents of product
		getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null, null);

		getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);

		getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.FAVPRODUCT_CONTENT_URI, null, null);

		getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null, null);

		// delete optional linked products table here
		getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, null);

		// The stored session is reused when the last login is within SESSION_EXPIRY. Otherwise
		// RetrieveLoginTask logs in and, seeing the "refresh" tag, starts
		// RetrieveMainCategoryTask1.
		long latLogin = Wellenix.getInstance().getLastLogin();
		if (Wellenix.getInstance().isConnectingToInternet()) {
			if (Wellenix.getInstance().compareTime(latLogin, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
				RetrieveLoginTask loginTask = new RetrieveLoginTask();
				loginTask.execute("refresh");
			} else {
				this.sessionId = Wellenix.getInstance().getSessionId();
				RetrieveMainCategoryTask1 task = new RetrieveMainCategoryTask1();
				task.execute();
			}
		} else
			showError(R.string.no_internet);
	}

	/**
	 * progressDialog is nulled after dismissal, so later calls do nothing until refreshCalled
	 * creates a new one.
	 */
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void onSearch(View v) {

		Intent i = new Intent(this, SearchActivity.class);
		startActivity(i);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		Log.d(TAG, "Home banner onCreateLoader case " + arg0);
		CursorLoader loader2 = null;
		switch (arg0) {
		case TOP_PRODUCTS:
			loader2 = new CursorLoader(this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=? ", new String[] { newProductId },
					Constant.getProductSortingOrder());
			break;
		case TOP_CATEGORIES:
			Log.d(TAG, "Home banner case TOP_CATEGORIES ");
			loader2 = new CursorLoader(this, Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=? ",
					new String[] { bannerCatId }, CategoryItem.KEY_POSTION + " ASC");
			break;
		case BOTTOM:
			loader2 = new CursorLoader(this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[] { dummyCatIds.get(0) },
					null);
			break;

		}
		return loader2;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor c) {
		Log.d(TAG, "Home banner onLoadFinished inside  " + arg0.getId());
		switch (arg0.getId()) {
		// New products become ProductItems labelled "New Products", and ids already in inserted
		// are skipped, so delivering the same rows again adds nothing. topAdapter is non-null
		// because this loader is only started after it is created.
		case TOP_PRODUCTS:
			if (c != null && c.getCount() > 0) {
				Log.e("onLoadFinished", "TOP : " + c.getCount());
				while (c.moveToNext()) {
					ProductItem item = new ProductItem();
					item.createdAt = (c.getString(c.getColumnIndex(ProductItem.KEY_CREATED_AT)));
					item.description = (c.getString(c.getColumnIndex(ProductItem.KEY_DESCRIPTION)));
					item.shortDescription = (c.getString(c.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION)));
					item.imageId = (c.getString(c.getColumnIndex(ProductItem.KEY_IMAGE)));
					item.name = (c.getString(c.getColumnIndex(ProductItem.KEY_NAME)));
					try {
						item.price = (c.getDouble(c.getColumnIndex(ProductItem.KEY_PRICE)));
					} catch (Exception e) {
						item.price = 0d;
						e.printStackTrace();
					}
					item.productId = (c.getString(c.getColumnIndex(ProductItem.KEY_PRODUCT_ID)));
					item.updatedAt = (c.getString(c.getColumnIndex(ProductItem.KEY_UPDATED_AT)));
					item.type = c.getString(c.getColumnIndex(ProductItem.KEY_TYPE));
					item.isFav = (c.getString(c.getColumnIndex(ProductItem.KEY_ISFAV)));
					item.sku = (c.getString(c.getColumnIndex(ProductItem.KEY_SKU)));
					item.ins_time = (c.getString(c.getColumnIndex(ProductItem.KEY_TIME)));
					item.catName = "New Products";
					item.user = (c.getString(c.getColumnIndex(ProductItem.KEY_USER)));
					item.email = (c.getString(c.getColumnIndex(ProductItem.KEY_EMAIL)));
					item.catId = (c.getString(c.getColumnIndex(ProductItem.KEY_CATID)));
					if (!inserted.contains(new String(item.productId))) {
						topData.add(item);
						inserted.add(item.productId);
					}
				}
				topAdapter.notifyDataSetChanged();
			} else {
				Log.e("onLoadFinished", "TOP : " + "00000000");
			}
			break;
		case TOP_CATEGORIES:
			Log.d(TAG, "Home banner onLoadFinished case TOP_CATEGORIES  ");
			if (c != null && c.getCount() > 0) {
				Log.e("onLoadFinished", "TOP : " + c.getCount());
				// topData is emptied before categories are added because the banner adapter casts
				// every entry to CategoryItem; the inserted ids are reset with it.
				if (inserted != null) {
					inserted.clear();
				}
				if (topData != null) {
					topData.clear();
				}
				while (c.moveToNext()) {
					CategoryItem item = new CategoryItem();
					item.name = (c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
					item.id = (c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
					item.childrenCount = (c.getString(c.getColumnIndex(CategoryItem.KEY_CHILDREN_COUNT)));
					item.position = (c.getInt(c.getColumnIndex(CategoryItem.KEY_POSTION)));
					item.imageId = (c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE)));
					if (!inserted.contains(new String(item.id))) {
						topData.add(item);
						inserted.add(item.id);
					}
					Log.d(TAG, "Home banner onLoadFinished size  " + inserted.size());
				}
				Log.d(TAG, "Home banner onLoadFinished topBannerCatAdapter  " + topBannerCatAdapter);
				topBannerCatAdapter.notifyDataSetChanged();
			}
			break;
		case BOTTOM:
			// The first leaf section arrives through the loader; the rest are queried
			// synchronously in the loop below, all on the main thread.
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					ProductItem item = new ProductItem();
					item.createdAt = (c.getString(c.getColumnIndex(ProductItem.KEY_CREATED_AT)));
					item.description = (c.getString(c.getColumnIndex(ProductItem.KEY_DESCRIPTION)));
					item.shortDescription = (c.getString(c.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION)));
					item.imageId = (c.getString(c.getColumnIndex(ProductItem.KEY_IMAGE)));
					item.name = (c.getString(c.getColumnIndex(ProductItem.KEY_NAME)));
					try {
						item.price = (c.getDouble(c.getColumnIndex(ProductItem.KEY_PRICE)));
					} catch (Exception e) {
						item.price = 0d;
						e.printStackTrace();
					}
					item.productId = (c.getString(c.getColumnIndex(ProductItem.KEY_PRODUCT_ID)));
					item.updatedAt = (c.getString(c.getColumnIndex(ProductItem.KEY_UPDATED_AT)));
					item.type = c.getString(c.getColumnIndex(ProductItem.KEY_TYPE));
					item.isFav = (c.getString(c.getColumnIndex(ProductItem.KEY_ISFAV)));
					item.ins_time = (c.getString(c.getColumnIndex(ProductItem.KEY_TIME)));
					item.user = (c.getString(c.getColumnIndex(ProductItem.KEY_USER)));
					item.email = (c.getString(c.getColumnIndex(ProductItem.KEY_EMAIL)));
					String s = (c.getString(c.getColumnIndex(ProductItem.KEY_CATID)));
					item.catId = s;
					int index = dummyCatIds.indexOf(new String(s));
					items.add(item);
				}
			}
			try {
				// The first leaf section is stored and removed from the dummy lists only when its
				// name is not yet a key. Example: ids [B, C] named [Bn, Cn] store Bn and leave [C]
				// and [Cn], so the loop then loads only C. An empty dummy list makes get(0) throw,
				// which is caught and logged.
				if (!parentCategories.containsKey(dummyCatNames.get(0))) {
					parentCategories.put(dummyCatNames.get(0), items);
					dummyCatIds.remove(0);
					dummyCatNames.remove(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (int i = 0; i < dummyCatIds.size(); i++) {
				CursorLoader loader1 = new CursorLoader(this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?",
						new String[] { dummyCatIds.get(i) }, Constant.getProductSortingOrder());
				ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
				Cursor cc = loader1.loadInBackground();
				if (cc != null && cc.getCount() > 0) {
					while (cc.moveToNext()) {
						ProductItem item = new ProductItem();
						item.createdAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT)));
						item.description = (cc.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION)));
						item.shortDescription = (cc.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION)));
						item.imageId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE)));
						item.name = (cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME)));
						try {
							item.price = (cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE)));
						} catch (Exception e) {
							item.price = 0d;
							e.printStackTrace();
						}
						item.productId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID)));
						item.updatedAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_UPDATED_AT)));
						item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
						item.isFav = (cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV)));
						item.ins_time = (cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME)));
						item.user = (cc.getString(cc.getColumnIndex(ProductItem.KEY_USER)));
						item.email = (cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL)));
						String s = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID)));
						item.catId = s;
						int index = dummyCatIds.indexOf(new String(s));
						// The section name comes from the position of the product's category id in
						// dummyCatIds; it matches because the query filtered on
						// dummyCatIds.get(i).
						item.catName = dummyCatNames.get(index);
						Log.e("CAT NAME -- ", item.catName);
						items1.add(item);
					}
				}
				if (cc != null) {
					cc.close();
				}
				try {
					if (!parentCategories.containsKey(dummyCatNames.get(i))) {
						parentCategories.put(dummyCatNames.get(i), items1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Rendered as in init, but each section here is capped at Constant.NUM_OF_COLUMNS
			// items.
			Map<String, ArrayList<ProductItem>> tree = new TreeMap<String, ArrayList<ProductItem>>(parentCategories);
			AUTHORS = new String[tree.size()];
			BOOKS = new ProductItem[tree.size()][];
			Set<String> keys = tree.keySet();
			int itr = 0;
			for (String key : keys) {
				AUTHORS[itr++] = key;
			}
			for (int row = 0; row < tree.size(); row++) {
				ArrayList<ProductItem> itms = tree.get(AUTHORS[row]);
				int mx = Math.min(Constant.NUM_OF_COLUMNS, itms.size());
				BOOKS[row] = new ProductItem[mx];
				for (int col = 0; col < mx; col++) {
					ProductItem itm = itms.get(col);
					BOOKS[row][col] = itm;
				}
			}
			if (Constant.HOME_ITEM_CONTAINER == 0) {
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				list = (ListView) findViewById(R.id.sectionedGrid_list);
				list.setAdapter(adapter);
				list.setDividerHeight(0);
			} else if (Constant.HOME_ITEM_CONTAINER == 1) {
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			} else if (Constant.HOME_ITEM_CONTAINER == 2) {
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			} else {
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			}
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		// Nothing is released here: every cursor's rows were copied into items when it was
		// delivered.
		Log.e("Loader", "onLoaderReset");
	}

	/**
	 * Works from the whole category table in position order, skipping "New Products". Categories
	 * whose parent id is not "3" become parents, and a category whose parent is already in
	 * parentIds marks that parent as having children. Unmarked parents are leaves, fetched by
	 * RetrieveBottomTask, while RetrieveTopTask fetches "New Products". Example: P1, P2, then C
	 * under P1 give leaves [P2, C]; a child read before its parent is not matched.
	 */
	public void loadData() {

		ArrayList<String> parentIds = new ArrayList<String>();
		ArrayList<String> subIds = new ArrayList<String>();
		ArrayList<String> hasSubIds = new ArrayList<String>();
		// Local, so the newProductId field is left as it was.
		String newProductId = null;
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, null, null, CategoryItem.KEY_POSTION + " ASC");
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				CategoryItem category = new CategoryItem();
				category.id = (c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
				category.imageId = (c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE)));
				category.name = (c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
				category.parentId = (c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID)));
				if (category.name != null && !category.name.equals("New Products")) {
					if (category.id != null && !category.parentId.equals("3")) { // top parent
						parentIds.add(category.id);
					}
					if (category.parentId != null && parentIds.contains(new String(category.parentId)) && !category.parentId.equals("3")) { // sub ids
						subIds.add(category.id);
						hasSubIds.add(category.parentId);
					}
				} else {
					newProductId = category.id;
				}

			}
			Log.d(TAG, "retB inside loaddata ");
			if (parentIds != null && parentIds.size() > 0) {
				int size = parentIds.size();
				ArrayList<String> ids = new ArrayList<String>();
				for (int i = 0; i < size; i++) {
					String catId = parentIds.get(i);
					if (!hasSubIds.contains(new String(catId))) {
						ids.add(parentIds.get(i));
					}
				}
				if (Wellenix.getInstance().isConnectingToInternet()) {
					if (newProductId != null && newProductId.length() > 0) {
						RetrieveTopTask task = new RetrieveTopTask();
						task.execute(newProductId);
					}
					Log.d(TAG, "retB ids " + ids);
					if (ids != null && ids.size() > 0) {
						Log.d(TAG, "retB calling RetrieveBottomTask ");
						RetrieveBottomTask task1 = new RetrieveBottomTask();
						task1.execute(ids.toArray(new String[ids.size()]));
					}
				} else {
					showError(R.string.no_internet);
				}
			}
		}
		if (c != null) {
			c.close();
		}
	}

	/**
	 * Finds Home's children by name, storing the "Banner Categories" id in its field but the "New
	 * Products" id only locally. It then keeps the other children that have no child categories.
	 * Online, it downloads new products when none are cached, or else sets up the banner through
	 * initTop. Leaf sections are then downloaded, or rendered at once through initBottom when none
	 * remain.
	 */
	public void loadData1() {
		String newProductId = null;
		Log.d(TAG, "Home banner loaddata1 ");
		String[] projection = new String[] { CategoryItem.KEY_CATEGORY_ID, CategoryItem.KEY_NAME };
		Log.d(TAG, "loadData1 HomeActivity projection " + projection);
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + " =?",
				new String[] { categoryIDForHome }, CategoryItem.KEY_NAME + " ASC");
		Log.d(TAG, "loadData1 HomeActivity c " + c);
		Log.d(TAG, "loadData1 HomeActivity c " + c.getCount());
		ArrayList<String> ids = new ArrayList<String>();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				Log.d(TAG, "retB loaddata1 id " + id);
				String name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
				Log.d(TAG, "retB loaddata1 name " + name);
				if (name != null && (!name.equalsIgnoreCase("New Products")) && name != null && (!name.equalsIgnoreCase("Banner Categories"))) {
					Log.d(TAG, "retB loaddata1 adding to ids " + id);
					ids.add(id);
				} else {
					if (name.equalsIgnoreCase("New Products")) {
						newProductId = id;
						Log.d(TAG, "retB loaddata1 adding to newProductId " + newProductId);
					} else {
						if (name.equalsIgnoreCase("Banner Categories")) {
							bannerCatId = id;
							Log.d(TAG, "retB loaddata1 bannerCatId-- " + bannerCatId);
						}
					}
				}
			}
		}
		c.close();
		ArrayList<String> dummy = new ArrayList<String>(ids);
		Log.d(TAG, "retB loaddata1 dummy.size() " + dummy.size());
		if (dummy.size() > 0) {
			for (int i = 0; i < dummy.size(); i++) {
				Log.d(TAG, "retB loaddata1 dummy.get(i) " + dummy.get(i));
				c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + " =?", new String[] { dummy.get(i) },
						CategoryItem.KEY_POSTION + " ASC");
				Log.d(TAG, "retB loaddata1 dummy.get(i) c " + c);
				Log.d(TAG, "retB loaddata1 dummy.get(i) c  count" + c.getCount());
				if (c != null && c.getCount() > 0) {
					// categories with children are not fetched as products
					dummy.remove(i);
					i--;
				}
				c.close();

			}
		}

		Log.d(TAG, "retB Home banner loaddata1 newProductId " + newProductId);
		Log.d(TAG, "retB Home banner loaddata1 bannerCatId " + bannerCatId);
		if (Wellenix.getInstance().isConnectingToInternet()) {
			Log.d(TAG, "Home bannerTest isConnecting in loadData1");
			Log.d(TAG, "onCreate HomeActivity cursor newProductId " + newProductId);
			Cursor newP = null;
			if (newProductId != null) {
				newP = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + " =?", new String[] { newProductId },
						Constant.getProductSortingOrder());
			}
			Log.d(TAG, "onCreate HomeActivity cursor product " + newP);
			if (newP != null) {
				Log.d(TAG, "onCreate HomeActivity cursor product new" + newP.getCount());
			}
			// New products are fetched only when the category exists and has no cached products;
			// otherwise the banner category is used if known, and with neither the banner area is
			// hidden.
			if (newProductId != null && newProductId.length() > 0 && newP != null && newP.getCount() == 0) {
				Log.d(TAG, "Home bannerTest newProductId != null ");
				RetrieveTopTask task = new RetrieveTopTask();
				task.execute(newProductId);
			} else {
				if (bannerCatId != null && bannerCatId.length() > 0) {
					Log.d(TAG, "Home banner calling initTop  ");
					initTop();
				} else {
					Log.d(TAG, "Home bannerTest calling else gone  ");
					bannerLayout.setVisibility(View.GONE);
				}
			}
			if (newP != null) {
				newP.close();
			}
			Log.d(TAG, "retB loaddata1 dummy.size() after toptask" + dummy.size());
			// Leaf sections to download go to RetrieveBottomTask, whose onPostExecute calls
			// initBottom; with none left, initBottom runs at once.
			if (dummy.size() > 0) {
				Log.d(TAG, "retB loaddata1------- " + dummy.size());
				RetrieveBottomTask task1 = new RetrieveBottomTask();
				task1.execute(dummy.toArray(new String[dummy.size()]));
			} else {
				Log.d(TAG, "retB loaddata1------- initbottom " + dummy.size());
				view2.setDisplayedChild(1);
				this.initBottom();
			}
		} else {
			showError(R.string.no_internet);
		}

	}

	/**
	 * Runs on a background thread from RetrieveTopTask. A new login is made when the last one is
	 * older than SESSION_EXPIRY, storing the new session and login time.
	 * catalogCategoryAssignedProducts is then called with the session, category id and customer
	 * group. The raw response is written to a file named by the category id, and the parser saves
	 * the products. Failures go through showError, which posts to the main thread.
	 */
	public void retrieveTopProducts(String catId) {
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();
		try {
			Log.d("RetrieveMainCategoryTask", "doInBackground ");
			SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			env.dotNet = true;
			env.xsd = SoapSerializationEnvelope.XSD;
			env.enc = SoapSerializationEnvelope.ENC;
			String sessionId = null;
			long latLogin = Wellenix.getInstance().getLastLogin();
			if (Wellenix.getInstance().compareTime(latLogin, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
				SoapObject request1 = new SoapObject("urn:Magento", "login");
				request1.addProperty("username", Constant.username);
				request1.addProperty("apiKey", Constant.apikey);
				request1.addProperty("Content-Type", "application/xml");
				Log.d("RetrieveMainCategoryTask", "request " + request1.getName());
				env.setOutputSoapObject(request1);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env);
				Object result = env.getResponse();

				Log.d("RetrieveMainCategoryTask", "result " + (result != null));
				Log.d("RetrieveMainCategoryTask -- sessionId", "result id received");
				sessionId = result.toString();
				Wellenix.getInstance().setSessionId(sessionId);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
			} else {
				sessionId = Wellenix.getInstance().getSessionId();
			}

			// START_TIME and END_TIME bracket the request and then the parse, only for the timing
			// logs.
			Constant.START_TIME = System.currentTimeMillis();
			SoapObject request2 = new SoapObject("urn:Magento", "catalogCategoryAssignedProducts");
			Log.d("RetrieveProductTask", "result request catdetails " + request2);
			Log.d("RetrieveMainCategoryTask ", "result request catdetails category.productId  -- " + catId);
			request2.addProperty("sessionId", sessionId);
			request2.addProperty("categoryId", catId);
			request2.addProperty("customergroupId", Wellenix.getInstance().getPrefs().getGroupID());
			env.setOutputSoapObject(request2);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call("", env);
			final SoapObject response = (SoapObject) env.getResponse();
			Constant.END_TIME = System.currentTimeMillis();
			long timerequired = Constant.END_TIME - Constant.START_TIME;
			Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts response time  -- " + timerequired);
			Wellenix.getInstance().writeSoapToFile(response, "" + catId);
			Log.d("RetrieveMainCategoryTask ", "RetrieveMainCategoryTask Response -- " + response.toString());

			Log.e("HEMANT -- ProductTask -- ", response.toString());
			Constant.START_TIME = System.currentTimeMillis();
			Parser.parseAndSaveProducts(this, response, catId, null, null);
			Constant.END_TIME = System.currentTimeMillis();
			// Stamps the product download time that onCreate compares against BANNER_EXPIRY.
			Wellenix.getInstance().getPrefs().setHomeDownloadCat(System.currentTimeMillis());
			timerequired = Constant.END_TIME - Constant.START_TIME;
			Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts display time  -- " + timerequired);

		} catch (SoapFault f) {
			f.printStackTrace();
			showError(R.string.unknown_error);
		} catch (Exception e) {
			e.printStackTrace();
			showError(R.string.unknown_error);
		}
	}

	/**
	 * Same request sequence as retrieveTopProducts for one leaf section, run from
	 * RetrieveBottomTask. It writes the response to a file named by the id plus ".txt" and does
	 * not stamp the download time.
	 */
	public void retrieveBottomProducts(String catId) {
		Log.d(TAG, "retrieveBottomProducts called " + catId);
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();
		try {
			Log.d("RetrieveMainCategoryTask", "doInBackground ");
			SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			env.dotNet = true;
			env.xsd = SoapSerializationEnvelope.XSD;
			env.enc = SoapSerializationEnvelope.ENC;
			String sessionId = null;
			long latLogin = Wellenix.getInstance().getLastLogin();
			if (Wellenix.getInstance().compareTime(latLogin, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
				SoapObject request1 = new SoapObject("urn:Magento", "login");
				request1.addProperty("username", Constant.username);
				request1.addProperty("apiKey", Constant.apikey);
				request1.addProperty("Content-Type", "application/xml");
				Log.d("RetrieveMainCategoryTask", "request " + request1.getName());
				env.setOutputSoapObject(request1);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", env);
				Object result = env.getResponse();

				Log.d("RetrieveMainCategoryTask", "result " + (result != null));
				Log.d("RetrieveMainCategoryTask -- sessionId", "result id received");
				sessionId = result.toString();
				Wellenix.getInstance().setSessionId(sessionId);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
			} else {
				sessionId = Wellenix.getInstance().getSessionId();
			}

			Constant.START_TIME = System.currentTimeMillis();
			SoapObject request2 = new SoapObject("urn:Magento", "catalogCategoryAssignedProducts");
			Log.d("RetrieveProductTask", "result request catdetails " + request2);
			Log.d("RetrieveMainCategoryTask ", "result request catdetails category.productId  -- " + catId);
			request2.addProperty("sessionId", sessionId);
			request2.addProperty("categoryId", catId);
			request2.addProperty("customergroupId", Wellenix.getInstance().getPrefs().getGroupID());
			env.setOutputSoapObject(request2);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call("", env);
			final SoapObject response = (SoapObject) env.getResponse();
			Constant.END_TIME = System.currentTimeMillis();
			long timerequired = Constant.END_TIME - Constant.START_TIME;
			Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts response time  -- " + timerequired);
			Wellenix.getInstance().writeSoapToFile(response, catId + ".txt");
			Log.d("RetrieveMainCategoryTask ", "RetrieveMainCategoryTask Response -- " + response.toString());

			Log.e("HEMANT -- ProductTask -- ", response.toString());
			Constant.START_TIME = System.currentTimeMillis();
			Parser.parseAndSaveProducts(this, response, catId, null, null);
			Constant.END_TIME = System.currentTimeMillis();
			timerequired = Constant.END_TIME - Constant.START_TIME;
			Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts display time  -- " + timerequired);

		} catch (SoapFault f) {
			f.printStackTrace();
			showError(R.string.unknown_error);
		} catch (Exception e) {
			e.printStackTrace();
			showError(R.string.unknown_error);
		}
	}

	/**
	 * Logs in on a background thread and passes its first argument, a tag, through as the result;
	 * null means the login failed. The tag picks what follows: "refresh" starts
	 * RetrieveMainCategoryTask1, and any other value runs loadData1.
	 */
	class RetrieveLoginTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			try {
				ArrayList<String> catIds = new ArrayList<String>();
				ArrayList<String> catNames = new ArrayList<String>();
				ArrayList<String> catImgIds = new ArrayList<String>();
				Log.d(TAG, "RetrieveLoginTask doInBackground  ");
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = SoapSerializationEnvelope.XSD;
				env.enc = SoapSerializationEnvelope.ENC;

				SoapObject request = new SoapObject("urn:Magento", "login");
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				env.setOutputSoapObject(request);
				Log.d(TAG, "RetrieveLoginTask doInBackground request " + request.getName());

				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;

				androidHttpTransport.call("", env);

				Object result = env.getResponse();
				Log.d(TAG, "RetrieveLoginTask result " + (result != null));
				Log.d(TAG, "RetrieveLoginTask result id received");
				String sessionId = result.toString();
				if (sessionId != null) {
					// The new session is stored in this activity and in the application object,
					// with the login time that later SESSION_EXPIRY checks compare against.
					HomeActivityCustomOptions.this.sessionId = sessionId;
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
				}
				Log.d(TAG, "RetrieveLoginTask doInBackground urls[0] " + urls[0]);
				return urls[0];
			} catch (SoapFault f) {
				try {
					f.printStackTrace();
					Log.d(TAG, "RetrieveLoginTask doInBackground f " + f);
					// showError can be called from this background thread because it builds the
					// dialog inside runOnUiThread.
					showError(R.string.error_in_server);
				} catch (Exception e) {
					Log.d(TAG, "RetrieveLoginTask doInBackground e+ " + e);
					e.printStackTrace();
				}
			} catch (Exception e) {
				try {
					Log.d(TAG, "RetrieveLoginTask doInBackground e " + e);
					showError(R.string.unknown_error);
				} catch (Exception e2) {
					Log.d(TAG, "RetrieveLoginTask doInBackground e+ " + e2);
					e2.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String data) {
			Log.d(TAG, "RetrieveLoginTask doInBackground data " + data);
			if (data != null) {
				sessionId = data;
				if (data.equals("refresh")) {
					Log.e(TAG, "onPostExecute bannerTest data refresh called" + data);
					RetrieveMainCategoryTask1 task = new RetrieveMainCategoryTask1();
					task.execute();
				} else {
					Log.e(TAG, "onPostExecute bannerTest data loadData1");
					loadData1();
				}
			} else {
				// A failed login also closes any refresh progress dialog before the no-data error
				// is shown.
				hideProgress();
				showError(R.string.no_data);
			}
		}
	}

	/**
	 * Downloads the "New Products" category passed as its argument, then checks the cache on the
	 * main thread.
	 */
	class RetrieveTopTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... urls) {
			try {
				retrieveTopProducts(urls[0]);

			} catch (Exception e) {
				try {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void data) {
			Log.d("RetrieveTopTask", "onPostExecute data" + data);

			Log.d(TAG, "onCreate HomeActivity cursor newProductId " + newProductId);
			Cursor newP = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + " =?", new String[] { newProductId },
					Constant.getProductSortingOrder());
			Log.d(TAG, "onCreate HomeActivity cursor product " + newP);
			Log.d(TAG, "onCreate HomeActivity cursor product new" + newP.getCount());
			// With products now cached, initTop sets up the slider, still preferring banner
			// categories if a banner id is known; with no products the banner area is hidden.
			if (newP != null && newP.getCount() > 0) {
				view1.setDisplayedChild(1);
				Log.d("RetrieveProductTask", "retrieveTopProducts onPostExecute ");
				initTop();
			} else {
				bannerLayout.setVisibility(View.GONE);
			}
			newP.close();
		}
	}

	/**
	 * Downloads the leaf sections one after another in the order given, at most
	 * Constant.NUM_OF_ROWS of them; if that constant were 4, seven ids would fetch only the first
	 * four. initBottom then renders from the cache.
	 */
	class RetrieveBottomTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... urls) {
			try {
				int size = urls.length;
				int mx = Math.min(size, Constant.NUM_OF_ROWS);
				for (int i = 0; i < mx; i++) {
					Log.d(TAG, "retB loop calling retrieveBottomProducts ");
					retrieveBottomProducts(urls[i]);
				}
				return null;
			} catch (Exception e) {
				try {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void data) {
			view2.setDisplayedChild(1);
			initBottom();
		}
	}

	/**
	 * Always logs in again, stores the new session, and saves the full category tree through the
	 * parser. A non-null result restarts this activity, so onCreate reads the fresh tables. A null
	 * result shows the error dialog.
	 */
	class RetrieveMainCategoryTask1 extends AsyncTask<String, Void, ResponseData> {
		/**
		 * Title of the error dialog; stays no_data unless a catch block below sets a more specific
		 * message.
		 */
		int errorRes = R.string.no_data;

		@Override
		protected ResponseData doInBackground(String... urls) {
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			try {
				try {
					ArrayList<String> catIds = new ArrayList<String>();
					ArrayList<String> catNames = new ArrayList<String>();
					ArrayList<String> catImgIds = new ArrayList<String>();

					Log.d(TAG, "RetrieveMainCategoryTask1 doInBackground  ");
					String sessionId = null;
					SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					env.dotNet = true;
					env.xsd = SoapSerializationEnvelope.XSD;
					env.enc = SoapSerializationEnvelope.ENC;

					SoapObject request1 = new SoapObject("urn:Magento", "login");
					request1.addProperty("username", Constant.username);
					request1.addProperty("apiKey", Constant.apikey);
					request1.addProperty("Content-Type", "application/xml");

					Log.d(TAG, "RetrieveMainCategoryTask1 request " + request1.getName());

					env.setOutputSoapObject(request1);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
					androidHttpTransport.debug = true;
					try {
						androidHttpTransport.call("", env);
					} catch (Exception e) {

						Log.e(TAG + " RetrieveMainCategoryTask1 : ", e.toString());
						e.printStackTrace();
					}

					Object result = env.getResponse();

					Log.d(TAG, "RetrieveMainCategoryTask1 result " + (result != null));
					Log.d(TAG, "RetrieveMainCategoryTask1 result id received");
					sessionId = result.toString();
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

					Log.d(TAG, "RetrieveMainCategoryTask1 calling tree ");
					SoapObject request = new SoapObject("urn:Magento", "catalogCategoryTree");
					Log.d(TAG, "RetrieveMainCategoryTask1 result request " + request);
					request.addProperty("sessionId", sessionId);
					env.setOutputSoapObject(request);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("", env);
					SoapObject response = (SoapObject) env.getResponse();
					Log.d(TAG, "RetrieveMainCategoryTask1 catalogCategoryTree result response " + response.toString());
					// Saves the fetched category tree into the category table that refreshCalled
					// emptied.
					Parser.parseAndSaveCategories(HomeActivityCustomOptions.this, response, null, null);
					ResponseData data = new ResponseData();
					data.sessionId = sessionId;
					return data;
				} catch (SoapFault f) {
					Log.e(TAG, "" + f.faultactor);
					Log.e(TAG, "" + f.faultcode);
					Log.e(TAG, "" + f.faultstring);
					f.printStackTrace();
					errorRes = R.string.error_in_server;
				} catch (Exception e) {
					Log.e(TAG, "" + e);
					errorRes = R.string.unknown_error;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseData data) {
			// The refresh progress dialog is closed in both outcomes.
			hideProgress();
			if (data != null) {
				// Success starts a new instance of this screen and finishes this one, so onCreate
				// runs again against the freshly saved categories.
				Intent i = new Intent(HomeActivityCustomOptions.this, HomeActivityCustomOptions.class);
				startActivity(i);
				finish();
			} else {
				DialogFragment newFragment = MyAlertDialogFragment.newInstance(errorRes, HomeActivityCustomOptions.this);
				newFragment.show(getSupportFragmentManager(), "dialog");
			}
		}
	}

	class ViewHolder {
		ImageView img;
		TextView txt1, txt2;

	}

	/**
	 * Returned only on success; onPostExecute tests for its presence.
	 */
	class ResponseData {
		public String sessionId;
	}

	/**
	 * Shows the sections as a sectioned list or grid. BOOKS is flattened into one run of
	 * positions, and AUTHORS supplies the headers. Each bound view carries its item as its tag,
	 * and this adapter is the click listener for all of them.
	 */
	class BookcaseAdapter extends SectionableAdapter implements View.OnClickListener {
		ImageLoader loader;

		public BookcaseAdapter(Activity activity, LayoutInflater inflater, int rowLayoutID, int headerID, int itemHolderID, int resizeMode) {
			super(inflater, rowLayoutID, headerID, itemHolderID, resizeMode);
			loader = new ImageLoader(activity, this);
		}

		@Override
		public Object getItem(int position) {
			// Walks the sections, subtracting each one's length until the position falls inside
			// one. With lengths [3, 2, 4] and position 4: 4 is not below 3 so it becomes 1, which
			// is below 2, giving BOOKS[1][1]. A position past the end returns null.
			ProductItem item = null;
			for (int i = 0; i < BOOKS.length; i++) {
				if (position < BOOKS[i].length) {
					item = BOOKS[i][position];
					break;
				}
				position -= BOOKS[i].length;
			}
			return item;
		}

		@Override
		protected int getDataCount() {
			// Total items across all sections; lengths [3, 2, 4] give 9.
			int total = 0;
			for (int i = 0; i < BOOKS.length; i++) {
				total += BOOKS[i].length;
			}
			return total;
		}

		@Override
		protected int getSectionsCount() {
			return BOOKS.length;
		}

		@Override
		protected int getCountInSection(int index) {
			return BOOKS[index].length;
		}

		@Override
		protected int getTypeFor(int position) {
			// Returns the section holding the position by the same running total as getItem: with
			// lengths [3, 2, 4], position 4 lies below 3 + 2 and gives 1. Positions past the end
			// give -1.
			int runningTotal = 0;
			for (int i = 0; i < BOOKS.length; i++) {
				int sectionCount = BOOKS[i].length;
				if (position < runningTotal + sectionCount) { return i; }
				runningTotal += sectionCount;
			}
			return -1;
		}

		@Override
		protected String getHeaderForSection(int section) {
			return AUTHORS[section];
		}

		@Override
		protected void bindView(View convertView, int position) {
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			TextView txt1 = (TextView) convertView.findViewById(R.id.text1);
			TextView txt2 = (TextView) convertView.findViewById(R.id.text2);
			ProductItem itm = (ProductItem) getItem(position);
			txt1.setText(itm.name);
			txt2.setText(itm.shortDescription);

			if (itm.imageId != null) {
				loader.DisplayImage(itm.imageId, img);
			}
			convertView.setOnClickListener(this);
			convertView.setTag(itm);
		}

		@Override
		public void onClick(View v) {
			ProductItem itm = (ProductItem) v.getTag();
			Log.d(TAG, "products onClick bindView  " + itm.productId);
			if (itm.isSubCat) {
				Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?",
						new String[] { itm.productId }, CategoryItem.KEY_POSTION + " ASC");
				ArrayList<ProductItem> items = new ArrayList<ProductItem>();
				if (c != null && c.getCount() > 0) {
					while (c.moveToNext()) {
						ProductItem item = new ProductItem();
						item.isSubCat = true;
						item.productId = (c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
						item.name = (c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
						item.catId = (c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID)));
						item.imageId = (c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE)));
						items.add(item);
					}
					Intent i = new Intent(HomeActivityCustomOptions.this, CategoryListingActivity.class);
					i.putExtra("subcats", items);
					i.putExtra("id", itm.productId);
					i.putExtra("name", itm.name);
					startActivity(i);
				} else {
					CursorLoader loader1 = new CursorLoader(HomeActivityCustomOptions.this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID
							+ "=?", new String[] { itm.productId }, Constant.getProductSortingOrder());
					ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
					Cursor cc = loader1.loadInBackground();
					if (cc != null && cc.getCount() > 0) {
						while (cc.moveToNext()) {
							ProductItem item = new ProductItem();
							item.createdAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT)));
							item.description = (cc.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION)));
							item.shortDescription = (cc.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION)));
							item.imageId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE)));
							item.name = (cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME)));
							try {
								item.price = (cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE)));
							} catch (Exception e) {
								item.price = 0d;
								e.printStackTrace();
							}
							item.productId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID)));
							item.updatedAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_UPDATED_AT)));
							item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
							item.isFav = (cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV)));
							item.ins_time = (cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME)));
							item.user = (cc.getString(cc.getColumnIndex(ProductItem.KEY_USER)));
							item.email = (cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL)));
							String s = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID)));
							item.catId = s;
							int index = catIds.indexOf(new String(s));
							item.catName = itm.catName;
							items1.add(item);
						}
					}
					if (cc != null) {
						cc.close();
					}
					Intent i = new Intent(HomeActivityCustomOptions.this, CategoryDetailsActivity.class);
					i.putExtra("products", items1);
					i.putExtra("cat", itm);
					startActivity(i);
				}
				if (c != null) {
					c.close();
				}
			} else {
				Intent i = new Intent(HomeActivityCustomOptions.this, ProductDetailsActivityWithPager.class);
				i.putExtra("item", itm);
				startActivity(i);
			}
		}

		@Override
		protected void onHeaderClick(String str) {
			Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[] { str },
					CategoryItem.KEY_POSTION + " ASC");
			ProductItem category = null;
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				category = new ProductItem();
				category.productId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				category.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
				category.catId = c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID));
				category.imageId = c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE));
				c.close();
			} else if (c != null) {
				c.close();
			}
			if (category.productId != null) {
				c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?", new String[] { category.productId },
						CategoryItem.KEY_POSTION + " ASC");
				ArrayList<ProductItem> items = new ArrayList<ProductItem>();
				if (c != null && c.getCount() > 0) {
					while (c.moveToNext()) {
						ProductItem item = new ProductItem();
						item.isSubCat = true;
						item.productId = (c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
						item.name = (c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
						item.catId = (c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID)));
						item.imageId = (c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE)));

						items.add(item);
					}
					Intent i = new Intent(HomeActivityCustomOptions.this, CategoryListingActivity.class);
					i.putExtra("subcats", items);
					i.putExtra("id", category.productId);
					i.putExtra("name", category.name);
					startActivity(i);
				} else {
					CursorLoader loader1 = new CursorLoader(HomeActivityCustomOptions.this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID
							+ "=?", new String[] { category.productId }, Constant.getProductSortingOrder());
					ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
					Cursor cc = loader1.loadInBackground();
					if (cc != null && cc.getCount() > 0) {
						while (cc.moveToNext()) {
							ProductItem item = new ProductItem();
							item.createdAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT)));
							item.description = (cc.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION)));
							item.shortDescription = (cc.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION)));
							item.imageId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE)));
							item.name = (cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME)));
							try {
								item.price = (cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE)));
							} catch (Exception e) {
								item.price = 0d;
								e.printStackTrace();
							}
							item.productId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID)));
							item.updatedAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_UPDATED_AT)));
							item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
							item.isFav = (cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV)));
							item.user = (cc.getString(cc.getColumnIndex(ProductItem.KEY_USER)));
							item.email = (cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL)));
							item.ins_time = (cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME)));
							item.catId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID)));
							items1.add(item);
						}
					}
					if (cc != null) {
						cc.close();
					}
					Intent i = new Intent(HomeActivityCustomOptions.this, CategoryDetailsActivity.class);
					i.putExtra("products", items1);
					i.putExtra("cat", category);
					startActivity(i);
				}
				if (c != null) {
					c.close();
				}
			}
		}
	}

	/**
	 * Pager adapter for the new-products slider, reading ProductItems from topData.
	 */
	public class MyAdapter extends PagerAdapter {

		private LayoutInflater mInflater;
		public ImageLoader imageLoader;
		public TiltImageLoader tiltImageLoader;
		Typeface face;
		protected class ViewHolder1 {
			public TextView textView, textView1;
			public ImageView img;
		}

		public MyAdapter() {
			Log.d(TAG, "Home MyAdapter top ");
			mInflater = getLayoutInflater();
			imageLoader = new ImageLoader(HomeActivityCustomOptions.this);
			tiltImageLoader = new TiltImageLoader(HomeActivityCustomOptions.this);
			// Font loaded from the app's assets for the title text of each page.
			face = Typeface.createFromAsset(getAssets(), "fonts/AllerDisplay.ttf");
			Log.d(TAG, "Home MyAdapter top constructor done ");
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ProductItem item = (ProductItem) topData.get(position);

			int layout = -1;
			// Page layouts cycle through four variants by position: position 5 gives 5 % 4 = 1 and
			// so det_item_hori2.
			switch (position % 4) {
			case 0:
				layout = R.layout.det_item_hori1;
				break;
			case 1:
				layout = R.layout.det_item_hori2;
				break;
			case 2:
				layout = R.layout.det_item_hori3;
				break;
			case 3:
				layout = R.layout.det_item_hori4;
				break;
			default:
				break;
			}

			View convertView = mInflater.inflate(layout, null, false);
			ViewHolder1 holder = new ViewHolder1();
			holder.textView = (TextView) convertView.findViewById(R.id.text1);
			holder.textView1 = (TextView) convertView.findViewById(R.id.text2);
			holder.img = (ImageView) convertView.findViewById(R.id.img);

			holder.textView.setText(item.name);
			holder.textView.setTypeface(face);
			holder.textView1.setText(item.shortDescription);
			if (item.imageId != null) {
				imageLoader.DisplayImage(item.imageId, holder.img);
			}
			final float density = getResources().getDisplayMetrics().density;
			int i1 = (int) (150 * (density / 160f));
			// Appended with width and height both MATCH_PARENT (-1), then registered with the
			// pager so its transition effect and destroyItem can find the view by position.
			container.addView(convertView, -1, -1);
			mJazzy.setObjectForPosition(convertView, position);
			convertView.setTag(item);
			// Pages open the product page when tapped unless DISABLE_TOP_SLIDER_CLICK is set.
			if (!Constant.DISABLE_TOP_SLIDER_CLICK) {
				Log.d(TAG, "Home !Constant.DISABLE_TOP_SLIDER_CLICK " + !Constant.DISABLE_TOP_SLIDER_CLICK);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ProductItem itm = (ProductItem) v.getTag();
						Intent i = new Intent(HomeActivityCustomOptions.this, ProductDetailsActivityWithPager.class);
						i.putExtra("item", itm);
						startActivity(i);
					}
				});
			}
			topContainer = container;
			return convertView;
		}

		@Override
		public int getCount() {
			return topData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// The pager may wrap a page in an OutlineContainer; then the wrapped first child is
			// compared with the object instead of the container.
			if (view instanceof OutlineContainer) { return ((OutlineContainer) view).getChildAt(0) == obj; }
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			// Removes the view the pager registered for the position rather than the passed
			// object.
			container.removeView(mJazzy.findViewFromObject(position));
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Pager adapter for the banner-categories slider, reading CategoryItems from topData.
	 */
	public class MyCategoryBannerAdapter extends PagerAdapter {

		/**
		 * Initialized on construction, so each new adapter loads the font and creates its own
		 * image loaders.
		 */
		private LayoutInflater mInflater = getLayoutInflater();
		public ImageLoader imageLoader = new ImageLoader(HomeActivityCustomOptions.this);
		public TiltImageLoader tiltImageLoader = new TiltImageLoader(HomeActivityCustomOptions.this);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AllerDisplay.ttf");

		public MyCategoryBannerAdapter() {
			Log.d(TAG, "Home MyCategoryBannerAdapter top constructor done ");
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CategoryItem item = (CategoryItem) topData.get(position);
			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem position " + position + "item " + item.name);

			int layout = -1;
			switch (position % 4) {
			case 0:
				layout = R.layout.det_item_hori1;
				break;
			case 1:
				layout = R.layout.det_item_hori2;
				break;
			case 2:
				layout = R.layout.det_item_hori3;
				break;
			case 3:
				layout = R.layout.det_item_hori4;
				break;
			default:
				break;
			}

			View convertView = mInflater.inflate(layout, null, false);
			ViewHolder1 holder = new ViewHolder1();
			holder.textView = (TextView) convertView.findViewById(R.id.text1);
			holder.textView1 = (TextView) convertView.findViewById(R.id.text2);
			holder.img = (ImageView) convertView.findViewById(R.id.img);

			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem item name " + item.name);
			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem item image " + item.imageId);
			holder.textView.setText(item.name);
			holder.textView.setTypeface(face);
			if (item.imageId != null) {
				imageLoader.DisplayImage(item.imageId, holder.img);
			}
			final float density = getResources().getDisplayMetrics().density;
			int i1 = (int) (150 * (density / 160f));
			// Added with width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), where product pages
			// fill both.
			container.addView(convertView, -1, -2);
			mJazzy.setObjectForPosition(convertView, position);
			convertView.setTag(item);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A banner with child categories opens them in CategoryListingActivity.
					// Otherwise its cached products go to CategoryDetailsActivity with a
					// ProductItem carrying only the banner's name and id.
					CategoryItem itm = (CategoryItem) v.getTag();
					Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?",
							new String[] { itm.id }, CategoryItem.KEY_POSTION + " ASC");
					ArrayList<ProductItem> items = new ArrayList<ProductItem>();
					if (c != null && c.getCount() > 0) {
						while (c.moveToNext()) {
							ProductItem item = new ProductItem();
							item.isSubCat = true;
							item.productId = (c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
							item.name = (c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
							item.catId = (c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID)));
							item.imageId = (c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE)));
							items.add(item);
						}
						Intent i = new Intent(HomeActivityCustomOptions.this, CategoryListingActivity.class);
						i.putExtra("subcats", items);
						i.putExtra("id", itm.id);
						i.putExtra("name", itm.name);
						startActivity(i);
					} else {
						CursorLoader loader1 = new CursorLoader(HomeActivityCustomOptions.this, Constant.PRODUCT_CONTENT_URI, null,
								ProductItem.KEY_CATID + "=?", new String[] { itm.id }, Constant.getProductSortingOrder());
						ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
						Cursor cc = loader1.loadInBackground();
						if (cc != null && cc.getCount() > 0) {
							while (cc.moveToNext()) {
								ProductItem item = new ProductItem();
								item.createdAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT)));
								item.description = (cc.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION)));
								item.shortDescription = (cc.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION)));
								item.imageId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE)));
								item.name = (cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME)));
								try {
									item.price = (cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE)));
								} catch (Exception e) {
									item.price = 0d;
									e.printStackTrace();
								}
								item.productId = (cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID)));
								item.updatedAt = (cc.getString(cc.getColumnIndex(ProductItem.KEY_UPDATED_AT)));
								item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
								item.isFav = (cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV)));
								item.ins_time = (cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME)));
								item.user = (cc.getString(cc.getColumnIndex(ProductItem.KEY_USER)));
								item.email = (cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL)));
								String s = (cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID)));
								item.catId = s;
								int index = catIds.indexOf(new String(s));
								item.catName = itm.name;
								items1.add(item);
							}
						}
						if (cc != null) {
							cc.close();
						}
						Intent i = new Intent(HomeActivityCustomOptions.this, CategoryDetailsActivity.class);
						i.putExtra("products", items1);
						ProductItem pitm = new ProductItem();
						pitm.name = itm.name;
						pitm.productId = itm.id;
						i.putExtra("cat", pitm);
						startActivity(i);
					}
					if (c != null) {
						c.close();
					}
				}
			});
			topContainer = container;

			return convertView;
		}

		@Override
		public int getCount() {
			return topData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			if (view instanceof OutlineContainer) { return ((OutlineContainer) view).getChildAt(0) == obj; }
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(mJazzy.findViewFromObject(position));
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		protected class ViewHolder1 {
			public TextView textView, textView1;
			public ImageView img;
		}
	}

	@Override
	public void okClicked() {
		finish();
	}

	/**
	 * Callable from any thread because the dialog is built inside runOnUiThread. It sets
	 * isDialogDisplayed; OK finishes the activity, while cancelling only clears the flag. Nothing
	 * is shown once the activity is finishing.
	 */
	public void showError(final int dat) {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityCustomOptions.this);
					builder.setTitle(getResources().getString(dat));

					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							okClicked();
							isDialogDisplayed = false;
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							isDialogDisplayed = false;
						}
					});
					if (!isFinishing()) {
						AlertDialog alertDialog2 = builder.show();
						alertDialog2.show();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Error dialog as a fragment, showing the title resource kept in its arguments and reporting
	 * OK to the listener given to newInstance.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		DialogClickListener listener;

		public static MyAlertDialogFragment newInstance(int title, DialogClickListener listener) {
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title", title);
			frag.setArguments(args);
			// The listener is kept in a field, not in the arguments bundle.
			frag.listener = listener;
			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title");
			// Marks the dialog as shown so onStop finishes the activity if it is still up; OK and
			// cancel both clear the flag.
			isDialogDisplayed = true;

			return new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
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
