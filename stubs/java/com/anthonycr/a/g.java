// Stand-in (see b_2): the callback that receives each item of a chain.
package com.anthonycr.a;

public interface g<T> {
    void a(T item);
}
