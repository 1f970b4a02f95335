// Stand-in for the evicting queue (shortened name com.google.b.b.b_2); hands on to Guava's EvictingQueue.
package com.google.b.b;

import com.google.common.collect.EvictingQueue;
import com.google.common.collect.ForwardingQueue;

import java.util.Queue;

public final class b_2<E> extends ForwardingQueue<E> {
    private final EvictingQueue<E> queue;

    private b_2(int maxSize) {
        queue = EvictingQueue.create(maxSize);
    }

    /** A queue that keeps the last maxSize items. */
    public static <E> b_2<E> a(int maxSize) {
        return new b_2<>(maxSize);
    }

    @Override
    protected Queue<E> delegate() {
        return queue;
    }
}
