// Stand-in for the Split SDK's SplitEventTask (Split is not served): run when the client is ready.
package js;

public abstract class c_2 {
    public abstract void a();
}
