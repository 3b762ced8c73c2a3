// Stand-in for Minecraft 1.6.4's Direction under its obfuscated name (r): the opposite of each hanging direction.
package unnamed;

public class r {
    public static final int[] f = {2, 3, 0, 1};
}
