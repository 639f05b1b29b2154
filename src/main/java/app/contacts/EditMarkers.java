/*
 * Keeps the history of edited and deleted messages inside the message text itself by splicing
 * fixed marker lines into it, and later strips or localizes those markers for display.
 * prependDeletedMarker and mergeEditedText write markers into a p3_2 and move the offsets of its q
 * entries to match. isDeleted, isEdited, isVisibleAt and findQuoteStart read the markers.
 * stripAllMarkers, shiftEntities and stripMarkersCopy cut everything before the newest version and
 * realign entity offsets. The localized marker strings are static state that initLocalizedMarkers
 * builds lazily, and every method but initLocalizedMarkers catches its own exceptions, reports
 * them to Crashlytics and returns a fallback.
 */
package app.contacts;

import android.text.SpannableStringBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.core.AppSettings;

import java.util.ArrayList;
import java.util.Objects;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.R;
import org.telegram.tgnet.p3_2;
import org.telegram.tgnet.r3_2;

public class EditMarkers {
    /**
     * EDITED_MARKER is 33 characters and sits between two versions of the text; its blank line and
     * trailing newline are part of the match, so a bare dash line is caught only by
     * EDITED_MARKER_SHORT (30 characters).
     */
    public static String EDITED_MARKER = "\n\n--- /EditedMessage/ ----------\n";
    public static String EDITED_MARKER_SHORT = "--- /EditedMessage/ ----------";
    /**
     * DELETED_MARKER is also 33 characters (its short form 31), and every check below looks for
     * the full form only at the very start of the text.
     */
    public static String DELETED_MARKER = "--- /DeletedMessage/ ----------\n\n";

    public static String DELETED_MARKER_SHORT = "--- /DeletedMessage/ ----------";

    /**
     * Null until initLocalizedMarkers first runs; the lazy checks below build them once and never
     * rebuild them.
     */
    private static String localizedEdited;
    private static String localizedDeleted;

