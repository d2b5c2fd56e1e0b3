/*
 * Builds the shared shell that the app's screens extend: an action bar with a custom title, a left
 * navigation drawer listing product categories, a slide-out panel of shortcut buttons, and a
 * footer bar. A subclass's onCreate runs this class's onCreate first, which reads categories from
 * the content provider into the drawer configuration and starts push registration. Its call to
 * setContentView then wraps the subclass layout in the drawer layout and wires every button to the
 * screen it opens. Drawer taps, the favourites buttons and the home button query the category,
 * product and favourite content URIs, copy rows into ProductItem lists and pass them as intent
 * extras. Push registration state is held in a static task field shared by all instances, and
 * onDestroy tears it down.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.mobsandgeeks.saripaar.Rule;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.gcm.CommonUtilities;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.adapters.NavDrawerAdapter;
import in.wellenix.sellqwik.screens.sales.CustomerCallActivity;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.screens.utils.NavDrawerActivityConfiguration;
import in.wellenix.sellqwik.screens.utils.NavDrawerItem;
import in.wellenix.sellqwik.screens.utils.NavMenuItem;
import in.wellenix.sellqwik.service.SampleAlarmReceiver;

import java.util.ArrayList;

/**
 * The subclass must call super.onCreate before setContentView, because setContentView reads
 * navConf. It must also call setContentView inside onCreate, because onPostCreate uses the drawer
 * toggle that setContentView creates.
 */
