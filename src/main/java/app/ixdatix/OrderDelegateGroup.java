/*
 * Builds a composite list for picking one value of a field: an optional header showing the field
 * type, then the item maps with the selected value. When items is null no child is added,
 * pickupDelegate stays null and the group is empty.
 */
package app.ixdatix;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;

import app.binder.CompositeAdapterBase;
import app.checkout.options.FieldTypeListAdapter;
import app.checkout.options.ListHeaderAdapter;

public final class OrderDelegateGroup extends CompositeAdapterBase {
	public FieldTypeListAdapter pickupDelegate;

	public OrderDelegateGroup(FragmentActivity activity, boolean includeHeader, String fieldType, String fieldLabel, List<Map<String, String>> items, String selectedValue) {
		if (items != null) {
			if (includeHeader) {
				addAdapter(new ListHeaderAdapter(this, fieldType, null));
			}

			addAdapter(pickupDelegate = new FieldTypeListAdapter(this, activity, fieldLabel, items, selectedValue));
		}
	}
}
