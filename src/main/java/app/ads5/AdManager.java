/*
 * Chooses the next advertisement for an account's placement. nextAd asks getVastUrl for a remote
 * VAST URL and pickEntry for a locally cached promotional video, then returns whichever it found
 * in an AdResult. The video list, the VAST URLs and the play and finish statistics move between
 * the server and local stores through three asynchronous Retrofit calls. Each call decrypts its
 * reply with CipherHelper before parsing it. The manager holds only its account id; all other
 * state lives in PromotionalVideoCache, PromotionalLinkCache and AppSettings for that account. On
 * a 401 reply every call asks ConfigSyncManager to recheck config. On a 406 reply it clears the
 * global key and forces an app config sync.
 */
package app.ads5;

import app.cache.PromotionalLinkCache;
import app.cache.PromotionalVideoCache;
import app.core.AkaApplication;
import app.core.AppSettings;
import core.CoreApplication;

import com.pritator.Models.AdResult;
import com.pritator.Models.AuthToken;
import com.pritator.Models.AuthTokenLastUpdateText;
import com.pritator.Models.PromotionalLink;
import com.pritator.Models.PromotionalLinkStat;
import com.pritator.Models.PromotionalVideo;
import com.pritator.Models.PromotionalVideoUpdate;
import com.pritator.Models.SyncRequest;
import com.pritator.Models.TimedCounter;
import com.pritator.Models.TimestampedResults;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import network.ApiClient;
import network.CipherHelper;

import okhttp3.ResponseBody;

public class AdManager {
	/**
	 * Holds one lazily created manager per account index. The array length bounds the valid
	 * account values, and a larger index throws ArrayIndexOutOfBoundsException in getInstance.
	 */
	private static volatile AdManager[] instances = new AdManager[AkaApplication.MAX_ACCOUNT_COUNT];

	private int accountId;

	private AdManager(int accountId) {
		this.accountId = accountId;
		CoreApplication.getApplicationLoader();
	}

	/**
	 * Saves the fetched videos only when the list is non-empty, but always records the server's
	 * update timestamp. fetchConfig sends that timestamp back as the last-update value of its next
	 * request.
	 */
	private void storeEntries(ArrayList<PromotionalVideo> vl, String newUpdateTime) {

		if (vl.size() > 0) {
			PromotionalVideoCache.getInstance(accountId).saveAll(vl, false);
		}
		AppSettings.forAccount(accountId).setVideoUpdateTime(newUpdateTime);
	}

	/**
	 * Counts a start of playback and flags the video active before writing it back to the cache.
	 * recordView counts finishes separately.
	 */
	private void markPlayed(PromotionalVideo video) {
		// Increase play count
		int count = video.getPlayCount();
		video.setPlayCount(count + 1);
		video.setActive(true);
		PromotionalVideoCache.getInstance(accountId).updateVideo(video);
	}

	/**
	 * A random draw in 0..99 must fall below the promotional possibility, so 30 lets through about
	 * 30 of 100 calls. After that the daily cap applies: if the stored counter's timestamp falls
	 * on today, the result is whether the count is still under the max. Otherwise the counter is
	 * reset to zero with the current time and the ad is allowed.
	 */
	private boolean allowCachedAd() {
		int possibility = new Random().nextInt(100);
		if (possibility < AppSettings.forAccount(accountId).getPromotionalPossibility()) {
			// Check counter
			TimedCounter userCounter = AppSettings.forAccount(accountId).getUserPromotionalVideoSetting();
			Calendar cal = Calendar.getInstance();
			int currentday = cal.get(Calendar.DAY_OF_YEAR);
			int currentyear = cal.get(Calendar.YEAR);

			cal.setTimeInMillis(userCounter.getTimestamp());
			int saveday = cal.get(Calendar.DAY_OF_YEAR);
			int saveyear = cal.get(Calendar.YEAR);
			// Both day and year are compared, because day-of-year alone repeats every year.
			if (saveday == currentday && currentyear == saveyear) {
				return AppSettings.forAccount(accountId).getPromotionalMaxVideoCount() > userCounter.getCount();
			}

			userCounter.setTimestamp(System.currentTimeMillis());
			userCounter.setCount(0);
			AppSettings.forAccount(accountId).setUserPromotionalVideoSetting(userCounter);

			return true;
		}
		return false;
	}

