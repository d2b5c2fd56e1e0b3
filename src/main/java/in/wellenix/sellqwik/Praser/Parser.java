/*
 * Converts ksoap2 SoapObject trees from the web service into categories, products, customers,
 * customer groups, orders and order lines, and into ContentValues rows for the app's content
 * providers. Each parser walks the tree recursively. It descends into nested SoapObjects and, at a
 * level that holds scalar properties, reads that one object's fields by key. Results go into
 * static collections that are created lazily and kept between calls, so a caller that wants only
 * the current response must null the matching field first, as the save and order methods do. The
 * two save paths bulk-insert their rows and push new items to the UI.
 */
package in.wellenix.sellqwik.Praser;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.CustomerGroup;
import in.wellenix.sellqwik.DTO.ImgDetails;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.SalesComment;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.screens.CustomGridListActivity;
import in.wellenix.sellqwik.screens.adapters.ProductArrayAdapter;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * All parsing state lives in static fields, and that includes the three instance methods
 * parseTierPrice, parseAssociatedProductsOptions and parseCustomerGroups. Every Parser instance
 * and every static call therefore share the same collections and counters. Static counters such as
 * position, count and insideCount also carry over from one call to the next unless a method resets
 * them.
 */
public class Parser {

    private static final String TAG = null;
    /**
     * Product details by product id, filled by parseProductsInfo. The map is created on the first
     * call and is not cleared anywhere in this class, so a product parsed again replaces its
     * earlier entry and products from earlier calls stay.
     */
    static Hashtable<String, ProductItem> productInfoList;
    /**
     * Category id to a CategoryItem whose imageId is a full image URL, filled by parseCategoryInfo
     * and kept between calls.
     */
    static Hashtable<String, CategoryItem> categoryInfoList;
    /**
     * The CategoryItem that parseCategories is building. It is reassigned for each scalar
     * property, so after a nested call returns it holds the nested object's last item until the
     * next scalar property of the outer object replaces it.
     */
    static CategoryItem category;
    static ArrayList catitems;
    /**
     * Products by product id from parseProducts. parseProducts resets position to zero only when
     * it creates this map, so the map must be set to null before a parse whose positions should
     * start again from zero.
     */
    public static Hashtable<String, ProductItem> productList;
    public static ArrayList<ProductItem> productarrayList;
    public static Hashtable<String, ProductItem> productList1;
    /**
     * Image file name to image URL, filled by parseProductImgs and kept between calls.
     */
    public static Hashtable<String, String> imgInfoList;
    /**
     * Tier prices appended by parseTierPrice. The list grows across calls until a caller sets it
     * to null.
     */
    public static ArrayList<PriceItem> pricearrayList;
    /**
     * Customer groups by group id from parseCustomerGroups, kept between calls.
     */
    static Hashtable customerGroupList;
    /**
     * Customers from parseCustomers, keyed by address id, or by customer id when a record has no
     * address id.
     */
    public static Hashtable customerList;

    /**
     * Single-order details from parseOrderInfo, keyed by the first of customer id, customer first
     * name and shipping address id that the order has.
     */
    public static  Hashtable salesInfoorderList;

    /**
     * Shared accumulator that parseOrderItem and its nested calls append to. parseOrders and
     * parseOrderInfo set it to null before each order, so one order's lines do not mix with the
     * previous order's.
     */
    public static  ArrayList<SalesOrderInfo> salesorderitemEntity;
    /**
     * Shared accumulator for parseOrderStatusHistory. It is reset to null before each order in the
     * same way as salesorderitemEntity.
     */
    public static ArrayList<SalesComment> salesorderstatushistoryEntity;
    /**
     * Orders by increment id from parseOrders, kept across calls.
     */
    public static Hashtable orderList;

