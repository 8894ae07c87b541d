// Stand-in for EasyFlow's au.com.ds.ef.StatefulContext (the later API; Maven's 1.3 does not fit).
package au.com.ds.ef;

import au.com.ds.ef.err.LogicViolationError;

/** The state a flow runs on: current state, last event, and the trigger that moves it. */
public class StatefulContext {
    EasyFlow<StatefulContext> flow;
    volatile StateEnum state;
    volatile EventEnum lastEvent;
    volatile boolean started;
    volatile boolean terminated;

    public StateEnum getState() {
        return state;
    }

    public EventEnum getLastEvent() {
        return lastEvent;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isTerminated() {
        return terminated;
    }

    public void trigger(EventEnum event) throws LogicViolationError {
        if (flow == null) {
            throw new LogicViolationError("Flow not started; cannot trigger " + event.name());
        }
        flow.trigger(event, this);
    }
}
