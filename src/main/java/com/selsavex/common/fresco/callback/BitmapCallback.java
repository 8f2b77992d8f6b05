package com.selsavex.common.fresco.callback;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * Receives the decoded bitmap of ImageLoader.loadBitmap on the main thread (onNewResultImpl), or
 * the failed data source (onFailureImpl). The bitmap is only valid during the call: copy what is
 * kept.
 */
public abstract class BitmapCallback extends BaseBitmapDataSubscriber {
}
