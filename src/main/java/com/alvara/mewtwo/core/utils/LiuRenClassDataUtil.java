/*
 * Holds Liu Ren lesson records from the asset ren_class_data.json. read loads the whole file,
 * parses it as a JSON array and appends one LiuRenClassBean per object to a shared list, and
 * findBean then scans that list in file order. read must run before findBean, and each further
 * call appends every record again.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;

import com.alvara.mewtwo.core.bean.LiuRenClassBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 六壬课数据
 *
 *
 * 查找索引
 *
 */
public class LiuRenClassDataUtil {

	private static LiuRenClassDataUtil instance;

	private List<LiuRenClassBean> liuRenClassBeanList=new ArrayList<>();

	public static LiuRenClassDataUtil getInstance(){
		if (instance==null) {
			instance=new LiuRenClassDataUtil();
		}
		return instance;
	}

	/**
	 * Runs on the calling thread and throws on I/O or JSON errors; beans added before a failure
	 * stay in the list.
	 */
	public void read(Context context) throws IOException, JSONException {

        //1.加载六壬课的数据
        String json_str = loadData(context);


        JSONArray timepoints = new JSONArray(json_str);
        int size = timepoints.length();

        System.out.println("size:"+size);

        for (int i = 0; i < size; i++) {

            JSONObject timepoint = timepoints.getJSONObject(i);

            LiuRenClassBean bean=new LiuRenClassBean(timepoint);

            liuRenClassBeanList.add(bean);

        }

    }

    /***
     * 2.加载六壬课的json数据
     * @param context
     * @return
     * @throws IOException
     */
    private String loadData(final Context context) throws IOException {

        StringBuffer stringBuffer = new StringBuffer();

        String line = "";

        InputStream is = context.getAssets().open("ren_class_data.json");

        BufferedReader BR = new BufferedReader(new InputStreamReader(is));

        try {
            while ((line = BR.readLine()) != null) {

                stringBuffer.append(line);

            }
        } finally {
            BR.close();
        }

        return stringBuffer.toString();//json数据
    }


	/**
	 * Returns the list field itself, so a caller's changes affect later findBean results.
	 */
	public List<LiuRenClassBean> getLiuRenClassBeanList() {
		return liuRenClassBeanList;
	}


	public LiuRenClassBean findBean(String loop,String groundYin){

		for (LiuRenClassBean bean:liuRenClassBeanList){

			// Returns the first bean in file order whose loop and groundYin both equal the
			// arguments.
			if (bean.getLoop().equals(loop)&&bean.getGroundYin().equals(groundYin)) {

				return bean;
			}

		}

		// Reached when no bean matches, including before read has run.
		return null;
	}

}
