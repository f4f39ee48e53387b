/*
 * Lets subclasses implement only onAnimationEnd, because start and repeat callbacks get empty
 * bodies here.
 */
package com.dorsario.component.commonlistener;

import android.view.animation.Animation;

public abstract class DefaultAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
