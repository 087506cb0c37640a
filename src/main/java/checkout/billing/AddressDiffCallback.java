/*
 * Compares two lists of address payloads for RecyclerView's DiffUtil, treating two entries as
 * equal when both their display text and their address type match. The same check answers both the
 * identity question and the contents question, so an address whose other fields change is reported
 * as unchanged and its row is not rebound.
 */
package checkout.billing;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

public final class AddressDiffCallback extends DiffUtil.Callback {
    public final List<AddressWSPayload> newList;
    public final List<AddressWSPayload> oldList;

    public AddressDiffCallback(List<AddressWSPayload> list, List<AddressWSPayload> list2) {
        this.oldList = list;
        this.newList = list2;
    }

    public final boolean areAddressItemsTheSame(int i, int i2) {
        AddressWSPayload oldItem = this.oldList.get(i);
        AddressWSPayload newItem = this.newList.get(i2);
        // TextUtils.equals treats two nulls as equal, so entries that both lack display text and
        // type match each other.
        return TextUtils.equals(oldItem.display_text, newItem.display_text) && TextUtils.equals(oldItem.address_type, newItem.address_type);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int i, int i2) {
        return areAddressItemsTheSame(i, i2);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int i, int i2) {
        return areAddressItemsTheSame(i, i2);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
