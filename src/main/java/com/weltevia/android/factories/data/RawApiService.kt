/*
 * Declares the Retrofit contract for the app's backend. Each method describes one HTTP call
 * through its verb, relative path, path segments, query parameters and body, and Retrofit
 * generates an implementation that performs it. Reads return RxJava Single values that emit the
 * response body converted to the declared model type. Calls whose response body is not needed
 * return Completable. Nothing is sent until a caller subscribes, and the methods share no state,
 * so they can be called in any order; the base URL and the body converter come from the Retrofit
 * instance that creates this interface.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.factories.AppStyles
import com.weltevia.android.features.carousel.model.Carousel
import com.weltevia.android.features.carousel.model.CarouselPlans
import com.weltevia.android.features.category.model.Category
import com.weltevia.android.features.category.model.CategoryFilters
import com.weltevia.android.features.category.model.CategoryV2
import com.weltevia.android.features.challenges.details.ChallengeDetailRaw
import com.weltevia.android.features.common.data.models.AudioObjectRaw
import com.weltevia.android.features.common.data.models.Experiments
import com.weltevia.android.features.common.data.models.FeatureFlags
import com.weltevia.android.features.common.data.models.Schedule
import com.weltevia.android.features.common.data.models.SearchResults
import com.weltevia.android.features.common.data.models.Trainer
import com.weltevia.android.features.common.data.models.TrainerRaw
import com.weltevia.android.features.common.data.models.TrainerV2
import com.weltevia.android.features.common.data.models.TrainerV2Raw
import com.weltevia.android.features.common.data.models.VisitIds
import com.weltevia.android.features.common.data.models.Visitor
import com.weltevia.android.features.common.data.models.VisualGuideMoves
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.data.models.WorkoutClassRaw
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.community.postcreation.tags.model.TaggableRaw
import com.weltevia.android.features.community.profile.ProfilePromptRaw
import com.weltevia.android.features.community.repository.Comments
import com.weltevia.android.features.community.repository.Feed
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemSingle
import com.weltevia.android.features.community.repository.Notifications
import com.weltevia.android.features.community.repository.SingleId
import com.weltevia.android.features.community.repository.UserFeedProfile
import com.weltevia.android.features.discover.HomeRaw
import com.weltevia.android.features.discover.HomeViewRaw
import com.weltevia.android.features.healthcoach.dailyplan.DailyStreak
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDailyAgendaRaw
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachWeek
import com.weltevia.android.features.healthcoach.editweeklyplan.GoalDays
import com.weltevia.android.features.healthcoach.habits.HabitResponse
import com.weltevia.android.features.healthcoach.habits.UserHabits
import com.weltevia.android.features.healthcoach.logworkout.LogWorkoutData
import com.weltevia.android.features.healthcoach.weeklyplan.Agenda
import com.weltevia.android.features.home.model.ModalNotification
import com.weltevia.android.features.home.model.ValidateWorkouts
import com.weltevia.android.features.library.models.SavedListOpRaw
import com.weltevia.android.features.library.models.SavedListRaw
import com.weltevia.android.features.onboarding.model.Metadata
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnarieV2RawResponse
import com.weltevia.android.features.onboarding.questionnaireV2.UserAnswersResponse
import com.weltevia.android.features.player.model.FinishedClassResponse
import com.weltevia.android.features.profile.activity.UserStatRaw
import com.weltevia.android.features.profile.activity.model.StatRaw
import com.weltevia.android.features.profile.deepdive.DeepDiveDataRaw
import com.weltevia.android.features.profile.workoutHistory.WorkoutHistoryResponseRaw
import com.weltevia.android.features.programs.ProgramDetails
import com.weltevia.android.features.quickfind.QuickFindFilterRaw
import com.weltevia.android.features.quickfind.QuickFindResultsRaw
import com.weltevia.android.features.recommendations.DailyRecommendationsRaw
import com.weltevia.android.features.recommendations.UserRecommendationsRaw
import com.weltevia.android.features.referral.model.ReferralContentRaw
import com.weltevia.android.features.referral.model.ReferralDetails
import com.weltevia.android.features.referral.model.ReferralEmailContent
import com.weltevia.android.features.referral.model.ReferralEmailSendResponse
import com.weltevia.android.features.subscribe.model.SubscribeScreen
import com.weltevia.android.features.trainers.model.TrainerHome
import com.weltevia.android.features.workoutlist.model.Workouts

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Stops Kotlin from emitting wildcard generic types in the JVM signatures, which Retrofit reads by
 * reflection and rejects in parameter types. Without it, a parameter such as Map<String, Any>
 * would appear as Map<String, ? extends Object> instead of Map<String, Object>.
 */
