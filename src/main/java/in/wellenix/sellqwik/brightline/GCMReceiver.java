/*
 * Points the GCM broadcast receiver at a fixed service class name, ignoring the Context passed in.
 */
package in.wellenix.sellqwik.brightline;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        // Renaming or moving that service class requires updating this string to match.
        return "in.wellenix.sellqwik.brightline.GCMIntentService";
    }

}
