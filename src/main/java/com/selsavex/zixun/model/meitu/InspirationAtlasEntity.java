package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * The user's inspiration albums.
 */
public class InspirationAtlasEntity extends BaseEntity {

    private List<Album> records;

    public List<Album> getRecords() {
        return records;
    }

    public static class Album {
        private String id;
        private String title;
        private String coverUrl;
        private int pictureCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getPictureCount() {
            return pictureCount;
        }
    }
}
