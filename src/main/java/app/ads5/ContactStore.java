/*
 * Gives each account slot its own ContactStore, which reads contact data from the
 * PhoneContactCache of the same slot: deleted names, a map of deleted contacts, and items filtered
 * by a new or an updated type. The store keeps only its slot index, and each getter asks the cache
 * afresh.
 */
package app.ads5;

import com.pritator.Models.NamedOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.AkaApplication;
import app.cache.PhoneContactCache;

public class ContactStore {
    private int index;
    private static volatile ContactStore[] instances = new ContactStore[AkaApplication.MAX_ACCOUNT_COUNT];

    private ContactStore(int i) {
        this.index = i;
    }

    /**
     * num indexes the instances array directly, so a value outside its length throws; the second
     * null check under the class lock keeps two threads from each creating a store for one slot.
     */
    public static ContactStore getInstance(int num) {
        ContactStore localInstance = instances[num];
        if (localInstance == null) {
            synchronized (ContactStore.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    localInstance = instances[num] = new ContactStore(num);
                }
            }
        }
        return localInstance;
    }

    public ArrayList<String> getNames() {
        return PhoneContactCache.getInstance(this.index).getDeletedNames();
    }

    public HashMap<String, String> getNameMap() {
        return PhoneContactCache.getInstance(this.index).getDeletedContactMap();
    }

    public List<NamedOption> getNewItems() {
        return PhoneContactCache.getInstance(this.index).getByType(PhoneContactCache.ContactType.NewType.name());
    }

    public List<NamedOption> getUpdatedItems() {
        return PhoneContactCache.getInstance(this.index).getByType(PhoneContactCache.ContactType.updateType.name());
    }
}
