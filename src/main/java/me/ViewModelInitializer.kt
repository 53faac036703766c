/*
 * Supplies the adapter's lazy view model by getting SingleClickViewModel from the adapter's
 * viewModelStoreOwner through ViewModelProvider.
 */
package me

import androidx.lifecycle.ViewModelProvider
import lokal.libraries.common.viewmodel.SingleClickViewModel

class ViewModelInitializer(private val adapter: ProfilePhotoAdapter) : () -> SingleClickViewModel {
    override fun invoke(): SingleClickViewModel = ViewModelProvider(adapter.viewModelStoreOwner).get(SingleClickViewModel::class.java)
}
