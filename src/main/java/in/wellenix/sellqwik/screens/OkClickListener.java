/*
 * Handles the OK button of a dialog. It forwards the click to the owning fragment's listener, then
 * clears CustomGridListActivity's static flag that records a dialog as shown.
 */
package in.wellenix.sellqwik.screens;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    private final CustomGridListActivity.MyAlertDialogFragment fragment;

    OkClickListener(CustomGridListActivity.MyAlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	fragment.listener.okClicked();
    	// Cleared only after okClicked returns, so if the callback throws the flag stays true.
    	CustomGridListActivity.isDialogDisplayed = false;
    }
}
