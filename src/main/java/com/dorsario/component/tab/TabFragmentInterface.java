package com.dorsario.component.tab;

/**
 * Callbacks that TabFragmentActivity sends to tab fragments.
 */
public interface TabFragmentInterface {
	/**
	 * if return true, then consumed, activity will not response.
	 * or return false, then not consumed, activity finishes.
	 */
	public boolean onBackPressed();

	/**
	 * firstview is true only on the first time this tab is shown.
	 */
	public void onScrollIn(boolean firstview);

	public void onScrolled();

	public void onScrollOut();
}
