// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l.a;

/** The video cache the proxy serves from. */
public class a {
}
