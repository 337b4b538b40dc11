// Part of the server stand-in (see StandInServer): the events area's addresses; its records sit in seed.json under "events".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Events extends Area {
    Events(StandInServer server) {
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
