/*
 * Splash screen that shows the app version and a skip label with a countdown, then opens
 * MainActivity. onCreate resets time and posts countdownRunnable, which reposts itself every
 * second. Either the countdown reaching zero or a tap on the skip label leads to goToMain, which
 * also finishes the splash.
 */
package com.zendanix.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.util.AppUtils;
import com.zendanix.share.R;
import com.zendanix.share.lib.BaseActivity;

public class StartActivity extends BaseActivity {

    private static final int COUNTDOWN_SECONDS = 3;
    private TextView skipText;
    private TextView versionText;
    private boolean skippedByUser = false;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewCompat(R.layout.activity_start);
        initViews();

        versionText.setText("v" + AppUtils.getVersionName(this));
        time = COUNTDOWN_SECONDS;
        handler.post(countdownRunnable);
    }

    private void initViews() {
        skipText = getChildView(R.id.info);
        versionText = getChildView(R.id.version);
        skipText.setOnClickListener(this);
    }

    private static int time = 0;
    /**
     * With time starting at 3, the label shows 3, 2, 1 and 0 one second apart, so navigation
     * happens about three seconds after start, and time ends at -1.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            skipText.setText("跳过(" + time + ")");
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                // Keeps MainActivity from being opened a second time when the user has already
                // tapped skip.
                if (!skippedByUser) {
                    goToMain();
                }
            }
            time--;
        }
    };

    @Override
    public void onClick(View v) {
        if (v == skipText) {
            skippedByUser = true;
            goToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed or rebuilt splash stops its countdown; a rebuilt one starts its own.
        handler.removeCallbacks(countdownRunnable);
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
