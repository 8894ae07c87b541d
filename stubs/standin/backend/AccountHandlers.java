/*
 * Stands in for the Weltevia backend's account and configuration endpoints (backend.md 1.3, 1.4,
 * 1.19): sign-up, login, the user, visitor and visit ids, device and affiliate info, the profile and
 * its prompts, connected accounts, metadata, feature flags, experiments, exposures and styles.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import standin.backend.BackendStandIn.ApiError;
import standin.backend.BackendStandIn.Req;

final class AccountHandlers {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private AccountHandlers() {
    }

    static void register(BackendStandIn s) {
        s.on("POST", "signup", AccountHandlers::signUp);
        s.on("POST", "login", AccountHandlers::login);
        s.on("GET", "v1/user", r -> r.state.userJson(r.user()));
        s.on("GET", "v1/ids/visitor", r -> {
            JsonObject j = new JsonObject();
            j.addProperty("visitorId", UUID.randomUUID().toString());
            return j;
        });
        s.on("GET", "v1/ids/visit", AccountHandlers::visitIds);
        s.on("PUT", "user/analytics", r -> {
            State.User u = r.user();
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) u.device.put(e.getKey(), r.str(e.getKey()));
            return null;
        });
        s.on("POST", "v1/user/affiliateMarketingInfo", r -> {
            State.User u = r.userOrNull();
            String who = u != null ? u.id : r.header("visitorId");
            if (who == null) throw new ApiError(400, "Neither a user nor a visitor.");
            r.state.affiliates.put(who, r.body().toString());
            return null;
        });
        s.on("PUT", "v1/user/profile", AccountHandlers::updateProfile);
        s.on("GET", "v1/user/profile/prompt", AccountHandlers::profilePrompt);
        s.on("POST", "v1/user/showRateApp", r -> {
            r.user().rateAppShown = true;
            return null;
        });
        s.on("POST", "v1/user/reminder/update", r -> {
            JsonObject b = r.body();
            String days = r.str("days");
            if (days == null || !days.matches("[01]{7}")) throw new ApiError(400, "days must be seven 0/1 flags, Sunday first.");
            if (!b.has("on")) throw new ApiError(400, "Missing on.");
            r.user().reminder = b.deepCopy();
            return null;
        });
        s.on("PUT", "v1/user/connectedAccounts/{account}", r -> {
            r.user().accounts.put(r.p("account"), "connected");
            return null;
        });
        s.on("DELETE", "v1/user/connectedAccounts/{account}", r -> {
            if (r.user().accounts.remove(r.p("account")) == null) throw new ApiError(404, "That account is not connected.");
            return null;
        });
        s.on("GET", "metadata", r -> r.state.seed.get("metadata"));
        s.on("GET", "v1/user/featureFlags", r -> {
            JsonObject j = new JsonObject();
            j.add("featureFlags", r.state.seed.get("featureFlags"));
            return j;
        });
        s.on("GET", "v1/user/experiments", AccountHandlers::experiments);
        s.on("POST", "v1/user/logExposure", r -> {
            for (String k : new String[] {"id", "experimentId", "variationId"}) {
                if (r.str(k) == null) throw new ApiError(400, "Missing " + k + ".");
            }
            JsonObject e = r.body().deepCopy();
            State.User u = r.userOrNull();
            e.addProperty("who", u != null ? u.id : String.valueOf(r.header("visitorId")));
            r.state.exposures.add(e);
            return null;
        });
        s.on("GET", "v1/user/styles", r -> r.state.seed.get("styles"));
    }

    private static ApiError accountError(int status, String message) {
        ApiError e = new ApiError(status, message);
        e.body.addProperty("id", "");
        return e;
    }

    private static Object signUp(Req r) {
        String email = r.str("email"), password = r.str("password");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw accountError(400, "Please enter a valid email address.");
        if (password == null || password.length() < 6) throw accountError(400, "The password needs at least 6 characters.");
        if (r.state.byEmail(email.trim()) != null) throw accountError(409, "An account with this email already exists.");
        State.User u = r.state.addUser(email.trim(), password, blankToNull(r.str("firstName")), blankToNull(r.str("lastName")));
        return r.state.userJson(u);
    }

    private static Object login(Req r) {
        String email = r.str("email"), password = r.str("password");
        if (email == null || password == null || email.trim().isEmpty()) throw accountError(400, "Please enter your email and password.");
        State.User u = r.state.byEmail(email.trim());
        if (u == null || !r.state.passwordMatches(u, password)) throw accountError(401, "Incorrect email or password.");
        return r.state.userJson(u);
    }

    private static Object visitIds(Req r) {
        int count;
        try {
            count = Integer.parseInt(r.q("count"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "count must be a number.");
        }
        if (count < 0 || count > 1000) throw new ApiError(400, "count must be between 0 and 1000.");
        JsonArray ids = new JsonArray();
        for (int i = 0; i < count; i++) ids.add(UUID.randomUUID().toString());
        JsonObject j = new JsonObject();
        j.add("visitIds", ids);
        return j;
    }

    private static Object updateProfile(Req r) {
        State.User u = r.user();
        String first = r.str("firstName"), last = r.str("lastName"), photo = r.str("profilePhoto");
        if (first == null && last == null && photo == null && r.str("removePhoto") == null) throw new ApiError(400, "Nothing to update.");
        if (first != null && first.trim().isEmpty()) throw new ApiError(400, "The first name is empty.");
        if (photo != null) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "profilePhoto is not Base64.");
            }
            if (bytes.length == 0) throw new ApiError(400, "profilePhoto is empty.");
            String name = r.state.newId("avatar-" + u.id + "-") + ".jpg";
            r.state.uploads.put(name, bytes);
            u.avatar = "media/upload/" + name;
        }
        if ("true".equals(r.str("removePhoto"))) u.avatar = null;
        if (first != null) u.firstName = first.trim();
        if (last != null) u.lastName = last.trim();
        return null;
    }

    /** Asks for the name and the photo only while the member has none. */
    private static Object profilePrompt(Req r) {
        State.User u = r.user();
        JsonObject prompts = r.state.seed.getAsJsonObject("profilePrompt");
        JsonObject j = new JsonObject();
        if (u.firstName == null) j.add("namePrompt", prompts.get("namePrompt"));
        if (u.avatar == null) j.add("photoPrompt", prompts.get("photoPrompt"));
        return j;
    }

    /** Each experiment's variation is fixed per user (or per visitor before sign-in). */
    private static Object experiments(Req r) {
        State.User u = r.userOrNull();
        String who = u != null ? u.id : r.header("visitorId") != null ? r.header("visitorId") : "anonymous";
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.state.seed.getAsJsonObject("experiments").entrySet()) {
            JsonObject def = e.getValue().getAsJsonObject();
            JsonArray variations = def.getAsJsonArray("variations");
            JsonObject v = variations.get(Math.floorMod((who + "/" + e.getKey()).hashCode(), variations.size())).getAsJsonObject();
            JsonObject j = new JsonObject();
            j.add("androidAppVersion", def.get("androidAppVersion"));
            j.add("experimentId", def.get("experimentId"));
            j.add("variationId", v.get("variationId"));
            j.add("variationName", v.get("variationName"));
            j.add("attributes", v.get("attributes"));
            out.add(e.getKey(), j);
        }
        return out;
    }

    static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
