package in.wellenix.sellqwik.screens.utils;

import android.content.Context;

/**
 * A drawer row for one category: its id, its name and an icon given by drawable name.
 */
public class NavMenuItem implements NavDrawerItem {

	private String id;
	private String label;
	private int icon;
	private boolean updateActionBarTitle;

	/**
	 * The icon is looked up by name among the app's drawables; an unknown name gives 0, no icon.
	 */
	public static NavMenuItem create(String id, String label, String icon,
			boolean updateActionBarTitle, Context context) {
		NavMenuItem item = new NavMenuItem();
		item.id = id;
		item.label = label;
		item.icon = context.getResources().getIdentifier(icon, "drawable",
				context.getPackageName());
		item.updateActionBarTitle = updateActionBarTitle;
		return item;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public int getIcon() {
		return icon;
	}

	@Override
	public boolean updateActionBarTitle() {
		return updateActionBarTitle;
	}
}
