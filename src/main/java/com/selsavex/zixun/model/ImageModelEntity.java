package com.selsavex.zixun.model;

import java.util.ArrayList;

/**
 * The answer of an image upload. A response_code of "000" means the upload succeeded.
 */
public class ImageModelEntity extends BaseEntity {

    public String response_code;
    public ArrayList<ImageModel> result;

    public static class ImageModel {

        public String fileUrl;
        public String originName;
    }
}
