package com.zt.station.view;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {

	/**
	 * A view holder pattern implementation. Child views found through
	 * {@link View#findViewById(int id)} are cached in a {@link SparseArray}
	 * kept as the tag of the given view, so later lookups skip the search.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View view, int id) {
		// The tag of the given view holds the cache, so that tag must not be used for anything
		// else; any other tag type fails this cast.
		SparseArray<View> holder = (SparseArray) view.getTag();
		if (holder == null) {// has not been instantiated lets create it
			holder = new SparseArray<>();
			view.setTag(holder);
		}

		// A child not found is stored as null and reads back as a miss, so it is searched for
		// again on every call.
		View childView = holder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			holder.put(id, childView);
		}
		return (T) childView;
	}
}
