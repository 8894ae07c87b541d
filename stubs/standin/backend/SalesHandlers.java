/*
 * Stands in for the Weltevia backend's sales and referral endpoints (backend.md 1.14, 1.16): the
 * conversion carousel and the carousel-plans subscribe screen built from the seeded products, the
 * purchase report (a receipt cannot be verified here, so the member stays unpaid), the member's
 * guest passes (details, shareable content, referral e-mails kept in State) and the guest-pass modals.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import standin.backend.BackendStandIn.ApiError;
import standin.backend.BackendStandIn.Req;

final class SalesHandlers {

    private SalesHandlers() {
    }

    static void register(BackendStandIn s) {
        s.on("GET", "v4/user/conversionCarousel", SalesHandlers::carousel);
        s.on("GET", "v4/user/subscriptionScreen/carouselPlans", SalesHandlers::carouselPlans);
        s.on("POST", "v1/purchase/android", SalesHandlers::purchase);
        s.on("PUT", "v1/purchase/android", SalesHandlers::purchase);
        s.on("GET", "v1/user/referralDetails", SalesHandlers::referralDetails);
        s.on("POST", "v1/user/referralDetailsShown", r -> {
            r.state.referralDetailsSeen.add(r.user().id);
            return null;
        });
        s.on("POST", "v1/user/referralContent", SalesHandlers::referralContent);
        s.on("POST", "v1/user/referralEmail", SalesHandlers::referralEmail);
        for (Map.Entry<String, JsonElement> m : s.state().seed.getAsJsonObject("guestPassModals").entrySet()) {
            String type = m.getKey();
            s.on("GET", "v1/user/notificationModal/" + type, r -> guestPassModal(r, type, m.getValue().getAsJsonObject()));
            s.on("POST", "v1/user/notificationModal/shown/" + type, r -> {
                r.state.modalsShown.computeIfAbsent(r.user().id, k -> new java.util.HashSet<>()).add(type);
                return null;
            });
        }
    }

    /** The seeded product with this id, or null. */
    private static JsonObject product(State st, String productId) {
        for (JsonElement e : st.seed.getAsJsonArray("salesProducts")) {
            if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject j = new JsonObject();
        for (String k : keys) if (from.has(k)) j.add(k, from.get(k));
        return j;
    }

    private static Object carousel(Req r) {
        JsonObject c = r.state.seed.getAsJsonObject("salesCarousel");
        JsonObject j = pick(c, "ctaTitle", "modalTitle", "modalCta", "modalText");
        JsonArray ids = c.getAsJsonArray("productIds");
        j.addProperty("product_id", ids.get(0).getAsString());
        JsonArray slides = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("slides")) {
            JsonObject slide = new JsonObject();
            slide.addProperty("backgroundImage", "media/image/carousel-" + State.s(e.getAsJsonObject(), "name") + ".png");
            slide.add("body", e.getAsJsonObject().get("body"));
            slides.add(slide);
        }
        j.add("slides", slides);
        JsonArray plans = new JsonArray();
        for (JsonElement id : ids) plans.add(pick(product(r.state, id.getAsString()), "name", "title", "subtitle", "description", "productId", "nudge"));
        j.add("plans", plans);
        return j;
    }

    private static Object carouselPlans(Req r) {
        r.user();
        JsonObject c = r.state.seed.getAsJsonObject("subscriptionScreen");
        JsonObject data = pick(c, "topCaption", "title", "description", "subtitles", "finePrintText", "modalCta", "modalTitle");
        data.addProperty("backgroundImage", "media/image/subscribe-background.png");
        JsonArray plans = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("productIds")) {
            plans.add(pick(product(r.state, id.getAsString()), "productId", "title", "description", "cta", "ctaFooter"));
        }
        data.add("plans", plans);
        JsonObject j = new JsonObject();
        j.add("viewData", data);
        JsonObject config = new JsonObject();
        config.add("showPlansModal", c.get("showPlansModal"));
        j.add("viewConfig", config);
        return j;
    }

    /** A purchase report: the store receipt cannot be checked here, so the member comes back unpaid. */
    private static Object purchase(Req r) {
        State.User u = r.user();
        String productId = r.str("productId");
        if (productId == null || product(r.state, productId) == null) throw new ApiError(400, "Unknown product.");
        return r.state.userJson(u);
    }

    private static JsonObject referral(Req r) {
        return r.state.seed.getAsJsonObject("referral");
    }

    private static Object referralDetails(Req r) {
        State.User u = r.user();
        JsonObject ref = referral(r);
        int days = ref.get("days").getAsInt();
        int left = r.state.guestPassesLeft(u);
        JsonObject j = new JsonObject();
        j.addProperty("title", String.format(State.s(ref, "title"), days));
        j.addProperty("promoTitle", State.s(ref, "promoTitle"));
        j.addProperty("promoDescription", String.format(State.s(ref, "promoDescription"), days));
        j.addProperty("remainingText", left + (left == 1 ? " guest pass left" : " guest passes left"));
        j.addProperty("remainingCount", left);
        j.addProperty("redemptionText", "0 friends have joined so far");
        j.addProperty("redemptionCount", 0);
        j.addProperty("emailCta", State.s(ref, "emailCta"));
        j.addProperty("smsCta", State.s(ref, "smsCta"));
        return j;
    }

    private static Object referralContent(Req r) {
        State.User u = r.user();
        String type = r.q("type");
        if (!"sms".equals(type) && !"email".equals(type)) throw new ApiError(400, "type must be sms or email.");
        JsonObject ref = referral(r);
        String link = r.base + "guest/" + State.referralLinkId(u);
        JsonObject j = new JsonObject();
        j.addProperty("content", String.format(State.s(ref, "content"), u.name(), ref.get("days").getAsInt(), link));
        j.addProperty("subject", String.format(State.s(ref, "subject"), u.name()));
        j.addProperty("referralLinkId", State.referralLinkId(u));
        j.addProperty("senderName", u.name());
        return j;
    }

    private static Object referralEmail(Req r) {
        State.User u = r.user();
        JsonElement to = r.body().get("recipients");
        if (to == null || !to.isJsonArray() || to.getAsJsonArray().size() == 0) throw new ApiError(400, "At least one recipient is required.");
        State.ReferralEmail mail = new State.ReferralEmail();
        for (JsonElement e : to.getAsJsonArray()) {
            String address = e.isJsonPrimitive() ? e.getAsString().trim() : "";
            if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Not an e-mail address: " + address);
            mail.recipients.add(address);
        }
        if (!State.referralLinkId(u).equals(r.str("referralLinkId"))) throw new ApiError(400, "Unknown referral link.");
        if (r.str("body") == null || r.str("body").trim().isEmpty()) throw new ApiError(400, "The message is empty.");
        int left = r.state.guestPassesLeft(u);
        if (mail.recipients.size() > left) throw new ApiError(400, "You have " + left + " guest passes left.");
        mail.senderId = u.id;
        mail.senderName = r.str("senderName");
        mail.subject = r.str("subject");
        mail.body = r.str("body");
        r.state.referralEmails.add(mail);
        JsonObject j = new JsonObject();
        int n = mail.recipients.size();
        j.addProperty("message", "Your guest pass is on its way to " + n + (n == 1 ? " friend." : " friends."));
        return j;
    }

    private static Object guestPassModal(Req r, String type, JsonObject seed) {
        r.user();
        JsonObject j = pick(seed, "topCaption", "title", "cta", "secondaryCta");
        j.addProperty("name", type);
        j.addProperty("viewType", "default");
        j.addProperty("subtitle", String.format(State.s(seed, "subtitle"), referral(r).get("days").getAsInt()));
        j.addProperty("coverImage", "media/image/modal-" + type + ".png");
        return j;
    }
}
