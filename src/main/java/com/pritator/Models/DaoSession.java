/*
 * Builds one greenDAO session over a database. For each of thirteen DAO classes it copies the
 * shared configuration, gives the copy its own identity scope, creates the DAO bound to this
 * session and registers it under its entity class. Callers then use either the typed getters or
 * the generic entity methods inherited from AbstractDaoSession, which look up the DAO by the
 * entity's class. Every DAO shares the one Database passed in, so all of them work on the same
 * tables.
 */
package com.pritator.Models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configuration templates; each holds this session's identity scope,
     * so entities cached here are not shared with other sessions built from the same map.
     */
    private final DaoConfig adDialogDaoConfig;
    private final DaoConfig akaContactsDaoConfig;
    private final DaoConfig callHistoryDaoConfig;
    private final DaoConfig contactChangeDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig notificationMessageServiceDaoConfig;
    private final DaoConfig notificationServiceDaoConfig;
    private final DaoConfig phoneContactsDaoConfig;
    private final DaoConfig promotionalLinkDaoConfig;
    private final DaoConfig promotionalVideoDaoConfig;
    private final DaoConfig savedMessagesDaoConfig;
    private final DaoConfig specificContactDaoConfig;
    private final DaoConfig userStoryDaoConfig;

    /**
     * One DAO per configuration above, created once in the constructor and never reassigned;
     * callHistoryDao and savedMessagesDao have no getter here and are reached through their
     * registered entity classes.
     */
    private final AdDialogDao adDialogDao;
    private final AkaContactsDao akaContactsDao;
    private final CallHistoryDao callHistoryDao;
    private final ContactChangeDao contactChangeDao;
    private final FolderDao folderDao;
    private final NotificaionMessageServiceDao notificationMessageServiceDao;
    private final NotificationServiceDao notificationServiceDao;
    private final PhoneContactsDao phoneContactsDao;
    private final PromotionalLinkDao promotionalLinkDao;
    private final PromotionalVideoDao promotionalVideoDao;
    private final SavedMessagesDao savedMessagesDao;
    private final SpecificContactDao specificContactDao;
    private final UserStoryDao userStoryDao;

    /**
     * The map must hold an entry for each of the thirteen DAO classes; a missing one makes get
     * return null and the clone call throw a NullPointerException, so a partial map cannot build a
     * session. The type decides what initIdentityScope sets up: with None no entity cache is
     * created, with Session each config gets its own.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning comes before initIdentityScope so the scope is attached to this session's copy
        // and the template in the map is left for the next session to clone again.
        adDialogDaoConfig = daoConfigMap.get(AdDialogDao.class).clone();
        adDialogDaoConfig.initIdentityScope(type);

        akaContactsDaoConfig = daoConfigMap.get(AkaContactsDao.class).clone();
        akaContactsDaoConfig.initIdentityScope(type);

        callHistoryDaoConfig = daoConfigMap.get(CallHistoryDao.class).clone();
        callHistoryDaoConfig.initIdentityScope(type);

        contactChangeDaoConfig = daoConfigMap.get(ContactChangeDao.class).clone();
        contactChangeDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        notificationMessageServiceDaoConfig = daoConfigMap.get(NotificaionMessageServiceDao.class).clone();
        notificationMessageServiceDaoConfig.initIdentityScope(type);

        notificationServiceDaoConfig = daoConfigMap.get(NotificationServiceDao.class).clone();
        notificationServiceDaoConfig.initIdentityScope(type);

        phoneContactsDaoConfig = daoConfigMap.get(PhoneContactsDao.class).clone();
        phoneContactsDaoConfig.initIdentityScope(type);

        promotionalLinkDaoConfig = daoConfigMap.get(PromotionalLinkDao.class).clone();
        promotionalLinkDaoConfig.initIdentityScope(type);

        promotionalVideoDaoConfig = daoConfigMap.get(PromotionalVideoDao.class).clone();
        promotionalVideoDaoConfig.initIdentityScope(type);

        savedMessagesDaoConfig = daoConfigMap.get(SavedMessagesDao.class).clone();
        savedMessagesDaoConfig.initIdentityScope(type);

        specificContactDaoConfig = daoConfigMap.get(SpecificContactDao.class).clone();
        specificContactDaoConfig.initIdentityScope(type);

        userStoryDaoConfig = daoConfigMap.get(UserStoryDao.class).clone();
        userStoryDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, since each constructor takes
        // its config; passing this ties each DAO to this session.
        adDialogDao = new AdDialogDao(adDialogDaoConfig, this);
        akaContactsDao = new AkaContactsDao(akaContactsDaoConfig, this);
        callHistoryDao = new CallHistoryDao(callHistoryDaoConfig, this);
        contactChangeDao = new ContactChangeDao(contactChangeDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        notificationMessageServiceDao = new NotificaionMessageServiceDao(notificationMessageServiceDaoConfig, this);
        notificationServiceDao = new NotificationServiceDao(notificationServiceDaoConfig, this);
        phoneContactsDao = new PhoneContactsDao(phoneContactsDaoConfig, this);
        promotionalLinkDao = new PromotionalLinkDao(promotionalLinkDaoConfig, this);
        promotionalVideoDao = new PromotionalVideoDao(promotionalVideoDaoConfig, this);
        savedMessagesDao = new SavedMessagesDao(savedMessagesDaoConfig, this);
        specificContactDao = new SpecificContactDao(specificContactDaoConfig, this);
        userStoryDao = new UserStoryDao(userStoryDaoConfig, this);

        // registerDao maps an entity class to the DAO that stores it, which is how the inherited
        // generic methods such as insert or load find the right DAO. The entity class is not
        // always named after its DAO: SavedMessage2 goes to contactChangeDao, NamedOption to
        // phoneContactsDao and TimedCount to userStoryDao. An entity left out here cannot be used
        // through those generic methods.
        registerDao(AdDialog.class, adDialogDao);
        registerDao(AkaContact.class, akaContactsDao);
        registerDao(CallHistory.class, callHistoryDao);
        registerDao(SavedMessage2.class, contactChangeDao);
        registerDao(Folder.class, folderDao);
        registerDao(ServiceMessage.class, notificationMessageServiceDao);
        registerDao(ServiceItem.class, notificationServiceDao);
        registerDao(NamedOption.class, phoneContactsDao);
        registerDao(PromotionalLink.class, promotionalLinkDao);
        registerDao(PromotionalVideo.class, promotionalVideoDao);
        registerDao(SavedMessage.class, savedMessagesDao);
        registerDao(SpecificContact.class, specificContactDao);
        registerDao(TimedCount.class, userStoryDao);
    }

    public AdDialogDao getAdDialogDao() {
        return adDialogDao;
    }

    public AkaContactsDao getAkaContactsDao() {
        return akaContactsDao;
    }

    public ContactChangeDao getContactChangeDao() {
        return contactChangeDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public NotificaionMessageServiceDao getNotificationMessageServiceDao() {
        return notificationMessageServiceDao;
    }

    public NotificationServiceDao getNotificationServiceDao() {
        return notificationServiceDao;
    }

    public PhoneContactsDao getPhoneContactsDao() {
        return phoneContactsDao;
    }

    public PromotionalLinkDao getPromotionalLinkDao() {
        return promotionalLinkDao;
    }

    public PromotionalVideoDao getPromotionalVideoDao() {
        return promotionalVideoDao;
    }

    public SpecificContactDao getSpecificContactDao() {
        return specificContactDao;
    }

    public UserStoryDao getUserStoryDao() {
        return userStoryDao;
    }
}