@JvmSuppressWildcards
interface RawApiService {

    /**
     * Relative paths without a leading slash are appended to the base URL's path. With a base URL
     * ending in /api/, this call resolves to /api/metadata; a leading slash would drop the /api
     * segment.
     */
    @GET("metadata")
    fun metadata(): Single<Metadata>

    /**
     * Path values are URL-encoded before substitution, so an id of a/b is sent as the single
     * segment a%2Fb rather than as two segments.
     */
    @GET("v1/category/{id}")
    fun category(@Path("id") categoryId: String): Single<Category>

    @GET("v2/category/{id}/filters")
    fun categoryFilters(@Path("id") categoryId: String): Single<CategoryFilters>

    /**
     * The caller supplies the whole address. A relative value is resolved against the base URL,
     * and an absolute one replaces it.
     */
    @GET
    fun categoryV2(@Url url: String): Single<CategoryV2>

    @GET("v1/quickfind/filters")
    fun getQuickFindFilter(): Single<QuickFindFilterRaw>

    @GET("v1/quickfind/search")
    fun getQuickFindResult(): Single<QuickFindResultsRaw>

    @GET("v1/user/profile/prompt")
    fun getProfilePrompt(): Single<ProfilePromptRaw>

    @GET("v1/user/stats")
    fun getStats(): Single<List<StatRaw>>

    @GET("v2/user/stats")
    fun getUserStats(): Single<UserStatRaw>

    @GET("v2/user/stats/{type}")
    fun getDeepDiveData(@Path("type") type: String): Single<DeepDiveDataRaw>

    @GET("v1/trainers/{trainerId}")
    fun getTrainerDetail(@Path("trainerId") trainerId: String): Single<Trainer>

    @GET("v2/trainers/{trainerId}")
    fun getTrainerDetailsV2(@Path("trainerId") trainerId: String):
        Single<TrainerV2>

    @GET("v1/trainers")
    fun getTrainers(): Single<List<TrainerRaw>>

    @GET("v2/trainers")
    fun getTrainersV2(): Single<List<TrainerV2Raw>>

    @GET("v1/trainers/home")
    fun getTrainersHome(): Single<TrainerHome>

    @GET("v1/trainers/{trainerId}/classes")
    fun getTrainerClasses(@Path("trainerId") trainerId: String):
        Single<Workouts>

    @GET("v1/recommendations/postWorkout/{id}")
    fun getEarlyEnd(@Path("id") classId: String): Single<Workouts>

    /**
     * The Boolean is written as the text true or false, giving for example includeReminder=false.
     * This version returns a list of views, while the v2 and v3 paths below return a single
     * HomeRaw.
     */
    @GET("v1/user/home")
    fun getHomeFeed(@Query("includeReminder") includeReminder: Boolean):
        Single<List<HomeViewRaw>>

    @GET("v1/user/notificationModal")
    fun getModalNotification(): Single<ModalNotification>

    @GET("v1/user/notificationModal/{type}")
    fun getSpecificModalNotification(@Path("type") type: String): Single<ModalNotification>

    @POST("v1/user/notificationModal/shown/{type}")
    fun setModalNotificationShown(@Path("type") type: String): Completable

    /**
     * The v2 and v3 home paths map to the same HomeRaw model, so switching between them changes
     * only the URL.
     */
    @GET("v2/user/home")
    fun getHomeFeedV2(): Single<HomeRaw>

    @GET("v3/user/home")
    fun getHomeFeedV3(): Single<HomeRaw>

    /**
     * The map is serialized by the configured converter as an object whose fields are the map's
     * keys, each with a string value. The same shape is used for signUp.
     */
    @POST("login")
    fun login(@Body parameters: Map<String, String>): Single<WelteviaUser>

    @POST("signup")
    fun signUp(@Body parameters: Map<String, String>): Single<WelteviaUser>

    @GET("v1/user")
    fun getUser(): Single<WelteviaUser>

    @PUT("v1/user/profile")
    fun updateProfile(@Body params: Map<String, String>): Completable

    @PUT("user/analytics")
    fun sendDeviceId(@Body parameters: Map<String, String>): Completable

    @POST("v1/user/affiliateMarketingInfo")
    fun sendAffiliateId(@Body parameters: Map<String, String>): Completable

    @GET("v1/ids/visitor")
    fun getVisitor(): Single<Visitor>

