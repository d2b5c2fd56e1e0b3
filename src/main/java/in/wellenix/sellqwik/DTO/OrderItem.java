/*
 * Holds one order line as private String fields behind getter/setter pairs, with static key
 * strings declared among them. Every value, including price, total and quantities, is kept as
 * text, so any arithmetic needs the caller to parse it first. Two parallel attribute slots, attr1
 * and attr2, each carry an id, a code, a value and display labels for the code and the value. No
 * setter validates or converts its argument, and each getter returns null until its setter has
 * been called.
 */
package in.wellenix.sellqwik.DTO;

public class OrderItem {
	private String productid;
	private String associated_productid;

	public static String KEY_ID = "_id";
	public static String KEY_CONFIG_PROD_ID = "confiproductId";
	public static String KEY_ASSOCIATED_PROD_ID = "assoproductId";

	private String attr1_code;
	private String attr1_value;

	private String attr2_code;
	private String attr2_value;

	private String price;
	private String total;

	private String qty;
	private String productName;
	private String attr1_code_label;
	private String attr1_value_label;
	private String attr2_code_label;
	private String attr2_value_label;
	private String sku;
	private String image;
	private String customPriceValue;
	private String customValue;
	
	/**
	 * attr1_id is declared further down the class; Java lets methods use instance fields declared
	 * after them.
	 */
	public String getAttr1_id() {
		return attr1_id;
	}

	public void setAttr1_id(String attr1_id) {
		this.attr1_id = attr1_id;
	}

	public String getAttr2_id() {
		return attr2_id;
	}

	public void setAttr2_id(String attr2_id) {
		this.attr2_id = attr2_id;
	}
	
	/**
	 * enteredQty is stored apart from qty; nothing here links the two values or keeps them equal.
	 */
	public String getEnteredQty() {
		return enteredQty;
	}

	public void setEnteredQty(String enteredQty) {
		this.enteredQty = enteredQty;
	}
	
	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getCustomPriceValue() {
		return customPriceValue;
	}

	/**
	 * The parameter is named customValue, but this setter writes customPriceValue; the customValue
	 * field is set only through setCustomValue.
	 */
	public void setCustomPriceValue(String customValue) {
		this.customPriceValue = customValue;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Price and total are independent strings; setting price or qty does not update total.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAttr1_value_label() {
		return attr1_value_label;
	}

	public void setAttr1_value_label(String attr1_value_label) {
		this.attr1_value_label = attr1_value_label;
	}

	public String getAttr1_value() {
		return attr1_value;
	}

	public void setAttr1_value(String attr1_value) {
		this.attr1_value = attr1_value;
	}

	public String getAttr1_code_label() {
		return attr1_code_label;
	}

	public void setAttr1_code_label(String attr1_code_label) {
		this.attr1_code_label = attr1_code_label;
	}

	public String getAttr1_code() {
		return attr1_code;
	}

	public void setAttr1_code(String attr1_code) {
		this.attr1_code = attr1_code;
	}

	public String getAttr2_value_label() {
		return attr2_value_label;
	}

	public void setAttr2_value_label(String attr2_value_label) {
		this.attr2_value_label = attr2_value_label;
	}

	public String getAttr2_value() {
		return attr2_value;
	}

	public void setAttr2_value(String attr2_value) {
		this.attr2_value = attr2_value;
	}

	public String getAttr2_code_label() {
		return attr2_code_label;
	}

	public void setAttr2_code_label(String attr2_code_label) {
		this.attr2_code_label = attr2_code_label;
	}

	public String getAttr2_code() {
		return attr2_code;
	}

	public void setAttr2_code(String attr2_code) {
		this.attr2_code = attr2_code;
	}

	public String getAssociatedProductid() {
		return associated_productid;
	}

	/**
	 * Writes associated_productid, not productid, whatever the parameter is called.
	 */
	public void setAssociatedProductid(String productid) {
		this.associated_productid = productid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * These static keys sit after the accessors; placement has no effect, since static fields are
	 * initialized when the class is initialized, before any instance exists.
	 */
	public static String KEY_ATTRIBUTE_CODE = "code";
	public static String KEY_ATTRIBUTE_ID = "attrid";
	public static String KEY_ATTRIBUTE_VALUE = "value";
	public static String KEY_ATTRIBUTE_VALUE_LABEL = "optionslabel";

	public static String KEY_ATTRIBUTE_CODE_LABEL = "label";
	public static String KEY_PRICE = "price";
	public static String KEY_QTY = "qty";
	public static String KEY_ASSOC_IMAGE = "image";
	public static String KEY_INDEX = "ind";
	public static String KEY_ENTEREDQTY = "enteredQty";
	
	private String attr1_id;

	private String attr2_id;
	private String enteredQty;
	/**
	 * imageId is a separate field from image; each has its own accessor pair and neither is
	 * derived from the other.
	 */
	private String imageId;
	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getCustomValue() {
		return customValue;
	}

	public void setCustomValue(String customValue) {
		this.customValue = customValue;
	}
}
