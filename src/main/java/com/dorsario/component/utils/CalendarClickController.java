/*
 * Holds a pair of clicked calendar dates, a first and a second, each marked unset by a click point
 * and date fields of -1. The query methods read those markers to tell whether none or both are
 * set, checkClick forwards to an optional listener, and compare orders dates by year and month.
 */
package com.dorsario.component.utils;

import android.graphics.Point;

import com.dorsario.component.views.CalendarView;

public class CalendarClickController {
	public CalendarView.DateData mFirstClickDate;
	public CalendarView.DateData mSecondClickDate;
	public int mRollback ;
	private OnClickListener mClickListener;

	/**
	 * Both dates start with point (-1, -1) and date fields of -1, the unset state the query
	 * methods test.
	 */
	public CalendarClickController()
	{
		mFirstClickDate = new CalendarView.DateData();
		mFirstClickDate.mClickPoint = new Point() ;
		mFirstClickDate.mClickPoint.set(-1, -1);
		mFirstClickDate.setDate(-1, -1, -1);
		
		
		
		mSecondClickDate = new CalendarView.DateData();
		mSecondClickDate.mClickPoint = new Point() ;
		mSecondClickDate.mClickPoint.set(-1, -1);
		mSecondClickDate.setDate(-1, -1, -1);

	}

	/**
	 * A date counts as unset if either coordinate is -1.
	 */
	public boolean isClickedPointUninitialized(CalendarView.DateData pClickDate) {
		return (pClickDate.mClickPoint.x == -1)
				|| (pClickDate.mClickPoint.y == -1);
	}
	
	public void checkClick()
	{
		// Does nothing when no listener is set.
		if(mClickListener != null)
		{
			mClickListener.onClick();
		}
	}

	public boolean isDoubleClicked() {
		return (!(isClickedPointUninitialized(mFirstClickDate)))
				&& (!(isClickedPointUninitialized(mSecondClickDate)));
	}

	public boolean isNoneClicked() {
		return (isClickedPointUninitialized(mFirstClickDate))
				&& (isClickedPointUninitialized(mSecondClickDate));
	}

	
	public int compare(CalendarView.DateData date1, int year, int month)
	{
		// Encodes year and month as year*10000 + month*100 and subtracts, ignoring the day. With
		// the same year, month 5 against 3 gives 200 and the same month gives 0; any one-year gap
		// outweighs the months, since month*100 stays below 10000 for months 1 to 12.
		return (date1.mYearNumber * 10000 + date1.mMonthNumber * 100 - year * 10000 - month * 100);
	}
	
	public static interface OnClickListener
	{
		public void onClick();
	}
	
	public void setOnClickListener(OnClickListener listener)
	{
		mClickListener = listener;
	}
}
