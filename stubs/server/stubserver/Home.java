// Part of the server stand-in (see StandInServer): the home area's addresses; its records sit in seed.json under "home".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Home extends Area {
    Home(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "MoreAbout.ashx":
                return moreAbout(request);
            case "More.ashx":
                return more(request);
            default:
                return null;
        }
    }

    /** An information page (about, help, the user agreement) by its infoId. */
    private JSONObject moreAbout(Request request) throws JSONException {
        JSONObject info = find(records("home", "infos"), "infoId", request.text("infoId"));
        return info == null ? failure("暂无相关信息")
                : success().put("infoAbout", new JSONObject().put("Title", info.getString("Title")).put("Content", info.getString("Content")));
    }

    /** The Me tab's member summary: real-name state (the wallet area's record) and balance. */
    private JSONObject more(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject realName = find(records("wallet", "realNames"), "memberId", member.getString("memberId"));
        JSONObject appMore = new JSONObject()
                .put("memberName", realName == null ? member.getString("name") : realName.getString("RealName"))
                .put("realAuIdCard", realName == null ? "" : realName.getString("IDNumber"))
                .put("realAuStatus", realName == null ? "NotCertified" : realName.getString("VldStatus"))
                .put("myBalance", member.optDouble("balance", 0));
        return success().put("appMore", appMore);
    }
}
