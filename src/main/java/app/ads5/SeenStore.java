/*
 * Forwards each operation to the account's SecretContactCache, and the constructor loads that
 * cache's id map once, when getInstance first creates the store.
 */
package app.ads5;

import app.cache.SecretContactCache;
import app.core.AkaApplication;

import java.util.HashMap;

/**
 * Per-account set of ids backed by {@link SecretContactCache}; ids are looked
 * up by their absolute value.
 */
public class SeenStore {
	private static volatile SeenStore[] instances = new SeenStore[AkaApplication.MAX_ACCOUNT_COUNT];
	private int accountId;

	private SeenStore(int accountId) {
		this.accountId = accountId;
		load();
	}

	/**
	 * Uses the same double-checked per-account singleton as the other classes here; an index of
	 * MAX_ACCOUNT_COUNT or more throws.
	 */
	public static SeenStore getInstance(int account) {
		SeenStore localInstance = instances[account];
		if (localInstance == null) {
			synchronized (SeenStore.class) {
				localInstance = instances[account];
				if (localInstance == null) {
					instances[account] = localInstance = new SeenStore(account);
				}
			}
		}
		return localInstance;
	}

	private void load() {
		SecretContactCache.getInstance(accountId).loadContactIdMap();
	}

	public void add(long userId) {
		SecretContactCache.getInstance(accountId).addSecret(userId);
	}

	public HashMap<Long, Long> getEntries() {
		return SecretContactCache.getInstance(accountId).getContactIdMap();
	}

	/**
	 * Presence is judged by get rather than containsKey, so a key mapped to null counts as absent.
	 */
	public boolean contains(long userId) {
		return getEntries().get(Math.abs(userId)) != null;
	}

	public void clear() {
		SecretContactCache.getInstance(accountId).removeSecret();
	}

	public void remove(long userId) {
		SecretContactCache.getInstance(accountId).deleteByUserId(userId);
	}
}
