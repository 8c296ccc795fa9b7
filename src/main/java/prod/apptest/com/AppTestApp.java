package prod.apptest.com;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.fm.openinstall.Configuration;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.response.DomainEntry;
import app.net.UrlUtils;
import app.tasks.TaskRunner;

public class AppTestApp extends Application {
    public static final String domainRoutesKey = "domain_routes";
    public static final String lastUrlKey = "last_url";
    public static final String lastTimeKey = "last_url_time";

    public static AppTestApp instance;
    public static final Config config = new Config();
    /** Domains that failed the page check, formatted as scheme://host. */
    public static final Set<String> skippedDomains = new HashSet<>();

    public static String testDomain = "";
    public static String backupDomains = "";
    public static String routePath = "";
    public static String routeQuery = "";
    public static String versionName = "";
    public static String adIdSwitch = "";
    public static String openInstallSwitch = "";
    public static String adjustAppToken = "";
    public static boolean blackLineCheckDisabled;

    public WebView webView;
    /** The session the page was opened with, if any. */
    public String session = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        testDomain = getString(R.string.test_domain);
        backupDomains = getString(R.string.backup_domains);
        routePath = getString(R.string.route_path);
        routeQuery = getString(R.string.route_query);
        adIdSwitch = getString(R.string.ad_id_switch);
        openInstallSwitch = getString(R.string.open_install_switch);
        adjustAppToken = getString(R.string.adjust_app_token);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
        config.prefs = getSharedPreferences("app_config", MODE_PRIVATE);
        ToastUtils.init(this);
        if (!"0".equals(adIdSwitch)) {
            Handler handler = new Handler(Looper.getMainLooper());
            AdjustConfig adjustConfig = new AdjustConfig(this, adjustAppToken, "production");
            adjustConfig.setOnSessionTrackingSucceededListener(session -> handler.post(new TaskRunner(this, session, 3)));
            adjustConfig.setOnAttributionChangedListener(attribution -> handler.post(new TaskRunner(this, attribution, 4)));
            Adjust.onCreate(adjustConfig);
        }
        if (!"0".equals(openInstallSwitch)) {
            OpenInstall.init(this, new Configuration());
        }
    }

    /** Sets the page session; a kept one outlives the process. */
    public void setSession(String session, boolean keep) {
        this.session = session;
        if (keep) {
            config.prefs.edit().putString("session", session).apply();
        }
    }

    /** Marks the domain of url as bad, so the next speed test skips it. */
    public static void addBlackLineQueue(String url) {
        skippedDomains.add(UrlUtils.formatUrl(url, true));
    }

    /** The chosen domain and the stored routes. */
    public static final class Config {
        public SharedPreferences prefs;
        public String domain = "";

        public void saveRoutes(List<DomainEntry> routes) {
            prefs.edit().putString(domainRoutesKey, new Gson().toJson(routes)).apply();
        }

        /** Stores the domain as the last URL; a tested domain also restarts its 24-hour reuse. */
        public void saveDomain(String domain, boolean tested) {
            SharedPreferences.Editor editor = prefs.edit().putString(lastUrlKey, domain);
            if (tested) {
                editor.putLong(lastTimeKey, System.currentTimeMillis());
            }
            editor.apply();
        }
    }
}
