package in.wellenix.sellqwik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import in.wellenix.sellqwik.brightline.R;

/**
 * The animated loader: decodes its GIF when built, so gifMovie (null if the GIF cannot be
 * decoded) is ready right after inflation, and plays it in a loop while shown.
 */
public class GifMovieView extends View {

	public Movie gifMovie;
	public long movieStart;

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie draws on software canvases only.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		InputStream gifStream = getResources().openRawResource(R.raw.loader);
		try {
			gifMovie = Movie.decodeStream(gifStream);
		} finally {
			try {
				gifStream.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (gifMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(gifMovie.width(), widthMeasureSpec),
					resolveSize(gifMovie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (gifMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = gifMovie.duration();
		gifMovie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		gifMovie.draw(canvas, (getWidth() - gifMovie.width()) / 2f,
				(getHeight() - gifMovie.height()) / 2f);
		invalidate();
	}
}
