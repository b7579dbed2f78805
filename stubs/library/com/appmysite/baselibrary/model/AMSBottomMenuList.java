// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.model;

/** One bottom-bar item: label, icon URL, flat-icon flag (icon tinted) and default flag (1 = selected first). */
public class AMSBottomMenuList {
    private boolean flatIcon;
    private String imageUrl;
    private String textValue;
    private int isDefault;

    public boolean isFlatIcon() { return flatIcon; }
    public void setFlatIcon(boolean flatIcon) { this.flatIcon = flatIcon; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getTextValue() { return textValue; }
    public void setTextValue(String textValue) { this.textValue = textValue; }
    public int getDefault() { return isDefault; }
    public void setDefault(int isDefault) { this.isDefault = isDefault; }
}
