/*
 * Stores reading progress locally with greenDAO and keeps the bookshelf copy of that progress in
 * step. add upserts a history row keyed by book id and copies its non-null progress fields onto
 * the matching bookshelf row. For a logged-in user it also posts the record to the server without
 * waiting for a reply. queryAll returns history newest first and marks which books are on the
 * shelf. Both DAOs come from the application's DaoSession at construction.
 */
package com.evvera.reader.http.services.imple;

import com.google.gson.Gson;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.beans.gen.BookshelfModelDao;
import com.evvera.reader.beans.gen.ReadHistoryModelDao;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.NoCallBackObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BrowsingAddRequest;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.utils.AntLog;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReadHistoryServiceImpl implements ReadHistoryService {

    private static final String TAG = ReadHistoryServiceImpl.class.getName();

    private ReadHistoryModelDao readHistoryModelDao;

    private BookshelfModelDao bookshelfModelDao;

    public ReadHistoryServiceImpl() {
        this.readHistoryModelDao = MyApplication.getDaoSession().getReadHistoryModelDao();
        this.bookshelfModelDao = MyApplication.getDaoSession().getBookshelfModelDao();
    }

    @Override
    public void add(ReadHistoryModel readHistoryModel) {
        // Upsert by book id. A new row gets addTime set to the current epoch milliseconds unless
        // the caller supplied one; an existing row is replaced by the result of merge with the
        // stored row.
        ReadHistoryModel oldModel = readHistoryModelDao.load(readHistoryModel.getId());
        if (oldModel == null) {
            if (readHistoryModel.getAddTime() == null) {
                readHistoryModel.setAddTime(new Date().getTime());
            }
            readHistoryModelDao.insert(readHistoryModel);
        } else {
            ReadHistoryModel model = readHistoryModel.merge(oldModel);
            readHistoryModelDao.update(model);
        }
        // The bookshelf row shares the history id, and only fields that are non-null in the
        // argument overwrite it, so a partial update keeps earlier shelf values. Example: a record
        // with ccid and position but a null progress leaves the shelf's progress as it was.
        BookshelfModel bookshelfModel = bookshelfModelDao.load(readHistoryModel.getId());
        if (bookshelfModel != null) {
            if (readHistoryModel.getLatelyReadTime() != null) {
                bookshelfModel.setLatelyReadTime(readHistoryModel.getLatelyReadTime());
            }
            if (readHistoryModel.getCcid() != null) {
                bookshelfModel.setCcid(readHistoryModel.getCcid());
            }

            if (readHistoryModel.getChapterTitle() != null) {
                bookshelfModel.setChapterTitle(readHistoryModel.getChapterTitle());
            }
            if (readHistoryModel.getPosition() != null) {
                bookshelfModel.setPosition(readHistoryModel.getPosition());
            }

            if (readHistoryModel.getSequenceNumber() != null) {
                bookshelfModel.setSequenceNumber(readHistoryModel.getSequenceNumber());
            }
            if (readHistoryModel.getCount() != null) {
                bookshelfModel.setCount(readHistoryModel.getCount());
            }
            if (readHistoryModel.getProgress() != null) {
                bookshelfModel.setProgress(readHistoryModel.getProgress());
            }
            // Every add for a shelved book resets updateChapterCount to 0, whichever fields were
            // supplied.
            bookshelfModel.setUpdateChapterCount(0);
            bookshelfModelDao.update(bookshelfModel);
        }
        if (UserCommon.isLogin()) {
            //同步阅读记录到服务器
            final BrowsingAddRequest.BrowsingAddRequestEntity request = new BrowsingAddRequest.BrowsingAddRequestEntity();
            // The id must be non-null because toString is called on it; ccid is converted to a
            // string or sent as null.
            request.setCbid(readHistoryModel.getId().toString());
            request.setCcid(readHistoryModel.getCcid()==null ? null : readHistoryModel.getCcid().toString());
            request.setPosition(readHistoryModel.getPosition());
            request.setSequenceNumber(readHistoryModel.getSequenceNumber());
            request.setProgress(readHistoryModel.getProgress());

            AntLog.e(TAG,new Gson().toJson(new BrowsingAddRequest(Collections.singletonList(request))));

            // The local history and bookshelf writes above are already done, whatever the network
            // outcome of this post.
            RetrofitClient.getInstance(MyApplication.getContext()).post("user.browsingAdd", new BrowsingAddRequest(Collections.singletonList(request)), new NoCallBackObserver());
        }
    }

    @Override
    public void deleteAll() {
        // Clears only the history table; bookshelf rows keep the progress that add copied into
        // them.
        readHistoryModelDao.deleteAll();
    }

    @Override
    public boolean sync(List<ReadHistoryModel> readHistoryModels) {
        return false;
    }

    @Override
    public List<ReadHistoryModel> queryAll() {
        QueryBuilder<ReadHistoryModel> queryBuilder = readHistoryModelDao.queryBuilder();
        // Sorts by latest read time, then by add time for ties, both descending.
        queryBuilder.orderDesc(ReadHistoryModelDao.Properties.LatelyReadTime, ReadHistoryModelDao.Properties.AddTime);
        List<ReadHistoryModel> readHistoryModels = queryBuilder.list();
        List<BookshelfModel> bookshelfModels = bookshelfModelDao.loadAll();
        // Indexing shelf rows by id makes the membership check one map lookup per history row;
        // rows not on the shelf keep their default inBookshelf value.
        Map<Long, BookshelfModel> bookshelfModelMap = new HashMap<>();
        for (BookshelfModel bookshelfModel : bookshelfModels) {
            bookshelfModelMap.put(bookshelfModel.getId(), bookshelfModel);
        }
        for (ReadHistoryModel readHistoryModel : readHistoryModels) {
            if (bookshelfModelMap.get(readHistoryModel.getId()) != null) {
                readHistoryModel.setInBookshelf(true);
            }
        }
        return readHistoryModels;
    }

    @Override
    public ReadHistoryModel queryById(Long id) {
        // Returns null when the book has no history; FeatureUrlServiceImp relies on that to open
        // the reader without a saved chapter.
        return readHistoryModelDao.load(id);
    }

}
