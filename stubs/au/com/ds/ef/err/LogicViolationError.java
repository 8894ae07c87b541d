// Stand-in for EasyFlow's au.com.ds.ef.err.LogicViolationError (the later API, where it is checked).
package au.com.ds.ef.err;

/** Thrown when an event is triggered that the context's current state does not allow. */
public class LogicViolationError extends Exception {
    public LogicViolationError(String message) {
        super(message);
    }
}
