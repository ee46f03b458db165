/*
 * Maps year-month-day stem-branch strings to Gregorian dates and back. run generates a JSON array
 * of date/column rows for every day from 1900-01-01 to 2099-12-31, using LunarUtil.columnFour at
 * hour 0. read loads such an array from the asset ganzhi.json on a new thread into dataMap,
 * keeping the first date for each three-column key. getCalendarByColumn then resolves four columns
 * to that date plus an even hour taken from the hour branch, and it returns null for any key
 * read's thread has not yet inserted.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;

import com.alvara.mewtwo.core.bean.Ground;
import com.zendanex.blastoise.utils.TimeUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 干支历数据
 *
 *
 * 查找逻辑
 *
 */

public class GanZhiCalendarUtil {


	private static GanZhiCalendarUtil instance;

	/***
	 * key 年月日三柱干支
	 * value 阳历 yyyyMMdd
	 */
	private Map<String,String> dataMap=new HashMap<>();


	public static  GanZhiCalendarUtil getInstance(){


		if (instance==null) {


			instance=new GanZhiCalendarUtil();


		}
		return instance;

	}

	public void read(final Context context){

		new Thread(new Runnable() {
			@Override
			public void run() {

				try {

					System.out.println("json 加载开始");
					//1.加载所有数据
					String json_str = loadData(context);


					JSONArray timepoints = new JSONArray(json_str);
					int size = timepoints.length();

					System.out.println("size:"+size);


					for (int i = 0; i < size; i++) {

						JSONObject timepoint = timepoints.getJSONObject(i);

						String calendarDate= timepoint.getString("date");

						JSONArray column= timepoint.getJSONArray("column");

						// The key joins the first three columns, in the same way
						// getCalendarByColumn joins year, month and day.
						String columnStr=column.getString(0)+column.getString(1)+column.getString(2);

						//同一组干支只保留第一次出现的阳历
						if (!dataMap.containsKey(columnStr)) {
							// Only the first eight characters (yyyyMMdd) are stored; the hour is
							// added back at lookup.
							dataMap.put(columnStr,calendarDate.substring(0,8));
						}

					}
					System.out.println("json 加载完毕");

				} catch (IOException e) {
					// On an error the trace is printed and loading stops; keys added before the
					// failure remain.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/***
	 * 1.加载阳历数据
	 * @param context
	 * @return
	 * @throws IOException
	 */
	private String loadData(final Context context) throws IOException {

		StringBuffer stringBuffer = new StringBuffer();

		String line = "";

		InputStream is = context.getAssets().open("ganzhi.json");

		BufferedReader BR = new BufferedReader(new InputStreamReader(is));

		try {
			while ((line = BR.readLine()) != null) {

				// Lines are joined without separators, which JSON parsing does not need.
				stringBuffer.append(line);

			}
		} finally {
			BR.close();
		}

		return stringBuffer.toString();//json数据
	}

	/***
	 * 运行 计算出完整的 公元年月日  1900年到2099年 的 四柱 阳历
	 */
	public String run() throws  Exception{

		JSONArray tableArray=new JSONArray();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// isEnd turns false on the end day, so that day is still emitted before the loop breaks,
		// and the end date is included.
		boolean isEnd=true;
		//终止时间
		Calendar endTimeX = Calendar.getInstance();


		endTimeX.set(2099, Calendar.DECEMBER,31);

		//起始时间
		Calendar startTimeX = Calendar.getInstance();
		startTimeX.set(1900, Calendar.JANUARY, 1);

		while(true){
			// 到达终止的那一天 只比较日期
			if(startTimeX.get(Calendar.YEAR) == endTimeX.get(Calendar.YEAR)
					&& startTimeX.get(Calendar.DAY_OF_YEAR) == endTimeX.get(Calendar.DAY_OF_YEAR)){
				isEnd= false;
			}

			/***
			 * 输出每天的信息
			 */

			try {

				//日历
				String demo=sdf.format(startTimeX.getTime());

				System.out.println(demo);



				int year=startTimeX.get(Calendar.YEAR);
				int month = startTimeX.get(Calendar.MONTH) + 1;

				int day=startTimeX.get(Calendar.DAY_OF_MONTH);

				int hour=0;

				boolean if_is_TianyiZhong=true;

				// Columns are computed at hour 0, so each row describes the day's year, month and
				// day pillars for midnight.
				List<String> columnData = LunarUtil.columnFour(year, month, day, hour, 0,if_is_TianyiZhong);


				JSONObject rowData=new JSONObject();
				rowData.put("date",TimeUtil.yyyyMMDDHH(year,month,day,hour));

				JSONArray column =new JSONArray();
				for(String itemX:columnData)
					column.put(itemX);
				rowData.put("column",column);

				tableArray.put(rowData);



			} catch (Exception e) {

				throw e;
			}


			startTimeX.add(Calendar.DAY_OF_MONTH, 1);



			if (!isEnd) {

				break;
			}

		}


		return tableArray.toString();
	}


	/***
	 * 根据四柱找到对应的阳历时间
	 * @param columnList 年 月 日 时 四柱
	 * @return 没有对应数据时返回null
	 */
	public Calendar getCalendarByColumn(List<String> columnList) {

		String yearColumn = columnList.get(0);
		String monthColumn = columnList.get(1);
		String dayColumn = columnList.get(2);

		dayColumn.substring(0, 1);
		dayColumn.substring(1, 2);

		// The second character of the hour column is its branch.
		String hourGround = columnList.get(3).substring(1, 2);

		String columnStr = yearColumn + monthColumn + dayColumn;

		if (!dataMap.containsKey(columnStr)) {
			return null;
		}

		//时支对应的小时
		String[] hours = {"00", "02", "04", "06", "08", "10", "12", "14", "16", "18", "20", "22"};

		String dateStr = dataMap.get(columnStr) + hours[Ground.getByDisplayName(hourGround).getIndex()];

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(TimeUtil.strToDate(dateStr, "yyyyMMddHH"));
		return calendar;
	}


}
