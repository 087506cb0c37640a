/*
 * Pairs any span object with its start and end positions.
 */
package app.text

data class SpanRange(
    val span: Any,
    val start: Int,
    val end: Int,
)
