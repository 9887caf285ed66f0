/*
 * Mutable progress counter with public current and total fields; the one-argument constructor
 * leaves total at 0.
 */
package com.jalmerix.milierbrowser.holder;

public class Counters {
    public static class Progress {
        public int current = 0;
        public int total = 0;

        public Progress(int current) {
            this.current = current;
        }

        public Progress(int current, int total) {
            this.current = current;
            this.total = total;
        }
    }
}
