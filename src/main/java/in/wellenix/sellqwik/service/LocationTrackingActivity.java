package in.wellenix.sellqwik.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Service despite its name. Wellenix.invokeAlarm starts it with the "ischecktrue" extra and then
 * every ten minutes through the repeating alarm; each start sends the current location, with the
 * user, the device, the check-in date and that flag (ischeckin), to Constant.LOCATION_URL. A
 * check-in starts it with the flag true, a check-out with it false; nothing stops it.
 */
public class LocationTrackingActivity extends Service implements LocationListener {

	private static final String TAG = "LocationTrackingActivity";
	LocationManager locationManager;
	boolean ischecktrue;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			ischecktrue = intent.getBooleanExtra("ischecktrue", false);
		}
		Log.d(TAG, "Service onStartCommand ischecktrue " + ischecktrue);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location == null) {
				// No fix yet: the first one that comes is sent.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			}
		} catch (Exception e) {
			Log.d(TAG, "Service location exception " + e);
		}
		if (location != null) {
			new SendMapLocationTask(location).execute("");
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Service onDestroy");
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.i(TAG, "Service onLocationChanged method location " + location);
		locationManager.removeUpdates(this);
		new SendMapLocationTask(location).execute("");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * Posts one location off the main thread. A failure is only logged; the alarm sends the next
	 * one.
	 */
	class SendMapLocationTask extends AsyncTask<String, String, String> {
		Location location;

		public SendMapLocationTask(Location location) {
			this.location = location;
		}

		@Override
		protected String doInBackground(String... s) {
			String name = Wellenix.getInstance().getPrefs().getCustomerName();
			if (name == null) {
				name = "";
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("user", name);
			params.put("deviceid", String.valueOf(Wellenix.getInstance().getPrefs().getDeviceID()));
			params.put("latitude", String.valueOf(location.getLatitude()));
			params.put("longitude", String.valueOf(location.getLongitude()));
			params.put("date", String.valueOf(Wellenix.getInstance().getPrefs().getDate()));
			params.put("ischeckin", String.valueOf(ischecktrue));
			try {
				return ServerUtilities.post(Constant.LOCATION_URL, params);
			} catch (IOException e) {
				Log.d(TAG, "Service SendMapLocationTask exception " + e);
			}
			return null;
		}
	}
}
