package main;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

// test helper: starts JavaFX once with a fixed locale and drives a field in a shown stage
final class Fx {

    private Fx() {
    }

    // the decimal separator and grouping come from the default locale, so it is fixed first
    static void start() {
        Locale.setDefault(Locale.US);
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException e) {
            // already started by another test class
        }
        // the platform stays up when a test hides the last stage
        Platform.setImplicitExit(false);
    }

    // runs the work on the JavaFX thread and waits for its result
    static <T> T call(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    static void run(Runnable work) throws Exception {
        call(Executors.callable(work));
    }

    // shows the field in a stage beside a button that can take the focus, and focuses the field
    static Stage show(TextField field) throws Exception {
        return call(() -> {
            Stage stage = new Stage();
            stage.setScene(new Scene(new VBox(field, new Button("other"))));
            stage.show();
            stage.requestFocus();
            field.requestFocus();
            return stage;
        });
    }

    // moves the focus from the field to the button beside it
    static void leave(TextField field) throws Exception {
        run(() -> field.getScene().lookup(".button").requestFocus());
    }

    // presses Enter in the field, as a user does
    static void enter(TextField field) throws Exception {
        run(() -> field.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER,
                false, false, false, false)));
    }
}
