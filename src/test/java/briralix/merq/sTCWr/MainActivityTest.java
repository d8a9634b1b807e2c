package briralix.merq.sTCWr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String APP = "YOUR_APP_ID";
    AppHost host;

    @Before
    public void startHost() throws Exception {
        Properties apps = new Properties();
        apps.setProperty(APP + ".apikey", "YOUR_API_KEY");
        apps.setProperty(APP + ".url", "https://shop.example/start");
        apps.setProperty(APP + ".farbe", "FF5722");
        host = new AppHost(apps).start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Starts the app as the launcher does and runs what it posted to the main thread. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webView1);
    }

    @Test
    public void startLoadsTheConfiguredPageInWebView1InsideRl() {
        MainActivity activity = launch();
        WebView webView = webView(activity);
        assertSame(activity.findViewById(R.id.rl), webView.getParent());
        assertEquals("https://shop.example/start", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(((org.robolectric.fakes.RoboWebSettings) settings).getGeolocationEnabled());
        assertEquals(Color.parseColor("#FF5722"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void startWithoutConfigForTheAppLeavesThePageEmptyAndTheAppOpen() {
        host.apps.clear();
        MainActivity activity = launch();
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void freePlanOpensTheSplashAndPaidPlanDoesNot() {
        Intent splash = shadowOf(launch()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        host.setPaid(APP, true);
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void bannerIdChoosesAdwolAtTheTopAdMobAtTheBottomOrNone() {
        host.apps.setProperty(APP + ".idbanner", "4711");
        MainActivity activity = launch();
        WebView adwol = activity.findViewById(54834875);
        assertSame(activity.findViewById(R.id.rl), adwol.getParent());
        assertEquals("http://adwol.com/a/f?p=4711&s=6&android=1&name=briralix.merq.sTCWr&z=android",
                shadowOf(adwol).getLastLoadedUrl());
        assertEquals(RelativeLayout.TRUE, rule(adwol, RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(54834875, rule(webView(activity), RelativeLayout.BELOW));

        host.apps.setProperty(APP + ".idbanner", "banner-unit");
        activity = launch();
        View adView = activity.findViewById(123);
        assertTrue(adView instanceof AdView);
        assertSame(activity.findViewById(R.id.rl), adView.getParent());
        assertEquals(RelativeLayout.TRUE, rule(adView, RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(123, rule(webView(activity), RelativeLayout.ABOVE));

        host.apps.setProperty(APP + ".idbanner", "");
        activity = launch();
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.rl)).getChildCount());
    }

    static int rule(View view, int verb) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb);
    }

    @Test
    public void interstitialIdLoadsTheInterstitialAndShowsIt() {
        host.apps.setProperty(APP + ".idinter", "inter-unit");
        launch();
        assertEquals("Interstitial inter-unit showed", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void pushTokenBecomesRegidAndIsRegisteredWithTheAppHost() {
        MainActivity activity = launch();
        assertNotNull(activity.REGID);
        assertEquals(Collections.singletonList(Arrays.asList(APP, activity.REGID)), host.pushRegistrations);
    }

    @Test
    public void pagePushLinkRegistersRegidWithTheLink() {
        MainActivity activity = launch();
        String link = "https://shop.example/newpushregappmaker?topic=sale&x=1";
        WebView webView = webView(activity);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(Collections.singletonList(Arrays.asList(APP, activity.REGID, link)),
                host.pagePushRegistrations);
    }
}
