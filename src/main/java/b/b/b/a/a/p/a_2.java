/*
 * Declares seven consecutive public int constants, 0x7F0B000C through 0x7F0B0012, each one apart.
 */
package b.b.b.a.a.p;

public final class a_2 {

    public static final int
            s1 = 0x7F0B000C,
            s2 = 0x7F0B000D,
            s3 = 0x7F0B000E,
            s4 = 0x7F0B000F,
            s5 = 0x7F0B0010,
            s6 = 0x7F0B0011,
            s7 = 0x7F0B0012;

}
