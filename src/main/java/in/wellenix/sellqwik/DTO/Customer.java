package in.wellenix.sellqwik.DTO;

/**
 * One customer, read from the server's customer or customer-address records or from the
 * customer table. The keys are both the server's field names and the table's columns. A null
 * city marks an address not fetched yet.
 */
public class Customer {

	public static String KEY_CUSTOMER_ID = "customer_id";
	public static String KEY_CUSTOMER_ADDRESS_ID = "customer_address_id";
	public static String KEY_FIRSTNAME = "firstname";
	public static String KEY_MIDDLENAME = "middlename";
	public static String KEY_LASTNAME = "lastname";
	public static String KEY_SUFFIX = "suffix";
	public static String KEY_EMAIL = "email";
	public static String KEY_GROUP_ID = "group_id";
	public static String KEY_CITY = "city";
	public static String KEY_COMPANY = "company";
	public static String KEY_POSTCODE = "postcode";
	public static String KEY_TELEPHONE = "telephone";
	public static String KEY_STREET = "street";

	public String id;
	public String customerId;
	public String customeraddressId;
	public String firstname;
	public String middlename;
	public String lastname;
	public String suffix;
	public String email;
	public String group_id;
	public String city;
	public String company;
	public String postcode;
	public String telephone;
	public String street;
}
