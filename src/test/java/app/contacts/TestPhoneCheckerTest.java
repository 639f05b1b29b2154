/*
 * Checks that TestPhoneChecker treats an empty number and an ordinary number as not a test
 * account, both before and after the account's clientPhone is set. It also checks that a
 * one-character number makes isTestPhone throw StringIndexOutOfBoundsException.
 */
package app.contacts;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.telegram.messenger.UserConfig;

import testsupport.StartedApp;

public class TestPhoneCheckerTest extends StartedApp {

    @Test
    public void anOrdinaryNumberIsNoTestAccountAndTheAnswerIsKept() {
        assertFalse(TestPhoneChecker.isTestPhone(""));
        assertFalse(TestPhoneChecker.isTestPhone("+15550100"));
        assertFalse(TestPhoneChecker.getInstance(0).isTestAccount());
        UserConfig.getInstance(0).clientPhone = "+15550100";
        assertFalse(TestPhoneChecker.getInstance(0).isTestAccount());
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void aNumberShorterThanItsPrefixIsRefused() {
        TestPhoneChecker.isTestPhone("1");
    }
}
