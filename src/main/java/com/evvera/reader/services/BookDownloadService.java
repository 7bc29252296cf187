/*
 * Downloads book chapters in the background and caches each one as a file on external storage.
 * Requests arrive as a serialized list in the start intent and are added to a shared concurrent
 * queue. A worker thread then drains the queue one request at a time. Each request either finds a
 * non-empty cached file or fetches the chapter over the network and writes it. Then it marks the
 * chapter as downloaded in the database. Every success, cache hit or failure ends by calling
 * nextTask, which chains to the next request until the queue is empty and an "end" broadcast is
 * sent.
 */
package com.evvera.reader.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.gen.BookContentsItemModelDao;
import com.evvera.reader.core.exception.AuthenticationException;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookDetailsRequest;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.SDCardUtils;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.ResponseBody;

/**
 * 电子书本下载服务类
 */
public class BookDownloadService extends Service implements Runnable {
    private static final String TAG = BookDownloadService.class.getName();  //打印标识

    /**
     * 广播常量
     */
    public static final String ACTION_DOWNLOAD_SUCCESS = "BookDownloadService_download_successful";

    /**
     * 序列化请求参数常量
     */
    public static final String DATA = "BookDownloadServiceListData";

    /**
     * Bundle keys of the broadcast: chapter text (or "end"), the book's cbid and the chapter id.
     */
    public static final String ACTION_DATA="data";
    public static final String ACTION_BID="bookId";
    public static final String ACTION_BCID="book_chapter_id";


    /**
     * 任务队列
     */
    private Queue<BookDetailsRequest> queue = new ConcurrentLinkedQueue<>();  //任务队列

    /**
     * 数据库对象
     */
    private BookContentsItemModelDao bookContentDao = MyApplication.getDaoSession().getBookContentsItemModelDao();

    /**
     * gson对象
     */
    private Gson gson = new Gson();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The DATA extra must be a serializable List of BookDetailsRequest; a null or empty
            // list queues nothing and starts no thread.
            List<BookDetailsRequest> requests = (List<BookDetailsRequest>) intent.getSerializableExtra(DATA);
            if (requests != null && !requests.isEmpty()) {
                int size = requests.size();
                for (int i = 0; i < size; i++) {
                    BookDetailsRequest req = requests.get(i);
                    queue.add(req);
                }
                // Each non-empty start spawns its own worker, so two chains can poll the same
                // queue at once. The concurrent queue hands each request to only one of them, and
                // getDataFromNetWork is synchronized.
                startDownload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * On success it carries the chapter text with its cbid and chapter id. When the queue is empty
     * it carries "end" with 100 for both ids.
     */
    public void mySendBroadcast(String data,long bookId,long bcid){
        Intent intent=new Intent(ACTION_DOWNLOAD_SUCCESS);
        Bundle bundle=new Bundle();
        bundle.putString(ACTION_DATA, data);
        bundle.putLong(ACTION_BID, bookId);
        bundle.putLong(ACTION_BCID, bcid);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        AntLog.i(TAG, "send broadCast");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void startDownload() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        nextTask();
    }


    /**
     * This method is the single point where the chain advances; an empty queue ends the chain with
     * the "end" broadcast.
     */
    public void nextTask() {
        BookDetailsRequest req = queue.poll();
        if (req != null) {
            getDataFromNetWork(req);
        } else {
            mySendBroadcast("end",100,100);
        }
    }

    /**
     * 从网络获取数据
     * @param request
     */
    public synchronized void getDataFromNetWork(final BookDetailsRequest request) {
        // The file path is built from cbid and chapter id, and parent folders are created first so
        // the write below can succeed.
        final File file = new File(SDCardUtils.getAbsPathName(String.valueOf(request.getCbid()),String.valueOf(request.getId())));
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        // A non-empty file counts as already downloaded. For example, with cbid 7 and chapter 12
        // already saved, upData(7, 12) marks the row and moves on without any network call.
        if (file.exists() && file.length() > 0) {
            upData(request.getCbid(),request.getId());
        } else {
            try {
                // An empty placeholder is created before the request. Because its length is 0, it
                // is not treated as cached on a later pass.
                file.createNewFile();
            }catch (IOException e){
                e.printStackTrace();;
            }

            // The result comes back through the observer callbacks, so the chain continues from
            // onNext or onError, not from this method.
            RetrofitClient.getInstance(this).getOnBackground("book.details:v2", request, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    // Returning null means the login redirect in onError never starts an activity;
                    // it only logs and moves on.
                    return null;
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if(e instanceof AuthenticationException){
                        AuthenticationException exception = (AuthenticationException) e;
                        if (exception.getType() == AuthenticationException.Type.START_LOGIN) {
                            Context context = getCxt();
                            if (context != null) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }
                    AntLog.e( "Http ERROR:" + e );
                    // The placeholder is removed so a later run retries this chapter, then the
                    // queue moves on.
                    file.delete();
                    nextTask();
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    OutputStreamWriter writer = null;
                    if (responseBody != null) {
                        try {
                            // The whole body is read into memory and written with the platform
                            // default charset. The broadcast is sent before the database update,
                            // and upData then advances the chain.
                            String data = responseBody.string();
                            writer = new OutputStreamWriter(new FileOutputStream(file));
                            writer.write(data.toCharArray());
                            writer.flush();
                            mySendBroadcast(data,request.getCbid(),request.getId());
                            upData(request.getCbid(),request.getId());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A partial file is deleted so it is not later mistaken for a cached
                            // chapter.
                            file.delete();
                            nextTask();
                        } finally {
                            try {
                                if(writer!=null){
                                    writer.flush();
                                    writer.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     *更新数据库
     * @param cbid
     * @param ccid
     */
    public void upData(long cbid,long ccid){
        // The row is matched on both cbid and chapter id. If no row exists, the database is left
        // alone but the chain still advances.
        BookContentsItemModel model=bookContentDao.queryBuilder().where(BookContentsItemModelDao.Properties.Cbid.eq(cbid),BookContentsItemModelDao.Properties.Id.eq(ccid)).unique();
        if(model!=null){
            model.setDownloaded(1);
            bookContentDao.insertOrReplace(model);
            AntLog.i( "更新数据库" );
        }
        nextTask();
    }
}
