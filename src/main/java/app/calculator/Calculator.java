/*
 * Models a four-function pocket calculator driven one key at a time: pressKey maps each key name
 * to an internal key, then edits the entry, stores a pending operator, or evaluates. Numbers are
 * kept as normalized strings (entry, previous operand, memory) and only parsed to double for
 * arithmetic. Results are formatted back through formatNumber and cleanNumber. The InputState
 * field decides whether the next digit extends the entry or starts a new one, and savedInput with
 * savedOperation let "=" repeat the last operation. The display getters add decimal separator
 * substitution and digit grouping only on output.
 */
package app.calculator;

import com.dionhardy.lib.utility.StringUtility;

import java.util.Locale;
import java.util.regex.Pattern;

public class Calculator {

    /**
     * Pending binary operator; None means no operator is waiting for its second operand.
     */
    private enum Operation {
        None,
        Add,
        Subtract,
        Multiply,
        Divide
    }

    /**
     * Controls what the next digit does: IsNotNewNumber appends to the entry, and the other two
     * start a fresh entry. They differ for operators: IsNewNumber (just after an operator) makes
     * another operator only replace the pending one. IsNewNumberNotLast (after MS, MR or a memory
     * operation) counts the shown value as an entered operand, so 2 + MR * evaluates 2 + memory
     * first.
     */
    private enum InputState {
        IsNewNumber, IsNewNumberNotLast, IsNotNewNumber
    }

    /**
     * Entry being typed or last result, normalized and with '.' as decimal point; errorText marks
     * a non-finite result.
     */
    private String currentInput = "";

    /**
     * Left operand of the pending operator; after = it holds the last right operand instead.
     */
    private String previousInput = "";

    /**
     * Memory register, "0" after construction and after MC.
     */
    private String memoryValue = "";

    /**
     * Last key that finished an action, read by the sign-change branch; MR stores "!" here so a
     * following sign change negates the recalled value.
     */
    private String lastKey = "";

    private Operation pendingOperation = Operation.None;

    private InputState inputState = InputState.IsNewNumber;

    /**
     * Right operand and operator of the last =, replayed when = is pressed with nothing pending,
     * so 5 + 3 = = shows 8 then 11.
     */
    private String savedInput = "";

    private Operation savedOperation = Operation.None;

    /**
     * Extra key text accepted for multiply; pressKey maps it to "*" and getOperatorSymbol shows
     * it.
     */
    public String multiplySymbol = "*";

    public String divideSymbol = "/";

    /**
     * Key text for square root, mapped to the internal "$" key.
     */
    public String sqrtSymbol = "√";

    /**
     * Shown for non-finite results; cleanNumber and addGrouping return it unchanged.
     */
    public String errorText = "Error";

    /**
     * Substituted for '.' on output and accepted as the decimal key; internal strings keep '.'.
     */
    public String decimalSeparator = ".";

    /**
     * Inserted every three integer digits when groupingEnabled; a key press equal to it is
     * ignored.
     */
    public String groupSeparator = ",";

    public boolean groupingEnabled = false;

    /**
     * Decimal places passed to String.format for results; values below 1 fall back to 10.
     */
    public int maxDigits = 10;

    /**
     * clear() leaves memory alone, so it is reset here; normalizeMemory turns the empty string
     * into "0".
     */
    public Calculator() {
        clear();
        memoryValue = "";
        normalizeMemory();
    }

    /**
     * Null or empty input yields defaultVal; text Double.parseDouble rejects, such as errorText,
     * yields NaN, which evaluate carries through to errorText.
     */
    private double parseNumber(String str, double defaultVal) {
        if (StringUtility.isNullOrEmpty(str)) {
            return defaultVal;
        }
        str = trimZeros(str);
        double result;
        try {
            result = Double.parseDouble(str);
        } catch (Exception exception) {
            result = Double.NaN;
        }
        return result;
    }

