/*
 * Lists each distinct user who has rows in the favourite-products provider, and when one is
 * tapped, loads that user's favourite products and opens a details screen with them. onCreate
 * reads the category extra. It queries the user and email columns for rows whose category id
 * equals CategoryItem.KEY_FAV and fills two parallel lists: names for the adapter and UserInfo
 * records. The click listener passes the same position into both lists, and startDetails queries
 * the provider again by that name.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;

public class UserList extends BaseActivity
{

	ListView	listView;
	ProductItem	categoryItem;
	ArrayList<String> data;

	/**
	 * Holds one user's name and email; emailId stays null when the row has none.
	 */
	private class UserInfo
	{
		String	name;
		String	emailId;
	}

	/**
	 * Parallel to data: entry i holds the record for the name at data index i, which the click
	 * listener relies on.
	 */
	ArrayList<UserInfo> infoList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
		listView = (ListView) findViewById(R.id.mylist);
		categoryItem = (ProductItem) getIntent().getSerializableExtra("data");
		Log.d("UserList", "UserList categoryItem " + categoryItem);
		data = new ArrayList<String>();
		infoList = new ArrayList<UserInfo>();
		Log.d("UserList", "UserList data " + data);
		// Projection order matters here: column 0 is KEY_USER, which the loop reads with
		// getString(0).
		Cursor cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, new String[] { ProductItem.KEY_USER, ProductItem.KEY_EMAIL }, ProductItem.KEY_CATID + "=?", new String[] { CategoryItem.KEY_FAV }, null);
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();
		Log.d("UserList", "UserList data cc " + cc);
		if (cc != null && cc.getCount() > 0)
		{
			Log.d("UserList", "UserList data cc getcount " + cc.getCount());
			while (cc.moveToNext())
			{
				String str = cc.getString(0);
				Log.d("UserList", "UserList data str " + str);
				if (str != null)
				{
					String emailId = cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL));
					UserInfo info = new UserInfo();
					info.name = str;
					if (emailId != null)
					{
						info.emailId = emailId;
					}
					Log.d("UserList", "UserList data email " + cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL)));
					// Deduplicates by string content. When a user has several rows, only the first
					// row's email is kept. Rows with a null user were already skipped above.
					if (!data.contains(new String(str)))
					{
						data.add(str);
						infoList.add(info);
					}
				}
			}
		}

		// Closed after the loop because the adapter works on the copied strings, not on the
		// cursor.
		if (cc != null)
		{
			cc.close();
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, data);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The same position indexes both lists because onCreate appended to them together.
				startDetails(data.get(position), infoList.get(position));
			}

		});
	}

	/**
	 * Rebuilds a ProductItem from every favourite row for this user name and opens
	 * FCategoryDetailsActivity with them, the category extra and the name. When the query returns
	 * no rows, nothing is started.
	 */
	public void startDetails(String name, UserInfo info)
	{
		Cursor cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=? AND " + ProductItem.KEY_USER + "=?", new String[] { CategoryItem.KEY_FAV, name },
				null);
		Log.d("UserList", "UserList selected user name  " + info.name);
		Log.d("UserList", "UserList selected user emailId  " + info.emailId);
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();
		if (cc != null && cc.getCount() > 0)
		{
			while (cc.moveToNext())
			{
				ProductItem item = new ProductItem();
				item.createdAt = cc.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT));
				item.description = cc.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION));
				item.shortDescription = cc.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
				item.imageId = cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE));
				item.name = cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME));
				try
				{
					// A failed price read falls back to 0.0, so one bad row does not stop the
					// list.
					item.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
				}
				catch (Exception e)
				{
					item.price = 0.0;
					e.printStackTrace();
				}
				item.productId = cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
				item.updatedAt = cc.getString(cc.getColumnIndex(ProductItem.KEY_UPDATED_AT));
				item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
				item.isFav = cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV));
				item.ins_time = cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME));
				item.user = cc.getString(cc.getColumnIndex(ProductItem.KEY_USER));
				item.catId = cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID));

				items.add(item);
			}
			Intent i = new Intent(this, FCategoryDetailsActivity.class);

			i.putExtra("products", items);
			i.putExtra("cat", categoryItem);
			i.putExtra("name", name);
			// The emailId extra is only added when known, so the receiving screen may get it
			// absent.
			if (info != null && info.emailId != null)
				i.putExtra("emailId", info.emailId);

			startActivity(i);
		}
		if (cc != null)
		{
			cc.close();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without inflating anything, so this screen adds no menu items.
		return true;
	}

}
