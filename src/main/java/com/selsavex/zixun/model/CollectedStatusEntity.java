package com.selsavex.zixun.model;

/**
 * Whether the signed-in user has collected an entity.
 */
public class CollectedStatusEntity extends BaseEntity {

    private boolean hasCollected;

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }
}
