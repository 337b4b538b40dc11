// Part of the server stand-in (see StandInServer): the cards area's addresses; its records sit in seed.json under "cards".
package stubserver;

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
            default:
                return null;
        }
    }

    /** The voucher screen's four partner links (title, address and icon), as the site keeps them. */
    private JSONObject hashData() throws JSONException {
        return success().put("HashDataConfgList", records("cards", "hashData"));
    }
}
