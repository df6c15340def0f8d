// Stand-in for TinkerPatch's TinkerPatch: the patch service. No patch is ever present here; the builder calls keep
// their settings and no callback fires.
package com.tinkerpatch.sdk;

import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

public class TinkerPatch {

    private static TinkerPatch instance;

    private final TinkerPatchApplicationLike applicationLike;
    private boolean reflectPatchLibrary;
    private boolean fetchPatchUpdate;
    private int fetchPatchIntervalHours;
    private ConfigRequestCallback configCallback;
    private int fetchConfigIntervalHours;
    private ResultCallBack resultCallBack;

    private TinkerPatch(TinkerPatchApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static TinkerPatch init(TinkerPatchApplicationLike applicationLike) {
        instance = new TinkerPatch(applicationLike);
        return instance;
    }

    public static TinkerPatch with() {
        return instance;
    }

    public TinkerPatch reflectPatchLibrary() {
        reflectPatchLibrary = true;
        return this;
    }

    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        fetchPatchUpdate = immediately;
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        fetchPatchIntervalHours = hours;
        return this;
    }

    // There is no patch server: the callback is kept and never called.
    public TinkerPatch fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        configCallback = callback;
        return this;
    }

    public TinkerPatch setFetchDynamicConfigIntervalByHours(int hours) {
        fetchConfigIntervalHours = hours;
        return this;
    }

    // No patch is ever applied, so the result callback never fires.
    public TinkerPatch setPatchResultCallback(ResultCallBack callBack) {
        resultCallBack = callBack;
        return this;
    }

    /** 0: no patch loaded. */
    public int getPatchVersion() {
        return 0;
    }
}
