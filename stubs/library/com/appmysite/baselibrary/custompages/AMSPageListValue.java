// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompages;

import java.util.List;

/** A page (or category) in a page list; pageSubList holds its child pages. */
public class AMSPageListValue {
    private String itemTitle;
    private String itemId;
    private String parentId;
    private List<AMSPageListValue> pageSubList;

    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public List<AMSPageListValue> getPageSubList() { return pageSubList; }
    public void setPageSubList(List<AMSPageListValue> pageSubList) { this.pageSubList = pageSubList; }
}
