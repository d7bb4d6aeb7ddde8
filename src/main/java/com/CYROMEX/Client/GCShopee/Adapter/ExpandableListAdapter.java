/*
 * Shows each main category as a group row with its name and image, and puts all of that category's
 * subcategories in one grid below it. The hosting ExpandableListView is passed in so that a click
 * on the group row can expand or collapse that group itself. Group and child rows are inflated
 * once and then reused through ViewHolder objects stored in the view tags. Each time a child is
 * bound it gets a new subcategory adapter for its group.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.CYROMEX.Client.GCShopee.Activity.ProductViewAll;
import com.CYROMEX.Client.GCShopee.Model.getallcategory.Datum;
import com.CYROMEX.Client.GCShopee.Model.getallcategory.SubCategory;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ExpandableHeightGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private ProductViewAll _context;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    ExpandableListView expandableListView;
    int previousGroup = -1;
    /**
     * The constructor replaces this empty default with the caller's list and keeps a reference to
     * it, so the group count and row contents follow that list.
     */
    List<Datum> getmaincat = new ArrayList<>();
    List<SubCategory> item = new ArrayList<>();

    /**
     * The context must be the ProductViewAll activity; it supplies the layout inflater and the
     * Picasso context for every row.
     */
    public ExpandableListAdapter(ProductViewAll context,  List<Datum> getmaincat,  ExpandableListView expandableListView) {
        this._context = context;
        this.getmaincat = getmaincat;
        this.expandableListView = expandableListView;
    }

    @Override
    public int getGroupCount() {

        return this.getmaincat.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group shows all of its subcategories in a single grid child
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        // Returns the boxed position, not the Datum, so a caller that needs the category itself
        // must index getmaincat.
        return groupPosition;

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        return childPosititon;

    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, which is why hasStableIds below reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;
        // Inflation and findViewById run only for a new row; a recycled row gets its cached holder
        // back from the tag.
        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_allcatlist, parent,false);
            holder = new ViewHolder();
            holder.txtauto=(TextView)convertView.findViewById(R.id.txtauto);
            holder.lnlist = (LinearLayout)convertView.findViewById(R.id.lnlist);
            holder.imguser =(ImageView)convertView.findViewById(R.id.imguser);
            holder.imgcatlist =(ImageView)convertView.findViewById(R.id.imgcatlist);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtauto.setText(getmaincat.get(groupPosition).getName());
        // getImage() must not be null, since equals is called on it. Picasso is only asked to load
        // when the image string is non-empty; an empty one clears the image view.
        if(!getmaincat.get(groupPosition).getImage().equals("")){
            Picasso.with(_context).load(getmaincat.get(groupPosition).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imguser);
        }else{
            Picasso.with(_context).cancelRequest(holder.imguser);
            holder.imguser.setImageDrawable(null);
        }


        // The position is written to the tag on every bind, so a recycled row hands its listener
        // the group it currently shows and not the one it was created for.
        holder.lnlist.setTag(groupPosition);
        holder.lnlist.setOnClickListener(new View.OnClickListener() {

          @SuppressLint("ResourceAsColor")
          @Override
          public void onClick(View v) {
              int groupPosition = (Integer) v.getTag();
              // Uses the isExpanded value passed in when this row was last bound: true collapses
              // the group, false expands it with animation.
              if (isExpanded) {
                  expandableListView.collapseGroup(groupPosition);
              } else {
                  expandableListView.expandGroup(groupPosition, true);
              }
          }
      });

        return convertView;


    }

    @SuppressLint("NewApi")
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder1 holder = null;
        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_childviewlist, parent,false);
            holder = new ViewHolder1();
            convertView.setTag(holder);
            // Setting the tag before these lookups still works, because the tag refers to the same
            // holder object that is filled in next.
            holder.gdridchild=(ExpandableHeightGridView)convertView.findViewById(R.id.gdridchild);
            holder.lnclick=(LinearLayout)convertView.findViewById(R.id.lnclick);

        }
        else
        {
            holder = (ViewHolder1) convertView.getTag();

        }

        // The grid gets a fresh adapter on every bind, so a child view recycled from another group
        // always shows this group's subcategories.
        Sub_Category_Adapter adapter = new Sub_Category_Adapter(_context,getmaincat.get(groupPosition).getSubCategories());
        holder.gdridchild.setAdapter(adapter);
        // Turns off nested scrolling on the grid so that scroll gestures are left to the outer
        // list.
        ViewCompat.setNestedScrollingEnabled(holder.gdridchild,false);

        return convertView;

    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive selection and clicks from the list.
        return true;
    }


    /**
     * Holds the views of one group row so they are looked up only once, when the row is inflated.
     */
    static class ViewHolder {
        TextView txtauto;
        LinearLayout lnlist;
        ImageView imguser,imgcatlist;
    }

    /**
     * Holds the grid and click area of the single child row under each group.
     */
    static class ViewHolder1 {
        LinearLayout lnclick;
        ExpandableHeightGridView gdridchild;
    }
}
