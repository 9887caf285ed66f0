/*
 * Dagger members injector for ShortcutAdapter. injectMembers first runs the injector for the
 * RecyclerView.Adapter supertype, then sets eventBus from its provider.
 */
package com.jalmerix.milierbrowser.adapter;

import android.support.v7.widget.RecyclerView;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortcutAdapter_MembersInjector implements MembersInjector<ShortcutAdapter> {

    private final MembersInjector<RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder>> parentMembersInjector;

    private final Provider<Bus> eventBusProvider;

    public ShortcutAdapter_MembersInjector(
            MembersInjector<RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder>> parentMembersInjector,
            Provider<Bus> eventBusProvider) {
        // These asserts check their arguments only when Java assertions are enabled.
        assert parentMembersInjector != null;
        this.parentMembersInjector = parentMembersInjector;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(ShortcutAdapter instance) {
        // This null check runs whether or not assertions are enabled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentMembersInjector.injectMembers(instance);
        instance.eventBus = eventBusProvider.get();
    }

    /**
     * Static factory that only wraps the constructor.
     */
    public static MembersInjector<ShortcutAdapter> create(
            MembersInjector<RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder>> parentMembersInjector,
            Provider<Bus> eventBusProvider) {
        return new ShortcutAdapter_MembersInjector(parentMembersInjector, eventBusProvider);
    }
}
