package com.selsavex.zixun;

import com.qjzx.o2o.R;

/**
 * The attribute sets of the app's own views, as read by obtainStyledAttributes.
 */
public class AppStyleables {

    public static class Styleables {
        /**
         * 0: the layout of the button, 1: the text size of its count.
         */
        public static final int[] VoteBtn = R.styleable.VoteBtn;
        /**
         * 0: the width-to-height ratio of the clip window.
         */
        public static final int[] JiaClipDraweeView = R.styleable.JiaClipDraweeView;
    }
}
