package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import in.wellenix.sellqwik.brightline.R;

/**
 * Plays the product's video, given as the URL in the extra "video"; with none it says so and closes.
 */
public class VideoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String video = getIntent().getStringExtra("video");
		if (TextUtils.isEmpty(video)) {
			Toast.makeText(this, R.string.no_video, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		setContentView(R.layout.video_view);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(video));
		videoView.start();
	}
}
