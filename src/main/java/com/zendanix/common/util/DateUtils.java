/*
 * Converts between Unix timestamps in seconds, millisecond epochs and date strings, and turns an
 * age into short Chinese relative-time text. Each method builds its own SimpleDateFormat in the
 * device's default time zone, so results follow the local zone. truncateToDay chains
 * formatTimestamp and parseTimeStamp, formatting to a date-only string and parsing it back. The
 * two pattern fields are public and mutable, so reassigning them changes the default output of
 * every method that reads them.
 */
package com.zendanix.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	
	
	// 时间格式对象类型
		public static String datePattern = "yyyy-MM-dd";
		public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
		
	/**
	 * @param timeStamp -单位 秒
	 * @param pattern -格式化的方法
	 * @return 返回String类型的时间
	 */
	public static String formatTimestamp(long timeStamp,String pattern){
		// Zero or negative seconds give an empty string rather than a 1970 date.
		if(timeStamp <= 0){
			return "";
		}
		
		if(pattern == null || pattern.isEmpty()){
			pattern = dateTimePattern;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// Seconds become milliseconds as a long, e.g. 1700000000 becomes 1700000000000.
		return sdf.format(new Date( timeStamp * 1000l ));
	}
	
	
	/**
	 * 
	 * @param date 日期（yyyy-MM-dd或者yyyy-MM-dd HH:mm:ss）
	 * @param pattern 日期格式
	 * @return 返回时间戳
	 */
	public static long parseTimeStamp(String date , String pattern){
		// Stays -1 when the parse fails, including a null or invalid pattern, because every
		// exception is caught.
		long timeStamp =-1;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			// Integer division drops the millisecond part, giving whole seconds.
			timeStamp = sdf.parse(date).getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return timeStamp;
	}
	
	/**
	 * 获得当前的时间戳
	 * @return
	 */
	public static long getTimeStamp(){
		return System.currentTimeMillis()/1000;
	}
	
	/**
	 * 获得unix时间戳对应的当天零点的时间戳
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static long truncateToDay(long timeStamp){
		// Round-trips through a date-only string, so any time on a day maps to that day's local
		// midnight; input of zero or less formats to "" and comes back as -1.
		return parseTimeStamp(formatTimestamp(timeStamp, datePattern), datePattern);
	}
	
	/**
	 * 获得昨天的日期 yyyy-MM-dd
	 * @return
	 */
	public static String getYesterdayDate(){
		Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		return sdf.format(calendar.getTime());
	}
	
	/**
	 * 获得当前日期 yyyy-MM-dd
	 * @return
	 */
	public static String getCurrentDate(){
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		return sdf.format(new Date());
	}
	
	/**
	 * 获得当前日期 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getCurrentDateTime(){
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern);
		return sdf.format(new Date());
	}
	
	/**
	 * 根据时间戳返回时间（HH:mm:ss）
	 * @param timesStamp
	 * @return
	 */
	public static String getTimeOfDay(long timesStamp){
		String time = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern);
		// DateFormat.format accepts a Number as milliseconds, so the seconds are scaled here.
		String date = sdf.format( timesStamp*1000 );
		String[] split = date.split("\\s");
		
		
		// Time is the second whitespace-separated part; if dateTimePattern has no space, null is
		// returned.
		if( split.length >1 ){
			time = split[1];
		}
		return time;
	}
	
	/**
	 * 根据时间戳返回其与当前时的间差
	 * @param timestamp
	 * @return String 刚刚,x分钟前,x小时前,x天前,x个月前,x年前
	 */
	public static String getRelativeTime(long timestamp){
		long curTime = System.currentTimeMillis()/1000;
		// A future timestamp gives a negative difference, which matches no branch and ends at the
		// final return.
		long time = curTime - timestamp;//差值
		
		if( time < 60 && time >= 0 ){
			return "刚刚";
		}else if( time >=60 && time < 3600 ){
			return time /60+"分钟前";
		}else if( time >= 3600 && time < 3600 * 24 ){
			return time /3600+"小时前";
		}else if( time >= 3600*24 && time < 3600 * 24 * 30 ){
			return time /3600/24+"天前";
		}else if( time >= 3600*24*30 && time < 3600 * 24 * 30 * 12 ){
			// Months count as 30 days and years as 360 days, e.g. 400 days gives 400/360 = "1年前".
			return time /3600/24/30+"个月前";
		}else if( time >= 3600*24*30*12 ){
			return time /3600/24/30/12+"年前";
		}
		return "刚刚";
	}
	
	/**
	 * 返回与当前时间，相间分钟
	 * @param timestamp
	 * @return String -分钟
	 */
	public static String getElapsedMinutes(long timestamp){
		long curTime = System.currentTimeMillis()/1000;
		long time = curTime  - timestamp;
		
		// Integer division truncates, so 119 seconds gives "1"; a future timestamp gives "0" or a
		// negative count.
		return "" + ( time / 60);
		
	}
	
	/**
	 * 获得当前年份
	 * @return
	 */
	public static int getYear(){
		return Calendar.getInstance().get( Calendar.YEAR );
	}
	
	/**
	 * 格式化日期
	 * @param millis - unix时间戳*1000
	 * @param pattern 
	 * @return
	 */
	public static String formatWithPattern(long millis,String pattern){
		// Takes milliseconds, not seconds; the long is passed to format as a Number.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(millis);
	}

	public static String formatDate(long millis) {		
		return formatWithPattern(millis, datePattern);
	}
	
	public static String formatDateTime(long millis) {
		return formatWithPattern(millis, dateTimePattern);
	}
	
	/**
	 * 
	 * @param seconds - 根据unix时间戳格式化日期
	 * @return
	 */
	public static String formatDateFromSeconds(long seconds) {
		// Scales seconds to milliseconds before formatting.
		return formatDate(seconds*1000);
	}

	/**
	 * 
	 * @param seconds - 根据unix时间戳格式化日期与时间
	 * @return
	 */
	public static String formatDateTimeFromSeconds(long seconds) {
		return formatDateTime(seconds*1000);
	}
	
	
	
	/**
	 * 获取当前时间 格式 yyyy-MM-dd
	 * @return
	 */
	public static String formatCurrentDate(){
		return DateUtils.formatDate(System.currentTimeMillis());
	}
	
	/**
	 * 获取当前时间 格式 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String formatCurrentDateTime(){
		return DateUtils.formatDateTime(System.currentTimeMillis());
	}
	
	/**
	 * 测试
	 * @param args
	 */
	public static void runDemo(String[]args){
		
		long timeStamp=getTimeStamp();//获得时间戳
		// Start of the same local day, for comparison with the raw stamp printed below.
		long dataStamp= truncateToDay(timeStamp);//对应天开始时间戳

		System.out.println("timeStamp "+timeStamp);
		String data =formatTimestamp(timeStamp, datePattern);
		System.out.println("changeDataStamp data "+data);
		System.out.println("dataStamp "+dataStamp);


	}
}
