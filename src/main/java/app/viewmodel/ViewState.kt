/*
 * UI state that is either Empty or Failure with an optional message and cause.
 */
package app.viewmodel

sealed class ViewState {
    object Empty : ViewState()

    data class Failure(val message: String? = null, val throwable: Throwable? = null) : ViewState()
}
