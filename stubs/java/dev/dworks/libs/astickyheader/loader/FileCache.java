// Stand-in for the dworks image loader's FileCache, written from this project's calls.
package dev.dworks.libs.astickyheader.loader;

import java.io.File;

import android.content.Context;

/**
 * The folder where ImageLoader keeps downloaded images, one file per URL. The app builds it as an
 * activity's field initialiser, before the activity has a base context, so the folder is taken
 * from java.io.tmpdir and the context is not used.
 */
public class FileCache {

	private final File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(System.getProperty("java.io.tmpdir"), "imageloader-cache");
		cacheDir.mkdirs();
	}

	File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
