// Stand-in for Crashlytics' BreadcrumbHandler (the crash service is not served): gets each breadcrumb.
package ka;

public interface a_2 {
    void a(String breadcrumb);
}
