/*
 * Declares the app's backend calls as RxJava sources. A call that yields data returns a Single,
 * which emits one parsed model or an error. A call that yields only success or failure returns a
 * Completable. Region markers group the calls into health coach, authentication, challenges,
 * community (with saved lists nested inside) and general. Many calls take loosely typed maps, so
 * the keys they accept are not expressed in these types.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.factories.AppStyles
import com.weltevia.android.features.carousel.model.Carousel
import com.weltevia.android.features.carousel.model.CarouselPlans
import com.weltevia.android.features.category.model.Category
import com.weltevia.android.features.category.model.CategoryFilters
import com.weltevia.android.features.category.model.CategoryV2
import com.weltevia.android.features.challenges.details.ChallengeDetail
import com.weltevia.android.features.common.data.models.AudioObject
import com.weltevia.android.features.common.data.models.Experiments
import com.weltevia.android.features.common.data.models.FeatureFlags
import com.weltevia.android.features.common.data.models.Schedule
import com.weltevia.android.features.common.data.models.Trainer
import com.weltevia.android.features.common.data.models.TrainerV2
import com.weltevia.android.features.common.data.models.VisitIds
import com.weltevia.android.features.common.data.models.Visitor
import com.weltevia.android.features.common.data.models.VisualGuideMoves
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.community.postcreation.tags.model.Taggable
import com.weltevia.android.features.community.profile.ProfilePrompt
import com.weltevia.android.features.community.repository.Comments
import com.weltevia.android.features.community.repository.Feed
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemSingle
import com.weltevia.android.features.community.repository.Notifications
import com.weltevia.android.features.community.repository.SingleId
import com.weltevia.android.features.community.repository.UserFeedProfile
import com.weltevia.android.features.discover.Home
import com.weltevia.android.features.discover.HomeView
import com.weltevia.android.features.healthcoach.dailyplan.DailyStreak
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDailyAgenda
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachWeek
import com.weltevia.android.features.healthcoach.editweeklyplan.GoalDays
import com.weltevia.android.features.healthcoach.habits.HabitResponse
import com.weltevia.android.features.healthcoach.habits.UserHabits
import com.weltevia.android.features.healthcoach.logworkout.LogWorkoutData
import com.weltevia.android.features.healthcoach.weeklyplan.Agenda
import com.weltevia.android.features.home.model.ModalNotification
import com.weltevia.android.features.home.model.ValidateWorkouts
import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.library.models.SavedListOp
import com.weltevia.android.features.onboarding.model.Metadata
import com.weltevia.android.features.onboarding.questionnaireV2.Survey
import com.weltevia.android.features.onboarding.questionnaireV2.UserAnswersResponse
import com.weltevia.android.features.player.model.FinishedClassResponse
import com.weltevia.android.features.profile.activity.UserStat
import com.weltevia.android.features.profile.activity.model.Stat
import com.weltevia.android.features.profile.deepdive.DeepDiveData
import com.weltevia.android.features.profile.workoutHistory.WorkoutHistoryResponse
import com.weltevia.android.features.programs.ProgramDetails
import com.weltevia.android.features.quickfind.QuickFindFilter
import com.weltevia.android.features.recommendations.DailyRecommendations
import com.weltevia.android.features.recommendations.UserRecommendations
import com.weltevia.android.features.referral.model.ReferralContent
import com.weltevia.android.features.referral.model.ReferralDetails
import com.weltevia.android.features.referral.model.ReferralEmailContent
import com.weltevia.android.features.referral.model.ReferralEmailSendResponse
import com.weltevia.android.features.subscribe.model.SubscribeScreen
import com.weltevia.android.features.trainers.model.TrainerHome
import com.weltevia.android.features.workoutlist.model.Workouts
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import retrofit2.http.Path

/**
 * Every member is abstract, and the only default arguments are on getWorkoutHistory; Kotlin does
 * not let overriding implementations add defaults or change them.
 */
interface ApiService {

    //region health coach
    fun getCalendarAgenda(day: String?): Single<HealthCoachWeek>

    /**
     * Takes the same nullable day as getCalendarAgenda but resolves to HealthCoachDailyAgenda
     * instead of HealthCoachWeek.
     */
    fun getDailyAgenda(day: String?): Single<HealthCoachDailyAgenda>

    fun getDailyStreak(): Single<DailyStreak>

    fun getAgendaWeekly(): Single<Agenda>

    fun getWeeklyPlanDays(): Single<GoalDays>

    /**
     * Scheduling is keyed by the class id alone, but removeScheduleWorkout needs both the class id
     * and a schedule id.
     */
    fun scheduleWorkout(clsId: String, param: Map<String, String>): Single<Schedule>

    fun removeScheduleWorkout(clsId: String, scheduleId: String): Completable

