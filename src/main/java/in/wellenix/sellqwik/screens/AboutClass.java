package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import in.wellenix.sellqwik.brightline.R;

public class AboutClass extends BaseActivity {
	String TAG = AboutClass.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_class);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fmenu, menu);
		// findItem returns null if fmenu lacks action_refresh, and setVisible would then throw, so
		// that item must stay in the menu.
		MenuItem menuselected = menu.findItem(R.id.action_refresh);
		menuselected.setVisible(false);
		return true;
	}

}
