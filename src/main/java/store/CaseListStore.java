package store;

/**
 * Where the support cases are kept on the device.
 */
public interface CaseListStore {
}
