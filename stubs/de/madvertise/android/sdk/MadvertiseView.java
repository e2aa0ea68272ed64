// Stand-in for the Madvertise ad SDK's banner view, which no registry serves: an empty view that
// loads no ad and takes no room (the width it is given, zero height). Only the members the app calls.
package de.madvertise.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MadvertiseView extends View
{
	public interface MadvertiseViewCallbackListener
	{
		void onLoaded(boolean succeed, MadvertiseView madView);

		void onError(Exception exception);

		void onIllegalHttpStatusCode(int statusCode, String message);

		void onAdClicked();

		void onApplicationPause();

		void onApplicationResume();
	}

	public MadvertiseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
	}

	/**
	 * The listener is discarded, so no callback ever fires, unlike the real view.
	 */
	public void setMadvertiseViewCallbackListener(MadvertiseViewCallbackListener listener)
	{
	}
}
