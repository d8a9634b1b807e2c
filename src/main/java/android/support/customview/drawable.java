package android.support.customview;

public final class drawable {
    public static final int notification_action_background = 2131099756;
    public static final int notification_bg = 2131099757;
    public static final int notification_bg_low = 2131099758;
    public static final int notification_bg_low_normal = 2131099759;
    public static final int notification_bg_low_pressed = 2131099760;
    public static final int notification_bg_normal = 2131099761;
    public static final int notification_bg_normal_pressed = 2131099762;
    public static final int notification_icon_background = 2131099763;
    public static final int notification_template_icon_bg = 2131099764;
    public static final int notification_template_icon_low_bg = 2131099765;
    public static final int notification_tile_bg = 2131099766;
    public static final int notify_panel_notification_icon_bg = 2131099767;

    private drawable() {
    }
}
