// Part of the server stand-in (see StandInServer): the cards area's addresses; its records sit in seed.json under "cards".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Cards extends Area {
    Cards(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "AppHashData.ashx":
                return hashData();
            case "VIPCardGradeList.ashx":
                return grades(request);
            default:
                return null;
        }
    }

    /** The voucher screen's four partner links (title, address and icon), as the site keeps them. */
    private JSONObject hashData() throws JSONException {
        return success().put("HashDataConfgList", records("cards", "hashData"));
    }

    /** The membership card grades the asking member's merchant has set, lowest first. */
    private JSONObject grades(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray all = records("cards", "grades");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("ownerId").equals(member.getString("memberId"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return success().put("GradeList", list);
    }
}
