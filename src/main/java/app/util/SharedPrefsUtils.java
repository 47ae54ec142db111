/*
 * Wraps one private preferences file. The runtime class of the value being written, or of the
 * default being read, picks the typed setter or getter; anything else is kept as text. Whole
 * Serializable objects are stored as Base64 text of their Java serialization and read back the
 * same way. Writes go through apply, so they reach memory at once and disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences; the value's (or the default's) class decides how it is stored.
 */
public class SharedPrefsUtils {
    public static final String PREFS_NAME = "mmd_prefs";

    /**
     * Going through the application context means an Activity, a Service or any other Context
     * reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles, Strings and every other type fall through to putString, so reading them
            // back needs a String default. A null value stores null, which SharedPreferences
            // treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // The default decides the type read: a key stored as a Long but read with an Integer
        // default makes getInt throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, is cast to String, so a default such as a Double
        // throws ClassCastException here.
        return sp.getString(key, (String) defaultValue);
    }

    public static void removePreference(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Stores a Serializable object as Base64 text.
     */
    public static void putObject(Context context, Object object, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The object and everything it references must be Serializable; otherwise writeObject
            // throws, the catch runs and nothing is stored.
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line; getObject decodes it with the same flag.
            putPreference(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null when nothing is stored under the key or it can't be read back.
     */
    public static Object getObject(Context context, String key) {
        // Read directly rather than through getPreference, so a missing key gives null.
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Text that does not decode or deserialize lands in the catch and returns null, for
            // example a plain string stored through putPreference.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
