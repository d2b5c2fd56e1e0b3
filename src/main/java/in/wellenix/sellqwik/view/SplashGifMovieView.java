package in.wellenix.sellqwik.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The splash animation: the loader GIF, played the same way.
 */
public class SplashGifMovieView extends GifMovieView {

	public SplashGifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
