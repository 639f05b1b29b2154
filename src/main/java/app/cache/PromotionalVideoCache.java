package app.cache;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.core.AkaApplication;
import com.pritator.Models.PromotionalLink;
import com.pritator.Models.PromotionalVideo;
import com.pritator.Models.PromotionalVideoDao;

import java.util.ArrayList;
import java.util.List;

public class PromotionalVideoCache {

	private PromotionalVideoDao dao;
	/**
	 * Kept so that saveAll can reach the link cache of the same account.
	 */
	private int sessionIndex;

	private volatile static PromotionalVideoCache[] Instance = new PromotionalVideoCache[AkaApplication.MAX_ACCOUNT_COUNT];
	public static PromotionalVideoCache getInstance(int c) {
		PromotionalVideoCache localInstance = Instance[c];
		if (localInstance == null) {
			synchronized (PromotionalVideoCache.class) {
				localInstance = Instance[c];
				if (localInstance == null) {
					Instance[c] = localInstance = new PromotionalVideoCache(c);
				}
			}
		}
		return localInstance;
	}

	private PromotionalVideoCache(int count) {
		this.sessionIndex = count;
		dao = AkaApplication.getDaoSession(sessionIndex).getPromotionalVideoDao();
	}

	public void updateVideo(PromotionalVideo video){
		dao.update(video);
	}
	public void deleteVideo2(PromotionalVideo video){dao.update(video);}
	public void clear() {
		dao.deleteAll();
	}


	// type is a bit mask matched against the stored TYPE column
	public List<PromotionalVideo> getByType(int type) {
		QueryBuilder<PromotionalVideo> builder = dao.queryBuilder();
		// A type of 3 (bits 1 and 2) matches a stored TYPE of 1, 2 or 6 but not 4. Only rows with
		// a non-null Name are returned, highest Priority first.
		return builder.where(PromotionalVideoDao.Properties.Name.isNotNull(), new WhereCondition.StringCondition("(TYPE & ?) != 0", type)).orderDesc(PromotionalVideoDao.Properties.Priority).list();
	}

	public List<PromotionalVideo> getNeedUpdate() {
		QueryBuilder<PromotionalVideo> builder = dao.queryBuilder();
		return builder.where(PromotionalVideoDao.Properties.NeedUpdate.eq(true)).list();
	}

	/**
	 * When replace is true, all video rows are deleted first and link rows are left in place. A
	 * video flagged as deleted has only its own row removed by Id.
	 */
	public void saveAll(ArrayList<PromotionalVideo> videos, boolean replace){
		if (replace){
			clear();
		}
		for (PromotionalVideo video : videos) {
			if (video.isDeleted()) {
				dao.deleteByKey(video.getId());
			} else {
				dao.insertOrReplace(video);
				for(PromotionalLink link : video.getPromotionalLinks()){
					// The video is written before its links, so a key greenDAO assigns on insert
					// is already on the video when it is copied into each link.
					link.setVideoId(video.getId());
					PromotionalLinkCache.getInstance(sessionIndex).save(link);
				}
			}
		}
	}


	/**
	 * Sets Active to false on each video passed in and writes it with a separate update.
	 */
	public void markUpdated(List<PromotionalVideo> videos) {
		for(PromotionalVideo v: videos){
			v.setActive(false);
			dao.update(v);
		}
	}
}
