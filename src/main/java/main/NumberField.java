package main;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.TextField;

// this class is meant to accept only double input
public class NumberField extends TextField {

    private DoubleProperty value = new SimpleDoubleProperty();
    private NumberFormat nf = NumberFormat.getInstance();

    // start at the widest bounds, so the constructor's setMin never crosses a default max
    private double min = Double.NEGATIVE_INFINITY, max = Double.POSITIVE_INFINITY;

    public NumberField(){
        // Infinite bounds never clamp; setValue ignores NaN and infinite input.
        this(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
    }

    public NumberField(double min, double max){
        // set up restrictions
        nf.setMaximumFractionDigits(2);
        // Formatting shows one or two decimals, e.g. 2 gives "2.0" and 1.256 gives "1.26", while
        // value keeps the unrounded number.
        nf.setMinimumFractionDigits(1);

        // sets the boundaries
        setMin(min);
        setMax(max);

        this.focusedProperty().addListener((observable, oldValue, newValue) -> {
            // A false focus value means focus was lost, so the text is committed then.
            if (!newValue) computeText();
        });
        this.setOnAction(event -> computeText());
    }

    // this methods parses the string to generate the double value
    // it could also equal 0 or -1 if needed
    private void computeText() {
        // A lone "-" would make parse throw, so it is handled below.
        if ((this.getText() != null) && !this.getText().trim().isEmpty() && !this.getText().equals("-")) {
            try {
                // Parsing reads the leading number; on ParseException the value and text stay
                // unchanged.
                this.setValue(nf.parse(this.getText()).doubleValue());
            } catch (ParseException e) {
                // do nothing
            }
        } else if (this.getText().equals("-")) {
            // this is needed since "-" is not a number
            if (this.getText().trim().equals("-")) {
                // A lone "-" counts as -1, then clamped to min and max.
                this.setValue(-1);
            }
        } else {
            // Blank text commits as 0.
            this.setValue(0);
        }
    }

    // replaces the current selection with the new input
    @Override
    public void replaceSelection(String newValue) {
        if (validInput(newValue, 0, newValue.length())) {
            super.replaceSelection(newValue);

            try {
                // Empty text maps to 0, since parse would throw on it.
                if (!this.getText().isEmpty()) {
                    value.set(nf.parse(this.getText()).doubleValue());
                } else {
                    value.set(0);
                }
            } catch (ParseException e) {
                // do nothing
            }
        }
    }

    // replaces a range of the text with the new input
    @Override
    public void replaceText(int startIndex, int endIndex, String text) {
        if (validInput(text, startIndex, endIndex)) {
            super.replaceText(startIndex, endIndex, text);
        }
    }

    // here is all the restriction on how values can enter the text field
    private boolean validInput(String newValue, int start, int end) {
        // the decimal separator depends on the locale
        DecimalFormatSymbols df = DecimalFormatSymbols.getInstance();

        // An empty insert is always allowed, so deletions pass.
        if (!newValue.equals("")) {
            if (!newValue.matches("[0-9]")) {
                // The separator comes from the default locale, e.g. "." or ",", and sits in a
                // character class so "." is literal; a field starting empty cannot take it as the
                // first character.
                if (newValue.matches("[" + df.getDecimalSeparator() + "]")) {
                    // accept a separator only if there is none yet and the text is not empty
                    return (!this.getText().contains(String.valueOf(df.getDecimalSeparator())))
                            && (this.getText().length() > 0);
                } else {
                    // accept "-" only once and only at the start, for negative values
                    return (newValue.equals("-") && (!this.getText().contains(newValue) && (start == 0)));
                }
            }
        }

        return true;
    }

    // here all getters and setter
    public final ReadOnlyDoubleProperty valueProperty() {
        return value;
    }

    public double getValue() {
        return value.get();
    }

    // here we also check if new value is acceptable
    public void setValue(double newVal) {
        // NaN and infinities are ignored, leaving value and text unchanged.
        if (Double.isFinite(newVal)) {
            if (newVal < min) {
                // The recursive call ends at once, since min never exceeds max.
                this.setValue(min);
            } else {
                if (newVal > max) {
                    this.setValue(max);
                } else {
                    this.value.set(newVal);
                    this.setText(nf.format(newVal));
                }
            }
        }
    }

    // setters of the min and max values,
    // checks if the value are acceptable,
    // otherwise just off-setting them
    public void setMin(double min) {
        // Swapping keeps min no greater than max.
        if (min > max) {
            this.min = max;
            this.max = min;
        } else {
            this.min = min;
        }
    }

    public void setMax(double max) {
        // Swapping keeps min no greater than max.
        if (min > max) {
            this.max = min;
            this.min = max;
        } else {
            this.max = max;
        }
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
