// Part of the server stand-in (see StandInServer): the home area's addresses; its records sit in seed.json under "home".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Home extends Area {
    Home(StandInServer server) {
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
