/*
 * Fetches a JSON set of models over HTTP and keeps them in a shared map keyed by name. fetchModels
 * returns the set, apply copies it into models, and refresh sets ready. Nothing here links the
 * three steps, so callers chain them. models and apply are static, while ready lives on the single
 * INSTANCE.
 */
package app.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.SdkContext;

/**
 * The models in use, by name, as fetched from the model server.
 */
public final class ModelRegistry {

    public static final ModelRegistry INSTANCE = new ModelRegistry();

    /** The applied models, by name. */
    public static final Map<String, JSONObject> models = new ConcurrentHashMap<>();

    /** Whether the applied models are ready for use; set by refresh(). */
    public volatile boolean ready;

    private ModelRegistry() {
    }

    /**
     * Fetches the models (a JSON object, one entry a model) from the server's "/models"; null when
     * the server cannot be reached or does not answer 200.
     */
    public JSONObject fetchModels() throws JSONException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SdkContext.serverAddress + "/models").openConnection();
            try {
                // Any status other than 200 gives null without reading the body; the finally block
                // still disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                // The body is decoded as UTF-8. A body that is not a JSON object throws
                // JSONException, which the IOException catch does not take, so it leaves after the
                // disconnect.
                return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Puts each model of the set into the registry under its name. */
    public static void apply(JSONObject modelSet) throws JSONException {
        Iterator<String> names = modelSet.keys();
        while (names.hasNext()) {
            String name = names.next();
            // A name already present is overwritten. A value that is not an object throws, and the
            // names stored before it stay in the map.
            models.put(name, modelSet.getJSONObject(name));
        }
    }

    /** Marks the applied models ready for use. */
    public void refresh() {
        ready = true;
    }
}
