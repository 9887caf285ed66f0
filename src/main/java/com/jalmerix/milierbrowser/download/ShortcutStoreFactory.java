/*
 * Dagger factory that makes a ShortcutStore from a provided Context. Each get call builds a new
 * store, which starts its own executor and queues its own load of the shortcut file.
 */
package com.jalmerix.milierbrowser.download;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortcutStoreFactory implements Factory<com.jalmerix.milierbrowser.download.ShortcutStore> {
  private final Provider<Context> contextProvider;

  public ShortcutStoreFactory(Provider<Context> contextProvider) {
    // Runs only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public com.jalmerix.milierbrowser.download.ShortcutStore get() {
    return createInstance();
  }

  public static Factory<com.jalmerix.milierbrowser.download.ShortcutStore> create(
      Provider<Context> contextProvider) {
    return new ShortcutStoreFactory(contextProvider);
  }

  public com.jalmerix.milierbrowser.download.ShortcutStore createInstance() {
    return new com.jalmerix.milierbrowser.download.ShortcutStore(contextProvider.get());
  }
}
