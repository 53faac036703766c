/*
 * Builds share choosers that favour WhatsApp. If WhatsApp is installed, the caller's intent is
 * pinned to it. Otherwise the chooser reports the user's choice to ShareReceiver through a
 * PendingIntent and lists WhatsApp and Facebook copies of the intent first.
 */
package lokal.libraries.common.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.logging.Logger2;
import share.ShareReceiver;

public final class ShareUtils {
    static {
        "debug_lokal : ".concat(ShareUtils.class.getSimpleName());
    }

    public static Intent createShareChooser(Activity activity, Intent intent, String title) {
        if (AppUtils.isAppInstalled(activity, "com.whatsapp")) {
            // setPackage changes the caller's intent itself, not a copy.
            intent.setPackage("com.whatsapp");
            return Intent.createChooser(intent, title);
        }
        PendingIntent pendingIntent = null;
        try {
            // Keeps the ClassNotFoundException handler legal for the compiler.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            int receiverCode = ShareReceiver.code;
            // The chooser's IntentSender comes from this broadcast, so ShareReceiver is told which
            // target the user picked.
            pendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(activity, ShareReceiver.class), 201326592);
            ArrayList<Intent> arrayList = new ArrayList<>();
            List<String> asList = Arrays.asList(new String[]{"com.whatsapp", "com.facebook.katana"});
            for (String packageName : new ArrayList<>(asList)) {
                Logger2.log("Selected Package Name " + packageName);
                Intent intent2 = new Intent();
                // Each copy carries action, type, title, text and subject. The stream URI, clip
                // data and flag 1 are copied only when the original has a stream.
                intent2.setAction(intent.getAction());
                intent2.setType(intent.getType());
                intent2.putExtra("android.intent.extra.TITLE", intent.getStringExtra("android.intent.extra.TITLE"));
                intent2.putExtra("android.intent.extra.TEXT", intent.getStringExtra("android.intent.extra.TEXT"));
                intent2.putExtra("android.intent.extra.SUBJECT", intent.getStringExtra("android.intent.extra.SUBJECT"));
                if (intent.hasExtra("android.intent.extra.STREAM")) {
                    Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                    intent2.putExtra("android.intent.extra.STREAM", uri);
                    intent2.setClipData(intent.getClipData());
                    intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent2.setPackage(packageName);
                arrayList.add(intent2);
            }
            Intent createChooser = Intent.createChooser(intent, title, pendingIntent.getIntentSender());
            if (!arrayList.isEmpty()) {
                // INITIAL_INTENTS places the package-specific copies ahead of the regular chooser
                // entries.
                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[0]));
                return createChooser;
            }
            Toast.makeText(activity, "No app to share.", Toast.LENGTH_LONG).show();
            return createChooser;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
