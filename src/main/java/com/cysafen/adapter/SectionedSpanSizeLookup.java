package com.cysafen.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Headers and footers take the whole grid row, items one span: com.belsalix's lookup.
 */
public class SectionedSpanSizeLookup extends com.belsalix.adapter.SectionedSpanSizeLookup {

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        super(adapter, layoutManager);
    }
}
