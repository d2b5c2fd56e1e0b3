package in.wellenix.sellqwik.DTO;

/**
 * One price line: a tier price, a product image URL, a selected variant of an order, or an order
 * row read back. Every value is a String, so parse prices and quantities before arithmetic. The
 * keys are columns of the order, quick-cart, product-details and product-images tables;
 * KEY_PRODUCT_ID is "pid", the product column those tables are also addressed by literally.
 */
public class PriceItem {

	public static String KEY_PRODUCT_ID = "pid";
	public static String KEY_PRICE = "price";
	public static String KEY_UNITPRICE = "unitprice";
	public static String KEY_QTY = "qty";
	public static String KEY_SIZE = "size";
	public static String KEY_STOCK = "stock";
	public static String KEY_IMG = "url";
	public static String KEY_INDEX = "ind";
	public static String KEY_ATTR_ID1 = "attrid1";
	public static String KEY_VALUE_ID1 = "valueid1";
	public static String KEY_ATTR_ID2 = "attrid2";
	public static String KEY_VALUE_ID2 = "valueid2";
	public static String KEY_CUSTOM_VALUE = "customvalue";
	public static String KEY_CUSTOM_PRICE_VALUE = "custompricevalue";
	private String id;
	private String name;
	private String price;
	private String quantity;
	private String size;
	private String status;
	private String url;
	private String imageId;
	private String productID;
	private String productName;
	private String unitprice;
	private String total;
	private String stock;
	private String attrId1;
	private String valueId1;
	private String attrId2;
	private String valueId2;
	private String customValue;
	private String customPriceValue;
	private String oq;
	private String col1Title;
	private String col2Title;
	private String colTxt1;
	private String colTxt2;

	public PriceItem() {
	}

	/**
	 * An order row as read back from the order table.
	 */
	public PriceItem(String id, String name, String price, String quantity, String size, String status, String url) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.quantity = quantity;
		this.size = size;
		this.status = status;
		this.url = url;
	}

	/**
	 * A selected variant. size holds the selection key, stock the variant's available stock.
	 */
	public PriceItem(String price, String quantity, String size, String attrId1, String valueId1, String attrId2, String valueId2, String stock) {
		this.price = price;
		this.quantity = quantity;
		this.size = size;
		this.attrId1 = attrId1;
		this.valueId1 = valueId1;
		this.attrId2 = attrId2;
		this.valueId2 = valueId2;
		this.stock = stock;
	}

	public PriceItem(String price, String quantity, String size, String attrId1, String valueId1, String attrId2, String valueId2, String stock, String customValue) {
		this(price, quantity, size, attrId1, valueId1, attrId2, valueId2, stock);
		this.customValue = customValue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getAttrId1() {
		return attrId1;
	}

	public String getValueId1() {
		return valueId1;
	}

	public String getAttrId2() {
		return attrId2;
	}

	public String getValueId2() {
		return valueId2;
	}

	public String getCustomValue() {
		return customValue;
	}

	public void setCustomValue(String customValue) {
		this.customValue = customValue;
	}

	public String getCustomPriceValue() {
		return customPriceValue;
	}

	public void setCustomPriceValue(String customPriceValue) {
		this.customPriceValue = customPriceValue;
	}

	public String getOq() {
		return oq;
	}

	public void setOq(String oq) {
		this.oq = oq;
	}

	public String getCol1Title() {
		return col1Title;
	}

	public void setCol1Title(String col1Title) {
		this.col1Title = col1Title;
	}

	public String getCol2Title() {
		return col2Title;
	}

	public void setCol2Title(String col2Title) {
		this.col2Title = col2Title;
	}

	public String getColTxt1() {
		return colTxt1;
	}

	public void setColTxt1(String colTxt1) {
		this.colTxt1 = colTxt1;
	}

	public String getColTxt2() {
		return colTxt2;
	}

	public void setColTxt2(String colTxt2) {
		this.colTxt2 = colTxt2;
	}
}
