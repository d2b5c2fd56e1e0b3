/*
 * Shows the order lines stored in the order content provider as a confirmation list, with their
 * price total, and lets the user remove lines or go on to OrderScreen3. onCreate reads the
 * product, time and instant-order flag from the launching intent. It then calls initialize, which
 * reads every order row, looks up up to two option labels per row in the associated-options
 * provider, and fills priceItems and the firstcolumn/secondcolumn flags that MyAdapter reads when
 * drawing rows. Deleting a row removes it by a key built from the row's shown text. It then either
 * returns to a home screen chosen by Constant.HOME_SCREEN when no order rows remain, or reruns
 * initialize and refreshes the adapter.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;

public class OrderScreen2 extends BaseActivity {

	private static final String TAG = "OrderScreen2";
	ListView listView;
	/**
	 * Rebuilt as a new list on each initialize call; MyAdapter reads this field directly for its
	 * count and items.
	 */
	ArrayList<PriceItem> priceItems;
	ProductItem productItem;
	MyAdapter adapter;
	TextView txtTitleFirstColumn;
	TextView txtTitleSecondColumn;
	/**
	 * Set to true in initialize when any order row carries a first or second option value id;
	 * these fields are only ever assigned true.
	 */
	boolean firstcolumn,secondcolumn;
	String time;
	/**
	 * Chooses the shape of the key the delete button uses to find the order row.
	 */
	boolean isInstantOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_main);
		this.productItem = (ProductItem) getIntent().getSerializableExtra("item");
		this.time = getIntent().getStringExtra("time");
		this.isInstantOrder=getIntent().getBooleanExtra("isInstantOrder", false);
		this.txtTitleFirstColumn = (TextView) findViewById(R.id.titleCol1);
		this.txtTitleSecondColumn = (TextView) findViewById(R.id.titleCol2);
		// Must run after setContentView, because it looks up txtTotals and totalContainer, and
		// before the adapter is attached, because getCount reads priceItems.
		initialize();
		this.listView = (ListView) findViewById(R.id.container);
		this.adapter = new MyAdapter();
		this.listView.setAdapter(this.adapter);
		// A configurable product with a price of 0 hides the price header; getView applies the
		// same test to hide each row's price cell.
		if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE) && productItem.price==0) {
			productItem = (ProductItem) getIntent().getSerializableExtra("item");
			time = getIntent().getStringExtra("time");
			// This local variable shadows the field; the field still refers to titleCol2, and only
			// the titlePrice view is hidden.
			TextView txtTitleSecondColumn = (TextView) findViewById(R.id.titlePrice);
			txtTitleSecondColumn.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the shared menu, then hides search, cart and refresh, so only the remaining
		// items stay visible here.
		getMenuInflater().inflate(R.menu.menudef, menu);
		
		 MenuItem item_search = menu.findItem(R.id.action_search);
		 
		 item_search.setVisible(false);
		
		 MenuItem item1 = menu.findItem(R.id.action_cart);
		 
		 item1.setVisible(false);
		 
		 MenuItem item_refresh = menu.findItem(R.id.action_refresh);
		 
		 item_refresh.setVisible(false);
		 
		 
		// A count of -1 skips the badge; otherwise the item's icon is cast to LayerDrawable so
		// Utils.setBadgeCount can draw the count on it.
		if(Wellenix.count!=-1){
				
				Log.d("Productdetail", "Productdetail order onOrder onCreateOptionsMenu count "+Wellenix.count);
		        MenuItem ritem = (MenuItem)menu.findItem(R.id.action_cart);
		    	Log.d("", "Productdetail order onOrder onCreateOptionsMenu ritem "+ritem);
		        LayerDrawable icon = (LayerDrawable) ritem.getIcon();
		        Log.d("", "Productdetail order onOrder onCreateOptionsMenu icon "+icon);
		        Utils.setBadgeCount(this, icon, Wellenix.count);
		    }
		 
		 if(Wellenix.favcount!=-1){
			 
		        MenuItem favitem = menu.findItem(R.id.action_favorite);
		        LayerDrawable icon = (LayerDrawable) favitem.getIcon();
		        Utils.setBadgeCount(this, icon, Wellenix.favcount);
		    }
		 
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            
           
            // Only favorites is handled here; every selection still goes on to the superclass.
            case R.id.action_favorite:
            	Wellenix.openFavorites();
                break;
    
            
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * Sums the price column of all order rows as doubles. For example, prices "120.5", null and
	 * "80" give a total of 200.5, shown as "Rs 200.5". A null price adds nothing, but a
	 * non-numeric price makes parseDouble throw here.
	 */
	public void initialize() {
		priceItems = new ArrayList<PriceItem>();
		PriceItem priceItem;
		String price;
		String size;
		String qty;
		String stock;
		String id;
		String status;
		String name;
		String valueId1;
		String valueId2;
		String img;
		Double total=0.0;
		// With no projection and no selection, the query returns every column of every order row.
		Cursor c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null,
				null, null, null);
		Log.d(TAG, "Order 2 c "+c);
		if(c!=null){
			Log.d(TAG, "Order 2 c "+c.getCount());
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				price = c.getString(c
						.getColumnIndex(PriceItem.KEY_PRICE));
				size = c.getString(c
						.getColumnIndex(PriceItem.KEY_SIZE));
				Log.d(TAG, "Order 2 size "+size);
				qty = c.getString(c
						.getColumnIndex(PriceItem.KEY_QTY));
				stock = c.getString(c
						.getColumnIndex(PriceItem.KEY_STOCK));
				id = c.getString(c
						.getColumnIndex("pid"));
				status = c.getString(c
						.getColumnIndex("os"));
				name=c.getString(c
						.getColumnIndex("pname"));
				img = c.getString(c
						.getColumnIndex(PriceItem.KEY_IMG));
				valueId1 = c.getString(c
						.getColumnIndex(PriceItem.KEY_VALUE_ID1));
				valueId2 = c.getString(c
						.getColumnIndex(PriceItem.KEY_VALUE_ID2));
				Log.d(TAG +" ", "screen2 order id "+id);
				Log.d(TAG+" ", "screen2 order price "+price);
				if(price!=null){
					total += Double.parseDouble(price);
				}
				Log.d(TAG+" ", "screen2 order total "+total);
				priceItem = new PriceItem(id, name, price, qty, size, status, img);
				// The first value id is matched against the attribute value column; the first
				// match, ordered by associated product id, gives the cell text and the column
				// title. firstcolumn turns true even when the lookup finds no rows.
				if (valueId1 != null ) { 
					Cursor cinfo=getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null,AssociatedItem.KEY_ATTRIBUTE_VALUE + "=?",
							new String[] {valueId1}, AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");
					if (cinfo != null && cinfo.getCount() > 0) {
						cinfo.moveToNext();
						String col1Txt = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
						priceItem.setColTxt1(col1Txt);
						String col1Title = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
						priceItem.setCol1Title(col1Title);
					}
					firstcolumn=true;
					if (cinfo != null) {
						cinfo.close();
					}
				}
				
				// Same lookup as above for the second option column, which sets secondcolumn.
				if (valueId2 != null) { 
					Cursor cinfo=getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null,AssociatedItem.KEY_ATTRIBUTE_VALUE + "=?",
							new String[] {valueId2}, AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");
					if (cinfo != null && cinfo.getCount() > 0) {
						cinfo.moveToNext();
						String col2Txt = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
						priceItem.setColTxt2(col2Txt);
						String col2Title = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
						priceItem.setCol2Title(col2Title);
						
					}
					secondcolumn=true;
					if (cinfo != null) {
						cinfo.close();
					}
				}
				priceItems.add(priceItem);
				Log.d(TAG+" ", "screen2 order priceItems "+priceItems);
				if(priceItems!=null)
				Log.d(TAG+" ", "screen2 order priceItems size "+priceItems.size());
			}
		}
		if (c != null) {
			c.close();
		}
		 
		Log.d(TAG+" ", "screen2 order total "+total);
		
		// A total of 0 hides the whole totals container, for example when every price is null.
		if(total>0){
		TextView txtTotals=(TextView)findViewById(R.id.txtTotals);
		 txtTotals.setText("Rs "+total);
		 Log.d(TAG+" ", "screen2 order text "+txtTotals.getText());
		}else{
			LinearLayout layoutTotal=(LinearLayout)findViewById(R.id.totalContainer);
			layoutTotal.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Does nothing when no order lines are loaded, so the user stays on this screen.
	 */
	public void onOrder(View v) {
		if (priceItems != null && priceItems.size() > 0) {
			Intent i = new Intent(this, OrderScreen3.class);
			i.putExtra("item", productItem);
			i.putExtra("time", String.valueOf(time));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			// Finishing this screen means going back from OrderScreen3 does not return to this
			// list.
			finish();
		}

	}

	/**
	 * Builds one row per PriceItem. The header TextViews belong to the activity and are shared by
	 * all rows, so their visibility and text are set again by each row drawn.
	 */
	class MyAdapter extends BaseAdapter {
		LayoutInflater inflater;
		public ImageLoader imageLoader;
		public MyAdapter() {
			this.inflater = getLayoutInflater();
			imageLoader = new ImageLoader(OrderScreen2.this);
		}

		@Override
		public int getCount() {
			return priceItems.size();
		}

		@Override
		public PriceItem getItem(int position) {
			return priceItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and makes a new Holder, so the delete listener below is
			// tied to this row's own views.
			View v = inflater.inflate(R.layout.confirm_item, null);
			 final PriceItem item = getItem(position);
			final Holder holder = new Holder();
			holder.img = (ImageView) v.findViewById(R.id.img);
			holder.txtCol1 = (TextView) v.findViewById(R.id.txtCol1);
			holder.txtCol2 = (TextView) v.findViewById(R.id.txtCol2);
			holder.sprQTY = (TextView) v.findViewById(R.id.txtQTY);
			holder.txtPrice = (TextView)v.findViewById(R.id.txtPrice);
			holder.btnDelete = (Button) v.findViewById(R.id.remove);
			holder.txtName=(TextView)v.findViewById(R.id.txtName);
			holder.img.setTag(item.getUrl());
			imageLoader.DisplayImage(item.getUrl(), holder.img);
			
			if(firstcolumn){
				holder.txtCol1.setVisibility(View.VISIBLE);
				txtTitleFirstColumn.setVisibility(View.VISIBLE);
			}else{
				txtTitleFirstColumn.setVisibility(View.GONE);
				holder.txtCol1.setVisibility(View.GONE);
				// The hidden cell still holds "NA", and the delete key reads that text, so rows
				// without a first column use "NA" as their size part.
				holder.txtCol1.setText("NA");
			}
			if(secondcolumn){
				txtTitleSecondColumn.setVisibility(View.VISIBLE);
				holder.txtCol2.setVisibility(View.VISIBLE);
			}
			
			// Falls back to "Color" when this row has no first title; the header ends up showing
			// the title of whichever row was drawn last.
			if(txtTitleFirstColumn!=null && item.getCol1Title()!=null){
				txtTitleFirstColumn.setText(item.getCol1Title());
			}else{
				txtTitleFirstColumn.setText("Color");
			}
			if(txtTitleSecondColumn!=null && item.getCol2Title()!=null){
				txtTitleSecondColumn.setText(item.getCol2Title());
			}
			 
			if(item.getColTxt1() != null){
				holder.txtCol1.setText(item.getColTxt1());
			}
			if(item.getColTxt2() != null){
				holder.txtCol2.setText(item.getColTxt2());
			}
			// Only a price that parses to more than 0 is shown; null or "0" shows "NA".
			if(item.getPrice()!=null && Double.parseDouble(item.getPrice())>0){
				holder.txtPrice.setText(String.valueOf(item.getPrice()));
				Log.d(TAG, "getView String.valueOf(item.getPrice()) "+item.getPrice());
			}else{
				Log.d(TAG, "getView String.valueOf(NA) ");
				holder.txtPrice.setText(String.valueOf("NA"));
			}
			if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE) && productItem.price==0) {
			
				holder.txtPrice.setVisibility(View.GONE);
	}
			holder.sprQTY.setText(String.valueOf(item.getQuantity()));
			
		 if(holder.txtName != null && item.getName() != null){
			 holder.txtName.setText(item.getName());
			 Log.d(TAG, "txtName"+item.getName());
		 }
			// Builds the key from the row's on-screen text. For example, id "42", name "Shirt",
			// first cell "Red" and an empty second cell give "42ShirtRedNA", or "42Red" for an
			// instant order; every order row whose keys column equals that string is then deleted.
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d(TAG, "Order btn delete inside ");
					String key;
					// getText().toString() does not return null, so the empty-string check is the
					// case that turns a blank cell into "NA".
					String size = holder.txtCol1.getText().toString();
					if(size==null || size.equals("")){
						size = "NA";
					}
					Log.d(TAG, "Order item size  "+size);
					String col2 = holder.txtCol2.getText().toString();
					if(col2==null || col2.equals("")){
						col2 = "NA";
					}
					Log.d(TAG, "Order item  isInstantOrder "+isInstantOrder+"-"+item.getId()+"-"+item.getProductID());
					if(isInstantOrder){
						key = item.getId() + size;
					}else{
						key = item.getId() + item.getName() + size + col2;
					}
					
					Log.d(TAG, "Order screen2 item key similar "+key.trim());
					if(key!=null){
					Log.d(TAG, "Order screen2 item key similar length "+key.length());
					}
					try{
						int i = getContentResolver().delete(Constant.ORDER_CONTENT_URI, "keys = ?", new String[] {key});
						
						// This re-query only logs how many rows still match the key after the
						// delete.
						Cursor j = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, "keys = ?", new String[] {key}, null);
						Log.d(TAG, "Order item deleted from content table j "+j);
						if(j!=null){
							Log.d(TAG, "Order item deleted from content table j count "+j.getCount());
							j.close();
						}
						Log.d(TAG, "Order item deleted from content table "+i);
					if(Constant.ENABLE_ORDER_QUICK_CART){
						// With the quick cart on, the product's selected entries are also removed
						// by pid.
						i = getContentResolver().delete(Constant.ORDER_SELECTED_URI, "pid = ?", new String[] {item.getId()});
						Log.d(TAG, "Order item deleted from selected table "+i);
					}
					// The number of order rows left decides the outcome: with none left, the app
					// goes home; otherwise the list is rebuilt.
					Cursor c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null,
							null, null, null);
					if (c != null && c.getCount() == 0) {
						c.close();
						Log.d(TAG, "Order item DELETED SELECTED_URI of ORDER"+i);
						
						Intent intent=null;
						// HOME_SCREEN values 0 to 3 pick a specific home activity; any other value
						// opens HomeActivityCircle.
						if(Constant.HOME_SCREEN == 0){
							intent= new Intent(getApplicationContext(), HomeActivityList.class);
						}else if(Constant.HOME_SCREEN == 1){
							intent= new Intent(getApplicationContext(), HomeActivity.class);
						}else if(Constant.HOME_SCREEN == 2){
							intent= new Intent(getApplicationContext(), HomeActivityCustomOptions.class);
						}else if(Constant.HOME_SCREEN == 3){
							intent= new Intent(getApplicationContext(), CustomGridListActivity.class);
						}
						else{
							intent= new Intent(getApplicationContext(), HomeActivityCircle.class);
						}
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("item", productItem);
						intent.putExtra("time", String.valueOf(time));
						startActivity(intent);
					} else {
						Log.e(TAG, "i is try " + i);
						if (c != null) {
							c.close();
						}
						// Reloads priceItems, the total and the column flags from the provider,
						// then redraws the list.
						initialize();
						adapter.notifyDataSetChanged();
					}
					}catch(Exception e){
						Log.e(TAG, "i is exception " + e.getMessage());
					}
					 
				}

			});
			v.setTag(holder);
			return v;
		}

		/**
		 * Holds the views of a single row; btnDelete is declared as TextView and holds the remove
		 * Button.
		 */
		class Holder {
			public ImageView img;
			public TextView txtCol1;
			public TextView txtCol2;
			public TextView sprQTY;
			public TextView txtPrice;
			public TextView btnDelete;
			public TextView txtName;

		}
	}
}
