/*
 * Loads model definitions, reusing the copy cached in SharedPreferences when it is recent and
 * otherwise fetching new ones through ModelRegistry. A fresh download is saved together with the
 * current time. Whichever JSON is chosen is passed to ModelRegistry.apply and then refresh. Most
 * registry calls are wrapped in CrashGuard checks, so a disabled or failing step is skipped and
 * reported instead of propagating.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.SdkContext;

import org.json.JSONObject;

import features.FeatureFlags;

import safety.CrashGuard;

public final class ModelRequestTask implements Runnable {

    public static final ModelRequestTask INSTANCE;

    static {
        ModelRequestTask modelRequestTask = new ModelRequestTask();
        INSTANCE = modelRequestTask;
    }

    @Override
    public final void run() {
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        // An Exception thrown anywhere inside ends the run without a report; other Throwables are
        // reported against this task.
        try {
            JSONObject modelsJson;
            Context context = SdkContext.getApplicationContext();
            boolean isTimestampValid = false;
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.internal.MODEL_STORE", 0);
            JSONObject serverJson = null;
            String modelString = sharedPreferences.getString("models", null);
            // Missing or empty stored text yields an empty object, which later forces a fetch;
            // malformed text throws and ends the run.
            if (modelString == null || modelString.length() == 0) {
                modelsJson = new JSONObject();
            } else {
                modelsJson = new JSONObject(modelString);
            }
            long timestamp = sharedPreferences.getLong("model_request_timestamp", 0L);
            fetch: {
                // Cache reuse needs the feature flag on, stored models present and a non-zero
                // timestamp. For example, a timestamp one day old gives 86400000 ms, under the
                // limit, so the block is left early and the cached JSON is applied.
                if (FeatureFlags.isEnabled(FeatureFlags.Feature.ModelRequest) && modelsJson.length() != 0) {
                    ModelRegistry modelRegistry = ModelRegistry.INSTANCE;
                    if (!CrashGuard.isDisabled(ModelRegistry.class)) {
                        try {
                            if (!CrashGuard.isDisabled(modelRegistry) && timestamp != 0L) {
                                try {
                                    // stored models are reused for three days
                                    if (System.currentTimeMillis() - timestamp < 259200000L) {
                                        isTimestampValid = true;
                                    }
                                } catch (Throwable e) {
                                    CrashGuard.report(e, modelRegistry);
                                }
                            }
                        } catch (Throwable e) {
                            CrashGuard.report(e, ModelRegistry.class);
                        }
                    }
                    if (isTimestampValid) {
                        break fetch;
                    }
                }
                ModelRegistry modelRegistry = ModelRegistry.INSTANCE;
                if (!CrashGuard.isDisabled(ModelRegistry.class)) {
                    try {
                        serverJson = modelRegistry.fetchModels();
                    } catch (Throwable e) {
                        CrashGuard.report(e, ModelRegistry.class);
                    }
                }
                // A failed or guarded-off fetch leaves serverJson null and ends the run before
                // anything is saved or applied, keeping the old cache.
                if (serverJson == null) {
                    return;
                }
                // Storing the timestamp together with the models restarts the three-day reuse
                // window.
                sharedPreferences.edit().putString("models", serverJson.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
                modelsJson = serverJson;
            }
            ModelRegistry modelRegistry = ModelRegistry.INSTANCE;
            // apply has no CrashGuard check, unlike refresh, so an error here reaches the outer
            // handlers.
            ModelRegistry.apply(modelsJson);
            if (!CrashGuard.isDisabled(ModelRegistry.class)) {
                try {
                    modelRegistry.refresh();
                } catch (Throwable e) {
                    CrashGuard.report(e, ModelRegistry.class);
                }
            }
        } catch (Exception e) {
        } catch (Throwable e) {
            CrashGuard.report(e, this);
        }
    }
}
