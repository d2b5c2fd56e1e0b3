/*
 * Feeds a JazzyViewPager with one page per ProductItem, cycling through four horizontal layouts,
 * each showing a name, a short description and an image. Each page view is registered with the
 * pager under its position, and destroyItem later uses that to find and remove it.
 * isViewFromObject looks through an OutlineContainer wrapper when one is present. Unless Constant
 * disables top-slider clicks, tapping a page opens ProductDetailsActivityWithPager with that
 * page's item.
 */
package in.wellenix.sellqwik.screens.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.TiltImageLoader;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;

public class HomeMainAdapter extends PagerAdapter {
	String TAG = HomeMainAdapter.class.getName();
	private ArrayList<ProductItem> topData;

	private LayoutInflater mInflater;
	private JazzyViewPager mJazzy;
	public ImageLoader imageLoader;
	public TiltImageLoader tiltImageLoader;
	private Context context;
	ViewGroup topContainer;
	Typeface face;

	/**
	 * The context is cast to Activity to get its inflater, so it must be an Activity. The Aller
	 * Display font is loaded once from assets here and then applied to every page title.
	 */
	public HomeMainAdapter(Context context, PagerAdapter pageadAdapter,
			ArrayList<ProductItem> topData, JazzyViewPager mJazzy) {
		Log.d(TAG, "Home MyAdapter top ");
		mInflater = ((Activity) context).getLayoutInflater();
		imageLoader = new ImageLoader(context);
		tiltImageLoader = new TiltImageLoader(context);
		face = Typeface.createFromAsset(context.getAssets(),
				"fonts/AllerDisplay.ttf");
		this.topData = topData;
		this.mJazzy = mJazzy;
		this.context = context;

		Log.d(TAG, "Home MyAdapter top constructor done ");
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ProductItem item = topData.get(position);
		int layout = -1;
		// Layouts repeat every four pages. Position 5 gives 5 % 4 = 1 and so det_item_hori2, while
		// position 8 gives 0 and det_item_hori1.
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
		}
		// inflate the view base on layout id
		View convertView = mInflater.inflate(layout, null, false);
		ViewHolder1 holder = new ViewHolder1();
		holder.textView = (TextView) convertView.findViewById(R.id.text1);
		holder.textView1 = (TextView) convertView.findViewById(R.id.text2);
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		holder.textView.setText(item.name);
		holder.textView.setTypeface(face);
		holder.textView1.setText(item.shortDescription);
		if (item.imageId != null)
			imageLoader.DisplayImage(item.imageId, holder.img);

		float density = context.getResources().getDisplayMetrics().density;
		int thumbSize = (int) (150.0f * (density / 160.0f));
		container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Registers the page with the pager under its position. destroyItem relies on this mapping
		// to find the view to remove.
		mJazzy.setObjectForPosition(convertView, position);

		// The item is stored as the tag so the click listener can read it back from the tapped
		// view.
		convertView.setTag(item);
		// When DISABLE_TOP_SLIDER_CLICK is true, no listener is attached and tapping a page does
		// nothing.
		if (!Constant.DISABLE_TOP_SLIDER_CLICK) {
			Log.d(TAG,
					"Home !Constant.DISABLE_TOP_SLIDER_CLICK "
							+ !Constant.DISABLE_TOP_SLIDER_CLICK);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ProductItem itm = (ProductItem) v.getTag();
					Intent i = new Intent(context,
							ProductDetailsActivityWithPager.class);
					i.putExtra("item", itm);
					context.startActivity(i);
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
		// When the pager has wrapped a page in an OutlineContainer, the page itself is the
		// container's first child, so that child is compared with the object returned by
		// instantiateItem.
		if (view instanceof OutlineContainer) {
			return ((OutlineContainer) view).getChildAt(0) == obj;
		} else {
			return view == obj;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		// Removes whatever view the pager has mapped to this position, rather than using obj
		// directly.
		container.removeView(mJazzy.findViewFromObject(position));
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	protected class ViewHolder1 {
		public TextView textView;
		public TextView textView1;
		public ImageView img;
	}

}
