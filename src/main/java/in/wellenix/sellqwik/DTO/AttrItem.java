package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

/**
 * One additional product attribute as a code/value pair. The keys are the columns of the
 * additional-attributes table. Serializable with a fixed serialVersionUID, because ProductItem
 * holds a list of these.
 */
public class AttrItem implements Serializable {

	private static final long serialVersionUID = -2048395618763341950L;

	public static String KEY_PRODUCT_ID = "product_id";
	public static String KEY_ATTRIBUTE_CODE = "code";
	public static String KEY_ATTRIBUTE_VALUE = "value";

	private String attr_code;
	private String attr_value;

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
}
