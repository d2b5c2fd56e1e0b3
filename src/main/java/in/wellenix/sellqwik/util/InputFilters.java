package in.wellenix.sellqwik.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Caps a typed quantity at max, the available stock. An edit is kept when the field would be
 * empty or hold a whole number from 0 to max; any other edit is dropped and a toast names the
 * stock. Values below min are let through, because the quantity watchers handle those
 * themselves.
 */
public class InputFilters implements InputFilter {

	private Context context;
	private int max;

	public InputFilters(Context context, int min, int max) {
		this.context = context;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (text.length() == 0) {
			return null;
		}
		try {
			int value = Integer.parseInt(text);
			if (value >= 0 && value <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
			return "";
		}
		Toast.makeText(context, "Maximum stock available is " + max, Toast.LENGTH_SHORT).show();
		return "";
	}
}
