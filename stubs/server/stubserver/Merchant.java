// Part of the server stand-in (see StandInServer): the merchant area's addresses; its records sit in seed.json under "merchant".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Merchant extends Area {
    Merchant(StandInServer server) {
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
