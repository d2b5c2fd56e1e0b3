/*
 * Shows a list of notification items passed in the launching intent, and on creation sets the
 * is-read flag through the notification content provider. Each row shows the item's text cut
 * before the first "#" or, failing that, before the first "http", next to its time. Tapping a row
 * passes the full, uncut text to GCMIntentService.generateNotification. The adapter is attached
 * only when Constant.CONTAINER is 0. The action_refresh menu item calls refreshCalled, which only
 * shows a toast, and the fmenu menu is inflated only when Constant.FAV_TYPE is 1.
 */
package in.wellenix.sellqwik.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.brightline.GCMIntentService;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;

public class NotificationDetailActivity extends BaseActivity implements DialogClickListener{

	private static final String TAG ="NotificationDetailActivity";
	ListView listView;
	CustomArrayAdapter adapter;
	ArrayList<NotificationItem> items;
	TextView txtBrandName;
	int strindex;
	String strdesc;
	NotificationItem notification;
	String customerEmailId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_list);
		listView = (ListView) findViewById(R.id.product_details);

		// Both extras are cast from Serializable. items may be null, which the size check below
		// tolerates, and notification only decides whether the header text is set.
		items = (ArrayList<NotificationItem>) getIntent().getSerializableExtra("products");
		notification = (NotificationItem) getIntent().getSerializableExtra("cat");
		
		ContentValues vals1 = new ContentValues();
		vals1.put(NotificationItem.KEY_ISREAD_NOTIFY, 1);
		
		// No selection or arguments are passed, so the is-read flag is set to 1 across the
		// notification URI, not just for the items shown here.
		getContentResolver().update(Constant.NOTIFICATION_CONTENT_URI, vals1,
				null,
				null);
		
					
// The cursor is used only to log how many notifications exist, newest first, and is closed
// straight away.
Cursor c = getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, new String[]{NotificationItem.KEY_TIME}, null, null, NotificationItem.KEY_TIME+" DESC");
		
		Log.d(TAG, "NotificationDetailActivity oncreate c count"+c.getCount());
		c.close();
		
		System.currentTimeMillis();
		long cTime = -1L;
		// cTime is fixed at -1, so the branch depends only on Constant.CAT_EXPIRY: the list is
		// built when that value is greater than -1; otherwise refreshCalled shows its toast.
		if (cTime < Constant.CAT_EXPIRY) {
			txtBrandName = (TextView) findViewById(R.id.txt_brand_name);
			int l = 0;
			if(items != null){
				l = items.size();
			}
			if(notification != null){
				txtBrandName.setText(R.string.action_notify);
			}
			// The adapter holds the same list object as items, so clearing items in onDestroy also
			// empties the adapter's data.
			adapter = new CustomArrayAdapter(NotificationDetailActivity.this, items);
			if (Constant.CONTAINER == 0) {
			listView.setAdapter(adapter);}
		} else {
			refreshCalled();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
			try{
			// If no items extra was supplied, items is null and clear throws; the catch only
			// prints the stack trace, so destruction carries on.
			items.clear();
			notification = null;
			adapter = null;
			categories = null;
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the options menu show even when nothing was inflated because
		// FAV_TYPE is not 1.
		if(Constant.FAV_TYPE ==1){
			getMenuInflater().inflate(R.menu.fmenu, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch(item.getItemId()) {
			case R.id.action_refresh:
				refreshCalled();
				break;
			default:								
				break;			
		}
		return super.onOptionsItemSelected(item);
	}
	
	class CustomArrayAdapter extends ArrayAdapter<NotificationItem> {

		private LayoutInflater mInflater;

		public CustomArrayAdapter(Context context, ArrayList<NotificationItem> data) {
			super(context, R.layout.det_item, data);
			mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NotificationItem itm = getItem(position);
			
			Holder holder = null;
			// A new row view and a new Holder are built on every call while CONTAINER is 0, so
			// convertView is not reused.
			if (Constant.CONTAINER == 0) {
				convertView = mInflater.inflate(R.layout.activity_notification_list, parent, false);
			}
				holder = new Holder();
				holder.txtdesc = (TextView) convertView.findViewById(R.id.text1);
				holder.txtdatetime = (TextView) convertView.findViewById(R.id.text2);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				
				convertView.setTag(holder);

			// Show only the text before a "#" or a link
			if(itm.notification_text!= null && itm.notification_text.contains("#")){
				// strindex and strdesc are activity fields that every row overwrites. "#" is
				// tested first, so "Sale #tag http x" becomes "Sale ", while "Offer http x"
				// becomes "Offer ".
				strindex = itm.notification_text.indexOf("#");
				strdesc = itm.notification_text.substring(0, strindex);
				holder.txtdesc.setText(strdesc);
				holder.txtdatetime.setText(itm.time);
			}
			 else if(itm.notification_text!= null && itm.notification_text.contains("http")){
				strindex = itm.notification_text.indexOf("http");
				strdesc = itm.notification_text.substring(0, strindex);
				holder.txtdesc.setText(strdesc);
				holder.txtdatetime.setText(itm.time);
				}
			else{
				holder.txtdesc.setText(itm.notification_text);
				holder.txtdatetime.setText(itm.time);
			}
			
			// The full text, including any "#" or "http" part, is captured for the click handler.
			final String message = itm.notification_text;
			
			// This replaces the Holder set as the tag above, so the row's tag ends up as the
			// NotificationItem.
			convertView.setTag(itm);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
		GCMIntentService.generateNotification(NotificationDetailActivity.this, message, false);
				}
			});
			return convertView;
		}
		
		private class Holder {
			public ImageView img;
			public TextView txtdesc, txtisread, txtdatetime;
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// When the inherited isDialogDisplayed flag is set, okClicked from DialogClickListener
		// runs as the activity stops.
		if(isDialogDisplayed)
			okClicked();
	}

	
	
	/**
	 * Only shows a long "Sending Email" toast. It is called from the refresh menu action and from
	 * onCreate when the expiry check fails.
	 */
	public void refreshCalled() {
		
		Toast.makeText(this, "Sending Email", Toast.LENGTH_LONG).show();
		
	
	}
}
