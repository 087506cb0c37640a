/*
 * After each edit of the watched text, sets the visibility of a NewProfileActivity's clear buttons
 * from whether its last-name field is empty; the other two TextWatcher callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public final class ProfileNameWatcher implements TextWatcher
{
	public final NewProfileActivity activity;

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int before, int count)
	{
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{

	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		// This reads the last-name field itself, not the edited Editable, so the outcome is the
		// same whichever field this watcher is attached to.
		if(activity.lastNameField.getText().toString().length() > 0)
		{
			activity.clearFirstNameButton.setVisibility(View.GONE);
			activity.clearLastNameButton.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.clearLastNameButton.setVisibility(View.GONE);
		}
	}

	public ProfileNameWatcher(NewProfileActivity activity)
	{
		this.activity = activity;
	}
}
