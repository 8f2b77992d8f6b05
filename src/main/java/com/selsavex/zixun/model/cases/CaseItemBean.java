/*
 * One case in the list, held as a mutable record: ids, cover image, descriptive text, counts,
 * flags and designer data, each field with a paired accessor. The boolean accessors keep the field
 * names as they stand. So isNewToday is read with isIsNewToday, and is3d is read with isIs3d.
 */
package com.selsavex.zixun.model.cases;

public class CaseItemBean {

    private int designCaseId;
    private String caseCoverImage;
    private String title;
    private String area;
    private String houseType;
    private String houseStyle;
    /**
     * pageView and collectCount are ints that default to 0. Nothing here bounds them.
     */
    private int pageView;
    /**
     * Set separately from collectCount. A caller that flips this flag also has to set the count,
     * say from 12 to 13, or the two disagree.
     */
    private boolean hasCollected;
    private int collectCount;
    /**
     * The field carries its own is prefix, which gives the getter isIsNewToday. Renaming only the
     * field would leave the accessor names unchanged.
     */
    private boolean isNewToday;
    private boolean is3d;
    /**
     * The designer's photo and name sit flat on the item rather than in a nested object.
     */
    private String designerPhotoUrl;
    private String designerName;

    public int getDesignCaseId() {
        return designCaseId;
    }

    public void setDesignCaseId(int designCaseId) {
        this.designCaseId = designCaseId;
    }

    public String getCaseCoverImage() {
        return caseCoverImage;
    }

    public void setCaseCoverImage(String caseCoverImage) {
        this.caseCoverImage = caseCoverImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(String houseStyle) {
        this.houseStyle = houseStyle;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isIsNewToday() {
        return isNewToday;
    }

    public void setIsNewToday(boolean isNewToday) {
        this.isNewToday = isNewToday;
    }

    public boolean isIs3d() {
        return is3d;
    }

    public void setIs3d(boolean is3d) {
        this.is3d = is3d;
    }

    public String getDesignerPhotoUrl() {
        return designerPhotoUrl;
    }

    public void setDesignerPhotoUrl(String designerPhotoUrl) {
        this.designerPhotoUrl = designerPhotoUrl;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }
}
