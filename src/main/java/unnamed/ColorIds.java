/*
 * Holds integer identifiers for the notification, ripple and secondary text colors, so code can
 * refer to them by name.
 */
package unnamed;

public final class ColorIds {
    public static final int notification_action_color_filter = 2131034247;
    public static final int notification_icon_bg_color = 2131034248;
    public static final int ripple_material_light = 2131034262;
    public static final int secondary_text_default_material_light = 2131034265;
}
