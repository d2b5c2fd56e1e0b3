package in.wellenix.sellqwik.gcm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import in.wellenix.sellqwik.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the app server which GCM registration id this device has. Both calls block on the
 * network, so callers run them off the UI thread.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	/**
	 * Sends the id to SERVER_URL/register. Only a 200 reply marks the device registered on the
	 * server; any other reply or a network error returns false.
	 */
	public static boolean register(Context context, String regId) {
		Log.d(TAG, "register device regId " + regId);
		try {
			post(CommonUtilities.SERVER_URL + "/register", regId);
			GCMRegistrar.setRegisteredOnServer(context, true);
			return true;
		} catch (IOException e) {
			Log.e(TAG, "register failed " + e);
			return false;
		}
	}

	/**
	 * Sends the id to SERVER_URL/unregister. The device counts as no longer registered on the
	 * server even when the call fails, so the next registration sends the id again.
	 */
	public static void unregister(Context context, String regId) {
		Log.d(TAG, "unregister device regId " + regId);
		try {
			post(CommonUtilities.SERVER_URL + "/unregister", regId);
		} catch (IOException e) {
			Log.e(TAG, "unregister failed " + e);
		}
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	/**
	 * Posts regId=<id> as a form body and throws unless the server answers 200.
	 */
	private static void post(String endpoint, String regId) throws IOException {
		byte[] bytes = ("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int status = conn.getResponseCode();
			Log.d(TAG, "post " + endpoint + " status " + status);
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			conn.disconnect();
		}
	}
}
