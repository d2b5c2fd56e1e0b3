/*
 * Shows the outcome of a placed order or quotation from Intent extras: order number, payment
 * status, transaction id and a quotation flag. When the status is "success", the screen is not
 * drawn in onCreate. Instead a background task first adds a status comment to the order over SOAP,
 * and onPostExecute draws the result views once that call ends. For any other status, onCreate
 * draws the same views at once. The task reuses a cached session id unless it has expired, logging
 * in again if needed, and after a call that throws nothing it deletes the rows under the order
 * list content URI. onSubmit leaves for whichever home screen Constant.HOME_SCREEN selects.
 */
package in.wellenix.sellqwik.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.PriceItem;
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
 * Fields are filled from the launching Intent in onCreate and read again by the inner task when it
 * draws the result views, so onCreate must set them before hitApI starts that task.
 */
public class OrderScreen4 extends BaseActivity {

    private static final String TAG = "OrderScreen4";
    ArrayList<PriceItem> priceItems;
    String cardNo;
    String payId;
    String orderNumber;
    String paymentStatus;
    /**
     * Stays null when the extra is absent, which keeps the transaction row hidden in both drawing
     * paths.
     */
    String transactionID = null;
    /**
     * getBooleanExtra defaults to false, so after onCreate this is never null and the unboxing in
     * the checks below cannot throw.
     */
    Boolean quotation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.orderdone_main);

        orderNumber = getIntent().getStringExtra("OrderNumber");
        paymentStatus = getIntent().getStringExtra("paymentStatus");
        transactionID = getIntent().getStringExtra("transactionID");
        quotation = getIntent().getBooleanExtra("quotation", false);

        Log.d(TAG, "live string quotation "+quotation);
        Log.d(TAG, "live string orderNumber "+orderNumber);
        Log.d(TAG, "live paymentStatus "+paymentStatus);
        Log.d(TAG, "live transactionID "+transactionID);

        // The match is exact and case-sensitive. A null status or any other text, for example "Not
        // Paid", takes the else branch and is drawn without a network call.
        if (paymentStatus != null && paymentStatus.equals("success")) {
            Log.d(TAG, "live inside hitapi ");
            // The order views are drawn only in the task's onPostExecute, so with this status
            // nothing below in onCreate runs.
            hitApI(orderNumber, "Payment Done");
        } else {
            // A failed payment shows one failure text. For an order, txtOrderNumber3 is shown; for
            // a quotation, txtFailureQuote is shown. The other three texts are hidden in each
            // case.
            if (paymentStatus != null && paymentStatus.equals("failure")) {
                if (!quotation) {
                    TextView textView1 = (TextView) findViewById(R.id.txtOrderNumber2);
                    textView1.setVisibility(View.GONE);
                    TextView textView2 = (TextView) findViewById(R.id.txtOrderNumber3);
                    textView2.setVisibility(View.VISIBLE);
                    TextView textView3 = (TextView) findViewById(R.id.txtSuccessQuote);
                    textView3.setVisibility(View.GONE);
                    TextView textView4 = (TextView) findViewById(R.id.txtFailureQuote);
                    textView4.setVisibility(View.GONE);
                } else {
                    TextView textView = (TextView) findViewById(R.id.txtOrderNumber2);
                    textView.setVisibility(View.GONE);
                    TextView textView1 = (TextView) findViewById(R.id.txtOrderNumber3);
                    textView1.setVisibility(View.GONE);
                    TextView textView2 = (TextView) findViewById(R.id.txtSuccessQuote);
                    textView2.setVisibility(View.GONE);
                    TextView textView3 = (TextView) findViewById(R.id.txtFailureQuote);
                    textView3.setVisibility(View.VISIBLE);
                }
            } else if (!quotation){
                TextView textView = (TextView) findViewById(R.id.txtOrderNumber2);
                textView.setVisibility(View.VISIBLE);
            } else {
                TextView textView = (TextView) findViewById(R.id.txtSuccessQuote);
                textView.setVisibility(View.VISIBLE);
            }

            TextView textView = (TextView) findViewById(R.id.txtOrderNumber);
            textView.setText(orderNumber);

            TextView txtpaymentStatus = (TextView) findViewById(R.id.payment_status);
            // Colour follows the status: red for "failure", blue for "Not Paid" and green for any
            // other non-null text. Only the failure branch sets the view visible; the other two
            // change text and colour and keep whatever visibility the layout gives. A null status
            // leaves the view untouched.
            if (paymentStatus != null && paymentStatus.equals("failure")) {
                txtpaymentStatus.setTextColor(Color.parseColor("#ff4c4c"));
                txtpaymentStatus.setText(paymentStatus);
                txtpaymentStatus.setVisibility(View.VISIBLE);
            } else if (paymentStatus != null && paymentStatus.equals("Not Paid")) {
                txtpaymentStatus.setTextColor(Color.parseColor("#6666ff"));
                txtpaymentStatus.setText(paymentStatus);
            } else if (paymentStatus != null) {
                txtpaymentStatus.setTextColor(Color.parseColor("#4ca64c"));
                txtpaymentStatus.setText(paymentStatus);
            }

            // Each detail row below is revealed and filled only when its value is non-null;
            // otherwise it keeps the layout's visibility.
            if (transactionID != null) {
                LinearLayout transLayout = (LinearLayout) findViewById(R.id.trans_layout);
                transLayout.setVisibility(View.VISIBLE);
                TextView transId = (TextView) findViewById(R.id.trans_id);
                transId.setText(transactionID);
            }

            if (cardNo != null) {
                LinearLayout cardidLayout = (LinearLayout) findViewById(R.id.card_layout);
                cardidLayout.setVisibility(View.VISIBLE);
                TextView cardno = (TextView) findViewById(R.id.card_no);
                cardno.setText(cardNo);
            }

            if (payId != null) {
                LinearLayout idLayout = (LinearLayout) findViewById(R.id.id_layout);
                idLayout.setVisibility(View.VISIBLE);
                TextView cardno = (TextView) findViewById(R.id.id);
                cardno.setText(payId);
            }


        }
    }


    /**
     * Starts the comment task only when Wellenix reports a connection. Without one, showError is
     * called and no task runs, so onPostExecute never draws the result views.
     */
    protected void hitApI(String orderNumber, String changedStatus) {
        Log.d(TAG, " hitApI inside");
        if (Wellenix.getInstance().isConnectingToInternet()) {
            Log.d(TAG, " hitApI inside if");
            ChangedPaymentStatus task = new ChangedPaymentStatus(orderNumber, changedStatus);
            task.execute();
        } else {
            showError(R.string.no_internet);
        }
    }

    private void showError(int no_internet) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Values 0 to 3 of Constant.HOME_SCREEN pick four home classes in turn; any other value falls
     * through to HomeActivityCircle.
     */
    public void onSubmit(View v) {

        Intent i;
        if (Constant.HOME_SCREEN == 0)
            i = new Intent(OrderScreen4.this, HomeActivityList.class);
        else if (Constant.HOME_SCREEN == 1)
            i = new Intent(OrderScreen4.this, HomeActivity.class);
        else if (Constant.HOME_SCREEN == 2)
            i = new Intent(OrderScreen4.this, HomeActivityCustomOptions.class);
        else if (Constant.HOME_SCREEN == 3)
            i = new Intent(OrderScreen4.this, CustomGridListActivity.class);
        else {
            i = new Intent(OrderScreen4.this, HomeActivityCircle.class);
        }

        // CLEAR_TOP removes the activities above an existing instance of the target, and NEW_TASK
        // starts it in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);

        // Finishing here keeps this result screen from being reachable with Back once the home
        // screen is shown.
        finish();
    }


    /**
     * Runs the login and order comment calls off the UI thread, then draws the result views on the
     * UI thread in onPostExecute.
     */
    class ChangedPaymentStatus extends AsyncTask<Void, Void, Void> {

        Hashtable RetrieveAddComment = null;
        String _id, status;
        ProgressDialog dialog = null;
        /**
         * Set in doInBackground when any step throws and read in onPostExecute; AsyncTask makes
         * that write visible to the UI thread before onPostExecute runs.
         */
        boolean failed = false;

        /**
         * incrementalId is sent as the order's increment id, and changedStatus as the comment
         * status, "Payment Done" when started from onCreate.
         */
        public ChangedPaymentStatus(String incrementalId, String changedStatus) {
            _id = incrementalId;
            status = changedStatus;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(OrderScreen4.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(true);
            // Returning true consumes the Back key, so the dialog does not handle it further. No
            // cancel() is called, so the background call keeps running.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    boolean result = false;

                    // Back key closes the whole screen, not just the dialog
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                        result = true;
                    }
                    return result;
                }
            });
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ArrayList<String> list = new ArrayList<String>();
            try {
                Log.d("Doinbackground", "RetrieveAddComment Doinbackground"
                        + RetrieveAddComment);
                if (RetrieveAddComment != null) {
                    Log.d("Doinbackground",
                            "RetrieveAddComment Doinbackground size "
                                    + RetrieveAddComment.size());
                }

                Log.d(TAG, "Rest RetrieveAddComment doinBackground---------");
                String sessionId;
                // One envelope serves both the login and the comment calls. setOutputSoapObject
                // replaces the request before each call, and getResponse reads the reply to the
                // latest call.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.xsd = "http://www.w3.org/2001/XMLSchema";
                envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

                long latLogin = Wellenix.getInstance().getLastLogin();
                // Log in again only when the cached session has expired
                if (Wellenix.getInstance().compareTime(latLogin,
                        System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {

                    SoapObject request = new SoapObject(
                            "urn:Magento", "login");
                    request.addProperty("username", Constant.username);
                    request.addProperty("apiKey", Constant.apikey);
                    request.addProperty("Content-Type", "application/xml");
                    Log.d(TAG, "Rest RetrieveOrderInfo login request "
                            + request.getName());

                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            Constant.URL);
                    androidHttpTransport.debug = true;
                    // Both calls pass an empty SOAP action and rely on the request object's
                    // namespace and method name.
                    androidHttpTransport.call("", envelope);

                    Object obj = envelope.getResponse();

                    Log.d(TAG, "Rest RetrieveAddComment loin result received");
                    // The login reply's text is used as the session id. A null reply throws here
                    // and is caught below, setting failed.
                    sessionId = obj.toString();
                    Wellenix.getInstance().setSessionId(sessionId);

                    // Storing the id and the login time lets later calls within
                    // Constant.SESSION_EXPIRY skip the login and take the cached id in the else
                    // branch.
                    Wellenix.getInstance().setLastLogin(
                            System.currentTimeMillis());

                } else {
                    sessionId = Wellenix.getInstance().getSessionId();
                }


                // Adds a comment to the order given by _id, carrying the status text, under the
                // session just obtained or cached.
                SoapObject request3 = new SoapObject("urn:Magento",
                        "salesOrderAddComment");
                request3.addProperty("sessionId", sessionId);
                request3.addProperty("orderIncrementId", _id);
                request3.addProperty("status ", status);

                Log.d(TAG, "Rest RetrieveAddComment orderAddressList request " + request3.getName());

                Log.d(TAG, "Rest RetrieveAddComment increamentId -- " + _id);
                Log.d(TAG, "Rest RetrieveAddComment increamentId -- " + status);
                envelope.setOutputSoapObject(request3);

                Log.d(TAG, "Rest RetrieveAddComment after request ");
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        Constant.URL);
                Log.d(TAG,
                        "Rest RetrieveAddComment after androidHttpTransport "
                                + androidHttpTransport);
                androidHttpTransport.debug = true;
                Log.d(TAG,
                        "Rest RetrieveAddComment after androidHttpTransport debug "
                                + androidHttpTransport.debug);
                androidHttpTransport.call("", envelope);

                Log.d(TAG, "Rest RetrieveAddComment before response ");
                Object response = envelope.getResponse();
                // Boolean.valueOf is true only for the text "true" in any case, so a null or other
                // reply becomes false. This value is only logged and does not set failed.
                Boolean booleanResponse = Boolean.valueOf(String.valueOf(response));

                Log.d(TAG, "Rest RetrieveAddComment response " + response);
                Log.d(TAG, "Rest RetrieveAddComment booleanResponse "
                        + booleanResponse);

            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is closed before the views change, whatever the outcome.
            dialog.dismiss();

            // Holds the count of deleted rows for the log; it stays 0 when the call failed, since
            // no delete runs.
            int deleteLoc = 0;
            if (!failed) {
                // No selection is passed, so the provider is asked to delete every row under the
                // order list URI.
                deleteLoc = getContentResolver().delete(
                        Constant.ORDER_LIST_CONTENT_URI, null, null);
            }

            Log.d(TAG, "Rest RetrieveAddComment onPostExecute delete " + deleteLoc);

            // As started from onCreate, paymentStatus is "success" here. The failure branch is
            // skipped, and the order or quotation success text is shown, depending on quotation.
            if (paymentStatus != null && paymentStatus.equals("failure")) {
                {
                    if (!quotation) {
                        TextView textView1 = (TextView) findViewById(R.id.txtOrderNumber2);
                        textView1.setVisibility(View.GONE);
                        TextView textView2 = (TextView) findViewById(R.id.txtOrderNumber3);
                        textView2.setVisibility(View.VISIBLE);
                        TextView textView3 = (TextView) findViewById(R.id.txtSuccessQuote);
                        textView3.setVisibility(View.GONE);
                        TextView textView4 = (TextView) findViewById(R.id.txtFailureQuote);
                        textView4.setVisibility(View.GONE);
                    } else {
                        TextView textView = (TextView) findViewById(R.id.txtOrderNumber2);
                        textView.setVisibility(View.GONE);
                        TextView textView1 = (TextView) findViewById(R.id.txtOrderNumber3);
                        textView1.setVisibility(View.GONE);
                        TextView textView2 = (TextView) findViewById(R.id.txtSuccessQuote);
                        textView2.setVisibility(View.GONE);
                        TextView textView3 = (TextView) findViewById(R.id.txtFailureQuote);
                        textView3.setVisibility(View.VISIBLE);
                    }
                }
            } else if (!quotation) {
                TextView textView = (TextView) findViewById(R.id.txtOrderNumber2);
                textView.setVisibility(View.VISIBLE);
            } else {
                TextView textView = (TextView) findViewById(R.id.txtSuccessQuote);
                textView.setVisibility(View.VISIBLE);
            }

            TextView textView = (TextView) findViewById(R.id.txtOrderNumber);
            textView.setText(orderNumber);

            // Unlike onCreate, the green branch here also makes pay_layout and the status view
            // visible. With "success", both show in green.
            TextView txtpaymentStatus = (TextView) findViewById(R.id.payment_status);
            LinearLayout txtpaymentStatusLayout = (LinearLayout) findViewById(R.id.pay_layout);
            if (paymentStatus != null && paymentStatus.equals("failure")) {
                txtpaymentStatus.setTextColor(Color.parseColor("#ff4c4c"));
                txtpaymentStatus.setText(paymentStatus);
            } else if (paymentStatus != null && paymentStatus.equals("Not Paid")) {
                txtpaymentStatus.setTextColor(Color.parseColor("#6666ff"));
                txtpaymentStatus.setText(paymentStatus);
            } else if (paymentStatus != null) {
                txtpaymentStatus.setTextColor(Color.parseColor("#4ca64c"));
                txtpaymentStatusLayout.setVisibility(View.VISIBLE);
                txtpaymentStatus.setText(paymentStatus);
                txtpaymentStatus.setVisibility(View.VISIBLE);
            }

            // The detail rows follow the same non-null rules as in onCreate.
            if (transactionID != null) {
                LinearLayout transLayout = (LinearLayout) findViewById(R.id.trans_layout);
                transLayout.setVisibility(View.VISIBLE);
                TextView transId = (TextView) findViewById(R.id.trans_id);
                transId.setText(transactionID);
            }

            if (cardNo != null) {
                LinearLayout cardidLayout = (LinearLayout) findViewById(R.id.card_layout);
                cardidLayout.setVisibility(View.VISIBLE);
                TextView cardno = (TextView) findViewById(R.id.card_no);
                cardno.setText(cardNo);
            }

            if (payId != null) {
                LinearLayout idLayout = (LinearLayout) findViewById(R.id.id_layout);
                idLayout.setVisibility(View.VISIBLE);
                TextView cardno = (TextView) findViewById(R.id.id);
                cardno.setText(payId);
            }

        }
    }
}
