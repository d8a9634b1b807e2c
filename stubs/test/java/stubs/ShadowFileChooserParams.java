// Stand-in for the device's WebView provider part of WebChromeClient.FileChooserParams.parseResult,
// which Robolectric lacks: a shadow (registered in robolectric.properties) giving the result intent's
// data Uri for RESULT_OK, and null otherwise.
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {
    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        return new Uri[]{data.getData()};
    }
}