    /**
     * Values are typed Any, unlike the String-valued maps used elsewhere, so numbers or lists can
     * be passed without converting them to strings.
     */
    fun updateWeeklyPlanDays(params: Map<String, Any>): Completable

    fun migrateReminder(params: Map<String, Any>): Completable

    fun getUserHabits(): Single<UserHabits>

    /**
     * Adding takes a habit id and a goal id, while removeHabit takes a userHabitId, which is a
     * differently named id from either of these.
     */
    fun addHabit(habitId: String, goalId: String): Single<HabitResponse>

    fun removeHabit(userHabitId: String): Completable

    fun getLogWorkoutData(): Single<LogWorkoutData>
    //endregion

    //region authentication
    fun getVisitor(): Single<Visitor>

    /**
     * Both signUp and login resolve to an WelteviaUser.
     */
    fun signUp(parameters: Map<String, String>): Single<WelteviaUser>

    fun authAccount(account: String, params: Map<String, String>): Completable

    fun showRateApp(): Completable

    fun removeAccount(account: String): Completable

    /**
     * Resolves to the same WelteviaUser type as signUp and getUser.
     */
    fun login(parameters: Map<String, String>): Single<WelteviaUser>

    fun sendAffiliateId(parameters: Map<String, String>): Completable

    fun sendDeviceId(parameters: Map<String, String>): Completable

    /**
     * count is passed straight through; nothing at this layer rejects a zero or negative count.
     */
    fun getVisitIds(count: Int): Single<VisitIds>
    //endregion

    //region challenges
    fun getGroupChallenge(challengeId: String, bucketId: String?): Single<ChallengeDetail>
    //endregion

    //region community
    fun logUserActivity(params: Map<String, String>): Completable

    /**
     * Marks one notification by id, whereas setNotificationsSeen takes no id.
     */
    fun setNotificationRead(notificationId: String): Completable

    /**
     * getFeed, getFeedGroup and getUserFeed all take a cursorId and resolve to Feed, so one model
     * serves the general, group and per-user variants.
     */
    fun getFeed(type: String, cursorId: String): Single<Feed>

    fun getFeedGroup(groupId: String, feedGroup: String, cursorId: String): Single<Feed>

    fun getActivity(itemId: String): Single<FeedItemSingle>

    fun getUserFeed(userId: String, cursorId: String): Single<Feed>

    fun getUserProfile(userId: String): Single<UserFeedProfile>

    fun deleteUserActivity(activityId: String): Completable

    fun getComments(itemId: String, type: String, cursorId: String): Single<Comments>

    /**
     * Creating a comment returns a SingleId. Editing, deleting and reporting address a comment by
     * itemId plus reactionId and signal only completion.
     */
    fun postComment(itemId: String, params: Map<String, String>): Single<SingleId>

    fun editComment(
        itemId: String,
        reactionId: String,
        params: Map<String, String>
    ): Completable

    fun deleteComment(itemId: String, reactionId: String): Completable

    fun reportActivity(itemId: String, params: Map<String, String>): Completable

    fun reportComment(
        itemId: String,
        reactionId: String,
        params: Map<String, String>
    ): Completable

    /**
     * A separate call from deleteUserActivity; the two take differently named ids and nothing here
     * links them.
     */
    fun deleteActivity(itemId: String): Completable

    /**
     * Editing resolves to a full FeedItem, while postActivity returns only a SingleId.
     */
    fun editActivity(itemId: String, params: Map<String, Any>): Single<FeedItem>

    fun getNotifications(cursorId: String): Single<Notifications>

    fun setNotificationsSeen(): Completable

    fun getModalNotification(): Single<ModalNotification>

    fun referralDetailsShown(): Completable

    fun setModalNotificationShown(type: String): Completable

    /**
     * Shares the type string with setModalNotificationShown; getModalNotification takes no type.
     */
    fun getSpecificModalNotification(type: String): Single<ModalNotification>

    fun postActivity(params: Map<String, Any>): Single<SingleId>

    fun getTaggables(): Single<List<Taggable>>

    fun updateProfile(params: Map<String, String>): Completable

    fun getProfilePrompt(): Single<ProfilePrompt>

    //region saved-lists endpoints

    fun getSavedLists(): Single<List<SavedList>>

    fun getSavedList(listId: String): Single<SavedList>

    /**
     * Adding and removing a workout resolve to SavedListOp. editList and createNewList return the
     * whole SavedList, and deleteList signals only completion.
     */
    fun addWorkoutToList(listId: String, param: Map<String, String>): Single<SavedListOp>

    fun editList(listId: String, param: Map<String, String>): Single<SavedList>

    fun deleteList(listId: String): Completable

    fun createNewList(param: Map<String, String>): Single<SavedList>

    fun removeWorkoutFromList(listId: String, workoutId: String): Single<SavedListOp>

    //endregion
    //endregion

    //region general
    fun getOnboardingQuestionnaireV3(canEdit: Boolean): Single<Survey>

