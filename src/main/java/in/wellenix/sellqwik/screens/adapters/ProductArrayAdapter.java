/*
 * Binds a list of ProductItem objects to list or grid rows and routes order, share and row clicks
 * from those rows. getView picks the row layout from Constant.CATEGORY_ITEM_CONTAINER, caches the
 * row's views in a Holder, fills name, description, price, stock and image, and attaches the click
 * listeners. Each listener reads the Holder back from the clicked view's tag and looks the item up
 * by Holder.pos through getItem, so the lookup reads the data field that setItems replaces.
 * placeOrder picks one of three routes: the login screen, a direct cart write through a content
 * provider, or an order screen chosen by product type.
 */
package in.wellenix.sellqwik.screens.adapters;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.LoginActivity;
import in.wellenix.sellqwik.screens.Order2Popup;
import in.wellenix.sellqwik.screens.OrderScreen1;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;

public   class ProductArrayAdapter extends ArrayAdapter<ProductItem> {
	/**
	 * Backing list for getCount and getItem; it can differ from the superclass's own list once
	 * setItems has run.
	 */
	ArrayList<ProductItem> data;
	String TAG = ProductArrayAdapter.class.getName();
    Context context;
    private LayoutInflater mInflater;
	/**
	 * Built with this adapter as its second argument; rows hand it an image id and a target
	 * ImageView in getView.
	 */
	ImageLoader loader;


	/**
	 * getView below inflates its own layout for every new row, so the resource given to super here
	 * does not decide the rows built by this class.
	 */
	public ProductArrayAdapter (Context context, ArrayList<ProductItem> data) {
		super(context, R.layout.det_item_grid, data);

        this.context = context;
        this.data = data;
        mInflater = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
		loader = new ImageLoader(context, this);
	}
        
        /**
         * getItem and getCount read this field; the superclass keeps the list given to the
         * constructor.
         */
        public void setItems(ArrayList<ProductItem> data) {
        	this.data = data;    	
        }
        @Override
        public int getCount() {
        	// The row count follows the data field, so the list sees a new size from setItems only
        	// after it is notified.
        	return data.size();
        }
        @Override
    	public ProductItem getItem(int position) {
        	Log.d("", "adapterTest inside class getItem "+data);
        	
        	// A position outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.get.
        	return data.get(position);
        }
        
        @Override
        public void notifyDataSetChanged() {
        	super.notifyDataSetChanged();
        	// Keeps later add, remove and clear calls on the superclass notifying the view by
        	// themselves.
        	setNotifyOnChange(true);
        	Log.d("", "adapterTest inside class notifyDataSetChanged ");        	
        }
        
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView is a recycled row whose Holder is already in its tag, so only
            // fresh rows pay for inflation and findViewById.
            View view = convertView;
        	Log.d("", "adapterTest inside getView "+getCount());
            ProductItem itm = getItem(position);
        	Log.d("", "adapterTest inside itm " +itm);
            Holder holder;
            if (convertView == null) {
                // layout depends on the configured category container type
                if(Constant.CATEGORY_ITEM_CONTAINER == 0) {
                	view = mInflater.inflate(R.layout.list_item_forlist, parent, false);
                } else if(Constant.CATEGORY_ITEM_CONTAINER == 1) {
                	view = mInflater.inflate(R.layout.det_item_grid,
                			parent, false);
                }else {
                	view = mInflater.inflate(R.layout.det_item_grid_case3,
                			parent, false);
                }

                // A view id missing from the chosen layout gives null here, which is why most
                // fields are null-checked before use below.
                holder = new Holder();
                holder.txtName = (TextView) view.findViewById(R.id.text1);
               holder.txtDesc = (TextView) view.findViewById(R.id.text2);
                holder.txtPrice = (TextView) view.findViewById(R.id.price);
                holder.txtStock = (TextView) view.findViewById(R.id.stock);
                holder.img = (ImageView) view.findViewById(R.id.img);
				Log.d("", "ProductArrayAdapterImage holder.img"+holder.img);
                // The buttons and linear1 are looked up only when Constant.CONTAINER is 0;
                // otherwise they stay null and no order or share listener is attached.
                if(Constant.CONTAINER == 0) {
	                holder.lineartext = (LinearLayout) view.findViewById(R.id.linear1);
					holder.orderButton = (Button) view.findViewById(R.id.btnOrder);
					holder.shareButton = (Button) view.findViewById(R.id.btnShare);
					if(holder.orderButton != null) {
						// Tagging the button with the Holder lets its listener find the current
						// row position instead of capturing the position from the first bind.
						holder.orderButton.setTag(holder);
					}
					if(holder.shareButton != null) {
						holder.shareButton.setTag(holder);
					}
                }
                if(view != null) {
                    view.setTag(holder);
                }
               
            } else {
                holder = (Holder) view.getTag();
            }
            
