// Stand-in for the Android support library's DrawerLayout.DrawerListener (shortened name
// android.support.v4.widget.c_2).
package android.support.v4.widget;

import android.view.View;

public interface c_2 {
    /** onDrawerSlide */
    void a(View drawerView, float slideOffset);

    /** onDrawerOpened */
    void a(View drawerView);

    /** onDrawerClosed */
    void b(View drawerView);

    /** onDrawerStateChanged */
    void a(int newState);
}