    fun metadata(): Single<Metadata>

    fun getUser(): Single<WelteviaUser>

    fun sendOnboardingQuestionnaireFormV3(form: UserAnswersResponse): Completable

    fun getTrainers(): Single<List<Trainer>>

    fun getTrainersV2(): Single<List<TrainerV2>>

    fun getTrainersHome(): Single<TrainerHome>

    fun getTrainerDetail(trainerId: String): Single<Trainer>

    fun getTrainerDetailV2(@Path("trainerId") trainerId: String): Single<TrainerV2>

    fun getPastClasses(): Single<List<WorkoutClass>>

    fun getQuickFindResult(): Single<List<WorkoutClass>>

    fun getQuickFindFilter(): Single<QuickFindFilter>

    /**
     * The Boolean is the only input, so a caller picks per request whether to ask for reminder
     * content.
     */
    fun getHomeFeed(includeReminder : Boolean): Single<List<HomeView>>

    fun getHomeFeedV2(): Single<Home>

    fun getHomeFeedV3(): Single<Home>

    /**
     * Each options key maps to a list, so one filter can carry several values; pageOffset is a
     * String, not a number.
     */
    fun categoryV2(
        categoryId: String,
        options: Map<String, List<String>>,
        pageOffset: String
    ): Single<CategoryV2>

    fun category(categoryId: String): Single<Category>

    fun getEarlyEnd(classId: String): Single<Workouts>

    fun getStyles(): Single<AppStyles>

    fun getSubScreenV4(): Single<SubscribeScreen>

    /**
     * Returns an WelteviaUser, as purchaseOnDemand does.
     */
    fun updateOnDemand(parameters: Map<String, Any>): Single<WelteviaUser>

    /**
     * The parameter map is typed Any, so one call can carry several taken classes in structured
     * form.
     */
    fun classTakenBatch(params: Map<String, Any>): Single<FinishedClassResponse>

    fun getCarousel(): Single<Carousel>

    fun getCarouselV4(): Single<CarouselPlans>

    fun getCollections(): Single<Home>

    fun getExperiments(): Single<Experiments>

    fun logExperimentExposure(params: Map<String, Any>): Completable

    fun purchaseOnDemand(parameters: Map<String, Any>): Single<WelteviaUser>

    fun getClass(classId: String): Single<WorkoutClass>

    fun getClassMoves(workoutId: String): Single<VisualGuideMoves>

    fun getOfflineInfo(clsId: String): Single<List<AudioObject>>

    /**
     * Sends a ValidateWorkouts body and resolves to a plain list of strings, not model objects.
     */
    fun validateOfflineWorkouts(offlineWorkouts: ValidateWorkouts): Single<List<String>>

    fun getFeatureFlags(): Single<FeatureFlags>

    fun getUserWorkoutRecommendationsV1(): Single<UserRecommendations>

    /**
     * query is passed as a single string; any encoding of multiple values into it happens before
     * this call.
     */
    fun getDailyRecommendations(query: String): Single<DailyRecommendations>

    fun getReferralDetails(): Single<ReferralDetails>

    fun sendReferralEmail(content: ReferralEmailContent): Single<ReferralEmailSendResponse>

    fun getReferralContent(type: String): Single<ReferralContent>

    fun categoryFilters(categoryId: String): Single<CategoryFilters>

    fun getSearchResults(keyword: String): Single<List<WorkoutClass>>

    fun getUserStats(): Single<UserStat>

    fun getDeepDiveData(type: String): Single<DeepDiveData>

    fun getTrainingPrograms(): Single<Home>

    fun getTrainingProgramDetails(programId: String): Single<ProgramDetails>

    fun getTrainerClasses(trainerId: String): Single<Workouts>

    fun getStats(): Single<List<Stat>>

    /**
     * Values are typed Int, unlike the other parameter maps in this interface.
     */
    fun shownCelebration(
        programId: String,
        params: Map<String, Int>
    ): Completable

    /**
     * Each default calls DateTime.now() on every call that omits it, so the window ends at call
     * time and starts one month earlier. Joda's minusMonths clamps to the last valid day, so a
     * call on the 31st following a 30-day month starts on the 30th.
     */
    fun getWorkoutHistory(
        startDate: DateTime = DateTime.now().minusMonths(1),
        endDate: DateTime = DateTime.now()
    ): Single<WorkoutHistoryResponse>

    /**
     * Joining and quitting take the challenge id as a String and signal only completion.
     */
    fun joinGroupChallenge(groupChallengeId: String): Completable

    fun quitGroupChallenge(groupChallengeId: String): Completable

    /**
     * ActiveGroupManagerImpl.sync calls this. A successful emission is kept in memory and written
     * to disk, while an error is only logged.
     */
    fun getActiveGroupChallenge(): Single<GroupChallengeData>

    //endregion
}
