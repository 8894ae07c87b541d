/*
 * Declares, through Dagger multibindings, the map from ViewModel class to provider that
 * WelteviaViewModelFactory receives, and binds that factory as the ViewModelProvider.Factory. Each
 * @Binds @IntoMap method adds one entry keyed by its @ViewModelKey class. The factory looks up the
 * requested class in that map and, with no exact match, takes the first bound class that is a
 * subtype of the requested one.
 */
package com.weltevia.android.factories.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.features.category.v2.CategoryViewModel
import com.weltevia.android.features.challenges.details.ChallengeDetailViewModel
import com.weltevia.android.features.challenges.details.GroupMembersViewModel
import com.weltevia.android.features.challenges.join.JoinChallengeViewModel
import com.weltevia.android.features.community.notifications.NotificationsViewModel
import com.weltevia.android.features.community.postcreation.PostViewModel
import com.weltevia.android.features.community.profile.CreateProfileViewModel
import com.weltevia.android.features.healthcoach.editweeklyplan.EditWeeklyPlanViewModel
import com.weltevia.android.features.healthcoach.habits.HabitViewModel
import com.weltevia.android.features.healthcoach.logworkout.LogWorkoutViewModel
import com.weltevia.android.features.healthcoach.weeklyplan.AgendaViewModel
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2ViewModel
import com.weltevia.android.features.recommendations.DailyRecommendationsViewModel
import com.weltevia.android.features.recommendations.RecommendationsViewModel
import com.weltevia.android.features.subscribe.SubscribeFragmentViewModel
import com.weltevia.android.features.summary.SummaryViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Binds each screen ViewModel into the map that [WelteviaViewModelFactory] builds from. A ViewModel
 * missing here cannot be produced by the factory.
 */
@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(CategoryViewModel::class)
    abstract fun bindCategoryViewModel(viewModel: CategoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecommendationsViewModel::class)
    abstract fun bindRecommendationsViewModel(viewModel: RecommendationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PostViewModel::class)
    abstract fun bindPostViewModel(viewModel: PostViewModel): ViewModel

    /**
     * The key should be the exact class a screen asks the factory for; otherwise the screen is
     * served only through the subtype fallback.
     */
    @Binds
    @IntoMap
    @ViewModelKey(QuestionnaireV2ViewModel::class)
    abstract fun bindQuestionnaireV2ViewModel(viewModel: QuestionnaireV2ViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HabitViewModel::class)
    abstract fun bindHabitViewModel(viewModel: HabitViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DailyRecommendationsViewModel::class)
    abstract fun bindDailyRecommendationsViewModel(viewModel: DailyRecommendationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EditWeeklyPlanViewModel::class)
    abstract fun bindEditWeeklyPlanViewModel(viewModel: EditWeeklyPlanViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AgendaViewModel::class)
    abstract fun bindAgendaViewModel(viewModel: AgendaViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LogWorkoutViewModel::class)
    abstract fun bindLogWorkoutViewModel(viewModel: LogWorkoutViewModel): ViewModel

    /**
     * Each provider builds a new instance on every get unless the ViewModel's own binding is
     * scoped. ViewModelProvider keeps the instance it receives for its owner.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    abstract fun bindNotificationsViewModel(viewModel: NotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscribeFragmentViewModel::class)
    abstract fun bindSubscribeFragmentViewModel(viewModel: SubscribeFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CreateProfileViewModel::class)
    abstract fun bindCreateProfileViewModel(viewModel: CreateProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SummaryViewModel::class)
    abstract fun bindSummaryViewModel(viewModel: SummaryViewModel): ViewModel

    /**
     * Adding a screen takes one more method of this shape; without it, the factory throws
     * IllegalArgumentException for that class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChallengeDetailViewModel::class)
    abstract fun bindChallengeDetailViewModel(viewModel: ChallengeDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(JoinChallengeViewModel::class)
    abstract fun bindJoinChallengeViewModel(viewModel: JoinChallengeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GroupMembersViewModel::class)
    abstract fun bindGroupMembersViewModel(viewModel: GroupMembersViewModel): ViewModel

    @Binds
    abstract fun bindViewModelFactory(factory: WelteviaViewModelFactory): ViewModelProvider.Factory
}
