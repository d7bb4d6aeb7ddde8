package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.R;

/**
 * Confirmation that Checkout opens after confirm_order succeeds. It shows the order number from
 * the "order_number" extra and leads back to the main screen.
 */
public class OrderSuccess extends AppCompatActivity {

    TextView txtorderno;
    Button btnshopping;
    String order_number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);

        txtorderno = (TextView) findViewById(R.id.txtorderno);
        btnshopping = (Button) findViewById(R.id.btnshopping);

        order_number = getIntent().getStringExtra("order_number");
        txtorderno.setText(getResources().getString(R.string.oid) + "  " + order_number);

        btnshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSuccess.this, Navigationdrawer.class);
                startActivity(intent);
                // finishAffinity() clears the task, so back from the main screen cannot return to
                // the cart and checkout of the placed order.
                finishAffinity();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }
}
