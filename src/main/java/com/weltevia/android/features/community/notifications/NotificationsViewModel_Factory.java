/*
 * Builds NotificationsViewModel instances for Dagger. Each get call takes an ApiService from its
 * provider, constructs a new view model with it, then runs the stored members injector on that
 * view model before returning it. No instance is cached here, so every call yields a separate view
 * model.
 */
package com.weltevia.android.features.community.notifications;

import com.weltevia.android.factories.data.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
    private final MembersInjector<NotificationsViewModel> notificationsViewModelMembersInjector;

    private final Provider<ApiService> apiServiceProvider;

    public NotificationsViewModel_Factory(
            MembersInjector<NotificationsViewModel> notificationsViewModelMembersInjector, Provider<ApiService> apiServiceProvider) {
        this.notificationsViewModelMembersInjector = notificationsViewModelMembersInjector;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public NotificationsViewModel get() {
        // Construction happens before field injection, so injected fields are still unset inside
        // the NotificationsViewModel constructor.
        return MembersInjectors.injectMembers(
                notificationsViewModelMembersInjector, new NotificationsViewModel(apiServiceProvider.get()));
    }

    /**
     * Static counterpart of the constructor, returning the same factory typed as Factory.
     */
    public static Factory<NotificationsViewModel> create(
            MembersInjector<NotificationsViewModel> notificationsViewModelMembersInjector, Provider<ApiService> apiServiceProvider) {
        return new NotificationsViewModel_Factory(notificationsViewModelMembersInjector, apiServiceProvider);
    }
}
