/*
 * Robolectric tests for the gallery list screen against ServerRule's fake server. They cover
 * paging and label filtering in the picture tab, reaching the gallery from the home screen's
 * second tab, opening on the 3D tab from an empty collection page, and the collections button's
 * login requirement. The list helper finds an attached fragment of a given class and returns a
 * view from inside it, so each test can reach the list of the tab it needs.
 */
package com.selsavex.zixun.ui.meitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.home.SecondTabFragment;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.meitu.adapter.MeituListAdapter;
import com.selsavex.zixun.ui.meitu.fragment.Meitu3DListFragment;
import com.selsavex.zixun.ui.meitu.fragment.MeituImageListFragment;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.ui.wenda.QaViews;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeituListTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void settle() {
        Settle.settle(server);
    }

    private MeituListActivity open(Intent intent) {
        return Robolectric.buildActivity(MeituListActivity.class, intent).setup().get();
    }

    /**
     * Returns the first matching view from the first attached fragment of the given class, or null
     * when no such fragment is attached. The fragment's view must already exist.
     */
    private static RecyclerView list(MeituListActivity activity, Class<? extends Fragment> tab, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void showsPicturesPageByPageAndFiltersThemByALabel() {
        MeituListActivity activity = open(MeituListActivity.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = list(activity, MeituImageListFragment.class, R.id.recycler_view);
        MeituListAdapter adapter = (MeituListAdapter) list.getAdapter();
        // The first page holds ten pictures.
        Settle.until(server, () -> adapter.getData().size() == 10);
        assertEquals("现代风客厅001", adapter.getData().get(0).getTitle());

        // Scrolling to the last item makes the list ask for the next page, which brings the list
        // to 20.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Settle.until(server, () -> adapter.getData().size() == 20);
        assertEquals(20, adapter.getData().size());

        RecyclerView labels = list(activity, MeituImageListFragment.class, R.id.label_recycler);
        // Only label chips that are already laid out are searched, and any chip reading 卧室 is
        // clicked.
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = labels.getChildAt(i).findViewById(R.id.tv_label);
            if ("卧室".equals(label.getText().toString())) {
                label.performClick();
            }
        }
        // A filtered answer replaces the list, so a first item labelled 卧室 marks that the filter
        // has taken effect.
        Settle.until(server, () -> adapter.getData().get(0).getLabel_str().startsWith("卧室"));
        // the twenty bedrooms: both pages of them, the list being scrolled to its end
        assertEquals(20, adapter.getData().size());
        for (MeituListEntity.MeituBean bean : adapter.getData()) {
            assertTrue(bean.getLabel_str().startsWith("卧室"));
        }
    }

    @Test
    public void theDirectoryTabOpensTheGallery() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Lets the home tabs attach and load before their views are searched.
        Settle.settle(server);
        View tile = null;
        // If no SecondTabFragment is attached, tile stays null.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SecondTabFragment) {
                tile = tab.getView().findViewById(R.id.iv_tuku);
            }
        }
        QaViews.click(tile);
        assertEquals(MeituListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensOnThe3DTabFromTheEmptyCollections() {
        // A saved user with id 303 opens the collections screen on the page chosen by the argument
        // 2, where that user has nothing and an empty-state link is shown.
        UserEntity user = new UserEntity();
        user.setId("303");
        UserSession.saveUser(user);
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class,
                MyCollectionActivity.newIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        // The empty-state link appears only after the server's answer arrives, so the test waits
        // for its text before clicking it.
        Settle.until(server, () -> QaViews.text(collections.getWindow().getDecorView(), "去看3D装修效果图") != null);
        QaViews.text(collections.getWindow().getDecorView(), "去看3D装修效果图").performClick();
        // The gallery is opened from the intent the link started, so that intent's extras decide
        // which tab is selected.
        MeituListActivity activity = open(shadowOf(collections).getNextStartedActivity());
        RecyclerView list = list(activity, Meitu3DListFragment.class, R.id.recycler_view);
        MeituListAdapter adapter = (MeituListAdapter) list.getAdapter();
        Settle.until(server, () -> adapter.getData().size() > 0);

        // Item 2 is the third page of the pager, the 3D tab.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("现代客厅3D全景", adapter.getData().get(0).getTitle());
        list.getChildAt(0).performClick();
        // A tap on a 3D item only has to start some activity; which activity is not checked.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCollectionsOpenAfterALogin() {
        MeituListActivity activity = open(MeituListActivity.createIntent(RuntimeEnvironment.getApplication()));

        // No user is saved yet, so the collections button leads to login.
        activity.findViewById(R.id.collect_btn).performClick();

        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserEntity user = new UserEntity();
        user.setId("800");
        UserSession.saveUser(user);
        // Lets anything still pending settle after the login, before the button is tried again.
        Settle.settle(server);
        activity.findViewById(R.id.collect_btn).performClick();
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
