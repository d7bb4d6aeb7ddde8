/*
 * Shows payment options in a ListView as a single-choice radio list. The adapter listens to every
 * row's radio button itself. When a button is checked, it stores that row's position in
 * selectedposition and calls notifyDataSetChanged, so every visible row is rebound. The rebind
 * checks only the stored row and unchecks the rest.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.CYROMEX.Client.GCShopee.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    LayoutInflater inflater;
    Context context;
    List<String> item = new ArrayList<>();
    /**
     * The chosen row. It starts at 0, so the first option is checked before the user picks one.
     */
    int selectedposition = 0;

    public PaymentAdapter(Context context, List<String> item) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_paymentlist, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtno = (TextView) convertView.findViewById(R.id.txtno);
            viewHolder.radiobtn = (RadioButton) convertView.findViewById(R.id.radiobtn);
            // The listener is attached once per inflated row; which row it is comes from the tag,
            // which is updated on every bind.
            viewHolder.radiobtn.setOnCheckedChangeListener(this);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.txtno.setText(item.get(position));
        // The tag is set before the radio state, so a change fired by setChecked reads this row.
        viewHolder.radiobtn.setTag(position);
        if (position == selectedposition) {
            viewHolder.radiobtn.setChecked(true);

        } else {
            // Unchecking fires onCheckedChanged with false, which the handler ignores, so
            // rebinding never moves the selection.
            viewHolder.radiobtn.setChecked(false);

        }

        return convertView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag holds the row's position from the latest getView.
        final int position = (int) buttonView.getTag();
        if (isChecked) {

            // Example: row 0 is selected and the user taps row 2; selectedposition becomes 2, and
            // the refresh checks row 2 and unchecks row 0.
            selectedposition = position;
            notifyDataSetChanged();
        }

    }

    static class ViewHolder {
        TextView txtno;
        RadioButton radiobtn;

    }
}
