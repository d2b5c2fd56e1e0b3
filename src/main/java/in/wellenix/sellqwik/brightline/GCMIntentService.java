package in.wellenix.sellqwik.brightline;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.gcm.CommonUtilities;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.NotificationTextActivity;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;
import in.wellenix.sellqwik.screens.SalesOrderInfoActivity;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives what GCMReceiver forwards: registration results and pushed messages.
 *
 * A message is plain text, read from the "message" extra. Text followed by "#order#<increment
 * id>" or "#product#<product id>" opens that order or product; any other text opens
 * NotificationTextActivity. The notifications list shows only the text before the first "#".
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	/**
	 * The id is kept in both places the app reads it (Wellenix and Preferences), then sent to the
	 * app server.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d(TAG, "onRegistered regId " + registrationId);
		Wellenix.getInstance().setRegId(registrationId);
		Wellenix.getInstance().getPrefs().setRegistrationID(registrationId);
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d(TAG, "onUnregistered regId " + registrationId);
		Wellenix.getInstance().setRegId(null);
		Wellenix.getInstance().getPrefs().setRegistrationID(null);
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId);
		}
	}

	/**
	 * Stores the message as an unread notification row, refreshes the badge counts, tells any
	 * open screen, and posts the system notification.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		Log.d(TAG, "onMessage message " + message);
		if (message == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(NotificationItem.KEY_TYPE_MSG, message);
		values.put(NotificationItem.KEY_TIME,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		values.put(NotificationItem.KEY_ISREAD_NOTIFY, 0);
		context.getContentResolver().insert(Constant.NOTIFICATION_CONTENT_URI, values);

		Wellenix.getInstance().updateCounts();
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message, true);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d(TAG, "onError errorId " + errorId);
	}

	/**
	 * With notify true the message is posted as a system notification whose tap opens its screen.
	 * With notify false (a row tapped in the notifications list) that screen opens at once.
	 */
	public static void generateNotification(Context context, String message, boolean notify) {
		Intent intent = getMessageIntent(context, message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (!notify) {
			context.startActivity(intent);
			return;
		}
		String text = message.contains("#") ? message.substring(0, message.indexOf("#")) : message;
		int id = (int) System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.headiicon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setTicker(text)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}

	/**
	 * The screen a message opens: the order or product it names, or else the text popup.
	 */
	private static Intent getMessageIntent(Context context, String message) {
		String[] parts = message.split("#");
		if (parts.length >= 3 && parts[1].equals("order")) {
			Intent intent = new Intent(context, SalesOrderInfoActivity.class);
			intent.putExtra("id", parts[2]);
			intent.putExtra("isNotification", true);
			return intent;
		}
		if (parts.length >= 3 && parts[1].equals("product")) {
			ProductItem item = new ProductItem();
			item.productId = parts[2];
			Intent intent = new Intent(context, ProductDetailsActivityWithPager.class);
			intent.putExtra("item", item);
			intent.putExtra("productId", parts[2]);
			intent.putExtra("isNotify", true);
			return intent;
		}
		Intent intent = new Intent(context, NotificationTextActivity.class);
		intent.putExtra("message", message);
		return intent;
	}
}
