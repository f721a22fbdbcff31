package com.taltatra.rhbase.utils.yly;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AgeCaculate {

	/**
	 * Expects "yyyy-MM-dd", exactly 10 characters. Any other length returns "". A 10-character
	 * string without two dashes, or with non-numeric parts, throws.
	 */
	public static String getBabyAge(String date) {
		String babyage = "";
		// 取得宝宝出生日期;
		if (date != null && date.length() == 10) {
			String[] dateStr = date.split("-");
			int son_year = Integer.parseInt(dateStr[0]);
			int son_month = Integer.parseInt(dateStr[1]);
			int sontoday = Integer.parseInt(dateStr[2]);

			Calendar now = Calendar.getInstance();
			Calendar son_birth = Calendar.getInstance();
			son_birth.set(Calendar.YEAR, son_year); // 设置宝宝出生年份
			son_birth.set(Calendar.MONTH, son_month - 1);
			son_birth.set(Calendar.DATE, sontoday);
			// 获取当前日期，并在其上减一个月变成上个月
			int mon = now.get(Calendar.MONTH) + 1;

			int day = 0;
			int month = 0;
			int year = 0;
			// lastMonth is the current month's zero-based index, which is last month in 1-based
			// terms, except that in January it is 0.
			int lastMonth = mon - 1;
			int monthDay; // 用于存放上个月的总天数
			year = now.get(Calendar.YEAR) - son_birth.get(Calendar.YEAR);
			month = now.get(Calendar.MONTH) - son_birth.get(Calendar.MONTH);
			day = now.get(Calendar.DATE) - son_birth.get(Calendar.DATE);

			if (day < 0) {
				month = month - 1;
				// This finds the length of the month before the current one so a negative day
				// count can borrow it. In January lastMonth is 0 and the month before is December;
				// the default case is February, 29 days in a leap year and 28 otherwise.
				switch (lastMonth) // 判断上个月总天数
				{
					case 0:
					case 1:
					case 3:
					case 5:
					case 7:
					case 8:
					case 10:
					case 12:
						monthDay = 31;
						break;
					case 4:
					case 6:
					case 9:
					case 11:
						monthDay = 30;
						break;
					default:
						monthDay = new GregorianCalendar().isLeapYear(now.get(Calendar.YEAR)) ? 29 : 28;
						break;
				}
				// For example, born on the 20th and today is the 5th: day = -15, plus 31 gives 16.
				day = monthDay + day; // 此处用+好，不要用-号，这样比较好理解
			}

			// Borrows a year: 2 years and -3 months becomes 1 year and 9 months.
			if (month < 0) {
				year = year - 1;
				month = month + 12;
			}

			// A birth date in the future is clamped to 0 years. The month and day values are still
			// used as computed.
			if (year < 0) {
				year = 0;
			}

			if (year == 0) {
				if (month == 0) {
					babyage = day + "天";
					return babyage;
				} else {
					babyage = month + "个月";
					return babyage;
				}
			} else {
				if (month == 0) {
					if (day == 0) {
						babyage = year + "岁";
						return babyage;
					} else {
						babyage = year + "岁又" + day + "天";
						return babyage;
					}

				} else {
					if (day == 0) {
						babyage = year + "岁" + month + "个月";
						return babyage;

					} else {
						babyage = year + "岁" + month + "个月又" + day + "天";
						return babyage;

					}

				}
			}

		}
		return babyage;
	}
	
	/**
	 * Truncates toward zero, so a gap of 36 hours gives 1 day. The arguments are now minus
	 * returnDate, so a later returnDate gives a negative value.
	 */
	public static int daysBetween(Calendar now,Calendar returnDate){ 
		long time1 = now.getTimeInMillis(); 
		long time2 = returnDate.getTimeInMillis(); 
		long between_days= (time1-time2)/(1000*3600*24); 
		return Integer.parseInt(String.valueOf(between_days)); 
	} 
	
	public static String getAge(String date) {
		String babyage = "";
		// 取得宝宝出生日期;
		if (date != null && date.length() == 10) {
			String[] dateStr = date.split("-");
			int son_year = Integer.parseInt(dateStr[0]);
			int son_month = Integer.parseInt(dateStr[1]);
			int sontoday = Integer.parseInt(dateStr[2]);

			Calendar now = Calendar.getInstance();
			Calendar son_birth = Calendar.getInstance();
			son_birth.set(Calendar.YEAR, son_year); // 设置宝宝出生年份
			son_birth.set(Calendar.MONTH, son_month - 1);
			son_birth.set(Calendar.DATE, sontoday);
			
			// The birth Calendar keeps the current time of day, so d counts whole days only.
			int d = daysBetween(now, son_birth);
			// Under 100 days the age is shown in days. The +1 counts the birth day itself, so a
			// baby born today shows as 1 day.
			if(d < 100){
				//不满100天，则按天数显示；
				babyage = (d + 1) +"天";
			}else{
				int month = 0;
				int year = 0;
				year = now.get(Calendar.YEAR) - son_birth.get(Calendar.YEAR);
				month = now.get(Calendar.MONTH) - son_birth.get(Calendar.MONTH);
				// A month is full only once today's day of month reaches the birth day.
				if (now.get(Calendar.DATE) < son_birth.get(Calendar.DATE)) {
					month = month - 1;
				}
				if (month < 0) {
					year = year - 1;
					month = month + 12;
				}
				
				if (year < 0) {
					year = 0;
				}
				if(year == 0){
					if (month == 0) {
						babyage = "1个月以内";
					} else {
						babyage = month + "个月";
					}
				}else{
					// Below 3 years the months are shown too. From 3 years on only the years are
					// shown.
					if(year < 3){
						if(month != 0){
							babyage = year + "岁" + month +"个月";
						}else{
							babyage = year + "岁";
						}
					}else{
						babyage = year + "岁";
					}
				}
			}
		}
		return babyage;
	}
}
