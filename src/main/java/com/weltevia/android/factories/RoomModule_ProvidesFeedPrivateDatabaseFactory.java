/*
 * Yields the FeedPrivateDatabase from RoomModule.providesFeedPrivateDatabase, which takes no
 * arguments. Each get() calls the module anew, and a null return raises a NullPointerException
 * with the fixed message.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.community.repository.feed.FeedPrivateDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesFeedPrivateDatabaseFactory implements Factory<FeedPrivateDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesFeedPrivateDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public FeedPrivateDatabase get() {
    return Preconditions.checkNotNull(
        module.providesFeedPrivateDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Only keeps the module reference; nothing is opened here.
   */
  public static Factory<FeedPrivateDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesFeedPrivateDatabaseFactory(module);
  }
}
