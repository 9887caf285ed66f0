// Stand-in (see Single): the callback that receives each item of a chain.
package com.anthonycr.bonsai;

public interface SingleOnSubscribe<T> {
    void onItem(T item);
}
