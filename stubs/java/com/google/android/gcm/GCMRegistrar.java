// Stand-in for the GCM client library's GCMRegistrar, written from this project's calls.
// No Google service is asked: the registration state lives in SharedPreferences, and an id
// arrives only when a REGISTRATION intent reaches the app's GCMBaseIntentService.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Nothing to check: no device service is needed. */
	public static void checkDevice(Context context) {
	}

	/** Nothing to check: the manifest entries are the app's. */
	public static void checkManifest(Context context) {
	}

	/** Asks no server; the id comes later through the intent service, if at all. */
	public static void register(Context context, String... senderIds) {
	}

	/** Drops the stored registration id. */
	public static void unregister(Context context) {
		setRegistrationId(context, "");
	}

	/** Nothing is held between calls. */
	public static void onDestroy(Context context) {
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
