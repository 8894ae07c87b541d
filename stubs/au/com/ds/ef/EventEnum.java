// Stand-in for EasyFlow's au.com.ds.ef.EventEnum (the later API; Maven's 1.3 does not fit).
package au.com.ds.ef;

/** Marker for the events of a flow; implemented by enums. */
public interface EventEnum {
    String name();
}
