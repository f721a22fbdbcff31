/*
 * Runs as a started Android service with its own worker thread. Each start intent is queued to
 * ServiceHandler and dispatched by action in onHandleIntent, and then the service calls stopSelf
 * with that start id. The action handlers only post UploadTask, DownloadTask or BabyInfoTask to
 * the main thread, where Syncer makes the actual requests, so the worker thread does no network
 * work itself. The static startAction helpers build intents carrying the action strings and extras
 * that onHandleIntent reads.
 */
package com.taltatra.rhbase.bizlogic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * @description 数据同步方法（看护记录等）
 */

public class SyncService extends Service {

    /**
     * Set once in onCreate; volatile so that reads from other threads see the assigned values.
     */
    private volatile Looper looper;
    private volatile ServiceHandler serviceHandler;
    private String name;
    private boolean redeliverIntent;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent) msg.obj);
            // stopSelf with the start id stops the service only if no later start request has
            // arrived, so queued intents still get handled.
            stopSelf(msg.arg1);
        }
    }// end inner class

    //上传看护记录
    private static final String ACTION_SYNCER_LOOKRECORDUPLOAD = "com.taltatra.rhbase.bizlogic.action.SYNCER_LOOKRECORDUPLOAD";

    public static void startActionSyncerLookRecordUpload(Context context) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_SYNCER_LOOKRECORDUPLOAD);
        context.startService(intent);
    }

    //保存宝宝信息 接口
    private static final String ACTION_SYNCER_SAVEBABYINFO = "com.taltatra.rhbase.bizlogic.action.SYNCER_SAVEBABYINFO";

    public static void startActionSaveBabyInfo(Context context) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_SYNCER_SAVEBABYINFO);
        context.startService(intent);
    }

    //下载看护历史
    private static final String ACTION_SYNCER_LOOKRECORDDOWNLOAD = "com.taltatra.rhbase.bizlogic.action.SYNCER_LOOKRECORDDOWNLOAD";
    private static final String EXTRA_SYNCERPARAM_NEEDUPDATEUI = "com.taltatra.rhbase.bizlogic.extra.SYNCERPARAM_NEEDUPDATEUI";
    private static final String EXTRA_SYNCER_DOWN_PAGE_NO = "com.taltatra.rhbase.bizlogic.extra.SYNCER_DOWN_PAGE_NO";

    /**
     * Passing pageNum 0 asks for the automatic multi-page download; any other number fetches that
     * single page.
     */
    public static void startActionSyncerLookRecordDownload(Context context, boolean needUpdateUi, int pageNum) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_SYNCER_LOOKRECORDDOWNLOAD);
        intent.putExtra(EXTRA_SYNCERPARAM_NEEDUPDATEUI, needUpdateUi);
        intent.putExtra(EXTRA_SYNCER_DOWN_PAGE_NO, pageNum);
        context.startService(intent);
    }

    /**
     * @param name Used to name the worker thread, important only for debugging.
     */
    public SyncService(String name) {
        super();
        this.name = name;
    }

    public SyncService() {
        this(SyncService.class.getName());
    }

    /**
     * Sets intent redelivery preferences.
     *
     * <p>If enabled is true,
     * {@link #onStartCommand(Intent, int, int)} will return
     * {@link Service#START_REDELIVER_INTENT}, so if this process dies before
     * {@link #onHandleIntent(Intent)} returns, the process will be restarted
     * and the intent redelivered.
     *
     * <p>If enabled is false (the default),
     * {@link #onStartCommand(Intent, int, int)} will return
     * {@link Service#START_NOT_STICKY}, and if the process dies, the Intent
     * dies along with it.
     */
    public void setIntentRedelivery(boolean enabled) {
        redeliverIntent = enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The looper is taken right after the thread starts, so queued intents are handled one at
        // a time on this thread in arrival order.
        HandlerThread thread = new HandlerThread("IntentService[" + name + "]");
        thread.start();
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The start id travels in arg1 so that handleMessage can pass it to stopSelf after the
        // intent is processed.
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // The default is START_NOT_STICKY, because redeliverIntent stays false unless
        // setIntentRedelivery(true) is called.
        return redeliverIntent ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends the worker thread's loop; intents still in the queue are dropped.
        looper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding yields no interface.
        return null;
    }

    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SYNCER_LOOKRECORDUPLOAD.equals(action)) {
                uploadLookRecords();
            } else if (ACTION_SYNCER_LOOKRECORDDOWNLOAD.equals(action)) {
                final boolean needUpdateUi = intent.getBooleanExtra(EXTRA_SYNCERPARAM_NEEDUPDATEUI, false);
                // A missing page extra reads as 0, which Syncer treats as a request for the
                // automatic download.
                final int pageNum = intent.getIntExtra(EXTRA_SYNCER_DOWN_PAGE_NO, 0);
                downloadLookRecords(needUpdateUi, pageNum);
            } else if (ACTION_SYNCER_SAVEBABYINFO.equals(action)) {
                saveBabyInfo();
            }
        }
    }

    private void uploadLookRecords() {
        // The task runs on the main looper, so Syncer's flags and handler calls happen on the main
        // thread rather than on this worker.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new UploadTask(this));
    }

    private void downloadLookRecords(boolean needUpdateUi, int pageNum) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DownloadTask(this, pageNum));
    }

    private void saveBabyInfo() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new BabyInfoTask(this));
    }
}
