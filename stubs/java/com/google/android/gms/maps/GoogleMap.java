// Stand-in for the Google Maps library's GoogleMap, written from this project's calls.
// No map tiles are drawn: the map keeps its markers and camera, and its view lists each marker
// as a label (tagged with its marker) whose tap goes to the marker click listener, as a tap on a
// real marker does.
package com.google.android.gms.maps;

import java.util.ArrayList;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final ArrayList<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraUpdate camera;
	private OnMarkerClickListener onMarkerClickListener;
	private ViewGroup view;

	GoogleMap() {
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		if (view != null) {
			addMarkerView(marker);
		}
		return marker;
	}

	public final void moveCamera(CameraUpdate update) {
		camera = update;
	}

	/** Null until the camera is first moved. */
	public final CameraPosition getCameraPosition() {
		return camera == null ? null : new CameraPosition(camera.target, camera.zoom);
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	/** Shows the markers in the given view (null when the map's view is gone). */
	void setView(ViewGroup view) {
		this.view = view;
		if (view != null) {
			for (Marker marker : markers) {
				addMarkerView(marker);
			}
		}
	}

	private void addMarkerView(final Marker marker) {
		TextView label = new TextView(view.getContext());
		label.setText(marker.getTitle());
		label.setTag(marker);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMarkerClickListener != null) {
					onMarkerClickListener.onMarkerClick(marker);
				}
			}
		});
		view.addView(label);
	}
}
