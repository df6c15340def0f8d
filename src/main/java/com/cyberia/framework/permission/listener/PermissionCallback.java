/*
 * Receives the outcome of a permission request together with its request code and permission
 * names.
 */
package com.cyberia.framework.permission.listener;

import java.util.List;

public interface PermissionCallback {
    void onPermissionGranted(int requestCode, List<String> permissions);

    void onPermissionDenied(int requestCode, List<String> permissions);
}
