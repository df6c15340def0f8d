// Stand-in for TinkerPatch's TinkerPatchApplicationLike: the application handle the patch service is set up with.
package com.tinkerpatch.sdk.loader;

public class TinkerPatchApplicationLike {

    private static final TinkerPatchApplicationLike INSTANCE = new TinkerPatchApplicationLike();

    public static TinkerPatchApplicationLike getTinkerPatchApplicationLike() {
        return INSTANCE;
    }
}
