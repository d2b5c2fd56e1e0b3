/*
 * Forwards the upgrade extras it was started with to PopupActivity, unchanged, and waits for its
 * result. It closes only when the popup returns result code 102, which PopupActivity sets when a
 * forced upgrade is declined.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import in.wellenix.sellqwik.brightline.R;

public class PlainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list_activity);

		String str_message = getIntent().getStringExtra("message");
		int int_forceupgrade = getIntent().getIntExtra("Forceupgrade", 0);
		int int_upgrade = getIntent().getIntExtra("_upgrade", 0);
		String str_url = getIntent().getStringExtra("url");
		// Each missing extra is forwarded with its default: 0, 0.0 or null.
		double newversion = getIntent().getDoubleExtra("new_version", 0.0);

		Intent intent = new Intent(this, PopupActivity.class);

		intent.putExtra("message", str_message);
		intent.putExtra("Forceupgrade", int_forceupgrade);
		intent.putExtra("new_version", newversion);
		intent.putExtra("url", str_url);
		intent.putExtra("_upgrade", int_upgrade);

		startActivityForResult(intent, 101);

	}

	@Override
	protected void onActivityResult(int reqcode, int rescode, Intent data) {
		super.onActivityResult(reqcode, rescode, data);
        Log.d("Plain", "plain rescode "+rescode);
		// The request code is not checked. Any result other than 102 leaves this activity open
		// behind whatever the popup started.
		if (rescode == 102)
			finish();
	}
}
