// Part of the server stand-in (see StandInServer): the circle area's addresses; its records sit in seed.json under "circle".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Circle extends Area {
    Circle(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "PhoneSearch.ashx":
                return phoneSearch(request);
            default:
                return null;
        }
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
        boolean friend = false;
        JSONArray friends = data.getJSONArray("friends");
        for (int i = 0; i < friends.length(); i++) {
            JSONObject f = friends.getJSONObject(i);
            friend |= f.getString("memberId").equals(me.getString("memberId")) && f.getString("friendId").equals(found.getString("memberId"));
        }
        return success().put("attentionInfo", new JSONArray().put(new JSONObject().put("NickName", found.optString("nick"))
                .put("Type", friend ? "2" : "1").put("OtmemId", found.getString("memberId"))));
    }
}
