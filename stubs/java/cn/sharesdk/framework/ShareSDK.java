// Stand-in for ShareSDK's ShareSDK: hands out the WeChat platforms once MobSDK is initialised.
package cn.sharesdk.framework;

import com.mob.MobSDK;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    /** null before MobSDK.init or for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        if (MobSDK.getContext() == null) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(MobSDK.getContext());
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(MobSDK.getContext());
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
