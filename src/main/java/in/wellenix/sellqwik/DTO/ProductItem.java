/*
 * Serializable holder of one product's data as public fields plus static key strings, with no
 * methods. The numeric fields price, discount, position, qty and level are primitives, so they
 * default to 0 or 0.0 rather than null, while the two ArrayList fields stay null until assigned.
 * Serializing an instance also serializes any AssociatedItem and AttrItem elements in those lists,
 * which succeeds only if those element types are serializable.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductItem implements Serializable {

	/**
	 * Fixed stream version; changing it breaks reading instances that were serialized before the
	 * change.
	 */
	private static final long serialVersionUID = -8739705262599183202L;

	public static String KEY_ID = "_id";
	public static String KEY_PRODUCT_ID = "product_id";
	public static String KEY_TYPE = "type";

	public static String KEY_NAME = "name";
	public static String KEY_CREATED_AT = "created_at";
	public static String KEY_UPDATED_AT = "updated_at";
	public static String KEY_PRICE = "price";
	public static String KEY_IMAGE = "image";
	public static String KEY_DESCRIPTION = "description";

	public static String KEY_SHORTDESCRIPTION = "short_description";
	public static String KEY_CATID = "catId";
	public static String KEY_SKU = "sku";
	public static String KEY_ISFAV = "isFav";
	public static String KEY_TIME = "ins_time";
	public static String KEY_USER = "usrs";
	public static String KEY_EMAIL = "email";
	public static String KEY_ASSOCIATED_PRODS = "associated_prod";
	public static String KEY_ASSOC_PROD = "assoc_prod";
	public static String KEY_STATUS = "status";
	public static String KEY_SET = "set";
	
	public static String KEY_POSITION = "position";
	public static String KEY_QTY = "qty";

	public static String KEY_LINK_LABEL = "link_label";
	public static String KEY_LINK = "link";

	public static String KEY_LAYOUT = "layout";
	public static String KEY_DISCOUNT = "discount";
	
	public static String KEY_VIDEOURL = "video";

	public ArrayList<AssociatedItem> associatedItemList;
	public ArrayList<AttrItem> additionalAttributeList;
	public String catId;
	public String type;
	public String id;
	public String name;
	public String createdAt;
	public String updatedAt;
	public double price;
	public String description;
	public String shortDescription;
	public String email;
	public String productId;
	public String sku;
	public String catName;
	public int level;
	public boolean isSubCat;
	/**
	 * isFav and ins_time are Strings, unlike the boolean isSubCat declared just above them.
	 */
	public String isFav;
	public String ins_time;
	public String parentId;
	public String assoc_prod;
	public String status;
	public int position;
	/**
	 * discount is a double held separately from price; nothing here applies it to price.
	 */
	public double discount;
	public int qty;
	public String layout;	
	public String user;
	public String link;
	public String link_label;
	public String imageId;
	public String videourl;

}
