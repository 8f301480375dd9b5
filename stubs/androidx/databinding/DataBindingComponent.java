// Stands in for androidx.databinding.DataBindingComponent, which the data-binding compiler
// generates for each app. The app's one data-binding layout (item_data_adapter) uses no binding
// adapter that needs an instance, so the generated interface would declare no getter.
package androidx.databinding;

public interface DataBindingComponent {
}
