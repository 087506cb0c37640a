/*
 * Holds a vintage details view model as an async callback for objects, and declares no methods of
 * its own.
 */
package app.viewmodel;

import app.async.AsyncCallbacks;

import com.soltator.viewModels.VintageDetailsViewModel;

public final class ViewModelRef implements AsyncCallbacks.AsyncCallback<Object> {
    public final VintageDetailsViewModel viewModel;

    public ViewModelRef(VintageDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
