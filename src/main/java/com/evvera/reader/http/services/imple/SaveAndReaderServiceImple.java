/*
 * Runs file work for a caller-supplied path off the calling code by handing an RxJava handler the
 * io scheduler. saveData starts that work only when both the path and the data are non-empty, and
 * readerData checks for a non-empty path and a listener.
 */
package com.evvera.reader.http.services.imple;

import android.text.TextUtils;

import com.evvera.reader.common.MyObserverHandle;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

//后台线程读写数据
public class SaveAndReaderServiceImple {

    private File file;
    private InputStreamReader reader;
    private OutputStreamWriter writer;

    //写数据
    public void saveData(final String dataStr, final String path, final SaveAndReaderListener saveListener) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(dataStr)) {
            new MyObserverHandle<String>(Schedulers.io()) {
                @Override
                public void Subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                    file = new File(path);

                }

                @Override
                public void OnNext(@NonNull String s) {

                }
            }.start();
        }
    }

    //读数据
    public void readerData(final String path, final SaveAndReaderListener saveListener) {
        if (!TextUtils.isEmpty(path) && saveListener != null) {
        }
    }

    /**
     * Callback that receives read data as a single string.
     */
    public interface SaveAndReaderListener {
        void getData(String s);
    }

}
