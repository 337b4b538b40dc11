// Part of the server stand-in (see StandInServer): the circle area's addresses; its records sit in seed.json under "circle".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Circle extends Area {
    Circle(StandInServer server) {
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
