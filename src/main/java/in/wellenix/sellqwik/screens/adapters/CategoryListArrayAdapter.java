/*
 * Fills a list with ProductItem rows, each showing a name, an optional short description and an
 * image fetched by the image loader. Tapping a row queries the category content provider for rows
 * whose parent id equals the tapped item's productId. If there are any, they become sub-category
 * items passed to CategoryListingActivity. Otherwise the product provider is queried for items in
 * that category, and the resulting list goes to CategoryDetailsActivity. Each row view's tag ends
 * up holding its item, which is how the click handler recovers what was tapped.
 */
package in.wellenix.sellqwik.screens.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.CategoryListingActivity;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;

public class CategoryListArrayAdapter extends ArrayAdapter<ProductItem> {

	int layout;
	private Context context;
	private LayoutInflater mInflater;
	ImageLoader loader;
	String TAG = CategoryListArrayAdapter.class.getName();
	/**
	 * Category name copied into the catName of every product built in the click handler, whichever
	 * row was tapped.
	 */
	private String name;

	/**
	 * The ImageLoader is bound to this adapter. The layout must contain views with ids text1 and
	 * img, since getView looks them up and uses them unconditionally.
	 */
	public CategoryListArrayAdapter(Context context,
			ArrayList<ProductItem> data, int layout, String name) {
		super(context, layout, data);
		this.layout = layout;
		this.context = context;
		this.name = name;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		loader = new ImageLoader(context, this);

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final ProductItem itm = getItem(position);
		Log.d(TAG, "Catlist Rest ProductItem " + itm);
		View view = mInflater.inflate(layout, parent, false);

		Holder holder = new Holder();
		holder.txtName = (TextView) view.findViewById(R.id.text1);
		holder.txtDesc = (TextView) view.findViewById(R.id.text2);
		holder.img = (ImageView) view.findViewById(R.id.img);
		// This holder tag is temporary: it is overwritten by the item itself just before getView
		// returns.
		view.setTag(holder);

		holder.txtName.setText(itm.name);
		Log.d(TAG, "Catlist Rest item.name " + itm.name);

		// With no short description, the description view is hidden instead of left blank, if the
		// layout has one.
		if (itm.shortDescription != null) {
			holder.txtDesc.setText(itm.shortDescription);
		} else {
			if (holder.txtDesc != null)
				holder.txtDesc.setVisibility(View.GONE);
		}

		if (itm.imageId != null)
			loader.DisplayImage(itm.imageId, holder.img);

		// Opens the sub-category listing if the category has children,
		// otherwise the list of its products.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag was set to the row's item at the end of getView, so this cast yields the
				// tapped ProductItem.
				ProductItem itm = (ProductItem) v.getTag();

				// Children of the tapped entry are category rows whose parent id equals its
				// productId, ordered by position. Whether any exist decides which screen opens.
				Cursor c = context.getContentResolver().query(
						Constant.CATEGORY_CONTENT_URI,
						null,
						CategoryItem.KEY_PARENTID + "=?",
						new String[] { itm.productId },
						CategoryItem.KEY_POSTION + " ASC");

				Log.d(TAG, "Rest product id  " + itm.productId);

				Log.d(TAG, "Rest cursor c " + c);
				Log.d(TAG, "Rest cursor count " + c.getCount());
				ArrayList<ProductItem> items2 = new ArrayList<ProductItem>();
				if (c != null && c.getCount() > 0) {
					while (c.moveToNext()) {

						ProductItem item = new ProductItem();
						// Each child is flagged as a sub-category. Its productId holds the
						// category id and its catId holds the parent id, so tapping it in the next
						// list repeats this same lookup one level down.
						item.isSubCat = true;
						item.productId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
						item.name = c.getString(c
								.getColumnIndex(CategoryItem.KEY_NAME));
						item.catId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_PARENTID));
						item.imageId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_IMAGE));
						items2.add(item);
					}
					c.close();

					// Starting activity.
					Intent i = new Intent(context,
							CategoryListingActivity.class);

					// The child list goes through the ArrayList overload of putExtra, together
					// with the tapped category's id and name.
					i.putExtra("subcats", items2);
					i.putExtra("id", itm.productId);
					i.putExtra("name", itm.name);
					context.startActivity(i);

				} else {
					// No child categories, so this is a leaf: products whose category id equals
					// the tapped productId are loaded instead.
					c.close();

					CursorLoader loader = new CursorLoader(
							context,
							Constant.PRODUCT_CONTENT_URI,
							null,
							ProductItem.KEY_CATID + "=?",
							new String[] { itm.productId },
						Constant.getProductSortingOrder()
									);
					Log.d(TAG, " parser sort order " + loader.getSortOrder());

					ArrayList<ProductItem> items = new ArrayList<ProductItem>();
					// loadInBackground is called directly, so the products are read here, before
					// the intent is built.
					Cursor cc = loader.loadInBackground();
					Log.d(TAG, " parser sort count " + cc.getCount());
					if (cc != null) {
						if (cc.getCount() > 0)
							while (cc.moveToNext()) {
								ProductItem item = new ProductItem();
								item.createdAt = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_CREATED_AT));
								Log.d(TAG, " parser sort item.createdAt "
										+ item.createdAt);
								item.description = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_DESCRIPTION));
								item.shortDescription = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
								item.imageId = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_IMAGE));
								Log.d(TAG, " parser sort item.imageId "
										+ item.imageId);

								item.name = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_NAME));
								Log.d(TAG, " parser sort item.name "
										+ item.name);

								// If reading the price throws, it falls back to 0.0 so the item is
								// still added to the list.
								try {
									item.price = cc.getDouble(cc
											.getColumnIndex(ProductItem.KEY_PRICE));
									Log.d(TAG, " parser sort item.price "
											+ item.price);
								} catch (Exception e) {
									item.price = 0.0;
									e.printStackTrace();
								}
								item.productId = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
								Log.d(TAG, " parser sort item.productId "
										+ item.productId);
								item.updatedAt = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_UPDATED_AT));
								item.type = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_TYPE));
								item.isFav = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_ISFAV));
								item.ins_time = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_TIME));
								String catId = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_CATID));
								item.user = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_USER));
								item.email = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_EMAIL));

								item.videourl = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_VIDEOURL));

								item.position = cc
										.getInt(cc
												.getColumnIndex(ProductItem.KEY_POSITION));
								// catName comes from the adapter's name field, not from the
								// cursor.
								item.catName = name;
								Log.d(TAG, " parser sort item.name "
										+ item.name);
								Log.d(TAG, " parser sort item.position "
										+ item.position);
								item.catId = catId;

								items.add(item);

								Log.d(TAG, " parser sort items.add(item) ");
							}
						cc.close();
					}

					// Starting activity.
					Intent i = new Intent(context,
							CategoryDetailsActivity.class);

					// The product list, possibly empty, and the tapped category item are handed to
					// CategoryDetailsActivity.
					i.putExtra("products", items);
					i.putExtra("cat", itm);
					context.startActivity(i);
				}
			}
		});

		// Replaces the holder tag with the item. onClick casts the tag to ProductItem, so without
		// this line the cast would fail.
		view.setTag(itm);
		return view;

	}

	private class Holder {
		public TextView txtName;
		public TextView txtDesc;
		public ImageView img;
		public Button btnshare;
	}

}
