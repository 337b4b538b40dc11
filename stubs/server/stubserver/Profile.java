// Part of the server stand-in (see StandInServer): the profile area's addresses; its records sit in seed.json under "profile".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Profile extends Area {
    Profile(StandInServer server) {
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
