/*
 * Base activity whose binding step runs once per instance unless the injected flag is reset,
 * registered through a context-available listener.
 */
package app.ui;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class InjectingBaseActivity extends BaseActivity
{
	public boolean injected = false;

	public InjectingBaseActivity()
	{
		addOnContextAvailableListener(new ContextAvailableListener3(this));
	}

	@Override
	public void inject()
	{
		// The flag turns repeat calls into no-ops, so bindActivity receives this activity once.
		if(!injected)
		{
			injected = true;
			((ActivityCallback) generatedComponent()).bindActivity((BaseFragmentActivity) this);
		}
	}
}
