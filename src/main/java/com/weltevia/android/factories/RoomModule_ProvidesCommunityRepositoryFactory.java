/*
 * Builds a CommunityRepository from four feed databases (private, public, user, group), the
 * comments database and an ApiService. Each of these comes from its own provider and is passed to
 * RoomModule.providesCommunityRepository. Nothing is cached in the factory, so each get() pulls
 * all six dependencies again and makes a new module call. A null repository ends in a
 * NullPointerException rather than being returned.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.CommunityRepository;
import com.weltevia.android.features.community.repository.comments.CommentsDatabase;
import com.weltevia.android.features.community.repository.feed.FeedGroupDatabase;
import com.weltevia.android.features.community.repository.feed.FeedPrivateDatabase;
import com.weltevia.android.features.community.repository.feed.FeedPublicDatabase;
import com.weltevia.android.features.community.repository.feed.FeedUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesCommunityRepositoryFactory implements Factory<CommunityRepository> {
  private final RoomModule module;

  private final Provider<FeedPrivateDatabase> feedPrivateProvider;

  private final Provider<FeedPublicDatabase> feedPublicProvider;

  private final Provider<FeedUserDatabase> feedUserProvider;

  private final Provider<FeedGroupDatabase> feedGroupProvider;

  private final Provider<CommentsDatabase> commentsProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Only stores the seven references; every provider stays unused until get() runs.
   */
  public RoomModule_ProvidesCommunityRepositoryFactory(
      RoomModule module,
      Provider<FeedPrivateDatabase> feedPrivateProvider,
      Provider<FeedPublicDatabase> feedPublicProvider,
      Provider<FeedUserDatabase> feedUserProvider,
      Provider<FeedGroupDatabase> feedGroupProvider,
      Provider<CommentsDatabase> commentsProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.feedPrivateProvider = feedPrivateProvider;
    this.feedPublicProvider = feedPublicProvider;
    this.feedUserProvider = feedUserProvider;
    this.feedGroupProvider = feedGroupProvider;
    this.commentsProvider = commentsProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommunityRepository get() {
    // Dependencies are resolved in argument order, feed private first and apiServiceProvider last.
    // If, for example, feedUserProvider throws, then feedGroupProvider, commentsProvider and
    // apiServiceProvider are never asked and the module is not called.
    return Preconditions.checkNotNull(
        module.providesCommunityRepository(
            feedPrivateProvider.get(),
            feedPublicProvider.get(),
            feedUserProvider.get(),
            feedGroupProvider.get(),
            commentsProvider.get(),
            apiServiceProvider.get()
        ),
            "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order the module
   * method consumes them.
   */
  public static Factory<CommunityRepository> create(
      RoomModule module,
      Provider<FeedPrivateDatabase> feedPrivateProvider,
      Provider<FeedPublicDatabase> feedPublicProvider,
      Provider<FeedUserDatabase> feedUserProvider,
      Provider<FeedGroupDatabase> feedGroupProvider,
      Provider<CommentsDatabase> commentsProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RoomModule_ProvidesCommunityRepositoryFactory(
        module,
        feedPrivateProvider,
        feedPublicProvider,
        feedUserProvider,
        feedGroupProvider,
        commentsProvider,
        apiServiceProvider
    );
  }
}
