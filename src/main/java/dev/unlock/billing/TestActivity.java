/*
 * Activity that only shows the test layout on creation and makes no billing calls.
 */
package dev.unlock.billing;

import android.os.Bundle;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.activity.BaseAppCompatActivity;

public class TestActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
