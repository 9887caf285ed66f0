// Stand-in (see b_2): what the work emits to: a(item) for each item, b() when it is done.
package com.anthonycr.a;

public interface k<T> {
    void a(T item);

    void b();
}
