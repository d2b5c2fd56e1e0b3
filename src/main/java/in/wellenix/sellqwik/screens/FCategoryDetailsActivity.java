package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.adapters.ProductArrayAdapter;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;

/**
 * The favourites list ("F" for Favourites). It shows the favourite products passed as "products"
 * the way CategoryDetailsActivity shows a category; a tap opens the product page, which reads the
 * favourite table for catId "Favourites". The title is the "name" extra (the person chosen in
 * UserList) or else the category's name. Coming back from a product page the list is read again,
 * so a product unmarked there leaves it.
 */
public class FCategoryDetailsActivity extends BaseActivity {

	private static final String TAG = "FCategoryDetailsActivity";
	ListView listView;
	GridView gridView;
	ArrayList<ProductItem> items;
	ProductArrayAdapter adapter;
	ProductItem category;
	TextView txtBrandName;
	TextView txtCount;
	String name;
	String customerEmailId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constant.CONTAINER == 0) {
			setContentView(R.layout.activity_details_list);
			listView = (ListView) findViewById(R.id.product_details);
		} else {
			setContentView(R.layout.activity_details);
			gridView = (GridView) findViewById(R.id.product_details);
		}

		items = (ArrayList<ProductItem>) getIntent().getSerializableExtra(
				"products");
		if (items == null) {
			items = new ArrayList<ProductItem>();
		}
		category = (ProductItem) getIntent().getSerializableExtra("cat");
		name = getIntent().getStringExtra("name");
		// Only UserList sends it, and only when the person's e-mail is known.
		customerEmailId = getIntent().getStringExtra("emailId");
		Log.d(TAG, "onCreate items " + items.size() + " name " + name
				+ " emailId " + customerEmailId);

		txtBrandName = (TextView) findViewById(R.id.txt_brand_name);
		if (name != null && name.length() > 0) {
			txtBrandName.setText(name);
		} else if (category != null && category.name != null) {
			txtBrandName.setText(category.name);
		} else {
			txtBrandName.setText(CategoryItem.KEY_FAV);
		}
		txtCount = (TextView) findViewById(R.id.txt_brand_count);

		adapter = new ProductArrayAdapter(this, items);
		if (Constant.CONTAINER == 0) {
			listView.setAdapter(adapter);
		} else {
			gridView.setAdapter(adapter);
		}
		showCount();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		reload();
	}

	/**
	 * Reads the favourites again, for the person shown when one was passed.
	 */
	private void reload() {
		Cursor cc;
		if (name != null && name.length() > 0) {
			cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI,
					null, ProductItem.KEY_CATID + "=? AND " + ProductItem.KEY_USER
							+ "=?", new String[] { CategoryItem.KEY_FAV, name },
					null);
		} else {
			cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI,
					null, ProductItem.KEY_CATID + "=?",
					new String[] { CategoryItem.KEY_FAV }, null);
		}
		items.clear();
		if (cc != null) {
			while (cc.moveToNext()) {
				ProductItem item = new ProductItem();
				item.createdAt = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_CREATED_AT));
				item.description = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_DESCRIPTION));
				item.shortDescription = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
				item.imageId = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_IMAGE));
				item.name = cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME));
				try {
					item.price = cc.getDouble(cc
							.getColumnIndex(ProductItem.KEY_PRICE));
				} catch (Exception e) {
					item.price = 0;
				}
				item.productId = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
				item.updatedAt = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_UPDATED_AT));
				item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
				item.isFav = cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV));
				item.ins_time = cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME));
				item.user = cc.getString(cc.getColumnIndex(ProductItem.KEY_USER));
				item.catId = cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID));
				items.add(item);
			}
			cc.close();
		}
		adapter.notifyDataSetChanged();
		showCount();
	}

	private void showCount() {
		if (txtCount != null) {
			txtCount.setText(items.size() + "");
		}
		if (items.size() == 0) {
			Toast.makeText(this, "No favourites items found.", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With favourites kept per person, the refresh item sends the list to that person.
		if (Constant.FAV_TYPE == 1) {
			getMenuInflater().inflate(R.menu.fmenu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh:
			refreshCalled();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Hands the list to an e-mail app, addressed to the person when the e-mail id is known.
	 */
	public void refreshCalled() {
		Toast.makeText(this, "Sending Email", Toast.LENGTH_LONG).show();
		StringBuilder text = new StringBuilder();
		for (ProductItem item : items) {
			text.append(item.name).append("\n");
		}
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("message/rfc822");
		if (customerEmailId != null) {
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { customerEmailId });
		}
		email.putExtra(Intent.EXTRA_SUBJECT, txtBrandName.getText().toString());
		email.putExtra(Intent.EXTRA_TEXT, text.toString());
		startActivity(Intent.createChooser(email, "Send Email"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Wellenix.getInstance().updateCounts();
		supportInvalidateOptionsMenu();
	}
}
