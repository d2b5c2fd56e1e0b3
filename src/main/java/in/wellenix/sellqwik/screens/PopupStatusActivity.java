/*
 * Shows a popup where the user picks a new order status from a radio group and sends it, with the
 * order's increment id, to a SOAP service. Submit reads the checked button's label, checks
 * connectivity and starts RetrieveAddComment. That task shows a progress dialog and logs in again
 * only when the stored session is older than Constant.SESSION_EXPIRY. It then calls
 * salesOrderAddComment. On success it deletes the cached order list, order info and comment rows,
 * then shows a confirmation dialog whose button opens the home screen picked by
 * Constant.HOME_SCREEN and finishes this activity.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Status managing activity
 */

public class PopupStatusActivity extends Activity implements View.OnClickListener{
	private RadioGroup radioStatusButton;
	private RadioButton statusChangedButton;
	private Button submit;
	/**
	 * Static, so it is shared by all instances; it is set true when the confirmation dialog opens
	 * and false when that dialog's button is pressed.
	 */
	public static boolean isDialogDisplayed = false;
	private static final String TAG = "PopupStatusActivity";
	/**
	 * Holds the chosen radio button's label text, which is sent to the service exactly as
	 * displayed.
	 */
	private String changedStatus;
	private String IncrementId;
	String status = null;
	String sessionId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status_layout);
		// Full width with content height makes the activity appear as a popup rather than a full
		// screen.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout = (LinearLayout) findViewById(R.id.list_popup);
		layout.setBackgroundColor(getResources().getColor(android.R.color.white));
		// Read from the launching intent's extras, along with incrementId below; here status is
		// only logged.
		status = getIntent().getStringExtra("status");
		Log.d(TAG,"PopupStatusActivity status "+status);
		IncrementId = getIntent().getStringExtra("incrementId");
		Log.d(TAG,"PopupStatusActivity IncrementId "+IncrementId);
		radioStatusButton = (RadioGroup) findViewById(R.id.radioGroup);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG,"Submit on click inside  ");
				// get selected radio button from radioGroup
				int selectedId = radioStatusButton.getCheckedRadioButtonId();
				Log.d(TAG,"Submit on click inside selectedId "+selectedId);
				// find the radiobutton by returned id
				statusChangedButton = (RadioButton) findViewById(selectedId);
				if(statusChangedButton != null){
					Toast.makeText(PopupStatusActivity.this,
						statusChangedButton.getText(), Toast.LENGTH_SHORT).show();
				changedStatus = statusChangedButton.getText().toString();	
				Log.d(TAG,"Submit on click inside changedStatus "+changedStatus);
				hitApI(IncrementId,changedStatus);
				}
				
			}
		});	
	}
	
	/**
	 * Starts the background task only when the Wellenix singleton reports a connection; otherwise
	 * the no_internet string id goes to showError.
	 */
	protected void hitApI(String incrementId,String changedStatus){
		Log.d(TAG," hitApI inside");
		boolean flag = Wellenix.getInstance().isConnectingToInternet();
		if (flag) {
		Log.d(TAG," hitApI inside if");
		RetrieveAddComment retrieveAddComment = new RetrieveAddComment(incrementId,changedStatus);
		retrieveAddComment.execute();
		} else {
			showError(R.string.no_internet);
			
		}
	}
	
	private void showError(int noInternet) {
		
	}
	
	/**
	 * Upserts the status into the local order list: it queries rows with this increment id,
	 * updates their status if any exist, and otherwise inserts a new row carrying both status and
	 * increment id.
	 */
	protected void onChangedStatus(String incrementId,String changedStatus){
		Cursor cinfo ;
		String selection = SalesOrder.KEY_INCREMENT_ID + "=?";
		cinfo = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, selection, new String[]{incrementId}, null);
		Log.d(TAG,"onSubmit cinfo "+cinfo);
		
		ContentValues values = new ContentValues();
		values.put(SalesOrder.KEY_STATUS, changedStatus);
										
		Log.d(TAG,"onSubmit values "+values);
		if (cinfo != null && cinfo.getCount() > 0) {
		 	int update = getContentResolver().update(Constant.ORDER_LIST_CONTENT_URI, values,SalesOrder.KEY_INCREMENT_ID+" =?",new String[]{incrementId});
		 	Log.d(TAG,"onSubmit update "+update);
		} else {
			values.put(SalesOrder.KEY_INCREMENT_ID, incrementId);
			getContentResolver().insert(Constant.ORDER_LIST_CONTENT_URI,values);
			Log.d(TAG,"onSubmit inserted");
		}
		// Placed after both branches so the cursor is released whichever path ran.
		if (cinfo != null) {
			cinfo.close();
		}
	}
	
	@Override
	public void onClick(View arg0) {
		
	}
	
	/**
	 * Wrapped in runOnUiThread so it can be called from any thread; any exception while posting is
	 * logged and otherwise ignored.
	 */
	public void showAlert()
	{
		try {
			runOnUiThread(new Runnable()
			{
				
				@Override
				public void run(){

					isDialogDisplayed = true;
					final AlertDialog alertDialog = new AlertDialog.Builder(PopupStatusActivity.this).create();
					final View view = getLayoutInflater().inflate(R.layout.status_confirm, null);
					TextView updateText = (TextView) view.findViewById(R.id.update);	
						Button submit = (Button) view.findViewById(R.id.submit);
						
						submit.setOnClickListener(new View.OnClickListener() {						
							@Override
							public void onClick(View arg0) {
								isDialogDisplayed = false;
								Intent intent = null;
								// Picks the target screen: 0 HomeActivityList, 1 HomeActivity, 2
								// HomeActivityCustomOptions, 3 CustomGridListActivity, any other
								// value HomeActivityCircle.
								if(Constant.HOME_SCREEN == 0) {
									intent = new Intent(PopupStatusActivity.this, HomeActivityList.class);
								
								}else if(Constant.HOME_SCREEN == 1) {
									intent = new Intent(PopupStatusActivity.this, HomeActivity.class);
							
								}else if(Constant.HOME_SCREEN == 2){
									intent = new Intent(PopupStatusActivity.this, HomeActivityCustomOptions.class);
									
								}
								else if(Constant.HOME_SCREEN == 3){
									intent = new Intent(PopupStatusActivity.this, CustomGridListActivity.class);
								}
								else{intent = new Intent(PopupStatusActivity.this, HomeActivityCircle.class);}
								// CLEAR_TOP drops activities above an existing instance of the
								// home screen, and finish closes this popup, so Back does not
								// return here.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								finish();		
							}
						});
							
						alertDialog.setView(view);
						alertDialog.show();						
					}
			
			});
		} catch (Exception e) 
		{
			Log.d("", "showAlert Exception"+e.getMessage());
		}
	}
	
	/**
	 * Carries the increment id and status given at construction; like any AsyncTask, an instance
	 * can be executed only once.
	 */
	class RetrieveAddComment extends AsyncTask<Void, Void, Void>
	{
		
		Hashtable table = null;
		ProgressDialog dialog = null;
		boolean failed = false;
	String _id,status;
	
	public RetrieveAddComment(String incrementId,String changedStatus){
		_id = incrementId;
		status = changedStatus;
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		dialog = new ProgressDialog(PopupStatusActivity.this);
		dialog.setMessage("Loading...");
		// Cancelable, but the key listener below intercepts Back first.
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back while loading finishes the activity; the task itself is not cancelled, so
                // the request still completes and onPostExecute still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                	finish();
                    return true;
                }
                return false;
            }
        });
		dialog.show();
	}
	@Override
	protected Void doInBackground(Void... arg0) 
	{
		ArrayList<String> arrcountry = new ArrayList<String>();
			// Any exception, whether from the network or a response cast, is printed and recorded.
			// onPostExecute then reports the failure and leaves the caches as they are.
			try {
				Log.d("Doinbackground", "RetrieveAddComment Doinbackground"+table);
				
				if(table != null)
				{
				Log.d("Doinbackground", "RetrieveAddComment Doinbackground size "+table.size());
				}
				
				String namespaceNew = "urn:Magento";
				Log.d(TAG, "Rest RetrieveAddComment doinBackground---------");
				 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope
						(SoapEnvelope.VER11);
				 
					// One envelope serves both the login and the order call; setOutputSoapObject
					// replaces its body before each call.
					envelope.dotNet = true;
					envelope.xsd = "http://www.w3.org/2001/XMLSchema";
					envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					String sessionId = null;
					long latLogin = Wellenix.getInstance().getLastLogin();
					long currentTime = System.currentTimeMillis();
					long timeElpase = Wellenix.getInstance().compareTime(
							latLogin, currentTime);
					 // When the time since the last login exceeds the expiry, a fresh login runs
					 // and the new session id and login time are stored in the singleton for later
					 // tasks; otherwise the stored session id is reused.
					 if(timeElpase > Constant.SESSION_EXPIRY){
					   SoapObject request = new SoapObject (namespaceNew,"login");
					   request.addProperty("username", Constant.username);
					   request.addProperty("apiKey", Constant.apikey);		  
					   request.addProperty("Content-Type", "application/xml");		 
					   Log.d(TAG, "Rest RetrieveOrderInfo login request ");	   			
					   envelope.setOutputSoapObject(request);	
					 
					   HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
					   androidHttpTransport.debug = true;
					   androidHttpTransport.call("",envelope);
					 
					   Object result = envelope.getResponse();
					 
					   Log.d(TAG, "Rest RetrieveAddComment loin result ");
					   Log.d(TAG, "Rest RetrieveAddComment sessionId result id ");
					   // The login response's string form is taken as the session id.
					   sessionId = result.toString();
					   Wellenix.getInstance().setSessionId(sessionId);
					   Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
					}else{
						sessionId = Wellenix.getInstance().getSessionId();
					  }
					
					 
					// The order call carries the session id, the increment id from the constructor
					// and the status label chosen in the popup.
					SoapObject request = new SoapObject (namespaceNew,"salesOrderAddComment");
					request.addProperty("sessionId", sessionId);
					request.addProperty("orderIncrementId", _id);
					request.addProperty("status ",status);
					

					Log.d(TAG, "Rest RetrieveAddComment orderAddressList request ");
					Log.d(TAG, "Rest RetrieveAddComment increamentId -- "+_id);
					Log.d(TAG, "Rest RetrieveAddComment increamentId -- "+status);

					envelope.setOutputSoapObject(request);
					
					Log.d(TAG, "Rest RetrieveAddComment after request ");

					HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
					Log.d(TAG, "Rest RetrieveAddComment after androidHttpTransport "+androidHttpTransport);

					androidHttpTransport.debug = true;
					Log.d(TAG, "Rest RetrieveAddComment after androidHttpTransport debug "+androidHttpTransport.debug);
					androidHttpTransport.call("",envelope);
					Log.d(TAG, "Rest RetrieveAddComment before response ");
					Object response = envelope.getResponse();
					// Boolean.valueOf gives true only for the text "true" in any letter case;
					// "false", other text or "null" from a null response all give false. The value
					// is only logged, so a false reply still counts as success.
					Boolean booleanResponse =  Boolean.valueOf(String.valueOf(response));
					Log.d(TAG, "Rest RetrieveAddComment response "+response);
					Log.d(TAG, "Rest RetrieveAddComment booleanResponse "+booleanResponse);
					
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}	
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		super.onPostExecute(result);		
		// Dismissed before branching so the progress dialog closes on both failure and success.
		dialog.dismiss();
		if (failed) {
			Toast.makeText(PopupStatusActivity.this, "Unable to update status", Toast.LENGTH_SHORT).show();
			return;
		}
		// clear cached order data so it is loaded again
		int delete = getContentResolver().delete(Constant.ORDER_LIST_CONTENT_URI, null, null);
		Log.d(TAG, "Rest RetrieveAddComment onPostExecute delete "+delete);
		int deleteInfo = getContentResolver().delete(Constant.ORDER_INFO_CONTENT_URI, null, null);
		Log.d(TAG, "Rest RetrieveAddComment onPostExecute deleteInfo "+deleteInfo);
		int ordercount = getContentResolver().delete(Constant.ORDER_COMMENT_CONTENT_URI, null, null);
		Log.d(TAG, "Rest RetrieveAddComment onPostExecute ordercount "+ordercount);
		// Called from onPostExecute, already on the UI thread; the caches are cleared first so the
		// home screen opened from the dialog reloads fresh order data.
		showAlert();
						
	}
	
	}

}
