package android.databinding;

/**
 * Hand-written in place of the interface the data-binding compiler generates. No layout here uses
 * a binding adapter that needs an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
