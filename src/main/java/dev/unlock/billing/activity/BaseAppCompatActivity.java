/*
 * Base activity that sets the toolbar as action bar each time content is set, and makes its home
 * arrow finish the screen. It dispatches clicks by reflection on the method named in each view's
 * tag, and wraps handler h for posting. Each onResume it also fires reporting, ad and traffic
 * hooks.
 */
package dev.unlock.billing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.free.unblock.proxy.mimovpn.R;

import dev.unlock.billing.ad.AdLoad;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;

import java.lang.reflect.Method;

public class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {

    public Handler h = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload swallows initToolbar failures; the View overload lets them propagate.
        try {
            initToolbar();
        }catch (Exception e){

        }
    }
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }


    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            View home = toolbar.findViewById(android.R.id.home);
            // Subclasses opt in by overriding isHideHomeIcon, as MainTabActivity does.
            if (home != null && isHideHomeIcon()) {
                home.setVisibility(View.GONE);
            }
        }
    }


    public boolean isHideHomeIcon() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void listenClick(View view) {
        view.setOnClickListener(this);
    }

    public void listenClick(int id) {
        View view = findViewById(id);
        if (view != null) {
            listenClick(view);
        }
    }

    /**
     * Invokes the public method named by the view's tag, taking the view as its argument.
     */
    @Override
    public void onClick(View view) {
        try {
            // The tag must be a String naming a public method that takes one View, e.g. tag
            // "close" calls close(View). A missing or non-String tag, or no such method, throws
            // here; the exception is caught and printed.
            Method method = this.getClass().getMethod((String) view.getTag(), View.class);
            method.invoke(this, view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void post(Runnable run) {
        h.post(run);
    }

    /**
     * The delay is in milliseconds, on the main-thread handler h.
     */
    public void postDelayed(Runnable run, int delay) {
        h.postDelayed(run, delay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These four calls repeat on every resume of every subclass.
        PreferenceHelper.uploadRetention();
        AdLoad.loaded();
        SkuRequestAPI.trafficPost();
        EventKit.eventPost();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
