/*
 * Pages a list of product images in a ViewPager, inflating one slide per Image with Picasso
 * loading and a placeholder. Pages are added on instantiateItem and removed on destroyItem, with
 * the returned view serving as the page key.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.CYROMEX.Client.GCShopee.Model.productdetail.Image;
import com.CYROMEX.Client.GCShopee.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewpagersliderAdapter extends PagerAdapter {

    List<Image> images;
    private LayoutInflater inflater;
    private Context context;


    public ViewpagersliderAdapter(Context context, List<Image> list) {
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
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list shows no pages.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.slide2, container, false);
        ImageView imageView = itemView.findViewById(R.id.proimage);
        Picasso.with(context).load(images.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(imageView);

        // The click only applies a fade transition; the cast requires the context passed to the
        // constructor to be an Activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // The returned view is the key that isViewFromObject and destroyItem later match.
        container.addView(itemView, 0);
        return itemView;
    }
}
