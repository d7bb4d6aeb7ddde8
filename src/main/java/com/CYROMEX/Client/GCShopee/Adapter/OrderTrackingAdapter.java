/*
 * Draws a fixed four-row order-tracking timeline in a RecyclerView. Each row is labelled from the
 * string list, and its marker depends on one chosen index: the row at that index gets the
 * placed_fill icon and the others get packed_fill. The row count is hard-wired to four, so the
 * label list must hold at least four entries.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.R;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackingAdapter extends RecyclerView.Adapter<OrderTrackingAdapter.ViewHolder> {
    List<String> item = new ArrayList<>();
    List<Integer> image = new ArrayList<>();
    AppCompatActivity Context;
    /**
     * Index of the row that gets the placed_fill marker; it is set by the constructor, and a value
     * outside 0 to 3 marks no row.
     */
    int selectposition = -1;

    public OrderTrackingAdapter(AppCompatActivity Context, List<String> listitem, List<Integer> product_image, int selectposition) {
        this.Context = Context;
        this.item = listitem;
        this.image = product_image;
        this.selectposition = selectposition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trackerlist, null, false);
        ViewHolder viewHolder = new ViewHolder(view, viewType);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {


        // Labels are read by row index, so the list needs entries 0 to 3.
        viewHolder.txtname.setText(item.get(i).toString());

        // Example: with selectposition 2, rows 0, 1 and 3 show packed_fill and row 2 shows
        // placed_fill; both branches set the marker, so a reused row never keeps an old one.
        if (i == selectposition) {
            viewHolder.time_marker.setMarker(Context.getResources().getDrawable(R.drawable.placed_fill));
        } else {
            viewHolder.time_marker.setMarker(Context.getResources().getDrawable(R.drawable.packed_fill));
        }

    }

    private int getColor(int id) {

        return ContextCompat.getColor(Context, id);
    }


    @Override
    public int getItemCount() {
        // The count is fixed at four, whatever the list sizes are.
        return 4;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname;
        TimelineView time_marker;

        public ViewHolder(@NonNull View itemView, final int viewType) {
            super(itemView);
            txtname = itemView.findViewById(R.id.txtoid);
            time_marker = itemView.findViewById(R.id.time_marker);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
