package com.free.unblock.proxy.mimovpn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mobile.model.heart.databinding.ActivityMainBinding;
import com.mobile.model.heart.databinding.FragmentCoinBinding;
import com.mobile.model.heart.databinding.FragmentConnectBinding;
import com.mobile.model.heart.databinding.FragmentMoreBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheAppThemeAndBindsItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        for (Field f : R.layout.class.getFields()) {
            if (!f.getName().matches("(activity|dialog|fragment|item|melrerix|page|serverlist)_.*")) continue;
            View v = inflater.inflate(f.getInt(null), parent, false);
            assertNotNull(f.getName(), v);
        }
        assertNotNull(ActivityMainBinding.inflate(inflater).userCoin);
        assertNotNull(FragmentCoinBinding.inflate(inflater, parent, false).lrvGetPrize);
        assertNotNull(FragmentConnectBinding.inflate(inflater, parent, false).viewConnectBack);
        assertNotNull(FragmentMoreBinding.inflate(inflater, parent, false).version);
        View connected = inflater.inflate(R.layout.page_connected, parent, false);
        assertTrue("rating".equals(connected.findViewById(R.id.layout_rating).getTag()));
        assertNotNull(dev.unlock.flagkit.R.drawable.class.getField("flag_us"));
    }
}
