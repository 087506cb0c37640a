/*
 * Gives each item a stable id of its view type times 100 plus its position within its binder.
 */
package app.adapters;

import app.binder.CompositeAdapterBase;

public final class ViewTypeIdAdapter extends CompositeAdapterBase {

	public ViewTypeIdAdapter() {
		setHasStableIds(true);
	}

	@Override
	public final long getItemId(int position) {
		// View type 3 at binder position 7 gives 307; ids stay unique only while each binder holds
		// fewer than 100 items.
		return  getItemViewType(position) * 100 + getPositionInBinder(position);
	}

}
