/*
 * Holds integer identifiers for the alpha, font and font-provider attributes, so code can refer to
 * them by name; the values are fixed constants with no logic around them.
 */
package unnamed;

public final class AttributeIds {
    public static final int alpha = 2130903082;
    public static final int font = 2130903270;
    public static final int fontProviderAuthority = 2130903272;
    public static final int fontProviderCerts = 2130903273;
    public static final int fontProviderFetchStrategy = 2130903274;
    public static final int fontProviderFetchTimeout = 2130903275;
    public static final int fontProviderPackage = 2130903276;
    public static final int fontProviderQuery = 2130903277;
    public static final int fontStyle = 2130903278;
    public static final int fontVariationSettings = 2130903279;
    public static final int fontWeight = 2130903280;
    public static final int ttcIndex = 2130903608;
}
