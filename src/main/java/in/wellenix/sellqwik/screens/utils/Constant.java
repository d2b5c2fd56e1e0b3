/*
 * Gathers app-wide configuration in one class of static fields: server endpoints, login values,
 * feature flags, numeric limits and layout choices, most read once from string resources through
 * getString, which asks the Wellenix singleton for each value. The rest are fixed literals:
 * database table names, the database name, and content URIs with matching cursor MIME types under
 * one provider authority. Non-constant static initializers run in the order they are written when
 * the class is first touched, and the parse calls turn resource text into numbers and booleans at
 * that moment. Fields without final can be reassigned by other code, and every reader then sees
 * the new value. getProductSortingOrder turns the current PRODUCT_SORT_ORDER into an SQL ordering
 * clause.
 */
package in.wellenix.sellqwik.screens.utils;

import android.net.Uri;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;

/**
 * Every value loaded from R.string is read once, when the class is first touched, through
 * Wellenix.getInstance(). Wellenix must therefore be able to serve strings before any code reads
 * a Constant field. If any initializer throws, the class fails with ExceptionInInitializerError,
 * and every later use of Constant fails with NoClassDefFoundError.
 */
public class Constant {
	
	/**
	 * Not final: the resource is read once, at class initialization, and after that any code may
	 * reassign this field process-wide.
	 */
	public static String URL = getString(R.string.url);
	public static String ORDER_URL = getString(R.string.order_url);
	public static String LOGIN_URL = getString(R.string.loginurl);
	public static String STATE_CODE_URL = getString(R.string.stateCodeUrl);
	public static String ENQUIRY_URL = getString(R.string.enquiryurl);
	public static String SUBSCRIBE_OFFERS_URL = getString(R.string.subscribe_offer_url);
	public static String REPORT_COLLECTION_URL = getString(R.string.report_collection_url);
	public static String LOCATION_URL = getString(R.string.locationurl);
	/**
	 * Final, so username and apikey keep the resource value for the whole life of the process.
	 */
	public static final String username = getString(R.string.login_username); 
	public static final String apikey = getString(R.string.apikey);
	
	public static String CAT_IMG_URL = getString(R.string.cat_img_url);
	/**
	 * A fixed literal path rather than a resource value, unlike CAT_IMG_URL above it.
	 */
	public static String CAT_IMG_PATH = "/catalog/category/";
	
	
	public static final String BANNER_CAT_NAME = "Banner Categories";
	
	/**
	 * Primitive static final fields with literal values are compile-time constants that javac
	 * copies into each class that uses them, so changing LITEAPP or STORE_DATA_FOR_LITEAPP needs
	 * those classes rebuilt too.
	 */
	public static final boolean LITEAPP = false;
	public static final boolean STORE_DATA_FOR_LITEAPP = true;
	
	public static final String NAMESPACE = "urn:Magento"; 
	
	/**
	 * JAZZY_CONTAINER and SAVE_CATEGORY both hold 0, so these small ints only tell values apart
	 * within their own group, not across groups.
	 */
	public static final int JAZZY_CONTAINER = 0;
	
	/**
	 * SAVE_CATEGORY (0) and SAVE_PRODUCTS (1) must stay distinct, or code that switches on them
	 * cannot tell the two cases apart.
	 */
	public static final int SAVE_CATEGORY = 0;
	public static final int SAVE_PRODUCTS = 1;
	
