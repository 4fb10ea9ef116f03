/*
 * Launches a JavaFX application whose start method stacks an IntegerField bounded to 0 through 100
 * above a NumberField with default bounds, attaching a listener to each before the stage is shown.
 */
package main;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

// example: a window with both fields that prints each value whenever it changes
public class Example extends Application {

    @Override
    public void start(Stage stage) {
        IntegerField integerField = new IntegerField(0, 100);
        NumberField numberField = new NumberField();
        integerField.valueProperty().addListener(
                (observable, oldValue, newValue) -> System.out.println("integer: " + newValue));
        numberField.valueProperty().addListener(
                (observable, oldValue, newValue) -> System.out.println("number: " + newValue));

        stage.setScene(new Scene(new VBox(integerField, numberField)));
        stage.setTitle("Example");
        stage.show();
    }

    public static void main(String[] args) {
        // launch creates the application instance and calls start on the JavaFX application
        // thread.
        launch(args);
    }
}
