// Part of the server stand-in (see StandInServer): the space area's addresses; its records sit in seed.json under "space".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Space extends Area {
    Space(StandInServer server) {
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
