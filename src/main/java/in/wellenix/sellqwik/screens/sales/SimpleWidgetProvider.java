/*
 * Drives a home-screen widget with two buttons. onUpdate shows actionButton and wires it to a
 * broadcast back to this provider carrying SYNC_CLICKED. When onReceive gets that action, it
 * starts check-in or sends the user to login. It then hides actionButton and shows actionButton1,
 * whose click opens CustomerCallActivity. Updates target the provider's ComponentName, so every
 * instance of this widget gets the same views.
 */
package in.wellenix.sellqwik.screens.sales;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.LoginActivity;
import in.wellenix.sellqwik.util.Log;

/**
 * Implementation of App Widget functionality.
 * */
public class SimpleWidgetProvider extends AppWidgetProvider {
	Context mcontext;

	/**
	 * Action of the self-broadcast; onReceive reacts only to intents carrying this exact string.
	 */
	private static final String SYNC_CLICKED    = "automaticWidgetSyncButtonClick";
	private PendingIntent pendingIntent;

	@Override
	public void  onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		Log.d("SimpleWidgetProvider","  going in onUpdate = ");
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.simple_widget);
		ComponentName watchWidget = new ComponentName(context, SimpleWidgetProvider.class);
		// Starting state: only actionButton is visible and clickable.
		remoteViews.setViewVisibility(R.id.actionButton, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.actionButton1, View.GONE);
		remoteViews.setOnClickPendingIntent(R.id.actionButton, getPendingSelfIntent(context, SYNC_CLICKED));
		appWidgetManager.updateAppWidget(watchWidget, remoteViews);

	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling super first keeps the standard widget broadcasts, such as the one that leads to
		// onUpdate, working.
		super.onReceive(context, intent);
		Log.d("SimpleWidgetProvider","  going in onReceive = ");
		if (SYNC_CLICKED.equals(intent.getAction())) {
			Log.d("SimpleWidgetProvider","duration live (Wellenix.checkLogin) "+Wellenix.checkLogin );
			Log.d("SimpleWidgetProvider","duration live (islogin) "+Wellenix.getInstance().getPrefs().getIsLogin() );
			// When Wellenix.checkLogin is set, check-in starts without looking at the stored
			// login.
			if(!Wellenix.checkLogin) {

				// A user who is not logged in sees a toast and is sent to login; check-in is
				// started from checklogin too.
				if (!Wellenix.getInstance().getPrefs().getIsLogin()) {
					Toast.makeText(context, "Please Login", Toast.LENGTH_LONG).show();
					checklogin(context);

				} else {
					Log.d("SimpleWidgetProvider", "  going in onReceive startServiceCheckin = ");
					Wellenix.getInstance().startServiceCheckin(context, true);
				}
			} else {
				Log.d("SimpleWidgetProvider", "  going in onReceive startServiceCheckin = ");
				Wellenix.getInstance().startServiceCheckin(context, true);
			}

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.simple_widget);
			ComponentName watchWidget = new ComponentName(context, SimpleWidgetProvider.class);
			views.setViewVisibility(R.id.actionButton, View.GONE);
			views.setViewVisibility(R.id.actionButton1, View.VISIBLE);
			// A single fixed id, so the loop runs once; the updates themselves go by
			// ComponentName, not by this id.
			int[] appWidgetIds ={1};
			final int N = appWidgetIds.length;

			for (int i=0; i<N; i++) {
				Log.d("SimpleWidgetProvider", "onUpdate  serviceIntent Wellenix.getInstance().getPrefs().getIsLogin()=== "+Wellenix.getInstance().getPrefs().getIsLogin());

					Intent serviceIntent = new Intent(context, CustomerCallActivity.class);
					serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Log.d("SimpleWidgetProvider", "onUpdate  serviceIntent = " + serviceIntent);
                int widgetId = appWidgetIds[i];

                // Request code 0 and no flags.
                PendingIntent pendingIntent = PendingIntent.getActivity(context,0, serviceIntent, 0);
				RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.simple_widget);
                widget.setOnClickPendingIntent(R.id.actionButton1, pendingIntent);
                views.setOnClickPendingIntent(R.id.actionButton1, pendingIntent);
				appWidgetManager.updateAppWidget(watchWidget, widget);
			}
			// This last update replaces the layout pushed inside the loop, leaving actionButton
			// hidden and actionButton1 visible and wired to CustomerCallActivity.
			appWidgetManager.updateAppWidget(watchWidget, views);

		}
	}

	/**
	 * Builds a broadcast addressed to this provider's class with the given action, request code 0
	 * and no flags; onReceive picks it up.
	 */
	protected PendingIntent getPendingSelfIntent(Context context, String action) {
		Intent intent = new Intent(context, getClass());
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}


	public void checklogin(Context context)
	{

		// The "isWidgetLogin" extra goes to LoginActivity, and FLAG_ACTIVITY_NEW_TASK is needed
		// because a receiver's context is not an activity.
		Intent i = new Intent(context, LoginActivity.class);
		i.putExtra("isWidgetLogin", true);

		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(i);
		// Check-in is started right after the login screen is launched, without waiting for a
		// login result.
		Wellenix.getInstance().startServiceCheckin(context, true);

	}


}
