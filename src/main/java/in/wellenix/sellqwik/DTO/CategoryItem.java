/*
 * Plain data holder with no methods: public static String keys and public mutable fields that
 * callers read and write directly. It implements Serializable, and the fixed serialVersionUID
 * keeps its stream version stable across builds.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

public class CategoryItem implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5761244643064919480L;

	public static String KEY_ID = "_id";
	public static String KEY_CATEGORY_ID = "category_id";
	public static String KEY_PARENTID = "parent_id";
	
	public static String KEY_NAME = "name";
	public static String KEY_POSTION = "position";
	public static String KEY_LEVEL = "level";
	public static String KEY_IMAGE = "image";
	public static String KEY_CHILDREN_COUNT = "children_count";
	
	public static String KEY_TIME = "ins_time";
	public static String KEY_PRODUCT_ID = "product_Id";
	
	public static String KEY_LAYOUT = "layout";
	public static String KEY_TYPE = "type";
	
	public static String KEY_FAV ="Favourites";

	
	public String category_id;
	public String name;
	public String parentId;
	public int level;
	public boolean isSubCat;
	public boolean ins_time;
	public String productId;
	public String childrenCount;
	public int position;
	public String imageId;
	public String layout;
	public String type;
	public String id;
}
