/*
 * Each mode carries an integer code; toString yields that code as text, not the name.
 */
package com.soltator.jsonModels

enum class Mode private constructor(private val intValue: Int) {
    TEMPORARY(0), PERSISTED(1), QUEUED(2), LISTED(3);

    override fun toString(): String {
        return Integer.toString(intValue)
    }
}
