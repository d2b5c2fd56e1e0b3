package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.InputFilters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.InputFilter;
import android.widget.EditText;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	private SoapObject product(String id, String price, String qty, String status) {
		SoapObject p = new SoapObject("urn:Magento", "item");
		p.addProperty(ProductItem.KEY_PRODUCT_ID, id);
		p.addProperty(ProductItem.KEY_NAME, "Product " + id);
		p.addProperty(ProductItem.KEY_PRICE, price);
		p.addProperty(ProductItem.KEY_QTY, qty);
		p.addProperty(ProductItem.KEY_STATUS, status);
		return p;
	}

	@Test
	public void productListWithSkippedProductsStoresTheKeptOnes() {
		ContentValues category = new ContentValues();
		category.put(CategoryItem.KEY_CATEGORY_ID, "12");
		category.put(CategoryItem.KEY_TIME, 0L);
		resolver().insert(Constant.CATEGORY_CONTENT_URI, category);

		// The disabled product takes no slot, so the row array Parser saves ends in an empty slot.
		SoapObject response = new SoapObject("urn:Magento", "result");
		response.addProperty("item", product("1", "1499.50", "100.0000", "1"));
		response.addProperty("item", product("2", "10", "5", "2"));
		response.addProperty("item", product("3", "250", "7", "1"));
		Parser.parseAndSaveProducts(RuntimeEnvironment.getApplication(), response, "12", null, null);

		// Nothing else lands in the table, not even an empty row for the empty slot.
		Cursor c = resolver().query(Constant.PRODUCT_CONTENT_URI, null, null, null, null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// Read back the way the product screens parse them.
		assertEquals(1499.5, c.getDouble(c.getColumnIndex(ProductItem.KEY_PRICE)), 0);
		assertEquals(100, Integer.parseInt(c.getString(c.getColumnIndex(ProductItem.KEY_QTY))));
		c.close();
		// The category's product cache is stamped with the save time.
		c = resolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_CATEGORY_ID + "=?", new String[] { "12" }, null);
		c.moveToFirst();
		assertTrue(Long.parseLong(c.getString(c.getColumnIndex(CategoryItem.KEY_TIME))) > 0);
		c.close();
	}

	@Test
	public void updateWithoutSelectionMarksEveryNotificationRead() {
		for (String msg : new String[] { "New offer", "Order shipped" }) {
			ContentValues v = new ContentValues();
			v.put(NotificationItem.KEY_TYPE_MSG, msg);
			v.put(NotificationItem.KEY_TIME, System.currentTimeMillis());
			resolver().insert(Constant.NOTIFICATION_CONTENT_URI, v);
		}
		String unread = NotificationItem.KEY_ISREAD_NOTIFY + "=?";
		assertEquals(2, resolver().query(Constant.NOTIFICATION_CONTENT_URI, null, unread, new String[] { "0" }, null).getCount());

		ContentValues read = new ContentValues();
		read.put(NotificationItem.KEY_ISREAD_NOTIFY, 1);
		resolver().update(Constant.NOTIFICATION_CONTENT_URI, read, null, null);
		assertEquals(0, resolver().query(Constant.NOTIFICATION_CONTENT_URI, null, unread, new String[] { "0" }, null).getCount());
	}

	@Test
	public void partialRowsKeepTheirDefaultsAndOrder() {
		// A status-only order row, and an empty one, still go in.
		ContentValues status = new ContentValues();
		status.put(SalesOrder.KEY_STATUS, "complete");
		assertNotNull(resolver().insert(Constant.ORDER_LIST_CONTENT_URI, status));
		assertNotNull(resolver().insert(Constant.ORDER_LIST_CONTENT_URI, new ContentValues()));

		// A customer inserted without a city reads back a null city: its address is not fetched yet.
		ContentValues customer = new ContentValues();
		customer.put(Customer.KEY_CUSTOMER_ID, "7");
		customer.put(Customer.KEY_FIRSTNAME, "Shop");
		resolver().insert(Constant.CUSTOMER_CONTENT_URI, customer);
		Cursor c = resolver().query(Constant.CUSTOMER_CONTENT_URI, null, Customer.KEY_CUSTOMER_ID + " =? ", new String[] { "7" }, null);
		c.moveToFirst();
		assertNull(c.getString(c.getColumnIndex(Customer.KEY_CITY)));
		c.close();

		// With no sort order, attributes come back as inserted: a link row, then its label row.
		String[][] attrs = { { "weight", "1 kg" }, { "link1", "http://127.0.0.1/a" }, { "link1_label", "Manual" }, { "colour", "Red" } };
		for (String[] a : attrs) {
			ContentValues v = new ContentValues();
			v.put(AttrItem.KEY_PRODUCT_ID, "5");
			v.put(AttrItem.KEY_ATTRIBUTE_CODE, a[0]);
			v.put(AttrItem.KEY_ATTRIBUTE_VALUE, a[1]);
			resolver().insert(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, v);
		}
		c = resolver().query(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null, AttrItem.KEY_PRODUCT_ID + "=?", new String[] { "5" }, null);
		for (String[] a : attrs) {
			c.moveToNext();
			assertEquals(a[0], c.getString(c.getColumnIndex(AttrItem.KEY_ATTRIBUTE_CODE)));
		}
		c.close();
	}

	@Test
	public void quickCartRowsAddedByPidAreFoundByProductIdKey() {
		ContentValues v = new ContentValues();
		v.put("time", System.currentTimeMillis());
		v.put("pid", "42");
		resolver().insert(Constant.ORDER_SELECTED_URI, v);

		ContentValues custom = new ContentValues();
		custom.put(PriceItem.KEY_CUSTOM_PRICE_VALUE, "30");
		custom.put(PriceItem.KEY_CUSTOM_VALUE, "10");
		assertEquals(1, resolver().update(Constant.ORDER_SELECTED_URI, custom, PriceItem.KEY_PRODUCT_ID + " =? ", new String[] { "42" }));
	}

	@Test
	public void quantityFilterCapsAtStock() {
		EditText qty = new EditText(RuntimeEnvironment.getApplication());
		qty.setFilters(new InputFilter[] { new InputFilters(RuntimeEnvironment.getApplication(), 2, 12) });
		qty.setText("1");
		assertEquals("1", qty.getText().toString());
		qty.append("2");
		assertEquals("12", qty.getText().toString());
		qty.append("0");
		assertEquals("12", qty.getText().toString());
		qty.setText("");
		assertEquals("", qty.getText().toString());
	}
}
