/*
 * Checks whether the network is reachable by requesting a fixed list of sites one after another
 * until one answers 200. tryToSurf builds the client and routes it through the local SOCKS port
 * from DataStore when the DataStore flag is set. test chains asynchronous calls, and each callback
 * starts the next index. The result goes to the callback held in the static cal, which is cleared
 * after its one report.
 */
package dev.unlock.billing.utils;

import com.github.shadowsocks.preference.DataStore;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ConnectionTest {

    public static final String[] testUrls = new String[]{
            "https://www.google.com",
            "http://www.google.com",
            "https://m.facebook.com",
            "https://m.youtube.com",
            "https://mobile.twitter.com"
    };

    /**
     * Set on each test call and nulled after reporting, so onSuccess or onFailure fires at most
     * once per stored callback.
     */
    public static TestCallback cal;

    public interface TestCallback{
        public void onSuccess();
        public void onFailure();
    }

    /**
     * 是否可以上网
     * @param callback 回调
     */
    public static void tryToSurf(TestCallback callback){
        DataStore dataStore= DataStore.INSTANCE;
        Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", dataStore.getPortProxy()));

        // Each site gets a 5-second connect timeout before the check moves on.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        if(dataStore.getVpnDisallowedMeApplication()) {
            VLogerUtil.d("vpnDisallowedMeApplication:"+dataStore.getVpnDisallowedMeApplication());
            builder.proxy(proxy);
        }
        VLogerUtil.d("vpnDisallowedMeApplication 2:"+dataStore.getVpnDisallowedMeApplication());

        OkHttpClient client = builder
                .build();


        test(client, callback, 0);
    }

    public static void test(OkHttpClient client, TestCallback callback, int index) {
        cal=callback;
        // OkHttp runs these callbacks on its worker threads, so the listener is called off the
        // main thread.
        client.newCall(new Request.Builder()
                .url(testUrls[index])
                .get()
                .build())
                .enqueue(new Callback() {
                    // The next index to try. Reaching testUrls.length means every site has been
                    // tried.
                    private final int i = index + 1;
                    @Override
                    public void onFailure(Call call, IOException e) {
                        VLogerUtil.d("TestUrl 1 Fail i:"+i +e.getMessage());
                        // Failures such as timeouts or refused connections fall through to the
                        // next site until the last one fails.
                        if (i == testUrls.length) {
                            VLogerUtil.d("TestUrl 2 Fail i:"+i);
                            if(cal!=null) {
                                VLogerUtil.d("TestUrl 3 Fail i:"+i);
                                cal.onFailure();
                                cal=null;
                            }
                            return;
                        }
                        test(client, callback, i);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        VLogerUtil.d("TestUrl 1 Success i:"+i + " res code "+ response.code());
                        // Closing releases the connection. The status code is still readable
                        // afterwards.
                        response.close();
                        if (response.code() == 200) {
                            VLogerUtil.d("TestUrl 2 Success i:"+ i);
                            if(cal!=null) {
                                VLogerUtil.d("TestUrl 3 Success i:"+ i);
                                cal.onSuccess();
                                cal=null;
                            }
                        } else if (i == testUrls.length) {
                            // 所有地址均已尝试
                            if(cal!=null) {
                                cal.onFailure();
                                cal=null;
                            }
                        } else {

                            test(client, callback, i);
                        }
                    }
                });
    }

}
