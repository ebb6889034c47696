// Stand-in for the AdMob custom-event reward video adapter: only its class names the extras.
package com.admob.customevent.adapter;

public class AdmobRewardVideoAdapter {
}
