// Stand-in for the Google Maps library's UiSettings, written from this project's calls.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean scrollGesturesEnabled = true;

	UiSettings() {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGesturesEnabled = enabled;
	}
}
