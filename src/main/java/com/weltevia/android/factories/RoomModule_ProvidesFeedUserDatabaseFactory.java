/*
 * Returns the FeedUserDatabase from RoomModule.providesFeedUserDatabase, with the module as its
 * sole input. Each get() invokes the module again, and a null result raises a
 * NullPointerException.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.community.repository.feed.FeedUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesFeedUserDatabaseFactory implements Factory<FeedUserDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesFeedUserDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public FeedUserDatabase get() {
    return Preconditions.checkNotNull(
        module.providesFeedUserDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creator; the module is first used in get().
   */
  public static Factory<FeedUserDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesFeedUserDatabaseFactory(module);
  }
}
