/*
 * Fixed int constants named after layout terms such as top, start, spread and wrap. The class
 * holds nothing else and computes nothing, so a value changes only by editing its literal.
 */
package unnamed;

public final class ViewIds {
    public static final int bottom = 2131230764;
    public static final int end = 2131230842;
    public static final int gone = 2131230858;
    public static final int invisible = 2131230880;
    public static final int left = 2131230893;
    public static final int packed = 2131230932;
    public static final int parent = 2131230934;
    public static final int percent = 2131230937;
    public static final int right = 2131230963;
    public static final int spread = 2131231008;
    public static final int spread_inside = 2131231009;
    public static final int start = 2131231014;
    public static final int top = 2131231045;
    public static final int wrap = 2131231126;
}
