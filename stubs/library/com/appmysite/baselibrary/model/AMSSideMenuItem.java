// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.model;

/** One side-menu entry. */
public class AMSSideMenuItem {
    private String itemImageUrl;
    private String itemName;
    private String itemPosition;
    private int itemStatus;
    private String itemType;
    private String itemUrl;
    private String individual_id;
    private String tree;
    private boolean flatIcon;

    public String getItemImageUrl() { return itemImageUrl; }
    public void setItemImageUrl(String itemImageUrl) { this.itemImageUrl = itemImageUrl; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getItemPosition() { return itemPosition; }
    public void setItemPosition(String itemPosition) { this.itemPosition = itemPosition; }
    public void setItemStatus(int itemStatus) { this.itemStatus = itemStatus; }
    public String getItemType() { return itemType; }
    public void setItemType(String itemType) { this.itemType = itemType; }
    public void setItemUrl(String itemUrl) { this.itemUrl = itemUrl; }
    public void setIndividual_id(String individual_id) { this.individual_id = individual_id; }
    public void setTree(String tree) { this.tree = tree; }
    public boolean isFlatIcon() { return flatIcon; }
    public void setFlatIcon(boolean flatIcon) { this.flatIcon = flatIcon; }
}
