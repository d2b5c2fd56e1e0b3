/*
 * Serializable holder of three key strings and three public String fields; with no declared
 * serialVersionUID, the JVM derives one from the class structure.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

public class CustomerGroup implements Serializable {

	public static String KEY_ID = "_id";
	public static String KEY_GROUP_ID = "customer_group_id";
	public static String KEY_GROUP_CODE = "customer_group_code";

	public String groupId;
	public String groupCode;
	public String id;
}
