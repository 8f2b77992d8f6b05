/*
 * A city entry that can also act as a group header. The flag constructor sets only header and
 * groupName. The no-argument constructor leaves every field to the setters.
 */
package com.selsavex.zixun.model.city;

/**
 * A city row. The constructor with a flag makes a header row that carries only its group name.
 */
public class CityInfo {

    /**
     * cityName and pinyin are public, so they can be assigned directly without the setters. cityPy
     * is private and separate from pinyin.
     */
    public String cityName;
    public String pinyin;
    private String cityPy;
    private String groupName;
    private boolean header;

    public CityInfo() {
    }

    /**
     * Passing false gives an ordinary row that has only groupName set.
     */
    public CityInfo(boolean header, String groupName) {
        this.header = header;
        this.groupName = groupName;
    }

    public String getCityPy() {
        return cityPy;
    }

    public void setCityPy(String cityPy) {
        this.cityPy = cityPy;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
