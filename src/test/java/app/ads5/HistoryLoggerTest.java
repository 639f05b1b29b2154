/*
 * Checks the per-account contact history: name, username, phone and photo changes are logged as
 * SavedMessage2 records. It also checks the set of seen users, whose changes are not logged, and
 * the phone-contact lists read from an account's own DAO table.
 */
package app.ads5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritator.Models.NamedOption;
import com.pritator.Models.SavedMessage2;

import org.junit.Test;

import java.util.List;

import app.core.AkaApplication;
import testsupport.StartedApp;

public class HistoryLoggerTest extends StartedApp {

    /**
     * Joins chat id, title and message with spaces, so an empty old or new value shows up as a
     * double space.
     */
    private static String record(SavedMessage2 change) {
        return change.getChatId() + " " + change.getTitle() + " " + change.getMessage();
    }

    @Test
    public void contactChangesAreRecordedNewestFirstExceptForSeenUsers() {
        HistoryLogger log = HistoryLogger.getInstance(0);
        // User 9 is marked as seen, so neither its name change nor the empty-photo record for -9
        // gets logged.
        SeenStore.getInstance(0).add(9);
        log.addNameRecord(5, "Ann", "Anna", 100);
        // A name that did not change writes no record.
        log.addNameRecord(5, "Anna", "Anna", 101);
        log.addUsernameRecord(5, null, "anna", 102);
        // An empty old number gives PHONEUNHIDE and an empty new number gives PHONEHIDE. The plain
        // PHONE entry puts the new number first, while the other entries put the old value first.
        log.addPhoneRecord(5, "", "+1555", 103);
        log.addPhoneRecord(5, "+1555", "", 104);
        log.addPhoneRecord(5, "+1555", "+1666", 105);
        // Only the later photo p2 stays in the log.
        log.addPhotoRecord(5, "p1", 106);
        log.addPhotoRecord(5, "p2", 107);
        log.addNameRecord(9, "Sam", "Samuel", 108);
        log.addEmptyPhotoRecord(-9, 109);

        List<SavedMessage2> records = log.getRecords();
        // Six records, newest first. Each record's title is the change kind and its message holds
        // the values.
        assertEquals(List.of("5 PHOTO p2", "5 PHONE +1666 - +1555", "5 PHONEUNHIDE  - +1555", "5 PHONEHIDE +1555 - ",
                "5 USERNAME  - anna", "5 NAME Ann - Anna"), records.stream().map(HistoryLoggerTest::record).toList());

        log.deleteRecord(records.get(0).getId());
        assertEquals(5, log.getRecords().size());
        log.clearRecords();
        assertTrue(log.getRecords().isEmpty());
    }

    @Test
    public void seenUsersAreFoundByEitherSignAndCanBeRemoved() {
        SeenStore seen = SeenStore.getInstance(0);
        seen.add(42);
        seen.add(43);
        // The seen set ignores sign: 42 was added and -42 is found.
        assertTrue(seen.contains(-42));
        seen.remove(42);
        assertFalse(seen.contains(42));
        assertTrue(seen.contains(43));
        seen.clear();
        assertFalse(seen.contains(43));
    }

    @Test
    public void phoneContactListsComeFromTheAccountsTable() {
        // Inserts account 2's contacts as NamedOption rows of three types. getNames returns only
        // the DeleteType number, and the name map maps that number to itself. Account 0's table
        // stays empty.
        AkaApplication.getDaoSession(2).getPhoneContactsDao().insert(new NamedOption(null, "Ann", "DeleteType", null, null, "+100"));
        AkaApplication.getDaoSession(2).getPhoneContactsDao().insert(new NamedOption(null, "Bo", "NewType", null, null, "+200"));
        AkaApplication.getDaoSession(2).getPhoneContactsDao().insert(new NamedOption(null, "Cy", "updateType", null, null, "+300"));
        ContactStore contacts = ContactStore.getInstance(2);
        assertEquals(List.of("+100"), contacts.getNames());
        assertEquals("+100", contacts.getNameMap().get("+100"));
        assertEquals("Bo", contacts.getNewItems().get(0).getName());
        assertEquals("Cy", contacts.getUpdatedItems().get(0).getName());
        assertTrue(ContactStore.getInstance(0).getNames().isEmpty());
    }
}
