/*
 * Lists subcategories, each with its name and a Picasso-loaded image, and opens the next screen
 * when an item is tapped. A subcategory that has child categories opens Subproducts, passing the
 * child list as a Serializable extra along with its id as sub_id. One without children opens
 * Viewall with its id as category_id. Both screens receive type "category" and its name as "from",
 * and the slide transition is applied after startActivity.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Activity.Subproducts;
import com.CYROMEX.Client.GCShopee.Activity.Viewall;
import com.CYROMEX.Client.GCShopee.Model.getallcategory.SubCategory;
import com.CYROMEX.Client.GCShopee.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Sub_Category_Adapter extends BaseAdapter {


    /**
     * An Activity, not a plain Context, because the click handler calls overridePendingTransition
     * on it.
     */
    Activity Context;
    LayoutInflater inflater;
    List<SubCategory> item = new ArrayList<>();

    public Sub_Category_Adapter(Activity context, List<SubCategory> item) {
        this.Context = context;
        inflater = LayoutInflater.from(this.Context);
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_subcategories, parent, false);
            holder.txtpname = (TextView) convertView.findViewById(R.id.txtpname);
            holder.imgupic1 = (ImageView) convertView.findViewById(R.id.imgupic1);
            holder.lnitem = (LinearLayout) convertView.findViewById(R.id.lnitem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtpname.setText(item.get(position).getName());

        // Only a non-null image is loaded, after conversion with toString(). A null image starts
        // no load, so the view keeps its current drawable.
        if (item.get(position).getImage() != null) {
            Picasso.with(Context).load(item.get(position).getImage().toString()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic1);
        }

        // The handler uses the position captured by this bind, not the tag. A new listener is set
        // on every bind, so it always matches the subcategory shown in the row.
        holder.lnitem.setTag(position);
        holder.lnitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getChildCategories() must not be null here. Any child at all chooses
                // Subproducts, and an empty list chooses Viewall.
                if (item.get(position).getChildCategories().size() > 0) {
                    Intent i = new Intent(Context, Subproducts.class);
                    // The child list goes in as a Serializable extra under child_cat. The
                    // receiving screen reads it back under that key. The id is sent as a string,
                    // so 7 becomes "7".
                    i.putExtra("child_cat", (Serializable) item.get(position).getChildCategories());
                    i.putExtra("sub_id", "" + item.get(position).getId());
                    i.putExtra("type", "category");
                    i.putExtra("from", "" + item.get(position).getName());
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    Intent i = new Intent(Context, Viewall.class);
                    i.putExtra("category_id", "" + item.get(position).getId());
                    i.putExtra("type", "category");
                    i.putExtra("from", "" + item.get(position).getName());
                    Context.startActivity(i);
                    Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                }


            }
        });

        return convertView;
    }

    /**
     * Caches the row's name, image and clickable container so each inflated row is searched only
     * once.
     */
    class ViewHolder {
        TextView txtpname;
        ImageView imgupic1;
        LinearLayout lnitem;
    }
}
