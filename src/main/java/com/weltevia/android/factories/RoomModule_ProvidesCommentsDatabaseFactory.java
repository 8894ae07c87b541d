/*
 * Supplies a CommentsDatabase straight from RoomModule.providesCommentsDatabase with no other
 * dependency, asking the module again on every get() and turning a null result into a
 * NullPointerException.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.community.repository.comments.CommentsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesCommentsDatabaseFactory implements Factory<CommentsDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesCommentsDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public CommentsDatabase get() {
    return Preconditions.checkNotNull(
        module.providesCommentsDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creator that only wraps the module; nothing is built until get().
   */
  public static Factory<CommentsDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesCommentsDatabaseFactory(module);
  }
}
