/*
 * Checks InputValidator's phone and password rules on a valid case and on failing cases for each
 * rule.
 */
package app.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone and password rules that register, reset password and bind rest on. */
@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(InputValidator.isPhoneNumber("13800138000"));
        assertFalse(InputValidator.isPhoneNumber("23800138000"));
        // Ten digits, one short of the required length.
        assertFalse(InputValidator.isPhoneNumber("1380013800"));
        assertFalse(InputValidator.isPhoneNumber(""));
    }

    @Test
    public void passwordNeedsLettersAndDigitsSixToEighteen() {
        assertTrue(InputValidator.isValidPassword("abc123"));
        // Letters only and digits only both fail, so both kinds are needed.
        assertFalse(InputValidator.isValidPassword("abcdef"));
        assertFalse(InputValidator.isValidPassword("123456"));
        assertFalse(InputValidator.isValidPassword("ab12"));
        // Right length and both kinds, but the symbol is outside the allowed characters.
        assertFalse(InputValidator.isValidPassword("abc123!"));
    }
}
