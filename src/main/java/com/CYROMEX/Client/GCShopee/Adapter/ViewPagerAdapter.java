/*
 * Supplies the home slider pages from a list of Slider entries. Each page inflates R.layout.slide,
 * loads the slider image with Picasso, and opens ClearanceSale when tapped. The page object is the
 * inflated view itself: instantiateItem adds it to the container and returns it, isViewFromObject
 * matches by equality, and destroyItem removes it again. The context must be an Activity, because
 * the click handler casts it to apply the transition.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.CYROMEX.Client.GCShopee.Activity.ClearanceSale;
import com.CYROMEX.Client.GCShopee.Model.gethome.Slider;
import com.CYROMEX.Client.GCShopee.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{

    private Context context;
    private LayoutInflater inflater;
    List<Slider> images =new ArrayList<>();

    public ViewPagerAdapter(Context context, List<Slider> mylist) {
        super();
        this.context = context;
        this.images = mylist;
        inflater = LayoutInflater.from(this.context);
    }



    @Override
    public int getItemPosition(Object object) {
        // The base implementation returns POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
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
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout =inflater.inflate(R.layout.slide, view, false);
        ImageView imageView = (ImageView)imageLayout.findViewById(R.id.proimage);
        // The padding is given in pixels, so its look varies with screen density.
        imageView.setPadding(6,40,6,10);

        Picasso.with(context).load(images.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(imageView);



        // Every slide opens the same screen with no extras, whatever its position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ClearanceSale.class);

                context.startActivity(i);
                ((Activity)context).overridePendingTransition(R.anim.slide_from_lft,R.anim.slide_from_rht);


            }
        });



        // The page is inserted at index 0 of the container, and the same view is returned as the
        // key that isViewFromObject and destroyItem work with.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

}
