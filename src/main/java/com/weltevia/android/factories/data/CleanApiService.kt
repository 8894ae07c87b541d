/*
 * Adapts RawApiService to the ApiService interface, so the rest of the app gets cleaned-up network
 * results. Most methods forward the call and return the raw Single or Completable untouched.
 * Others add a map step that runs each response through sanitize(), a mapper or a sanitizer
 * object, and list results go through mapNotNull so entries that sanitize to null are dropped.
 * Some methods also set subscribeOn(Schedulers.io()) and
 * observeOn(AndroidSchedulers.mainThread()); the rest leave threading to the caller. The only
 * state is the wrapped apiService reference, so calls don't depend on each other and need no set
 * order.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import retrofit2.http.Body

import timber.log.Timber

/**
 * Every override reaches the network through apiService; this class holds no cache or mutable
 * fields, so concurrent calls share nothing but that reference.
 */
class CleanApiService(private val apiService: RawApiService) : ApiService {
    override fun login(@Body parameters: Map<String, String>): Single<WelteviaUser> {
        return apiService.login(parameters)
    }

    override fun signUp(@Body parameters: Map<String, String>): Single<WelteviaUser> {
        return apiService.signUp(parameters)
    }

    override fun metadata(): Single<Metadata> {
        return apiService.metadata()
    }

    override fun category(categoryId: String): Single<Category> {
        return apiService.category(categoryId)
    }

