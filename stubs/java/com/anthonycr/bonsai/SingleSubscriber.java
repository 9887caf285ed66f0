// Stand-in (see Single): what the work emits to: onItem(item) for each item, onComplete() when it
// is done.
package com.anthonycr.bonsai;

public interface SingleSubscriber<T> {
    void onItem(T item);

    void onComplete();
}
