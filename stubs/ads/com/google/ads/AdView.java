/* Plain stand-in for the AdMob SDK's banner view, which is not rebuilt here: an empty View that
 * the layout inflates, with only the calls that MainActivity makes. It shows no ad. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void stopLoading() {
	}

	public void destroy() {
	}
}
