// Part of the server stand-in (see StandInServer): the travel area's addresses; its records sit in seed.json under "travel".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Travel extends Area {
    Travel(StandInServer server) {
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
