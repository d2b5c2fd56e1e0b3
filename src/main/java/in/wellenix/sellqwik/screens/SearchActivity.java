/*
 * Shows the search layout and reads the optional APP_DATA bundle that a search request may carry;
 * the "hello" value is read and then discarded, and onSearch does nothing.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.app.SearchManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import in.wellenix.sellqwik.brightline.R;

public class SearchActivity extends Activity {	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        Bundle appData = getIntent().getBundleExtra(SearchManager.APP_DATA);
        // APP_DATA is absent when the search was started without extra data, which is why it is
        // checked for null first.
        if (appData != null ) {
        	appData.getString("hello");
        }
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public void onSearch(View v){
	}
}
