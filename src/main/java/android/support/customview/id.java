package android.support.customview;

public final class id {
    public static final int action_container = 2131165198;
    public static final int action_divider = 2131165200;
    public static final int action_image = 2131165201;
    public static final int action_text = 2131165208;
    public static final int actions = 2131165209;
    public static final int async = 2131165217;
    public static final int blocking = 2131165222;
    public static final int chronometer = 2131165231;
    public static final int forever = 2131165254;
    public static final int icon = 2131165260;
    public static final int icon_group = 2131165261;
    public static final int info = 2131165266;
    public static final int italic = 2131165268;
    public static final int line1 = 2131165271;
    public static final int line3 = 2131165272;
    public static final int normal = 2131165281;
    public static final int notification_background = 2131165282;
    public static final int notification_main_column = 2131165283;
    public static final int notification_main_column_container = 2131165284;
    public static final int right_icon = 2131165295;
    public static final int right_side = 2131165296;
    public static final int tag_transition_group = 2131165334;
    public static final int tag_unhandled_key_event_manager = 2131165335;
    public static final int tag_unhandled_key_listeners = 2131165336;
    public static final int text = 2131165337;
    public static final int text2 = 2131165338;
    public static final int time = 2131165341;
    public static final int title = 2131165342;

    private id() {
    }
}
