package in.wellenix.sellqwik.DTO.DB;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.CustomerGroup;
import in.wellenix.sellqwik.DTO.InfoItem;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.SalesComment;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.HashMap;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's content provider: one SQLite database, Constant.DB_NAME, with one table per content
 * URI of Constant. A URI's last path segment names its table. Every table has an _id row id and
 * nullable columns without constraints; callers do their own upserts. Queries use the caller's
 * sort order as given and none of their own, so rows come back in insertion order when it is
 * null. A null selection updates or deletes every row of the table.
 *
 * This class is created before the Application starts, so it uses only the compile-time
 * constants of Constant (table names, content types, DB_NAME), never its URIs or resource values.
 */
public class DB extends ContentProvider {

	private static final int DB_VERSION = 1;

	/**
	 * Inserting an empty row names this column, so SQLite can insert all defaults.
	 */
	private static final String NULL_COLUMN_HACK = "_id";

	private static final HashMap<String, String> CONTENT_TYPES = new HashMap<String, String>();
	static {
		CONTENT_TYPES.put(Constant.TABLE_CATEGORY, Constant.CATEGORY_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_PRODUCT, Constant.PRODUCT_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_FAVPRODUCT, Constant.FAVPRODUCT_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_PRODUCT_DETAILS, Constant.PRODUCT_DETAILS_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_PRODUCT_IMAGES, Constant.PRODUCT_IMAGES_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_ORDER, Constant.ORDER_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_ORDER_SELECTED, Constant.ORDER_SELECTED_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_CUSTOMER, Constant.CUSTOMER_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_CUSTOMER_GROUP, Constant.CUSTOMER_GROUP_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_ORDER_LIST, Constant.ORDER_LIST_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_ORDER_INFO, Constant.ORDER_INFO_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_ORDER_COMMENT, Constant.ORDER_COMMENT_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_PRODUCT_ASSOCIATED_SKUS, Constant.PRODUCT_ASSOCIATED_SKUS_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_PRODUCT_ASSOCIATED_OPTIONS, Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES, Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_TYPE);
		CONTENT_TYPES.put(Constant.TABLE_NOTIFICATION, Constant.NOTIFICATION_CONTENT_TYPE);
	}

