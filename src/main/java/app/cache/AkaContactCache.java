package app.cache;

import org.greenrobot.greendao.query.QueryBuilder;
import app.core.AkaApplication;
import com.pritator.Models.AkaContact;
import com.pritator.Models.AkaContactsDao;

import java.util.List;

public class AkaContactCache {

	private AkaContactsDao dao;

	private volatile static AkaContactCache[] Instance = new AkaContactCache[AkaApplication.MAX_ACCOUNT_COUNT];

	public static AkaContactCache getInstance(int c) {
		AkaContactCache localInstance = Instance[c];
		if (localInstance == null) {
			synchronized (AkaContactCache.class) {
				localInstance = Instance[c];
				if (localInstance == null) {
					Instance[c] = localInstance = new AkaContactCache(c);
				}
			}
		}
		return localInstance;
	}

	private AkaContactCache(int count) {
		dao = AkaApplication.getDaoSession(count).getAkaContactsDao();
	}


	public void delete(AkaContact contact) {
		dao.update(contact);
	}
	public void clear() {
		dao.deleteAll();
	}

	/**
	 * Returns the first match, or null.
	 */
	public AkaContact getByUserName(String userName) {
		QueryBuilder<AkaContact> queryBuilder = dao.queryBuilder();
		List<AkaContact> result = queryBuilder.where(AkaContactsDao.Properties.UserName.eq(userName)).list();
		if (result.size() > 0) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * If a contact with this user name already exists, that contact is kept (delete runs the DAO's
	 * update, which writes it back) and the new one is not written, so a user name keeps one row.
	 */
	public void save(AkaContact contact) {
		AkaContact old = getByUserName(contact.getUserName());
		if(old != null){
			delete(old);
			return;
		}
		dao.insertOrReplace(contact);
	}
}
