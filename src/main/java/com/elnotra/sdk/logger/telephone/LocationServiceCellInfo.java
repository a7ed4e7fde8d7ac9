package com.elnotra.sdk.logger.telephone;

import java.util.ArrayList;
import java.util.Iterator;

//用于存放基本基站信息
class LocationServiceCellInfo {
	public LocationServiceMainCell mMainCell;
	public ArrayList<LocationServiceNeighborCell> m_NeighborCells;

	public LocationServiceCellInfo() {
		mMainCell = null;
		// The constructor always creates a main cell and an empty neighbor list, so the null
		// branches below only apply if a field is later set to null.
		mMainCell = new LocationServiceMainCell();
		m_NeighborCells = new ArrayList<LocationServiceNeighborCell>();
	}

	@Override
	public String toString() {
		// Builds a bracketed dump of the main cell then each neighbor; each neighbor is followed
		// by a comma, including the last.
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("Cell Info:");
		localStringBuilder.append("[");
		// If the main cell is null, the neighbor list is not printed at all.
		if (this.mMainCell != null) {
			localStringBuilder.append("Main Cell Info:");
			localStringBuilder.append(this.mMainCell.toString());
			localStringBuilder.append("\n");

			localStringBuilder.append("Neighbor Cell Info:");
			localStringBuilder.append("[ ");
			if (this.m_NeighborCells != null) {
				Iterator<LocationServiceNeighborCell> localIterator = this.m_NeighborCells
						.iterator();
				while (localIterator.hasNext()) {
					LocationServiceNeighborCell localNeighborCell = (LocationServiceNeighborCell) localIterator
							.next();
					localStringBuilder.append(localNeighborCell);
					localStringBuilder.append(",");
				}
			} else {
				localStringBuilder.append("null");
			}
			localStringBuilder.append(" ]");
		} else {
			localStringBuilder.append("null");
		}
		localStringBuilder.append(" ]");
		return localStringBuilder.toString();
	}
}
