package androidx.databinding;

/**
 * Holds the binding adapters of a layout; normally written by the data binding compiler. The app
 * declares no binding adapter, so it has no member.
 */
public interface DataBindingComponent {
}
