// Stand-in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler
// generates per app (no annotation processor runs here). The app declares no binding adapters
// that need a component, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
