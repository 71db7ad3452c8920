// Stand-in for the AndroidX data-binding runtime (not served by any registry): the members the
// program's generated-style binding classes call.
package androidx.databinding;

/** Holds the binding adapters a layout's bindings use; the program's layouts need none. */
public interface DataBindingComponent {
}
