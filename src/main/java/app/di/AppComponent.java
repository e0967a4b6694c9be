/*
 * Declares the application-wide objects a dependency graph provides: configuration and base URL,
 * storage and session, authentication, scheduling, executors, repository, main model, crash
 * reporting, a gRPC channel, an access-token stream and analytics. Callers get each shared
 * instance through its getter.
 */
package app.di;

import android.app.Application;

import analytics.Analytics;

import concurrent.Background;
import concurrent.Io;

import core.AuthService;
import core.Database;
import core.NetworkConfig;
import core.Preferences;
import core.Repository;
import core.SessionStore;
import core.TaskScheduler;
import core.TimeSource;

import crash.CrashReporter;

import java.util.concurrent.Executor;

import model.MainModel;

import stream.EventStream;

import app.time.Clock;

public interface AppComponent {
    EventStream<String> getBaseUrl();
    NetworkConfig getNetworkConfig();
    Clock getImageLoader();
    Application getApplication();
    Database getDatabase();
    TimeSource getClock();
    SessionStore getSessionStore();
    AuthService getAuthService();
    Preferences getPreferences();
    TaskScheduler getTaskScheduler();
    @Background
    Executor getBackgroundExecutor();
    @Io
    Executor getIoExecutor();
    Repository getRepository();
    MainModel getMainModel();
    CrashReporter getCrashReporter();
    io.grpc.Channel getGrpcChannel();
    EventStream<String> getAccessToken();
    Analytics getAnalytics();
}
