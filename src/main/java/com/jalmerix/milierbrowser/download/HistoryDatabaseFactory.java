/*
 * Dagger factory that builds a HistoryDatabase from a provided Context and then runs the members
 * injector on it. Each get call creates a new instance, and with it a new helper and a new
 * background open.
 */
package com.jalmerix.milierbrowser.download;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryDatabaseFactory implements Factory<com.jalmerix.milierbrowser.download.HistoryDatabase> {
  private final MembersInjector<com.jalmerix.milierbrowser.download.HistoryDatabase> membersInjector;

  private final Provider<Context> contextProvider;

  public HistoryDatabaseFactory(
      MembersInjector<com.jalmerix.milierbrowser.download.HistoryDatabase> membersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument fails later,
    // at get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public com.jalmerix.milierbrowser.download.HistoryDatabase get() {
    return createInstance();
  }

  public static Factory<com.jalmerix.milierbrowser.download.HistoryDatabase> create(
      MembersInjector<com.jalmerix.milierbrowser.download.HistoryDatabase> membersInjector,
      Provider<Context> contextProvider) {
    return new HistoryDatabaseFactory(membersInjector, contextProvider);
  }

  public com.jalmerix.milierbrowser.download.HistoryDatabase createInstance() {
    com.jalmerix.milierbrowser.download.HistoryDatabase instance =
        new com.jalmerix.milierbrowser.download.HistoryDatabase(contextProvider.get());
    // Injection happens after the constructor returns, so injected fields are not set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
