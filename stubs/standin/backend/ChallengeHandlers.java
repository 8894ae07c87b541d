/*
 * Stands in for the Weltevia backend's group-challenge endpoints (the active challenge, challenge
 * details, join and quit) and the notification modals that announce them. Teams (buckets) and members live in State; each member's points are the
 * challenge workouts they finished (State.User.taken) since they joined, times each workout's points.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import standin.backend.BackendStandIn.ApiError;
import standin.backend.BackendStandIn.Req;

final class ChallengeHandlers {

    static final String ASSIGNMENT = "challengeTeamAssignment";
    private static final long DAY = 86_400_000L;

    private ChallengeHandlers() {
    }

    static void register(BackendStandIn s) {
        s.on("GET", "v1/user/activeGroupChallenge", ChallengeHandlers::active);
        s.on("GET", "v1/user/groupChallenge/{id}", ChallengeHandlers::detail);
        s.on("POST", "v1/user/groupChallenge/{id}/join", ChallengeHandlers::join);
        s.on("POST", "v1/user/groupChallenge/{id}/quit", r -> {
            State.Challenge c = challenge(r);
            State.User u = r.user();
            State.Bucket b = bucketOf(c, u.id);
            if (b == null) throw new ApiError(404, "You are not in this challenge.");
            b.members.remove(u.id);
            c.baselines.remove(u.id);
            shown(r.state, u).remove(ASSIGNMENT);
            return null;
        });
        s.on("GET", "v1/user/notificationModal", r -> {
            State.User u = r.user();
            for (JsonObject m : modals(r.state, u)) if (!shown(r.state, u).contains(State.s(m, "name"))) return m;
            throw new ApiError(404, "No modal to show.");
        });
        s.on("GET", "v1/user/notificationModal/{type}", r -> modal(r));
        s.on("POST", "v1/user/notificationModal/shown/{type}", r -> {
            shown(r.state, r.user()).add(State.s(modal(r), "name"));
            return null;
        });
    }

    // ---- lookups and scores ----

    private static State.Challenge challenge(Req r) {
        State.Challenge c = r.state.challenges().get(r.p("id"));
        if (c == null) throw new ApiError(404, "No such challenge: " + r.p("id"));
        return c;
    }

    private static State.Bucket bucketOf(State.Challenge c, String userId) {
        for (State.Bucket b : c.buckets) if (b.members.contains(userId)) return b;
        return null;
    }

    /** The challenge workouts (class id -> points), in stage order. */
    private static Map<String, Integer> workouts(State.Challenge c) {
        Map<String, Integer> w = new LinkedHashMap<>();
        for (JsonElement st : c.seed.getAsJsonArray("stages")) {
            for (JsonElement x : st.getAsJsonObject().getAsJsonArray("workouts")) {
                w.put(State.s(x.getAsJsonObject(), "workoutId"), x.getAsJsonObject().get("points").getAsInt());
            }
        }
        return w;
    }

    private static int points(State state, State.Challenge c, String userId) {
        State.User u = state.users.get(userId);
        Map<String, Integer> base = c.baselines.get(userId);
        int sum = 0;
        if (u == null) return 0;
        for (Map.Entry<String, Integer> w : workouts(c).entrySet()) {
            int now = u.taken.containsKey(w.getKey()) ? u.taken.get(w.getKey()) : 0;
            int then = base != null && base.containsKey(w.getKey()) ? base.get(w.getKey()) : 0;
            sum += Math.max(0, now - then) * w.getValue();
        }
        return sum;
    }

    private static int score(State state, State.Challenge c, State.Bucket b) {
        int sum = 0;
        for (String m : b.members) sum += points(state, c, m);
        return sum;
    }

    private static long ends(State.Challenge c) {
        return c.started + DAY * c.seed.get("durationInDays").getAsInt();
    }

    private static Set<String> shown(State state, State.User u) {
        Set<String> s = state.modalsShown.get(u.id);
        if (s == null) state.modalsShown.put(u.id, s = new HashSet<>());
        return s;
    }

    // ---- endpoints ----

    /** The member's challenge, or (not joined) the first one still running, with its workouts' points. */
    private static Object active(Req r) {
        State.User u = r.user();
        State.Challenge c = null;
        State.Bucket mine = null;
        for (State.Challenge x : r.state.challenges().values()) {
            State.Bucket b = bucketOf(x, u.id);
            if (b != null) {
                c = x;
                mine = b;
                break;
            }
            if (c == null && ends(x) > System.currentTimeMillis()) c = x;
        }
        if (c == null) throw new ApiError(404, "No group challenge is running.");
        JsonObject j = new JsonObject();
        j.addProperty("groupChallengeId", Integer.parseInt(c.id));
        j.add("title", c.seed.get("title"));
        j.add("minimumDaysPerWeek", c.seed.get("minimumDaysPerWeek"));
        j.addProperty("state", mine != null ? "joined" : "open");
        if (mine != null) {
            j.addProperty("groupChallengeBucketId", mine.id);
            j.addProperty("teamName", mine.teamName);
            j.addProperty("currentScore", score(r.state, c, mine));
        }
        j.add("theme", c.seed.get("theme"));
        j.addProperty("validUntil", State.iso(ends(c)));
        JsonObject ws = new JsonObject();
        for (Map.Entry<String, Integer> w : workouts(c).entrySet()) {
            JsonObject x = new JsonObject();
            x.addProperty("workoutId", w.getKey());
            x.addProperty("isEligibleForPoints", mine != null);
            x.addProperty("points", w.getValue());
            ws.add(w.getKey(), x);
        }
        j.add("challengeWorkouts", ws);
        return j;
    }

    private static Object detail(Req r) {
        State.Challenge c = challenge(r);
        State.User u = r.user();
        String bucketId = r.q("bucketId");
        if (bucketId != null && !bucketId.isEmpty()) {
            boolean known = false;
            for (State.Bucket b : c.buckets) known |= String.valueOf(b.id).equals(bucketId);
            if (!known) throw new ApiError(404, "No such team: " + bucketId);
        }
        State.Bucket mine = bucketOf(c, u.id);
        String title = State.s(c.seed, "title");

        JsonObject header = new JsonObject();
        header.addProperty("backgroundImage", "media/image/challenge-" + c.id + ".png");
        header.addProperty("title", title);
        header.add("subtitle", c.seed.get("subtitle"));
        JsonArray overflow = new JsonArray();
        overflow.add(overflow("Challenge information", "showChallengeInformation", c.id));
        if (mine != null) {
            overflow.add(overflow("View members", "viewMembers", c.id));
            overflow.add(overflow("Quit challenge", "quitChallenge", c.id));
        }
        header.add("overflow", overflow);

        JsonArray body = new JsonArray();
        if (mine != null && c.buckets.size() >= 2) {
            JsonObject score = new JsonObject();
            score.addProperty("type", "score");
            score.addProperty("backgroundColor", "#FFFFFF");
            score.addProperty("textColor", "#1B1D3A");
            int left = score(r.state, c, c.buckets.get(0)), right = score(r.state, c, c.buckets.get(1));
            boolean over = ends(c) < System.currentTimeMillis();
            score.add("leftTeam", team(c.buckets.get(0), left, mine, over && left > right));
            score.add("rightTeam", team(c.buckets.get(1), right, mine, over && right > left));
            body.add(score);
        } else {
            JsonObject proof = new JsonObject();
            proof.addProperty("type", "socialProof");
            proof.addProperty("backgroundColor", "#F4F5FA");
            proof.addProperty("textColor", "#1B1D3A");
            JsonArray avatars = new JsonArray();
            int n = 0;
            for (State.Bucket b : c.buckets) {
                for (String m : b.members) {
                    n++;
                    if (avatars.size() < 4 && r.state.users.containsKey(m)) {
                        JsonObject a = new JsonObject();
                        a.addProperty("imageUrl", r.state.avatarOf(r.state.users.get(m)));
                        avatars.add(a);
                    }
                }
            }
            proof.add("avatars", avatars);
            proof.addProperty("text", n == 1 ? "1 member has joined" : n + " members have joined");
            body.add(proof);
            body.add(howItWorks(c));
            body.add(overview(r.state, c));
        }

        JsonArray sheet = new JsonArray();
        sheet.add(howItWorks(c));
        sheet.add(overview(r.state, c));
        JsonObject members = new JsonObject();
        members.addProperty("type", "iconList");
        members.addProperty("title", "Members");
        JsonArray items = new JsonArray();
        for (State.Bucket b : c.buckets) {
            for (String m : b.members) {
                State.User x = r.state.users.get(m);
                if (x == null) continue;
                JsonObject i = new JsonObject();
                i.addProperty("iconUrl", r.state.avatarOf(x));
                i.addProperty("title", x.name());
                i.addProperty("subtext", b.teamName + " · " + points(r.state, c, m) + " points");
                items.add(i);
            }
        }
        members.add("items", items);
        sheet.add(members);

        JsonObject j = new JsonObject();
        j.add("header", header);
        j.add("bodySections", body);
        j.add("informationSheetSections", sheet);
        if (mine == null) {
            JsonObject action = new JsonObject();
            action.addProperty("challengeId", c.id);
            action.addProperty("challengeTitle", title);
            action.add("minDaysPerWeek", c.seed.get("minimumDaysPerWeek"));
            action.add("durationInDays", c.seed.get("durationInDays"));
            action.addProperty("type", "joinChallenge");
            JsonObject cta = new JsonObject();
            cta.addProperty("text", "Join the challenge");
            cta.add("action", action);
            JsonObject footer = new JsonObject();
            footer.add("cta", cta);
            j.add("footer", footer);
        } else {
            JsonObject feed = new JsonObject();
            feed.addProperty("title", mine.teamName + " feed");
            feed.add("feedGroup", c.seed.get("feedGroup"));
            feed.addProperty("bucketId", String.valueOf(mine.id));
            j.add("feed", feed);
        }
        JsonObject log = new JsonObject();
        log.addProperty("challenge-name", title);
        j.add("loggingContext", log);
        return j;
    }

    /** Puts the member on the team with the fewest members; points count from now. */
    private static Object join(Req r) {
        State.Challenge c = challenge(r);
        State.User u = r.user();
        if (bucketOf(c, u.id) != null) throw new ApiError(409, "You are already in this challenge.");
        if (ends(c) < System.currentTimeMillis()) throw new ApiError(409, "This challenge is over.");
        State.Bucket team = c.buckets.get(0);
        for (State.Bucket b : c.buckets) if (b.members.size() < team.members.size()) team = b;
        team.members.add(u.id);
        Map<String, Integer> base = new HashMap<>();
        for (String w : workouts(c).keySet()) if (u.taken.containsKey(w)) base.put(w, u.taken.get(w));
        c.baselines.put(u.id, base);
        return null;
    }

    // ---- modals ----

    /** The member's modals: a team assignment per joined challenge, then its announcements once due. */
    private static List<JsonObject> modals(State state, State.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (State.Challenge c : state.challenges().values()) {
            State.Bucket b = bucketOf(c, u.id);
            if (b == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("name", ASSIGNMENT);
            m.addProperty("viewType", "default");
            m.addProperty("coverImage", "media/image/challenge-" + c.id + "-team-" + b.id + ".png");
            m.add("topCaption", c.seed.get("title"));
            m.addProperty("title", "You're on " + b.teamName + "!");
            m.addProperty("subtitle", b.teamName + " has " + b.members.size() + (b.members.size() == 1 ? " member" : " members")
                    + ". Every challenge workout you finish scores for your team.");
            m.addProperty("cta", "Meet your team");
            m.add("primaryAction", action(c, b));
            out.add(withContext(m, c));
            for (JsonElement e : c.seed.getAsJsonArray("announcements")) {
                JsonObject a = e.getAsJsonObject();
                if (System.currentTimeMillis() < c.started + DAY * a.get("afterDays").getAsInt()) continue;
                JsonObject n = State.copyWithout(a, "afterDays");
                n.addProperty("viewType", "default");
                n.addProperty("headerImage", "media/image/challenge-" + c.id + "-" + State.s(a, "name") + ".png");
                n.add("primaryAction", action(c, b));
                out.add(withContext(n, c));
            }
        }
        return out;
    }

    private static JsonObject modal(Req r) {
        for (JsonObject m : modals(r.state, r.user())) if (r.p("type").equals(State.s(m, "name"))) return m;
        throw new ApiError(404, "No such modal: " + r.p("type"));
    }

    private static JsonObject action(State.Challenge c, State.Bucket b) {
        JsonObject a = new JsonObject();
        a.addProperty("type", "groupChallengeDetails");
        a.addProperty("challengeId", c.id);
        a.addProperty("bucketId", String.valueOf(b.id));
        return a;
    }

    private static JsonObject withContext(JsonObject m, State.Challenge c) {
        JsonObject log = new JsonObject();
        log.addProperty("challenge-name", State.s(c.seed, "title"));
        m.add("loggingContext", log);
        return m;
    }

    // ---- sections ----

    private static JsonObject overflow(String text, String type, String challengeId) {
        JsonObject a = new JsonObject();
        a.addProperty("challengeId", challengeId);
        a.addProperty("type", type);
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.add("action", a);
        return o;
    }

    private static JsonObject team(State.Bucket b, int score, State.Bucket mine, boolean winner) {
        JsonObject t = new JsonObject();
        t.addProperty("name", b.teamName);
        t.addProperty("color", b.color);
        t.addProperty("score", String.valueOf(score));
        t.addProperty("currentTeam", b == mine);
        t.addProperty("isWinner", winner);
        return t;
    }

    private static JsonObject howItWorks(State.Challenge c) {
        JsonObject s = new JsonObject();
        s.addProperty("type", "iconList");
        s.addProperty("title", "How it works");
        JsonArray items = new JsonArray();
        int i = 0;
        for (JsonElement e : c.seed.getAsJsonArray("howItWorks")) {
            JsonObject x = State.copyWithout(e.getAsJsonObject());
            x.addProperty("iconUrl", "media/image/challenge-step-" + (++i) + ".png");
            items.add(x);
        }
        s.add("items", items);
        return s;
    }

    private static JsonObject overview(State state, State.Challenge c) {
        JsonObject s = new JsonObject();
        s.addProperty("type", "challengeOverview");
        s.addProperty("title", "The plan");
        JsonArray stages = new JsonArray();
        for (JsonElement e : c.seed.getAsJsonArray("stages")) {
            JsonObject st = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("title", st.get("title"));
            o.add("subtitle", st.get("subtitle"));
            JsonArray ws = new JsonArray();
            for (JsonElement x : st.getAsJsonArray("workouts")) {
                JsonObject cls = state.classes.get(State.s(x.getAsJsonObject(), "workoutId"));
                if (cls == null) continue;
                JsonObject w = new JsonObject();
                w.add("type", cls.get("name"));
                w.addProperty("duration", cls.get("duration").getAsLong() / 60000 + " min");
                w.addProperty("number", x.getAsJsonObject().get("points").getAsInt() + " pts");
                ws.add(w);
            }
            o.add("workouts", ws);
            stages.add(o);
        }
        s.add("stages", stages);
        return s;
    }
}
