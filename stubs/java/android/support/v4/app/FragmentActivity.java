// Stand-in for the Android support library's FragmentActivity (android.support.v4.app.FragmentActivity):
// an Activity whose FragmentManager follows its lifecycle, whose Back pops the fragment back stack and
// whose layouts may hold <fragment android:name=... android:id=...> tags.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FragmentActivity extends Activity {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final FragmentManager mFragments = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This stub does not restore saved fragments from savedInstanceState, as the library does.
        super.onCreate(savedInstanceState);
        mFragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatch(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatch(Fragment.INITIALIZING);
    }

    @Override
    public void onBackPressed() {
        if (!mFragments.popBackStack())
            super.onBackPressed();
    }

    /** Layout inflation: a <fragment> tag becomes the view of a new fragment of the named class. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name))
            return super.onCreateView(parent, name, context, attrs);
        String className = attrs.getAttributeValue(ANDROID, "name");
        if (className == null)
            className = attrs.getAttributeValue(null, "class");
        Fragment f;
        try {
            f = (Fragment) Class.forName(className).newInstance();
        } catch (Exception x) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + className, x);
        }
        f.mTag = attrs.getAttributeValue(ANDROID, "tag");
        f.mManager = mFragments;
        mFragments.added.add(f);
        f.moveTo(Fragment.CREATED);
        f.mView = f.onCreateView(getLayoutInflater(), (ViewGroup) parent, null);
        // A fragment that returns no view fails here with NullPointerException, where the library
        // throws IllegalStateException. Unlike the library, this stub also does not require an id
        // or tag.
        f.mView.setId(attrs.getAttributeResourceValue(ANDROID, "id", View.NO_ID));
        f.onViewCreated(f.mView, null);
        f.mState = Fragment.VIEW_CREATED;
        if (mFragments.state > f.mState)
            f.moveTo(mFragments.state);
        return f.mView;
    }
}
