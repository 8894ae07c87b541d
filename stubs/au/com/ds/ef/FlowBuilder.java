// Stand-in for EasyFlow's au.com.ds.ef.FlowBuilder (the later API; Maven's 1.3 does not fit).
package au.com.ds.ef;

/** Builds a flow from its start state and the tree of transitions leaving it. */
public class FlowBuilder {
    private final StateEnum startState;

    private FlowBuilder(StateEnum startState) {
        this.startState = startState;
    }

    public static FlowBuilder from(StateEnum startState) {
        return new FlowBuilder(startState);
    }

    public static ToHolder on(EventEnum event) {
        return new ToHolder(event);
    }

    public <C extends StatefulContext> EasyFlow<C> transit(Transition... transitions) {
        EasyFlow<C> flow = new EasyFlow<>(startState);
        for (Transition t : transitions) {
            flow.add(startState, t);
        }
        return flow;
    }

    public static class ToHolder {
        private final EventEnum event;

        ToHolder(EventEnum event) {
            this.event = event;
        }

        public Transition to(StateEnum state) {
            return new Transition(event, state, false);
        }

        public Transition finish(StateEnum state) {
            return new Transition(event, state, true);
        }
    }
}