    /**
     * insideCount, insidecustCount and insideConditionCount count, over the life of the process,
     * the scalar order objects parseOrders reached, examined and kept. They only feed the logs.
     */
    public static int insideCount;
    static int insidecustCount;
    static int insideConditionCount;
    /**
     * Category rows gathered by parseCategories. parseAndSaveCategories creates it before parsing
     * and sets it to null after a successful insert.
     */
    public static ArrayList<ContentValues> categoryList;
    /**
     * Associated-option rows appended by parseAssociatedSkus(Context, String, String).
     * parseAndSaveProducts and parseAndSaveCategories set it back to null.
     */
    public static ArrayList<ContentValues> associatedList = null;
    /**
     * Product rows indexed by position. parseProductList fills it, and parseAndSaveProducts
     * creates, trims and inserts it.
     */
    static ContentValues[] productValueList;
    /**
     * Login details read from preferences at the start of every parseOrders call. They are
     * compared with each order's customer names.
     */
    static UserLoginDTO dto;
    /**
     * Counts how many times parseOrders created orderList; it is only logged.
     */
    static int hash;
    /**
     * Becomes true when parseCategories meets the category named Home with a parent id. Nothing in
     * this class sets it back to false, so in later calls grouping into parentCategories starts
     * from the first category.
     */
    static boolean isCategoryItems;
    /**
     * Id of the category named Home, handed to the screen together with parentCategories.
     * bookhomeCatID is set to the same id at the same moment.
     */
    static String homeCatID = null;
    static String bookhomeCatID = null;
    static int countCategory;
    /**
     * Parent category id to the list of its child CategoryItems. parseCategories rebuilds it after
     * parseAndSaveCategories clears it.
     */
    static HashMap parentCategories = new HashMap<String, ArrayList<CategoryItem>>();
    /**
     * Parses a category response, hands the grouped categories and the Home id to the screen when
     * it is a CustomGridListActivity, then bulk-inserts the rows into the category provider for
     * any caller. topData may be null. Insert and count failures are logged and not rethrown; an
     * exception from parseCategories is not caught here.
     */
    public static void parseAndSaveCategories(final Context context,SoapObject response,ArrayList<CategoryItem> topData,CustomGridListActivity.CustomLayoutArrayAdapter catAdapter ){
        // Both shared lists are dropped first, so rows from an earlier parse are not inserted
        // again and the check below creates a fresh categoryList for this response.
        categoryList = null;
        associatedList = null;
        if (categoryList == null) {
            categoryList = new ArrayList<ContentValues>();
        }
        Log.d(Parser.class.getSimpleName(), "DB parseAndSaveCategories context "+context);
        Log.d(Parser.class.getSimpleName(), "DB parseAndSaveCategories response "+response);
        Log.d(Parser.class.getSimpleName(), "DB parseAndSaveCategories topData "+topData);
        Log.d(Parser.class.getSimpleName(), "DB parseAndSaveCategories catAdapter "+catAdapter);
        // parentCategories is static and is only added to during parsing. Clearing it first keeps
        // groups from the previous response out of what the screen receives.
        parentCategories.clear();
        parseCategories(context,response,topData ,catAdapter);

        Log.d(Parser.class.getSimpleName(), "DB parseAndSaveCategories parentCategories "+parentCategories);
        // Only a CustomGridListActivity receives the grouped map and the Home id. Any other
        // context gets just the database insert.
        if (context instanceof CustomGridListActivity)
            ((CustomGridListActivity) context).displaysetMapItems(parentCategories,homeCatID);
        Log.d(Parser.class.getSimpleName(), "DB parseAndSaveCategories categoryList "+categoryList);
        if(categoryList != null && categoryList.size()>0){
            Log.d(Parser.class.getSimpleName(), "DB parseAndSaveCategories categoryList "+categoryList.size());
            try {
                // toArray fills the presized array and returns it, so valueList and valuesList are
                // the same array, the one passed to bulkInsert.
                ContentValues[] valueList = new ContentValues[categoryList.size()];
                ContentValues[] valuesList = categoryList.toArray(valueList);
                Log.d("RetrieveMainCategoryTask ", "DB 7.0 saving category list ");

                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving category list valueList "+valuesList);
                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving category list valueList length "+valueList.length);
                // The insert goes through the given context's resolver, while the count check
                // below queries through the application instance. Both address
                // CATEGORY_CONTENT_URI.
                context.getContentResolver().bulkInsert(Constant.CATEGORY_CONTENT_URI, valueList);
                // The query only feeds the logged row count, and the cursor is closed straight
                // after. If the query throws or returns null, the catch below logs it and
                // categoryList is kept.
                Cursor c = Wellenix.getInstance().getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, null, null, null);
                Log.d("RetrieveMainCategoryTask ", "DB 7.0 saving category list count "+c.getCount());
                c.close();
                // The list is cleared only after a successful insert. A failed insert leaves the
                // rows in categoryList until the next call resets it.
                categoryList = null;
            }catch (Exception e){
                Log.d("RetrieveMainCategoryTask ", "DB 7.0 reading product list  " + e);
            }

        }
    }
    /**
     * Walks a category tree. For each new category id it builds a CategoryItem and a ContentValues
     * row, appends the row to categoryList and the item to topData. Once "Home" has been seen, it
     * also adds the item to parentCategories under its parent id. The nested calls' return values
     * are ignored because everything goes to the static fields and topData, and the list returned
     * is the static categoryList itself. categoryList must already exist, as
     * parseAndSaveCategories arranges; a null topData is left out.
     */
    public static ArrayList<ContentValues> parseCategories(Context context,SoapObject response,ArrayList<CategoryItem> topData,CustomGridListActivity.CustomLayoutArrayAdapter catAdapter) {

        Log.d("RetrieveMainCategoryTask ", "DB parseTree response " + response);
        Log.d("RetrieveMainCategoryTask ","DB parseTree response property count "+response.getPropertyCount());
        // catIds is local to this call, so it only stops the same id from being stored twice
        // within one SoapObject; each nested call starts with its own empty list.
        ArrayList<String> catIds = new ArrayList<>();
        ArrayList<String> catIdsInner = new ArrayList<>();
        // Properties are visited in their own order, whether nested objects or scalars. Unlike
        // parseProducts there is no break, so every property of the object is visited and nested
        // objects after the scalar ones are still descended into.
        for (int i = 0; i < response.getPropertyCount(); i++) {
            Object property = response.getProperty(i);
            Log.d("onCreate", "response property "+ response.getProperty(i));
            if (property instanceof SoapObject) {
                Log.d("RetrieveMainCategoryTask ","DB parseTree inner parse ");
                SoapObject subCategory = (SoapObject)property;
                parseCategories(context,subCategory,topData,catAdapter);
            }
            else {
                Log.d("onCreate", "response property NOT Instance " );
                // A new CategoryItem is made for every scalar property. Each one reads the
                // object's fields by key, so all of them carry the same id, and the duplicate
                // check below lets only the first one through.
                category = new CategoryItem();
                ProductItem categoryProducts = new ProductItem();
                try {
                    // The id is read before the duplicate check. If it is absent or the read
                    // throws, category.id stays null. Since a null id is never added to catIds,
                    // the check then passes every time, but the null-id test further down builds
                    // no row.
                    if (response.getProperty(CategoryItem.KEY_CATEGORY_ID) != null) {
                        category.id = response.getProperty(CategoryItem.KEY_CATEGORY_ID).toString();
                        categoryProducts.id = category.id;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, an object with four scalar properties and id 12 reaches this branch
                // four times. The first pass stores 12 and adds it to catIds, and the next three
                // find 12 and do nothing.
                if(catIds!=null){
                    if(catIds.contains(category.id))
                    {}
                    else{
                        Log.d("RetrieveMainCategoryTask ","DB parseTree check store "+catIds+ " "+category.id);
                        try {
                            if (response.getProperty(CategoryItem.KEY_NAME) != null) {
                                category.name = response.getProperty(CategoryItem.KEY_NAME).toString();
                                categoryProducts.name = category.name;

                                // Both Home checks compare the same text, because
                                // categoryProducts.name was just copied from category.name, so
                                // homeCatID and bookhomeCatID end up with the same id.
                                if (category.name.equals("Home")) {
                                    homeCatID = category.id;

                                    Log.d("RetrieveMainCategoryTask ", "DB parseTree check store homeCatID " + homeCatID+" "+category.name);
                                }
                                if (categoryProducts.name.equals("Home")) {
                                    bookhomeCatID = category.id;
                                    Log.d("RetrieveMainCategoryTask ","DB parseTree categoryProducts store BookhomeCatID "+ bookhomeCatID+" "+categoryProducts.name);
                                }

                                Log.d("RetrieveMainCategoryTask ","DB parseTree check store category name " +category.name);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (response.getProperty(CategoryItem.KEY_PARENTID) != null) {
                                category.parentId = response.getProperty(CategoryItem.KEY_PARENTID).toString();
                                categoryProducts.parentId = category.parentId;
                                Log.d("RetrieveMainCategoryTask ","DB parseTree category parent ID " +category.parentId);
                                Log.d("RetrieveMainCategoryTask ","DB parseTree categoryProducts parentCategoryProducts.parentId "+ categoryProducts.parentId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (response.getProperty(CategoryItem.KEY_LAYOUT) != null) {
                                category.layout = response.getProperty(CategoryItem.KEY_LAYOUT).toString();
                                Log.d("RetrieveMainCategoryTask ", "DB parseTree category layout " + category.layout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (response.getProperty(CategoryItem.KEY_POSTION) != null) {
                                // Only NumberFormatException is caught for position and level, so
                                // any other exception while reading these two keys leaves
                                // parseCategories.
                                category.position = Integer.parseInt(response.getProperty(CategoryItem.KEY_POSTION).toString());
                                categoryProducts.position = category.position;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (response.getProperty(CategoryItem.KEY_LEVEL) != null) {
                                category.level = Integer.parseInt(response.getProperty(CategoryItem.KEY_LEVEL).toString());
                                categoryProducts.level = category.level;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }


                        try {
                            // Every row this parser builds is typed as a category.
                            category.type = "category";
                            Log.d("RetrieveMainCategoryTask ","DB parseTree categoryProducts category.type "+ category.type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (response.getProperty(CategoryItem.KEY_IMAGE) != null) {
                                category.imageId = response.getProperty(CategoryItem.KEY_IMAGE).toString();
                                categoryProducts.imageId = category.imageId;
                                Log.d("RetrieveMainCategoryTask ","DB parseTree categoryProducts parentCategoryProducts.imageId "+ categoryProducts.imageId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Without an id there is no row, no grouping, no topData entry and no
                        // catIds entry for this object.
                        if (category.id != null) {
                            ContentValues values = new ContentValues();

                            if (category != null) {
                                values.put(CategoryItem.KEY_CATEGORY_ID,category.id);
                                values.put(CategoryItem.KEY_IMAGE,category.imageId);
                                values.put(CategoryItem.KEY_LEVEL,category.level);
                                values.put(CategoryItem.KEY_NAME,category.name);
                                values.put(CategoryItem.KEY_LAYOUT,category.layout);
                                Log.d("RetrieveMainCategoryTask ","DB parseTree category.name "+category.name);
                                values.put(CategoryItem.KEY_PARENTID,category.parentId);
                                values.put(CategoryItem.KEY_POSTION,category.position);
                                values.put(CategoryItem.KEY_TYPE,category.type);
                                // KEY_TIME records when the row was built, in milliseconds since
                                // the epoch.
                                values.put(CategoryItem.KEY_TIME,System.currentTimeMillis());
                            }


                            if(catIds!=null){
                                if(catIds.contains(category.id))
                                {}
                                else{
                                    Log.d("RetrieveMainCategoryTask ","DB parseTree check store display category.parentId "+category.parentId);
                                    Log.d("RetrieveMainCategoryTask ","DB parseTree check store display homeCatID "+homeCatID);
                                    Log.d("RetrieveMainCategoryTask ","DB parseTree categoryProducts parentCategoryProducts "+categoryProducts);
                                    Log.d("RetrieveMainCategoryTask ","DB parseTree categoryProducts bookhomeCatID "+bookhomeCatID);


                                    Log.d("RetrieveMainCategoryTask ","DB parseTree inside if loop ");

                                    Log.d("RetrieveMainCategoryTask ", " isCategoryItems "+isCategoryItems+" - "+category.parentId);
                                    if(category!=null) {
                                        if(category.parentId!=null){
                                            Log.d("RetrieveMainCategoryTask ", " isCategoryItems inside outer if "+parentCategories);
                                            // categories are grouped by parent only once the "Home" category has been seen
                                            if (isCategoryItems) {

                                                Log.d("RetrieveMainCategoryTask ", " isCategoryItems inside inner if "+category.parentId);
                                                // For example, once Home has been seen, a category
                                                // with parent id 3 starts a new list under 3 if none
                                                // exists, or is appended to the existing one. The
                                                // put stores the same list object again, which
                                                // changes nothing.
                                                ArrayList<CategoryItem> catlist = (ArrayList<CategoryItem>) parentCategories.get(category.parentId);
                                                if (catlist != null && catlist.size() > 0) {

                                                    Log.d("RetrieveMainCategoryTask ", " isCategoryItems inside deep if "+catlist);

                                                    Log.d("RetrieveMainCategoryTask ", " isCategoryItems inside deep if size "+catlist.size()+" "+category.parentId);
                                                    catlist.add(category);
                                                    parentCategories.put(category.parentId, catlist);
                                                    Log.d("RetrieveMainCategoryTask ", " isCategoryItems inside if after adding "+category.id);
                                                } else {
                                                    Log.d("RetrieveMainCategoryTask ", " isCategoryItems inside deep else "+category.parentId);
                                                    catlist = new ArrayList<CategoryItem>();
                                                    catlist.add(category);
                                                    parentCategories.put(category.parentId, catlist);
                                                    Log.d("RetrieveMainCategoryTask ", " isCategoryItems inside else after adding "+category.id);
                                                }
                                            }

                                            Log.d("RetrieveMainCategoryTask ", " isCategoryItems category.id  "+category.id);
                                            // The flag is set after the grouping step, so in the
                                            // first call the Home category itself is not grouped;
                                            // only categories met after it are. The flag is also
                                            // set only inside the parent-id check, so a Home
                                            // category without a parent id does not turn grouping
                                            // on.
                                            if(category!=null && category.name!=null && category.name.equals("Home") ){
                                                isCategoryItems = true;
                                            }
                                        }
                                    }

                                    // topData gets every stored category in traversal order,
                                    // including Home and the categories met before it that were
                                    // not grouped.
                                    if (topData != null)
                                        topData.add(category);

                                    Log.d("RetrieveMainCategoryTask ","DB parseTree check topData "+topData);
                                    if (topData != null)
                                        Log.d("RetrieveMainCategoryTask ","DB parseTree check topData size "+topData.size());



                                    if(topData!=null && topData.size()>0) {
                                        // Constant.END_TIME is overwritten each time a category is
                                        // stored, so after the walk it holds the time the last
                                        // category was parsed.
                                        Constant.END_TIME = System.currentTimeMillis();
                                        Log.d("Parser", "DB parser property topData 10Size Constant.END_TIME " + Constant.END_TIME);
                                        Log.d(Parser.class.getSimpleName(), "DB adapterTest topData size " + topData.size());
                                        if (catAdapter != null) {
                                            Log.d("Parser", "DB adapterTest-catAdapter CustomLayoutArrayAdapter calling notify ");
                                            Log.d("Parser", "DB adapterTest-catAdapter CategoryHomeArrayAdapter calling notify ");

                                            Log.d(Parser.class.getSimpleName(), "DB adapterTest catAdapter notify call " + catAdapter);

                                            Log.d("Parser", "DB adapterTest-catAdapter CategoryHomeArrayAdapter calling notify done ");
                                        }
                                    }
                                    // Adding the row and marking the id come last. Once the id is
                                    // in catIds, the object's remaining scalar properties are
                                    // skipped.
                                    categoryList.add(values);

                                    Log.d("Parser", "DB parser property categoryList " + categoryList);

                                    catIds.add(category.id);
                                    Log.d("Parser", "DB parser property catIds " + catIds);
                                }
                            }
                        }
                    }
                }
            }
        }
        Log.d("Parser", "DB parser property categoryList return " + categoryList);
        if(categoryList!=null) {
            Log.d("Parser", "DB parser property categoryList return size " + categoryList.size());
        }
        return categoryList;

    }

    public static void setitems(ArrayList items){
        catitems = items;
    }

    /**
     * Walks the tree like parseCategories but keeps only the id and a full image URL for each
     * category, keyed by id in the static categoryInfoList. There is no duplicate check or break.
     * Each scalar property of an object rebuilds the same item, and the put replaces the earlier
     * one with an equal copy. Nested objects are descended into at any position among the
     * properties.
     */
    public static Hashtable<String, CategoryItem> parseCategoryInfo(SoapObject response) {
        if(categoryInfoList == null)
            categoryInfoList = new Hashtable<String, CategoryItem>();
        for(int i = 0; i < response.getPropertyCount(); i++) {
            Object property = response.getProperty(i);
            if (property instanceof SoapObject) {
                SoapObject obj =(SoapObject)property;
                parseCategoryInfo(obj);
            } else {
                CategoryItem category = new CategoryItem();
                try{
                    if(response.getProperty(CategoryItem.KEY_CATEGORY_ID) != null)
                        category.id = response.getProperty(CategoryItem.KEY_CATEGORY_ID).toString();
                }catch(Exception e){
                    e.printStackTrace();
                }
                try{
                    if(response.getProperty(CategoryItem.KEY_IMAGE) != null){

                        // The image name from the response is prefixed with the configured host
                        // and path, giving CAT_IMG_URL, then CAT_IMG_PATH, then for example a.jpg.
                        String imagevalue = Constant.CAT_IMG_URL + Constant.CAT_IMG_PATH + response.getProperty(CategoryItem.KEY_IMAGE).toString();
                        category.imageId = imagevalue;

                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

                // Categories without an id are skipped, which also keeps a null key out of the
                // Hashtable.
                if(category.id != null)
                    categoryInfoList.put(category.id,category);

            }
        }
        return categoryInfoList;
    }

    /**
     * Walks the tree into the static customerList, building one Customer per object that holds
     * scalar properties and reading name, email, group and address fields by key. With no break,
     * every scalar property of an object builds the same customer again and replaces the previous
     * copy under the same key. The map is not cleared, so customers from earlier calls remain.
     */
    public static Hashtable parseCustomers(SoapObject response) {
        Log.d("Parser", "parseCustomers ");
        Log.d("Parser", "parseCustomers customerList before if"+ customerList);
        if (customerList == null){
            Log.d("Parser", "parseCustomers customerList------"+ customerList);
            customerList  = new Hashtable<String, Customer>();
        }
        Log.d("Parser", "parseCustomers count "+ response.getPropertyCount());

        for (int i = 0; i < response.getPropertyCount(); i++) {
            Object property = response.getProperty(i);
            Log.d("Parser", "parseCustomers property "+ property);
            if (property instanceof SoapObject) {
                Log.d("Parser", "parseCustomers Instance of soap  ");
                SoapObject obj = (SoapObject) property;
                parseCustomers(obj);
            } else {
                Customer customer = new Customer();
                // Every field is read under its own try, so a field that is missing or fails to
                // read stays null and the rest are still read.
                try {
                    if (response.getProperty(Customer.KEY_CUSTOMER_ID) != null)
                        customer.customerId = response.getProperty(Customer.KEY_CUSTOMER_ID).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    Log.d("Parser", "parseCustomers firtsname  "+response.getProperty(Customer.KEY_FIRSTNAME));
                    if (response.getProperty(Customer.KEY_FIRSTNAME) != null){
                        // First and last names are trimmed; the other fields are stored as the
                        // service sends them.
                        customer.firstname = response.getProperty(Customer.KEY_FIRSTNAME).toString().trim();
                        Log.d("Parser", "parseCustomers xx firstname  "+customer.firstname+" "+customer.firstname.length());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers suffix  "+response.getProperty(Customer.KEY_SUFFIX));
                    if (response.getProperty(Customer.KEY_SUFFIX) != null)
                        customer.suffix = response.getProperty(Customer.KEY_SUFFIX).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Log.d("Parser", "parseCustomers middlename  "+response.getProperty(Customer.KEY_MIDDLENAME));
                    if (response.getProperty(Customer.KEY_MIDDLENAME) != null)
                        customer.middlename = response.getProperty(Customer.KEY_MIDDLENAME).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers lastname  "+response.getProperty(Customer.KEY_LASTNAME));
                    if (response.getProperty(Customer.KEY_LASTNAME) != null){
                        customer.lastname = response.getProperty(Customer.KEY_LASTNAME).toString().trim();
                        Log.d("Parser", "parseCustomers xx lastname  "+customer.lastname+" "+customer.lastname.length());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers email  "+response.getProperty(Customer.KEY_EMAIL));
                    if (response.getProperty(Customer.KEY_EMAIL) != null)
                        customer.email = response.getProperty(Customer.KEY_EMAIL).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(Customer.KEY_GROUP_ID) != null)
                        customer.group_id = response.getProperty(Customer.KEY_GROUP_ID).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //response address
                try {
                    Log.d("Parser", "parseCustomers city  "+response.getProperty(Customer.KEY_CITY));
                    if (response.getProperty(Customer.KEY_CITY) != null)
                        customer.city = response.getProperty(Customer.KEY_CITY).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(Customer.KEY_COMPANY) != null)
                        customer.company = response.getProperty(Customer.KEY_COMPANY).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(Customer.KEY_POSTCODE) != null)
                        customer.postcode = response.getProperty(Customer.KEY_POSTCODE).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (response.getProperty(Customer.KEY_TELEPHONE) != null)
                        customer.telephone = response.getProperty(Customer.KEY_TELEPHONE).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers addressID  "+response.getProperty(Customer.KEY_CUSTOMER_ADDRESS_ID));
                    if (response.getProperty(Customer.KEY_CUSTOMER_ADDRESS_ID) != null)
                        customer.customeraddressId= response.getProperty(Customer.KEY_CUSTOMER_ADDRESS_ID).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers STREET  "+response.getProperty(Customer.KEY_STREET));
                    if (response.getProperty(Customer.KEY_STREET) != null)
                        customer.street = response.getProperty(Customer.KEY_STREET).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }



                Log.d("Parser", "parseCustomers firtsname middlename "+customer.middlename);
                Log.d("Parser", "parseCustomers firtsname suffix "+customer.suffix);
                Log.d("Parser", "parseCustomers firtsname customer "+customer.firstname);
                Log.d("Parser", "parseCustomers firtsname email "+customer.email);
                Log.d("Parser", "parseCustomers firtsname custid "+customer.customerId);
                Log.d("Parser", "parseCustomers firtsname ADDRESSID "+customer.customeraddressId);
                Log.d("Parser", "parseCustomers firtsname POSTCODE "+customer.postcode);
                Log.d("Parser", "parseCustomers firtsname company "+customer.company);
                Log.d("Parser", "parseCustomers firtsname street "+customer.street);
                // An address id, when present, is the key, so one customer with two address
                // records gives two entries. Otherwise the customer id is the key. Hashtable
                // rejects a null key, so a record with neither id throws a NullPointerException,
                // which this method does not catch.
                if(customer.customeraddressId != null)
                    customerList.put(customer.customeraddressId,customer);
                else
                    customerList.put(customer.customerId,customer);
            }
            Log.d("Parser", "parseCustomers customerList "+customerList);
            Log.d("Parser", "parseCustomers customerList.size() "+customerList.size());
        }
        return customerList;
    }


    /**
     * Running index shared by parseProducts and parseProductList. It numbers products, and in
     * parseProductList it is also the next free slot in productValueList and the count of rows
     * kept.
     */
    static int position;
    /**
     * Walks the tree into productList keyed by product id, without writing to the database. Each
     * object that holds scalar properties becomes one ProductItem with a rounded price and its
     * associated options parsed from JSON. Products whose status is present and not "1" are
     * dropped. Because of the break, properties after the first scalar one, nested objects
     * included, are not visited.
     */
    public static Hashtable<String, ProductItem> parseProducts(SoapObject response) {
        Log.d("Parser", "parser property response  "+response);
        if(productList == null) {
            productList = new Hashtable<String, ProductItem>();
            position = 0;
        }
        Log.d("Parser", "parser property count  "+response.getPropertyCount());

        for (int i = 0; i < response.getPropertyCount(); i++) {
            // The try covers a whole property. An exception in one object, such as a null product
            // id reaching Hashtable.put, is logged and the break is skipped, so the loop moves on
            // to the next property, which builds the same product again if it is scalar.
            try {
                Object property = response.getProperty(i);
                Log.d("Parser", "parser property obj  "+property);
                if (property instanceof Array) {
                    Log.d("Parser", "parser property instance of array  ");
                }
                if (property instanceof SoapObject) {
                    Log.d("Parser", "parser property instanceOf soap  ");
                    SoapObject obj = (SoapObject) property;
                    parseProducts(obj);
                } else {

                    ProductItem product = new ProductItem();
                    try {
                        if (response.getProperty(ProductItem.KEY_PRODUCT_ID) != null)
                            product.productId = response.getProperty(ProductItem.KEY_PRODUCT_ID).toString();
                        Log.d("Parser", "parser property productId  "+response.getProperty(ProductItem.KEY_PRODUCT_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_TYPE) != null)
                            product.type = response.getProperty(ProductItem.KEY_TYPE).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_SKU) != null)
                            product.sku = response.getProperty(ProductItem.KEY_SKU).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_NAME) != null)
                            product.name = response.getProperty(ProductItem.KEY_NAME).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_DESCRIPTION) != null)
                            product.description = response.getProperty(ProductItem.KEY_DESCRIPTION).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_SHORTDESCRIPTION) != null)
                            product.shortDescription = response.getProperty(ProductItem.KEY_SHORTDESCRIPTION).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_QTY) != null) {
                            // The cast works only when the property object is an Integer. For any
                            // other type the ClassCastException is caught and qty keeps its
                            // default.
                            product.qty = (Integer) response.getProperty(ProductItem.KEY_QTY);
                            Log.d("Parser", "parser int qty "+product.qty);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_PRICE) != null) {
                            Double dprice = Double.parseDouble(response.getProperty(ProductItem.KEY_PRICE).toString());
                            // Math.round returns a long, so the price is a whole number here:
                            // "199.50" becomes 200 and "199.49" becomes 199.
                            product.price = Math.round(dprice);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_STATUS) != null)
                            product.status = response.getProperty(ProductItem.KEY_STATUS).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The image name is kept as sent, without the URL prefix that
                        // parseCategoryInfo adds.
                        if (response.getProperty(CategoryItem.KEY_IMAGE) != null) {
                            String imagename = response.getProperty(CategoryItem.KEY_IMAGE).toString();
                            product.imageId=imagename;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS) != null) {
                            String json= response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS).toString();
                            Log.d("Parser", " parser product data"+json);

                            // The associated-products property is a JSON string.
                            // parseAssociatedSkus(String) turns it into items, and a null result,
                            // returned when the JSON cannot be read, leaves associatedItemList
                            // unset.
                            ArrayList<AssociatedItem> associatedItemList = parseAssociatedSkus(json);
                            Log.d("Parser", " parser product associatedItemList"+associatedItemList);
                            Log.d("Parser", " parser product associatedItemList  size"+associatedItemList.size());

                            if(associatedItemList != null)
                            {
                                product.associatedItemList = associatedItemList;
                                Log.d("Parser", " parser product product.associatedItemList"+product.associatedItemList);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The loop stops after this record, so position advances once per product,
                    // kept or not.
                    product.position = position;

                    position++;
                    // Status "1", or no status at all, keeps the product. For example, status "2"
                    // still advances position but the product is not stored.
                    if (product.status !=null)
                    {
                        if(product.status.equals("1")) {
                            Log.d("Parser", " parser property putting in list  ");
                            productList.put(product.productId, product);
                        }

                    }else {
                        productList.put(product.productId, product);
                        Log.d("Parser", " parser property putting in list  ");

                    }
                    // all fields of this object are read by key, so one scalar property is enough
                    break;

                }
            } catch (Exception e) {
                Log.d("Parser", " parser property exception  "+e);

            }
        }
        Log.d("Parser", " parser property list return size  "+productList.size());

        return productList;
    }
    /**
     * Parses one product response into rows, inserts them into the product provider, sets the
     * category's KEY_TIME, and then inserts any associated-option rows. productItems and adapter
     * are passed through to parseProductList, which adds kept products and refreshes the adapter
     * on the UI thread. Exceptions from the inserts and the update are logged, not rethrown.
     * Exceptions from parsing outside its own catches would leave this method.
     */
    public static  void parseAndSaveProducts(final Context context,SoapObject response,String categoryID, final ArrayList<ProductItem> productItems,final BaseAdapter adapter){
        // Both static buffers are cleared and position is reset, so rows and slot numbers start
        // fresh for this response.
        associatedList = null;
        productValueList = null;
        if(productValueList == null) {
            // Sized from the top-level property count of this response. parseProductList fills it
            // by index with one slot per kept product, including products found in nested objects,
            // growing it when needed; it is then cut to the slots used.
            productValueList = new ContentValues[response.getPropertyCount()];
            position = 0;
        }
        productValueList =  parseProductList(context, response, categoryID, productItems,adapter);
        // Cuts the array to the rows actually stored. For example, 5 top-level properties with 3
        // kept products give a 5-slot array that is trimmed to 3. If the array grew past its
        // starting size, its length already equals position.
        productValueList = Arrays.copyOf(productValueList, position);
        // With no kept product, both the insert and the category timestamp update are skipped.
        if(productValueList != null && productValueList.length>0){
            try {
                Log.d("RetrieveMainCategoryTask ", "DB 7.0 saving product list ");
                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving product list valueList "+productValueList);
                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving product list valueList length "+productValueList.length);
                context.getContentResolver().bulkInsert(Constant.PRODUCT_CONTENT_URI, productValueList);
                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving bulk inset after");

                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving bulk inset + catId"+categoryID);
                if(categoryID!=null){
                    Log.d("RetrieveMainCategoryTask ","DB 7.0 saving content values");

                    ContentValues vals = new ContentValues();
                    Log.d("RetrieveMainCategoryTask ","DB 7.0 saving content values vals "+vals);
                    vals.put(CategoryItem.KEY_TIME, System.currentTimeMillis());
                    // The category row whose id matches categoryID gets KEY_TIME set to now. With
                    // a null categoryID only the products are inserted.
                    context.getContentResolver().update(Constant.CATEGORY_CONTENT_URI,vals,CategoryItem.KEY_CATEGORY_ID+" =?",new String[]{categoryID});
                    Log.d("RetrieveMainCategoryTask ","DB 7.0 saving content values update ");

                }
                productValueList = null;
            }catch (Exception e){
                Log.d("RetrieveMainCategoryTask ", "DB 7.0 reading product list  " + e.getMessage());
            }

        }

        // Inserts the option rows that parseAssociatedSkus(Context, String, String) appended to
        // the shared list, through the application-wide resolver rather than the passed context. A
        // failure is logged, and the product rows already inserted stay.
        if(associatedList != null && associatedList.size()>0){
            Log.d("RetrieveMainCategoryTask ", "DB 7.0 assItem productasscosiates associatedList size " + associatedList.size());
            try {
                ContentValues[] valueList = new ContentValues[associatedList.size()];
                ContentValues[] values = associatedList.toArray(valueList);
                Log.d("RetrieveMainCategoryTask ", "DB 7.0 assItem reading productasscosiates valueList " + values);
                Log.d("RetrieveMainCategoryTask ", "DB 7.0 assItem reading productasscosiates valueList.length " + values.length);
                Wellenix.getInstance().getContentResolver().bulkInsert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, values);
            } catch (Exception e) {
                Log.d("RetrieveMainCategoryTask ", "DB 7.0 assItem saving productasscosiates list  " + e);
            }
        }
    }
    /**
     * Walks the tree and builds, for each object holding scalar properties, both a ProductItem and
     * a ContentValues row. Kept products go into productItems for the screen and into
     * productValueList at index position, so productValueList must already exist, as
     * parseAndSaveProducts arranges. Unlike parseProducts, the price is stored unrounded and the
     * associated-products JSON is kept raw. The break means properties after the first scalar one,
     * nested objects included, are not visited.
     */
    public static  ContentValues[] parseProductList(final Context context,SoapObject response,String categoryID, final ArrayList<ProductItem> productItems, final BaseAdapter adapter) {
        Log.d("Parser", "parser property response  "+response);
        Log.d("Parser", "parser property count  "+response.getPropertyCount());

        for (int i = 0; i < response.getPropertyCount(); i++) {
            try {
                Object property = response.getProperty(i);
                Log.d("Parser", "parser property obj  "+property);
                if (property instanceof Array) {
                    Log.d("Parser", "parser property instance of array  ");
                }
                if (property instanceof SoapObject) {
                    Log.d("Parser", "parser property instanceOf soap  ");
                    SoapObject obj = (SoapObject) property;
                    // The nested call writes into the same static array and position. It returns
                    // that same array, so its return value is not needed here.
                    parseProductList(context, obj, categoryID, productItems, adapter);
                } else {
                    ContentValues values = new ContentValues();
                    ProductItem product = new ProductItem();

                    try {
                        // Each field is copied to both the item and the row only when present. A
                        // missing key or a failed read leaves the column out of the row rather
                        // than storing null.
                        if (response.getProperty(ProductItem.KEY_PRODUCT_ID) != null) {
                            product.productId = response.getProperty(ProductItem.KEY_PRODUCT_ID).toString();
                            if(product.productId !=null)
                                values.put(ProductItem.KEY_PRODUCT_ID,response.getProperty(ProductItem.KEY_PRODUCT_ID).toString());
                        }
                        Log.d("Parser", "parser property productId  "+response.getProperty(ProductItem.KEY_PRODUCT_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_TYPE) != null) {
                            product.type = response.getProperty(ProductItem.KEY_TYPE).toString();
                            if(product.type!=null)
                                values.put(ProductItem.KEY_TYPE, response.getProperty(ProductItem.KEY_TYPE).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_SKU) != null) {
                            product.sku = response.getProperty(ProductItem.KEY_SKU).toString();
                            if(product.sku!=null)
                                values.put(ProductItem.KEY_SKU, response.getProperty(ProductItem.KEY_SKU).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Log.d("Parser", "parser property discount  "+response.getProperty(ProductItem.KEY_DISCOUNT));
                        if (response.getProperty(ProductItem.KEY_DISCOUNT) != null) {
                            // The discount must parse as a number. Text that does not throws
                            // NumberFormatException, which is caught, so the row has no discount
                            // column.
                            Double discount = Double.parseDouble(response.getProperty(ProductItem.KEY_DISCOUNT).toString());
                            product.discount = discount;
                            if (discount != null)
                                values.put(ProductItem.KEY_DISCOUNT, discount);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        Log.d("Parser", "parser property catch discount  "+e.getMessage());
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_NAME) != null) {
                            product.name = response.getProperty(ProductItem.KEY_NAME).toString();
                            if(product.name!=null)
                                values.put(ProductItem.KEY_NAME, response.getProperty(ProductItem.KEY_NAME).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Log.d("Parser", "parser property desc  "+response.getProperty(ProductItem.KEY_DESCRIPTION));
                        if (response.getProperty(ProductItem.KEY_DESCRIPTION) != null) {
                            product.description = response.getProperty(ProductItem.KEY_DESCRIPTION).toString();
                            if(product.description!=null)
                                values.put(ProductItem.KEY_DESCRIPTION, response.getProperty(ProductItem.KEY_DESCRIPTION).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Log.d("Parser", "parser property short_desc  "+response.getProperty(ProductItem.KEY_SHORTDESCRIPTION));
                        if (response.getProperty(ProductItem.KEY_SHORTDESCRIPTION) != null) {
                            product.shortDescription = response.getProperty(ProductItem.KEY_SHORTDESCRIPTION).toString();
                            if(product.shortDescription !=null)
                                values.put(ProductItem.KEY_SHORTDESCRIPTION, response.getProperty(ProductItem.KEY_SHORTDESCRIPTION).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Log.d("Parser", "parser link_label "+response.getProperty(ProductItem.KEY_LINK_LABEL));
                        if(response.getProperty(ProductItem.KEY_LINK_LABEL)!=null)
                        {
                            product.link_label=response.getProperty(ProductItem.KEY_LINK_LABEL).toString();
                            if(product.link_label !=null)
                                values.put(ProductItem.KEY_LINK_LABEL, response.getProperty(ProductItem.KEY_LINK_LABEL).toString());
                            Log.d("Parser", "parser product.link_label "+product.link_label);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try {
                        Log.d("Parser", "parser link "+response.getProperty(ProductItem.KEY_LINK));
                        if(response.getProperty(ProductItem.KEY_LINK)!=null)
                        {
                            product.link=response.getProperty(ProductItem.KEY_LINK).toString();
                            if(product.link !=null)
                                values.put(ProductItem.KEY_LINK, response.getProperty(ProductItem.KEY_LINK).toString());
                            Log.d("Parser", "parser product.link "+product.link);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try {
                        // Quantity is stored as text. When it is absent or its read fails, the row
                        // gets "0", so every row built here has a quantity.
                        if (response.getProperty(ProductItem.KEY_QTY) != null) {
                            Log.d("Parser", "parser int qty "+response.getProperty(ProductItem.KEY_QTY));
                            if(response.getProperty(ProductItem.KEY_QTY).toString() !=null)
                                values.put(ProductItem.KEY_QTY, response.getProperty(ProductItem.KEY_QTY).toString());
                        }
                        else{
                            values.put(ProductItem.KEY_QTY,"0");
                        }
                    } catch (Exception e) {
                        values.put(ProductItem.KEY_QTY,"0");
                        e.printStackTrace();
                    }

                    try {
                        // The video URL is written to the row only.
                        if (response.getProperty(ProductItem.KEY_VIDEOURL) != null) {
                            values.put(ProductItem.KEY_VIDEOURL, response.getProperty(ProductItem.KEY_VIDEOURL).toString());
                            Log.d("Parser", "parser int qty product.videourl "+product.videourl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_PRICE) != null) {
                            Double dprice = Double.parseDouble(response.getProperty(ProductItem.KEY_PRICE).toString());
                            // No rounding here: "199.50" is stored as 199.5, where parseProducts
                            // would give 200.
                            product.price = dprice;
                            Log.d("Parser", "double price d "+dprice);
                            if(dprice != null)
                                values.put(ProductItem.KEY_PRICE, dprice);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Status is read for the keep decision below and is not written to the
                        // row.
                        if (response.getProperty(ProductItem.KEY_STATUS) != null)
                            product.status = response.getProperty(ProductItem.KEY_STATUS).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The image name is stored as sent, without the URL prefix that
                        // parseCategoryInfo adds.
                        if (response.getProperty(CategoryItem.KEY_IMAGE) != null) {
                            String imagename = response.getProperty(CategoryItem.KEY_IMAGE).toString();
                            product.imageId = imagename;
                            Log.d("Parser", " parser ProductArrayAdapterImage img "+ imagename);
                            if(imagename != null)
                                values.put(ProductItem.KEY_IMAGE, imagename);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS) != null) {
                            Log.d("Parser", " parser associated product ");
                            String json= response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS).toString();
                            Log.d("Parser", " parser associated product data"+json);
                            // The associated-products JSON is stored as text for later parsing and
                            // is not turned into items here.
                            product.assoc_prod = json;
                            if(product.assoc_prod!=null)
                                values.put(ProductItem.KEY_ASSOC_PROD, product.assoc_prod);
                            Log.d("Parser", " parser associated data "+json);
                            Log.d("Parser", " parser associated product.assoc_prod "+product.assoc_prod);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // product.position is the slot this product's row will take if it is kept.
                    // Dropped products do not advance position, so the next product gets the same
                    // number.
                    product.position = position;
                    if(categoryID != null) {
                        product.catId = categoryID;
                        values.put(ProductItem.KEY_CATID, categoryID);
                        Log.d("RetrieveProductTask", "ProductItem category.productId" + categoryID);
                    }
                    // Every row gets a build time in milliseconds, kept or not.
                    values.put(ProductItem.KEY_TIME,System.currentTimeMillis());
                    Log.d("Parser", " parser property product.status  "+product.status);
                    Log.d("Parser", " parser property product.name  "+product.name);
                    if (product.status !=null)
                    {
                        // Status "1" keeps the product, and so does a missing status in the else
                        // branch below. Any other status gives neither a list entry nor a row.
                        if(product.status.equals("1")) {

                            Log.d("arser", "DB parser property putting in list values at "+i+" "+values);


                            if(productItems!=null){
                                productItems.add(product);
                            }
                            Log.d("Parser", "DB parser property productItems "+productItems);

                            // When an adapter is given, context must be an Activity, because it is
                            // cast to post the refresh. The posted task passes productItems itself
                            // to setItems, and only a ProductArrayAdapter is refreshed. One
                            // refresh is posted for each kept product, and END_TIME is set to the
                            // time of the latest one.
                            if(productItems!=null && productItems.size()>0) {
                                Constant.END_TIME = System.currentTimeMillis();
                                Log.d("Parser", "DB parser property productItems 10Size Constant.END_TIME " + Constant.END_TIME);
                                Log.d(Parser.class.getSimpleName(), "DB adapterTest adapter " + adapter);
                                if (adapter != null) {
                                    Log.d(Parser.class.getSimpleName(), "DB adapterTest adapter notify call " + adapter);
                                    Log.d(Parser.class.getSimpleName(), "DB adapterTest adapter count " + adapter.getCount());

                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if(adapter instanceof ProductArrayAdapter) {
                                                ((ProductArrayAdapter) adapter).setItems(productItems);
                                                ((ProductArrayAdapter) adapter).notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                            // The slot index is position. The array is grown when the index is
                            // past its end.
                            if (position >= productValueList.length)
                                productValueList = Arrays.copyOf(productValueList, position + 1);
                            productValueList[position] = values;
                            position++;
                        }

                    }else {
                        // A product without a status goes through the same list, refresh and row
                        // steps as status "1".
                        if (productItems != null) {
                            productItems.add(product);
                        }
                        Log.d(Parser.class.getSimpleName(), "DB parser property else items "+productItems);


                        if(productItems!=null && productItems.size()>0) {

                            Constant.END_TIME = System.currentTimeMillis();
                            Log.d("Parser", "DB parser property productItems 10Size else Constant.END_TIME " + Constant.END_TIME);

                            Log.d("Parser", "DB adapterTest productItems else size "+productItems.size());
                            if (adapter != null) {
                                Log.d(Parser.class.getSimpleName(), "DB adapterTest adapter else notify call " + adapter);
                                Log.d(Parser.class.getSimpleName(), "DB adapterTest adapter else count " + adapter.getCount());
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(adapter instanceof ProductArrayAdapter) {

                                            ((ProductArrayAdapter) adapter).setItems(productItems);
                                            ((ProductArrayAdapter) adapter).notifyDataSetChanged();
                                        }
                                    }
                                });

                            }
                        }
                        Log.d("Parser", "DB parser property putting in list values else  " + values);
                        if (position >= productValueList.length)
                            productValueList = Arrays.copyOf(productValueList, position + 1);
                        productValueList[position] = values;
                        position++;
                        Log.d("Parser", " parser property putting in list  ");
                    }
                    // all fields of this object are read by key, so one scalar property is enough
                    break;

                }
            } catch (Exception e) {
                Log.d("Parser", " parser property exception big try block "+e.getMessage());

            }
        }

        Log.d("Parser", "DB parser property productValueLists "+productValueList);
        // Returns the static array, which may have null slots past position until the caller trims
        // it.
        return productValueList;
    }

    /**
     * Reads one product object directly, with no recursion, into productInfoList keyed by product
     * id. Properties not mapped to a ProductItem field are collected as additional attributes.
     * Associated options are parsed from the JSON only when isAssociatedItemlist is true. A null
     * flag throws on unboxing, and the try around that step catches it. A product with no id is
     * parsed but not stored.
     */
    public static Hashtable<String, ProductItem> parseProductsInfo(SoapObject response,Boolean isAssociatedItemlist) {
        Log.d("Parser", "parser parseProductsInfo reponse "+response);
        Log.d("Parser", "parser parseProductsInfo isAssociatedItemlist "+isAssociatedItemlist);
        if(productInfoList == null){
            productInfoList = new Hashtable<String, ProductItem>();
        }

        try {
            Log.d("onCreate", "response property NOT Instance "+response.getProperty(ProductItem.KEY_PRODUCT_ID) );
            ProductItem product = new ProductItem();
            try {
                if (response.getProperty(ProductItem.KEY_PRODUCT_ID) != null)
                    product.productId = response.getProperty(ProductItem.KEY_PRODUCT_ID).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (response.getProperty(ProductItem.KEY_NAME) != null)
                    product.name = response.getProperty(ProductItem.KEY_NAME).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getProperty(ProductItem.KEY_CREATED_AT) != null)
                    product.createdAt = response.getProperty(ProductItem.KEY_CREATED_AT).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Log.d("onCreate", "response property KEY_TYPE "+response.getProperty(ProductItem.KEY_TYPE) );
                if (response.getProperty(ProductItem.KEY_TYPE) != null)
                    product.type = response.getProperty(ProductItem.KEY_TYPE).toString();
                Log.d("onCreate", "Parser----- product.type "+product.type );
            } catch (Exception e) {
                Log.d("onCreate", "Parser----- product.type exception"+e.getMessage() );
            }

            try {
                if (response.getProperty(ProductItem.KEY_DESCRIPTION) != null)
                    product.description = response.getProperty(ProductItem.KEY_DESCRIPTION).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (response.getProperty(ProductItem.KEY_SHORTDESCRIPTION) != null)
                    product.shortDescription = response.getProperty(ProductItem.KEY_SHORTDESCRIPTION).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (response.getProperty(ProductItem.KEY_PRICE) != null) {
                    Double dprice = Double.parseDouble(response.getProperty(ProductItem.KEY_PRICE).toString());
                    product.price = dprice;

                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                if (response.getProperty(ProductItem.KEY_UPDATED_AT) != null)
                    product.updatedAt = response.getProperty(ProductItem.KEY_UPDATED_AT).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (response.getProperty(ProductItem.KEY_SKU) != null)
                    product.sku = response.getProperty(ProductItem.KEY_SKU).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The image name is kept as sent, without the category URL prefix.
                if (response.getProperty(CategoryItem.KEY_IMAGE) != null) {
                    String imagename = response.getProperty(CategoryItem.KEY_IMAGE).toString();
                    product.imageId = imagename;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            try {
                if (response.getProperty(ProductItem.KEY_VIDEOURL) != null) {
                    product.videourl = response.getProperty(ProductItem.KEY_VIDEOURL).toString();
                    Log.d("Parser", "parser int qty product.videourl "+product.videourl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getProperty(ProductItem.KEY_QTY) != null) {

                    Log.d("onCreate", "Parser Qty setting ");
                    String qtyvalue=response.getProperty(ProductItem.KEY_QTY).toString();
                    Log.d("onCreate", "Parser Qty qtyVal "+qtyvalue);
                    // Here quantity is parsed from its text, so "5" becomes 5. Text that is not a
                    // whole number leaves qty at its default.
                    product.qty = Integer.parseInt(qtyvalue);
                    Log.d("onCreate", "Parser Qty product.qty "+product.qty);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS) != null) {
                    String json= response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS).toString();
                    Log.d("Parser", "product adding data "+json);

                    if(isAssociatedItemlist) {
                        ArrayList<AssociatedItem> associatedItemList = parseAssociatedSkus(json);
                        if (associatedItemList != null) {
                            product.associatedItemList = associatedItemList;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This step runs outside the field try blocks but inside the outer one. An empty
            // result leaves additionalAttributeList untouched.
            ArrayList<AttrItem> attributes= getAdditionalAttributeList(response);
            if(!attributes.isEmpty()){
                product.additionalAttributeList = attributes;
            }

            if(product.productId != null){

                Log.d("Parser", "product adding ");
                Log.d("Parser", "product adding product.productId "+product.productId);
                productInfoList.put(product.productId,product);

            }
        }catch (Exception e){
            Log.d("Parser", "Exception "+e);
        }

        Log.d("Parser", "returning productInfoList "+productInfoList);
        return productInfoList;
    }

    /**
     * Turns every named property of the object that is not one of the core product keys listed
     * below into an AttrItem of name and text value, in property order. For example, a property
     * color with value Red gives code color and value Red, and an Integer 5 gives "5". A value
     * that is neither an Integer nor a String fails the cast. That ClassCastException is caught
     * inside the loop, so only that one property is skipped.
     */
    public static ArrayList<AttrItem> getAdditionalAttributeList(SoapObject response){
        Log.d("Parser", "parser getAdditionalAttributeList  ");
        ArrayList<AttrItem> attList = new ArrayList<AttrItem>();

        for(int i=0; i<response.getPropertyCount(); i++){
            try{
                // getPropertyInfo fills the PropertyInfo passed in, giving the name of the
                // property at index i.
                PropertyInfo propertyInfo=new PropertyInfo();
                response.getPropertyInfo(i, propertyInfo);
                if(propertyInfo!=null && propertyInfo.getName()!=null) {
                    String name = propertyInfo.getName();
                    Log.d("Parser", "parser prop Name  " + name);
                    String value;
                    if(response.getProperty(i) instanceof Integer){
                        int intQty = (int)response.getProperty(i);
                        value = intQty+"";
                        Log.d("Parser", "parser prop value---  "+value);
                    }
                    else
                        value = (String) response.getProperty(i);
                    Log.d("Parser", "parser prop Value  "+value);
                    // Properties with a null value are skipped, as well as the core keys listed
                    // here, which have their own ProductItem fields.
                    if(name!=null && value!=null) {
                        if (!name.equals(ProductItem.KEY_ID) && !name.equals(ProductItem.KEY_NAME) && !name.equals(ProductItem.KEY_SKU) && !name.equals(ProductItem.KEY_PRODUCT_ID) && !name.equals(ProductItem.KEY_IMAGE) && !name.equals(ProductItem.KEY_PRICE) && !name.equals(ProductItem.KEY_SHORTDESCRIPTION) && !name.equals(ProductItem.KEY_DESCRIPTION) && !name.equals(ProductItem.KEY_TYPE) && !name.equals(ProductItem.KEY_STATUS) && !name.equals(ProductItem.KEY_SET)&& !name.equals(ProductItem.KEY_ASSOCIATED_PRODS)&& !name.equals(ProductItem.KEY_VIDEOURL)) {
                            Log.d("Parser", "parser attrName  " + name);
                            Log.d("Parser", "parser attrValue  " + value);
                            AttrItem attr = new AttrItem();
                            attr.setAttr_code(name);
                            attr.setAttr_value(value);
                            attList.add(attr);
                        }
                    }
                }
            }catch (Exception e){
                Log.d("Parser", "parser exception "+e);
                e.printStackTrace();
            }

        }
        return attList;
    }

    /**
     * Expects every property of response to be a SoapObject holding one tier with product id,
     * price and quantity, all kept as text in PriceItem. Tiers are appended to the static
     * pricearrayList, so results from earlier calls remain unless a caller nulls it. A property
     * that is not a SoapObject fails the cast, and the single try around the loop then ends the
     * parse there, keeping the tiers already added.
     */
    public ArrayList<PriceItem> parseTierPrice(SoapObject response) {
        if (pricearrayList == null) {
            pricearrayList = new ArrayList<PriceItem>();
        }

        Log.d("onCreate", "response inside parseTierPrice "+ response);
        try {
            for (int i = 0; i < response.getPropertyCount(); i++) {
                // There is no instanceof check, unlike the tree walkers, so this cast decides
                // whether the rest of the loop runs.
                SoapObject tierResponse = (SoapObject)response.getProperty(i);
                Log.d("onCreate", "response property tier "+ response.getProperty(i));

                //response price
                PriceItem price = new PriceItem();
                if (tierResponse.getProperty(PriceItem.KEY_PRODUCT_ID) != null) {
                    Log.d("onCreate", "response price ID present ");
                    price.setId(tierResponse.getProperty(PriceItem.KEY_PRODUCT_ID).toString());
                    Log.d("onCreate", "response price ID "+price.getId());
                }

                if (tierResponse.getProperty(PriceItem.KEY_PRICE) != null) {
                    Log.d("onCreate", "response price PRICE present ");
                    price.setPrice(tierResponse.getProperty(PriceItem.KEY_PRICE).toString());
                    Log.d("onCreate", "response price rupees "+price.getPrice());
                }
                if (tierResponse.getProperty(PriceItem.KEY_QTY) != null) {
                    Log.d("onCreate", "response price QTY present ");
                    price.setQuantity(tierResponse.getProperty(PriceItem.KEY_QTY).toString());
                    Log.d("onCreate", "response price qty "+price.getQuantity());
                }

                // A tier without an id is not added.
                if(price.getId()!=null){
                    Log.d("onCreate", "PriceItem change response size @  "+i+ price.getId());
                    pricearrayList.add(price);}


            }

        } catch (Exception e) {
            Log.d("", ""+e);
        }

        return pricearrayList;
    }



    /**
     * Walks the tree and maps each image object's file to its url in imgInfoList. Each nested call
     * has its own try, so a failure inside one nested object stops only that object. A failure at
     * this level stops the rest of this level.
     */
    public static Hashtable<String, String> parseProductImgs(SoapObject response) {

        if(imgInfoList == null){
            imgInfoList = new Hashtable<String, String>();
        }
        Log.d("onCreate", "response inside parseTierPrice ");
        try {
            for (int i = 0; i < response.getPropertyCount(); i++) {

                Object property = response.getProperty(i);
                if (property instanceof SoapObject) {
                    SoapObject soapObj = (SoapObject) property;
                    Log.d("onCreate", "response parseProductImgs present soapObject "+ soapObj);
                    parseProductImgs(soapObj);
                } else {
                    Log.d("onCreate", "response property parseProductImgs "+ response.getProperty(i));
                    ImgDetails data = new ImgDetails();

                    try {
                        // The url is read under PriceItem.KEY_IMG and the file name under the
                        // literal key "file".
                        if (response.getProperty(PriceItem.KEY_IMG) != null) {

                            data.url = response.getProperty(PriceItem.KEY_IMG).toString();

                        }
                    }catch (Exception e){
                        Log.e("parseProductImgs", ""+e.toString());
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty("file") != null) {
                            data.file = response.getProperty("file").toString();
                        }
                    }catch (Exception e){
                        Log.e("parseProductImgs", ""+e.toString());
                        e.printStackTrace();
                    }
                    // Hashtable rejects null, so an image missing its file or its url makes this
                    // put throw, which ends this level's loop through the outer catch. With no
                    // break, each scalar property of the object repeats the same put.
                    imgInfoList.put(data.file,data.url);



                }
            }

        } catch (Exception e) {
            Log.d("", ""+e);
        }
        return imgInfoList;
    }

    /**
     * Turns the associated-products JSON of configurable product cid into ContentValues rows for
     * the associated-options provider, after deleting cid's earlier rows there when a context is
     * given. Rows are appended to the static associatedList, which parseAndSaveProducts later
     * inserts. The method returns that list, or null when the JSON cannot be parsed or a required
     * field is missing. In that case, rows added before the failure stay in the list.
     */
    public static ArrayList<ContentValues> parseAssociatedSkus(Context context,String json ,String cid) {

        // With a null context the delete is skipped and only the rows are built.
        if(context != null){
            try{

                // A delete failure is ignored, so parsing goes ahead even if the old rows could
                // not be removed.
                context.getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,AssociatedItem.KEY_CONFIG_PROD_ID + "=?",new String[]{cid});}catch (Exception e){}}
        String attr1 = null;
        try {
            // This method only appends, so rows from successive products accumulate until a save
            // method sets the list to null.
            if (associatedList == null) {
                associatedList = new ArrayList<ContentValues>();
            }
            Log.d("Parser", "parseAssociatedSkus infoTask soapassociatedskus " + json);

            if (json != null) {
                String responseData = json.toString();
                JSONObject obj = new JSONObject(responseData);
                // The JSON must hold a dropdata object; without one, getJSONObject throws and the
                // method returns null. The keys of dropdata are used as associated product ids.
                JSONObject dropdata = obj.getJSONObject("dropdata");
                Log.d("Parser", "parseAssociatedSkus infoTask dropdata " + dropdata);


                // An empty dropdata produces no rows and returns the list as it was.
                if (dropdata != null && dropdata.length() > 0) {
                    Iterator<?> keys = dropdata.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        Log.d("Parser", "parseAssociatedSkus  data simple productid " + key);
                        if (key != null) {
                            attr1 = key;
                        }
                        // index restarts at 0 for each associated product and counts its rows,
                        // giving KEY_INDEX values 0, 1, 2 in the order the option objects are met.
                        int index = 0;
                        // A dropdata value that is not an object is skipped without rows.
                        if (dropdata.get(key) instanceof JSONObject) {
                            Log.d("Parser", "parseAssociatedSkus  dropdata child " + dropdata.get(key));

                            JSONObject firstchild = (JSONObject) dropdata.get(key);
                            Log.d("Parser", "parseAssociatedSkus  firstchild " + firstchild);
                            Iterator<?> childkeys = firstchild.keys();

                            while (childkeys.hasNext()) {

                                String childkey = (String) childkeys.next();
                                // Every child of an associated product must itself be a JSON
                                // object. Any other value fails this cast and ends the whole parse
                                // with null.
                                JSONObject secondchild = (JSONObject) firstchild.get(childkey);
                                Log.d("Parser", "parseAssociatedSkus  secondchild " + secondchild);
                                Iterator<?> secondchildkeys = secondchild.keys();
                                // One AssociatedItem serves the whole child. Scalar members set
                                // its attr_value, and each nested object member fills the other
                                // fields and emits a row from the item's current state. a is not
                                // renewed after a row, so an optional field missing from a later
                                // option object keeps the previous option's value.
                                AssociatedItem a = new AssociatedItem();
                                while (secondchildkeys.hasNext()) {
                                    String secondchildkey = (String) secondchildkeys.next();
                                    Object obj3child = secondchild.get(secondchildkey);
                                    if (obj3child != null) {
                                        if (obj3child instanceof JSONObject) {
                                            JSONObject thirdJson = (JSONObject) obj3child;
                                            Log.d("Parser", "parseAssociatedSkus  thirdJson " + thirdJson);
                                            if (thirdJson != null) {

                                                a.setAssociatedProductid(attr1);


                                                // getString throws for a missing id, code, label or
                                                // optionslabel, so these four must be present in
                                                // every option object. price, qty, image, stock1 and
                                                // stock2 are optional.
                                                String attr2 = thirdJson.getString("id");
                                                Log.d("Parser","parseAssociatedSkus  data id " + attr2);
                                                a.setAttr_id(attr2);


                                                attr2 = thirdJson.getString("code");
                                                Log.d("Parser","parseAssociatedSkus  data attrcode  " + attr2);
                                                if (attr2 != null) {

                                                    a.setAttr_code(attr2);
                                                }

                                                attr2 = thirdJson.getString("label");
                                                Log.d("Parser","parseAssociatedSkus  data label " + attr2);
                                                if (attr2 != null) {

                                                    a.setAttr_code_label(attr2);
                                                }

                                                attr2 = thirdJson.getString("optionslabel");
                                                Log.d("Parser","parseAssociatedSkus  data optionslabel  " + attr2);
                                                if (attr2 != null)
                                                    a.setAttr_value_label(attr2);



                                                if(!thirdJson.isNull("price")) {
                                                    attr2 = thirdJson.getString("price");
                                                    if(attr2 != null) {
                                                        // The price is rounded to a whole number and kept as
                                                        // text, so "149.6" becomes "150".
                                                        long price_value=Math.round(Double.valueOf(Double.parseDouble(attr2)));

                                                        Log.d("Parser", "parseAssociatedSkus  data price  " + attr2);
                                                        a.setPrice(price_value+"");
                                                    }
                                                }

                                                if(!thirdJson.isNull("qty")) {
                                                    attr2 = thirdJson.getString("qty");
                                                    a.setQty(attr2);
                                                }


                                                if (!thirdJson.isNull("image")) {

                                                    String image = thirdJson.getString("image");

                                                    Log.d("RetrieveMainCategoryTask ", "image url this  " + image);

                                                    if (image != null)
                                                        a.setImage(image);

                                                }




                                                if (!thirdJson.isNull("stock1")) {

                                                    String stock1 = thirdJson.getString("stock1");
                                                    Log.d("RetrieveMainCategoryTask ", " stock1 this  " + stock1);

                                                    if (stock1 != null)
                                                        a.setStock1(stock1);
                                                    Log.d("RetrieveMainCategoryTask ", " stock1 this get "+a.getStock1());
                                                }


                                                if (!thirdJson.isNull("stock2")) {

                                                    String stock2 = thirdJson.getString("stock2");

                                                    Log.d("RetrieveMainCategoryTask ", " stock2 this  " + stock2);

                                                    if (stock2 != null)
                                                        a.setStock2(stock2);
                                                    Log.d("RetrieveMainCategoryTask ", " stock2 this get "+a.getStock2());
                                                }


                                                Log.d("Parser", "parseAssociatedSkus  data price adding  ");
                                                ContentValues aval = new ContentValues();
                                                // cid ties every row to the configurable product
                                                // being parsed. attr_value is whatever scalar member
                                                // of this child was met before this object, or null
                                                // if none was.
                                                aval.put(a.KEY_CONFIG_PROD_ID,cid);
                                                aval.put(a.KEY_ASSOCIATED_PROD_ID,a.getAssociatedProductid());
                                                aval.put(a.KEY_ATTRIBUTE_ID,a.getAttr_id());
                                                aval.put(a.KEY_ATTRIBUTE_CODE,a.getAttr_code());
                                                aval.put(a.KEY_ATTRIBUTE_VALUE,a.getAttr_value());
                                                aval.put(a.KEY_ATTRIBUTE_CODE_LABEL,a.getAttr_code_label());
                                                aval.put(a.KEY_ATTRIBUTE_VALUE_LABEL,a.getAttr_value_label());
                                                aval.put(a.KEY_PRICE,a.getPrice());
                                                aval.put(a.KEY_QTY,a.getQty());
                                                aval.put(a.KEY_ASSOC_IMAGE,a.getImage());
                                                aval.put(a.KEY_STOCK1,a.getStock1());
                                                aval.put(a.KEY_STOCK2,a.getStock2());
                                                aval.put(a.KEY_INDEX,index++);
                                                Log.d("RetrieveMainCategoryTask ", "DB 7.0 adding productasscosiates values  " + aval);
                                                associatedList.add(aval);
                                            }
                                        }
                                        else {
                                            // A scalar member such as "12" becomes attr_value of
                                            // the current item, and so of every row emitted after
                                            // it from this child.
                                            Log.d("Parser", "parseAssociatedSkus  data value id " + obj3child.toString());
                                            String attr2 = obj3child.toString();
                                            a.setAttr_value(attr2);
                                        }


                                    }
                                }
                            }
                        }
                    }
                    Log.d("RetrieveMainCategoryTask ", "DB 7.0 assItem productasscosiates associatedList  " + associatedList);
                }
            }
            return associatedList;
        } catch (Exception e) {
            Log.d("Parser", "parseAssociatedSkus infoTask final exception  " + e);
        }
        return null;
    }

    /**
     * Parses the same dropdata JSON as the three-argument version into AssociatedItem objects held
     * in a fresh local list. It does not touch the database or the static associatedList, and it
     * does not read image. Nested objects need id, code, label and optionslabel as before. Any
     * parse failure returns null and drops the items already built.
     */
    public static ArrayList<AssociatedItem> parseAssociatedSkus(String json) {

        String attr1 = null;
        try {

            ArrayList<AssociatedItem> associatedList =  new ArrayList<AssociatedItem>();
            Log.d("Parser", "parseAssociatedSkus infoTask soapassociatedskus " + json);

            if (json!=null) {
                String responseData = json.toString();
                JSONObject obj = new JSONObject(responseData);
                JSONObject dropdata = obj.getJSONObject("dropdata");
                Log.d("Parser", "parseAssociatedSkus infoTask dropdata "+dropdata);


                if (dropdata != null && dropdata.length() > 0) {
                    Iterator<?> keys = dropdata.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        Log.d("Parser","parseAssociatedSkus  data simple productid " + key);
                        if(key!=null) {
                            attr1 = key;
                        }
                        if (dropdata.get(key) instanceof JSONObject) {
                            Log.d("Parser", "parseAssociatedSkus  dropdata child " + dropdata.get(key));

                            JSONObject firstchild = (JSONObject) dropdata.get(key);
                            Log.d("Parser", "parseAssociatedSkus  firstchild " + firstchild);
                            Iterator<?> childkeys = firstchild.keys();

                            while (childkeys.hasNext()) {

                                String childkey = (String) childkeys.next();
                                JSONObject secondchild = (JSONObject) firstchild.get(childkey);
                                Log.d("Parser", "parseAssociatedSkus  secondchild " + secondchild);
                                Iterator<?> secondchildkeys = secondchild.keys();
                                // a is added once for each option object inside this child, and a
                                // fresh item then takes its place, carrying over only attr_value.
                                AssociatedItem a = new AssociatedItem();
                                while (secondchildkeys.hasNext()) {
                                    String secondchildkey = (String) secondchildkeys.next();
                                    Object obj3child = secondchild.get(secondchildkey);
                                    if (obj3child != null) {
                                        if (obj3child instanceof JSONObject) {
                                            JSONObject thirdJson = (JSONObject) obj3child;
                                            Log.d("Parser", "parseAssociatedSkus  thirdJson " + thirdJson);
                                            if (thirdJson != null) {

                                                a.setAssociatedProductid(attr1);


                                                String attr2 = thirdJson.getString("id");
                                                Log.d("Parser","parseAssociatedSkus  data id " + attr2);
                                                a.setAttr_id(attr2);


                                                attr2 = thirdJson.getString("code");
                                                Log.d("Parser","parseAssociatedSkus  data attrcode  " + attr2);
                                                if (attr2 != null) {

                                                    a.setAttr_code(attr2);
                                                }

                                                attr2 = thirdJson.getString("label");
                                                Log.d("Parser","parseAssociatedSkus  data label " + attr2);
                                                if (attr2 != null) {

                                                    a.setAttr_code_label(attr2);
                                                }

                                                attr2 = thirdJson.getString("optionslabel");
                                                Log.d("Parser","parseAssociatedSkus  data optionslabel  " + attr2);
                                                if (attr2 != null)
                                                    a.setAttr_value_label(attr2);



                                                if(!thirdJson.isNull("price")) {
                                                    attr2 = thirdJson.getString("price");
                                                    if(attr2 != null) {
                                                        // Rounded as in the three-argument version: "99.5"
                                                        // becomes "100".
                                                        long price_value=Math.round(Double.valueOf(Double.parseDouble(attr2)));

                                                        Log.d("Parser", "parseAssociatedSkus  data price  " + attr2);
                                                        a.setPrice(price_value+"");
                                                    }
                                                }

                                                if(!thirdJson.isNull("qty")) {
                                                    attr2 = thirdJson.getString("qty");
                                                    a.setQty(attr2);
                                                }

                                                if(!thirdJson.isNull("stock1")) {
                                                    attr2 = thirdJson.getString("stock1");
                                                    Log.d("Parser","parseAssociatedSkus  data stock1  " + attr2);
                                                    if (attr2 != null)
                                                        a.setStock1(attr2);
                                                }


                                                if(!thirdJson.isNull("stock2")) {
                                                    attr2 = thirdJson.getString("stock2");
                                                    Log.d("Parser","parseAssociatedSkus  data stock2  " + attr2);
                                                    if (attr2 != null)
                                                        a.setStock2(attr2);
                                                }




                                                Log.d("Parser", "parseAssociatedSkus  data price adding  ");
                                                associatedList.add(a);
                                                // Carrying attr_value over means a scalar met once
                                                // before several option objects applies to all of
                                                // them. For example, a scalar 12 followed by two
                                                // option objects yields two items with attr_value
                                                // 12, while each item's other fields start empty.
                                                String attrValue = a.getAttr_value();
                                                a = new AssociatedItem();
                                                a.setAttr_value(attrValue);
                                            }
                                        }
                                        else {
                                            Log.d("Parser", "parseAssociatedSkus  data value id " + obj3child.toString());
                                            String attr2 = obj3child.toString();
                                            a.setAttr_value(attr2);
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
            }
            return associatedList;
        }catch(Exception e){
            Log.d("Parser", "parseAssociatedSkus infoTask final exception  "+e);
            return null;
        }}

    /**
     * Builds an option list from the vcolor property alone. When it is present, it yields one item
     * with code vcolor, code label Color, and the color text as both value and value label, so Red
     * gives value Red and label Red. A missing vcolor, or one that is not a String, is swallowed
     * by the inner catch and gives an empty list.
     */
    public ArrayList<AssociatedItem> parseAssociatedProductsOptions(SoapObject response) {
        try {
            ArrayList<AssociatedItem> assocOptionsList = new ArrayList<AssociatedItem> ();

            try {
                if(response.getProperty("vcolor") != null){
                    Log.d("Parser", "parseAssociatedOptions infoTask vcolor!=null ");
                    String vcolor = (String) response.getProperty("vcolor");
                    Log.d("Parser", "parseAssociatedOptions infoTask vcolor value " + vcolor);
                    AssociatedItem color = new AssociatedItem();
                    color.setAttr_code("vcolor");
                    color.setAttr_value(vcolor);
                    color.setAttr_code_label("Color");
                    color.setAttr_value_label(vcolor);

                    assocOptionsList.add(color);
                    Log.d("Parser", "parseAssociatedOptions infoTask adding color ");
                }
            }catch(Exception e){

            }
            return assocOptionsList;
        }catch(Exception e){
            Log.d("Parser", "parseAssociatedOptions infoTask final exception  "+e);
            return null;
        }
    }

    /**
     * Walks the tree into the static customerGroupList keyed by group id, keeping only the id and
     * the code. With no break, each scalar property of a group object stores the same group again.
     * A single try around the loop means a failure stops this level's remaining properties, while
     * nested calls catch their own failures.
     */
    public Hashtable parseCustomerGroups(SoapObject response) {
        Log.d("Parser", "parseCustomerGroups response "+response);
        if (customerGroupList == null){

            customerGroupList  = new Hashtable<String, CustomerGroup>();
        }
        Log.d("Parser", "parseCustomerGroups count "+ response.getPropertyCount());

        try {
            for (int i = 0; i < response.getPropertyCount(); i++) {
                // countgroup counts every property visited across all calls, nested levels
                // included, and is only logged.
                countgroup++;
                Log.d("Parser", "parseCustomerGroups countgroup "+ countgroup);
                Object property = response.getProperty(i);
                Log.d("Parser", "parseCustomerGroups property "+ property);
                if (property instanceof SoapObject) {
                    Log.d("Parser", "parseCustomerGroups Instance of soap  ");
                    SoapObject obj = (SoapObject) property;
                    parseCustomerGroups(obj);
                } else {
                    CustomerGroup group = new CustomerGroup();
                    try {
                        Log.d("Parser", "parseCustomerGroups prop grpid  "+response.getProperty(CustomerGroup.KEY_GROUP_ID));
                        if (response.getProperty(CustomerGroup.KEY_GROUP_ID) != null) {
                            group.groupId = response.getProperty(CustomerGroup.KEY_GROUP_ID).toString();
                            Log.d("Parser", "parseCustomerGroups prop group.groupId  "+group.groupId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("Parser", "parseCustomers getMessage try 1 "+e.getMessage());
                    }


                    try {
                        Log.d("Parser", "parseCustomers group.groupCode  "+response.getProperty(CustomerGroup.KEY_GROUP_CODE));
                        if (response.getProperty(CustomerGroup.KEY_GROUP_CODE) != null) {
                            group.groupCode = response.getProperty(CustomerGroup.KEY_GROUP_CODE).toString();
                            Log.d("Parser", "parseCustomers group.groupCode  "+group.groupCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("Parser", "parseCustomers getMessage try 2 "+e.getMessage());
                    }

                    // Groups without an id are left out, which also keeps a null key out of the
                    // Hashtable.
                    if(group.groupId != null)
                        customerGroupList.put(group.groupId,group);
                }
            }
        }catch (Exception e){
            e.printStackTrace()
            ;
            Log.d("Parser", "parseCustomers getMessage try 3 "+e.getMessage());
        }
        return customerGroupList;
    }
    /**
     * count tallies the nested order objects that parseOrders has descended into; countgroup is
     * parseCustomerGroups' property tally. Both only feed the logs.
     */
    static int count;
    static int countgroup = 0;
    /**
     * Walks the order tree into orderList keyed by increment id. It keeps only orders that belong
     * to the logged-in user, or every order for the Admin and Salesman groups. Each kept order
     * gets its lines and status history from parseOrderItem and parseOrderStatusHistory. orderList
     * is created on first use and kept, so orders from earlier calls remain.
     */
    public static Hashtable parseOrders(SoapObject response) {
        Log.d("Parser", "parseOrders NChange response "+response);
        // The response is passed to writeToExternalDir under the name orderLog.txt on every call.
        // Nested calls pass their own sub-tree.
        Wellenix.getInstance().writeToExternalDir("orderLog.txt",response.toString());
        Log.d("Parser", "parseOrders orderlist before if"+ orderList);
        if(orderList != null) {
            Log.d("Parser", "parseOrders orderlist before if order count " + orderList.size());
        }
        if (orderList == null){
            Log.d("Parser", "parseOrders orderlist------"+ orderList);
            orderList = new Hashtable<String, SalesOrder>();
            hash++;
        }
        Log.d("Parser", "parseOrders hash  "+ hash);
        Log.d("Parser", "parseOrders count "+ response.getPropertyCount());
        dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            Object property = response.getProperty(i);
            Log.d("Parser", "parseOrders property "+ property);
            if (property instanceof SoapObject) {
                Log.d("Parser", "parseOrders Instance of soap  ");
                SoapObject obj = (SoapObject) property;
                parseOrders(obj);
                count++;
            } else {
                insideCount++;
                SalesOrder order = new SalesOrder();

                try {
                    insidecustCount++;
                    Log.d("Parser", "parseOrders salesorder inside getProperty ");


                    try {
                        // These three reads have no null check. A missing value throws on
                        // toString, which is caught, and the field stays null, so the order can
                        // then match only through the other tests.
                        order.customerId = response.getProperty(order.KEY_CUSTOMER_ID).toString();
                        Log.d("Parser", "parseOrders salesorder order.customerId   " + order.customerId);
                    } catch (Exception e1) {
                        Log.d("Parser", "parseOrders salesorder customerId e1 " + e1);
                    }


                    try {
                        order.customer_firstname = response.getProperty(order.KEY_CUSTOMER_FIRSTNAME).toString();
                        Log.d("Parser", "parseOrders salesorder order.customer_firstname   " + order.customer_firstname);

                    } catch (Exception e1) {
                        Log.d("Parser", "parseOrders salesorder customer_firstname e1 " + e1);
                    }

                    try {
                        order.customer_lastname = response.getProperty(order.KEY_CUSTOMER_LASTNAME).toString();
                        Log.d("Parser", "parseOrders salesorder order.customer_lastname   " + order.customer_lastname);
                    } catch (Exception e1) {
                        Log.d("Parser", "parseOrders salesorder customer_lastname e1 " + e1);
                    }


                    if(order.customer_lastname!=null && order.customer_lastname.equals(dto.getCity())){
                        Log.d("Parser", "debug parseOrders salesorder dto.getCity() " +dto.getCity());
                        Log.d("Parser", "debug parseOrders salesorderorder.customer_lastname " +order.customer_lastname);
                    }
                    if(order.customer_firstname!=null && order.customer_firstname.equals(dto.getShopName())){
                        Log.d("Parser", "debug parseOrders salesorder dto.getShopName() " +dto.getShopName());
                        Log.d("Parser", "debug parseOrders salesorderorder.customer_firstname " +order.customer_firstname);
                    }

                    Log.d("Parser", "parseOrders salesorder Wellenix.getInstance().getPrefs().getCustomerID()  " + Wellenix.getInstance().getPrefs().getCustomerID());
                    // orders are kept for the logged-in shop/customer, or for every order when the user is an admin or salesman
                    if ((order.customer_firstname !=null &&order.customer_firstname.equals(dto.getShopName()) && (order.customer_lastname!=null && order.customer_lastname.equals(dto.getCity())))
                            || (( order.customerId !=null && Wellenix.getInstance().getPrefs().getCustomerID() !=null && order.customerId.equals(Wellenix.getInstance().getPrefs().getCustomerID())))
                            ||  Wellenix.getInstance().getPrefs().getGroupName() != null && (Wellenix.getInstance().getPrefs().getGroupName().equals("Admin") || Wellenix.getInstance().getPrefs().getGroupName().equals("Salesman")))
                    {
                        // For example, if the login details hold shop name X and city Y, an order
                        // with first name X and last name Y is kept. A user whose group is Admin
                        // keeps every order.
                        insideConditionCount++;

                        try {
                            Log.d("Parser", "parseOrders salesorder incrementId  " + insideCount + " " + response.getProperty(order.KEY_INCREMENT_ID));
                            if (response.getProperty(order.KEY_INCREMENT_ID) != null)
                                order.incrementId = response.getProperty(order.KEY_INCREMENT_ID).toString();
                        } catch (Exception e) {
                            Log.d("Parser", "parseOrders salesorder Exception KEY_INCREMENT_ID  " + e.getMessage());
                        }
                        try {
                            Log.d("Parser", "parseOrders salesorder storeId  " + response.getProperty(order.KEY_STORE_ID));
                            if (response.getProperty(order.KEY_STORE_ID) != null)
                                order.storeId = response.getProperty(order.KEY_STORE_ID).toString();
                        } catch (Exception e) {
                            Log.d("Parser", "parseOrders salesorder Exception KEY_STORE_ID  " + e.getMessage());
                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder createdAt  " + response.getProperty(order.KEY_CREATED_AT));
                            if (response.getProperty(order.KEY_CREATED_AT) != null)
                                order.createdAt = response.getProperty(order.KEY_CREATED_AT).toString();
                        } catch (Exception e) {
                            Log.d("Parser", "parseOrders salesorder Exception KEY_CREATED_AT  " + e.getMessage());
                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder grand_total  " + response.getProperty(order.KEY_GRAND_TOTAL));
                            if (response.getProperty(order.KEY_GRAND_TOTAL) != null)
                                order.grand_total = response.getProperty(order.KEY_GRAND_TOTAL).toString();
                        } catch (Exception e) {
                            Log.d("Parser", "parseOrders salesorder Exception KEY_GRAND_TOTAL  " + e.getMessage());
                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder total_qty_ordered  " + response.getProperty(order.KEY_TOTAL_QTY_ORDERED));
                            if (response.getProperty(order.KEY_TOTAL_QTY_ORDERED) != null)
                                order.total_qty_ordered = response.getProperty(order.KEY_TOTAL_QTY_ORDERED).toString();
                        } catch (Exception e) {
                            Log.d("Parser", "parseOrders salesorder Exception KEY_TOTAL_QTY_ORDERED  " + e.getMessage());
                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder customer_firstname  " + response.getProperty(order.KEY_CUSTOMER_FIRSTNAME));
                            if (response.getProperty(order.KEY_CUSTOMER_FIRSTNAME) != null)
                                order.customer_firstname = response.getProperty(order.KEY_CUSTOMER_FIRSTNAME).toString();
                        } catch (Exception e) {
                            Log.d("Parser", "parseOrders salesorder Exception customer_firstname  " + e.getMessage());
                        }
                        try {
                            Log.d("Parser", "parseOrders salesorder customer_lastname  " + response.getProperty(order.KEY_CUSTOMER_LASTNAME));
                            if (response.getProperty(order.KEY_CUSTOMER_LASTNAME) != null)
                                order.customer_lastname = response.getProperty(order.KEY_CUSTOMER_LASTNAME).toString();
                        } catch (Exception e) {
                            Log.d("Parser", "parseOrders salesorder Exception customer_lastname  " + e.getMessage());
                        }
                        try {
                            Log.d("Parser", "parseOrders salesorder billing_lastname  " + response.getProperty(order.KEY_BILLING_LASTNAME));
                            if (response.getProperty(order.KEY_BILLING_LASTNAME) != null)
                                order.billing_lastname = response.getProperty(order.KEY_BILLING_LASTNAME).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (response.getProperty(order.KEY_SHIPPING_FIRSTNAME) != null)
                                order.shipping_firstname = response.getProperty(order.KEY_SHIPPING_FIRSTNAME).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (response.getProperty(order.KEY_BILLING_FIRSTNAME) != null)
                                order.billing_firstname = response.getProperty(order.KEY_BILLING_FIRSTNAME).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder status  " + response.getProperty(order.KEY_STATUS));
                            if (response.getProperty(order.KEY_STATUS) != null)
                                order.status = response.getProperty(order.KEY_STATUS).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            if (response.getProperty(order.KEY_ITEMS) != null) {
                                Log.d("Parser", "parseOrders salesorder property inside items  ");
                                Log.d("Parser", "parseOrders salesorder property items  " + response.getProperty(order.KEY_ITEMS).toString());
                                SoapObject json = (SoapObject) response.getProperty(order.KEY_ITEMS);
                                Log.d("Parser", " parser salesOrder data " + json);

                                // Reset to null so that parseOrderItem starts a new list for this
                                // order. The returned list is then stored on the order, and the
                                // next order gets its own.
                                salesorderitemEntity = null;
                                ArrayList<SalesOrderInfo> salesorderItems = parseOrderItem(json, order.incrementId);

                                Log.d("Parser", " parser salesOrder salesorderItem" + salesorderItems);
                                Log.d("Parser", " parser salesOrder salesorderItem  size" + salesorderItems.size());

                                if (salesorderItems != null) {
                                    order.salesorderinfoItems = salesorderItems;
                                    Log.d("Parser", " parser salesorder product product.salesorderinfoItems" + order.salesorderinfoItems);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                        try {
                            if (response.getProperty(order.KEY_STATUS_HISTORY) != null) {
                                Log.d("Parser", "parseOrders salesorder property inside salesorderStatusHistory  ");
                                Log.d("Parser", "parseOrders salesorder property salesorderStatusHistory  " + response.getProperty(order.KEY_STATUS_HISTORY).toString());
                                SoapObject orderReponse=(SoapObject)response.getProperty(order.KEY_STATUS_HISTORY);
                                Log.d("Parser", " parser salesOrder data1 " + orderReponse);
                                // Reset for the same reason as the line list, so each order's
                                // history holds only its own entries.
                                salesorderstatushistoryEntity = null;
                                ArrayList<SalesComment>  salesorderStatusHistory =parseOrderStatusHistory(orderReponse,order.incrementId);
                                Log.d("Parser", " parser salesOrder salesorderStatusHistory1 " + salesorderStatusHistory);
                                Log.d("Parser", " parser salesOrder salesorderStatusHistory delta1  size" + salesorderStatusHistory.size());

                                if(salesorderStatusHistory!=null) {

                                    order.salesorderinfoStatusHistory=salesorderStatusHistory;
                                    Log.d("Parser", " parser salesorder product product.salesorderinfoStatusHistory1 " + order.salesorderinfoStatusHistory);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d("Parser", "parseOrders salesorder incrementId not added  " + insideCount + " " + order.incrementId);
                        Log.d("Parser", "parseOrders salesorder incrementId not added orderList " + insideCount + " " + orderList);
                        // An order without an increment id is parsed but not stored.
                        if (orderList != null && order.incrementId != null) {
                            Log.d("Parser", "parseOrders salesorder incrementId delta added  " + insideCount + " " + order.incrementId);
                            orderList.put(order.incrementId, order);
                        }


                        Log.d("Parser", "parseOrders salesorder orderList " + orderList);
                        Log.d("Parser", "parseOrders salesorder orderList.size() " + orderList.size());


                    }
                }
                catch (Exception e){
                    Log.d("Parser", "parseOrders salesorder incrementId not added exception   " +  e);

                }
                // the order's fields are read by key, so one scalar property is enough
                break;
            }
        }
        Log.d("Parser", "parseOrders salesorder count orderList size " + orderList.size() );
        Log.d("Parser", "parseOrders salesorder count " + count);
        Log.d("Parser", "parseOrders salesorder count insideCount" + insideCount);
        Log.d("Parser", "parseOrders salesorder count insidecustCount" + insidecustCount);
        Log.d("Parser", "parseOrders salesorder count insideConditionCount" + insideConditionCount);


        return orderList;
    }

    /**
     * Reads one order object directly, with no recursion, into salesInfoorderList, including
     * shipping address id, billing name, lines and status history. The order is keyed by customer
     * id, else first name, else shipping address id. A later order with the same key replaces the
     * earlier one, and an order with none of the three is not stored. No user filter is applied
     * here.
     */
    public static Hashtable parseOrderInfo(SoapObject response) {
        Log.d("Parser", "parseOrdersInfo response2 "+response);
        Log.d("Parser", "parseOrdersInfo salesInfoorderList before if"+ salesInfoorderList);
        if (salesInfoorderList == null){
            Log.d("Parser", "parseOrdersInfo salesInfoorderList------"+ salesInfoorderList);
            salesInfoorderList  = new Hashtable<String, SalesOrder>();
        }
        Log.d("Parser", "parseOrdersInfo count "+ response.getPropertyCount());

        SalesOrder order = new SalesOrder();
        try {
            Log.d("Parser", "parseOrdersInfo customer KEY_CUSTOMER_ID  "+response.getProperty(Customer.KEY_CUSTOMER_ID));
            Log.d("Parser", "parseOrdersInfo customer salesorder KEY_CUSTOMER_ID  "+response.getProperty(order.KEY_CUSTOMER_ID));
            // Every field is read under its own try, so one that is missing or fails to read stays
            // null and the rest are still read.
            if (response.getProperty(order.KEY_CUSTOMER_ID) != null){
                Log.d("Parser", "parseOrdersInfo customer inside getProperty ");
                order.customerId = response.getProperty(order.KEY_CUSTOMER_ID).toString();
                Log.d("Parser", "parseOrdersInfo customer order.customerId   "+order.customerId);

            }
        } catch (Exception e) {
            Log.d("Parser", "parseOrdersInfo customer order.customerId exception   "+e.getMessage());
        }


        try {
            Log.d("Parser", "parseOrdersInfo incrementId  "+response.getProperty(order.KEY_INCREMENT_ID));
            if (response.getProperty(order.KEY_INCREMENT_ID) != null){
                order.incrementId = response.getProperty(order.KEY_INCREMENT_ID).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if  incrementId "+order.incrementId);}
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.d("Parser", "parseOrdersInfo storeId  "+response.getProperty(order.KEY_STORE_ID));
            if (response.getProperty(order.KEY_STORE_ID) != null){
                order.storeId = response.getProperty(order.KEY_STORE_ID).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if storeId "+order.storeId);}
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.d("Parser", "parseOrdersInfo createdAt  "+response.getProperty(order.KEY_CREATED_AT));
            if (response.getProperty(order.KEY_CREATED_AT) != null){
                order.createdAt = response.getProperty(order.KEY_CREATED_AT).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if createdAt "+order.createdAt);}
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.d("Parser", "parseOrdersInfo grand_total  "+response.getProperty(order.KEY_GRAND_TOTAL));
            if (response.getProperty(order.KEY_GRAND_TOTAL) != null){
                order.grand_total = response.getProperty(order.KEY_GRAND_TOTAL).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if grand_total "+order.grand_total);}
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (response.getProperty(order.KEY_TOTAL_QTY_ORDERED) != null){
                order.total_qty_ordered = response.getProperty(order.KEY_TOTAL_QTY_ORDERED).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if total_qty_ordered "+order.total_qty_ordered);}
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.d("Parser", "parseOrdersInfo salesorder customer_firstname  "+response.getProperty(order.KEY_CUSTOMER_FIRSTNAME));
            if (response.getProperty(order.KEY_CUSTOMER_FIRSTNAME) != null){
                order.customer_firstname = response.getProperty(order.KEY_CUSTOMER_FIRSTNAME).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if customer_firstname "+order.customer_firstname);}
        } catch (Exception e) {
            Log.d("Parser", "parseOrdersInfo salesorder Exception customer_firstname  " + e.getMessage());
        }


        try {
            Log.d("Parser", "parseOrdersInfo salesorder status  "+response.getProperty(order.KEY_STATUS));
            if (response.getProperty(order.KEY_STATUS) != null){
                order.status = response.getProperty(order.KEY_STATUS).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if status "+order.status);}
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            Log.d("Parser", "parseOrdersInfo salesorder shipping_firstname  "+response.getProperty(order.KEY_SHIPPING_FIRSTNAME));
            if (response.getProperty(order.KEY_SHIPPING_FIRSTNAME) != null){
                order.shipping_firstname = response.getProperty(order.KEY_SHIPPING_FIRSTNAME).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if shipping_firstname "+order.shipping_firstname);}
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.d("Parser", "parseOrdersInfo salesorder shipping_address id  "+response.getProperty(order.KEY_SHIPPING_ADDRESS_ID));
            if (response.getProperty(order.KEY_SHIPPING_ADDRESS_ID) != null)
                order.shipping_address_id = response.getProperty(order.KEY_SHIPPING_ADDRESS_ID).toString();

        } catch (Exception e) {
            Log.d("Parser", "parseOrdersInfo salesorder catch shipping_address id  " + e.getMessage());
            e.printStackTrace();
        }



        try {
            Log.d("Parser", "parseOrdersInfo billing_name  "+response.getProperty(order.KEY_BILLING_NAME));
            if (response.getProperty(order.KEY_BILLING_NAME) != null){
                order.billing_name = response.getProperty(order.KEY_BILLING_NAME).toString();
            }
        } catch (Exception e) {
            Log.d("Parser", "parseOrdersInfo salesorder catch billing name " + e.getMessage());

            e.printStackTrace();
        }

        try {

            Log.d("Parser", "parseOrdersInfo property inside key_items "+response.getProperty(order.KEY_ITEMS));
            if (response.getProperty(order.KEY_ITEMS) != null) {
                Log.d("Parser", "parseOrdersInfo property inside items  ");
                Log.d("Parser", "parseOrdersInfo property items  " + response.getProperty(order.KEY_ITEMS).toString());
                SoapObject json = (SoapObject) response.getProperty(order.KEY_ITEMS);
                Log.d("Parser", " parser parseOrdersInfo serverSku1 data "+order.incrementId+" " + json);

                // Each order's lines start from a new list. Unlike parseOrders, an empty line list
                // leaves salesorderinfoItems unset.
                salesorderitemEntity=null;
                ArrayList<SalesOrderInfo> salesorderItems =parseOrderItem(json,order.incrementId);

                Log.d("Parser", " parser parseOrdersInfo salesorderItem"+salesorderItems);
                Log.d("Parser", " parser parseOrdersInfo salesorderItem  size" + salesorderItems.size());

                if(salesorderItems!=null && salesorderItems.size()>0) {

                    order.salesorderinfoItems = salesorderItems;
                    Log.d("Parser", " parser product product.salesorderinfoItems "+order.incrementId+" "+order.salesorderinfoItems);

                }

            }

        } catch (Exception e) {
            Log.d("Parser", "parseOrdersInfo property catch key_items " + e.getMessage());
            e.printStackTrace();
        }
        try {
            Log.d("Parser", "parseOrdersInfo property inside key_history "+response.getProperty(order.KEY_STATUS_HISTORY));
            if (response.getProperty(order.KEY_STATUS_HISTORY) != null) {
                Log.d("Parser", "parseOrdersInfo salesorder property inside status_history  ");
                Log.d("Parser", "parseOrdersInfo salesorder property status_history  " + response.getProperty(order.KEY_STATUS_HISTORY).toString());
                SoapObject orderReponse=(SoapObject)response.getProperty(order.KEY_STATUS_HISTORY);
                Log.d("Parser", " parseOrdersInfo salesOrder data1 " + orderReponse);
                salesorderstatushistoryEntity=null;
                ArrayList<SalesComment>  salesorderStatusHistory =parseOrderStatusHistory(orderReponse,order.incrementId);
                Log.d("Parser", " parseOrdersInfo salesOrder salesorderStatusHistory" + salesorderStatusHistory);
                Log.d("Parser", " parseOrdersInfo salesOrder delta salesorderStatusHistory  size" + salesorderStatusHistory.size());
                if(salesorderStatusHistory!=null) {

                    order.salesorderinfoStatusHistory=salesorderStatusHistory;
                    Log.d("Parser", " parser salesorder product product.salesorderinfoStatusHistory "+order.incrementId+" "+order.salesorderinfoStatusHistory);
                }
            }

        } catch (Exception e) {
            Log.d("Parser", "parseOrders property catch key_history " + e.getMessage());
            e.printStackTrace();
        }


        Log.d("Parser", "parseOrdersInfo firtsname storeId "+order.storeId);
        Log.d("Parser", "parseOrdersInfo firtsname incrementId "+order.incrementId);
        Log.d("Parser", "parseOrdersInfo firtsname shipping_name "+order.shipping_name);
        Log.d("Parser", "parseOrdersInfo firtsname custid "+order.customerId);
        Log.d("Parser", "parseOrdersInfo firtsname billing_name "+order.billing_name);
        Log.d("Parser", "parseOrdersInfo firtsname shipping_address_id "+order.shipping_address_id);
        Log.d("Parser", "parseOrdersInfo firtsname billing_firstname "+order.billing_firstname);
        Log.d("Parser", "parseOrdersInfo firtsname grand_total "+order.grand_total);
        Log.d("Parser", "parseOrdersInfo firtsname total_qty_ordered "+order.total_qty_ordered);
        // For example, an order with customer id 7 is stored under "7"; an order without a
        // customer id falls back to its first name.
        if(salesInfoorderList!=null) {
            if (order.customerId != null)
                salesInfoorderList.put(order.customerId, order);
            else if (order.customer_firstname != null)
                salesInfoorderList.put(order.customer_firstname, order);
            else if (order.shipping_address_id != null)
                salesInfoorderList.put(order.shipping_address_id, order);
        }

        Log.d("Parser", "parseOrders salesInfoorderList "+ salesInfoorderList);
        Log.d("Parser", "parseOrders salesInfoorderList.size() "+ salesInfoorderList.size());
        return salesInfoorderList;
    }






    /**
     * Collects order lines from the items tree into the static salesorderitemEntity, which nested
     * calls share, so lines from every level end up in one list. Only lines with a price above
     * zero are added: "0.0000" is skipped and "150.0000" is kept. incrementId is only logged and
     * passed down; each line takes its own increment id from the response.
     */
    public static ArrayList<SalesOrderInfo> parseOrderItem(SoapObject reponse,String incrementId) {
        Log.d("Parser", "parseOrderItem incrementId "+incrementId);
        if (salesorderitemEntity == null){
            salesorderitemEntity  = new ArrayList<SalesOrderInfo>();
        }
        Log.d("onCreate", "parseOrderItem inside parseOrderItem "+ reponse);
        Log.d("onCreate", "parseOrderItem inside reponse.getPropertyCount() "+ reponse.getPropertyCount());
        try {
            for (int i = 0; i < reponse.getPropertyCount(); i++) {

                Object property = reponse.getProperty(i);
                Log.d("Parser", "parseOrderItem property " + property);
                if (property instanceof SoapObject) {
                    SoapObject soapObj = (SoapObject) property;
                    Log.d("Parser", "parseOrderItem Instance of soap  ");
                    parseOrderItem(soapObj,incrementId);
                } else {
                    Log.d("onCreate", "parseOrderItem else ");

                    // A price that cannot be read or parsed throws here. The single try around the
                    // loop then ends this level's parse and keeps the lines already added.
                    if(reponse.getProperty(SalesOrderInfo.KEY_PRICE)!=null && Double.parseDouble(reponse.getProperty(SalesOrderInfo.KEY_PRICE).toString()) > 0) {
                        Log.d("onCreate", "parseOrderItem else if inside ");
                        SalesOrderInfo orderEntity = new SalesOrderInfo();


                        try {
                            if (reponse.getProperty(SalesOrderInfo.KEY_ITEM_ID) != null) {
                                Log.d("onCreate", "response orderEntity.itemId ");
                                orderEntity.itemId = reponse.getProperty(SalesOrderInfo.KEY_ITEM_ID).toString();
                                Log.d("onCreate", "response orderEntity.itemId " + orderEntity.itemId);


                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (reponse.getProperty(SalesOrderInfo.KEY_ORDER_ID) != null) {
                                Log.d("onCreate", "response orderEntity.orderId ");
                                orderEntity.orderId = reponse.getProperty(SalesOrderInfo.KEY_ORDER_ID).toString();
                                Log.d("onCreate", "response orderEntity.orderId " + orderEntity.orderId);


                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (reponse.getProperty(SalesOrderInfo.KEY_IMAGEID) != null) {
                                Log.d("onCreate", "response orderEntity.imageid ");
                                orderEntity.imageid = reponse.getProperty(SalesOrderInfo.KEY_IMAGEID).toString();
                                Log.d("onCreate", "response orderEntity.imageid " + orderEntity.imageid);


                            }
                        } catch (Exception e) {
                        }




                        try {
                            if (reponse.getProperty(SalesOrderInfo.KEY_PRICE) != null) {
                                Log.d("onCreate", "response orderEntity.price ");
                                orderEntity.price = reponse.getProperty(SalesOrderInfo.KEY_PRICE).toString();
                                Log.d("onCreate", "response orderEntity.price serverSku1 " + orderEntity.price);

                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (reponse.getProperty(SalesOrderInfo.KEY_QTY_ORDERED) != null) {
                                Log.d("onCreate", "response orderEntity.qtyOrdered ");
                                orderEntity.qtyOrdered = reponse.getProperty(SalesOrderInfo.KEY_QTY_ORDERED).toString();
                                Log.d("onCreate", "response orderEntity.qtyOrdered " + orderEntity.qtyOrdered);


                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (reponse.getProperty(SalesOrderInfo.KEY_SKU) != null) {
                                Log.d("onCreate", "response orderEntity.sku ");
                                orderEntity.sku = reponse.getProperty(SalesOrderInfo.KEY_SKU).toString();
                                Log.d("onCreate", "response orderEntity.sku serverSku1 " + incrementId + " " + orderEntity.sku);

                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (reponse.getProperty(SalesOrderInfo.KEY_PRODUCT_ID) != null) {
                                Log.d("onCreate", "response orderEntity.productId ");
                                orderEntity.productId = reponse.getProperty(SalesOrderInfo.KEY_PRODUCT_ID).toString();
                                Log.d("onCreate", "response orderEntity.productId " + orderEntity.productId);


                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (reponse.getProperty(SalesOrderInfo.KEY_INCREMENT_ID) != null) {
                                Log.d("onCreate", "response orderEntity.incrementId ");
                                orderEntity.incrementId = reponse.getProperty(SalesOrderInfo.KEY_INCREMENT_ID).toString();
                                Log.d("onCreate", "response orderEntity.incrementId " + orderEntity.incrementId);


                            }
                        } catch (Exception e) {
                            Log.d("onCreate", "response orderEntity.e.getMessage() "+e.getMessage());
                        }


                        Log.d("Parser", "parseOrderItem orderEntity " + orderEntity);
                        salesorderitemEntity.add(orderEntity);



                    }

                    // Only the first scalar property is needed, because the line's fields are read
                    // by key. The break also means that properties after it, nested ones included,
                    // are not visited.
                    break;
                }
            }
        }catch (Exception e) {
            Log.d("", "" + e);
        }
        Log.d("Parser", "parseOrderItem salesorderitemEntity " + salesorderitemEntity);
        if(salesorderitemEntity!=null)
            Log.d("Parser", "parseOrderItem salesorderitemEntity size "+salesorderitemEntity.size());
        return salesorderitemEntity;
    }

    /**
     * Collects status-history entries from the tree into the static salesorderstatushistoryEntity,
     * which nested calls share. Each entry keeps comment, time, notified flag and status. Its
     * increment id falls back to the incrementId argument when the response has none or the read
     * fails.
     */
    public static ArrayList<SalesComment> parseOrderStatusHistory(SoapObject reponse,String incrementId) {
        Log.d("onCreate", "parseOrderStatusHistory inside parseOrderStatusHistory incrementId "+ incrementId);
        if (salesorderstatushistoryEntity == null){
            salesorderstatushistoryEntity  = new ArrayList<SalesComment>();
        }
        Log.d("onCreate", "parseOrderStatusHistory inside parseOrderStatusHistory "+ reponse);
        Log.d("onCreate", "parseOrderStatusHistory inside reponse.getPropertyCount() "+ reponse.getPropertyCount());
        try {
            for (int i = 0; i < reponse.getPropertyCount(); i++) {

                Object property = reponse.getProperty(i);
                Log.d("Parser", "parseOrderStatusHistory property " + property);
                if (property instanceof SoapObject) {
                    SoapObject soapObj = (SoapObject) property;
                    Log.d("Parser", "parseOrderStatusHistory Instance of soap  ");
                    parseOrderStatusHistory(soapObj,incrementId);


                }  else {
                    Log.d("onCreate", "parseOrderStatusHistory else ");

                    SalesComment orderhistoryEntity = new SalesComment();

                    try {
                        Log.d("onCreate", "response orderhistoryEntity.comment "+reponse.getProperty(SalesComment.KEY_COMMENT));
                        if (reponse.getProperty(SalesComment.KEY_COMMENT) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.comments ");
                            orderhistoryEntity.comment = reponse.getProperty(SalesComment.KEY_COMMENT).toString();
                            Log.d("onCreate", "response orderhistoryEntity.comments " +orderhistoryEntity.comment);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        Log.d("onCreate", "response orderhistoryEntity.createdAt "+reponse.getProperty(SalesComment.KEY_CREATED_AT));
                        if (reponse.getProperty(SalesComment.KEY_CREATED_AT) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.createdAt ");
                            orderhistoryEntity.createdAt = reponse.getProperty(SalesComment.KEY_CREATED_AT).toString();
                            Log.d("onCreate", "response orderhistoryEntity.createdAt " + orderhistoryEntity.createdAt);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        Log.d("onCreate", "response orderhistoryEntity.notified "+reponse.getProperty(SalesComment.KEY_IS_CUSTOMER_NOTIFIED));
                        if (reponse.getProperty(SalesComment.KEY_IS_CUSTOMER_NOTIFIED) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.is_customer_notified ");
                            orderhistoryEntity.is_customer_notified = reponse.getProperty(SalesComment.KEY_IS_CUSTOMER_NOTIFIED).toString();
                            Log.d("onCreate", "response orderhistoryEntity.notified " + orderhistoryEntity.is_customer_notified);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        Log.d("onCreate", "response orderhistoryEntity.status "+reponse.getProperty(SalesComment.KEY_STATUS));
                        if (reponse.getProperty(SalesComment.KEY_STATUS) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.status ");
                            orderhistoryEntity.status = reponse.getProperty(SalesComment.KEY_STATUS).toString();
                            Log.d("onCreate", "response orderhistoryEntity.status " +  orderhistoryEntity.status);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        Log.d("onCreate", "response orderhistoryEntity.incrementId "+reponse.getProperty(SalesComment.KEY_INCREMENT_ID));
                        if (reponse.getProperty(SalesComment.KEY_INCREMENT_ID) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.incrementId ");
                            orderhistoryEntity.increment_id = reponse.getProperty(SalesComment.KEY_INCREMENT_ID).toString();
                            Log.d("onCreate", "response orderhistoryEntity.incrementId "+  orderhistoryEntity.increment_id);
                        }
                        else
                        {
                            Log.d("onCreate", "response orderhistoryEntity.incrementId else");
                            orderhistoryEntity.increment_id = incrementId;
                            Log.d("onCreate", "response orderhistoryEntity.incrementId else "+ orderhistoryEntity.increment_id);
                        }
                    } catch (Exception e) {
                        orderhistoryEntity.increment_id = incrementId;
                        Log.d("onCreate", "response orderhistoryEntity.incrementId catch exception "+e.getMessage());
                        Log.d("onCreate", "response orderhistoryEntity.incrementId catch orderhistoryEntity.increment_id "+  orderhistoryEntity.increment_id);
                    }

                    Log.d("onCreate", "response orderhistoryEntity delta "+incrementId+" inc_id "+ orderhistoryEntity);
                    salesorderstatushistoryEntity.add(orderhistoryEntity);

                    // One entry per object: the break stops at the first scalar property, so later
                    // properties, nested ones included, are skipped.
                    break;}
            }
        } catch (Exception e) {
            Log.d("", "" + e);
        }
        Log.d("onCreate", "response orderhistoryEntity delta salesorderstatushistoryEntity "+ incrementId+" inc_id "+salesorderstatushistoryEntity);
        return salesorderstatushistoryEntity;
    }

}
