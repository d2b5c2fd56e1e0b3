package in.wellenix.sellqwik;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.CustomGridListActivity;
import in.wellenix.sellqwik.screens.EnquiryInputActivity;
import in.wellenix.sellqwik.screens.FCategoryDetailsActivity;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.HomeActivityCircle;
import in.wellenix.sellqwik.screens.HomeActivityCustomOptions;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.LoginActivity;
import in.wellenix.sellqwik.screens.NotificationDetailActivity;
import in.wellenix.sellqwik.screens.PlainActivity;
import in.wellenix.sellqwik.screens.UserList;
import in.wellenix.sellqwik.screens.sales.SimpleWidgetProvider;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.service.LocationTrackingActivity;
import in.wellenix.sellqwik.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class Wellenix extends Application {
	static Wellenix wellenix;
	Preferences prefs;

	public static boolean isWidget;

	// Check Login to server in every time
	public static boolean checkLogin;

	public static ArrayList<String> phoneValueArr = new ArrayList<String>();
	public static ArrayList<String> nameValueArr = new ArrayList<String>();
	public static ArrayAdapter<String> adapter;

	public static int count = -1;

	public static int favcount = -1;
	public static int notifycount = -1;

	private static final String TAG = null;
	UserLoginDTO dto = null;

	public boolean ischeckin;
	ProgressDialog progressDialog;
	protected boolean isDialogDisplayed;

	@Override
	public void onCreate() {
		super.onCreate();

		wellenix = this;
		prefs = new Preferences(this);

		if (Constant.TRACK_SHARE_CONTACT_INFO) {
			RetrieveContacts contactsTask = new RetrieveContacts();
			contactsTask.execute();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			File f = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "SigmaEmail");
			if (f.exists()) {
				f.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// clear user favorite data
		prefs.setFavUserDTONull();
	}

	public static Wellenix getInstance() {
		return wellenix;
	}

	/**
	 * Delete all category,product categories
	 */
	public void expirData() {
		getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI, null,
				null);
		getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null,
				null);
	}

	public Preferences getPrefs() {
		return prefs;
	}

	public boolean isJSONValid(String test) {
		try {
			new JSONObject(test);
			Log.d("Wellenix", "Rest json  test" + test);
		} catch (JSONException ex) {
			// not a JSON object, check whether it is a valid JSON array
			Log.d("Wellenix", "Rest json  ex" + ex.getMessage());
			try {
				new JSONArray(test);
			} catch (JSONException ex1) {
				Log.d("Wellenix", "Rest json ex1 " + ex1.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * This method is used to convert from one date format to another
	 * 
	 * @param date
	 * @return
	 */
	public String covertDate(String date) {
		String inputPattern = "yyyy-MM-dd HH:mm:ss";
		String outputPattern = "dd-MMM-yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
		Date date1 = null;
		String str = null;
		try {
			date1 = inputFormat.parse(date);
			str = outputFormat.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * This method is used to delete Salesorderlist and Salesorderinfo tables
	 */
	public void deleteSalesOrder() {
		try {
			int count = getContentResolver().delete(
					Constant.ORDER_LIST_CONTENT_URI, null, null);
			Log.e("BaseActivity",
					"Rest saveOrderList delete ORDER_LIST_CONTENT_URI count  "
							+ count);
			int infocount = getContentResolver().delete(
					Constant.ORDER_INFO_CONTENT_URI, null, null);
			Log.e("BaseActivity",
					"Rest saveOrderList delete ORDER_INFO_CONTENT_URI infocount  "
							+ infocount);
		} catch (Exception e) {
			Log.e("BaseActivity", "Rest Exception in delete ");
		}
	}

	/**
	 * This method is used to set the sessionID
	 * 
	 * @param session
	 */
	public void setSessionId(String session) {
		SharedPreferences prefs = getSharedPreferences("Wellenix", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("session", session);
		editor.commit();
	}

	/**
	 * This method is used to get session ID
	 * 
	 * @return
	 */
	public String getSessionId() {
		SharedPreferences prefs = getSharedPreferences("Wellenix", 0);
		return prefs.getString("session", null);
	}

	/**
	 * This method is used for ragistration id
	 * 
	 * @param regId
	 */
	public void setRegId(String regId) {
		SharedPreferences prefs = getSharedPreferences("Wellenix", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("regID", regId);
		editor.commit();
	}

	/**
	 * This method is used to get the rigistration id
	 * 
	 * @return
	 */
	public String getRegId() {
		SharedPreferences prefs = getSharedPreferences("Wellenix", 0);
		return prefs.getString("regID", null);
	}

	/**
	 * This method is used to save the last login time
	 * 
	 * @param session
	 */
	public void setLastLogin(long session) {
		SharedPreferences prefs = getSharedPreferences("Wellenix", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("lastLogin", session);
		editor.commit();
	}

	/**
	 * This method is used to get the last login time
	 * 
	 * @return
	 */
	public long getLastLogin() {
		SharedPreferences prefs = getSharedPreferences("Wellenix", 0);
		return prefs.getLong("lastLogin", 1 * 24 * 60 * 60 * 1000);
	}

	/**
	 * This method is used to compare the time
	 * 
	 * @param prevTime
	 * @param currentTime
	 * @return
	 */
	public long compareTime(long prevTime, long currentTime) {
		return currentTime - prevTime;
	}

	/**
	 * This method is used to read address phone book and add to Arraylist
	 * 
	 */

	public void readContactData() {

		try {
			Log.d("Wellenix ", " Wellenix readContactData");

			/*********** Reading Contacts Name And Number **********/
			ContentResolver cr = getBaseContext().getContentResolver();
			// Query to get contact name
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);
			// If data data found in contacts
			if (cur.getCount() > 0) {
				int k = 0;
				while (cur.moveToNext()) {
					String id = cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cur
							.getString(cur
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if (Integer
							.parseInt(cur.getString(cur
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						// Query to get phone number by contact id
						Cursor pCur = cr.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?", new String[] { id }, null);
						int j = 0;
						while (pCur.moveToNext()) {
							// Sometimes get multiple data
							if (j == 0) {
								String phoneNumber = ""
										+ pCur.getString(pCur
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

								adapter.add(name);
								Log.d("Wellenix ",
										" Wellenix readContactData adding "
												+ name);

								phoneValueArr.add(phoneNumber.toString());
								nameValueArr.add(name.toString());
								j++;
								k++;
							}
						} // End while loop
						pCur.close();
					} // End if

				} // End while loop
				Log.d("Wellenix ", " Wellenix readContactData nameValueArr.size() "
						+ nameValueArr.size());
				Log.d("Wellenix " ," Wellenix readContactData phoneValueArr.size() "
						+ phoneValueArr.size());

			} // End Cursor value check
			cur.close();
		} catch (Exception e) {
			Log.i("AutocompleteContacts", "Exception : " + e);
		}

	}// read contact data

	/**
	 * This method is used to share the product categories
	 * 
	 * @param context
	 * @param productItem
	 */
	public void share(Context context, ProductItem productItem,
			boolean directshare) {
		String caption = getCaptionText(productItem);
		Log.d("Msg", "share caption " + caption);
		ArrayList<String> urlList = null;
		if (context != null) {
			if (productItem != null) {
				urlList = getImageUrlList(context, productItem);
			}
		}

		Log.d("Msg", "share urlList " + urlList);
		if (urlList == null || urlList.size() <= 0) {
			Toast.makeText(this,
					"Product contains no available image to share",
					Toast.LENGTH_LONG).show();
		} else {
			Log.d("Msg", "share urlList.size()  " + urlList.size());

			if (Constant.TRACK_SHARE_CONTACT_INFO && !directshare) {
				Intent intent = new Intent(this, EnquiryInputActivity.class);
				intent.putExtra("trackinfo", true);
				intent.putExtra("item", productItem);
				context.startActivity(intent);
			} else {
				if (context != null) {
					if (context != null) {
						Log.d("Msg", "onClick urlList " + urlList);
						Log.d("Msg", "onClick urlList.length " + urlList.size());
						Intent shareIntent = null;

						ArrayList<Uri> files = new ArrayList<Uri>();
						int i;
						for (i = 0; i < urlList.size(); i++) {
							String url = urlList.get(i);
							Log.d("Msg", "share urlList.get()  "
									+ urlList.get(i));
							if (url != null) {
								if (url.startsWith("http")) {
									Log.d("Msg", "share url inside " + url);
									shareIntent = new Intent(
											"android.intent.action.SEND_MULTIPLE");
									shareIntent
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
									shareIntent.setType("image/jpeg");

									ImageLoader loader = new ImageLoader(this);
									try {

										File f = loader.getFile(url);
										Log.d("Msg", "onClick f " + f);

										File newfile = Environment
												.getExternalStorageDirectory();
										Log.d("Msg", "onClick newfile "
												+ newfile);
										String filename = "";
										filename = filename
												+ url.substring(url
														.lastIndexOf("/") + 1);
										Log.d("Msg", "onClick filename "
												+ filename);
										File dest = new File(newfile, filename);
										Log.d("Msg", "onClick dest " + dest);

										boolean result = f.renameTo(dest);
										Log.d("Msg", "onClick result " + result);
										Uri uri = Uri.fromFile(dest);
										Log.d("Msg", "onClick uri " + uri);
										files.add(uri);

									} catch (Exception e) {
										Log.d("Msg", "onClick exception " + e);

									}
									Log.d("Msg", "onClick files " + files);
								}
							}
						}
						if (shareIntent == null) {
							Toast.makeText(this,
									"Product contains no available image to share",
									Toast.LENGTH_LONG).show();
							return;
						}
						if (Constant.ENABLE_SHARE_BRANDING) {
							shareIntent
									.putExtra(
											Intent.EXTRA_TEXT,
											caption
													+ "“A product of Acme Textiles Co.”");
						} else {
							shareIntent.putExtra(Intent.EXTRA_TEXT, caption);
						}
						shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
						context.startActivity(Intent.createChooser(shareIntent,
								"Share Via"));

					}

				}
			}
		}
	}

	/**
	 * This method is used to write Assets file to path
	 * 
	 * @param filename
	 */
	private void writeAssetFilePath(String filename) {
		Log.d("Msg", "getAssetFilePath filename " + filename);

		Bitmap bitmap = Wellenix.getInstance().getBitmapFromAsset(filename);
		Log.d("Msg", "getAssetFilePath bitmap " + bitmap);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		String filepath = Environment.getExternalStorageDirectory()
				+ File.separator + filename;
		Log.d("Msg", "getAssetFilePath filepath " + filepath);

		File f = new File(filepath);

		try {
			f.createNewFile();
			// write the bytes in file
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * This method is used to get the list of images
	 * 
	 * @param productItem
	 * @return
	 */
	private ArrayList<String> getImageUrlList(Context context,
			ProductItem productItem) {
		Cursor c = context.getContentResolver().query(
				Constant.PRODUCT_IMAGES_CONTENT_URI, null,
				PriceItem.KEY_PRODUCT_ID + "=?",
				new String[] { productItem.productId }, null);
		ArrayList<String> urlDetails = new ArrayList<String>();
		boolean cursorImages = (c != null && c.getCount() > 0);
		Log.d("onCreate", "asynctask getImageUrlList cursorImages  "
				+ cursorImages);
		if (cursorImages) {
			Log.d(TAG, "xxx getImageUrlList  if cursorImages " + cursorImages);
			String thumgimgname = null;
			Log.d(TAG, "xxx getImageUrlList thumgimgname " + thumgimgname);
			if (productItem.imageId != null) {
				urlDetails.add(productItem.imageId);
				thumgimgname = productItem.imageId
						.substring(productItem.imageId.lastIndexOf("/"));
			}
			while (c.moveToNext() && cursorImages) {
				PriceItem itm = new PriceItem();
				itm.setUrl(c.getString(c.getColumnIndex(PriceItem.KEY_IMG)));
				Log.d(TAG, "xxx getImageUrlList itm.getUrl() " + itm.getUrl());
				if (thumgimgname != null && itm.getUrl() != null) {
					// skip images with the same file name as the thumbnail
					if (!thumgimgname.equals(itm.getUrl().substring(
							itm.getUrl().lastIndexOf("/")))) {

						if (!urlDetails.contains(itm.getUrl())) {
							urlDetails.add(itm.getUrl());
						}
					}
				} else {
					if (!urlDetails.contains(itm.getUrl())) {
						urlDetails.add(itm.getUrl());
					}
				}
			}
		} else {
			if (productItem.imageId != null) {
				urlDetails.add(productItem.imageId);
			}
		}
		if (c != null) {
			c.close();
		}
		return urlDetails;
	}

	/**
	 * This method is used to build the share caption of a product
	 * 
	 * @param productItem
	 * @return
	 */
	private String getCaptionText(ProductItem productItem) {
		if (productItem.description == null) {
			productItem.description = "";
		}
		if (productItem.shortDescription == null) {
			productItem.shortDescription = "";
		}
		String price = productItem.price + "";
		if (productItem.price <= 0) {
			price = "";
		}
		Log.d(TAG, "order button onClick item if price" + price);
		String caption = "";
		if (price != null && price.length() > 0) {
			caption = productItem.name + " \nPrice " + price + "\n"
					+ productItem.shortDescription + "\n"
					+ productItem.description;
			Log.d(TAG, "order button onClick item if caption" + caption);
		} else {
			caption = productItem.name + "\n" + productItem.shortDescription
					+ "\n" + productItem.description;
			Log.d("CatDeatails", "order button onClick item else caption"
					+ caption);
		}
		return caption;
	}

	/**
	 * This method is used to open product for favorite
	 */

	public void openFavorite() {
		if (Constant.FAV_TYPE == 1) {
			Cursor cc = getContentResolver().query(
					Constant.FAVPRODUCT_CONTENT_URI,
					new String[] { ProductItem.KEY_USER },
					ProductItem.KEY_CATID + "=?",
					new String[] { CategoryItem.KEY_FAV }, null);
			if (cc != null && cc.getCount() > 0) {
				Intent intent = new Intent(this, UserList.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				Toast.makeText(this, "No favourites items found.",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Cursor cc = getContentResolver().query(
					Constant.FAVPRODUCT_CONTENT_URI, null,
					ProductItem.KEY_CATID + "=?",
					new String[] { CategoryItem.KEY_FAV }, null);
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			if (cc != null && cc.getCount() > 0) {
				while (cc.moveToNext()) {
					ProductItem item = new ProductItem();
					item.createdAt = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_CREATED_AT));
					item.description = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_DESCRIPTION));
					item.shortDescription = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
					item.imageId = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_IMAGE));
					item.name = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_NAME));
					try {
						item.price = cc.getDouble(cc
								.getColumnIndex(ProductItem.KEY_PRICE));
					} catch (Exception e) {
						item.price = 0;
						e.printStackTrace();
					}

					item.productId = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
					item.updatedAt = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_UPDATED_AT));
					item.type = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_TYPE));
					item.isFav = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_ISFAV));
					item.ins_time = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_TIME));
					item.user = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_USER));
					item.catId = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_CATID));
					items.add(item);
				}
				Intent intent = new Intent(this, FCategoryDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("products", items);
				intent.putExtra("name", "");
				startActivity(intent);
			} else {
				Toast.makeText(this, "No favourites items found.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * This method is used to update cart count and favorite categries
	 */
	public void updateCounts() {
		Cursor c = null;
		if (Constant.ENABLE_ORDER_QUICK_CART) {
			c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null,
					null, null, null);
		} else {
			c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null,
					null, null, null);
		}

		if (c != null && c.getCount() > 0) {
			count = c.getCount();
		} else {
			count = -1;
		}
		if (c != null) {
			c.close();
		}

		Cursor cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI,
				new String[] { ProductItem.KEY_USER },
				ProductItem.KEY_CATID + "=?",
				new String[] { CategoryItem.KEY_FAV }, null);

		if (cc != null && cc.getCount() > 0) {
			favcount = cc.getCount();
		} else {
			favcount = -1;
		}
		if (cc != null) {
			cc.close();
		}

		Cursor crows = getContentResolver().query(
				Constant.NOTIFICATION_CONTENT_URI,
				new String[] { NotificationItem.KEY_TYPE_MSG },
				NotificationItem.KEY_ISREAD_NOTIFY + "=?",
				new String[] { String.valueOf(0) }, null);
		if (crows != null && crows.getCount() > 0) {
			notifycount = crows.getCount();
		} else {
			notifycount = -1;
		}
		if (crows != null) {
			crows.close();
		}
		Log.i("wellenix", "updateCounts notify count" + notifycount);
	}

	public static Bitmap highlightImage(Bitmap src) {
		// create new bitmap, which will be painted and becomes result image
		Bitmap bmOut = Bitmap.createBitmap(src.getWidth() + 96,
				src.getHeight() + 96, Bitmap.Config.ARGB_8888);
		// setup canvas for painting
		Canvas canvas = new Canvas(bmOut);
		// setup default color
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		// create a blur paint for capturing alpha
		Paint ptBlur = new Paint();
		ptBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		int[] offsetXY = new int[2];
		// capture alpha into a bitmap
		Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
		// create a color paint
		Paint ptAlphaColor = new Paint();
		ptAlphaColor.setColor(0xFFFFFFFF);
		// paint color for captured alpha region (bitmap)
		canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);
		// free memory
		bmAlpha.recycle();

		// paint the image source
		canvas.drawBitmap(src, 0, 0, null);

		// return out final image
		return bmOut;
	}

	/**
	 * * This method is used to check the internet connectivity
	 * 
	 * @return
	 */
	public boolean isConnectingToInternet() {

		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * This method is used to open notifications
	 */

	public static void openNotifications() {
		NotificationItem notificationItem = new NotificationItem();
		notificationItem.notification_id = NotificationItem.KEY_ID;
		notificationItem.notification_text = NotificationItem.KEY_TYPE_MSG;
		notificationItem.time = NotificationItem.KEY_TIME;
		Cursor cc = getInstance().getContentResolver().query(
				Constant.NOTIFICATION_CONTENT_URI, null, null, null,
				NotificationItem.KEY_TIME + " DESC");
		ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
		Log.d("Wellenix", " openNotifications cc count " + cc.getCount());
		if (cc != null && cc.getCount() > 0) {
			while (cc.moveToNext()) {
				NotificationItem item = new NotificationItem();
				item.notification_id = cc.getString(cc
						.getColumnIndex(NotificationItem.KEY_ID));
				item.notification_text = cc.getString(cc
						.getColumnIndex(NotificationItem.KEY_TYPE_MSG));
				item.time = cc.getString(cc
						.getColumnIndex(NotificationItem.KEY_TIME));
				items.add(item);
			}
			Intent intent = new Intent(getInstance(),
					NotificationDetailActivity.class);
			intent.putExtra("products", items);
			intent.putExtra("cat", notificationItem);
			intent.putExtra("name", "");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getInstance().startActivity(intent);
		} else {
			Toast.makeText(getInstance(), "No notification found.",
					Toast.LENGTH_LONG).show();
		}
		if (cc != null) {
			cc.close();
		}
	}

	public static void openFavorites() {
		ProductItem categoryItem = new ProductItem();
		categoryItem.isSubCat = false;
		categoryItem.productId = CategoryItem.KEY_FAV;
		categoryItem.name = CategoryItem.KEY_FAV;
		categoryItem.catId = CategoryItem.KEY_FAV;
		categoryItem.imageId = null;

		Cursor cc = getInstance().getContentResolver().query(
				Constant.FAVPRODUCT_CONTENT_URI, null,
				ProductItem.KEY_CATID + "=?",
				new String[] { CategoryItem.KEY_FAV }, null);
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();
		if (cc != null && cc.getCount() > 0) {
			while (cc.moveToNext()) {
				ProductItem item = new ProductItem();
				item.createdAt = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_CREATED_AT));
				item.description = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_DESCRIPTION));
				item.shortDescription = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
				item.imageId = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_IMAGE));
				item.name = cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME));
				try {
					item.price = cc.getDouble(cc
							.getColumnIndex(ProductItem.KEY_PRICE));
				} catch (Exception e) {
					item.price = 0;
					e.printStackTrace();

				}
				item.productId = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
				item.updatedAt = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_UPDATED_AT));
				item.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
				item.isFav = cc.getString(cc
						.getColumnIndex(ProductItem.KEY_ISFAV));
				item.ins_time = cc
						.getString(cc.getColumnIndex(ProductItem.KEY_TIME));
				item.user = cc.getString(cc.getColumnIndex(ProductItem.KEY_USER));
				item.catId = cc
						.getString(cc.getColumnIndex(ProductItem.KEY_CATID));
				items.add(item);
			}
			// As the footer and drawer do: with favourites per person, the person is picked first.
			Intent intent = new Intent(getInstance(), Constant.FAV_TYPE == 1
					? UserList.class : FCategoryDetailsActivity.class);
			intent.putExtra("products", items);
			intent.putExtra("cat", categoryItem);
			intent.putExtra("name", "");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getInstance().startActivity(intent);
		} else {
			Toast.makeText(getInstance(), "No favourites items found.",
					Toast.LENGTH_LONG).show();
		}
		if (cc != null) {
			cc.close();
		}
	}

	public void startHomeActivity(Context context, String sessionId) {

		long duration = -1;
		long current = System.currentTimeMillis();
		try {

			duration = current - getInstance().getPrefs().getLoginInTime();

		} catch (Exception e) {
			Log.d(TAG, "Rest startHomeActivity duration Exception  "
					+ e.getMessage());
		}

		if (Constant.EANBLE_LOGIN_CHECK_ALWAYS && checkLogin
				&& getInstance().getPrefs().getIsLogin()) {
			RetrieveLoginTask task = new RetrieveLoginTask(checkLogin);
			if (getInstance().getPrefs().getGroupName() != null
					&& getInstance().getPrefs().getGroupName()
							.equals("Salesman")) {
				if (getInstance().getPrefs().getUserLoginDTO().getLoginPin() != null) {
					task.execute(new String[] { getInstance().getPrefs()
							.getUserLoginDTO().getLoginPin() });
				} else {
					task.execute(new String[] { getInstance().getPrefs()
							.getUserLoginPin() });
				}

			} else {
				task.execute(new String[] { getInstance().getPrefs()
						.getUserLoginDTO().getShopName() });
			}
		} else {

			if ((Constant.ENABLE_LOGIN && !getInstance().getPrefs()
					.getIsLogin())
					|| (Constant.ENABLE_LOGIN_EXPIRY && duration > Constant.LOGIN_EXPIRY)) {
				Intent i = new Intent(this, LoginActivity.class);
				i.putExtra("session", sessionId);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			} else {
				Intent i;
				if (Constant.HOME_SCREEN == 0) {
					i = new Intent(context, HomeActivityList.class);
				} else if (Constant.HOME_SCREEN == 1) {
					i = new Intent(context, HomeActivity.class);
				} else if (Constant.HOME_SCREEN == 2) {
					i = new Intent(context, HomeActivityCustomOptions.class);
				} else if (Constant.HOME_SCREEN == 3) {
					i = new Intent(context, CustomGridListActivity.class);
				} else {
					i = new Intent(context, HomeActivityCircle.class);
				}
				i.putExtra("session", sessionId);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		}

		if (Constant.TRACK_LOCATION_INFO) {
			if (getInstance().getPrefs().getGroupName() != null
					&& (getInstance().getPrefs().getGroupName()
							.equals("Salesman") || getInstance().getPrefs()
							.getGroupName().equals("Admin"))) {
				Log.d("WelleNix", "Invoke method ischeckin " + ischeckin);
				invokeAlarm(context, ischeckin);
			}
		}

		RetrieveFeedTask task = new RetrieveFeedTask(context);
		task.execute(new String[] { "" });

	}

	public void startServiceCheckout(Context context, boolean ischecktrue) {

		if (Constant.TRACK_LOCATION_INFO) {
			if (getInstance().getPrefs().getGroupName() != null
					&& getInstance().getPrefs().getGroupName()
							.equals("Salesman")) {
				Log.d("WelleNix", "Invoke method After ischecktrue "
						+ ischecktrue);
				invokeAlarm(context, ischecktrue);
				Log.d("WelleNix", "Invoke method After ");
				Log.d("WelleNix", "Invoke method After 1 ischecktrue "
						+ ischecktrue);
			}
		}
	}

	public Intent startServiceCheckin(Context context, boolean ischecktrue) {

		long duration = -1;
		long current = System.currentTimeMillis();
		try {

			duration = current - getInstance().getPrefs().getLoginInTime();
			Log.d(TAG, "Rest duration live duration " + duration);

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "duration live error " + e.getMessage());
		}
		Date checkindate = new Date();
		final SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss",
				Locale.ENGLISH);
		System.out.println("Rest json logindate" + ft.format(checkindate));
		String checkinDate = ft.format(checkindate);
		getInstance().getPrefs().setDate(checkinDate);

		Log.d(TAG, "Rest  checkinDate  " + checkinDate);

		Log.d(TAG, "Rest  checkinDate Wellenix.getInstance().getPrefs().getDate(startdate) "
				+ getInstance().getPrefs().getDate());
		Log.d(TAG, "Rest  ischecktrue  " + ischecktrue);
		Log.d(TAG,
				"Rest  startServiceCheckin getislogin"
						+ getInstance().getPrefs().getIsLogin());
		checkLogin = ischecktrue;
		ischeckin = ischecktrue;
		Log.d(TAG, "Rest  startServiceCheckin  Wellenix.checkLogin "
				+ checkLogin);
		Log.d(TAG, "Rest  startServiceCheckin getGroupName  "
				+ getInstance().getPrefs().getGroupName());
		Log.d(TAG, "Rest  startServiceCheckin  login pin "
				+ getInstance().getPrefs().getUserLoginPin());

		if (Constant.EANBLE_LOGIN_CHECK_ALWAYS && checkLogin
				&& getInstance().getPrefs().getIsLogin()) {

			Log.d(TAG, "Rest  startServiceCheckin  case 1  if ");
			RetrieveLoginTask task = new RetrieveLoginTask(checkLogin);
			if (getInstance().getPrefs().getGroupName() != null
					&& getInstance().getPrefs().getGroupName()
							.equals("Salesman")) {
				Log.d(TAG, "Rest  startServiceCheckin  case 1  if inside if ");
				if (getInstance().getPrefs().getUserLoginDTO().getLoginPin() != null) {
					task.execute(new String[] { getInstance().getPrefs()
							.getUserLoginDTO().getLoginPin() });
				} else {
					task.execute(new String[] { getInstance().getPrefs()
							.getUserLoginPin() });
				}

			} else {
				Log.d(TAG, "Rest  startServiceCheckin  case 1  else ");
				task.execute(new String[] { getInstance().getPrefs()
						.getUserLoginDTO().getShopName() });
			}
			Log.d(TAG, "Rest  startServiceCheckin  case 1  if down ");

			if (Constant.TRACK_LOCATION_INFO) {
				if (getInstance().getPrefs().getGroupName() != null
						&& getInstance().getPrefs().getGroupName()
								.equals("Salesman")) {
					Log.d(TAG, "Rest  startServiceCheckin  case 1  if tracking ");

					Log.d("WelleNix", "Invoke method After ischecktrue "
							+ ischecktrue);
					invokeAlarm(context, ischecktrue);
					Log.d("WelleNix", "Invoke method After ");
					Log.d("WelleNix", "Invoke method After 1 ischecktrue "
							+ ischecktrue);
				}
			}
		} else {

			if ((Constant.ENABLE_LOGIN && !getInstance().getPrefs()
					.getIsLogin())
					|| (Constant.ENABLE_LOGIN_EXPIRY && duration > Constant.LOGIN_EXPIRY)) {
				Log.d(TAG, "duration live inside if "
						+ " of expiry");
				Intent i = new Intent(this, LoginActivity.class);
				i.putExtra("isWidgetLogin", true);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			} else if (Constant.TRACK_LOCATION_INFO
					&& "Salesman".equals(getInstance().getPrefs().getGroupName())) {
				invokeAlarm(context, ischecktrue);
			}
		}

		return null;
	}

	private void invokeAlarm(Context context) {
		Log.d("WelleNix", "Invoke method inside ");
		Intent myIntent = new Intent(context, LocationTrackingActivity.class);
		Log.d("WelleNix", "Invoke method inside after intent ");
		pendingIntent = PendingIntent.getService(context, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 0);

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), 1000 * 60 * 5, pendingIntent);
		Log.d("WelleNix", "Invoke method inside end  ");
	}

	private PendingIntent pendingIntent;

	/**
	 * This method is used to set the alarm manager
	 * 
	 * @param context
	 * @param ischecktrue
	 */
	public void invokeAlarm(Context context, boolean ischecktrue) {
		Intent myIntent;
		if (ischecktrue) {
			myIntent = new Intent(context, LocationTrackingActivity.class);
			myIntent.putExtra("ischecktrue", ischecktrue);
			context.startService(myIntent);
		} else {
			myIntent = new Intent(context, LocationTrackingActivity.class);
			myIntent.putExtra("ischecktrue", ischecktrue);
			context.startService(myIntent);
		}

		pendingIntent = PendingIntent.getService(context, 0, myIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 0);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), 1000 * 60 * 10, pendingIntent);

	}

	/**
	 * Sends the app version to the update-check server and starts the
	 * upgrade screen when an update is available.
	 * 
	 * @param endpoint
	 *            server address.
	 * @param params
	 *            request parameters.
	 */

	private void post(Context context, String endpoint,
			Map<String, String> params) {
		String data = "";
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the request body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(param.getValue());
			if (param.getKey().equals("version")) {
				String name = param.getValue();
			}

			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}

		String body = bodyBuilder.toString();
		Log.e(TAG, "Rest Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;

		try {

			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();

			int status = conn.getResponseCode();
			Log.e(TAG, "Rest status : " + status);
			InputStream is = conn.getInputStream();

			if (is != null) {
				ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
				int ch;
				while ((ch = is.read()) != -1) {
					responseBytes.write(ch);
				}
				byte[] msgB = responseBytes.toByteArray();
				Log.e(TAG, "Rest response : " + msgB);
				String msgD = new String(msgB);
				Log.e(TAG, "Rest message : " + msgD);

				try {

					Log.d(TAG, "Rest json is Started ............. ");
					JSONObject reader = new JSONObject(msgD);

					JSONArray jsonArray = reader.getJSONArray("userdetails");
					Log.d(TAG, "Rest json Array object  "
							+ jsonArray.toString());

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObject = jsonArray.getJSONObject(i);

						double version_num = jsonObject.getDouble("version");
						Log.d(TAG,
								"Rest json version num  "
										+ version_num);
						String _urlid = jsonObject.getString("URL");
						Log.d(TAG, "Rest json _url  "
								+ _urlid);

						final int force_upgrade = jsonObject.getInt("force_upgrade");
						Log.d(TAG,
								"Rest json force_upgrade"
										+ force_upgrade);

						int upgrade = jsonObject.getInt("upgrade");
						Log.d(TAG,
								"Rest json upgrade"
										+ upgrade);

						if (upgrade == 1) {
							Log.d(TAG, "Rest json upgrade and force_upgrade is 1"
							+" update.. available"
							+ force_upgrade);
							Intent intent = new Intent(context,
									PlainActivity.class);
							intent.putExtra("message", msgD.toString());
							intent.putExtra("Forceupgrade", force_upgrade);
							intent.putExtra("new_version", version_num);
							intent.putExtra("url", _urlid);
							intent.putExtra("_upgrade", upgrade);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);

						} else {
							Log.d(TAG,
									"Rest json no update is available"
											+ upgrade+"--upgrade---"+force_upgrade+"----force upgrade");
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(),
											"Rest json no update is available",
											Toast.LENGTH_LONG).show();
								}
							});
						}

						data = data + "USER CHECK UPDATES" + i + " : \n version_num= "
								+ version_num + " \n URL= " + _urlid
								+ " \n force_upgrade= " + force_upgrade
								+ " \n " + " \n upgrade= " + upgrade
								+ " \n ";

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.d(TAG, "Rest response  " + msgD);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "Rest erro : " + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}

	/**
	 * This method is used to write data
	 * 
	 * @param filename
	 * @param data
	 */
	public void writeToExternalDir(String filename, String data) {
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			File dir = new File(sdcard.getAbsolutePath() + "/sellqwik");
			dir.mkdir();

			File file = new File(dir, filename);
			Log.d("Splash", "writeToExternalDir file path " + file.getPath());

			FileOutputStream os = new FileOutputStream(file);
			os.write(data.getBytes());
			os.close();

			Log.d("Splash", "writeToExternalDir file written ");

		}

		catch (Exception e) {
			Log.d("Splash", "writeToExternalDir exception " + e);

		}

	}

	/**
	 * This method is used to read data from assets
	 * 
	 * @param fileName
	 * @return
	 */
	public String ReadFromAssets(String fileName, Context context) {
		StringBuilder returnString = new StringBuilder();
		InputStream fIn = null;
		InputStreamReader isr = null;
		BufferedReader input = null;
		try {
			fIn = context.getResources().getAssets()
					.open(fileName, Context.MODE_WORLD_READABLE);
			isr = new InputStreamReader(fIn);
			input = new BufferedReader(isr);
			String line = "";
			while ((line = input.readLine()) != null) {
				returnString.append(line);
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			try {
				if (isr != null)
					isr.close();
				if (fIn != null)
					fIn.close();
				if (input != null)
					input.close();
			} catch (Exception e2) {
				e2.getMessage();
			}
		}
		return returnString.toString();

	}

	public Bitmap getBitmapFromAsset(String strName) {
		Log.d("ImageLoader", "ImageLoader Bitmap String strName " + strName);

		AssetManager assetManager = getAssets();
		Bitmap bitmap = null;
		InputStream istr = null;
		try {
			istr = assetManager.open(strName);
			Log.d("ImageLoader", "ImageLoader Wellenix Bitmap String istr "
					+ istr);

		} catch (IOException e) {
			Log.d("ImageLoader", "ImageLoader Wellenix Bitmap exception "
					+ e.getMessage());
			e.printStackTrace();
		}

		bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.d("ImageLoader", "ImageLoader Wellenix Bitmap String assets bitmap "
				+ bitmap);

		return bitmap;
	}

	public SoapObject convertStringToSoap(String data) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		XmlPullParser p;
		SoapObject soap = null;
		try {

			InputStream inputStream = new ByteArrayInputStream(data.getBytes());

			p = Xml.newPullParser();
			p.setInput(inputStream, "UTF-8");
			envelope.parse(p);
			soap = (SoapObject) envelope.bodyIn;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return soap;
	}

	public void writeSoapToFile(SoapObject response, String filename) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(response);
		XmlSerializer aSerializer = Xml.newSerializer();
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		try {
			aSerializer.setOutput(os, "UTF-8");
			envelope.write(aSerializer);
			aSerializer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("RetrieveMainCategoryTask",
				"SPLASH RetrieveMainCategoryTask outputstrem size " + os.size());
		byte[] bytes = os.toByteArray();
		Log.d("RetrieveMainCategoryTask", "SPLASH RetrieveMainCategoryTask bytes "
				+ bytes);
		if (bytes != null) {
			Log.d("RetrieveMainCategoryTask",
					"SPLASH RetrieveMainCategoryTask bytes length "
							+ bytes.length);
		}
		String xml = new String(bytes);

		writeToExternalDir(filename, xml);
	}

	/********************************************************************* 
	 * This method is used to insert phone contact 
	 * @param displayName 
	 * @param number 
	 * @param cntx 
	 *********************************************************************/
	public void WritePhoneContact(String displayName, String number,Context cntx) {
		Context contetx=cntx;
		String strDisplayName = displayName;
		String strNumber = number;
			ArrayList < ContentProviderOperation > cntProOper = new ArrayList < ContentProviderOperation > ();
			int contactIndex = cntProOper.size();//ContactSize

			//Newly Inserted contact
			// A raw contact will be inserted ContactsContract.RawContacts table in contacts database.
			cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI) //Step1
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

			//Display name will be inserted in ContactsContract.Data table
			cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI) //Step2
				.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, contactIndex)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, strDisplayName) // Name of the contact
				.build());
			//Mobile number will be inserted in ContactsContract.Data table
			cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI) //Step3
				.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,contactIndex)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, strNumber) // Number to be added
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build()); //Type like HOME, MOBILE etc 
			 try 
			 {
				// We will do batch operation to insert all above data
				contetx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cntProOper); //apply above data insertion into contacts list
			 } catch (RemoteException exp) 
			 {
			 } catch (OperationApplicationException exp)
			 {
			 }  
	}
	/**
	 * This method is used to get the id of the last customer in the given city
	 * 
	 * @return
	 */
	public String getCustomerAddressInfo(String city) {
		Cursor c = getContentResolver().query(
				Constant.CUSTOMER_CONTENT_URI, null,
				Customer.KEY_CITY + "=?",
				new String[] { city }, null);

		Log.d(TAG, "Init asynctask cursor " + c);
		Log.d(TAG, "Init asynctask cursor count " + c.getCount());
		String id = null;
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {

				id = c.getString(c.getColumnIndex(Customer.KEY_CUSTOMER_ID));
				Log.d(TAG, "Rest retrive id is-------------------------" + id);
			}
		}
		return id;
	}

	public void hideProgress() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static String urlEncode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Sends the login request to the server and stores the result.
	 * 
	 * @param endpoint
	 *            server address.
	 * @param params
	 *            request parameters.
	 * @param proceed
	 *            false when the caller goes on by itself (LoginActivity).
	 * @return the server's reply, or null when none came.
	 */

	private String postlogin(String endpoint, Map<String, String> params, boolean proceed) {

		String data = "";
		URL url;
		String name = null;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the request body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(urlEncode(param.getValue()));
			if (param.getKey().equals("name")) {
				name = param.getValue();
			}
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}

		String body = bodyBuilder.toString();
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();

			int status = conn.getResponseCode();
			InputStream is = conn.getInputStream();

			if (is != null) {
				ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
				int ch;
				while ((ch = is.read()) != -1) {
					responseBytes.write(ch);
				}
				byte[] msgB = responseBytes.toByteArray();
				String msgD = new String(msgB);
				hideProgress();
				if (msgD.equals("203")) {
					if (!Constant.ENABLE_IMPLICT_LOGIN) {
						getInstance().getPrefs().setIsLogin(false);
						showError(R.string.already_login);
					}
				} else if (msgD.equals("403")) {
					if (Constant.ENABLE_LOGIN_EXPIRY) {
						String shopname = null;
						dto.setShopName(shopname);
						getInstance().getPrefs().setUserLoginDTO(dto);
					}
					getInstance().getPrefs().setIsLogin(false);
				} else if (msgD.equals("404")) {
					if (Constant.ENABLE_LOGIN_EXPIRY) {
						String shopname = null;
						dto.setShopName(shopname);
						getInstance().getPrefs().setUserLoginDTO(dto);
					}
					getInstance().getPrefs().setIsLogin(false);
				} else if (msgD.equals("204")) {
					if (Constant.ENABLE_LOGIN_EXPIRY) {
						String shopname = null;
						dto.setShopName(shopname);
						getInstance().getPrefs().setUserLoginDTO(dto);
					}
					getInstance().getPrefs().setIsLogin(false);
				} else {
					// update expiry time
					getInstance().getPrefs().setLoginInTime(
							System.currentTimeMillis());

					getInstance().getPrefs().setIsLogin(true);
					if (Constant.USE_LOGIN_ORDER
							|| Constant.ENABLE_LOGIN_EXPIRY) {
						UserLoginDTO dto = new UserLoginDTO();
						dto.setShopName(name);
						getInstance().getPrefs().setUserLoginDTO(dto);
					}

					String customername = null;
					String custid = null, groupid = null;
					String groupname = null;
					if (!msgD.equals("202")) {
						try {

							if (Wellenix.getInstance().isJSONValid(msgD)) {
								JSONObject reader = new JSONObject(msgD);

								JSONArray jsonArray = reader
										.getJSONArray("customersdetails");
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jsonObject = jsonArray
											.getJSONObject(i);

									custid = jsonObject.getString("custid");

									groupid = jsonObject.getString("groupid");

									customername = jsonObject
											.getString("customerName");

									groupname = jsonObject.getString("groupname");

									getInstance().getPrefs().setCustomerID(
											custid);

									getInstance().getPrefs().setCustomerName(
											customername);

									if (groupname.equals("Salesman")) {
										UserLoginDTO dto = new UserLoginDTO();
										dto.setPerson(customername);
										dto.setLoginPin(name);
										getInstance().getPrefs()
												.setUserLoginDTO(dto);

										UserLoginDTO dtoc = getInstance()
												.getPrefs().getUserLoginDTO();

									}
									if (groupname.equals("Doctor")) {
										UserLoginDTO dto = new UserLoginDTO();
										dto.setPerson(customername);
										dto.setLoginPin(name);
										getInstance().getPrefs()
												.setUserLoginDTO(dto);

										UserLoginDTO dtoc = getInstance()
												.getPrefs().getUserLoginDTO();

									}

									getInstance().getPrefs().setGroupName(
											groupname);

									getInstance().getPrefs()
											.setGroupID(groupid);

									// Delete saleorder list and info when
									// new admin/group member comes
									Wellenix.getInstance().deleteSalesOrder();

									// register id only if one is stored
									if (getInstance().getRegId() != null) {
										ServerUtilities.register(this,
												getInstance().getRegId());
									}
								}
							} else {

								getInstance().getPrefs().setGroupID(msgD);
							}
						} catch (JSONException e) {

							Log.e(TAG,
									"Rest postlogin json exception  "
											+ e.getMessage());

						}

					}

				}
				checkLogin = false;
				if (!proceed) {
					return msgD;
				}
				if (ischeckin) {
					Intent intent = new Intent(this,
							SimpleWidgetProvider.class);
					intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
					AppWidgetManager
							.getInstance(getApplicationContext())
							.getAppWidgetIds(
									new ComponentName(getApplicationContext(),
											SimpleWidgetProvider.class));
					SimpleWidgetProvider myWidget = new SimpleWidgetProvider();
					myWidget.onReceive(getApplicationContext(), intent);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					sendBroadcast(intent);

				} else {
					startHomeActivity(getApplicationContext(), null);
				}
				ischeckin = false;
			} else {
				hideProgress();
				showError(R.string.unknown_error);
			}
		} catch (Exception e) {
			Log.d(TAG, "Rest postlogin exception  " + e.getMessage());
			hideProgress();
			checkLogin = false;
			if (proceed && Constant.ENABLE_IMPLICT_LOGIN
					&& getInstance().getPrefs().getIsLogin()) {

				startHomeActivity(getApplicationContext(), null);
			}

		} finally {
			if (conn != null) {
				conn.disconnect();
				hideProgress();
			}
		}
		return null;
	}

	/**
	 * This method is used to show to user
	 * 
	 * @param dat
	 */
	public void showError(final int dat) {
		try {
		  Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    isDialogDisplayed = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(Wellenix.this);
                    builder.setTitle(getResources().getString(dat));
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            isDialogDisplayed = false;
                           okClicked(); 
                        }


                    });
                    builder.show();
                }
            };
        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void okClicked() {

		finish();
	}

	private void finish() {
		hideProgress();
	}

	/**
	 * This method is used to write data
	 * 
	 * @param filename
	 * @param data
	 */
	public void writeToExternalDirAppend(String filename, String data) {
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			File dir = new File(sdcard.getAbsolutePath() + "/sellqwik");
			dir.mkdir();
			Log.d("Splash", "file.exists() outside data" + data);
			File file = new File(dir, filename);
			Log.d("Splash", "writeToExternalDirAppend file path "
					+ file.getPath());

			// if file doesnt exists, then create it
			if (file.exists()) {
				Log.d("Splash", "file.exists() ");

				try {
					
					Log.d("Splash", "file.exists() inside data" + data);
					Log.d("Splash", "file.exists() inside ");
					FileOutputStream fostream = new FileOutputStream(file, true);
					Log.d("Splash", "file.exists() fostream "
							+ fostream.toString());
					OutputStreamWriter oswriter = new OutputStreamWriter(
							fostream);
					Log.d("Splash", "file.exists() oswriter "
							+ oswriter.toString());
					BufferedWriter bwriter = new BufferedWriter(oswriter);

					// write data
					bwriter.append(data);
					bwriter.newLine();
					// close the file
					bwriter.flush();
					bwriter.close();
					oswriter.close();
					fostream.close();

				} catch (IOException e) {
					Log.d("Splash", "file.exists() else try " + e.getMessage());

					e.printStackTrace();
				}
			} else {
				Log.d("Splash", "file.exists() else");
				try {

					file.createNewFile();
					Log.d("Splash", "file.exists() else try");
					writeToExternalDirAppend(filename, data);

				} catch (IOException e) {
					Log.d("Splash", "file.exists() else catch " + e.getMessage());

					e.printStackTrace();
				}
			}

			Log.d("Splash", "writeToExternalDirAppend file written ");

		}

		catch (Exception e) {
			Log.d("Splash", "writeToExternalDirAppend exception " + e);

		}

	}

	public void writeStringToFile(String assoc_prod, String filename) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(assoc_prod);
		XmlSerializer aSerializer = Xml.newSerializer();
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		try {
			aSerializer.setOutput(os, "UTF-8");
			envelope.write(aSerializer);
			aSerializer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("AssosProductJson",
				"SPLASH AssosProductJson outputstrem size " + os.size());
		byte[] bytes = os.toByteArray();
		Log.d("AssosProductJson", "SPLASH AssosProductJson bytes " + bytes);
		if (bytes != null) {
			Log.d("AssosProductJson", "SPLASH AssosProductJson bytes length "
					+ bytes.length);
		}
		String xml = new String(bytes);

		writeToExternalDir(filename, xml);

	}

	class RetrieveContacts extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Get Contact list from Phone
			adapter = new ArrayAdapter<String>(Wellenix.this,
					R.layout.list_item_black_text, new ArrayList<String>());
			readContactData();
			return null;
		}

	}

	class RetrieveFeedTask extends AsyncTask<String, Void, String> {
		Context context;

		RetrieveFeedTask(Context context) {
			this.context = context;
		}

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... urls) {

			try {

				PackageInfo packageInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				String version = packageInfo.versionName;
				Log.d(TAG, "Rest version name====" + version);
				TelephonyManager mTelephonyMgr;
				mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				String devIMEI = mTelephonyMgr.getDeviceId();

				String url_reg = Constant.CHECK_UPDATE_URL + "?appversion="
						+ version;
				Log.d(TAG, "Rest doInBackground Check UPDATE URL " + url_reg);

				Log.d(TAG, "Rest doInBackground version " + version);

				Map<String, String> params = new HashMap<String, String>();

				params.put("appversion", version);

				post(context, url_reg, params);

			} catch (Exception ex) {
				Log.d(TAG, "Rest exception " + ex);

			}

			return null;
		}

		protected void onPostExecute() {

		}

	}

	class RetrieveLoginTask extends AsyncTask<String, Void, String> {

		boolean islogin;

		public RetrieveLoginTask(boolean islogin) {
			this.islogin = islogin;
		}

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... urls) {
			login(urls[0], true);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			hideProgress();
		}
	}

	/**
	 * Sends the login request for name (the login pin, or the shop name) and stores the result.
	 * Call it off the main thread. With proceed false, nothing is started afterwards.
	 * 
	 * @return the server's reply, or null when none came.
	 */
	public String login(String name, boolean proceed) {
		try {
			dto = getInstance().getPrefs().getUserLoginDTO();

			if (name == null || name.length() == 0) {
				name = "sampleuser";

			}

			TelephonyManager mTelephonyMgr;
			mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

			String devIMEI = mTelephonyMgr.getDeviceId();

			String url_reg = Constant.LOGIN_URL + "?name=" + urlEncode(name)
					+ "&imei=" + urlEncode(devIMEI);
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			params.put("imei", devIMEI);
			return postlogin(url_reg, params, proceed);
		} catch (Exception e) {
			Log.d(TAG, "Rest RetrieveLoginTask exception " + e);
		}

		return null;
	}

}
