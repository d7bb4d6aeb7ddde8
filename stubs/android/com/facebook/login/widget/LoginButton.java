// Stand-in for the Facebook SDK's login button (com.facebook.login.widget).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;

import java.util.List;

/**
 * A click starts {@link #ACTION_LOGIN} for result. The login succeeds only when the result
 * is RESULT_OK and its Intent names the account in the extras "id", "name", "email";
 * a cancelled result cancels, anything else (or no login screen) is an error.
 */
public class LoginButton extends Button {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            try {
                activity().startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                if (callback != null) {
                    callback.onError(new FacebookException("No Facebook login here"));
                }
            }
        });
    }

    /**
     * The permissions are ignored in this stub, while the Facebook SDK's button requests them at
     * login.
     */
    public void setReadPermissions(List<String> permissions) {
    }

    public void setReadPermissions(String... permissions) {
    }

    /**
     * The behaviour is ignored here, while the SDK uses it to choose how the login is attempted.
     */
    public void setLoginBehavior(LoginBehavior behavior) {
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        manager.register(REQUEST_CODE, (resultCode, data) -> {
            String id = data == null ? null : data.getStringExtra("id");
            if (resultCode == Activity.RESULT_OK && id != null) {
                callback.onSuccess(new LoginResult(
                        new AccessToken(id, data.getStringExtra("name"), data.getStringExtra("email"))));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("No account in the login result"));
            }
        });
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
