package app.persistence;

import android.content.ComponentName;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import adapters.KindInsertAdapter;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

/* Left out of the build: imports of the androidx.browser internals that the left-out constructor
   below uses (README).
import callbacks.RemoteCallback;
*/

import app.model.Chapter;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import androidx.room.EntityInsertionAdapter;

/* Left out of the build: imports of the androidx.browser internals that the left-out constructor
   below uses (README).
import remote.RemoteService;
*/
import com.google.firebase.installations.remote.InstallationResponse;
import com.google.firebase.installations.remote.TokenResult;


import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;


// Shared holder: each constructor gives the five fields a different meaning.
final public class ModuleProvider implements Factory {
    public Object database;
    public Object insertDao;
    public Object deleteByIdStatement;
    public Object deleteByBookStatement;
    public Object deleteAllStatement;
    /**
     * Casts each field to the type InstallationResponse expects. Fields holding other types throw
     * ClassCastException, while null fields pass the casts and reach the builder as null.
     */
    public final InstallationResponse build() {
        return InstallationResponse.builder().setUri((String)database).setFid((String)insertDao).setRefreshToken((String)deleteByIdStatement).setAuthToken((TokenResult)deleteByBookStatement).setResponseCode((InstallationResponse.ResponseCode)deleteAllStatement).build();
    }

    /**
     * Rolls back unless the insert returns: endTransaction in finally commits only after
     * setTransactionSuccessful was reached. The thread check runs before beginTransaction, so a
     * rejected call opens no transaction.
     */
    public final void runInTransaction(Chapter row) {
        ((RoomDatabase)database).assertNotMainThread();
        ((RoomDatabase)database).beginTransaction();
        try {
            ((EntityInsertionAdapter)insertDao).insert(row);
            ((RoomDatabase)database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)database).endTransaction();
        }

    }

    /**
     * Leaves all five fields null; build then passes nulls, and get and runInTransaction throw
     * NullPointerException.
     */
    public ModuleProvider() {
    }

    public ModuleProvider(RoomDatabase database) {
        this.database = database;
        this.insertDao = new KindInsertAdapter(this, database, 7);
        // Kinds 0, 1 and 2 map to delete by id, by numeroLivro, and the whole table.
        this.deleteByIdStatement = new ChapterDeleteStatement(database, 0);
        this.deleteByBookStatement = new ChapterDeleteStatement(database, 1);
        this.deleteAllStatement = new ChapterDeleteStatement(database, 2);
    }

    @Override
    public final Object get() {
        // Needs the five-source constructor. Every call resolves each source again and builds a
        // new DefaultScheduler.
        Executor executor = (Executor)((Provider)this.database).get();
        BackendRegistry backends = (BackendRegistry)((Provider)this.insertDao).get();
        WorkScheduler workPlanner = (WorkScheduler)((Provider)this.deleteByIdStatement).get();
        EventStore eventRepository = (EventStore)((Provider)this.deleteByBookStatement).get();
        SynchronizationGuard syncLock = (SynchronizationGuard)((Provider)this.deleteAllStatement).get();
        DefaultScheduler scheduler = new DefaultScheduler(executor, backends, workPlanner, eventRepository, syncLock);
        return scheduler;
    }

    public ModuleProvider(Provider executorSource, Provider backendsSource, Provider workPlannerSource, Provider eventRepositorySource, Provider syncLockSource) {
        this.database = executorSource;
        this.insertDao = backendsSource;
        this.deleteByIdStatement = workPlannerSource;
        this.deleteByBookStatement = eventRepositorySource;
        this.deleteAllStatement = syncLockSource;
    }

    /* Left out of the build: the constructor copied from androidx.browser's CustomTabsSession,
       which no app code calls (README).
    public ModuleProvider(RemoteService service, RemoteCallback callback, ComponentName componentName) {
        // A fresh Object, so database can never be cast to the types the other methods expect.
        this.database = new Object();
        this.insertDao = service;
        this.deleteByIdStatement = callback;
        this.deleteByBookStatement = componentName;
        this.deleteAllStatement = null;
    }
    */
}
