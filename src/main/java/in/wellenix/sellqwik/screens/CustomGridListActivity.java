package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The grid home (home_screen 3): the children of "Home" in NUM_OF_GRID_COULMNS columns. A
 * category with children opens CategoryListingActivity, a leaf opens CategoryDetailsActivity.
 * With no "Home" row stored it downloads the tree; Parser saves it and hands the grouped
 * categories back through displaysetMapItems.
 */
public class CustomGridListActivity extends BaseActivity implements DialogClickListener,
		AdapterView.OnItemClickListener {
	String TAG = CustomGridListActivity.class.getName();
	ArrayList<CategoryItem> topData = new ArrayList<CategoryItem>();
	CustomLayoutArrayAdapter catAdapter;
	GridView gridView;
	ProgressDialog progressDialog;
	String currentCatId;

	/**
	 * Set while an error dialog is up; onStop then treats the dialog as accepted.
	 */
	static boolean isDialogDisplayed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_grid);
		gridView = (GridView) findViewById(R.id.sectionedGrid_list);
		gridView.setNumColumns(Constant.NUM_OF_GRID_COULMNS);
		catAdapter = new CustomLayoutArrayAdapter(topData);
		gridView.setAdapter(catAdapter);
		gridView.setOnItemClickListener(this);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Wellenix.getInstance().updateCounts();
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen with the error dialog open has the same effect as pressing OK.
		if (isDialogDisplayed) {
			okClicked();
		}
	}

	/**
	 * Shows the stored children of "Home", or downloads the tree when there is no "Home" row.
	 */
	void loadData() {
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,
				CategoryItem.KEY_NAME + "=?", new String[] { "Home" }, CategoryItem.KEY_POSTION + " ASC");
		if (c != null && c.moveToFirst()) {
			currentCatId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			Log.d(TAG, "CustomGridListActivity currentCatId chome " + currentCatId);
			c.close();
			c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,
					CategoryItem.KEY_PARENTID + "=?", new String[] { currentCatId }, CategoryItem.KEY_POSTION + " ASC");
			topData.clear();
			while (c != null && c.moveToNext()) {
				CategoryItem item = new CategoryItem();
				item.isSubCat = true;
				item.id = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				item.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
				item.imageId = c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE));
				item.layout = c.getString(c.getColumnIndex(CategoryItem.KEY_LAYOUT));
				item.parentId = currentCatId;
				topData.add(item);
			}
			if (c != null) {
				c.close();
			}
			Log.d(TAG, "CustomGridListActivity currentCatId childs " + topData.size());
			catAdapter.notifyDataSetChanged();
		} else if (Wellenix.getInstance().isConnectingToInternet()) {
			refreshCalled();
		} else {
			showError(R.string.no_internet);
		}
	}

	public void refreshCalled() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		new RetrieveMainCategoryTask().execute();
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Called by Parser on the download's worker thread with the children of each parent id,
	 * grouped from "Home" on; the grid shows the children of homeCatID.
	 */
	public void displaysetMapItems(final HashMap parentCategories, final String homeCatID) {
		final ArrayList<CategoryItem> children = (ArrayList<CategoryItem>) parentCategories.get(homeCatID);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				currentCatId = homeCatID;
				topData.clear();
				if (children != null) {
					topData.addAll(children);
				}
				catAdapter.notifyDataSetChanged();
			}
		});
	}

	public void showError(final int messageId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgress();
				DialogFragment newFragment = MyAlertDialogFragment.newInstance(messageId, CustomGridListActivity.this);
				newFragment.show(getSupportFragmentManager(), "dialog");
			}
		});
	}

	/**
	 * Logs in, fetches the category tree and lets Parser save it and fill the grid.
	 */
	class RetrieveMainCategoryTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				SoapObject request = new SoapObject(Constant.NAMESPACE, "login");
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				env.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.call("", env);
				String sessionId = env.getResponse().toString();
				Wellenix.getInstance().setSessionId(sessionId);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

				SoapObject requestTree = new SoapObject(Constant.NAMESPACE, "catalogCategoryTree");
				requestTree.addProperty("sessionId", sessionId);
				env.setOutputSoapObject(requestTree);
				androidHttpTransport.call("", env);
				SoapObject response = (SoapObject) env.getResponse();
				getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
				Parser.parseAndSaveCategories(CustomGridListActivity.this, response, null, null);
				return true;
			} catch (SoapFault f) {
				Log.e(TAG, f.faultstring + "");
				showError(R.string.error_in_server);
			} catch (Exception e) {
				Log.e(TAG, e + "");
				showError(R.string.unknown_error);
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean done) {
			if (done) {
				hideProgress();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryItem category = topData.get(position);
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,
				CategoryItem.KEY_PARENTID + "=?", new String[] { category.id }, CategoryItem.KEY_POSTION + " ASC");
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();
		// A category with children opens the listing of its children, wrapped as ProductItems.
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				ProductItem itm = new ProductItem();
				itm.isSubCat = true;
				itm.productId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				itm.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
				itm.catId = c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID));
				itm.imageId = c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE));
				items.add(itm);
			}
			c.close();
			Intent i = new Intent(this, CategoryListingActivity.class);
			i.putExtra("subcats", items);
			i.putExtra("id", category.id);
			i.putExtra("name", category.name);
			startActivity(i);
			return;
		}
		if (c != null) {
			c.close();
		}
		// A leaf opens its stored products; an empty list makes the details screen download them.
		Cursor cc = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null,
				ProductItem.KEY_CATID + "=?", new String[] { category.id }, Constant.getProductSortingOrder());
		while (cc != null && cc.moveToNext()) {
			ProductItem item = new ProductItem();
			item.createdAt = cc.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT));
			item.description = cc.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION));
			item.shortDescription = cc.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
			item.imageId = cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE));
			item.name = cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME));
			try {
				item.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
			} catch (Exception ex) {
				item.price = 0;
			}
			item.qty = cc.getInt(cc.getColumnIndex(ProductItem.KEY_QTY));
			item.productId = cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
			item.updatedAt = cc.getString(cc.getColumnIndex(ProductItem.KEY_UPDATED_AT));
			item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
			item.isFav = cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV));
			item.user = cc.getString(cc.getColumnIndex(ProductItem.KEY_USER));
			item.email = cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL));
			item.ins_time = cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME));
			item.catId = cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID));
			items.add(item);
		}
		if (cc != null) {
			cc.close();
		}
		Intent i = new Intent(this, CategoryDetailsActivity.class);
		i.putExtra("products", items);
		ProductItem pItem = new ProductItem();
		pItem.productId = category.id;
		pItem.name = category.name;
		i.putExtra("cat", pItem);
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menudef, menu);
		// -1 means no badge.
		if (Wellenix.count != -1) {
			Utils.setBadgeCount(this, (LayerDrawable) menu.findItem(R.id.action_cart).getIcon(), Wellenix.count);
		}
		if (Wellenix.favcount != -1) {
			Utils.setBadgeCount(this, (LayerDrawable) menu.findItem(R.id.action_favorite).getIcon(), Wellenix.favcount);
		}
		if (Wellenix.notifycount != -1) {
			Utils.setBadgeCount(this, (LayerDrawable) menu.findItem(R.id.action_notifications).getIcon(), Wellenix.notifycount);
		}
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
		theTextArea.setTextColor(Constant.SEARCHVIEW_COLOR == 0 ? Color.BLACK : Color.WHITE);
		((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_action_search);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				Intent intent = new Intent(CustomGridListActivity.this, SearchResultsActivity.class);
				intent.putExtra("query", query);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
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
			if (Wellenix.getInstance().isConnectingToInternet()) {
				refreshCalled();
			}
			break;
		case R.id.action_cart:
			if (Wellenix.count > 0) {
				Intent i;
				if (Constant.ENABLE_ORDER_QUICK_CART) {
					i = new Intent(this, OrderScreen1.class);
				} else {
					i = new Intent(this, OrderScreen3.class);
					i.putExtra("isCart", true);
				}
				startActivity(i);
			} else {
				Toast.makeText(this, "Cart is empty", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.action_enquiry:
			startActivity(new Intent(this, EnquiryInputActivity.class));
			break;
		case R.id.action_clearcust:
			Wellenix.getInstance().getPrefs().setFavUserDTONull();
			Toast.makeText(this, "Customer info reset", Toast.LENGTH_LONG).show();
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
		return super.onOptionsItemSelected(item);
	}

	/**
	 * One grid cell per category: its image and its name.
	 */
	public class CustomLayoutArrayAdapter extends BaseAdapter {
		ArrayList<CategoryItem> data;
		ImageLoader loader;

		public CustomLayoutArrayAdapter(ArrayList<CategoryItem> items) {
			this.data = items;
			this.loader = new ImageLoader(CustomGridListActivity.this, this);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public CategoryItem getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.big_det_item_grid, parent, false);
			CategoryItem item = getItem(position);
			TextView label = (TextView) view.findViewById(R.id.text1);
			label.setText(item.name);
			label.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF"));
			loader.DisplayImage(item.imageId, (ImageView) view.findViewById(R.id.img));
			return view;
		}
	}

	/**
	 * Error dialog whose title resource id travels in the arguments; OK goes to the listener
	 * through OkClickListener.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		DialogClickListener listener;

		public static MyAlertDialogFragment newInstance(int title, DialogClickListener listener) {
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title", title);
			frag.setArguments(args);
			frag.listener = listener;
			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			isDialogDisplayed = true;
			return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getInt("title"))
					.setPositiveButton(R.string.ok, new OkClickListener(this)).create();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			isDialogDisplayed = false;
		}
	}
}
