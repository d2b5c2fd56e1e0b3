package in.wellenix.sellqwik.DTO;

/**
 * The SKU of one associated product. The keys are the columns of the associated-SKUs table.
 */
public class InfoItem {

	public static String KEY_PRODUCT_ID = "product_id";
	public static String KEY_ASSOCIATED_SKU = "associated_sku";

	private String associated_sku;

	public String getAssociated_sku() {
		return associated_sku;
	}
}
