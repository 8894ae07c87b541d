/*
 * Hands out the FeedGroupDatabase built by RoomModule.providesFeedGroupDatabase, with the module
 * as its only dependency. Each get() asks the module again, and a null result raises a
 * NullPointerException.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.community.repository.feed.FeedGroupDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesFeedGroupDatabaseFactory implements Factory<FeedGroupDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesFeedGroupDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public FeedGroupDatabase get() {
    return Preconditions.checkNotNull(
        module.providesFeedGroupDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creator; the module is not called until get().
   */
  public static Factory<FeedGroupDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesFeedGroupDatabaseFactory(module);
  }
}
