/*
 * Hands the launching intent to WeChatModule.handleIntent and closes at once, showing no screen of
 * its own.
 */
package com.sydatra.youban.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
