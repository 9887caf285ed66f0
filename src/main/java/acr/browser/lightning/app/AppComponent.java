/*
 * Builds the object graph once per process. The constructor wraps the context in a provider and
 * wraps each store factory in a ScopedProvider. It then builds one members injector per screen
 * type from those providers, and the inject overloads only delegate to them. Several injectors are
 * given the same provider objects, so the bookmarks fragment, the shortcut content fragment and
 * the shortcut adapter share one bus. The two fragments that take the bookmark manager also share
 * one instance of it. An injected field is only set once inject has been called for that object.
 */
package acr.browser.lightning.app;

import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryDatabase;

import android.content.Context;

import com.jalmerix.milierbrowser.adapter.ShortcutAdapter;
import com.jalmerix.milierbrowser.adapter.ShortcutAdapter_MembersInjector;
import com.jalmerix.milierbrowser.download.HistoryDatabaseFactory;
import com.jalmerix.milierbrowser.download.ShortcutStore;
import com.jalmerix.milierbrowser.download.ShortcutStoreFactory;
import com.jalmerix.milierbrowser.view.activity.DownloaderActivity;
import com.jalmerix.milierbrowser.view.activity.DownloaderActivityInjector;
import com.jalmerix.milierbrowser.view.activity.HomePageCustomActivity;
import com.jalmerix.milierbrowser.view.activity.HomePageCustomActivityInjector;
import com.jalmerix.milierbrowser.view.fragment.HistoryFragment;
import com.jalmerix.milierbrowser.view.fragment.HistoryFragmentMembersInjector;
import com.jalmerix.milierbrowser.view.fragment.JalmerixBookmarksFragment;
import com.jalmerix.milierbrowser.view.fragment.JalmerixBookmarksFragmentMembersInjector;
import com.jalmerix.milierbrowser.view.fragment.ShortcutContentFragment;
import com.jalmerix.milierbrowser.view.fragment.ShortcutContentFragmentMembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * The app's object graph, written out by hand in the form dagger generates: one app-wide instance
 * of each store, handed to the screens through their checked-in injectors.
 */
public class AppComponent {

    /**
     * Each injector is built once in the constructor and reused for every inject call, so repeated
     * injections read the same cached store instances.
     */
    private final MembersInjector<HomePageCustomActivity> homePageCustomActivityInjector;
    private final MembersInjector<DownloaderActivity> downloaderActivityInjector;
    private final MembersInjector<HistoryFragment> historyFragmentInjector;
    private final MembersInjector<JalmerixBookmarksFragment> bookmarksFragmentInjector;
    private final MembersInjector<ShortcutContentFragment> shortcutContentFragmentInjector;
    private final MembersInjector<ShortcutAdapter> shortcutAdapterInjector;

    /**
     * BrowserApp passes the Application itself, and every store below is built from this one
     * captured context.
     */
    AppComponent(final Context context) {
        // Not scoped, because it returns the same captured reference on every get and there is
        // nothing to cache.
        Provider<Context> contextProvider = new Provider<Context>() {
            @Override
            public Context get() {
                return context;
            }
        };
        // ScopedProvider keeps the first instance its factory makes, so every later get, from any
        // injector, returns that same store.
        Provider<ShortcutStore> shortcutStoreProvider =
                ScopedProvider.create(ShortcutStoreFactory.create(contextProvider));
        // The download-record store, fully qualified because its simple name clashes with the
        // imported browser-history HistoryDatabase. noOp is passed because nothing is injected
        // into the new instance after it is constructed.
        Provider<com.jalmerix.milierbrowser.download.HistoryDatabase> downloadDatabaseProvider =
                ScopedProvider.create(HistoryDatabaseFactory.create(
                        MembersInjectors.<com.jalmerix.milierbrowser.download.HistoryDatabase>noOp(),
                        contextProvider));
        // One Bus is handed to three consumers, so an event posted by one of them reaches
        // subscribers registered in the others.
        Provider<Bus> busProvider = ScopedProvider.create(new Factory<Bus>() {
            @Override
            public Bus get() {
                return new Bus();
            }
        });
        // Built lazily on the first get that asks for it, then kept for the life of the component.
        Provider<BookmarkManager> bookmarkManagerProvider =
                ScopedProvider.create(new Factory<BookmarkManager>() {
                    @Override
                    public BookmarkManager get() {
                        return new BookmarkManager(context);
                    }
                });
        Provider<HistoryDatabase> historyDatabaseProvider =
                ScopedProvider.create(new Factory<HistoryDatabase>() {
                    @Override
                    public HistoryDatabase get() {
                        return new HistoryDatabase(context);
                    }
                });

        // In each create call the first argument injects inherited members, and noOp means none
        // are set. Only the fields backed by the listed providers get values.
        homePageCustomActivityInjector = HomePageCustomActivityInjector.create(
                MembersInjectors.noOp(), shortcutStoreProvider);
        downloaderActivityInjector = DownloaderActivityInjector.create(
                MembersInjectors.noOp(), downloadDatabaseProvider);
        historyFragmentInjector = HistoryFragmentMembersInjector.create(
                MembersInjectors.noOp(), historyDatabaseProvider);
        bookmarksFragmentInjector = JalmerixBookmarksFragmentMembersInjector.create(
                MembersInjectors.noOp(), bookmarkManagerProvider, busProvider);
        // Gets the very same bookmark manager, history database and bus instances as the other
        // screens, not copies of its own.
        shortcutContentFragmentInjector = ShortcutContentFragmentMembersInjector.create(
                MembersInjectors.noOp(), bookmarkManagerProvider, historyDatabaseProvider, busProvider);
        shortcutAdapterInjector = ShortcutAdapter_MembersInjector.create(
                MembersInjectors.noOp(), busProvider);

        // The shortcut store loads its file on its own thread from the moment it exists, so it is
        // made now, at app start, before any screen asks it for the shortcuts.
        shortcutStoreProvider.get();
    }

    /**
     * The activity's fields stay unset until this runs, so call it before the activity reads them.
     */
    public void inject(HomePageCustomActivity activity) {
        homePageCustomActivityInjector.injectMembers(activity);
    }

    public void inject(DownloaderActivity activity) {
        downloaderActivityInjector.injectMembers(activity);
    }

    public void inject(HistoryFragment fragment) {
        historyFragmentInjector.injectMembers(fragment);
    }

    public void inject(JalmerixBookmarksFragment fragment) {
        bookmarksFragmentInjector.injectMembers(fragment);
    }

    public void inject(ShortcutContentFragment fragment) {
        shortcutContentFragmentInjector.injectMembers(fragment);
    }

    public void inject(ShortcutAdapter adapter) {
        shortcutAdapterInjector.injectMembers(adapter);
    }
}
