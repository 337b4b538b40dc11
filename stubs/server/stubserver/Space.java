// Part of the server stand-in (see StandInServer): the space area's addresses; its records sit in seed.json under "space".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The social space: posts ("posts": original, forwarded, shared goods or links), their comments ("comments"), praises
 * ("praises"), the members' cover photos ("covers") and comment reports ("reports").
 */
final class Space extends Area {
    private static final String AREA = "space";
    /** The text fields of a post that a feed row carries as they are stored. */
    private static final String[] ROW_FIELDS = { "DynamicID", "MemberID", "DynamicType", "Contents", "CreateDate", "Source",
            "Title", "SubTitle", "ServiceID", "MerchantShopID", "DealId", "WebUrl", "ActivityID", "FormDynamicID",
            "FormMemberID", "FormNickName", "FormDynamicType", "ForwardingContents", "FormTitle", "FormSubTitle", "FormSvcId",
            "FormMerchantShopId", "FormdealId", "FormWebUrl", "FormActId" };
    private static final String[] SHARE_TYPES = { "SvcShare", "DianPingShare", "WebViewShare" };

    Space(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "DynamicList.ashx":
            case "DynamicAboutMeList.ashx":
            case "DynamicAboutOtherList.ashx":
                return dynamicList(name, request);
            case "DynamicConfig.ashx":
                return dynamicConfig(request);
            case "DynamicConfigAdd.ashx":
                return dynamicConfigAdd(request);
            case "DynamicAdd.ashx":
                return dynamicAdd(request);
            case "DynamicShareAdd.ashx":
                return dynamicShareAdd(request);
            case "ForwardingDynamic.ashx":
                return forwardingDynamic(request);
            case "DynamicDelete.ashx":
                return dynamicDelete(request);
            case "Praise.ashx":
                return praise(request);
            case "PraiseMembers.ashx":
                return praiseMembers(request);
            case "DynamicComment.ashx":
                return dynamicComment(request);
            case "DynamicCommentDetail.ashx":
                return dynamicCommentDetail(request);
            case "ReportComment.ashx":
                return reportComment(request);
            default:
                return null;
        }
    }

    /**
     * The friends' feed (the member's and his friends' posts), the member's own posts, or another member's posts:
     * newest first, ten to a page.
     */
    private JSONObject dynamicList(String name, Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String viewer = member.getString("memberId");
        List<String> authors = new ArrayList<String>();
        if (name.equals("DynamicAboutOtherList.ashx")) {
            JSONObject other = memberById(request.get("otherMemberId"));
            if (other == null) {
                return failure("该会员不存在");
            }
            authors.add(other.getString("memberId"));
        } else {
            authors.add(viewer);
            if (name.equals("DynamicList.ashx")) {
                JSONArray friends = data.getJSONArray("friends");
                for (int i = 0; i < friends.length(); i++) {
                    if (friends.getJSONObject(i).getString("memberId").equals(viewer)) {
                        authors.add(friends.getJSONObject(i).getString("friendId"));
                    }
                }
            }
        }
        List<JSONObject> posts = new ArrayList<JSONObject>();
        JSONArray all = records(AREA, "posts");
        for (int i = 0; i < all.length(); i++) {
            if (authors.contains(all.getJSONObject(i).getString("MemberID"))) {
                posts.add(all.getJSONObject(i));
            }
        }
        Collections.sort(posts, (a, b) -> {
            int byDate = b.optString("CreateDate").compareTo(a.optString("CreateDate"));
            return byDate != 0 ? byDate : number(b.optString("DynamicID"), 0) - number(a.optString("DynamicID"), 0);
        });
        JSONArray rows = new JSONArray();
        for (JSONObject post : posts) {
            rows.put(row(post, viewer));
        }
        return success().put("DynamicList", page(rows, request.get("pageIndex"), request.get("pageSize")));
    }

    /** One post as a feed row shows it, seen by the viewer (whether he praised it). */
    private JSONObject row(JSONObject post, String viewer) throws JSONException {
        JSONObject row = new JSONObject();
        for (String field : ROW_FIELDS) {
            row.put(field, post.optString(field, ""));
        }
        JSONObject author = memberById(post.getString("MemberID"));
        row.put("NickName", author == null ? "" : author.optString("nick"));
        row.put("PhotoMidUrl", author == null ? "" : author.optString("photoMidUrl"));
        row.put("IsPublic", "1");
        row.put("IsPraise", praiseOf(post.getString("DynamicID"), viewer) == null ? "0" : "1");
        row.put("DynamicPicList", pictures(post.optJSONArray("pics")));
        row.put("ForwardingDynPicList", pictures(post.optJSONArray("formPics")));
        row.put("DynamicComment", comments(post.getString("DynamicID")));
        return row;
    }

    private static JSONArray pictures(JSONArray urls) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; urls != null && i < urls.length(); i++) {
            list.put(new JSONObject().put("BigImgUrl", urls.getString(i)).put("MidImgUrl", urls.getString(i)));
        }
        return list;
    }

    /** A post's comments, oldest first, with the nick names and avatars of their writers. */
    private JSONArray comments(String dynamicId) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray all = records(AREA, "comments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("DynamicID").equals(dynamicId)) {
                JSONObject from = memberById(c.getString("FromMemberID"));
                JSONObject to = memberById(c.getString("ToMemberID"));
                list.put(new JSONObject(c.toString()).put("NickName", from == null ? "" : from.optString("nick"))
                        .put("PhotoMidUrl", from == null ? "" : from.optString("photoMidUrl"))
                        .put("ToNickName", to == null ? "" : to.optString("nick")));
            }
        }
        return list;
    }

    private JSONObject praiseOf(String dynamicId, String memberId) throws JSONException {
        JSONArray praises = records(AREA, "praises");
        for (int i = 0; i < praises.length(); i++) {
            JSONObject p = praises.getJSONObject(i);
            if (p.getString("DynamicID").equals(dynamicId) && p.getString("MemberID").equals(memberId)) {
                return p;
            }
        }
        return null;
    }

    /** A member's space header: nick name, avatar and cover photo. */
    private JSONObject dynamicConfig(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject cover = find(records(AREA, "covers"), "memberId", member.getString("memberId"));
        return success().put("DynConfig", new JSONObject().put("MemberID", member.getString("memberId"))
                .put("NickName", member.optString("nick")).put("PhotoMidUrl", member.optString("photoMidUrl"))
                .put("FrontCover", cover == null ? "" : cover.optString("FrontCover")));
    }

    /** Stores an uploaded cover photo (file part frontCover) as the member's cover. */
    private JSONObject dynamicConfigAdd(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        byte[] file = request.files.get("frontCover");
        if (file == null || file.length == 0) {
            return failure("请选择封面图片");
        }
        JSONArray covers = records(AREA, "covers");
        JSONObject cover = find(covers, "memberId", member.getString("memberId"));
        if (cover == null) {
            cover = new JSONObject().put("memberId", member.getString("memberId"));
            covers.put(cover);
        }
        cover.put("FrontCover", server.store(file));
        return success().put("msg", "封面修改成功");
    }

    /** A new post of the member's with its text and the uploaded pictures picUrl0..picUrl(picCount-1). */
    private JSONObject dynamicAdd(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String contents = request.text("contents").trim();
        if (contents.isEmpty()) {
            return failure("请输入分享内容");
        }
        if (contents.length() > 200) {
            return failure("分享内容不能大于200字");
        }
        JSONObject post = newPost(member, "OriginalDyn", contents, request.text("source"));
        post.put("pics", storedPictures(request, number(request.get("picCount"), 0)));
        records(AREA, "posts").put(post);
        return success().put("msg", "分享成功").put("DynamicID", post.getString("DynamicID"));
    }

    /** A goods item (SvcShare, DianPingShare) or a web page (WebViewShare) shared into space, with its logo picUrl0. */
    private JSONObject dynamicShareAdd(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String type = request.text("dynamicType");
        if (!java.util.Arrays.asList(SHARE_TYPES).contains(type)) {
            return failure("分享类型错误");
        }
        if (type.equals("WebViewShare") ? request.text("webUrl").isEmpty()
                : request.text(type.equals("SvcShare") ? "serviceID" : "dealId").isEmpty()) {
            return failure("分享的内容不存在");
        }
        JSONObject post = newPost(member, type, request.text("contents").trim(), request.text("source"));
        post.put("Title", request.text("title")).put("SubTitle", request.text("subTitle")).put("ServiceID", request.text("serviceID"))
                .put("ActivityID", request.text("activityID")).put("MerchantShopID", request.text("merchantShopID"))
                .put("DealId", request.text("dealId")).put("WebUrl", request.text("webUrl"));
        JSONArray pics = storedPictures(request, Math.max(number(request.get("picCount"), 1), 1));
        post.put("pics", pics.length() == 0 ? new JSONArray().put("") : pics);
        records(AREA, "posts").put(post);
        return success().put("msg", "分享成功");
    }

    /** A forward of a post: the quoted post (the first one, when it is itself a forward) is kept with it. */
    private JSONObject forwardingDynamic(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject from = find(records(AREA, "posts"), "DynamicID", request.get("formDynamicID"));
        if (from == null) {
            return failure("该动态已被删除");
        }
        JSONObject post = newPost(member, "ForwardingDyn", request.text("contents").trim(), request.text("source"));
        if (from.getString("DynamicType").equals("ForwardingDyn")) {
            for (String field : new String[] { "FormDynamicID", "FormMemberID", "FormNickName", "FormDynamicType",
                    "ForwardingContents", "FormTitle", "FormSubTitle", "FormSvcId", "FormMerchantShopId", "FormdealId",
                    "FormWebUrl", "FormActId" }) {
                post.put(field, from.optString(field));
            }
            post.put("formPics", from.optJSONArray("formPics"));
        } else {
            JSONObject author = memberById(from.getString("MemberID"));
            post.put("FormDynamicID", from.getString("DynamicID")).put("FormMemberID", from.getString("MemberID"))
                    .put("FormNickName", author == null ? "" : author.optString("nick"))
                    .put("FormDynamicType", from.getString("DynamicType")).put("ForwardingContents", from.optString("Contents"))
                    .put("FormTitle", from.optString("Title")).put("FormSubTitle", from.optString("SubTitle"))
                    .put("FormSvcId", from.optString("ServiceID")).put("FormMerchantShopId", from.optString("MerchantShopID"))
                    .put("FormdealId", from.optString("DealId")).put("FormWebUrl", from.optString("WebUrl"))
                    .put("FormActId", from.optString("ActivityID")).put("formPics", from.optJSONArray("pics"));
        }
        records(AREA, "posts").put(post);
        return success().put("msg", "转发成功");
    }

    private JSONObject newPost(JSONObject member, String type, String contents, String source) throws JSONException {
        return new JSONObject().put("DynamicID", nextId()).put("MemberID", member.getString("memberId")).put("DynamicType", type)
                .put("Contents", contents).put("Source", source).put("CreateDate", now());
    }

    /** Keeps the uploaded pictures picUrl0..picUrl(count-1) and answers their addresses. */
    private JSONArray storedPictures(Request request, int count) {
        JSONArray urls = new JSONArray();
        for (int i = 0; i < count; i++) {
            byte[] file = request.files.get("picUrl" + i);
            if (file != null && file.length > 0) {
                urls.put(server.store(file));
            }
        }
        return urls;
    }

    /** Deletes one of the member's own posts with its comments and praises. */
    private JSONObject dynamicDelete(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray posts = records(AREA, "posts");
        JSONObject post = find(posts, "DynamicID", request.get("dynamicID"));
        if (post == null) {
            return failure("该动态已被删除");
        }
        if (!post.getString("MemberID").equals(member.getString("memberId"))) {
            return failure("只能删除自己的动态");
        }
        remove(posts, "DynamicID", post.getString("DynamicID"));
        remove(records(AREA, "comments"), "DynamicID", post.getString("DynamicID"));
        remove(records(AREA, "praises"), "DynamicID", post.getString("DynamicID"));
        return success().put("msg", "删除成功");
    }

    /** Praises a post, or takes the member's praise back when he had given it. */
    private JSONObject praise(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject post = find(records(AREA, "posts"), "DynamicID", request.get("dynamicid"));
        if (post == null) {
            return failure("该动态已被删除");
        }
        JSONArray praises = records(AREA, "praises");
        JSONObject given = praiseOf(post.getString("DynamicID"), member.getString("memberId"));
        if (given != null) {
            for (int i = 0; i < praises.length(); i++) {
                if (praises.get(i) == given) {
                    praises.remove(i);
                    break;
                }
            }
            return success().put("msg", "已取消赞");
        }
        praises.put(new JSONObject().put("DynamicID", post.getString("DynamicID")).put("MemberID", member.getString("memberId"))
                .put("CreateTime", now()));
        return success().put("msg", "赞成功");
    }

    /** The members who praised a post, first praise first. */
    private JSONObject praiseMembers(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject post = find(records(AREA, "posts"), "DynamicID", request.get("dynamicID"));
        if (post == null) {
            return failure("该动态已被删除");
        }
        JSONArray list = new JSONArray();
        JSONArray praises = records(AREA, "praises");
        for (int i = 0; i < praises.length(); i++) {
            JSONObject p = praises.getJSONObject(i);
            JSONObject m = p.getString("DynamicID").equals(post.getString("DynamicID")) ? memberById(p.getString("MemberID")) : null;
            if (m != null) {
                list.put(new JSONObject().put("MemberID", m.getString("memberId")).put("NickName", m.optString("nick"))
                        .put("PhotoMidUrl", m.optString("photoMidUrl")));
            }
        }
        return success().put("DynPraiseList", list);
    }

    /** A comment on a post (toMemberID "0"), or a reply to a member's comment. */
    private JSONObject dynamicComment(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject post = find(records(AREA, "posts"), "DynamicID", request.get("dynamicID"));
        if (post == null) {
            return failure("该动态已被删除");
        }
        String contents = request.text("contents").trim();
        if (contents.isEmpty()) {
            return failure("请输入评论内容");
        }
        String to = request.get("toMemberID") == null || request.get("toMemberID").isEmpty() ? "0" : request.get("toMemberID");
        if (!to.equals("0") && memberById(to) == null) {
            return failure("回复的会员不存在");
        }
        records(AREA, "comments").put(new JSONObject().put("DynamicCommentsID", nextId()).put("DynamicID", post.getString("DynamicID"))
                .put("FromMemberID", member.getString("memberId")).put("ToMemberID", to).put("Contents", contents)
                .put("CreateTime", now()));
        return success().put("msg", "评论成功");
    }

    /** A post's comments, for its comment screen. */
    private JSONObject dynamicCommentDetail(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject post = find(records(AREA, "posts"), "DynamicID", request.get("dynamicID"));
        if (post == null) {
            return failure("该动态已被删除");
        }
        return success().put("DynDetail", new JSONObject().put("DynamicID", post.getString("DynamicID"))
                .put("DynamicComment", comments(post.getString("DynamicID"))));
    }

    /** Reports a comment for one of the four reasons (0 advert, 1 fraud, 2 rumour, 3 violence), once a member. */
    private JSONObject reportComment(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject comment = find(records(AREA, "comments"), "DynamicCommentsID", request.get("dynamicCommentsID"));
        if (comment == null || !comment.getString("DynamicID").equals(request.text("dynamicID"))) {
            return failure("该评论已被删除");
        }
        int reason = number(request.get("reportType"), -1);
        if (reason < 0 || reason > 3) {
            return failure("请选择举报原因");
        }
        JSONArray reports = records(AREA, "reports");
        for (int i = 0; i < reports.length(); i++) {
            JSONObject r = reports.getJSONObject(i);
            if (r.getString("DynamicCommentsID").equals(comment.getString("DynamicCommentsID"))
                    && r.getString("MemberID").equals(member.getString("memberId"))) {
                return failure("您已举报过该评论");
            }
        }
        reports.put(new JSONObject().put("DynamicCommentsID", comment.getString("DynamicCommentsID"))
                .put("DynamicID", comment.getString("DynamicID")).put("MemberID", member.getString("memberId"))
                .put("ReportType", String.valueOf(reason)).put("CreateTime", now()));
        return success().put("msg", "举报成功，我们会尽快处理");
    }
}
