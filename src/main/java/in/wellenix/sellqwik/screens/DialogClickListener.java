package in.wellenix.sellqwik.screens;

/**
 * Callback of the error dialogs: OK on a dialog is passed to the screen that opened it.
 */
public interface DialogClickListener {

	void okClicked();
}
