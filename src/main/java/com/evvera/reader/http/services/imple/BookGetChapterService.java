/*
 * Keeps the Context given to its constructor; getChapterData has an empty body, so calling it has
 * no effect.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;

public class BookGetChapterService {

    private Context context;
    public BookGetChapterService(Context context){
        this.context=context;
    }
    public void getChapterData(){
    }
}
