/*
 * Fills a HistoryFragment's one injected field. injectMembers rejects a null target and lets the
 * Fragment-level injector run first. It then sets historyRepo from the provider fixed at
 * construction, asking that provider once per call.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.database.HistoryDatabase;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragmentMembersInjector implements MembersInjector<HistoryFragment> {
  private final MembersInjector<Fragment> fragmentInjector;

  private final Provider<HistoryDatabase>
      historyManagerProvider;

  public HistoryFragmentMembersInjector(
      MembersInjector<Fragment> fragmentInjector,
      Provider<HistoryDatabase> historyManagerProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert historyManagerProvider != null;
    this.historyManagerProvider = historyManagerProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      MembersInjector<Fragment> fragmentInjector,
      Provider<HistoryDatabase> historyManagerProvider) {
    return new HistoryFragmentMembersInjector(fragmentInjector, historyManagerProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // This is a plain field write from another class in the package, so HistoryFragment must keep
    // historyRepo non-private for it to compile.
    instance.historyRepo = historyManagerProvider.get();
  }
}
