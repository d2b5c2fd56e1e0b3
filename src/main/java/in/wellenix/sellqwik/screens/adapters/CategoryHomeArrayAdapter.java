/*
 * Shows category items on the home screen. It inflates either a list-style or a grid-style cell
 * depending on Constant.HOME_ITEM_CONTAINER, sets the name in a font from assets and hands the
 * image id to ImageLoader. The backing list is held by reference and swapped by setItems or
 * addItems.
 */
package in.wellenix.sellqwik.screens.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;

public class CategoryHomeArrayAdapter extends BaseAdapter
{
	ImageLoader							loader;
	ArrayList<CategoryItem>			data;
	LayoutInflater						inflater;
	Context								context;

	public CategoryHomeArrayAdapter(ArrayList<CategoryItem> items, Context c, LayoutInflater inflater)
	{
		this.context = c;
		this.inflater = inflater;
		this.loader = new ImageLoader(c, this);
		// The list is not copied, so later changes by the caller show through. It must not be
		// null, because getCount reads its size.
		this.data = items;
	}

	public void setItems(ArrayList<CategoryItem> items)
	{
		this.data = items;
	}

	/**
	 * Replaces the list just like setItems rather than appending, and neither method calls
	 * notifyDataSetChanged.
	 */
	public void addItems(ArrayList<CategoryItem> items)
	{
		this.data = items;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public CategoryItem getItem(int arg0)
	{
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		// Uses the position as the id, so ids do not follow an item when the list is swapped.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CategoryItem item = getItem(position);
		View view = null;
		// A value of 0 selects big_list_item and any other value selects the grid cell.
		// convertView is never reused, so every call inflates a new view.
		if (Constant.HOME_ITEM_CONTAINER == 0)
		{
			Log.d("http", "getView adapterTest HOME_ITEM_CONTAINER 0");
			view = inflater.inflate(R.layout.big_list_item, parent, false);
		}
		else
		{
			Log.d("http", "getView adapterTest HOME_ITEM_CONTAINER 1");
			view = inflater.inflate(R.layout.big_det_item_grid, parent, false);
		}
		ImageView imgView = (ImageView) view.findViewById(R.id.img);
		TextView label = (TextView) view.findViewById(R.id.text1);
		// The font is loaded from assets again on every getView call.
		Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/GOTHIC.TTF");
		if (item != null)
		{
			label.setText(item.name);
			label.setTypeface(type);
			Log.d("http", "getView item.name" + item.imageId);
			Log.d("http", "getView imageView " + item.imageId);
			if (item.imageId != null)
			{
				Log.d("http", "getView imageView length" + item.imageId.length());
			}
			// A missing or blank image id switches the view to CENTER scaling, and DisplayImage is
			// still called with that id.
			if (item.imageId == null || item.imageId.trim().length() == 0)
			{
				Log.d("http", "getView imageView null" + item.imageId);
				imgView.setScaleType(ImageView.ScaleType.CENTER);
			}
			loader.DisplayImage(item.imageId, imgView);
		}
		return view;
	}
}
