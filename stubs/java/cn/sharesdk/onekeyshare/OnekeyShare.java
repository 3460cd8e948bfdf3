// Plain stand-in for ShareSDK's OnekeyShare, an outside service that no registry here serves;
// only the members this app calls. show() hands the title, text and link to Android's share sheet
// instead of ShareSDK's own platform list.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Holds what to share as it is set; show(Context) opens the system share sheet (ACTION_SEND,
 * text/plain) with the title as subject and the text followed by the link. Images (imageUrl,
 * imageData) and the site fields are kept but not sent, since a plain text share carries none.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private Bitmap imageData;
    private String site;
    private String siteUrl;
    private boolean silent;

    /** ShareSDK's platform log-in switch; there is no log-in with the share sheet. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** ShareSDK's "share without the edit page" switch; the share sheet has no edit page. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Opens the share sheet with the title, text and link set so far. */
    public void show(Context context) {
        String link = firstNonEmpty(url, titleUrl, siteUrl);
        String body = firstNonEmpty(text, title);
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(body)) {
            message.append(body);
        }
        if (!TextUtils.isEmpty(link)) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, message.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
