/*
 * Wraps the list of medals under result; each MedalBean holds a name, an icon address, a
 * description and a status.
 */
package com.selsavex.zixun.model.task_center;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class MedalResult extends BaseEntity {

    /**
     * Has only a getter, so the list cannot be replaced through this class's methods.
     */
    private List<MedalBean> result;

    public List<MedalBean> getResult() {
        return result;
    }

    /**
     * One medal: status 1 means the user holds it.
     */
    public static class MedalBean {

        /**
         * Every MedalBean field has only a getter; status is a plain int whose default is 0.
         */
        private String name;
        private String iconUrl;
        private String description;
        private int status;

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getDescription() {
            return description;
        }

        public int getStatus() {
            return status;
        }
    }
}
