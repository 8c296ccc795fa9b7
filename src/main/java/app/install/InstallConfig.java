package app.install;

import android.content.ClipData;
import android.content.Context;

import com.fm.openinstall.Configuration;

public final class InstallConfig {
    public String source;
    public Boolean reported;
    public Boolean checked;
    public String referrer;
    public Configuration configuration;
    public ClipData clipData;

    public Context context;
    public Runnable callback;
    public Boolean pbEnabled;

    public InstallConfig() {
    }

    public static final InstallConfig instance;
    public final Boolean getPbEnabled() {
        final Boolean pbEnabled = this.pbEnabled;
        if (pbEnabled == null) {
            boolean boolean1 = true;
            final String key =  "com.openinstall.PB_ENABLED";
            final Object metaData = ApkUtils.getMetaData(this.context, key);
            if (metaData != null) {
                try {
                    boolean1 = Boolean.parseBoolean(String.valueOf(metaData));
                }
                catch (Exception ex) {}
            }
            this.pbEnabled = boolean1;
        }
        return this.pbEnabled;
    }

    static {
        instance = new InstallConfig();
    }
}