			if(Constant.ENABLE_STOCK_QTY_CHECK) { 
				if(holder.txtStock != null) {
					Log.d("", "itm" + itm);
					Log.d("", "itm qty" + itm.qty);
					
					// Example: qty 0 or -3 shows out_of_stock in red; qty 5 shows "Stock = 5" in
					// green.
					if(itm.qty <= 0) {
						holder.txtStock.setTextColor(context.getResources().getColor(R.color.red_text_color));
						holder.txtStock.setText(R.string.out_of_stock);
					} else {
						holder.txtStock.setTextColor(context.getResources().getColor(R.color.green_text_color));
						holder.txtStock.setText("Stock = " + itm.qty);
					}
				}
			}
            Log.d("", "prd itm "+itm);
			Log.d("", "itm.qty"+itm.qty);
			Log.d("", "getItem adpater itm.associatedItemList "+itm.associatedItemList);
			// Updated on every bind, so a recycled row's tag points at the item it now shows, not
			// the one it was created for.
			holder.pos = position;
            holder.txtName.setText(itm.name);
            // GONE, not INVISIBLE, so rows without a short description take no space for it.
            if(itm.shortDescription != null) {
                holder.txtDesc.setText(itm.shortDescription);
                holder.txtDesc.setVisibility(View.VISIBLE);
            }else if(holder.txtDesc != null) {
            	holder.txtDesc.setVisibility(View.GONE);
            }
            if(Constant.CONTAINER == 0) {
	            if(holder.lineartext != null)
	            holder.lineartext.setTag(holder);
            }
            // Shown only for a positive price. It is hidden again when ENABLE_PRODUCT_PRICE_TEXT
            // is on and the user is not logged in. Example: price 12.5 prints the currency symbol
            // followed by "12.50", with the decimal separator of the default locale.
            if(itm.price > 0 && holder.txtPrice != null) {
            if(Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()) {
	            holder.txtPrice.setVisibility(View.GONE);
            }else {
            	holder.txtPrice.setVisibility(View.VISIBLE);
            	holder.txtPrice.setText(new StringBuilder(String.valueOf(Constant.CURRENCY_SYMBOL)).append(String.format("%.2f", itm.price)).toString());
            }
            } else if(holder.txtPrice != null) {
            	holder.txtPrice.setVisibility(View.GONE);
            }
			Log.d("", "itm.price"+itm.price);
		if(itm != null){
			Log.d("", " ProductArrayAdapterImage itm.imageId"+ itm.imageId);
		}
			// With a null imageId, no load is started for this row and a recycled row's picture is
			// cleared.
			if(itm.imageId != null) {
						loader.DisplayImage( itm.imageId, holder.img);
			} else {
				holder.img.setImageDrawable(null);
			}
            if(holder.orderButton != null) {
				Log.d("CatDeatails", "order holder.orderButton "+holder.orderButton);
				Log.d("CatDeatails", "order holder.orderButton.isShown "+holder.orderButton.isShown());
				Log.d("CatDeatails", "order button isShown ");
                // A new listener replaces the old one on each bind; it depends on the button's tag
                // set when the row was first built.
                holder.orderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						Log.d("CatDeatails", "order button onClick called ");

                        Holder holder = (Holder) v.getTag();
						Log.d("CatDeatails", "order button onClick holder " + holder);
                        ProductItem itm = getItem(holder.pos);
						Log.d("CatDeatails", "order button onClick item " + itm);
                        if(itm != null) {
						Log.d("CatDeatails", "order button onClick item name " + itm.name);
                            // Passes the item to placeOrder.
                            placeOrder(itm);
                        }
                    }
                });
            }
		if(holder.shareButton != null) {
			holder.shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("CatDeatails", "share button onClick called ");

					Holder holder = (Holder) v.getTag();
					Log.d("CatDeatails", "share button onClick holder " + holder);
					ProductItem itm = getItem(holder.pos);
					Log.d("CatDeatails", "order button onClick item " + itm);
					if(itm != null) {
						try {
							Log.d("CatDeatails", "order button onClick item itm.name" + itm.name);
							Log.d("CatDeatails", "order button onClick item itm.price" + itm.price);
							Log.d("CatDeatails", "order button onClick item itm.shortDescription" + itm.shortDescription);
							Log.d("CatDeatails", "order button onClick item itm.description" + itm.description);


						}catch(Exception e) {
							Log.d("CatDeatails", "order button onClick item exception e" + e);
						}
						// Sharing goes through Wellenix.share with this adapter's context; the try
						// block before it only logs fields.
						Wellenix.getInstance().share(context, itm, false);
					}
				}
			});
		}
        // The whole row opens ProductDetailsActivityWithPager with the item as the "item" extra.
        // The row's tag is its Holder, so the tapped position is resolved at click time.
        view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("CatDeatails", "convertView  onClick ");
                        Log.d("CatDeatails", "convertView  onClick v.getTag() " + v.getTag());

                        Holder holder = (Holder) v.getTag();
                        Log.d("CatDeatails", "convertView  onClick holder " + holder);
                        Log.d("CatDeatails", "convertView  onClick holder.pos " + holder.pos);
                        ProductItem itm = getItem(holder.pos);
                        Log.d("CatDeatails", "search itm.productId " + itm.productId);
                        Log.d("CatDeatails", "search itm.link " + itm.link);
                        Log.d("CatDeatails", "search itm.linklabel " + itm.link_label);
                        Log.d("CatDeatails", "search itm.qty " + itm.qty);
                        Log.d("CatDeatails", "order ProductDetailsActivityWithPager ");
                        Intent i = new Intent(context, ProductDetailsActivityWithPager.class);
                        i.putExtra("item", itm);
                        context.startActivity(i);
                }
            });
            return view;
        }

	/**
	 * Login is checked before the quick cart, so a user who is not logged in always goes to login
	 * when ENABLE_LOGIN_FOR_ORDER is set. The quick cart route needs both flags and a logged-in
	 * user. Every other case ends in an order screen.
	 */
	public void placeOrder(final ProductItem item) {
		Log.d("CatDetails", "placeOrder "+item);
		Log.d("CatDetails", "placeOrder isLogin "+ Wellenix.getInstance().getPrefs().getIsLogin());
		if(Constant.ENABLE_LOGIN_FOR_ORDER&& !Wellenix.getInstance().getPrefs().getIsLogin()) {
			Intent i = new Intent(context,LoginActivity.class);
			// The item travels with the login request. The result comes back to the hosting
			// activity with request code 100, so context must be a FragmentActivity.
			i.putExtra("item", item);
			((FragmentActivity)context).startActivityForResult(i, 100);
		} else if(Constant.ENABLE_ORDER_QUICK_CART && Constant.ENABLE_LOGIN_FOR_ORDER && Wellenix.getInstance().getPrefs().getIsLogin()) {
			// A cart entry is just the product id and the current time in milliseconds.
			ContentValues vals = new ContentValues();
			vals.put("time", System.currentTimeMillis());
			vals.put("pid", item.productId);
			// Checks for an existing row with this pid. One found means only its time is updated,
			// so adding the same product twice keeps a single entry.
			Cursor crows = context.getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{"pid"}, "pid =? ", new String[] {item.productId}, null);
			if(crows != null && crows.getCount() > 0) {
				context.getContentResolver().update(Constant.ORDER_SELECTED_URI, vals, "pid =? ", new String[]{item.productId});
				Log.d(TAG, "Productdetail order onOrder updated ");
			}else {
				context.getContentResolver().insert(Constant.ORDER_SELECTED_URI,vals);

			}
			// The cursor is closed on both the update and insert paths.
			if(crows != null) {
				crows.close();
			}
			Log.d(TAG, "Productdetail order onOrder Inserted ");
			// Counts are refreshed before both options menus are invalidated, so the rebuilt menus
			// read the new counts; context must be an ActionBarActivity here.
			Wellenix.getInstance().updateCounts();
			((Activity) context).invalidateOptionsMenu();
			((ActionBarActivity)context).supportInvalidateOptionsMenu();
			Toast.makeText(context, "Product added to cart ", Toast.LENGTH_LONG).show();
		}
		else {
			// A configurable product opens OrderScreen1. Any other type, including a null type,
			// opens Order2Popup for a result with request code 101.
			if(item.type != null && item.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
				Log.d("CatDetails", "placeOrder PRODUCT_TYPE_CONFIGURABLE ");
				Intent i = new Intent(context,OrderScreen1.class);
				i.putExtra("item", item);
				context.startActivity(i);
			} else {
				Log.d("CatDetails", "placeOrder calling OrderPopup ");
				Wellenix.getInstance().updateCounts();
				((Activity) context).invalidateOptionsMenu();
				Log.d("CatDetails", "placeOrder not PRODUCT_TYPE_CONFIGURABLE ");
				Intent i = new Intent(context, Order2Popup.class);
				i.putExtra("item", item);
				((FragmentActivity) context).startActivityForResult(i, 101);
			}
		}
	}

    // view references cached per row, also used as tag to find the row position on clicks
    class Holder {
        public TextView txtName;
        public TextView txtDesc;
        public TextView txtPrice;
        public TextView txtStock;
        public ImageView img;
        public LinearLayout lineartext;
		public Button orderButton;
        public Button shareButton;


		/**
		 * Set on every bind in getView; click listeners use it as the index into getItem.
		 */
		int pos;
    }
    }
