/*
 * Thin wrappers that call Android and NIO APIs directly: justification mode on a StaticLayout
 * builder, receiver registration with the exported flag, and file deletion that tolerates a
 * missing file. init does nothing.
 */
package app.common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.StaticLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class CompatUtils {

    public static void init() {
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }

    public static void registerReceiver(Application app, BroadcastReceiver receiver,
                                        IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
        app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void deleteFile(Path filePath) throws IOException {
        // deleteIfExists returns normally when the path does not exist, but a non-empty directory
        // or an I/O failure throws IOException to the caller.
        Files.deleteIfExists(filePath);
    }
}
