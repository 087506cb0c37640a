package rendavan.logging;

import java.io.Serializable;

/**
 * The settings the logging service is started with; the defaults serve.
 */
public final class RendaVanConfiguration implements Serializable {
}
