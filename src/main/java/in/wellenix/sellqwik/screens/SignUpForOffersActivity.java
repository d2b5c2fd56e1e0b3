/*
 * Shows three image buttons on the signup_for_offers layout. Sign up opens DataInputActivity and
 * sign in opens LoginActivity, each with generatepin set to true and the current session id from
 * the Wellenix singleton. Skip passes that session id to Wellenix.startHomeActivity instead.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;

public class SignUpForOffersActivity extends BaseActivity {
	
	static String TAG = SignUpForOffersActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_for_offers);

		RelativeLayout parentLayout =(RelativeLayout)findViewById(R.id.parentLayout);
		// The buttons are looked up inside parentLayout, so a missing id yields null and
		// setOnClickListener below throws.
		ImageView signup=(ImageView)parentLayout.findViewById(R.id.signup);
		ImageView sigin=(ImageView)parentLayout.findViewById(R.id.sigin);
		ImageView skipBtn=(ImageView)parentLayout.findViewById(R.id.skipBtn);

		signup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SignUpForOffersActivity.this, DataInputActivity.class);
				intent.putExtra("generatepin", true);
				intent.putExtra("session", Wellenix.getInstance().getSessionId());

				// CLEAR_TOP closes any activities above an existing instance of the target in its
				// task instead of stacking another copy of it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});

		sigin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SignUpForOffersActivity.this, LoginActivity.class);
				intent.putExtra("generatepin", true);
				intent.putExtra("session", Wellenix.getInstance().getSessionId());

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});

		skipBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Wellenix.getInstance().startHomeActivity(SignUpForOffersActivity.this,
						Wellenix.getInstance().getSessionId());

			}
		});
	}

}