		public static final String TABLE_CATEGORY = "category";
		public static final String TABLE_PRODUCT = "product";
		public static final String TABLE_FAVPRODUCT = "favProduct";
		public static final String TABLE_PRODUCT_DETAILS = "productDetails";
		public static final String TABLE_PRODUCT_IMAGES = "productImages";
		/**
		 * The spelling "ordert" keeps the name apart from the SQL reserved word ORDER, so it can
		 * appear in a statement without quoting.
		 */
		public static final String TABLE_ORDER = "ordert";
		public static final String TABLE_ORDER_SELECTED = "orderselected";
		public static final String TABLE_CUSTOMER = "customer";
		public static final String TABLE_CUSTOMER_GROUP = "customergroup";
		public static final String TABLE_ORDER_LIST = "orderlist";
		public static final String TABLE_ORDER_INFO = "orderinfo";
		public static final String TABLE_ORDER_COMMENT = "ordercomment";
		public static final String TABLE_PRODUCT_ASSOCIATED_SKUS = "productAssSkus";
		public static final String TABLE_PRODUCT_ASSOCIATED_OPTIONS = "productAssOptions";
		public static final String TABLE_PRODUCT_ADDITIONAL_ATTRIBUTES = "productaddattrs";
		public static final String TABLE_NOTIFICATION = "notifications";
		/**
		 * Database name; it is unrelated to the provider authority used in the URIs below.
		 */
		public static final String DB_NAME = "QwikCell";
		
		/**
		 * Each URI is the shared authority plus "/" plus the matching TABLE_ name, e.g.
		 * ".../category" pairs with TABLE_CATEGORY; renaming a table means changing both strings,
		 * since neither is built from the other.
		 */
		public static final Uri CATEGORY_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/category");
		public static final Uri PRODUCT_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/product");
		public static final Uri FAVPRODUCT_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/favProduct");
		public static final Uri PRODUCT_DETAILS_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/productDetails");
		public static final Uri PRODUCT_IMAGES_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/productImages");
		/**
		 * By Android convention the "vnd.android.cursor.dir/" prefix marks a MIME type for a
		 * cursor of zero or more rows, not a single item.
		 */
		public static final String CATEGORY_CONTENT_TYPE = "vnd.android.cursor.dir/category";
		public static final String PRODUCT_CONTENT_TYPE = "vnd.android.cursor.dir/product";
		public static final String FAVPRODUCT_CONTENT_TYPE = "vnd.android.cursor.dir/favProduct";
		public static final String PRODUCT_DETAILS_CONTENT_TYPE = "vnd.android.cursor.dir/productDetails";
		public static final String PRODUCT_IMAGES_CONTENT_TYPE = "vnd.android.cursor.dir/productImages";
		public static final Uri ORDER_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/ordert");
		public static final Uri ORDER_SELECTED_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/orderselected");
		public static final String ORDER_SELECTED_TYPE = "vnd.android.cursor.dir/orderselected";
		public static final String ORDER_CONTENT_TYPE = "vnd.android.cursor.dir/ordert";
		public static final Uri CUSTOMER_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/customer");
		public static final String CUSTOMER_CONTENT_TYPE = "vnd.android.cursor.dir/customert";
		public static final Uri CUSTOMER_GROUP_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/customergroup");
		public static final String CUSTOMER_GROUP_CONTENT_TYPE = "vnd.android.cursor.dir/customergroup";
		public static final Uri ORDER_LIST_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/orderlist");
		public static final String ORDER_LIST_CONTENT_TYPE = "vnd.android.cursor.dir/orderlist";
		public static final Uri ORDER_INFO_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/orderinfo");
		public static final String ORDER_INFO_CONTENT_TYPE = "vnd.android.cursor.dir/orderinfo";
		public static final Uri ORDER_COMMENT_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/ordercomment");
		public static final String ORDER_COMMENT_CONTENT_TYPE = "vnd.android.cursor.dir/ordercomment";
		public static final Uri PRODUCT_ASSOCIATED_SKUS_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/productAssSkus");
		public static final String PRODUCT_ASSOCIATED_SKUS_CONTENT_TYPE = "vnd.android.cursor.dir/productAssSkus";
		public static final Uri PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/productAssOptions");
		public static final String PRODUCT_ASSOCIATED_OPTIONS_CONTENT_TYPE = "vnd.android.cursor.dir/productAssOptions";
		public static final Uri PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/productaddattrs");
		public static final String PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_TYPE = "vnd.android.cursor.dir/productaddattrs";
		public static final Uri NOTIFICATION_CONTENT_URI = Uri.parse("content://in.wellenix.sellqwik.brightline.DTO.DB.DB/notifications");
		public static final String NOTIFICATION_CONTENT_TYPE = "vnd.android.cursor.dir/notifications";
		
