package android.support.customview;

public final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131034189;
    public static final int compat_button_inset_vertical_material = 2131034190;
    public static final int compat_button_padding_horizontal_material = 2131034191;
    public static final int compat_button_padding_vertical_material = 2131034192;
    public static final int compat_control_corner_material = 2131034193;
    public static final int compat_notification_large_icon_max_height = 2131034194;
    public static final int compat_notification_large_icon_max_width = 2131034195;
    public static final int notification_action_icon_size = 2131034207;
    public static final int notification_action_text_size = 2131034208;
    public static final int notification_big_circle_margin = 2131034209;
    public static final int notification_content_margin_start = 2131034210;
    public static final int notification_large_icon_height = 2131034211;
    public static final int notification_large_icon_width = 2131034212;
    public static final int notification_main_column_padding_top = 2131034213;
    public static final int notification_media_narrow_margin = 2131034214;
    public static final int notification_right_icon_size = 2131034215;
    public static final int notification_right_side_padding_top = 2131034216;
    public static final int notification_small_icon_background_padding = 2131034217;
    public static final int notification_small_icon_size_as_large = 2131034218;
    public static final int notification_subtext_size = 2131034219;
    public static final int notification_top_pad = 2131034220;
    public static final int notification_top_pad_large_text = 2131034221;

    private dimen() {
    }
}
