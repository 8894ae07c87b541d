/*
 * Stands in for the Weltevia backend's progress endpoints (backend.md 1.15, 1.17): the member's
 * stats, deep dive, history and finished classes, all computed from the finished-class records the
 * app reported (POST v1/class/batch/taken, kept in State.finished), and the validation of offline
 * downloads. It also gives every class the offline descriptor (bucket, folder, name) that marks it
 * downloadable.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import standin.backend.BackendStandIn.ApiError;
import standin.backend.BackendStandIn.Req;

final class ProgressHandlers {

    private static final String[][] STATS = {
        {"workouts", "Workouts"}, {"minutes", "Minutes"}, {"calories", "Calories"}};

    private ProgressHandlers() {
    }

    static void register(BackendStandIn s) {
        for (JsonObject c : s.state().classes.values()) {
            if (!c.has("offline")) {
                JsonObject o = new JsonObject();
                o.addProperty("bucket", "media");
                o.addProperty("folder", "audio");
                o.addProperty("name", State.s(c, "id"));
                JsonArray ext = new JsonArray();
                ext.add("wav");
                o.add("extension", ext);
                c.add("offline", o);
            }
        }
        s.on("GET", "v1/user/stats", ProgressHandlers::stats);
        s.on("GET", "v2/user/stats", ProgressHandlers::statCards);
        s.on("GET", "v2/user/stats/{type}", ProgressHandlers::deepDive);
        s.on("GET", "v1/user/history", ProgressHandlers::history);
        s.on("GET", "v1/user/classes/finished", ProgressHandlers::finished);
        s.on("POST", "v1/class/batch/validate", r -> {
            JsonElement data = r.body().get("data");
            if (data == null || !data.isJsonArray()) throw new ApiError(400, "data must be a list of class ids.");
            JsonArray valid = new JsonArray();
            for (JsonElement e : data.getAsJsonArray()) {
                if (r.state.classes.containsKey(e.getAsString())) valid.add(e.getAsString());
            }
            return valid;
        });
    }

    /** Keeps one finished-class record as the app reported it (called by v1/class/batch/taken). */
    static void record(State state, State.User u, JsonObject reported) {
        List<JsonObject> mine = state.finished.get(u.id);
        if (mine == null) state.finished.put(u.id, mine = new ArrayList<>());
        JsonObject copy = reported.deepCopy();
        if (!copy.has("timeStarted")) copy.addProperty("timeStarted", Instant.now().toEpochMilli());
        mine.add(copy);
    }

    private static List<JsonObject> records(Req r) {
        List<JsonObject> mine = r.state.finished.get(r.user().id);
        return mine == null ? new ArrayList<JsonObject>() : mine;
    }

    private static String classId(JsonObject record) {
        return State.s(record, record.has("classId") ? "classId" : "clsId");
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** The value of one stat type in one record: 1 workout, minutes listened, calories for the share listened. */
    private static double value(Req r, JsonObject record, String type) {
        double seconds = num(record, "timeElapsed") / 1000;
        switch (type) {
            case "workouts":
                return 1;
            case "minutes":
                return seconds / 60;
            case "calories":
                JsonObject c = r.state.classes.get(classId(record));
                double length = c == null ? 0 : num(c, "duration") / 1000;
                return length <= 0 ? 0 : num(c, "calories") * Math.min(1, seconds / length);
            default:
                throw new ApiError(404, "No such stat: " + type);
        }
    }

    private static double total(Req r, String type) {
        double sum = 0;
        for (JsonObject rec : records(r)) sum += value(r, rec, type);
        return sum;
    }

    /** [StatRaw{name, type, calories, seconds, distance, amount}]. */
    private static Object stats(Req r) {
        double seconds = 0;
        for (JsonObject rec : records(r)) seconds += num(rec, "timeElapsed") / 1000;
        double calories = total(r, "calories");
        JsonArray a = new JsonArray();
        for (String[] stat : STATS) {
            JsonObject j = new JsonObject();
            j.addProperty("name", stat[1]);
            j.addProperty("type", stat[0]);
            j.addProperty("calories", calories);
            j.addProperty("seconds", seconds);
            j.addProperty("distance", 0);
            j.addProperty("amount", total(r, stat[0]));
            a.add(j);
        }
        return a;
    }

    /** UserStatRaw: one snapshot card per stat, opening its deep dive. */
    private static Object statCards(Req r) {
        JsonArray cards = new JsonArray();
        for (String[] stat : STATS) {
            JsonObject card = new JsonObject();
            card.addProperty("viewType", "snapshot");
            card.addProperty("title", stat[1]);
            JsonObject left = new JsonObject();
            left.addProperty("title", "All time");
            left.addProperty("value", total(r, stat[0]));
            card.add("leftContainer", left);
            card.addProperty("decimalPlaces", 0);
            JsonObject action = new JsonObject();
            action.addProperty("type", "statDetail");
            action.addProperty("statType", stat[0]);
            card.add("action", action);
            cards.add(card);
        }
        JsonObject j = new JsonObject();
        j.addProperty("title", "Your activity");
        j.add("cards", cards);
        return j;
    }

    /** DeepDiveDataRaw: the stat summed per UTC day that has finished classes. */
    private static Object deepDive(Req r) {
        String type = r.p("type");
        String name = null;
        for (String[] stat : STATS) if (stat[0].equals(type)) name = stat[1];
        if (name == null) throw new ApiError(404, "No such stat: " + type);
        Map<LocalDate, Double> days = new TreeMap<>();
        for (JsonObject rec : records(r)) {
            LocalDate day = Instant.ofEpochMilli((long) num(rec, "timeStarted")).atZone(ZoneOffset.UTC).toLocalDate();
            days.merge(day, value(r, rec, type), Double::sum);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<LocalDate, Double> e : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("date", e.getKey().atStartOfDay(ZoneOffset.UTC).toInstant().toString());
            d.addProperty("value", e.getValue());
            a.add(d);
        }
        JsonObject j = new JsonObject();
        j.add("days", a);
        j.addProperty("title", name);
        j.addProperty("allTimeIcon", "media/image/stat-" + type + ".png");
        j.addProperty("decimalPlaces", 0);
        return j;
    }

    /** WorkoutHistoryResponseRaw: the finished classes between startDate and endDate, one entry per UTC day. */
    private static Object history(Req r) {
        long end = r.q("endDate") == null ? Instant.now().toEpochMilli() : instant(r.q("endDate"));
        long start = r.q("startDate") == null ? end - 30L * 24 * 3600 * 1000 : instant(r.q("startDate"));
        Map<LocalDate, JsonArray> days = new TreeMap<>();
        for (JsonObject rec : records(r)) {
            long at = (long) num(rec, "timeStarted");
            JsonObject c = r.state.classes.get(classId(rec));
            if (at < start || at > end || c == null) continue;
            JsonObject card = new JsonObject();
            card.addProperty("viewType", "workout");
            card.addProperty("active", true);
            card.addProperty("title", State.s(c, "name"));
            card.addProperty("subtitle", Math.round(num(rec, "timeElapsed") / 60000) + " min");
            card.addProperty("topCaption", r.state.trainerName(c));
            JsonObject action = new JsonObject();
            action.addProperty("type", "workoutDetails");
            action.addProperty("workoutId", State.s(c, "id"));
            card.add("action", action);
            days.computeIfAbsent(Instant.ofEpochMilli(at).atZone(ZoneOffset.UTC).toLocalDate(), d -> new JsonArray()).add(card);
        }
        JsonArray history = new JsonArray();
        for (Map.Entry<LocalDate, JsonArray> e : days.entrySet()) {
            JsonObject h = new JsonObject();
            h.addProperty("date", e.getKey().atStartOfDay(ZoneOffset.UTC).toInstant().toString());
            h.add("cards", e.getValue());
            history.add(h);
        }
        JsonObject j = new JsonObject();
        j.add("history", history);
        return j;
    }

    /** [WorkoutClassRaw]: each finished class once, the latest finish first. */
    private static Object finished(Req r) {
        Map<String, Long> latest = new LinkedHashMap<>();
        for (JsonObject rec : records(r)) latest.merge(classId(rec), (long) num(rec, "timeStarted"), Math::max);
        List<Map.Entry<String, Long>> order = new ArrayList<>(latest.entrySet());
        order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : order) {
            JsonObject c = r.state.classes.get(e.getKey());
            if (c != null) a.add(r.state.classJson(c, r.user()));
        }
        return a;
    }

    private static long instant(String text) {
        try {
            return Instant.parse(text).toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "Dates must be ISO-8601 UTC: " + text);
        }
    }
}
