/*
 * Feeds a sectioned grid from a map of section name to product lists and routes taps to the next
 * screen. setItems copies the map into two parallel arrays: AUTHORS for headers and BOOKS for
 * items. The SectionableAdapter callbacks read these arrays to count sections, map flat positions
 * to items and bind views. bindView stores each item as the view tag, and onClick reads it back:
 * sub-category items open a listing of child categories or, when there are none, a product list,
 * and plain products open the pager details screen. Header taps resolve the header text to a
 * category row and follow the same sub-category route.
 */
package in.wellenix.sellqwik.screens.adapters;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.CategoryListingActivity;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import velosmobile.utils.SectionableAdapter;

public class BookCaseArrayAdapter extends SectionableAdapter implements View.OnClickListener
{

	String								TAG		= BookCaseArrayAdapter.class.getName();
	/**
	 * Section names in sorted order; AUTHORS[i] is the header for the items in BOOKS[i].
	 */
	String[]							AUTHORS;
	/**
	 * One array per section, each capped at Constant.NUM_OF_ROWS; null until setItems runs.
	 */
	private ProductItem[][]				BOOKS;
	private Activity					activity;
	/**
	 * Image loader bound to this adapter, used by bindView for item images.
	 */
	ImageLoader							loader;
	private ArrayList<ProductItem>	productItems;

	public BookCaseArrayAdapter(Activity context, LayoutInflater inflater, int rowLayoutID, int headerID, int itemHolderID, int resizeMode)
	{
		super(inflater, rowLayoutID, headerID, itemHolderID, resizeMode);
		loader = new ImageLoader(context, this);
		activity = context;

	}

	/**
	 * Maps a flat position across all sections to an item by subtracting each section's length
	 * until the position fits. For section lengths 3 and 2, position 4 skips section 0, becomes 1
	 * and returns BOOKS[1][1]. Returns null when the position is past the last item, and requires
	 * setItems to have run.
	 */
	@Override
	public Object getItem(int position)
	{
		Log.d(TAG, "setItems getItem position " + position);
		ProductItem item = null;
		for (int i = 0; i < BOOKS.length; ++i)
		{
			if (position < BOOKS[i].length)
			{
				item = BOOKS[i][position];
				break;
			}
			position -= BOOKS[i].length;
		}
		return item;
	}

	/**
	 * Sum of all section lengths, or 0 before setItems, so the adapter reports no items until data
	 * arrives.
	 */
	@Override
	protected int getDataCount()
	{
		int total = 0;
		if (BOOKS != null)
		{
			for (int i = 0; i < BOOKS.length; ++i)
			{
				Log.d(TAG, "setItems getDataCount BOOKS.length " + BOOKS.length);
				total += BOOKS[i].length;
			}
		}
		return total;
	}

	@Override
	protected int getSectionsCount()
	{
		Log.d(TAG, "setItems getSectionsCount BOOKS.length ");
		// Returns 0 when BOOKS is null, like getDataCount.
		return BOOKS != null ? BOOKS.length : 0;
	}

	@Override
	protected int getCountInSection(int index)
	{
		Log.d(TAG, "setItems index ");
		return BOOKS[index].length;
	}

	@Override
	protected int getTypeFor(int position)
	{
		int runningTotal = 0;
		for (int i = 0; i < BOOKS.length; ++i)
		{
			int sectionCount = BOOKS[i].length;
			if (position < runningTotal + sectionCount)
			{
				return i;
			}
			runningTotal += sectionCount;
		}
		return -1;
	}

	@Override
	protected String getHeaderForSection(int section)
	{
		// Relies on AUTHORS and BOOKS sharing indexes, which setItems fills together.
		return AUTHORS[section];
	}

	@Override
	protected void bindView(View view, int position)
	{
		Log.d(TAG, "setItems bindView ");
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView txt1 = (TextView) view.findViewById(R.id.text1);
		TextView txt2 = (TextView) view.findViewById(R.id.text2);
		// Assumes the position is in range; a null from getItem would fail at itm.name below.
		ProductItem itm = (ProductItem) getItem(position);
		txt1.setText(itm.name);
		txt2.setText(itm.shortDescription);
		if (itm.imageId != null)
		{
			// No image request is made when imageId is null.
			loader.DisplayImage(itm.imageId, img);
		}
		// onClick reads the item back from this tag rather than from a position.
		view.setOnClickListener(this);
		view.setTag(itm);
	}

