/*
 * Makes section headers and footers span the full grid width while each item takes one span,
 * reading the adapter's precomputed header and footer flags.
 */
package com.belsalix.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public SectionedRecyclerViewAdapter<?,?,?,?> adapter = null;
	public GridLayoutManager layoutManager = null;

	public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?,?,?,?> adapter, GridLayoutManager layoutManager){
		this.adapter = adapter;
		this.layoutManager = layoutManager;
	}

	@Override
	public int getSpanSize(int position) {

		// These checks build the adapter's indices lazily if they are not yet set.
		if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
			return layoutManager.getSpanCount();
		} else {
			return 1;
		}
	}

}
