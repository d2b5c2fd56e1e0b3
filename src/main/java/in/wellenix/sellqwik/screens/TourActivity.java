package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import in.wellenix.sellqwik.brightline.R;

/**
 * A short introduction to the app, shown on its first start and after each upgrade; its button closes it.
 */
public class TourActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tour_activity);
		findViewById(R.id.btnTourDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
