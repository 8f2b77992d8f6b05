package com.selsavex.zixun.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.qjzx.o2o.R;

/**
 * Shows one page of the home screen's tabs the way the home screen's pager adds it, for the tests
 * of a tab page.
 */
public class TabHostActivity extends AppCompatActivity {

    public static <T extends Fragment> T show(TabHostActivity activity, T page) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, page).commitNow();
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
    }
}
