/*
 * Stands in for the Weltevia backend's catalogue endpoints (backend.md 1.5 to 1.8, and the
 * class audio / finished-class / post-workout calls of 1.17 and 1.18): categories with filters and
 * paging, classes and their moves (with the moves' animations), search, quick find, trainers, programs and
 * collections, recommendations, and the home feeds. Every answer is built from the State catalogue and the
 * viewer's own progress. A move's video is the stand-in's placeholder sound, which the player plays as media.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import standin.backend.BackendStandIn.ApiError;
import standin.backend.BackendStandIn.Req;

final class CatalogueHandlers {

    static final int PAGE_SIZE = 4;

    private CatalogueHandlers() {
    }

    static void register(BackendStandIn s) {
        s.on("GET", "v1/category/{id}", CatalogueHandlers::categoryV1);
        s.on("GET", "v2/category/{id}/filters", CatalogueHandlers::categoryFilters);
        s.on("GET", "v2/category/{id}", CatalogueHandlers::categoryV2);
        s.on("GET", "v1/class/{id}", r -> r.state.classJson(cls(r, r.p("id")), r.userOrNull()));
        s.on("GET", "v1/class/{id}/moves", r -> {
            JsonObject c = cls(r, r.p("id"));
            JsonObject j = new JsonObject();
            j.add("moves", c.has("moves") ? c.get("moves") : new JsonArray());
            return j;
        });
        s.on("GET", "v1/class/{id}/audio", r -> cls(r, r.p("id")).get("workoutAudio"));
        s.on("POST", "v1/class/batch/taken", CatalogueHandlers::classesTaken);
        s.on("GET", "v1/recommendations/postWorkout/{id}", CatalogueHandlers::postWorkout);
        s.on("GET", "v1/search", CatalogueHandlers::search);
        s.on("GET", "v1/quickfind/filters", CatalogueHandlers::quickFindFilters);
        s.on("GET", "v1/quickfind/search", r -> workouts(r, new ArrayList<>(r.state.classes.values())));
        s.on("GET", "v1/user/workoutRecommendations", CatalogueHandlers::recommendations);
        s.on("GET", "media/move/{name}", r -> new BackendStandIn.Media("application/json", MOVE_ANIMATION));
        s.on("GET", "v1/trainers", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : r.state.trainers.values()) a.add(r.state.trainerJson(t));
            return a;
        });
        s.on("GET", "v2/trainers", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : r.state.trainers.values()) a.add(r.state.trainerV2Json(t));
            return a;
        });
        s.on("GET", "v1/trainers/home", CatalogueHandlers::trainersHome);
        s.on("GET", "v1/trainers/{trainerId}", r -> r.state.trainerJson(trainer(r)));
        s.on("GET", "v2/trainers/{trainerId}", r -> r.state.trainerV2Json(trainer(r)));
        s.on("GET", "v1/trainers/{trainerId}/classes", r -> {
            String id = State.s(trainer(r), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : r.state.classes.values()) if (id.equals(State.s(c, "trainerId"))) list.add(c);
            return workouts(r, list);
        });
        s.on("GET", "v1/user/programs", CatalogueHandlers::programs);
        s.on("GET", "v1/user/programs/{programId}", CatalogueHandlers::programDetails);
        s.on("POST", "v1/user/programs/{programId}/shownCelebration", r -> {
            State.User u = r.user();
            String id = program(r).get("id").getAsString();
            int level;
            try {
                level = Integer.parseInt(r.str("celebrationLevel"));
            } catch (NumberFormatException | NullPointerException e) {
                throw new ApiError(400, "celebrationLevel must be a number.");
            }
            Integer shown = u.celebrated.get(id);
            u.celebrated.put(id, Math.max(level, shown == null ? 0 : shown));
            return null;
        });
        s.on("GET", "v3/user/home", CatalogueHandlers::home);
        s.on("GET", "v2/user/home", CatalogueHandlers::home);
        s.on("GET", "v1/user/home", CatalogueHandlers::homeV1);
        // a shared link (the Branch stand-in's <link base>link/<id>?...) leads back to the app's own link
        s.on("GET", "link/{id}", r -> new BackendStandIn.Redirect("weltevia://open?" + r.rawQuery()));
    }

    /** A move's form / muscle animation: a one-second Lottie scene with one solid square. */
    private static final byte[] MOVE_ANIMATION = ("{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,"
            + "\"nm\":\"move\",\"ddd\":0,\"assets\":[],\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":1,\"nm\":\"square\","
            + "\"sr\":1,\"ks\":{},\"ao\":0,\"sw\":100,\"sh\":100,\"sc\":\"#5b5f97\",\"ip\":0,\"op\":30,\"st\":0,\"bm\":0}]}")
            .getBytes(java.nio.charset.StandardCharsets.UTF_8);

    // ---- lookups ----

    static JsonObject cls(Req r, String id) {
        JsonObject c = r.state.classes.get(id);
        if (c == null) throw new ApiError(404, "No such class: " + id);
        return c;
    }

    private static JsonObject trainer(Req r) {
        JsonObject t = r.state.trainers.get(r.p("trainerId"));
        if (t == null) throw new ApiError(404, "No such trainer: " + r.p("trainerId"));
        return t;
    }

    private static JsonObject category(Req r) {
        JsonObject c = r.state.categories.get(r.p("id"));
        if (c == null) throw new ApiError(404, "No such category: " + r.p("id"));
        return c;
    }

    private static JsonObject program(Req r) {
        JsonObject p = r.state.programs.get(r.p("programId"));
        if (p == null) throw new ApiError(404, "No such program: " + r.p("programId"));
        return p;
    }

    private static JsonObject workouts(Req r, List<JsonObject> classes) {
        JsonArray a = new JsonArray();
        State.User viewer = r.userOrNull();
        for (JsonObject c : classes) a.add(r.state.classJson(c, viewer));
        JsonObject j = new JsonObject();
        j.add("workouts", a);
        return j;
    }

    private static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null ? 0 : e.getAsInt();
    }

    // ---- categories ----

    private static Object categoryFilters(Req r) {
        JsonObject cat = category(r);
        JsonObject j = r.state.seed.getAsJsonObject("categoryFilters").deepCopy();
        JsonArray options = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject c : r.state.classesOf(State.s(cat, "id"))) {
            String tid = State.s(c, "trainerId");
            JsonObject t = r.state.trainers.get(tid);
            if (t == null || !seen.add(tid)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("icon", State.s(t, "headshot"));
            o.addProperty("key", "trainer");
            o.addProperty("label", State.s(t, "displayName"));
            o.addProperty("value", tid);
            o.addProperty("default", false);
            o.addProperty("selected", false);
            options.add(o);
        }
        JsonObject trainerFilter = new JsonObject();
        trainerFilter.addProperty("id", "trainer");
        trainerFilter.addProperty("isMultiSelect", true);
        trainerFilter.add("options", options);
        trainerFilter.addProperty("title", "Trainer");
        trainerFilter.addProperty("type", "list");
        j.getAsJsonArray("filterTypes").add(trainerFilter);
        return j;
    }

    /** One page of a category's classes, filtered and sorted by the query the filters produce. */
    private static Object categoryV2(Req r) {
        JsonObject cat = category(r);
        List<JsonObject> list = new ArrayList<>();
        List<String> difficulty = r.qs("difficulty"), trainer = r.qs("trainer");
        int min = minutes(r, "minDuration", 0), max = minutes(r, "maxDuration", Integer.MAX_VALUE);
        for (JsonObject c : r.state.classesOf(State.s(cat, "id"))) {
            int mins = integer(c, "duration") / 60000;
            if (!difficulty.isEmpty() && !difficulty.contains(State.s(c, "difficulty"))) continue;
            if (!trainer.isEmpty() && !trainer.contains(State.s(c, "trainerId"))) continue;
            if (mins < min || mins > max) continue;
            list.add(c);
        }
        String sort = r.q("sort") == null ? "newest" : r.q("sort");
        Comparator<JsonObject> order;
        if (sort.equals("newest")) order = Comparator.comparing((JsonObject c) -> State.s(c, "released")).reversed();
        else if (sort.equals("popular")) order = Comparator.comparingInt((JsonObject c) -> integer(c, "plays")).reversed();
        else if (sort.equals("shortest")) order = Comparator.comparingInt((JsonObject c) -> integer(c, "duration"));
        else if (sort.equals("longest")) order = Comparator.comparingInt((JsonObject c) -> integer(c, "duration")).reversed();
        else throw new ApiError(400, "Unknown sort: " + sort);
        list.sort(order);
        String offset = r.q("pageOffset");
        int page;
        try {
            page = offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "pageOffset must be a page number.");
        }
        if (page < 0) throw new ApiError(400, "pageOffset must not be negative.");
        int from = Math.min(list.size(), page * PAGE_SIZE);
        JsonObject j = workouts(r, list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
        String id = State.s(cat, "id"), color = State.s(cat, "color");
        boolean collection = cat.has("collection") && cat.get("collection").getAsBoolean();
        j.addProperty("id", id);
        j.addProperty("name", State.s(cat, "name"));
        j.addProperty("detailedName", State.s(cat, "detailedName"));
        j.addProperty("associatedClassType", collection ? "" : State.s(cat, "type"));
        j.addProperty("created", State.s(cat, "created"));
        j.addProperty("hasSubCategories", false);
        j.addProperty("headerTitle", State.s(cat, "headerTitle"));
        j.addProperty("headerTopCaption", State.s(cat, "headerTopCaption"));
        j.addProperty("headerSubtitle", State.s(cat, "headerSubtitle"));
        JsonObject images = State.images("category-" + id, color);
        images.remove("shareable");
        j.add("images", images);
        j.addProperty("link", "");
        j.addProperty("linkText", "");
        // the app asks for page (nextPageOffset + 1) next; past the end the page is empty
        j.addProperty("nextPageOffset", String.valueOf(page));
        j.addProperty("showClassType", collection);
        JsonObject show = new JsonObject();
        for (String k : new String[] {"duration", "trainer", "difficulty"}) show.addProperty(k, true);
        for (String k : new String[] {"speed", "resistance", "incline", "status"}) show.addProperty(k, false);
        j.add("showFilters", show);
        j.addProperty("showHeader", true);
        return j;
    }

    /** The legacy category: its header and all its classes (newest first) as children. */
    private static Object categoryV1(Req r) {
        JsonObject cat = category(r);
        String id = State.s(cat, "id");
        boolean collection = cat.has("collection") && cat.get("collection").getAsBoolean();
        JsonObject j = new JsonObject();
        j.addProperty("id", id);
        j.addProperty("name", State.s(cat, "name"));
        j.addProperty("showHeader", true);
        j.addProperty("hasSubCategories", false);
        j.addProperty("link", "");
        j.addProperty("linkText", "");
        for (String k : new String[] {"headerTitle", "headerTopCaption", "headerSubtitle", "created"}) j.addProperty(k, State.s(cat, k));
        JsonObject show = new JsonObject();
        show.addProperty("duration", true);
        for (String k : new String[] {"speed", "resistance", "incline"}) show.addProperty(k, false);
        j.add("showFilters", show);
        j.add("images", State.images("category-" + id, State.s(cat, "color")));
        j.addProperty("showClassType", collection);
        List<JsonObject> list = new ArrayList<>(r.state.classesOf(id));
        list.sort(Comparator.comparing((JsonObject c) -> State.s(c, "released")).reversed());
        JsonArray children = new JsonArray();
        State.User viewer = r.userOrNull();
        for (JsonObject c : list) {
            JsonObject item = new JsonObject();
            item.add("cls", r.state.classJson(c, viewer));
            children.add(item);
        }
        j.add("children", children);
        return j;
    }

    private static int minutes(Req r, String key, int absent) {
        String v = r.q(key);
        if (v == null) return absent;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " must be a number of minutes.");
        }
    }

    // ---- classes ----

    /** Finished classes: every object in the body (or in its arrays) that names a clsId. */
    private static Object classesTaken(Req r) {
        State.User u = r.user();
        List<JsonObject> done = new ArrayList<>();
        collectTaken(r.body(), done);
        if (done.isEmpty()) throw new ApiError(400, "No finished class (classId) in the body.");
        for (JsonObject d : done) {
            String id = State.s(d, d.has("classId") ? "classId" : "clsId");
            JsonObject c = cls(r, id);
            Integer n = u.taken.get(id);
            u.taken.put(id, n == null ? 1 : n + 1);
            u.lastTaken.put(id, d.has("timeStarted") ? d.get("timeStarted").getAsLong() : Instant.now().toEpochMilli());
            c.addProperty("plays", integer(c, "plays") + 1);
            ProgressHandlers.record(r.state, u, d);
        }
        JsonObject j = new JsonObject();
        j.addProperty("recorded", done.size());
        return j;
    }

    private static void collectTaken(JsonElement e, List<JsonObject> out) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collectTaken(x, out);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("clsId") || o.has("classId")) {
            out.add(o);
            return;
        }
        for (java.util.Map.Entry<String, JsonElement> x : o.entrySet()) collectTaken(x.getValue(), out);
    }

    /** Classes sharing a category or the trainer with the one just finished, untaken ones first. */
    private static Object postWorkout(Req r) {
        JsonObject done = cls(r, r.p("id"));
        State.User u = r.userOrNull();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : r.state.classes.values()) {
            if (c == done) continue;
            boolean related = State.s(c, "trainerId").equals(State.s(done, "trainerId"));
            for (JsonElement cat : done.getAsJsonArray("categoryIds")) related |= c.getAsJsonArray("categoryIds").contains(cat);
            if (related) list.add(c);
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> u != null && u.taken.containsKey(State.s(c, "id")) ? 1 : 0));
        return workouts(r, list.subList(0, Math.min(4, list.size())));
    }

    /** Every keyword must appear in the class's name, text, type, trainer or categories. */
    private static Object search(Req r) {
        String keywords = r.q("keywords");
        if (keywords == null) throw new ApiError(400, "keywords is required.");
        String[] words = keywords.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> hits = new ArrayList<>();
        if (!keywords.trim().isEmpty()) {
            for (JsonObject c : r.state.classes.values()) {
                StringBuilder text = new StringBuilder();
                for (String k : new String[] {"name", "subtitle", "description", "type", "displayTypeName"}) text.append(' ').append(State.s(c, k));
                text.append(' ').append(r.state.trainerName(c));
                for (JsonElement cat : c.getAsJsonArray("categoryIds")) text.append(' ').append(State.s(r.state.categories.get(cat.getAsString()), "name"));
                String hay = text.toString().toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) all &= hay.contains(w);
                if (all) hits.add(c);
            }
        }
        return workouts(r, hits);
    }

    // ---- quick find and recommendations ----

    private static JsonObject option(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        o.addProperty("selected", false);
        return o;
    }

    private static JsonObject group(String key, String title, boolean multi, JsonArray options) {
        JsonObject g = new JsonObject();
        g.addProperty("key", key);
        g.addProperty("title", title);
        g.addProperty("isMultiSelect", multi);
        g.add("options", options);
        return g;
    }

    /** The questions: the class types, difficulties and trainers the catalogue has, and duration bands. */
    private static Object quickFindFilters(Req r) {
        JsonArray types = new JsonArray(), levels = new JsonArray(), lengths = new JsonArray(), trainers = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject c : r.state.classes.values()) {
            if (seen.add(State.s(c, "type"))) types.add(option(State.s(c, "displayTypeName"), State.s(c, "type")));
        }
        for (JsonElement o : r.state.seed.getAsJsonObject("categoryFilters").getAsJsonArray("filterTypes")) {
            if (!"difficulty".equals(State.s(o.getAsJsonObject(), "id"))) continue;
            for (JsonElement x : o.getAsJsonObject().getAsJsonArray("options")) {
                levels.add(option(State.s(x.getAsJsonObject(), "label"), State.s(x.getAsJsonObject(), "value")));
            }
        }
        for (int[] band : new int[][] {{0, 20}, {20, 40}, {40, 60}}) lengths.add(option(band[0] + "-" + band[1] + " min", band[0] + "-" + band[1]));
        for (JsonObject t : r.state.trainers.values()) trainers.add(option(State.s(t, "displayName"), State.s(t, "id")));
        JsonArray groups = new JsonArray();
        groups.add(group("type", "What kind of workout?", true, types));
        groups.add(group("difficulty", "How hard?", true, levels));
        groups.add(group("duration", "How long?", false, lengths));
        groups.add(group("trainer", "With whom?", true, trainers));
        JsonObject j = new JsonObject();
        j.addProperty("title", "Quick find");
        j.addProperty("subtitle", "Answer a few questions and we'll find your workout.");
        j.add("groups", groups);
        return j;
    }

    /**
     * The member's set: classes not taken yet, those of the types the member has taken first, then the most
     * played; the set id changes with what the member has taken.
     */
    private static Object recommendations(Req r) {
        State.User u = r.user();
        Set<String> likedTypes = new LinkedHashSet<>();
        for (String id : u.taken.keySet()) if (r.state.classes.containsKey(id)) likedTypes.add(State.s(r.state.classes.get(id), "type"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : r.state.classes.values()) if (!u.taken.containsKey(State.s(c, "id"))) list.add(c);
        list.sort(Comparator.comparingInt((JsonObject c) -> likedTypes.contains(State.s(c, "type")) ? 0 : 1)
                .thenComparing(Comparator.comparingInt((JsonObject c) -> integer(c, "plays")).reversed()));
        JsonObject j = workouts(r, list.subList(0, Math.min(5, list.size())));
        JsonObject bg = new JsonObject();
        bg.addProperty("image", "media/image/recommendations.png");
        bg.addProperty("color", "#1B1D3A");
        j.add("background", bg);
        j.addProperty("collapsedTitle", "For you");
        j.add("experiments", new JsonArray());
        j.addProperty("recommendationSetId", "rec-" + u.id + "-" + u.taken.size());
        j.addProperty("subtitle", likedTypes.isEmpty() ? "Popular classes to start with" : "More of what you like");
        j.addProperty("title", "Your workouts this week");
        j.addProperty("topCaption", "RECOMMENDED");
        return j;
    }

    /** One group per class type, with the trainers who teach it. */
    private static Object trainersHome(Req r) {
        JsonArray groups = new JsonArray();
        for (JsonObject cat : r.state.categories.values()) {
            if (cat.has("collection") && cat.get("collection").getAsBoolean()) continue;
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject c : r.state.classesOf(State.s(cat, "id"))) ids.add(State.s(c, "trainerId"));
            JsonArray ts = new JsonArray();
            for (String id : ids) if (r.state.trainers.containsKey(id)) ts.add(r.state.trainerJson(r.state.trainers.get(id)));
            if (ts.size() == 0) continue;
            JsonObject g = new JsonObject();
            g.addProperty("id", State.s(cat, "id"));
            g.addProperty("title", State.s(cat, "name"));
            g.add("trainers", ts);
            groups.add(g);
        }
        JsonObject j = new JsonObject();
        j.add("trainerGroups", groups);
        return j;
    }

    // ---- programs and collections ----

    private static List<String> stageClasses(JsonObject stage) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : stage.getAsJsonArray("classIds")) ids.add(e.getAsString());
        return ids;
    }

    private static int stagesDone(JsonObject p, State.User u) {
        int n = 0;
        for (JsonElement st : p.getAsJsonArray("stages")) {
            boolean done = u != null;
            for (String id : stageClasses(st.getAsJsonObject())) done &= u != null && u.taken.containsKey(id);
            if (done) n++;
        }
        return n;
    }

    private static int classesDone(JsonObject p, State.User u) {
        int n = 0;
        for (JsonElement st : p.getAsJsonArray("stages")) {
            for (String id : stageClasses(st.getAsJsonObject())) if (u != null && u.taken.containsKey(id)) n++;
        }
        return n;
    }

    private static int classCount(JsonObject p) {
        int n = 0;
        for (JsonElement st : p.getAsJsonArray("stages")) n += stageClasses(st.getAsJsonObject()).size();
        return n;
    }

    static JsonObject programView(State state, JsonObject p, State.User u, String viewType, String section) {
        String id = State.s(p, "id");
        JsonObject v = view(viewType, id, State.s(p, "title"), State.s(p, "subtitle"), "media/image/program-" + id + ".png",
                State.s(p, "color"), action("program", "programId", id), section);
        v.addProperty("topCaption", State.s(p, "topCaption"));
        int done = classesDone(p, u);
        if (done > 0) {
            JsonObject tag = new JsonObject();
            tag.addProperty("text", done + "/" + classCount(p) + " done");
            tag.addProperty("backgroundColor", "#FFFFFF");
            tag.addProperty("textColor", "#1B1D3A");
            v.add("tag", tag);
        }
        return v;
    }

    static JsonObject collectionView(State state, JsonObject cat, String viewType, String section) {
        String id = State.s(cat, "id");
        return view(viewType, id, State.s(cat, "name"), state.classesOf(id).size() + " classes",
                "media/image/category-" + id + ".png", State.s(cat, "color"), action("category", "categoryId", id), section);
    }

    private static Object programs(Req r) {
        State.User u = r.userOrNull();
        String type = r.q("type");
        JsonArray feed = new JsonArray();
        if ("collection".equals(type)) {
            JsonArray items = new JsonArray();
            for (JsonObject cat : r.state.categories.values()) {
                if (cat.has("collection") && cat.get("collection").getAsBoolean()) items.add(collectionView(r.state, cat, "textBottomLeft", "collections"));
            }
            feed.add(section("collections", "Collections", "textBottomLeft", items));
        } else if (type == null || type.isEmpty()) {
            JsonArray started = new JsonArray(), all = new JsonArray();
            for (JsonObject p : r.state.programs.values()) {
                int done = classesDone(p, u);
                (done > 0 && done < classCount(p) ? started : all).add(programView(r.state, p, u, "standard", done > 0 ? "inProgress" : "allPrograms"));
            }
            if (started.size() > 0) feed.add(section("inProgress", "In progress", "standard", started));
            feed.add(section("allPrograms", "All programs", "standard", all));
        } else {
            throw new ApiError(400, "Unknown program type: " + type);
        }
        JsonObject j = new JsonObject();
        j.add("feed", feed);
        return j;
    }

    /** ProgramDetails: sections by type; confetti once per newly finished stage. */
    private static Object programDetails(Req r) {
        JsonObject p = program(r);
        State.User u = r.userOrNull();
        String id = State.s(p, "id");
        int done = stagesDone(p, u);
        Integer shown = u == null ? null : u.celebrated.get(id);
        JsonObject j = new JsonObject();
        j.addProperty("viewControllerTitle", State.s(p, "title"));
        j.addProperty("celebrationLevel", done > (shown == null ? 0 : shown) ? done : 0);
        JsonObject bg = new JsonObject();
        bg.addProperty("image", "media/image/program-" + id + "-header.png");
        bg.addProperty("color", State.s(p, "color"));
        JsonObject header = new JsonObject();
        header.add("background", bg);
        j.add("header", header);
        JsonArray sections = new JsonArray();
        JsonObject description = new JsonObject();
        description.addProperty("type", "description");
        description.addProperty("topCaption", State.s(p, "topCaption"));
        description.addProperty("title", State.s(p, "title"));
        description.addProperty("subtitle", State.s(p, "subtitle"));
        description.addProperty("description", State.s(p, "description"));
        sections.add(description);
        JsonObject tags = new JsonObject();
        tags.addProperty("type", "tags");
        tags.addProperty("title", "What you need");
        JsonArray items = new JsonArray();
        for (JsonElement t : p.getAsJsonArray("tags")) {
            JsonObject item = new JsonObject();
            item.addProperty("text", t.getAsString());
            JsonObject icon = new JsonObject();
            icon.addProperty("url", "media/image/tag-icon.png");
            icon.addProperty("size", "small");
            item.add("styledIcon", icon);
            items.add(item);
        }
        tags.add("items", items);
        sections.add(tags);
        JsonArray stages = new JsonArray();
        JsonArray seedStages = p.getAsJsonArray("stages");
        int current = Math.min(done, seedStages.size() - 1);
        for (int i = 0; i < seedStages.size(); i++) {
            JsonObject st = seedStages.get(i).getAsJsonObject();
            List<String> ids = stageClasses(st);
            int taken = 0;
            JsonArray ws = new JsonArray();
            for (String cid : ids) {
                if (u != null && u.taken.containsKey(cid)) taken++;
                if (r.state.classes.containsKey(cid)) {
                    JsonObject w = r.state.classJson(r.state.classes.get(cid), u);
                    w.addProperty("programId", id);
                    ws.add(w);
                }
            }
            JsonObject stage = new JsonObject();
            stage.addProperty("title", State.s(st, "title"));
            stage.addProperty("showOrder", true);
            JsonObject accessory = new JsonObject();
            accessory.addProperty("text", taken + "/" + ids.size());
            stage.add("accessory", accessory);
            stage.addProperty("isSelected", i == current);
            stage.addProperty("index", i);
            stage.add("workouts", ws);
            stages.add(stage);
        }
        JsonObject workouts = new JsonObject();
        workouts.addProperty("type", "workouts");
        workouts.addProperty("title", "Workouts");
        workouts.addProperty("currentSection", current);
        workouts.add("stages", stages);
        sections.add(workouts);
        if (done == seedStages.size()) {
            JsonObject restart = new JsonObject();
            restart.addProperty("type", "restart");
            restart.addProperty("title", "You finished this program. Take it again any time.");
            sections.add(restart);
        }
        JsonObject link = new JsonObject();
        link.addProperty("type", "link");
        link.addProperty("cta", "See all programs");
        link.add("action", action("web", "url", r.base + "link/programs?type=programs")); // the page opens web links only
        sections.add(link);
        j.add("sections", sections);
        return j;
    }

    // ---- home ----

    static JsonObject action(String type, String key, String id) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        if (key != null) a.addProperty(key, id);
        return a;
    }

    static JsonObject view(String viewType, String itemId, String title, String subtitle, String image, String color,
            JsonObject action, String section) {
        JsonObject v = new JsonObject();
        v.addProperty("viewType", viewType);
        v.addProperty("itemId", itemId);
        v.addProperty("title", title);
        if (subtitle != null) v.addProperty("subtitle", subtitle);
        JsonObject bg = new JsonObject();
        bg.addProperty("image", image);
        if (color != null) bg.addProperty("color", color);
        v.add("background", bg);
        v.add("action", action);
        JsonObject log = new JsonObject();
        log.addProperty("itemId", itemId);
        log.addProperty("section", section);
        v.add("loggingContext", log);
        return v;
    }

    static JsonObject section(String name, String title, String type, JsonArray items) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("title", title);
        s.addProperty("type", type);
        s.add("items", items);
        return s;
    }

    private static JsonObject workoutView(State state, JsonObject c, State.User u, String section) {
        String id = State.s(c, "id");
        JsonObject v = view("workout", id, State.s(c, "name"), state.trainerName(c), "media/image/class-" + id + ".png",
                State.s(c, "averageColor"), action("classDetail", "workoutId", id), section);
        v.add("workout", state.classJson(c, u));
        return v;
    }

    /** HomeRaw: the member's next scheduled class, programs, recent and new classes, collections, types, trainers. */
    private static JsonObject homeJson(Req r) {
        State state = r.state;
        State.User u = r.userOrNull();
        JsonObject home = new JsonObject();
        if (u != null && !u.schedules.isEmpty()) {
            String next = null;
            long at = Long.MAX_VALUE;
            for (java.util.Map.Entry<String, JsonObject> e : u.schedules.entrySet()) {
                long t = e.getValue().get("timestamp").getAsLong();
                if (t < at && state.classes.containsKey(e.getKey())) {
                    at = t;
                    next = e.getKey();
                }
            }
            if (next != null) {
                JsonObject bar = new JsonObject();
                bar.addProperty("title", "Up next: " + State.s(state.classes.get(next), "name"));
                bar.addProperty("subtitle", "Scheduled for " + State.iso(at));
                bar.addProperty("iconUrl", "media/image/icon-calendar.png");
                bar.add("action", action("classDetail", "workoutId", next));
                JsonObject hl = new JsonObject();
                hl.addProperty("backgroundColor", "#1B1D3A");
                hl.addProperty("textColor", "#FFFFFF");
                bar.add("highlight", hl);
                home.add("notificationBar", bar);
            }
        }
        JsonObject carousel = new JsonObject();
        carousel.addProperty("autoPlay", true);
        JsonArray slides = new JsonArray();
        for (JsonObject p : state.programs.values()) slides.add(programView(state, p, u, "standard", "carousel"));
        carousel.add("slides", slides);
        home.add("carousel", carousel);
        JsonObject wall = new JsonObject();
        wall.addProperty("type", "none");
        home.add("wall", wall);
        JsonArray feed = new JsonArray();
        if (u != null && !u.lastTaken.isEmpty()) {
            List<String> recent = new ArrayList<>(u.lastTaken.keySet());
            recent.sort(Comparator.comparing((String id) -> u.lastTaken.get(id)).reversed());
            JsonArray items = new JsonArray();
            for (String id : recent) if (state.classes.containsKey(id)) items.add(workoutView(state, state.classes.get(id), u, "recent"));
            feed.add(section("recent", "Take it again", "horizontalWorkouts", items));
        }
        List<JsonObject> newest = new ArrayList<>(state.classes.values());
        newest.sort(Comparator.comparing((JsonObject c) -> State.s(c, "released")).reversed());
        JsonArray fresh = new JsonArray();
        for (JsonObject c : newest.subList(0, Math.min(6, newest.size()))) fresh.add(workoutView(state, c, u, "new"));
        feed.add(section("new", "New classes", "horizontalWorkouts", fresh));
        JsonArray programs = new JsonArray();
        for (JsonObject p : state.programs.values()) programs.add(programView(state, p, u, "standard", "programs"));
        JsonObject programsSection = section("programs", "Programs", "horizontal", programs);
        JsonObject nudge = new JsonObject();
        nudge.addProperty("cta", "See all");
        nudge.add("action", action("programs", null, null));
        programsSection.add("nudge", nudge);
        feed.add(programsSection);
        JsonArray collections = new JsonArray(), types = new JsonArray();
        for (JsonObject cat : state.categories.values()) {
            boolean collection = cat.has("collection") && cat.get("collection").getAsBoolean();
            if (collection) collections.add(collectionView(state, cat, "imageStacked", "collections"));
            else types.add(collectionView(state, cat, "standard", "types"));
        }
        feed.add(section("collections", "Collections", "imageStacked", collections));
        feed.add(section("types", "Browse by type", "horizontal", types));
        JsonArray trainers = new JsonArray();
        for (JsonObject t : state.trainers.values()) {
            String id = State.s(t, "id");
            trainers.add(view("standard", id, State.s(t, "displayName"), State.s(t, "subtitle"), State.s(t, "headshot"), null,
                    action("trainerDetails", "trainerId", id), "trainers"));
        }
        feed.add(section("trainers", "Trainers", "horizontal", trainers));
        home.add("feed", feed);
        return home;
    }

    private static Object home(Req r) {
        return homeJson(r);
    }

    /** The v1 home: the same cards as one flat list, the reminder first when asked for. */
    private static Object homeV1(Req r) {
        String include = r.q("includeReminder");
        if (include == null || !(include.equals("true") || include.equals("false"))) throw new ApiError(400, "includeReminder must be true or false.");
        JsonObject home = homeJson(r);
        JsonArray out = new JsonArray();
        JsonObject bar = home.getAsJsonObject("notificationBar");
        if (include.equals("true") && bar != null) {
            JsonObject v = view("announcement", "reminder", State.s(bar, "title"), State.s(bar, "subtitle"), State.s(bar, "iconUrl"), null,
                    bar.getAsJsonObject("action"), "reminder");
            out.add(v);
        }
        for (JsonElement s : home.getAsJsonArray("feed")) {
            for (JsonElement item : s.getAsJsonObject().getAsJsonArray("items")) out.add(item);
        }
        return out;
    }
}
