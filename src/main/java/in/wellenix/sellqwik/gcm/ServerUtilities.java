package in.wellenix.sellqwik.gcm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import in.wellenix.sellqwik.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * Tells the app server which GCM registration id this device has, and posts the app's forms to
 * its endpoints (post). All calls block on the network, so callers run them off the UI thread.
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
			post(CommonUtilities.SERVER_URL + "/register", Collections.singletonMap("regId", regId),
					false);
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
			post(CommonUtilities.SERVER_URL + "/unregister", Collections.singletonMap("regId", regId),
					false);
		} catch (IOException e) {
			Log.e(TAG, "unregister failed " + e);
		}
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	/**
	 * Posts the parameters as a form body and returns the reply's text, whatever its status (an
	 * error status throws when the reply is read).
	 */
	public static String post(String endpoint, Map<String, String> params) throws IOException {
		return post(endpoint, params, true);
	}

	/**
	 * Posts the parameters as a form body: keys and values URL-encoded, a null value sent empty.
	 * With wantReply the reply's text is returned; without, no reply is read, null is returned and
	 * any status other than 200 throws.
	 */
	private static String post(String endpoint, Map<String, String> params, boolean wantReply)
			throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
			if (param.getValue() != null) {
				body.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		Log.d(TAG, "post '" + body + "' to " + endpoint);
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
			if (!wantReply) {
				if (status != 200) {
					throw new IOException("Post failed with error code " + status);
				}
				return null;
			}
			String reply = readReply(conn);
			Log.d(TAG, "post " + endpoint + " reply " + reply);
			return reply;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * The reply's body as UTF-8 text. An error status throws, as its body is not readable this way.
	 */
	public static String readReply(HttpURLConnection conn) throws IOException {
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			data.write(ch);
		}
		return new String(data.toByteArray(), "UTF-8");
	}
}
