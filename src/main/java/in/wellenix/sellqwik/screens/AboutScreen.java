/*
 * Shows an about page whose Facebook and Instagram icons open fixed web addresses. It also has
 * public handlers that start the other information screens. Each icon gets its own anonymous
 * listener, so no id switch is needed. The navigation methods start their screens with plain
 * intents.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.wellenix.sellqwik.brightline.R;

public class AboutScreen extends BaseActivity {
	String TAG = AboutScreen.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		LinearLayout social = (LinearLayout) findViewById(R.id.socialMadia);
		ImageView fb = (ImageView) findViewById(R.id.fbImage);
		ImageView insta = (ImageView) findViewById(R.id.instaImage);

		// The listener's URL is set here, so changing the target page means editing this string;
		// the Instagram listener below follows the same steps.
		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "onCreate AboutClass void");
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/sampleshop"));
				Log.d(TAG, "onCreate AboutClass intent ");
				Log.d(TAG, "onCreate AboutClass component");
				// FLAG_ACTIVITY_NEW_TASK asks for the viewing app to start in a task of its own
				// rather than on this activity's back stack; the Instagram listener sets the same
				// flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Log.d(TAG, "onCreate AboutClass flags");
				startActivity(intent);
				Log.d(TAG, "onCreate AboutClass startActivity");
			}
		});
		insta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "onCreate AboutClass void");
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.imgrum.net/tag/sampleshop"));
				Log.d(TAG, "onCreate AboutClass intent ");
				Log.d(TAG, "onCreate AboutClass component");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Log.d(TAG, "onCreate AboutClass flags");
				startActivity(intent);
				Log.d(TAG, "onCreate AboutClass startActivity");
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fmenu, menu);
		// fmenu must contain action_refresh, because a null from findItem would make setVisible
		// throw.
		MenuItem menuselected = menu.findItem(R.id.action_refresh);
		menuselected.setVisible(false);
		return true;
	}

	/**
	 * Public void methods with one View parameter, as android:onClick handlers must be; each
	 * starts its screen on top of this one.
	 */
	public void about(View v) {
		Intent i = new Intent(this, AboutClass.class);
		startActivity(i);
	}

	public void vision(View v) {
		Intent i = new Intent(this, VisionClass.class);
		startActivity(i);

	}

	public void infra(View v) {
		Intent i = new Intent(this, InfraClass.class);
		startActivity(i);
	}

	public void honos(View v) {
		Intent i = new Intent(this, HonoClass.class);
		startActivity(i);
	}

	public void client(View v) {
		Intent i = new Intent(this, ClientClass.class);
		startActivity(i);

	}

}
