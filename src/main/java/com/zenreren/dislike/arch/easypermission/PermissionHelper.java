package com.zenreren.dislike.arch.easypermission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  权限申请
 *  <p>
 *  PermissionHelper.with(activity).addPermissions(...).addRequestPermissionRationaleHandler(...)
 *  .request(callback). When every permission is already granted, onGrant is called at once.
 *  Otherwise each missing permission that has a rationale handler and for which the system asks
 *  for a rationale is explained first (NEXT continues, CANCEL ends with onCancel); then the
 *  missing permissions are requested together. onGrant gets the result of every permission when
 *  all are granted, onCancel the first one that is not.
 */
public final class PermissionHelper {

    private static final String FRAGMENT_TAG = "PermissionHelper";

    private static final int REQUEST_CODE = 0x2A;

    private final FragmentActivity mActivity;

    private final List<String> mPermissions = new ArrayList<>();

    private final Map<String, RationaleCallback> mRationaleCallbacks = new HashMap<>();

    private PermissionCallback mCallback;

    private PermissionHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper addPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    /**
     * The handler explains the permission before it is requested, and continues through its
     * NextCallback.
     */
    public PermissionHelper addRequestPermissionRationaleHandler(String permission, RationaleCallback callback) {
        mRationaleCallbacks.put(permission, callback);
        return this;
    }

    public void request(PermissionCallback callback) {
        mCallback = callback;
        if (mActivity == null || mPermissions.isEmpty()) {
            return;
        }
        PermissionUtils.checkDeclaredPermissions(mActivity, mPermissions);
        if (!PermissionUtils.isAtLeastMarshmallow() || getDeniedPermissions().isEmpty()) {
            deliver(buildResults());
            return;
        }
        askRationale(0);
    }

    /**
     * Asks the rationale handlers of the missing permissions from this index on, one after the
     * other, then requests.
     */
    private void askRationale(int start) {
        List<String> denied = getDeniedPermissions();
        for (int i = start; i < denied.size(); i++) {
            final String permission = denied.get(i);
            RationaleCallback rationale = mRationaleCallbacks.get(permission);
            if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                final int next = i + 1;
                rationale.onRequestPermissionRational(permission, true, new NextCallback() {
                    private boolean mDone;

                    @Override
                    public void next(NextActionType type) {
                        if (mDone) {
                            return;
                        }
                        mDone = true;
                        if (type == NextActionType.NEXT) {
                            askRationale(next);
                        } else if (mCallback != null) {
                            mCallback.onCancel(permission);
                        }
                    }
                });
                return;
            }
        }
        requestDenied();
    }

    /**
     * Requests the missing permissions through a headless fragment, which gets the result.
     */
    private void requestDenied() {
        if (mActivity.isFinishing()) {
            return;
        }
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            deliver(buildResults());
            return;
        }
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        Fragment old = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        PermissionFragment fragment = new PermissionFragment();
        fragment.mHelper = this;
        if (old != null) {
            fragmentManager.beginTransaction().remove(old).add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The request's own results win over checkSelfPermission for the permissions it asked.
     */
    private void onRequestResult(String[] permissions, int[] grantResults) {
        Map<String, GrantResult> results = buildResults();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (results.containsKey(permissions[i])) {
                results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED
                        ? GrantResult.GRANT : GrantResult.DENIED);
            }
        }
        deliver(results);
    }

    private void deliver(Map<String, GrantResult> results) {
        if (mCallback == null) {
            return;
        }
        for (Map.Entry<String, GrantResult> entry : results.entrySet()) {
            if (entry.getValue() != GrantResult.GRANT) {
                mCallback.onCancel(entry.getKey());
                return;
            }
        }
        mCallback.onGrant(results);
    }

    private Map<String, GrantResult> buildResults() {
        Map<String, GrantResult> results = new LinkedHashMap<>();
        for (String permission : mPermissions) {
            results.put(permission, isGranted(permission) ? GrantResult.GRANT : GrantResult.DENIED);
        }
        return results;
    }

    private List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private boolean isGranted(String permission) {
        return !PermissionUtils.isAtLeastMarshmallow()
                || ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Headless fragment that receives the request result. Public with a no-argument constructor
     * so the system can recreate it; a recreated one has no helper and only removes itself.
     */
    public static class PermissionFragment extends Fragment {

        private PermissionHelper mHelper;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mHelper == null && getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionHelper helper = mHelper;
            mHelper = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (helper != null) {
                helper.onRequestResult(permissions, grantResults);
            }
        }
    }
}
