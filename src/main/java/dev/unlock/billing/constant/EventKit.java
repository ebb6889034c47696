/*
 * Records each analytics event in three places: AppsFlyer, Firebase Analytics and a local Event
 * table that is sent to the app's own server in batches. Every trackEvent overload ends in the
 * four-argument version. That version turns the attribute map into a string Bundle for Firebase
 * and into JSON for the local row. trackMyEvent saves one row with a random UUID and the current
 * time, then calls eventPost. eventPost sends every pending row in one POST, flags those rows as
 * uploaded when the server answers code 1, and repeats until none remain. The static
 * eventPostLastTime blocks a second upload while one is running.
 */
package dev.unlock.billing.constant;

import android.content.Context;
import android.os.Bundle;

import com.android.myvolley.Response;
import com.android.myvolley.VolleyError;
import com.android.myvolley.toolbox.ByteRequestOneMultipleUrl;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dev.unlock.billing.App;
import dev.unlock.billing.table.Event;
import dev.unlock.billing.utils.SkuRequestAPI;
import dev.unlock.billing.utils.VLogerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EventKit {


    /**
     * One instance is created eagerly. The constructor is not private, so other instances can
     * exist, but they share the static upload state.
     */
    public static EventKit eventKit = new EventKit();

    public static EventKit getInstance() {
        return eventKit;
    }

    /**
     * Takes the Context from the App singleton, so callers that have no Context can track events.
     * It passes an empty map, so no attributes are sent.
     */
    public void trackEvent(String event) {
        Context context = App.getInstance().getApplicationContext();
        Map value = new HashMap();
        trackEvent(context, event, value);
    }

    public void trackEvent(String event, Map<String, Object> rep) {
        Context context = App.getInstance().getApplicationContext();

        trackEvent(context, event, rep);
    }

    public void trackEvent(Context context, String event) {
        Map value = new HashMap();
        trackEvent(context, event, value);
    }

    /**
     * A null event fails at the equals call before anything is sent. A null rep gets past the
     * Bundle loop, because its NullPointerException falls into the empty catch, and the Gson step
     * then leaves the attribute string empty.
     */
    public void trackEvent(Context context, String event, Map<String, Object> rep) {

        if (event.equals(EventConstant.EV_DENIED_USER)) {
            VLogerUtil.d("denied_user event");
        }
        VLogerUtil.d(VLogerUtil.TagEvent, event);
        AppsFlyerLib.getInstance().trackEvent(context, event, rep);

        // Firebase receives only strings, taken from each value's toString; an Integer 5 becomes
        // "5". A null value throws inside the loop, so it and any keys after it in HashMap order
        // are left out of the Bundle.
        Bundle bundle = new Bundle();
        try {
            for (String key : rep.keySet()) {
                bundle.putString(key, rep.get(key).toString());
            }
        } catch (Exception e) {

        }

        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);

        String my_event_attr = "";
        if (rep != null) {
            try {
                // Gson writes the map as a JSON object; a map holding coin=5 becomes {"coin":5},
                // and that text is stored as the row's attribute.
                my_event_attr = new Gson().toJson(rep);
            } catch (Exception e) {

            }
        }
        trackMyEvent(event, my_event_attr);

    }

    /**
     * Sends only to the local table with an empty attribute, skipping AppsFlyer and Firebase.
     */
    public  void trackMyEvent(String event) {
        trackMyEvent(event, "");
    }

    /**
     * The row is saved first, so it stays pending even if eventPost returns early; the next post
     * that runs will include it.
     */
    public  void trackMyEvent(String event, String attr) {
        Event e = new Event();
        e.setHashid(UUID.randomUUID().toString());
        e.setItime(System.currentTimeMillis());
        e.setEvent(event);
        e.setAttr(attr);
        e.save();
        eventPost();
    }

    /**
     * Zero means idle; otherwise it holds the time the running upload started.
     */
    public static long eventPostLastTime = 0l;

    /**
     * Any exception thrown after the time is set below and before the request is created leaves
     * the guard closed for up to 60 seconds.
     */
    public static void eventPost() {
        try {
            // Holds while an upload is in flight, for at most 60 seconds. After a response or
            // error resets the time to 0, this check always passes.
            if (System.currentTimeMillis() - eventPostLastTime < 60 * 1000) {
                VLogerUtil.d(VLogerUtil.TagMyEvent, "event is uploading");
                return;
            }
            Event init = new Event();
            // Only this snapshot is flagged on success. Rows saved while the request is running
            // stay pending, and a success posts them next.
            List<Event> noUploadList = init.getNoUploadList();
            if (noUploadList.size() == 0) {
                VLogerUtil.d(VLogerUtil.TagMyEvent, "event is empty,no upload");
                return;
            }
            String path = "/IOS/IOSServer/SSAService/event";
            String params = SkuRequestAPI.requestCommonQuery();
            String url = path.concat("?").concat(params);
            Gson gs = new Gson();
            // All pending rows go in one JSON array body. getBytes uses the platform default
            // charset, which is UTF-8 on Android.
            String parm = gs.toJson(noUploadList);
            byte[] body = parm.getBytes();
            // marks an upload as in progress until a response or error resets it
            eventPostLastTime = System.currentTimeMillis();
            // 1 = POST
            new ByteRequestOneMultipleUrl(App.getInstance(), 1,
                    App.getInstance().getAppRuningStore().getBaseServerList(), url, body,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            // Reset first, so every outcome of the response, including a parse
                            // failure, lets the next call upload.
                            eventPostLastTime = 0l;
                            try {
                                String res = new String(response);
                                VLogerUtil.d(VLogerUtil.TagMyEvent, "event:" + res);
                                JSONObject jo = new JSONObject(res);
                                int code = jo.getInt("code");
                                // Any other code leaves the rows pending and does not retry; they
                                // are sent on the next eventPost call.
                                if (code == 1) {
                                    VLogerUtil.d(VLogerUtil.TagMyEvent, "event upload success,upload flag start");
                                    Event ee = new Event();
                                    ee.setListUploaded(noUploadList);
                                    VLogerUtil.d(VLogerUtil.TagMyEvent, "event upload success,upload flag end");
                                    // Calls eventPost again to send rows that were saved while
                                    // this request ran. The chain stops when the pending list is
                                    // empty or the server no longer answers 1.
                                    eventPost();
                                }
                            } catch (Exception e) {
                                VLogerUtil.d(VLogerUtil.TagMyEvent, "event upload fail 1 " + e.getMessage());
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error also reopens the guard and leaves every row pending
                            // for the next call.
                            eventPostLastTime = 0l;
                            VLogerUtil.d(VLogerUtil.TagMyEvent, "event upload fail 2 " + error.getMessage());
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
