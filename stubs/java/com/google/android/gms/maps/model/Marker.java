// Stand-in for the Google Maps library's Marker, written from this project's calls.
package com.google.android.gms.maps.model;

/** A marker placed on a GoogleMap, holding the options it was added with. */
public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	@Override
	public String toString() {
		return "Marker{" + options.title + ", " + options.snippet + ", " + options.position + "}";
	}
}
