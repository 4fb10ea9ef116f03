/*
 * Checks IntegerField through its text and value API. Edits made directly on the test thread
 * exercise the entry filter. Commits need a shown, focused field, so those tests open a stage
 * through Fx, act on the JavaFX thread and hide the stage at the end. The US locale fixed by
 * Fx.start is why committed text groups thousands with a comma.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.stage.Stage;

class IntegerFieldTest {

    @BeforeAll
    static void start() {
        Fx.start();
    }

    // J1: digits come one at a time, a "-" only first; a paste sets the value at once, unclamped
    @Test
    void typingAndPastingTakeDigitsAndOneLeadingMinus() {
        IntegerField field = new IntegerField(0, 10);
        field.replaceText(0, 0, "4");
        field.replaceText(1, 1, "2");
        // Inserting "-" at position 0 of "42" gives "-42"; the caret then moves to the end at 3,
        // so "7" appends to make "-427".
        field.replaceText(0, 0, "-");
        field.positionCaret(3);
        field.replaceSelection("7");
        assertEquals("-427", field.getText());
        // -427 lies outside 0 to 10, yet before any commit the value follows the text without
        // clamping.
        assertEquals(-427, field.valueProperty().get());
    }

    @Test
    void entryRefusesAnythingElseButLetsDeletionsPass() {
        IntegerField field = new IntegerField();
        field.replaceSelection("5");
        // Each string is offered both at the end of "5" and at the caret; the text stays "5", so
        // even a two-digit run counts as refused.
        for (String refused : new String[] {"a", ".", "12", " "}) {
            field.replaceText(1, 1, refused);
            field.replaceSelection(refused);
        }
        // a "-" only at the start and only once
        field.replaceText(1, 1, "-");
        field.replaceText(0, 0, "-");
        field.replaceText(0, 0, "-");
        assertEquals("-5", field.getText());

        field.selectAll();
        field.replaceSelection("");
        assertEquals("", field.getText());
        // Clearing the text passes as a deletion, and empty text reads as value 0.
        assertEquals(0, field.valueProperty().get());
    }

    // J2: Enter and focus loss commit the text, clamped and in the locale's format
    @Test
    void enterAndFocusLossCommitTheClampedText() throws Exception {
        IntegerField field = new IntegerField(0, 2000);
        Stage stage = Fx.show(field);
        // Typing goes through Fx.run because the field now belongs to a shown scene.
        Fx.run(() -> "1234".chars().forEach(c -> field.replaceSelection(Character.toString(c))));
        Fx.enter(field);
        assertEquals("1,234", field.getText());
        assertEquals(1234, field.valueProperty().get());

        Fx.run(() -> field.replaceSelection("5"));
        // Fx.leave commits by moving focus to the button; the test expects the edited text clamped
        // to the max, 2000.
        Fx.leave(field);
        assertEquals("2,000", field.getText());
        assertEquals(2000, field.valueProperty().get());
        Fx.run(stage::hide);
    }

    @Test
    void commitTakesBlankAsZeroAndMinusAsMinusOneAndKeepsUnparsableText() throws Exception {
        IntegerField field = new IntegerField();
        Stage stage = Fx.show(field);
        Fx.run(() -> {
            // setValue(7) first gives a nonzero value, so the commit of blank text to "0" is
            // visible.
            field.setValue(7);
            field.setText(" ");
        });
        Fx.enter(field);
        assertEquals("0", field.getText());

        Fx.run(() -> field.setText("-"));
        Fx.enter(field);
        assertEquals(-1, field.valueProperty().get());
        assertEquals("-1", field.getText());

        Fx.run(() -> field.setText("x1"));
        Fx.enter(field);
        assertEquals(-1, field.valueProperty().get());
        assertEquals("x1", field.getText());
        Fx.run(stage::hide);
    }

    // J3: setValue clamps, writes the formatted text and tells the observers
    @Test
    void setValueClampsFormatsAndNotifies() {
        IntegerField field = new IntegerField(-5, 5000);
        List<Number> seen = new ArrayList<>();
        field.valueProperty().addListener((observable, oldValue, newValue) -> seen.add(newValue));
        field.setValue(1234);
        assertEquals("1,234", field.getText());
        field.setValue(9999);
        // 9999 clamps to the max 5000 and -9 to the min -5; the listener records one value per
        // call.
        field.setValue(-9);
        assertEquals("-5", field.getText());
        assertEquals(List.of(1234, 5000, -5), seen);
    }

    @Test
    void boundsNeverCrossAndTheWholeRangeNeverClamps() {
        // Reversed bounds (10, 5) end up as min 5 and max 10, and a value of 2 then clamps up to
        // 5.
        for (IntegerField field : List.of(new IntegerField(5, 10), new IntegerField(10, 5))) {
            assertEquals(5, field.getMin());
            assertEquals(10, field.getMax());
            field.setValue(2);
            assertEquals(5, field.valueProperty().get());
        }
        IntegerField negative = new IntegerField(-10, -5);
        assertEquals(-10, negative.getMin());
        assertEquals(-5, negative.getMax());

        // a min that would cross max swaps with it, as (10, 5) shows for max
        negative.setMin(0);
        // Setting min 0 against max -5 leaves min -5 and max 0.
        assertEquals(-5, negative.getMin());
        assertEquals(0, negative.getMax());

        // With no bounds given, both extremes of int pass through unclamped.
        IntegerField whole = new IntegerField();
        whole.setValue(Integer.MIN_VALUE);
        assertEquals(Integer.MIN_VALUE, whole.valueProperty().get());
        whole.setValue(Integer.MAX_VALUE);
        assertEquals(Integer.MAX_VALUE, whole.valueProperty().get());
    }
}
