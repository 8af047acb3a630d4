package com.zenriza.pwrd.sdk.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's screens: onCreate runs initData, initView and initAction in that order.
 */
public abstract class ZenrizaPwrdBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initAction();
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initAction();
}
