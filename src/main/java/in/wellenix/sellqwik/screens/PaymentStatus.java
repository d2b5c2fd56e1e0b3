/*
 * Receives a payment outcome as the Intent extras "transaction_id" and "status", stores both in
 * the app's preferences, then returns RESULT_OK and closes without showing anything the user must
 * act on. No data Intent goes with the result, so the caller can get the values only from the
 * preferences.
 */
package in.wellenix.sellqwik.screens;

import android.os.Bundle;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.util.Log;

public class PaymentStatus extends BaseActivity {

    private static final String TAG = "PaymentStatus";
    String newData, JSONResponse;
    String status, substr, substr1, substr2, substr3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_status);

        String transactionId = getIntent().getStringExtra("transaction_id");
        String status = getIntent().getStringExtra("status");

        Log.d(TAG, "call getResponse status " + status);
        Log.d(TAG, "call getResponse transactionId " + transactionId);

        String statusResponse = status;
        // A missing extra is passed to the preferences as null.
        Wellenix.getInstance().getPrefs().setStatus(statusResponse);

        String tranRefNr = transactionId;
        Wellenix.getInstance().getPrefs().setTaxnId(tranRefNr);

        Log.d(TAG, " JSONResponse pref statusResponse "+Wellenix.getInstance().getPrefs().getStatus());
        Log.d(TAG, " JSONResponse pref tranRefNr "+Wellenix.getInstance().getPrefs().getTaxnId());

        setResult(RESULT_OK);
        finish();

    }
}
