package app.di.activity;

/**
 * Base joining application, worker, analytics and push-service injection contracts.
 */
public abstract class ActivityComponentBase implements ab.a_2.a_3,
                                                       db.c_2.a_2,
                                                       gb.a_2,
                                                       ApplicationInjector,
                                                       workers.SyncWorkerInjector,
                                                       workers.UploadWorkerInjector,
                                                       workers.CleanupWorkerInjector,
                                                       analytics.AnalyticsInitializer.Dependencies,
                                                       analytics.AnalyticsEntryPoint,
                                                       notifications.PushServiceInjector {
}
