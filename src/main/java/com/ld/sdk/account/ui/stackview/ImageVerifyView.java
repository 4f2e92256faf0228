/*
 * Shows a captcha image in a dialog and checks the typed answer with the server. The image URL
 * comes from the init result's verifyimgUrl. When submit is tapped, a background thread POSTs the
 * answer to that same URL. The dialog then closes on the UI thread and the listener gets the pass
 * or fail result. Construction shows the dialog at once.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Image captcha before a login: shows the picture at the init result's verifyimgUrl and sends
 * the typed answer back to that address, where the server that drew it checks it (code 1000).
 */
public class ImageVerifyView extends StackPage {

    public ImageVerifyView(final Activity activity, final VerifyResultListener listener) {
        super(activity);
        // This is read once, so the picture and its check always use the same address.
        final String url = AccountApiImpl.getInstance().getInitResult().verifyimgUrl;
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_image_verify"), null);
        ImageView image = (ImageView) ResourceUtil.findViewByName(activity, "ld_verify_image", view);
        final EditText answer = (EditText) ResourceUtil.findViewByName(activity, "ld_verify_answer", view);
        // ImageLoader loads the image asynchronously, so the dialog can appear before the picture
        // does.
        ImageLoader.getInstance().displayImage(url, image);
        final Dialog dialog = new Dialog(activity, ResourceUtil.getIdentifier(activity, "style", "package_code_dialog_shadow"));
        dialog.setContentView(view);
        ResourceUtil.findViewByName(activity, "ld_verify_submit", view).setOnClickListener(v -> {
            // The text is read on the UI thread before the worker starts, because views must not
            // be touched off the main thread.
            final String text = answer.getText().toString();
            // Network calls are not allowed on the main thread, so the check runs on a plain new
            // thread.
            new Thread(() -> {
                final boolean passed = check(url, text);
                // The result goes back to the UI thread because both dismiss and the listener's
                // follow-up work touch views.
                activity.runOnUiThread(() -> {
                    dialog.dismiss();
                    listener.onVerifyResult(passed);
                });
            }).start();
        });
        dialog.show();
    }

    /**
     * POSTs "answer=<encoded answer>" to the given URL and returns true only when the JSON reply's
     * code equals ResultCode.Result_Success. Any failure counts as false.
     */
    static boolean check(String url, String answer) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Each of connecting and reading is limited to 10 s, so a dead server gives false
            // after about 10 s per step rather than hanging.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Enabling output makes HttpURLConnection send a POST instead of a GET.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                // The answer is form-encoded, so "a b&c" is sent as "answer=a+b%26c".
                out.write(("answer=" + URLEncoder.encode(answer, "UTF-8")).getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                // The loop copies the body in 1 KB chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // A missing code gives 0 from optInt, which fails the check. A body that is not JSON
            // throws and lands in the catch below.
            return new JSONObject(body.toString("UTF-8")).optInt("code") == ResultCode.Result_Success;
        } catch (Exception e) {
            // Timeouts, HTTP errors (thrown by getInputStream) and bad JSON all fail the check the
            // same way as a wrong answer.
            return false;
        }
    }
}
