/*
 * Turns reader events into CustomerLog messages and sends each one at once through
 * RetrofitClient.writeLog. The click, read-time, online and field-click methods build the message
 * with buildCustomerLog. Startup and heartbeat send no message, so the log type alone identifies
 * them. These six sending methods catch any Throwable, so logging never fails its caller. sendLog
 * serialises the message to bytes, or passes null bytes when there is none, and only logs the
 * reply.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.dbmodel.CustomerLogModel;
import com.evvera.reader.beans.gen.CustomerLogModelDao;
import com.evvera.reader.constant.CustomerLogTypeEnum;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.CustomerLogBean;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.utils.AntLog;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;

public class CustomerLogServiceImpl implements CustomerLogService {

    private static final String TAG = CustomerLogServiceImpl.class.getName();
    private CustomerLogModelDao customerLogModelDao;

    public CustomerLogServiceImpl() {
        customerLogModelDao = MyApplication.getDaoSession().getCustomerLogModelDao();
    }

    private static final int SEND_MIN_THRESHOLD = 20;

    @Override
    public void writeImpressionLog(final List<Long> bookIds, final FieldEnum fieldEnum) {
    }

    @Override
    public void writeClickLog(final Long bookId, final FieldEnum fieldEnum) {
        try {
            // A click is one item holding the book id, the field's id and the current time in Unix
            // seconds. Passing 0 seconds leaves the read length unset.
            sendLog(
                    CustomerLogTypeEnum.CLICK,
                    buildCustomerLog(
                            CustomerLogTypeEnum.CLICK,
                            Collections.singletonList(new BuildItem(bookId, fieldEnum.getFieldId(), System.currentTimeMillis() / 1000)),
                            0
                    )
            );
        } catch (Throwable e) {
            // Catching Throwable also covers a null fieldEnum, so the caller never sees a failure.
            e.printStackTrace();
        }
    }

    @Override
    public void writeReadTimeLog(final Long bookId, final int seconds) {
        try {
            // One item with field id 0 and the read seconds as its read length: 90 gives
            // readLength 90, while 0 or a negative count leaves it unset.
            sendLog(
                    CustomerLogTypeEnum.READ_TIME,
                    buildCustomerLog(
                            CustomerLogTypeEnum.READ_TIME,
                            Collections.singletonList(new BuildItem(bookId, 0, System.currentTimeMillis() / 1000)),
                            seconds
                    )
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeStartupLog() {
        try {
            // A null message makes sendLog pass null bytes.
            sendLog(
                    CustomerLogTypeEnum.START_UP,
                    null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeOnlineLog(final int seconds) {
        try {
            // No items are sent; buildCustomerLog puts the seconds and the current time on the
            // message itself.
            sendLog(
                    CustomerLogTypeEnum.ONLINE_LENGTH,
                    buildCustomerLog(
                            CustomerLogTypeEnum.ONLINE_LENGTH,
                            null,
                            seconds
                    )
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeActiveLog() {
        try {
            sendLog(CustomerLogTypeEnum.HEARTBEAT, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeFieldClickLog(final FieldEnum fieldEnum, final Long itemId) {
        try {
            // Same shape as a click log, but sent under FIELD_CLICK and using whatever item id the
            // caller passes.
            sendLog(
                    CustomerLogTypeEnum.FIELD_CLICK,
                    buildCustomerLog(
                            CustomerLogTypeEnum.FIELD_CLICK,
                            Collections.singletonList(new BuildItem(itemId, fieldEnum.getFieldId(), System.currentTimeMillis() / 1000)),
                            0
                    )
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void writeImpressionLogOrClick(final CustomerLogTypeEnum customerLogTypeEnum, final List<Long> bookIds, final int fieldId) {
        new Runnable() {
            @Override
            public void run() {
                Query<CustomerLogModel> query = customerLogModelDao.queryBuilder().where(CustomerLogModelDao.Properties.LogType.eq(customerLogTypeEnum.getValue())).build();
                List<CustomerLogModel> customerLogModels = query.list();

                if (customerLogModels == null || customerLogModels.size() < SEND_MIN_THRESHOLD) {
                    // below the threshold: only store entries not yet recorded
                    for (Long bookId : bookIds) {
                        CustomerLogModel customerLogModel = customerLogModelDao.queryBuilder().
                                where(CustomerLogModelDao.Properties.LogType.eq(customerLogTypeEnum.getValue()),
                                        CustomerLogModelDao.Properties.ItemId.eq(bookId),
                                        CustomerLogModelDao.Properties.FieldId.eq(fieldId)).build().unique();
                        if (customerLogModel == null) {
                            customerLogModel = new CustomerLogModel();
                            customerLogModel.setLogType(customerLogTypeEnum.getValue());
                            customerLogModel.setItemId(bookId);
                            customerLogModel.setFieldId(fieldId);
                            customerLogModel.setCreateTime(System.currentTimeMillis() / 1000);
                            customerLogModelDao.insert(customerLogModel);
                        }
                    }
                } else {

                    Map<Long, BuildItem> buildItemMap = new HashMap<>();

                    for (CustomerLogModel customerLogModel : customerLogModels) {
                        buildItemMap.put(customerLogModel.getItemId(), new BuildItem(customerLogModel.getItemId(), customerLogModel.getFieldId(), customerLogModel.getCreateTime()));
                    }

                    for (Long bookId : bookIds) {
                        buildItemMap.put(bookId, new BuildItem(bookId, fieldId, System.currentTimeMillis() / 1000));
                    }

                    DeleteQuery<CustomerLogModel> deleteQuery = customerLogModelDao.queryBuilder().where(CustomerLogModelDao.Properties.LogType.eq(customerLogTypeEnum.getValue())).buildDelete();
                    deleteQuery.executeDeleteWithoutDetachingEntities();

                    sendLog(customerLogTypeEnum, buildCustomerLog(customerLogTypeEnum, new ArrayList<>(buildItemMap.values()), 0));
                }
            }
        }.run();
    }

    /**
     * Fire and forget: there is no retry and no local queue. Failures reach an empty onError, and
     * a successful reply body is read only to log it.
     */
    private void sendLog(final CustomerLogTypeEnum customerLogTypeEnum, CustomerLogBean.CustomerLog customerLog) {

        byte[] bytes = null;
        if (customerLog != null) {
            bytes = customerLog.toByteArray();
        }

        RetrofitClient.getInstance(MyApplication.getContext(), "http://api.logs.example/").writeLog(customerLogTypeEnum, bytes, new MyObserver<ResponseBody>() {

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // Logged through AntLog.e even on success. Reading the body with string()
                    // consumes it.
                    AntLog.e(TAG, "Log write success! " + responseBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }

    /**
     * Impression, click, field-click and read-time logs get one message item per BuildItem, all
     * sharing the same read length. ONLINE_LENGTH gets the online seconds and a creation time
     * instead. Any other type yields an empty message, and a null buildItems list gives a message
     * with no items.
     */
    private CustomerLogBean.CustomerLog buildCustomerLog(CustomerLogTypeEnum logType, List<BuildItem> buildItems, int seconds) {

        CustomerLogBean.CustomerLog.Builder customerLogBuilder = CustomerLogBean.CustomerLog.newBuilder();

        switch (logType) {
            case IMPRESSION:
            case CLICK:
            case FIELD_CLICK:
            case READ_TIME:
                if (buildItems != null) {
                    List<CustomerLogBean.CustomerLog.Item> books = new ArrayList<>();
                    for (BuildItem buildItem : buildItems) {
                        CustomerLogBean.CustomerLog.Item.Builder bookBuilder = CustomerLogBean.CustomerLog.Item.newBuilder();
                        bookBuilder.setFieldId(buildItem.getFieldId());
                        bookBuilder.setId(String.valueOf(buildItem.getId()));
                        // The seconds value is a long and the builder takes an int, so intValue
                        // narrows it.
                        bookBuilder.setCreateTime(Long.valueOf(buildItem.getCreateTime()).intValue());
                        // Only a positive seconds value is written, so callers pass 0 to mean
                        // none.
                        if (seconds > 0) {
                            bookBuilder.setReadLength(seconds);
                        }
                        books.add(bookBuilder.build());
                    }
                    customerLogBuilder.addAllItems(books);
                }
                break;
            case ONLINE_LENGTH:
                customerLogBuilder.setOnlineTimes(seconds);
                customerLogBuilder.setCreateTime(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
                break;
            default:
                break;
        }

        return customerLogBuilder.build();
    }

    /**
     * Holder for one item's id, field id and creation time in seconds before it is turned into a
     * message item.
     */
    private class BuildItem {
        public BuildItem(Long id, int fieldId, long createTime) {
            this.id = id;
            this.fieldId = fieldId;
            this.createTime = createTime;
        }

        private Long id;
        private int fieldId;
        private long createTime;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public int getFieldId() {
            return fieldId;
        }

        public void setFieldId(int fieldId) {
            this.fieldId = fieldId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

}
