// Part of the server stand-in (see StandInServer): the menu area's addresses; its records sit in seed.json under "menu".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Menu extends Area {
    Menu(StandInServer server) {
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