    /**
     * Applies the pending operator to previousInput and the entry. With nothing pending it replays
     * savedOperation against the shown value as a repeated =. Afterwards previousInput and
     * savedInput hold the right operand.
     */
    private void evaluate() {
        String inputStr = currentInput;
        Operation operation = pendingOperation;
        // Example: after 5 + 3 =, the shown 8 becomes the left operand and the saved 3 the right,
        // giving 11.
        if (pendingOperation == Operation.None) {// use saved pending to allow repeat key
            // No current or saved operator: = only ends the entry, leaving its value shown.
            if (this.savedOperation == Operation.None) {
                this.previousInput = "";
                this.resetPending();
                return;
            }
            this.previousInput = currentInput;
            // An error display is not reused as an operand; the empty string then parses as 0.
            if (this.previousInput == errorText) previousInput = "";
            this.currentInput = "";// make new input for new number after saving old
            this.inputState = InputState.IsNotNewNumber;
            inputStr = this.savedInput;
            operation = this.savedOperation;
        }

        // Empty operands count as 0, so 5 + = computes 5 + 0.
        double inputValue = parseNumber(inputStr, 0);
        double prevValue = parseNumber(this.previousInput, 0);
        double result = prevValue;
        switch (operation) {
            case Add:
                result = prevValue + inputValue;
                break;
            case Subtract:
                result = prevValue - inputValue;
                break;
            case Multiply:
                result = prevValue * inputValue;
                break;
            case Divide:
                // Dividing by zero gives Infinity or NaN, which formatNumber turns into errorText.
                result = prevValue / inputValue;
                break;
        }

        this.currentInput = formatNumber(result);
        this.normalizeInput();
        // resetPending clears savedInput and savedOperation, so they have to be set after it; it
        // also makes the next digit start a new entry.
        this.resetPending();
        this.pendingOperation = Operation.None;
        this.previousInput = inputStr;// for repeat key
        this.savedInput = inputStr;
        this.savedOperation = operation;
    }

    private void normalizeInput() {
        currentInput = cleanNumber(this.currentInput);
    }

    private void normalizeMemory() {
        memoryValue = cleanNumber(this.memoryValue);
    }

    private void resetPending() {
        this.inputState = InputState.IsNewNumber;
        this.savedInput = "";
        this.savedOperation = Operation.None;
    }

    /**
     * Returns the empty string when nothing is pending, as after = or after √ or % with * or /
     * pending.
     */
    public String getOperatorSymbol() {
        String result = "";
        switch (this.pendingOperation) {
            case Add:
                result = "+";
                break;
            case Subtract:
                result = "-";
                break;
            case Multiply:
                result = multiplySymbol;
                break;
            case Divide:
                result = divideSymbol;
                break;
        }
        return result;
    }

    public String getDisplay() {
        return addGrouping(currentInput);
    }

    public String getPreviousDisplay() {
        return addGrouping(previousInput);
    }

    public String getMemoryDisplay() {
        return addGrouping(memoryValue);
    }

