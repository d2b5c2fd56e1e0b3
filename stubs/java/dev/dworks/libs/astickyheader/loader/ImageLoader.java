// Stand-in for the dworks image loader's ImageLoader, written from this project's calls.
package dev.dworks.libs.astickyheader.loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Loads images from http URLs into ImageViews. DisplayImage sets a bitmap it already holds at
 * once; otherwise it shows the placeholder (the drawable named "stub") and fetches the URL on a
 * background thread, keeps the file in the FileCache folder, decodes it and sets it on the view on
 * the UI thread, unless the view has since been given another URL. A blank URL or a failed fetch
 * leaves the placeholder.
 */
public class ImageLoader {

	private static final int TIMEOUT = 30000;
	private static final ExecutorService executor = Executors.newFixedThreadPool(5, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Context context;
	private final FileCache fileCache;
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
		fileCache = new FileCache(context);
	}

	public ImageLoader(Context context, BaseAdapter adapter) {
		this(context);
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		if (url == null || url.trim().length() == 0) {
			showStub(imageView);
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		showStub(imageView);
		executor.submit(new PhotoLoader(url, imageView));
	}

	/** The cache file for this URL (it exists once the image has been fetched). */
	public File getFile(String url) {
		return fileCache.getFile(url);
	}

	/** The cached file's Uri, or null when the image for this URL has not been fetched. */
	public Uri getUri(String url) {
		File file = fileCache.getFile(url);
		return file.exists() ? Uri.fromFile(file) : null;
	}

	private void showStub(ImageView imageView) {
		imageView.setImageResource(context.getResources().getIdentifier("stub", "drawable", context.getPackageName()));
	}

	private boolean imageViewReused(String url, ImageView imageView) {
		return !url.equals(imageViews.get(imageView));
	}

	private Bitmap getBitmap(String url) {
		File file = fileCache.getFile(url);
		if (!file.exists()) {
			File part = new File(file.getPath() + "." + Thread.currentThread().getId());
			try {
				download(url, part);
				if (!part.renameTo(file)) {
					part.delete();
					return null;
				}
			} catch (IOException e) {
				part.delete();
				return null;
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	private static void download(String url, File to) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setInstanceFollowRedirects(true);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP status " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private class PhotoLoader implements Runnable {
		private final String url;
		private final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = getBitmap(url);
			if (bitmap == null) {
				return;
			}
			memoryCache.put(url, bitmap);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!imageViewReused(url, imageView)) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
