package androidx.databinding;

/**
 * What the data binding processor would have generated: the app binds no adapters, so the
 * component declares none.
 */
public interface DataBindingComponent {
}
