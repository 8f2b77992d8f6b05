package com.selsavex.zixun.model.home.zx;

/**
 * A filter choice. An item with no tagId is a group title or the "any" choice. The string form is
 * the tagId, as the company query joins the items.
 */
public class FilterItem {

    public String tagId;
    public String tagName;
    public String group;

    public FilterItem() {
    }

    public FilterItem(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagId;
    }
}
