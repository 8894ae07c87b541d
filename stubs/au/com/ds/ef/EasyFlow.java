// Stand-in for EasyFlow's au.com.ds.ef.EasyFlow (the later API; Maven's 1.3 does not fit).
package au.com.ds.ef;

import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import java.util.HashMap;
import java.util.Map;

/**
 * A finite state machine. trigger() looks up the transition for the context's current state and
 * the event, runs the event handler, moves to the target state and runs its enter handler, all on
 * the calling thread. An event the current state does not allow throws LogicViolationError.
 */
public class EasyFlow<C extends StatefulContext> {
    private final StateEnum startState;
    private final Map<StateEnum, Map<EventEnum, Transition>> transitions = new HashMap<>();
    private final Map<StateEnum, ContextHandler<C>> enterHandlers = new HashMap<>();
    private final Map<EventEnum, ContextHandler<C>> eventHandlers = new HashMap<>();

    EasyFlow(StateEnum startState) {
        this.startState = startState;
    }

    void add(StateEnum from, Transition t) {
        Map<EventEnum, Transition> out = transitions.get(from);
        if (out == null) {
            out = new HashMap<>();
            transitions.put(from, out);
        }
        out.put(t.event, t);
        for (Transition n : t.next) {
            add(t.stateTo, n);
        }
    }

    public EasyFlow<C> whenEnter(StateEnum state, ContextHandler<C> handler) {
        enterHandlers.put(state, handler);
        return this;
    }

    public EasyFlow<C> whenEvent(EventEnum event, ContextHandler<C> handler) {
        eventHandlers.put(event, handler);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void start(C context) {
        synchronized (context) {
            context.flow = (EasyFlow<StatefulContext>) this;
            context.state = startState;
            context.lastEvent = null;
            context.terminated = false;
            context.started = true;
        }
        call(enterHandlers.get(startState), context);
    }

    @SuppressWarnings("unchecked")
    void trigger(EventEnum event, StatefulContext ctx) throws LogicViolationError {
        C context = (C) ctx;
        Transition t;
        synchronized (context) {
            Map<EventEnum, Transition> out = transitions.get(context.state);
            t = (out == null || context.terminated) ? null : out.get(event);
            if (t == null) {
                throw new LogicViolationError("Invalid event " + event.name() + " in state " + context.state.name());
            }
            context.lastEvent = event;
            context.state = t.stateTo;
            context.terminated = t.isFinal;
        }
        call(eventHandlers.get(event), context);
        call(enterHandlers.get(t.stateTo), context);
    }

    private void call(ContextHandler<C> handler, C context) {
        if (handler == null) {
            return;
        }
        try {
            handler.call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
