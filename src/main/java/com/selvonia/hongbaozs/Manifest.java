/*
 * Exposes one custom permission name as a string constant in a nested permission class.
 */
package com.selvonia.hongbaozs;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String TT_PANGOLIN = "com.itwgame.hbjiayiqi.vivo.openadsdk.permission.TT_PANGOLIN";

        public permission() {
        }
    }
}
