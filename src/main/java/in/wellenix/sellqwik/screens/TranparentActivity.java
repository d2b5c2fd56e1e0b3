/*
 * Shows the image at the "url" intent extra in a zoomable PhotoView, loading it through the
 * sticky-header library's ImageLoader; nothing else happens after onCreate.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.brightline.R;

import uk.co.senab.photoview.PhotoView;

public class TranparentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tranparentactivity);
		String url=getIntent().getStringExtra("url");
		 PhotoView photoview=((PhotoView)findViewById(R.id.img));
		 dev.dworks.libs.astickyheader.loader.ImageLoader imageLoader = new dev.dworks.libs.astickyheader.loader.ImageLoader(TranparentActivity.this);
		 imageLoader.DisplayImage(url,photoview);
	}

}