    /**
     * The Int is written as its decimal text, so a count of 3 produces count=3.
     */
    @GET("v1/ids/visit")
    fun getVisitIds(@Query("count") count: Int): Single<VisitIds>

    @GET("v1/user/activeGroupChallenge")
    fun getActiveGroupChallenge(): Single<GroupChallengeData>

    /**
     * A null bucketId is left out of the URL entirely rather than sent as an empty or "null"
     * value. The challenge id is encoded into the path.
     */
    @GET("v1/user/groupChallenge/{groupChallenge}")
    fun getGroupChallenge(
        @Path("groupChallenge") groupChallenge: String,
        @Query("bucketId") bucketId: String?
    ): Single<ChallengeDetailRaw>

    @POST("v1/user/groupChallenge/{groupChallenge}/join")
    fun joinGroupChallenge(@Path("groupChallenge") groupChallenge: String): Completable

    @POST("v1/user/groupChallenge/{groupChallenge}/quit")
    fun quitGroupChallenge(@Path("groupChallenge") groupChallenge: String): Completable

    @GET("v1/workoutTypes/config")
    fun getLogWorkoutData(): Single<LogWorkoutData>

    @GET("v1/community/taggables")
    fun getTaggables(): Single<List<TaggableRaw>>

    @GET("v3/user/onboardingQuestionnaire")
    fun getOnboardingQuestionnaireV3(@Query("canEdit") canEdit: Boolean): Single<QuestionnarieV2RawResponse>

    @GET("v1/user/workoutRecommendations")
    fun getUserWorkoutRecommendationsV1(): Single<UserRecommendationsRaw>

    /**
     * The fixed query is part of the relative URL, so this call hits the same path as
     * getTrainingPrograms with type=collection added. Both decode into HomeRaw.
     */
    @GET("v1/user/programs?type=collection")
    fun getCollections(): Single<HomeRaw>

    @GET("v1/user/programs/{programId}")
    fun getTrainingProgramDetails(@Path("programId") programId: String): Single<ProgramDetails>

    @GET("v1/user/programs")
    fun getTrainingPrograms(): Single<HomeRaw>

    @POST("v3/user/onboardingQuestionnaire/answers")
    fun sendOnboardingQuestionnaireFormV3(@Body form: UserAnswersResponse): Completable

    /**
     * The body values are typed as Int, so they are serialized as numbers rather than strings.
     */
    @POST("v1/user/programs/{programId}/shownCelebration")
    fun shownCelebration(@Path("programId") programId: String, @Body params: Map<String, Int>): Completable

    @GET("v1/user/experiments")
    fun getExperiments(): Single<Experiments>

    @GET("v1/user/featureFlags")
    fun getFeatureFlags(): Single<FeatureFlags>

    /**
     * The values are typed as Any, so the converter serializes each one by its runtime type. A
     * number, a string and a nested map can all share one body.
     */
    @POST("v1/user/logExposure")
    fun logExperimentExposure(@Body experimentParam: Map<String, Any>): Completable

    /**
     * The cursorId is non-null, so it is always appended to the URL. Feed and other list calls
     * that take a cursorId page through results by passing a cursor back on the next call.
     */
    @GET("v1/community/feed/{type}")
    fun getFeed(@Path("type") type: String, @Query("cursorId") cursorId: String): Single<Feed>

    /**
     * Path parameters are bound by name, not position, so the groupId-before-feedGroup parameter
     * order still fills the path as feed/{feedGroup}/{groupId}.
     */
    @GET("v1/community/feed/{feedGroup}/{groupId}")
    fun getFeedGroup(
        @Path("groupId") groupId: String,
        @Path("feedGroup") feedGroup: String,
        @Query("cursorId") cursorId: String
    ): Single<Feed>

    /**
     * The same reactions path serves reading, with GET plus a type and a cursor, and adding, with
     * POST in postComment below. Editing, deleting and reporting a single reaction add the
     * commentId segment.
     */
    @GET("v1/community/feed/items/{itemId}/reactions")
    fun getComments(
        @Path("itemId") itemId: String,
        @Query("type") type: String,
        @Query("cursorId") cursorId: String
    ): Single<Comments>

    @POST("v1/community/feed/items/{itemId}/reactions")
    fun postComment(
        @Path("itemId") itemId: String,
        @Body params: Map<String, String>
    ): Single<SingleId>

    @GET("v1/community/feed/user/{userId}")
    fun getUserFeed(@Path("userId") userId: String, @Query("cursorId") cursorId: String): Single<Feed>

