package stat.ols.utils.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Simple custom {@link JTextField} that accepts integer and real values only.
 *
 */
public class NumericTextField extends JTextField
{
    /**
     * Focus listener that forces full selection of text field content on focus.
     */
    protected class NumericTextFieldFocusListener implements FocusListener
    {
        @Override
        public void focusGained(FocusEvent e)
        {
            NumericTextField.this.selectAll();
        }

        @Override
        public void focusLost(FocusEvent e)
        {
            // do nothing
        }
    }

        /**
     * {@link InputVerifier} cleaning zeros from the left and completing
     * precision with right zeros on field exit.
     */
    private class NumericInputVerifier extends InputVerifier
    {
        private String repeatChar(char c, int count)
        {
            StringBuilder result = new StringBuilder(count);
            for (int i = 0; i < count; i++)
            {
                result.append(c);
            }
            return result.toString();
        }

        @Override
        public boolean verify(JComponent input)
        {
            // Rewrites the text on exit and always returns true, so focus is never kept in the
            // field.
            NumericTextField field = ((NumericTextField) input);
            boolean hadMinus = false;

            // clean zeros only if enabled
            if (NumericTextField.this.cleanZeros)
            {
                // clean from the left
                if (NumericTextField.this.isSigned() && field.getText().startsWith("-"))
                {
                    hadMinus = true;
                    field.setText(field.getText().substring(1));
                }
                // Removing every leading zero turns "007" into "7" and "0" into "", which is put
                // back as "0" below.
                while (field.getText().startsWith("0"))
                {
                    field.setText(field.getText().substring(1));
                }
                if (hadMinus)
                {
                    field.setText("-" + field.getText());
                }
            }

            // a lone minus becomes empty
            if (field.getText().equals("-"))
            {
                field.setText("");
            }

            // force prefix zeros for decimals like ".41"
            if (field.getText().startsWith("-."))
            {
                // e.g. "-.5" becomes "-0.5".
                field.setText("-0" + field.getText().substring(1));
            }

            if (field.getText().startsWith("."))
            {
                field.setText("0" + field.getText());
            }

            // correct numeric input (trailing zeros) for decimals like "0.4"
            if (field.getText().contains("."))
            {
                String[] parts = field.getText().split("\\.");
                // Pads the decimals to the precision, e.g. "1.4" with precision 3 becomes "1.400";
                // split drops the empty part of "1.", which then gets all zeros.
                field.setText(field.getText() + repeatChar('0', field.getSizePrecision()
                        - (parts.length > 1 ? parts[1].length() : 0)));
            }

            // restore zero if empty
            if (field.getText().equals(""))
            {
                field.setText("0");
            }

            // force full precision when necessary
            if (field.getSizePrecision() > 0 && !field.getText().contains("."))
            {
                // A whole number gets a full zero fraction, e.g. "12" with precision 2 becomes
                // "12.00".
                field.setText(field.getText() + "." + repeatChar('0', field.getSizePrecision()));
            }

            return true;
        }
    }

    /**
     * Whether zeros on the left are cleaned on field exit.
     */
    private boolean cleanZeros;


    /**
     * Public getter.
     *
     * @return cleanZeros
     */
    public boolean isCleanZeros() {
        return this.cleanZeros;
    }

    /**
     * Public setter. Set to true to clean zeros on the left on field exit.
     *
     * @param cleanZeros
     */
    public void setCleanZeros(boolean cleanZeros) {
        this.cleanZeros = cleanZeros;
    }

    /**
     * {@link DocumentFilter} class that validate (not allow to insert illegal
     * values) input signed/unsigned numeric values with defined number of
     * integer/real digits.
     */
    private class NumericDocumentFilter extends DocumentFilter
    {
        /**
         * Maximal number of integer digits.
         */
        private int sizeInteger;
        /**
         * Maximal number of real digits (precision).
         */
        private int sizePrecision;
        /**
         * Signed/unsigned switch.
         */
        private boolean signed;
        /**
         * Validator regex, compiled only on changes.
         */
        private Pattern regex;
        /**
         * Prepare regex accordingly.
         */
        private void prepareRegex()
        {
            // e.g. signed, 5 integer and 2 precision digits give "-?\d{0,5}([,.]\d{0,2})?";
            // partial input such as "-" or "3." still matches, so typing is possible.
            regex = Pattern.compile((this.signed ? "-?" : "") + "\\d{0," + this.sizeInteger
                    + "}" + (this.sizePrecision > 0 ? "([,.]\\d{0," + this.sizePrecision + "})?" : ""));
        }

        /**
         * Public getter.
         *
         * @return signed
         */
        public boolean isSigned() {
            return this.signed;
        }

        /**
         * Property setter handling regex.
         *
         * @param signed
         */
        public void setSigned(boolean signed) {
            this.signed = signed;
            prepareRegex();
        }

        /**
         * Public getter.
         *
         * @return sizeInteger
         */
        public int getSizeInteger() {
            return this.sizeInteger;
        }

        /**
         * Property setter handling regex.
         *
         * @param sizeInteger
         */
        public void setSizeInteger(int sizeInteger) {
            // Values of 0 or less are ignored and the previous value stays.
            if (sizeInteger > 0)
            {
                this.sizeInteger = sizeInteger;
                prepareRegex();
            }
        }

