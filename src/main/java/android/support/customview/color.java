package android.support.customview;

public final class color {
    public static final int notification_action_color_filter = 2130968655;
    public static final int notification_icon_bg_color = 2130968656;
    public static final int ripple_material_light = 2130968667;
    public static final int secondary_text_default_material_light = 2130968669;

    private color() {
    }
}
