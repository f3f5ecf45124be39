/*
 * Connects Facebook login to the JavaScript side. init creates a CallbackManager and registers a
 * login callback that reports success, cancel or error by calling FaceBook._onSucc, _onCancel or
 * _onError through Utils.emitJs. init must run before login, or no callback is registered to
 * receive the result.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FaceBook {

    public static CallbackManager callbackManager;
    public static void init(){

        Log.e("nagalog","fb sdk :"+FacebookSdk.isInitialized());

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("nagalog","fb login succ");
                // An empty argument string makes the evaluated JS FaceBook._onSucc(), with no
                // parameters, so the login result itself is not passed on.
                Utils.emitJs("FaceBook._onSucc","");
            }
            @Override
            public void onCancel() {
                Log.e("nagalog","fb login cancel");
                Utils.emitJs("FaceBook._onCancel","");
            }
            @Override
            public void onError(FacebookException exception) {
                Log.e("nagalog","fb login error");
                Utils.emitJs("FaceBook._onError","");
            }
        });

    }

    public static boolean isLogin(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.e("nagalog","aa:"+accessToken);
        // True only for a current token that exists and has not expired.
        return accessToken != null && !accessToken.isExpired();
    }

    public static void login(){

        LoginManager.getInstance().logInWithReadPermissions(AppActivity.app, Arrays.asList("public_profile"));
    }

    public static void logout(){
        LoginManager.getInstance().logOut();
    }
}
