/*
 * One Robolectric test goes from the gallery's album tab to the album detail screen and checks
 * that the screen shows the album's title, a position counter and a page for each picture plus one
 * end page.
 */
package com.selsavex.zixun.ui.meitu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.meitu.fragment.MeituAlbumListFragment;
import com.qjzx.o2o.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiPicDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void settle() {
        Settle.settle(server);
    }

    @Test
    public void anAlbumOfTheGalleryShowsItsPicturesOneByOne() {
        // The gallery is built and its second tab is selected by clicking the parent of the tab's
        // title view, which is the tab view itself.
        MeituListActivity gallery = Robolectric.buildActivity(MeituListActivity.class,
                MeituListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((View) ((SlidingTabLayout) gallery.findViewById(R.id.tab_layout)).getTitleView(1).getParent()).performClick();
        RecyclerView albums = null;
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeituAlbumListFragment) {
                albums = fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        // albums is assigned inside the loop, so the lambda below cannot capture it; this final
        // copy can be captured.
        RecyclerView albumList = albums;
        Settle.until(server, () -> albumList.getChildCount() > 0);
        // The first album is tapped, and the recorded intent must point at the album detail
        // screen.
        albumList.getChildAt(0).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MultiPicDetailActivity.class.getName(), intent.getComponent().getClassName());

        MultiPicDetailActivity album = Robolectric.buildActivity(MultiPicDetailActivity.class, intent).setup().get();
        TextView counter = album.findViewById(R.id.text_view2);
        // The counter stays empty until the album's answer arrives.
        Settle.until(server, () -> counter.length() > 0);

        assertEquals("现代风三居室1", ((TextView) album.findViewById(R.id.text_title)).getText().toString());
        // 1/5 means the first of the album's five pictures is showing.
        assertEquals("1/5", counter.getText().toString());
        // five pictures and the album's end page
        assertEquals(6, ((RecyclerView) album.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
