package in.wellenix.sellqwik.screens.utils;

/**
 * One row of the navigation drawer.
 */
public interface NavDrawerItem {

	String getLabel();

	/**
	 * True when selecting the row puts its label in the action bar.
	 */
	boolean updateActionBarTitle();
}
