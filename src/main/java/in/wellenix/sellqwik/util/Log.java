package in.wellenix.sellqwik.util;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * Logging for the app's own classes, with the calls of android.util.Log. Nothing is written unless
 * Constant.DEBUG is true. Constant reads its values through Wellenix, so it is not touched before
 * Wellenix has started; until then nothing is written. A null tag or message is logged as text
 * instead of throwing.
 */
public class Log {

	private static final String DEFAULT_TAG = "SellQwik";

	/**
	 * Constant.DEBUG once read; null until Wellenix has started.
	 */
	private static Boolean debug;

	private static boolean isDebug() {
		if (debug == null) {
			if (Wellenix.getInstance() == null) {
				return false;
			}
			debug = Constant.DEBUG;
		}
		return debug;
	}

	private static String tag(String tag) {
		return tag == null ? DEFAULT_TAG : tag;
	}

	private static String msg(String msg) {
		return msg == null ? "null" : msg;
	}

	public static int d(String tag, String msg) {
		return isDebug() ? android.util.Log.d(tag(tag), msg(msg)) : 0;
	}

	public static int i(String tag, String msg) {
		return isDebug() ? android.util.Log.i(tag(tag), msg(msg)) : 0;
	}

	public static int e(String tag, String msg) {
		return isDebug() ? android.util.Log.e(tag(tag), msg(msg)) : 0;
	}

	public static int e(String tag, String msg, Throwable tr) {
		return isDebug() ? android.util.Log.e(tag(tag), msg(msg), tr) : 0;
	}
}
