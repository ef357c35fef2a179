/*
 * Pulls advert, server and flag settings from Firebase Remote Config into static state and the
 * local profile database. loadRemoteConfig reads each key through withEnvSuffix and parses the two
 * JSON lists with Gson. It replaces the shared adverts list and, when servers are present, every
 * stored profile. guideNew and range start at "off" and "normal" until the first load overwrites
 * them.
 */
package app.cleaner;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.galterex.bean.AdvertBean;
import com.galterex.bean.ProfileBean;
import com.github.shadowsocks.database.PrivateDatabase;
import com.github.shadowsocks.database.Profile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.ProfileCache;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertConfigLoader {

    public static final AdvertConfigLoader INSTANCE = null;
    /**
     * Shared list read elsewhere; loadRemoteConfig clears and refills it in place rather than
     * swapping the reference, so anyone holding the list sees the new contents.
     */
    public static final ArrayList<AdvertBean> adverts;
    public static String guideNew;
    public static String range;

    static {
        ArrayList arrayList = new ArrayList();
        adverts = arrayList;
        guideNew = "off";
        range = "normal";
    }

    public static final String withEnvSuffix(String key) {
        // Both literals are equal, so the key comes back unchanged, e.g. "range" stays "range";
        // the "_test" branch is not taken.
        return !Intrinsics.areEqual("produce", "produce") ? Intrinsics.stringPlus(key, "_test") : key;
    }

    public static final void loadRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String adsJson = firebaseRemoteConfig.getString(withEnvSuffix("cleaner_ads"));
        // An empty string leaves the previous adverts untouched.
        if (adsJson.length() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<? extends AdvertBean>>() {}.getType();
            List list = (List) gson.fromJson(adsJson, type);
            adverts.clear();
            adverts.addAll(list);
        }
        String serverJson = firebaseRemoteConfig.getString(withEnvSuffix("v_servers"));
        if (serverJson.length() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<? extends ProfileBean>>() {}.getType();
            List list = (List) gson.fromJson(serverJson, type);
            Intrinsics.checkNotNullExpressionValue(list, "list");
            // An empty parsed list keeps the existing profiles; a non-empty one wipes the database
            // and the cache first, so the remote list fully replaces them.
            if (!list.isEmpty()) {
                PrivateDatabase.Companion.getProfileDao().deleteAll();
                ProfileCache.INSTANCE.clear();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ProfileBean profileBean = (ProfileBean) it.next();
                    Profile profile = new Profile(0L, profileBean.getName(), profileBean.getHost(), profileBean.getRemotePort(), profileBean.getPassword(), profileBean.getMethod());
                    // The id is reset to 0 before insert, then replaced below by the id that
                    // create returns.
                    profile.setId(0);
                    PrivateDatabase.Companion companion = PrivateDatabase.Companion;
                    Long nextOrder = companion.getProfileDao().nextOrder();
                    // nextOrder may be null, in which case order 0 is used; otherwise each insert
                    // is placed after the one before it.
                    profile.setUserOrder(nextOrder != null ? nextOrder.longValue() : 0L);
                    profile.setId(companion.getProfileDao().create(profile));
                }
            }
        }
        String guideValue = firebaseRemoteConfig.getString(withEnvSuffix("v_guide_new"));
        // Assigned unconditionally, so a missing key replaces the default with whatever getString
        // returns.
        guideNew = guideValue;
        String rangeStr = firebaseRemoteConfig.getString(withEnvSuffix("range"));
        range = rangeStr;
    }
}
