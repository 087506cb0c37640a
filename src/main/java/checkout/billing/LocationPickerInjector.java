/*
 * Injection entry point taking no target, reached by casting the generated component.
 */
package checkout.billing;

public interface LocationPickerInjector {

    void inject();
}
