package android.support.customview;

public final class style {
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
