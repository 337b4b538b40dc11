// Part of the server stand-in (see StandInServer): the circle area's addresses; its records sit in seed.json under "circle".
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Friends and invitations: the members' friendships (the shared "friends", both ways), the invitations a member sends by
 * SMS ("invites": Invitation pending, Joined, Expired), the agents' public invite codes ("publicCodes": Pending, Passed,
 * Stopped, Returened), the agent levels ("agentLevels"), the agents and their tree ("agents", each with its parent
 * agent), the applications to become one ("agentApplications") and the merchants' shops related to a member, his
 * area ("relations": memberId, MerchantShopId).
 */
final class Circle extends Area {
    private static final String AREA = "circle";
    /** The registration link of a code: the app reads the code from character 46 up to "&memberId". */
    private static final String LINK = "http://wx.portal.example/templates/reg.aspx?c=";

    Circle(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "PhoneSearch.ashx":
                return phoneSearch(request);
            case "FriendsDetail.ashx":
                return friendsDetail(request);
            case "AttentionAdd_1.ashx":
                return attentionAdd(request);
            case "AttentionDelete.ashx":
                return attentionDelete(request);
            case "ContactsList_1.ashx":
                return contactsList(request);
            case "NewFriedsList.ashx":
                return newFriends(request, true);
            case "InviteFriedsList.ashx":
                return newFriends(request, false);
            case "MemberInviteList.ashx":
                return request.path.startsWith("/App/") ? inviteRecords(request) : joinedFriends(request);
            case "MemberRelationList.ashx":
                return request.path.startsWith("/AppService/") ? myArea(request) : relationList(request);
            case "MemberInvite.ashx":
                return memberInvite(request);
            case "PublicInviteIsExist_1.ashx":
                return publicInvite(request);
            case "MemberInvitePanel.ashx":
                return invitePanel(request);
            case "MemberInviteCodeAdd.ashx":
                return inviteCodeAdd(request);
            case "GetDaiLiLevel.ashx":
                return success().put("daiLiLevelList", records(AREA, "agentLevels"));
            case "CCPDaiLiShenQing.ashx":
                return agentApply(request);
            case "AgencyRelationshipList.ashx":
                return agencyTree(request);
            default:
                return null;
        }
    }

    private boolean friends(String memberId, String otherId) throws JSONException {
        JSONArray friends = data.getJSONArray("friends");
        for (int i = 0; i < friends.length(); i++) {
            JSONObject f = friends.getJSONObject(i);
            if (f.getString("memberId").equals(memberId) && f.getString("friendId").equals(otherId)) {
                return true;
            }
        }
        return false;
    }

    private int countFriends(String field, String memberId) throws JSONException {
        int count = 0;
        JSONArray friends = data.getJSONArray("friends");
        for (int i = 0; i < friends.length(); i++) {
            count += friends.getJSONObject(i).getString(field).equals(memberId) ? 1 : 0;
        }
        return count;
    }

    /** The member whose account (phone) is the searched number: Type "2" when already a friend, "1" otherwise. */
    private JSONObject phoneSearch(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject found = memberByAccount(request.text("content").trim());
        if (found == null) {
            return failure("暂无信息！");
        }
        boolean friend = friends(me.getString("memberId"), found.getString("memberId"));
        return success().put("attentionInfo", new JSONArray().put(new JSONObject().put("NickName", found.optString("nick"))
                .put("Type", friend ? "2" : "1").put("OtmemId", found.getString("memberId"))));
    }

    /** Another member's profile as the asking member sees it: friend or not, fans and attention counts, PR. */
    private JSONObject friendsDetail(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject other = memberById(request.get("otherId"));
        if (other == null) {
            return failure("该会员不存在");
        }
        String id = other.getString("memberId");
        JSONObject info = new JSONObject().put("IsFrends", friends(me.getString("memberId"), id) ? "1" : "0")
                .put("NickName", other.getString("nick")).put("Sex", other.getString("sex"))
                .put("PR", String.valueOf(joinedBy(id).length())).put("PhoneNumber", other.getString("account"))
                .put("LiveAddress", other.getString("liveAddress")).put("Email", other.getString("email"))
                .put("Birthday", other.getString("birthday")).put("Fans", String.valueOf(countFriends("friendId", id)))
                .put("Attention", String.valueOf(countFriends("memberId", id))).put("PhotoMidUrl", other.getString("photoMidUrl"));
        return success().put("friendsInfo", info);
    }

    /** Makes two members friends, both ways; friends already is no error (the missing way is added). */
    private JSONObject attentionAdd(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject other = memberById(request.get("otherId"));
        if (other == null) {
            return failure("该会员不存在");
        }
        String a = me.getString("memberId");
        String b = other.getString("memberId");
        if (a.equals(b)) {
            return failure("不能添加自己");
        }
        JSONArray friends = data.getJSONArray("friends");
        if (!friends(a, b)) {
            friends.put(new JSONObject().put("memberId", a).put("friendId", b));
        }
        if (!friends(b, a)) {
            friends.put(new JSONObject().put("memberId", b).put("friendId", a));
        }
        return success().put("msg", "添加成功");
    }

    /** Ends a friendship on both sides. */
    private JSONObject attentionDelete(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String a = me.getString("memberId");
        String b = request.text("otherId");
        if (!friends(a, b) && !friends(b, a)) {
            return failure("对方不是你的好友");
        }
        JSONArray friends = data.getJSONArray("friends");
        for (int i = friends.length() - 1; i >= 0; i--) {
            JSONObject f = friends.getJSONObject(i);
            String from = f.getString("memberId");
            String to = f.getString("friendId");
            if (from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a)) {
                friends.remove(i);
            }
        }
        return success().put("msg", "删除成功");
    }

    /** The phone's contacts as the app sends them: "name:number" pairs, comma separated; [name, number] each. */
    private static String[][] contacts(String text) {
        if (text.trim().isEmpty()) {
            return new String[0][];
        }
        String[] pairs = text.split(",");
        String[][] contacts = new String[pairs.length][];
        for (int i = 0; i < pairs.length; i++) {
            int colon = pairs[i].lastIndexOf(':');
            contacts[i] = colon < 0 ? new String[] { "", pairs[i].trim() }
                    : new String[] { pairs[i].substring(0, colon).trim(), pairs[i].substring(colon + 1).trim() };
        }
        return contacts;
    }

    /** The member's pending invitation to a phone, or null. */
    private JSONObject pendingInvite(String memberId, String phone) throws JSONException {
        JSONArray invites = records(AREA, "invites");
        for (int i = 0; i < invites.length(); i++) {
            JSONObject invite = invites.getJSONObject(i);
            if (invite.getString("memberId").equals(memberId) && invite.getString("phone").equals(phone)
                    && "Invitation".equals(invite.getString("status"))) {
                return invite;
            }
        }
        return null;
    }

    /**
     * Each of the phone's contacts as the member sees it: Type 2 a friend, 1 a member to add, 4 a number already invited,
     * 3 a number to invite. The member's own number is left out.
     */
    private JSONObject contactsList(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String myId = me.getString("memberId");
        JSONArray list = new JSONArray();
        String[][] contacts = contacts(request.text("contacts"));
        for (int i = 0; i < contacts.length; i++) {
            String phone = contacts[i][1];
            JSONObject member = memberByAccount(phone);
            if (member != null && member.getString("memberId").equals(myId)) {
                continue;
            }
            String type = member != null ? (friends(myId, member.getString("memberId")) ? "2" : "1")
                    : pendingInvite(myId, phone) != null ? "4" : "3";
            list.put(new JSONObject().put("NickName", member != null ? member.getString("nick") : contacts[i][0])
                    .put("Phone", phone).put("Type", type).put("PersonId", String.valueOf(i + 1))
                    .put("OtmemId", member != null ? member.getString("memberId") : ""));
        }
        return success().put("attentionInfo", list);
    }

    /** The members who joined by the member's invitations (newest invitation last). */
    private JSONArray joinedBy(String memberId) throws JSONException {
        JSONArray joined = new JSONArray();
        JSONArray invites = records(AREA, "invites");
        for (int i = 0; i < invites.length(); i++) {
            JSONObject invite = invites.getJSONObject(i);
            JSONObject member = memberById(invite.optString("joinedMemberId", null));
            if (invite.getString("memberId").equals(memberId) && "Joined".equals(invite.getString("status")) && member != null) {
                joined.put(member);
            }
        }
        return joined;
    }

    /**
     * New friends: members who joined by the member's invitations and are no friends yet ("memberInvite"), and, with the
     * phone's contacts, the other contacts who are members and no friends yet ("attentionInfo").
     */
    private JSONObject newFriends(Request request, boolean withContacts) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String myId = me.getString("memberId");
        JSONArray invited = new JSONArray();
        JSONArray joined = joinedBy(myId);
        for (int i = 0; i < joined.length(); i++) {
            JSONObject member = joined.getJSONObject(i);
            if (!friends(myId, member.getString("memberId"))) {
                invited.put(new JSONObject().put("MemberID", member.getString("memberId")).put("NickName", member.getString("nick"))
                        .put("PhoneNumber", member.getString("account")).put("RealName", member.getString("name"))
                        .put("PhotoUrl", member.getString("photoMidUrl")));
            }
        }
        JSONObject answer = success().put("memberInvite", invited);
        if (withContacts) {
            JSONArray members = new JSONArray();
            for (String[] contact : contacts(request.text("contacts"))) {
                JSONObject member = memberByAccount(contact[1]);
                if (member != null && !member.getString("memberId").equals(myId) && !friends(myId, member.getString("memberId"))
                        && find(invited, "MemberID", member.getString("memberId")) == null) {
                    members.put(new JSONObject().put("NickName", member.getString("nick")).put("Phone", contact[1])
                            .put("Name", contact[0]).put("OtmemId", member.getString("memberId")));
                }
            }
            answer.put("attentionInfo", members);
        }
        return answer;
    }

    /** My friends who joined by my invitations, for the A–Z list. */
    private JSONObject joinedFriends(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray list = new JSONArray();
        JSONArray joined = joinedBy(me.getString("memberId"));
        for (int i = 0; i < joined.length(); i++) {
            JSONObject member = joined.getJSONObject(i);
            list.put(new JSONObject().put("MemberID", member.getString("memberId")).put("NickName", member.getString("nick"))
                    .put("RealName", member.getString("name")).put("PhotoUrl", member.getString("photoMidUrl")));
        }
        return success().put("memberJoinedInvite", list);
    }

    /** The text of an invitation SMS: who invites, his words, the code. */
    private String inviteText(JSONObject invite) throws JSONException {
        JSONObject inviter = memberById(invite.getString("memberId"));
        return inviter.getString("nick") + "邀请您加入惠惠：" + invite.getString("content") + "注册时请填写邀请码"
                + invite.getString("inviteCode");
    }

    private JSONObject inviteRow(JSONObject invite) throws JSONException {
        return new JSONObject().put("InviteName", invite.getString("inviteName")).put("InvitePhone", invite.getString("phone"))
                .put("InviteStatus", invite.getString("status")).put("InviteDate", invite.getString("inviteDate"))
                .put("InviteCodeView", inviteText(invite))
                .put("InviteSex", "Male".equals(invite.getString("sex")) ? "男" : "Female".equals(invite.getString("sex")) ? "女" : "");
    }

    /** The member's invitations, newest first: the joined ones (inviteState Joined) or the others, ten to a page. */
    private JSONObject inviteRecords(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        boolean joined = "Joined".equals(request.text("inviteState"));
        JSONArray rows = new JSONArray();
        JSONArray invites = records(AREA, "invites");
        for (int i = invites.length() - 1; i >= 0; i--) {
            JSONObject invite = invites.getJSONObject(i);
            if (!invite.getString("memberId").equals(me.getString("memberId")) || "Joined".equals(invite.getString("status")) != joined) {
                continue;
            }
            JSONObject row = inviteRow(invite);
            JSONObject member = memberById(invite.optString("joinedMemberId", null));
            if (joined && member != null) {
                row.put("NickName", member.getString("nick")).put("RealName", member.getString("name"))
                        .put("MemberStatus", member.getString("status")).put("CreateDate", invite.optString("joinDate", invite.getString("inviteDate")));
            }
            rows.put(row);
        }
        return success().put("memberInvite", page(rows, request.get("pageIndex"), null));
    }

    /** The member's SMS invitations that nobody has joined by, pending or expired, newest first. */
    private JSONObject relationList(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray rows = new JSONArray();
        JSONArray invites = records(AREA, "invites");
        for (int i = invites.length() - 1; i >= 0; i--) {
            JSONObject invite = invites.getJSONObject(i);
            if (invite.getString("memberId").equals(me.getString("memberId")) && !"Joined".equals(invite.getString("status"))) {
                rows.put(inviteRow(invites.getJSONObject(i)));
            }
        }
        return success().put("memberInvitationInvite", rows);
    }

    /** The merchants' shops of the member's area, each with its merchant as the merchant's page shows it. */
    private JSONObject myArea(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray rows = new JSONArray();
        JSONArray relations = records(AREA, "relations");
        for (int i = 0; i < relations.length(); i++) {
            JSONObject relation = relations.getJSONObject(i);
            JSONObject shop = find(records("merchant", "shops"), "MerchantShopId", relation.getString("MerchantShopId"));
            if (relation.getString("memberId").equals(me.getString("memberId")) && shop != null) {
                JSONObject merchant = find(records("merchant", "merchants"), "MerchantID", shop.getString("MerchantID"));
                boolean follows = follows(me.getString("memberId"), merchant.getString("MerchantID"));
                rows.put(new JSONObject().put("MctName", shop.getString("ShopName")).put("MerchantPic", merchant.optString("Logo"))
                        .put("MerchantShopId", shop.getString("MerchantShopId")).put("Merchantid", merchant.getString("MerchantID"))
                        .put("Logo", merchant.optString("Logo")).put("Allname", merchant.getString("AllName"))
                        .put("Briefintro", merchant.optString("BriefIntro")).put("IsAttion", follows ? "1" : "0"));
            }
        }
        return success().put("memberRelationsInfo", rows);
    }

    /** Whether the member follows the merchant (the merchant area's attentions). */
    private boolean follows(String memberId, String merchantId) throws JSONException {
        JSONArray attentions = records("merchant", "attentions");
        for (int i = 0; i < attentions.length(); i++) {
            JSONObject a = attentions.getJSONObject(i);
            if (a.getString("MemberId").equals(memberId) && a.getString("MerchantID").equals(merchantId)) {
                return true;
            }
        }
        return false;
    }

    /** A new invitation by SMS; its text (with the code) is the answer's msg. An earlier one to the number ends. */
    private JSONObject memberInvite(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String name = request.text("name").trim();
        String sex = request.text("sex");
        String phone = request.text("phone").trim();
        if (name.isEmpty() || !(sex.equals("Male") || sex.equals("Female"))) {
            return failure("请填写被邀请人的姓名和性别");
        }
        if (!phone.matches("1\\d{10}")) {
            return failure("请输入正确的手机号码");
        }
        if (memberByAccount(phone) != null) {
            return failure("该手机号已是惠惠会员");
        }
        JSONObject earlier = pendingInvite(me.getString("memberId"), phone);
        if (earlier != null) {
            earlier.put("status", "Expired");
        }
        String id = nextId();
        JSONObject invite = new JSONObject().put("memberInviteId", id).put("inviteCode", "HY" + id)
                .put("memberId", me.getString("memberId")).put("inviteName", name).put("phone", phone).put("sex", sex)
                .put("content", "我在惠惠等你，").put("status", "Invitation").put("inviteDate", now());
        records(AREA, "invites").put(invite);
        System.out.println("sms to " + phone + ": " + inviteText(invite));
        return success().put("msg", inviteText(invite));
    }

    private JSONObject agent(String memberId) throws JSONException {
        return find(records(AREA, "agents"), "memberId", memberId);
    }

    /** A QR picture of a text, kept and served like an upload; its address. */
    private String qrPicture(String text) throws JSONException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return server.store(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new JSONException("二维码生成失败：" + e.getMessage());
        }
    }

    /**
     * The member's invite code: an agent's public code with its status (Pending, Passed, Stopped, Returened), the link and
     * QR that carry it, how many registered with it; a member who is no agent has his member code. An unknown member
     * answers msg "1", an agent who has not applied for a public code yet the refusal that says so.
     */
    private JSONObject publicInvite(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("1");
        }
        String id = me.getString("memberId");
        JSONObject code = agent(id) == null ? null : find(records(AREA, "publicCodes"), "memberId", id);
        if (agent(id) != null && code == null) {
            return failure("您还未申请过公众邀请码");
        }
        String text = code != null ? code.getString("pubInvCode") : me.getString("memberCode");
        String link = LINK + text + "&memberId=" + id;
        int registered = 0;
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            registered += id.equals(members.getJSONObject(i).optString("invitedBy")) ? 1 : 0;
        }
        JSONObject info = new JSONObject().put("IsDaiLi", agent(id) != null ? "1" : "0").put("MemberInviteCode", link)
                .put("QrCodeUrl", qrPicture(link)).put("InviteCodeStatus", code != null ? code.getString("status") : "")
                .put("PublicInviteCodeId", code != null ? code.getString("publicInviteCodeId") : "0")
                .put("MemberTotal", String.valueOf(registered)).put("ReturnDescript", code != null ? code.optString("reason") : "");
        return success().put("inviteCode", info);
    }

    /** The page about public invite codes: what an agent of each level pays and gets, and the member's own code. */
    private JSONObject invitePanel(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        StringBuilder html = new StringBuilder("<h3>公众邀请码</h3><p>成为代理商即可申请公众邀请码，朋友扫码或填码即可注册，注册的会员记入您的名下。</p><dl>");
        JSONArray levels = records(AREA, "agentLevels");
        for (int i = 0; i < levels.length(); i++) {
            JSONObject level = levels.getJSONObject(i);
            html.append("<dt>").append(level.getString("LevelName")).append("：").append((int) level.getDouble("LevelPrice"))
                    .append("元</dt><dd>").append(level.getString("LevelDesc")).append("</dd>");
        }
        html.append("</dl>");
        JSONObject code = find(records(AREA, "publicCodes"), "memberId", me.getString("memberId"));
        if (code != null) {
            html.append("<p>您的公众邀请码：").append(code.getString("pubInvCode")).append("</p>");
        }
        return success().put("msg", html.toString());
    }

    /**
     * An agent applies for a public code (publicInviteCodeId "0"; again when his code was stopped or returned) or to
     * enlarge or extend his code: the code then waits for review with the new number and date.
     */
    private JSONObject inviteCodeAdd(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String id = me.getString("memberId");
        if (agent(id) == null) {
            return failure("您还不是代理商，请先申请成为代理商");
        }
        int max = number(request.text("maxInvitedNumber"), 0);
        if (max <= 0) {
            return failure("请输入正确的邀请人数");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        day.setLenient(false);
        try {
            if (day.parse(request.text("expirationDate")).before(day.parse(day.format(new Date())))) {
                return failure("有效期不能早于今天");
            }
        } catch (ParseException e) {
            return failure("请输入正确的有效期");
        }
        JSONArray codes = records(AREA, "publicCodes");
        JSONObject code;
        if ("0".equals(request.text("publicInviteCodeId"))) {
            // a stopped or returned code may be applied for again
            code = find(codes, "memberId", id);
            if (code != null && code.getString("status").matches("PublicInviteCode(Pending|Passed)")) {
                return failure("您已有公众邀请码");
            }
            if (code == null) {
                code = new JSONObject().put("publicInviteCodeId", nextId()).put("pubInvCode", "GK" + id).put("memberId", id);
                codes.put(code);
            }
        } else {
            code = find(codes, "publicInviteCodeId", request.text("publicInviteCodeId"));
            if (code == null || !code.getString("memberId").equals(id)) {
                return failure("公众邀请码不存在");
            }
        }
        code.put("maxInvitedNumber", max).put("expirationDate", request.text("expirationDate"))
                .put("descript", request.text("descript")).put("status", "PublicInviteCodePending").put("reason", "")
                .put("applyTime", now());
        return success().put("msg", "申请已提交，请等待审核");
    }

    /** An application to become an agent of a level: an unpaid order whose code the answer's msg carries. */
    private JSONObject agentApply(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject level = find(records(AREA, "agentLevels"), "DaiLiLevelID", request.get("daiLiLevelID"));
        if (level == null) {
            return failure("请选择代理等级");
        }
        if (agent(me.getString("memberId")) != null) {
            return failure("您已是代理商");
        }
        String orderCode = "DL" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + nextId();
        records(AREA, "agentApplications").put(new JSONObject().put("orderCode", orderCode).put("memberId", me.getString("memberId"))
                .put("DaiLiLevelID", level.getString("DaiLiLevelID")).put("price", level.getDouble("LevelPrice"))
                .put("status", "Unpaid").put("applyTime", now()));
        return success().put("msg", orderCode);
    }

    private JSONObject agencyRow(JSONObject agent) throws JSONException {
        JSONObject member = memberById(agent.getString("memberId"));
        return new JSONObject().put("MemberID", member.getString("memberId")).put("NickName", member.getString("nick"))
                .put("IsJieSuan", agent.getString("settled")).put("DaiLiLevel", agent.getString("DaiLiLevel"))
                .put("PhotoMidUrl", member.getString("photoMidUrl"));
    }

    private JSONArray agentsUnder(String parentId) throws JSONException {
        JSONArray under = new JSONArray();
        JSONArray agents = records(AREA, "agents");
        for (int i = 0; i < agents.length(); i++) {
            if (agents.getJSONObject(i).optString("parentId").equals(parentId)) {
                under.put(agents.getJSONObject(i));
            }
        }
        return under;
    }

    /** The agents under the member, each with how many are under him and those agents. */
    private JSONObject agencyTree(Request request) throws JSONException {
        JSONObject me = member(request);
        if (me == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray tree = new JSONArray();
        JSONArray first = agentsUnder(me.getString("memberId"));
        for (int i = 0; i < first.length(); i++) {
            JSONArray second = agentsUnder(first.getJSONObject(i).getString("memberId"));
            JSONArray rows = new JSONArray();
            for (int j = 0; j < second.length(); j++) {
                rows.put(agencyRow(second.getJSONObject(j)));
            }
            tree.put(agencyRow(first.getJSONObject(i)).put("DaiLiCount", String.valueOf(second.length()))
                    .put("SecARelationshipList", rows));
        }
        return success().put("ARelationshipList", tree);
    }
}
