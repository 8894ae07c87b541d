/*
 * Builds PostViewModel instances for Dagger. Each get call takes a CommunityRepository and an
 * ApiService from their providers, passes them to the PostViewModel constructor, then runs the
 * stored members injector on the new object before returning it. Nothing is cached, so every call
 * yields a separate view model whose dependencies come from however the providers are scoped.
 */
package com.weltevia.android.features.community.postcreation;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.CommunityRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PostViewModel_Factory implements Factory<PostViewModel> {
    private final MembersInjector<PostViewModel> postViewModelMembersInjector;

    private final Provider<CommunityRepository> communityRepositoryProvider;

    private final Provider<ApiService> apiServiceProvider;

    public PostViewModel_Factory(
            MembersInjector<PostViewModel> postViewModelMembersInjector,
            Provider<CommunityRepository> communityRepositoryProvider,
            Provider<ApiService> apiServiceProvider) {
        this.postViewModelMembersInjector = postViewModelMembersInjector;
        this.communityRepositoryProvider = communityRepositoryProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public PostViewModel get() {
        // The community repository provider is asked before the API service provider, in the
        // constructor's argument order, and field injection runs only after construction
        // completes.
        return MembersInjectors.injectMembers(
                postViewModelMembersInjector,
                new PostViewModel(communityRepositoryProvider.get(), apiServiceProvider.get()));
    }

    /**
     * Static counterpart of the constructor; arguments keep the same order as the constructor's.
     */
    public static Factory<PostViewModel> create(
            MembersInjector<PostViewModel> postViewModelMembersInjector,
            Provider<CommunityRepository> communityRepositoryProvider,
            Provider<ApiService> apiServiceProvider) {
        return new PostViewModel_Factory(
                postViewModelMembersInjector, communityRepositoryProvider, apiServiceProvider);
    }
}
