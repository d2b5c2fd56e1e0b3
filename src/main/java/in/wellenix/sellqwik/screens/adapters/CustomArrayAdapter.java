/*
 * Shows Product objects in rows of the product_item layout, filling in name and description text.
 * getView reuses a recycled convertView when one is given, taking its Holder from the view tag
 * instead of looking the child views up again.
 */
package in.wellenix.sellqwik.screens.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.Product;
import in.wellenix.sellqwik.brightline.R;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<Product> {

    private LayoutInflater mInflater;


    public CustomArrayAdapter(Context context, ArrayList<Product> data) {
        super(context, R.layout.product_item, data);
        mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        Holder holder;
        // A null convertView means no row is available to recycle, so one is inflated and its
        // views are cached in a Holder stored as the tag.
        if (convertView == null) {

            view = mInflater.inflate(R.layout.product_item, parent, false);

            holder = new Holder();
            holder.txtName = (TextView)view.findViewById(R.id.product_name);
            holder.txtDesc = (TextView)view.findViewById(R.id.product_desc);
            holder.img = (ImageView)view.findViewById(R.id.product_icon);
            view.setTag(holder);

        }
        else {

            view = convertView;
            holder = (Holder)view.getTag();

        }

        // The text is set on both paths, since a recycled row still shows the previous item's
        // values.
        holder.txtName.setText(getItem(position).getProductName());
        holder.txtDesc.setText(getItem(position).getProductDesc());

        return view;
    }


    private static class Holder {

        public TextView txtName;
        public TextView txtDesc;
        public ImageView img;
    }
}
