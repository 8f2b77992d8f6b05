/*
 * Forwards a click on a video row to its fragment's onVideoItemClick, passing the entity type and
 * article captured when the row was bound, so the fragment decides where to go. The forwarding
 * call sits between instrumentation enter and exit hooks.
 */
package com.selsavex.zixun.ui.qjaccount;

import android.view.View;

import com.selsavex.zixun.model.article.ArticleEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class InfoVideoClickListener implements View.OnClickListener {

    private final InfoVideoFragment fragment;
    private final int type;
    private final ArticleEntity entity;

    InfoVideoClickListener(InfoVideoFragment fragment, int type, ArticleEntity entity) {
        this.fragment = fragment;
        this.type = type;
        this.entity = entity;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.onVideoItemClick(type, entity, v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
