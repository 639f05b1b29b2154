/*
 * Decides whether a chat may be opened for an account and shows a refusal dialog when it may not.
 * The rules come from a JSON filter list stored in AppSettings, which reloadConfig parses into
 * exact-match maps and substring lists. reloadConfig runs at construction, on each
 * loadConfiguration broadcast, and after fetchConfig stores a new list. setEnabled turns filtering
 * on by fetching the list, or off by clearing it. showBlockedDialog combines the rule match with
 * the PremiumBot test.
 */
package app.ads5;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.pritator.Models.FilterConfig;
import com.pritator.Models.AuthToken;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.AkaApplication;
import app.core.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;

import network.ApiClient;
import network.CipherHelper;

import okhttp3.ResponseBody;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.tgnet.e1_2;
import org.telegram.tgnet.fc1;
import org.telegram.ui.ActionBar.k1_2;
import org.telegram.ui.ActionBar.t1_2;

import j0.a_2;

public class ChannelBlocker {
	private static volatile ChannelBlocker[] instances = new ChannelBlocker[AkaApplication.MAX_ACCOUNT_COUNT];
	private int accountId;
	/**
	 * Only the keys of these maps are consulted; the values mirror them.
	 */
	private HashMap<String, String> blockedUsernames;
	private HashMap<Integer, String> blockedIds;
	private ArrayList<String> blockedTitleWords;
	private ArrayList<String> blockedUsernameWords;
	private BroadcastReceiver receiver;

	/**
	 * A chat is blocked if field a is a blocked id key, w is a blocked username, b contains any
	 * title word, or w contains any username word. Matching is case-sensitive and stops at the
	 * first hit. A null chat is never blocked.
	 */
	private boolean isBlocked(e1_2 chat) {
		if (chat == null) {
			return false;
		}

		if (blockedIds != null && blockedIds.size() > 0) {

			if (blockedIds.containsKey(chat.a)) {
				return true;
			}
		}
		if (blockedUsernames != null && blockedUsernames.size() > 0) {

			if (blockedUsernames.containsKey(chat.w)) {
				return true;
			}
		}
		if (blockedTitleWords != null && blockedTitleWords.size() > 0 && chat.b != null && chat.b.length() > 0) {
			for (String t : blockedTitleWords) {
				if (chat.b.contains(t))
					return true;
			}
		}
		if (blockedUsernameWords != null && blockedUsernameWords.size() > 0 && chat.w != null
				&& chat.w.length() > 0) {
			for (String u : blockedUsernameWords) {
				if (chat.w.contains(u))
					return true;
			}
		}

		return false;
	}

	private ChannelBlocker(int accountId) {
		this.accountId = accountId;
		registerReceiver(ApplicationLoader.applicationContext);
		reloadConfig();
	}

	public static ChannelBlocker getInstance(int account) {
		ChannelBlocker localInstance = instances[account];
		if (localInstance == null) {
			synchronized (ChannelBlocker.class) {
				localInstance = instances[account];
				if (localInstance == null) {
					instances[account] = localInstance = new ChannelBlocker(account);
				}
			}
		}
		return localInstance;
	}

	private void registerReceiver(Context context) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					if (intent != null && intent.getAction() != null
							&& intent.getAction().equals("loadConfiguration")) {
						reloadConfig();
					}
				} catch (Exception err) {
				}
			}
		};
		// Registers through a_2 for the loadConfiguration action, the same action onReceive
		// checks.
		a_2.b(context).c(receiver, new IntentFilter("loadConfiguration"));
	}

	/**
	 * Fresh empty collections are assigned first, so an empty stored list or a parse failure
	 * leaves no rules in force. Parse errors go to Crashlytics. When the force-update flag is set,
	 * a fetch follows. A successful fetch clears the flag before reloading, so the reload does not
	 * fetch again.
	 */
	private void reloadConfig() {
		blockedUsernames = new HashMap<>();
		blockedIds = new HashMap<>();
		blockedTitleWords = new ArrayList<>();
		blockedUsernameWords = new ArrayList<>();

		String filtersJson = AppSettings.forAccount(accountId).getFilterList();
		if (filtersJson.length() > 0) {

			try {
				FilterConfig config = new Gson().fromJson(filtersJson, FilterConfig.class);
				// The two word lists are taken as parsed, while ids and usernames are copied into
				// the maps.
				blockedUsernameWords = config.getUsernameContain();
				blockedTitleWords = config.getNameContain();

				for (Integer id : config.getIds()) {
					blockedIds.put(id, id + "");
				}

				for (String un : config.getUsernames()) {
					blockedUsernames.put(un, un);
				}
			} catch (Exception err) {
				// log on firebase
				FirebaseCrashlytics.getInstance().recordException(err);
			}
		}

		if (AppSettings.forAccount(accountId).isFilterForceUpdate()) {
			fetchConfig();
		}
	}

	private void fetchConfig() {
		AuthToken authToken = new AuthToken();
		authToken.setToken(AppSettings.forAccount(accountId).getToken());
		if (authToken.getToken() == null) {
			return;
		}
		Call<ResponseBody> call = ApiClient.request(authToken, ApiClient.filterListEndpoint());

		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if (response.isSuccessful()) {
						String json = "";
						try {
							json = CipherHelper.getInstance().decrypt(response.body().string());
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}

						// The decrypted JSON is stored unparsed; reloadConfig parses it.
						AppSettings.forAccount(accountId).setFilterList(json);
						AppSettings.forAccount(accountId).setFilterForceUpdate(false);

						reloadConfig();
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
	 * True only when d is non-empty, o is set and d contains PremiumBot.
	 */
	private boolean isPremiumBot(fc1 channel) {
		if (channel == null) {
			return false;
		}

		if (!TextUtils.isEmpty(channel.d) && channel.o && channel.d.contains("PremiumBot")) {
			return true;
		}
		return false;
	}

	/**
	 * Enabling sets the force-update flag and fetches at once. Disabling clears the flag and the
	 * stored list, then reloads so all rules are dropped immediately.
	 */
	public void setEnabled(boolean enable) {

		AppSettings.forAccount(accountId).setFilterForceUpdate(enable);
		if (!enable) {
			AppSettings.forAccount(accountId).setFilterList("");

			if (instances != null) {
				reloadConfig();
			}
		} else {
			fetchConfig();
		}
	}

	/**
	 * Shows an OK-only dialog through the fragment for a blocked chat or channel. It returns true
	 * even if showing the dialog throws.
	 */
	public boolean showBlockedDialog(fc1 currentChannel, e1_2 currentChat, t1_2 fragment) {
		if (isBlocked(currentChat) || isPremiumBot(currentChannel)) {
			k1_2.j_2 builder = new k1_2.j_2(fragment.getParentActivity());
			builder.B(LocaleController.getString("AppName", R.string.AppName));
			builder.r(LocaleController.getString("ChannelCantOpenNa", R.string.ChannelCantOpenNa));
			builder.z(LocaleController.getString("OK", R.string.OK), null);
			Dialog dialog = builder.c();
			fragment.g2(dialog);
			try {
				dialog.show();
			} catch (Exception e) { }
			return true;
		}
		return false;
	}
}
