package br.com.belnovo.taxi.taximachine.util;

import android.content.Context;

/**
 * String helpers.
 */
public class Util {
    // Also true for "null", which String.valueOf gives for null
    public static boolean ehVazio(String valor) {
        return valor == null || valor.trim().isEmpty() || valor.equals("null");
    }

    public static String getDynamicString(Context context, int id, Object... args) {
        // args fill the format placeholders of string resource id, as String.format does.
        return context.getString(id, args);
    }
}
