/*
 * Feeds each validator one string it must accept and one it must refuse, a pass meaning that
 * validate gives a result with no entries. A border view on a text field and a compound validator
 * are checked the same way. Messages come from a bundle that echoes its keys, so the assertions
 * compare message keys.
 */
package garmetix.gui.validation.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Insets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import garmetix.gui.validation.util.ResultType;
import garmetix.gui.validation.util.ValidationResult;
import garmetix.gui.validation.view.BorderTextValidatorView;

/**
 * Each validator accepts a good string and refuses a bad one.
 */
public class ValidatorsTest {

    /** Bundle that returns every key as its own message. */
    private static final ResourceBundle LANGUAGE = new ResourceBundle() {
        // Returning the key means no lookup fails and every message equals its key, which the
        // tooltip and compound checks rely on.
        protected Object handleGetObject(String key) {
            return key;
        }

        // No keys are listed; lookups are answered by handleGetObject alone.
        public Enumeration<String> getKeys() {
            return Collections.emptyEnumeration();
        }
    };

    /**
     * setString must come before validate, which checks the stored string.
     */
    private static boolean valid(StringValidator validator, String string) {
        validator.setString(string);
        return !validator.validate().hasResult();
    }

    @Test
    public void characterValidators() {
        // Alphanumeric refuses the space; name accepts accents and a hyphen but not angle
        // brackets; john.doe@example, with no dot after the @, is refused.
        assertTrue(valid(new AlphaNumericValidator("", LANGUAGE), "user01"));
        assertFalse(valid(new AlphaNumericValidator("", LANGUAGE), "user 01"));
        assertTrue(valid(new NameValidator("", LANGUAGE), "Jos\u00e9 P\u00e9rez-Gil"));
        assertFalse(valid(new NameValidator("", LANGUAGE), "John<script>"));
        assertTrue(valid(new EmailValidator("", LANGUAGE), "john.doe@example.com"));
        assertFalse(valid(new EmailValidator("", LANGUAGE), "john.doe@example"));
    }

    @Test
    public void lengthValidators() {
        // Both bounds are inclusive: length 3 passes min 3 and max 3, while lengths 2 and 4 fail.
        assertTrue(valid(new MinLengthValidator("", 3, LANGUAGE), "abc"));
        assertFalse(valid(new MinLengthValidator("", 3, LANGUAGE), "ab"));
        assertTrue(valid(new MaxLengthValidator("", 3, LANGUAGE), "abc"));
        assertFalse(valid(new MaxLengthValidator("", 3, LANGUAGE), "abcd"));
    }

    @Test
    public void numericRangeValidator() {
        // With the range 1 to 65000, 8080 is inside, 65001 is one past the top and 80a is not a
        // number.
        NumericRange range = new NumericRange(1L, 65000L);
        assertTrue(valid(new NumericRangeValidator("", range, LANGUAGE), "8080"));
        assertFalse(valid(new NumericRangeValidator("", range, LANGUAGE), "65001"));
        assertFalse(valid(new NumericRangeValidator("", range, LANGUAGE), "80a"));
    }

    @Test
    public void addressValidators() {
        assertTrue(valid(new IPAddressValidator("", LANGUAGE), "192.168.0.255"));
        assertFalse(valid(new IPAddressValidator("", LANGUAGE), "192.168.0.256"));
        assertTrue(valid(new IPAddressOrHostNameValidator("", LANGUAGE), "10.0.0.1"));
        assertTrue(valid(new IPAddressOrHostNameValidator("", LANGUAGE), "server-1.example.org"));
        assertFalse(valid(new IPAddressOrHostNameValidator("", LANGUAGE), "300.1.1.1"));
        assertFalse(valid(new IPAddressOrHostNameValidator("", LANGUAGE), "bad_host!"));
    }

    @Test
    public void sameValueValidator() {
        SameValueValidator validator = new SameValueValidator(LANGUAGE);
        // The base string is set before the compared one; secreto differs from it by one trailing
        // letter.
        validator.setBaseString("secret");
        assertTrue(valid(validator, "secret"));
        assertFalse(valid(validator, "secreto"));
    }

    @Test
    public void borderViewOfAFieldWithoutBorderShowsTheErrorAndTakesItBack() throws Exception {
        // The Swing components are built and changed on the event thread; a failed assertion
        // inside reaches the test as invokeAndWait's InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = new JTextField("ab");
            // Without a border of its own, the field's insets must be all zero once the error is
            // taken back, showing that the view left no border behind.
            field.setBorder(null);
            BorderTextValidatorView view = new BorderTextValidatorView(field, new MinLengthValidator("", 3, LANGUAGE));
            assertFalse(view.isValid());
            assertTrue(field.getToolTipText().contains("validator_min_length"));
            field.setText("abc");
            assertTrue(view.isValid());
            assertEquals(new Insets(0, 0, 0, 0), field.getInsets());
            assertEquals(null, field.getToolTipText());
        });
    }

    @Test
    public void compoundValidator() {
        // Each validator gets the string on its own; the compound validator only gathers their
        // results.
        AlphaNumericValidator alnum = new AlphaNumericValidator("", LANGUAGE);
        MinLengthValidator minLength = new MinLengthValidator("", 3, LANGUAGE);
        CompoundValidator validator = new CompoundValidator();
        validator.addValidator(alnum);
        validator.addValidator(minLength);

        alnum.setString("user01");
        minLength.setString("user01");
        assertFalse(validator.validate().hasResult());

        alnum.setString("u!");
        minLength.setString("u!");
        ValidationResult result = validator.validate();
        // u! breaks both rules, having a ! and length 2 under 3, so two results come back with the
        // alphanumeric one first, in the order the validators were added.
        assertEquals(2, result.getResultList().size());
        assertEquals("validator_alphanumeric", result.getResultList().get(0).getResult());
        assertEquals(ResultType.Error, result.getResultList().get(0).getType());
    }
}
