/*
 * Stands in for the Weltevia backend's community endpoints (backend.md 1.10): public, own, other
 * members' and group feeds with cursor paging, posts with photos and tags, comments and confetti,
 * reports, taggable members, member profiles and the notification centre (comments and confetti on
 * a member's post notify its author).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import standin.backend.BackendStandIn.ApiError;
import standin.backend.BackendStandIn.Req;

final class CommunityHandlers {

    static final int FEED_PAGE = 10;
    static final int LIST_PAGE = 20;

    private CommunityHandlers() {
    }

    static void register(BackendStandIn s) {
        s.on("GET", "v1/community/feed/{type}", r -> {
            String type = r.p("type");
            if (type.equals("public")) return feed(r, p -> true, "Community");
            if (type.equals("user")) {
                String me = r.user().id;
                return feed(r, p -> p.userId.equals(me), "My posts");
            }
            throw new ApiError(404, "Unknown feed type: " + type);
        });
        s.on("GET", "v1/community/feed/user/{userId}", r -> {
            State.User u = member(r, r.p("userId"));
            return feed(r, p -> p.userId.equals(u.id), u.name());
        });
        // the app's two callers put the group id in either segment, so a post matches on either
        s.on("GET", "v1/community/feed/{feedGroup}/{groupId}", r -> {
            String a = r.p("feedGroup"), b = r.p("groupId");
            return feed(r, p -> p.bucketId != null && (p.bucketId.equals(a) || p.bucketId.equals(b)), "Group");
        });
        s.on("GET", "v1/community/feed/items/{itemId}", r -> {
            JsonObject j = new JsonObject();
            State.Post p = findPost(r.state, r.p("itemId"));
            if (p != null) j.add("feedItem", postJson(r.state, p, r.userOrNull()));
            return j;
        });
        s.on("POST", "v1/community/feed/items", CommunityHandlers::createPost);
        s.on("PUT", "v1/community/feed/items/{itemId}", CommunityHandlers::editPost);
        s.on("DELETE", "v1/community/feed/items/{itemId}", r -> {
            State.Post p = ownPost(r);
            r.state.posts.remove(p);
            r.state.reactions.removeIf(x -> x.postId.equals(p.id));
            r.state.notes.removeIf(n -> p.id.equals(n.postId));
            return null;
        });
        s.on("POST", "v1/community/feed/items/{itemId}/report", r -> {
            State.User u = r.user();
            post(r).reports.put(u.id, String.valueOf(r.str("reason")));
            return null;
        });
        s.on("GET", "v1/community/feed/items/{itemId}/reactions", CommunityHandlers::reactions);
        s.on("POST", "v1/community/feed/items/{itemId}/reactions", CommunityHandlers::react);
        s.on("PUT", "v1/community/feed/items/{itemId}/reactions/{commentId}", r -> {
            State.Reaction c = ownReaction(r);
            String body = AccountHandlers.blankToNull(r.str("body"));
            if (!"comment".equals(c.type) || body == null) throw new ApiError(400, "Only a comment can be edited, and not to empty text.");
            c.body = body;
            return null;
        });
        s.on("DELETE", "v1/community/feed/items/{itemId}/reactions/{commentId}", r -> {
            State.Reaction c = ownReaction(r);
            r.state.reactions.remove(c);
            r.state.notes.removeIf(n -> c.id.equals(n.commentId));
            return null;
        });
        s.on("POST", "v1/community/feed/items/{itemId}/reactions/{commentId}/report", r -> {
            State.User u = r.user();
            reaction(r).reports.put(u.id, String.valueOf(r.str("reason")));
            return null;
        });
        s.on("GET", "v1/community/taggables", r -> {
            State.User me = r.user();
            JsonArray a = new JsonArray();
            for (State.User u : r.state.users.values()) {
                if (u == me || u.firstName == null) continue;
                JsonObject t = new JsonObject();
                t.addProperty("firstName", u.firstName);
                t.addProperty("photoUrl", r.state.avatarOf(u));
                t.addProperty("tagName", tagName(u));
                t.addProperty("userId", u.id);
                a.add(t);
            }
            return a;
        });
        s.on("GET", "v1/user/{userId}/profile", r -> {
            State.User u = member(r, r.p("userId"));
            int n = 0;
            for (State.Post p : r.state.posts) if (p.userId.equals(u.id)) n++;
            JsonObject j = new JsonObject();
            j.addProperty("name", u.name());
            j.addProperty("photoUrl", r.state.avatarOf(u));
            j.addProperty("created", u.created);
            j.addProperty("attributionText", n + (n == 1 ? " post" : " posts"));
            return j;
        });
        s.on("GET", "v1/notifications", r -> {
            String me = r.user().id;
            List<State.Note> mine = new ArrayList<>();
            for (State.Note n : r.state.notes) if (n.userId.equals(me)) mine.add(n);
            mine.sort(Comparator.comparingLong((State.Note n) -> n.created).reversed());
            return page(mine, n -> n.id, r.q("cursorId"), LIST_PAGE, n -> noteJson(r.state, n), "notifications");
        });
        s.on("POST", "v1/notifications/seen", r -> {
            String me = r.user().id;
            for (State.Note n : r.state.notes) if (n.userId.equals(me)) n.seen = true;
            return null;
        });
        s.on("POST", "v1/notifications/{notificationId}/read", r -> {
            String me = r.user().id;
            for (State.Note n : r.state.notes) {
                if (n.userId.equals(me) && n.id.equals(r.p("notificationId"))) {
                    n.read = n.seen = true;
                    return null;
                }
            }
            throw new ApiError(404, "No such notification.");
        });
        // the seed's comments and confetti have notified their posts' authors, as new ones do
        State st = s.state();
        for (State.Reaction x : new ArrayList<>(st.reactions)) {
            State.Post p = findPost(st, x.postId);
            State.User actor = st.users.get(x.userId);
            if (p != null && actor != null) notify(st, p.userId, actor, x);
        }
    }

    // ---- lookups ----

    private static State.User member(Req r, String id) {
        State.User u = r.state.users.get(id);
        if (u == null) throw new ApiError(404, "No such member: " + id);
        return u;
    }

    private static State.Post findPost(State state, String id) {
        for (State.Post p : state.posts) if (p.id.equals(id)) return p;
        return null;
    }

    private static State.Post post(Req r) {
        State.Post p = findPost(r.state, r.p("itemId"));
        if (p == null) throw new ApiError(404, "No such post: " + r.p("itemId"));
        return p;
    }

    private static State.Post ownPost(Req r) {
        State.User u = r.user();
        State.Post p = post(r);
        if (!p.userId.equals(u.id)) throw new ApiError(403, "Only the author can change this post.");
        return p;
    }

    private static State.Reaction reaction(Req r) {
        State.Post p = post(r);
        for (State.Reaction x : r.state.reactions) if (x.postId.equals(p.id) && x.id.equals(r.p("commentId"))) return x;
        throw new ApiError(404, "No such reaction: " + r.p("commentId"));
    }

    private static State.Reaction ownReaction(Req r) {
        State.User u = r.user();
        State.Reaction x = reaction(r);
        if (!x.userId.equals(u.id)) throw new ApiError(403, "Only its author can change this.");
        return x;
    }

    private static String tagName(State.User u) {
        return u.name().replaceAll("\\s+", "");
    }

    // ---- paging ----

    /** Items after the one whose id is the cursor; the answer's cursorId is set while more remain. */
    private static <T> JsonObject page(List<T> all, Function<T, String> id, String cursor, int size, Function<T, JsonObject> json, String key) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            from = -1;
            for (int i = 0; i < all.size(); i++) if (id.apply(all.get(i)).equals(cursor)) from = i + 1;
            if (from < 0) throw new ApiError(400, "Unknown cursorId: " + cursor);
        }
        int to = Math.min(all.size(), from + size);
        JsonArray items = new JsonArray();
        for (T t : all.subList(from, to)) items.add(json.apply(t));
        JsonObject j = new JsonObject();
        if (to < all.size()) j.addProperty("cursorId", id.apply(all.get(to - 1)));
        j.add(key, items);
        return j;
    }

    private static JsonObject feed(Req r, Predicate<State.Post> filter, String title) {
        State.User viewer = r.userOrNull();
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : r.state.posts) if (filter.test(p)) list.add(p);
        list.sort(Comparator.comparingLong((State.Post p) -> p.created).reversed());
        String cursor = r.q("cursorId");
        JsonObject j = page(list, p -> p.id, cursor, FEED_PAGE, p -> postJson(r.state, p, viewer), "feedItems");
        j.remove("cursorId");
        j.addProperty("feedTitle", title);
        return j;
    }

    // ---- JSON ----

    private static JsonObject overflow(String text, String type, String activityId, String commentId) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("activityId", activityId);
        if (commentId != null) a.addProperty("commentId", commentId);
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.add("action", a);
        return o;
    }

    /** FeedItem as the viewer sees it. */
    static JsonObject postJson(State state, State.Post p, State.User viewer) {
        State.User author = state.users.get(p.userId);
        boolean own = viewer != null && viewer.id.equals(p.userId);
        JsonObject j = new JsonObject();
        j.addProperty("id", p.id);
        j.addProperty("userId", p.userId);
        j.addProperty("isOwn", own);
        JsonObject log = new JsonObject();
        log.addProperty("postId", p.id);
        log.addProperty("authorId", p.userId);
        j.add("loggingContext", log);
        JsonObject header = new JsonObject();
        header.addProperty("title", author == null ? "Member" : author.name());
        header.addProperty("timestamp", State.iso(p.created));
        header.addProperty("image", author == null ? "media/image/avatar-default.png" : state.avatarOf(author));
        JsonArray menu = new JsonArray();
        if (own) {
            menu.add(overflow("Edit post", "editPost", p.id, null));
            menu.add(overflow("Delete post", "deletePost", p.id, null));
        } else {
            menu.add(overflow("Report post", "reportPost", p.id, null));
        }
        header.add("overflow", menu);
        j.add("header", header);
        JsonObject cls = p.workoutId == null ? null : state.classes.get(p.workoutId);
        JsonObject photo = null;
        if (p.photo != null) {
            photo = new JsonObject();
            photo.addProperty("type", "photo");
            JsonObject bg = new JsonObject();
            bg.addProperty("image", p.photo);
            if (p.photoWidth != null) bg.addProperty("imageWidth", p.photoWidth);
            if (p.photoHeight != null) bg.addProperty("imageHeight", p.photoHeight);
            photo.add("background", bg);
        } else if (cls != null) {
            photo = new JsonObject();
            photo.addProperty("type", "default");
            photo.addProperty("title", State.s(cls, "name"));
            photo.addProperty("subtitle", state.trainerName(cls));
            JsonObject bg = new JsonObject();
            bg.addProperty("image", "media/image/class-" + p.workoutId + ".png");
            bg.addProperty("color", State.s(cls, "averageColor"));
            photo.add("background", bg);
        }
        if (photo != null) j.add("photo", photo);
        JsonObject body = new JsonObject();
        if (p.body != null) body.addProperty("description", p.body);
        if (cls != null) {
            body.addProperty("title", State.s(cls, "name"));
            JsonArray tags = new JsonArray();
            int minutes = (p.completedDuration != null && p.completedDuration.matches("\\d+") && !p.completedDuration.equals("0")
                    ? Integer.parseInt(p.completedDuration) : cls.get("duration").getAsInt()) / 60000;
            for (String text : new String[] {Math.max(1, minutes) + " min", State.s(cls, "displayTypeName")}) {
                JsonObject t = new JsonObject();
                t.addProperty("text", text);
                tags.add(t);
            }
            body.add("tags", tags);
            JsonObject nudge = new JsonObject();
            nudge.add("action", CatalogueHandlers.action("classDetail", "workoutId", p.workoutId));
            body.add("nudge", nudge);
        }
        if (p.tags != null && p.tags.size() > 0) {
            JsonArray userTags = new JsonArray();
            for (JsonElement e : p.tags) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                State.User tagged = state.users.get(State.s(t, "userId"));
                if (tagged != null) t.addProperty("tagName", tagName(tagged));
                userTags.add(t);
            }
            body.add("userTags", userTags);
        }
        j.add("body", body);
        JsonObject buttons = new JsonObject();
        buttons.add("confetti", button(state, p, viewer, "confetti"));
        buttons.add("comment", button(state, p, viewer, "comment"));
        j.add("buttons", buttons);
        return j;
    }

    private static JsonObject button(State state, State.Post p, State.User viewer, String type) {
        int count = 0;
        String mine = null;
        for (State.Reaction x : state.reactions) {
            if (!x.postId.equals(p.id) || !x.type.equals(type)) continue;
            count++;
            if (viewer != null && x.userId.equals(viewer.id)) mine = x.id;
        }
        JsonObject b = new JsonObject();
        b.addProperty("count", count);
        if (mine != null) b.addProperty("existingReactionId", mine);
        return b;
    }

    /** Comment: a comment or a confetti, with its author. */
    private static JsonObject reactionJson(State state, State.Reaction x, State.User viewer) {
        State.User author = state.users.get(x.userId);
        JsonObject j = new JsonObject();
        j.addProperty("id", x.id);
        j.addProperty("image", author == null ? "media/image/avatar-default.png" : state.avatarOf(author));
        j.addProperty("username", author == null ? "Member" : author.name());
        if (x.body != null) j.addProperty("body", x.body);
        j.addProperty("timestamp", State.iso(x.created));
        JsonArray menu = new JsonArray();
        if ("comment".equals(x.type)) {
            if (viewer != null && viewer.id.equals(x.userId)) {
                menu.add(overflow("Edit comment", "editComment", x.postId, x.id));
                menu.add(overflow("Delete comment", "deleteComment", x.postId, x.id));
            } else {
                menu.add(overflow("Report comment", "reportComment", x.postId, x.id));
            }
        }
        j.add("overflow", menu);
        j.addProperty("postId", x.postId);
        JsonObject log = new JsonObject();
        log.addProperty("commentId", x.id);
        log.addProperty("postId", x.postId);
        j.add("loggingContext", log);
        j.addProperty("userId", x.userId);
        return j;
    }

    private static JsonObject noteJson(State state, State.Note n) {
        State.User actor = state.users.get(n.actorId);
        JsonObject j = new JsonObject();
        j.addProperty("id", n.id);
        j.addProperty("timestamp", State.iso(n.created));
        j.addProperty("title", n.title);
        j.addProperty("type", n.type);
        j.addProperty("icon", actor == null ? "media/image/avatar-default.png" : state.avatarOf(actor));
        if (n.body != null) j.addProperty("body", n.body);
        JsonObject a = new JsonObject();
        a.addProperty("type", "communityPostDetails");
        a.addProperty("activityId", n.postId);
        if (n.commentId != null) a.addProperty("commentId", n.commentId);
        j.add("action", a);
        j.addProperty("seen", n.seen);
        j.addProperty("read", n.read);
        JsonObject log = new JsonObject();
        log.addProperty("notificationId", n.id);
        j.add("loggingContext", log);
        return j;
    }

    // ---- posts ----

    private static Object createPost(Req r) {
        State.User u = r.user();
        State.Post p = new State.Post();
        p.id = r.state.newId("post");
        p.userId = u.id;
        p.created = Instant.now().toEpochMilli();
        p.body = AccountHandlers.blankToNull(r.str("body"));
        p.completedDuration = r.str("completedDuration");
        p.bucketId = bucket(r.str("bucketId"));
        String workoutId = r.str("workoutId");
        if (workoutId != null) p.workoutId = State.s(CatalogueHandlers.cls(r, workoutId), "id");
        applyPhoto(r, p);
        applyTags(r, p);
        if (p.body == null && p.photo == null && p.workoutId == null) throw new ApiError(400, "A post needs text, a photo or a workout.");
        r.state.posts.add(p);
        JsonObject j = new JsonObject();
        j.addProperty("itemId", p.id);
        j.addProperty("id", p.id);
        JsonObject log = new JsonObject();
        log.addProperty("postId", p.id);
        j.add("loggingContext", log);
        return j;
    }

    private static Object editPost(Req r) {
        State.Post p = ownPost(r);
        String body = r.body().has("body") ? AccountHandlers.blankToNull(r.str("body")) : p.body;
        boolean removePhoto = "true".equals(r.str("removePhoto"));
        boolean photo = r.str("photo") != null || p.photo != null && !removePhoto;
        if (body == null && !photo && p.workoutId == null) throw new ApiError(400, "A post needs text, a photo or a workout.");
        if (removePhoto) {
            p.photo = null;
            p.photoWidth = p.photoHeight = null;
        }
        applyPhoto(r, p);
        p.body = body;
        if (r.body().has("tags")) applyTags(r, p);
        if (r.body().has("bucketId")) p.bucketId = bucket(r.str("bucketId"));
        return postJson(r.state, p, r.user());
    }

    private static String bucket(String id) {
        return id == null || id.isEmpty() || id.equals("null") ? null : id;
    }

    private static void applyPhoto(Req r, State.Post p) {
        String photo = r.str("photo");
        if (photo == null) return;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(photo);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "photo is not Base64.");
        }
        if (bytes.length == 0) throw new ApiError(400, "photo is empty.");
        String name = r.state.newId("photo") + ".jpg";
        r.state.uploads.put(name, bytes);
        p.photo = "media/upload/" + name;
        p.photoWidth = number(r, "photoWidth");
        p.photoHeight = number(r, "photoHeight");
    }

    private static Integer number(Req r, String key) {
        String v = r.str(key);
        try {
            return v == null ? null : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " must be a number.");
        }
    }

    /** Tags [{userId, start, length}] must name members and lie inside the text. */
    private static void applyTags(Req r, State.Post p) {
        JsonElement tags = r.body().get("tags");
        if (tags == null || tags.isJsonNull()) {
            p.tags = null;
            return;
        }
        if (!tags.isJsonArray()) throw new ApiError(400, "tags must be a list.");
        int len = p.body == null ? 0 : p.body.length();
        for (JsonElement e : tags.getAsJsonArray()) {
            JsonObject t = e.isJsonObject() ? e.getAsJsonObject() : null;
            if (t == null || !r.state.users.containsKey(State.s(t, "userId")) || !t.has("start") || !t.has("length")) {
                throw new ApiError(400, "Each tag needs a member's userId, start and length.");
            }
            int start = t.get("start").getAsInt(), length = t.get("length").getAsInt();
            if (start < 0 || length <= 0 || start + length > len) throw new ApiError(400, "A tag lies outside the post's text.");
        }
        p.tags = tags.getAsJsonArray();
    }

    // ---- reactions ----

    private static Object reactions(Req r) {
        State.Post p = post(r);
        String type = r.q("type");
        if (!"comment".equals(type) && !"confetti".equals(type)) throw new ApiError(400, "type must be comment or confetti.");
        State.User viewer = r.userOrNull();
        List<State.Reaction> list = new ArrayList<>();
        for (State.Reaction x : r.state.reactions) if (x.postId.equals(p.id) && x.type.equals(type)) list.add(x);
        Comparator<State.Reaction> byTime = Comparator.comparingLong(x -> x.created);
        list.sort(type.equals("comment") ? byTime : byTime.reversed());
        return page(list, x -> x.id, r.q("cursorId"), LIST_PAGE, x -> reactionJson(r.state, x, viewer), "reactions");
    }

    private static Object react(Req r) {
        State.User u = r.user();
        State.Post p = post(r);
        String type = r.str("type");
        JsonObject j = new JsonObject();
        j.addProperty("itemId", p.id);
        if ("confetti".equals(type)) {
            for (State.Reaction x : r.state.reactions) {
                if (x.postId.equals(p.id) && x.type.equals(type) && x.userId.equals(u.id)) {
                    j.addProperty("id", x.id);
                    return j;
                }
            }
        } else if (!"comment".equals(type)) {
            throw new ApiError(400, "type must be comment or confetti.");
        }
        State.Reaction x = new State.Reaction();
        x.id = r.state.newId(type);
        x.postId = p.id;
        x.userId = u.id;
        x.type = type;
        x.created = Instant.now().toEpochMilli();
        x.targetUserId = r.str("targetUserId");
        if (type.equals("comment")) {
            x.body = AccountHandlers.blankToNull(r.str("body"));
            if (x.body == null) throw new ApiError(400, "A comment needs text.");
        }
        r.state.reactions.add(x);
        notify(r.state, p.userId, u, x);
        if (x.targetUserId != null && !x.targetUserId.equals(p.userId)) notify(r.state, x.targetUserId, u, x);
        j.addProperty("id", x.id);
        return j;
    }

    private static void notify(State state, String recipient, State.User actor, State.Reaction x) {
        if (recipient.equals(actor.id) || !state.users.containsKey(recipient)) return;
        State.Note n = new State.Note();
        n.id = state.newId("note");
        n.userId = recipient;
        n.actorId = actor.id;
        n.type = x.type;
        n.title = actor.name() + (x.type.equals("comment") ? " commented on your post" : " sent you confetti");
        n.body = x.body;
        n.postId = x.postId;
        n.commentId = x.type.equals("comment") ? x.id : null;
        n.created = x.created;
        state.notes.add(n);
    }
}
