package app.notification;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.install.ContextHolder;
import app.install.InstallConfig;
import app.install.InstallData;
import app.install.InstallDataUpdate;
import app.install.InstallStore;
import app.install.KeyValueStore;
import app.install.StyleExtender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationStyleCompatTest {
    /**
     * Counts put calls so the test can tell an actual write apart from a merge that left the store
     * unchanged.
     */
    static final class CountingStore extends KeyValueStore {
        int puts;

        CountingStore(Context context, String name) {
            super(context.getSharedPreferences(name, Context.MODE_PRIVATE));
        }

        @Override
        public void put(String key, String value) {
            puts++;
            super.put(key, value);
        }
    }

    @Test
    public void installDataIsMergedSavedWhenItDiffersAndTheReferrerStoredWhenNew() {
        Context context = RuntimeEnvironment.getApplication();
        CountingStore data = new CountingStore(context, "data"), referrers = new CountingStore(context, "referrers");
        InstallData current = InstallData.parse("{\"channel\":\"a\",\"bind\":\"b\"}");
        InstallConfig.instance.referrer = "referrer";
        NotificationStyleCompat style = new NotificationStyleCompat(new ContextHolder(context, current,
                new InstallStore(data, "install"), new InstallStore(referrers, "install"))) {
            // The abstract members are stubbed out because only applyCompatAction is exercised
            // here.
            @Override public void apply(NotificationBuilderWrapper builderWrapper) { }
            @Override public String getStyleClassName() { return null; }
            @Override public StyleExtender getStyleExtender() { return null; }
            @Override public String getStyleTag() { return null; }
        };

        // Same channel and bind as the current data, so nothing is written.
        style.applyCompatAction(new InstallDataUpdate("{\"channel\":\"a\",\"bind\":\"b\"}"));
        assertEquals(0, data.puts);

        // The update overwrites channel and keeps bind, since it carries no bind. That gives one
        // data write, and the new referrer goes to the second store.
        style.applyCompatAction(new InstallDataUpdate("{\"channel\":\"c\",\"referrer\":\"r1\"}"));
        assertEquals("c", current.channel);
        assertEquals("b", current.bind);
        assertEquals(1, data.puts);
        assertEquals("r1", referrers.get("referrer"));

        // The referrer equals the stored one, so the referrer store is not written again.
        style.applyCompatAction(new InstallDataUpdate("{\"referrer\":\"r1\"}"));
        assertEquals(1, referrers.puts);
    }
}
