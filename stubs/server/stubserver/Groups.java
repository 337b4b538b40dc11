// Part of the server stand-in (see StandInServer): the groups area's addresses; its records sit in seed.json under "groups".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Groups extends Area {
    Groups(StandInServer server) {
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
