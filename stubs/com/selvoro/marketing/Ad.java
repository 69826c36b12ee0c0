/* Stand-in for the maker's ad library, which no registry serves: an ad service that is not rebuilt,
 * so it shows no ad. */
package com.selvoro.marketing;

import android.app.Activity;
import android.widget.LinearLayout;

public class Ad {
	public Ad(Activity activity, LinearLayout layout) {}

	public void start(int position) {}

	public void resume() {}

	public void pause() {}

	public void stop() {}

	public void destroy(boolean all) {}
}
