/*
 * Serializable holder of one sales-order line as public String fields alongside static key
 * strings, with no methods. All amounts and quantities, including qty_ordered, price, row_total
 * and their base variants, are kept as text, so callers must parse them before doing arithmetic.
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and adding or
 * removing a field changes it.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

public class SalesOrderInfo implements Serializable{
	/**
	 * KEY_ID is final and, as a compile-time constant String, is inlined into the classes that
	 * reference it.
	 */
	public static final String KEY_ID = "_id";
	public static String KEY_INCREMENT_ID = "increment_id";
	
	public static String KEY_ITEM_ID = "item_id";
	public static String KEY_ORDER_ID = "order_id";
	public static String KEY_CREATED_AT = "created_at";
	public static String KEY_UPDATED_AT = "updated_at";
	public static String KEY_PRODUCT_ID = "product_id";
	
	public static String KEY_PRODUCT_TYPE = "product_type";
	public static String KEY_PRODUCT_OPTIONS = "product_options";
	public static String KEY_WEIGHT = "weight";
	public static  String KEY_SKU = "sku";
	public static  String KEY_NAME = "name";
	
	public static  String KEY_APPLIED_RULE_IDS = "applied_rule_ids";
	public static  String KEY_FREE_SHIPPING = "free_shipping";
	public static String KEY_IS_QTY_DECIMAL = "is_qty_decimal";
	public static String KEY_NO_DISCOUNT = "no_discount";
	public static String KEY_QTY_CANCELED = "qty_canceled";
	
	public static String KEY_QTY_INVOICED = "qty_invoiced";
	public static String KEY_QTY_ORDERED = "qty_ordered";
	public static String KEY_QTY_REFUNDED = "qty_refunded";
	public static  String KEY_QTY_SHIPPED = "qty_shipped";
	public static String KEY_COST = "cost";
	
	public static String KEY_PRICE = "price";
	public static String KEY_BASE_PRICE = "base_price";
	public static String KEY_ORIGINAL_PRICE = "original_price";
	public static  String KEY_BASE_ORIGINAL_PRICE = "base_original_price";
	public static String KEY_DISCOUNT_PERCENT = "discount_percent";
	
	public static String KEY_DISCOUNT_AMOUNT = "discount_amount";
	public static String KEY_BASE_DISCOUNT_AMOUNT = "base_discount_amount";
	public static String KEY_AMOUNT_REFUNDED = "amount_refunded";
	public static  String KEY_BASE_AMOUNT_REFUNDED = "base_amount_refunded";
	public static String KEY_ROW_TOTAL = "row_total";
	
	public static String KEY_BASE_ROW_TOTAL = "base_row_total";
	/**
	 * KEY_COMMENT holds the plural "comments", the same spelling as the comments field.
	 */
	public static String KEY_COMMENT = "comments";
	public static String KEY_STATUS = "status";
	/**
	 * KEY_IS_CUSTOMER_NOTIFIED maps to the shorter "notified", the same spelling as the notified
	 * field.
	 */
	public static String KEY_IS_CUSTOMER_NOTIFIED = "notified";
	public static String KEY_PRODUCT_IMAGEID = "productImageId";
	
	/**
	 * imageid and productImageId are separate fields with separate keys; nothing here derives one
	 * from the other.
	 */
	public static String KEY_IMAGEID ="imageid";


	/**
	 * Every field is public and mutable, and all of them start as null.
	 */
	public String itemId;
	public  String orderId;
	public  String createdAt;
	public  String updatedAt;
	public  String productId;
	public  String sku;
	public String productType;
	public String productOptions;
	public String weight;
	public  String name;
	public String appliedRuleIds;
	public  String freeShipping;
	public String isQtyDecimal;
	public String noDiscount;
	public String qtyCanceled;
	public String qtyInvoiced;
	public String qtyOrdered;
	public String qtyRefunded;
	public  String qtyShipped;
	public String cost;
	public String price;
	public  String basePrice;
	public String originalPrice;
	public String baseOriginalPrice;
	public  String discountPercent;
	public  String discountAmount;
	public String baseDiscountAmount;
	public String amountRefunded;
	public  String baseAmountRefunded;
	public String rowTotal;
	public  String baseRowTotal;
	public String comments;
	public String notified;
	public String imageid;


	public String incrementId;
	public String status;

	public String productImageId;

}
