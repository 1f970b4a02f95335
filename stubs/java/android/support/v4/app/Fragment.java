// Stand-in for the Android support library's Fragment (android.support.v4.app.Fragment): a fragment
// driven by its FragmentManager through attach, create, view, start, resume and back down to detach.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState;
    FragmentActivity mActivity;
    FragmentManager mManager;
    FragmentManager mChildManager;
    Bundle mArguments;
    String mTag;
    int mContainerId;
    View mView;

    public void onAttach(Activity activity) { }

    public void onCreate(Bundle savedInstanceState) { }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) { }

    public void onResume() { }

    public void onPause() { }

    public void onStop() { }

    public void onDetach() { }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildManager == null)
            mChildManager = new FragmentManager(null, this);
        return mChildManager;
    }

    public final Fragment getParentFragment() {
        return mManager == null ? null : mManager.parent;
    }

    /**
     * Unlike the library, which throws IllegalStateException once the fragment is active, this
     * stub accepts arguments at any time.
     */
    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final String getTag() {
        return mTag;
    }

    public final Resources getResources() {
        // A fragment that is not attached throws NullPointerException here, where the library
        // throws IllegalStateException.
        return mActivity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    /** Moves this fragment up or down one step at a time to the given state; children follow. */
    void moveTo(int target) {
        while (mState < target) {
            if (mState == INITIALIZING) {
                mActivity = mManager.host();
                onAttach(mActivity);
                // This stub passes no saved state and never calls onActivityCreated, onStart,
                // onDestroyView or onDestroy, all of which the library calls.
                onCreate(null);
            } else if (mState == CREATED) {
                ViewGroup container = mManager.findContainer(mContainerId);
                mView = onCreateView(mActivity.getLayoutInflater(), container, null);
                if (mView != null) {
                    container.addView(mView);
                    onViewCreated(mView, null);
                }
            } else if (mState == STARTED) {
                onResume();
            }
            mState++;
            if (mChildManager != null)
                mChildManager.dispatch(mState);
        }
        while (mState > target) {
            if (mChildManager != null)
                mChildManager.dispatch(mState - 1);
            if (mState == RESUMED) {
                onPause();
            } else if (mState == STARTED) {
                onStop();
            } else if (mState == VIEW_CREATED && mView != null) {
                if (mView.getParent() != null)
                    ((ViewGroup) mView.getParent()).removeView(mView);
                mView = null;
            } else if (mState == CREATED) {
                onDetach();
            }
            mState--;
        }
    }

    /** The unchecked error when a fragment class cannot be instantiated. */
    public static class InstantiationException extends RuntimeException {
        public InstantiationException(String message, Exception cause) {
            super(message, cause);
        }
    }
}
