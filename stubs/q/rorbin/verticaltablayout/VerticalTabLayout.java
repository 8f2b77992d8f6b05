// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout, not served by any registry). A column of tabs
// that scrolls when they do not fit; set up with fragments, it shows the selected tab's fragment in the
// container (adding it the first time, hiding the others) and reports the selection to its listeners.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabsContainer;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerResid;
    private List<Fragment> fragments = new ArrayList<>();
    private int selectedIndex = -1;

    /**
     * This stub reads no layout attributes and draws no selection indicator, unlike the library's
     * VerticalTabLayout, which takes settings such as the indicator color and the tab height from
     * XML attributes.
     */
    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One tab per adapter item, tab i showing fragments.get(i) in the view containerResid. Fragments of an
     * earlier setup are removed; the first tab is selected.
     */
    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments,
                                  TabAdapter adapter) {
        if (fragmentManager != null && !this.fragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments) {
                if (fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }
        this.fragmentManager = manager;
        this.containerResid = containerResid;
        this.fragments = new ArrayList<>(fragments);
        selectedIndex = -1;

        tabsContainer.removeAllViews();
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        // Only each adapter item's title and background are used here, and every tab is a fixed
        // 50dp high; the library also shows the adapter's icons and badges.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(tabsContainer.indexOfChild(v));
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        if (tabsContainer.getChildCount() > 0) {
            setTabSelected(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public TabView getTabAt(int position) {
        return (TabView) tabsContainer.getChildAt(position);
    }

    /** Selects a tab as a tap on it would: shows its fragment and tells the listeners. */
    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (position == selectedIndex) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selectedIndex >= 0 && selectedIndex < tabsContainer.getChildCount()) {
            getTabAt(selectedIndex).setChecked(false);
        }
        selectedIndex = position;
        tab.setChecked(true);
        showFragment(position);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab, position);
        }
    }

    private void showFragment(int position) {
        if (fragmentManager == null || position >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerResid, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    public interface OnTabSelectedListener {

        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
