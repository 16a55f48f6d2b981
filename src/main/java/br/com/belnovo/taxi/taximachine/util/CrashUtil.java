package br.com.belnovo.taxi.taximachine.util;

import android.util.Log;

/**
 * Reports exceptions that the app catches and goes on from.
 */
public class CrashUtil {
    public static void logException(Exception e) {
        // Logs under the tag CrashUtil with the stack trace; the exception is not rethrown.
        Log.e("CrashUtil", e.getMessage(), e);
    }
}
