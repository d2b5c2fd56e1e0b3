package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

/**
 * One received notification. The keys are the columns of the notifications table; a read flag
 * of 0 marks an unread row. Serializable with a fixed serialVersionUID, because intents carry it.
 */
public class NotificationItem implements Serializable {

	private static final long serialVersionUID = 6120871930581553164L;

	public static String KEY_ID = "_id";
	public static String KEY_TYPE_MSG = "msg";
	public static String KEY_TIME = "time";
	public static String KEY_ISREAD_NOTIFY = "isread";

	public String notification_id;
	public String notification_text;
	public String time;
}
