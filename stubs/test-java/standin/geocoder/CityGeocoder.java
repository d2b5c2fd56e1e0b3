/*
 * Stand-in for the device's geocoding service (android.location.Geocoder), which the host does not
 * answer: a Robolectric shadow, registered for every run in src/test/resources/robolectric.properties.
 * It places a location name in the city it ends with, at that city's coordinates in the "cities"
 * table of the shop server stand-in's data (stubs/server/shop-data.json, or -Dstandin.server.dir),
 * and finds nothing for a place whose city the table doesn't hold.
 */
package standin.geocoder;

import android.location.Address;
import android.location.Geocoder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.server.ShopServer;

@Implements(Geocoder.class)
public class CityGeocoder {

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws Exception {
		File data = new File(ShopServer.dataDir(), "shop-data.json");
		JSONObject cities = new JSONObject(new String(Files.readAllBytes(data.toPath()),
				StandardCharsets.UTF_8)).getJSONObject("cities");
		String location = " " + locationName.trim().toLowerCase(Locale.ROOT);
		List<Address> found = new ArrayList<Address>();
		for (Iterator<String> it = cities.keys(); it.hasNext() && found.size() < maxResults;) {
			String city = it.next();
			if (location.endsWith(" " + city.toLowerCase(Locale.ROOT))) {
				JSONArray position = cities.getJSONArray(city);
				Address address = new Address(Locale.getDefault());
				address.setLocality(city);
				address.setLatitude(position.getDouble(0));
				address.setLongitude(position.getDouble(1));
				found.add(address);
			}
		}
		return found;
	}
}
