// Stand-in for the Android support library's DrawerLayout (android.support.v4.widget.DrawerLayout): a
// FrameLayout whose children with a left/right (start/end) layout_gravity are drawers, hidden until
// opened; opening and closing happen at once and are told to the drawer listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private c_2 listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(c_2 listener) {
        this.listener = listener;
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity != LayoutParams.UNSPECIFIED_GRAVITY && (side(gravity) == Gravity.LEFT || side(gravity) == Gravity.RIGHT);
    }

    private View drawer(int gravity) {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (isDrawer(child) && side(((LayoutParams) child.getLayoutParams()).gravity) == side(gravity))
                return child;
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child))
            child.setVisibility(INVISIBLE);
    }

    private void set(View drawer, boolean open) {
        if (drawer == null || j(drawer) == open)
            return;
        drawer.setVisibility(open ? VISIBLE : INVISIBLE);
        if (listener != null) {
            listener.a(drawer, open ? 1f : 0f);
            if (open)
                listener.a(drawer);
            else
                listener.b(drawer);
            listener.a(0);
        }
    }

    /** openDrawer */
    public void d(int gravity) {
        set(drawer(gravity), true);
    }

    /** closeDrawer */
    public void e(int gravity) {
        set(drawer(gravity), false);
    }

    /** closeDrawers */
    public void b() {
        for (int n = getChildCount() - 1; n >= 0; n--)
            if (isDrawer(getChildAt(n)))
                set(getChildAt(n), false);
    }

    /** isDrawerOpen */
    public boolean f(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && j(drawer);
    }

    /** isDrawerOpen */
    public boolean j(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }
}
