/*
 * Groups the serving cell with a list of neighbouring cells and renders them as one debug string.
 * Both fields are public and created empty in the constructor, so callers fill them in place.
 */
package com.elnotra.sdk.logger.telephone;

import java.util.ArrayList;
import java.util.Iterator;

//用于存放基本基站信息
class LocationServiceCellInfo {
	public LocationServiceMainCell mMainCell;
	public ArrayList<LocationServiceNeighborCell> m_NeighborCells;

	public LocationServiceCellInfo() {
		mMainCell = new LocationServiceMainCell();
		m_NeighborCells = new ArrayList<LocationServiceNeighborCell>();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Cell Info:");
		builder.append("[");
		// The fields are public and may be set to null, hence these checks. Each neighbour is
		// followed by a comma, so two neighbours a and b print as "[ a,b, ]".
		if (this.mMainCell != null) {
			builder.append("Main Cell Info:");
			builder.append(this.mMainCell.toString());
			builder.append("\n");

			builder.append("Neighbor Cell Info:");
			builder.append("[ ");
			if (this.m_NeighborCells != null) {
				Iterator<LocationServiceNeighborCell> iterator = this.m_NeighborCells
						.iterator();
				while (iterator.hasNext()) {
					LocationServiceNeighborCell neighborCell = iterator.next();
					builder.append(neighborCell);
					builder.append(",");
				}
			} else {
				builder.append("null");
			}
			builder.append(" ]");
		} else {
			builder.append("null");
		}
		builder.append(" ]");
		return builder.toString();
	}
}
