// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.viewFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab host: each tab key has its fragment (from the adapter) and a stack of sub-screens added on
 * top. Only the current tab's top screen is shown; everything else is hidden. Sub-screens added
 * with addToBackStack go on the FragmentManager back stack, so system back pops them.
 */
public class AMSNavigationView extends FrameLayout {
    private AMSViewFragmentAdapter adapter;
    private final Map<Integer, List<Fragment>> subs = new HashMap<>();
    private final Map<Fragment, Integer> entryIds = new HashMap<>();
    private int current = -1;

    public AMSNavigationView(Context context) { this(context, null); }

    public AMSNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == View.NO_ID) setId(View.generateViewId());
    }

    public void setViewAdapter(AMSViewFragmentAdapter adapter) {
        if (this.adapter == null) {
            adapter.getFragmentManager().addOnBackStackChangedListener(() -> {
                prune();
                post(this::refresh);
            });
        }
        this.adapter = adapter;
    }

    /** Shows tab key (adding its fragment here the first time) and hides every other screen. */
    public void showViewFragment(int key) {
        if (adapter == null || adapter.getFragment(key) == null) return;
        Fragment tab = adapter.getFragment(key);
        current = key;
        FragmentTransaction t = fm().beginTransaction();
        if (!tab.isAdded()) t.add(getId(), tab, "ams_tab_" + key);
        hideOthers(t);
        run(t);
    }

    /** Adds fragment on top of the current tab; type is not used. */
    public void addSubFragment(Fragment fragment, int type, boolean addToBackStack) {
        if (adapter == null || fragment == null) return;
        if (current < 0 && !adapter.getKeys().isEmpty()) current = adapter.getKeys().iterator().next();
        Fragment top = getCurrentFragment(current);
        FragmentTransaction t = fm().beginTransaction();
        t.add(getId(), fragment);
        if (top != null && top.isAdded()) t.hide(top);
        stack(current).add(fragment);
        if (addToBackStack) {
            t.addToBackStack("ams_sub_" + current);
            entryIds.put(fragment, t.commit());
            try {
                fm().executePendingTransactions();
            } catch (IllegalStateException ignored) {
                // already inside a transaction: it runs right after
            }
        } else {
            run(t);
        }
    }

    /** Removes that sub-screen (popping it when it is the top back-stack entry) and shows the one beneath. */
    public void removeSubFragment(Fragment fragment) {
        if (adapter == null || fragment == null) return;
        prune();
        Integer key = keyOf(fragment);
        if (key == null) {
            if (fragment.isAdded() && !adapter.getFragmentManager().isStateSaved() && !isTab(fragment)) {
                run(fm().beginTransaction().remove(fragment));
            }
            return;
        }
        Integer id = entryIds.get(fragment);
        if (id != null && isTopEntry(id)) {
            fm().popBackStackImmediate();
            prune();
        } else {
            stack(key).remove(fragment);
            entryIds.remove(fragment);
            run(fm().beginTransaction().remove(fragment));
        }
        refresh();
    }

    /** Removes every sub-screen of tab key. */
    public void removeAllSubViewFragment(int key) {
        if (adapter == null) return;
        prune();
        List<Fragment> stack = stack(key);
        while (!stack.isEmpty()) {
            Integer id = entryIds.get(stack.get(stack.size() - 1));
            if (id == null || !isTopEntry(id)) break;
            fm().popBackStackImmediate();
            prune();
        }
        if (!stack.isEmpty()) {
            FragmentTransaction t = fm().beginTransaction();
            for (Fragment f : stack) {
                if (f.isAdded()) t.remove(f);
                entryIds.remove(f);
            }
            stack.clear();
            run(t);
        }
        refresh();
    }

    /** The top screen of tab key: its last sub-screen, or the tab fragment itself. */
    public Fragment getCurrentFragment(int key) {
        if (adapter == null) return null;
        prune();
        List<Fragment> stack = stack(key);
        return stack.isEmpty() ? adapter.getFragment(key) : stack.get(stack.size() - 1);
    }

    private FragmentManager fm() { return adapter.getFragmentManager(); }

    private List<Fragment> stack(int key) {
        List<Fragment> list = subs.get(key);
        if (list == null) {
            list = new ArrayList<>();
            subs.put(key, list);
        }
        return list;
    }

    private boolean isTab(Fragment f) {
        for (Integer k : adapter.getKeys()) if (adapter.getFragment(k) == f) return true;
        return false;
    }

    private Integer keyOf(Fragment f) {
        for (Map.Entry<Integer, List<Fragment>> e : subs.entrySet()) if (e.getValue().contains(f)) return e.getKey();
        return null;
    }

    private boolean isTopEntry(int id) {
        int n = fm().getBackStackEntryCount();
        return n > 0 && fm().getBackStackEntryAt(n - 1).getId() == id;
    }

    private boolean inBackStack(int id) {
        for (int i = 0; i < fm().getBackStackEntryCount(); i++) if (fm().getBackStackEntryAt(i).getId() == id) return true;
        return false;
    }

    /** Forgets sub-screens whose back-stack entry was popped (e.g. by system back). */
    private void prune() {
        for (List<Fragment> list : subs.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Fragment f = list.get(i);
                Integer id = entryIds.get(f);
                if (id != null && !f.isAdded() && !inBackStack(id)) {
                    list.remove(i);
                    entryIds.remove(f);
                }
            }
        }
    }

    /** Shows the current tab's top screen and hides all other added screens. */
    private void hideOthers(FragmentTransaction t) {
        Fragment top = getCurrentFragment(current);
        for (Integer k : adapter.getKeys()) {
            List<Fragment> all = new ArrayList<>();
            all.add(adapter.getFragment(k));
            all.addAll(stack(k));
            for (Fragment f : all) {
                if (f == null || !f.isAdded()) continue;
                if (f == top && f.isHidden()) t.show(f);
                else if (f != top && !f.isHidden()) t.hide(f);
            }
        }
    }

    private void refresh() {
        if (adapter == null || current < 0 || fm().isStateSaved() || fm().isDestroyed()) return;
        FragmentTransaction t = fm().beginTransaction();
        hideOthers(t);
        if (!t.isEmpty()) run(t);
    }

    private static void run(FragmentTransaction t) {
        try {
            t.commitNow();
        } catch (IllegalStateException e) {
            t.commitAllowingStateLoss();
        }
    }
}
