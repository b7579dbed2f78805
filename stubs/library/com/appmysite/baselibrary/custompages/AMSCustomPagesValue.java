// Stand-in for the outside UI library, written from the app's calls (not the real library).
package com.appmysite.baselibrary.custompages;

import com.appmysite.baselibrary.model.AMSColorModel;
import com.appmysite.baselibrary.posts.AMSFilterModel;

import java.util.List;

/** One row of a custom page (see AMSCustomPageView for how each type is drawn). */
public class AMSCustomPagesValue {
    public enum CustomPagesType { TITLE, HEADING, POST_HEADING, TEXT, IMAGE, FEATURE_IMAGE, BUTTON, CODE, SPACER, SEPARATOR, GALLERY, TAG_LIST }

    public enum PageTextAlign { LEFT, CENTER, RIGHT }

    private CustomPagesType itemType;
    private String textValue;
    private String createdDate;
    private String author;
    private String imageLink;
    private List<AMSFilterModel> categoryList;
    private List<AMSFilterModel> tagsList;
    private PageTextAlign textAlign;
    private String aspectRatio;
    private AMSColorModel buttonColor;
    private AMSColorModel textColor;
    private AMSColorModel color;
    private String link;
    private String target;
    private String heightValue;
    private List<String> imageList;
    private Integer column;

    public CustomPagesType getItemType() { return itemType; }
    public void setItemType(CustomPagesType itemType) { this.itemType = itemType; }
    public String getTextValue() { return textValue; }
    public void setTextValue(String textValue) { this.textValue = textValue; }
    public String getCreatedDate() { return createdDate; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getImageLink() { return imageLink; }
    public void setImageLink(String imageLink) { this.imageLink = imageLink; }
    public List<AMSFilterModel> getCategoryList() { return categoryList; }
    public void setCategoryList(List<AMSFilterModel> categoryList) { this.categoryList = categoryList; }
    public List<AMSFilterModel> getTagsList() { return tagsList; }
    public void setTagsList(List<AMSFilterModel> tagsList) { this.tagsList = tagsList; }
    public PageTextAlign getTextAlign() { return textAlign; }
    public void setTextAlign(PageTextAlign textAlign) { this.textAlign = textAlign; }
    public String getAspectRatio() { return aspectRatio; }
    public void setAspectRatio(String aspectRatio) { this.aspectRatio = aspectRatio; }
    public AMSColorModel getButtonColor() { return buttonColor; }
    public void setButtonColor(AMSColorModel buttonColor) { this.buttonColor = buttonColor; }
    public AMSColorModel getTextColor() { return textColor; }
    public void setTextColor(AMSColorModel textColor) { this.textColor = textColor; }
    public AMSColorModel getColor() { return color; }
    public void setColor(AMSColorModel color) { this.color = color; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getHeightValue() { return heightValue; }
    public void setHeightValue(String heightValue) { this.heightValue = heightValue; }
    public List<String> getImageList() { return imageList; }
    public void setImageList(List<String> imageList) { this.imageList = imageList; }
    public Integer getColumn() { return column; }
    public void setColumn(Integer column) { this.column = column; }
}
