/*
 * Names the two backends that tracking can target.
 */
package app.misc

enum class TrackingBackend {
    FIREBASE,

    SPLIT
}