		/**
		 * Double.parseDouble accepts text such as "1.5" or "2"; empty or non-numeric text throws
		 * NumberFormatException during class initialization.
		 */
		public static final double DISTRIBUTOR_LIST_EXPIRY = Double.parseDouble(getString(R.string.distributor_list_expiry));
		public static final double MAP_LAT_IP = Double.parseDouble(getString(R.string.map_lat_ip));
		public static final double MAP_LONG_IP = Double.parseDouble(getString(R.string.map_long_ip));
		/**
		 * Long.parseLong accepts only whole decimal numbers: "3600" parses, but "3600.0" or "
		 * 3600" throws, so CAT_EXPIRY, BANNER_EXPIRY, PRO_INFO_EXPIRY and PRO_EXPIRY need plain
		 * integer resource text.
		 */
		public static final long CAT_EXPIRY = Long.parseLong(getString(R.string.cat_expiry));
		public static final long BANNER_EXPIRY = Long.parseLong(getString(R.string.banner_expiry));
		public static final double LOGIN_EXPIRY = Double.parseDouble(getString(R.string.login_expiry));
		public static final long PRO_INFO_EXPIRY = Long.parseLong(getString(R.string.pro_info_expiry));
		public static final long PRO_EXPIRY = Long.parseLong(getString(R.string.pro_expiry));
		/**
		 * Mutable shared fields that start at 0 and are not set anywhere in this class.
		 */
		public static long START_TIME = 0, END_TIME = 0;
		/**
		 * Integer.parseInt throws on decimals and on values outside the int range, e.g.
		 * "2147483648", aborting class initialization.
		 */
		public static final int SESSION_EXPIRY = Integer.parseInt(getString(R.string.session_expiry));

