/*
 * Fills the two repository fields of an already built WorkoutCardViewModel from Dagger providers.
 * The constructor and the static create method only store the providers. Each injectMembers call
 * asks both providers for a value again, so whether a view model gets a shared or a fresh
 * repository depends on how those providers are scoped.
 */
package com.weltevia.android.features.common.ui;

import com.weltevia.android.factories.data.OfflineRepository;
import com.weltevia.android.factories.data.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutCardViewModel_MembersInjector implements MembersInjector<WorkoutCardViewModel> {
    private final Provider<OfflineRepository> offlineRepositoryProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    public WorkoutCardViewModel_MembersInjector(Provider<OfflineRepository> offlineRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        this.offlineRepositoryProvider = offlineRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static MembersInjector<WorkoutCardViewModel> create(
            Provider<OfflineRepository> offlineRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        return new WorkoutCardViewModel_MembersInjector(
                offlineRepositoryProvider, userRepositoryProvider);
    }

    @Override
    public void injectMembers(WorkoutCardViewModel instance) {
        // A null instance is rejected before either provider is queried, so a failed call fetches
        // nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field assignment means both fields must stay visible to this package;
        // offlineRepository is always set before userRepository.
        instance.offlineRepository = offlineRepositoryProvider.get();
        instance.userRepository = userRepositoryProvider.get();
    }
}
