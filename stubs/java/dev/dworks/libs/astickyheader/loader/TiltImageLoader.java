// Stand-in for the dworks image loader's TiltImageLoader, written from this project's calls.
// The app only constructs it; it loads images as ImageLoader does.
package dev.dworks.libs.astickyheader.loader;

import android.content.Context;

public class TiltImageLoader extends ImageLoader {

	public TiltImageLoader(Context context) {
		super(context);
	}
}
