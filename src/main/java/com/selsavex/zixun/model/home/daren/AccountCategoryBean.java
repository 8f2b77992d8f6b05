/*
 * Pairs an int id with a category name; the id defaults to 0 and the name to null until their
 * setters run.
 */
package com.selsavex.zixun.model.home.daren;

public class AccountCategoryBean {

    private int id;
    private String categoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