		/**
		 * Boolean.parseBoolean returns true only for "true" in any letter case; "yes", "1", an
		 * empty string or null all give false, and it never throws, so a mistyped flag quietly
		 * turns the feature off.
		 */
		public static final boolean DEBUG = Boolean.parseBoolean(getString(R.string.debug));
		public static final boolean ENABLE_STATE_CODE_FINDER = Boolean.parseBoolean(getString(R.string.enable_state_code_finder));
		public static final boolean ENABLE_STAIC_LAYOUT_ACTIVITY = Boolean.parseBoolean(getString(R.string.enable_staic_layout_activity));
		public static final boolean ENABLE_DISCOUNT_PRICE = Boolean.parseBoolean(getString(R.string.enable_discount_price));
		public static final boolean ENABLE_OFFER_SCREEN = Boolean.parseBoolean(getString(R.string.enable_offer_screen));
		public static final boolean ENABLE_LOGIN = Boolean.parseBoolean(getString(R.string.enable_login));
		public static final boolean ENABLE_CHECKIN_DRAWER = Boolean.parseBoolean(getString(R.string.enable_checkin_drawer));
		public static final boolean ENABLE_PAYMENT_LOGIN_AUTHENTICATE = Boolean.parseBoolean(getString(R.string.enable_payment_authenticate));
		public static final boolean ENABLE_PAYMENT_METHOD = Boolean.parseBoolean(getString(R.string.enable_payment_method));
		public static final boolean ENABLE_COPYRIGHT = Boolean.parseBoolean(getString(R.string.enable_copyright));
		public static final boolean ENABLE_ORDER_REF = Boolean.parseBoolean(getString(R.string.enable_order_ref));
		public static final boolean ENABLE_SPLASH_COUNTRY_FINDER = Boolean.parseBoolean(getString(R.string.enable_splash_country_finder));
		public static final boolean ENABLE_STATIC_OPTIONS_HOME_MENU = Boolean.parseBoolean(getString(R.string.enable_static_options_home_menu));
		public static final boolean ENABLE_QUOTATION = Boolean.parseBoolean(getString(R.string.enable_quotation));
		/**
		 * Not final, unlike most flags around it, so other code can change this one at runtime.
		 */
		public static boolean ALLOW_CUSTOM_CREATE_ORDER_ALWAYS = Boolean.parseBoolean(getString(R.string.allow_custom_create_order_always));
		public static final boolean ENABLE_CUSTOMISE_STOCK_CONTAINTER_VISIBILITY = Boolean.parseBoolean(getString(R.string.enable_customise_stock_container_visibility));
		public static final boolean ENABLE_STOCK_DISPLAY_FOR_LOGIN_USERS = Boolean.parseBoolean(getString(R.string.enable_stock_display_for_login_users));
		public static final boolean ENABLE_IMPLICT_LOGIN = Boolean.parseBoolean(getString(R.string.enable_implict_login));
		public static final boolean ENABLE_DOCTORNAME = Boolean.parseBoolean(getString(R.string.enable_doctorname));
		/**
		 * ENABLE_GET_NO_OF_VISIT and GET_NO_OF_VISIT_URL are both mutable and are read from
		 * resources independently, so the flag can be true while the URL text is empty.
		 */
		public static boolean ENABLE_GET_NO_OF_VISIT = Boolean.parseBoolean(getString(R.string.enable_getnoofvisiturl));
		public static String GET_NO_OF_VISIT_URL = getString(R.string.getnoofvisiturl);
		public static final boolean ENABLE_CUSTOMISE_SHARE = Boolean.parseBoolean(getString(R.string.enable_customise_share));
		public static final boolean DRAWER_CAT_DISPLAY = Boolean.parseBoolean(getString(R.string.drawer_cat_display));
		public static final boolean ENABLE_QUICK_CART_MANUAL_INPUT = Boolean.parseBoolean(getString(R.string.quick_cart_manual_input));
		public static final boolean ENABLE_SHARE_BRANDING = Boolean.parseBoolean(getString(R.string.enable_share_branding));
		public static final boolean POTRAIT_BANNER_DISPLAY = Boolean.parseBoolean(getString(R.string.potrait_banner_display));
		public static final boolean ENABLE_LOGIN_FOR_ORDER = Boolean.parseBoolean(getString(R.string.enable_login_for_order));
		public static final boolean ENABLE_ORDER_QUICK_CART = Boolean.parseBoolean(getString(R.string.enable_order_quick_cart));
		
		/**
		 * Read as plain text with no parsing, so any resource value, including an empty string, is
		 * accepted.
		 */
		public static final String PRODUCT_TYPE_CONFIGURABLE = getString(R.string.product_type_configurable);
		public static final String PRODUCT_TYPE_ASSOCIATED_SIMPLE = getString(R.string.product_type_associated_simple);
		
		public static final String ENQUIRY_PRODUCT_ID = getString(R.string.enquiry_product_id);
		public static final String ENQUIRY_PRODUCT_SKU = getString(R.string.enquiry_product_sku);
		public static final String CUSTOMER_GROUP_TYPE = getString(R.string.customer_group_type);
		public static final String DISTRIBUTOR_GROUP_TYPE = getString(R.string.distributor_group_id);
		public static final String NOTIFICATION_URL = getString(R.string.notification_url);
		/**
		 * Both values come straight from string resources in the same way as every other
		 * resource-backed field.
		 */
		public static final String mSalt = getString(R.string.mSalt);
		public static final String mMerchantKey = getString(R.string.mMerchantKey);
		
		public static final String appNameForLazylist = getString(R.string.appNameForLazylist);
		public static final String MAP_MARKER_HEADING = getString(R.string.map_marker_heading);
		
