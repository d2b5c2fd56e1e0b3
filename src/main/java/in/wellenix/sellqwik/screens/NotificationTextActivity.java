/*
 * Shows a pushed message text with an OK button that opens the configured home screen, or opens
 * that home screen at once when Constant.ENABLE_NOFICATION_TEXT_POPUP is off. In both cases
 * onCreate then sets the is-read flag on the notification URI with no selection and logs the row
 * count. The home activity comes from Constant.HOME_SCREEN: 0, 1, 2 and 3 each pick a fixed
 * screen, and any other value picks HomeActivityCircle.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

public class NotificationTextActivity extends Activity {

	private static final String TAG = "NotificationTextActivity";
	TextView txtDetails;
	Button btnok;
	boolean isNotification;
	String message;
	NotificationItem notification;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_text);
		
		if (Constant.ENABLE_NOFICATION_TEXT_POPUP) {

		message = getIntent().getStringExtra("message");
		txtDetails = (TextView) findViewById(R.id.txtdetails);
		txtDetails.setText(message);
		
		btnok = (Button) findViewById(R.id.ok_button);
			btnok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent;
					if (Constant.HOME_SCREEN == 0) {
						intent = new Intent(getApplicationContext(), HomeActivityList.class);
					} else if(Constant.HOME_SCREEN == 1) {
						intent = new Intent(getApplicationContext(), HomeActivity.class);
					} else if(Constant.HOME_SCREEN == 2) {
						intent = new Intent(getApplicationContext(), HomeActivityCustomOptions.class);
					} else if(Constant.HOME_SCREEN == 3) {
						intent = new Intent(getApplicationContext(), CustomGridListActivity.class);
					} else {
						intent = new Intent(getApplicationContext(), HomeActivityCircle.class);
					}
					// NEW_TASK with CLEAR_TASK clears the existing task before the home screen
					// starts. The home screen becomes the root, so back does not return to this
					// popup.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					NotificationTextActivity.this.startActivity(intent);
				}
			});
		} else {
			// This is the same mapping as the OK handler, run immediately. onCreate continues
			// after startActivity, so the read-flag update below still happens.
			Intent intent;
			if (Constant.HOME_SCREEN == 0) {
				intent = new Intent(getApplicationContext(), HomeActivityList.class);
			} else if(Constant.HOME_SCREEN == 1) {
				intent = new Intent(getApplicationContext(), HomeActivity.class);
			} else if(Constant.HOME_SCREEN == 2) {
				intent = new Intent(getApplicationContext(), HomeActivityCustomOptions.class);
			} else if(Constant.HOME_SCREEN == 3) {
				intent = new Intent(getApplicationContext(), CustomGridListActivity.class);
			} else {
				intent = new Intent(getApplicationContext(), HomeActivityCircle.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			NotificationTextActivity.this.startActivity(intent);
		}
		
		ContentValues vals1 = new ContentValues();
		vals1.put(NotificationItem.KEY_ISREAD_NOTIFY, 1);
		
		// This runs when the screen is created, before OK is pressed. With a null selection it is
		// not limited to the message shown.
		getContentResolver().update(Constant.NOTIFICATION_CONTENT_URI, vals1,
				null,
				null);
		
		// All columns are fetched only to log the count, and the cursor is closed straight away.
		Cursor c = getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, null, null, null, null);
		
		Log.d(TAG, "NotificationTextActivity oncreate c count"+c.getCount());
		c.close();
	}
}
