// Part of the server stand-in (see StandInServer): the profile area's addresses; its records sit in seed.json under "profile".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Profile extends Area {
    Profile(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "PaymentSafetyTesting.ashx":
                return paymentSafety(request);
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
}
