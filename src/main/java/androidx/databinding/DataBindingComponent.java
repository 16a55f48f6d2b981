package androidx.databinding;

/**
 * Stands in for the data-binding compiler's output; the app binds no adapters through it.
 */
public interface DataBindingComponent {
}
