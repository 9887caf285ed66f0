/*
 * Keeps the Fragment injector and two providers given at construction, and applies them to a
 * bookmarks fragment on each injectMembers call. create is a static factory that only forwards to
 * the constructor and hands back the MembersInjector interface type.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.database.BookmarkManager;

import android.support.v4.app.Fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for JalmerixBookmarksFragment. It fills Fragment members first, then
 * bookmarkManager and eventBus.
 */
public final class JalmerixBookmarksFragmentMembersInjector implements MembersInjector<JalmerixBookmarksFragment> {
  private final MembersInjector<Fragment> fragmentInjector;

  private final Provider<BookmarkManager>
      bookmarkManagerProvider;

  private final Provider<Bus> eventBusProvider;

  public JalmerixBookmarksFragmentMembersInjector(
      MembersInjector<Fragment> fragmentInjector,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<Bus> eventBusProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert bookmarkManagerProvider != null;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<JalmerixBookmarksFragment> create(
      MembersInjector<Fragment> fragmentInjector,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<Bus> eventBusProvider) {
    return new JalmerixBookmarksFragmentMembersInjector(
        fragmentInjector, bookmarkManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(JalmerixBookmarksFragment instance) {
    // A null target fails fast with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // Each injection calls get() on both providers, so whether two fragments share one
    // BookmarkManager or Bus depends on how those providers were bound. The writes are direct
    // field assignments, so the fragment must keep both fields non-private within this package.
    instance.bookmarkManager = bookmarkManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
