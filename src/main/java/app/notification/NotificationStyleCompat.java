package app.notification;

import app.install.ContextHolder;
import app.install.InstallConfig;
import app.install.InstallData;
import app.install.InstallDataUpdate;
import app.install.InstallExecutors;
import app.install.InstallManager;
import app.install.InstallStore;
import app.install.InstallTask;
import app.install.InstallUpdate;
import app.install.KeyValueStore;
import app.install.StyleExtender;

import com.google.android.gms.common.internal.Preconditions;

import config.DefaultValues;

import measurement.MeasurementConfig;
import measurement.MeasurementLog;
import measurement.MeasurementRegistry;
import measurement.MeasurementScope;
import measurement.MeasurementService;
import measurement.Scheduler;
import measurement.SessionCache;

import time.Clock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class NotificationStyleCompat implements MeasurementScope {
   /**
    * Holds a ContextHolder or a MeasurementService, depending on the constructor used; each method
    * casts to one of them, so calling the wrong group throws ClassCastException. Null after the
    * no-argument constructor.
    */
   public Object builder;

   public NotificationStyleCompat(ContextHolder holder) {
      this.builder = holder;
   }

   public void applyCompatAction(InstallUpdate update) {
      // Only non-empty install data updates are handled; other updates are ignored.
      if (update instanceof InstallDataUpdate) {
         String data = ((InstallDataUpdate)update).data;
         if (!TextUtils.isEmpty(data)) {
            InstallData parsed = InstallData.parse(data);
            ContextHolder holder = (ContextHolder)this.builder;
            InstallData current = (InstallData)holder.installData;
            // The merge goes into the held instance, and it is saved only when the parsed data
            // differs.
            if (!current.equals(parsed)) {
               current.mergeFrom(parsed);
               ((InstallStore)holder.dataStore).save(current);
            }

            if (!TextUtils.isEmpty(current.referrer)) {
               InstallStore store = holder.getReferrerStore();
               String key = InstallConfig.instance.referrer;
               String referrer = current.referrer;
               KeyValueStore values = (KeyValueStore)store.values;
               String stored = values.get(key);
               // The referrer is written only when it is missing or changed, avoiding redundant
               // writes.
               if (stored == null || !stored.equals(referrer)) {
                  values.put(key, referrer);
               }
            }
         }
      }

   }

   public void attachExtender(StyleExtender extender) {
   }

   /**
    * Records the style class name so the style can be identified from the extras.
    */
   public void addStyleExtras(Bundle extras) {
      extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", this.getStyleClassName());
   }

   /**
    * Lazily creates one shared InstallManager, using the context of the first caller.
    */
   public InstallManager getCompatInstance() {
      Context context = (Context)((ContextHolder)this.builder).context;
      if (InstallManager.instance == null) {
         synchronized (InstallManager.class) {
            // The second check inside the lock stops two threads that both saw null from each
            // creating an instance.
            if (InstallManager.instance == null) {
               InstallManager.instance = new InstallManager(context);
            }
         }
      }

      return InstallManager.instance;
   }

   public abstract void apply(NotificationBuilderWrapper builderWrapper);

   public void dispatchUpdate() {
      // onUpdate runs on the calling thread before the install task is queued.
      this.onUpdate();
      InstallExecutors.executor.execute(new InstallTask(this, 1));
   }

   public abstract String getStyleClassName();

   public abstract StyleExtender getStyleExtender();

   public abstract String getStyleTag();

   public void onUpdate() {
   }

   public MeasurementConfig getConfig() {
      return ((MeasurementService)this.builder).config;
   }

   public MeasurementRegistry getRegistry() {
      MeasurementRegistry registry = ((MeasurementService)this.builder).registry;
      // Components are checked before use rather than returned unchecked.
      MeasurementService.requireComponent(registry);
      return registry;
   }

   public SessionCache getSessionCache() {
      SessionCache sessionCache = ((MeasurementService)this.builder).sessionCache;
      MeasurementService.requireComponent(sessionCache);
      return sessionCache;
   }

   public void flushRequests() {
      Scheduler scheduler = ((MeasurementService)this.builder).scheduler;
      MeasurementService.requireInitialized(scheduler);
      scheduler.flush();
   }

   @Override
   public Context getContext() {
      return ((MeasurementService)this.builder).context;
   }

   @Override
   public Clock getClock() {
      return ((MeasurementService)this.builder).clock;
   }

   @Override
   public DefaultValues getDefaults() {
      return ((MeasurementService)this.builder).defaults;
   }

   @Override
   public MeasurementLog getLog() {
      MeasurementLog log = ((MeasurementService)this.builder).log;
      MeasurementService.requireInitialized(log);
      return log;
   }

   @Override
   public Scheduler getScheduler() {
      Scheduler scheduler = ((MeasurementService)this.builder).scheduler;
      MeasurementService.requireInitialized(scheduler);
      return scheduler;
   }

   public NotificationStyleCompat(MeasurementService service) {
      Preconditions.checkNotNull(service);
      this.builder = service;
   }

   public NotificationStyleCompat() {
   }
}
