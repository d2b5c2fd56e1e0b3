/*
 * Lets the user tick attribute checkboxes in one of two category groups and sends the ticked
 * labels as a search query. Two category buttons switch which group is visible. onApply rebuilds
 * attrBuffer from every bound checkbox, in numeric order, and starts SearchResultsActivity with
 * the result as the "query" extra. With nothing ticked it shows a toast instead. onClear starts a
 * fresh copy of this screen and finishes the current one, which resets every box.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.util.Log;

public class AdvancedSearchFilter extends BaseActivity {

	private static final String TAG = "AdvancedSearchFilter";
	Button searchCatFirst, searchCatSecond, subSearchCatFirst,
			subSearchCatSecond;
	LinearLayout firstCatCheckBox, secondCatCheckBox;
	CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5,
			checkBox6, checkBox7, checkBox8, checkBox9, checkBox10, checkBox11,
			checkBox12, checkBox13, checkBox14, checkBox15;
	Button apply;
	/**
	 * Read from the launching intent's "isSearch" extra, false when absent; the code shown here
	 * only stores it.
	 */
	public boolean isSearch;

	/**
	 * Holds the comma-terminated labels of the boxes ticked at the last onApply; it is replaced on
	 * each apply, so earlier selections never leak in.
	 */
	StringBuffer attrBuffer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		isSearch = i.getBooleanExtra("isSearch", false);
		setContentView(R.layout.advanced_search_filter);
		attrBuffer = new StringBuffer();

		searchCatFirst = (Button) findViewById(R.id.button1);
		searchCatSecond = (Button) findViewById(R.id.button2);

		subSearchCatFirst = (Button) findViewById(R.id.subbutton1);
		subSearchCatSecond = (Button) findViewById(R.id.subbutton2);

		firstCatCheckBox = (LinearLayout) findViewById(R.id.firstCatCheckBox);
		secondCatCheckBox = (LinearLayout) findViewById(R.id.secondCatCheckBox);

		// checkBox4 and checkBox5 are not bound and stay null
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
		checkBox6 = (CheckBox) findViewById(R.id.checkBox6);
		checkBox7 = (CheckBox) findViewById(R.id.checkBox7);
		checkBox8 = (CheckBox) findViewById(R.id.checkBox8);
		checkBox9 = (CheckBox) findViewById(R.id.checkBox9);
		checkBox10 = (CheckBox) findViewById(R.id.checkBox10);
		checkBox11 = (CheckBox) findViewById(R.id.checkBox11);
		checkBox12 = (CheckBox) findViewById(R.id.checkBox12);
		checkBox13 = (CheckBox) findViewById(R.id.checkBox13);
		checkBox14 = (CheckBox) findViewById(R.id.checkBox14);
		checkBox15 = (CheckBox) findViewById(R.id.checkBox15);

		apply = (Button) findViewById(R.id.apply);
		// Opens the first group and hides the second, swapping each category button for its sub
		// button. After any tap of either category button only one checkbox group is visible. The
		// second listener below mirrors these steps.
		searchCatFirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				firstCatCheckBox.setVisibility(View.VISIBLE);
				secondCatCheckBox.setVisibility(View.GONE);
				subSearchCatFirst.setVisibility(View.VISIBLE);
				searchCatFirst.setVisibility(View.GONE);
				searchCatSecond.setVisibility(View.VISIBLE);
				subSearchCatSecond.setVisibility(View.GONE);

			}
		});

		// Mirror of the first listener: the second group and subSearchCatSecond are shown, and the
		// first group and subSearchCatFirst are hidden.
		searchCatSecond.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				firstCatCheckBox.setVisibility(View.GONE);
				secondCatCheckBox.setVisibility(View.VISIBLE);
				subSearchCatSecond.setVisibility(View.VISIBLE);
				searchCatSecond.setVisibility(View.GONE);
				searchCatFirst.setVisibility(View.VISIBLE);
				subSearchCatFirst.setVisibility(View.GONE);

			}
		});

	}

	/**
	 * Clears by relaunching rather than unticking boxes one by one; finish() drops the old copy so
	 * Back does not return to the previous selection.
	 */
	public void onClear(View v) {
		Intent i = new Intent(this, AdvancedSearchFilter.class);
		startActivity(i);
		finish();
	}

	/**
	 * Builds the query from the current tick state. Every ticked box adds its label plus a comma,
	 * in box-number order whatever order they were ticked in. For example, with boxes 2 and 9
	 * ticked, labelled A and B, the query is "A,B," with its trailing comma kept.
	 */
	public void onApply(View v) {
		// start each query from the current selection only
		attrBuffer = new StringBuffer();

		// Each block is null-guarded, so a box with no bound view adds nothing.
		if (checkBox1 != null) {
			if (checkBox1.isChecked()) {
				String str = checkBox1.getText().toString();
				Log.d(TAG, "onApply checkBox1 " + checkBox1.getText().toString());
				attrBuffer.append(checkBox1.getText().toString() + ",");
			}
		}

		if (checkBox2 != null) {
			if (checkBox2.isChecked()) {
				String str = checkBox2.getText().toString();
				Log.d(TAG, "onApply checkBox2 " + checkBox2.getText().toString());
				attrBuffer.append(checkBox2.getText().toString() + ",");
			}
		}

		if (checkBox3 != null) {
			if (checkBox3.isChecked()) {
				String str = checkBox3.getText().toString();
				Log.d(TAG, "onApply checkBox3 " + checkBox3.getText().toString());
				attrBuffer.append(checkBox3.getText().toString() + ",");
			}
		}
		
		// Boxes 4 and 5 pass only through this guard and never add to the query.
		if (checkBox4 != null) {
			if (checkBox4.isChecked()) {
				String str = checkBox4.getText().toString();
				Log.d(TAG, "onApply checkBox4 " + checkBox4.getText().toString());
				attrBuffer.append(checkBox4.getText().toString() + ",");
			}
		}
		if (checkBox5 != null) {
			if (checkBox5.isChecked()) {
				String str = checkBox5.getText().toString();
				Log.d(TAG, "onApply checkBox5 " + checkBox5.getText().toString());
				attrBuffer.append(checkBox5.getText().toString() + ",");
			}
		}
		if (checkBox6 != null) {
			if (checkBox6.isChecked()) {
				String str = checkBox6.getText().toString();
				Log.d(TAG, "onApply checkBox6 " + checkBox6.getText().toString());
				attrBuffer.append(checkBox6.getText().toString() + ",");
			}
		}
		if (checkBox7 != null) {
			if (checkBox7.isChecked()) {
				String str = checkBox7.getText().toString();
				Log.d(TAG, "onApply checkBox7 " + checkBox7.getText().toString());
				attrBuffer.append(checkBox7.getText().toString() + ",");
			}
		}
		if (checkBox8 != null) {
			if (checkBox8.isChecked()) {
				String str = checkBox8.getText().toString();
				Log.d(TAG, "onApply checkBox8 " + checkBox8.getText().toString());
				attrBuffer.append(checkBox8.getText().toString() + ",");
			}
		}

		if (checkBox9 != null) {
			if (checkBox9.isChecked()) {
				String str = checkBox9.getText().toString();
				Log.d(TAG, "onApply checkBox9 " + checkBox9.getText().toString());
				attrBuffer.append(checkBox9.getText().toString() + ",");
			}
		}

		if (checkBox10 != null) {
			if (checkBox10.isChecked()) {
				String str = checkBox10.getText().toString();
				Log.d(TAG, "onApply checkBox10 "
						+ checkBox10.getText().toString());
				attrBuffer.append(checkBox10.getText().toString() + ",");
			}
		}

		if (checkBox11 != null) {
			if (checkBox11.isChecked()) {
				String str = checkBox11.getText().toString();
				Log.d(TAG, "onApply checkBox11 "
						+ checkBox11.getText().toString());
				attrBuffer.append(checkBox11.getText().toString() + ",");
			}
		}

		if (checkBox12 != null) {
			if (checkBox12.isChecked()) {
				String str = checkBox12.getText().toString();
				Log.d(TAG, "onApply checkBox12 "
						+ checkBox12.getText().toString());
				attrBuffer.append(checkBox12.getText().toString() + ",");
			}
		}

		if (checkBox13 != null) {
			if (checkBox13.isChecked()) {
				String str = checkBox13.getText().toString();
				Log.d(TAG, "onApply checkBox13 "
						+ checkBox13.getText().toString());
				attrBuffer.append(checkBox13.getText().toString() + ",");
			}
		}

		if (checkBox14 != null) {
			if (checkBox14.isChecked()) {
				String str = checkBox14.getText().toString();
				Log.d(TAG, "onApply checkBox14 "
						+ checkBox14.getText().toString());
				attrBuffer.append(checkBox14.getText().toString() + ",");
			}
		}

		if (checkBox15 != null) {
			if (checkBox15.isChecked()) {
				String str = checkBox15.getText().toString();
				Log.d(TAG, "onApply checkBox15 "
						+ checkBox15.getText().toString());
				attrBuffer.append(checkBox15.getText().toString() + ",");
			}
		}

		Log.d(TAG, "onApply attrBuffer " + attrBuffer);
		if (attrBuffer != null) {
			Log.d(TAG, "onApply attrBuffer1 " + attrBuffer.toString());
			if (attrBuffer.toString() != null) {
				Log.d(TAG, "onApply attrBuffer2 "
						+ attrBuffer.toString().length());
			}
		}
		// The length test decides between search and toast. Any ticked box makes the length at
		// least one, even one with empty text, which still adds a lone comma. An empty buffer
		// means nothing was ticked.
		if (attrBuffer != null && attrBuffer.toString() != null
				&& attrBuffer.toString().length() > 0) {
			Log.d(TAG, "onApply attrBuffer string " + attrBuffer.toString());
			Intent attrBufferIntent = new Intent(this,
					SearchResultsActivity.class);
			// SearchResultsActivity receives the raw comma-separated string; it is not split here.
			attrBufferIntent.putExtra("query", attrBuffer.toString());
			startActivity(attrBufferIntent);
		} else {
			// Shown when no box is ticked; the screen stays open with its current state so the
			// user can pick and apply again.
			Toast toast = Toast.makeText(this,
					"Please select atleast one type ", Toast.LENGTH_LONG);
			toast.show();
		}

	}

}
