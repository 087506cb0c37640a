/*
 * Carries an error message string that cannot change after construction.
 */
package app.checkout.state

class ErrorState(val errorMessage: String)
