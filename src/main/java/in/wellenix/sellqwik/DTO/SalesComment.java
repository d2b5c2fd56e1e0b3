package in.wellenix.sellqwik.DTO;

/**
 * One entry of an order's status history. The keys are the server's field names and the
 * columns of the order comment table. KEY_INCREMENT_ID must stay equal to
 * SalesOrderInfo.KEY_INCREMENT_ID: comment rows are written under one name and deleted under the
 * other.
 */
public class SalesComment {

	public static String KEY_INCREMENT_ID = "increment_id";
	public static String KEY_COMMENT = "comment";
	public static String KEY_CREATED_AT = "created_at";
	public static String KEY_IS_CUSTOMER_NOTIFIED = "is_customer_notified";
	public static String KEY_STATUS = "status";

	public String increment_id;
	public String comment;
	public String createdAt;
	public String is_customer_notified;
	public String status;
}
