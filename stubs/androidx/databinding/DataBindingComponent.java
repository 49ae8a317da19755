// Stand-in for the DataBindingComponent that Android's data-binding compiler generates in an app
// build; the served data-binding runtime names it in DataBinderMapper's methods but lacks it.
package androidx.databinding;

public interface DataBindingComponent {
}
