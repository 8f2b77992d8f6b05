/*
 * Holds a case's details on top of BaseEntity. It has getters only, with no setters and no
 * constructor arguments, so no code in this class can change the values.
 */
package com.selsavex.zixun.model.cases;

import com.selsavex.zixun.model.BaseEntity;

/**
 * A design case in detail.
 */
public class CaseDetailEntity extends BaseEntity {

    /**
     * An int that defaults to 0 when it is absent.
     */
    private int designCaseId;
    private String title;
    private String caseCoverImage;
    /**
     * area, houseType and houseStyle are free text, and nothing here parses them.
     */
    private String area;
    private String houseType;
    private String houseStyle;
    private String designerName;
    private String designerPhotoUrl;
    /**
     * hasCollected and collectCount are stored separately, and neither is derived from the other
     * here.
     */
    private boolean hasCollected;
    private int collectCount;

    public int getDesignCaseId() {
        return designCaseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCaseCoverImage() {
        return caseCoverImage;
    }

    public String getArea() {
        return area;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getHouseStyle() {
        return houseStyle;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getDesignerPhotoUrl() {
        return designerPhotoUrl;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public int getCollectCount() {
        return collectCount;
    }
}
