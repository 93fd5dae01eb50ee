/*
 * Formats parts of a Calendar created at construction with the current time: the day of month, a
 * month name fetched from Resources by negative string id, and a two-digit hour and minute.
 * setCalendarField changes that same calendar, and equals and hashCode are derived from it, so
 * setting a field changes what they return.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateHelper
{
	private Calendar calendar = null;

	static
	{
		int[] daysInMonth = new int[] {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int[] daysInMonthLeap = new int[] {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int[] weekDays = new int[] {2, 3, 4, 5, 6, 7, 1};
		new Date();
		TimeZone.getDefault().getRawOffset();
		TimeZone.getDefault().useDaylightTime();
	}

	public DateHelper()
	{
		this.calendar = Calendar.getInstance();
	}

	public final String getDayOfMonth()
	{
		return String.valueOf(this.getCalendarField(Calendar.DAY_OF_MONTH));
	}

	public final String getMonthName()
	{
		// Calendar.MONTH is zero-based, so January (0) maps to case 1 and string id -1.
		int monthIndex = this.getCalendarField(Calendar.MONTH);
		switch(monthIndex + 1)
		{
		case 1:
			return Resources.getString((short)-1);
		case 2:
			return Resources.getString((short)-2);
		case 3:
			return Resources.getString((short)-3);
		case 4:
			return Resources.getString((short)-4);
		case 5:
			return Resources.getString((short)-5);
		case 6:
			return Resources.getString((short)-6);
		case 7:
			return Resources.getString((short)-7);
		case 8:
			return Resources.getString((short)-8);
		case 9:
			return Resources.getString((short)-9);
		case 10:
			return Resources.getString((short)-10);
		case 11:
			return Resources.getString((short)-11);
		case 12:
			return Resources.getString((short)-12);
		// Reached only if Calendar.MONTH lies outside 0..11; the one-based month number is
		// returned as text.
		default:
			return monthIndex + 1 + "";
		}
	}

	public final String getHourTwoDigits()
	{
		int hour = this.getCalendarField(Calendar.HOUR_OF_DAY);
		// Single digits are padded, so 7 gives "07".
		return hour < 10 ? "0" + hour : hour + "";
	}

	public final String getMinuteTwoDigits()
	{
		int minute = this.getCalendarField(Calendar.MINUTE);
		// Padded the same way.
		return minute < 10 ? "0" + minute : minute + "";
	}

	private int getCalendarField(int field)
	{
		return this.calendar.get(field);
	}

	/**
	 * Later getters read the updated field; for example, setting MINUTE to 5 makes
	 * getMinuteTwoDigits return 05.
	 */
	public final void setCalendarField(int field, int value)
	{
		this.calendar.set(field, value);
	}

	public final boolean equals(Object obj)
	{
		if(obj != null && obj instanceof DateHelper)
		{
			return this.calendar.equals(((DateHelper)obj).calendar);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Hashes the calendar's current time as a Date, so two helpers at the same instant hash alike.
	 */
	public final int hashCode()
	{
		return this.calendar.getTime().hashCode();
	}
}
