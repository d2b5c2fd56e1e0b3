package in.wellenix.sellqwik.DTO;

/**
 * A product shown by name and description.
 */
public class Product {

	private String productName;
	private String productDesc;

	public Product(String productName, String productDesc) {
		this.productName = productName;
		this.productDesc = productDesc;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}
}
