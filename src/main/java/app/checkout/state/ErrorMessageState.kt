package app.checkout.state

/**
 * Unlike ErrorState, errorMessage can be reassigned, though never to null.
 */
class ErrorMessageState(var errorMessage:String)
