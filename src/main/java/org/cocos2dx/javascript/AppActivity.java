/*
 * Main game activity. On creation it runs the base setup first, then publishes itself in the
 * static app field, then starts purchases and Facebook login. Activity results go on to Facebook's
 * callback manager.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        PurchaseMgr.init();
        FaceBook.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FaceBook.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