	private static String create(String table, String columns) {
		return "CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")";
	}

	/**
	 * Product and favourite rows are read by the same code, so both tables have these columns.
	 * Prices and discounts are REAL and read as doubles; qty is INTEGER and ins_time a
	 * millisecond stamp read back as text and parsed as a long.
	 */
	private static String productColumns() {
		return ProductItem.KEY_PRODUCT_ID + " TEXT, " + ProductItem.KEY_CATID + " TEXT, "
				+ ProductItem.KEY_TYPE + " TEXT, " + ProductItem.KEY_SKU + " TEXT, "
				+ ProductItem.KEY_NAME + " TEXT, " + ProductItem.KEY_DESCRIPTION + " TEXT, "
				+ ProductItem.KEY_SHORTDESCRIPTION + " TEXT, " + ProductItem.KEY_PRICE + " REAL, "
				+ ProductItem.KEY_DISCOUNT + " REAL, " + ProductItem.KEY_QTY + " INTEGER, "
				+ ProductItem.KEY_IMAGE + " TEXT, " + ProductItem.KEY_ASSOC_PROD + " TEXT, "
				+ ProductItem.KEY_LINK + " TEXT, " + ProductItem.KEY_LINK_LABEL + " TEXT, "
				+ ProductItem.KEY_VIDEOURL + " TEXT, " + ProductItem.KEY_CREATED_AT + " TEXT, "
				+ ProductItem.KEY_UPDATED_AT + " TEXT, " + ProductItem.KEY_POSITION + " INTEGER, "
				+ ProductItem.KEY_TIME + " INTEGER, " + ProductItem.KEY_ISFAV + " TEXT, "
				+ ProductItem.KEY_USER + " TEXT, " + ProductItem.KEY_EMAIL + " TEXT";
	}

	private static class Helper extends SQLiteOpenHelper {

		Helper(Context context) {
			super(context, Constant.DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create(Constant.TABLE_CATEGORY,
					CategoryItem.KEY_CATEGORY_ID + " TEXT, " + CategoryItem.KEY_PARENTID + " TEXT, "
					+ CategoryItem.KEY_NAME + " TEXT, " + CategoryItem.KEY_POSTION + " INTEGER, "
					+ CategoryItem.KEY_LEVEL + " INTEGER, " + CategoryItem.KEY_IMAGE + " TEXT, "
					+ CategoryItem.KEY_LAYOUT + " TEXT, " + CategoryItem.KEY_TYPE + " TEXT, "
					+ CategoryItem.KEY_TIME + " INTEGER, " + CategoryItem.KEY_CHILDREN_COUNT + " TEXT"));
			db.execSQL(create(Constant.TABLE_PRODUCT, productColumns()));
			db.execSQL(create(Constant.TABLE_FAVPRODUCT, productColumns()));
			// Tier rows: the price is NUMERIC so text prices sort as numbers.
			db.execSQL(create(Constant.TABLE_PRODUCT_DETAILS,
					PriceItem.KEY_PRODUCT_ID + " TEXT, " + PriceItem.KEY_SIZE + " TEXT, "
					+ PriceItem.KEY_PRICE + " NUMERIC, " + PriceItem.KEY_QTY + " TEXT, "
					+ PriceItem.KEY_INDEX + " TEXT, " + PriceItem.KEY_IMG + " TEXT, "
					+ PriceItem.KEY_STOCK + " TEXT, oq TEXT, " + PriceItem.KEY_CUSTOM_PRICE_VALUE + " TEXT"));
			db.execSQL(create(Constant.TABLE_PRODUCT_IMAGES,
					PriceItem.KEY_PRODUCT_ID + " TEXT, " + PriceItem.KEY_IMG + " TEXT"));
			// Order lines keep prices and quantities as text, as they are read back and parsed.
			db.execSQL(create(Constant.TABLE_ORDER,
					"time INTEGER, pid TEXT, pname TEXT, keys TEXT, os TEXT, "
					+ PriceItem.KEY_PRICE + " TEXT, " + PriceItem.KEY_UNITPRICE + " TEXT, "
					+ PriceItem.KEY_QTY + " TEXT, " + PriceItem.KEY_STOCK + " TEXT, "
					+ PriceItem.KEY_SIZE + " TEXT, " + PriceItem.KEY_ATTR_ID1 + " TEXT, "
					+ PriceItem.KEY_VALUE_ID1 + " TEXT, " + PriceItem.KEY_ATTR_ID2 + " TEXT, "
					+ PriceItem.KEY_VALUE_ID2 + " TEXT, " + PriceItem.KEY_IMG + " TEXT, "
					+ PriceItem.KEY_CUSTOM_VALUE + " TEXT, " + PriceItem.KEY_CUSTOM_PRICE_VALUE + " TEXT"));
			// PriceItem.KEY_PRODUCT_ID is "pid", the column callers also name literally.
			db.execSQL(create(Constant.TABLE_ORDER_SELECTED,
					PriceItem.KEY_PRODUCT_ID + " TEXT, time INTEGER, " + PriceItem.KEY_QTY + " INTEGER, "
					+ PriceItem.KEY_CUSTOM_VALUE + " TEXT, " + PriceItem.KEY_CUSTOM_PRICE_VALUE + " TEXT"));
			// city stays NULL until an address is fetched.
			db.execSQL(create(Constant.TABLE_CUSTOMER,
					Customer.KEY_CUSTOMER_ID + " TEXT, " + Customer.KEY_CUSTOMER_ADDRESS_ID + " TEXT, "
					+ Customer.KEY_GROUP_ID + " TEXT, " + Customer.KEY_FIRSTNAME + " TEXT, "
					+ Customer.KEY_MIDDLENAME + " TEXT, " + Customer.KEY_LASTNAME + " TEXT, "
					+ Customer.KEY_SUFFIX + " TEXT, " + Customer.KEY_EMAIL + " TEXT, "
					+ Customer.KEY_COMPANY + " TEXT, " + Customer.KEY_STREET + " TEXT, "
					+ Customer.KEY_CITY + " TEXT, " + Customer.KEY_POSTCODE + " TEXT, "
					+ Customer.KEY_TELEPHONE + " TEXT"));
			db.execSQL(create(Constant.TABLE_CUSTOMER_GROUP,
					CustomerGroup.KEY_GROUP_ID + " TEXT, " + CustomerGroup.KEY_GROUP_CODE + " TEXT"));
			db.execSQL(create(Constant.TABLE_ORDER_LIST,
					SalesOrder.KEY_INCREMENT_ID + " TEXT, " + SalesOrder.KEY_CUSTOMER_ID + " TEXT, "
					+ SalesOrder.KEY_STORE_ID + " TEXT, " + SalesOrder.KEY_STATUS + " TEXT, "
					+ SalesOrder.KEY_CREATED_AT + " TEXT, " + SalesOrder.KEY_GRAND_TOTAL + " TEXT, "
					+ SalesOrder.KEY_TOTAL_QTY_ORDERED + " TEXT, " + SalesOrder.KEY_CUSTOMER_FIRSTNAME + " TEXT, "
					+ SalesOrder.KEY_CUSTOMER_LASTNAME + " TEXT, " + SalesOrder.KEY_SHIPPING_FIRSTNAME + " TEXT"));
			db.execSQL(create(Constant.TABLE_ORDER_INFO,
					SalesOrderInfo.KEY_INCREMENT_ID + " TEXT, " + SalesOrderInfo.KEY_ITEM_ID + " TEXT, "
					+ SalesOrderInfo.KEY_ORDER_ID + " TEXT, " + SalesOrderInfo.KEY_PRODUCT_ID + " TEXT, "
					+ SalesOrderInfo.KEY_SKU + " TEXT, " + SalesOrderInfo.KEY_PRICE + " TEXT, "
					+ SalesOrderInfo.KEY_QTY_ORDERED + " TEXT, " + SalesOrderInfo.KEY_IMAGEID + " TEXT"));
			db.execSQL(create(Constant.TABLE_ORDER_COMMENT,
					SalesComment.KEY_INCREMENT_ID + " TEXT, " + SalesComment.KEY_COMMENT + " TEXT, "
					+ SalesComment.KEY_IS_CUSTOMER_NOTIFIED + " TEXT, " + SalesComment.KEY_CREATED_AT + " TEXT"));
			db.execSQL(create(Constant.TABLE_PRODUCT_ASSOCIATED_SKUS,
					InfoItem.KEY_PRODUCT_ID + " TEXT, " + InfoItem.KEY_ASSOCIATED_SKU + " TEXT"));
			// The index is INTEGER because options are sorted by it.
			db.execSQL(create(Constant.TABLE_PRODUCT_ASSOCIATED_OPTIONS,
					AssociatedItem.KEY_CONFIG_PROD_ID + " TEXT, " + AssociatedItem.KEY_ASSOCIATED_PROD_ID + " TEXT, "
					+ AssociatedItem.KEY_ATTRIBUTE_ID + " TEXT, " + AssociatedItem.KEY_ATTRIBUTE_CODE + " TEXT, "
					+ AssociatedItem.KEY_ATTRIBUTE_VALUE + " TEXT, " + AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL + " TEXT, "
					+ AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL + " TEXT, " + AssociatedItem.KEY_PRICE + " TEXT, "
					+ AssociatedItem.KEY_QTY + " TEXT, " + AssociatedItem.KEY_ASSOC_IMAGE + " TEXT, "
					+ AssociatedItem.KEY_STOCK1 + " TEXT, " + AssociatedItem.KEY_STOCK2 + " TEXT, "
					+ AssociatedItem.KEY_INDEX + " INTEGER"));
			db.execSQL(create(Constant.TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES,
					AttrItem.KEY_PRODUCT_ID + " TEXT, " + AttrItem.KEY_ATTRIBUTE_CODE + " TEXT, "
					+ AttrItem.KEY_ATTRIBUTE_VALUE + " TEXT"));
			// A row written without a read flag counts as unread.
			db.execSQL(create(Constant.TABLE_NOTIFICATION,
					NotificationItem.KEY_TYPE_MSG + " TEXT, " + NotificationItem.KEY_TIME + " NUMERIC, "
					+ NotificationItem.KEY_ISREAD_NOTIFY + " INTEGER DEFAULT 0"));
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 is the only version so far.
		}
	}

	private Helper helper;

	@Override
	public boolean onCreate() {
		helper = new Helper(getContext());
		return true;
	}

	/**
	 * The table a URI names, which must be one of Constant's tables.
	 */
	private static String table(Uri uri) {
		String table = uri.getLastPathSegment();
		if (table == null || !CONTENT_TYPES.containsKey(table)) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return table;
	}

	@Override
	public String getType(Uri uri) {
		return CONTENT_TYPES.get(table(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), NULL_COLUMN_HACK, values);
		return id == -1 ? null : ContentUris.withAppendedId(uri, id);
	}

	/**
	 * Inserts every non-null row in one transaction and returns how many went in. Callers may
	 * pass arrays with empty slots.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		String table = table(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = 0;
		db.beginTransaction();
		try {
			for (ContentValues row : values) {
				if (row != null && db.insert(table, NULL_COLUMN_HACK, row) != -1) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}
}
