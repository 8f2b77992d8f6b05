/*
 * Builds four equal-width tabs in a row and keeps, by tab index, the list of choices each tab
 * opens. Index 3 holds the fixed sort choices made from SORTS. Indexes 0 to 2 start empty and
 * hidden until setLabelData fills them from the given categories. A tab tap first notifies
 * OnClickPositionListener, then asks the attached DesignerListLabelSelectView to show that index's
 * choices. The chosen value appears on the tab only when the caller passes it to setIndexValue,
 * and initAnim hides the drop-down.
 */
package com.selsavex.zixun.widget.cases;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.zixun.model.cases.CaseLabelBean;
import com.selsavex.zixun.model.cases.CaseListCategoryLabelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The case filter bar: one tab per label category (types 0 to 2) and a sort tab (type 3). A tab
 * opens its choices in the drop-down; the tab then shows the choice made.
 */
public class DesignerListSelectBar extends LinearLayout {

    private static final int SORT_TYPE = 3;
    private static final String[] SORTS = {"默认排序", "收藏最多", "最近更新"};

    private DesignerListLabelSelectView labelSelectView;
    private OnClickPositionListener listener;
    /**
     * Entry i holds the choices of tab i. The list always has SORT_TYPE + 1 entries: the
     * constructor adds them, and setLabelData replaces them in place.
     */
    private final List<List<CaseLabelBean>> choices = new ArrayList<>();
    private final TextView[] tabs = new TextView[SORT_TYPE + 1];

    public interface OnClickPositionListener {
        void onTopBar();
    }

    public DesignerListSelectBar(Context context) {
        this(context, null);
    }

    public DesignerListSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i <= SORT_TYPE; i++) {
            final int type = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setText(i == SORT_TYPE ? SORTS[0] : "全部");
            // Category tabs start hidden with the default text; only the sort tab shows before
            // data arrives.
            tab.setVisibility(i == SORT_TYPE ? VISIBLE : GONE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChoices(type);
                }
            });
            tabs[i] = tab;
            // Width 0 with weight 1 splits the bar evenly among the shown tabs; GONE tabs take no
            // share.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The sort choices are beans that carry only a name, so the listener gets the same label
        // type as for categories.
        List<CaseLabelBean> sorts = new ArrayList<>();
        for (String name : SORTS) {
            CaseLabelBean bean = new CaseLabelBean();
            bean.setLabelName(name);
            sorts.add(bean);
        }
        for (int i = 0; i < SORT_TYPE; i++) {
            choices.add(new ArrayList<CaseLabelBean>());
        }
        choices.add(sorts);
    }

    public void setDesignListLabelSelectView(DesignerListLabelSelectView labelSelectView) {
        this.labelSelectView = labelSelectView;
    }

    public void setOnClickPositionListener(OnClickPositionListener listener) {
        this.listener = listener;
    }

    /**
     * The label categories, in tab order; a category without labels keeps its tab hidden.
     */
    public void setLabelData(List<CaseListCategoryLabelEntity> categories) {
        for (int i = 0; i < SORT_TYPE; i++) {
            // Categories past the third are ignored, and a missing one empties its tab: with two
            // categories, tab 2 becomes empty and hidden. A null categories list throws.
            List<CaseLabelBean> labels = i < categories.size() ? categories.get(i).getLabelList() : null;
            choices.set(i, labels == null ? new ArrayList<CaseLabelBean>() : labels);
            // Visibility is recomputed on every call, so a category that loses its labels hides
            // its tab again.
            tabs[i].setVisibility(choices.get(i).isEmpty() ? GONE : VISIBLE);
        }
    }

    /**
     * type is the tab index and must be 0 to 3; any other value throws.
     */
    public void setIndexValue(int type, String value) {
        tabs[type].setText(value);
    }

    /**
     * Closes the drop-down.
     */
    public void initAnim(Object in, Object out) {
        if (labelSelectView != null) {
            labelSelectView.setVisibility(GONE);
        }
    }

    private void openChoices(int type) {
        if (listener != null) {
            listener.onTopBar();
        }
        // With no drop-down attached, a tab tap only notifies the listener.
        if (labelSelectView != null) {
            labelSelectView.show(type, choices.get(type));
        }
    }
}
