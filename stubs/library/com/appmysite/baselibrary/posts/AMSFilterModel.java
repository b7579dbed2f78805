// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.posts;

/** A category or tag: id and name. */
public class AMSFilterModel {
    private String itemId;
    private String itemName;

    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
}
