/*
 * Stacks two full-size children in a frame: a circular drawee for the picture, inset 2dp on every
 * side, and a ring image drawn over it that stays hidden until setShowRing(true). Both
 * setPortraitUrl overloads hand the url straight to the drawee, so only the picture changes when a
 * url is set.
 */
package com.selsavex.zixun.widget.jia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.qjzx.o2o.R;

/**
 * A user's round portrait, with the ring that top-level (V5) users wear around it.
 */
public class JiaPortraitView extends FrameLayout {

    private final JiaSimpleDraweeView portrait;
    private final ImageView ring;

    public JiaPortraitView(Context context) {
        this(context, null);
    }

    public JiaPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int inset = ScreenUtils.dp(2);
        portrait = new JiaSimpleDraweeView(context);
        portrait.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        portrait.getHierarchy().setPlaceholderImage(R.drawable.ic_default_portrait);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The ring fills the whole frame while the picture stops 2dp short of each edge, which
        // leaves a 2dp band outside the circle where the ring shows.
        params.setMargins(inset, inset, inset, inset);
        addView(portrait, params);
        ring = new ImageView(context);
        ring.setImageResource(R.drawable.bg_portrait_ring);
        ring.setScaleType(ImageView.ScaleType.FIT_XY);
        ring.setVisibility(GONE);
        // The ring is added second, so it is drawn above the portrait. FIT_XY stretches its
        // drawable to the full frame whatever the drawable's own aspect.
        addView(ring, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPortraitUrl(String url) {
        portrait.setImageUrl(url);
    }

    /**
     * Loads the picture resized to width x height pixels.
     */
    public void setPortraitUrl(String url, int width, int height) {
        portrait.setImageUrl(url, width, height);
    }

    public void setShowRing(boolean show) {
        ring.setVisibility(show ? VISIBLE : GONE);
    }
}
