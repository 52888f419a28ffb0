/*
 * Drives one Calculator engine with key names and reads its display, with no screen involved. Each
 * test reuses the same instance, so state carries from one press call to the next unless the keys
 * start with C.
 */
package app.calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The engine's rules behind the screen's keys. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private final Calculator calc = new Calculator();

    /** Presses the space-separated keys and returns the display. */
    private String press(String keys) {
        for (String key : keys.split(" "))
            calc.pressKey(key);
        return calc.getDisplay();
    }

    @Test
    public void repeatedEqualsAppliesTheLastOperatorAndOperandAgain() {
        // 2 + 3 = gives 5; typing 4 and then = applies + 3 again, giving 7.
        assertEquals("7", press("2 + 3 = 4 ="));
        // The * first finishes 2 + 3 into 5, then 5 * 4 = 20, and the second = gives 20 * 4 = 80.
        assertEquals("80", press("C 2 + 3 * 4 = ="));
    }

    @Test
    public void percentIsTakenOfThePendingOperand() {
        // With * pending, 10 % of 200 is 20 and the operation is completed, so no operator remains
        // and = leaves 20. With no first operand, 50 % gives 0.
        assertEquals("20", press("2 0 0 * 1 0 %"));
        assertEquals("", calc.getOperatorSymbol());
        assertEquals("20", press("="));
        assertEquals("0", press("C 5 0 %"));
    }

    @Test
    public void squareRootOfANegativeGivesZero() {
        assertEquals("0", press("4 +/- √"));
    }

    @Test
    public void signKeyNegatesTheEntryButStartsANewNumberAfterAnOperator() {
        // Negating an entry of 0 keeps the sign for the digits typed next.
        assertEquals("-3", press("0 +/- 3"));
        // After an operator the sign key opens a fresh 0 entry, and the 3 typed next stays
        // positive, so 5 + 3 gives 8.
        assertEquals("0", press("C 5 + +/-"));
        assertEquals("8", press("3 ="));
    }

    @Test
    public void clearEntryKeepsThePendingOperationAndClearDropsIt() {
        // CE clears only the 7, so 3 = gives 5 + 3 = 8. C drops the pending + 5 as well, so 3 =
        // just gives 3.
        assertEquals("0", press("5 + 7 CE"));
        assertEquals("8", press("3 ="));
        assertEquals("3", press("5 + 7 C 3 ="));
    }

    @Test
    public void groupingSkipsTheSignAndDecimals() {
        calc.groupingEnabled = true;
        // Only the integer digits are grouped in threes; the sign and the decimals are left alone,
        // and no separator lands between the sign and the first group.
        assertEquals("-1,234,567.125", press("1 2 3 4 5 6 7 . 1 2 5 +/-"));
        assertEquals("-123", press("C 1 2 3 +/-"));
        assertEquals("-123,456", press("C 1 2 3 4 5 6 +/-"));
    }

    @Test
    @Config(qualifiers = "de")
    public void resultsAreRoundedToTheDecimalPlacesWhateverTheLocale() {
        // Under a German locale the decimal mark stays a dot. Results are rounded, not cut off: 2
        // / 3 shows 0.667. Trailing zeros drop, so 1 / 4 shows 0.25. Typed digits are kept in
        // full.
        calc.maxDigits = 3;
        assertEquals("1.414", press("2 √"));
        assertEquals("2.414", press("+ 1 ="));
        assertEquals("0.667", press("C 2 / 3 ="));
        assertEquals("0.25", press("C 1 / 4 ="));
        assertEquals("1.23456", press("C 1 . 2 3 4 5 6"));
        calc.maxDigits = 0;
        // With maxDigits 0, a result shows ten decimals.
        assertEquals("0.3333333333", press("C 1 / 3 ="));
    }
}
