package app.misc;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Normalize protocol scheme on urls.
 * <p>
 * Uses useHttp to determine whether to use http or https. Default is https.
 */
public final class UrlUtils {
    /**
     * When true, default-scheme URLs use "http"; otherwise "https".
     */
    public static boolean useHttp = false;

    public static Uri avatarUrl(String imageUrl) {
        try {
            // Empty input or anything containing a slash is treated as a URL. A bare value is
            // treated as an avatar file name under the images host.
            if (TextUtils.isEmpty(imageUrl) || imageUrl.contains("/")) {
                return Uri.parse(withDefaultScheme(imageUrl));
            } else {
                return Uri.parse(scheme2() + "://images.wineapp.example/avatars/" + imageUrl);
            }
        } catch (Exception e) {
            // Any parse failure returns null, so callers must handle a null Uri.
            return null;
        }
    }

    /**
     * Ensure a URL starts with the given scheme. Local files and in-app links are returned unchanged.
     */
    public static String withScheme(String url, String scheme) {
        if (TextUtils.isEmpty(url)
                || url.startsWith("file:///") // Disk cached file
                || url.startsWith("wineapp://")) // In-app links
            return url;

        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null && uri.getScheme().contains(scheme))
                return url;
            else
                return uri.buildUpon().scheme(scheme).toString();
        } catch (Exception e) {
            // go to fallback
        }
        return scheme + ":" + stripToPath(url);
    }

    public static String scheme2() {
        // "https" if useHttp is false, "http" otherwise.
        return useHttp ? "http" : "https";
    }

    public static String withDefaultScheme(String url) {
        return withScheme(url, scheme2());
    }

    public static String stripToPath(String url) {
        try {
            // With no slash, indexOf gives -1 and substring throws, so the input is returned
            // unchanged.
            url = url.substring(url.indexOf('/'));
        } catch (Exception ee) {
            // just return the original url
        }
        return url;
    }
}
