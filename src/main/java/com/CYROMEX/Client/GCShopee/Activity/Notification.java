/*
 * Lists the user's notifications from the get_notification request and opens the related order in
 * OrderHistory when one is tapped. Every onResume checks connectivity and either shows the
 * network-error panel or reloads, replacing notificationarray and the adapter. Tapping an unread
 * entry (status 0) also sends read_notification; on success that entry's status becomes 1 and the
 * list redraws. The static ProfilePage.flag is cleared when this screen is created and set after
 * any successful read, so it records for ProfilePage whether a read succeeded during this visit.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.NotificationAdapter;
import com.CYROMEX.Client.GCShopee.Model.getnotification.Datum;
import com.CYROMEX.Client.GCShopee.Model.getnotification.GetNotification;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Userpage.ProfilePage;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Notification extends AppCompatActivity {

    Toolbar toolbar;
    AdView adlayout;
    LinearLayout lnnotification;
    ListView lstnotification;
    ConnectionDetector cd;
    KProgressHUD hud;
    RelativeLayout relnetworkerror;
    TextView txttryagain;
    NotificationAdapter adapter;

    /**
     * Tap positions are used as indexes into this list, so it must be the list the current adapter
     * was built from.
     */
    List<Datum> notificationarray = new ArrayList<>();
    boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing gradient drawable only logs, leaving the default window background.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_notification);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        adlayout = findViewById(R.id.adlayout);
        lstnotification = findViewById(R.id.lstnotification);
        txttryagain = findViewById(R.id.txttryagain);
        relnetworkerror = findViewById(R.id.relnetworkerror);
        lnnotification = findViewById(R.id.lnnotification);
        // Cleared on every creation of this screen; only a successful read_notification sets it
        // back to true.
        ProfilePage.flag = false;
        cd = new ConnectionDetector(Notification.this);
        isInternetPresent = cd.isConnectingToInternet();
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(Notification.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Get_Notification();
                }
            }
        });

        // i is the tapped row's position, used directly as the index into notificationarray.
        lstnotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Only unread entries (status 0) trigger the read request; read ones go straight
                // to the order.
                if (notificationarray.get(i).getStatus() == 0) {
                    Read_Notification(i);
                }
                // The order screen opens at once, without waiting for the read callback.
                Intent intent = new Intent(Notification.this, OrderHistory.class);
                intent.putExtra("orderid", notificationarray.get(i).getOrderId());
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes the screen.
        finish();

        overridePendingTransition(R.anim.slide_enter, R.anim.slide_out);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when coming back from OrderHistory, so the list is fetched again and reflects
        // the server's read state.
        cd = new ConnectionDetector(Notification.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            relnetworkerror.setVisibility(View.VISIBLE);
        } else {
            relnetworkerror.setVisibility(View.GONE);
            Get_Notification();
        }
    }

    /**
     * Loads all notifications for the stored customer id; the progress dialog is dismissed at the
     * top of the callback, so it clears even when parsing fails.
     */
    public void Get_Notification() {
        MyProgressDialog.Showdialogue(Notification.this);
        final ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Notification.this)));

        new geturl().getdata(Notification.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String data) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    // The list is made visible on any response, before parsing, so the empty view
                    // can take over when nothing loads.
                    lstnotification.setVisibility(View.VISIBLE);
                    JSONObject object = new JSONObject(data);
                    // getBoolean throws if success is missing, which routes to the generic error
                    // toast.
                    boolean success = object.getBoolean("success");
                    if (success) {
                        GetNotification notification = new Gson().fromJson(data, GetNotification.class);
                        notificationarray = notification.getData();
                        adapter = new NotificationAdapter(Notification.this, notificationarray);
                        lstnotification.setAdapter(adapter);
                    } else {
                        // On success false the server's message is shown; if message is missing,
                        // getString throws and the generic toast appears instead.
                        String msg = object.getString("message");
                        Toasty.error(Notification.this, "" + msg, Toast.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    Toasty.error(Notification.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
                // Set after the try so lnnotification appears whenever the list has no adapter or
                // no rows, whatever the outcome.
                lstnotification.setEmptyView(lnnotification);
            }
        }, params, "get_notification");
    }

    /**
     * Marks one notification read. position must be a valid index into notificationarray when
     * called. The entry is taken now, so the status change after the response marks that same
     * entry even if a reload replaced the list meanwhile.
     */
    public void Read_Notification(final int position) {
        // The dialog is dismissed first in the callback, whatever the outcome.
        MyProgressDialog.Showdialogue(Notification.this);
        final ArrayList<param> params = new ArrayList<>();
        final Datum read = notificationarray.get(position);
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Notification.this)));
        params.add(new param("notification_id", "" + read.getId()));

        new geturl().getdata(Notification.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String data) {
                try {
                    MyProgressDialog.Dismiss_Dialogue();
                    JSONObject object = new JSONObject(data);
                    boolean success = object.getBoolean("success");
                    if (success) {
                        ProfilePage.flag = true;
                        // Updating the status locally avoids a full reload; the redraw goes
                        // through the adapter current at callback time, which after a reload may
                        // be a newer one built from a list that does not hold this entry.
                        read.setStatus(1);
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = object.getString("message");
                        Toasty.error(Notification.this, "" + msg, Toast.LENGTH_LONG, true).show();
                    }
                } catch (Exception e) {
                    // A parse failure leaves the entry unread and ProfilePage.flag unchanged.
                    Toasty.error(Notification.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
            }
        }, params, "read_notification");
    }
}
