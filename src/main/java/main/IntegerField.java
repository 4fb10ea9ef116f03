package main;

import java.text.NumberFormat;
import java.text.ParseException;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.scene.control.TextField;

// This class is meant to accept only integer input
public class IntegerField extends TextField {

    /**
     * Holds the parsed number; setValue clamps it to min and max, while typing updates it without
     * clamping.
     */
    private IntegerProperty value = new SimpleIntegerProperty();
    private NumberFormat nf = NumberFormat.getInstance();

    // start at the widest bounds, so the constructor's setMin never crosses a default max
    private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE;

    public IntegerField(){
        // The full int range as bounds means setValue never clamps.
        this(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public IntegerField(int min, int max){
        // set up restrictions
        nf.setMaximumFractionDigits(0);
        // With zero fraction digits the locale format prints whole numbers only.
        nf.setMinimumFractionDigits(0);

        // sets the boundaries
        setMin(min);
        setMax(max);

        // triggers the computation on focus loss and on action
        this.focusedProperty().addListener((observable, oldValue, newValue) -> {
            // A false focus value means focus was lost, so the text is committed then.
            if (!newValue) computeText();
        });
        this.setOnAction(event -> computeText());
    }

    // this methods parses the string to generate the int value
    // it could also equal 0 or -1 if needed
    private void computeText() {
        // A lone "-" would make parse throw, so it is handled below.
        if ((this.getText() != null) && !this.getText().trim().isEmpty() && !this.getText().equals("-")) {
            try {
                // Parsing reads the leading number; on ParseException the value and text stay
                // unchanged. Numbers beyond the int range are held to it instead of wrapping.
                this.setValue((int) Math.max(Integer.MIN_VALUE,
                        Math.min(Integer.MAX_VALUE, nf.parse(this.getText()).longValue())));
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
                    value.set((int) Math.max(Integer.MIN_VALUE,
                            Math.min(Integer.MAX_VALUE, nf.parse(this.getText()).longValue())));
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
        // An empty insert is always allowed, so deletions pass.
        if (!newValue.equals("")) {
            // The pattern must match the whole string, so only single digits pass and
            // multi-character pastes are refused.
            if (!newValue.matches("[0-9]")) {
                // accept "-" only once and only at the start, for negative values
                return newValue.equals("-") && (!this.getText().contains(newValue) && (start == 0));
            }
        }

        return true;
    }

    // here all getters and setter
    public final ReadOnlyIntegerProperty valueProperty() {
        return value;
    }

    public double getValue() {
        return value.get();
    }

    // here we also check if new value is acceptable
    public void setValue(int newVal) {
        // An int widened to double is always finite, so this test never rejects.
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
    public void setMin(int min) {
        // Swapping keeps min no greater than max.
        if (min > max) {
            this.min = max;
            this.max = min;
        } else {
            this.min = min;
        }
    }

    public void setMax(int max) {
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
