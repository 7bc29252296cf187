/*
 * Builds and holds one greenDAO session over a database, with a DAO for each of eight entity
 * types. The constructor copies each DAO's config from the shared map and gives each copy an
 * identity scope of the requested type. It then creates the DAOs bound to this session and
 * registers each one under its entity class. clear() empties those identity scopes, and the
 * getters return the DAOs built once in the constructor.
 */
package com.evvera.reader.beans.gen;

import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;
import com.evvera.reader.beans.dbmodel.BookCatalogModel;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.dbmodel.BookInfoModel;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.dbmodel.CustomerLogModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.beans.dbmodel.UserTestBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's config. Each copy holds this session's identity scope for
     * its table.
     */
    private final DaoConfig bookAutoBuyModelDaoConfig;
    private final DaoConfig bookCatalogModelDaoConfig;
    private final DaoConfig bookContentsItemModelDaoConfig;
    private final DaoConfig bookInfoModelDaoConfig;
    private final DaoConfig bookshelfModelDaoConfig;
    private final DaoConfig customerLogModelDaoConfig;
    private final DaoConfig readHistoryModelDaoConfig;
    private final DaoConfig userTestBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor, and every call to its getter returns that same
     * instance.
     */
    private final BookAutoBuyModelDao bookAutoBuyModelDao;
    private final BookCatalogModelDao bookCatalogModelDao;
    private final BookContentsItemModelDao bookContentsItemModelDao;
    private final BookInfoModelDao bookInfoModelDao;
    private final BookshelfModelDao bookshelfModelDao;
    private final CustomerLogModelDao customerLogModelDao;
    private final ReadHistoryModelDao readHistoryModelDao;
    private final UserTestBeanDao userTestBeanDao;

    /**
     * daoConfigMap must have an entry for each of the eight DAO classes, because every looked-up
     * config is cloned at once. Cloning keeps the identity scope set by initIdentityScope private
     * to this session, so two sessions built from the same map do not share cached entities.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        bookAutoBuyModelDaoConfig = daoConfigMap.get(BookAutoBuyModelDao.class).clone();
        bookAutoBuyModelDaoConfig.initIdentityScope(type);

        bookCatalogModelDaoConfig = daoConfigMap.get(BookCatalogModelDao.class).clone();
        bookCatalogModelDaoConfig.initIdentityScope(type);

        bookContentsItemModelDaoConfig = daoConfigMap.get(BookContentsItemModelDao.class).clone();
        bookContentsItemModelDaoConfig.initIdentityScope(type);

        bookInfoModelDaoConfig = daoConfigMap.get(BookInfoModelDao.class).clone();
        bookInfoModelDaoConfig.initIdentityScope(type);

        bookshelfModelDaoConfig = daoConfigMap.get(BookshelfModelDao.class).clone();
        bookshelfModelDaoConfig.initIdentityScope(type);

        customerLogModelDaoConfig = daoConfigMap.get(CustomerLogModelDao.class).clone();
        customerLogModelDaoConfig.initIdentityScope(type);

        readHistoryModelDaoConfig = daoConfigMap.get(ReadHistoryModelDao.class).clone();
        readHistoryModelDaoConfig.initIdentityScope(type);

        userTestBeanDaoConfig = daoConfigMap.get(UserTestBeanDao.class).clone();
        userTestBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have scopes, since each DAO takes its config
        // when it is constructed.
        bookAutoBuyModelDao = new BookAutoBuyModelDao(bookAutoBuyModelDaoConfig, this);
        bookCatalogModelDao = new BookCatalogModelDao(bookCatalogModelDaoConfig, this);
        bookContentsItemModelDao = new BookContentsItemModelDao(bookContentsItemModelDaoConfig, this);
        bookInfoModelDao = new BookInfoModelDao(bookInfoModelDaoConfig, this);
        bookshelfModelDao = new BookshelfModelDao(bookshelfModelDaoConfig, this);
        customerLogModelDao = new CustomerLogModelDao(customerLogModelDaoConfig, this);
        readHistoryModelDao = new ReadHistoryModelDao(readHistoryModelDaoConfig, this);
        userTestBeanDao = new UserTestBeanDao(userTestBeanDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession's generic entity methods, such as
        // insert with an entity, find the right DAO.
        registerDao(BookAutoBuyModel.class, bookAutoBuyModelDao);
        registerDao(BookCatalogModel.class, bookCatalogModelDao);
        registerDao(BookContentsItemModel.class, bookContentsItemModelDao);
        registerDao(BookInfoModel.class, bookInfoModelDao);
        registerDao(BookshelfModel.class, bookshelfModelDao);
        registerDao(CustomerLogModel.class, customerLogModelDao);
        registerDao(ReadHistoryModel.class, readHistoryModelDao);
        registerDao(UserTestBean.class, userTestBeanDao);
    }
    
    /**
     * Empties the cached entities of all eight DAOs so that later loads come from the database.
     * The database rows themselves are not touched.
     */
    public void clear() {
        bookAutoBuyModelDaoConfig.getIdentityScope().clear();
        bookCatalogModelDaoConfig.getIdentityScope().clear();
        bookContentsItemModelDaoConfig.getIdentityScope().clear();
        bookInfoModelDaoConfig.getIdentityScope().clear();
        bookshelfModelDaoConfig.getIdentityScope().clear();
        customerLogModelDaoConfig.getIdentityScope().clear();
        readHistoryModelDaoConfig.getIdentityScope().clear();
        userTestBeanDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO created in the constructor; repeated calls return the same object.
     */
    public BookAutoBuyModelDao getBookAutoBuyModelDao() {
        return bookAutoBuyModelDao;
    }

    public BookCatalogModelDao getBookCatalogModelDao() {
        return bookCatalogModelDao;
    }

    public BookContentsItemModelDao getBookContentsItemModelDao() {
        return bookContentsItemModelDao;
    }

    public BookInfoModelDao getBookInfoModelDao() {
        return bookInfoModelDao;
    }

    public BookshelfModelDao getBookshelfModelDao() {
        return bookshelfModelDao;
    }

    public CustomerLogModelDao getCustomerLogModelDao() {
        return customerLogModelDao;
    }

    public ReadHistoryModelDao getReadHistoryModelDao() {
        return readHistoryModelDao;
    }

    public UserTestBeanDao getUserTestBeanDao() {
        return userTestBeanDao;
    }

}