		public static final boolean ENABLE_CATEGORY_DETAILS_PAGE = Boolean.parseBoolean(getString(R.string.enable_category_details_page));
		public static final boolean ENABLE_PRICE_TO_MRP = Boolean.parseBoolean(getString(R.string.enable_price_to_MRP));
		public static final boolean ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY = Boolean.parseBoolean(getString(R.string.enable_stock_check_AND_conatiner_display_for_admin_only));
		public static final boolean MAP_CUSTOMER_SELECTION = Boolean.parseBoolean(getString(R.string.map_customer_selection));
		public static final boolean ALIGN_TITLE_LEFT = Boolean.parseBoolean(getString(R.string.align_title_left));
		public static final boolean ENABLE_PRODUCTINFO = Boolean.parseBoolean(getString(R.string.enable_productinfo));
		public static final boolean ENABLE_STOCK_QTY_CHECK = Boolean.parseBoolean(getString(R.string.enable_stock_qty_check));
		public static final boolean ENABLE_STOCK_DISPLAY_QTY = Boolean.parseBoolean(getString(R.string.enable_stock_display_qty));
		public static final boolean ENABLE_STOCK_DISPLAY = Boolean.parseBoolean(getString(R.string.enable_stock_display));
		public static final boolean ENABLE_STOCK_DISPLAY_FLOW = Boolean.parseBoolean(getString(R.string.enable_stock_display_flow));
		public static final boolean ENABLE_DISC_STOCK_DISPLAY_FLOW = Boolean.parseBoolean(getString(R.string.enable_dist_stock_display_flow));
		public static final boolean ENABLE_DISC_STOCK_STATUS_DISPLAY_FLOW = Boolean.parseBoolean(getString(R.string.enable_dist_stock_status_display_flow));
		public static final boolean ENABLE_LOGIN_EXPIRY = Boolean.parseBoolean(getString(R.string.enable_login_expiry));
		/**
		 * Parsed as int, unlike the long expiry fields above, so its resource must fit in int
		 * range: "3000000000" fits a long but throws here.
		 */
		public static final int ORDER_LIST_EXPIRY = Integer.parseInt(getString(R.string.order_list_expiry));
		public static final boolean ENABLE_ASSOC_PRODS_DIRECT_ADDING_TO_CART = Boolean.parseBoolean(getString(R.string.enable_direct_product_adding_to_cart));
		
		public static final boolean ENABLE_SWITCH_ASSOSC_ATTRS_COLOUMNS = Boolean.parseBoolean( getString( R.string.enable_switch_assoc_attr_columns ) );
		public static final boolean ENABLE_PRODUCTINFO_REFRESH_ALWAYS = Boolean.parseBoolean(getString(R.string.enable_productinfo_refresh_always));
		public static final boolean EANBLE_LOGIN_CHECK_ALWAYS = Boolean.parseBoolean(getString(R.string.login_check_always));
		public static final boolean ENABLE_LIVE_STOCK_FOR_LOGIN_USERS = Boolean.parseBoolean(getString(R.string.enable_live_stock_for_login_users));
		
		public static final boolean ENABLE_PRODUCT_PRICE_TEXT  = Boolean.parseBoolean(getString(R.string.product_price_text));
		public static final boolean ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE  = Boolean.parseBoolean(getString(R.string.product_price_text_hide));
		public static final boolean ENABLE_EXPLICIT_PRODUCT_MAIN_PRICE_TEXT_HIDE  = Boolean.parseBoolean(getString(R.string.product_main_price_text_hide));
		public static final boolean ENABLE_DUPLICATE_ASSOC_PRODUCT_DISPLAY  = Boolean.parseBoolean(getString(R.string.enable_duplicate_assoc_product_display));
		/**
		 * Integer.parseInt accepts an optional leading sign, so "-1" is valid here while "1.0"
		 * throws.
		 */
		public static final int FAV_TYPE  = Integer.parseInt(getString(R.string.fav_type));
		public static final boolean ENABLE_IMAGE_TITLE  = Boolean.parseBoolean(getString(R.string.enable_image_title));
		
