/*
 * Starts the TTAdSdk and hands out its ad manager. doInit stamps lastInitTime, starts the SDK init
 * and sets sInit; the init callback clears the stamp and, on failure, the flag, so a later call
 * retries. get() throws while the flag is false, and buildConfig takes the app id and consent
 * values from SkuRequestAPI and PangleSpUtils.
 */
package dev.unlock.billing.ad.ttad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

public abstract class TTAdManagerHolder {

    public static boolean sInit;
    public static long lastInitTime;

    /**
     * The flag means init was requested, not that it succeeded; TTFullVideoUtil checks isInit()
     * before calling this.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    // 初始化sdk，5秒内不重复初始化
    public static void doInit(Context context) {
        // sInit becomes true as soon as init is requested, before success or fail is reported. A
        // fail sets it back to false, so the next call retries.
        if (!sInit) {
            // Example: an attempt at 20,000 ms followed by another at 23,000 ms gives 3,000 <
            // 5,000, so the second returns without initializing.
            if (System.currentTimeMillis() - lastInitTime < 5000) {
                VLogerUtil.d("TTAdManager initing ...");
                return;
            }
            lastInitTime = System.currentTimeMillis();
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    lastInitTime = 0;
                    Log.i("TTAdManagerHolder", "success: ");
                }

                @Override
                public void fail(int code, String msg) {
                    lastInitTime = 0;
                    sInit = false;
                    Log.i("TTAdManagerHolder", "fail: ");
                }
            });
            sInit = true;
        }
    }

    public static boolean isInit() {
        return sInit;
    }

    /**
     * adEntity must be set before init; consent values are read anew on each build, so changes
     * apply from the next init.
     */
    public static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(SkuRequestAPI.adEntity.getTtAppid())
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .setGDPR(PangleSpUtils.getInstance().getGdpr())
                .setCCPA(PangleSpUtils.getInstance().getCcpa())
                .debug(true) //可以看到sdk的日志
                .supportMultiProcess(true) //是否支持多进程，true支持
                .coppa(PangleSpUtils.getInstance().getCoppa())
                .build();
    }

}
