// Stand-in for EasyFlow's au.com.ds.ef.call.ContextHandler (the later API; Maven's 1.3 does not fit).
package au.com.ds.ef.call;

import au.com.ds.ef.StatefulContext;

/** Called when a flow enters a state or handles an event. */
public interface ContextHandler<C extends StatefulContext> {
    void call(C context) throws Exception;
}
