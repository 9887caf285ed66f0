// Stand-in (see Single): the work of a chain, which emits its items to a SingleSubscriber.
package com.anthonycr.bonsai;

public interface SingleAction<T> {
    void onSubscribe(SingleSubscriber<T> subscriber);
}
