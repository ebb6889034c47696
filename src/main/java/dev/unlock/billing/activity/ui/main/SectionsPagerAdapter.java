/*
 * Supplies the three main tabs and their titles to a pager: getItem maps each position to a
 * fragment and getPageTitle reads the matching entry of TAB_TITLES.
 */
package dev.unlock.billing.activity.ui.main;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.free.unblock.proxy.mimovpn.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    public static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3};
    public final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        // Each page gets position + 1, so indices start at 1; any position other than 0 and 1
        // gives MoreFragment.
        if (position == 0) {
            return ConnectFragment.newInstance(position + 1);
        } else if (position == 1) {
            return CoinFragment.newInstance(position + 1);
        }
        return MoreFragment.newInstance(position + 1);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes TAB_TITLES directly, so getCount must not exceed its three entries or this
        // throws.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }
}
