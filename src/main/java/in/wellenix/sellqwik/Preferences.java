package in.wellenix.sellqwik;

import in.wellenix.sellqwik.DTO.UserLoginDTO;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the private SharedPreferences file "SellQwik" so they survive
 * restarts. Strings default to null, flags to false and times to 0, which callers read as
 * "never" or "expired". The login and favourite-user DTOs are stored whole as JSON; their getters
 * return a fresh empty DTO when nothing is stored, never null, and a copy otherwise, so a change
 * takes effect only once it is set again.
 */
public class Preferences {

	private static final String PREFS_NAME = "SellQwik";

	private static final String KEY_IS_LOGIN = "isLogin";
	private static final String KEY_LOGIN_IN_TIME = "loginInTime";
	private static final String KEY_USER_LOGIN_DTO = "userLoginDTO";
	private static final String KEY_USER_LOGIN_PIN = "userLoginPin";
	private static final String KEY_FAV_USER_DTO = "favUserDTO";
	private static final String KEY_GROUP_NAME = "groupName";
	private static final String KEY_GROUP_ID = "groupID";
	private static final String KEY_CUSTOMER_ID = "customerID";
	private static final String KEY_CUSTOMER_NAME = "customerName";
	private static final String KEY_SALES_CUSTOMER_ID = "salesCustomerID";
	private static final String KEY_CUSTOMER_LIST_DOWNLOAD_TIME = "customerListDownloadTime";
	private static final String KEY_HOME_CAT = "homeCat";
	private static final String KEY_HOME_DOWNLOAD_CAT = "homeDownloadCat";
	private static final String KEY_COUNTRY_CODE = "countryCode";
	private static final String KEY_STATE_CODE = "stateCode";
	private static final String KEY_DEVICE_ID = "deviceID";
	private static final String KEY_REGISTRATION_ID = "registrationID";
	private static final String KEY_DATE = "date";
	private static final String KEY_STATUS = "status";
	private static final String KEY_TAXN_ID = "taxnId";
	private static final String KEY_IS_STORE_LOCATOR = "isStoreLocator";
	private static final String KEY_MAP_ID = "mapId";

	private final SharedPreferences prefs;

