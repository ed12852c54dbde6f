package app.persistence;

import android.content.ComponentName;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import adapters.KindInsertAdapter;

import backends.BackendLookup;

import callbacks.RemoteCallback;

import entities.Chapter;

import eventstore.EventRepository;

import factory.InstanceFactory;

import inject.InstanceSource;

import java.util.concurrent.Executor;

import persistence.AppDatabase;
import persistence.InsertAdapter;

import remote.RemoteService;

import response.Response;
import response.ResponseCode;
import response.ResponseToken;

import scheduling.EventScheduler;

import synchronization.SyncLock;

import work.WorkPlanner;

import workscheduling.WorkSchedulerSource;

// Shared holder: each constructor gives the five fields a different meaning.
final public class ModuleProvider implements InstanceFactory {
    public Object database;
    public Object insertDao;
    public Object deleteByIdStatement;
    public Object deleteByBookStatement;
    public Object deleteAllStatement;
    /**
     * Casts each field to the type Response expects. Fields holding other types throw
     * ClassCastException, while null fields pass the casts and reach Response as null.
     */
    public final Response build() {
        return new Response((String)database, (String)insertDao, (String)deleteByIdStatement, (ResponseToken)deleteByBookStatement, (ResponseCode)deleteAllStatement);
    }

    /**
     * Rolls back unless the insert returns: endTransaction in finally commits only after
     * setTransactionSuccessful was reached. The thread check runs before beginTransaction, so a
     * rejected call opens no transaction.
     */
    public final void runInTransaction(Chapter row) {
        ((AppDatabase)database).assertNotMainThread();
        ((AppDatabase)database).beginTransaction();
        try {
            ((InsertAdapter)insertDao).insert(row);
            ((AppDatabase)database).setTransactionSuccessful();
        } finally {
            ((AppDatabase)database).endTransaction();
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
        // new EventScheduler.
        Executor executor = (Executor)((InstanceSource)this.database).get();
        BackendLookup backends = (BackendLookup)((InstanceSource)this.insertDao).get();
        WorkPlanner workPlanner = (WorkPlanner)((InstanceSource)this.deleteByIdStatement).get();
        EventRepository eventRepository = (EventRepository)((InstanceSource)this.deleteByBookStatement).get();
        SyncLock syncLock = (SyncLock)((InstanceSource)this.deleteAllStatement).get();
        EventScheduler scheduler = new EventScheduler(executor, backends, workPlanner, eventRepository, syncLock);
        return scheduler;
    }

    public ModuleProvider(InstanceSource executorSource, InstanceSource backendsSource, WorkSchedulerSource workPlannerSource, InstanceSource eventRepositorySource, InstanceSource syncLockSource) {
        this.database = executorSource;
        this.insertDao = backendsSource;
        this.deleteByIdStatement = workPlannerSource;
        this.deleteByBookStatement = eventRepositorySource;
        this.deleteAllStatement = syncLockSource;
    }

    public ModuleProvider(RemoteService service, RemoteCallback callback, ComponentName componentName) {
        // A fresh Object, so database can never be cast to the types the other methods expect.
        this.database = new Object();
        this.insertDao = service;
        this.deleteByIdStatement = callback;
        this.deleteByBookStatement = componentName;
        this.deleteAllStatement = null;
    }
}
