// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompost;

import java.util.Objects;

/** One post in a post list. isFeatured is 1 for a featured post. */
public class AMSPostListValue {
    private String itemTitle;
    private String itemId;
    private String itemDate;
    private String itemImageUrl;
    private Integer isFeatured;

    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getItemDate() { return itemDate; }
    public void setItemDate(String itemDate) { this.itemDate = itemDate; }
    public String getItemImageUrl() { return itemImageUrl; }
    public void setItemImageUrl(String itemImageUrl) { this.itemImageUrl = itemImageUrl; }
    public Integer getIsFeatured() { return isFeatured; }
    public void setIsFeatured(Integer isFeatured) { this.isFeatured = isFeatured; }

    boolean sameContent(AMSPostListValue o) {
        return Objects.equals(itemId, o.itemId) && Objects.equals(itemTitle, o.itemTitle)
                && Objects.equals(itemDate, o.itemDate) && Objects.equals(itemImageUrl, o.itemImageUrl)
                && Objects.equals(isFeatured, o.isFeatured);
    }
}
