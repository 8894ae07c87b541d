// Stand-in for EasyFlow's au.com.ds.ef.Transition (the later API; Maven's 1.3 does not fit).
package au.com.ds.ef;

import java.util.ArrayList;
import java.util.List;

/** An edge "on event go to state"; transit() adds the edges that leave the target state. */
public class Transition {
    final EventEnum event;
    final StateEnum stateTo;
    final boolean isFinal;
    final List<Transition> next = new ArrayList<>();

    Transition(EventEnum event, StateEnum stateTo, boolean isFinal) {
        this.event = event;
        this.stateTo = stateTo;
        this.isFinal = isFinal;
    }

    public Transition transit(Transition... transitions) {
        for (Transition t : transitions) {
            next.add(t);
        }
        return this;
    }
}
