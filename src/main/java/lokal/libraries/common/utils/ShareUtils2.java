/*
 * Assembles share text and fills user placeholders. getShareText starts from a format string
 * resource that takes a category name, a web link and a store link. A JSON config in the default
 * SharedPreferences may replace the text and links and choose which of the three arguments go in.
 * replacePlaceholders swaps tags such as <name> for values from the same preferences.
 * getLocalizedString reads a resource in a given language.
 */
package lokal.libraries.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ShareUtils2 {

    private static final String TAG = "debug_app : " + ShareUtils2.class.getSimpleName();
    public static final int INITIAL_VALUE = 0;

    public static String getShareText(Context context, String categoryName) {

        SharedPreferences prefs = null;
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
        } else {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // The default " " is not valid JSON, so with no stored config the parse below throws and
        // the resource text with all three arguments is returned.
        String configString = prefs != null
                ? prefs.getString("matrimony_profile_share_config", " ")
                : " ";
        if (configString == null) {
            configString = " ";
        }
        String shareUtmLink = "https://play.google.com/store/apps/details?id=+com.example.app&referrer=utm_source=share&utm_medium=app_share";
        Uri shareUriLink = Uri.parse(shareUtmLink);
        String shareUtmParams = shareUriLink.getQuery();
        String shareLink = "https://share.app.example/share/matrimony_app/matrimony/1";
        String finalString;

        String finalUtmLink = shareUtmLink;
        String finalLink = shareLink;

        // This first format is the result whenever the config or the later formatting fails.
        String str = context.getResources().getString(2132018735);
        finalString = String.format(str, categoryName, finalLink, finalUtmLink);

        boolean showTitle = true;
        boolean showWebLink = true;
        boolean showUtmLink = true;

        // Keys are read in order, and the first missing one throws while keeping the values
        // already read. For example, if only "text" is absent, the flags come from the config but
        // str stays the resource string.
        try {
            JSONObject jsonObject = new JSONObject(configString);
            showTitle = jsonObject.getBoolean("show_title");
            showWebLink = jsonObject.getBoolean("show_web_link");
            showUtmLink = jsonObject.getBoolean("show_utm_link");
            str = jsonObject.getString("text");

            String utmLink = jsonObject.getString("utm_link");
            finalUtmLink = utmLink;
            String linkWithParams = "https://share.app.example/share/matrimony_app/matrimony/1?" + jsonObject.getString("utm_params");
            Uri uri = Uri.parse(utmLink);
            // The web link with "utm_params" as its query gets the scheme "app" and is appended as
            // the referrer parameter of "utm_link". With utm_params "a=b", that parameter holds
            // the web link ending in "?a=b". Both links change only if every step up to here
            // succeeds.
            String referLink = uri.buildUpon().appendQueryParameter("referrer", Uri.parse(linkWithParams).buildUpon().scheme("app").toString()).toString();

            finalLink = linkWithParams;
            finalUtmLink = referLink;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // The flags pick which arguments go into str, always in the order title, web link,
            // store link. If all three flags are false, no branch runs and the first format stays.
            // Too few arguments for the format make String.format throw, which is caught with the
            // same effect.
            if (showTitle && showWebLink && showUtmLink) {
                finalString = String.format(str, categoryName, finalLink, finalUtmLink);
            } else if (showTitle && showWebLink) {
                finalString = String.format(str, categoryName, finalLink);
            } else if (showTitle && showUtmLink) {
                finalString = String.format(str, categoryName, finalUtmLink);
            } else if (showWebLink && showUtmLink) {
                finalString = String.format(str, finalLink, finalUtmLink);
            } else if (showTitle) {
                finalString = String.format(str, categoryName);
            } else if (showWebLink) {
                finalString = String.format(str, finalLink);
            } else if (showUtmLink) {
                finalString = String.format(str, finalUtmLink);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (finalString.contains("CATEGORY_ID")) {
            return finalString.replace("CATEGORY_ID", "");
        }
        return finalString;
    }

    /**
     * Replaces each <name>, <state>, <district> or <constituency> tag in turn, and empty text
     * gives "". "name" reads the stored name. "district" takes the first entry that the stored
     * "location" set yields: a missing or empty set gives "", and "-1" gives no value. State and
     * constituency never get a value, so any text holding them returns "". For "Hi <name>" with
     * the stored name "A", the result is "Hi A".
     */
    public static String replacePlaceholders(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        final String PLACEHOLDER_NAME = "name";
        final String PLACEHOLDER_STATE = "state";
        final String PLACEHOLDER_DISTRICT = "district";
        final String PLACEHOLDER_CONSTITUENCY = "constituency";

        final String PLACEHOLDER =
                "<(" +
                        PLACEHOLDER_NAME + "|" +
                        PLACEHOLDER_STATE + "|" +
                        PLACEHOLDER_DISTRICT + "|" +
                        PLACEHOLDER_CONSTITUENCY + ")>";

        Pattern urlPattern = Pattern.compile(PLACEHOLDER);
        Matcher matcher = urlPattern.matcher(text);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {

            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            String value = null;

            String group = matcher.group(1);
            switch (group) {
                case PLACEHOLDER_NAME:

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    value = prefs != null ? prefs.getString("name", null) : null;

                    break;
                case PLACEHOLDER_DISTRICT:

                    prefs = PreferenceManager.getDefaultSharedPreferences(context);

                    Set<String> locationArraySet = prefs != null ? prefs.getStringSet("location", null) : null;
                    if (locationArraySet == null) {
                        locationArraySet = new LinkedHashSet<>();
                    }
                    ArrayList<String> locationArrayList = new ArrayList<>(locationArraySet);

                    value = !locationArraySet.isEmpty() ? locationArrayList.get(0) : "";

                    if (value != null && value.equals("-1")) {
                        value = null;
                    }

                    break;
                case PLACEHOLDER_CONSTITUENCY:
                    break;
                case PLACEHOLDER_STATE:
                    break;
            }

            // any placeholder without a value discards the whole text
            if (value == null) {
                group = matcher.group(1);
                return "";
            }

            group = matcher.group(1);
            // The value is quoted so appendReplacement takes $ and \ in it literally.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Get localized string for a specific language.
     */
    public static String getLocalizedString(Context context, int resId, String languageCode) {
        // The configuration is copied, so the context's own locale stays unchanged. Only the
        // derived context resolves resId in languageCode.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(languageCode));
        return context.createConfigurationContext(config).getResources().getString(resId);
    }
}
