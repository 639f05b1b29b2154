/*
 * Decides, per account, whether the account's phone number matches one fixed SHA-256 hash, and
 * caches the answer once a number is known. getInstance hands out one checker per account number.
 * isTestAccount reads the number from UserConfig and passes it to the static isTestPhone, which
 * hashes through sha256Hex.
 */
package app.contacts;

import android.text.TextUtils;

import java.security.MessageDigest;

import org.telegram.messenger.UserConfig;

import app.core.AkaApplication;

public class TestPhoneChecker {
    private final int accountNum;
    /**
     * Null means not computed yet; it stays null while the account has no phone number.
     */
    private Boolean cachedResult;

    /**
     * One lazily created checker per account number. account must be 0 to 4, or the array access
     * throws.
     */
    private static volatile TestPhoneChecker[] Instance = new TestPhoneChecker[AkaApplication.MAX_ACCOUNT_COUNT];
    /**
     * Double-checked: the slot is read without the lock, then read again under the class lock, so
     * only one checker is created per slot.
     */
    public static TestPhoneChecker getInstance(int account) {
        TestPhoneChecker localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (TestPhoneChecker.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new TestPhoneChecker(account);
                }
            }
        }
        return localInstance;
    }

    private TestPhoneChecker(int account) {
        accountNum = account;
    }

    // compares the SHA-256 of the number without its first two characters with a fixed hash
    public static boolean isTestPhone(String phone) {
        // Null or empty numbers are never test numbers.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String cut = phone.substring(2);
        String hash = sha256Hex(cut);
        return hash != null && hash.equals("13e213b1ffb83328640bea39c329c7db3db5ab7bfe1dc246306a807ff61c745e");
    }
    private static String sha256Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff turns the signed byte into 0 to 255, and a single digit gets a leading
                // zero, so byte 10 gives "0a" and a successful result is always 64 characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Once cached, the answer is not recomputed even if the number changes; with no number yet it
     * returns false and checks again on the next call.
     */
    public boolean isTestAccount() {
        if (cachedResult == null) {
            if (!TextUtils.isEmpty(UserConfig.getInstance(accountNum).getClientPhone())) {
                cachedResult = isTestPhone(UserConfig.getInstance(accountNum).getClientPhone());
            }
        }
        if (cachedResult == null) return false;
        return cachedResult;
    }
}
