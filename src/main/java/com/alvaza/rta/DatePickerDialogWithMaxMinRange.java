package com.alvaza.rta;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

// A date picker dialog that opens on the max date and takes only dates from min to max
public class DatePickerDialogWithMaxMinRange extends DatePickerDialog {

	public DatePickerDialogWithMaxMinRange(Context context, OnDateSetListener callBack,
			int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
		super(context, callBack, maxYear, maxMonth, maxDay);
		getDatePicker().setMinDate(millis(minYear, minMonth, minDay));
		getDatePicker().setMaxDate(millis(maxYear, maxMonth, maxDay));
	}

	private static long millis(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTimeInMillis();
	}
}
