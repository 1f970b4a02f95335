// Stand-in for the Android support library's FragmentManager (android.support.v4.app.FragmentManager):
// keeps the added fragments of an activity (or of a parent fragment), runs transactions at once, keeps
// the back stack and moves its fragments along with the host's lifecycle.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final Fragment parent;
    int state;
    final List<Fragment> added = new ArrayList<>();
    final List<FragmentTransaction> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
        if (parent != null)
            state = parent.mState;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Commits already run at once, so nothing is left pending. */
    public boolean executePendingTransactions() {
        return false;
    }

    /** The added fragments, in the order they were added. */
    public List<Fragment> getFragments() {
        return added;
    }

    /** The fragment with that view id, or in that container. */
    public Fragment findFragmentById(int id) {
        for (int n = added.size() - 1; n >= 0; n--) {
            Fragment f = added.get(n);
            if (f.mContainerId == id || (f.mView != null && f.mView.getId() == id))
                return f;
        }
        return null;
    }

    FragmentActivity host() {
        return activity != null ? activity : parent.mActivity;
    }

    ViewGroup findContainer(int id) {
        return (ViewGroup) (parent == null ? activity.findViewById(id) : parent.mView.findViewById(id));
    }

    void add(Fragment f) {
        f.mManager = this;
        added.add(f);
        f.moveTo(state);
    }

    void remove(Fragment f, boolean keep) {
        added.remove(f);
        f.moveTo(keep ? Math.min(state, Fragment.CREATED) : Fragment.INITIALIZING);
    }

    /** Moves every added fragment to the host's new state. */
    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added))
            if (added.contains(f))
                f.moveTo(newState);
    }

    /** Undoes the last transaction that was added to the back stack. */
    boolean popBackStack() {
        if (backStack.isEmpty())
            return false;
        backStack.remove(backStack.size() - 1).undo();
        return true;
    }
}
