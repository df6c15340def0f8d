// Stand-in for TinkerPatch's ConfigRequestCallback: answer of a dynamic config request (never made here).
package com.tinkerpatch.sdk.server.callback;

import java.util.HashMap;

public interface ConfigRequestCallback {
    void onSuccess(HashMap<String, String> config);

    void onFail(Exception e);
}
