/*
 * Lists the products of an order as review forms, one card per Product, each with a star rating,
 * title and description fields and a submit button. getView hides a card once its product has a
 * review and clears the form when a view is rebound to another position. It wires the submit
 * button to Add_Review for that row. On a success response Add_Review marks the product as
 * reviewed, sets the static done flag and refreshes the list, which hides that card.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.CYROMEX.Client.GCShopee.Model.getorderdetails.Product;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReviewProductAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<Product> item = new ArrayList<>();
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    final Integer rating = 0;
    /**
     * Static, so it is shared by every instance of this adapter. The shown code only sets it to
     * true, after any successful review.
     */
    public static boolean done=false;

    public  ReviewProductAdapter(Context context, List<Product> item) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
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
        // Ids are plain positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row view gets its views looked up once and kept in a ViewHolder stored as its tag;
        // a recycled view reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_reviewproductlist, parent, false);
            holder = new ViewHolder();
            holder.edtreviewdes = (EditText) convertView.findViewById(R.id.edtreviewdes);
            holder.edtreviewtitle = (EditText) convertView.findViewById(R.id.edtreviewtitle);
            holder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            holder.imgnoti = (ImageView) convertView.findViewById(R.id.imgnoti);
            holder.txtproduct = (TextView) convertView.findViewById(R.id.txtproduct);

            holder.btnsubmit = (Button) convertView.findViewById(R.id.btnsubmit);
            holder.lnclick = (CardView) convertView.findViewById(R.id.lnclick);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // A HasReview value of 0 shows the form card; any other value hides it.
        if (item.get(position).getHasReview()==0){
            holder.lnclick.setVisibility(View.VISIBLE);
        }else {
            holder.lnclick.setVisibility(View.GONE);
        }

        holder.txtproduct.setText(item.get(position).getProductName());
        // Picasso is called only for a non-empty image URL; equals is called on getImage, so it
        // must not return null.
        if(!item.get(position).getImage().equals("")){

            Picasso.with(context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgnoti);

        }
        // A row view bound to another product than before drops the stars and text typed there.
        if (!Integer.valueOf(position).equals(holder.btnsubmit.getTag())) {
            holder.ratingbar.setRating(0);
            holder.edtreviewtitle.setText("");
            holder.edtreviewdes.setText("");
        }
        // The tag records the position this form was last bound to, for the check above. The
        // listener uses the position captured at this bind, but reads the stars and text from the
        // holder's views at click time.
        holder.btnsubmit.setTag(position);
        holder.btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least some stars are required; an empty title or description is allowed and
                // is sent as an empty string.
                if (holder.ratingbar.getRating()==0){
                    Toasty.warning(context, "Please give star rating to the product..!", Toast.LENGTH_LONG).show();
                }else {
                    Float rating=holder.ratingbar.getRating();
                    cd = new ConnectionDetector(context);
                    isInternetPresent = cd.isConnectingToInternet();

                    if(!isInternetPresent){
                        Toasty.warning(context, "Please check your internet connection and try again!", Toast.LENGTH_LONG,true).show();

                    }else {
                        Add_Review(holder.edtreviewtitle.getText().toString(),holder.edtreviewdes.getText().toString(),rating,position);
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Static nested class, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        EditText edtreviewdes, edtreviewtitle;
        CardView lnclick;
        RatingBar ratingbar;
        ImageView imgnoti;
        TextView txtproduct;
        Button btnsubmit;
    }
    /**
     * Shows the progress dialog, then hands user_id, product_id, order_id, description, rating and
     * title with the name add_product_review to geturl.getdata. The rating is sent as the float's
     * string, so 4 stars go as "4.0". toString is called on getProductId and getOrderId, so both
     * must be non-null.
     */
    public void Add_Review(String title, String desc, Float rating, final Integer   pos){
        MyProgressDialog.Showdialogue(context);
        final ArrayList<param>param=new ArrayList<>();
        param.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
        param.add(new param("product_id", item.get(pos).getProductId().toString()));
        param.add(new param("order_id", item.get(pos).getOrderId().toString()));
        param.add(new param("description", ""+desc));
        param.add(new param("rating", ""+rating));
        param.add(new param("title", ""+title));

        geturl geturl=new geturl();
        geturl.getdata(context, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                try {
                    // Dismissed before parsing, so the dialog also closes when the result is not
                    // valid JSON.
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject jsonObject=new JSONObject(result);
                    // getBoolean throws when success is missing or not a boolean, which lands in
                    // the catch and shows the error toast; a false success shows no message and
                    // leaves the form as it is.
                    boolean status=jsonObject.getBoolean("success");
                    if (status){
                        done=true;
                        // After the refresh, the card for this product is hidden on rebind, so the
                        // product cannot be submitted again from this list.
                        item.get(pos).setHasReview(1);
                        notifyDataSetChanged();
                        Toasty.success(context,"Product review added successfully!",Toast.LENGTH_LONG,true).show();
                    }
                } catch (Exception e) {
                    Toasty.error(context,"Oops something went wrong..",Toast.LENGTH_LONG,true).show();
                    e.printStackTrace();
                }
            }
        },param,"add_product_review");

    }
}
