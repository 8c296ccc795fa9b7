// Stand-in for the Facebook SDK's login button (a sign-in service, not rebuilt here): a plain button
// that keeps its callback; a login completes or fails only through completeLogin/failLogin.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

import L0.i_2;
import T0.b_2;
import U0.r_2;
import sdk.BaseButton;
import w0.d_2;

public class LoginButton extends BaseButton {
    private List<String> permissions;
    private r_2 loginBehavior;
    private FacebookCallback<? super LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void setLoginBehavior(r_2 loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(i_2 callbackManager, FacebookCallback<? super LoginResult> callback) {
        // The callback manager is ignored here; the real button registers the callback with it.
        this.callback = callback;
    }

    public void h(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void completeLogin(b_2 token) {
        d_2.f.h().c(token, true);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
    }

    public void failLogin(String message) {
        if (callback != null) {
            callback.onError(new FacebookException(message));
        }
    }
}
