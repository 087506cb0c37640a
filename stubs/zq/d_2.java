// Stand-in for Dagger's Factory under the R8 name that the app's providers implement; marks a class that provides a binding.
package zq;

public interface d_2 {
}
