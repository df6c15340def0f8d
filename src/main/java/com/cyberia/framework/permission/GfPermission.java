/*
 * Builds a single runtime permission request: with takes the host activity, the setters store the
 * request code, permissions and callbacks, and request checks which are still missing. If none
 * are, onResult runs at once; otherwise a RequestFragment is added and asks the system, and its
 * answer leads back to onResult. onResult checks the permissions again and picks the granted,
 * rationale or denied callback.
 */
package com.cyberia.framework.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyberia.framework.permission.listener.PermissionCallback;
import com.cyberia.framework.permission.listener.RationaleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request. When something is missing the system is asked through a small
 * invisible fragment of the host activity, so its answer comes back here without the activity
 * having to forward onRequestPermissionsResult.
 */
public class GfPermission {
    /**
     * Tag under which the RequestFragment is added to the fragment manager.
     */
    private static final String TAG = "GfPermissionRequest";

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionCallback callback;
    private RationaleCallback rationale;
    /**
     * Becomes true in request when the system wants a rationale shown for any missing permission,
     * which it does after an earlier refusal.
     */
    private boolean refusedBefore;

    private GfPermission(Activity activity) {
        this.activity = activity;
    }

    public static GfPermission with(Activity activity) {
        return new GfPermission(activity);
    }

    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    public static GfPermission with(Fragment fragment) {
        return new GfPermission(fragment.requireActivity());
    }

    /**
     * text explains what the permissions are for (the callers show it in their own dialogs).
     */
    public GfPermission setPermissions(String text, int requestCode, String... permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        return this;
    }

    public GfPermission setPermissionCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public GfPermission rationale(RationaleCallback rationale) {
        this.rationale = rationale;
        return this;
    }

    public void request() {
        List<String> denied = getDenied();
        if (denied.isEmpty()) {
            onResult();
            return;
        }
        for (String permission : denied) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                refusedBefore = true;
            }
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        FragmentManager fm = activity.getFragmentManager();
        // commitAllowingStateLoss lets the add run even after the activity has saved its state,
        // and executePendingTransactions attaches the fragment at once so requestPermissions can
        // be called on it right away.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        // Only the missing permissions are asked for.
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    private List<String> getDenied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    void onResult() {
        // Grant state is read again from the system instead of from the result arrays the fragment
        // received.
        List<String> denied = getDenied();
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            // Granted reports the whole requested list, e.g. asking for camera and storage with
            // only storage missing still reports both.
            callback.onPermissionGranted(requestCode, Arrays.asList(permissions));
        } else if (rationale != null && refusedBefore) {
            // Used only when a rationale callback is set and a permission had been refused before;
            // otherwise the plain denied callback is told.
            rationale.onPermissionDenied(requestCode, denied);
        } else {
            callback.onPermissionDenied(requestCode, denied);
        }
    }

    /**
     * Receives the system's answer and hands it back, then removes itself.
     */
    public static class RequestFragment extends android.app.Fragment {
        /**
         * Set by request before the fragment is added; the way back to the builder.
         */
        GfPermission owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removed before the callback runs, so the fragment does not stay behind after
            // answering.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null) {
                owner.onResult();
            }
        }
    }
}
