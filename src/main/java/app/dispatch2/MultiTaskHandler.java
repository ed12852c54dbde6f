package app.dispatch2;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import com.google.android.gms.internal.ads.bn1;
*/
import androidx.appcompat.app.ActionBar;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import io.reactivex.functions.Action;

import app.adapters.PresentationAdapter;
import app.adapters.FolderAdapter;
import app.adapters.HymnAdapter;
import app.adapters.SearchResultsAdapter;
import app.adapters.SearchResultsAdapter2;

/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.base.AppIdProvider;
import app.base.Preconditions;

import app.cct.BackendResponse;
import app.cct.CctTransportBackend;
import app.cct.TransportRequest;


import app.components.ComponentFactory;

import app.constants.LogConstants;

import app.core.AgentInfoPublisher;
*/
import app.core.MultiRoleTask;

import app.dialog.ChaptersDialogFragment;
import app.dialog.SongsDialogFragment;

/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.encoding.EncodingException;

import app.events.LogEventDropped;
*/

import app.verses.AboutFragment;
import app.verses.AssortedVersesFragment;
import app.verses.BibleBooksFragment;
import app.verses.DevotionalFragment2;
import app.verses.DispatchHandler;
import app.verses.FilterClickListener;
import app.verses.FolderFragment;
import app.verses.FragmentMenuCallback;
import app.verses.HymnBookFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.PersonalizationFragment;
import app.verses.ReadingFragment;
import app.verses.SavedHymnsFragment;
import app.verses.SiteFragment;
import app.verses.TestamentsFragment;
import app.verses.TextSwipeFragment;
import app.verses.TitlesFragment;

/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.inputcontent.InputContentBridge;
*/

import app.listeners.ResultObserver;


/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.logging.TransportLogger;

import app.messaging.TopicRegistry;

import app.metrics.LogEventDroppedCount;


import app.parsing.LogResponseParser;
*/

import app.persistence.ComponentContainer;

/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.reporting.UsageConsumer;
import app.reporting.UsageController;

import app.scheduling.LogEventHolder;
import app.scheduling.LogEventSender;

import app.serialization.MessageSerializer;

import app.storage.CleanupQuery;
import app.storage.LogEventRecord;
import app.storage.LogStorage;
import app.storage.StorageAction;


import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskException;

import app.time.Clock;
*/

import app.util.AppUtils;

/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.view.ContentRequestBuilder;
import app.view.DefaultSwipeFragment;
*/

import app.work.BroadcastTask;

/**
 * Each interface method switches on kind and casts target to the type that kind expects. Pairing a
 * kind with the wrong target type fails with ClassCastException.
 */
