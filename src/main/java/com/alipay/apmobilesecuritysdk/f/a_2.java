/*
 * Stores and fetches string values under a key, either through e_2 with a Context and a store
 * name, or in JSON text that b_2 returns for a file name. Values going in pass through c_2.a, and
 * values coming out pass through c_2.b, each with c_2.a() as the first argument. The two file-name
 * methods lock on the a_2 class, so they run one at a time with each other. Every method catches
 * any Throwable, so a failed read yields null and a failed write does nothing.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import c.b.c.a.a.c.b_2;
import c.b.c.a.a.c.e_2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a_2 {

    /**
     * Returns null when context is null, when a_2.a is true for storeName or key, when a_2.a is
     * true for what e_2 yields, or when anything throws; otherwise returns what c_2.b gives for
     * the stored text.
     */
    public static String a(Context context, String storeName, String key) {
        String value = null;
        String stored;
        if (context != null && !c.b.c.a.a.a.a_2.a(storeName) && !c.b.c.a.a.a.a_2.a(key)) {
            try {
                stored = e_2.a(context, storeName, key, "");
                if (c.b.c.a.a.a.a_2.a(stored)) {
                    return null;
                }

                value = c.b.c.a.a.a.a.c_2.b(c.b.c.a.a.a.a.c_2.a(), stored);
            } catch (Throwable e) {
                return null;
            }
        }

        return value;
    }

    /**
     * Besides the guard cases, this also returns null when the key is absent, because
     * JSONObject.getString throws JSONException and the catch turns that into null.
     */
    public static String a(String fileName, String key) {
        synchronized(a_2.class) {
            String content;
            String result;
            if (!c.b.c.a.a.a.a_2.a(fileName) && !c.b.c.a.a.a.a_2.a(key)) {
                try {
                    content = b_2.a(fileName);
                    if (!c.b.c.a.a.a.a_2.a(content)) {
                        JSONObject json = new JSONObject(content);
                        content = json.getString(key);
                        if (!c.b.c.a.a.a.a_2.a(content)) {
                            String decrypted = c.b.c.a.a.a.a.c_2.b(c.b.c.a.a.a.a.c_2.a(), content);
                            return decrypted;
                        }

                        result = null;
                        return result;
                    }
                } catch (Throwable e) {
                    content = null;
                    return content;
                }

                result = null;
                return result;
            } else {
                return null;
            }
        }
    }

    /**
     * The map holds a single entry, and e_2 receives it. A failure leaves the caller with no
     * signal.
     */
    public static void a(Context context, String storeName, String key, String value) {
        if (!c.b.c.a.a.a.a_2.a(storeName) && !c.b.c.a.a.a.a_2.a(key) && context != null) {
            try {
                String encrypted = c.b.c.a.a.a.a.c_2.a(c.b.c.a.a.a.a.c_2.a(), value);
                Map<String, String> values = new HashMap<>();
                values.put(key, encrypted);
                e_2.a(context, storeName, values);
            } catch (Throwable e) {
                ;
            }

        }
    }

    public static void a(String fileName, String key, String value) {
        synchronized(a_2.class) {
            if (!c.b.c.a.a.a.a_2.a(fileName) && !c.b.c.a.a.a.a_2.a(key)) {
                try {
                    String content = b_2.a(fileName);
                    JSONObject json = new JSONObject();
                    // Existing text that fails to parse is replaced by an empty object rather than
                    // ending the call.
                    if (c.b.c.a.a.a.a_2.b(content)) {
                        try {
                            json = new JSONObject(content);
                        } catch (Exception e) {
                            json = new JSONObject();
                        }
                    }

                    value = c.b.c.a.a.a.a.c_2.a(c.b.c.a.a.a.a.c_2.a(), value);
                    json.put(key, value);
                    // The serialized JSON is not stored; the property and the external copy are removed instead.
                    value = json.toString();

                    try {
                        // clearProperty can throw SecurityException, which is ignored so the
                        // external-storage step still runs.
                        System.clearProperty(fileName);
                    } catch (Throwable e) {
                        ;
                    }

                    // c_2.a() is checked again inside, and key is reused to hold the relative path
                    // .SystemConfig/fileName under external storage.
                    if (c.b.c.a.a.c.c_2.a()) {
                        key = ".SystemConfig" + File.separator + fileName;

                        try {
                            if (c.b.c.a.a.c.c_2.a()) {
                                File file = new File(Environment.getExternalStorageDirectory(), key);
                                // Only a regular file is deleted; a directory at that path is left
                                // in place.
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception e) {
                            ;
                        }
                    }
                } catch (Throwable e) {
                    return;
                }

            }
        }
    }
}
