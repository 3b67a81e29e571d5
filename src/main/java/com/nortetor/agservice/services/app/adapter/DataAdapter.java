/*
 * Binds daily work summaries to rows that show the date, minutes, count, quantity and area.
 * Tapping a row builds a FilterCriteria covering one day, starting from the row's date. If a
 * stored filter exists, its user, team and serial values are copied in. The criteria are then sent
 * to the flight data screen through ARouter.
 */
package com.nortetor.agservice.services.app.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.FilterCriteria;
import com.nortetor.agservice.services.app.model.WorkDataItem;
import com.nortetor.agservice.services.app.utils.GsonUtil;
import com.nortetor.commonres.utils.CommonUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataAdapter extends BaseQuickAdapter<WorkDataItem,BaseViewHolder> {
   /**
    * Shared by all rows and rewritten on each tap. If the date fails to parse, the criteria from
    * the previous tap, or null, is sent instead.
    */
   private  FilterCriteria filterCriteria;
    public DataAdapter(@LayoutRes int layoutResId ) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, WorkDataItem item) {
        DecimalFormat df = new DecimalFormat("#0.0");
        helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterCriteria filterInfo = GsonUtil.getFilterInfo();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
              String s =  item.getDate();
                try {
                    Date parse = format.parse(s);
                    long time = parse.getTime();
                    // Adds one day in milliseconds (86,400,000). The window therefore runs from
                    // midnight of the parsed date to midnight of the next day, in the formatter's
                    // default time zone.
                    time += 1000 * 60 * 60 * 24;
                    Date date1 = new Date(time);
                    filterCriteria = new FilterCriteria();
                    filterCriteria.setStartTime(parse.getTime());
                    filterCriteria.setEndTime(date1.getTime());
                    if (filterInfo != null) {
                        filterCriteria.setUserId(filterInfo.getUserId());
                        filterCriteria.setTeamId(filterInfo.getTeamId());
                        filterCriteria.setSn(filterInfo.getSn());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                ARouter.getInstance().build("/manage/FlightDataActivity").withSerializable("Record_Item",filterCriteria).navigation();
            }
        });
        // Keeps only the first ten characters, the yyyy-MM-dd part. A date string shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_date, item.getDate().substring(0,10));
        // Turns milliseconds into minutes with one decimal place. For example, 90000 ms is shown
        // as "1.5".
        helper.setText(R.id.tv_time, "" + df.format(item.getTime()/1000.0 / 60.0));
        helper.setText(R.id.tv_second, "" + item.getNum());
        // Divides the total quantity by 1000 and appends L. For example, 2500 is shown as "2.5L".
        helper.setText(R.id.tv_spray, df.format(item.getTotalQuan()/1000.0) + "L");
        helper.setText(R.id.tv_area, CommonUtil.getAreaFormat(mContext, item.getArea() ));
    }
}
