/*
 * Renders one row per clearance-sale category: the category name, a "view all" link, and a
 * horizontal strip of that category's products drawn by ClearanceSaleRecAdapter. Each bind builds
 * a new inner adapter over the category's own product list. The inner adapter therefore edits the
 * same Product objects this adapter's item list holds. A category with no products shows the
 * lndata panel in place of the strip. Tapping "view all" opens Viewallclearance with the category
 * id, a fixed type and the category name as string extras.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.CYROMEX.Client.GCShopee.Activity.ClearanceSale;
import com.CYROMEX.Client.GCShopee.Activity.Viewallclearance;
import com.CYROMEX.Client.GCShopee.Model.getclearancesale.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer adapter whose items are categories (Datum); each category's getProducts() supplies one
 * row's inner list.
 */
public class ClearanceSaleAdapter extends RecyclerView.Adapter<ClearanceSaleAdapter.ViewHolder> {
    AppCompatActivity Context;
    List<Datum> item = new ArrayList<>();
    ClearanceSaleRecAdapter adapter;
    ClearanceSale home;
    boolean isInternetPresent = false;
    ConnectionDetector cd;
    KProgressHUD hud;

    public ClearanceSaleAdapter(AppCompatActivity context, List<Datum> item, ClearanceSale home) {
        this.Context = context;
        // Keeps the caller's list reference rather than a copy, so getItemCount and binds read
        // whatever that list holds when called.
        this.item = item;
        this.home = home;
    }

    @NonNull
    @Override
    public ClearanceSaleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null parent means the row root's layout params are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_clearancesalereclist, null, false);

        return new ClearanceSaleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.txtclear.setText(item.get(position).getCategoryName());

        holder.lnviewall.setTag(position);
        holder.lnviewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the position captured at bind time, not the tag set above.
                Intent intent = new Intent(Context,
                        Viewallclearance.class);
                intent.putExtra("category_id", "" + item.get(position).getCategoryId().toString());
                intent.putExtra("type", "clearance sale");
                intent.putExtra("from", item.get(position).getCategoryName());
                Context.startActivity(intent);

                // Called right after startActivity, which is the point where the pending
                // transition applies to the new screen.
                Context.overridePendingTransition(R.anim.slide_from_lft, R.anim.slide_from_rht);
            }
        });
        // Every branch sets all three views, because a recycled holder keeps the visibility left
        // by its previous row.
        if (item.get(position).getProducts().isEmpty()) {
            holder.lndata.setVisibility(View.VISIBLE);
            holder.lnclear1.setVisibility(View.GONE);
            holder.recclear.setVisibility(View.GONE);
        } else {
            holder.lnclear1.setVisibility(View.VISIBLE);
            holder.lndata.setVisibility(View.GONE);
            holder.recclear.setVisibility(View.VISIBLE);
        }
        // A new inner adapter is made on every bind, so the adapter field only ever refers to the
        // most recently bound row's adapter.
        adapter = new ClearanceSaleRecAdapter(Context, item.get(position).getProducts());
        holder.recclear.setLayoutManager(new LinearLayoutManager(Context.getApplicationContext(), OrientationHelper.HORIZONTAL, false));
        holder.recclear.setAdapter(adapter);
    }

    //Returning the color
    private int getColor(int Color) {
        return ContextCompat.getColor(Context, Color);
    }

    @Override
    public int getItemCount() {
        return item.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtclear, txtviewall;
        LinearLayout lnviewall, lnclear1, lndata;
        RecyclerView recclear;
        RelativeLayout relclear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtclear = (TextView) itemView.findViewById(R.id.txtclear);
            txtviewall = (TextView) itemView.findViewById(R.id.txtviewall);
            lnviewall = (LinearLayout) itemView.findViewById(R.id.lnviewall);
            recclear = (RecyclerView) itemView.findViewById(R.id.recclear);
            relclear = (RelativeLayout) itemView.findViewById(R.id.relclear);
            lnclear1 = (LinearLayout) itemView.findViewById(R.id.lnclear1);
            lndata = (LinearLayout) itemView.findViewById(R.id.lndata);
        }
    }
}