		public static final boolean ENABLE_PRODUCT_IMAGE_DISPLAY_FIX = Boolean.parseBoolean(getString(R.string.enable_product_image_display_fix));
		public static final boolean ENABLE_ISSHOWPOP = Boolean.parseBoolean(getString(R.string.enable_isShowPopUp));
		
		public static final boolean ENABLE_SPEC_TABLE_MULTI_COLUMNS_FIT_OK = Boolean.parseBoolean(getString(R.string.enable_spec_table_multi_columns_fit_ok));
		
		public static final boolean ENABLE_ASSOCIATED_TABLE_VERTICAL = Boolean.parseBoolean(getString(R.string.enable_associated_table_vertical));
		public static final boolean ENABLE_ASSOCIATED_TABLE_PRICEROW_HORIZONTAL = Boolean.parseBoolean(getString(R.string.enable_associated_table_pricerow_horizontal));
		
		public static final int MINIMUM_QTY_ALLOWED = Integer.parseInt(getString(R.string.minimum_qty_allowed));
		public static final int NUM_OF_ROWS = Integer.parseInt(getString(R.string.num_of_rows));
		/**
		 * Not final, so the grid column count can be changed at runtime, unlike NUM_OF_ROWS and
		 * NUM_OF_COLUMNS beside it.
		 */
		public static int NUM_OF_GRID_COULMNS = Integer.parseInt(getString(R.string.num_of_grid_coulmns));
		public static final int NUM_OF_COLUMNS = Integer.parseInt(getString(R.string.num_of_columns));
		/**
		 * Parsed as a signed decimal int, so the resource cannot use the "#RRGGBB" form or hex; an
		 * opaque color whose ARGB value exceeds 2147483647 must be written as its negative int,
		 * e.g. 0xFF000000 as "-16777216", since "4278190080" throws.
		 */
		public static final int SEARCHVIEW_COLOR = Integer.parseInt(getString(R.string.searchtext_color));
		
		/**
		 * These quantity, container and screen values are mutable ints; their starting values come
		 * from resources, and any later assignment replaces them process-wide.
		 */
		public static int POPUP_CART_DEFAULT_QTY = Integer.parseInt(getString(R.string.popup_cart_default_qty));
		public static int CONTAINER = Integer.parseInt(getString(R.string.container));
		public static int HOME_ITEM_CONTAINER = Integer.parseInt(getString(R.string.home_item_container));
		public static int CATEGORY_ITEM_CONTAINER = Integer.parseInt(getString(R.string.category_item_container));
		public static int SUBCAT_CONTAINER = Integer.parseInt(getString(R.string.subcat_container));
		public static int HOME_SCREEN = Integer.parseInt(getString(R.string.home_screen));
		/**
		 * Mutable, so other code can replace the symbol after initialization;
		 * CURRENCY_SYMBOL_DOLLER below stays fixed.
		 */
		public static String CURRENCY_SYMBOL = getString(R.string.currency_symbol);
		
		/**
		 * Mutable and loaded as raw text, with no check of its format.
		 */
		public static String CUST_DEPO_ID = getString(R.string.cust_depo_id);
		public static final String CURRENCY_SYMBOL_DOLLER = getString(R.string.currency_symbol_doller);
		/**
		 * Another int parse: a non-integer resource fails class initialization.
		 */
		public static final int MIN_EMS = Integer.parseInt(getString(R.string.min_ems));
		
		/**
		 * Like the other flags, false unless the resource text is exactly "true" in some case.
		 */
		public static final boolean USE_LOGIN_ORDER= Boolean.parseBoolean(getString(R.string.use_login_order));
		public static final boolean ENABLE_DISTRIBUTOR_SELECTION = Boolean.parseBoolean(getString(R.string.enable_distributor_selection));
		
		public static final boolean DISABLE_TOP_SLIDER_CLICK = Boolean.parseBoolean(getString(R.string.disable_slider_click));
		
