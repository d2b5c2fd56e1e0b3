/*
 * Shows the static about_vision layout and reuses the shared fmenu menu with its refresh action
 * hidden.
 */
package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import in.wellenix.sellqwik.brightline.R;

public class VisionClass extends BaseActivity
{

	String	TAG	= VisionClass.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_vision);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.fmenu, menu);
		MenuItem item = menu.findItem(R.id.action_refresh);
		// The item is hidden rather than removed, so the rest of fmenu shows as defined.
		item.setVisible(false);
		return true;
	}

}
