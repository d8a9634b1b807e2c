/*
 * Shows the app's main web page in a WebView whose start URL, status-bar colour, link handling and
 * ads all come from a JSON configuration fetched over HTTP at startup. onCreate first registers
 * the push token in the background. It then runs an AsyncTask that downloads the configuration off
 * the UI thread and applies it in onPostExecute: ad views are inserted into the RelativeLayout rl
 * around webView1, and a WebViewClient sends each navigation either into the WebView or out to
 * another app. Fields shared across callbacks hold the open-externally flag, the push token and
 * the pending file-upload callbacks, which MyWebChromeClient sets and onActivityResult answers and
 * clears.
 */
package briralix.merq.sTCWr;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Single screen of the app; every view it touches comes from activity_main, so setContentView must
 * run before any findViewById.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code for the file picker on Lollipop and later; onActivityResult matches it to
     * deliver the picked files to uploadMessage.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code for the file picker before Lollipop, answered through mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Becomes "1" when the configuration's openextern contains "1" and is never reset afterwards,
     * so from then on every link the WebViewClient intercepts opens in another app.
     */
    public String newtab = "";
    /**
     * Callback waiting for files from onShowFileChooser; it is answered once, then set to null so
     * a later chooser starts clean.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Push token, filled in asynchronously by the Firebase listener; until then it is null, and
     * string concatenation puts the text "null" into the registration URL.
     */
    public String REGID;
    /**
     * Single-file callback used by the openFileChooser overloads on older WebViews.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Kept as a field so the AdListener can reach the same InterstitialAd to show it once it has
     * loaded.
     */
    private InterstitialAd interstitial;

    /**
     * Long toast used for the no-internet messages from the WebView error handler and the
     * configuration failure path.
     */
    public void MessageBox(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * True only when an active network exists and is connected or connecting; getActiveNetworkInfo
     * returns null with no network, which gives false.
     */
    public boolean Connection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Finishes only this activity, so any activity started on top of it is left as it is.
     */
    private void closeApp() {
        finish();
    }

    /**
     * The single OK button dismisses the dialog and finishes the activity; a back-press cancel
     * does not run that listener, so the activity then stays open.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.nointernet).setMessage(R.string.nointernetdes)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        closeApp();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Back first walks the WebView's own history; only when there is nothing to go back to does
     * super handle the key, which normally closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView mWebView = findViewById(R.id.webView1);
            if (!mWebView.canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            mWebView.goBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Reached only after goBack; super is skipped, so the activity stays open.
        return false;
    }

    /**
     * Routes a picker result by API level, because each level gets its callback from a different
     * chooser path in MyWebChromeClient.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult turns the result code and intent into a Uri array, or null on
                // cancel, which tells the page that nothing was chosen.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                // Clearing the callback keeps it from being answered twice.
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled picker (resultCode not RESULT_OK) or a missing intent yields null;
            // otherwise the single picked Uri is passed on.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Sets the layout, starts push registration and the configuration download in parallel, then
     * checks connectivity; the download's results are applied later on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Lifts all StrictMode thread checks on every version after Gingerbread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Registers the push token with the app host
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed token request ends here, leaving REGID null.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        final String token = task.getResult().getToken();
                        // Stored so a later newpushregappmaker link can send the token with its
                        // data.
                        REGID = token;
                        // The GET runs off the UI thread; its response is not read and any
                        // exception is swallowed, so registration failures leave no trace.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HttpClient httpclient = new DefaultHttpClient();
                                    HttpGet httpget = new HttpGet(
                                            "https://briralix.example/apphost/pushstart?id=YOUR_APP_ID&an=YOUR_API_KEY&id2="
                                                    + token);
                                    httpclient.execute(httpget);
                                } catch (Exception ignored) {

                                }
                            }
                        });
                    }
                });
        // Fetches the configuration JSON in doInBackground and applies it in onPostExecute, which
        // runs on the UI thread and may therefore touch views.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // Loads the remote app configuration
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpGet httpget = new HttpGet("https://briralix.example/apphost/appstart?id=YOUR_APP_ID");
                    HttpResponse response = httpclient.execute(httpget);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line breaks and lines are joined with no separator, which
                    // leaves JSON content intact.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();
                    return sb.toString();
                } catch (Exception ignored) {
                    // Any network failure yields an empty string; new JSONObject("") then throws,
                    // so onPostExecute lands in its catch and shows the no-internet toast.
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String json) {
                // Skips all view work when the activity is already closing by the time the
                // download returns.
                if (isFinishing()) {
                    return;
                }
                String bannerId, farbe, url, openExtern, protarif;
                String bannerNetwork, interstitialId;
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // optString gives "" for a missing key, while getString for url and protarif
                    // throws when they are missing and jumps to the catch below.
                    bannerId = jsonObj.optString("idbanner");
                    interstitialId = jsonObj.optString("idinter");
                    url = jsonObj.getString("url");
                    farbe = jsonObj.optString("farbe");
                    protarif = jsonObj.getString("protarif");
                    openExtern = jsonObj.optString("openextern");
                    // A substring test, so values such as "1" or "10" both turn on external
                    // opening.
                    if (openExtern.contains("1")) {
                        newtab = "1";
                    }
                    // Any protarif other than exactly "1", for example "0", starts SplashActivity
                    // on top; this activity keeps configuring itself underneath.
                    if (!protarif.equals("1")) {
                        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                        startActivity(intent);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = MainActivity.this.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        try {
                            // For example, farbe "3F51B5" becomes "#3F51B5"; an empty or malformed
                            // value makes parseColor throw, and the status bar keeps its default
                            // colour.
                            window.setStatusBarColor(Color.parseColor("#" + farbe));
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    // Numeric banner ids are served by adwol, others by AdMob
                    bannerNetwork = "";
                    // For example, "12345" picks the web-page banner, "abc1" picks AdMob and ""
                    // picks neither, so no banner is added.
                    if (bannerId.matches("[0-9]+") && bannerId.length() > 0) {
                        bannerNetwork = "adwol";
                    } else if (bannerId.length() > 0) {
                        bannerNetwork = "admob";
                    }
                    // The web-page banner is placed at the top of rl and webView1 is laid out
                    // below it.
                    if (bannerNetwork.contains("adwol")) {
                        WebView myWebView = findViewById(R.id.webView1);
                        RelativeLayout rl = findViewById(R.id.rl);
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                        // The banner WebView is only added when a network is available at this
                        // moment.
                        if (isConnected) {
                            String version = "android";
                            try {
                                // Encodes the constant "android", which comes out unchanged.
                                version = URLEncoder.encode(version, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            WebView mWebView = new WebView(MainActivity.this);
                            // The banner needs an id so that the RelativeLayout.BELOW rule on
                            // webView1 can refer to it.
                            mWebView.setId(54834875);
                            mWebView.getSettings().setJavaScriptEnabled(true);
                            mWebView.setHorizontalScrollBarEnabled(false);
                            mWebView.setVerticalScrollBarEnabled(false);
                            mWebView.loadUrl(
                                    "http://adwol.com/a/f?p=" + bannerId + "&s=6&android=1&name="
                                            + getApplicationContext().getPackageName() + "&z=" + version);

                            LayoutParams WebParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            WebParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            rl.addView(mWebView, WebParams);
                            // Replaces webView1's layout parameters entirely, filling the parent
                            // below the banner.
                            LayoutParams myWebParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            myWebParams.addRule(RelativeLayout.BELOW, mWebView.getId());
                            myWebView.setLayoutParams(myWebParams);
                        }
                    }
                    // The AdMob banner sits at the bottom of rl and webView1 is pinned above it.
                    if (bannerNetwork.contains("admob")) {
                        AdView adView = new AdView(MainActivity.this);
                        adView.setAdUnitId(bannerId);
                        adView.setAdSize(AdSize.SMART_BANNER);
                        // The id is what the ABOVE rule on webView1 points to.
                        adView.setId(123);
                        RelativeLayout rl = findViewById(R.id.rl);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rl.addView(adView, params);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        WebView myWebView = findViewById(R.id.webView1);
                        // The cast holds only while webView1's parent is a RelativeLayout; the
                        // existing parameters are amended rather than replaced.
                        RelativeLayout.LayoutParams wv = (RelativeLayout.LayoutParams) myWebView.getLayoutParams();
                        wv.addRule(RelativeLayout.ABOVE, adView.getId());
                        myWebView.setLayoutParams(wv);
                    }
                    // When an id is given, the interstitial is shown as soon as it loads; a load
                    // failure is ignored and the page carries on.
                    if (interstitialId.length() > 0) {
                        interstitial = new InterstitialAd(MainActivity.this);
                        interstitial.setAdUnitId(interstitialId);
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                interstitial.show();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }
                        });
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest);
                    }
                    WebView browser = findViewById(R.id.webView1);
                    // JavaScript, zoom gestures without on-screen buttons, geolocation and DOM
                    // storage are turned on before the first page loads.
                    browser.getSettings().setJavaScriptEnabled(true);
                    browser.getSettings().setBuiltInZoomControls(true);
                    browser.getSettings().setDisplayZoomControls(false);
                    browser.getSettings().setPluginState(WebSettings.PluginState.ON);
                    browser.getSettings().setGeolocationEnabled(true);
                    browser.getSettings().setDomStorageEnabled(true);

                    // Handles location prompts, JavaScript alerts and file uploads for pages in
                    // this WebView.
                    browser.setWebChromeClient(new MyWebChromeClient());
                    browser.setHorizontalScrollBarEnabled(false);
                    browser.setVerticalScrollBarEnabled(false);
                    // Replaces HelloWebViewClient's plain in-view loading with per-URL routing.
                    WebViewClient webViewClient = new HelloWebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, final String url2) {
                            try {
                                // Checked first, so with external opening on, every URL goes to
                                // another app, including the special cases below.
                                if (newtab.contains("1")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url2);
                                    i.setData(uri);
                                    startActivity(i);
                                } else if (url2.contains(".pdf")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url2);
                                    i.setData(uri);
                                    startActivity(i);
                                } else if (url2.contains("viewer.example/view.php")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url2);
                                    // Forces the PDF MIME type so that a PDF viewer app is offered
                                    // for this viewer address.
                                    i.setDataAndType(uri, "application/pdf");
                                    startActivity(i);
                                } else if (url2.contains("Download;jsessionid=")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url2);
                                    i.setDataAndType(uri, "application/pdf");
                                    startActivity(i);
                                } else if (url2.contains("newtabappmaker")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url2);
                                    i.setData(uri);
                                    startActivity(i);
                                } else if (url2.contains("tel:")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url2);
                                    i.setData(uri);
                                    startActivity(i);
                                } else if (url2.contains("whatsapp:")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url2);
                                    i.setData(uri);
                                    startActivity(i);
                                } else if (url2.contains("newpushregappmaker")) {
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                HttpClient httpclient = new DefaultHttpClient();
                                                HttpGet httpget = new HttpGet(
                                                        "https://briralix.example/apphost/indpush.php?id=YOUR_APP_ID&an=YOUR_API_KEY&id2="
                                                                + REGID + "&data=" + URLEncoder.encode(url2, "UTF-8"));
                                                httpclient.execute(httpget);
                                            } catch (Exception ignored) {

                                            }
                                        }
                                    });
                                } else if (url2.contains("mailto:")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url2);
                                    i.setData(uri);
                                    startActivity(i);
                                } else {
                                    // Ordinary links stay inside this WebView.
                                    view.loadUrl(url2);
                                }
                            } catch (ActivityNotFoundException ignored) {
                            }
                            return true;
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description,
                                                    String failingUrl) {
                            WebView webView = findViewById(R.id.webView1);
                            webView.loadUrl("about:blank");
                            String alert = getResources().getString(R.string.nointernet);
                            MessageBox(alert);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url2) {
                        }
                    };
                    browser.setWebViewClient(webViewClient);
                    // Loaded only after the client and settings are in place, so the first
                    // navigation is routed by them too.
                    browser.loadUrl(url);
                } catch (Exception e) {
                    // Any failure above, such as an empty or incomplete configuration, shows the
                    // toast and leaves webView1 without a page.
                    MessageBox(getResources().getString(R.string.nointernet));
                }
            }
        }.execute();
        // Runs straight after the download starts and does not wait for it; the dialog's only
        // button closes the activity.
        if (!Connection()) {
            showNoInternetDialog();
        }
    }

    /**
     * Default client that opens every link in the same WebView; onCreate replaces it with a
     * routing subclass.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Supplies the dialogs and file pickers that a bare WebView lacks.
     */
    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The dialog cannot be dismissed without a choice; the last argument, false, means the
            // answer is not kept for later requests.
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(origin + " would like to use your location.")
                    .setCancelable(false)
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    }).show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final android.webkit.JsResult result) {
            // The alert is shown but result.confirm is called at once, so the page's script
            // carries on without waiting for OK.
            new AlertDialog.Builder(view.getContext()).setMessage(message).setCancelable(true)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            result.confirm();
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier chooser that was never answered gets null first, so that page is not left
            // waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            // Builds the picker intent from the page's file input attributes.
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
                return true;
            } catch (ActivityNotFoundException e) {
                // With no picker app installed, the callback is cleared and false tells the
                // WebView that no chooser opened.
                uploadMessage = null;
                return false;
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }
    }
}
