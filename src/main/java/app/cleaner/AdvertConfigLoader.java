package app.cleaner;

import androidx.fragment.app.y0_2;

import remote.RemoteConfigs;

import com.galterex.bean.AdvertBean;
import com.galterex.bean.ProfileBean;
import com.github.shadowsocks.database.PrivateDatabase;
import com.github.shadowsocks.database.Profile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import config.ConfigSource;

import json.JsonMapper;

import app.util.ProfileCache;

import checks.NullChecks;

import typeinfo.TypeCapture;

public final class AdvertConfigLoader {

    public static final AdvertConfigLoader INSTANCE = null;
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
        return !NullChecks.areEqual("produce", "produce") ? y0_2.a(key, "_test") : key;
    }

    /**
     * Each remote key passes through withEnvSuffix. An empty ads or servers string leaves the
     * previous list and stored profiles as they were. guideNew and range are always overwritten,
     * even with empty strings.
     */
    public static final void loadRemoteConfig() {
        ConfigSource firebaseRemoteConfig = RemoteConfigs.getDefault();
        String adsJson = firebaseRemoteConfig.getString(withEnvSuffix("cleaner_ads"));
        if (adsJson.length() > 0) {
            JsonMapper gson = new JsonMapper();
            Type type = new TypeCapture<List<? extends AdvertBean>>() {}.type;
            List list = (List) gson.fromJson(adsJson, type);
            // Clearing and refilling the shared list in place lets existing holders of the adverts
            // reference see the new entries.
            adverts.clear();
            adverts.addAll(list);
        }
        String serverJson = firebaseRemoteConfig.getString(withEnvSuffix("v_servers"));
        if (serverJson.length() > 0) {
            JsonMapper gson2 = new JsonMapper();
            Type type2 = new TypeCapture<List<? extends ProfileBean>>() {}.type;
            List list2 = (List) gson2.fromJson(serverJson, type2);
            NullChecks.checkNotNullValue(list2, "list");
            // The stored profiles and cache are wiped only when the server list has entries, so an
            // empty list never deletes every profile.
            if (!list2.isEmpty()) {
                PrivateDatabase.l.b().e();
                ProfileCache.INSTANCE.clear();
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    ProfileBean profileBean = (ProfileBean) it.next();
                    Profile profile = new Profile(profileBean.getName(), profileBean.getHost(), profileBean.getRemotePort(), profileBean.getPassword(), profileBean.getMethod(), 2097089);
                    profile.s = 0;
                    PrivateDatabase.b_2 companion = PrivateDatabase.l;
                    Long l = companion.b().f();
                    // A null result falls back to 0.
                    profile.L = l != null ? l.longValue() : 0L;
                    profile.s = companion.b().b(profile);
                }
            }
        }
        String guideValue = firebaseRemoteConfig.getString(withEnvSuffix("v_guide_new"));
        guideNew = guideValue;
        String rangeStr = firebaseRemoteConfig.getString(withEnvSuffix("range"));
        range = rangeStr;
    }
}