	/**
	 * Any video whose priority is above -1 wins outright and has its priority set to -1, so it is
	 * returned only once. Otherwise the choice is a frequency-weighted random pick.
	 */
	private PromotionalVideo pickEntry(int field) {
		if (!allowCachedAd()) {
			return null;
		}
		List<PromotionalVideo> list = PromotionalVideoCache.getInstance(accountId).getByType(field);

		if (list.size() == 0) {
			return null;
		}
		Random rand = new Random();
		int max = 0;
		for (PromotionalVideo v : list) {
			if (v.getPriority() > -1) {
				v.setPriority(-1);
				PromotionalVideoCache.getInstance(accountId).updateVideo(v);
				return v;
			}
			max += v.getFrequency();
		}

		// randomNumber lies in 1..max, and the first video whose running frequency sum reaches it
		// is chosen. With frequencies 2, 5 and 3 (max 10), a draw of 7 passes the first video
		// (7-2=5) and selects the second (7-7=0). If all frequencies are zero, randomNumber stays
		// 1, no sum reaches it, and null is returned.
		int randomNumber = 1;
		if (max != 0) {
			randomNumber += rand.nextInt(max);
		}
		int sum = 0;
		for (PromotionalVideo v : list) {
			sum += v.getFrequency();
			if (randomNumber - sum <= 0) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Uses double-checked locking. The unsynchronized read serves the common case, and the second
	 * read inside the lock keeps two threads from both building a manager for the same account.
	 */
	public static AdManager getInstance(int account) {
		AdManager localInstance = instances[account];
		if (localInstance == null) {
			synchronized (AdManager.class) {
				localInstance = instances[account];
				if (localInstance == null) {
					instances[account] = localInstance = new AdManager(account);
				}
			}
		}
		return localInstance;
	}

	/**
	 * Returns null when VAST is disabled or the random draw in 0..99 misses the VAST possibility.
	 * Once per calendar day it starts a refresh of the stored URLs. The refresh is asynchronous,
	 * so this call still returns the URL stored before it.
	 */
	private String getVastUrl(int field) {
		if (!AppSettings.forAccount(accountId).isVastEnable()) {
			return null;
		}
		int possibility = new Random().nextInt(100);
		if (possibility < AppSettings.forAccount(accountId).getVastPossibility()) {
			// Check update time
			Calendar cal = Calendar.getInstance();
			int currentday = cal.get(Calendar.DAY_OF_YEAR);
			int currentyear = cal.get(Calendar.YEAR);

			cal.setTimeInMillis(AppSettings.forAccount(accountId).getVastUrlUpdateTime());
			int saveday = cal.get(Calendar.DAY_OF_YEAR);
			int saveyear = cal.get(Calendar.YEAR);
			if (saveday != currentday || currentyear != saveyear) {
				fetchVastUrls();
			}
			// Values 1, 2, 4, 8 and 16 each map to their own stored URL; any other value falls
			// back to the generic VAST URL.
			if (field == 1) {
				return AppSettings.forAccount(accountId).getVastUrl();
			} else if (field == 2) {
				return AppSettings.forAccount(accountId).getVODVideoVastUrl();
			} else if (field == 4) {
				return AppSettings.forAccount(accountId).getVODLiveVastUrl();
			} else if (field == 8) {
				return AppSettings.forAccount(accountId).getLiveVastUrl();
			} else if (field == 16) {
				return AppSettings.forAccount(accountId).getTStreamVastUrl();
			}
			return AppSettings.forAccount(accountId).getVastUrl();
		}
		return null;
	}

	private void fetchVastUrls() {
		AuthToken authToken = new AuthToken();
		authToken.setToken(AppSettings.forAccount(accountId).getToken());
		if (authToken.getToken() == null) {
			return;
		}
		Call<ResponseBody> call = ApiClient.request(authToken, ApiClient.vastEndpoint());
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if (response.isSuccessful()) {
						JsonObject jJson = new JsonObject();
						try {
							// If decryption or parsing fails, nothing is stored and the update
							// time stays unchanged, so a later getVastUrl call triggers the fetch
							// again.
							String decryptedResponse = CipherHelper.getInstance().decrypt(response.body().string());
							jJson = new Gson().fromJson(decryptedResponse, JsonObject.class);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}

						// A key missing from the reply stores an empty string, which nextAd treats
						// as no VAST URL. possibility, by contrast, keeps its old value when
						// missing.
						String url = "";
						if (jJson.has("vast_url")) {
							url = jJson.get("vast_url").getAsString();
						}
						AppSettings.forAccount(accountId).setVastUrl(url);

						String streamurl = "";
						if (jJson.has("stream_vast_url")) {
							streamurl = jJson.get("stream_vast_url").getAsString();
						}
						AppSettings.forAccount(accountId).setTStreamVastUrl(streamurl);

						// VOD+LIVE
						String vodVideoVastUrl = "";
						if (jJson.has("vod_video_vast_url")) {
							vodVideoVastUrl = jJson.get("vod_video_vast_url").getAsString();
						}
						AppSettings.forAccount(accountId).setVODVideoVastUrl(vodVideoVastUrl);

						String vodLiveVastUrl = "";
						if (jJson.has("vod_live_vast_url")) {
							vodLiveVastUrl = jJson.get("vod_live_vast_url").getAsString();
						}
						AppSettings.forAccount(accountId).setVODLiveVastUrl(vodLiveVastUrl);

						String liveVastUrl = "";
						if (jJson.has("live_vast_url")) {
							liveVastUrl = jJson.get("live_vast_url").getAsString();
						}
						AppSettings.forAccount(accountId).setLiveVastUrl(liveVastUrl);

						if (jJson.has("possibility")) {
							int possibility = jJson.get("possibility").getAsInt();
							AppSettings.forAccount(accountId).setVastPossibility(possibility);
						}

						AppSettings.forAccount(accountId).setVastUrlUpdateTime(System.currentTimeMillis());
					} else {
						if (response.code() == 401) {
							ConfigSyncManager.getInstance(accountId).checkConfig(true);
						} else if (response.code() == 406) {
							AppSettings.getInstance().setKey(null);
							AppConfigManager.getInstance().syncIfNeeded(true);
						}
					}
				} catch (Exception err) {
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable e) {
			}
		});
	}

	/**
	 * Counts a click on the link, flags the link's video active, and writes both back to their
	 * caches.
	 */
	public void recordImpression(PromotionalLink link) {
		int count = link.getClickCount();
		link.setClickCount(count + 1);
		PromotionalLinkCache.getInstance(accountId).updateLink(link);

		PromotionalVideo video = link.getVideo();
		video.setActive(true);
		PromotionalVideoCache.getInstance(accountId).updateVideo(video);
	}

	/**
	 * Ignores a null video. Otherwise counts a finished view and raises the per-user counter that
	 * allowCachedAd compares against the daily max.
	 */
	public void recordView(PromotionalVideo video) {
		if (video == null) {
			return;
		}
		int count = video.getFinishCount();
		video.setFinishCount(count + 1);
		video.setActive(true);
		PromotionalVideoCache.getInstance(accountId).updateVideo(video);

		// record view count for user
		TimedCounter userCounter = AppSettings.forAccount(accountId).getUserPromotionalVideoSetting();
		userCounter.setCount(userCounter.getCount() + 1);
		AppSettings.forAccount(accountId).setUserPromotionalVideoSetting(userCounter);
	}

	/**
	 * The VAST URL and the cached video are chosen independently, so the result can carry either,
	 * both or neither.
	 */
	public AdResult nextAd(int field) {
		AdResult result = new AdResult();
		String vastUrl = getVastUrl(field);
		if (vastUrl != null && vastUrl.length() > 0) {
			result.setVastUrl(vastUrl);
		}

		PromotionalVideo video = pickEntry(field);
		if (video == null) {
			return result;
		}

		// The file is looked up by the video's title in the downloader's directory. When it is
		// missing, a download starts and no video is returned. The play is not counted, but a
		// priority flag is already spent if that is how pickEntry chose the video.
		File f = new File(VideoDownloader.getInstance(accountId).getVideoDirectory(), video.getTitle());

		if (f.exists()) {
			markPlayed(video);
			result.setFile(f);
			result.setVideo(video);
		} else {
			VideoDownloader.getInstance(accountId).startDownload(video);
		}
		return result;
	}

	/**
	 * Requests the video list with the stored last-update time. With no token, it asks
	 * ConfigSyncManager to recheck config instead of sending the request.
	 */
	public void fetchConfig() {
		AuthTokenLastUpdateText authToken = new AuthTokenLastUpdateText();
		authToken.setLastUpdate(AppSettings.forAccount(accountId).getVideoUpdateTime());
		authToken.setToken(AppSettings.forAccount(accountId).getToken());

		if (authToken.getToken() == null) {
			ConfigSyncManager.getInstance(accountId).checkConfig(true);
			return;
		}
		Call<ResponseBody> call = ApiClient.request(authToken, ApiClient.videoListEndpoint());
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if (response.isSuccessful()) {
						TimestampedResults jJson = new TimestampedResults();
						try {
							String decryptedResponse = CipherHelper.getInstance().decrypt(response.body().string());
							jJson = new Gson().fromJson(decryptedResponse, TimestampedResults.class);
						} catch (Exception e) {
							e.printStackTrace();
						}

						ArrayList<PromotionalVideo> vl = jJson.getResults();
						String newUpdateTime = jJson.getUpdateTimestamp();
						storeEntries(vl, newUpdateTime);
					} else {
						if (response.code() == 401) {
							ConfigSyncManager.getInstance(accountId).checkConfig(true);
						} else if (response.code() == 406) {
							AppSettings.getInstance().setKey(null);
							AppConfigManager.getInstance().syncIfNeeded(true);
						}
					}
				} catch (Exception err) {
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable e) {
			}
		});
	}

	/**
	 * Sends play counts, finish counts and per-link stats for each video the cache lists as
	 * needing an update. Nothing is sent when there are none or no token is stored. Only a
	 * successful reply marks those same videos updated; after any other outcome they stay
	 * unmarked.
	 */
	public void uploadStats() {
		try {
			SyncRequest sync = new SyncRequest();
			ArrayList<PromotionalVideoUpdate> storedVideos = new ArrayList<PromotionalVideoUpdate>();
			List<PromotionalVideo> videos = PromotionalVideoCache.getInstance(accountId).getNeedUpdate();

			if (videos.size() == 0) {
				return;
			}

			sync.setToken(AppSettings.forAccount(accountId).getToken());
			if (sync.getToken() == null) {
				return;
			}

			for (PromotionalVideo video : videos) {
				PromotionalVideoUpdate v = new PromotionalVideoUpdate();
				v.setId(video.getId());
				v.setPlayCount(video.getPlayCount());
				v.setFinishCount(video.getFinishCount());

				ArrayList<PromotionalLinkStat> links = new ArrayList<PromotionalLinkStat>();
				for (PromotionalLink link : video.getPromotionalLinks()) {
					links.add(link.toStat());
				}

				v.setPromotionalLinks(links);
				storedVideos.add(v);
			}
			sync.setUpdates(storedVideos);

			Call<ResponseBody> call = ApiClient.request(sync, ApiClient.videoStatsEndpoint());
			call.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

					try {
						if (response.isSuccessful()) {
							PromotionalVideoCache.getInstance(accountId).markUpdated(videos);
						} else {
							if (response.code() == 401) {
								ConfigSyncManager.getInstance(accountId).checkConfig(true);
							} else if (response.code() == 406) {
								AppSettings.getInstance().setKey(null);
								AppConfigManager.getInstance().syncIfNeeded(true);
							}
						}
					} catch (Exception err) {

					}

				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable e) {
				}
			});
		} catch (Exception err) {

		}
	}
}
