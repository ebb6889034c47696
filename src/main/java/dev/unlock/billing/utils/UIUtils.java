package dev.unlock.billing.utils;

import android.content.Context;

/**
 * 这里是关于UI操作的一些工具类
 */
public abstract class UIUtils {
    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static float dip2Px(Context context, float dpValue) {
        //获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels. For example, 10dp at density 2.0 returns 20.
        return  (int) (dpValue * scale + 0.5f);
    }

    public static float getScreenWidth(Context context){
        if(context == null){
            // A null context yields -1, never a width.
            return -1;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
