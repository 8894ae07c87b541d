/*
 * Stands in for the Weltevia backend's library endpoints (backend.md 1.9): the member's saved lists
 * (a fixed Favorites list plus lists of their own) and class schedules on the calendar.
 */
package standin.backend;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import standin.backend.BackendStandIn.ApiError;
import standin.backend.BackendStandIn.Req;

final class LibraryHandlers {

    private LibraryHandlers() {
    }

    static void register(BackendStandIn s) {
        s.on("GET", "v1/user/savedLists", r -> {
            State.User u = r.user();
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            for (State.SavedList l : u.lists) a.add(r.state.savedListJson(l, u));
            return a;
        });
        s.on("GET", "v1/user/savedLists/{listId}", r -> r.state.savedListJson(list(r), r.user()));
        s.on("POST", "v1/user/savedLists", r -> {
            State.User u = r.user();
            State.SavedList l = new State.SavedList();
            l.id = r.state.newId("list");
            l.name = name(r, u);
            l.type = "USER";
            u.lists.add(l);
            return r.state.savedListJson(l, u);
        });
        s.on("PUT", "v1/user/savedLists/{listId}", r -> {
            State.SavedList l = editable(r);
            l.name = name(r, r.user());
            return r.state.savedListJson(l, r.user());
        });
        s.on("DELETE", "v1/user/savedLists/{listId}", r -> {
            r.user().lists.remove(editable(r));
            return null;
        });
        s.on("POST", "v1/user/savedLists/{listId}/workouts", r -> {
            State.SavedList l = list(r);
            String workoutId = r.str("workoutId");
            if (workoutId == null) throw new ApiError(400, "workoutId is required.");
            CatalogueHandlers.cls(r, workoutId);
            if (!l.classIds.contains(workoutId)) l.classIds.add(0, workoutId);
            return op(r, l, workoutId);
        });
        s.on("DELETE", "v1/user/savedLists/{listId}/workouts/{workoutId}", r -> {
            State.SavedList l = list(r);
            if (!l.classIds.remove(r.p("workoutId"))) throw new ApiError(404, "That class is not in this list.");
            return op(r, l, r.p("workoutId"));
        });
        s.on("POST", "v1/user/class/{id}/schedule", LibraryHandlers::schedule);
        s.on("DELETE", "v1/user/class/{id}/schedule/{scheduleId}", r -> {
            State.User u = r.user();
            JsonObject sc = u.schedules.get(r.p("id"));
            if (sc == null || !r.p("scheduleId").equals(State.s(sc, "id"))) throw new ApiError(404, "No such schedule.");
            u.schedules.remove(r.p("id"));
            return null;
        });
    }

    private static State.SavedList list(Req r) {
        for (State.SavedList l : r.user().lists) if (l.id.equals(r.p("listId"))) return l;
        throw new ApiError(404, "No such list: " + r.p("listId"));
    }

    private static State.SavedList editable(Req r) {
        State.SavedList l = list(r);
        if ("FAVORITES".equals(l.type)) throw new ApiError(403, "The Favorites list can't be renamed or deleted.");
        return l;
    }

    private static String name(Req r, State.User u) {
        String name = AccountHandlers.blankToNull(r.str("name"));
        if (name == null) throw new ApiError(400, "The list needs a name.");
        for (State.SavedList l : u.lists) {
            if (l.name.equalsIgnoreCase(name) && !l.id.equals(r.p("listId"))) throw new ApiError(409, "A list with this name already exists.");
        }
        return name;
    }

    /** SavedListOpRaw: the class and the list after the change. */
    private static JsonObject op(Req r, State.SavedList l, String workoutId) {
        State.User u = r.user();
        JsonObject j = new JsonObject();
        j.add("workout", r.state.classJson(CatalogueHandlers.cls(r, workoutId), u));
        j.add("list", r.state.savedListJson(l, u));
        return j;
    }

    /** Schedule{timestamp, id}; the body's timestamp is epoch ms or ISO-8601. */
    private static Object schedule(Req r) {
        State.User u = r.user();
        String id = State.s(CatalogueHandlers.cls(r, r.p("id")), "id");
        String when = r.str("timestamp") != null ? r.str("timestamp") : r.str("date");
        if (when == null) throw new ApiError(400, "timestamp is required.");
        long at;
        try {
            at = when.matches("\\d+") ? Long.parseLong(when) : java.time.OffsetDateTime.parse(when).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            try {
                at = Instant.parse(when).toEpochMilli();
            } catch (DateTimeParseException e2) {
                throw new ApiError(400, "timestamp must be epoch milliseconds or ISO-8601.");
            }
        }
        JsonObject sc = new JsonObject();
        sc.addProperty("timestamp", at);
        sc.addProperty("id", r.state.newId("schedule"));
        u.schedules.put(id, sc);
        return sc;
    }
}
