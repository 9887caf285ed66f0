/*
 * Token has no fields, so its instances differ only by object identity.
 */
package com.jalmerix.milierbrowser.holder;

public class Tokens {
    public static class Token {}
}
