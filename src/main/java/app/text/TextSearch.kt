package app.text

/**
 * Text matching for list filters: a key matches when it contains the typed query.
 */
object TextSearch {
    @JvmStatic
    fun matches(text: String, query: String): Boolean = text.contains(query)
}