    /**
     * New items are created by a POST to the collection path, and the response carries the new
     * item's id as a SingleId. Reading, editing and deleting use the item path with its id.
     */
    @POST("v1/community/feed/items")
    fun postActivity(@Body params: Map<String, Any>): Single<SingleId>

    @GET("v1/community/feed/items/{itemId}")
    fun getActivity(@Path("itemId") itemId: String): Single<FeedItemSingle>

    @PUT("v1/community/feed/items/{itemId}")
    fun editActivity(@Path("itemId") itemId: String, @Body params: Map<String, Any>): Single<FeedItem>

    @PUT("v1/community/feed/items/{itemId}/reactions/{commentId}")
    fun editComment(
        @Path("itemId") itemId: String,
        @Path("commentId") commentId: String,
        @Body params: Map<String, String>
    ): Completable

    @DELETE("v1/community/feed/items/{itemId}")
    fun deleteActivity(@Path("itemId") itemId: String): Completable

    @DELETE("v1/user/activity/{activityId}")
    fun deleteUserActivity(@Path("activityId") activityId: String): Completable

    @DELETE("v1/community/feed/items/{itemId}/reactions/{commentId}")
    fun deleteComment(
        @Path("itemId") itemId: String,
        @Path("commentId") commentId: String
    ): Completable

    @GET("v1/user/{userId}/profile")
    fun getUserProfile(@Path("userId") userId: String): Single<UserFeedProfile>

    @POST("v1/user/activity")
    fun logUserActivity(@Body params: Map<String, String>): Completable

    @POST("v1/community/feed/items/{itemId}/report")
    fun reportActivity(
        @Path("itemId") itemId: String,
        @Body params: Map<String, String>
    ): Completable

    @POST("v1/community/feed/items/{itemId}/reactions/{commentId}/report")
    fun reportComment(
        @Path("itemId") itemId: String,
        @Path("commentId") commentId: String,
        @Body params: Map<String, String>
    ): Completable

    /**
     * The same purchase path is called with PUT here and with POST in purchaseOnDemand. Both send
     * an untyped map and decode the updated user.
     */
    @PUT("v1/purchase/android")
    fun updateOnDemand(@Body parameters: Map<String, Any>): Single<WelteviaUser>