        /**
         * Public getter.
         *
         * @return sizePrecision
         */
        public int getSizePrecision() {
            return this.sizePrecision;
        }

        /**
         * Property setter handling regex.
         *
         * @param sizePrecision
         */
        public void setSizePrecision(int sizePrecision) {
            // Values of 0 or less are ignored, so precision cannot be set back to 0 once it is
            // positive.
            if (sizePrecision > 0)
            {
                this.sizePrecision = sizePrecision;
                prepareRegex();
            }
        }

        /**
         * Constructor.
         *
         * @param sizeInteger integer digits to validate
         * @param sizePrecision real digits to validate (precision)
         * @param signed signed switch
         */
        public NumericDocumentFilter(int sizeInteger, int sizePrecision, boolean signed)
        {
            this.setSizeInteger(sizeInteger);
            this.setSizePrecision(sizePrecision);
            this.setSigned(signed);
        }

        /**
         * Constructor.
         *
         * @param sizeInteger integer digits to validate
         * @param sizePrecision real digits to validate (precision)
         */
        public NumericDocumentFilter(int sizeInteger, int sizePrecision)
        {
            this(sizeInteger, sizePrecision, false);
        }

        /**
         * Constructor (default 10 integer digits, 0 precision).
         */
        public NumericDocumentFilter()
        {
            this(10, 0);
        }

        /**
         * Validate provided string using compiled regex.
         *
         * @param string string to validate
         * @return boolean
         */
        private boolean checkString(String string)
        {
            Matcher check = regex.matcher(string);
            return check.matches();
        }

        @Override
        public void insertString(FilterBypass bypass, int offset, String string,
                AttributeSet attr) throws BadLocationException
        {
            // normalize decimal separators to format with dots
            string = string.replace(",", ".");
            // Checks the whole text as it would look after the insert; an insert that fails is
            // dropped.
            String before = bypass.getDocument().getText(0, bypass.getDocument().getLength());
            String after = before.substring(0, offset) + string + before.substring(offset);

            if (checkString(after))
            {
                super.insertString(bypass, offset, string, attr);
            }
        }

        @Override
        public void replace(FilterBypass bypass, int offset, int length, String text,
                AttributeSet attrs) throws BadLocationException
        {
            // normalize decimal separators to format with dots
            text = text.replace(",", ".");
            String before = bypass.getDocument().getText(0, bypass.getDocument().getLength());
            // The replaced range is removed before checking, so selecting text and typing over it
            // is checked as the final result.
            String after = before.substring(0, offset) + text + before
                    .substring(offset + length);

            if (checkString(after))
            {
                super.replace(bypass, offset, length, text, attrs);
            }
        }

        @Override
        public void remove(FilterBypass bypass, int offset, int length) throws BadLocationException
        {
            // A deletion is checked as its result too, e.g. removing the point of "123.45" with
            // three integer digits is dropped.
            String before = bypass.getDocument().getText(0, bypass.getDocument().getLength());

            if (checkString(before.substring(0, offset) + before.substring(offset + length)))
            {
                super.remove(bypass, offset, length);
            }
        }
    }

    /**
     * Local instance of automatically installed {@link NumericDocumentFilter}.
     */
    private NumericDocumentFilter numericFilter;

    public NumericTextField(int sizeInteger, int sizePrecision, boolean signed)
    {
        this.setCleanZeros(true);
        // The filter starts with 10 integer digits and no precision, and the setters then apply
        // the requested sizes.
        this.numericFilter = new NumericDocumentFilter();
        this.setSizeInteger(sizeInteger);
        this.setSizePrecision(sizePrecision);
        // Signedness is set after the sizes, so the column count set by the size setters leaves
        // out the sign column.
        this.setSigned(signed);
        ((AbstractDocument) this.getDocument()).setDocumentFilter(this.numericFilter);
        this.setInputVerifier(new NumericInputVerifier());
        this.addFocusListener(new NumericTextFieldFocusListener());
        this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public NumericTextField(int sizeInteger, int sizePrecision)
    {
        this(sizeInteger, sizePrecision, false);
    }

    public NumericTextField()
    {
        this(10, 0);
    }

    public int getSizePrecision() {
        return this.numericFilter.getSizePrecision();
    }

    public void setSizePrecision(int sizePrecision) {
        this.numericFilter.setSizePrecision(sizePrecision);
        // Column width: integer digits, precision digits, one for the point when there is a
        // precision and one for the sign, e.g. 5, 2 and signed give 9.
        this.setColumns(this.getSizeInteger() + sizePrecision + (sizePrecision > 0 ? 1 : 0) + (this.isSigned() ? 1 : 0));
    }

    public int getSizeInteger()
    {
        return this.numericFilter.getSizeInteger();
    }

    public void setSizeInteger(int sizeInteger)
    {
        this.numericFilter.setSizeInteger(sizeInteger);
        this.setColumns(sizeInteger + this.getSizePrecision() + (this.getSizePrecision() > 0 ? 1 : 0) + (this.isSigned() ? 1 : 0));
    }

    public boolean isSigned()
    {
        return this.numericFilter.isSigned();
    }

    public void setSigned(boolean signed)
    {
        // Changes only the filter; the column count stays until a size setter runs again.
        this.numericFilter.setSigned(signed);
    }
}
