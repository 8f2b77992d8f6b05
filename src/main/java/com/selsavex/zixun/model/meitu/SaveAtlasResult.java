/*
 * Wraps one InspirationPictureBean as result beside what BaseEntity holds, passed through the
 * accessors unchanged.
 */
package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

public class SaveAtlasResult extends BaseEntity {

    private InspirationPictureBean result;

    public InspirationPictureBean getResult() {
        return result;
    }

    public void setResult(InspirationPictureBean result) {
        this.result = result;
    }
}
