/*
 * Stands in for the Weltevia backend's activity log (backend.md 79, POST v1/user/activity) as the
 * equipment screen uses it: a member logs an outside workout (activity type, time, and optionally
 * workout type, duration, calories, distance); it is kept in State.activities under the member.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import standin.backend.BackendStandIn.ApiError;

final class EquipmentHandlers {

    private EquipmentHandlers() {
    }

    static void register(BackendStandIn s) {
        s.on("POST", "v1/user/activity", r -> {
            State.User u = r.user();
            if (r.str("activityTypeId") == null) throw new ApiError(400, "activityTypeId is required.");
            if (r.str("activityTime") == null) throw new ApiError(400, "activityTime is required.");
            JsonObject a = new JsonObject();
            a.addProperty("id", r.state.newId("activity"));
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                if (e.getValue().isJsonPrimitive()) a.addProperty(e.getKey(), e.getValue().getAsString());
            }
            List<JsonObject> list = r.state.activities.get(u.id);
            if (list == null) r.state.activities.put(u.id, list = new ArrayList<>());
            list.add(a);
            return null;
        });
    }
}
