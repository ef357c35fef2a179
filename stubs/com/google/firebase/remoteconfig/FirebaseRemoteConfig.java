// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig), not
// served here. The published config is a local JSON object file (key -> value; a value that is no
// string is read as its JSON text) named by the system property "remote.config.file". With no file
// every key reads empty. fetchAndActivate reads the file and activates its values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String FILE_SETTING = "remote.config.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The active value of key, "" when it has none. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }

    /** Reads the published config; the task's result tells whether the active values changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        // This stub rereads the file on every call, on the caller's thread, with no minimum fetch
        // interval, while the real client fetches asynchronously and throttles repeated fetches.
        Map<String, String> fetched = new HashMap<>();
        String file = System.getProperty(FILE_SETTING);
        if (file != null && !file.isEmpty()) {
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    fetched.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }
}
