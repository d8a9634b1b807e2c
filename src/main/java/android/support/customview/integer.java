package android.support.customview;

public final class integer {
    public static final int status_bar_notification_info_maxnum = 2131230726;

    private integer() {
    }
}
