// Stand-in for the Android support library's DrawerLayout (android.support.v4.widget.DrawerLayout): a
// FrameLayout whose children with a left/right (start/end) layout_gravity are drawers, hidden until
// opened; opening and closing happen at once and are told to the drawer listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drawers here show and hide at once by visibility, without the library's sliding or dragging.
 */
public class DrawerLayout extends FrameLayout {
    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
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
        if (drawer == null || isDrawerOpen(drawer) == open)
            return;
        drawer.setVisibility(open ? VISIBLE : INVISIBLE);
        if (listener != null) {
            // The listener gets one slide offset, 1 or 0, and state 0, not the library's stream of
            // offsets and states.
            listener.onDrawerSlide(drawer, open ? 1f : 0f);
            if (open)
                listener.onDrawerOpened(drawer);
            else
                listener.onDrawerClosed(drawer);
            listener.onDrawerStateChanged(0);
        }
    }

    /**
     * A gravity with no drawer is ignored; the library throws.
     */
    public void openDrawer(int gravity) {
        set(drawer(gravity), true);
    }

    public void closeDrawer(int gravity) {
        set(drawer(gravity), false);
    }

    public void closeDrawers() {
        for (int n = getChildCount() - 1; n >= 0; n--)
            if (isDrawer(getChildAt(n)))
                set(getChildAt(n), false);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }
}
