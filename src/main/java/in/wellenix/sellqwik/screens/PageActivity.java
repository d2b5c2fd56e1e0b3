package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import in.wellenix.sellqwik.brightline.R;

public class PageActivity extends BaseActivity {
	String TAG = PageActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.static_page);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fmenu, menu);
		MenuItem menuselected = menu.findItem(R.id.action_refresh);
		menuselected.setVisible(false);
		return true;
	}

}
