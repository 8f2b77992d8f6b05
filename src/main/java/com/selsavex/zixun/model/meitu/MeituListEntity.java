/*
 * Holds a page of pictures: a status string, a totalRecords count and a list of MeituBean records
 * under a BaseEntity subtype. totalRecords is stored separately and is not computed from the size
 * of records. MeituBean is also the element type of PictureCaseInfoEntity's picList, so changes to
 * it affect both.
 */
package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class MeituListEntity extends BaseEntity {

    private String status;
    private int totalRecords;
    private List<MeituBean> records;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<MeituBean> getRecords() {
        return records;
    }

    public void setRecords(List<MeituBean> records) {
        this.records = records;
    }

    /**
     * One picture. label_str joins its labels with "|"; imgInfo is "width,height" when known.
     * check is the local selection state of the album editor.
     */
    public static class MeituBean {

        private String id;
        private String title;
        /**
         * Because String.split takes a regex, splitting on the bar needs escaping: split("\\|")
         * turns "a|b" into "a" and "b", while an unescaped "|" would split between every
         * character.
         */
        private String label_str;
        private String description;
        private String imgUrl;
        private String thumb;
        /**
         * When present, a value such as "800,600" splits on the comma into width 800 and height
         * 600; both parts are strings and must be parsed as numbers.
         */
        private String imgInfo;
        private String pageUrl;
        private String caseId;
        private int imgNum;
        /**
         * Defaults to false on each new MeituBean; because it sits on the bean, a selection stays
         * with the object, not with its position in the list.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLabel_str() {
            return label_str;
        }

        public void setLabel_str(String label_str) {
            this.label_str = label_str;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getImgInfo() {
            return imgInfo;
        }

        public void setImgInfo(String imgInfo) {
            this.imgInfo = imgInfo;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        /**
         * The number of pictures of an album ("套图").
         */
        public int getImgNum() {
            return imgNum;
        }

        public void setImgNum(int imgNum) {
            this.imgNum = imgNum;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
