// Stand-in for EasyFlow's au.com.ds.ef.StateEnum (the later API; Maven's 1.3 does not fit).
package au.com.ds.ef;

/** Marker for the states of a flow; implemented by enums. */
public interface StateEnum {
    String name();
}
