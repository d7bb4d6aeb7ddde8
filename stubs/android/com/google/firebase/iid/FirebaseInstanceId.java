// Stand-in for Firebase instance id (com.google.firebase.iid), which can't be reached here.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Gives a token made on the device: a random UUID, kept in SharedPreferences "firebase_iid".
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(context -> {
            SharedPreferences prefs = context.getSharedPreferences("firebase_iid", 0);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
            String kept = token;
            return () -> kept;
        });
    }
}
