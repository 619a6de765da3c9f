// Stand-in for the Umeng share SDK's set-up keys (com.umeng.socialize), which no registry serves.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
