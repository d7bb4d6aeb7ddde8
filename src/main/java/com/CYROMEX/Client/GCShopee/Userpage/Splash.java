/*
 * Shows a full-screen splash for three seconds while requesting the Firebase instance token,
 * saving it if the request succeeds. After the delay it sends a logged-in user to
 * Navigationdrawer, passing on any "notification" extra, and anyone else to Getstarted. A pause
 * finishes the activity, and onDestroy then drops the pending route. So leaving the splash early
 * ends the flow without opening another screen.
 */
package com.CYROMEX.Client.GCShopee.Userpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.CYROMEX.Client.GCShopee.Activity.Navigationdrawer;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class Splash extends AppCompatActivity {

    // Set the duration of the splash screen
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * Created on the main thread, so the delayed route runs on the UI thread. It is kept as a
     * field so onDestroy can cancel that route.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash2);

        // The request is asynchronous. The listener is tied to this activity and is removed when
        // it stops, so a token arriving after the splash closes is not saved. On failure or a null
        // result, the stored token is left unchanged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(Splash.this, new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            SharedPreferenceManager.setfirebasetoken(Splash.this, task.getResult().getToken());
                        }

                    }
                });
        // Runs before the listener above completes. getfirebasetoken gives "" rather than null
        // when nothing is stored, so this always logs true.
        Log.d("mn13token:", "token stored: " + (SharedPreferenceManager.getfirebasetoken(Splash.this) != null));

        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                // Logged-in users go to the main screen, everyone else to the start page
                if (SharedPreferenceManager.getlogin(Splash.this))
                {
                    Intent intent = new Intent(Splash.this, Navigationdrawer.class);
                    // Only this branch forwards the notification extra, and the Getstarted branch
                    // drops it.
                    if(getIntent().getSerializableExtra("notification") !=  null)
                    {
                        intent.putExtra("notification",getIntent().getSerializableExtra("notification"));
                    }
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
                else
                {
                    Intent intent = new Intent(Splash.this, Getstarted.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }


            }
        }, SPLASH_DISPLAY_LENGTH);

    }
    @Override
    protected void onPause() {
        // Any pause, such as pressing Home, ends the splash.
        finish();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The splash is finished on pause, so a route to the next screen still pending is dropped.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
