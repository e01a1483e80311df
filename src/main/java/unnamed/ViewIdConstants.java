/*
 * Groups integer ids as static finals. Most get their values in their declarations and are
 * constant variables, which classes that use them copy in when compiled. Nine are blank finals
 * given values in the static block, so other classes read them from this class at run time
 * instead.
 */
package unnamed;

/**
 * Resource ids for views and view tags.
 */
public final class ViewIdConstants {
    /**
     * Changing one of these values means recompiling every class that uses it, because the
     * constant is copied into those classes.
     */
    public static final int action_container = 2131230735;
    public static final int action_divider = 2131230737;
    public static final int action_image = 2131230739;
    public static final int action_text = 2131230747;
    public static final int actions = 2131230748;
    public static final int async = 2131230756;
    public static final int blocking = 2131230761;
    public static final int chronometer = 2131230808;
    public static final int forever = 2131230855;
    public static final int icon_group = 2131230867;
    public static final int info = 2131230879;
    public static final int italic = 2131230881;
    public static final int line1 = 2131230896;
    public static final int line3 = 2131230897;
    public static final int normal = 2131230927;

    /**
     * Blank finals must each be assigned exactly once in the static block below, or the class does
     * not compile.
     */
    public static final int ghost_view;
    public static final int parent_matrix;
    public static final int save_image_matrix;
    public static final int save_non_transition_alpha;
    public static final int save_scale_type;
    public static final int transition_current_scene;
    public static final int transition_layout_save;
    public static final int transition_position;

    public static final int tag_transition_group = 2131231028;

    public static final int tag_unhandled_key_event_manager = 2131231029;
    public static final int tag_unhandled_key_listeners = 2131231030;
    public static final int text = 2131231031;
    public static final int text2 = 2131231032;
    public static final int time = 2131231040;
    public static final int title = 2131231041;
    public static final int transition_scene_layoutid_cache  = 2131231051;

    public static final int right_icon = 2131230964;
    public static final int right_side = 2131230965;
    public static final int notification_background = 2131230928;

    public static final int notification_main_column = 2131230929;

    public static final int notification_main_column_container = 2131230930;

    public static final int icon = 2131230866;

    static {
        // Runs once when the class is initialised. Assigning transition_transform here is legal
        // even though its declaration comes after the block, since Java lets a field be assigned
        // by simple name before its textual declaration.
        ghost_view = 2131230857;
        parent_matrix = 2131230936;
        save_image_matrix = 2131230967;
        save_non_transition_alpha = 2131230968;
        save_scale_type = 2131230969;
        transition_current_scene = 2131231048;
        transition_layout_save = 2131231049;
        transition_position = 2131231050;
        transition_transform = 2131231052;
    }

    public static final int transition_transform;
}
