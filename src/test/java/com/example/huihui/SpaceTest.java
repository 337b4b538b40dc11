package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.ui.DynamicPhoto;
import com.example.huihui.ui.ForwardDynamic;
import com.example.huihui.ui.FriendDynamic;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.MyDynamic;
import com.example.huihui.ui.OtherDynamic;
import com.example.huihui.ui.PinglunDynamic;
import com.example.huihui.ui.PraiseMembers;
import com.example.huihui.ui.R;
import com.example.huihui.ui.ShareDynamic;
import com.example.huihui.ui.ShareHuihuiSpace;
import com.example.huihui.ui.ShareWebActivity;
import com.example.huihui.pic.ImageGridActivity;
import com.example.huihui.pic.PhotoActivity;
import com.example.huihui.pic.TestPicActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SpaceTest {
    /**
     * Recreated before every test, so seeded posts, comments and praises start the same each time.
     */
    private StandInServer server;
    private final AppDriver driver = new AppDriver();
    /**
     * Set by tab; the feed helpers follow from it because the tab screens are embedded in this
     * activity.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ---- the feed

    @Test
    public void feedFromTheMeTabShowsTheMemberAndFriendsPostsNewestFirst() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        ListView list = list(feed);
        assertEquals("小惠", text(header(list), R.id.nickName));
        // The adapter holds three entries besides the posts, so subtracting 3 leaves the six
        // seeded posts.
        assertEquals(6, list.getAdapter().getCount() - 3);
        View own = row(list, 0);
        assertEquals("小惠", text(own, R.id.nick));
        assertEquals("发表了", text(own, R.id.type));
        assertEquals("今天天气不错，出去走走", text(own, R.id.content));
        assertEquals("阿明:是啊，阳光很好", text(own, R.id.nickOne));
        assertEquals("来自:诲诲", text(own, R.id.from));
        assertEquals("分享了", text(row(list, 1), R.id.type));
        assertEquals("粤香楼早茶套餐", text(row(list, 1), R.id.goodsName));
        View forward = row(list, 2);
        assertEquals("转发了", text(forward, R.id.type));
        // A forward's own text is shown with a trailing "|"; the quoted post's author and text
        // follow in separate fields.
        assertEquals("下次一起去|", text(forward, R.id.content));
        assertEquals("阿明", text(forward, R.id.otherNick));
        assertEquals(":周末去爬白云山，山顶风景真好！", text(forward, R.id.otherContent));
        assertEquals("广州美食节", text(row(list, 3), R.id.goodsDetail));
        // Row 5 is the oldest post; it has two comments, a visible more button and "取消" in cancel,
        // which marks a post the member has already praised.
        View first = row(list, 5);
        assertEquals("周末去爬白云山，山顶风景真好！", text(first, R.id.content));
        assertEquals("阿明:好的，一起去", text(first, R.id.nickOne));
        assertEquals("小王:下次叫上我", text(first, R.id.nickSec));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnMore).getVisibility());
        assertEquals("取消", text(first, R.id.cancel));
    }

    @Test
    public void feedPagesByTenAndAnEmptyFeedShowsTheEmptyPanel() throws Exception {
        JSONArray posts = server.data().getJSONObject("space").getJSONArray("posts");
        // Eleven posts by member 10003, dated on days 1 to 11 of one month, so newest-first order
        // puts the eleventh on top.
        for (int i = 1; i <= 11; i++) {
            posts.put(new JSONObject().put("DynamicID", String.valueOf(7000 + i)).put("MemberID", "10003")
                    .put("DynamicType", "OriginalDyn").put("Contents", "第" + i + "条").put("Source", "诲诲")
                    .put("CreateDate", String.format("2026-07-%02d 08:00:00", i)));
        }
        FriendDynamic feed = feedFromFresh("13800000003", "111111");
        ListView list = list(feed);
        // Only ten posts show on the first page, even though more exist.
        assertEquals(10, list.getAdapter().getCount() - 3);
        assertEquals("第11条", text(row(list, 0), R.id.content));
        feed.onLoadMore();
        AppDriver.settle();
        // The second page adds the two remaining posts: the eleven added here plus one seeded post
        // that ends up last.
        assertEquals(12, list.getAdapter().getCount() - 3);
        assertEquals("这家火锅很地道，推荐！", text(row(list, 11), R.id.content));
        feed.onLoadMore();
        AppDriver.settle();
        // A third load finds nothing, leaving pageIndex at 2 and the row count at 12.
        assertEquals(2, feed.pageIndex);
        assertEquals(12, list.getAdapter().getCount() - 3);

        // After all posts are cleared, the refresh replaces the list rather than appending to it,
        // so the count drops to 0 and the empty panel shows.
        server.data().getJSONObject("space").put("posts", new JSONArray());
        feed.onRefresh();
        AppDriver.settle();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.layout_nodynamic).getVisibility());
        assertEquals(0, list.getAdapter().getCount() - 3);
    }

    // ---- the cover photo

    @Test
    public void coverPhotoFromTheAlbumIsCroppedUploadedAndShownInTheHeader() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        // An 800×600 picture is put on the device for the album pick to return.
        Uri picture = DeviceMedia.add(800, 600);
        header(list(feed)).findViewById(R.id.iv_background).performClick();
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        pickAndCrop(feed, picture);
        String url = find(server.data().getJSONObject("space").getJSONArray("covers"), "memberId", "10001").getString("FrontCover");
        Bitmap stored = BitmapFactory.decodeByteArray(server.file(url), 0, server.file(url).length);
        // The stored cover is 480×240, the outputX and outputY of the screen's crop request,
        // because pickAndCrop scales to those and not to the 800×600 source.
        assertEquals(480, stored.getWidth());
        assertEquals(240, stored.getHeight());
        // The header image carries the uploaded URL as its tag, which shows it was refreshed from
        // the server.
        assertEquals(url, header(list(feed)).findViewById(R.id.iv_background).getTag());
    }

    @Test
    public void coverPhotoCanBeChangedOnlyOnTheMembersOwnPage() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        // Row 1 is another member's post, so its avatar opens that member's page.
        row(list(feed), 1).findViewById(R.id.iv_logo).performClick();
        OtherDynamic friend = (OtherDynamic) driver.follow(feed);
        header(list(friend)).findViewById(R.id.iv_background).performClick();
        // Tapping the cover on another member's page shows no popup at all.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Row 0 is the member's own post; tapping its avatar opens the same screen class for the
        // member's own page, where the cover can be changed.
        row(list(feed), 0).findViewById(R.id.iv_logo).performClick();
        OtherDynamic own = (OtherDynamic) driver.follow(feed);
        assertEquals("小惠", text(header(list(own)), R.id.nickName));
        Uri picture = DeviceMedia.add(600, 400);
        header(list(own)).findViewById(R.id.iv_background).performClick();
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        pickAndCrop(own, picture);
        String url = find(server.data().getJSONObject("space").getJSONArray("covers"), "memberId", "10001").getString("FrontCover");
        assertEquals(url, header(list(own)).findViewById(R.id.iv_background).getTag());
        // The header still shows the nickname once it is rebuilt with the new cover.
        assertEquals("小惠", text(header(list(own)), R.id.nickName));
    }

    // ---- publishing

    @Test
    public void postWithTextAndAnAlbumPhotoIsStoredAndHeadsTheFeed() throws Exception {
        // Both pictures must exist before the album screens open, since those list what is on the
        // device.
        DeviceMedia.add(640, 480);
        DeviceMedia.add(320, 240);
        FriendDynamic feed = feedFromFresh("13800000001", "123456");
        header(list(feed)).findViewById(R.id.lv_share).performClick();
        ShareDynamic share = (ShareDynamic) driver.follow(feed);
        GridView photos = (GridView) share.findViewById(R.id.noScrollgridview);
        // Before any pick the grid holds a single cell.
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The first album is opened, pictures 0 and 1 are picked, and bt confirms the selection
        // and closes the album.
        TestPicActivity albums = (TestPicActivity) driver.follow(share);
        ((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        ImageGridActivity album = (ImageGridActivity) driver.follow(albums);
        ((GridView) album.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        ((GridView) album.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        album.findViewById(R.id.bt).performClick();
        assertTrue(album.isFinishing());
        // The share screen only shows the picks once it comes back to the front.
        resume(share);
        // Three cells: the two picked photos plus one more.
        assertEquals(3, photos.getAdapter().getCount());
        // Tapping a photo cell opens a preview of both picks; one is deleted and the rest are
        // kept.
        photos.performItemClick(null, 1, 1);
        PhotoActivity preview = (PhotoActivity) driver.follow(share);
        assertEquals(2, ((android.support.v4.view.ViewPager) preview.findViewById(R.id.viewpager)).getAdapter().getCount());
        preview.findViewById(R.id.photo_bt_del).performClick();
        preview.findViewById(R.id.photo_bt_enter).performClick();
        assertTrue(preview.isFinishing());
        resume(share);
        assertEquals(2, photos.getAdapter().getCount());

        ((EditText) share.findViewById(R.id.share_content)).setText("新开的书店很安静");
        share.findViewById(R.id.btnShare).performClick();
        AppDriver.settle();
        assertTrue(share.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = last(server.data().getJSONObject("space").getJSONArray("posts"));
        assertEquals("新开的书店很安静", post.getString("Contents"));
        assertEquals("10001", post.getString("MemberID"));
        // Only the photo left after the deletion is uploaded; its 640 width shows that the 640×480
        // picture is the one kept.
        assertEquals(1, post.getJSONArray("pics").length());
        String picture = post.getJSONArray("pics").getString(0);
        Bitmap stored = BitmapFactory.decodeByteArray(server.file(picture), 0, server.file(picture).length);
        assertEquals(640, stored.getWidth());
        View top = row(list(feed), 0);
        assertEquals("新开的书店很安静", text(top, R.id.content));
        // The new post tops the feed without a manual refresh and shows its single photo.
        assertEquals(1, ((GridView) top.findViewById(R.id.listview_item_gridview)).getAdapter().getCount());
    }

    @Test
    public void emptyOrTooLongPostTextIsRefusedBeforeAnyUpload() throws Exception {
        FriendDynamic feed = feedFromFresh("13800000001", "123456");
        header(list(feed)).findViewById(R.id.lv_share).performClick();
        ShareDynamic share = (ShareDynamic) driver.follow(feed);
        int posts = server.data().getJSONObject("space").getJSONArray("posts").length();
        share.findViewById(R.id.btnShare).performClick();
        assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
        ((EditText) share.findViewById(R.id.share_content)).setText(new String(new char[201]).replace('\0', '字'));
        share.findViewById(R.id.btnShare).performClick();
        AppDriver.settle();
        assertEquals("分享内容不能大于200字", ShadowToast.getTextOfLatestToast());
        // No request reached the post endpoint, so both checks run before any upload.
        assertFalse(server.requests.contains("/HuiHuiSpace/DynamicAdd.ashx"));
        assertEquals(posts, server.data().getJSONObject("space").getJSONArray("posts").length());
    }

    // ---- praise

    @Test
    public void praiseAndUnpraiseTogglesTheStoredPraiseAndTheRowMarker() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        View own = row(list(feed), 0);
        // An empty cancel text means this post is not yet praised by the member.
        assertEquals("", text(own, R.id.cancel));
        own.findViewById(R.id.zan).performClick();
        AppDriver.settle();
        assertEquals("取消", text(row(list(feed), 0), R.id.cancel));
        assertEquals(1, praisesOf("5006", "10001"));
        // Scrolling to row 5 and back makes the list rebuild row 0, so the marker must come from
        // the row data and not from a kept view.
        row(list(feed), 5);
        assertEquals("取消", text(row(list(feed), 0), R.id.cancel));
        row(list(feed), 0).findViewById(R.id.zan).performClick();
        AppDriver.settle();
        assertEquals("", text(row(list(feed), 0), R.id.cancel));
        // Unpraising removes the stored record, not just the marker.
        assertEquals(0, praisesOf("5006", "10001"));
    }

    // ---- comment from the feed

    @Test
    public void commentFromTheFeedIsStoredAndShownUnderThePost() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        row(list(feed), 0).findViewById(R.id.pinglun).performClick();
        View box = popup();
        box.findViewById(R.id.btnSend).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_content)).setText("  我也出去走了 ");
        box.findViewById(R.id.btnSend).performClick();
        AppDriver.settle();
        // It lands in nickSec because nickOne already shows the post's earlier comment.
        assertEquals("小惠:我也出去走了", text(row(list(feed), 0), R.id.nickSec));
        JSONObject comment = last(server.data().getJSONObject("space").getJSONArray("comments"));
        assertEquals("5006", comment.getString("DynamicID"));
        assertEquals("10001", comment.getString("FromMemberID"));
        assertEquals("我也出去走了", comment.getString("Contents"));
    }

    // ---- comments and likers, reply, report, copy

    @Test
    public void commentsScreenListsCommentsAndLikersAndRepliesReportsAndCopies() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        row(list(feed), 5).findViewById(R.id.btnMore).performClick();
        PinglunDynamic comments = (PinglunDynamic) driver.follow(feed);
        ListView list = (ListView) comments.findViewById(R.id.listView);
        // Entry 0 is the post itself, so subtracting 1 leaves its three comments.
        assertEquals(3, list.getAdapter().getCount() - 1);
        assertEquals("小惠、小王 觉得很赞", text(comments.getWindow().getDecorView(), R.id.praise));

        // Position 2 is a comment by member 10003; the reply hint names them and the stored reply
        // targets them.
        list.performItemClick(null, 2, 2);
        popup().findViewById(R.id.btnReply).performClick();
        View reply = popup();
        assertEquals("回复【小王】:", ((EditText) reply.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) reply.findViewById(R.id.et_content)).setText("好呀");
        reply.findViewById(R.id.btnSend).performClick();
        AppDriver.settle();
        assertEquals(4, list.getAdapter().getCount() - 1);
        JSONObject answer = last(server.data().getJSONObject("space").getJSONArray("comments"));
        assertEquals("10003", answer.getString("ToMemberID"));
        assertEquals("好呀", answer.getString("Contents"));

        // Position 1 is a comment whose text is copied to the system clipboard.
        list.performItemClick(null, 1, 1);
        popup().findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) comments.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("看起来不错", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 2, 2);
        popup().findViewById(R.id.btnJubao).performClick();
        // The btnZapian reason is stored as ReportType "1" against comment 6002.
        popup().findViewById(R.id.btnZapian).performClick();
        AppDriver.settle();
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JSONObject report = last(server.data().getJSONObject("space").getJSONArray("reports"));
        assertEquals("6002", report.getString("DynamicCommentsID"));
        assertEquals("1", report.getString("ReportType"));
        list.performItemClick(null, 2, 2);
        popup().findViewById(R.id.btnJubao).performClick();
        popup().findViewById(R.id.btnGugao).performClick();
        AppDriver.settle();
        // A second report of the same comment by the same member is refused by the server,
        // whatever reason is picked.
        assertEquals("您已举报过该评论", ShadowToast.getTextOfLatestToast());

        comments.findViewById(R.id.praise).performClick();
        PraiseMembers likers = (PraiseMembers) driver.follow(comments);
        ListView members = (ListView) likers.findViewById(R.id.listView);
        // Two members praised this post; position 1 opens the page of member 10003.
        assertEquals(2, members.getAdapter().getCount());
        members.performItemClick(null, 1, 1);
        OtherDynamic other = (OtherDynamic) driver.follow(likers);
        assertEquals("10003", other.getIntent().getStringExtra("memberId"));
    }

    @Test
    public void tappingThePostAboveTheCommentsOpensNoCommentMenu() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        row(list(feed), 5).findViewById(R.id.btnMore).performClick();
        PinglunDynamic comments = (PinglunDynamic) driver.follow(feed);
        ListView list = (ListView) comments.findViewById(R.id.listView);
        // Position 0 is the post above the comments, so no popup window is recorded.
        list.performItemClick(null, 0, 0);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        list.performItemClick(null, 1, 1);
        assertNotNull(popup().findViewById(R.id.btnCopy));
    }

    // ---- forward

    @Test
    public void forwardShowsInTheFeedWithTheQuotedPost() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        row(list(feed), 5).findViewById(R.id.share).performClick();
        ForwardDynamic forward = (ForwardDynamic) driver.follow(feed);
        // The forward screen quotes the original post and shows its type.
        assertEquals("发表了", text(forward.getWindow().getDecorView(), R.id.type));
        ((EditText) forward.findViewById(R.id.etContent)).setText("风景真美");
        forward.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertTrue(forward.isFinishing());
        // Once the forward screen finishes, following from it yields a new feed screen, which
        // already shows the forward on top.
        FriendDynamic again = (FriendDynamic) driver.follow(forward);
        View top = row(list(again), 0);
        assertEquals("转发了", text(top, R.id.type));
        assertEquals("风景真美|", text(top, R.id.content));
        assertEquals("阿明", text(top, R.id.otherNick));
        assertEquals(":周末去爬白云山，山顶风景真好！", text(top, R.id.otherContent));
        JSONObject post = last(server.data().getJSONObject("space").getJSONArray("posts"));
        // The stored forward points at the quoted post through FormDynamicID.
        assertEquals("5001", post.getString("FormDynamicID"));
    }

    // ---- photos full screen

    @Test
    public void tappingAPostPhotoShowsThePhotosFullScreenAndATapCloses() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        GridView grid = (GridView) row(list(feed), 5).findViewById(R.id.listview_item_gridview);
        // Tapping the second photo opens a pager over both photos, starting at index 1.
        grid.performItemClick(null, 1, 1);
        DynamicPhoto photo = (DynamicPhoto) driver.follow(feed);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) photo.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // A tap on a page closes the full-screen view.
        pager.getChildAt(0).performClick();
        assertTrue(photo.isFinishing());
    }

    // ---- my posts

    @Test
    public void myPostsListOnlyMineAndDeletingOneRemovesItEverywhere() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        header(list(feed)).findViewById(R.id.iv_logo).performClick();
        MyDynamic mine = (MyDynamic) driver.follow(feed);
        ListView list = list(mine);
        // Only the member's three own posts are listed.
        assertEquals(3, list.getAdapter().getCount() - 3);
        assertEquals("小惠", text(header(list), R.id.nickName));
        View own = row(list, 0);
        // On this page the from field reads "删除" and acts as the delete button.
        assertEquals("删除", text(own, R.id.from));
        own.findViewById(R.id.from).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除此动态？", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals(2, list.getAdapter().getCount() - 3);
        // Both the post and its comments are gone from the server; find returns null when nothing
        // matches.
        assertNull(find(server.data().getJSONObject("space").getJSONArray("posts"), "DynamicID", "5006"));
        assertNull(find(server.data().getJSONObject("space").getJSONArray("comments"), "DynamicID", "5006"));
    }

    // ---- another member's posts

    @Test
    public void anotherMembersPostsCanBePraisedCommentedAndForwarded() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        row(list(feed), 1).findViewById(R.id.iv_logo).performClick();
        OtherDynamic other = (OtherDynamic) driver.follow(feed);
        ListView list = list(other);
        assertEquals("阿明", text(header(list), R.id.nickName));
        // This member's page lists two posts; row 0 is the goods share that the feed also showed.
        assertEquals(2, list.getAdapter().getCount() - 3);
        View top = row(list, 0);
        assertEquals("粤香楼的早茶不错", text(top, R.id.content));
        top.findViewById(R.id.zan).performClick();
        AppDriver.settle();
        assertEquals("取消", text(row(list, 0), R.id.cancel));
        assertEquals(1, praisesOf("5005", "10001"));
        // Scrolling away and back checks that the praise marker outlives view recycling here too.
        row(list, 1);
        assertEquals("取消", text(row(list, 0), R.id.cancel));

        row(list, 0).findViewById(R.id.pinglun).performClick();
        ((EditText) popup().findViewById(R.id.et_content)).setText("看着好吃");
        popup().findViewById(R.id.btnSend).performClick();
        AppDriver.settle();
        // This post had no comment shown yet, so the new one fills nickOne.
        assertEquals("小惠:看着好吃", text(row(list, 0), R.id.nickOne));
        assertEquals("看着好吃", last(server.data().getJSONObject("space").getJSONArray("comments")).getString("Contents"));

        row(list, 0).findViewById(R.id.share).performClick();
        ForwardDynamic forward = (ForwardDynamic) driver.follow(other);
        forward.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        JSONObject post = last(server.data().getJSONObject("space").getJSONArray("posts"));
        assertEquals("ForwardingDyn", post.getString("DynamicType"));
        assertEquals("5005", post.getString("FormDynamicID"));
        // The forward also records the quoted post's type, here a shop share.
        assertEquals("DianPingShare", post.getString("FormDynamicType"));
    }

    @Test
    public void aPostDeletedMeanwhileRefusesPraiseCommentAndForwardWithTheServersMessage() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        View deal = row(list(feed), 1);
        JSONArray posts = server.data().getJSONObject("space").getJSONArray("posts");
        // The post is removed from the server after the feed loaded, so the row still shows it
        // locally.
        posts.remove(index(posts, "DynamicID", "5005"));
        deal.findViewById(R.id.zan).performClick();
        AppDriver.settle();
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        // The praise marker is left unset when the server refuses.
        assertEquals("", text(row(list(feed), 1), R.id.cancel));
        row(list(feed), 1).findViewById(R.id.pinglun).performClick();
        ((EditText) popup().findViewById(R.id.et_content)).setText("还在吗");
        popup().findViewById(R.id.btnSend).performClick();
        AppDriver.settle();
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        row(list(feed), 1).findViewById(R.id.share).performClick();
        ForwardDynamic forward = (ForwardDynamic) driver.follow(feed);
        forward.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        // The forward screen stays open after the refusal.
        assertFalse(forward.isFinishing());
        // Only the four seeded comments remain, and five posts are left after the removal.
        assertEquals(0, server.data().getJSONObject("space").getJSONArray("comments").length() - 4);
        assertEquals(5, server.data().getJSONObject("space").getJSONArray("posts").length());
    }

    // ---- the goods or page behind a shared post

    @Test
    public void sharedGoodsAndLinkCardsOpenTheGoodsDetailAndTheWebPage() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        row(list(feed), 4).findViewById(R.id.lv_huihuiShare).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // later start.
        Intent goods = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals(MerchantGoodsDetail.class.getName(), goods.getComponent().getClassName());
        // The goods card passes infokey "1" and the deal card "2", each with its goods id and, for
        // the goods card, the shop id.
        assertEquals("1", goods.getStringExtra("infokey"));
        assertEquals("3001", goods.getStringExtra("merchantGoodsId"));
        assertEquals("2001", goods.getStringExtra("merchantShopId"));
        row(list(feed), 1).findViewById(R.id.lv_huihuiShare).performClick();
        Intent deal = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals("2", deal.getStringExtra("infokey"));
        assertEquals("3002", deal.getStringExtra("merchantGoodsId"));
        row(list(feed), 3).findViewById(R.id.lv_huihuiShare).performClick();
        // A link card opens the web screen inside the app, with the post's title and page URL as
        // extras.
        ShareWebActivity web = (ShareWebActivity) driver.follow(feed);
        assertEquals("广州美食节", web.getIntent().getStringExtra("title"));
        assertEquals("http://wx.portal.example/templates/activity/meishijie.aspx", web.getIntent().getStringExtra("url"));
    }

    // ---- sharing into space

    @Test
    public void aWebPageSharedIntoSpaceHeadsTheFeedAsALinkCard() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        row(list(feed), 3).findViewById(R.id.lv_huihuiShare).performClick();
        ShareWebActivity web = (ShareWebActivity) driver.follow(feed);
        web.findViewById(R.id.btnShare).performClick();
        // btn_huihuifriend in the share popup opens the share-into-space screen.
        popup().findViewById(R.id.btn_huihuifriend).performClick();
        ShareHuihuiSpace share = (ShareHuihuiSpace) driver.follow(web);
        assertEquals("分享一条链接", text(share.getWindow().getDecorView(), R.id.goodsName));
        ((EditText) share.findViewById(R.id.etSaySome)).setText("一起去吃");
        share.findViewById(R.id.btnShare).performClick();
        AppDriver.settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        // Unlike a text post, this share shows in the feed only after a refresh.
        feed.onRefresh();
        AppDriver.settle();
        View top = row(list(feed), 0);
        assertEquals("分享了", text(top, R.id.type));
        assertEquals("一起去吃", text(top, R.id.content));
        assertEquals("广州美食节", text(top, R.id.goodsDetail));
        JSONObject post = last(server.data().getJSONObject("space").getJSONArray("posts"));
        assertEquals("WebViewShare", post.getString("DynamicType"));
        // The link card's picture was uploaded along with the post.
        assertNotNull(server.file(post.getJSONArray("pics").getString(0)));
    }

    @Test
    public void goodsSharedFromTheirDetailHeadTheFeedAsAGoodsCard() throws Exception {
        FriendDynamic feed = feedFromMe("13800000001", "123456");
        row(list(feed), 4).findViewById(R.id.lv_huihuiShare).performClick();
        MerchantGoodsDetail goods = (MerchantGoodsDetail) driver.follow(feed);
        goods.findViewById(R.id.btnShare).performClick();
        popup().findViewById(R.id.btn_huihuifriend).performClick();
        ShareHuihuiSpace share = (ShareHuihuiSpace) driver.follow(goods);
        ((EditText) share.findViewById(R.id.etSaySome)).setText("请大家吃火锅");
        share.findViewById(R.id.btnShare).performClick();
        AppDriver.settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        JSONObject post = last(server.data().getJSONObject("space").getJSONArray("posts"));
        // A goods share is stored as SvcShare with the ids of the goods and its shop.
        assertEquals("SvcShare", post.getString("DynamicType"));
        assertEquals("3001", post.getString("ServiceID"));
        assertEquals("2001", post.getString("MerchantShopID"));
        feed.onRefresh();
        AppDriver.settle();
        View top = row(list(feed), 0);
        assertEquals("分享了", text(top, R.id.type));
        assertEquals("请大家吃火锅", text(top, R.id.content));
        top.findViewById(R.id.lv_huihuiShare).performClick();
        // The new card opens the same goods that were shared.
        assertEquals("3001", Shadows.shadowOf(feed).getNextStartedActivity().getStringExtra("merchantGoodsId"));
    }

    // ---- helpers

    private FriendDynamic feedFromMe(String account, String password) {
        Activity me = tab(account, password, R.id.radio_me);
        // lv_myPicture on the me tab opens the feed.
        me.findViewById(R.id.lv_myPicture).performClick();
        AppDriver.settle();
        // The feed is started from MainActivity, since the tab screen is embedded in it.
        return (FriendDynamic) driver.follow(main);
    }

    private FriendDynamic feedFromFresh(String account, String password) {
        Activity fresh = tab(account, password, R.id.radio_fresh);
        // On the fresh tab the feed is reached through lv_friendsCircle instead.
        fresh.findViewById(R.id.lv_friendsCircle).performClick();
        AppDriver.settle();
        return (FriendDynamic) driver.follow(main);
    }

    /** Logs in and opens a main tab; the tab's screen is embedded in MainActivity, its parent. */
    private Activity tab(String account, String password, int radioId) {
        // Must run before main is read, as screen fetches the MainActivity that login leaves
        // running.
        driver.login(account, password);
        main = driver.screen(MainActivity.class);
        return driver.tab(main, radioId);
    }

    /** The screen comes back to the front, as after a screen it started has closed. */
    private static void resume(Activity screen) {
        // Pause comes first so the resume is a real lifecycle transition and the screen's resume
        // logic runs.
        new Instrumentation().callActivityOnPause(screen);
        new Instrumentation().callActivityOnResume(screen);
        AppDriver.settle();
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView_record);
    }

    /** The space screens' own header row (after the pull-to-refresh header). */
    private static View header(ListView list) {
        // Scrolls to the top so the header row is laid out before it is read.
        list.setSelection(0);
        AppDriver.settle();
        // Adapter position 0 is the pull-to-refresh header and position 1 the screen's header;
        // getChildAt counts only visible children, so the first visible position is subtracted.
        return list.getChildAt(1 - list.getFirstVisiblePosition());
    }

    /** A post's row, scrolled into view as the member would. */
    private static View row(ListView list, int position) {
        // Post n sits at adapter position n + 2, after the two header rows. For example post 5 is
        // at position 7, and if 7 is the first visible position it is child 0.
        list.setSelection(position + 2);
        AppDriver.settle();
        return list.getChildAt(position + 2 - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The content of the popup window the screen showed last. */
    private static View popup() {
        // Robolectric keeps the latest popup window shown in the application, whichever screen
        // opened it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Answers the screen's album request as a cropping gallery does: the picked picture, scaled to the
     * requested output size, is written to the file the request names, and the pick is returned.
     */
    private static void pickAndCrop(Activity screen, Uri picture) throws IOException {
        // peek leaves the for-result intent queued, so the screen still receives its answer below.
        Intent request = Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent;
        // Resolves the picked picture's file path through the media store's DATA column.
        Cursor file = screen.getContentResolver().query(picture, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        file.moveToFirst();
        Bitmap source = BitmapFactory.decodeFile(file.getString(0));
        file.close();
        // Scales to the request's outputX and outputY, or keeps the source size when either extra
        // is missing.
        Bitmap cropped = Bitmap.createScaledBitmap(source, request.getIntExtra("outputX", source.getWidth()),
                request.getIntExtra("outputY", source.getHeight()), true);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped JPEG is written to the file named in the request's EXTRA_OUTPUT, where the
        // screen reads it back.
        FileOutputStream out = new FileOutputStream(new File(output.getPath()));
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result carries the original picture's URI as data.
        AppDriver.answer(screen, new Intent().setData(picture));
    }

    private int praisesOf(String dynamicId, String memberId) throws JSONException {
        JSONArray praises = server.data().getJSONObject("space").getJSONArray("praises");
        // Counts rather than tests for presence, so a duplicate praise would show as more than 1.
        int count = 0;
        for (int i = 0; i < praises.length(); i++) {
            JSONObject p = praises.getJSONObject(i);
            if (p.getString("DynamicID").equals(dynamicId) && p.getString("MemberID").equals(memberId)) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject find(JSONArray list, String field, String value) throws JSONException {
        int i = index(list, field, value);
        // Returns null when nothing matches, which the deletion checks assert on.
        return i < 0 ? null : list.getJSONObject(i);
    }

    private static int index(JSONArray list, String field, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            // getString throws JSONException for a record without the field, so every record in
            // the list must carry it.
            if (list.getJSONObject(i).getString(field).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject last(JSONArray list) throws JSONException {
        // The newest record, since the server appends; an empty list makes getJSONObject throw.
        return list.getJSONObject(list.length() - 1);
    }
}
