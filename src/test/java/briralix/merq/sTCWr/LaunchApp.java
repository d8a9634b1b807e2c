package briralix.merq.sTCWr;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.AppHost;

/**
 * The start: runs the app under Robolectric with the app host stand-in serving stubs/apphost.properties,
 * and prints what the screen then holds. Not part of the plain test run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        AppHost host = new AppHost(AppHost.loadDataFile()).start();
        try {
            MainActivity activity = MainActivityTest.launch();
            WebView webView = activity.findViewById(R.id.webView1);
            System.out.println("webView1 loaded: " + shadowOf(webView).getLastLoadedUrl());
            System.out.printf("status bar colour: #%08X%n", activity.getWindow().getStatusBarColor());
            RelativeLayout rl = activity.findViewById(R.id.rl);
            for (int i = 0; i < rl.getChildCount(); i++) {
                View child = rl.getChildAt(i);
                if (child != webView) {
                    System.out.println("banner: " + child.getClass().getSimpleName() + " id " + child.getId()
                            + (child instanceof WebView ? " loading " + shadowOf((WebView) child).getLastLoadedUrl() : "")
                            + (MainActivityTest.rule(webView, RelativeLayout.BELOW) != 0
                            ? "; webView1 below it" : "; webView1 above it"));
                }
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
                System.out.println("interstitial: " + item.msg);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("splash started: " + (next != null
                    && next.getComponent().getClassName().equals(SplashActivity.class.getName())));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
            System.out.println("push registrations: " + host.pushRegistrations);
            System.out.println("page push registrations: " + host.pagePushRegistrations);
        } finally {
            host.stop();
        }
    }
}
