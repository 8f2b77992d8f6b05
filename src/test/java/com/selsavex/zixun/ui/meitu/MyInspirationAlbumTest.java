/*
 * One Robolectric test checks the collections screen for a logged-in user: its albums page lists
 * the user's inspiration albums from the fake server, a tap on an album opens that album's detail
 * with its id, and the create button opens the picture editor.
 */
package com.selsavex.zixun.ui.meitu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.ui.meitu.fragment.MyInspirationAlbumFragment;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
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
public class MyInspirationAlbumTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void settle() {
        Settle.settle(server);
    }

    @Test
    public void theCollectionsOpenOnTheUsersAlbums() {
        UserEntity user = new UserEntity();
        user.setId("800");
        // User 800 owns two inspiration albums in the server data.
        UserSession.saveUser(user);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                MyCollectionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // If several MyInspirationAlbumFragment instances are attached, the last one is used.
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyInspirationAlbumFragment) {
                page = fragment.getView();
            }
        }
        RecyclerView albums = page.findViewById(R.id.recycler_view);
        // Exactly two rows, one for each of user 800's albums.
        Settle.until(server, () -> albums.getChildCount() == 2);

        assertEquals("我的客厅灵感", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The count is shown as the number followed by 张; this album has three pictures.
        assertEquals("3张", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        albums.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InspirationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The album's id travels in the id extra, and i1 is the first album's id.
        assertEquals("i1", intent.getStringExtra("id"));

        // The create button sits on the same page as the album list.
        page.findViewById(R.id.tv_create_album).performClick();
        assertEquals(InspirationPictureEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
