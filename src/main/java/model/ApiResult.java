package model;

import java.util.HashMap;

/**
 * An answer of the support service, as its JSON fields by name.
 */
public final class ApiResult extends HashMap<String, Object> {
}
