/*
 * Holds int identifiers for share targets and one layout; each value equals the same-named field
 * in com.app.run.ResourceIds, written separately.
 */
package app.shared;

public final class ResourceIds {

    public static final class ShareTarget {

        public static int wxpy = 0x7f0900a0;
        public static int wxpyq = 0x7f0900a1;
        public static int qq = 0x7f0900a2;
        public static int qqzone = 0x7f0900a3;
        public static int sys = 0x7f0900a4;
    }

    public static final class Layout {

        public static int share_test_main = 0x7f03004b;
    }
}
