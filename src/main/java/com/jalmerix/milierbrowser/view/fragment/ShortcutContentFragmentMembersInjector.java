/*
 * Fills ShortcutContentFragment's three injected fields. injectMembers rejects a null target and
 * lets the Fragment-level injector go first. It then assigns bookmarkManager, historyManager and
 * eventBus from the providers fixed at construction, calling get() once on each per injection.
 * create is a static factory that only calls the constructor.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryDatabase;

import android.support.v4.app.Fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortcutContentFragmentMembersInjector implements MembersInjector<ShortcutContentFragment> {
  private final MembersInjector<Fragment> fragmentInjector;

  private final Provider<BookmarkManager>
      bookmarkManagerProvider;

  private final Provider<HistoryDatabase>
      historyManagerProvider;

  private final Provider<Bus> eventBusProvider;

  public ShortcutContentFragmentMembersInjector(
      MembersInjector<Fragment> fragmentInjector,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<HistoryDatabase> historyManagerProvider,
      Provider<Bus> eventBusProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert bookmarkManagerProvider != null;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    assert historyManagerProvider != null;
    this.historyManagerProvider = historyManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ShortcutContentFragment> create(
      MembersInjector<Fragment> fragmentInjector,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<HistoryDatabase> historyManagerProvider,
      Provider<Bus> eventBusProvider) {
    return new ShortcutContentFragmentMembersInjector(
        fragmentInjector, bookmarkManagerProvider, historyManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ShortcutContentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // These are direct field writes from another class in the package, so the fragment must keep
    // all three fields non-private. Whether fragments share one bus or database depends on how
    // each provider was bound.
    instance.bookmarkManager = bookmarkManagerProvider.get();
    instance.historyManager = historyManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