	public Preferences(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * An int kept under key, 0 when unset.
	 */
	public static int getAppPrefInt(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void putAppPrefInt(Context context, String key, int value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	private String getString(String key) {
		return prefs.getString(key, null);
	}

	private void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	private long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	private void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	private UserLoginDTO getDTO(String key) {
		UserLoginDTO dto = new UserLoginDTO();
		String json = getString(key);
		if (json == null) {
			return dto;
		}
		try {
			JSONObject o = new JSONObject(json);
			dto.setShopName(o.optString("shopName", null));
			dto.setEmail(o.optString("email", null));
			dto.setContactno(o.optString("contactno", null));
			dto.setCity(o.optString("city", null));
			dto.setPin(o.optString("pin", null));
			dto.setAddress(o.optString("address", null));
			dto.setShippingaddress(o.optString("shippingaddress", null));
			dto.setPerson(o.optString("person", null));
			dto.setTinno(o.optString("tinno", null));
			dto.setTransport(o.optString("transport", null));
			dto.setcomment(o.optString("comment", null));
			dto.setCompany(o.optString("company", null));
			dto.setLoginPin(o.optString("loginPin", null));
		} catch (JSONException e) {
			// A value that does not parse reads as an empty DTO.
		}
		return dto;
	}

	private void putDTO(String key, UserLoginDTO dto) {
		if (dto == null) {
			prefs.edit().remove(key).commit();
			return;
		}
		JSONObject o = new JSONObject();
		try {
			// put with a null value leaves the name out, so unset properties read back as null.
			o.put("shopName", dto.getShopName());
			o.put("email", dto.getEmail());
			o.put("contactno", dto.getContactno());
			o.put("city", dto.getCity());
			o.put("pin", dto.getPin());
			o.put("address", dto.getAddress());
			o.put("shippingaddress", dto.getShippingaddress());
			o.put("person", dto.getPerson());
			o.put("tinno", dto.getTinno());
			o.put("transport", dto.getTransport());
			o.put("comment", dto.getcomment());
			o.put("company", dto.getCompany());
			o.put("loginPin", dto.getLoginPin());
		} catch (JSONException e) {
			// Only thrown for a null name, and every name here is a literal.
		}
		putString(key, o.toString());
	}

	public boolean getIsLogin() {
		return prefs.getBoolean(KEY_IS_LOGIN, false);
	}

	public void setIsLogin(boolean isLogin) {
		prefs.edit().putBoolean(KEY_IS_LOGIN, isLogin).commit();
	}

	/**
	 * Time of the last successful login in epoch milliseconds.
	 */
	public long getLoginInTime() {
		return getLong(KEY_LOGIN_IN_TIME);
	}

	public void setLoginInTime(long time) {
		putLong(KEY_LOGIN_IN_TIME, time);
	}

	public UserLoginDTO getUserLoginDTO() {
		return getDTO(KEY_USER_LOGIN_DTO);
	}

	public void setUserLoginDTO(UserLoginDTO dto) {
		putDTO(KEY_USER_LOGIN_DTO, dto);
	}

	public String getUserLoginPin() {
		return getString(KEY_USER_LOGIN_PIN);
	}

	public void setUserLoginPin(String pin) {
		putString(KEY_USER_LOGIN_PIN, pin);
	}

	/**
	 * The customer favourites are saved for. An empty DTO (null person) means none is chosen.
	 */
	public UserLoginDTO getFavUserDTO() {
		return getDTO(KEY_FAV_USER_DTO);
	}

	public void setFavUserDTO(UserLoginDTO dto) {
		putDTO(KEY_FAV_USER_DTO, dto);
	}

	public void setFavUserDTONull() {
		putDTO(KEY_FAV_USER_DTO, null);
	}

	public String getGroupName() {
		return getString(KEY_GROUP_NAME);
	}

	public void setGroupName(String groupName) {
		putString(KEY_GROUP_NAME, groupName);
	}

	public String getGroupID() {
		return getString(KEY_GROUP_ID);
	}

	public void setGroupID(String groupID) {
		putString(KEY_GROUP_ID, groupID);
	}

	public String getCustomerID() {
		return getString(KEY_CUSTOMER_ID);
	}

	public void setCustomerID(String customerID) {
		putString(KEY_CUSTOMER_ID, customerID);
	}

	public String getCustomerName() {
		return getString(KEY_CUSTOMER_NAME);
	}

	public void setCustomerName(String customerName) {
		putString(KEY_CUSTOMER_NAME, customerName);
	}

	public String getSalesCustomerID() {
		return getString(KEY_SALES_CUSTOMER_ID);
	}

	public void setSalesCustomerID(String salesCustomerID) {
		putString(KEY_SALES_CUSTOMER_ID, salesCustomerID);
	}

	public long getCustomerListDownloadTime() {
		return getLong(KEY_CUSTOMER_LIST_DOWNLOAD_TIME);
	}

	public void setCustomerListDownloadTime(long time) {
		putLong(KEY_CUSTOMER_LIST_DOWNLOAD_TIME, time);
	}

	public long getHomeCat() {
		return getLong(KEY_HOME_CAT);
	}

	public void setHomeCat(long time) {
		putLong(KEY_HOME_CAT, time);
	}

	public long getHomeDownloadCat() {
		return getLong(KEY_HOME_DOWNLOAD_CAT);
	}

	public void setHomeDownloadCat(long time) {
		putLong(KEY_HOME_DOWNLOAD_CAT, time);
	}

	public String getCountryCode() {
		return getString(KEY_COUNTRY_CODE);
	}

	public void setCountryCode(String countryCode) {
		putString(KEY_COUNTRY_CODE, countryCode);
	}

	public String getStateCode() {
		return getString(KEY_STATE_CODE);
	}

	public void setStateCode(String stateCode) {
		putString(KEY_STATE_CODE, stateCode);
	}

	public String getDeviceID() {
		return getString(KEY_DEVICE_ID);
	}

	public void setDeviceID(String deviceID) {
		putString(KEY_DEVICE_ID, deviceID);
	}

	public String getRegistrationID() {
		return getString(KEY_REGISTRATION_ID);
	}

	public void setRegistrationID(String registrationID) {
		putString(KEY_REGISTRATION_ID, registrationID);
	}

	public String getDate() {
		return getString(KEY_DATE);
	}

	public void setDate(String date) {
		putString(KEY_DATE, date);
	}

	public String getStatus() {
		return getString(KEY_STATUS);
	}

	public void setStatus(String status) {
		putString(KEY_STATUS, status);
	}

	public String getTaxnId() {
		return getString(KEY_TAXN_ID);
	}

	public void setTaxnId(String taxnId) {
		putString(KEY_TAXN_ID, taxnId);
	}

	public boolean getIsStoreLocator() {
		return prefs.getBoolean(KEY_IS_STORE_LOCATOR, false);
	}

	public void setIsStoreLocator(boolean isStoreLocator) {
		prefs.edit().putBoolean(KEY_IS_STORE_LOCATOR, isStoreLocator).commit();
	}

	public String getMapId() {
		return getString(KEY_MAP_ID);
	}

	public void setMapId(String mapId) {
		putString(KEY_MAP_ID, mapId);
	}
}