	@Override
	public void onClick(View v)
	{
		ProductItem itm = (ProductItem) v.getTag();
		// For sub-category items, productId holds the category id. It is used as the parent id for
		// child categories and as the category id for products.
		if (itm.isSubCat)
		{
			// Child categories come ordered by KEY_POSTION ascending. Each becomes a ProductItem
			// flagged isSubCat, so taps on the next screen take this same branch.
			Cursor c = activity.getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?", new String[] { itm.productId },
					CategoryItem.KEY_POSTION + " ASC");
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			if (c != null && c.getCount() > 0)
			{
				while (c.moveToNext())
				{
					ProductItem item = new ProductItem();
					item.isSubCat = true;
					item.productId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					item.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
					item.catId = c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID));
					item.imageId = c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE));
					items.add(item);
				}
				Intent i = new Intent(activity, CategoryListingActivity.class);
				i.putExtra("subcats", items);
				i.putExtra("id", itm.productId);
				i.putExtra("name", itm.name);
				activity.startActivity(i);
			}
			else
			{
				// No sub-categories: show the products of this category instead
				CursorLoader loader = new CursorLoader(activity, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[] { itm.productId },
						Constant.getProductSortingOrder());
				ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
				// loadInBackground is called directly, so the query runs synchronously on the
				// calling thread and blocks until the cursor returns.
				Cursor cc = loader.loadInBackground();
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
						item.email = cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL));
						String catId = cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID));
						item.catId = catId;
						// Products inherit the tapped item's catName; the header path below leaves
						// catName unset.
						item.catName = itm.catName;
						items1.add(item);
					}
				}
				// CategoryDetailsActivity is started even when no products matched, in which case
				// it gets an empty list.
				Intent i = new Intent(activity, CategoryDetailsActivity.class);
				i.putExtra("products", items1);
				i.putExtra("cat", itm);
				activity.startActivity(i);
				if (cc != null) cc.close();
			}
			// Closes the child-category cursor whichever branch ran; c may be null if the query
			// returned nothing.
			if (c != null) c.close();
		}
		else
		{
			// Plain products open the pager screen with the whole item as the extra.
			Intent i = new Intent(activity, ProductDetailsActivityWithPager.class);
			i.putExtra("item", itm);
			activity.startActivity(i);
		}
	}

	/**
	 * Looks up the category whose name equals the header text and takes the first row by position
	 * when several share that name. It then follows the same child-category-or-products route as
	 * onClick. Nothing happens when no category matches or its id is null.
	 */
	@Override
	protected void onHeaderClick(String headerName)
	{
		ProductItem category = null;
		Cursor c = activity.getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[] { headerName }, CategoryItem.KEY_POSTION + " ASC");
		if (c != null && c.getCount() > 0)
		{
			// Only the first row is read, so the cursor is closed right after.
			c.moveToFirst();

			category = new ProductItem();

			category.productId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			category.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
			category.catId = c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID));
			category.imageId = c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE));

			c.close();
		}
		else if (c != null) c.close();
		if (category != null && category.productId != null)
		{
			c = activity.getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?", new String[] { category.productId }, CategoryItem.KEY_POSTION + " ASC");
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			if (c != null && c.getCount() > 0)
			{
				while (c.moveToNext())
				{
					ProductItem item = new ProductItem();
					item.isSubCat = true;
					item.productId = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					item.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
					item.catId = c.getString(c.getColumnIndex(CategoryItem.KEY_PARENTID));
					item.imageId = c.getString(c.getColumnIndex(CategoryItem.KEY_IMAGE));
					items.add(item);
				}
				Intent i = new Intent(activity, CategoryListingActivity.class);
				i.putExtra("subcats", items);
				i.putExtra("id", category.productId);
				i.putExtra("name", category.name);
				activity.startActivity(i);
			}
			else
			{
				CursorLoader loader = new CursorLoader(activity, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[] { category.productId },
						Constant.getProductSortingOrder());
				ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
				Cursor cc = loader.loadInBackground();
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
						item.user = cc.getString(cc.getColumnIndex(ProductItem.KEY_USER));
						item.email = cc.getString(cc.getColumnIndex(ProductItem.KEY_EMAIL));

						item.ins_time = cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME));
						String catId = cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID));
						item.catId = catId;
						items1.add(item);
					}
				}
				Intent i = new Intent(activity, CategoryDetailsActivity.class);
				i.putExtra("products", items1);
				// The looked-up category is passed as "cat", built only from the four category
				// columns read above.
				i.putExtra("cat", category);
				activity.startActivity(i);
				if (cc != null) cc.close();
			}
			if (c != null) c.close();
		}
	}

	/**
	 * Rebuilds AUTHORS and BOOKS from the map, replacing earlier contents. Keys must be non-null
	 * for TreeMap ordering, and every list must be non-null because its size is read. It does not
	 * call notifyDataSetChanged itself, so callers refresh the view.
	 */
	public void setItems(HashMap<String, ArrayList<ProductItem>> parentCategories)
	{
		Log.d(TAG, "setItems inside parentCategories " + parentCategories);
		int row = 0;
		int col = 0;
		// Sections sorted by name, each limited to NUM_OF_ROWS items
		Map<String, ArrayList<ProductItem>> tree = new TreeMap<String, ArrayList<ProductItem>>(parentCategories);
		Log.d(TAG, "setItems tree " + tree);
		AUTHORS = new String[tree.size()];
		BOOKS = new ProductItem[tree.size()][];
		Log.d(TAG, "setItems AUTHORS " + AUTHORS);
		Log.d(TAG, "setItems BOOKS " + BOOKS);
		Set<String> keys = tree.keySet();
		Log.d(TAG, "setItems keys " + keys);
		int itr = 0;
		for (String key : keys)
		{
			// Iteration over the key set follows the TreeMap's natural String order, so uppercase
			// names sort before lowercase ones.
			AUTHORS[itr] = key;
			itr++;
		}
		for (; row < tree.size(); row++)
		{
			ArrayList<ProductItem> itms = tree.get(AUTHORS[row]);
			Log.d(TAG, "setItems itms " + itms);
			// A list shorter than the limit keeps all its items; a longer one keeps only its first
			// NUM_OF_ROWS entries.
			int mx = Math.min(Constant.NUM_OF_ROWS, itms.size());
			Log.d(TAG, "setItems mx " + mx);
			BOOKS[row] = new ProductItem[mx];
			// Copies in the list's original order; items past the cap never appear in the grid.
			for (col = 0; col < mx; col++)
			{
				ProductItem itm = itms.get(col);
				BOOKS[row][col] = itm;
			}
		}
	}
}
