/*
 * Base for the app's fragments: it keeps the attaching activity as a BaseActivity and, on each
 * resume, reports screenName to Analytics when a subclass has set one.
 */
package com.pelrenia.timequiz.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.pelrenia.timequiz.activities.BaseActivity;
import com.pelrenia.timequiz.helpers.Analytics;

public abstract class BaseFragment extends Fragment {

    BaseActivity baseActivity;
    protected String screenName = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the activity is a BaseActivity.
        baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(screenName != null) {
            Analytics.sendScreen(screenName);
        }
    }
}
