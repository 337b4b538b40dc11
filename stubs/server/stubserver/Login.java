// Part of the server stand-in (see StandInServer): the login area's addresses; its records sit in seed.json under "login".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class Login extends Area {
    Login(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "WxQqCheck.ashx":
                return wxQqCheck(request);
            case "WxQqBind.ashx":
                return wxQqBind(request);
            case "RegInviteVldCode.ashx":
                return inviteCode(request);
            case "RegInviteVldSMS.ashx":
                return inviteSms(request);
            case "RegInviteSubmit_1.ashx":
                return inviteSubmit(request);
            case "PublicInviteSMSVld.ashx":
                return publicSms(request);
            case "PublicInviteInfoVld_1.ashx":
                return publicSubmit(request);
            case "FindBackSMSCode.ashx":
                return findBackSms(request);
            case "FindBackPassword.ashx":
                return findBackPassword(request);
            case "MemberSecurityQuestion.ashx":
                return success().put("Questions", records("login", "questions"));
            case "PaymentRandomQuestion.ashx":
                return randomQuestion(request);
            case "ChangePayPasswordSendSmsCode.ashx":
                return payPasswordSms(request);
            case "ForgetPayPassword.ashx":
                return forgetPayPassword(request);
            case "MemberToken.ashx":
                return token(request);
            default:
                return null;
        }
    }

    /** The answer of a sign-in: the member without its passwords, the server time and the site's settings. */
    private JSONObject signedIn(JSONObject record) throws JSONException {
        JSONObject answer = success().put("member", memberBlock(record)).put("sDatetime", now());
        JSONObject settings = data.getJSONObject("settings");
        for (String key : new String[] { "ChatRoomPassword", "XiaoFeiFanLiBiLi", "IsDaiLiAndMct" }) {
            answer.put(key, settings.getString(key));
        }
        return answer;
    }

    /** A QQ (type 1) or WeChat (type 2) openid signs in when it is bound to a member. */
    private JSONObject wxQqCheck(Request request) throws JSONException {
        JSONObject member = memberById(binding(request.text("wxQq"), request.text("type")));
        return member == null ? failure("该账号尚未绑定手机号") : signedIn(member);
    }

    private String binding(String openId, String type) throws JSONException {
        JSONArray bindings = records("login", "bindings");
        for (int i = 0; i < bindings.length(); i++) {
            JSONObject b = bindings.getJSONObject(i);
            if (b.getString("wxQq").equals(openId) && b.getString("type").equals(type)) {
                return b.getString("memberId");
            }
        }
        return null;
    }

    /** Binds an openid to the member of the phone number, creating the member when the number is new. */
    private JSONObject wxQqBind(Request request) throws JSONException {
        String openId = request.text("wxQq");
        String type = request.text("type");
        String phone = request.text("account");
        if (openId.isEmpty() || !phone.matches("1\\d{10}")) {
            return failure("请输入正确手机号");
        }
        if (binding(openId, type) != null) {
            return failure("该账号已绑定手机号");
        }
        JSONObject member = memberByAccount(phone);
        if (member == null) {
            String gender = request.text("gender");
            member = newMember(phone, "", ("1".equals(type) ? "QQ用户" : "微信用户") + phone.substring(7), "", "",
                    "男".equals(gender) ? "Male" : "女".equals(gender) ? "Female" : "");
            member.put("liveAddress", request.text("province")).put("photoMidUrl", request.text("figureurl_qq_2"));
        }
        records("login", "bindings").put(new JSONObject().put("wxQq", openId).put("type", type).put("memberId", member.getString("memberId")));
        return signedIn(member);
    }

    /** A member made by a registration, appended to the shared members. */
    private JSONObject newMember(String account, String password, String nick, String name, String email, String sex)
            throws JSONException {
        String id = nextId();
        JSONObject member = new JSONObject().put("memberId", id).put("memberCode", "HH" + id).put("account", account)
                .put("password", password).put("nick", nick).put("name", name).put("liveAddress", "").put("email", email)
                .put("birthday", "").put("photoMidUrl", "").put("sex", sex).put("payPassword", "").put("balance", 0.0).put("status", "正常");
        data.getJSONArray("members").put(member);
        return member;
    }

    /** A personal invitation by its code: who invited whom, to which phone. */
    private JSONObject inviteCode(Request request) throws JSONException {
        JSONObject invite = find(records("circle", "invites"), "inviteCode", request.text("inviteCode"));
        if (invite == null) {
            return failure("邀请码不存在");
        }
        if ("Joined".equals(invite.getString("status"))) {
            return failure("该邀请码已被使用");
        }
        if ("Expired".equals(invite.getString("status"))) {
            return failure("该邀请码已过期");
        }
        JSONObject inviter = memberById(invite.getString("memberId"));
        JSONObject info = new JSONObject().put("Phone", invite.getString("phone")).put("MemberInviteId", invite.getString("memberInviteId"))
                .put("InviteName", invite.getString("inviteName")).put("PhotoMidUrl", inviter.getString("photoMidUrl"))
                .put("Content", invite.getString("content"));
        return success().put("inviteInfo", info).put("questioninfo", records("login", "questions"));
    }

    private JSONObject inviteSms(Request request) throws JSONException {
        JSONObject invite = find(records("circle", "invites"), "memberInviteId", request.text("MemberInviteId"));
        if (invite == null || !invite.getString("phone").equals(request.text("phone"))) {
            return failure("邀请信息不存在");
        }
        return sendRegisterCode(request.text("phone"));
    }

    private JSONObject sendRegisterCode(String phone) throws JSONException {
        if (memberByAccount(phone) != null) {
            return failure("该手机号已注册");
        }
        sendCode(phone);
        return success().put("msg", "验证码已发送至" + phone);
    }

    /** Registration with a personal invitation; the avatar step also sends the payment password, answers and photos. */
    private JSONObject inviteSubmit(Request request) throws JSONException {
        JSONObject invite = find(records("circle", "invites"), "inviteCode", request.text("inviteCode"));
        if (invite == null || "Joined".equals(invite.getString("status"))) {
            return failure("邀请码无效");
        }
        JSONObject refused = checkRegistration(request, invite.getString("phone"));
        if (refused != null) {
            return refused;
        }
        JSONObject member = newMember(invite.getString("phone"), request.text("password"), request.text("nickName"),
                request.text("realName"), request.text("email"), invite.getString("sex"));
        invite.put("status", "Joined").put("joinedMemberId", member.getString("memberId"));
        keepSecurity(member, request);
        return success().put("msg", "注册成功，请登录");
    }

    /** The checks both registrations make; null when they pass (the SMS code is then used up). */
    private JSONObject checkRegistration(Request request, String phone) throws JSONException {
        if (request.text("nickName").isEmpty() || request.text("password").isEmpty()) {
            return failure("请填写完整的注册信息");
        }
        if (request.get("confirmPassword") != null && !request.text("password").equals(request.text("confirmPassword"))) {
            return failure("两次输入的密码不一致");
        }
        if (!request.text("paymentPwd").equals(request.text("confirmPaymentPwd"))) {
            return failure("两次输入的支付密码不一致");
        }
        if (memberByAccount(phone) != null) {
            return failure("该手机号已注册");
        }
        if (!takeCode(phone, request.text("smsCode"))) {
            return failure("短信验证码错误");
        }
        return null;
    }

    /** Keeps what the avatar step sends: payment password, security answers ("value,answer|..."), the photo. */
    private void keepSecurity(JSONObject member, Request request) throws JSONException {
        if (!request.text("paymentPwd").isEmpty()) {
            member.put("payPassword", request.text("paymentPwd"));
        }
        if (answers(request.text("questionAnswer")).size() == 3) {
            records("login", "security").put(new JSONObject().put("memberId", member.getString("memberId"))
                    .put("questionAnswer", request.text("questionAnswer")));
        }
        byte[] photo = request.files.get("photoMidUrl");
        if (photo != null && photo.length > 0) {
            member.put("photoMidUrl", server.store(photo));
        }
    }

    /** The answered questions of a "value,answer|value,answer|..." text; pairs with an empty part are left out. */
    private static List<String[]> answers(String questionAnswer) {
        List<String[]> list = new ArrayList<String[]>();
        for (String pair : questionAnswer.split("\\|")) {
            String[] parts = pair.split(",", 2);
            if (parts.length == 2 && !parts[0].isEmpty() && !parts[1].isEmpty()) {
                list.add(parts);
            }
        }
        return list;
    }

    private JSONObject publicSms(Request request) throws JSONException {
        String phone = request.text("phone");
        return phone.matches("1\\d{10}") ? sendRegisterCode(phone) : failure("请输入正确的手机号码");
    }

    /** Registration with a member's public invite code, which must have passed review. */
    private JSONObject publicSubmit(Request request) throws JSONException {
        JSONObject code = find(records("circle", "publicCodes"), "pubInvCode", request.text("pubInvCode"));
        if (code == null) {
            return failure("公众邀请码不存在");
        }
        if (!"PublicInviteCodePassed".equals(code.getString("status"))) {
            return failure("该公众邀请码暂不可用");
        }
        String phone = request.text("phoneNumber");
        JSONObject refused = checkRegistration(request, phone);
        if (refused != null) {
            return refused;
        }
        JSONObject member = newMember(phone, request.text("password"), request.text("nickName"), request.text("realName"),
                request.text("email"), request.text("sex"));
        member.put("invitedBy", code.getString("memberId"));
        keepSecurity(member, request);
        return success().put("msg", "注册成功，请登录");
    }

    private JSONObject findBackSms(Request request) throws JSONException {
        String phone = request.text("phoneNumber");
        if (memberByAccount(phone) == null) {
            return failure("该账号不存在");
        }
        sendCode(phone);
        return success().put("msg", "验证码已发送至" + phone);
    }

    private JSONObject findBackPassword(Request request) throws JSONException {
        JSONObject member = memberByAccount(request.text("phoneNumber"));
        if (member == null) {
            return failure("该账号不存在");
        }
        if (request.text("newPwd").isEmpty() || !request.text("newPwd").equals(request.text("confirmPwd"))) {
            return failure("两次输入的密码不一致");
        }
        if (!takeCode(member.getString("account"), request.text("smsCode"))) {
            return failure("短信验证码错误");
        }
        member.put("password", request.text("newPwd"));
        return success().put("msg", "密码重置成功，请用新密码登录");
    }

    /** The member's security answers as [value, answer] pairs, empty when none are set. */
    private List<String[]> securityOf(JSONObject member) throws JSONException {
        JSONObject record = find(records("login", "security"), "memberId", member.getString("memberId"));
        return record == null ? new ArrayList<String[]>() : answers(record.getString("questionAnswer"));
    }

    private String questionText(String value) throws JSONException {
        JSONObject question = find(records("login", "questions"), "QuestionValue", value);
        return question == null ? "" : question.getString("Question");
    }

    /** One of the member's questions, another than the one the screen shows (secretSecurityId). */
    private JSONObject randomQuestion(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        List<String[]> others = new ArrayList<String[]>();
        for (String[] pair : securityOf(member)) {
            if (!pair[0].equals(request.text("secretSecurityId"))) {
                others.add(pair);
            }
        }
        if (others.isEmpty()) {
            return failure("您还未设置密保问题");
        }
        String value = others.get(new Random().nextInt(others.size()))[0];
        return success().put("randomQuestion", new JSONObject().put("Question", questionText(value)).put("SecretSecurityId", value));
    }

    private JSONObject payPasswordSms(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        sendCode(member.getString("account"));
        return success().put("msg", "验证码已发送至" + member.getString("account"));
    }

    private JSONObject forgetPayPassword(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String answer = null;
        for (String[] pair : securityOf(member)) {
            if (pair[0].equals(request.text("secretSecurityId"))) {
                answer = pair[1];
            }
        }
        if (answer == null || !answer.equals(request.text("answer"))) {
            return failure("密保答案错误");
        }
        if (request.text("newPwd").isEmpty()) {
            return failure("请输入新密码");
        }
        if (!takeCode(member.getString("account"), request.text("smsCode"))) {
            return failure("短信验证码错误");
        }
        member.put("payPassword", request.text("newPwd"));
        return success().put("msg", "支付密码重置成功");
    }

    private JSONObject token(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject tokens = find(records("login", "tokens"), "memberId", member.getString("memberId"));
        return success().put("TokenNoUsedTotal", tokens == null ? "0" : tokens.getString("noUsed"))
                .put("TokenUsedTotal", tokens == null ? "0" : tokens.getString("used"));
    }
}
