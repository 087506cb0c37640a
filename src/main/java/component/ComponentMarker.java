package component;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the app's hand-written Hilt components, as Hilt marks the ones it generates.
 */
public interface ComponentMarker extends GeneratedComponent {
}
