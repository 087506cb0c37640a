/*
 * Bundles a RestApiHolder and an AddressRepository, and pairs their nested state types in
 * ServiceHolderState so both states can be held together.
 */
package app.apiholder

import app.address.AddressRepository
import app.rest.RestApiHolder

class ServiceHolder(
    val restApiHolder: RestApiHolder,
    val addressRepository: AddressRepository
) {

    class ServiceHolderState(
        val restApiHolderState: RestApiHolder.RestApiHolderState,
        val addressRepositoryState: AddressRepository.AddressRepositoryState
    )

}
