/*
 * Fills MusicService's four injected fields from Dagger providers. injectMembers rejects a null
 * instance, then sets all four fields in one pass. The static inject methods each set a single
 * field from the provider they are given.
 */
package com.weltevia.android.features.player;

import com.weltevia.android.factories.IntentFactory;
import com.weltevia.android.factories.data.ClassRepository;
import com.weltevia.android.features.player.playback.ClassService;
import com.weltevia.android.features.player.playback.DurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  private final Provider<DurationManager> mDurationManagerProvider;

  private final Provider<ClassService> mClassServiceProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  /**
   * Stores the providers only; none is called until an injection runs.
   */
  public MusicService_MembersInjector(
      Provider<DurationManager> mDurationManagerProvider,
      Provider<ClassService> mClassServiceProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.mDurationManagerProvider = mDurationManagerProvider;
    this.mClassServiceProvider = mClassServiceProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static MembersInjector<MusicService> create(
      Provider<DurationManager> mDurationManagerProvider,
      Provider<ClassService> mClassServiceProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    return new MusicService_MembersInjector(
        mDurationManagerProvider,
        mClassServiceProvider,
        classRepositoryProvider,
        intentFactoryProvider);
  }

  @Override
  public void injectMembers(MusicService instance) {
    // An explicit null check with a message, instead of a bare NullPointerException from the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection, in this order: duration manager, class service,
    // repository, intent factory.
    instance.mDurationManager = mDurationManagerProvider.get();
    instance.mClassService = mClassServiceProvider.get();
    instance.classRepository = classRepositoryProvider.get();
    instance.intentFactory = intentFactoryProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the instance; a null instance fails with a
   * NullPointerException on the field write.
   */
  public static void injectMDurationManager(
      MusicService instance, Provider<DurationManager> mDurationManagerProvider) {
    instance.mDurationManager = mDurationManagerProvider.get();
  }

  public static void injectMClassService(
      MusicService instance, Provider<ClassService> mClassServiceProvider) {
    instance.mClassService = mClassServiceProvider.get();
  }

  public static void injectClassRepository(
      MusicService instance, Provider<ClassRepository> classRepositoryProvider) {
    instance.classRepository = classRepositoryProvider.get();
  }

  public static void injectIntentFactory(
      MusicService instance, Provider<IntentFactory> intentFactoryProvider) {
    instance.intentFactory = intentFactoryProvider.get();
  }
}
