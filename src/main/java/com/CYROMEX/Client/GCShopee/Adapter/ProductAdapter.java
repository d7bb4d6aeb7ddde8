/*
 * Lists the home-page categories as cards in a RecyclerView. Each card shows the category name as
 * a scrolling single line and the category image when the image value is a real URL. Tapping a
 * card opens Products for that category, or ProductViewAll when it is the last entry in the list.
 * The category id, the type "category" and the name are passed as extras.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.ProductViewAll;
import com.CYROMEX.Client.GCShopee.Activity.Products;
import com.CYROMEX.Client.GCShopee.Fragments.Homefragment;
import com.CYROMEX.Client.GCShopee.Model.gethome.Category;
import com.CYROMEX.Client.GCShopee.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * The categories shown; the constructor stores the caller's list reference.
     */
    List<Category> item = new ArrayList<>();
    Activity Context;
    Homefragment home;

    public ProductAdapter(Activity Context, List<Category> listitem, Homefragment home) {
        this.Context = Context;
        this.item = listitem;
        this.home = home;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_producthomelist, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(item.get(position).getName());
        // A TextView scrolls a MARQUEE only while it is selected, so selection, single line and
        // marquee ellipsizing are set together.
        viewHolder.name.setSelected(true);
        viewHolder.name.setSingleLine(true);
        viewHolder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // Skips a null image, the literal text "null" and an empty string; otherwise Picasso loads
        // the URL, showing the placeholder until it arrives.
        if (item.get(position).getImage() != null && !"null".equals(item.get(position).getImage()) && !"".equals(item.get(position).getImage())) {

            Picasso.with(Context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(viewHolder.imgupic);
        }

        // The position is kept on the card so the click reads which category to open.
        viewHolder.card.setTag(position);
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = (int) view.getTag();
                Intent i;
                // The last category opens the full listing
                if(position==item.size()-1){
                    // Example: with six categories, tapping position 5 opens ProductViewAll and
                    // positions 0 to 4 open Products, all with the same extras.
                    i = new Intent(Context, ProductViewAll.class);
                }else{
                    i = new Intent(Context, Products.class);
                }
                // The id is sent as a String, built by concatenating with "".
                i.putExtra("category_id", "" + item.get(pos).getId());
                i.putExtra("type", "category");
                i.putExtra("from", item.get(pos).getName());
                Context.startActivity(i);
                // Slide animations applied to this screen change.
                Context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


            }
        });


    }

    private int getColor(int id) {

        return ContextCompat.getColor(Context, id);
    }


    @Override
    public int getItemCount() {
        return item.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CardView card;
        ImageView imgupic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter_bind(itemView);
        }

        /**
         * Runs once per holder, from its constructor, so binds reuse these references.
         */
        private void adapter_bind(View convertview) {
            card = (CardView)
                    convertview.findViewById(R.id.card);
            imgupic = (ImageView)
                    convertview.findViewById(R.id.imgupic);
            name = (TextView)
                    convertview.findViewById(R.id.name);
        }
    }

}
