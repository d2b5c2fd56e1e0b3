package in.wellenix.sellqwik.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;

/**
 * Shared GCM settings, read from string resources.
 */
public final class CommonUtilities {

    // server registration url
	public static final String SERVER_URL = getString(R.string.server_url);

    // GCM sender id
    public static String SENDER_ID = getString(R.string.sender_id);

    /**
     * Tag used on log messages.
     */
    public static final String TAG = getString(R.string.tag);

    public static final String DISPLAY_MESSAGE_ACTION =
    	getString(R.string.display_message_action);

    public static final String EXTRA_MESSAGE = getString(R.string.extra_messae);

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to broadcast.
     */
    public static void displayMessage(Context context, String message) {
        // Receivers must filter on DISPLAY_MESSAGE_ACTION and read the text under EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
        Log.d(TAG, "Received message " + message);
    }
    
    /**
     * Runs while every constant above is being initialised, so the class must not be loaded before
     * Wellenix.getInstance() returns a usable instance.
     */
    private static String getString(int id){
    	Wellenix wellenix = Wellenix.getInstance();
    	String str = wellenix.getString(id);
    	return str;
    }
}