    /**
     * Both dates are passed through as plain strings, so their format is set entirely by the
     * caller.
     */
    @GET("v1/user/history")
    fun getWorkoutHistory(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Single<WorkoutHistoryResponseRaw>

    /**
     * The request body is the ValidateWorkouts model, and the reply decodes into a plain list of
     * strings.
     */
    @POST("v1/class/batch/validate")
    fun validateOfflineWorkouts(@Body offlineWorkouts: ValidateWorkouts): Single<List<String>>

    @POST("v1/class/batch/taken")
    fun classTakenBatch(@Body params: Map<String, Any>): Single<FinishedClassResponse>

    /**
     * The class id is the only path value, and the reply decodes into a list of AudioObjectRaw.
     */
    @GET("v1/class/{id}/audio")
    fun getOfflineInfo(@Path("id") clsId: String): Single<List<AudioObjectRaw>>

    @GET("v1/user/classes/finished")
    fun getPastClasses(): Single<List<WorkoutClassRaw>>

    @POST("v1/notifications/{notificationId}/read")
    fun setNotificationRead(@Path("notificationId") notificationId: String): Completable

    @GET("v1/notifications")
    fun getNotifications(@Query("cursorId") cursorId: String): Single<Notifications>

    @POST("v1/notifications/seen")
    fun setNotificationsSeen(): Completable

    @GET("v1/class/{id}")
    fun getClass(@Path("id") classId: String): Single<WorkoutClass>

    @GET("v4/user/conversionCarousel")
    fun getCarousel(): Single<Carousel>

    @GET("v4/user/subscriptionScreen/carouselPlans")
    fun getCarouselV4(): Single<CarouselPlans>

    @GET("v4/user/subscriptionScreen/plansScreen")
    fun getSubScreenV4(): Single<SubscribeScreen>

    @DELETE("v1/user/savedLists/{listId}")
    fun deleteList(@Path("listId") listId: String): Completable

    @PUT("v1/user/savedLists/{listId}")
    fun editList(@Path("listId") listId: String, @Body param: Map<String, String>): Single<SavedListRaw>

    @POST("v1/user/savedLists")
    fun createNewList(@Body param: Map<String, String>): Single<SavedListRaw>

    @POST("v1/user/savedLists/{listId}/workouts")
    fun addWorkoutToList(@Path("listId") listId: String, @Body param: Map<String, String>): Single<SavedListOpRaw>

    /**
     * This DELETE returns a decoded body, unlike the other deletes here, which complete without
     * reading one.
     */
    @DELETE("v1/user/savedLists/{listId}/workouts/{workoutId}")
    fun removeWorkoutFromList(
        @Path("listId") listId: String,
        @Path("workoutId") workoutId: String
    ): Single<SavedListOpRaw>

    @GET("v1/user/savedLists/{listId}")
    fun getSavedList(@Path("listId") listId: String): Single<SavedListRaw>

    @GET("v1/user/savedLists")
    fun getSavedLists(): Single<List<SavedListRaw>>

    @POST("v1/purchase/android")
    fun purchaseOnDemand(@Body parameters: Map<String, Any>): Single<WelteviaUser>

    @POST("v1/user/showRateApp")
    fun showRateApp(): Completable

    @PUT("v1/user/connectedAccounts/{account}")
    fun authAccount(@Path("account") account: String, @Body params: Map<String, String>): Completable

    @DELETE("v1/user/connectedAccounts/{account}")
    fun removeAccount(@Path("account") account: String): Completable

    /**
     * Scheduling returns a Schedule. Its id is what removeScheduleWorkout below needs in the
     * schedule_id segment, together with the same class id.
     */
    @POST("v1/user/class/{id}/schedule")
    fun scheduleWorkout(@Path("id") clsId: String, @Body param: Map<String, String>): Single<Schedule>

    @DELETE("v1/user/class/{id}/schedule/{schedule_id}")
    fun removeScheduleWorkout(@Path("id") clsId: String, @Path("schedule_id") scheduleId: String): Completable

    @POST("v1/user/referralDetailsShown")
    fun referralDetailsShown(): Completable

    @GET("v1/user/referralDetails")
    fun getReferralDetails(): Single<ReferralDetails>

    @POST("v1/user/referralEmail")
    fun sendReferralEmail(@Body content: ReferralEmailContent): Single<ReferralEmailSendResponse>

    @POST("v1/user/reminder/update")
    fun migrateReminder(@Body params: Map<String, Any>): Completable

    @GET("v1/class/{id}/moves")
    fun getClassMoves(@Path("id") id: String): Single<VisualGuideMoves>

    /**
     * The day is nullable. When it is null the day query is omitted and the request carries no day
     * at all; the daily agenda call below behaves the same way.
     */
    @GET("v1/coach/calendar")
    fun getCalendarAgenda(@Query("day") day: String?): Single<HealthCoachWeek>

    @GET("v1/coach/agenda/daily")
    fun getDailyAgenda(@Query("day") day: String?): Single<HealthCoachDailyAgendaRaw>

    @GET("v1/coach/agenda/weekly")
    fun getAgendaWeekly(): Single<Agenda>

    @GET("v1/user/goal/days")
    fun getWeeklyPlanDays(): Single<GoalDays>

    /**
     * The body is an untyped map, so the day values keep whatever runtime types the caller puts
     * in. Reading goes through getWeeklyPlanDays on the same path.
     */
    @PUT("v1/user/goal/days")
    fun updateWeeklyPlanDays(@Body days: Map<String, Any>): Completable

    @GET("v1/user/activity/dailystreak")
    fun getDailyStreak(): Single<DailyStreak>

    /**
     * The full address comes from the caller, as with categoryV2. It is resolved against the base
     * URL when relative.
     */
    @GET
    fun getDailyRecommendations(@Url url: String): Single<DailyRecommendationsRaw>

    @GET("v1/user/habits")
    fun getUserHabits(): Single<UserHabits>

    /**
     * Adding a habit returns a HabitResponse. Removal uses a separate userHabitId path value
     * supplied by the caller.
     */
    @POST("v1/user/habits")
    fun addHabit(@Body params: Map<String, String>): Single<HabitResponse>

    @DELETE("v1/user/habits/{userHabitId}")
    fun removeHabit(@Path("userHabitId") userHabitId: String): Completable

    /**
     * This call is sent as a POST with the type in the query string and no request body. A body is
     * still decoded from the reply.
     */
    @POST("v1/user/referralContent")
    fun getReferralContent(@Query("type") type: String): Single<ReferralContentRaw>

    /**
     * Query values are URL-encoded, so the keywords "yoga flow" are sent as keywords=yoga%20flow.
     */
    @GET("v1/search")
    fun getSearchResults(@Query("keywords") query: String): Single<SearchResults>

    @GET("v1/user/styles")
    fun getStyles(): Single<AppStyles>

}