public final class MultiTaskHandler implements PopupMenu.OnDismissListener, NavigationView.OnNavigationItemSelectedListener,
        Action {
    // kind selects which of the callback bodies below runs for the given target
    public final int kind;
    public final Object target;

    public MultiTaskHandler(int kind, Object target) { this.kind = kind; this.target = target; }

    /* Left out of the build: members copied from Firebase, datatransport, fragment and
       input-content internals, which no app code calls (README).
    @Override public void invokeOwnerCallback(){
        t1_2 owner=(t1_2)this.target;
        bn1.h(owner,"this$0");
        owner.a();}
    */

    /**
     * Kind 20 posts a transport request and returns a BackendResponse. Every other kind groups
     * cursor rows into the target map and returns null. Checked exceptions are rethrown unchecked.
     */
    /* Left out of the build, continued from above.
    @Override
    public Object processInput(Object input) {
        try {
            Object t = this.target;
            switch (this.kind) {
                case 20: {
                    CctTransportBackend backend = (CctTransportBackend) t;
                    TransportRequest request = (TransportRequest) input;
                    URL url = request.url;
                    String requestTag = TransportLogger.getTag("CctTransportBackend");
                    if (Log.isLoggable(requestTag, 4)) {
                        Log.i(requestTag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s), while the read timeout
                    // comes from the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically. A 301, 302 or 307 is handed back
                    // with its Location so the caller decides whether to resend.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is sent only when the request carries a key. A null key sends
                    // the request without it.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing the gzip stream at the end of this try writes the gzip trailer and
                    // closes the connection's output. The response code is read only after that,
                    // so the server always gets a complete compressed body.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        backend.encoder.encode(request.payload, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLogger.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new BackendResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        TransportLogger.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new BackendResponse(400, null, 0L);
                    }
                    // IOExceptions from here on are not mapped to a status code. They propagate to
                    // the caller unchecked.
                    int responseCode = connection.getResponseCode();
                    String statusTag = TransportLogger.getTag("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }
                    TransportLogger.logDebug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    TransportLogger.logDebug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        // If the Location header is absent, the URL constructor throws. That
                        // exception escapes through sneakyThrow instead of becoming a response
                        // code.
                        String location = connection.getHeaderField("Location");
                        return new BackendResponse(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 code is returned with no redirect and zero wait, and the
                    // body is never read.
                    if (responseCode != 200) {
                        return new BackendResponse(responseCode, null, 0L);
                    }
                    // The body is only unzipped when the server labels it gzip. Otherwise the raw
                    // stream is parsed as is.
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        long waitMillis = LogResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).waitMillis;
                        return new BackendResponse(responseCode, null, waitMillis);
                    }
                }
                default: {
                    Map<Long, Set<LogEventRecord>> eventsByContext = (Map<Long, Set<LogEventRecord>>) t;
                    Cursor cursor = (Cursor) input;
                    LogConstants encoding = LogStorage.ENCODING;
                    // Reading starts from the cursor's current position. An empty cursor leaves
                    // the map unchanged, and the cursor is not closed here.
                    while (cursor.moveToNext()) {
                        long contextId = cursor.getLong(0);
                        // The target map is filled in place. Column 0 is the key, and a Set is
                        // created the first time an id is seen.
                        Set<LogEventRecord> records = eventsByContext.get(contextId);
                        if (records == null) {
                            records = new HashSet<>();
                            eventsByContext.put(contextId, records);
                        }
                        // Records are kept in a HashSet, so rows equal under LogEventRecord's
                        // equals and hashCode are stored once per id.
                        records.add(new LogEventRecord(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    */

    /**
     * Kinds 0 and 1 return the target itself as the component. Other kinds build a
     * UsageController, taking its executor from the container under the target key.
     */
    /* Left out of the build, continued from above.
    @Override public Object createComponent(ComponentContainer container){
        Object t=this.target;
        switch(this.kind){
            case 0:
            case 1:
                return t;
            default:
                ComponentFactory executorKey=(ComponentFactory)t;
                return new UsageController((Context)container.get(Context.class),((AppIdProvider)container.get(AppIdProvider.class)).getAppKey(),
                        container.setOf(UsageConsumer.class),container.getProvider(AgentInfoPublisher.class),(Executor)container.getByKey(executorKey));
        }
    }
    */

    // The screens of the drawer items, in the order of the drawer menu (the order
    // MainActivity.updateDrawerSelection checks).
    public static final Class[] DRAWER_SCREENS = {AssortedVersesFragment.class, BibleBooksFragment.class, ReadingFragment.class,
            NotesAndFavoritesFragment.class, FolderFragment.class, MarkerFragment.class, TitlesFragment.class, TextSwipeFragment.class,
            SavedHymnsFragment.class, HymnBookFragment.class, DevotionalFragment2.class, SiteFragment.class, PersonalizationFragment.class,
            AboutFragment.class};

    /**
     * Kind 2: a tap on a drawer item shows the item's screen in the main window and closes the
     * drawer. The reading screen opens at the last chapter read (book:chapter:count:colour).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity activity = (MainActivity) this.target;
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) != item) continue;
            if (DRAWER_SCREENS[i] == ReadingFragment.class) {
                String[] latest = MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.latestReading", 0)
                        .getString("com.example.assortedverses.brazil.latestReading", "Genesis:1:50:#ff7f7f").split(":");
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flContent, ReadingFragment.newInstance(latest[0], latest[1], latest[2], latest[3], -1));
                transaction.commit();
            } else {
                activity.replaceFragment(DRAWER_SCREENS[i]);
            }
        }
        activity.drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Kinds 3 to 7 name their adapter type. Any other kind treats the target as a
     * SearchResultsAdapter.
     */
    @Override public void onDismiss(PopupMenu menu){
        Object t=this.target;
        switch(this.kind){
            case 3:
                ((PresentationAdapter)t).menuOpen=false;
                return;
            case 5:
                ((FolderAdapter)t).menuOpen=false;
                return;
            case 6:
                ((HymnAdapter)t).menuOpen=false;
                return;
            case 7:
                ((SearchResultsAdapter2)t).filtered=false;
                return;
            default:
                ((SearchResultsAdapter)t).loading=false;
                return;
        }
    }

    /* Left out of the build: members copied from Firebase, datatransport, fragment and
       input-content internals, which no app code calls (README).
    @Override public Object computeValue(){
        Object t=this.target;
        switch(this.kind){
            case 21: {
                LogStorage storage=(LogStorage)t;
                // This is the cutoff passed to CleanupQuery. For example, a clock at 1,000,000 ms
                // with 600,000 ms retention gives 400,000.
                long threshold=((Clock)storage.clock).getTime()-storage.config.retentionMillis;
                // The transaction's result must be an Integer, or the cast throws.
                return ((Integer)storage.inTransaction(new CleanupQuery(storage,threshold))).intValue();
            }
            case 22: {
                LogStorage storage=(LogStorage)((LogEventHolder)t).storage;
                storage.inTransaction(new StorageAction(storage,0));
                return null;
            }
            case 23: {
                LogStorage storage=(LogStorage)t;
                int defaultValue=LogEventDroppedCount.DEFAULT_VALUE;
                MessageSerializer serializer=new MessageSerializer(6);
                return (LogEventDroppedCount)storage.inTransaction(new androidx.fragment.app.g_2(storage,
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",new HashMap<>(),serializer));
            }
            default: {
                LogEventSender sender=(LogEventSender)t;
                LogStorage storage=(LogStorage)sender.store;
                // Each event returned by the transaction is handed back to the scheduler one at a
                // time.
                for(LogEventDropped event:(Iterable<LogEventDropped>)storage.inTransaction(new DispatchHandler(4))){
                    sender.scheduler.schedule(event,1);
                }
                return null;
            }
        }
    }
    */

    /**
     * The operation is queued in the store before its pending task is registered and before
     * syncing, so the sync pass can find it.
     */
    /* Left out of the build, continued from above.
    @Override public Task subscribeToTopic(Object input){
        String topic=(String)this.target;
        FirebaseInstanceHelper subscriber=(FirebaseInstanceHelper)input;
        TopicRegistry registry=FirebaseMessaging.l;
        TopicOperation operation=new TopicOperation("S",topic);
        SupportDatabase store=subscriber.store;
        // The store's queue is shared, so it is only appended to while holding the store's lock.
        synchronized(store){
            store.queue.add(operation.serialized);
        }
        TaskCompletionSource completionSource=new TaskCompletionSource();
        subscriber.addPendingTask(operation,completionSource);
        Task task=completionSource.task;
        subscriber.syncIfNeeded();
        return task;}

    public boolean onCommitContent(BroadcastTask contentInfo,int flags,Bundle opts){
        View view=(View)this.target;
        // Permission is requested only on API 25 and above when bit 0 of flags is set. If the
        // request fails, the content is refused with false.
        if(Build.VERSION.SDK_INT>=25&&(flags&1)!=0){
            try{
                ((InputContentBridge)contentInfo.impl).requestPermission();
            }
            catch(Exception e){
                Log.w("InputConnectionCompat","Can't insert content from IME; requestPermission() failed",e);
                return false;
            }
            InputContentInfo info=(InputContentInfo)((InputContentBridge)contentInfo.impl).getInfo();
            // The caller's bundle is copied rather than changed. A missing bundle is replaced with
            // a new one.
            if(opts==null){opts=new Bundle();} else {opts=new Bundle(opts);}
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",info);
        }
        ClipData.Item item=new ClipData.Item(((InputContentBridge)contentInfo.impl).getContentUri());
        MultiRoleTask payload=new MultiRoleTask(new ClipData(((InputContentBridge)contentInfo.impl).getDescription(),item),2);
        Uri linkUri=((InputContentBridge)contentInfo.impl).getLinkUri();
        ((ContentRequestBuilder)payload.builder).setLinkUri(linkUri);
        ((ContentRequestBuilder)payload.builder).setExtras(opts);
        // This returns true only when receiveContent returns null.
        if(DefaultSwipeFragment.receiveContent(view,((ContentRequestBuilder)payload.builder).build())==null){
            return true;
        }
        return false;
    }
    */

    /**
     * The task must already be complete, or checkState fails. The result is read under the task's
     * lock and interpreted outside it.
     */
    /* Left out of the build, continued from above.
    @Override public Object awaitToken(Task task){
        try{
            Object result;
            synchronized(task.lock){
                Preconditions.checkState("Task is not yet complete",task.complete);
                // The checks run in a fixed order: cancellation first, then an IOException
                // rethrown unchanged, then any other failure wrapped in TaskException.
                if(task.canceled)
                    throw new CancellationException("Task is already canceled.");
                if(IOException.class.isInstance(task.exception))
                    throw IOException.class.cast(task.exception);
                Exception exception=task.exception;
                if(exception!=null)
                    throw new TaskException(exception);
                result=task.result;
            }
            Bundle response=(Bundle)result;
            if(response==null)
                throw new IOException("SERVICE_NOT_AVAILABLE");
            // Keys are tried in order: registration_id, then unregistered, then error. A null
            // bundle, or one with none of these keys, ends as SERVICE_NOT_AVAILABLE.
            String token=response.getString("registration_id");
            if(token!=null)
                return token;
            token=response.getString("unregistered");
            if(token!=null)
                return token;
            String error=response.getString("error");
            // The error value "RST" is reported as INSTANCE_ID_RESET. Any other error text becomes
            // the exception message.
            if("RST".equals(error))
                throw new IOException("INSTANCE_ID_RESET");
            if(error!=null)
                throw new IOException(error);
            Log.w("FirebaseMessaging","Unexpected response: "+response,new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }catch(Throwable e){
            throw sneakyThrow(e);
        }}
    */

    /**
     * Kind 2 finishes the intent and kind 3 completes the fragment's pending result with null. Any
     * other kind treats the target as a ScheduledFuture.
     */
    /* Left out of the build, continued from above.
    @Override public void onTaskComplete(Task task){
        Object t=this.target;
        switch(this.kind){
            case 2:
                BroadcastHelper.finishIntent((Intent)t);
                return;
            case 3: {
                PlayerFragment fragment=(PlayerFragment)t;
                int defaultFlag=RegistrationConstants.DEFAULT_FLAG;
                fragment.completion.setResult(null);
                return;
            }
            default:
                ((ScheduledFuture)t).cancel(false);
                return;
        }
    }
    */

    @Override public void run(){
        int index=0;
        Object t=this.target;
        switch(this.kind){
            case 9: {
                ChaptersDialogFragment chaptersDialog=(ChaptersDialogFragment)t;
                // The stored chapter is 1-based and positions are 0-based, so "5" scrolls to
                // position 4. A non-numeric value throws NumberFormatException.
                chaptersDialog.layoutManager.scrollToPositionWithOffset(Integer.parseInt(chaptersDialog.lastReadChapter)-1,20);
                return;
            }
            case 10: {
                SongsDialogFragment songsDialog=(SongsDialogFragment)t;
                // hymnIndex is 1-based, so it is shifted down by one for the list position.
                songsDialog.layoutManager.scrollToPositionWithOffset(songsDialog.hymnIndex-1,20);
                return;
            }
            case 11: {
                AboutFragment about=(AboutFragment)t;
                int defaultPosition=AboutFragment.defaultPosition;
                // The toolbar is set up only when the activity returns a bar. The bar is fetched
                // again before each call.
                if(((MainActivity)AppUtils.getActivityRef(about).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(about).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(about).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(about).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.drawer_menu_item_about));
                    // The colour int 0 is fully transparent.
                    about.toolbar.setBackgroundColor(0);
                    about.listener=new FragmentMenuCallback(0,about);
                    ((MainActivity)AppUtils.getActivityRef(about).get()).addMenuProvider(about.listener);
                }
                return;
            }
            case 12: {
                DevotionalFragment2 devotional=(DevotionalFragment2)t;
                int defaultCode=DevotionalFragment2.DEFAULT_CODE;
                if(((MainActivity)AppUtils.getActivityRef(devotional).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(devotional).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(devotional).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(devotional).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.drawer_menu_item_devotional));
                    devotional.toolbar.setBackgroundColor(0);
                    devotional.callback=new FragmentMenuCallback(3,devotional);
                    ((MainActivity)AppUtils.getActivityRef(devotional).get()).addMenuProvider(devotional.callback);
                }
                return;
            }
            case 13: {
                FolderFragment folders=(FolderFragment)t;
                int defaultPosition=FolderFragment.DEFAULT_POSITION;
                if(((MainActivity)AppUtils.getActivityRef(folders).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(folders).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(folders).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(folders).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.folders));
                    folders.toolbar.setBackgroundColor(0);
                    folders.callback=new FragmentMenuCallback(4,folders);
                    ((MainActivity)AppUtils.getActivityRef(folders).get()).addMenuProvider(folders.callback);
                }
                return;
            }
            case 14: {
                MarkerFragment markers=(MarkerFragment)t;
                int none=MarkerFragment.NONE;
                if(((MainActivity)AppUtils.getActivityRef(markers).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(markers).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(markers).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(markers).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.marcadores));
                    markers.toolbar.setBackgroundColor(0);
                    markers.listener=new FragmentMenuCallback(7,markers);
                    ((MainActivity)AppUtils.getActivityRef(markers).get()).addMenuProvider(markers.listener);
                }
                return;
            }
            case 15: {
                NotesAndFavoritesFragment notes=(NotesAndFavoritesFragment)t;
                int defaultFilter=NotesAndFavoritesFragment.defaultFilter;
                if(((MainActivity)AppUtils.getActivityRef(notes).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(notes).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(notes).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(notes).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle("");
                    notes.toolbar.setBackgroundColor(0);
                    TextView titleView=(TextView)((MainActivity)AppUtils.getActivityRef(notes).get()).findViewById(R.id.toolbar_title);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_drop_down,0);
                    String category=notes.selectedCategory;
                    // A null category shows the "all" label.
                    titleView.setText(category==null?MyApplication.appContext.getString(R.string.all):category);
                    titleView.setOnClickListener(new FilterClickListener(notes,1));
                    notes.backListener=new FragmentMenuCallback(8,notes);
                    ((MainActivity)AppUtils.getActivityRef(notes).get()).addMenuProvider(notes.backListener);
                }
                return;
            }
            case 16: {
                SavedHymnsFragment savedHymns=(SavedHymnsFragment)t;
                int defaultCode=SavedHymnsFragment.DEFAULT_CODE;
                if(((MainActivity)AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.drawer_menu_item_saved_hymns));
                    savedHymns.toolbar.setBackgroundColor(0);
                    savedHymns.callback=new FragmentMenuCallback(11,savedHymns);
                    ((MainActivity)AppUtils.getActivityRef(savedHymns).get()).addMenuProvider(savedHymns.callback);
                }
                return;
            }
            case 17: {
                SiteFragment site=(SiteFragment)t;
                int initialIndex=SiteFragment.INITIAL_INDEX;
                if(((MainActivity)AppUtils.getActivityRef(site).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(site).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(site).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(site).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.drawer_menu_item_god));
                    site.toolbar.setBackgroundColor(0);
                    site.callback=new FragmentMenuCallback(13,site);
                    ((MainActivity)AppUtils.getActivityRef(site).get()).addMenuProvider(site.callback);
                }
                return;
            }
            case 18: {
                TestamentsFragment testaments=(TestamentsFragment)((ResultObserver)t).owner;
                LinearLayoutManager layoutManager=testaments.layoutManager;
                ArrayList items=testaments.items;
                String book=testaments.book;
                // If the book is not found, index stays 0 and the list scrolls to the first item.
                // Items must be non-null Strings.
                for(int i=0;i<items.size();i++){
                    if(((String)items.get(i)).equals(book)){
                        index=i;
                        break;
                    }
                }
                layoutManager.scrollToPositionWithOffset(index,20);
                return;
            }
            default: {
                TitlesFragment titles=(TitlesFragment)t;
                int defaultPosition=TitlesFragment.defaultPosition;
                if(((MainActivity)AppUtils.getActivityRef(titles).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(titles).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(titles).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(titles).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.titles));
                    titles.toolbar.setBackgroundColor(0);
                    titles.listener=new FragmentMenuCallback(14,titles);
                    ((MainActivity)AppUtils.getActivityRef(titles).get()).addMenuProvider(titles.listener);
                }
                return;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns. The unchecked cast is erased, so the original throwable is thrown
        // unchanged, and callers write throw sneakyThrow(e) to satisfy the compiler.
        throw (T) thrown;
    }
}
