// Stand-in for the data-binding runtime's DataBindingComponent interface.
package android.databinding;

public interface DataBindingComponent {
}