    /**
     * Returns null when saving deleted messages is off or the update throws; otherwise returns the
     * same object with DELETED_MARKER prepended to i and every q offset moved 33 characters right
     * so each entry still covers the same characters.
     */
    public static p3_2 prependDeletedMarker(int currentAccount, p3_2 messageObject) {
        if (!AppSettings.getInstance(currentAccount).shouldSaveDeletedMessages()) return null;
        try {
            messageObject.i = DELETED_MARKER + messageObject.i;
            for (int i=0;i<messageObject.q.size();i++) {
                messageObject.q.get(i).offset+=DELETED_MARKER.length();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
        return messageObject;
    }


    /**
     * When the texts differ, builds prev + EDITED_MARKER + new and moves each new entity by prev
     * length plus 33 before appending it to prev's list, e.g. prev "Hi" and new "Hey" with an
     * entity at 0 give offset 2 + 33 = 35. Either way both objects end up sharing prevVersion.q,
     * which this method mutates.
     */
    public static p3_2 mergeEditedText(int currentAccount, p3_2 prevVersion, p3_2 newVersion) {
        if (!AppSettings.getInstance(currentAccount).shouldSaveEditedMessages()) return newVersion;
        try {
            // With no earlier version or no earlier text there is nothing to merge, so the new
            // version comes back untouched.
            if(prevVersion==null) return newVersion;
            if(prevVersion.i==null) return newVersion;
            if(isDifferent(prevVersion,newVersion)) {
                newVersion.i = prevVersion.i
                        + EDITED_MARKER
                        + newVersion.i;

                for (int i=0;i<newVersion.q.size();i++) {
                    newVersion.q.get(i).offset+=prevVersion.i.length()+EDITED_MARKER.length();
                    prevVersion.q.add(newVersion.q.get(i));
                }
            } else {
                // The content matches the newest part of the history, so the whole combined
                // history text is kept instead of the plain new text.
                newVersion.i = prevVersion.i;
            }
            // Must run before the list swap below, because afterwards newVersion.q is
            // prevVersion.q and the two sizes can no longer differ.
            if (newVersion.q.size() == 0 && prevVersion.q.size() > 0) {
                newVersion.k |= 0x80;
            }
            newVersion.q = prevVersion.q;
        } catch (Exception e) {
            // On failure newVersion is still returned, possibly only partly updated.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return newVersion;
    }

    /**
     * Null gives true and a deleted text gives false; an edited text gives true only when
     * lastReadDate reaches the index just past the last EDITED_MARKER, e.g. "Hi" + marker + "Yo"
     * needs 2 + 33 = 35 or more. A text with no markers, or an exception, gives true.
     */
    public static boolean isVisibleAt(CharSequence text, int lastReadDate) {
        if (text==null) return true;
        try {
            if (text.toString().startsWith(DELETED_MARKER)) return false;
            if (text.toString().contains(EDITED_MARKER)) {
                int hiddenLength = text.toString().lastIndexOf(EDITED_MARKER);
                return lastReadDate >= hiddenLength + EDITED_MARKER.length();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * For edited text only the part after the last EDITED_MARKER is searched, and the hit is
     * mapped back to the full text: "ab" + marker + "cd" has length 37, so offset 1 in "cd"
     * becomes 37 - 2 + 1 = 36. Without a marker, or after an exception, the whole text is
     * searched.
     */
    public static int findQuoteStart(String text, String replyTo, int startOffset) {
        if (text == null) return -1;
        try {
            if (text.contains(EDITED_MARKER)) {
                // split takes a regular expression, but the marker holds no regex metacharacters,
                // so it matches literally.
                String[] lines = text.split(EDITED_MARKER);
                String textEnd = lines[lines.length - 1];
                int offset = MessageObject.findQuoteStartInternal(textEnd, replyTo, startOffset);
                return offset >= 0
                        ? text.length() - textEnd.length() + offset
                        : -1;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return MessageObject.findQuoteStartInternal(text, replyTo, startOffset);
    }

    /**
     * Pads each localized label with dashes so that from 10 characters on, label plus dashes stay
     * 25 wide for edited and 26 for deleted; e.g. a 14-character edited label gets 15 - 4 = 11
     * dashes. The caps of 25 and 26 keep the substring start at 15 or 16 at most, so the trailing
     * newlines are always kept and the start never passes the end.
     */
    public static void initLocalizedMarkers() {
        String edited = LocaleController.getString("FilterEditedMessage",R.string.FilterEditedMessage);
        if (edited.length() > 25) edited = edited.substring(0, 25);
        localizedEdited = "\n\n--- " + edited + " " + "---------------\n".substring(Math.max(0, edited.length() - 10), 16);
        String deleted = LocaleController.getString("FilterDeletedMessage",R.string.FilterDeletedMessage);
        if (deleted.length() > 26) deleted = deleted.substring(0, 26);
        localizedDeleted = "--- " + deleted + " " + "----------------\n\n".substring(Math.max(0, deleted.length() - 10), 18);
    }
    /**
     * Only the English DELETED_MARKER at the start of messageOwner.i counts; localized or short
     * markers are not detected, and any null along the way gives false.
     */
    public static boolean isDeleted(MessageObject messageObject) {
        try {
            if (messageObject != null && messageObject.messageOwner != null && messageObject.messageOwner.i != null) {
                return messageObject.messageOwner.i.startsWith(DELETED_MARKER);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Like isDeleted, but the edited marker may appear anywhere in the text.
     */
    public static boolean isEdited(MessageObject messageObject) {
        try {
            if (messageObject != null && messageObject.messageOwner != null && messageObject.messageOwner.i != null) {
                return messageObject.messageOwner.i.contains(EDITED_MARKER);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Compares second against the newest version held in first. It strips first's markers,
     * compares the text, then shifts first's entities by the number of stripped characters and
     * compares count, offset, length, url, language and class pair by pair. A null first, or a
     * first without text, counts as different; an exception counts as not different.
     */
    public static boolean isDifferent(p3_2 first, p3_2 second) {
        if (first == null || first.i == null) return true;
        try {
            String strippedA = stripAllMarkers(first.i).toString();
            if (!strippedA.equals(second.i)) return true;

            // The removed prefix is first.i.length() minus the stripped length; entities starting
            // inside it are dropped, so only those of the newest version are compared.
            ArrayList<r3_2> editedEntities = EditMarkers.shiftEntities(first.q,first.i.length(),strippedA.length());
            if (editedEntities.size() != second.q.size()) return true;

            for (int i=0;i<editedEntities.size();i++) {
                r3_2 entityA = editedEntities.get(i);
                r3_2 entityB = second.q.get(i);
                if (entityA.offset != entityB.offset ||
                        entityA.length != entityB.length ||
                        !Objects.equals(entityA.url, entityB.url) ||
                        !Objects.equals(entityA.language, entityB.language) ||
                        !entityA.getClass().equals(entityB.getClass())
                ) return true;
            }
            return false;
        } catch (Exception e)  {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
    /**
     * Returns the object itself when it has no English marker and force is false. Otherwise it
     * returns a copy whose caption, messageText and messageOwner.i are stripped and whose entities
     * are realigned; an exception returns the original object.
     */
    public static MessageObject stripMarkersCopy(MessageObject messageObject, boolean force) {
        if (messageObject==null) return null;
        try {
            if (!isDeleted(messageObject) && !isEdited(messageObject) && !force) return messageObject;
            MessageObject copy = messageObject.getCopyOfMessageObject();
            copy.caption = stripAllMarkers(copy.caption);
            copy.messageText = stripAllMarkers(copy.messageText);
            // Both lengths must be taken around the strip, since their difference is the shift
            // that shiftEntities applies.
            int length = copy.messageOwner.i.length();
            copy.messageOwner.i = stripAllMarkers(copy.messageOwner.i).toString();
            int strippedLength = copy.messageOwner.i.length();
            copy.messageOwner.q = shiftEntities(copy.messageOwner.q,length,strippedLength);
            return copy;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return messageObject;
    }
    /**
     * first - second is the number of characters cut from the front of the text. The method works
     * on copies of each entity so the caller's list stays untouched, except that an exception
     * returns that list unchanged. Entities starting in the cut part are dropped and the rest move
     * left, e.g. with a cut of 40, offset 45 becomes 5 and offset 10 is dropped.
     */
    public static ArrayList<r3_2> shiftEntities(ArrayList<r3_2> entities, int first, int second) {
        if (entities == null) return null;
        try {
            ArrayList<r3_2> copy = new ArrayList<>();
            for (r3_2 e : entities) {
                copy.add(e.getCopyOfMessageEntity());
            }
            int diff = first - second;
            // Walks backwards so that a removal doesn't shift indices still to be visited.
            for (int i = copy.size() - 1; i >= 0; --i) {
                if (copy.get(i).offset < diff) {
                    copy.remove(i);
                } else {
                    copy.get(i).offset -= diff;
                }
            }
            return copy;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return entities;
        }
    }
    /**
     * Repeatedly deletes everything up to and including the last edited marker, or a leading
     * deleted marker, until none is left, keeping only the newest version: "A" + marker + "B" +
     * marker + "C" becomes "C". Full markers are tried before their short forms, because a short
     * form lies inside its full marker and cutting there would leave the full marker's trailing
     * newlines behind.
     */
    public static CharSequence stripAllMarkers(CharSequence text) {
        if (text == null) return null;
        try {
            // The localized markers must exist before the contains checks below, which would throw
            // on null.
            if (localizedEdited == null || localizedDeleted==null) initLocalizedMarkers();
            SpannableStringBuilder result = new SpannableStringBuilder(text);
            while (true) {
                String prev = result.toString();
                if (prev.contains(EDITED_MARKER)) {
                    result.replace(0, prev.lastIndexOf(EDITED_MARKER) + EDITED_MARKER.length(), "");
                } else if (prev.contains(localizedEdited)) {
                    result.replace(0, prev.lastIndexOf(localizedEdited) + localizedEdited.length(), "");
                } else if (prev.contains(EDITED_MARKER_SHORT)) {
                    result.replace(0, prev.lastIndexOf(EDITED_MARKER_SHORT) + EDITED_MARKER_SHORT.length(), "");
                } else if (prev.startsWith(DELETED_MARKER)) {
                    result.replace(0, prev.lastIndexOf(DELETED_MARKER) + DELETED_MARKER.length(), "");
                } else if (prev.startsWith(localizedDeleted)) {
                    result.replace(0, prev.lastIndexOf(localizedDeleted) + localizedDeleted.length(), "");
                } else if (prev.contains(DELETED_MARKER_SHORT)) {
                    result.replace(0, prev.lastIndexOf(DELETED_MARKER_SHORT) + DELETED_MARKER_SHORT.length(), "");
                } else {
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return text;
    }
    /**
     * Builds a new list holding one stripMarkersCopy result per entry, in order; if an exception
     * escapes, the entries processed so far are returned.
     */
    public static ArrayList<MessageObject> stripMarkersFromList(ArrayList<MessageObject> list, boolean force) {
        if (list == null) {
            return null;
        }
        ArrayList<MessageObject> copy = new ArrayList<>();
        try {
            for (MessageObject messageObject : list) {
                copy.add(stripMarkersCopy(messageObject,force));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return copy;
    }

    public static CharSequence replaceMarkersWithLocalized(CharSequence text, MessageObject lastMessage) {
        if (text == null) return null;

        try {
            if (localizedEdited == null || localizedDeleted==null) initLocalizedMarkers();

            if (lastMessage != null && lastMessage.messageOwner != null && lastMessage.messageOwner.R > 0) {
                return stripAllMarkers(text);
            }

            boolean replaceEdited = lastMessage==null
                    || lastMessage.messageOwner==null
                    || lastMessage.messageOwner.w>0 || lastMessage.messageOwner.I!=0L;
            SpannableStringBuilder result = new SpannableStringBuilder(text);
            // Each pass replaces the first remaining occurrence, so the loop ends once every
            // marker has been swapped.
            while (true) {
                String prev = result.toString();
                if (replaceEdited && prev.contains(EDITED_MARKER)) {
                    result.replace(prev.indexOf(EDITED_MARKER), prev.indexOf(EDITED_MARKER) + EDITED_MARKER.length(), localizedEdited);
                } else if (prev.startsWith(DELETED_MARKER)) {
                    result.replace(prev.indexOf(DELETED_MARKER), prev.indexOf(DELETED_MARKER) + DELETED_MARKER.length(), localizedDeleted);
                } else if (replaceEdited && prev.contains(EDITED_MARKER_SHORT)) {
                    // The short marker has no newlines, so the localized one is trimmed to match
                    // by cutting its two leading newlines and its one trailing newline.
                    result.replace(prev.indexOf(EDITED_MARKER_SHORT), prev.indexOf(EDITED_MARKER_SHORT) + EDITED_MARKER_SHORT.length(), localizedEdited.substring(2, localizedEdited.length() - 1));
                } else if (prev.startsWith(DELETED_MARKER_SHORT)) {
                    // Likewise cuts the two trailing newlines from the localized deleted marker.
                    result.replace(prev.indexOf(DELETED_MARKER_SHORT), prev.indexOf(DELETED_MARKER_SHORT) + DELETED_MARKER_SHORT.length(), localizedDeleted.substring(0, localizedDeleted.length() - 2));
                } else {
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return text;
    }
}
