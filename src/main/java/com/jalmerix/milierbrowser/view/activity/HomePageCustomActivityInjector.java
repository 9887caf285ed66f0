/*
 * Dagger members injector for HomePageCustomActivity: it runs the BaseActivity injector on the
 * activity, then sets dataSource to a ShortcutStore taken from the provider. The static create
 * method only wraps the constructor.
 */
package com.jalmerix.milierbrowser.view.activity;

import com.jalmerix.milierbrowser.download.ShortcutStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomePageCustomActivityInjector implements MembersInjector<HomePageCustomActivity> {
   private final MembersInjector<BaseActivity> baseInjector;
   private final Provider<ShortcutStore> dataSourceProvider;

   public HomePageCustomActivityInjector(MembersInjector<BaseActivity> baseInjector, Provider<ShortcutStore> dataSourceProvider) {
      assert baseInjector != null;
      this.baseInjector = baseInjector;
      assert dataSourceProvider != null;
      this.dataSourceProvider = dataSourceProvider;
   }

   @Override
   public void injectMembers(HomePageCustomActivity activity) {
      // A null activity is rejected before either injector or provider is used.
      if(activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Base members are injected first; the activity reads dataSource in onCreate right after
         // its inject call.
         this.baseInjector.injectMembers(activity);
         activity.dataSource = this.dataSourceProvider.get();
      }
   }

   public static MembersInjector<HomePageCustomActivity> create(MembersInjector<BaseActivity> baseInjector, Provider<ShortcutStore> dataSourceProvider) {
      return new HomePageCustomActivityInjector(baseInjector, dataSourceProvider);
   }
}
