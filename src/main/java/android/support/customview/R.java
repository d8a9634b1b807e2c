package android.support.customview;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968655;
        public static final int notification_icon_bg_color = 2130968656;
        public static final int ripple_material_light = 2130968667;
        public static final int secondary_text_default_material_light = 2130968669;

        private color() {
        }
    }

    public static final class dimen {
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

    public static final class drawable {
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

    public static final class id {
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

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131230726;

        private integer() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558636;
        public static final int TextAppearance_Compat_Notification_Info = 2131558637;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558639;
        public static final int TextAppearance_Compat_Notification_Time = 2131558642;
        public static final int TextAppearance_Compat_Notification_Title = 2131558644;
        public static final int Widget_Compat_NotificationActionContainer = 2131558750;
        public static final int Widget_Compat_NotificationActionText = 2131558751;

        private style() {
        }
    }
}
