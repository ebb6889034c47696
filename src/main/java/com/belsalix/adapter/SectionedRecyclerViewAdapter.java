/*
 * Flattens sections, each with an optional header, some items and an optional footer, into one
 * list of positions for RecyclerView. setupIndices counts the positions and fills parallel arrays
 * that map each absolute position to its section, its index within the section and header or
 * footer flags. It runs on attach, on every full data-set change through the registered observer,
 * and lazily when the arrays are still null. Fixed view types route creation, and binding casts
 * holders to the generic types a subclass supplies.
 */
package com.belsalix.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter that partitions items into sections. Each section
 * may have a header view, item views and a footer view.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, VHT extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Parallel arrays indexed by absolute adapter position, each of length count, replaced
	 * together by setupIndices and null until it first runs.
	 */
	public int[] sectionForPosition = null;	// pre computed
	public int[] positionWithinSection = null; // pre computed
	public boolean[] isHeader = null;			// pre computed
	public boolean[] isFooter = null;			// pre computed
	/**
	 * Total positions: each section's items plus its header and footer where present.
	 */
	public int count = 0;						// pre computed

	public SectionedRecyclerViewAdapter() {
		super();
		// The observer handles only onChanged, so notifyDataSetChanged rebuilds the arrays while
		// item or range notifications leave them as they were; structural changes must use the
		// full refresh.
		registerAdapterDataObserver(new SectionDataObserver());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);

		setupIndices();
	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getItemCount() {
		// Returns the cached total without recounting, so it is current only as of the last
		// setupIndices.
		return count;
	}

	public final void setupIndices() {
		// Order matters: the count sizes the new arrays, which precomputeIndices then fills
		// position by position.
		count = countItems();
		allocateAuxiliaryArrays(count);
		precomputeIndices();
	}

	public final int countItems() {
		int itemCount = 0;

		// For each section, count the optional header and footer plus its
		// data items.
		int sectionCount = getSectionCount();
		for (int i = 0; i < sectionCount; i++) {
			// Example: a section with header, three items and footer adds 5; one with no header or
			// footer and one item adds 1.
			itemCount += (hasHeaderInSection(i)?1:0) + getItemCountForSection(i) + (hasFooterInSection(i)?1:0);
		}

		return itemCount;
	}

	public final void precomputeIndices() {
		int position = 0;

		int sectionCount = getSectionCount();
		// Example: section 0 with no header or footer and one item, then section 1 with header,
		// two items and footer, gives position 0 as section 0 item 0, 1 as section 1 header, 2 and
		// 3 as its items 0 and 1, and 4 as its footer.
		for (int i = 0; i < sectionCount; i++) {
			if (hasHeaderInSection(i)) {
				setPrecomputedItem(position, true, false, i, 0);
				position++;
			}

			// Counts here must match those countItems saw; a larger count between the two passes
			// would write past the arrays.
			for (int j = 0; j < getItemCountForSection(i); j++) {
				setPrecomputedItem(position, false, false, i, j);
				position++;
			}

			if (hasFooterInSection(i)) {
				setPrecomputedItem(position, false, true, i, 0);
				position++;
			}
		}
	}

	public final void allocateAuxiliaryArrays(int count) {
		sectionForPosition = new int[count];
		positionWithinSection = new int[count];
		isHeader = new boolean[count];
		isFooter = new boolean[count];
	}

	public final void setPrecomputedItem(int absolutePosition, boolean isHeader, boolean isFooter, int section, int relativePosition) {
		this.isHeader[absolutePosition] = isHeader;
		this.isFooter[absolutePosition] = isFooter;
		this.sectionForPosition[absolutePosition] = section;
		this.positionWithinSection[absolutePosition] = relativePosition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		if (isSectionHeaderViewType(viewType)) {
			holder = onCreateSectionHeaderViewHolder(parent, viewType);

		} else if (isSectionFooterViewType(viewType)) {
			holder = onCreateSectionFooterViewHolder(parent, viewType);

		} else if (viewType == -4) {
			holder = onCreateTopItemViewHolder(parent, viewType);
		}else {
			holder = onCreateItemViewHolder(parent, viewType);
		}

		return holder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// No null check here; RecyclerView asks getItemViewType for the position first, and that
		// builds the arrays when needed.
		int sectionIndex = sectionForPosition[position];
		int itemIndex = positionWithinSection[position];

		if (isSectionHeaderPosition(position)) {
			// These unchecked casts hold because the holder was created for the view type
			// getItemViewType gave this same position.
			onBindSectionHeaderViewHolder((H) holder, sectionIndex,position);
		} else if (isSectionFooterPosition(position)) {
			onBindSectionFooterViewHolder((F) holder, sectionIndex,position);
		} else {

			// getSectionItemViewType asks isVHItem with item index 0 while this passes the real
			// index, so the answer must depend only on the section for the cast to match the
			// holder.
			if(isVHItem(sectionIndex,itemIndex,position)) {
				onBindItemViewHolder((VH) holder, sectionIndex, itemIndex,position);
			}else{

				onBindTopItemViewHolder((VHT) holder,sectionIndex, itemIndex,position);
			}
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getItemViewType(int position) {
		if (sectionForPosition == null) setupIndices();
		int sectionIndex = sectionForPosition[position];
		int itemIndex = positionWithinSection[position];

		if (isSectionHeaderPosition(position)) {
			return getSectionHeaderViewType(sectionIndex);
		} else if (isSectionFooterPosition(position)) {
			return getSectionFooterViewType(sectionIndex);
		} else {
			return getSectionItemViewType(sectionIndex, itemIndex);
		}
	}

	public int getSectionItemViewType(int section, int position) {
		// Item index is fixed at 0 here, and the within-section index arrives in the abspos slot.
		if(isVHItem(section,0,position)) {
			return -3;
		}else{
			return -4;
		}

	}

	/**
	 * Fixed types: -1 header, -2 footer, -3 normal item, -4 top item; onCreateViewHolder and the
	 * view-type checks rely on these values.
	 */
	public int getSectionFooterViewType(int sectionIndex) {
		return -2;
	}

	public int getSectionHeaderViewType(int sectionIndex) {
		return -1;
	}

	/**
	 * Whether the view at the specified position corresponds to a section
	 * header or a section item.
	 *
	 * @param position The position to query.
	 * @return True if a section header is at the specified position, false
	 *         otherwise.
	 */
	public boolean isSectionHeaderPosition(int position) {
		if (isHeader == null) setupIndices();
		return isHeader[position];
	}

	public boolean isSectionFooterPosition(int position) {
		if (isFooter == null) setupIndices();
		return isFooter[position];
	}

	/**
	 * Whether ViewType is a section header type.
	 */
	public boolean isSectionHeaderViewType(int viewType){
		return viewType == -1;
	}

	public boolean isSectionFooterViewType(int viewType){
		return viewType == -2;
	}

	public abstract int getSectionCount();
	public abstract int getItemCountForSection(int section);
	public abstract boolean hasHeaderInSection(int section);
	public abstract boolean hasFooterInSection(int section);
	public abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);
	public abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);
	public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);
	public abstract VHT onCreateTopItemViewHolder(ViewGroup parent, int viewType);
	public abstract void onBindSectionHeaderViewHolder(H holder, int section, int position);
	public abstract void onBindTopItemViewHolder(VHT holder, int section, int position, int abspos);
	public abstract void onBindSectionFooterViewHolder(F holder, int section, int position);
	public abstract void onBindItemViewHolder(VH holder, int section, int itemIndex, int abspos);
	/**
	 * True picks the VH holder and type -3, false the VHT holder and type -4.
	 */
	public abstract boolean isVHItem(int section, int itemIndex, int abspos);

	public class SectionDataObserver extends RecyclerView.AdapterDataObserver {

		@Override
		public void onChanged() {
			setupIndices();
		}

	}

}
