// Part of the server stand-in (see StandInServer): the tools area's addresses; its records sit in seed.json under "tools".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Tools extends Area {
    Tools(StandInServer server) {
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
