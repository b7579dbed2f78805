// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompages;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** The rows of an AMSCustomPageView keyed by position; a position given twice keeps the last row. */
public class AMSCustomPageAdapter {
    private final TreeMap<Integer, AMSCustomPagesValue> rows = new TreeMap<>();

    public void addCustomView(int position, AMSCustomPagesValue value) { rows.put(position, value); }

    /** The rows in position order. */
    public List<AMSCustomPagesValue> getItems() { return new ArrayList<>(rows.values()); }
}
