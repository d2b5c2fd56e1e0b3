package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.util.Log;

/**
 * Asks for the person favourites are saved for (FAV_TYPE other than 0). The product page's star
 * opens it for request 100 when no such person is stored; a valid form is saved as the favourite
 * user and RESULT_OK tells the page to store the favourite.
 */
public class FaDataInputActivity extends BaseActivity implements
		Validator.ValidationListener {

	private static final String TAG = "FaDataInputActivity";

	@Required(order = 1, message = "Enter Person")
	EditText edtPerson;

	@Email(order = 2, message = "Enter proper email id.")
	EditText edtEmail;

	@Required(order = 3, message = "Enter contact number")
	EditText edtContact;

	Validator validator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fa_data_input);
		edtPerson = (EditText) findViewById(R.id.edtPerson);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtContact = (EditText) findViewById(R.id.edtContactno);

		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void onSubmit(View v) {
		validator.validate();
	}

	public void onCancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onValidationSucceeded() {
		UserLoginDTO dto = new UserLoginDTO();
		dto.setPerson(edtPerson.getText().toString().trim());
		dto.setEmail(edtEmail.getText().toString().trim());
		dto.setContactno(edtContact.getText().toString().trim());
		Wellenix.getInstance().getPrefs().setFavUserDTO(dto);
		Log.d(TAG, "favourite user saved " + dto.getPerson());
		setResult(RESULT_OK);
		finish();
	}
}
