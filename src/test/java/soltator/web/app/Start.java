package soltator.web.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/** The README's start command: starts the app under Robolectric and prints the screen a new user lands on. */
public final class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppStartTest.class, "aNewUserLandsOnTheProductShowcase"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
