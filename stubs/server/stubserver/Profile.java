// Part of the server stand-in (see StandInServer): the profile area's addresses; its records sit in seed.json under "profile".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

final class Profile extends Area {
    Profile(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "PaymentSafetyTesting.ashx":
                return paymentSafety(request);
            case "MemberCity.ashx":
                return memberCity(request);
            case "MemberUpdata.ashx":
                return memberUpdate(request);
            case "SMSCode.ashx":
                return phoneCode(request);
            case "ChangePhoneNumber.ashx":
                return changePhone(request);
            case "EmailSMSCode.ashx":
                return emailCode(request);
            case "ChangeEmailAuth.ashx":
                return changeEmail(request);
            case "ChangePassword.ashx":
                return changePassword(request);
            case "ChangePayPassword.ashx":
                return changePayPassword(request);
            case "PaymentSecuritySettings.ashx":
                return paymentSecuritySettings(request);
            case "CloudMenuAddressList.ashx":
                return addressList(request);
            case "CloudMenuAddress.ashx":
                return saveAddress(request);
            case "DeleteCloudMenuAddress.ashx":
                return deleteAddress(request);
            default:
                return null;
        }
    }

    /** Whether the member has set a payment password and the security answers (kept by the login area). */
    private JSONObject paymentSafety(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        if (member.optString("payPassword").isEmpty() || find(records("login", "security"), "memberId", member.getString("memberId")) == null) {
            return failure("您还未设置支付密码和密保问题，请先设置");
        }
        return success();
    }

    /** The provinces, cities and areas a member lives in, only when the app holds an older version of them. */
    private JSONObject memberCity(Request request) throws JSONException {
        int version = data.getJSONObject("profile").optInt("regionVersion", 1);
        JSONArray versions = new JSONArray();
        JSONObject answer = success();
        if (number(request.text("memberCityVer"), -1) < version) {
            versions.put(new JSONObject().put("VersionType", "VersionMemberCity").put("MemberVersionNum", version));
            answer.put("memberCity", records("profile", "regions"));
        }
        return answer.put("MemberVersion", versions);
    }

    /**
     * The member's nickname, birthday, sex and living area ("provinceId|cityId|areaId"), each only when sent; an avatar
     * upload keeps the three sizes and answers the new middle-size photo's address after a "|".
     */
    private JSONObject memberUpdate(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String sex = request.text("sex");
        if (!sex.isEmpty() && !sex.equals("Male") && !sex.equals("Female")) {
            return failure("性别不正确");
        }
        String birthday = request.text("birthday");
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return failure("生日格式不正确");
        }
        String liveAddress = request.text("liveAddress");
        String liveAddressName = liveAddress.isEmpty() ? null : regionNames(liveAddress.split("\\|", -1));
        if (!liveAddress.isEmpty() && liveAddressName == null) {
            return failure("请选择正确的地区");
        }
        byte[] photo = request.files.get("photoMidUrl");
        if (request.text("nickName").isEmpty() && sex.isEmpty() && birthday.isEmpty() && liveAddressName == null
                && (photo == null || photo.length == 0)) {
            return failure("没有要修改的资料");
        }
        if (!request.text("nickName").isEmpty()) {
            member.put("nick", request.text("nickName"));
        }
        if (!sex.isEmpty()) {
            member.put("sex", sex);
        }
        if (!birthday.isEmpty()) {
            member.put("birthday", birthday);
        }
        if (liveAddressName != null) {
            member.put("liveAddress", liveAddressName);
        }
        if (photo == null || photo.length == 0) {
            return success().put("msg", "修改成功");
        }
        for (String size : new String[] { "photoBigUrl", "photoSmlUrl" }) {
            byte[] file = request.files.get(size);
            if (file != null && file.length > 0) {
                member.put(size, server.store(file));
            }
        }
        member.put("photoMidUrl", server.store(photo));
        return success().put("msg", "头像上传成功|" + member.getString("photoMidUrl"));
    }

    /** "省 市 区" of a province, a city in it and an area in that city, or null when they don't chain. */
    private String regionNames(String[] ids) throws JSONException {
        if (ids.length != 3) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        String parent = "0";
        for (String id : ids) {
            JSONObject region = find(records("profile", "regions"), "CityId", id);
            if (region == null || !region.getString("ParentId").equals(parent)) {
                return null;
            }
            names.append(names.length() == 0 ? "" : " ").append(region.getString("CityName"));
            parent = id;
        }
        return names.toString();
    }

    /** The member's stored answer to the security question of the value, or null. */
    private String securityAnswer(JSONObject member, String value) throws JSONException {
        JSONObject record = find(records("login", "security"), "memberId", member.getString("memberId"));
        if (record == null) {
            return null;
        }
        for (String pair : record.getString("questionAnswer").split("\\|")) {
            String[] parts = pair.split(",", 2);
            if (parts.length == 2 && parts[0].equals(value)) {
                return parts[1];
            }
        }
        return null;
    }

    private boolean answered(JSONObject member, Request request) throws JSONException {
        String answer = securityAnswer(member, request.text("secretSecurityId"));
        return answer != null && answer.equals(request.text("answer"));
    }

    /** A code to the new phone the member wants to bind. */
    private JSONObject phoneCode(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String phone = request.text("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            return failure("请输入正确的手机号码");
        }
        if (memberByAccount(phone) != null) {
            return failure("该手机号已被绑定");
        }
        sendCode(phone);
        return success().put("msg", "验证码已发送至" + phone);
    }

    /** Binds a new phone, which is the login account from then on. */
    private JSONObject changePhone(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        if (!answered(member, request)) {
            return failure("密保答案错误");
        }
        String phone = request.text("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            return failure("请输入正确的手机号码");
        }
        if (memberByAccount(phone) != null) {
            return failure("该手机号已被绑定");
        }
        if (!takeCode(phone, request.text("vaildCode"))) {
            return failure("短信验证码错误");
        }
        member.put("account", phone);
        return success().put("msg", "手机号修改成功，请用新手机号登录");
    }

    /** A code to the new e-mail address. */
    private JSONObject emailCode(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String email = request.text("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return failure("请输入正确的邮箱地址");
        }
        sendCode(email);
        return success().put("msg", "验证码已发送至" + email);
    }

    private JSONObject changeEmail(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        if (!answered(member, request)) {
            return failure("密保答案错误");
        }
        String email = request.text("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return failure("请输入正确的邮箱地址");
        }
        if (!takeCode(email, request.text("vaildCode"))) {
            return failure("验证码错误");
        }
        member.put("email", email);
        return success().put("msg", "邮箱修改成功");
    }

    private JSONObject changePassword(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        if (!member.getString("password").equals(request.text("oriPwd"))) {
            return failure("原密码错误");
        }
        if (request.text("newPwd").isEmpty()) {
            return failure("请输入新密码");
        }
        member.put("password", request.text("newPwd"));
        return success().put("msg", "密码修改成功");
    }

    private JSONObject changePayPassword(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        if (!member.optString("payPassword").equals(request.text("oriPwd"))) {
            return failure("原支付密码错误");
        }
        if (request.text("newPwd").isEmpty()) {
            return failure("请输入新支付密码");
        }
        if (!takeCode(member.getString("account"), request.text("smsCode"))) {
            return failure("短信验证码错误");
        }
        member.put("payPassword", request.text("newPwd"));
        return success().put("msg", "支付密码修改成功");
    }

    /** Sets the payment password and three different security questions with their answers ("value,answer|..."). */
    private JSONObject paymentSecuritySettings(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String password = request.text("password");
        if (password.isEmpty()) {
            return failure("请输入支付密码");
        }
        if (!password.equals(request.text("psdConfirm"))) {
            return failure("两次输入的支付密码不一致");
        }
        String questionAnswer = request.text("questionAnswer");
        Set<String> values = new HashSet<String>();
        for (String pair : questionAnswer.split("\\|")) {
            String[] parts = pair.split(",", 2);
            if (parts.length == 2 && !parts[1].isEmpty() && find(records("login", "questions"), "QuestionValue", parts[0]) != null) {
                values.add(parts[0]);
            }
        }
        if (values.size() != 3 || questionAnswer.split("\\|").length != 3) {
            return failure("请设置三个不同的密保问题和答案");
        }
        if (!takeCode(member.getString("account"), request.text("smsCode"))) {
            return failure("短信验证码错误");
        }
        member.put("payPassword", password);
        remove(records("login", "security"), "memberId", member.getString("memberId"));
        records("login", "security").put(new JSONObject().put("memberId", member.getString("memberId")).put("questionAnswer", questionAnswer));
        return success().put("msg", "支付安全设置成功");
    }

    /** The member's delivery addresses, the default one first. */
    private JSONObject addressList(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray all = records("profile", "addresses");
        JSONArray list = new JSONArray();
        for (String isDefault : new String[] { "1", "0" }) {
            for (int i = 0; i < all.length(); i++) {
                JSONObject address = all.getJSONObject(i);
                if (address.getString("MemberID").equals(member.getString("memberId")) && address.getString("IsDefault").equals(isDefault)) {
                    JSONObject item = new JSONObject(address.toString());
                    item.remove("MemberID");
                    list.put(item);
                }
            }
        }
        return success().put("AddressList", list);
    }

    /** Adds (Type 0) or edits (Type 1) one of the member's addresses; a new default takes the mark from the others. */
    private JSONObject saveAddress(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String memberId = member.getString("memberId");
        if (request.text("LinkName").isEmpty() || request.text("Address").isEmpty()) {
            return failure("请填写完整的收货信息");
        }
        if (!request.text("LinkPhone").matches("1\\d{10}")) {
            return failure("请填写正确的手机号码");
        }
        if (regionNames(new String[] { request.text("ProvinceID"), request.text("CityID"), request.text("AreaID") }) == null) {
            return failure("请选择正确的地区");
        }
        JSONArray addresses = records("profile", "addresses");
        JSONObject address;
        if ("1".equals(request.text("Type"))) {
            address = find(addresses, "AddressID", request.text("AddressID"));
            if (address == null || !address.getString("MemberID").equals(memberId)) {
                return failure("地址不存在");
            }
        } else {
            address = new JSONObject().put("AddressID", nextId()).put("MemberID", memberId);
            addresses.put(address);
        }
        String isDefault = "1".equals(request.text("IsDefault")) ? "1" : "0";
        if (isDefault.equals("1")) {
            for (int i = 0; i < addresses.length(); i++) {
                if (addresses.getJSONObject(i).getString("MemberID").equals(memberId)) {
                    addresses.getJSONObject(i).put("IsDefault", "0");
                }
            }
        }
        for (String field : new String[] { "LinkName", "LinkPhone", "Address", "PostalCode", "ProvinceID", "CityID", "AreaID" }) {
            address.put(field, request.text(field));
        }
        address.put("ProvinceName", regionName(request.text("ProvinceID"))).put("CityName", regionName(request.text("CityID")))
                .put("AreaName", regionName(request.text("AreaID"))).put("IsDefault", isDefault);
        return success().put("msg", "1".equals(request.text("Type")) ? "地址修改成功" : "地址添加成功");
    }

    private String regionName(String id) throws JSONException {
        return find(records("profile", "regions"), "CityId", id).getString("CityName");
    }

    private JSONObject deleteAddress(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray addresses = records("profile", "addresses");
        JSONObject address = find(addresses, "AddressID", request.text("AddressID"));
        if (address == null || !address.getString("MemberID").equals(member.getString("memberId"))) {
            return failure("地址不存在");
        }
        remove(addresses, "AddressID", request.text("AddressID"));
        return success().put("msg", "地址已删除");
    }
}
