package com.selsavex.zixun.event;

import java.util.List;

/**
 * One answer of the first-run questionnaire: type 0 carries a decoration stage, 1 the chosen
 * styles and 2 a house type.
 */
public class PreferenceEvent {

    private final int type;
    private String stage;
    private List<String> styleList;
    private String houseType;

    public PreferenceEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public List<String> getStyleList() {
        return styleList;
    }

    public void setStyleList(List<String> styleList) {
        this.styleList = styleList;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
}
