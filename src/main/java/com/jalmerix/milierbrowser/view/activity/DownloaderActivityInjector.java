/*
 * Dagger members injector for DownloaderActivity: it runs the BaseActivity injector on the
 * activity, then sets downloadRepository to a HistoryDatabase taken from the provider. The static
 * create method only wraps the constructor.
 */
package com.jalmerix.milierbrowser.view.activity;

import com.jalmerix.milierbrowser.download.HistoryDatabase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DownloaderActivityInjector implements MembersInjector<DownloaderActivity> {
   private final MembersInjector<BaseActivity> baseInjector;
   private final Provider<HistoryDatabase> repositoryProvider;

   public DownloaderActivityInjector(MembersInjector<BaseActivity> baseInjector, Provider<HistoryDatabase> repositoryProvider) {
      assert baseInjector != null;
      this.baseInjector = baseInjector;
      assert repositoryProvider != null;
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public void injectMembers(DownloaderActivity activity) {
      // A null activity is rejected before either injector or provider is used.
      if(activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Base members are injected before the subclass field, so BaseActivity's dependencies are
         // in place first.
         this.baseInjector.injectMembers(activity);
         activity.downloadRepository = this.repositoryProvider.get();
      }
   }

   public static MembersInjector<DownloaderActivity> create(MembersInjector<BaseActivity> baseInjector, Provider<HistoryDatabase> repositoryProvider) {
      return new DownloaderActivityInjector(baseInjector, repositoryProvider);
   }
}
