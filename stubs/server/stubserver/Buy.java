// Part of the server stand-in (see StandInServer): the buy area's addresses; its records sit in seed.json under "buy".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Buy extends Area {
    Buy(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            default:
                return null;
        }
    }
}
