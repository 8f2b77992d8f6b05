/*
 * Robolectric tests of the inspiration album screens for user 800, checked against the
 * meituInspirations and collects rows held by the ServerRule server. Screens are reached as the
 * app reaches them: the detail screen for album i1, its "edit_picture" menu and the screens that
 * menu starts, the album edit screen for a new album, and a URL link to another user's album i3.
 * Waits go through Settle.until with a condition on views or on finishing, and a plain
 * Settle.settle follows single steps and every test. Asserts check both what a screen shows and
 * the server rows it changed.
 */
package com.selsavex.zixun.ui.meitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.event.meitu.AlbumChangedEvent;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.router.UrlHandler;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InspirationTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Only the id is set; the server rows these tests read are keyed by userId 800, as album()
        // shows.
        UserEntity user = new UserEntity();
        user.setId("800");
        UserSession.saveUser(user);
    }

    @After
    public void settle() {
        // Runs after each test so requests still in flight are handled before the server rule ends
        // the test.
        Settle.settle(server);
    }

    /**
     * Settles once after setup so the screen's first requests are handled before the test touches
     * it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens album i1 as the user's collections open it, once its pictures show. */
    private InspirationDetailActivity openAlbum() {
        InspirationDetailActivity detail = Robolectric.buildActivity(InspirationDetailActivity.class,
                InspirationDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "i1")).setup().get();
        // Waits for three picture rows, the number album i1 has, so later steps act on a loaded
        // list.
        Settle.until(server, () -> ((RecyclerView) detail.findViewById(R.id.pics_section)).getChildCount() == 3);
        return detail;
    }

    /** Opens album i1 as the user's collections open it, and picks an entry of its menu. */
    private InspirationDetailActivity openAlbumMenu(int entry) {
        InspirationDetailActivity detail = openAlbum();
        detail.findViewById(R.id.img_more).performClick();
        settle();
        // The menu is a DialogFragment added under the tag "edit_picture"; entry is the id of one
        // of its views, such as tv_delete_album.
        DialogFragment menu = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("edit_picture");
        menu.getView().findViewById(entry).performClick();
        settle();
        return detail;
    }

    private JsonObject album(String title) {
        // Looks up user 800's album by title and returns null when there is none, which tests use
        // to prove a delete or a refused save.
        return server.server().find("meituInspirations", "userId", "800", "title", title);
    }

    @Test
    public void showsTheAlbumAndItsPictures() {
        InspirationDetailActivity detail = openAlbum();

        assertEquals("我的客厅灵感", ((TextView) detail.findViewById(R.id.date_tv)).getText().toString());
        assertEquals("共3张图片，更新于2026-12-10", ((TextView) detail.findViewById(R.id.tv_bottom)).getText().toString());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.pics_section)).getChildCount());
    }

    @Test
    public void deletesTheAlbumFromItsMenu() {
        InspirationDetailActivity detail = openAlbumMenu(R.id.tv_delete_album);
        // ConfirmDialog.getInstance() gives the dialog the delete entry just showed; its confirm
        // button carries out the delete.
        ConfirmDialog.getInstance().getConfirmButton().performClick();
        Settle.until(server, detail::isFinishing);

        assertNull(album("我的客厅灵感"));
        // Deleting the album also removes the collects rows that pointed at i1.
        assertNull(server.server().find("collects", "inspiration_id", "i1"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void removesTheCheckedPicturesOfTheAlbum() {
        InspirationDetailActivity detail = openAlbumMenu(R.id.tv_edit_pictures);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        InspirationEditActivity edit = open(InspirationEditActivity.class, intent);
        RecyclerView pictures = edit.findViewById(R.id.pics_section);
        Settle.until(server, () -> pictures.getChildCount() == 3);

        edit.findViewById(R.id.tv_delete).performClick();
        // With nothing checked, delete stops at this toast.
        assertEquals("未选中内容", ShadowToast.getTextOfLatestToast());
        settle();

        pictures.getChildAt(0).findViewById(R.id.img).performClick();
        assertEquals("1", ((TextView) edit.findViewById(R.id.tv_check_count)).getText().toString());
        edit.findViewById(R.id.tv_delete).performClick();
        settle();
        ConfirmDialog.getInstance().getConfirmButton().performClick();
        Settle.until(server, edit::isFinishing);

        // Only the collect row of the checked first picture, entity 11, is gone, while entity 6 is
        // kept.
        assertNull(server.server().find("collects", "userId", "800", "entity_id", "11"));
        assertNotNull(server.server().find("collects", "userId", "800", "entity_id", "6"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void movesTheCheckedPicturesToAnotherAlbum() {
        InspirationDetailActivity detail = openAlbumMenu(R.id.tv_edit_pictures);
        InspirationEditActivity edit = open(InspirationEditActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView pictures = edit.findViewById(R.id.pics_section);
        Settle.until(server, () -> pictures.getChildCount() == 3);

        pictures.getChildAt(0).findViewById(R.id.img).performClick();
        edit.findViewById(R.id.tv_move).performClick();
        RecyclerView albums = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The move dialog lists two albums, and the second row is i2, where the picture ends up.
        Settle.until(server, () -> albums.getChildCount() == 2);
        albums.getChildAt(1).performClick();
        Settle.until(server, edit::isFinishing);

        // After the move, entity 11's collect row points at i2.
        assertEquals("i2", server.server().find("collects", "userId", "800", "entity_id", "11").get("inspiration_id").getAsString());
        assertEquals("完成移动", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anEditedAlbumGoesBackToItsScreen() {
        InspirationDetailActivity detail = openAlbumMenu(R.id.tv_edit_album);
        InspirationPictureEditActivity edit = open(InspirationPictureEditActivity.class,
                shadowOf(detail).getNextStartedActivity());

        ((EditText) edit.findViewById(R.id.edit_text1)).setText("客厅");
        edit.findViewById(R.id.right_btn).performClick();
        Settle.until(server, edit::isFinishing);

        assertNotNull(album("客厅"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Editing an existing album returns RESULT_OK and starts nothing, unlike a new album,
        // which opens its detail screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aNewAlbumOpensOnceSaved() {
        InspirationPictureEditActivity edit = open(InspirationPictureEditActivity.class,
                InspirationPictureEditActivity.newIntent(RuntimeEnvironment.getApplication()));

        ((EditText) edit.findViewById(R.id.edit_text1)).setText("书房灵感");
        edit.findViewById(R.id.right_btn).performClick();
        Settle.until(server, edit::isFinishing);

        JsonObject album = album("书房灵感");
        Intent intent = shadowOf(edit).getNextStartedActivity();
        // The saved album's server id travels as the "id" extra of the detail screen started next.
        assertEquals(album.get("id").getAsString(), intent.getStringExtra("id"));
        InspirationDetailActivity detail = Robolectric.buildActivity(InspirationDetailActivity.class, intent).setup().get();
        // Waits for tv_go_collect, which the asserts below need, to exist on the newly saved
        // album's screen.
        Settle.until(server, () -> detail.findViewById(R.id.tv_go_collect) != null);
        assertEquals("书房灵感", ((TextView) detail.findViewById(R.id.date_tv)).getText().toString());
        assertNotNull(detail.findViewById(R.id.tv_go_collect));
    }

    @Test
    public void aTitleOfMoreThanTenCharactersIsNotSaved() {
        InspirationPictureEditActivity edit = open(InspirationPictureEditActivity.class,
                InspirationPictureEditActivity.newIntent(RuntimeEnvironment.getApplication()));

        ((EditText) edit.findViewById(R.id.edit_text1)).setText("一个非常非常长的灵感集名字");
        // The title has 13 characters, over the ten the test name allows, so no row is saved and
        // the screen stays open.
        edit.findViewById(R.id.right_btn).performClick();
        settle();

        assertNull(album("一个非常非常长的灵感集名字"));
        assertEquals(false, edit.isFinishing());
    }

    @Test
    public void theTenthAlbumIsTheLast() {
        // The move test shows user 800 already has two albums (i1, i2), so eight more make ten and
        // the eleventh save is refused.
        for (int i = 0; i < 8; i++) {
            JsonObject album = new JsonObject();
            album.addProperty("userId", "800");
            album.addProperty("title", "灵感" + i);
            server.server().add("meituInspirations", album);
        }
        InspirationPictureEditActivity edit = open(InspirationPictureEditActivity.class,
                InspirationPictureEditActivity.newIntent(RuntimeEnvironment.getApplication()));

        ((EditText) edit.findViewById(R.id.edit_text1)).setText("第十一个");
        edit.findViewById(R.id.right_btn).performClick();
        // handled() > 0 makes sure the save reached the server, and getInstance is checked for
        // null before isShowing.
        Settle.until(server, () -> server.server().handled() > 0 && ConfirmDialog.getInstance() != null
                && ConfirmDialog.getInstance().isShowing());

        assertNull(album("第十一个"));
        assertTrue(ConfirmDialog.getInstance().isShowing());
        assertEquals("灵感集已达上限", ((TextView) ConfirmDialog.getInstance().findViewById(R.id.confirm_title)).getText().toString());
    }

    @Test
    public void anotherUsersAlbumShowsItsOwner() {
        // as a link of a web page opens it
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlHandler.handle(page, "zxtt://open/native?params={\"url\":\"inspiration_detail\",\"id\":\"i3\"}"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        NewInspirationDetailActivity detail = Robolectric.buildActivity(NewInspirationDetailActivity.class, intent).setup().get();
        RecyclerView pictures = detail.findViewById(R.id.pics_section);
        // Waits on the adapter's data rather than child views, until i3's two pictures are loaded.
        Settle.until(server, () -> ((BaseQuickAdapter) pictures.getAdapter()).getData().size() == 2);

        assertEquals("北欧小家", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("北欧控", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
                // Tapping the owner's avatar opens InfoUserActivity for owner 801.
                detail.findViewById(R.id.img_head).performClick();
        Intent owner = shadowOf(detail).getNextStartedActivity();
        assertEquals(InfoUserActivity.class.getName(), owner.getComponent().getClassName());
        assertEquals("801", owner.getStringExtra("user_id"));
    }

    @Test
    public void anotherUsersAlbumKeepsItsLoadMoreAfterAnAlbumChange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewInspirationDetailActivity.class);
        intent.putExtra("id", "i3");
        NewInspirationDetailActivity detail = open(NewInspirationDetailActivity.class, intent);
        BaseQuickAdapter pictures = (BaseQuickAdapter) ((RecyclerView) detail.findViewById(R.id.pics_section)).getAdapter();
        Settle.until(server, () -> pictures.getData().size() == 2);
        // The load-more row shows under the pictures.
        assertEquals(1, pictures.getLoadMoreViewCount());

        // e.g. pictures moved between albums: the screen reloads its list from page 0.
        EventBus.getInstance().post(new AlbumChangedEvent());
        settle();
        // After the reload the list still holds two pictures and keeps its one load-more row.
        assertEquals(2, pictures.getData().size());
        assertEquals(1, pictures.getLoadMoreViewCount());
    }
}
