package in.wellenix.sellqwik.screens.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.wellenix.sellqwik.screens.utils.NavDrawerItem;
import in.wellenix.sellqwik.screens.utils.NavMenuItem;

/**
 * One drawer row per item, in the order given, so a row's position is the item's index. The row
 * layout is a TextView, or holds one as android.R.id.text1; it shows the label with the icon on
 * its left.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

	private LayoutInflater inflater;
	private int layoutRes;

	public NavDrawerAdapter(Context context, int layoutRes, NavDrawerItem[] items) {
		super(context, layoutRes, items);
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(layoutRes, parent, false);
		}
		NavMenuItem item = (NavMenuItem) getItem(position);
		TextView label = (TextView) (view instanceof TextView ? view : view
				.findViewById(android.R.id.text1));
		label.setText(item.getLabel());
		label.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
		return view;
	}
}
