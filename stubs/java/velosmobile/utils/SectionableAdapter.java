// Stand-in for the SectionableAdapter library class, written from this project's calls.
package velosmobile.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A list adapter that shows sectioned items as rows of cells. Each row is inflated from
 * rowLayoutID; its itemHolderID group holds the cells, so the number of cells in the row layout is
 * the number of columns. A section takes ceil(items / columns) rows; its first row shows the
 * section's header in the headerID TextView, and a click on the header calls onHeaderClick with
 * its text. Cells past the section's last item are hidden. Subclasses give the counts, the
 * headers, the items (getItem by flat index across sections) and bind each cell in bindView.
 */
public abstract class SectionableAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int rowLayoutID;
	private final int headerID;
	private final int itemHolderID;
	private final int colCount;

	/** resizeMode is accepted as given; the column count always comes from the row layout's cells. */
	public SectionableAdapter(LayoutInflater inflater, int rowLayoutID, int headerID, int itemHolderID, int resizeMode) {
		this.inflater = inflater;
		this.rowLayoutID = rowLayoutID;
		this.headerID = headerID;
		this.itemHolderID = itemHolderID;
		View row = inflater.inflate(rowLayoutID, null, false);
		colCount = Math.max(1, ((ViewGroup) row.findViewById(itemHolderID)).getChildCount());
	}

	/** Total number of items in all sections. */
	protected abstract int getDataCount();

	protected abstract int getSectionsCount();

	protected abstract int getCountInSection(int section);

	/** The section of the item at this flat index, -1 past the end. */
	protected abstract int getTypeFor(int position);

	protected abstract String getHeaderForSection(int section);

	/** Fills a cell with the item at this flat index. */
	protected abstract void bindView(View cell, int position);

	protected void onHeaderClick(String headerText) {
	}

	@Override
	public int getCount() {
		int rows = 0;
		for (int s = 0; s < getSectionsCount(); s++) {
			rows += rowsIn(s);
		}
		return rows;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(rowLayoutID, parent, false);

		// Find the section and the row within it; firstItem is the flat index of the section's first item.
		int section = 0;
		int firstItem = 0;
		int rowInSection = position;
		while (rowInSection >= rowsIn(section)) {
			rowInSection -= rowsIn(section);
			firstItem += getCountInSection(section);
			section++;
		}

		final TextView header = (TextView) row.findViewById(headerID);
		if (rowInSection == 0) {
			header.setVisibility(View.VISIBLE);
			header.setText(getHeaderForSection(section));
			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onHeaderClick(header.getText().toString());
				}
			});
		} else {
			header.setVisibility(View.GONE);
		}

		ViewGroup holder = (ViewGroup) row.findViewById(itemHolderID);
		int itemsInRow = Math.min(colCount, getCountInSection(section) - rowInSection * colCount);
		for (int c = 0; c < holder.getChildCount(); c++) {
			View cell = holder.getChildAt(c);
			if (c < itemsInRow) {
				cell.setVisibility(View.VISIBLE);
				bindView(cell, firstItem + rowInSection * colCount + c);
			} else {
				cell.setVisibility(View.INVISIBLE);
			}
		}
		return row;
	}

	private int rowsIn(int section) {
		return (getCountInSection(section) + colCount - 1) / colCount;
	}
}
