/*
 * Callback that g_2 receives through its builder; both methods get the task.
 */
package com.bytedance.sdk.openadsdk.l;

public interface g$c {

    void a(g_2 task);
    void b(g_2 task);

}
