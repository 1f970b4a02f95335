// Stand-in for the Android support library's fragment manager implementation (shortened name
// android.support.v4.app.i): the FragmentManager an activity or a fragment hands out.
package android.support.v4.app;

public class i extends FragmentManager {
    i(e activity, Fragment parent) {
        super(activity, parent);
    }
}
