/*
 * Binds notification Datum items to ListView rows showing the title, the description and the
 * creation time formatted by datetimeformat.getnotificationtime. The row background is grey for
 * status 0 and white otherwise. Child views are looked up once per inflated row and kept in a
 * ViewHolder stored in the row's tag.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.Model.getnotification.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.datetimeformat;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater;

    /**
     * The constructor replaces this empty list with the caller's list reference, so getCount
     * reflects later changes to that list once the adapter is told to refresh.
     */
    List<Datum> item = new ArrayList<>();

    public NotificationAdapter(Context context, List<Datum> item)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.item = item;
    }

    @Override
    public int getCount()
    {
        return item.size();
    }

    @Override
    public Object getItem(int position)
    {
        return item.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder mViewHolder = null;

        if (convertView == null)
        {
            mViewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.layout_notification, parent, false);

            mViewHolder.imgnoti = (ImageView) convertView.findViewById(R.id.imgnoti);
            mViewHolder.cardview = (LinearLayout) convertView.findViewById(R.id.cardview);
            mViewHolder.txtorder = (TextView) convertView.findViewById(R.id.txtorder);
            mViewHolder.txttime = (TextView) convertView.findViewById(R.id.txttime);
            mViewHolder.txtorderdes = (TextView) convertView.findViewById(R.id.txtorderdes);

            convertView.setTag(mViewHolder);
        } else
        {
            //Get viewholder we already created
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.txtorder.setText(item.get(position).getNotificationTitle());
        mViewHolder.txtorderdes.setText(item.get(position).getNotificationDesc());
        // The raw createdAt value is turned into display text by
        // datetimeformat.getnotificationtime.
        mViewHolder.txttime.setText(datetimeformat.getnotificationtime(item.get(position).getCreatedAt()));

        // Both branches set a color, so a recycled row never keeps the previous row's background;
        // status 0 gives grey and any other value gives white.
        if (item.get(position).getStatus() == 0)
        {
            mViewHolder.cardview.setBackgroundColor(context.getResources().getColor(R.color.grey));
        } else
        {
            mViewHolder.cardview.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    class ViewHolder
    {
        TextView txtorder, txtorderdes, txttime;
        LinearLayout cardview;
        ImageView imgnoti;
    }
}
