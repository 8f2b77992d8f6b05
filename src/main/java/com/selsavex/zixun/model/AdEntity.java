/*
 * Server answer that carries one advert in result, alongside BaseEntity's status code and message.
 * AdItem holds the advert's id, image address, an int roundType and an address string as plain
 * values with getters and setters.
 */
package com.selsavex.zixun.model;

public class AdEntity extends BaseEntity {

    private AdItem result;

    /**
     * result has no setter here and stays null unless something writes the field; check it before
     * use.
     */
    public AdItem getResult() {
        return result;
    }

    public static class AdItem {

        private String id;
        private String imageUrl;
        private int roundType;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getRoundType() {
            return roundType;
        }

        public void setRoundType(int roundType) {
            this.roundType = roundType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
