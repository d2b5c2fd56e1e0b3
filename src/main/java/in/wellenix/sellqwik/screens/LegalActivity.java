package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import in.wellenix.sellqwik.brightline.R;

public class LegalActivity extends BaseActivity {
	String TAG = LegalActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.legal_page);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fmenu, menu);
		MenuItem menuselected = menu.findItem(R.id.action_refresh);
		menuselected.setVisible(false);
		return true;
	}

}
