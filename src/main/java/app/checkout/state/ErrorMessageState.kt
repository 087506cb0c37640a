package app.checkout.state

/**
 * Unlike ErrorState, errorMessage can be reassigned, though never to null. A refused sign-in
 * carries the backend's answer in response.
 */
class ErrorMessageState(var errorMessage:String) {
    @JvmField var response: retrofit2.Response<*>? = null
}
