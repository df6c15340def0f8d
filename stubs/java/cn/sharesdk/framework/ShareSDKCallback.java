// Stand-in for ShareSDK's ShareSDKCallback: a one-value answer.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
    void onCallback(T t);
}
