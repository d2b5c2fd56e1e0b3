/*
 * Shows an upgrade prompt with yes and no buttons, driven by the Intent extras "_upgrade",
 * "Forceupgrade", "new_version" and "url". Yes opens the url in a viewer and closes the popup only
 * when the upgrade is optional. No on an optional upgrade starts the chosen home screen in a new,
 * cleared task. No on a forced upgrade returns code 102, which PlainActivity takes as its signal
 * to finish too. Every path through the no button closes the popup.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

public class PopupActivity extends Activity implements View.OnClickListener { // Activity for popup

	TextView txtview;
	private static final String TAG = "Check UPDATE ACTIVITY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pop_up);
		// Touching outside the window does not dismiss it, so only the two buttons can close the
		// prompt.
		setFinishOnTouchOutside(false);


		String str_message = getIntent().getStringExtra("message");
		int int_forceupgrade = getIntent().getIntExtra("Forceupgrade", 0);
		int int_upgrade = getIntent().getIntExtra("_upgrade", 0);
		double newversion = getIntent().getDoubleExtra("new_version", 0.0);
		Log.d(TAG, "json Popup activity json_strin : " + str_message);
		Log.d(TAG, "json Popup activity forceupgrade : " + int_forceupgrade);
		Log.d(TAG, "json Popup activity New Version : " + newversion);

		txtview = (TextView) findViewById(R.id.txt_message);
		Log.d(TAG, "json Popup activity printed the text..... ");

		Button yesbutton = (Button) findViewById(R.id.yes_button);
		yesbutton.setOnClickListener(this);

		Button nobutton = (Button) findViewById(R.id.no_button);
		nobutton.setOnClickListener(this);


		// The message is chosen only when "_upgrade" is 1: "Forceupgrade" 0 gives the optional
		// text and any other value the forced text. Otherwise the view keeps its layout text, and
		// the "message" extra is only logged.
		if (int_upgrade == 1) {
			if (int_forceupgrade == 0) {
				txtview.setText(R.string.optional_upgrade_message);
			}

			else{
				txtview.setText(R.string.force_upgrade_message);
			}
		}


	}

	@Override
	public void onClick(View v) {
		// The extras are read again from the launching Intent on each click rather than kept in
		// fields from onCreate.
		int int_forceupgrade = getIntent().getIntExtra("Forceupgrade", 0);
		double newversion = getIntent().getDoubleExtra("new_version", 0.0);
		int int_upgrade = getIntent().getIntExtra("_upgrade", 0);
		Log.d(TAG, "json Popup activity onClick event sarted............... ");
		switch (v.getId()) {
			case R.id.yes_button:
				try {

					Log.d(TAG, "json upgrade is 1 goto force_upgrade");
					Toast.makeText(getApplicationContext(), "Yes is clicked+",Toast.LENGTH_SHORT).show();
					String str_url = getIntent().getStringExtra("url");
					// A missing url, or no app able to view it, throws. The exception is caught
					// and logged, and the popup stays open.
					Uri uri = Uri.parse(str_url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					Log.d(TAG, "json Popup activity clicked on yes btn............... ");
					// For a forced upgrade the popup stays open after the viewer starts, so
					// returning to the app shows the prompt again.
					if (int_forceupgrade == 0) {
						finish();
					}
				} catch (Exception e) {
					Log.d(TAG, TAG+ "Rest OK button clicked,but Exception"+ e.getMessage());

				}
				break;

			case R.id.no_button:

				// When "_upgrade" is not 1, the no button skips this block and only closes the
				// popup.
				if (int_upgrade == 1) {

					try {
						Log.d(TAG, "Rest json upgrade is 1 goto force_upgrade");
						if (int_forceupgrade == 0) {
							Toast.makeText(getApplicationContext(), "No is clicked+",Toast.LENGTH_SHORT).show();
							Log.d(TAG,"Rest json Popup activity clicked on no btn. int_upgrade == 1......int_forceupgrade == 0........ ");

							Intent intent;
							if (Constant.HOME_SCREEN == 0)
								intent = new Intent(getApplicationContext(),HomeActivityList.class);
							else if (Constant.HOME_SCREEN == 1)
								intent = new Intent(getApplicationContext(),HomeActivity.class);
							else if (Constant.HOME_SCREEN == 2)
								intent = new Intent(getApplicationContext(),HomeActivityCustomOptions.class);
							else if (Constant.HOME_SCREEN == 3)
								intent = new Intent(getApplicationContext(),CustomGridListActivity.class);
							else
								intent = new Intent(getApplicationContext(),HomeActivityCircle.class);

							// CLEAR_TASK with NEW_TASK removes the whole existing task, including
							// PlainActivity, before the home screen starts. The "fromupgrade"
							// extra marks this entry.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

							intent.putExtra("fromupgrade", true);

							startActivity(intent);
						} else {

							Toast.makeText(getApplicationContext(), "No is clicked+",Toast.LENGTH_SHORT).show();
							Log.d(TAG,"Rest json Popup activity clicked on no btn. int_upgrade == 1......int_forceupgrade == 1........ ");
							// Result code 102 is the value PlainActivity checks to finish itself.
							setResult(102);
							finish();
						}

					} catch (Exception e) {
						Log.d(TAG, TAG + "OK button clicked,but Exception"+ e.getMessage());
					}

				}

				Log.d(TAG, "json Popup activity clicked on no btn............... ");
				// Runs on every no path, including after setResult(102) and after the home screen
				// has been started.
				finish();
				break;

		}
	}
}