    /**
     * Cleans the string, then drops trailing fractional zeros and a bare trailing point: "12.500"
     * becomes "12.5" and "3.000" becomes "3". Strings without a point keep their zeros, so "100"
     * stays.
     */
    private String trimZeros(String str) {
        str = cleanNumber(str);
        if (str.contains(".")) {
            str = StringUtility.trimEnd(str, "0");
            if (str.endsWith(".")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        if (str.length() == 0) str = "0";
        return str;
    }

    /**
     * Swaps '.' for decimalSeparator, then, if grouping is on, inserts groupSeparator every three
     * digits left of the decimal point. Example "-1234567.5": index 8, start 1, inserts at 5 then
     * 2, giving "-1,234,567.5". Stopping once i reaches start keeps a separator from landing after
     * the sign or at the front, so "123" gets none.
     */
    private String addGrouping(String str) {
        if (str == errorText) {
            return str;
        }
        str = str.replace(".", decimalSeparator);
        if (groupingEnabled && !StringUtility.isNullOrEmpty(groupSeparator)) {
            int groupSize = 3;
            String prefix = "-";
            int index = str.indexOf(decimalSeparator);
            //find index
            if (index < 0) index = str.length();
            //calculate start based on sign
            int start = 0;
            if (str.startsWith(prefix)) start = 1;
            //work backwards so indexes don't need to change
            for (int i = index - groupSize; i > start; i -= groupSize) {
                str = StringUtility.insert(str, i, groupSeparator);
            }
        }
        return str;
    }

    private boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Locale.ROOT fixes '.' as the decimal point whatever the device locale, so parseNumber can
     * read results back. The fixed digits are then trimmed: 1/4 formats as "0.2500000000" and ends
     * as "0.25".
     */
    private String formatNumber(double value) {
        if (!isFinite(value)) return errorText;

        int digits = this.maxDigits;
        if (digits < 1) digits = 10;

        String str = String.format(Locale.ROOT, "%1." + digits + "f", value);
        str = this.trimZeros(str);
        return str;
    }

    /**
     * Strips leading zeros, then puts one back before a leading point or in an empty result, and
     * turns a lone minus into "-0". A zero right after the sign is dropped unless a point follows:
     * "007" becomes "7", ".5" becomes "0.5", "-05" becomes "-5", "-0.5" stays.
     */
    private String cleanNumber(String input) {
        if (input == this.errorText) return input;
        input = StringUtility.trimStart(input, "0");
        if (input.length() == 0) input = "0";
        if (input.startsWith(".")) input = "0" + input;
        if (input.equalsIgnoreCase("-")) input = "-0";
        if (input.length() > 2 && input.startsWith("-0") && !input.startsWith("-0.") ) {
            input = input.substring(0, 1) + input.substring(2);
        }
        return input;
    }

    /**
     * Accepts symbols and word names, case-insensitively, and maps them to internal keys: "*",
     * "/", "$" for root, "!" for sign change, "%" and "."; keys matching no branch do nothing.
     */
    public void pressKey(String key) {
        if (StringUtility.isNullOrEmpty(key)) return;
        if (key.equalsIgnoreCase(groupSeparator)) return;
        if (key.equalsIgnoreCase(this.multiplySymbol) || key.equalsIgnoreCase("MUL")) key = "*";
        if (key.equalsIgnoreCase(this.divideSymbol) || key.equalsIgnoreCase("DIV")) key = "/";
        if (key.equalsIgnoreCase(sqrtSymbol) || key.equalsIgnoreCase("SQRT")) key = "$";
        // Tested after the group separator check, so a key equal to both separators is dropped.
        if (key.equalsIgnoreCase(decimalSeparator)) key = ".";

        if (key.equalsIgnoreCase("\\")) key = "/";//backslash->div

        if (key.equalsIgnoreCase("+/-")) key = "!";
        if (key.equalsIgnoreCase("+-")) key = "!";
        if (key.equalsIgnoreCase("~")) key = "!";

        if (key.equalsIgnoreCase("SUB")) key = "-";
        if (key.equalsIgnoreCase("ADD")) key = "+";

        if (key.equalsIgnoreCase("PER")) key = "%";

        boolean isNumber = key.equalsIgnoreCase("0")
                || key.equalsIgnoreCase("1")
                || key.equalsIgnoreCase("2")
                || key.equalsIgnoreCase("3")
                || key.equalsIgnoreCase("4")
                || key.equalsIgnoreCase("5")
                || key.equalsIgnoreCase("6")
                || key.equalsIgnoreCase("7")
                || key.equalsIgnoreCase("8")
                || key.equalsIgnoreCase("9")
                || key.equalsIgnoreCase(".");
        boolean isOp = key.equalsIgnoreCase("+") || key.equalsIgnoreCase("-")
                || key.equalsIgnoreCase("*") || key.equalsIgnoreCase("/");

        if (isNumber) {
            //start a fresh input if the last key ended the number
            if (inputState != InputState.IsNotNewNumber) {
                currentInput = "";
            }
            inputState = InputState.IsNotNewNumber;
            // A second point in the same entry is ignored, though lastKey is still updated.
            if (key != "." || !currentInput.contains(".")) {
                // A lone "0" or "-0" is replaced by the typed digit, so "-0" then 5 gives "-5"; a
                // point keeps the zero, giving "0.".
                if (Pattern.matches("-?0", currentInput) && !key.equalsIgnoreCase(".")) {
                    currentInput = currentInput.substring(0, currentInput.length() - 1);
                }
                currentInput = currentInput + key;
                //normalize input
                normalizeInput();
            }
            lastKey = key;
        } else if (key.equalsIgnoreCase("=")) {
            evaluate();
            lastKey = key;
        } else if (isOp) {
            // Runs when no operator is waiting or an operand was entered since; otherwise the key
            // only swaps the pending operator, so 2 + * 3 = gives 6.
            if (pendingOperation == Operation.None || inputState != InputState.IsNewNumber) {
                // Chaining: 2 + 3 + evaluates 5 first, which becomes the new left operand.
                if (pendingOperation != Operation.None && inputState != InputState.IsNewNumber) {
                    //calculate before saving op
                    this.evaluate();
                }
                //preset input for new operator
                this.previousInput = this.currentInput;
                if (this.previousInput == this.errorText) this.previousInput = "";
                this.currentInput = "";
                this.inputState = InputState.IsNotNewNumber;
            }
            //reset op and wait for first number
            this.pendingOperation = Operation.None;
            this.inputState = InputState.IsNewNumber;
            //clear saved op
            this.savedOperation = Operation.None;
            if (key.equalsIgnoreCase("+")) this.pendingOperation = Operation.Add;
            else if (key.equalsIgnoreCase("-")) this.pendingOperation = Operation.Subtract;
            else if (key.equalsIgnoreCase("*")) this.pendingOperation = Operation.Multiply;
            else if (key.equalsIgnoreCase("/")) this.pendingOperation = Operation.Divide;
            //save symbol
            lastKey = key;

        } else if (key.equalsIgnoreCase("%")) {
            // Takes the entry as a percentage of the left operand: 200 + 10 % shows 20, and since
            // Add stays pending, = then gives 220. Non-finite operands give 0, and a pending * or
            // / is dropped.
            double input = this.parseNumber(currentInput, 0);
            double prev = this.parseNumber(previousInput, 0);
            double result = 0;
            if (isFinite(input) && isFinite(prev)) result = (prev * input) / 100.0;
            currentInput = formatNumber(result);
            normalizeInput();
            inputState = InputState.IsNewNumber;

            if (this.pendingOperation != Operation.Add && pendingOperation != Operation.Subtract)
                this.pendingOperation = Operation.None;

            lastKey = key;
        } else if (key.equalsIgnoreCase("$")) {
            // Square root of the entry; zero, negative or non-finite values give 0. As with %,
            // only a pending + or - survives, so 9 + 16 √ = gives 13.
            double input = this.parseNumber(currentInput, 0);
            double result = 0;
            if (isFinite(input) && input > 0) result = Math.sqrt(input);
            currentInput = this.formatNumber(result);
            normalizeInput();
            //restore earlier op state
            this.inputState = InputState.IsNewNumber;
            if (pendingOperation != Operation .Add && pendingOperation != Operation.Subtract) this.pendingOperation = Operation.None;

            lastKey = key;

        } else if (key.equalsIgnoreCase("!")) {
            //start a new number unless the last key produced a result
            if (inputState != InputState.IsNotNewNumber
                    && !(lastKey.equalsIgnoreCase("=")
                    || lastKey.equalsIgnoreCase("$")
                    || lastKey.equalsIgnoreCase("%")
                    || lastKey.equalsIgnoreCase("!"))) {
                // Right after an operator the sign change begins the right operand instead of
                // negating the left one; after =, √, % or MR it negates the shown result.
                currentInput = "";
                inputState = InputState.IsNotNewNumber;
            }
            // Toggles a leading minus; an empty entry gets no sign and normalizes to "0", while
            // "0" becomes "-0", which a next digit 5 turns into "-5".
            if (currentInput.startsWith("-")) currentInput = currentInput.substring(1);
            else if (currentInput.length() > 0) currentInput = "-" + currentInput;
            normalizeInput();
            lastKey = "!";

        } else if (key.equalsIgnoreCase("C")) {
            clear();

        } else if (key.equalsIgnoreCase("DEL")) {
            // Removing the only digit leaves "0"; from "-5" it leaves "-0".
            if (currentInput.length() > 0) currentInput = currentInput.substring(0, currentInput.length() - 1);
            normalizeInput();

        } else if (key.equalsIgnoreCase("CE")) {
            // Zeroes only the entry; the pending operator and left operand stay, while
            // resetPending drops the repeat state.
            currentInput = "";
            normalizeInput();
            //forget any sub-result
            resetPending();

        } else if (key.equalsIgnoreCase("C/CE")) {
            // Compares the grouped display text; "0" never gets separators, so a zero entry
            // triggers a full clear and any other value clears only the entry.
            String displayInput = this.getDisplay();
            if (displayInput.equalsIgnoreCase("0")) clear();
            else {
                currentInput = "";
                normalizeInput();
                //forget earlier subresult
                resetPending();
            }
        } else if (key.equalsIgnoreCase("MC")) {
            memoryValue = "";
            normalizeMemory();

        } else if (key.equalsIgnoreCase("MS")) {
            memoryValue = currentInput;
            //end current input to allow mc and m+
            inputState = InputState.IsNewNumberNotLast;
            normalizeMemory();

        } else if (key.equalsIgnoreCase("MR")) {
            // lastKey "!" lets a following sign change negate the recalled value instead of
            // starting a new entry.
            currentInput = memoryValue;
            //end current input to allow another digit
            inputState = InputState.IsNewNumberNotLast;
            normalizeInput();
            lastKey = "!";

        } else if (key.equalsIgnoreCase("M+")) {
            this.applyOperation(Operation.Add);

        } else if (key.equalsIgnoreCase("M-")) {
            this.applyOperation(Operation.Subtract);

        } else if (key.equalsIgnoreCase("M*")) {
            this.applyOperation(Operation.Multiply);

        } else if (key.equalsIgnoreCase("M/")) {
            this.applyOperation(Operation.Divide);
        }
    }

    /**
     * Resets entry, left operand and operator state but keeps memory; the normalize calls turn the
     * empty strings into "0".
     */
    public void clear() {
        currentInput = "";
        previousInput = "";
        lastKey = "";
        pendingOperation = Operation.None;
        resetPending();
        normalizeInput();
        previousInput = cleanNumber(this.previousInput);
    }

    /**
     * Combines memory with the shown entry and stores the formatted result in memory. If either
     * value is not finite, as with an errorText entry, memory is left unchanged; dividing by zero
     * also leaves it unchanged. Either way the next digit starts a new entry.
     */
    void applyOperation(Operation operation) {
        double mem = parseNumber(memoryValue, 0);
        double value = parseNumber(currentInput, 0);
        if (isFinite(mem) && isFinite(value)) {
            switch (operation) {
                case Add:
                    mem += value;
                    break;
                case Subtract:
                    mem -= value;
                    break;
                case Multiply:
                    mem *= value;
                    break;
                case Divide: {
                    if (value != 0) mem /= value;
                }
                break;
            }
            memoryValue = formatNumber(mem);
            normalizeMemory();
        }
        inputState = InputState.IsNewNumberNotLast;
    }

}
