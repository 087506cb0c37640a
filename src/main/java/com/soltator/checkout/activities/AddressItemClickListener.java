/*
 * Handles a click on one address row. On a debounced single click it reads the row's current
 * position and passes that entry to AddressAdapter.selectAddress.
 */
package com.soltator.checkout.activities;

import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.jsonModels.AddressWSPayload;

public final class AddressItemClickListener extends DebouncedOnClickListener {
    public final AddressAdapter adapter;
    public final AddressAdapter.AddressViewHolder holder;

    public AddressItemClickListener(AddressAdapter adapter, AddressAdapter.AddressViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onSingleClick(View view) {
        try {
            // The position is read at click time, so a recycled holder resolves its current entry.
            // NO_POSITION (-1) or a shortened list throws IndexOutOfBoundsException, which is
            // caught below.
            AddressWSPayload address = adapter.addresses.get(holder.getAdapterPosition());
            AddressAdapter.selectAddress(adapter, address);
        } catch (IndexOutOfBoundsException e) {
            // Position no longer in the list; the click is ignored.
        }
    }
}