    /**
     * Builds the whole relative URL by hand instead of passing query parameters. For example,
     * categoryId "abc", options {"level": ["1", "2"], "type": ["yoga"]} and pageOffset "20" give
     * "v2/category/abc?level=1&level=2&type=yoga&pageOffset=20". A key with several values is
     * repeated once per value.
     */
    override fun categoryV2(categoryId: String, options: Map<String, List<String>>, pageOffset: String): Single<CategoryV2> {
        var newQuery: String = ""

        // Pairs come out in the map's own iteration order, and each one is followed by "&". An
        // empty options map, or keys with empty lists, add nothing here.
        for ((k, v) in options) {
            for (s in v) {
                newQuery += "$k=$s&"
            }
        }

        // pageOffset is always appended last, and it has no trailing "&". That is what absorbs the
        // separator left by the loop. With empty options the query is just "pageOffset=…".
        newQuery += "pageOffset=$pageOffset"
        // Logs the built query string at debug level through Timber, before the request is
        // subscribed.
        Timber.d("Query: $newQuery")
        // The request runs on the IO scheduler, and the result is delivered on the Android main
        // thread.
        return apiService.categoryV2("v2/category/$categoryId?$newQuery").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the category endpoints and the later onboarding, recommendation, health-coach and
     * challenge methods pin their threads. Unpinned methods such as getClass run wherever the
     * subscriber chooses.
     */
    override fun categoryFilters(categoryId: String): Single<CategoryFilters> {
        return apiService.categoryFilters(categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getClass(classId: String): Single<WorkoutClass> {
        return apiService.getClass(classId)
    }

    /**
     * mapNotNull keeps only the elements whose sanitize() returns non-null. If the server sends
     * five classes and one sanitizes to null, the caller gets four. The same rule applies to every
     * list mapped this way below.
     */
    override fun getPastClasses(): Single<List<WorkoutClass>> {
        return apiService.getPastClasses()
                .map { list -> list.mapNotNull { it.sanitize() } }
    }

    override fun getStats(): Single<List<Stat>> {
        return apiService.getStats()
                .map { list -> list.mapNotNull { it.sanitize() } }
    }

    /**
     * A single object is mapped with sanitize() directly, with no null filtering, so the sanitized
     * value replaces the raw one.
     */
    override fun getUserStats(): Single<UserStat> {
        return apiService.getUserStats()
                .map { it.sanitize() }
    }

    /**
     * Both bounds are shifted to UTC before toString(), so the server gets ISO-8601 text in UTC
     * whatever zone the caller used. For example, a local 10:00 at +02:00 is sent as 08:00 with a
     * Z suffix.
     */
    override fun getWorkoutHistory(startDate: DateTime, endDate: DateTime): Single<WorkoutHistoryResponse> {
        return apiService.getWorkoutHistory(startDate.toDateTime(DateTimeZone.UTC).toString(), endDate.toDateTime(DateTimeZone.UTC).toString())
                .map { it.sanitize() }
    }

    /**
     * Uses the same filtering as getPastClasses: trainers whose sanitize() yields null are removed
     * from the list.
     */
    override fun getTrainers(): Single<List<Trainer>> {
        return apiService.getTrainers()
                .map { list -> list.mapNotNull { it.sanitize() } }
    }

    override fun getTrainersHome(): Single<TrainerHome> {
        return apiService.getTrainersHome()
    }

    override fun getTrainerDetail(trainerId: String): Single<Trainer> {
        return apiService.getTrainerDetail(trainerId)
    }

    override fun getTrainerClasses(trainerId: String): Single<Workouts> {
        return apiService.getTrainerClasses(trainerId)
    }

    override fun classTakenBatch(params: Map<String, Any>): Single<FinishedClassResponse> {
        return apiService.classTakenBatch(params)
    }

    override fun showRateApp(): Completable {
        return apiService.showRateApp()
    }

    override fun purchaseOnDemand(parameters: Map<String, Any>): Single<WelteviaUser> {
        return apiService.purchaseOnDemand(parameters)
    }

    override fun updateOnDemand(parameters: Map<String, Any>): Single<WelteviaUser> {
        return apiService.updateOnDemand(parameters)
    }

    override fun getUser(): Single<WelteviaUser> {
        return apiService.getUser()
    }

    override fun sendDeviceId(parameters: Map<String, String>): Completable {
        return apiService.sendDeviceId(parameters)
    }

    override fun sendAffiliateId(parameters: Map<String, String>): Completable {
        return apiService.sendAffiliateId(parameters)
    }

    /**
     * GetOnboardingQuestionnaireV3Mapper is passed as the map function itself. It sits before
     * observeOn, so the mapping happens before the result is handed to the main thread.
     */
    override fun getOnboardingQuestionnaireV3(canEdit: Boolean): Single<Survey> {
        return apiService.getOnboardingQuestionnaireV3(canEdit)
                .map(GetOnboardingQuestionnaireV3Mapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only sends the answers; completion or error is observed on the main thread, with the upload
     * subscribed on IO.
     */
    override fun sendOnboardingQuestionnaireFormV3(form: UserAnswersResponse): Completable {
        return apiService.sendOnboardingQuestionnaireFormV3(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * includeReminder is forwarded unchanged. The feed entries use the null-dropping mapNotNull
     * step.
     */
    override fun getHomeFeed(includeReminder: Boolean): Single<List<HomeView>> {
        return apiService.getHomeFeed(includeReminder)
                .map { list -> list.mapNotNull { it.sanitize() } }
    }

    override fun getHomeFeedV2(): Single<Home> {
        return apiService.getHomeFeedV2()
                .map { it.sanitize() }
    }

    override fun getHomeFeedV3(): Single<Home> {
        return apiService.getHomeFeedV3()
                .map { it.sanitize() }
    }

    override fun getCollections(): Single<Home> {
        return apiService.getCollections()
                .map { it.sanitize() }
    }

    override fun getTrainingPrograms(): Single<Home> {
        return apiService.getTrainingPrograms()
                .map { it.sanitize() }
    }

    /**
     * A new TrainingProgramDetailsSanitizer is built for each emission with the requested
     * programId, and whatever its apply returns becomes the emitted ProgramDetails.
     */
    override fun getTrainingProgramDetails(programId: String): Single<ProgramDetails> {
        return apiService.getTrainingProgramDetails(programId)
                .map {
                    TrainingProgramDetailsSanitizer(programId).apply(it)
                }
    }

    override fun getCarousel(): Single<Carousel> {
        return apiService.getCarousel()
    }

    override fun getQuickFindFilter(): Single<QuickFindFilter> {
        return apiService.getQuickFindFilter().map { it.sanitize() }
    }

    /**
     * The response is sanitized first, and then only its workouts list reaches the caller; any
     * other fields of the response are discarded here.
     */
    override fun getQuickFindResult(): Single<List<WorkoutClass>> {
        return apiService.getQuickFindResult().map { it.sanitize().workouts }
    }

    override fun getEarlyEnd(classId: String): Single<Workouts> {
        return apiService.getEarlyEnd(classId)
    }

    /**
     * List fetch drops null-sanitized lists. The single-list, create, edit and item-operation
     * methods below each sanitize one object instead.
     */
    override fun getSavedLists(): Single<List<SavedList>> {
        return apiService.getSavedLists()
                .map { list -> list.mapNotNull { it.sanitize() } }
    }

    override fun getSavedList(listId: String): Single<SavedList> {
        return apiService.getSavedList(listId)
                .map { it.sanitize() }
    }

    override fun createNewList(param: Map<String, String>): Single<SavedList> {
        return apiService.createNewList(param)
                .map { it.sanitize() }
    }

    override fun editList(listId: String, param: Map<String, String>): Single<SavedList> {
        return apiService.editList(listId, param)
                .map { it.sanitize() }
    }

    override fun deleteList(listId: String): Completable {
        return apiService.deleteList(listId)
    }

    override fun addWorkoutToList(listId: String, param: Map<String, String>): Single<SavedListOp> {
        return apiService.addWorkoutToList(listId, param)
                .map { it.sanitize() }
    }

    override fun removeWorkoutFromList(listId: String, workoutId: String): Single<SavedListOp> {
        return apiService.removeWorkoutFromList(listId, workoutId)
                .map { it.sanitize() }
    }

    override fun getModalNotification(): Single<ModalNotification> {
        return apiService.getModalNotification()
    }

    override fun getSpecificModalNotification(type: String): Single<ModalNotification> {
        return apiService.getSpecificModalNotification(type)
    }

    override fun getReferralDetails(): Single<ReferralDetails> {
        return apiService.getReferralDetails()
    }

    override fun referralDetailsShown(): Completable {
        return apiService.referralDetailsShown()
    }

    /**
     * Only this referral call is sanitized; the details, shown flag and email calls pass raw
     * results.
     */
    override fun getReferralContent(type: String): Single<ReferralContent> {
        return apiService.getReferralContent(type).map { it.sanitize() }
    }

    override fun sendReferralEmail(content: ReferralEmailContent): Single<ReferralEmailSendResponse> {
        return apiService.sendReferralEmail(content)
    }

    override fun setModalNotificationShown(type: String): Completable {
        return apiService.setModalNotificationShown(type)
    }

    override fun validateOfflineWorkouts(offlineWorkouts: ValidateWorkouts): Single<List<String>> {
        return apiService.validateOfflineWorkouts(offlineWorkouts)
    }

    override fun shownCelebration(programId: String, params: Map<String, Int>): Completable {
        return apiService.shownCelebration(programId, params)
    }

    override fun getVisitor(): Single<Visitor> {
        return apiService.getVisitor()
    }

    override fun getVisitIds(count: Int): Single<VisitIds> {
        return apiService.getVisitIds(count)
    }

    /**
     * Same null-dropping mapNotNull step as the first trainers list, applied to the V2 model.
     */
    override fun getTrainersV2(): Single<List<TrainerV2>> {
        return apiService.getTrainersV2()
                .map { list -> list.mapNotNull { it.sanitize() } }
    }

    /**
     * Forwards to the raw service's getTrainerDetailsV2; the plural name belongs to that
     * interface. Unlike the list call, this result is not sanitized.
     */
    override fun getTrainerDetailV2(trainerId: String): Single<TrainerV2> {
        return apiService.getTrainerDetailsV2(trainerId)
    }

    override fun getExperiments(): Single<Experiments> {
        return apiService.getExperiments()
    }

    override fun logExperimentExposure(params: Map<String, Any>): Completable {
        return apiService.logExperimentExposure(params)
    }

    /**
     * sanitize() is called on the whole returned value, not per element, so no entries are
     * filtered out here.
     */
    override fun getSearchResults(keyword: String): Single<List<WorkoutClass>> {
        return apiService.getSearchResults(keyword)
                .map { it.sanitize() }
    }

    override fun getDeepDiveData(type: String): Single<DeepDiveData> {
        return apiService.getDeepDiveData(type)
                .map { it.sanitize() }
    }

    /**
     * Offline audio entries for the class go through mapNotNull, so any entry whose sanitize()
     * returns null is omitted from the download info.
     */
    override fun getOfflineInfo(clsId: String): Single<List<AudioObject>> {
        return apiService.getOfflineInfo(clsId)
                .map { list -> list.mapNotNull { it.sanitize() } }
    }

    override fun scheduleWorkout(clsId: String, param: Map<String, String>): Single<Schedule> {
        return apiService.scheduleWorkout(clsId, param)
    }

    override fun removeScheduleWorkout(clsId: String, scheduleId: String): Completable {
        return apiService.removeScheduleWorkout(clsId, scheduleId)
    }

    override fun migrateReminder(params: Map<String, Any>): Completable {
        return apiService.migrateReminder(params)
    }

    override fun authAccount(account: String, params: Map<String, String>): Completable {
        return apiService.authAccount(account, params)
    }

    override fun removeAccount(account: String): Completable {
        return apiService.removeAccount(account)
    }

    /**
     * Sanitized as one object; the profile update below sends its map and returns only completion.
     */
    override fun getProfilePrompt(): Single<ProfilePrompt> {
        return apiService.getProfilePrompt()
                        .map { it.sanitize() }
    }

    /**
     * The parameter map is passed on as received; its keys are whatever the caller built.
     */
    override fun updateProfile(@Body params: Map<String, String>): Completable {
        return apiService.updateProfile(params)
    }

    override fun getNotifications(cursorId: String): Single<Notifications> {
        return apiService.getNotifications(cursorId)
    }

    override fun setNotificationsSeen(): Completable {
        return apiService.setNotificationsSeen()
    }

    override fun setNotificationRead(notificationId: String): Completable {
        return apiService.setNotificationRead(notificationId)
    }

    /**
     * Community feed, comment and profile methods forward cursorId unchanged, so paging state
     * lives entirely with the caller.
     */
    override fun getFeed(type: String, cursorId: String): Single<Feed> {
        return apiService.getFeed(type, cursorId)
    }

    override fun postActivity(params: Map<String, Any>): Single<SingleId> {
        return apiService.postActivity(params)
    }

    override fun getActivity(itemId: String): Single<FeedItemSingle> {
        return apiService.getActivity(itemId)
    }

    override fun editActivity(itemId: String, params: Map<String, Any>): Single<FeedItem> {
        return apiService.editActivity(itemId, params)
    }

    override fun deleteActivity(itemId: String): Completable {
        return apiService.deleteActivity(itemId)
    }

    /**
     * itemId, type and cursorId are passed through in that order; no scheduler or mapping is
     * added.
     */
    override fun getComments(itemId: String, type: String, cursorId: String): Single<Comments> {
        return apiService.getComments(itemId, type, cursorId)
    }

    override fun postComment(itemId: String, params: Map<String, String>): Single<SingleId> {
        return apiService.postComment(itemId, params)
    }

    override fun editComment(itemId: String, reactionId: String, params: Map<String, String>): Completable {
        return apiService.editComment(itemId, reactionId, params)
    }

    override fun deleteComment(itemId: String, reactionId: String): Completable {
        return apiService.deleteComment(itemId, reactionId)
    }

    override fun reportActivity(itemId: String, params: Map<String, String>): Completable {
        return apiService.reportActivity(itemId, params)
    }

    override fun reportComment(itemId: String, reactionId: String, params: Map<String, String>): Completable {
        return apiService.reportComment(itemId, reactionId, params)
    }

    override fun getUserFeed(userId: String, cursorId: String): Single<Feed> {
        return apiService.getUserFeed(userId, cursorId)
    }

    override fun getUserProfile(userId: String): Single<UserFeedProfile> {
        return apiService.getUserProfile(userId)
    }

    override fun getFeatureFlags(): Single<FeatureFlags> {
        return apiService.getFeatureFlags()
    }


    /**
     * Here map comes after observeOn, so sanitize() runs on the main thread once the result
     * arrives. That is unlike getDailyAgenda, where it runs before the thread switch.
     */
    override fun getUserWorkoutRecommendationsV1(): Single<UserRecommendations> {
        return apiService.getUserWorkoutRecommendationsV1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.sanitize() }
    }

    /**
     * Subscription screen and carousel plan data are returned exactly as the raw service produced
     * them.
     */
    override fun getSubScreenV4(): Single<SubscribeScreen> {
        return apiService.getSubScreenV4()
    }

    /**
     * Move guide data is fetched on IO and delivered on the main thread without any
     * post-processing.
     */
    override fun getClassMoves(workoutId: String): Single<VisualGuideMoves> {
        return apiService.getClassMoves(workoutId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCarouselV4(): Single<CarouselPlans> {
        return apiService.getCarouselV4()
    }

    /**
     * Each raw element is converted with toTaggable() followed by !!. If any conversion returns
     * null, the NullPointerException is raised inside map, and RxJava turns it into an onError for
     * the whole list rather than dropping that entry. The conversion runs on the main thread
     * because it follows observeOn.
     */
    override fun getTaggables(): Single<List<Taggable>> {
        return apiService.getTaggables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { list ->
                    list.map { it.toTaggable()!! }
                }
    }

    /**
     * Weekly agenda, habits and plan-day fetches only add IO subscription and main-thread
     * delivery.
     */
    override fun getAgendaWeekly(): Single<Agenda> {
        return apiService.getAgendaWeekly()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getUserHabits(): Single<UserHabits> {
        return apiService.getUserHabits()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getWeeklyPlanDays(): Single<GoalDays> {
        return apiService.getWeeklyPlanDays()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the request body as a HashMap with exactly two keys, "habitId" and "goalId", so
     * callers pass the ids instead of a map.
     */
    override fun addHabit(habitId: String, goalId: String): Single<HabitResponse> {
        return apiService.addHabit(HashMap<String, String>().apply {
            put("habitId", habitId)
            put("goalId", goalId)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun removeHabit(userHabitId: String): Completable {
        return apiService.removeHabit(userHabitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateWeeklyPlanDays(params: Map<String, Any>): Completable {
        return apiService.updateWeeklyPlanDays(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * day may be null and is forwarded as is. sanitize() runs before observeOn, off the main
     * thread when the source emits on the subscribing thread.
     */
    override fun getDailyAgenda(day: String?): Single<HealthCoachDailyAgenda> {
        return apiService.getDailyAgenda(day)
                .map { it.sanitize() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCalendarAgenda(day: String?): Single<HealthCoachWeek> {
        return apiService.getCalendarAgenda(day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * query is appended after "?" without changes, so the caller must pass it already joined. For
     * example, "limit=3" gives "v1/user/recommendations?limit=3", and an empty query leaves a bare
     * trailing "?".
     */
    override fun getDailyRecommendations(query: String): Single<DailyRecommendations> {
        return apiService.getDailyRecommendations("v1/user/recommendations?$query")
                .map { it.sanitize() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Logging and deleting user activity, log-workout data, streak and style fetches only add the
     * IO/main-thread scheduling.
     */
    override fun logUserActivity(params: Map<String, String>): Completable {
        return apiService.logUserActivity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun deleteUserActivity(activityId: String): Completable {
        return apiService.deleteUserActivity(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getLogWorkoutData(): Single<LogWorkoutData> {
        return apiService.getLogWorkoutData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getDailyStreak(): Single<DailyStreak> {
        return apiService.getDailyStreak()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getStyles(): Single<AppStyles> {
        return apiService.getStyles()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Joining and quitting a challenge return only completion, observed on the main thread.
     */
    override fun joinGroupChallenge(groupChallengeId: String): Completable {
        return apiService.joinGroupChallenge(groupChallengeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * bucketId is nullable and passed through. The challenge detail is sanitized before the
     * hand-off to the main thread.
     */
    override fun getGroupChallenge(challengeId: String, bucketId: String?): Single<ChallengeDetail> {
        return apiService.getGroupChallenge(challengeId,bucketId)
                .map { it.sanitize() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun quitGroupChallenge(challengeId: String): Completable {
        return apiService.quitGroupChallenge(challengeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the neighbouring challenge calls, this group feed fetch sets no schedulers, so the
     * caller must choose them.
     */
    override fun getFeedGroup(groupId: String, feedGroup: String, cursorId: String): Single<Feed> {
        return apiService.getFeedGroup(groupId, feedGroup, cursorId)
    }

    /**
     * The active challenge is returned without sanitizing, only with IO subscription and
     * main-thread delivery.
     */
    override fun getActiveGroupChallenge(): Single<GroupChallengeData> {
        return apiService.getActiveGroupChallenge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
