/*
 * Runnable that, when run, smoothly scrolls the host activity's results list so that position 3
 * comes into view.
 */
package app.ui;

import com.soltator.activities.ScanningWineListImageActivity2;

public final class ScrollToPositionTask implements Runnable
{
	public final ScanningWineListImageActivity2 host;

	public ScrollToPositionTask(ScanningWineListImageActivity2 activity)
	{
		host = activity;
	}

	@Override
	public final void run()
	{
		host.resultsListView.smoothScrollToPosition(3);
	}
}
