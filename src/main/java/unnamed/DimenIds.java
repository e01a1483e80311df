/*
 * Holds int constants, one per dimension resource, that can be passed wherever a dimension
 * resource id is expected. They cover compat button insets, padding and corner size, plus
 * notification icon sizes, margins and padding. Each value is fixed here, so a constant gives the
 * right resource only while it matches the id generated for that resource in the same build.
 */
package unnamed;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
      /**
       * The seven compat values here are consecutive, from this line down to the large icon max
       * width.
       */
      public static final int compat_button_inset_horizontal_material = 2131099736;
      public static final int compat_button_inset_vertical_material = 2131099737;
      public static final int compat_button_padding_horizontal_material = 2131099738;
      public static final int compat_button_padding_vertical_material = 2131099739;
      public static final int compat_control_corner_material = 2131099740;
      public static final int compat_notification_large_icon_max_height = 2131099741;
      public static final int compat_notification_large_icon_max_width = 2131099742;
      /**
       * From here the fifteen notification values are also consecutive, one higher per line.
       */
      public static final int notification_action_icon_size = 2131099880;
      public static final int notification_action_text_size = 2131099881;
      public static final int notification_big_circle_margin = 2131099882;
      public static final int notification_content_margin_start = 2131099883;
      public static final int notification_large_icon_height = 2131099884;
      public static final int notification_large_icon_width = 2131099885;
      public static final int notification_main_column_padding_top = 2131099886;
      public static final int notification_media_narrow_margin = 2131099887;
      public static final int notification_right_icon_size = 2131099888;
      public static final int notification_right_side_padding_top = 2131099889;
      public static final int notification_small_icon_background_padding = 2131099890;
      public static final int notification_small_icon_size_as_large = 2131099891;
      public static final int notification_subtext_size = 2131099892;
      public static final int notification_top_pad = 2131099893;
      public static final int notification_top_pad_large_text = 2131099894;
}
