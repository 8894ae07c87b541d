/*
 * Supplies the FeedPublicDatabase returned by RoomModule.providesFeedPublicDatabase, depending on
 * nothing but the module. Every get() repeats the module call, and a null value ends in a
 * NullPointerException.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.community.repository.feed.FeedPublicDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesFeedPublicDatabaseFactory implements Factory<FeedPublicDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesFeedPublicDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public FeedPublicDatabase get() {
    return Preconditions.checkNotNull(
        module.providesFeedPublicDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creator that stores the module without calling it.
   */
  public static Factory<FeedPublicDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesFeedPublicDatabaseFactory(module);
  }
}
