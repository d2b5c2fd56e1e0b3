// Stand-in for the Google Maps library's LatLngBounds, written from this project's calls.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

	private final LatLng southwest;
	private final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	/** The midpoint of the two corners. */
	public LatLng getCenter() {
		return new LatLng((southwest.latitude + northeast.latitude) / 2,
				(southwest.longitude + northeast.longitude) / 2);
	}
}
