package briralix.merq.sTCWr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    /** Starts the app as the launcher does and lets it finish its requests to the host. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        finishRequests();
        return activity;
    }

    /** Runs what was posted to the main thread, waits for the requests queued on AsyncTask's serial executor, then runs what they posted. */
    static void finishRequests() {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        try {
            assertTrue(done.await(30, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webView1);
    }

    @Test
    public void startLoadsTheConfiguredPageInWebView1InsideRl() {
        host.stall.lock();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = webView(activity);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        host.stall.unlock();
        finishRequests();
        assertSame(activity.findViewById(R.id.rl), webView.getParent());
        assertEquals("https://shop.example/start", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(((org.robolectric.fakes.RoboWebSettings) settings).getGeolocationEnabled());
        assertEquals(Color.parseColor("#FF5722"), activity.getWindow().getStatusBarColor());

        host.apps.setProperty(APP + ".farbe", "not a colour");
        assertEquals("https://shop.example/start", shadowOf(webView(launch())).getLastLoadedUrl());
    }

    @Test
    public void startWithoutConfigForTheAppToastsNoInternetAndLeavesTheAppOpen() {
        host.apps.clear();
        MainActivity activity = launch();
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void freePlanOpensTheSplashAndPaidPlanDoesNot() {
        Intent splash = shadowOf(launch()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        host.setPaid(APP);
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
        finishRequests();
        assertEquals(Collections.singletonList(Arrays.asList(APP, activity.REGID, link)),
                host.pagePushRegistrations);
    }

    static void click(android.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksOpenOutsideOrInWebView1ByTheirKind() {
        host.apps.setProperty(APP + ".openextern", "1");
        MainActivity activity = launch();
        shadowOf(activity).getNextStartedActivity();
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/page"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/page", opened.getDataString());

        host.apps.setProperty(APP + ".openextern", "0");
        activity = launch();
        shadowOf(activity).getNextStartedActivity();
        webView = webView(activity);
        client = shadowOf(webView).getWebViewClient();
        String[][] outside = {
                {"https://shop.example/menu.pdf", null},
                {"https://viewer.example/view.php?doc=7", "application/pdf"},
                {"https://shop.example/Download;jsessionid=A1?doc=7", "application/pdf"},
                {"https://shop.example/newtabappmaker/offer", null},
                {"tel:+4912345", null},
                {"whatsapp://send?text=hi", null},
                {"mailto:info@shop.example", null}};
        for (String[] link : outside) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
            opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[0], Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link[0], opened.getDataString());
            assertEquals(link[0], link[1], opened.getType());
        }
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://shop.example/page", shadowOf(webView).getLastLoadedUrl());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "whatsapp://send?text=hi"));
    }

    @Test
    public void pageErrorBlanksWebView1AndToastsNoInternet() {
        MainActivity activity = launch();
        WebView webView = webView(activity);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", "https://shop.example/start");
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartShowsTheNoInternetDialogWhoseOkClosesTheApp() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.nointernet), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.nointernetdes), shadowOf(dialog).getMessage());
        assertFalse(activity.isFinishing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackInWebView1() {
        MainActivity activity = launch();
        WebView webView = webView(activity);
        shadowOf(webView).pushEntryToHistory("https://shop.example/start");
        shadowOf(webView).pushEntryToHistory("https://shop.example/page");
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals("https://shop.example/start", webView.getUrl());
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageAlertAndGeolocationRequestShowNativeDialogs() {
        MainActivity activity = launch();
        WebView webView = webView(activity);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        boolean[] confirmed = {false};
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(chrome.onJsAlert(webView, "https://shop.example/start", "Saved!", result));
        assertEquals("Saved!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(confirmed[0]);

        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example", callback);
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://maps.example would like to use your location.", shadowOf(prompt).getMessage());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example", callback);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("https://maps.example true", "https://maps.example false"), answers);
    }

    static class Picker extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
    }

    @Test
    public void fileInputOpensThePickerAndHandsThePickedFileToThePage() {
        MainActivity activity = launch();
        WebView webView = webView(activity);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<Uri[]> earlier = new ArrayList<>();
        List<Uri[]> picked = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(chrome.onShowFileChooser(webView, earlier::add, new Picker()));
        assertNull(activity.uploadMessage);

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(chrome.onShowFileChooser(webView, earlier::add, new Picker()));
        assertTrue(chrome.onShowFileChooser(webView, picked::add, new Picker()));
        assertEquals(1, earlier.size());
        assertNull(earlier.get(0));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_SELECT_FILE, request.requestCode);
        Uri photo = Uri.parse("content://media/photo/1");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(Collections.singletonList(photo), Arrays.asList(picked.get(0)));

        assertTrue(chrome.onShowFileChooser(webView, picked::add, new Picker()));
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(picked.get(1));
    }
}
