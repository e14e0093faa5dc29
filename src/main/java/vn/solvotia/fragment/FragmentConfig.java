/*
 * Lets the user pick which tab opens by default. The value stored under the "tabdefault"
 * preference key is read into mSelected and shown as the checked radio button. Checking another
 * button only updates mSelected; the value is written back, with a confirmation toast, only when
 * the OK button is pressed.
 */
package vn.solvotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import info.cyviria.mykaraoke.R;

import vn.solvotia.util.SharedPreferencesUtil;

public class FragmentConfig extends Fragment {
	/**
	 * Index of the chosen tab, the same value stored under "tabdefault": 0 for home, 1 for
	 * personal, 2 for catalog.
	 */
	protected int mSelected;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_config, null);
		    final SharedPreferencesUtil su = new SharedPreferencesUtil(getActivity());
		    mSelected = su.getItem("tabdefault", 0);
			RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.myRadioGroup);
			// Any checked button other than home and catalog, that is the personal one, maps to 1.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			    public void onCheckedChanged(RadioGroup group, int checkedId) {
			    	if (checkedId == R.id.fc_home) {
			    		mSelected = 0;
			    	} else if (checkedId == R.id.fc_catalog) {
			    		mSelected = 2;
			    	} else {
			    		mSelected = 1;
			    	}
			    }
			});
			// The listener is attached before this call, so checking the saved button also runs it
			// and sets mSelected again to the same value.
			radioGroup.check(getViewRadioID());
			Button btn = (Button) v.findViewById(R.id.fc_ok_btn);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only this click saves the choice; changing the radio selection without
					// pressing OK leaves the stored value unchanged.
					su.saveItem("tabdefault", mSelected);
					Toast.makeText(getActivity(), getString(R.string.success_choose_tab),
							Toast.LENGTH_SHORT).show();					
				}
			});
		return v;
	}

	/**
	 * Turns mSelected back into a radio button id; any value other than 1 or 2 falls back to the
	 * home button.
	 */
	private int getViewRadioID() {
		int i = R.id.fc_home;
		switch (mSelected) {
		case 1:
			i = R.id.fc_personal;
			break;
		case 2:
			i = R.id.fc_catalog;
		default:
			break;
		}
		return i;
	}

}
