// Stand-in for TinkerPatch's ResultCallBack: result of applying a patch (no patch exists here).
package com.tinkerpatch.sdk.tinker.callback;

import com.tencent.tinker.lib.service.PatchResult;

public interface ResultCallBack {
    void onPatchResult(PatchResult patchResult);
}
