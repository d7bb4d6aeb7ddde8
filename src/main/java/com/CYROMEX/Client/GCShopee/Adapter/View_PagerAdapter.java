/*
 * Pages a product's images inside Productdetail, creating one rounded-image page per Image and
 * removing it when the pager releases it. Tapping a page hands that Image to the activity's Zoom
 * method. When there are several images each page takes slightly less than the full width.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Model.productdetail.Image;
import com.CYROMEX.Client.GCShopee.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class View_PagerAdapter extends PagerAdapter {

    Dialog dialog;
    List<Image> images;
    private LayoutInflater inflater;
    private Productdetail context;

    public View_PagerAdapter(Productdetail context, List<Image> list) {
        this.context = context;
        this.images = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the inflated view itself, so identity
        // comparison matches them.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Two or more images give 0.9 of the pager width per page so part of the next page shows; a
     * single image fills the width.
     */
    @Override
    public float getPageWidth(int position) {
        /*display for more then one item*/
        if(images.size() > 1){
            return 0.9f;
        }else {
            return 1f;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // below.
        View itemView = inflater.inflate(R.layout.slide1, container, false);
        ImageView imageView = (RoundedImageView) itemView.findViewById(R.id.proimage);
        Picasso.with(context).load(images.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(imageView);
        // The position tag lets the click find the Image to zoom.
        imageView.setTag(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                context.Zoom(images.get(pos));
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // The same view that is added here is returned as the page key and later removed in
        // destroyItem.
        container.addView(itemView, 0);
        return itemView;
    }


}
