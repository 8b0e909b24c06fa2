/*
 * Holds four static final int constants, each assigned once in a static initializer.
 */
package d;

public final class i_2 {
    public static final int a;
    public static final int b;
    public static final int c;
    public static final int d;

    static {
        a = 2131951621;
        b = 2131952185;
        c = 2131952197;
        d = 2131952198;
    }
}
