package in.wellenix.sellqwik.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class Utils {

	/**
	 * The installed version code, or 0 when the package cannot be looked up.
	 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * The label shown for an attribute code: its words split at "_", each capitalised, so
	 * "pack_size" gives "Pack Size". A null code gives null.
	 */
	public static String getAttrLabel(String attrCode) {
		if (attrCode == null) {
			return null;
		}
		StringBuilder label = new StringBuilder();
		for (String word : attrCode.split("_")) {
			if (word.length() == 0) {
				continue;
			}
			if (label.length() > 0) {
				label.append(' ');
			}
			label.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return label.toString();
	}
}
