// Stand-in for the Google Maps library's CameraPosition, written from this project's calls.
package com.google.android.gms.maps.model;

/** Where the camera points: the target at the centre of the map and the zoom level. */
public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
