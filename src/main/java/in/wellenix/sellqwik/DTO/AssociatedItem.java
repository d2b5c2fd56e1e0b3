package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

/**
 * One option of an associated (simple) product of a configurable product. The keys are the
 * columns of the associated-options table. Serializable with a fixed serialVersionUID, because
 * ProductItem holds a list of these.
 */
public class AssociatedItem implements Serializable {

	private static final long serialVersionUID = 3316805424529907712L;

	public static String KEY_CONFIG_PROD_ID = "confiproductId";
	public static String KEY_ASSOCIATED_PROD_ID = "assoproductId";
	public static String KEY_ATTRIBUTE_ID = "attrid";
	public static String KEY_ATTRIBUTE_CODE = "code";
	public static String KEY_ATTRIBUTE_VALUE = "value";
	public static String KEY_ATTRIBUTE_CODE_LABEL = "label";
	public static String KEY_ATTRIBUTE_VALUE_LABEL = "optionslabel";
	public static String KEY_PRICE = "price";
	public static String KEY_QTY = "qty";
	public static String KEY_ASSOC_IMAGE = "image";
	public static String KEY_STOCK1 = "stock1";
	public static String KEY_STOCK2 = "stock2";
	public static String KEY_INDEX = "ind";

	private String associatedProductid;
	private String attr_id;
	private String attr_code;
	private String attr_value;
	private String attr_code_label;
	private String attr_value_label;
	private String price;
	private String qty;
	private String image;
	private String stock1;
	private String stock2;

	public String getAssociatedProductid() {
		return associatedProductid;
	}

	public void setAssociatedProductid(String associatedProductid) {
		this.associatedProductid = associatedProductid;
	}

	public String getAttr_id() {
		return attr_id;
	}

	public void setAttr_id(String attr_id) {
		this.attr_id = attr_id;
	}

	public String getAttr_code() {
		return attr_code;
	}

	public void setAttr_code(String attr_code) {
		this.attr_code = attr_code;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}

	public String getAttr_code_label() {
		return attr_code_label;
	}

	public void setAttr_code_label(String attr_code_label) {
		this.attr_code_label = attr_code_label;
	}

	public String getAttr_value_label() {
		return attr_value_label;
	}

	public void setAttr_value_label(String attr_value_label) {
		this.attr_value_label = attr_value_label;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getStock1() {
		return stock1;
	}

	public void setStock1(String stock1) {
		this.stock1 = stock1;
	}

	public String getStock2() {
		return stock2;
	}

	public void setStock2(String stock2) {
		this.stock2 = stock2;
	}
}
