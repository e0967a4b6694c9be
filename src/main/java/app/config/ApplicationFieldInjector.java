/*
 * Static setters that write dependencies straight into fields of a LocariApplication, one field
 * per method. Go by each body, not the method name: for example setLocationRepository fills
 * adRepository, setNotificationService fills usageTimeDao and setDataStore fills workerFactory.
 */
package app.config;

import androidx.hilt.work.HiltWorkerFactory;

import app.migrate.Migrator;
import app.preferences.PreferenceStore;
import app.repository.DeliveryRepository;
import app.repository.UserRepository2;
import app.section.dao.UsageTimeDao;

import com.telletix.locari.LocariApplication;
import com.telletix.locari.data.room.CacheDatabase;

/**
 * Utility for field injection of {@link LocariApplication}.
 */
public final class ApplicationFieldInjector {

    /**
     * Plain field assignment with no null check, so null is stored as given and a later call
     * replaces the earlier value.
     */
    public static void setLocationRepository(LocariApplication instance, DeliveryRepository repository) {
        instance.adRepository = repository;
    }

    public static void setCacheDatabase(LocariApplication instance, CacheDatabase cacheDatabase) {
        instance.cacheDatabase = cacheDatabase;
    }

    public static void setDataMigrator(LocariApplication instance, Migrator migrator) {
        instance.dataMigrator = migrator;
    }

    public static void setNotificationService(LocariApplication instance, UsageTimeDao usageTimeDao) {
        instance.usageTimeDao = usageTimeDao;
    }

    public static void setUserPreferences(LocariApplication instance, PreferenceStore pref) {
        instance.userPreferences = pref;
    }

    public static void setSessionStore(LocariApplication instance, UserRepository2 userRepository) {
        instance.userRepository = userRepository;
    }

    public static void setDataStore(LocariApplication instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
