/*
 * Shows the subcategories passed in the "subcats" extra as a grid or a list, chosen by
 * Constant.SUBCAT_CONTAINER, and, when one entry is named "New Products", fills an auto-advancing
 * top slider with that category's products. The slider's products come from the content provider
 * if rows are cached; otherwise RetrieveProducts logs in over SOAP when needed, downloads them,
 * hands them to Parser.parseAndSaveProducts to fill newitems, and calls populateData. populateData
 * builds MyAdapter over newitems and setupJazziness attaches the pager and starts a Timer whose
 * RemindTask advances the page every 4 seconds until onDestroy cancels it. onResume recounts cart
 * and favourite rows and rebuilds the options menu.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.TiltImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.adapters.CategoryListArrayAdapter;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.view.GifMovieView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CategoryListingActivity extends BaseActivity implements DialogClickListener {

    /**
     * items is null until onCreate reads the intent extra; newitems is the slider's product list,
     * filled either by initTop from the provider or by the parser after a download, and read
     * directly by MyAdapter.
     */
    ArrayList<ProductItem> items,newitems = new ArrayList<ProductItem>();
    LinearLayout linearlayout,animatedloader,progressbar;
    CategoryListArrayAdapter adapter;
    GifMovieView gifview;
    MyAdapter topAdapter;
    private JazzyViewPager mJazzy;
    String TAG = CategoryListingActivity.class.getName();
    String new_product_id;
    String mainId,name;
    PageIndicator mIndicator;
    GridView gridView;
    ListView listView;
    TextView txtBrandName;
    SearchView searchView;
    ProgressDialog dialog;
    /**
     * Created by pageSwitcher and cancelled in onDestroy.
     */
    Timer timer;
    ArrayList topData=new ArrayList();
    /**
     * count is the number of cart rows and favcount the number of favourite rows found in
     * onResume, with -1 when a cursor is null or empty; the cart action only opens when count is
     * above 0.
     */
    int count = -1,favcount=-1;
    ViewGroup topContainer;
    LinearLayout layout;
    /**
     * Index of the next slider page RemindTask will show; it wraps to 0 when it reaches the
     * adapter's page count.
     */
    int page=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same flag is checked again below so that the view with id product_details is cast to
        // the type that matches the inflated layout: 1 gives a GridView, any other value a
        // ListView.
        if (Constant.SUBCAT_CONTAINER  == 1) {
            setContentView(R.layout.activity_details);
        } else {
            setContentView(R.layout.activity_details_list);
        }

        // May be null when the extra is missing, in which case no slider is set up and the list
        // adapter receives null.
        items = (ArrayList<ProductItem>) getIntent().getSerializableExtra("subcats");
        if(items!=null) {
            // The "New Products" entry is taken out of the list and shown in the top slider instead
            for (int i = 0; i < items.size(); i++) {
                ProductItem item = items.get(i);
                Log.d("CategoryListingActivity", "CategoryListingActivity getitem Name" + item.name);
                if (item.name.equals("New Products")) {
                    Log.d("CategoryListingActivity", "CategoryListingActivity getitem item.productId " + item.productId);
                    new_product_id = item.productId;
                    Log.d("CategoryListingActivity", "CategoryListingActivity getItem id" + new_product_id);
                    // Breaking right after the removal stops the loop before the shifted indices
                    // are used, so only the first entry with that name is taken out.
                    items.remove(i);
                    break;

                }
            }
            // The slider container is made visible only when such an entry was found, and this
            // happens before initTop so the pager views it looks up are inside a shown layout.
            if (new_product_id != null) {
                Log.d("CategoryListingActivity", "CategoryListingActivity new_product_id " + new_product_id);
                linearlayout = (LinearLayout) findViewById(R.id.switcherContainer);
                linearlayout.setVisibility(View.VISIBLE);
                initTop();
                Log.d(TAG, "Init method");
            }
        }

        mainId=getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("name");
        txtBrandName = (TextView) findViewById(R.id.txt_brand_name);
        // This local shadows the cart-count field, so the field that onOptionsItemSelected reads
        // is not changed here.
        int count=0;
        if(items!=null){
            count=items.size();
        }
        TextView txtCount=(TextView) findViewById(R.id.txt_brand_count);
        txtBrandName.setText(name);
        Log.d(TAG,"Textname"+name);
        Log.d(TAG,"txtCount"+mainId);
        txtBrandName.setVisibility(View.VISIBLE);
        txtCount.setVisibility(View.INVISIBLE);
        if (Constant.SUBCAT_CONTAINER  == 1) {
            Log.d(TAG,"SUBCAT_CONTAINER if");
            gridView=(GridView)findViewById(R.id.product_details);
            // The adapter gets the subcategory list with the "New Products" entry already removed.
            adapter=new CategoryListArrayAdapter(this,items,R.layout.det_item_grid,name);
            gridView.setAdapter(adapter);
        } else {
            Log.d(TAG,"SUBCAT_CONTAINER else");
            listView=(ListView)findViewById(R.id.product_details);
            adapter=new CategoryListArrayAdapter(this,items,R.layout.list_item,name);
            listView.setAdapter(adapter);
        }

    }

    public void initTop(){
        // Reads cached products whose category column equals the "New Products" id; when rows
        // exist, the network request is skipped entirely.
        Cursor c = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[]{new_product_id},null);
        Log.d(TAG, "Init Inside initTop cursor " + c);
        Log.d(TAG, "Init Inside cursor " + c.getCount());
        if (c.getCount()> 0) {
            while(c.moveToNext()){
                ProductItem item = new ProductItem();
                item.productId = c.getString(c.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                // The category id is set from new_product_id rather than read from a column,
                // because the query already filters on that value.
                item.catId = new_product_id;
                item.type = c.getString(c.getColumnIndex(ProductItem.KEY_TYPE));
                item.name = c.getString(c.getColumnIndex(ProductItem.KEY_NAME));
                item.shortDescription = c.getString(c.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                item.imageId = c.getString(c.getColumnIndex(ProductItem.KEY_IMAGE));
                newitems.add(item);
            }
            // With cached rows the slider is built at once; otherwise RetrieveProducts fills
            // newitems in the background and calls populateData from onPostExecute.
            populateData();

        } else {
            Log.d(TAG, "Init Inside RetrieveProducts");
            RetrieveProducts task = new RetrieveProducts();
            task.execute();
        }
        // The cursor is closed on both paths; the background task does not use it.
        c.close();
    }

    /**
     * Each call creates a new pager adapter over newitems and, through setupJazziness, a new
     * Timer; any exception while building is only printed.
     */
    public void populateData() {
        try {
            Log.d(TAG, "Init PostExecute -- " );
            topAdapter = new MyAdapter(newitems);
            Log.d(TAG, "Init PostExecute -- "  +topAdapter);
            setupJazziness(JazzyViewPager.TransitionEffect.CubeOut,topAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the dialog to the UI thread because it is also called from doInBackground;
     * isDialogDisplayed stays true until OK is pressed, after the inherited okClicked runs.
     */
    public void showError(final int messageId) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    isDialogDisplayed = true;
                    ContextThemeWrapper cw = new  ContextThemeWrapper(CategoryListingActivity.this, android.R.style.Theme_Dialog);
                    AlertDialog.Builder builder = new AlertDialog.Builder(cw);
                    LinearLayout myLayout = new LinearLayout(CategoryListingActivity.this);
                    myLayout.setOrientation(LinearLayout.VERTICAL);
                    myLayout.setMinimumHeight(30);
                    myLayout.setMinimumWidth(100);
                    TextView t1 = new TextView(CategoryListingActivity.this);
                    t1.setText(getResources().getString(messageId));
                    t1.setTextSize(20);
                    t1.setTextColor(getResources().getColor(R.color.actionbar_text));
                    t1.setPadding(5,5,5,5);
                    myLayout.addView(t1);
                    builder.setView(myLayout);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            okClicked();
                            isDialogDisplayed = false;
                        }
                    });

                    // Skips showing the dialog when the activity is finishing, so no window is
                    // attached to an activity that is closing.
                    if (!CategoryListingActivity.this.isFinishing()) {
                        AlertDialog alertDialog = builder.show();
                        alertDialog.show();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menudef, menu);
        // The refresh action is hidden on this screen.
        menu.findItem(R.id.action_refresh).setVisible(false);
        // Badges use the app-wide Wellenix.count and Wellenix.favcount, not this activity's
        // fields, and are drawn only when the value is not -1.
        if(Wellenix.count!=-1) {
            MenuItem item2=menu.findItem(R.id.action_cart);
            LayerDrawable icon = (LayerDrawable) item2.getIcon();
            Utils.setBadgeCount(this, icon, Wellenix.count);
        }
        if(Wellenix.favcount!=-1) {
            MenuItem item2=menu.findItem(R.id.action_favorite);
            LayerDrawable icon = (LayerDrawable) item2.getIcon();
            Utils.setBadgeCount(this, icon, Wellenix.favcount);
        }
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        // A SEARCHVIEW_COLOR of 0 gives black query text; any other value gives white.
        if(Constant.SEARCHVIEW_COLOR == 0) {
            theTextArea.setTextColor(Color.BLACK);
        } else {
            theTextArea.setTextColor(Color.WHITE);
        }
        int searchImgId = R.id.search_button;
        ImageView v = (ImageView) searchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.ic_action_search);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Submitting a query opens SearchResultsActivity with the text in the "query" extra;
        // returning false leaves the SearchView's own default handling in place as well.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(CategoryListingActivity.this, SearchResultsActivity.class);
                intent.putExtra("query",query);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing results screen in the task rather
                // than stacking another one on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cart:


                // count comes from onResume, so a cart that was empty or unreadable at the last
                // resume (-1) shows the toast instead of opening an order screen.
                if (count>0) {
                    Intent i;
                    // The quick-cart setting picks OrderScreen1; without it, OrderScreen3 opens
                    // with the isCart flag set to true.
                    if(Constant.ENABLE_ORDER_QUICK_CART) {
                        i = new Intent(this, OrderScreen1.class);
                    } else {
                        i = new Intent(this, OrderScreen3.class);
                        i.putExtra("isCart",true);
                    }
                    startActivity(i);
                } else {
                    Toast.makeText(this,"Cart is empty",Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.action_enquiry:
                Intent intent = new Intent(this, EnquiryInputActivity.class);
                startActivity(intent);
                break;
            case R.id.action_clearcust:
                clearCustomer();
                break;
            case R.id.action_favorite:
                Wellenix.openFavorites();
                break;
            case R.id.action_adSearch:
                Intent intentSearch = new Intent(this, AdvancedSearchFilter.class);
                startActivity(intentSearch);
                break;
        }
        // Every case falls through to the superclass after its own handling, including items this
        // switch does not match.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts the search UI with an app-data bundle that carries a "query" key, and returns true to
     * report the request as handled.
     */
    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        appData.putString("query","query");
        startSearch(null, false, appData, false);
        return true;
    }

    /**
     * Clears the stored customer data held in the app preferences and confirms with a toast.
     */
    public void clearCustomer() {
        Wellenix.getInstance().getPrefs().setFavUserDTONull();
        Toast.makeText(this,"Customer info reset",Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Cursor c;
        // Cart rows are counted from the selected-order table when quick cart is on, otherwise
        // from the order table.
        if(Constant.ENABLE_ORDER_QUICK_CART) {
            c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
        } else {
            c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
        }
        if(c!=null && c.getCount()>0){
            count=c.getCount();
        } else {
            count=-1;
        }
        if(c!=null) {
            c.close();
        }


        // Favourites are the rows in the favourite-products table whose category column equals
        // CategoryItem.KEY_FAV; only the user column is fetched, because just the row count is
        // needed.
        Cursor cc = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, new String[]{ProductItem.KEY_USER},
                ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);
        if(cc!=null && cc.getCount()>0){
            favcount=cc.getCount();
        } else {
            favcount=-1;
        }
        if(cc!=null) {
            cc.close();
        }

        // Rebuilds the options menu so onCreateOptionsMenu runs again with the counts that were
        // just refreshed.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        // Stops RemindTask from posting page changes once the activity is destroyed; the timer is
        // null when no slider was built.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Opens CategoryDetailsActivity with no extras; the clicked view is ignored.
     */
    public void viewAll(View v){
        Intent i = new Intent(this, CategoryDetailsActivity.class);
        startActivity(i);
    }

    /**
     * Binds the adapter to the pager with a 30-pixel margin between pages, links the circle
     * indicator to it, then starts the auto-advance at 4 seconds.
     */
    private void setupJazziness(JazzyViewPager.TransitionEffect effect , PagerAdapter adapter ) {
        mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
        mJazzy.setTransitionEffect(effect);
        mJazzy.setAdapter(adapter);
        mJazzy.setPageMargin(30);
        mIndicator=null;
        mIndicator=(CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mJazzy);
        pageSwitcher(4);
    }
    /**
     * The first tick runs right away (delay 0), and later ticks follow at a fixed rate, for
     * example 4 gives 4000 ms. Ticks run on the Timer's own thread, which is why RemindTask posts
     * its work to the UI thread.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // delay
    }
    /**
     * Pager adapter for the top slider. Pages are built from the field newitems, which is the same
     * list populateData passes in as topItems.
     */
    private class MyAdapter extends PagerAdapter {

        ArrayList<ProductItem> array_top = null;
        private LayoutInflater mInflater;
        public ImageLoader imageLoader;
        public TiltImageLoader tiltImageLoader;
        Typeface face;

        public MyAdapter(ArrayList<ProductItem> topItems) {
            Log.d(TAG, "Home MyAdapter top ");
            this.array_top = topItems;
            mInflater = getLayoutInflater();
            // The image loaders and the typeface are created once per adapter and shared by every
            // page.
            imageLoader =new ImageLoader(CategoryListingActivity.this);
            tiltImageLoader =new TiltImageLoader(CategoryListingActivity.this);
            face = Typeface.createFromAsset(getAssets(),
                    "fonts/AllerDisplay.ttf");
            Log.d(TAG, "Home MyAdapter top constructor done ");

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d(TAG, "Home MyAdapter top instantiateItem ");
            View convertView = null;
            ViewHolder1 holder = null;
            int layout = -1;

            // convertView is always null at this point, so every page is inflated fresh.
            ProductItem item = newitems.get(position);
            if (convertView == null) {
                // Page layouts cycle through four designs by position, for example position 5
                // gives 5 % 4 = 1 and det_item_hori2; positions are never negative, so the default
                // branch is not reached.
                switch (position % 4) {
                    case 0:
                        layout = R.layout.det_item_hori1;
                        break;
                    case 1:
                        layout = R.layout.det_item_hori2;
                        break;
                    case 2:
                        layout = R.layout.det_item_hori3;
                        break;
                    case 3:
                        layout = R.layout.det_item_hori4;
                        break;
                    default:
                        break;
                }
                convertView = mInflater.inflate(layout, container, false);
                holder = new ViewHolder1();
                Log.d(TAG, "Home MyAdapter top instantiateItem view holder ");



                holder.textView = (TextView) convertView
                        .findViewById(R.id.text1);
                holder.textView1 = (TextView) convertView
                        .findViewById(R.id.text2);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.textView.setText(item.name);
                Log.d(TAG, "Home MyAdapter top item.name "   +item.name);
                holder.textView.setTypeface(face);
                Log.d(TAG, "Home MyAdapter top face "   +face);
                holder.textView1.setText(item.shortDescription);
                Log.d(TAG, "Home MyAdapter top item.shortDescription " +item.shortDescription);

                // The image is requested only when the product has an image id; otherwise the
                // layout's own image is left in place.
                if (item.imageId != null) {
                    imageLoader.DisplayImage(item.imageId,holder.img);
                }
                int scaledHeight=(int) (150 * (getResources().getDisplayMetrics().density/ DisplayMetrics.DENSITY_DEFAULT));

            }
            // The page is added to the container and then registered with JazzyViewPager, which
            // uses it for transitions and which destroyItem queries by position.
            container.addView(convertView, ViewPager.LayoutParams.FILL_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
            mJazzy.setObjectForPosition(convertView, position);
            // The product is stored as the view's tag so the click listener can read it without
            // holding the position.
            convertView.setTag(item);
            // Unless slider clicks are disabled, tapping a page opens
            // ProductDetailsActivityWithPager with that product in the "item" extra.
            if(!Constant.DISABLE_TOP_SLIDER_CLICK) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductItem itm = (ProductItem) v.getTag();
                        Intent i = new Intent(CategoryListingActivity.this, ProductDetailsActivityWithPager.class);
                        i.putExtra("item", itm);
                        startActivity(i);
                    }
                });
            }
            topContainer = container;

            return convertView;
        }


        @Override
        public int getCount() {
            return newitems.size();
        }

        /**
         * JazzyViewPager may wrap a page in an OutlineContainer, so in that case the wrapper's
         * first child is compared with the object instantiateItem returned.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }

        /**
         * The view to remove is looked up by position through the pager, not taken from obj.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView(mJazzy.findViewFromObject(position));
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }

        /**
         * Holds the views found while one page is bound; it is not stored on the page.
         */
        protected class ViewHolder1 {
            public ImageView img;
            public TextView textView;
            public TextView textView1;
            public Button btnshare;
        }
    }

    /**
     * Downloads the products assigned to the "New Products" category when none are cached, showing
     * a loader during the request.
     */
    class RetrieveProducts extends AsyncTask<String, Void, SoapObject> {
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            gifview = (GifMovieView) findViewById(R.id.gifview);
            progressbar = (LinearLayout) findViewById(R.id.linear_proressbar);
            animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);

            Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
            // The animated GIF loader and the plain progress bar are alternatives picked by
            // ENABLE_ANIMATED_LOADER; onPostExecute hides both.
            if (Constant.ENABLE_ANIMATED_LOADER) {
                Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
                Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
                Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
                Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());

                gifview.setVisibility(View.VISIBLE);
                animatedloader.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
                animatedloader.setVisibility(View.GONE);

                Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
                Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
                Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
                Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
            }
        }

        @Override
        protected SoapObject doInBackground(String... urls) {
            SoapObject response = null;
            try {
                Log.d("RetrieveMainCategoryTask", "doInBackground " );

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                // The envelope is set up for a .NET-style SOAP 1.1 service with the standard XML
                // Schema and SOAP encoding namespaces.
                env.dotNet = true;
                env.xsd = "http://www.w3.org/2001/XMLSchema";
                env.enc = "http://schemas.xmlsoap.org/soap/encoding/";

                long latLogin = Wellenix.getInstance().getLastLogin();
                String sessionId;
                // Log in again only when the stored session has expired
                if(Wellenix.getInstance().compareTime(latLogin,System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
                    SoapObject request = new SoapObject("urn:Magento", "login");
                    request.addProperty("username", Constant.username);
                    request.addProperty("apiKey", Constant.apikey);
                    request.addProperty("Content-Type", "application/xml");

                    Log.d("RetrieveMainCategoryTask", "request " + request.getName());

                    env.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            Constant.URL);
                    androidHttpTransport.debug = true;

                    // The login call is sent with an empty SOAPAction; its response text becomes
                    // the session id, which is saved with the current time so later requests can
                    // reuse it.
                    androidHttpTransport.call("", env);
                    Object result = env.getResponse();
                    Log.d("RetrieveMainCategoryTask", "result received");
                    Log.d("RetrieveMainCategoryTask -- sessionId", "result id received");
                    sessionId = result.toString();
                    Wellenix.getInstance().setSessionId(sessionId);
                    Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
                } else {
                    sessionId = Wellenix.getInstance().getSessionId();
                }

                // START_TIME and END_TIME are shared static fields that time the product request
                // for the log.
                Constant.START_TIME=System.currentTimeMillis();

                SoapObject request = new SoapObject("urn:Magento", "catalogCategoryAssignedProducts");
                Log.d("RetrieveProductTask", "result request catdetails " + request);


                Log.d("RetrieveMainCategoryTask ", "result request catdetails category.productId  -- " + new_product_id);
                request.addProperty("sessionId", sessionId);
                // Requests the products assigned to the "New Products" category id for the
                // customer group stored in preferences.
                request.addProperty("categoryId", new_product_id);
                request.addProperty("customergroupId", Wellenix.getInstance().getPrefs().getGroupID());
                env.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        Constant.URL);
                androidHttpTransport.debug = true;

                androidHttpTransport.call("", env);
                // A response that is not a SoapObject fails this cast and ends in the general
                // catch below, so the task returns null.
                response = (SoapObject)env.getResponse();
                Constant.END_TIME=System.currentTimeMillis();
                long timerequired=Constant.END_TIME-Constant.START_TIME;

                Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts response time  -- " + timerequired);

                // Writes the raw response to a file named after the category id, for example an id
                // of 42 gives 42.txt.
                Wellenix.getInstance().writeSoapToFile(response, new_product_id + ".txt");
                Log.d("RetrieveMainCategoryTask ", "RetrieveMainCategoryTask Response -- " +response.toString());
                Log.e("TESTER -- ProductTask -- " , response.toString());

                Constant.START_TIME=System.currentTimeMillis();
                Constant.END_TIME=System.currentTimeMillis();
                timerequired=Constant.END_TIME-Constant.START_TIME;
                Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts display time  -- " + timerequired);
            } catch (SoapFault f) {
                f.printStackTrace();
                response = null;
                showError(R.string.unknown_error);

            }
            catch (Exception e) {
                e.printStackTrace();
                response = null;
                showError(R.string.unknown_error);
            }
            return response;
        }


        /**
         * Runs on the UI thread. Both loaders are hidden whatever the result, and the slider is
         * built only from a non-null response, so after a failure it stays empty.
         */
        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            progressbar.setVisibility(View.GONE);
            animatedloader.setVisibility(View.GONE);

            if (response != null) {
                adapter.notifyDataSetChanged();
                // The parser adds the downloaded products to newitems before populateData builds
                // the pager over that list.
                Parser.parseAndSaveProducts(CategoryListingActivity.this, response, new_product_id, newitems,null);
                populateData();

            }

        }
    }
    /**
     * Timer task that moves the slider forward one page on each tick.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            // The page change is posted to the UI thread because views may only be changed there,
            // not from the Timer thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PagerAdapter pageadapter;
                    if(topAdapter!=null)
                        pageadapter=topAdapter;
                    else
                        pageadapter=topAdapter;

                    // Shows the current page, then advances it, and wraps to 0 once page
                    // reaches getCount(). With 3 pages the ticks show 0, 1, 2, then 0 again.
                    if (page >= pageadapter.getCount()) {
                        page = 0;
                        mJazzy.setCurrentItem(page++);
                    } else {
                        mJazzy.setCurrentItem(page++);
                    }

                }
            });
        }
    }

}
