/*
 * Saves two visited cities through the config service and reads them back. Backend signs an
 * account in first, so both calls carry its token. Cities records whichever callback fires; get
 * runs Backend.await until a value arrives and returns it, with a failure as "error:" plus the
 * message.
 */
package com.elreria.android.hey.logic.city;

import static org.junit.Assert.assertEquals;

import com.elreria.android.hey.logic.Backend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyCityInfo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityServiceTest {
    private final Backend backend = new Backend();

    @After
    public void stop() {
        backend.stop();
    }

    static final class Cities implements CityListCallback, UpdateCallback {
        Object value;
        public void onCitiesLoaded(List<HeyCityInfo> cities) { value = cities; }
        public void onSuccess() { value = "done"; }
        public void onFailure(String error) { value = "error:" + error; }
        Object get() {
            Backend.await(() -> value != null);
            return value;
        }
    }

    @SuppressWarnings("unchecked")
    private static String names(Object cities) {
        StringBuilder s = new StringBuilder();
        // Each city becomes id, name and type run together, joined by spaces, e.g. "66北京1 84上海1".
        for (HeyCityInfo c : (List<HeyCityInfo>) cities) s.append(c.getCity_id()).append(c.getCity_name()).append(c.getType()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void visitedCitiesAreSavedAndReadBack() {
        backend.signIn(backend.account("13800000021", "阿明"));
        CityApi service = ServiceLocator.getConfigService();
        Cities saved = new Cities(), visited = new Cities();
        // Only city_id is set in the saved list; the names and types read back come from the
        // server.
        List<HeyCityInfo> picked = new Gson().fromJson("[{\"city_id\":66},{\"city_id\":84}]",
                new TypeToken<List<HeyCityInfo>>() { }.getType());
        service.updateCities(picked, "1", saved);
        assertEquals("done", saved.get());
        service.fetchCities(visited);
        assertEquals("66北京1 84上海1", names(visited.get()));
    }
}
