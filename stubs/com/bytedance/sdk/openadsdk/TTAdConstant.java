package com.bytedance.sdk.openadsdk;

/* Stand-in for the ad SDK (an ad service: not rebuilt, not served here); see TTAdSdk. */
public interface TTAdConstant {
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
