/*
 * Holds int constants for notification drawable resources: action, tile and icon backgrounds and
 * their normal, low and pressed variants. The twelve values are consecutive and must match the ids
 * generated for these drawables.
 */
package unnamed;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
      public static final int notification_action_background = 2131165412;
      public static final int notification_bg = 2131165413;
      public static final int notification_bg_low = 2131165414;
      public static final int notification_bg_low_normal = 2131165415;
      public static final int notification_bg_low_pressed = 2131165416;
      public static final int notification_bg_normal = 2131165417;
      public static final int notification_bg_normal_pressed = 2131165418;
      public static final int notification_icon_background = 2131165419;
      public static final int notification_template_icon_bg = 2131165420;
      public static final int notification_template_icon_low_bg = 2131165421;
      public static final int notification_tile_bg = 2131165422;
      public static final int notify_panel_notification_icon_bg = 2131165423;
}
