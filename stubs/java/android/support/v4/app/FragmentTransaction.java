// Stand-in for the Android support library's FragmentTransaction (android.support.v4.app.FragmentTransaction):
// adds, replaces and removes fragments of one FragmentManager; commit runs it at once.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private static final int ADD = 0, REPLACE = 1, REMOVE = 2;

    private final FragmentManager manager;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> commands = new ArrayList<>();
    private final List<Fragment> removed = new ArrayList<>();
    private boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(int command, int containerId, Fragment f, String tag) {
        if (command != REMOVE) {
            f.mContainerId = containerId;
            f.mTag = tag;
        }
        fragments.add(f);
        commands.add(command);
        return this;
    }

    public FragmentTransaction add(int containerId, Fragment f, String tag) {
        return op(ADD, containerId, f, tag);
    }

    public FragmentTransaction add(int containerId, Fragment f) {
        return add(containerId, f, null);
    }

    /** Removes the fragments in that container, then adds f. */
    public FragmentTransaction replace(int containerId, Fragment f, String tag) {
        return op(REPLACE, containerId, f, tag);
    }

    public FragmentTransaction replace(int containerId, Fragment f) {
        return replace(containerId, f, null);
    }

    public FragmentTransaction remove(Fragment f) {
        return op(REMOVE, 0, f, null);
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /** Animations are not played. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    /** Runs the operations now; fragments on the back stack are kept for Back. */
    public int commit() {
        if (addToBackStack)
            manager.backStack.add(this);
        for (int n = 0; n < fragments.size(); n++) {
            Fragment f = fragments.get(n);
            if (commands.get(n) == REPLACE)
                for (Fragment old : new ArrayList<>(manager.added))
                    if (old.mContainerId == f.mContainerId && old != f)
                        drop(old);
            if (commands.get(n) == REMOVE)
                drop(f);
            else
                manager.add(f);
        }
        return addToBackStack ? manager.backStack.size() - 1 : -1;
    }

    private void drop(Fragment f) {
        removed.add(f);
        manager.remove(f, addToBackStack);
    }

    /** Back: removes what this transaction added and brings back what it removed. */
    void undo() {
        for (int n = fragments.size() - 1; n >= 0; n--)
            if (commands.get(n) != REMOVE)
                manager.remove(fragments.get(n), false);
        for (int n = removed.size() - 1; n >= 0; n--)
            manager.add(removed.get(n));
    }
}
