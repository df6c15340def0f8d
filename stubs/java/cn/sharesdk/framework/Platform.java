// Stand-in for ShareSDK's Platform: the device's WeChat client. Its user is an identity kept for this device in
// SharedPreferences "sharesdk_wechat" (openid made once; nickname and headimgurl if stored there). Answers arrive on
// the main thread, after the call returns.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private PlatformActionListener listener;
    private boolean authorized;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is only stored. In ShareSDK it chooses between the WeChat client's single sign-on
     * and web authorisation, but nothing in this stub reads it.
     */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /** The WeChat client counts as present. */
    public void isClientValid(final ShareSDKCallback<Boolean> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(true);
            }
        });
    }

    public boolean isAuthValid() {
        return authorized;
    }

    /**
     * removeCookie is ignored here, whereas ShareSDK also clears its stored web cookies when it is
     * true.
     */
    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /** Authorises and completes with the device user's openid, nickname and headimgurl. */
    public void showUser(String account) {
        // Unlike ShareSDK, no request goes to WeChat, and onError and onCancel are never called.
        SharedPreferences sp = context.getSharedPreferences("sharesdk_wechat", Context.MODE_PRIVATE);
        String openId = sp.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openid", openId).apply();
        }
        final HashMap<String, Object> user = new HashMap<>();
        user.put("openid", openId);
        user.put("nickname", sp.getString("nickname", "微信用户" + openId.substring(0, 4)));
        user.put("headimgurl", sp.getString("headimgurl", ""));
        authorized = true;
        complete(ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) {
        // The params are ignored and nothing is sent to WeChat, so every share reports success.
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, action, result);
                }
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
