/*
 * Builds a filter screen from the category content provider. It finds the category named "Filter",
 * lists that category's children in one list with checkboxes, and shows a tapped row's children in
 * a second list. Calls flow from onCreate to populateData, then init, then drawInAdapter, and each
 * row tap calls drawInAdapter again for the child list. Checked names live in the activity's
 * hashtable, which the adapter's checkbox listeners change, getView reads back and the submit
 * handler joins into a search query.
 */
package in.wellenix.sellqwik.screens;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.adapters.CategoryListArrayAdapter;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class DynamicAdvancedSearch extends BaseActivity {

    private static final String TAG = "DynamicAdvancedSearch";
    ArrayList<CategoryItem> items;
    DymanicArrayListAdapter parentAdapter;
    ListView parentListView;
    String isHomeID;

    /**
     * Selected filter names, each stored as both key and value so that contains (which checks
     * values) and containsKey give the same answer. Every adapter the activity creates shares this
     * table, so checks survive switching between lists, and two rows with the same name share one
     * check state.
     */
    Hashtable<String, String> hashtable=new Hashtable<>();
     StringBuffer selectedCheckList=new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_search_filter);

        populateData();
    }

    /**
     * Clears the selection by starting a fresh instance of this screen and finishing this one. The
     * new instance begins with an empty hashtable, so no checkbox comes back checked; the null
     * assignment only affects the finishing instance.
     */
    public void onClearList(View v){
        selectedCheckList = null;
        Intent i = new Intent(DynamicAdvancedSearch.this, DynamicAdvancedSearch.class);
        startActivity(i);
        finish();

    }

    public  void onItemsSubmitted(View v)
    {
        // Reset before joining so that a second submit does not append the names again.
        selectedCheckList = new StringBuffer();
        Log.d(TAG, "onApply selectedCheckList " + selectedCheckList);
        Log.d(TAG, "onApply hashtable  " + hashtable.toString());

        if(hashtable!=null && hashtable.size()>0)
        {
            Enumeration enumeration = hashtable.elements();
            while (enumeration.hasMoreElements())
            {
                // Each value is followed by a comma, so selecting "Red" and "Blue" gives
                // "Red,Blue," or "Blue,Red,", because Hashtable enumeration order is not selection
                // order. The trailing comma is passed on unchanged.
                String val= (String) enumeration.nextElement();

                Log.d(TAG, "onApply val  " + val);
                selectedCheckList.append(val+",");

            }

        }

        if (selectedCheckList!=null) {
            Log.d(TAG, "onApply selectedCheckList " + selectedCheckList.toString());
            if (selectedCheckList.toString() != null) {
                Log.d(TAG, "onApply selectedCheckList " + selectedCheckList.toString().length());
            }
        }

        // The buffer was just recreated, so this test only asks whether any name was appended; an
        // empty hashtable leads to the toast instead.
        if (selectedCheckList!=null && selectedCheckList.toString()!=null && selectedCheckList.toString().length()>0) {
            Log.d(TAG, "onApply selectedCheckList string " + selectedCheckList.toString());
            Intent intent = new Intent(this, SearchResultsActivity.class);

            // SearchResultsActivity receives the joined names under the "query" extra.
            intent.putExtra("query", selectedCheckList.toString());
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please select atleast one type ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs only while items is null and looks up category rows whose name is "Filter", sorted by
     * position.
     */
    private void populateData() {

        if (items == null) {

            Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI,
                    null, CategoryItem.KEY_NAME + "=?", new String[]{"Filter"},
                    CategoryItem.KEY_POSTION + " ASC");
            Log.d(TAG, "CustomGridListActivity currentCatId chome   " + c);

            if (c != null && c.getCount() > 0) {
                // The last "Filter" row wins as the parent of the search filters
                String id = null;
                while (c.moveToNext()) {

                    CategoryItem item = new CategoryItem();
                    item.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
                    Log.d(TAG, "Init onPostExecute item.name " + item.name);

                    item.category_id = c.getString(c
                            .getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
                    Log.d(TAG, "Init onPostExecute item.category_id  " + item.category_id);
                    id = item.category_id;
                }
                // Only the last row's category_id reaches init; if that id is null, init does
                // nothing and no list is drawn.
                init(id);
            }
            if (c != null) c.close();

        }

    }

    /**
     * Loads the categories whose parent id equals the given id, in position order, and shows them
     * in the parent list. With no matching rows, drawInAdapter is not called and the parent list
     * gets no adapter.
     */
    private void init(String id) {
        if (id != null) {
            Cursor c = getContentResolver().query(
                    Constant.CATEGORY_CONTENT_URI, null,
                    CategoryItem.KEY_PARENTID + "=?",
                    new String[]{id},
                    CategoryItem.KEY_POSTION + " ASC");
            Log.d(TAG, "CustomGridListActivity currentCatId childs   " + c);

			ArrayList<CategoryItem> lists = new ArrayList<CategoryItem>();
			if (c != null && c.getCount() > 0) {
				Log.d(TAG,"CustomGridListActivity currentCatId childs getCount   "+ c.getCount());
				while (c.moveToNext()) {

					CategoryItem item = new CategoryItem();
					item.name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
					Log.d(TAG, "Init onPostExecute item.name " + item.name);

					item.position = c.getInt(c
							.getColumnIndex(CategoryItem.KEY_POSTION));
					Log.d(TAG, "Init onPostExecute item.position " + item.position);

					item.id = c.getString(c.getColumnIndex(CategoryItem.KEY_ID));
					Log.d(TAG, "Init onPostExecute item.id " + item.id);

					item.category_id = c.getString(c
							.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					Log.d(TAG, "Init onPostExecute item.category_id  "+ item.category_id);

					lists.add(item);
				}
				drawInAdapter(lists, true);
			}
			if (c != null) c.close();

        }
    }

    /**
     * Builds a new adapter for the target list each time: parentList with the filter_item_list row
     * layout, or childrenList with filter_childs_list after hiding the none_selected text. Both
     * branches overwrite parentAdapter and parentListView, so after a row tap they refer to the
     * child list. The name value is handed to the adapter, but getView does not read it.
     */
    private void drawInAdapter(ArrayList<CategoryItem> lists, Boolean isParent) {
        int res;
        String name="Jordan";
  
        if (isParent) {
            res = R.layout.filter_item_list;
            parentListView = (ListView) findViewById(R.id.parentList);

			parentAdapter = new DymanicArrayListAdapter(this, lists, res,name);

		} else {
			res = R.layout.filter_childs_list;
			((TextView)findViewById(R.id.none_selected)).setVisibility(View.GONE);
            parentListView = (ListView) findViewById(R.id.childrenList);

			parentAdapter = new DymanicArrayListAdapter(this, lists, res,name);

		}

        parentListView.setAdapter(parentAdapter);
        parentAdapter.notifyDataSetChanged();
    }


    /**
     * Serves rows for both lists. Each row gets a checkbox bound to the activity's hashtable and a
     * click listener that fills the child list from the content provider.
     */
    public class DymanicArrayListAdapter extends ArrayAdapter<CategoryItem> {

		String TAG=CategoryListArrayAdapter.class.getName();
		int layout;
		private ArrayList<CheckBoxModelActivity> checkList;
        ImageLoader loader;
        private LayoutInflater mInflater;
        private ArrayList<CategoryItem> items;
        private Context context;
        private String name;

        /**
         * textViewResourceId is used as a whole row layout that getView inflates, not as the id of
         * a TextView. The ImageLoader is given this adapter as well as the context.
         */
        public DymanicArrayListAdapter(final Context context,ArrayList<CategoryItem> results, final int textViewResourceId,String name){
            super(context, textViewResourceId, results);
            this.layout=textViewResourceId;
            this.context = context;
            this.name=name;
            items = results;
            mInflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            loader = new ImageLoader(this.context,this);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final CategoryItem itm = getItem(position);
            Log.d(TAG,"Catlist Rest ProductItem "+itm);

            // A new row is inflated on every call and convertView is ignored, so nothing carries
            // over from a recycled view. The check state must therefore be restored from hashtable
            // each time.
            View v = mInflater.inflate(layout, parent, false);
            final Holder holder;

                holder=new Holder();
                holder.txtName = (TextView) v.findViewById(R.id.text1);
                holder.checkbox = (CheckBox) v.findViewById(R.id.checkBox1);
                holder.txtDesc = (TextView) v.findViewById(R.id.text2);
                holder.img = (ImageView) v.findViewById(R.id.img);
                v.setTag(holder);

            holder.txtName.setText(itm.name);
            Log.d(TAG,"Catlist Rest item.name "+itm.name);
            Log.d(TAG,"Catlist Rest item.productId "+itm.productId);
            Log.d(TAG,"Catlist Rest item.category_id "+itm.category_id);

            // The image is loaded only when imageId is set; otherwise the ImageView keeps whatever
            // the layout gives it.
            if (itm.imageId != null) {
                loader.DisplayImage(itm.imageId, holder.img);
            }
               if (holder!=null && holder.checkbox!=null
                                && itm!= null && itm.name !=null) {
                     Log.d(TAG, "holder.checkbox  " +itm.name+" is = "+holder.checkbox.isChecked());

                    // Restores the check state from the shared selection, so a row that is redrawn
                    // or shown again in another list keeps its tick.
                    if (hashtable.contains(itm.name)) {
                        holder.checkbox.setChecked(true);
                    } else {
                        holder.checkbox.setChecked(false);

                    }



                holder.checkbox.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        Log.d(TAG,"holder.checkbox check/unchecked "+holder.checkbox.isChecked());
                        CheckBox cb = (CheckBox) v;
                        CheckBoxModelActivity chk = (CheckBoxModelActivity) cb.getTag();
                        Toast.makeText(getApplicationContext(), itm.name +" is checked", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "holder.checkbox name "+itm.name);

                        // The checkbox has already toggled when onClick runs, so isChecked reports
                        // the new state. A newly checked name that is absent is added, a newly
                        // unchecked name that is present is removed, and any other combination
                        // leaves the table as it was.
                        if (!hashtable.containsKey(itm.name) && holder.checkbox.isChecked()) {
                            Log.d(TAG,"holder.checkbox selected add "+holder.checkbox.isChecked()+holder.checkbox.isSelected());
                                hashtable.put(itm.name, itm.name);

                        } else
                        {
                            Log.d(TAG,"holder.checkbox selected remove "+holder.checkbox.isChecked());

                            if (hashtable.containsKey(itm.name) && holder.checkbox.isChecked() == false) {
                                Log.d(TAG,"holder.checkbox enter selected "+holder.checkbox.isChecked());

                                hashtable.remove(itm.name);

                            }

                        }

                    }

                });
            }

            // Tapping a row shows its child categories in the second list
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the CategoryItem stored at the end of getView, which replaced the
                    // Holder tag set earlier, so the cast matches.
                    CategoryItem itm = (CategoryItem) v.getTag();

                    // The tapped row's children are those whose parent id column equals the row's
                    // category_id.
                    Cursor c = context.getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,
                            CategoryItem.KEY_PARENTID + "=?",
                            new String[]{itm.category_id},
                            CategoryItem.KEY_POSTION + " ASC");

                    Log.d(TAG, "Rest product category_id  " + itm.category_id);
                    Log.d(TAG, "Rest cursor c " + c);

                    if (c != null) {
                        Log.d(TAG, "Rest cursor count " + c.getCount());
                    }

                    ArrayList<CategoryItem> items = new
                            ArrayList<CategoryItem>();

                    if (c != null && c.getCount() > 0) {

                        while (c.moveToNext()) {
                            CategoryItem item = new CategoryItem();

                            // In child items, productId holds the row's own category id and
                            // category_id holds its parent id.
                            item.productId = c.getString(c
                                    .getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
                            item.name = c.getString(c
                                    .getColumnIndex(CategoryItem.KEY_NAME));
                            item.category_id = c.getString(c
                                    .getColumnIndex(CategoryItem.KEY_PARENTID));

                            Log.d(TAG, "Rest cursor item.productId "
                                    + item.productId);
                            Log.d(TAG, "Rest cursor item.name " + item.name);
                            Log.d(TAG, "Rest cursor item.category_id "
                                    + item.category_id);

                            items.add(item);
                        }

                    }
                    if (c != null) c.close();
                    // Called even when no children were found: none_selected is still hidden and
                    // the child list shows empty.
                    drawInAdapter(items, false);

                }
            });
            // Must come after setTag(holder), because the row's click listener reads the tag back
            // as a CategoryItem.
            v.setTag(itm);

            return v;
        }
        private class Holder{
            public ImageView img;
            public TextView txtName,txtDesc;
            public Button btnshare;
            public CheckBox checkbox;
        }
    }

    }
