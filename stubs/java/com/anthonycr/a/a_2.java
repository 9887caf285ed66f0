// Stand-in (see b_2): the work of a chain, which emits its items to k.
package com.anthonycr.a;

public interface a_2<T> {
    void a(k<T> emitter);
}