public abstract class BaseActivity extends ActionBarActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Titles swapped by the drawer toggle: mDrawerTitle shows while the drawer is open and mTitle
	 * once it closes. onCreate sets both to the activity title, and setTitle later updates mTitle.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	/**
	 * Built once in onCreate, then read by setContentView for the adapter, shadow and
	 * descriptions, by selectItem for the item labels, and by onPrepareOptionsMenu.
	 */
	private NavDrawerActivityConfiguration navConf;
	RelativeLayout drawerContainer;
	Button btnfav;
	Button btnSetting;
	/**
	 * Favourites pseudo-category whose id, name and parent id all equal CategoryItem.KEY_FAV.
	 * getNavDrawerConfiguration creates it, and the footer and panel favourite buttons send it to
	 * the favourites screens.
	 */
	ProductItem fcategoryitem;
	/**
	 * Holds one entry per drawer row, in the same order, so a drawer position is also an index
	 * into this list.
	 */
	ArrayList<ProductItem> categories = new ArrayList<ProductItem>();
	LinearLayout linearcheckin;
	LinearLayout linearcheckout;
	LinearLayout subscribeForOffer;
	LinearLayout reportCollectionLayout;
	Button btnShare;
	Button btnbranch;
	Button btnstoreLocate;
	Button reportCollection;
	Button offerBbutton;
	Button btncheckin;
	Button btncheckout;
	Button homeBtn;
	Button instantOrder;
	Button btnmap;
	Button btnLogin;
	Button btnLegal;
	Button btnAbout;
	Button btnorderhistory;
	Button btncontactus;
	LinearLayout lineardeliveryscreen;
	LinearLayout linearqualifydoctor;
	LinearLayout linearsalesDoctor;
	LinearLayout linearaddDoctorDetails;
	SampleAlarmReceiver alarm = new SampleAlarmReceiver();
	/**
	 * Frame inside the drawer wrapper that receives the subclass's own layout.
	 */
	protected FrameLayout actContent;
	protected LinearLayout fullLayout;
	/**
	 * Because the footer is inflated with fullLayout as its root and attached, inflate returns
	 * that root, so this field refers to fullLayout itself and its findViewById calls search the
	 * whole tree.
	 */
	View footer;

	/**
	 * Replaces the plain content view with the wrapper. The subclass layout goes into
	 * content_frame, the footer is appended, and the drawer, panel buttons and drawer toggle are
	 * then set up. navConf must already exist at this point.
	 */
	@Override
	public void setContentView(int layoutResID) {

		// Inflated without a parent so it can become the window's root view in the
		// super.setContentView call below.
		fullLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.drawer_layout, null);
		actContent = (FrameLayout) fullLayout.findViewById(R.id.content_frame);

		// Attached directly into the frame, so the subclass's views are reachable from fullLayout
		// by id.
		getLayoutInflater().inflate(layoutResID, actContent, true);

		footer = getLayoutInflater().inflate(R.layout.activity_footer,
				fullLayout);

		ImageView home = (ImageView) footer.findViewById(R.id.btnhome);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Home is delegated to the application singleton's startHomeActivity, which
				// receives null for its second argument.
				in.wellenix.sellqwik.Wellenix.getInstance()
						.startHomeActivity(getApplicationContext(), null);

			}
		});

		ImageView about = (ImageView) footer.findViewById(R.id.btnabout);
		about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(BaseActivity.this, AboutScreen.class);
				startActivity(i);

			}
		});

		ImageView contactus = (ImageView) footer.findViewById(R.id.btnContact);
		contactus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(BaseActivity.this,
						AboutContactDetailsActivity.class);
				startActivity(i);

			}
		});

		ImageView btnfavour = (ImageView) footer.findViewById(R.id.btnfavour);
		btnfavour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With FAV_TYPE 1, favourites are grouped by user. Only the user column is
				// fetched, just to test whether any favourite rows exist, and the cursor is closed
				// before navigating.
				if (Constant.FAV_TYPE == 1) {
					Cursor cc = getContentResolver().query(
							Constant.FAVPRODUCT_CONTENT_URI,
							new String[] { ProductItem.KEY_USER },
							ProductItem.KEY_CATID + "=?",
							new String[] { CategoryItem.KEY_FAV }, null);
					boolean hasFav = cc != null && cc.getCount() > 0;
					if (cc != null) cc.close();
					if (hasFav) {
						Intent intent = new Intent(BaseActivity.this,
								UserList.class);
						intent.putExtra("data", fcategoryitem);
						startActivity(intent);
					} else {
						displayToastMsg();
					}
				} else {
					// For any other FAV_TYPE, every favourite row is copied into a ProductItem and
					// the whole list is sent to the favourites detail screen.
					Cursor cc = getContentResolver()
							.query(Constant.FAVPRODUCT_CONTENT_URI,
									null,
									ProductItem.KEY_CATID + "=?",
									new String[] { CategoryItem.KEY_FAV }, null);
					ArrayList<ProductItem> items = new ArrayList<ProductItem>();
					if (cc != null && cc.getCount() > 0) {
						while (cc.moveToNext()) {
							ProductItem item = new ProductItem();
							item.createdAt = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_CREATED_AT));
							item.description = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_DESCRIPTION));
							item.shortDescription = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
							item.imageId = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_IMAGE));
							item.name = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_NAME));
							// If the price cannot be read as a double, the item gets price 0 and
							// the row is still added.
							try {
								item.price = cc.getDouble(cc
										.getColumnIndex(ProductItem.KEY_PRICE));
							} catch (Exception e) {
								item.price = 0;
								e.printStackTrace();
							}
							item.productId = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
							item.updatedAt = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_UPDATED_AT));
							item.type = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_TYPE));

							item.isFav = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_ISFAV));
							item.ins_time = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_TIME));

							item.user = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_USER));

							item.catId = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_CATID));

							items.add(item);
						}

						// The screen receives the copied list, the fcategoryitem pseudo-category
						// and an empty name.
						Intent intent = new Intent(BaseActivity.this,
								FCategoryDetailsActivity.class);
						intent.putExtra("products", items);
						intent.putExtra("cat", fcategoryitem);
						intent.putExtra("name", "");
						startActivity(intent);

					} else {
						displayToastMsg();
					}
					// Closing happens after navigation, so the cursor is released on both the
					// found and the empty path.
					if (cc != null) cc.close();
				}

			}
		});

		// Installs the wrapper as the window content. The lookups below then search this tree,
		// which now also contains the subclass views.
		super.setContentView(fullLayout);

		mDrawerLayout = (DrawerLayout) fullLayout
				.findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) fullLayout.findViewById(R.id.left_drawer);

		btnSetting = (Button) fullLayout.findViewById(R.id.btnSetting);
		btnLogin = (Button) fullLayout.findViewById(R.id.btnLogin);
		btnbranch = (Button) fullLayout.findViewById(R.id.btnBranch);
		btnstoreLocate = (Button) fullLayout.findViewById(R.id.btnstoreLocate);
		instantOrder = (Button) fullLayout.findViewById(R.id.instant_order);

		btnorderhistory = (Button) fullLayout.findViewById(R.id.orderhistory);
		btncontactus = (Button) fullLayout.findViewById(R.id.btncontactus);

		homeBtn = (Button) fullLayout.findViewById(R.id.homeBtn);
		btnShare = (Button) fullLayout.findViewById(R.id.btnShare);
		btnfav = (Button) fullLayout.findViewById(R.id.btnfav);
		linearcheckin = (LinearLayout) fullLayout
				.findViewById(R.id.linearcheckin);
		linearcheckout = (LinearLayout) fullLayout
				.findViewById(R.id.linearcheckout);

		subscribeForOffer = (LinearLayout) fullLayout
				.findViewById(R.id.subscribe_for_offer);
		
		reportCollectionLayout = (LinearLayout) fullLayout
				.findViewById(R.id.report_collection_layout);
		btncheckin = (Button) fullLayout.findViewById(R.id.btncheckin);
		btncheckout = (Button) fullLayout.findViewById(R.id.btncheckout);
		offerBbutton = (Button) fullLayout.findViewById(R.id.offer_button);
		reportCollection = (Button) fullLayout.findViewById(R.id.report_collection);
		drawerContainer = (RelativeLayout) fullLayout
				.findViewById(R.id.drawerLayout);

		// The slide-out panel's favourites button repeats the footer favourites logic exactly,
		// including the FAV_TYPE split and the toast on an empty result.
		btnfav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Constant.FAV_TYPE == 1) {
					Cursor cc = getContentResolver().query(
							Constant.FAVPRODUCT_CONTENT_URI,
							new String[] { ProductItem.KEY_USER },
							ProductItem.KEY_CATID + "=?",
							new String[] { CategoryItem.KEY_FAV }, null);
					boolean hasFav = cc != null && cc.getCount() > 0;
					if (cc != null) cc.close();
					if (hasFav) {
						Intent intent = new Intent(BaseActivity.this,
								UserList.class);
						intent.putExtra("data", fcategoryitem);
						startActivity(intent);
					} else {
						displayToastMsg();
					}
				} else {
					Cursor cc = getContentResolver()
							.query(Constant.FAVPRODUCT_CONTENT_URI,
									null,
									ProductItem.KEY_CATID + "=?",
									new String[] { CategoryItem.KEY_FAV }, null);
					ArrayList<ProductItem> items = new ArrayList<ProductItem>();
					if (cc != null && cc.getCount() > 0) {
						while (cc.moveToNext()) {
							ProductItem item = new ProductItem();
							item.createdAt = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_CREATED_AT));
							item.description = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_DESCRIPTION));
							item.shortDescription = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
							item.imageId = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_IMAGE));
							item.name = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_NAME));
							try {
								item.price = cc.getDouble(cc
										.getColumnIndex(ProductItem.KEY_PRICE));
							} catch (Exception e) {
								item.price = 0;
								e.printStackTrace();
							}
							item.productId = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
							item.updatedAt = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_UPDATED_AT));
							item.type = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_TYPE));

							item.isFav = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_ISFAV));
							item.ins_time = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_TIME));

							item.user = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_USER));

							item.catId = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_CATID));

							items.add(item);
						}

						Intent intent = new Intent(BaseActivity.this,
								FCategoryDetailsActivity.class);
						intent.putExtra("products", items);
						intent.putExtra("cat", fcategoryitem);
						intent.putExtra("name", "");
						startActivity(intent);

					} else {
						displayToastMsg();
					}
					if (cc != null) cc.close();
				}

			}
		});

		// Check-in controls are adjusted only for a logged-in user whose group name is exactly
		// "Salesman". For anyone else, the visibility defined in the layout stays as it is.
		if (Wellenix.getInstance().getPrefs().getIsLogin() && Wellenix.getInstance().getPrefs().getGroupName() != null
				&& Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")) {
			if (Constant.ENABLE_CHECKIN_DRAWER) {
				linearcheckin.setVisibility(View.VISIBLE);
				btncheckin.setVisibility(View.VISIBLE);
			} else {
				linearcheckin.setVisibility(View.GONE);
				btncheckin.setVisibility(View.GONE);
			}

		} 

		// The branch button opens the map screen in customer-list mode. The store locator button
		// below passes the same flag.
		btnbranch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,
						MyMapActivity.class);
				i.putExtra("isCustomerlist", true);
				startActivity(i);
				

			}
		});
		
		reportCollection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,
						ReportPaymentCollection.class);
				startActivity(i);

				
			}
		});
		
		// Picks the home screen from Constant.HOME_SCREEN: 0 list, 1 plain, 2 custom options, 3
		// custom grid, and any other value the circle layout. For example, HOME_SCREEN 7 opens
		// HomeActivityCircle.
		homeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i;
				if (Constant.HOME_SCREEN == 0) {
					i = new Intent(BaseActivity.this, HomeActivityList.class);
				} else if (Constant.HOME_SCREEN == 1) {
					i = new Intent(BaseActivity.this, HomeActivity.class);
				} else if (Constant.HOME_SCREEN == 2) {
					i = new Intent(BaseActivity.this,
							HomeActivityCustomOptions.class);
				} else if (Constant.HOME_SCREEN == 3) {
					i = new Intent(BaseActivity.this,
							CustomGridListActivity.class);
				} else {
					i = new Intent(BaseActivity.this, HomeActivityCircle.class);
				}
				// CLEAR_TOP removes screens above an existing home instance, and finish drops the
				// current screen as well, so Back does not return here.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			}
		});

		
		// The offers, instant order and checkout buttons each finish this screen after starting
		// the next one.
		offerBbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,
						SubscribeForOffersActivity.class);
				startActivity(i);

				finish();
			}
		});
		
		instantOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,
						InstantOrderActivity.class);
				startActivity(i);

				finish();
			}
		});

		// Starts the check-in service through the application singleton, then swaps the check-in
		// controls for the check-out controls so the next tap checks out.
		btncheckin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Wellenix.getInstance().startServiceCheckin(
						BaseActivity.this, true);
				
				linearcheckin.setVisibility(View.GONE);
				btncheckin.setVisibility(View.GONE);
				btncheckout.setVisibility(View.VISIBLE);
				linearcheckout.setVisibility(View.VISIBLE);
			}
		});

		// The customer call screen is told it was opened from the drawer's checkout and should
		// generate a PIN.
		btncheckout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,
						CustomerCallActivity.class);
				i.putExtra("checkoutdrawer", true);
				i.putExtra("generatepin", true);
				startActivity(i);
				
				finish();
			}
		});

		// Shares a fixed store address as plain text through the system chooser for ACTION_SEND.
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "https://play.google.com/store/apps/details?id=in.wellenix.sellqwik.brightline&hl=en";
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, url);
				sendIntent.setType("text/plain");
				startActivity(sendIntent);

			}
		});

		btnstoreLocate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent i = new Intent(BaseActivity.this,
						StoreLocatorActivity.class);
				i.putExtra("isCustomerlist", true);

				startActivity(i);

			}
		});

		btncontactus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent i = new Intent(BaseActivity.this,
						AboutContactDetailsActivity.class);
				startActivity(i);

			}
		});

		btnorderhistory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,
						SalesOrderListActivity.class);
				startActivity(i);

			}
		});

		btnSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this, DataInputActivity.class);
				startActivity(i);

			}
		});

		btnLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this, LoginActivity.class);
				startActivity(i);

			}
		});

		Button btnLegal = (Button) fullLayout.findViewById(R.id.btnLegal);
		btnLegal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this, LegalActivity.class);
				startActivity(i);

			}
		});

		Button btnPage = (Button) fullLayout.findViewById(R.id.btnPage);
		btnPage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this, PageActivity.class);
				startActivity(i);

			}
		});

		// Both link buttons read their address from string resources and hand it to whatever app
		// handles ACTION_VIEW.
		Button btnLink1 = (Button) fullLayout.findViewById(R.id.btnlink1);
		btnLink1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = getString(R.string.link1);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		Button btnLink2 = (Button) fullLayout.findViewById(R.id.btnlink2);
		btnLink2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = getString(R.string.link2);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		btnAbout = (Button) fullLayout.findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this, AboutScreen.class);
				startActivity(i);

			}
		});

		// Wires the category drawer. A NullPointerException here means onCreate did not run before
		// setContentView, because navConf is still null.
		initDrawerShadow();
		mDrawerList.setAdapter(navConf.getBaseAdapter());
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// Each open or close event swaps the action bar title and invalidates the options menu,
		// which runs onPrepareOptionsMenu again to hide or show items.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				getDrawerIcon(), navConf.getDrawerOpenDesc(),
				navConf.getDrawerCloseDesc()) {

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
			}
		};
		// Without this listener, the toggle icon and the title swap would not follow the drawer's
		// slide.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

	}

	/**
	 * Subclasses may override this to use a different shadow, or none.
	 */
	protected void initDrawerShadow() {
		mDrawerLayout.setDrawerShadow(navConf.getDrawerShadow(),
				GravityCompat.START);
	}

	/**
	 * Subclasses may override this to change the toggle icon passed to ActionBarDrawerToggle.
	 */
	protected int getDrawerIcon() {
		return R.drawable.ic_drawer;
	}

	/**
	 * Handles a tap on a drawer row. Navigation happens first through onNavItemSelected, then the
	 * row is checked, and the action bar title changes only when the item asks for it. The
	 * position indexes both the nav items and the categories list.
	 */
	public void selectItem(int position) {

		NavDrawerItem selectedItem = navConf.getNavItems()[position];
		onNavItemSelected(position);

		mDrawerList.setItemChecked(position, true);
		if (selectedItem.updateActionBarTitle()) {
			setTitle(selectedItem.getLabel());
		}
		boolean isOpen = mDrawerLayout.isDrawerOpen(drawerContainer);
	}

	/**
	 * Stores the title so that the drawer toggle restores this value when the drawer closes,
	 * instead of the original activity title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	/**
	 * Syncs the toggle icon with the drawer state after the activity restores itself. This needs
	 * mDrawerToggle, which only setContentView creates.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	/**
	 * The toggle must be told about configuration changes so its icon matches the new
	 * configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Log.d("BaseActivity", " onConfigurationChanged " + newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
		Log.d("BaseActivity", " onConfigurationChanged mDrawerToggle newConfig"
				+ newConfig);
		Log.d("BaseActivity", " onConfigurationChanged mDrawerToggle"
				+ mDrawerToggle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * While the drawer is open, the configured action menu items are hidden. Each drawer open or
	 * close re-invalidates the menu, so the items reappear once it closes.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (navConf.getActionMenuItemsToHideWhenDrawerOpen() != null) {
			boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);

			for (int iItem : navConf
					.getActionMenuItemsToHideWhenDrawerOpen()) {
				menu.findItem(iItem).setVisible(!drawerOpen);
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Only the drawer toggle is handled here. Every other item returns false, so subclasses must
	 * override this to act on their own menu items.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return false;
	}

	/**
	 * The hardware menu key opens the drawer if it is closed and closes it if it is open, and the
	 * key is consumed either way. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the drawer from the content provider in two steps. It finds a root category by name
	 * and takes its id, then lists that root's children ordered by position. Each child except
	 * "New Products" becomes a drawer item and a matching ProductItem in categories.
	 */
	protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
		categories.clear();
		categories = new ArrayList<ProductItem>();
		Cursor c;
		String[] from = { CategoryItem.KEY_NAME, CategoryItem.KEY_LEVEL,
				CategoryItem.KEY_CATEGORY_ID };
		// DRAWER_CAT_DISPLAY decides which named row is used as the root: "All Categories" or
		// "Home".
		if (Constant.DRAWER_CAT_DISPLAY) {

			c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,
					CategoryItem.KEY_NAME + "=?",
					new String[] { "All Categories" },
					CategoryItem.KEY_POSTION + " ASC");
			Log.d("BaseActivity", " All cat display " + c);
		} else {
			c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,
					CategoryItem.KEY_NAME + "=?", new String[] { "Home" },
					CategoryItem.KEY_POSTION + " ASC");

			Log.d("BaseActivity", " All Home display " + c);
		}
		// Only the first matching root row is used. If no root matches, c is left as the empty
		// cursor, so the drawer ends up with no items.
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			String catId = c.getString(c
					.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			c.close();

			c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI,
					null, CategoryItem.KEY_PARENTID + "=?",
					new String[] { catId }, CategoryItem.KEY_POSTION + " ASC");
		}
		ArrayList<NavDrawerItem> menu = new ArrayList<NavDrawerItem>();
		// Iteration starts from before the first row of the fresh child cursor. Example: root id 5
		// with children A, New Products and B at positions 1 to 3 gives drawer items [A, B] and
		// categories [A, B], so tapping position 1 opens B.
		if (c != null && c.getCount() > 0) {
			int i = 0;
			while (c.moveToNext()) {
				String s = c.getString(c
						.getColumnIndex(CategoryItem.KEY_NAME));
				String id = c.getString(c
						.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				if (s != null) {
					// Rows with a null name or the name "New Products" are skipped for the menu
					// and for categories together, which keeps both lists aligned by index.
					if (!s.equals("New Products")) {

						menu.add(NavMenuItem.create(id, s,
								"navdrawer_friends", false, this));
						ProductItem item = new ProductItem();
						item.isSubCat = true;
						item.productId = id;
						item.name = s;
						item.catId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_PARENTID));
						item.imageId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_IMAGE));
						item.ins_time = c.getString(c
								.getColumnIndex(CategoryItem.KEY_TIME));

						categories.add(item);
						i++;
					}
				}
			}

		}
		if (c != null) c.close();
		// Rebuilt on every call, so it is non-null once onCreate has run, which is before any
		// button can be tapped.
		fcategoryitem = new ProductItem();
		fcategoryitem.isSubCat = false;
		fcategoryitem.productId = CategoryItem.KEY_FAV;
		fcategoryitem.name = CategoryItem.KEY_FAV;
		fcategoryitem.catId = CategoryItem.KEY_FAV;
		fcategoryitem.imageId = null;

		// Layout ids, shadow, descriptions and adapter are bundled so that setContentView and the
		// menu callbacks read them from one object. The items array is created twice: once for
		// setNavItems and once for the adapter.
		NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();
		navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
		navDrawerActivityConfiguration.setLeftDrawerId(R.id.left_drawer);
		navDrawerActivityConfiguration.setNavItems(menu
				.toArray(new NavMenuItem[menu.size()]));
		navDrawerActivityConfiguration
				.setDrawerShadow(R.drawable.drawer_shadow);
		navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.drawer_open);
		navDrawerActivityConfiguration
				.setDrawerCloseDesc(R.string.drawer_close);
		navDrawerActivityConfiguration.setBaseAdapter(new NavDrawerAdapter(
				this, R.layout.navdrawer_item, menu
						.toArray(new NavMenuItem[menu.size()])));
		return navDrawerActivityConfiguration;
	}

	/**
	 * Takes the category at this drawer position and opens one of three screens. A favourites id
	 * gets the same handling as the favourites buttons. A category with children opens the
	 * sub-category list. A leaf category opens its product list.
	 */
	protected void onNavItemSelected(int id) {

		// Relies on categories staying index-aligned with the drawer items. A position beyond its
		// size throws IndexOutOfBoundsException.
		ProductItem categoryItem = categories.get(id);
		if (categoryItem.productId != null
				&& categoryItem.productId
						.equalsIgnoreCase(CategoryItem.KEY_FAV)) {
			// This branch runs when the category's id matches KEY_FAV ignoring case. It repeats
			// the favourites logic but passes the tapped item rather than fcategoryitem.
			if (Constant.FAV_TYPE == 1) {
				Cursor cc = getContentResolver().query(
						Constant.FAVPRODUCT_CONTENT_URI,
						new String[] { ProductItem.KEY_USER },
						ProductItem.KEY_CATID + "=?",
						new String[] { CategoryItem.KEY_FAV }, null);
				boolean hasFav = cc != null && cc.getCount() > 0;
				if (cc != null) cc.close();
				if (hasFav) {
					Intent i = new Intent(this, UserList.class);
					i.putExtra("data", categoryItem);
					startActivity(i);
				} else {
					Toast.makeText(this, "No favourites items found.",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Cursor cc = getContentResolver().query(
						Constant.FAVPRODUCT_CONTENT_URI, null,
						ProductItem.KEY_CATID + "=?",
						new String[] { CategoryItem.KEY_FAV }, null);
				ArrayList<ProductItem> items = new ArrayList<ProductItem>();
				if (cc != null && cc.getCount() > 0) {
					while (cc.moveToNext()) {
						ProductItem item = new ProductItem();
						item.createdAt = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_CREATED_AT));
						item.description = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_DESCRIPTION));
						item.shortDescription = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
						item.imageId = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_IMAGE));
						item.name = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_NAME));
						try {
							item.price = cc.getDouble(cc
									.getColumnIndex(ProductItem.KEY_PRICE));
						} catch (Exception e) {
							item.price = 0;
							e.printStackTrace();
						}
						item.productId = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
						item.updatedAt = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_UPDATED_AT));
						item.type = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_TYPE));

						item.isFav = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_ISFAV));
						item.ins_time = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_TIME));

						item.user = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_USER));

						item.catId = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_CATID));

						items.add(item);
					}

					Intent intent = new Intent(this,
							FCategoryDetailsActivity.class);
					intent.putExtra("products", items);
					intent.putExtra("cat", categoryItem);
					intent.putExtra("name", "");
					startActivity(intent);

				} else {
					Toast.makeText(this, "No favourites items found.",
							Toast.LENGTH_LONG).show();
				}
				if (cc != null) cc.close();
			}

		} else if (categoryItem.productId != null) {
			// Children of the tapped category, ordered by position, decide which path is taken.
			// Any child at all leads to the sub-category listing.
			Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI,
					null, CategoryItem.KEY_PARENTID + "=?",
					new String[] { categoryItem.productId },
					CategoryItem.KEY_POSTION + " ASC");
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					ProductItem item = new ProductItem();
					item.isSubCat = true;
					item.productId = c
							.getString(c
									.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					item.name = c.getString(c
							.getColumnIndex(CategoryItem.KEY_NAME));
					item.catId = c.getString(c
							.getColumnIndex(CategoryItem.KEY_PARENTID));
					item.imageId = c.getString(c
							.getColumnIndex(CategoryItem.KEY_IMAGE));
					items.add(item);
				}
				// The listing screen receives the children as sub-category items, along with the
				// parent's id and name.
				Intent i = new Intent(this, CategoryListingActivity.class);
				i.putExtra("subcats", items);
				i.putExtra("id", categoryItem.productId);
				i.putExtra("name", categoryItem.name);
				startActivity(i);

			} else {

				String[] projection = null;

				// With no children, the category's products are queried using the app's configured
				// sort order.
				CursorLoader loader1 = new CursorLoader(this,
						Constant.PRODUCT_CONTENT_URI, projection,
						ProductItem.KEY_CATID + "=?",
						new String[] { categoryItem.productId },
						Constant.getProductSortingOrder());

				ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
				// loadInBackground is called directly, so the query runs on the calling thread and
				// returns its cursor right away.
				Cursor cc = loader1.loadInBackground();
				if (cc != null && cc.getCount() > 0) {
					while (cc.moveToNext()) {
						ProductItem item = new ProductItem();
						item.createdAt = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_CREATED_AT));
						item.description = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_DESCRIPTION));
						item.shortDescription = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
						item.imageId = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_IMAGE));
						item.name = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_NAME));
						try {
							item.price = cc.getDouble(cc
									.getColumnIndex(ProductItem.KEY_PRICE));
						} catch (Exception e) {
							item.price = 0;
							e.printStackTrace();
						}
						item.productId = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
						item.updatedAt = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_UPDATED_AT));
						item.type = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_TYPE));

						item.isFav = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_ISFAV));
						item.ins_time = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_TIME));
						item.catId = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_CATID));
						item.user = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_USER));
						item.email = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_EMAIL));

						items1.add(item);
					}

				}
				if (cc != null) cc.close();

				// The product screen opens even when the list is empty, with no toast.
				Intent i = new Intent(this, CategoryDetailsActivity.class);
				i.putExtra("products", items1);
				i.putExtra("cat", categoryItem);
				startActivity(i);
			}
			// This closes the child-category cursor. The product cursor was already closed in its
			// own branch.
			if (c != null) c.close();
		}
	}

	/**
	 * Forwards drawer row taps to selectItem and marks the tapped view as selected.
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			view.setSelected(true);

			selectItem(position); // call selectItem() to do something with the
									// item
		}
	}

	/**
	 * Static receiver for display-message broadcasts. register() registers it and onDestroy
	 * unregisters it.
	 */
	private static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(
					CommonUtilities.EXTRA_MESSAGE);
		}
	};

	/**
	 * Shared by all instances. onDestroy of an activity cancels the running registration task only
	 * if that activity started it.
	 */
	static AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * Set only when this activity started the shared registration task, so onDestroy cancels a
	 * task only in the activity that owns it.
	 */
	private AsyncTask<Void, Void, Void> ownRegisterTask;

	/**
	 * Static entry point for GCM registration. It first checks that the server URL and sender id
	 * are configured and that the device and manifest support GCM. It requests a new registration
	 * id when none is stored or when doCheck is false. Otherwise it sends an existing id that is
	 * not yet on the server to the app server in the background.
	 */
	public static void notification(final Context context, boolean doCheck) {
		Log.d("BaseActivity", "push SERVER_URL" + CommonUtilities.SERVER_URL);
		checkNotNull(context, CommonUtilities.SERVER_URL, "SERVER_URL");
		checkNotNull(context, CommonUtilities.SENDER_ID, "SENDER_ID");
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		final String regId = GCMRegistrar.getRegistrationId(context);
		Log.d("BaseActivity", "push regId from gcm server " + regId);
		// The empty string means no registration id is stored. Passing doCheck false forces a new
		// register call even when an id exists. Failures of that call are only printed.
		if (regId.equals("") || !doCheck) {
			try {
				Log.d("BaseActivity",
						"push requesting new regId from gcm server ");
				GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (GCMRegistrar.isRegisteredOnServer(context)) {
				Log.d("BaseActivity", "push isRegisteredOnServer ");
			} else {

				// Sends the id to the app server on a background thread. If the server rejects it,
				// the device is unregistered from GCM so that a later run starts over.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(context,
								regId);

						Log.d("BaseActivity", "push boolean registered "
								+ registered);

						if (!registered) {
							GCMRegistrar.unregister(context);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the static field marks the registration as finished, so
						// onDestroy has nothing to cancel.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
				// Records ownership only when the caller is an activity of this type. For other
				// contexts the task is not linked to any activity.
				if (context instanceof BaseActivity) {
					((BaseActivity) context).ownRegisterTask = mRegisterTask;
				}
			}
		}
	}

	/**
	 * A Thread subclass whose run body only logs. UpdateReceiver calls run directly, so the log
	 * happens on the receiver's thread.
	 */
	static class Runnable1 extends Thread {
		Context context;

		public Runnable1(Context context) {
			this.context = context;

		}
		public void run() {
			super.run();
			Log.d("UpdateReciever", "UpdateReciever onRun");

		}
	}	
	
	/**
	 * Broadcast receiver that logs each received broadcast and then runs a Runnable1 with the
	 * receiving context.
	 */
	public static class UpdateReceiver extends BroadcastReceiver {
		public void onReceive(final Context context, Intent intent) {
			Log.d("UpdateReciever", "UpdateReciever onRecieve");
			Runnable runnable = new Runnable1(context);
			runnable.run();
					 }
		}
	
	
	/**
	 * Logs a fixed message and nothing else.
	 */
	static void done(){
		Log.d("UpdateReciever", "UpdateReciever done called ");
	}
	
	/**
	 * Instance version of notification. It also registers the message receiver and always marks
	 * this activity as the owner of any server registration task it starts. Calling it twice
	 * registers the receiver twice.
	 */
	public void register(final Context context) {
		checkNotNull(context, CommonUtilities.SERVER_URL, "SERVER_URL");
		checkNotNull(context, CommonUtilities.SENDER_ID, "SENDER_ID");
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// This registration is what the unregisterReceiver call in onDestroy undoes.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {

			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);

		} else {
			if (GCMRegistrar.isRegisteredOnServer(this)) {

			} else {

				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(context, regId);

						if (!registered) {
							GCMRegistrar.unregister(context);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
				ownRegisterTask = mRegisterTask;
			}
		}
	}

	/**
	 * Cancels the shared registration task only if this activity started it, so another screen's
	 * task keeps running. Receiver and GCM cleanup come next, and super.onDestroy runs last.
	 */
	@Override
	protected void onDestroy() {
		if (mRegisterTask != null && mRegisterTask == ownRegisterTask) {
			mRegisterTask.cancel(true);
		}
		// unregisterReceiver throws when the receiver was never registered, which is the normal
		// case when register() was not called, so the exception is swallowed.
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {

		}
		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {

		}

		super.onDestroy();
	}

	/**
	 * Fails fast with a NullPointerException whose message comes from the error_config string
	 * formatted with the name of the missing setting, for example "SENDER_ID".
	 */
	private static void checkNotNull(Context context, Object reference,
			String name) {
		if (reference == null) {
			throw new NullPointerException(context.getString(
					R.string.error_config, name));
		}
	}

	/**
	 * Builds navConf first, because setContentView needs it, then sets up the custom action bar
	 * title and starts push registration. The drawer toggle does not exist yet, since it is
	 * created in setContentView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navConf = getNavDrawerConfiguration();
		mTitle = mDrawerTitle = getTitle();

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setIcon(
				getApplicationContext().getResources().getDrawable(
						R.drawable.headiicon));

		// The title is either a header image or a vertical layout holding the app name and an
		// optional subtitle. Constant.ALIGN_TITLE_LEFT decides whether it sits left or centered.
		if (Constant.ENABLE_IMAGE_TITLE) {

			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.header);

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.WRAP_CONTENT,
					ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			getSupportActionBar().setCustomView(imageView, params);
		} else {
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setLayoutParams(layoutParams);
			ll.setGravity(Gravity.CENTER);

			TextView textView = new TextView(this);
			ActionBar.LayoutParams params = null;
			textView.setText(getResources().getString(R.string.app_top));
			textView.setTextColor(getResources().getColor(R.color.prod_det_sub_color));
			if (Constant.ALIGN_TITLE_LEFT) {
				params = new ActionBar.LayoutParams(
						ActionBar.LayoutParams.WRAP_CONTENT,
						ActionBar.LayoutParams.WRAP_CONTENT,
						Gravity.LEFT | Gravity.CENTER_VERTICAL);

				// setTextSize(25) uses sp units and replaces the 20sp set just before, so the
				// title text ends at 25sp. The subtitle likewise ends at 10sp.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				textView.setTextSize(25);
			} else {
				params = new ActionBar.LayoutParams(
						ActionBar.LayoutParams.WRAP_CONTENT,
						ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				textView.setTextSize(25);
			}
			textView.setGravity(Gravity.CENTER);
			ll.addView(textView);
			
			// The subtitle view is added only when the subtitle resource has text. Otherwise the
			// layout holds just the title.
			String subTitle = getResources().getString(R.string.subtitle);
			if(subTitle!=null && subTitle.length()>0){
			TextView subtitle = new TextView(this);
			subtitle.setText(R.string.subtitle);		
			subtitle.setTextColor(getResources().getColor(R.color.header));
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			subtitle.setTextSize(10);

			if (Constant.ALIGN_TITLE_LEFT) {
				subtitle.setGravity(Gravity.LEFT);
			}else{
				subtitle.setGravity(Gravity.CENTER);
			}
			
			
			ll.addView(subtitle);
			}
			getSupportActionBar().setCustomView(ll, params);
		}

		// The appcompat action bar has no android.R.id.home view; the padding is for one that has.
		ImageView view = (ImageView) findViewById(android.R.id.home);
		if (view != null)
			view.setPadding(20, 0, 20, 0);
		// Custom display must be enabled for the title view set above to appear.
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bar));

		// The home-as-up affordance is the tap target that the drawer toggle intercepts in
		// onOptionsItemSelected to open the drawer.
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// With login enabled, push registration starts only for a logged-in user. With login
		// disabled it starts on every create. Both use doCheck true, so an existing id is reused.
		if (Constant.ENABLE_LOGIN) {
			if (Wellenix.getInstance().getPrefs().getIsLogin()) {
				notification(BaseActivity.this, true);
				Log.d("BaseActivity", "push notification if");
				
				
			}
		}else {
			Log.d("BaseActivity", "push notification else");
			notification(BaseActivity.this, true);
		}
		
		
		
	}

	/**
	 * Shared empty-favourites message used by the footer and panel favourites buttons.
	 */
	public void displayToastMsg() {
		Toast.makeText(this, "No favourites items found.", Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Validator.ValidationListener's failure answer for the forms that implement it: the failing
	 * field takes the focus and shows the rule's message; any other view shows it as a toast.
	 */
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Static flag shared across the app: set when the alert dialog is created and cleared in
	 * onCancel.
	 */
	public static boolean isDialogDisplayed = false;

	/**
	 * A single-button alert whose OK button dismisses the dialog and calls the listener's
	 * okClicked.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		DialogClickListener listener;

		public MyAlertDialogFragment() {

		}

		/**
		 * The title resource id goes into the arguments so it survives re-creation. The listener
		 * is a plain field and is lost when the fragment is re-created.
		 */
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
			// If the listener was not supplied or was lost, the host activity is used when it
			// implements DialogClickListener.
			if (listener == null && getActivity() instanceof DialogClickListener) {
				listener = (DialogClickListener) getActivity();
			}
			isDialogDisplayed = true;
			return new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									listener.okClicked();
								}
							}

					).create();
		}

		/**
		 * Cancelling with Back or an outside touch clears the shown flag.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			isDialogDisplayed = false;
		}

	}

	/**
	 * A subclass implementing DialogClickListener gets this default, which closes the screen when
	 * the dialog's OK is pressed.
	 */
	public void okClicked() {
		finish();
	}

}
