/*
 * Gives subclasses a fixed start and end. onCreate inflates the layout before initView runs, so
 * initView can already find its views. onDestroy calls release before the framework's own
 * teardown. openActivity starts another activity by its class, with no extras.
 */
package com.quasaren.top.cleaner.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets getLayoutId()'s layout, then calls initView(); release() runs when the activity is
 * destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    protected void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    protected void release() {
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
