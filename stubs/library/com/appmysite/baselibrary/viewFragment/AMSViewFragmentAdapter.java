// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.viewFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The tab fragments of an AMSNavigationView, keyed by tab key, and their FragmentManager. */
public class AMSViewFragmentAdapter {
    private final FragmentManager fragmentManager;
    private final Map<Integer, Fragment> fragments = new LinkedHashMap<>();

    public AMSViewFragmentAdapter(FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; }

    public void addFragment(int key, Fragment fragment) { fragments.put(key, fragment); }

    public Fragment getFragment(int key) { return fragments.get(key); }

    public Set<Integer> getKeys() { return fragments.keySet(); }

    public FragmentManager getFragmentManager() { return fragmentManager; }
}
