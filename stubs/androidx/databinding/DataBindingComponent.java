// Stand-in for the DataBindingComponent that the Android Gradle plugin's data binding compiler
// generates into every app using data binding; there is no such compiler in this Maven build.
// The app declares no instance binding adapters, so the generated interface would be empty too.
package androidx.databinding;

public interface DataBindingComponent {
}
