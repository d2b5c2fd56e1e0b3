/*
 * Shows one product's detail page inside a pager. onCreateView inflates the layout, and init fills
 * the title, description, price, stock, favourite star, video button and image area before calling
 * populateData. populateData draws the options table, the specification table and the images from
 * content-provider rows. When that data is missing or stale, it starts AsyncTasks that download or
 * rebuild it over SOAP, store it through the content resolver and redraw the page. The login,
 * product-info and image tasks share a session id kept on the fragment and in the app-wide
 * singleton, and they log in again once the last login is older than SESSION_EXPIRY. The page also
 * toggles favourites, writes selected price items to the order table and shows error dialogs
 * through one static dialog fragment.
 */
package in.wellenix.sellqwik.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.flowlayout.FlowLayout;
import com.flurry.android.FlurryAgent;
import com.meetme.android.horizontallistview.HorizontalListView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.InfoItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.util.Utils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements ViewSwitcher.ViewFactory so that imageSwitcher, once init passes this fragment to
 * setFactory, gets its ImageViews from makeView.
 */
public class ScreenSlidePageFragment extends Fragment implements
		ViewSwitcher.ViewFactory {

	String TAG = ScreenSlidePageFragment.class.getName();
	/**
	 * Argument key under which create stores the serialised ProductItem and onCreate reads it
	 * back.
	 */
	public static final String ARG_PRODUCT = "product";
	public static final String ARG_PRODUCTID = "id";
	
	/**
	 * Static, so every page shares it: MyAlertDialogFragment sets it true when it builds its
	 * dialog and false when that dialog is cancelled.
	 */
	public static boolean isDialogDisplayed = false;
	/**
	 * Static handle on the last error dialog shown by showDialog, shared by all pages. showDialog
	 * opens a new one only while this is null or has no tag, and the ProductItem constructor
	 * clears it.
	 */
	public static DialogFragment newFragment;
	
	/**
	 * Hosting activity, used for the content resolver, window metrics, toasts, progress dialogs
	 * and the support fragment manager; create sets it and onCreate sets it again.
	 */
	private ActionBarActivity context;
	private DialogClickListener dialogListener;
	
	/**
	 * Main image view. init looks it up and configures it only while this field is null, so its
	 * factory and fade animations are set once per fragment instance.
	 */
	private ImageSwitcher imageSwitcher;
	ImageAdapter adapter;
	/**
	 * Ordered image URLs shared by the gallery adapter, the gallery click handler and the main
	 * image. Index 0 holds the thumbnail when one is known. Later entries come from the cached
	 * image rows, minus duplicates and any URL with the thumbnail's file name.
	 */
	ArrayList<String> urlDetails;
	ArrayList<PriceItem> productDetails;

	RetrieveImageTask task;
	RetrieveLoginTask loginTask;
	RetrieveProductInfo task1;
	LinearLayout tableview = null;
	LinearLayout buttonTable = null;
	ProductItem productItem;
	/**
	 * Switcher whose child 1 is shown once any image URL is known, and whose child 0 is shown
	 * while RetrieveImageTask or RetrieveLoginTask is working.
	 */
	ViewSwitcher view1;
	/**
	 * populateData sets isImage false before a login so that RetrieveLoginTask hides the image
	 * switcher while it runs.
	 */
	boolean isImage;
	boolean isPrice;
	/**
	 * onCreateView sets it false for each new view and RetrieveProductInfo sets it true when it
	 * finishes; while it is true, populateData skips the cache-age check.
	 */
	boolean justDownload;
	
	/**
	 * populateData sets this when the stored product row is older than Constant.PRO_INFO_EXPIRY;
	 * while it is true, the cached options and attribute tables are not drawn.
	 */
	boolean isjustproductexpire = false;
	/**
	 * imageLoader fills the gallery cells and reports whether it already holds a URI for a URL;
	 * loader fills the main image switcher.
	 */
	ImageLoader loader, imageLoader;
	String thumnailUrl;
	
	RetrieveProductInfo infotask = null;
	/**
	 * Associated-option rows for this product. The cursor stays open between populateData calls so
	 * the table code can walk it again, and it is closed only just before it is replaced.
	 */
	Cursor cinfo = null;
	
	 private static Float scale;
	 View view;
	 /**
	  * Row ids of the stored products that share this product's category, or that share its
	  * product id when it has no category; filled in onCreateView.
	  */
	 ArrayList<String> _ids =new   ArrayList<String>();
	 /**
	  * Session id sent with the SOAP calls. onCreateView takes it from the shared singleton, and a
	  * login by RetrieveLoginTask or RetrieveProductInfo replaces it.
	  */
	 String sessionId = null;
	 ImgListener imageListener;
	 ViewGroup rootView = null;
	 /**
	  * Stays true until a product-info download is started from populateData, and is set again
	  * when that download is cancelled.
	  */
	 public boolean launched = true;
	 /**
	  * Static, so it holds whichever page last ran populateData, which is not necessarily the page
	  * on screen.
	  */
	 static ProductItem selectedProductItem;
	 /**
	  * Price items picked for ordering, keyed by string. populateData replaces it with an empty
	  * table on each run, and onOrder reads it.
	  */
	 Hashtable<String, PriceItem> selectedItems;

	/**
	 * Factory method for this fragment class.
	 */
	public static ScreenSlidePageFragment create(ActionBarActivity context,ProductItem productItem, DialogClickListener dialogListener) {
		// The constructor used here also clears the static newFragment, so building any page
		// allows the next error dialog to be shown.
		ScreenSlidePageFragment fragment = new ScreenSlidePageFragment(productItem);
		Bundle args = new Bundle();
		// The product goes into the arguments bundle so that onCreate can restore it after the
		// framework rebuilds the page.
		args.putSerializable(ARG_PRODUCT, productItem);
		
		fragment.setArguments(args);
		// context and dialogListener are kept in fields, not in the arguments bundle; a page the
		// framework rebuilds takes both from its activity in onCreate.
		fragment.context = context;
		fragment.dialogListener = dialogListener;
		
		return fragment;
	}

	/** Used by the framework to rebuild a page when its activity is recreated. */
	public ScreenSlidePageFragment() {
	}

	/**
	 * Keeps the product for create and resets the shared dialog handle. onCreate later replaces
	 * productItem with the serialised copy from the arguments.
	 */
	public ScreenSlidePageFragment(ProductItem productItem) {
		this.productItem = productItem;
		newFragment = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle from create is the source of the product, so after a rebuild the
		// page shows the serialised copy.
		productItem = (ProductItem) getArguments().getSerializable(ARG_PRODUCT);
		// The pager screen that hosts the page is both its context and its dialog listener.
		context = (ActionBarActivity) getActivity();
		// Both casts throw ClassCastException unless the host activity is an ActionBarActivity
		// that also implements DialogClickListener.
		dialogListener = (DialogClickListener) getActivity();
	
		// One listener instance serves every image view that opens the zoom screen.
		imageListener = new ImgListener();
		Log.d(TAG, "starting asynctask onCreate ");
	}

	/**
	 * Cancels a running product-info download when the page stops. If the task is still running,
	 * its onCancelled sets launched back to true, so the next populateData can start the download
	 * again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		
		if(productItem != null){
			Log.d(TAG, "starting asynctask onStop name "+productItem.name);
			Log.d(TAG, "starting asynctask onStop name "+productItem.productId);
			Log.d(TAG, "starting asynctask onStop infotask "+infotask);
			if(infotask != null)
				infotask.cancel(true);
			
		}
		
	}

	/**
	 * Only logs. Views and tasks are set up in onCreateView, so nothing is restored here.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		Log.d(TAG, "starting asynctask onStart ");
		if(productItem != null){
			Log.d(TAG, "starting asynctask onStart name "+productItem.name);
			Log.d(TAG, "starting asynctask onStart infotask "+infotask);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "starting asynctask onResume ");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout resource that'll be returned
		 rootView = null;
			// attachToRoot is false because the pager attaches the returned view itself.
			rootView = (ViewGroup) inflater.inflate(R.layout.product_details,container, false);
		// Each new view starts with the cache-age check in populateData active again.
		justDownload = false;
		Log.d(TAG, "starting asynctask onCreateView ");
		
		Cursor c = null;
		
		//sqLite database for products
		if(productItem.catId != null){
			// Collects product rows from the same category in Constant.getProductSortingOrder
			// order, so _ids follows the list order.
			c = context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, new String[]{ProductItem.KEY_ID, ProductItem.KEY_TIME}, ProductItem.KEY_CATID +"=?", new String[]{productItem.catId}, Constant.getProductSortingOrder());
			Log.d(TAG, "onCreateView C COUNT FOR CATID "+c.getCount());
		}else{
			// Without a category, the query narrows to rows with this product's own id.
			c = context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, new String[]{ProductItem.KEY_ID, ProductItem.KEY_TIME}, ProductItem.KEY_PRODUCT_ID +"=?", new String[]{productItem.productId}, Constant.getProductSortingOrder());
			Log.d(TAG, "onCreateView C COUNT FOR PRODID "+c.getCount());
		}
	
		
		// A null or empty cursor leaves _ids unchanged; a cursor with rows is closed after its ids
		// are copied.
		if(c != null && c.getCount() > 0){
			while(c.moveToNext()){
				String id = c.getString(c.getColumnIndex(ProductItem.KEY_ID));
				_ids.add(id);
				
			}
			c.close();
		}
		
		// Seeds the session id from the shared singleton before any task needs it.
		sessionId = Wellenix.getInstance().getSessionId();
		if(productItem != null){
			Log.d(TAG, "notification onCreate productItem id "+ productItem.productId);
			Log.d(TAG, "notification onCreate productItem name "+ productItem.name);
			Log.d(TAG, "notification onCreate productItem ins_time "+ productItem.ins_time);
			Log.d(TAG, "notification onCreate productItem image "+ productItem.imageId);
		}
		if(productItem != null){
			// The thumbnail URL must be set before init runs, because init places it at index 0 of
			// urlDetails.
			setThumnailUrl(productItem.imageId);
				init(rootView, inflater);	
		}
		
		return rootView;
	}
		
	//This init metod loads product deatils
	public void init(ViewGroup rootview, LayoutInflater inflater) {
		// Fills every static part of the page, wires the gallery and the favourite star, and ends
		// by calling populateData. populateData relies on the fields set here: urlDetails, view1,
		// imageSwitcher, adapter, loader and imageLoader.
		Log.d(TAG, "INIT Inside init ");
		
		productDetails = new ArrayList<PriceItem>();
		urlDetails = new ArrayList<String>();
		// A null thumbnail leaves urlDetails empty, so the image area stays on its first child
		// until cached or downloaded images arrive.
		if(thumnailUrl != null){
			urlDetails.add(thumnailUrl);
			
		}else{
			urlDetails.clear();
		}
		
		view1 = (ViewSwitcher) rootview.findViewById(R.id.switcher11);
		long current = System.currentTimeMillis();
		// Favourite state comes from the first matching favourites row. With no row, the product
		// is treated as not a favourite.
		Cursor fc = context.getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID+"=?", new String[]{productItem.productId}, Constant.getProductSortingOrder());
		if(fc != null && fc.getCount() > 0){
			fc.moveToFirst();
			productItem.isFav=fc.getString(fc.getColumnIndex(ProductItem.KEY_ISFAV));
		}else{
			productItem.isFav="false";
		}
		if(fc != null)
			fc.close();
		
		ImageView v = (ImageView) rootview.findViewById(R.id.txt_instock_img);
        // Tapping the star toggles the favourite through addItem. It then asks the singleton to
        // recount and rebuilds the options menu through both the platform call and the support
        // call.
        v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addItem(v);
				
				Wellenix.getInstance().updateCounts();
				context.invalidateOptionsMenu();
				context.supportInvalidateOptionsMenu();

			}
		});
		
        Button btn = (Button) rootview.findViewById(R.id.btnOrder);
        btn.setEnabled(true);
        
        // getFavUserDTO is dereferenced at once, so it must return an object here; the person it
        // holds may still be null.
        UserLoginDTO dto = Wellenix.getInstance().getPrefs().getFavUserDTO();
		String person = dto.getPerson();
		
		// With FAV_TYPE 1, favourites belong to a person, and the star stays off unless the saved
		// person equals the product's user. Person "A" with user "B" gives "false", and a null on
		// either side also gives "false"; only "A" with "A" keeps the stored value.
		if(Constant.FAV_TYPE == 1){
			if(person != null && productItem.user != null && !person.equals(productItem.user)){
				productItem.isFav="false";
			}else if(person == null || productItem.user == null){
				productItem.isFav="false";
			}
		}
		
        // Only the active icon is set here; any other value leaves the layout's default image.
        if(productItem.isFav != null && productItem.isFav.equalsIgnoreCase("true")){
        	v.setImageResource(R.drawable.star_activ);
        }
       
			Log.e("JJJJJJJJJJJJJJJJJ", productItem.productId);
			
			String id = productItem.productId;
			Log.d(TAG, "INIT c id" + id);

			String title = productItem.name;
			Log.d(TAG, "INIT c title" + title);
			
			String shortDesc = productItem.shortDescription;
			Log.d(TAG, "INIT c shortDesc" + shortDesc);
			
			// Declared final so the click listener below can capture it.
			final String video = productItem.videourl;
			Log.d(TAG, "INIT c videourl----------------------video------"+video);
			
			
			Button btnchkvideo = (Button) rootview.findViewById(R.id.btnchkvideo);
			LinearLayout checkvideolayout = (LinearLayout) rootview.findViewById(R.id.checkvideo_container);
			// The video row appears only for a non-empty URL. Tapping it opens VideoViewActivity
			// with the URL in the "video" extra.
			if( video != null && video.length()>0){
				
				checkvideolayout.setVisibility(View.VISIBLE);
				btnchkvideo.setVisibility(View.VISIBLE);
				  btnchkvideo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,VideoViewActivity.class);
							intent.putExtra("video", video);
							startActivity(intent);
						}
					});
			}else{
				checkvideolayout.setVisibility(View.GONE);
				btnchkvideo.setVisibility(View.GONE);
			}
			
			TextView txtTitle = (TextView) rootview.findViewById(R.id.txt_brand_name);
			txtTitle.setText(title);
			
			TextView txtShortDesc = (TextView) rootview.findViewById(R.id.txt_brand_category);
			// A missing short description is made INVISIBLE, which keeps its space. A missing long
			// description, below, hides its whole container with GONE.
			if(shortDesc != null){
				txtShortDesc.setText(shortDesc);
			}else{
				txtShortDesc.setVisibility(View.INVISIBLE);
			}
			
			String desc = productItem.description;
			TextView txtDesc = (TextView) rootview.findViewById(R.id.txt_description);
			txtDesc.setText(desc);
			if(desc == null || desc.length() ==0){
				LinearLayout layout = (LinearLayout) rootview.findViewById(R.id.desc_container);
				layout.setVisibility(View.GONE);
				
			}else{
				LinearLayout layout = (LinearLayout) rootview.findViewById(R.id.desc_container);
				layout.setVisibility(View.VISIBLE);
			}
			
				
				Log.d(TAG, "flipkartButton  productItem = "+productItem +" - "+productItem.link_label + " - "+productItem.link);
				
				
				if(productItem != null && productItem.link_label != null ){
				
					String link = productItem.link;
				}

			String price = productItem.price + "";
			Log.d(TAG, "Screenslide price " + price);
			TextView txtPrice = (TextView) rootview.findViewById(R.id.txt_price1);
			TextView txtPriceHyperText = (TextView) rootview.findViewById(R.id.txt_price_hyperText);
			Log.d(TAG, "Screenslide productItem.price" + productItem.price);
			// A price of exactly 0.0 hides the price block. Any other value shows it unless
			// ENABLE_EXPLICIT_PRODUCT_MAIN_PRICE_TEXT_HIDE is set.
			if (productItem.price == 0.0) {
				LinearLayout layout = (LinearLayout) rootview.findViewById(R.id.price_container);
				layout.setVisibility(View.GONE);
				
			} else {
				LinearLayout layout = (LinearLayout) rootview.findViewById(R.id.price_container);
				if(Constant.ENABLE_EXPLICIT_PRODUCT_MAIN_PRICE_TEXT_HIDE){
					layout.setVisibility(View.GONE);
				}else{
					layout.setVisibility(View.VISIBLE);
				}
				
				// When ENABLE_PRODUCT_PRICE_TEXT is on, logged-out users see the alternate
				// hypertext view instead of the amount.
				if(Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()){
					txtPrice.setVisibility(View.GONE);
					txtPriceHyperText.setVisibility(View.VISIBLE);
				}else{
					// Formats to two decimals in the default locale, so a price of 12.5 becomes
					// CURRENCY_SYMBOL followed by "12.50".
					txtPrice.setText(Constant.CURRENCY_SYMBOL
							+ String.format("%.2f", productItem.price));
				}
			
			}
			
			LinearLayout copyRight = (LinearLayout) rootview.findViewById(R.id.copyright_content);
			if(Constant.ENABLE_COPYRIGHT && copyRight != null){
				copyRight.setVisibility(View.VISIBLE);
			}
			
			int qty = productItem.qty;
			
			TextView txtstock = (TextView) rootview
					.findViewById(R.id.txt_stock1);
			
			TextView txttitlestock = (TextView) rootview
					.findViewById(R.id.txt_stock_title);

			Log.d(TAG, "Screenslide init() stock " + productItem.qty);
			Log.d(TAG, "Screenslide init() stock type " + productItem.type);
			LinearLayout layoutstock = (LinearLayout) rootview.findViewById(R.id.stock_container);
			// Configurable products hide the single stock block, because populateData draws stock
			// for each option in the options table.
			if(productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)){
				layoutstock.setVisibility(View.GONE);
				txtstock.setVisibility(View.VISIBLE);
				txttitlestock.setVisibility(View.VISIBLE);
				Log.d(TAG, "Screenslide init() if type ");
			}else{
				Log.d(TAG, "Screenslide init() else type ");
				// Stock-block visibility for other products. With the customise flag, the block is
				// shown either to logged-in users only, or to everyone unless the admin-only flag
				// limits it to the group named "Admin". Without the flag the block is hidden, but
				// the stock text below is still filled in.
				if(Constant.ENABLE_CUSTOMISE_STOCK_CONTAINTER_VISIBILITY){
					
					if(Constant.ENABLE_STOCK_DISPLAY_FOR_LOGIN_USERS){
					    if(Wellenix.getInstance().getPrefs().getIsLogin()){
					    	layoutstock.setVisibility(View.VISIBLE);
					    	
					    }else{
					    	layoutstock.setVisibility(View.GONE);
							
						}
					}else{
						if(!Constant.ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY){
							layoutstock.setVisibility(View.VISIBLE);
						}
						if(Constant.ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY){
							if(Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")){
								layoutstock.setVisibility(View.VISIBLE);
		    	
							}else if(Constant.ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY){
								layoutstock.setVisibility(View.GONE);
		    
							}
						}
					}
				}else{
					layoutstock.setVisibility(View.GONE);
				}
				
				
				txtstock.setVisibility(View.VISIBLE);
				txttitlestock.setVisibility(View.VISIBLE);
				// A zero or negative quantity reads as out of stock in red. A positive one is
				// green and shows either the number, such as "5", or the in-stock text, depending
				// on ENABLE_STOCK_DISPLAY_QTY.
				if ( productItem.qty <= 0) {
					txtstock.setText(R.string.out_of_stock);
					txtstock.setTextColor(Color.parseColor("#cc0000"));
				
				} else {
					
					if(Constant.ENABLE_STOCK_DISPLAY_QTY){
						txtstock.setTextColor(Color.parseColor("#47b247"));
						txtstock.setText(productItem.qty+"");
					}else{
						txtstock.setText(R.string.in_stock);
						txtstock.setTextColor(Color.parseColor("#47b247"));
					}	
				}
			}
	
			// Gives the image area at least 90% of the screen height and the gallery 10% of that,
			// using integer math: a 1920-pixel screen gives 1728 and 172.
			if(Constant.ENABLE_PRODUCT_IMAGE_DISPLAY_FIX){
				DisplayMetrics metrics = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
				Log.d(TAG, "Height of screen " + metrics.heightPixels);
				int hieghtPixels = (metrics.heightPixels *(90)/100);
				
				Log.d(TAG, "Height on component " +hieghtPixels);
	
				LinearLayout linear = (LinearLayout) rootview.findViewById(R.id.switcher12);
				if(linear != null)
					linear.setMinimumHeight(hieghtPixels);
				
	            ImageSwitcher imgswitcher = (ImageSwitcher) rootview.findViewById(R.id.switcher1);
	            if(imgswitcher != null)
	            	imgswitcher.setMinimumHeight(hieghtPixels);
	            
	            HorizontalListView horiList = (HorizontalListView) rootview.findViewById(R.id.gallery1);
	            if(horiList != null)
	            	horiList.setMinimumHeight((hieghtPixels *(10)/100));
	        
	           }
			imageLoader = new ImageLoader(context);
		
			// Passing this fragment as the ViewFactory makes the switcher call makeView for its
			// children; fade-in and fade-out animations are set at the same time.
			if (imageSwitcher == null) {
	            imageSwitcher = (ImageSwitcher) rootview.findViewById(R.id.switcher1);
	            imageSwitcher.setFactory(this);
	            imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
	            imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
	        }
		
			loader = new ImageLoader(context);
		
			// The gallery shows one cell per entry of urlDetails through ImageAdapter, with
			// 15-pixel gaps.
			final HorizontalListView gallery = (HorizontalListView) rootview.findViewById(R.id.gallery1);
            gallery.setDividerWidth(15);
			
			adapter = new ImageAdapter(inflater);
			gallery.setAdapter(adapter);
			
	    	
			// A tap loads that entry into the switcher's current view and tags the view with the
			// URL so imageListener can open the zoomed view. A null entry leaves the old picture
			// in place.
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView parent, View v, final int position,
						long id) {
					
						
						gallery.setSelection(position);
								ImageView img = (ImageView) imageSwitcher.getCurrentView();
								img.setBackgroundColor(Color.TRANSPARENT);
								
								String url  =  urlDetails.get(position);
								if(url != null && url.trim().length() != 0){
									Log.d("http", "imageView not null"+url);
									img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					         	}else{
					         		Log.d("http", "imageView null"+url);
									img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					         	}
						        img.setTag(url);
						         img.setOnClickListener(imageListener);
                                 if(urlDetails.get(position) != null) {

						         loader.DisplayImage(url, img);
                                       }
						
						
				}
			});

			Log.d(TAG, "populateData refresh from init ");
			// populateData must come last, since it reads view1, imageSwitcher, adapter, loader,
			// imageLoader and urlDetails, all set above.
			populateData();
			
			// A non-numeric ins_time throws NumberFormatException, which is caught and printed so
			// init still completes.
			try {
				Log.d(TAG, "populateData refresh from init productItem.ins_time " + productItem.ins_time);
				long dur = 0;
				if (productItem.ins_time != null) {
					dur = (current - Long.parseLong(productItem.ins_time)) ;
				}
				Log.d(TAG, "populateData  dur");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    Log.d(TAG, "populateData onActivityCreated  ");
	}

	/**
	 * Rebuilds the options table, the specification table, the link buttons and the image area
	 * from the content provider, and starts downloads when data is missing. It runs from init,
	 * from refreshCalled and again after RetrieveProductInfo or RetrieveAssosciatedSku finish, so
	 * each container it fills is emptied first.
	 */
	@SuppressLint("ResourceAsColor")
	public void populateData() {
		
		// Becomes true only when cached image rows exist and imageLoader knows a URI for every one
		// of them. A false value leads to an image download at the end.
		boolean imageAvailable = false;
		
		selectedItems = new Hashtable<String, PriceItem>();
		
	    Log.d(TAG, "populateData refresh this.launched "+launched);
	    Log.d(TAG, "populateData infoTask productItem id  "+productItem.productId);
	    Log.d(TAG, "populateData infoTask productItem id this  "+productItem.productId);
	    
	    // Configurable products read their option rows from the cache unless
	    // ENABLE_PRODUCTINFO_REFRESH_ALWAYS is on and no download has started yet, that is, while
	    // launched is still true.
	    if(productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)
	    		&& (!Constant.ENABLE_PRODUCTINFO_REFRESH_ALWAYS || !launched)){
	    	  try {
	    		Log.d(TAG, "populateData cinfo-----");
	    		if(cinfo != null)
	    			cinfo.close();
	    		cinfo = context.getContentResolver()
					.query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
							null,
							AssociatedItem.KEY_CONFIG_PROD_ID +"=?",
							new String[]{productItem.productId}, AssociatedItem.KEY_CONFIG_PROD_ID +" ASC");
	    		
	    	 Log.d(TAG, "populateData cinfo "+cinfo);
	    	 Log.d(TAG, "populateData cinfo bulkychechCount getcount of "+productItem.productId +" "+cinfo.getCount());
	    	
	    	 // With no cached options, RetrieveAssosciatedSku builds them from the
	    	 // associated-product data stored on the product row and then calls populateData
	    	 // again.
	    	 if(cinfo.getCount() == 0){
	    		 	Log.d(TAG, "ListActivity bulkyAssosku  ");
				
					RetrieveAssosciatedSku AssoSku = new RetrieveAssosciatedSku(productItem.productId);
					AssoSku.execute(new String[0]);
	    		}	
	    	 	} catch(Exception e){
	    	 		Log.d(TAG, "populateData Exception----"+e.getMessage());
	    	 	}
	    	 		// For configurable products the order button stays disabled until an options
	    	 		// table has been drawn, where it is enabled again.
	    	 		Button btn = (Button) rootView.findViewById(R.id.btnOrder);
	    	 		if(btn != null)
	    	 			btn.setEnabled(false);
	    }
	
		Cursor attrinfo = null;
		try {
			Log.d(TAG, "populatedata infoTask db this.launched "+launched);
		// Same rule as above: in refresh-always mode the attribute cache is ignored until a
		// download has begun. attrinfo then stays null, which forces the fetch further down.
		if(!Constant.ENABLE_PRODUCTINFO_REFRESH_ALWAYS || !launched){
		attrinfo = context.getContentResolver()
				.query(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI,
						null,
						AttrItem.KEY_PRODUCT_ID +"=?",
						new String[]{productItem.productId}, null);
		}
		
        } catch(Exception e){
	        	
	    }
	    
	    Log.d(TAG, "populatedata infoTask db attrinfo "+attrinfo);
	    if(attrinfo != null){
	    	 Log.d(TAG, "populatedata infoTask db attrinfo.getCount() "+attrinfo.getCount());
	    }
	   
	    // Publishes this product through the static field before drawing.
	    selectedProductItem = productItem;
	  
		Log.d(TAG, "selectedProductItem name " + selectedProductItem.name);
		
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Usable width is the screen width less 20 pixels. Option cells take an eighth of it,
		// attribute labels a quarter or a third, and values two thirds. For a 1080-pixel screen
		// that is 1060, giving 132, 265, 353 and 706.
		int widthPixels = metrics.widthPixels -20;
		LinearLayout specification = (LinearLayout) rootView.findViewById(R.id.spec_container);
	    specification.setVisibility(View.VISIBLE);
   		tableview = (LinearLayout) rootView.findViewById(R.id.table);
   		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.tableitems); 
   		long duration = -1;
   		
   		// Emptying the options container first stops repeated calls from stacking tables.
   		ll.removeAllViews();
   		
   		isjustproductexpire = false;
   		
   		Cursor cc = null;
		// Finds the stored product rows (same category, otherwise same id) to measure how old the
		// cached data is.
		if (productItem.catId != null) {
			cc = context.getContentResolver().query(
					Constant.PRODUCT_CONTENT_URI, new String[] {
							ProductItem.KEY_ID, ProductItem.KEY_TIME },
					ProductItem.KEY_CATID + "=?",
					new String[] { productItem.catId }, null);
		} else if (productItem.productId != null) {
			cc = context.getContentResolver().query(
					Constant.PRODUCT_CONTENT_URI, new String[] {
							ProductItem.KEY_ID, ProductItem.KEY_TIME },
					ProductItem.KEY_PRODUCT_ID + "=?",
					new String[] { productItem.productId }, null);
		}
   		
   		
   		// duration ends as the age of the last row read that has a timestamp; a row saved 600000
   		// ms ago gives 600000. With no such row it stays -1 and never counts as expired.
   		if(cc != null && cc.getCount() > 0){
		while(cc.moveToNext()){
			String str_time =  cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME));
			long current = System.currentTimeMillis();
			if(str_time != null){
				duration = current -Long.parseLong(cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME)));
			}	
			}
   		}
   		if(cc != null)
   			cc.close();
    	Log.d(TAG, "populate duration"+duration);
		// Once a download has finished for this view, the age is ignored so the fresh data is
		// drawn.
		if(justDownload == false){
			if(duration > Constant.PRO_INFO_EXPIRY){
			    isjustproductexpire = true;
			}
		}
		Log.d(TAG, "populateData infoTask isjustproductexpire  "+isjustproductexpire);
			// Cached tables are drawn only when option or attribute rows exist and the product row
			// is not stale.
			if(((cinfo != null && cinfo.getCount() > 0) || (attrinfo != null && attrinfo.getCount() > 0)) && isjustproductexpire == false){
				Log.d(TAG, "populatedata inside cinfo bulkychechCount "+cinfo +" "+productItem.name);
				
				// attrList keeps the last option row for each attribute id, and optionList keeps
				// the first, in cursor order. Rows with attribute ids 92, 92, 135 give optionList
				// [first 92, 135] and attrList {92: second 92, 135: 135}. Rows with a null id are
				// skipped.
				Hashtable<String, AssociatedItem> attrList = new Hashtable<String, AssociatedItem>();
				ArrayList<AssociatedItem> optionList = new ArrayList<AssociatedItem>();
		
				if (cinfo!= null && cinfo.getCount() > 0) {
					Log.d(TAG, "populatedata cinfo bulkychechCount bulkyc>0  count "+cinfo.getCount()+" "+productItem.name);
					
					while (cinfo.moveToNext()) {
	
						AssociatedItem item = new AssociatedItem();
	
						String attrid = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
						Log.d(TAG, "populatedata inside attrid " + attrid);
						item.setAttr_id(attrid);
	
						String attrcodeLabel = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
						item.setAttr_code_label(attrcodeLabel);
						Log.d(TAG, "populatedata inside attrcodeLabel " + attrcodeLabel);
						String price = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_PRICE));
						item.setPrice(price);
						Log.d(TAG, "populatedata inside price " + price);
	
						
						String stock1 = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_STOCK1));
						item.setStock1(stock1);
						Log.d(TAG, "populatedata inside stock1 " + stock1);
						
						String stock2 = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_STOCK2));
						item.setStock2(stock2);
						Log.d(TAG, "populatedata inside stock2 " + stock2);
						
						String assoscImage = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ASSOC_IMAGE));
						item.setImage(assoscImage);
						Log.d(TAG, "populatedata inside assoscImage " + assoscImage);
					
						String configId = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
						item.setAssociatedProductid(configId);
						Log.d(TAG, "populatedata inside configId  " + configId);
						
						
						String stock3 =  cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_QTY));
						item.setStock2(stock3);
						Log.d(TAG, "populatedata inside stock3 " + stock3);
						
						
						if(attrid != null){
						if (!attrList.containsKey(attrid)) {
							optionList.add(item);
						}
						attrList.put(attrid, item);
						}
					}
					
					Log.d(TAG, "populatedata optionList.size() " + optionList.size());
					
					for(int i =0; i< optionList.size(); i++){
						AssociatedItem aitem = optionList.get(i);
						Log.d(TAG, "populatedata optionList attrid " + aitem.getAttr_id());
						
					}
					
					/**** Add Prices list here ****/
					
					
					LinearLayout pricerowVertical = null;
					FlowLayout pricerowFlow = null;
					
					LinearLayout stock1Vertical = null;
					LinearLayout stock2Vertical = null;
					
					FlowLayout stock1Flow = null;
					FlowLayout stock2Flow = null;
					
					
					Log.d(TAG, "populatedata inside attrList size == " + attrList.size());
					Log.d(TAG, "populatedata inside optionList size == " + optionList.size());
					
					// With ENABLE_SWITCH_ASSOSC_ATTRS_COLOUMNS, attributes are laid out in
					// first-seen order from optionList. Otherwise the else branch walks attrList,
					// whose Hashtable enumeration order is not defined.
					if(Constant.ENABLE_SWITCH_ASSOSC_ATTRS_COLOUMNS){
					  if (optionList != null && optionList.size() > 0) {
						  
						Log.d(TAG, "Screen after parsing ");
						int index = 0;

						for(int j =0; j< optionList.size(); j++){
							
							AssociatedItem item = optionList.get(j);
						
							Log.d(TAG, "attrs attrid " + item.getAttr_id());
							
							// Requeries every option row of this attribute to build its column of
							// values and stocks.
							Cursor data = context.getContentResolver().query(
									Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
									null,
									AssociatedItem.KEY_CONFIG_PROD_ID +"=?"+" and "+AssociatedItem.KEY_ATTRIBUTE_ID +"=?",
									new String[]{productItem.productId, item.getAttr_id()},
									AssociatedItem.KEY_ATTRIBUTE_ID +" ASC");

							// Tracks the value labels already shown for this attribute, so each
							// appears once unless ENABLE_DUPLICATE_ASSOC_PRODUCT_DISPLAY is set.
							Hashtable<String, String> labelList = new Hashtable<String, String>();
							Log.d(TAG, "attrs data " + data);
							if (data != null && data.getCount() > 0) {

								index++;

								Log.d(TAG, "attrs data count " + data.getCount());
								LinearLayout row = null;
								LinearLayout stock = null;
								LinearLayout stock3 = null;
								
								FlowLayout rowf = null;
								FlowLayout stockf = null;
								FlowLayout stock3f = null;
								
								
								// Each column is either a vertical LinearLayout or a FlowLayout,
								// chosen by ENABLE_ASSOCIATED_TABLE_VERTICAL. The add calls below
								// try the LinearLayout first and fall back to the FlowLayout.
								if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
									 row = new LinearLayout(context, null,
											LayoutParams.WRAP_CONTENT);
									 row.setOrientation(LinearLayout.VERTICAL);
									row.setPadding(0, 0, 0, 0);

								}else{
									rowf = new FlowLayout(context);
								}
								
								// The stock, stock1, stock2 and stock-status columns exist only
								// when their own display flags are on; a null column simply
								// receives nothing.
								if(Constant.ENABLE_STOCK_DISPLAY_FLOW){
									if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
										 stock = new LinearLayout(context);
										 stock.setOrientation(LinearLayout.VERTICAL);
										 stock.setPadding(10, 0, 10, 0);
				
									}else{
										stockf = new FlowLayout(context);
									}

								}
								
								
                                if(Constant.ENABLE_DISC_STOCK_DISPLAY_FLOW){
                                	if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
                                		stock1Vertical = new LinearLayout(context);
                                		stock1Vertical.setOrientation(LinearLayout.VERTICAL);
                                		stock1Vertical.setPadding(5, 0, 5, 0);
	                                }else{
	                                	stock1Flow = new FlowLayout(context);
	                                }

								}
								
								
								if(Constant.ENABLE_DISC_STOCK_DISPLAY_FLOW){
                                	if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
                                		stock2Vertical = new LinearLayout(context);
                                		stock2Vertical.setOrientation(LinearLayout.VERTICAL);
                                		stock2Vertical.setPadding(5, 0, 5, 0);
	                                }else{
	                                	stock2Flow = new FlowLayout(context);
	                                }

								}
								
								
								if(Constant.ENABLE_DISC_STOCK_STATUS_DISPLAY_FLOW){
									if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
										
										 stock3 = new LinearLayout(context);
										 stock3.setOrientation(LinearLayout.VERTICAL);
										 stock3.setPadding(10, 0, 10, 0);
				
									}else{
				
										 stock3f = new FlowLayout(context);
									}
								}
								
								
								Log.d(TAG, "attrs row " + row);
								Log.d(TAG, "attrs stock " + stock);
								Log.d(TAG, "attrs stock1 " + stock1Vertical);
								Log.d(TAG, "attrs stock2 " + stock2Vertical);
								Log.d(TAG, "attrs stock3 " + stock3);
								
								
								// The first cell of each column is its header: the attribute
								// label, or the stock, stock1, stock2 or stock-status text from
								// resources.
								String attrcodeLabel = item.getAttr_code_label();
								Log.d(TAG, "attrs attrcodeLabel  " + attrcodeLabel);
								Log.d(TAG, "attrs attrID  " + item.getAttr_id());
								TextView txtDim1 = new TextView(context);
								txtDim1.setVisibility(View.VISIBLE);
								txtDim1.setText(attrcodeLabel);
								txtDim1.setMinEms(Constant.MIN_EMS);
								txtDim1.setGravity(Gravity.LEFT);
								txtDim1.setPadding(0, 0, 0, 0);
								txtDim1.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
							
									if(row != null){
										row.addView(txtDim1);
                                     }else if(rowf != null){
									    rowf.addView(txtDim1);					
									}
								
								Log.d(TAG, "attrs data item.getPrice()  " + item.getPrice());
								String attrstockLabel = getResources().getString(R.string.stock_text);
								Log.d(TAG, "attrs attrstockLabel  " + attrstockLabel);
								TextView txtDim3 = new TextView(context);
								txtDim3.setVisibility(View.VISIBLE);
								txtDim3.setText(attrstockLabel);							
								txtDim3.setMinEms(Constant.MIN_EMS);
								txtDim3.setGravity(Gravity.CENTER);
								txtDim3.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
								
								if(stock != null){
									stock.addView(txtDim3);
								}else if(stockf != null){
									stockf.addView(txtDim3);
								}
								
								String attrstock1Label = getResources().getString(R.string.stock1_text);
								Log.d(TAG, "attrs attrstock1Label  " + attrstock1Label);
								TextView txtDim4 = new TextView(context);
								txtDim4.setVisibility(View.VISIBLE);
								txtDim4.setText(attrstock1Label);							
								txtDim4.setMinEms(Constant.MIN_EMS);
								txtDim4.setGravity(Gravity.LEFT);
								txtDim4.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
								
								if(stock1Vertical != null){
									stock1Vertical.addView(txtDim4);
								}else if(stock1Flow != null){
									stock1Flow.addView(txtDim4);
								}
								
								String attrstock2Label = getResources().getString(R.string.stock2_text);
								Log.d(TAG, "attrs attrstock2Label  " + attrstock2Label);
								TextView txtDim5 = new TextView(context);
								txtDim5.setVisibility(View.VISIBLE);
								txtDim5.setText(attrstock2Label);							
								txtDim5.setMinEms(Constant.MIN_EMS);
								txtDim5.setGravity(Gravity.LEFT);
								txtDim5.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));

								
								if(stock2Vertical != null){
									stock2Vertical.addView(txtDim5);
								}else if(stock2Flow != null){
									stock2Flow.addView(txtDim5);
								}
								
								String attrstock3Label = getResources().getString(R.string.stock3_text);
								Log.d(TAG, "attrs attrstock3Label  " + attrstock3Label);
								TextView txtDim6 = new TextView(context);
								txtDim6.setVisibility(View.VISIBLE);
								txtDim6.setText(attrstock3Label);							
								txtDim6.setMinEms(Constant.MIN_EMS);
								txtDim6.setGravity(Gravity.LEFT);
								txtDim6.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
								
								if(stock3 != null){
									stock3.addView(txtDim6);
								}else if(stock3f != null){
									stock3f.addView(txtDim6);
								}
								
								Log.d(TAG, "attrs data item.getPrice()  " + item.getPrice());
								// The price column is created for the first attribute whose option
								// has a price. The vertical layout takes precedence over the
								// horizontal price row, and with neither flag set no price column
								// exists.
								if (item.getPrice() != null) {
                                       
									txtDim1 = new TextView(context);
									if(Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()){
										txtDim1.setVisibility(View.GONE);
									}else if(Constant.ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE){
										txtDim1.setVisibility(View.GONE);
									}else{
										txtDim1.setVisibility(View.VISIBLE);
									}
									// The header reads "MRP" or "Price", followed by the currency
									// symbol.
									if(Constant.ENABLE_PRICE_TO_MRP){
										txtDim1.setText("MRP"+Constant.CURRENCY_SYMBOL);
									}else{
										txtDim1.setText("Price"+ Constant.CURRENCY_SYMBOL);
									}
									txtDim1.setGravity(Gravity.LEFT);
									
									txtDim1.setMinEms(Constant.MIN_EMS);
				
									if(pricerowFlow != null){
										txtDim1.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
									}
									
									Log.d(TAG, "attrs data item.getPrice() pricerowFlow " + pricerowFlow);
									if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL && pricerowVertical == null){
											pricerowVertical = new LinearLayout(context);
											pricerowVertical.setOrientation(LinearLayout.VERTICAL);
											pricerowVertical.addView(txtDim1);
									}else if(Constant.ENABLE_ASSOCIATED_TABLE_PRICEROW_HORIZONTAL && pricerowFlow == null){
												pricerowFlow = new FlowLayout(context);
												pricerowFlow.addView(txtDim1);
										}
									if(pricerowVertical != null){
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												new Gallery.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
										 params.setMargins(5, 0, 0, 0);
										 pricerowVertical.setLayoutParams(params);
									}
								}
				
								// Adds one cell per option row; a missing label or stock figure
								// shows "NA".
								while (data.moveToNext()) {
									String valueLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
									
									String stockvalueLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_QTY));
									
									String priceText = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_PRICE));
									String stock1valueLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_STOCK1));
									
									String stock2valueLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_STOCK2));
									
									String imageLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_ASSOC_IMAGE));
									
									
									String configProductID = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
			
									Log.d(TAG, "attrs valueLabelTest " + valueLabel);
									Log.d(TAG, "attrs priceText " + priceText);
									Log.d(TAG, "attrs configProductID " + configProductID);
									Log.d(TAG, "attrs imageLabel " + imageLabel);
									
									Log.d(TAG, "attrs stockvalueLabel " + stockvalueLabel);
									Log.d(TAG, "attrs stock1valueLabel " + stock1valueLabel);
									Log.d(TAG, "attrs stock2valueLabel " + stock2valueLabel);
									
									TextView txtDim2 = new TextView(context);
			
									if (valueLabel != null){
										txtDim2.setText(valueLabel);
									}else{
										txtDim2.setText("NA");
									}
			
									Log.d(TAG, "attrs txtDim2.getText() " + txtDim2.getText());
									txtDim2.setVisibility(View.VISIBLE);
									txtDim2.setGravity(Gravity.LEFT);
									txtDim2.setPadding(0, 0, 5, 0);
									
									// In flow layout each value cell is at least an eighth of the
									// usable width, so the columns line up.
									if(rowf != null){
										txtDim2.setMinimumWidth(widthPixels / 8);
									}
			
									TextView txtDimstockval = new TextView(context);
									TextView txtDimstock1val = new TextView(context);
									TextView txtDimstock2val = new TextView(context);
									TextView txtDimstock3val = new TextView(context);
									
									
									if (stockvalueLabel != null){
										txtDimstockval.setText(stockvalueLabel);
									}else{
										txtDimstockval.setText("NA");
									}
									txtDimstockval.setVisibility(View.VISIBLE);
									txtDimstockval.setGravity(Gravity.CENTER);
									txtDimstockval.setPadding(0, 0, 0, 0);
									
									if(stockf != null){
										txtDimstockval.setMinimumWidth(widthPixels / 8);
									}
			
									
									if (stock1valueLabel != null){
										txtDimstock1val.setText(stock1valueLabel);
									}else{
										txtDimstock1val.setText("NA");
									}
									txtDimstock1val.setVisibility(View.VISIBLE);
									txtDimstock1val.setGravity(Gravity.CENTER);
									txtDimstock1val.setPadding(0, 0, 0, 0);
								
									if(stock1Flow != null){
										txtDimstock1val.setMinimumWidth(widthPixels / 8);
									}
									
									
									if (stock2valueLabel != null){
										txtDimstock2val.setText(stock2valueLabel);
									}else{
										txtDimstock2val.setText("NA");
									}
									
									txtDimstock2val.setVisibility(View.VISIBLE);
									txtDimstock2val.setGravity(Gravity.CENTER);
									txtDimstock2val.setPadding(0, 0, 0, 0);
							
									if(stock2Flow != null){
										txtDimstock2val.setMinimumWidth(widthPixels / 8);
									}
									
									// Stock status is "Yes" only for a quantity above zero, such
									// as "3"; "0" or null give "No". Integer.parseInt accepts only
									// plain integer text, so a value such as "2.0" throws
									// NumberFormatException.
									if(stockvalueLabel != null && Integer.parseInt(stockvalueLabel) >0){
										txtDimstock3val.setText("Yes");
									}else{
									txtDimstock3val.setText("No");
									}
									txtDimstock3val.setVisibility(View.VISIBLE);
									txtDimstock3val.setGravity(Gravity.CENTER);
									txtDimstock3val.setPadding(10, 0, 0, 0);
									
								    if(stock3f != null){
										txtDimstock3val.setMinimumWidth(widthPixels / 8);
									}
			
								    
								    // In duplicate mode every value label is shown. Otherwise a
								    // label already in labelList is skipped, although its stock
								    // cells are still added.
								    if(Constant.ENABLE_DUPLICATE_ASSOC_PRODUCT_DISPLAY){
										if(row !=null)
											row.addView(txtDim2);
										else if (rowf != null)
											rowf.addView(txtDim2);
										
										String assocProdPrice = data.getString(data
												.getColumnIndex(AssociatedItem.KEY_PRICE));
			    				}else if(labelList.size() == 0 || !labelList.containsKey(valueLabel)){

									if(row != null){
											row.addView(txtDim2);
										}else if(rowf != null){
											rowf.addView(txtDim2);
										}
					    				
					    				String assocProdPrice = data.getString(data
												.getColumnIndex(AssociatedItem.KEY_PRICE));
					    				
				    					labelList.put(valueLabel, valueLabel);
									}
								    if(stock != null){
								    	stock.addView(txtDimstockval);
								    }else if(stockf != null){
								    	stockf.addView(txtDimstockval);
								    }
								    
								    if(stock1Vertical != null){
								    	stock1Vertical.addView(txtDimstock1val);
								    }else if(stock1Flow != null){
								    	stock1Flow.addView(txtDimstock1val);
								    }
								    
								    if(stock2Vertical != null){
								    	stock2Vertical.addView(txtDimstock2val);
								    }else if(stock2Flow != null){
								    	stock2Flow.addView(txtDimstock2val);
								    }
								    
								    if(stock3 != null){
								    	stock3.addView(txtDimstock3val);
								    }else if(stock3f != null){
								    	stock3f.addView(txtDimstock3val);
								    }
								}
			
								// For each attribute, the label, stock and stock-status columns
								// are appended to the options container in that order.
								if (row != null){
								    ll.addView(row);
								 }else if(rowf != null){
									 ll.addView(rowf);
								 }
								 if(stock != null){
									 ll.addView(stock);
								 }else if(stockf != null){
									 ll.addView(stockf);
								 }
								 
								 if(stock3 != null){
									 ll.addView(stock3);
								 }else if(stock3f != null){
									 ll.addView(stock3f);
								 }
								
							}
							if(data != null)
								data.close();
						}
					    // The stock1, stock2 and price columns are appended after all attributes,
					    // so they follow the per-attribute columns.
					    if(stock1Vertical != null){
					    	ll.addView(stock1Vertical);
					    }else if(stock1Flow != null){
					    	ll.addView(stock1Flow);
					    }
					    
					    if(stock2Vertical != null){
					    	ll.addView(stock2Vertical);
					    }else if(stock2Flow != null){
					    	ll.addView(stock2Flow);
					    }
						    if(pricerowVertical != null){
						       ll.addView(pricerowVertical);
						    }else if(pricerowFlow != null){
						    	ll.addView(pricerowFlow);
						    }
						    
						   // Walks cinfo again from its first row to collect each associated
						   // product id once, in cursor order. The do-while needs at least one
						   // row, which the outer count check guarantees.
						   cinfo.moveToFirst();
						   
						   ArrayList<String> assProdList = new ArrayList<String>();
					       do {
							
							  	String associatedProdId = cinfo.getString(cinfo
									.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
							
							  	if (associatedProdId != null) {
							  	      if (!assProdList.contains(associatedProdId)) {
							  	    	  	assProdList.add(associatedProdId);
							  	      }
							   	}
				              } while (cinfo.moveToNext());
			
						    if (assProdList != null && assProdList.size() > 0) {
							
								Log.d(TAG, "Screen assProdList.size() " + assProdList.size());
			
								for (int i = 0; i < assProdList.size(); i++) {
									String associatedProdId = assProdList.get(i);
									// Each associated product contributes the price from its first
									// option row, and null or "0" prices are skipped. A product
									// priced "250" adds one cell reading "250" to the price
									// column.
									Cursor pricedata = context.getContentResolver()
											.query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
													null, AssociatedItem.KEY_ASSOCIATED_PROD_ID +"=?",
													new String[] { associatedProdId }, null);
									
									if(pricedata != null && pricedata.getCount() > 0){
										pricedata.moveToNext();
										String price = pricedata.getString(pricedata.getColumnIndex(AssociatedItem.KEY_PRICE));
										Log.d(TAG, "Screen price " + price);
										if(price != null && !price.equals("0"))
										{
								                TextView txtDim2 = new TextView(context);
								        
												txtDim2.setText(price);
												
												// Price cells follow the same login and hide rules
												// as the price header.
												if(Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()){
													txtDim2.setVisibility(View.GONE);
												}else if(Constant.ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE){
													txtDim2.setVisibility(View.GONE);
												
												}else{
													txtDim2.setVisibility(View.VISIBLE);
												
												}
												
												txtDim2.setGravity(Gravity.CENTER);
												txtDim2.setPadding(0, 0, 0, 0);
					
												if (pricerowFlow != null) {
													txtDim2.setMinimumWidth(widthPixels / 8);
												}
												
												if(pricerowVertical != null){
													pricerowVertical.addView(txtDim2);
						                        }else if(pricerowFlow != null){
						                        	pricerowFlow.addView(txtDim2);
						                        }
										}
								    }	
									if(pricedata != null)
										pricedata.close();
								}
							}
					}
					}else if (attrList != null && attrList.size() > 0) {
					    
						// Draws the same table as the branch above but walks attributes in
						// Hashtable order. It differs in wider label cells, a left padding of 4
						// and a fixed "Price " header.
						Enumeration<AssociatedItem> en = attrList.elements();

						Log.d(TAG, "Screen after parsing ");
						int index = 0;

						while (en.hasMoreElements()) {
							AssociatedItem item = en.nextElement();
						
							Log.d(TAG, "attrs attrid " + item.getAttr_id());
							
							Cursor data = context.getContentResolver().query(
									Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
									null,
									AssociatedItem.KEY_CONFIG_PROD_ID +"=?"+" and "+AssociatedItem.KEY_ATTRIBUTE_ID +"=?",
									new String[]{productItem.productId, item.getAttr_id()},
									AssociatedItem.KEY_ATTRIBUTE_ID +" ASC");

							Hashtable<String, String> labelList = new Hashtable<String, String>();
							Log.d(TAG, "attrs data " + data);
							if (data != null && data.getCount() > 0) {

								index++;

								Log.d(TAG, "attrs data count " + data.getCount());
								LinearLayout row = null;
								LinearLayout stock = null;
								LinearLayout stock3 = null;
								
								FlowLayout rowf = null;
								FlowLayout stockf = null;
								FlowLayout stock3f = null;
								
								
								if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
									 row = new LinearLayout(context, null,
											LayoutParams.WRAP_CONTENT);
									 row.setOrientation(LinearLayout.VERTICAL);
									row.setPadding(4, 0, 0, 0);

								}else{
									rowf = new FlowLayout(context);
								}
								
								if(Constant.ENABLE_STOCK_DISPLAY_FLOW){
									if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
										 stock = new LinearLayout(context);
										 stock.setOrientation(LinearLayout.VERTICAL);
										 stock.setPadding(10, 0, 10, 0);

									}else{
										stockf = new FlowLayout(context);

										
									}

								}
								
								
                                if(Constant.ENABLE_DISC_STOCK_DISPLAY_FLOW){
                                	if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
                                		stock1Vertical = new LinearLayout(context);
                                		stock1Vertical.setOrientation(LinearLayout.VERTICAL);
                                		stock1Vertical.setPadding(5, 0, 5, 0);
	                                }else{
	                                	stock1Flow = new FlowLayout(context);
	                                }

								}
								
								
								if(Constant.ENABLE_DISC_STOCK_DISPLAY_FLOW){
                                	if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
                                		stock2Vertical = new LinearLayout(context);
                                		stock2Vertical.setOrientation(LinearLayout.VERTICAL);
                                		stock2Vertical.setPadding(5, 0, 5, 0);
	                                }else{
	                                	stock2Flow = new FlowLayout(context);
	                                }

								}
								
								
								if(Constant.ENABLE_DISC_STOCK_STATUS_DISPLAY_FLOW){
									if(Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
										
										 stock3 = new LinearLayout(context);
										 stock3.setOrientation(LinearLayout.VERTICAL);
										 stock3.setPadding(10, 0, 10, 0);
				
									}else{
				
										 stock3f = new FlowLayout(context);
									}
								}
								
								
								Log.d(TAG, "attrs row " + row);
								Log.d(TAG, "attrs stock " + stock);
								Log.d(TAG, "attrs stock1 " + stock1Vertical);
								Log.d(TAG, "attrs stock2 " + stock2Vertical);
								Log.d(TAG, "attrs stock3 " + stock3);
								
								
								String attrcodeLabel = item.getAttr_code_label();
								Log.d(TAG, "attrs attrcodeLabel  " + attrcodeLabel);
								Log.d(TAG, "attrs attrID  " + item.getAttr_id());
								TextView txtDim1 = new TextView(context);
								txtDim1.setVisibility(View.VISIBLE);
								txtDim1.setText(attrcodeLabel);
								txtDim1.setGravity(Gravity.LEFT);
								txtDim1.setPadding(0, 0, 0, 0);
								txtDim1.setMinimumWidth(widthPixels / 4);
								txtDim1.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
							
									if(row != null){
										row.addView(txtDim1);
                                     }else if(rowf != null){
									    rowf.addView(txtDim1);					
									}
								
								Log.d(TAG, "attrs data item.getPrice()  " + item.getPrice());
								String attrstockLabel = getResources().getString(R.string.stock_text);
								Log.d(TAG, "attrs attrstockLabel  " + attrstockLabel);
								TextView txtDim3 = new TextView(context);
								txtDim3.setVisibility(View.VISIBLE);
								txtDim3.setText(attrstockLabel);							
								txtDim3.setMinEms(Constant.MIN_EMS);
								txtDim3.setGravity(Gravity.CENTER);
								txtDim3.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
								
								if(stock != null){
									stock.addView(txtDim3);
								}else if(stockf != null){
									stockf.addView(txtDim3);
								}
								
								String attrstock1Label = getResources().getString(R.string.stock1_text);
								Log.d(TAG, "attrs attrstock1Label  " + attrstock1Label);
								TextView txtDim4 = new TextView(context);
								txtDim4.setVisibility(View.VISIBLE);
								txtDim4.setText(attrstock1Label);							
								txtDim4.setMinEms(Constant.MIN_EMS);
								txtDim4.setGravity(Gravity.LEFT);
								txtDim4.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
								
								if(stock1Vertical != null){
									stock1Vertical.addView(txtDim4);
								}else if(stock1Flow != null){
									stock1Flow.addView(txtDim4);
								}
								
								String attrstock2Label = getResources().getString(R.string.stock2_text);
								Log.d(TAG, "attrs attrstock2Label  " + attrstock2Label);
								TextView txtDim5 = new TextView(context);
								txtDim5.setVisibility(View.VISIBLE);
								txtDim5.setText(attrstock2Label);							
								txtDim5.setMinEms(Constant.MIN_EMS);
								txtDim5.setGravity(Gravity.LEFT);
								txtDim5.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));

								
								if(stock2Vertical != null){
									stock2Vertical.addView(txtDim5);
								}else if(stock2Flow != null){
									stock2Flow.addView(txtDim5);
								}
								
								String attrstock3Label = getResources().getString(R.string.stock3_text);
								Log.d(TAG, "attrs attrstock3Label  " + attrstock3Label);
								TextView txtDim6 = new TextView(context);
								txtDim6.setVisibility(View.VISIBLE);
								txtDim6.setText(attrstock3Label);							
								txtDim6.setMinEms(Constant.MIN_EMS);
								txtDim6.setGravity(Gravity.LEFT);
								txtDim6.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
								
								if(stock3 != null){
									stock3.addView(txtDim6);
								}else if(stock3f != null){
									stock3f.addView(txtDim6);
								}
								
								Log.d(TAG, "attrs data item.getPrice()  " + item.getPrice());
								if (item.getPrice() != null) {
                                       
									txtDim1 = new TextView(context);
									if(Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()){
										txtDim1.setVisibility(View.GONE);
									}else if(Constant.ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE){
										txtDim1.setVisibility(View.GONE);
									}else{
										txtDim1.setVisibility(View.VISIBLE);
									}
									txtDim1.setText("Price " + Constant.CURRENCY_SYMBOL);
									txtDim1.setGravity(Gravity.LEFT);
									txtDim1.setMinEms(Constant.MIN_EMS);
				
									if(pricerowFlow != null){
										txtDim1.setTextColor((context.getResources().getColor(R.color.prod_det_sub_color)));
									}
									
									Log.d(TAG, "attrs data item.getPrice() pricerowFlow " + pricerowFlow);
									if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL && pricerowVertical == null){
											pricerowVertical = new LinearLayout(context);
											pricerowVertical.setOrientation(LinearLayout.VERTICAL);
											pricerowVertical.addView(txtDim1);
									}else if(Constant.ENABLE_ASSOCIATED_TABLE_PRICEROW_HORIZONTAL && pricerowFlow == null){
												pricerowFlow = new FlowLayout(context);
												pricerowFlow.addView(txtDim1);
										}
									if(pricerowVertical != null){
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												new Gallery.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
										 params.setMargins(5, 0, 0, 0);
										 pricerowVertical.setLayoutParams(params);
									}
								}
				
								while (data.moveToNext()) {
									String valueLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
									
									String stockvalueLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_QTY));
									
									String stock1valueLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_STOCK1));
									
									String stock2valueLabel = data.getString(data
											.getColumnIndex(AssociatedItem.KEY_STOCK2));
									
			
									Log.d(TAG, "attrs valueLabelTest " + valueLabel);
									
									Log.d(TAG, "attrs stockvalueLabel " + stockvalueLabel);
									Log.d(TAG, "attrs stock1valueLabel " + stock1valueLabel);
									Log.d(TAG, "attrs stock2valueLabel " + stock2valueLabel);
									
									
									TextView txtDim2 = new TextView(context);
			
									if (valueLabel != null){
										txtDim2.setText(valueLabel);
									}else{
										txtDim2.setText("NA");
									}
			
									Log.d(TAG, "attrs txtDim2.getText() " + txtDim2.getText());
									txtDim2.setVisibility(View.VISIBLE);
									txtDim2.setGravity(Gravity.LEFT);
									txtDim2.setPadding(0, 0, 5, 0);
									
									if(rowf != null){
										txtDim2.setMinimumWidth(widthPixels / 8);
									}
			
									TextView txtDimstockval = new TextView(context);
									TextView txtDimstock1val = new TextView(context);
									TextView txtDimstock2val = new TextView(context);
									TextView txtDimstock3val = new TextView(context);
									
									
									if (stockvalueLabel != null){
										txtDimstockval.setText(stockvalueLabel);
									}else{
										txtDimstockval.setText("NA");
									}
									txtDimstockval.setVisibility(View.VISIBLE);
									txtDimstockval.setGravity(Gravity.CENTER);
									txtDimstockval.setPadding(0, 0, 0, 0);
									
									if(stockf != null){
										txtDimstockval.setMinimumWidth(widthPixels / 8);
									}
			
									
									if (stock1valueLabel != null){
										txtDimstock1val.setText(stock1valueLabel);
									}else{
										txtDimstock1val.setText("NA");
									}
									txtDimstock1val.setVisibility(View.VISIBLE);
									txtDimstock1val.setGravity(Gravity.CENTER);
									txtDimstock1val.setPadding(0, 0, 0, 0);
								
									if(stock1Flow != null){
										txtDimstock1val.setMinimumWidth(widthPixels / 8);
									}
									
									
									if (stock2valueLabel != null){
										txtDimstock2val.setText(stock2valueLabel);
									}else{
										txtDimstock2val.setText("NA");
									}
								
									txtDimstock2val.setVisibility(View.VISIBLE);
									txtDimstock2val.setGravity(Gravity.CENTER);
									txtDimstock2val.setPadding(0, 0, 0, 0);
							
									if(stock2Flow != null){
										txtDimstock2val.setMinimumWidth(widthPixels / 8);
									}
									
									if(stockvalueLabel != null && Integer.parseInt(stockvalueLabel) >0){
										txtDimstock3val.setText("Yes");
									}else{
									txtDimstock3val.setText("No");
									}
									txtDimstock3val.setVisibility(View.VISIBLE);
									txtDimstock3val.setGravity(Gravity.CENTER);
									txtDimstock3val.setPadding(10, 0, 0, 0);
									
								    if(stock3f != null){
										txtDimstock3val.setMinimumWidth(widthPixels / 8);
									}
			
								    
								    if(Constant.ENABLE_DUPLICATE_ASSOC_PRODUCT_DISPLAY){
										if(row !=null)
											row.addView(txtDim2);
										else if (rowf != null)
											rowf.addView(txtDim2);
										
										String assocProdPrice = data.getString(data
												.getColumnIndex(AssociatedItem.KEY_PRICE));
										
			    				}else if(labelList.size() == 0 || !labelList.containsKey(valueLabel)){
									
									if(row != null){
											row.addView(txtDim2);
										}else if(rowf != null){
											rowf.addView(txtDim2);
										}
					    				
					    				String assocProdPrice = data.getString(data
												.getColumnIndex(AssociatedItem.KEY_PRICE));
								
				    					labelList.put(valueLabel, valueLabel);
									}
								    if(stock != null){
								    	stock.addView(txtDimstockval);
								    }else if(stockf != null){
								    	stockf.addView(txtDimstockval);
								    }
								    
								    if(stock1Vertical != null){
								    	stock1Vertical.addView(txtDimstock1val);
								    }else if(stock1Flow != null){
								    	stock1Flow.addView(txtDimstock1val);
								    }
								    
								    if(stock2Vertical != null){
								    	stock2Vertical.addView(txtDimstock2val);
								    }else if(stock2Flow != null){
								    	stock2Flow.addView(txtDimstock2val);
								    }
								    
								    if(stock3 != null){
								    	stock3.addView(txtDimstock3val);
								    }else if(stock3f != null){
								    	stock3f.addView(txtDimstock3val);
								    }
								}
			
								if (row != null){
								    ll.addView(row);
								 }else if(rowf != null){
									 ll.addView(rowf);
								 }
								 
								if(stock != null){
									 ll.addView(stock);
								 }else if(stockf != null){
									 ll.addView(stockf);
								 }
								 
								 if(stock3 != null){
									 ll.addView(stock3);
								 }else if(stock3f != null){
									 ll.addView(stock3f);
								 }
								
							}
							if(data != null)
								data.close();
						}
					    if(stock1Vertical != null){
					    	ll.addView(stock1Vertical);
					    }else if(stock1Flow != null){
					    	ll.addView(stock1Flow);
					    }
					    
					    if(stock2Vertical != null){
					    	ll.addView(stock2Vertical);
					    }else if(stock2Flow != null){
					    	ll.addView(stock2Flow);
					    }
						    if(pricerowVertical != null){
						       ll.addView(pricerowVertical);
						    }else if(pricerowFlow != null){
						    	ll.addView(pricerowFlow);
						    }
						    
						   cinfo.moveToFirst();
						   
						   ArrayList<String> assProdList = new ArrayList<String>();
					       do {
							
							  	String associatedProdId = cinfo.getString(cinfo
									.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
							
							  	if (associatedProdId != null) {
							  	      if (!assProdList.contains(associatedProdId)) {
							  	    	  	assProdList.add(associatedProdId);
							  	      }
							   	}
				              } while (cinfo.moveToNext());
			
						    if (assProdList != null && assProdList.size() > 0) {
							
								Log.d(TAG, "Screen assProdList.size() " + assProdList.size());
			
								for (int i = 0; i < assProdList.size(); i++) {
									String associatedProdId = assProdList.get(i);
									Cursor pricedata = context.getContentResolver()
											.query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
													null, AssociatedItem.KEY_ASSOCIATED_PROD_ID +"=?",
													new String[] { associatedProdId }, null);
									
									if(pricedata != null && pricedata.getCount() > 0){
										pricedata.moveToNext();
										String price = pricedata.getString(pricedata.getColumnIndex(AssociatedItem.KEY_PRICE));
										Log.d(TAG, "Screen price " + price);
										if(price != null && !price.equals("0"))
										{
								                TextView txtDim2 = new TextView(context);
								        
												txtDim2.setText(price);
												
												if(Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()){
													txtDim2.setVisibility(View.GONE);
												}else if(Constant.ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE){
													txtDim2.setVisibility(View.GONE);
												
												}else{
													txtDim2.setVisibility(View.VISIBLE);
												
												}
												
												txtDim2.setGravity(Gravity.CENTER);
												txtDim2.setPadding(0, 0, 0, 0);
					
												if (pricerowFlow != null) {
													txtDim2.setMinimumWidth(widthPixels / 8);
												}
												
												if(pricerowVertical != null){
													pricerowVertical.addView(txtDim2);
						                        }else if(pricerowFlow != null){
						                        	pricerowFlow.addView(txtDim2);
						                        }
										}
								    }	
									if(pricedata != null)
										pricedata.close();
								}
							}
					}
			
					Log.d(TAG, "populateData  ll is shown " + ll.isShown());
					
					// Re-enables the order button that was disabled while options were missing.
					Button btn = (Button) rootView.findViewById(R.id.btnOrder);
					if(btn != null)
						btn.setEnabled(true);

				} 
		  
				// Builds the specification table and the link buttons from the attribute rows,
				// after emptying both containers.
				if(attrinfo != null && attrinfo.getCount() > 0){
					TableLayout tableattrs = (TableLayout)rootView.findViewById(R.id.tableattritems);
					tableattrs.setShrinkAllColumns(false);
					
					Log.d(TAG, "populateData  removing all views from table  ");
					tableattrs.removeAllViews();
					
					LinearLayout linkLayoutMain = (LinearLayout)rootView.findViewById(R.id.flipkart_layout);
					linkLayoutMain.setOrientation(LinearLayout.VERTICAL);
					linkLayoutMain.removeAllViews();
					while(attrinfo.moveToNext()){
						AssociatedItem item = new AssociatedItem();
						
						String pid = attrinfo.getString(attrinfo.getColumnIndex(AttrItem.KEY_PRODUCT_ID));
						Log.d(TAG, "populateData  db pid "+pid);
						
						String attrcode = attrinfo.getString(attrinfo.getColumnIndex(AttrItem.KEY_ATTRIBUTE_CODE));
						Log.d(TAG, "populateData  db attrcode "+attrcode); 
						item.setAttr_code(attrcode);
						
						String attrvalue = attrinfo.getString(attrinfo.getColumnIndex(AttrItem.KEY_ATTRIBUTE_VALUE));
						Log.d(TAG, "populateData  db attrvalue &  code "+attrvalue+"-"+ attrcode);
						
						String attrLabel = Utils.getAttrLabel(attrcode);
						
						// A row with a null code or the code "Discount" adds nothing. Codes
						// starting with "link" become buttons, and every other code becomes a
						// label/value row.
						if(attrcode == null || attrcode.startsWith("link") || attrcode.equalsIgnoreCase("Discount")){
							 if(!"Discount".equalsIgnoreCase(attrcode)){
									LinearLayout linkLayout = new LinearLayout(context);
									LinearLayout.LayoutParams linkLayoutp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
									linkLayoutp .setMargins(0, 5, 0, 5);
									linkLayout.setLayoutParams(linkLayoutp);
									
									Button linkLayoutBtn = new Button(context);
									if(attrcode != null && attrcode.length() > 0 && attrcode.startsWith("link")){
										String linkname = attrcode;
										// The attribute value is the URL the button opens through
										// ACTION_VIEW.
										final String   linkurl = attrvalue;
									    String tempquerylink = linkname + "_label";
										Log.d(TAG, "populateData linkname -> "+linkname +" linkvalue ->" + linkurl+ "linktemp -> "+tempquerylink);
										// A label is read only when some stored attribute row has
										// the code linkname + "_label". The text then comes from
										// the next row of attrinfo, which is consumed so the outer
										// loop does not show it. Rows link1 (a URL) then
										// link1_label ("Buy") give a button reading "Buy"; without
										// a label row the text stays null.
										Cursor btnlabel = context.getContentResolver().query(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null,	AttrItem.KEY_ATTRIBUTE_CODE +"=?",new String[] { tempquerylink }, null);
										Log.d(TAG, "populateData btnlabel " + btnlabel);
										String tempCodeLink = null;
										if(btnlabel != null && btnlabel.getCount() > 0){
											Log.d(TAG, "populateData btnlabel getCount " + btnlabel.getCount());
											if(attrinfo.moveToNext()){
												tempCodeLink = attrinfo.getString(attrinfo.getColumnIndex(AttrItem.KEY_ATTRIBUTE_VALUE));
												Log.d(TAG, "populateData tempCodeLink " + tempCodeLink);
										    }
										}
										if(btnlabel != null)
											btnlabel.close();
										
										linkLayoutBtn.setVisibility(View.VISIBLE);
										linkLayoutBtn.setText(tempCodeLink);
										linkLayoutBtn.setGravity(Gravity.CENTER);
										linkLayoutBtn.setTextColor(context.getResources().getColor(R.color.header));
										linkLayoutBtn.setBackgroundColor(context.getResources().getColor(R.color.buy_button_color));
										linkLayoutBtn.setMinimumWidth(widthPixels);
										linkLayoutBtn.setLayoutParams(linkLayoutp);
										linkLayoutBtn.setPadding(10, 10, 10, 10);
										
										// A null URL gives a button with no action.
										if(attrvalue != null){
											linkLayoutBtn.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View view) {
													String url = linkurl;
													Log.d(TAG, "linkLabel  url = "+url);
													Intent i = new Intent(Intent.ACTION_VIEW);
													i.setData(Uri.parse(url));
													startActivity(i);
													
												}
											});
										}
										linkLayout.setBottom(10);
										linkLayout.setTop(10);
										linkLayout.addView(linkLayoutBtn);
										linkLayoutMain.addView(linkLayout);
									}
								}
							
						} else{		
								// The label column shows a readable name from Utils.getAttrLabel
								// on a single line; the value column shows the raw value and
								// wraps.
								TableRow row = new TableRow(context);
								TableRow.LayoutParams lp = new TableRow.LayoutParams(
										LayoutParams.WRAP_CONTENT);
								row.setLayoutParams(lp);
								TextView txtDim1 = new TextView(context);
								txtDim1.setVisibility(View.VISIBLE);
								txtDim1.setText(attrLabel);
								Log.d(TAG, "populateData attrLabel--"+attrLabel);
								txtDim1.setGravity(Gravity.LEFT);
								
								// ENABLE_SPEC_TABLE_MULTI_COLUMNS_FIT_OK caps the label at a third
								// of the width and sizes the value by ems. Otherwise the label
								// gets a minimum width in ems and the value is capped at two
								// thirds.
								if(Constant.ENABLE_SPEC_TABLE_MULTI_COLUMNS_FIT_OK){
									txtDim1.setMaxWidth(widthPixels/3);
								}else{
									txtDim1.setMinEms(Constant.MIN_EMS);
								}
								txtDim1.setSingleLine(true);
								txtDim1.setTextColor(context.getResources().getColor(R.color.list_header_color));
								row.addView(txtDim1);
			
								TextView txtDim2 = new TextView(context);
								txtDim2.setText(attrvalue);
								txtDim2.setTextColor(context.getResources().getColor(R.color.spec_value_color));
								txtDim2.setVisibility(View.VISIBLE);
								txtDim2.setGravity(Gravity.LEFT);
								txtDim2.setPadding(10, 0, 0, 0);
								txtDim2.setSingleLine(false);
								if(Constant.ENABLE_SPEC_TABLE_MULTI_COLUMNS_FIT_OK == false){
									txtDim2.setMaxWidth(widthPixels*2/3);
								}else{
									txtDim2.setMinEms(Constant.MIN_EMS);
								}
								txtDim2.setLayoutParams(lp);
								row.addView(txtDim2);
			
								
								row.setBottom(10);
								Log.d(TAG, "populateData  adding view to table ");
								tableattrs.addView(row);
								Log.d(TAG, "populateData  tableattrs "+tableattrs.isShown());
						}
						
					}
				}
			}
		
			// A server fetch starts only when ENABLE_PRODUCTINFO is on, the cached attributes are
			// empty or were skipped (attrinfo null, ENABLE_PRODUCTINFO_REFRESH_ALWAYS), and launched
			// is still true. Clearing launched limits this to one fetch, until a cancelled fetch sets it again.
			if(Constant.ENABLE_PRODUCTINFO && (attrinfo == null || attrinfo.getCount() <= 0) && launched){
					Log.d(TAG, "populateData  inside else part "+productItem.name);
					// Offline, no fetch starts and launched stays true, so a later call can still
					// try.
					if(Wellenix.getInstance().isConnectingToInternet()){
						LinearLayout specification1 = (LinearLayout) rootView.findViewById(R.id.spec_container);
					    specification1.setVisibility(View.VISIBLE);
				   		tableview = (LinearLayout) rootView.findViewById(R.id.table);
				   		tableview.setVisibility(View.VISIBLE);
					// The table's first child is shown while the download runs; onPostExecute
					// hides it and keeps the second.
					tableview.getChildAt(0).setVisibility(View.VISIBLE);
					tableview.getChildAt(1).setVisibility(View.VISIBLE);
					launched = false;
					Log.d(TAG, "starting asynctask productId " + productItem.productId);
					infotask = new RetrieveProductInfo(Constant.PRODUCT_TYPE_CONFIGURABLE, productItem.productId);
					// doInBackground takes the product id from the first parameter.
					infotask.execute(productItem.productId);
					}	
			}else{
				if(specification != null)
					specification.setVisibility(View.VISIBLE);
			}
			// attrinfo is closed only after both the table code and the fetch check have read its
			// count.
			if(attrinfo != null)
				attrinfo.close();
			
			// For the image part, either cached image rows or the thumbnail alone switch the image
			// area to its second child.
			Cursor c = context.getContentResolver().query(Constant.PRODUCT_IMAGES_CONTENT_URI, null, PriceItem.KEY_PRODUCT_ID+"=?", new String[]{productItem.productId}, null);
			boolean cursorImages = (c != null &&  c.getCount() > 0) ? true :false;
 			Log.d("onCreate", "asynctask RetrieveImageTask cursorImages  "+ cursorImages);
	    	 if(cursorImages || urlDetails.size() > 0){

	    		view1.setDisplayedChild(1);
	    		Log.d(TAG, "xxx cursorImages cursorImages "+  cursorImages );
	    		if(cursorImages)
				imageAvailable = true;
		        int index = 0;
		        String thumgimgname = null;
		        if(urlDetails.size() > 0 && urlDetails.get(0) != null){
		        	// The thumbnail's file name keeps its leading slash: ".../img/a.jpg" gives
		        	// "/a.jpg". Cached URLs ending in the same name are skipped so the thumbnail
		        	// is not listed twice, and a URL already in the list is not added again.
		        	thumgimgname = urlDetails.get(0).substring(urlDetails.get(0).lastIndexOf("/"));
		        }
		        
    		    while (c.moveToNext() && cursorImages == true) {
					PriceItem itm = new PriceItem();
					itm.setUrl( c.getString(c.getColumnIndex(PriceItem.KEY_IMG)));
					if(thumgimgname != null && itm.getUrl() != null){
		        		 String currentImgName = itm.getUrl().substring(itm.getUrl().lastIndexOf("/"));
		        		 if(thumgimgname.equals(currentImgName) == false){
		        			 if(urlDetails.contains(itm.getUrl()) == false){
		        				 urlDetails.add(itm.getUrl());
		        			 }
		        		 }
		        	}else{
		        		if(urlDetails.contains(itm.getUrl()) == false){
		        			urlDetails.add(itm.getUrl());
			        	}	
		        		
		        	}
		        	Log.d("onCreate", "asynctask RetrieveImageTask uri "+  imageLoader.getUri(itm.getUrl()) );
					// A URL for which imageLoader has no URI marks the images as unavailable,
					// which triggers a download below.
					if(imageLoader.getUri(itm.getUrl() ) == null){
						Log.d(TAG, "xxx setting inner false "  );
						imageAvailable = false;
					}
					index++;
				}
				// Tells the gallery that the URL list changed, then shows index 0 in the main view
				// with the zoom listener attached.
				adapter.notifyDataSetChanged();
				
				if (urlDetails.size() > 0) {
					
					ImageView img= (ImageView) imageSwitcher.getCurrentView();
						img.setBackgroundColor(Color.TRANSPARENT);
						img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		         		final String url = urlDetails.get(0);
				         img.setTag(url);
				         img.setOnClickListener(imageListener);
				         
				         if(urlDetails.get(0) != null)
				           loader.DisplayImage(url, img);
		         
		    		}

			}
	    	 
	     // The image cursor is closed whether or not it had rows.
	     if(c != null)
	    	 c.close();
	     String[] toSend = null;
	     
		 Log.d(TAG, "xxx imageAvailable " + imageAvailable);
		 
		 // "image" is the only request kind. It tells RetrieveLoginTask which download to start
		 // after logging in.
		 if (imageAvailable == false){
			 toSend = new String[1];
			 toSend[0] = "image";
			 isImage = false;
			 isPrice = true;
		 }
		
		long latLogin =  Wellenix.getInstance().getLastLogin();
		
		if(toSend != null && toSend.length > 0){
			if(Wellenix.getInstance().isConnectingToInternet()){
				// When compareTime of the last login and now exceeds SESSION_EXPIRY, the image
				// fetch waits for a new login, and that login's onPostExecute starts it. Otherwise
				// the fetch starts at once with the current session id. Offline, only a toast is
				// shown.
				if(Wellenix.getInstance().compareTime(latLogin, System.currentTimeMillis()) > Constant.SESSION_EXPIRY){
					loginTask = new RetrieveLoginTask();
					loginTask.execute(toSend);
				}else{
					sessionId = Wellenix.getInstance().getSessionId();
				     int length = toSend.length;
					if(length == 1 && toSend[0].equalsIgnoreCase("image")){
						     Log.d(TAG, "xxx calling from populateData " );
						   task = new RetrieveImageTask();
						   task.execute(toSend);
					}
			    }
			}else{
				Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Groups items by attribute id in order of first appearance and keeps their relative order, so
	 * [A1, B1, A2] becomes [A1, A2, B1]. Items whose id is null are left out. The nested scan
	 * makes the work quadratic in the list size.
	 */
	private ArrayList<AssociatedItem> sortByAttrId(ArrayList<AssociatedItem> associatedItemList){
		
		ArrayList<AssociatedItem> result = new ArrayList<AssociatedItem>();
		ArrayList<String> comparelist = new ArrayList<String>();
		
		for(int i = 0; i < associatedItemList.size(); i++){
			
			AssociatedItem item_1 = associatedItemList.get(i);
			
			Log.d(TAG, "sortByAttrId item 1 id "+ item_1.getAttr_id());
			
			if(comparelist.contains(item_1.getAttr_id())){
				Log.d(TAG, "sortByAttrId contains item 1 id "+ item_1.getAttr_id());
			}else{
				Log.d(TAG, "sortByAttrId doesnt contains item 1 id "+ item_1.getAttr_id());
			}
			if(item_1 != null && item_1.getAttr_id() != null){
				if(comparelist.contains(item_1.getAttr_id()) == false){
					
					comparelist.add(item_1.getAttr_id());
					
					for(int j = 0; j < associatedItemList.size(); j++){
						
						AssociatedItem item_2 = associatedItemList.get(j);
						
						if(item_2 != null && item_2.getAttr_id() != null){
							
							if(item_2.getAttr_id().equals(item_1.getAttr_id())){
								result.add(item_2);
								Log.d(TAG, "sortByAttrId added to result  "+ item_2.getAttr_id());
							}
						}		
					}
				}
			}
		}
		
		return result;
		
	}
	
	public SpannableString getSpamString(String input) {
		SpannableString ss1 = new SpannableString(input);
		// Shrink the text after the last space to half size
		int index = input.lastIndexOf(" ") + 1;
		// For "Rs 100" the span covers "100" from index 3. With no space, lastIndexOf gives -1,
		// the start becomes 0 and the whole string shrinks.
		ss1.setSpan(new RelativeSizeSpan(0.5f), index, input.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss1;
	}

	/**
	 * Holds a status and a session id; it is the parameter type of
	 * RetrieveOptionsContainer.onPostExecute.
	 */
	class res {
		String status;
		String sessionId;
	}

	/**
	 * Logs in and requests catalogProductInfo for the page's product, timing each call. The
	 * response is only logged; nothing is stored or returned.
	 */
	class RetrieveOptionsContainer extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;
		private Exception exception;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			
			try {
				
				String prodId = null;
				if (params != null && params.length > 0) {
					prodId = params[0];
				}

				try {
					Log.d("onCreate","asynctask infoTask  ");
					SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// dotNet and the XML Schema and SOAP encoding namespaces configure ksoap2's
					// SOAP 1.1 envelope; each task below uses the same settings.
					env.dotNet = true;
					env.xsd = "http://www.w3.org/2001/XMLSchema";
					env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					
					// The session id from this login is held in a local that shadows the fragment
					// field. Neither the field nor the shared Wellenix session changes.
					long startTime = 0;
					long endTime = 0;
					long reqTime = 0;
					
					startTime = System.currentTimeMillis();
					
					SoapObject request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					
					env.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
					
					androidHttpTransport.setXmlVersionTag("");
					androidHttpTransport.call("", env);
					Object result = env.getResponse();
					
					String sessionId = result.toString();
					
					endTime = System.currentTimeMillis();
					reqTime = endTime-startTime;
					
					Log.d("sessionId","response infotask login reqtime  "+reqTime);
					
					startTime = System.currentTimeMillis();
					
					Log.d("sessionId","response infoTask productId  "+ productItem.productId);

					SoapObject request1 = new SoapObject("urn:Magento", "catalogProductInfo");
					request1.addProperty("productId", productItem.productId);
					request1.addProperty("sessionId", sessionId);
					env.setOutputSoapObject(request1);
					
					Log.d("sessionId","response infoTask calling request  ");
					
					androidHttpTransport.call("", env);
					Log.d("sessionId","response infoTask call done  ");
					result = env.getResponse();
					
					SoapObject response = (SoapObject) result;
					
					Log.d("onCreate","response infoTask asso  "+ response);
					
					reqTime = System.currentTimeMillis()-startTime;
					
					Log.d("sessionId","response data reqtime  "+reqTime);
					
				} catch (Exception e) {
					Log.d("onCreate Exception", "" + e);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}

			} catch (Exception e) {
				this.exception = e;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			
			return null;
		}

		protected void onPostExecute(res result) {
			
		}
	}
	
	/**
	 * Logs in before an image download when the session has expired. doInBackground returns the
	 * params it receives, so onPostExecute knows which download to start.
	 */
	class RetrieveLoginTask extends AsyncTask<String, Void, String[]> {
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hides the image area during the login when isImage is false, which populateData sets
			// before starting this task.
			if(!isImage){
			view1.setDisplayedChild(0);
			view1.setVisibility(View.INVISIBLE);
			}
			
				// The progress dialog cannot be cancelled by touch. The back key instead calls
				// dialogListener.okClicked and is consumed.
				dialog = new ProgressDialog(context);
				dialog.setMessage("Loading...");
				dialog.setCancelable(false);
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
						if(KeyEvent.KEYCODE_BACK == keyCode) {
							dialogListener.okClicked();
						    return true;
						}
						return false;
					}
				});
				dialog.show();
		}

		
		@Override
		protected String[] doInBackground(String... params) {
			String[] data = null;
			try {
				Log.d(TAG + "RetrieveLoginTask", "RetrieveLoginTask doInBackground  ");
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
			
				SoapObject request = new SoapObject("urn:Magento", "login");
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				env.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
			
				androidHttpTransport.call("", env);
				Object result = env.getResponse();
			
					String sessionId = result.toString();
					// The new id goes to this page and to the shared singleton along with the
					// login time, so other pages reuse it until it expires.
					if (sessionId != null) {
						ScreenSlidePageFragment.this.sessionId = sessionId;
						Wellenix.getInstance().setSessionId(sessionId);
						Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
					}
					// Echoes the request kinds back. On any failure data stays null, and no
					// download follows.
					data = new String[params.length];
					for ( int i = 0; i < params.length; i++){
						data[i] = params[i];
					}
				
			}catch (SoapFault f) {
				Log.e(TAG + "FAULT", "" + f.faultactor);
				Log.e(TAG + "FAULT", "" + f.faultcode);
				Log.e(TAG + "FAULT", "" + f.faultstring);

				// showDialog posts to the UI thread, so it can be called from this background
				// method.
				showDialog(R.string.error_in_server);
				f.printStackTrace();
			} catch (Exception e) {
				Log.e(TAG + "RetrieveLoginTask doInBackground", "" + e);
				
				try {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception ee){
					ee.printStackTrace();
				}
				showDialog(R.string.unknown_error);
				
			}
			return data;
		}


		@Override
		protected void onPostExecute(String[] result) {
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception ee){
				ee.printStackTrace();
			}
			
			// Only the single-entry ["image"] result starts RetrieveImageTask.
			if(result != null){
				int length  = result.length;
				if(result != null && length > 0 ){
					if(length == 1 && result[0].equalsIgnoreCase("image")){
					   task = new RetrieveImageTask();
					   task.execute(result);
					}
				}
			}
		}

	}
	
	
	/**
	 * Downloads full product details, stores them in the product, option and attribute tables, and
	 * redraws the page. populateData clears launched before executing it, and onCancelled sets
	 * launched again.
	 */
	class RetrieveProductInfo extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		private Exception exception;
		String productType = null;
		String productId = null;
		String identifierType = null;
		String[] listSimpleSkus;
		/**
		 * Set when a parsed product carried an option list or an attribute list; onPostExecute
		 * redraws only then.
		 */
		boolean isData = false;
		
		
		/**
		 * populateData passes Constant.PRODUCT_TYPE_CONFIGURABLE, which the parse step below
		 * requires.
		 */
		RetrieveProductInfo(String productType, String productId) {
			Log.d("sessionId","response infoTask RetrieveProductInfo constructor "+ productType);
			this.productType = productType;
			this.productId = productId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * First reads the product id, then logs in if the session has expired, requests the
		 * product info and stores what it parses. A failure at any stage stops before writing.
		 */
		@Override
		protected Void doInBackground(String... params) {
			SoapObject response = null;
			SoapSerializationEnvelope env = null;
			try {
				Log.d("sessionId","response infotask urls "+params);
				
				Log.d(TAG, "starting asynctask doInBackground ");
				
				env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The product id in the first parameter replaces the one given to the constructor.
				productId = params[0];
			} catch (Exception e) {
				exception = e;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				return null;
			}
				
			SoapObject request = null;
			HttpTransportSE androidHttpTransport = null;
				
			try {
				long latLogin =  Wellenix.getInstance().getLastLogin();
				// Logs in again only when the shared session is older than SESSION_EXPIRY. The new
				// id is stored on the fragment and in Wellenix with the current time.
				if(Wellenix.getInstance().compareTime(latLogin, System.currentTimeMillis()) > Constant.SESSION_EXPIRY){ 
										
					Log.d(TAG, "infoTask expired "  );
				 	
					env.dotNet = true;
					env.xsd = "http://www.w3.org/2001/XMLSchema";
					env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					
					request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");
					env.setOutputSoapObject(request);
					
					androidHttpTransport = new HttpTransportSE(Constant.URL);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("", env);
					Object result = env.getResponse();
						
					   sessionId = result.toString();
					   
					   	Wellenix.getInstance().setSessionId(sessionId);
						Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
						
					} else {
						sessionId = Wellenix.getInstance().getSessionId();
					}
					
					// Requests product info with the session id and, when the user belongs to a
					// group, the group name.
					request = new SoapObject("urn:Magento", "catalogProductInfo");
					request.addProperty("productId", productId);
					
					if (Wellenix.getInstance().getPrefs().getGroupName() != null) {
						
						request.addProperty("groupname", Wellenix.getInstance().getPrefs().getGroupName());

					}
					
					request.addProperty("sessionId", sessionId);
					env.setOutputSoapObject(request);
					
					androidHttpTransport = new HttpTransportSE(Constant.URL);
					androidHttpTransport.call("", env);
					Object result = env.getResponse();
					response = (SoapObject) result;
					
					Log.d(TAG, "Screen after parsing response " + response.toString());
					// Keeps a copy of the raw response in a file named after the product id.
					Wellenix.getInstance().writeSoapToFile(response, productId + ".txt");
					
				} catch (Exception e) {
					// A failure before the response is read leaves it null, and the null check
					// below returns without writing anything.
					showDialog(R.string.unknown_error);
				}
			
				try {
					Log.d(TAG, "Parser calling response " + response);

					if (response == null) {
						return null;
					}

					Log.d(TAG, "Parser calling productType " + productType);
					
					// Only configurable responses are parsed and stored.
					if (productType == null || !productType.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
						return null;
					}
					Log.d(TAG, "Parser calling from point ");
					Enumeration<ProductItem> prodItems = Parser.parseProductsInfo(response, false).elements();

					Log.d(TAG, "Screen after parsing ");
					while (prodItems.hasMoreElements()) {
						ProductItem		prodItem = prodItems.nextElement();
						Log.d(TAG, "Screen after product " + prodItem);
						Log.d(TAG, "Screen after product.assList "+ prodItem.associatedItemList);
						Log.d(TAG, "Screen after product.additionalAttributeList "+ prodItem.additionalAttributeList);

						ContentValues val = new ContentValues();
						if (prodItem != null) {
							val.put(ProductItem.KEY_NAME, prodItem.name);
							val.put(ProductItem.KEY_CREATED_AT,	prodItem.createdAt);
							val.put(ProductItem.KEY_DESCRIPTION, prodItem.description);
							val.put(ProductItem.KEY_SHORTDESCRIPTION, prodItem.shortDescription);
							val.put(ProductItem.KEY_PRICE, prodItem.price);
							val.put(ProductItem.KEY_UPDATED_AT,	prodItem.updatedAt);
							val.put(ProductItem.KEY_IMAGE, prodItem.imageId);
							val.put(ProductItem.KEY_TIME, System.currentTimeMillis());
							Log.d(TAG, "Screen after parsing ProductItem.qty" + prodItem.qty);
							// The quantity is written only when it is non-zero, so a zero from the
							// service leaves the stored quantity unchanged.
							if (prodItem.qty != 0) {
								Log.d(TAG, "Screen after parsing qty");
								val.put(ProductItem.KEY_QTY, prodItem.qty);
							}
						}
							
						try {
   		    				// values is copied at this point, so it carries the fields set above
   		    				// plus the video URL and a fresh timestamp. The timestamp restarts the
   		    				// cache-age check in populateData.
   		    				ContentValues values = new ContentValues(val);
							Log.d(TAG, "Screen after parsing qty");
							if (prodItem.qty != 0) {
								Log.d(TAG, "Screen after parsing qty");
								val.put(ProductItem.KEY_QTY, prodItem.qty);
							}
									 
							values.put(ProductItem.KEY_VIDEOURL, prodItem.videourl);
							Log.d(TAG, "Screen after parsing ProductItem.KEY_VIDEOURL" + prodItem.videourl);
							values.put(ProductItem.KEY_TIME, System.currentTimeMillis());
							Log.d(TAG, TAG + "Order2Popup updating qty " + prodItem.qty);
								 
							// An update that matches no row does not insert; insert runs only when
							// update throws.
							try {
								context.getContentResolver().update(
										Constant.PRODUCT_CONTENT_URI,
										values,
										ProductItem.KEY_PRODUCT_ID
												+ "=?",
										new String[] { prodItem.productId });
							} catch (Exception e) {
								Log.d(TAG, TAG + "Order2Popup updating exception " + e.getMessage());
								context.getContentResolver().insert(Constant.PRODUCT_CONTENT_URI, values);
							}
								 
							Log.d(TAG, TAG + "Order2Popup inserting current time " + System.currentTimeMillis());
						} catch (Exception e) {
							Log.d(TAG, TAG + "Order2Popup updating exception -----" + e.getMessage());
						}
						
						// Replaces the stored options and attributes of this product; either one
						// marks the result as needing a redraw.
						if(prodItem != null && prodItem.associatedItemList != null){
							saveAssociatedProductOptions(prodItem.productId, prodItem.associatedItemList);
							isData = true;
						}

						if(prodItem != null && prodItem.additionalAttributeList != null){
							saveAdditionalAttributes(prodItem.productId, prodItem.additionalAttributeList);
							isData = true;
						}
							
					}
				} catch (Exception e) {
					Log.d("onCreate Exception", e + "");
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			
			return null;
		}

		/**
		 * Deletes this product's stored attributes, then inserts one row per non-null item. Null
		 * fields are left out of the row, and a failed insert is logged and skipped so later items
		 * are still saved.
		 */
		private void saveAdditionalAttributes(String productId, ArrayList<AttrItem> additionalAttributeList) {
			
			Log.d(TAG, "saveAdditionalAttributes inside   "  );
			
			try {
				context.getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI,
					AttrItem.KEY_PRODUCT_ID + "=?",
					new String[] { productId });
			} catch(Exception e){
				
			}
			
			if (additionalAttributeList != null) {
				for (int i = 0; i < additionalAttributeList
						.size(); i++) {
					AttrItem attrItem = additionalAttributeList.get(i);

					if (attrItem != null) {

						ContentValues values = new ContentValues();

						if (productId != null) {
							values.put(AttrItem.KEY_PRODUCT_ID,productId);
						}

						if (attrItem.getAttr_code() != null) {
							values.put(AttrItem.KEY_ATTRIBUTE_CODE,
									attrItem.getAttr_code());
						}

						if (attrItem.getAttr_value() != null) {
							values.put(AttrItem.KEY_ATTRIBUTE_VALUE,
									attrItem.getAttr_value());
						}

						Log.d(TAG, "saveAdditionalAttributes saving attrItem.getAttr_code   " + attrItem.getAttr_code());
						Log.d(TAG, "saveAdditionalAttributes saving attrItem.getAttr_value()  " + attrItem.getAttr_value());
						
						try{
		    					context.getContentResolver()	.insert(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI,	values);
						}catch(Exception e){
							Log.d(TAG, "saveAdditionalAttributes infoTask exception " + e);
						}
					}
				}

			}
		}

		/**
		 * Records each associated SKU in listSimpleSkus at its list position and inserts one row
		 * per SKU. A null product id or a null or empty list does nothing.
		 */
		private void saveAssociatedSkus(String productId,
				ArrayList<InfoItem> list) {
			if(productId != null && list != null && list.size() > 0){
				listSimpleSkus =  new String[list.size()];
				
				for (int i = 0; i < list.size(); i++) {
					InfoItem item = list.get(i);
					String associatedsku = item.getAssociated_sku();
					listSimpleSkus[i] = associatedsku;
					Log.d(TAG, "saveAssociatedSkus infoTask associatedsku "+associatedsku);
					ContentValues values = new ContentValues();
					values.put(InfoItem.KEY_PRODUCT_ID, productId);
					values.put(InfoItem.KEY_ASSOCIATED_SKU, associatedsku);
					
					try{
    					context.getContentResolver()	.insert(Constant.PRODUCT_ASSOCIATED_SKUS_CONTENT_URI,	values);
    					Log.d(TAG, "saveAssociatedSkus infoTask insert done ");
					}catch(Exception e){
						Log.d(TAG, "saveAssociatedSkus infoTask exception "+e);
					}
				}
			}
		}

		/**
		 * Deletes every stored option of this configurable product first, so an empty list leaves
		 * none. Each non-null item is inserted with its list position as KEY_INDEX, so [X, null,
		 * Y] stores X at 0 and Y at 2.
		 */
		private void saveAssociatedProductOptions(String productId,
				ArrayList<AssociatedItem> list) {
			
			Log.d(TAG, "saveAssociatedProductOptions  " + productId);
			
			try {
				int count = context.getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
					AssociatedItem.KEY_CONFIG_PROD_ID + "=?",
					new String[] { productId });
				Log.d(TAG, "saveAssociatedProductOptions count " + count);
			} catch(Exception e){
				
			}
			
			if(productId != null && list != null && list.size() > 0){
				Log.d(TAG, "saveAssociatedProduct`Options list.size()  " + list.size());
				for (int i = 0; i < list.size(); i++) {
					AssociatedItem item = list.get(i);

					if (item != null) {

						ContentValues values = new ContentValues();
						
						if (productId != null) {
							values.put(AssociatedItem.KEY_CONFIG_PROD_ID,productId);
						}

						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert productId  "+productId);
						
						if (item.getAssociatedProductid() != null) {
							values.put(AssociatedItem.KEY_ASSOCIATED_PROD_ID,item.getAssociatedProductid());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert assoId  "+item.getAssociatedProductid());
						
						if (item.getAttr_id() != null) {
							values.put(AssociatedItem.KEY_ATTRIBUTE_ID,item.getAttr_id());
						}
						
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert item.getAttr_id()  "+item.getAttr_id());
						
						if (item.getAttr_code() != null) {
							values.put(AssociatedItem.KEY_ATTRIBUTE_CODE, item.getAttr_code());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert  attrcode "+item.getAttr_code());
						
						if (item.getAttr_value() != null) {
							values.put(AssociatedItem.KEY_ATTRIBUTE_VALUE, item.getAttr_value());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert attrvalue "+item.getAttr_value());
						
						if (item.getAttr_code_label() != null) {
							values.put(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL, item.getAttr_code_label());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert attrcodelabel "+item.getAttr_code_label());
						
						if (item.getAttr_value_label() != null) {
							values.put(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL,item.getAttr_value_label());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getAttr_value_label "+item.getAttr_value_label());
						
						if (item.getPrice() != null) {
							values.put(AssociatedItem.KEY_PRICE, item.getPrice());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getPrice "+item.getPrice());
						
						if (item.getQty() != null) {
							values.put(AssociatedItem.KEY_QTY, item.getQty());
						}
						
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getQty "+item.getQty());
						
						if (item.getStock1() != null) {
							values.put(AssociatedItem.KEY_STOCK1, item.getStock1());
						}
						
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getStock1 "+item.getStock1());
						
						if (item.getStock2() != null) {
							values.put(AssociatedItem.KEY_STOCK2, item.getStock2());
						}
						
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getStock2 "+item.getStock2());
						
						
						Log.d(TAG, "ScreenSlideFragment populateData option saving "
								+ item.getAttr_value_label());
						values.put(AssociatedItem.KEY_INDEX, i);
						Log.d(TAG, "ScreenSlideFragment populateData option index " + i);
						try{
	    					context.getContentResolver()	.insert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,	values);
						}catch(Exception e){
							Log.d(TAG, "saveAssociatedProductOptions infoTask exception " + e);
						}
					}
				}
			}
		}

		/**
		 * Swaps the table's loading child for its content child and marks the download as done,
		 * which turns the age check off. It redraws only when data arrived and the page is
		 * visible. launched stays false, so populateData does not download again for this view.
		 */
		@Override
		protected void onPostExecute(Void result) {
				if(tableview != null){
					tableview.getChildAt(0).setVisibility(View.GONE);
					tableview.getChildAt(1).setVisibility(View.VISIBLE);
				}
				
			Log.d(TAG, "populateData refresh from onPostExecute ");
			Log.d(TAG, "starting asynctask onPostExecute productId " + productId);
				
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			
			justDownload = true;
			if(isData && isVisible()){
				populateData();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			launched = true;
			Log.d(TAG, "starting asynctask onCancelled productId " + productId);
		}
		
	}

	/**
	 * Factory for the image switcher's children: white, centred views that fill the switcher.
	 * ImageSwitcher asks for two such views when the factory is set.
	 */
	@Override
	public View makeView() {
		ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(0xFFFFFFFF);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setLayoutParams(new ImageSwitcher.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return imageView;
	}

	/**
	 * Builds the option rows of a configurable product from data already stored on its product
	 * row, without a network call, then redraws the page.
	 */
	class RetrieveAssosciatedSku extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		private Exception exception;
		private String productId;
		public RetrieveAssosciatedSku(String productId) {
			this.productId  = productId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Shows the table's first child while the options are built.
			tableview = (LinearLayout) rootView.findViewById(R.id.table); 
			Log.d(TAG, "RetrieveAssosciatedSku tableview " +tableview );
			if(tableview != null){
				Log.d(TAG, "RetrieveAssosciatedSku tableview "+tableview );
				tableview.setVisibility(View.VISIBLE);
				tableview.getChildAt(0).setVisibility(View.VISIBLE);

			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				
				Log.d(TAG, "ListActivity populate before this.productId "+this.productId );
				// Each matching product row's associated-product text is parsed; when several rows
				// match, the list from the last one is kept.
				Cursor c1 = context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID+"=?", new String[]{this.productId}, Constant.getProductSortingOrder());
				Log.d(TAG, "ListActivity populate c1 "+c1);
				Log.d(TAG, "ListActivity populate c1.getcount "+c1.getCount());
				ArrayList<ContentValues> list = new ArrayList<ContentValues>();
				ArrayList<ContentValues> associatedItemlist = null;
				if(c1.getCount() > 0){
					
			    	while(c1.moveToNext()){
			    		
			    		ProductItem item  = new ProductItem();
			    		
			    		String assoc_prod = c1.getString(c1.getColumnIndex(ProductItem.KEY_ASSOC_PROD));
			    		item.assoc_prod = assoc_prod;
			    		String productId = c1.getString(c1.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
			    		
			    		item.productId = productId;

						String assosciatedProducts = item.assoc_prod;
						Log.d(TAG, "AssosProductJson item.assoc_prod " + item.assoc_prod);
						Log.d(TAG, "AssosProductJson assosciatedProducts " + assosciatedProducts);
						Log.d(TAG, "AssosProductJson bulky item.productId " + item.productId);
						Log.d(TAG, "AssosProductJson bulky this.productId " + this.productId);
						// Parser.associatedList is static parser state and is reset to null before
						// each parse.
						Parser.associatedList = null;
						associatedItemlist = Parser.parseAssociatedSkus(context,assosciatedProducts, this.productId);
						Log.d(TAG, "AssosProductJson associatedItemlist else " + associatedItemlist);
				
			    	}
			    	}
				c1.close();
				
					Log.d(TAG, "AssosProductJson associatedItemlist " + associatedItemlist);
					
				if(associatedItemlist != null){
					Log.d(TAG, "AssosProductJson associatedItemlist.size " + associatedItemlist.size());
				}	
				if (associatedItemlist != null && associatedItemlist.size() > 0){  
					ContentValues[] valueList = new ContentValues[associatedItemlist.size()];
					Log.d(TAG, "AssosProductJson valueList " + valueList);
					valueList = associatedItemlist.toArray(valueList);
					// The rows are bulk-inserted through the singleton's content resolver in one
					// call.
					Wellenix.getInstance().getContentResolver().bulkInsert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
							valueList);
				}
			
			} catch (Exception e) {
				this.exception = e;
				if(dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			Log.d(TAG, "onPostExcute populate ");
			if(tableview != null){
				tableview.setVisibility(View.VISIBLE);
				tableview.getChildAt(0).setVisibility(View.GONE);
			}
			// Redraws only while the page is visible; populateData then finds the new option rows.
			if(ScreenSlidePageFragment.this.isVisible()){
				populateData();
			}
		}
	}
	
	/**
	 * Clears this product's cached images, its options (configurable products only) and its
	 * attributes, resets the image list to the thumbnail and redraws. With the caches empty,
	 * populateData starts the image download, and it starts the product-info download only while
	 * launched is still true. Errors are logged and end the refresh.
	 */
	public void refreshCalled(){
		
		try {
			Log.e(TAG, "Delete Count refresh started");
			productDetails = new ArrayList<PriceItem>();
			urlDetails = new ArrayList<String>();
			urlDetails.add(this.getThumnailUrl());
			
			view1.setDisplayedChild(0);
			 int count  = context.getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, PriceItem.KEY_PRODUCT_ID+"=?", new String[]{productItem.productId});
			 Log.e(TAG, "Delete Count images" + count);
			
			if(productItem != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE) ){
				count  = context.getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, AssociatedItem.KEY_CONFIG_PROD_ID+"=?", new String[]{productItem.productId});
			}
			Log.e(TAG, "Delete Count PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI" + count);
			
		
			count  = context.getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, AttrItem.KEY_PRODUCT_ID+"=?", new String[]{productItem.productId});
			Log.e(TAG, "Delete Count PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI" + count);
			Log.e(TAG, "Delete Count PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI" + "populate data");
			
			
			populateData();
			
			} catch (Exception e) {
					Log.d(TAG, "refreshCalled exception "+e);
			}
			
	}
	
	/**
	 * Opens TranparentActivity with the clicked view's URL tag when ZOOM_ENABLE is on. Each view
	 * given this listener has its tag set first.
	 */
	private class ImgListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(Constant.ZOOM_ENABLE){
				
				String url = v.getTag().toString();
				Intent intent = new Intent(getActivity(),TranparentActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		}
	}
	
	// Images
	public class ImageAdapter  extends BaseAdapter {

		LayoutInflater inflater;
		public ImageAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		/**
		 * Returns one cell per URL, so notifyDataSetChanged must follow any change to urlDetails.
		 */
		@Override
		public int getCount() {
			return urlDetails.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh cell on every call without reusing convertView; a null URL gives an
		 * empty cell.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v = inflater.inflate(R.layout.img_item, null);
			ImageView imageView = (ImageView) v.findViewById(R.id.img);

			String url  =  urlDetails.get(position);
			if(url != null){
				Log.e("----------------------------", url);
				   imageView.setBackgroundColor(Color.TRANSPARENT);
	         	   imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	         	  if(url != null){
				      imageLoader.DisplayImage(url, imageView);
				  }
			}
				
			return v;
		}

		
	}

	/**
	 * Error dialog titled by a string resource id kept in its arguments; OK only closes it.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {

        DialogClickListener listener;
		
        public static MyAlertDialogFragment newInstance(int title,DialogClickListener listener) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            frag.listener = listener;
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");
            // Marks a dialog as shown for all pages; onCancel clears the flag.
            isDialogDisplayed = true;
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                
                            }
                        }
                    )
                    .create();
        }
        
        @Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			isDialogDisplayed = false;
		}
    }
	
	/**
	 * Shows an error dialog with the given title resource on the UI thread, so background tasks
	 * may call it. A new dialog is made only when none is recorded or the recorded one has no tag.
	 * Any exception is ignored.
	 */
	private void showDialog(final int id) {
		try {
			if(newFragment == null || newFragment.getTag() == null){
				context.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						newFragment = MyAlertDialogFragment.newInstance(id, dialogListener);
				    	newFragment.show(context.getSupportFragmentManager(), "dialog");
					}
				});
				
			}
		} catch (Exception e) {
		}
    }
	
    /**
     * Reloads the image list from the cached rows after a download, using the same thumbnail and
     * duplicate rules as populateData, and shows the first URL. With no cached rows, the switcher
     * shows the stub drawable on white.
     */
    public void populateImageData(){
    	Cursor c = context.getContentResolver().query(Constant.PRODUCT_IMAGES_CONTENT_URI, null, PriceItem.KEY_PRODUCT_ID+"=?", new String[]{productItem.productId}, null);
    	if(c != null && c.getCount() > 0){
    		int index = 0;
    		view1.setVisibility(View.VISIBLE);
			view1.setDisplayedChild(1);
			
			Log.d(TAG, "populateImageData xxx  urlDetails(0) size " + urlDetails.size() );
			String thumgimgname = null;
	        if(urlDetails.size() > 0 && urlDetails.get(0) != null){
	        	thumgimgname = urlDetails.get(0).substring(urlDetails.get(0).lastIndexOf("/"));
	        }
			Log.d(TAG, "populateImageData xxx  thumgimgname " + thumgimgname );
			     while (c.moveToNext()) {
					PriceItem itm = new PriceItem();
					itm.setUrl(c.getString(c.getColumnIndex(PriceItem.KEY_IMG)));
					Log.d(TAG, "populateImageData xxx  itm.getUrl() "+itm.getUrl() );
					if(thumgimgname != null && itm.getUrl() != null){
		        		 String currentImgName = itm.getUrl().substring(itm.getUrl().lastIndexOf("/"));
		        		 if(thumgimgname.equals(currentImgName) == false){
		        			 if(urlDetails.contains(itm.getUrl()) == false){
		        				 urlDetails.add(itm.getUrl());
		        			 }
		        		 }
		        	}else{
		        		if(urlDetails.contains(itm.getUrl()) == false){
		        			urlDetails.add(itm.getUrl());
			        	}	
		        	}
					index++;
				}
			
			 adapter.notifyDataSetChanged();
				Log.d(TAG, "populateImageData xxx  urlDetails.size() "+urlDetails.size() );
				if (urlDetails.size() > 0) {
					ImageView img  = (ImageView) imageSwitcher.getCurrentView();
					img.setBackgroundColor(Color.TRANSPARENT);
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);

	         		final String url = urlDetails.get(0);
					img.setTag(url);
					img.setOnClickListener(imageListener);
			         if(urlDetails.get(0) != null){
					     loader.DisplayImage(urlDetails.get(0), img);
			         }	
		    	}
    	}else{
    		imageSwitcher.setImageResource(R.drawable.stub);
			imageSwitcher.setBackgroundColor(Color.WHITE);
    	}
    	if(c != null)
    		c.close();
    	
    	Log.d(TAG, "populateImageData xxx  urlDetails size " + urlDetails.size());
    	
    }
    
    /**
     * Downloads the product's media list with the current session id, replaces the cached image
     * rows and then reloads the image area.
     */
    class RetrieveImageTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading child stays visible during the download.
			view1.setDisplayedChild(0);
			
				view1.setVisibility(View.VISIBLE);
				view1.getChildAt(0).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				Log.d("onCreate", "asynctask xxx RetrieveImageTask  " );
				SoapSerializationEnvelope env = new SoapSerializationEnvelope( SoapEnvelope.VER11);
				env.dotNet = true;
				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				SoapObject request = new SoapObject("urn:Magento", "catalogProductAttributeMediaList ");
				request.addProperty("sessionId", sessionId);
				request.addProperty("identifierType", "productid");
				request.addProperty("product", productItem.productId);

				env.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.setXmlVersionTag("");
				androidHttpTransport.debug = true;
				
				androidHttpTransport.call("", env);
				SoapObject response = (SoapObject) env.getResponse();
				Wellenix.getInstance().writeSoapToFile(response, "imgs"+ productItem.productId + ".txt");
				
				Log.d("catalogProductAttributeMediaList -- catalogProductAttributeMediaList", "result response " + response.toString());
				Hashtable<String, String> data = Parser.parseProductImgs(response);
				
				ArrayList<String> list = new ArrayList<String>();
				
				// Hashtable key order is not defined, so downloaded images may appear in the
				// gallery in a different order from the response.
				for(String key : data.keySet()){
					list.add(data.get(key));
				}
				
				// Cached rows are replaced only when the response lists at least one image; an
				// empty result keeps the old rows.
				if(list != null && list.size() > 0){
					context.getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, PriceItem.KEY_PRODUCT_ID+"=?", new String[]{productItem.productId});
					
					for(int i = 0; i< list.size(); i++){
						String url = list.get(i);
						Log.d("url", "url " + url);
						ContentValues val = new ContentValues();
						val.put(PriceItem.KEY_IMG, url);
						val.put(PriceItem.KEY_PRODUCT_ID, productItem.productId);
						context.getContentResolver().insert(Constant.PRODUCT_IMAGES_CONTENT_URI, val);
					}
				}
				try {
		    			// The parser's static image table is emptied and then replaced with a new
		    			// one after use.
		    			Parser.imgInfoList.clear();
		    			Parser.imgInfoList = new Hashtable<>();
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
				
				Log.d("RetrieveMainCategoryTask -- ", "CategoryList size " + list.size());
				
			} catch (SoapFault f) {
				Log.e(TAG + "FAULT", "" + f.faultactor);
				Log.e(TAG + "FAULT", "" + f.faultcode);
				Log.e(TAG + "FAULT", "" + f.faultstring);
				f.printStackTrace();
			} catch (Exception e) {
					Log.d("onCreate Exception", e+"");
			}
			return null;
		}

		/**
		 * Shows the image child and reloads the list from the rows just stored; exceptions here
		 * are printed and ignored.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
					view1.setDisplayedChild(1);
					populateImageData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
    
    /**
     * Removes the product from favourites when it already is one. Otherwise FAV_TYPE 0 adds it
     * directly. FAV_TYPE 1 adds it once a person is saved, and otherwise opens FaDataInputActivity
     * with request 100 so onActivityResult can add it. The star view is kept in view so insertData
     * can update it after that round trip.
     */
    public void addItem(View v){
    	view = v;
		if(productItem.isFav != null && productItem.isFav.equalsIgnoreCase("true")){
			context.getContentResolver().delete(
					Constant.FAVPRODUCT_CONTENT_URI,
					ProductItem.KEY_PRODUCT_ID
							+ "=?", new String[] { productItem.productId });
			ContentValues values = new ContentValues();
			values.put(ProductItem.KEY_ISFAV, "false");
			context.getContentResolver().update(
					Constant.PRODUCT_CONTENT_URI,
					values,
								ProductItem.KEY_PRODUCT_ID
								+ "=?", new String[] { productItem.productId });
			productItem.isFav="false";
			Toast.makeText(context, "Product removed from Favourite",Toast.LENGTH_LONG).show();
			((ImageView)v).setImageResource(R.drawable.star);
		}else{
			if(Constant.FAV_TYPE == 0){
				insertData();
			}else{
				if(Wellenix.getInstance().getPrefs().getFavUserDTO() != null && Wellenix.getInstance().getPrefs().getFavUserDTO().getPerson() != null){
		    		insertData();
		    	}else{
		    		Intent i = new Intent(context,FaDataInputActivity.class);
		    		startActivityForResult(i, 100);
		    	}
			}
		
		}
    }
    
    
    public void insertData(){
    	// Requires a saved favourites user, because its email and person are read without checks.
    	String email = Wellenix.getInstance().getPrefs().getFavUserDTO().getEmail();
		String user = Wellenix.getInstance().getPrefs().getFavUserDTO().getPerson();
    	
    	ContentValues values = new ContentValues();
		// The favourite row copies the product's fields under the category id
		// CategoryItem.KEY_FAV. With FAV_TYPE 1 it also records the user and email that init later
		// compares against.
		values.put(ProductItem.KEY_PRODUCT_ID, productItem.productId);
		
		values.put(ProductItem.KEY_TYPE, productItem.type);
		values.put(ProductItem.KEY_SKU, productItem.sku);
		values.put(ProductItem.KEY_CATID, CategoryItem.KEY_FAV);
		values.put(ProductItem.KEY_NAME, productItem.name);
		values.put(ProductItem.KEY_DESCRIPTION, productItem.description);
		values.put(ProductItem.KEY_SHORTDESCRIPTION, productItem.shortDescription);
		values.put(ProductItem.KEY_PRICE, productItem.price);
		values.put(ProductItem.KEY_IMAGE, productItem.imageId);
		values.put(ProductItem.KEY_QTY, productItem.qty);
		Log.d(TAG, "ProductItem productItem.qty "+productItem.qty);
		values.put(ProductItem.KEY_ISFAV, "true");
		if(Constant.FAV_TYPE == 1){
			values.put(ProductItem.KEY_USER, user);
			values.put(ProductItem.KEY_EMAIL, email);
		}
		
		context.getContentResolver().insert(
				Constant.FAVPRODUCT_CONTENT_URI, values);
		ContentValues values1 = new ContentValues();

		values1.put(ProductItem.KEY_ISFAV, "true");
		
		if(Constant.FAV_TYPE == 1){
			values1.put(ProductItem.KEY_USER, user);
			values1.put(ProductItem.KEY_EMAIL, email);
		}
		// The matching product row gets the same flag and, for FAV_TYPE 1, the same user and
		// email.
		context.getContentResolver().update(
				Constant.PRODUCT_CONTENT_URI,
				values1,
							ProductItem.KEY_PRODUCT_ID
							+ "=?", new String[] { productItem.productId });
		productItem.isFav = "true";
		
		Toast.makeText(context, "Product added in Favourite",Toast.LENGTH_LONG).show();
		((ImageView)view).setImageResource(R.drawable.star_activ);
		// Logs a "fav_inserted" analytics event with the product name, plus the customer's name,
		// email and contact number for FAV_TYPE 1.
		Map<String, String> articleParams = new HashMap<String, String>();
		
		
		if(Constant.FAV_TYPE == 1){
			productItem.user = user;
			productItem.email = email;
			articleParams.put("customer_name", user);
			articleParams.put("customer_email", email);
			articleParams.put("customer_mobile_no", Wellenix.getInstance().getPrefs().getFavUserDTO().getContactno());
		}
		
		articleParams.put("product_name", productItem.name);
		FlurryAgent.logEvent("fav_inserted", articleParams);
    }
    
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
    	super.onActivityResult(reqCode, resultCode, data);
    	// Request code 100 matches the user-details screen started in addItem; only RESULT_OK adds
    	// the favourite.
    	if (reqCode == 100
    			&& resultCode == Activity.RESULT_OK) {
    		insertData();
    	}
    }

    /**
     * Caches the display density in a static field on the first call, so later calls ignore their
     * context. The result is truncated: at density 1.5, 15 dp gives 22 pixels.
     */
    public static int dpToPixel(int dp, Context context) {
		if (scale == null)
			scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale);
	}


	public String getThumnailUrl() {
		return thumnailUrl;
	}

	public ProductItem getCurrentProductItem() {
		
		return null;
	}

	public void setThumnailUrl(String thumnailUrl) {
		this.thumnailUrl = thumnailUrl;
	}
	
	/**
	 * Writes each selected price item into the order table and records its ordered quantity, then
	 * opens the order review.
	 */
	public void onOrder() {
		// One timestamp is shared by every row written here and is passed to the review screen as
		// a string.
		long orderTime = System.currentTimeMillis();

		// Quick-cart mode empties the whole order table first, so only this product's selection
		// remains.
		if(Constant.ENABLE_ORDER_QUICK_CART){
			context.getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
		}
		
		Log.d(TAG, "Order item selectedItems onOrder size  " + selectedItems.size());
		if (selectedItems != null && selectedItems.size() > 0) {
			
				Enumeration<PriceItem> en = selectedItems.elements();
				Log.d(TAG, "Order 1 selected " + selectedItems.size());
				
				while (en.hasMoreElements()) {
					PriceItem priceItem = en.nextElement();
					ContentValues vals = new ContentValues();
					vals.put("time", orderTime);
					vals.put("pid", priceItem.getProductID());
					Log.d(TAG, "Order item getProductid  " + priceItem.getProductID());
					vals.put("pname", priceItem.getProductName());
					vals.put(PriceItem.KEY_PRICE, priceItem.getPrice());
					vals.put(PriceItem.KEY_UNITPRICE, priceItem.getUnitprice());
					vals.put(PriceItem.KEY_QTY, priceItem.getQuantity());
					
					Log.d(TAG, "OrderCheck priceItem.getStock() " + priceItem.getStock());
					Log.d(TAG, "Order 1 size " + priceItem.getSize());
					Log.d(TAG, "Order 1 pid " + priceItem.getProductID());
					Log.d(TAG, "OrderCheck priceItem.getPrice() " +  priceItem.getPrice());
					Log.d(TAG, "OrderCheck priceItem.getUnitprice() " +  priceItem.getUnitprice());
					
                    vals.put(PriceItem.KEY_STOCK, priceItem.getStock());
                    
					vals.put("os", "0");
					vals.put(PriceItem.KEY_SIZE, priceItem.getSize());
					
					vals.put(PriceItem.KEY_ATTR_ID1, priceItem.getAttrId1());
					vals.put(PriceItem.KEY_VALUE_ID1, priceItem.getValueId1());
					vals.put(PriceItem.KEY_ATTR_ID2, priceItem.getAttrId2());
					vals.put(PriceItem.KEY_VALUE_ID2, priceItem.getValueId2());
					
					vals.put(PriceItem.KEY_IMG, priceItem.getImageId());
					Log.d(TAG, "onOrder click priceItem.getImageId() " + priceItem.getImageId());
					// Rows are keyed by the product id joined with the size, so id "123" and size
					// "M" give "123M". An existing key is updated and a new one is inserted.
					vals.put("keys", priceItem.getProductID()
							+ priceItem.getSize());
					Log.d(TAG, "onOrder click key " + priceItem.getProductID()
							+ priceItem.getSize());
					Log.d(TAG, "onOrder click getSize " + priceItem.getProductID()
							+ priceItem.getSize());
					Log.d(TAG, "onOrder attrid " + priceItem.getAttrId1());
					Log.d(TAG, "onOrder valueid " + priceItem.getValueId1());
					
					
					Cursor crows = context.getContentResolver()
							.query(Constant.ORDER_CONTENT_URI,
									new String[] { "keys" }, "keys =?  ",
									new String[] { priceItem.getProductID()
											+ priceItem.getSize() }, null);
					Log.d(TAG, "onOrder crows " + crows);

					if (crows != null && crows.getCount() > 0) {

						Log.d(TAG, "onOrder crows count " + crows.getCount());

						context.getContentResolver().update(
								Constant.ORDER_CONTENT_URI,
								vals,
								"keys =?",
								new String[] { priceItem.getProductID()
										+ priceItem.getSize() });
					} else {

						context.getContentResolver().insert(
								Constant.ORDER_CONTENT_URI, vals);
					}
					if(crows != null)
						crows.close();

					// Records the ordered quantity under "oq" on the product-details row with the
					// same id and size.
					vals = new ContentValues();
		            vals.put("oq",priceItem.getQuantity() );
				 
					int count = context.getContentResolver().update(Constant.PRODUCT_DETAILS_CONTENT_URI, vals, PriceItem.KEY_PRODUCT_ID + " = ? AND "+ PriceItem.KEY_SIZE + " = ?", new String[] { priceItem.getProductID(), priceItem.getSize() });
					Log.e("Count", count + "");

				}
			
			// The review screen opens only when at least one item was selected.
			Intent i = new Intent(context.getApplicationContext(),
					OrderScreen3.class);
			i.putExtra("item", productItem);
			i.putExtra("time", String.valueOf(orderTime));
			context.startActivity(i);

		}
	}

}
