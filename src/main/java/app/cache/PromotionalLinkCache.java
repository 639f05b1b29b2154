/*
 * Stores one account's promotional link rows. PromotionalVideoCache.saveAll writes each video's
 * links through save, which inserts a row or replaces the row with the same key. updateLink writes
 * changes to a row that already exists.
 */
package app.cache;

import app.core.AkaApplication;
import com.pritator.Models.PromotionalLink;
import com.pritator.Models.PromotionalLinkDao;

public class PromotionalLinkCache {
	private PromotionalLinkDao dao;

	private volatile static PromotionalLinkCache[] Instance = new PromotionalLinkCache[AkaApplication.MAX_ACCOUNT_COUNT];
	public static PromotionalLinkCache getInstance(int c) {
		PromotionalLinkCache localInstance = Instance[c];
		if (localInstance == null) {
			synchronized (PromotionalLinkCache.class) {
				localInstance = Instance[c];
				if (localInstance == null) {
					Instance[c] = localInstance = new PromotionalLinkCache(c);
				}
			}
		}
		return localInstance;
	}

	private PromotionalLinkCache(int count) {
		dao = AkaApplication.getDaoSession(count).getPromotionalLinkDao();
	}

	public void updateLink(PromotionalLink link){
		dao.update(link);
	}

	public void clear() {
		dao.deleteAll();
	}

	public void save(PromotionalLink link) {
		dao.insertOrReplace(link);
	}
}
