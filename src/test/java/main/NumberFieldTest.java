/*
 * Checks NumberField in the same way as the integer tests: direct edits exercise the entry filter,
 * and commits run in a shown stage through Fx on the JavaFX thread. Under the US locale set by
 * Fx.start, "." is the decimal separator and "," groups thousands, so "," is refused while typing
 * but appears in committed text. Committed text is rounded for display while the value keeps full
 * precision.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.stage.Stage;

class NumberFieldTest {

    @BeforeAll
    static void start() {
        Fx.start();
    }

    // J4: as for whole numbers, plus one decimal separator after a digit
    @Test
    void typingAndPastingTakeDigitsOneSeparatorAndOneLeadingMinus() {
        NumberField field = new NumberField(0, 1);
        field.replaceText(0, 0, "1");
        field.replaceText(1, 1, ".");
        // After "1" and ".", a "2" makes "1.2"; the leading "-" and then "5" at position 4 give
        // "-1.25".
        field.replaceText(2, 2, "2");
        field.replaceText(0, 0, "-");
        field.positionCaret(4);
        field.replaceSelection("5");
        assertEquals("-1.25", field.getText());
        // -1.25 is below the min 0, so before a commit the value tracks the text unclamped.
        assertEquals(-1.25, field.valueProperty().get());
    }

    @Test
    void entryRefusesAnythingElse() {
        NumberField field = new NumberField();
        // no separator into an empty field
        field.replaceText(0, 0, ".");
        field.replaceSelection(".");
        assertEquals("", field.getText());

        field.replaceText(0, 0, "5");
        field.replaceText(1, 1, ".");
        // At the end of "5.", a second separator, the grouping comma, a letter, a two-character
        // run and a "-" past the start are each refused.
        for (String refused : new String[] {".", ",", "a", "12", "-"}) {
            field.replaceText(2, 2, refused);
            field.replaceSelection(refused);
        }
        field.replaceText(0, 0, "-");
        field.replaceText(0, 0, "-");
        // The first "-" at 0 is taken and the second refused, leaving "-5.".
        assertEquals("-5.", field.getText());
    }

    // J5: Enter and focus loss commit the text, clamped, with one or two decimals shown
    @Test
    void enterAndFocusLossCommitTheClampedText() throws Exception {
        NumberField field = new NumberField(0, 2000);
        Stage stage = Fx.show(field);
        Fx.run(() -> "1.256".chars().forEach(c -> field.replaceSelection(Character.toString(c))));
        Fx.enter(field);
        // The display rounds 1.256 to two decimals, "1.26", while the value keeps 1.256.
        assertEquals("1.26", field.getText());
        assertEquals(1.256, field.valueProperty().get());

        Fx.run(() -> {
            field.positionCaret(0);
            // Three 9s inserted at the start turn "1.26" into "9991.26", which the focus-loss
            // commit clamps to 2000 and shows with a single decimal.
            field.replaceSelection("9");
            field.replaceSelection("9");
            field.replaceSelection("9");
        });
        Fx.leave(field);
        assertEquals("2,000.0", field.getText());
        assertEquals(2000, field.valueProperty().get());
        Fx.run(stage::hide);
    }

    @Test
    void commitTakesBlankAsZeroAndMinusAsMinusOneAndKeepsUnparsableText() throws Exception {
        NumberField field = new NumberField();
        Stage stage = Fx.show(field);
        Fx.run(() -> {
            field.setValue(7);
            field.setText("");
        });
        Fx.enter(field);
        // Empty text commits as 0, written with the minimum of one decimal.
        assertEquals("0.0", field.getText());

        Fx.run(() -> field.setText("-"));
        Fx.enter(field);
        assertEquals(-1, field.valueProperty().get());
        assertEquals("-1.0", field.getText());

        Fx.run(() -> field.setText("x1"));
        Fx.enter(field);
        // Unparsable "x1" leaves the value at the -1 from the previous commit and keeps its own
        // text.
        assertEquals(-1, field.valueProperty().get());
        assertEquals("x1", field.getText());
        Fx.run(stage::hide);
    }

    // J6: setValue clamps, writes the formatted text and tells the observers; NaN and infinities are ignored
    @Test
    void setValueClampsFormatsNotifiesAndIgnoresNonFiniteValues() {
        NumberField field = new NumberField(-0.5, 5000);
        List<Number> seen = new ArrayList<>();
        field.valueProperty().addListener((observable, oldValue, newValue) -> seen.add(newValue));
        field.setValue(2);
        assertEquals("2.0", field.getText());
        // None of the three non-finite values changes the text or reaches the listener, as the
        // final list shows.
        field.setValue(Double.NaN);
        field.setValue(Double.POSITIVE_INFINITY);
        field.setValue(Double.NEGATIVE_INFINITY);
        assertEquals("2.0", field.getText());
        field.setValue(9999);
        field.setValue(-9);
        assertEquals("-0.5", field.getText());
        // 2 is kept, 9999 clamps to 5000 and -9 to -0.5, giving three notifications, all doubles.
        assertEquals(List.of(2.0, 5000.0, -0.5), seen);
    }

    @Test
    void boundsNeverCrossAndTheDefaultBoundsNeverClamp() {
        for (NumberField field : List.of(new NumberField(1, 100), new NumberField(100, 1))) {
            assertEquals(1, field.getMin());
            assertEquals(100, field.getMax());
            // 0.5 lies below min 1 in both orderings and clamps up to 1.
            field.setValue(0.5);
            assertEquals(1, field.getValue());
        }
        NumberField negative = new NumberField(-10, -5);
        assertEquals(-10, negative.getMin());
        assertEquals(-5, negative.getMax());

        // a min that would cross max swaps with it, as (100, 1) shows for max
        negative.setMin(0);
        // Setting min 0 against max -5 swaps them into min -5 and max 0.
        assertEquals(-5, negative.getMin());
        assertEquals(0, negative.getMax());

        NumberField whole = new NumberField();
        // The default bounds let both extremes of the finite doubles through unchanged.
        whole.setValue(-Double.MAX_VALUE);
        assertEquals(-Double.MAX_VALUE, whole.getValue());
        whole.setValue(Double.MAX_VALUE);
        assertEquals(Double.MAX_VALUE, whole.getValue());
    }
}
