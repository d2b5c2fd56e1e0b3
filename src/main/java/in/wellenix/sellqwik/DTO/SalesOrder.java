package in.wellenix.sellqwik.DTO;

import java.util.ArrayList;

/**
 * One sales order header with its lines and status history. The keys are the server's field
 * names; those stored in the order list table are its columns too. KEY_CUSTOMER_ID must stay
 * equal to Customer.KEY_CUSTOMER_ID, since both are read from the same order record. The lists
 * stay null until the parser sets them.
 */
public class SalesOrder {

	public static String KEY_INCREMENT_ID = "increment_id";
	public static String KEY_STORE_ID = "store_id";
	public static String KEY_CREATED_AT = "created_at";
	public static String KEY_CUSTOMER_ID = "customer_id";
	public static String KEY_GRAND_TOTAL = "grand_total";
	public static String KEY_TOTAL_QTY_ORDERED = "total_qty_ordered";
	public static String KEY_CUSTOMER_FIRSTNAME = "customer_firstname";
	public static String KEY_CUSTOMER_LASTNAME = "customer_lastname";
	public static String KEY_BILLING_FIRSTNAME = "billing_firstname";
	public static String KEY_BILLING_LASTNAME = "billing_lastname";
	public static String KEY_BILLING_NAME = "billing_name";
	public static String KEY_SHIPPING_ADDRESS_ID = "shipping_address_id";
	public static String KEY_SHIPPING_FIRSTNAME = "shipping_firstname";
	public static String KEY_STATUS = "status";
	public static String KEY_ITEMS = "items";
	public static String KEY_STATUS_HISTORY = "status_history";

	public String incrementId;
	public String storeId;
	public String createdAt;
	public String customerId;
	public String grand_total;
	public String total_qty_ordered;
	public String customer_firstname;
	public String customer_lastname;
	public String billing_firstname;
	public String billing_lastname;
	public String billing_name;
	public String shipping_address_id;
	public String shipping_firstname;
	public String shipping_name;
	public String status;
	public ArrayList<SalesOrderInfo> salesorderinfoItems;
	public ArrayList<SalesComment> salesorderinfoStatusHistory;
}
