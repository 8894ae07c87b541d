/*
 * Stands in for the Weltevia backend's questionnaire and health-coach endpoints (backend.md 1.12,
 * 1.13): the onboarding questionnaire and the member's answers, the daily plan built from those
 * answers (goal, workout days, minutes per workout) and the member's habits, the weekly plan, the
 * calendar week, habits, logged activities and the daily streak. Everything is computed from the
 * state and what the app sent.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.backend.BackendStandIn.ApiError;
import standin.backend.BackendStandIn.Req;

final class CoachHandlers {

    /** activityTypeId of an outside workout (the workoutTypes config), a habit done, and saved equipment data. */
    static final String OUTSIDE_WORKOUT = "2", HABIT_DONE = "3", EQUIPMENT_WORKOUT = "4";

    private CoachHandlers() {
    }

    static void register(BackendStandIn s) {
        s.on("GET", "v3/user/onboardingQuestionnaire", CoachHandlers::questionnaire);
        s.on("POST", "v3/user/onboardingQuestionnaire/answers", CoachHandlers::answers);
        s.on("GET", "v1/coach/agenda/daily", r -> daily(r, day(r.q("day"))));
        s.on("GET", "v1/coach/calendar", CoachHandlers::calendar);
        s.on("GET", "v1/coach/agenda/weekly", CoachHandlers::weekly);
        s.on("GET", "v1/user/goal/days", r -> {
            JsonObject j = new JsonObject();
            j.add("days", ints(r.state.coachOf(r.user()).days));
            return j;
        });
        s.on("PUT", "v1/user/goal/days", r -> {
            State.Coach c = r.state.coachOf(r.user());
            JsonElement days = r.body().get("days");
            if (days == null || !days.isJsonArray()) throw new ApiError(400, "days must be a list of weekdays.");
            List<Integer> next = new ArrayList<>();
            for (JsonElement d : days.getAsJsonArray()) {
                int v = d.getAsInt();
                if (v < 0 || v > 6) throw new ApiError(400, "Weekdays are 0 to 6.");
                if (!next.contains(v)) next.add(v);
            }
            c.days.clear();
            c.days.addAll(next);
            return null;
        });
        s.on("GET", "v1/user/activity/dailystreak", r -> {
            JsonObject j = new JsonObject();
            j.addProperty("days", streak(r.state.coachOf(r.user())));
            return j;
        });
        s.on("POST", "v1/user/activity", CoachHandlers::logActivity);
        s.on("DELETE", "v1/user/activity/{activityId}", r -> {
            State.Coach c = r.state.coachOf(r.user());
            if (!c.activities.removeIf(a -> String.valueOf(a.id).equals(r.p("activityId")))) {
                throw new ApiError(404, "No such activity.");
            }
            return null;
        });
        s.on("GET", "v1/workoutTypes/config", r -> {
            r.user();
            JsonObject j = new JsonObject();
            j.addProperty("activityTypeId", OUTSIDE_WORKOUT);
            JsonArray types = new JsonArray();
            for (JsonElement e : coachSeed(r).getAsJsonArray("workoutTypes")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("iconUrl", "media/image/workout-type-" + State.s(t, "workoutType") + ".png");
                types.add(t);
            }
            j.add("workoutTypes", types);
            return j;
        });
        s.on("GET", "v1/user/habits", CoachHandlers::habits);
        s.on("POST", "v1/user/habits", r -> {
            State.Coach c = r.state.coachOf(r.user());
            String habitId = r.str("habitId");
            JsonObject h = habitId == null ? null : habit(r, habitId);
            if (h == null) throw new ApiError(404, "No such habit: " + habitId);
            if (!String.valueOf(h.get("goalId").getAsInt()).equals(r.str("goalId"))) throw new ApiError(400, "That habit belongs to another goal.");
            if (c.habits.containsValue(h.get("habitId").getAsInt())) throw new ApiError(409, "This habit is already in your plan.");
            String id = r.state.newId("uh");
            c.habits.put(id, h.get("habitId").getAsInt());
            JsonObject j = new JsonObject();
            j.addProperty("userHabitId", id);
            return j;
        });
        s.on("DELETE", "v1/user/habits/{userHabitId}", r -> {
            if (r.state.coachOf(r.user()).habits.remove(r.p("userHabitId")) == null) throw new ApiError(404, "No such habit in your plan.");
            return null;
        });
        s.on("GET", "v1/user/recommendations", CoachHandlers::recommendations);
    }

    // ---- questionnaire ----

    private static JsonObject coachSeed(Req r) {
        return r.state.seed.getAsJsonObject("coach");
    }

    private static JsonObject questions(Req r) {
        return coachSeed(r).getAsJsonObject("questionnaire").getAsJsonObject("questions");
    }

    /** The questionnaire with the member's previous answers filled in. */
    private static Object questionnaire(Req r) {
        State.Coach c = r.state.coachOf(r.user());
        JsonObject qs = new JsonObject();
        for (Map.Entry<String, JsonElement> e : questions(r).entrySet()) {
            JsonObject q = e.getValue().getAsJsonObject().deepCopy();
            JsonObject a = c.answers.get(e.getKey());
            if ("q-days".equals(e.getKey())) {
                if (!c.days.isEmpty()) {
                    JsonArray ids = new JsonArray();
                    for (int d : c.days) ids.add("day-" + d);
                    q.add("previouslySubmittedAnswer", ids);
                }
            } else if (a != null && a.has("answerId") && a.get("answerId").isJsonArray()) {
                q.add("previouslySubmittedAnswer", a.get("answerId"));
            } else if (a != null) {
                q.add("previouslySubmittedAnswer", a.get("answerValue"));
            }
            qs.add(e.getKey(), q);
        }
        JsonObject j = new JsonObject();
        j.addProperty("firstSurveyQuestionId", State.s(coachSeed(r).getAsJsonObject("questionnaire"), "firstSurveyQuestionId"));
        j.addProperty("totalQuestions", qs.size());
        j.add("questions", qs);
        return j;
    }

    /** Checks every answer against its question first, then stores them all and updates the plan inputs. */
    private static Object answers(Req r) {
        State.Coach c = r.state.coachOf(r.user());
        JsonElement list = r.body().get("userAnswers");
        if (list == null || !list.isJsonArray()) throw new ApiError(400, "userAnswers is required.");
        for (JsonElement e : list.getAsJsonArray()) check(r, e.getAsJsonObject());
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String id = State.s(a, "questionId");
            c.answers.put(id, a);
            JsonObject q = questions(r).getAsJsonObject(id);
            if ("q-goal".equals(id)) c.goalId = Integer.parseInt(paramValues(q, a).get(0));
            if ("q-days".equals(id)) {
                c.days.clear();
                for (String v : paramValues(q, a)) c.days.add(Integer.parseInt(v));
            }
            if ("q-minutes".equals(id)) c.minutes = Integer.parseInt(State.s(a, "answerValue"));
        }
        return null;
    }

    private static void check(Req r, JsonObject a) {
        String id = State.s(a, "questionId");
        JsonObject q = id == null ? null : questions(r).getAsJsonObject(id);
        if (q == null) throw new ApiError(400, "No such question: " + id);
        String type = State.s(q, "type");
        String value = State.s(a, "answerValue");
        String text = State.s(q, "paramKey");
        try {
            switch (type) {
                case "multipleChoice": {
                    int n = paramValues(q, a).size();
                    boolean multi = q.has("isMultiSelect") && q.get("isMultiSelect").getAsBoolean();
                    int min = multi && q.has("minNumberSelected") ? q.get("minNumberSelected").getAsInt() : 1;
                    int max = multi ? (q.has("maxNumberSelected") ? q.get("maxNumberSelected").getAsInt() : Integer.MAX_VALUE) : 1;
                    if (n < min || n > max) throw new ApiError(400, text + " needs " + min + " to " + max + " answers.");
                    break;
                }
                case "range":
                case "strengthRange": {
                    JsonObject range = q.getAsJsonObject("range");
                    int v = Integer.parseInt(value);
                    if (v < Integer.parseInt(State.s(range, "min")) || v > Integer.parseInt(State.s(range, "max"))) {
                        throw new ApiError(400, text + " must be between " + State.s(range, "min") + " and " + State.s(range, "max") + ".");
                    }
                    break;
                }
                case "date": {
                    JsonObject range = q.getAsJsonObject("range");
                    LocalDate d = LocalDate.parse(value);
                    if (d.isBefore(LocalDate.parse(State.s(range, "min"))) || d.isAfter(LocalDate.parse(State.s(range, "max")))) {
                        throw new ApiError(400, text + " must be between " + State.s(range, "min") + " and " + State.s(range, "max") + ".");
                    }
                    break;
                }
                case "height":
                case "pace":
                    if (Integer.parseInt(value) <= 0) throw new ApiError(400, text + " must be positive.");
                    break;
                default:
                    throw new ApiError(400, text + " is not answered through this list.");
            }
        } catch (NumberFormatException | NullPointerException | DateTimeParseException e) {
            throw new ApiError(400, text + " has no valid answer.");
        }
    }

    /** The paramValues of the chosen answers; unknown answer ids are refused. */
    private static List<String> paramValues(JsonObject q, JsonObject a) {
        List<String> out = new ArrayList<>();
        JsonElement ids = a.get("answerId");
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            String value = null;
            for (JsonElement ans : q.getAsJsonArray("answers")) {
                if (State.s(ans.getAsJsonObject(), "id").equals(id.getAsString())) value = State.s(ans.getAsJsonObject(), "paramValue");
            }
            if (value == null) throw new ApiError(400, "No such answer: " + id.getAsString());
            out.add(value);
        }
        return out;
    }

    // ---- plan ----

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    private static LocalDate day(String s) {
        if (s == null || s.isEmpty()) return today();
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "day must be yyyy-MM-dd.");
        }
    }

    private static JsonObject goal(Req r, Integer goalId) {
        for (JsonElement e : coachSeed(r).getAsJsonArray("goals")) {
            if (goalId != null && e.getAsJsonObject().get("id").getAsInt() == goalId) return e.getAsJsonObject();
        }
        return null;
    }

    private static int minutes(Req r, State.Coach c) {
        if (c.minutes != null) return c.minutes;
        return Integer.parseInt(State.s(questions(r).getAsJsonObject("q-minutes").getAsJsonObject("range"), "rangeDefaultValue"));
    }

    /** The goal's classes that fit the minutes (all of the goal's classes when none fits). */
    private static List<JsonObject> fitting(Req r, String categoryId, int minutes) {
        List<JsonObject> all = r.state.classesOf(categoryId), fit = new ArrayList<>();
        for (JsonObject cls : all) if (cls.get("duration").getAsLong() <= minutes * 60000L) fit.add(cls);
        return fit.isEmpty() ? all : fit;
    }

    /** The class planned for a workout day: the goal's fitting classes in turn, one per day. */
    private static JsonObject plannedClass(Req r, State.Coach c, LocalDate d) {
        JsonObject goal = goal(r, c.goalId);
        List<JsonObject> fit = fitting(r, State.s(goal, "categoryId"), minutes(r, c));
        return fit.isEmpty() ? null : fit.get((int) Math.floorMod(d.toEpochDay(), (long) fit.size()));
    }

    private static int weekday(LocalDate d) {
        return d.getDayOfWeek().getValue() % 7;
    }

    private static List<State.Activity> on(State.Coach c, LocalDate d) {
        List<State.Activity> out = new ArrayList<>();
        for (State.Activity a : c.activities) if (a.day.equals(d)) out.add(a);
        return out;
    }

    private static boolean workedOut(State.Coach c, LocalDate d) {
        for (State.Activity a : on(c, d)) if (OUTSIDE_WORKOUT.equals(a.typeId) || EQUIPMENT_WORKOUT.equals(a.typeId)) return true;
        return false;
    }

    private static boolean habitDone(State.Coach c, LocalDate d, String userHabitId) {
        for (State.Activity a : on(c, d)) if (HABIT_DONE.equals(a.typeId) && userHabitId.equals(a.attributionId)) return true;
        return false;
    }

    private static JsonObject cta(String text, JsonObject action, String textColor) {
        JsonObject j = new JsonObject();
        j.addProperty("text", text);
        j.add("action", action);
        JsonObject h = new JsonObject();
        h.addProperty("backgroundColor", "#ffffff");
        h.addProperty("textColor", textColor);
        j.add("highlight", h);
        return j;
    }

    private static JsonObject action(String type, String... kv) {
        JsonObject j = new JsonObject();
        j.addProperty("type", type);
        for (int i = 0; i < kv.length; i += 2) j.addProperty(kv[i], kv[i + 1]);
        return j;
    }

    private static JsonObject planItem(String type, boolean done, String image, String title, String description, String explanation) {
        JsonObject j = new JsonObject();
        j.addProperty("type", type);
        j.addProperty("status", done ? "check" : "empty");
        j.addProperty("image", image);
        j.addProperty("title", title);
        j.addProperty("description", description);
        j.addProperty("explanation", explanation);
        JsonObject log = new JsonObject();
        log.addProperty("item-type", type);
        j.add("loggingContext", log);
        return j;
    }

    /** The plan items of a day: its workout on a workout day, then each habit of the member. */
    private static JsonArray planItems(Req r, State.User u, LocalDate d) {
        State.Coach c = r.state.coachOf(u);
        JsonArray items = new JsonArray();
        JsonObject goal = goal(r, c.goalId);
        if (goal != null && c.days.contains(weekday(d))) {
            JsonObject cls = plannedClass(r, c, d);
            if (cls != null) {
                int minutes = minutes(r, c);
                JsonObject item = planItem("workout", workedOut(c, d), "media/image/class-" + State.s(cls, "id") + ".png",
                        State.s(goal, "name") + ": " + State.s(cls, "name"),
                        (cls.get("duration").getAsLong() / 60000) + " min " + State.s(cls, "displayTypeName") + " class",
                        "Planned for " + d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US) + ", one of your workout days, within your "
                                + minutes + " minutes.");
                JsonObject content = new JsonObject();
                content.addProperty("type", "workout");
                content.addProperty("title", State.s(cls, "name"));
                content.add("workout", r.state.classJson(cls, u));
                item.add("content", content);
                item.add("primaryCta", cta("More " + State.s(r.state.categories.get(State.s(goal, "categoryId")), "name") + " workouts",
                        action("dhcRecommendations", "queryString", "categoryId=" + State.s(goal, "categoryId") + "&maxMinutes=" + minutes,
                                "attributionType", "planItem", "attributionId", "workout-" + d),
                        "#001aff"));
                item.add("secondaryCta", cta("Log a non-Weltevia workout",
                        action("nonWelteviaWorkout", "activityTypeId", OUTSIDE_WORKOUT, "attributionType", "planItem", "attributionId", "workout-" + d),
                        "#0f1f30"));
                items.add(item);
            }
        }
        for (Map.Entry<String, Integer> h : c.habits.entrySet()) {
            JsonObject habit = habit(r, String.valueOf(h.getValue()));
            boolean done = habitDone(c, d, h.getKey());
            JsonObject item = planItem("habit", done, "media/image/habit-" + h.getValue() + ".png", State.s(habit, "title"),
                    State.s(habit, "description"), State.s(habit, "explanation"));
            if (!done) {
                item.add("primaryCta", cta("I did this",
                        action("logUserActivity", "activityTypeId", HABIT_DONE, "attributionType", "habit", "attributionId", h.getKey()), "#001aff"));
            }
            items.add(item);
        }
        return items;
    }

    private static boolean allDone(JsonArray items) {
        if (items.size() == 0) return false;
        for (JsonElement e : items) if (!"check".equals(State.s(e.getAsJsonObject(), "status"))) return false;
        return true;
    }

    /** HealthCoachDailyAgendaRaw for day d. */
    private static Object daily(Req r, LocalDate d) {
        State.User u = r.user();
        State.Coach c = r.state.coachOf(u);
        JsonObject goal = goal(r, c.goalId);
        JsonArray items = planItems(r, u, d);
        if (allDone(items)) {
            JsonObject gold = planItem("goldStreakSharing", false, "media/image/gold-star.png", "Gold star day!",
                    "You did everything on your plan.", null);
            gold.addProperty("status", "goldStar");
            gold.add("primaryCta", cta("Share it", action("goldStreakShare"), "#001aff"));
            items.add(gold);
        }
        JsonObject j = new JsonObject();
        j.addProperty("title", d.equals(today()) ? "Today's plan, " + u.name() : d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US) + "'s plan");
        j.addProperty("subtitle", goal == null ? "Answer the questionnaire to get a plan."
                : State.s(goal, "name") + " · " + c.days.size() + " workout days a week · " + minutes(r, c) + " min");
        JsonObject other = new JsonObject();
        other.addProperty("title", "Other activity");
        other.addProperty("subtitle", "Workouts you logged yourself");
        JsonArray others = new JsonArray();
        for (State.Activity a : on(c, d)) {
            if (!OUTSIDE_WORKOUT.equals(a.typeId) && !EQUIPMENT_WORKOUT.equals(a.typeId)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("activityId", a.id);
            item.addProperty("type", "externalWorkout");
            item.addProperty("title", workoutName(r, a) + (a.duration != null ? " · " + a.duration + " min" : ""));
            JsonObject remove = new JsonObject();
            remove.addProperty("text", "Remove");
            remove.add("action", action("deleteExternalWorkout", "activityId", String.valueOf(a.id)));
            JsonArray overflow = new JsonArray();
            overflow.add(remove);
            item.add("overflow", overflow);
            others.add(item);
        }
        other.add("items", others);
        j.add("other", other);
        j.add("planItems", items);
        JsonArray scheduled = new JsonArray();
        for (Map.Entry<String, JsonObject> e : u.schedules.entrySet()) {
            LocalDate on = java.time.Instant.ofEpochMilli(e.getValue().get("timestamp").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
            if (on.equals(d) && r.state.classes.containsKey(e.getKey())) scheduled.add(r.state.classJson(r.state.classes.get(e.getKey()), u));
        }
        j.add("scheduledWorkouts", scheduled);
        return j;
    }

    private static String workoutName(Req r, State.Activity a) {
        if (a.workoutType != null) {
            for (JsonElement e : coachSeed(r).getAsJsonArray("workoutTypes")) {
                if (a.workoutType.equals(State.s(e.getAsJsonObject(), "workoutType"))) return State.s(e.getAsJsonObject(), "displayName");
            }
        }
        return EQUIPMENT_WORKOUT.equals(a.typeId) ? "Equipment workout" : "Workout";
    }

    /** A day's calendar status: gold star when the whole plan is done, check when anything was logged. */
    private static String status(Req r, State.User u, LocalDate d) {
        if (allDone(planItems(r, u, d))) return "goldStar";
        return on(r.state.coachOf(u), d).isEmpty() ? "empty" : "check";
    }

    /** HealthCoachWeek: the seven days from day (the week's first day). */
    private static Object calendar(Req r) {
        State.User u = r.user();
        LocalDate first = day(r.q("day"));
        if (r.q("day") == null) first = first.with(DayOfWeek.MONDAY);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = first.plusDays(i);
            JsonObject j = new JsonObject();
            j.addProperty("date", d.toString());
            j.addProperty("dateTime", d.atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime().toString());
            j.addProperty("status", status(r, u, d));
            j.addProperty("isToday", d.equals(today()));
            j.addProperty("position", i);
            days.add(j);
        }
        JsonObject j = new JsonObject();
        j.add("days", days);
        j.addProperty("previousDayStatus", status(r, u, first.minusDays(1)));
        j.addProperty("nextDayStatus", status(r, u, first.plusDays(7)));
        return j;
    }

    /** Days in a row with something logged, up to today (or yesterday while today is still open). */
    static int streak(State.Coach c) {
        LocalDate d = today();
        if (on(c, d).isEmpty()) d = d.minusDays(1);
        int n = 0;
        while (!on(c, d).isEmpty()) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** Agenda: the week's workout days with their planned classes and the member's habits. */
    private static Object weekly(Req r) {
        State.User u = r.user();
        State.Coach c = r.state.coachOf(u);
        JsonObject goal = goal(r, c.goalId);
        if (goal == null || !c.hasGoalConfig()) throw new ApiError(404, "Answer the questionnaire to get a weekly plan.");
        int minutes = minutes(r, c);
        JsonObject j = new JsonObject();
        j.addProperty("title", "Your weekly plan");
        j.addProperty("description", State.s(goal, "name") + " with " + c.days.size() + " workouts a week of up to " + minutes
                + " minutes and " + c.habits.size() + " daily habits.");
        j.addProperty("editCta", "Edit plan");
        j.addProperty("continueCta", "Get started");
        JsonArray details = new JsonArray();
        details.add(detail("Goal", State.s(goal, "name")));
        details.add(detail("Workout days", String.valueOf(c.days.size())));
        details.add(detail("Minutes per workout", String.valueOf(minutes)));
        j.add("details", details);
        JsonArray agenda = new JsonArray();
        LocalDate monday = today().with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            if (!c.days.contains(weekday(d))) continue;
            JsonObject cls = plannedClass(r, c, d);
            JsonObject routine = new JsonObject();
            routine.addProperty("title", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
            JsonArray items = new JsonArray();
            if (cls != null) {
                JsonObject item = new JsonObject();
                item.addProperty("imageUrl", "media/image/class-" + State.s(cls, "id") + ".png");
                item.addProperty("title", State.s(cls, "name"));
                items.add(item);
            }
            routine.add("items", items);
            agenda.add(routine);
        }
        j.add("agenda", agenda);
        return j;
    }

    private static JsonObject detail(String title, String value) {
        JsonObject j = new JsonObject();
        j.addProperty("title", title);
        j.addProperty("value", value);
        return j;
    }

    // ---- activities, habits, recommendations ----

    private static Object logActivity(Req r) {
        State.Coach c = r.state.coachOf(r.user());
        State.Activity a = new State.Activity();
        a.typeId = AccountHandlers.blankToNull(r.str("activityTypeId"));
        a.time = r.str("activityTime");
        if (a.typeId == null) throw new ApiError(400, "activityTypeId is required.");
        if (a.time == null) throw new ApiError(400, "activityTime is required.");
        try {
            // Both +01:00 and +0100 offsets are accepted.
            a.day = OffsetDateTime.parse(a.time.replaceAll("([+-]\\d{2})(\\d{2})$", "$1:$2")).toLocalDate();
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "activityTime must be an ISO-8601 time with an offset.");
        }
        a.workoutType = r.str("workoutType");
        // An equipment workout names its equipment; an outside workout one of the seeded types.
        if (a.workoutType != null && !EQUIPMENT_WORKOUT.equals(a.typeId)) {
            boolean known = false;
            for (JsonElement e : coachSeed(r).getAsJsonArray("workoutTypes")) known |= a.workoutType.equals(State.s(e.getAsJsonObject(), "workoutType"));
            if (!known) throw new ApiError(400, "No such workout type: " + a.workoutType);
        }
        a.duration = r.str("duration");
        a.calories = r.str("calories");
        a.distance = r.str("distance");
        try {
            if (a.duration != null && Double.parseDouble(a.duration) < 1) throw new ApiError(400, "duration must be at least 1 minute.");
            if (a.calories != null && !a.calories.isEmpty() && Double.parseDouble(a.calories) < 0) throw new ApiError(400, "calories can't be negative.");
            if (a.distance != null && !a.distance.isEmpty() && Double.parseDouble(a.distance) < 0) throw new ApiError(400, "distance can't be negative.");
        } catch (NumberFormatException e) {
            throw new ApiError(400, "duration, calories and distance must be numbers.");
        }
        a.attributionType = r.str("attributionType");
        a.attributionId = r.str("attributionId");
        if (HABIT_DONE.equals(a.typeId) && !c.habits.containsKey(String.valueOf(a.attributionId))) throw new ApiError(404, "No such habit in your plan.");
        a.id = r.state.nextActivityId++;
        c.activities.add(a);
        return null;
    }

    private static JsonObject habit(Req r, String habitId) {
        for (JsonElement e : coachSeed(r).getAsJsonArray("habits")) {
            if (String.valueOf(e.getAsJsonObject().get("habitId").getAsInt()).equals(habitId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** UserHabits: every habit, grouped by goal in the app, with the member's own marked by userHabitId. */
    private static Object habits(Req r) {
        State.Coach c = r.state.coachOf(r.user());
        JsonObject j = new JsonObject();
        j.addProperty("title", "Habits");
        j.addProperty("userGoalId", c.goalId == null ? -1 : c.goalId);
        j.addProperty("userHabitsTitle", "Your habits");
        JsonObject goals = new JsonObject();
        for (JsonElement e : coachSeed(r).getAsJsonArray("goals")) {
            goals.addProperty(e.getAsJsonObject().get("id").getAsString(), State.s(e.getAsJsonObject(), "name"));
        }
        j.add("goals", goals);
        JsonArray habits = new JsonArray();
        for (JsonElement e : coachSeed(r).getAsJsonArray("habits")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            int id = h.get("habitId").getAsInt();
            h.addProperty("image", "media/image/habit-" + id + ".png");
            for (Map.Entry<String, Integer> mine : c.habits.entrySet()) if (mine.getValue() == id) h.addProperty("userHabitId", mine.getKey());
            JsonObject log = new JsonObject();
            log.addProperty("habit-id", String.valueOf(id));
            h.add("loggingContext", log);
            habits.add(h);
        }
        j.add("habits", habits);
        return j;
    }

    /** DailyRecommendationsRaw: the category's classes that fit maxMinutes. */
    private static Object recommendations(Req r) {
        State.User u = r.user();
        JsonObject category = r.q("categoryId") == null ? null : r.state.categories.get(r.q("categoryId"));
        if (category == null) throw new ApiError(404, "No such category: " + r.q("categoryId"));
        int max;
        try {
            max = r.q("maxMinutes") == null ? Integer.MAX_VALUE / 60000 : Integer.parseInt(r.q("maxMinutes"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "maxMinutes must be a number.");
        }
        JsonArray workouts = new JsonArray();
        for (JsonObject cls : r.state.classesOf(State.s(category, "id"))) {
            if (cls.get("duration").getAsLong() <= max * 60000L) workouts.add(r.state.classJson(cls, u));
        }
        JsonObject header = new JsonObject();
        header.addProperty("image", "media/image/category-" + State.s(category, "id") + ".png");
        header.addProperty("title", State.s(category, "name"));
        JsonObject j = new JsonObject();
        j.add("header", header);
        j.addProperty("title", State.s(category, "name") + " workouts");
        j.addProperty("subtitle", r.q("maxMinutes") == null ? "" : "Up to " + max + " minutes");
        j.add("workouts", workouts);
        return j;
    }

    private static JsonArray ints(List<Integer> values) {
        JsonArray a = new JsonArray();
        for (int v : values) a.add(v);
        return a;
    }
}
