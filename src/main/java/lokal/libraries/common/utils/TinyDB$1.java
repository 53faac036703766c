/*
 * Gson TypeToken that captures HashMap<String, String> so the generic type survives erasure; the
 * constructor argument is ignored.
 */
package lokal.libraries.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class TinyDB$1 extends TypeToken<HashMap<String, String>> {
    public TinyDB$1(IntListPrefs intListPrefs) {
    }
}
