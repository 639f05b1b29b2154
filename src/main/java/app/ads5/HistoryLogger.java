/*
 * Records name, phone, photo and username changes for one account slot as SavedMessage2 entries in
 * that slot's ContactChangeCache, and also lists, deletes and clears them. Each add method first
 * skips chats whose absolute id has an entry in the slot's SeenStore. The name, username and phone
 * methods then drop unchanged values. Each entry gets a ContactChangeCache.ChangeType name as
 * title and the values as message before it is saved. Failures while building or saving go to
 * Crashlytics and never reach the caller.
 */
package app.ads5;

import android.text.TextUtils;

import com.pritator.Models.SavedMessage2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import app.cache.ContactChangeCache;
import app.core.AkaApplication;

public class HistoryLogger {
    /**
     * Account slot this logger was made for; it picks the SeenStore and ContactChangeCache
     * instances that every method uses.
     */
    private int index;
    private static volatile HistoryLogger[] instances = new HistoryLogger[AkaApplication.MAX_ACCOUNT_COUNT];

    private HistoryLogger(int account) {
        this.index = account;
    }

    /**
     * account must be 0 to 4; each slot lazily gets one logger, built under the class lock.
     */
    public static HistoryLogger getInstance(int account) {
        HistoryLogger localInstance = instances[account];
        if (localInstance == null) {
            synchronized (HistoryLogger.class) {
                localInstance = instances[account];
                if (localInstance == null) {
                    localInstance = instances[account] = new HistoryLogger(account);
                }
            }
        }
        return localInstance;
    }

    /**
     * Produces "before - after" and turns null into an empty string; the parameters are in the
     * opposite order to the output. Example: description "Anna" with beforeChange "Ann" gives "Ann
     * - Anna".
     */
    private String formatDescription(String description, String beforeChange) {
        return (beforeChange == null ? "" : beforeChange) + " - " + (description == null ? "" : description);
    }

    public void addNameRecord(long userId, String beforeChange, String afterChange, int date) {
        // The lookup uses the absolute id, so the negative and positive forms of one id hit the
        // same SeenStore entry.
        if (SeenStore.getInstance(this.index).getEntries().get(Math.abs(userId)) != null) {
            return;
        }
        // Only an identical non-empty pair is dropped; if both values are null or empty, the
        // record is still saved with message " - ".
        if (!TextUtils.isEmpty(beforeChange) && !TextUtils.isEmpty(afterChange) && beforeChange.equals(afterChange)) {
            return;
        }
        try {
            SavedMessage2 name = new SavedMessage2();
            name.setMessage(formatDescription(afterChange, beforeChange));
            name.setTitle(ContactChangeCache.ChangeType.NAME.name());
            name.setDate(date);
            name.setChatId(userId);
            ContactChangeCache.getInstance(this.index).saveChange(name);
        } catch (Exception e) {
            // The exception is reported and swallowed, so the caller cannot tell whether the
            // change was stored.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void addPhoneRecord(long userId, String beforeChange, String afterChange, int date) {
        if (SeenStore.getInstance(this.index).getEntries().get(Math.abs(userId)) != null) {
            return;
        }
        try {
            SavedMessage2 phone = new SavedMessage2();
            // The title depends on the case. Only the new value non-empty gives PHONEHIDE, and
            // only the old one non-empty gives PHONEUNHIDE. Both empty or both equal saves
            // nothing, and two different numbers give PHONE. Example: before "" and after "123"
            // gives PHONEHIDE.
            if (TextUtils.isEmpty(beforeChange) && !TextUtils.isEmpty(afterChange)) {
                phone.setTitle(ContactChangeCache.ChangeType.PHONEHIDE.name());
            } else if (TextUtils.isEmpty(afterChange) && !TextUtils.isEmpty(beforeChange)) {
                phone.setTitle(ContactChangeCache.ChangeType.PHONEUNHIDE.name());
            } else if (TextUtils.isEmpty(beforeChange) || TextUtils.isEmpty(afterChange) || beforeChange.equals(afterChange)) {
                return;
            } else {
                phone.setTitle(ContactChangeCache.ChangeType.PHONE.name());
            }
            // Unlike the name and username records, the new value comes first here: before "1" and
            // after "2" give "2 - 1".
            phone.setMessage(afterChange + " - " + beforeChange);
            phone.setDate(date);
            phone.setChatId(userId);
            ContactChangeCache.getInstance(this.index).saveChange(phone);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void addPhotoRecord(long chatId, String photoId, int date) {
        try {
            // A failing SeenStore lookup is ignored here and the photo is still saved, while the
            // other add methods let such an exception reach the caller.
            if (SeenStore.getInstance(this.index).getEntries().get(Math.abs(chatId)) != null) {
                return;
            }
        } catch (Exception e) {
        }
        try {
            SavedMessage2 photo = new SavedMessage2();
            photo.setMessage(photoId);
            photo.setTitle(ContactChangeCache.ChangeType.PHOTO.name());
            photo.setDate(date);
            photo.setChatId(chatId);
            ContactChangeCache.getInstance(this.index).saveChange(photo);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void addUsernameRecord(long chatId, String oldValue, String newValue, int date) {
        if (SeenStore.getInstance(this.index).getEntries().get(Math.abs(chatId)) != null) {
            return;
        }
        if (!TextUtils.isEmpty(oldValue) && !TextUtils.isEmpty(newValue) && oldValue.equals(newValue)) {
            return;
        }
        try {
            SavedMessage2 username = new SavedMessage2();
            username.setMessage(formatDescription(newValue, oldValue));
            username.setTitle(ContactChangeCache.ChangeType.USERNAME.name());
            username.setDate(date);
            username.setChatId(chatId);
            ContactChangeCache.getInstance(this.index).saveChange(username);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void clearRecords() {
        ContactChangeCache.getInstance(this.index).clear();
    }

    public void deleteRecord(Long id) {
        ContactChangeCache.getInstance(this.index).deleteById(id);
    }

    public List<SavedMessage2> getRecords() {
        return ContactChangeCache.getInstance(this.index).getRecentChanges();
    }

    /**
     * Saves a PHOTO entry with an empty message, which is the only difference from addPhotoRecord
     * apart from the unguarded SeenStore lookup.
     */
    public void addEmptyPhotoRecord(long userId, int date) {
        if (SeenStore.getInstance(this.index).getEntries().get(Math.abs(userId)) != null) {
            return;
        }
        try {
            SavedMessage2 photo = new SavedMessage2();
            photo.setMessage("");
            photo.setTitle(ContactChangeCache.ChangeType.PHOTO.name());
            photo.setDate(date);
            photo.setChatId(userId);
            ContactChangeCache.getInstance(this.index).saveChange(photo);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