		public static final boolean ENABLE_ANIMATED_LOADER = Boolean.parseBoolean(getString(R.string.enable_animated_loader));
		
		/**
		 * Final, unlike URL and the other endpoints near the top, so it cannot be redirected at
		 * runtime.
		 */
		public static final String CHECK_UPDATE_URL = getString(R.string.updateurl);
		
		public static final boolean ENABLE_DEPOT_SELECTION = Boolean.parseBoolean(getString(R.string.enable_depot_selection));
		public static final boolean TRACK_SHARE_CONTACT_INFO = Boolean.parseBoolean(getString(R.string.trackinfo));
		public static final boolean TRACK_LOCATION_INFO = Boolean.parseBoolean(getString(R.string.alarmlocation));
		public static final boolean ENABLE_NOFICATION_TEXT_POPUP = Boolean.parseBoolean(getString(R.string.enable_nofication_text_popup));
		
		public static String FLURRY_ACCOUNT = getString(R.string.flurry_account);
		/**
		 * ZOOM_ENABLE is non-final, so it starts from its resource and can then be switched at
		 * runtime.
		 */
		public static boolean ZOOM_ENABLE = Boolean.parseBoolean(getString(R.string.zoom_enable));
		
	  // sort order for products (display order)
		// position - 0
		// name - 1
		// updated_at - 2
		// random - 3
		public static int PRODUCT_SORT_ORDER = Integer.parseInt(getString(R.string.product_sort_order));
	
		/**
		 * Mutable flag, read from its resource the same way as the final flags.
		 */
		public static boolean DISPLAY_CUSTOMER_DATA_ALWAYS = Boolean.parseBoolean(getString(R.string.display_customer_data_always));
		
		/**
		 * Mutable default quantity, separate from POPUP_CART_DEFAULT_QTY, and parsed the same way.
		 */
		public static int CART_DEFAULT_QTY = Integer.parseInt(getString(R.string.cart_default_qty));
		
		/**
		 * Reads PRODUCT_SORT_ORDER at each call, so reassigning that field changes the order for
		 * later queries; e.g. value 1 gives ProductItem.KEY_NAME + " ASC", and value 2 gives
		 * KEY_UPDATED_AT + " ASC".
		 */
		public static String getProductSortingOrder(){
			// The null start value is never returned, because each case and the default assign a
			// clause.
			String order = null;
			switch (Constant.PRODUCT_SORT_ORDER) {
				case 0:
					order = ProductItem.KEY_POSITION + " ASC";
					break;
				case 1:
					order = ProductItem.KEY_NAME+" ASC";
					break;
				case 2:
					order = ProductItem.KEY_UPDATED_AT+" ASC";
					break;
				case 3:
					// No column here: RANDOM() asks the database for a fresh order on each query,
					// so repeated queries can list products differently.
					order = "RANDOM()";
					break;
				// Any value outside 0 to 3, e.g. -1 or 7, falls back to position order, the same
				// as case 0.
				default:
					order = ProductItem.KEY_POSITION + " ASC";
					break;
			}
			return order;
		}
		
		/**
		 * Declared after a method, yet still set during class initialization, after every field
		 * written above it.
		 */
		public static final boolean ENABLE_SPLASH_GIF = Boolean.parseBoolean(getString(R.string.enable_splash_gif));
		
		/**
		 * Does no caching; every call goes to Wellenix.getInstance(), and the fields above each
		 * store the text of a single call. Because the initializers call it, it runs during class
		 * initialization, so Wellenix.getInstance() must already return a usable instance at that
		 * point.
		 */
		public static String getString(int id) {
			return Wellenix.getInstance().getString(id);
		}
		
		/**
		 * A compile-time constant String, so javac copies it into the classes that use it, as with
		 * LITEAPP.
		 */
		public static final String TREE_TEXT_FILE_NAME = "tree.txt";

}
