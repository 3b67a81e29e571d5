/*
 * Shows a popup listing fault entries grouped by title in an expandable list, with two buttons:
 * one just closes it, the other closes it and opens the black box selection popup. The constructor
 * stores the map, finds the views in the layout built through onCreateContentView, and hands the
 * map to the inner adapter. The adapter fixes group order once from the map's keys. For each child
 * it parses markers embedded in the handling message, turning some into inline text and collecting
 * others as actions shown under the entry.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.FaultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import razerdp.basepopup.BasePopupWindow;

public class FeedbackPopuWind extends BasePopupWindow {
    Button btnLeft;
    Button btnRight;
    ExpandableListView expandableListView;
    /**
     * Keys are group titles and each value lists the entries under that title. A value must not be
     * null, since the adapter reads its size and items directly.
     */
    private HashMap<String, List<FaultBean.InfoBean>> faultMap;

    public FeedbackPopuWind(Context context,  HashMap<String, List<FaultBean.InfoBean>> faultMap) {
        super(context);
        this.faultMap= faultMap;
        // These lookups search the layout built by onCreateContentView, so they must follow
        // super(context) and come before initData, which uses the views.
        btnLeft=findViewById(R.id.btn_resolved);
        btnRight=findViewById(R.id.btn_log);
        expandableListView=findViewById(R.id.list);
        initData();
    }

    private void initData() {
       expandableListView.setAdapter(new mineAdapter(getContext(),faultMap));
       btnLeft.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              dismiss();
           }
       });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This popup closes before the selection popup opens, and touching outside the new
                // popup does not dismiss it.
                dismiss();
                BlackboxSelectPopuWind blackboxSelectPopuWind=new BlackboxSelectPopuWind(getContext());
                blackboxSelectPopuWind.setCanceledOnTouchOutside(false);
                blackboxSelectPopuWind.show();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.feedback_popu);
    }
    /**
     * Backs the expandable list: group position i maps to groupList.get(i), and that group's
     * children are the key's list in faultMap.
     */
    class mineAdapter extends BaseExpandableListAdapter {
        Context context;
        /**
         * Group order is fixed once here from the key set and follows the HashMap's iteration
         * order rather than any sorting.
         */
        private List<String> groupList=new ArrayList<>();
        private HashMap<String, List<FaultBean.InfoBean>> faultMap;

        public mineAdapter(Context context, HashMap<String, List<FaultBean.InfoBean>> faultMap) {
            this.context = context;
            for (String key:faultMap.keySet()){
                groupList.add(key);
            }
            this.faultMap=faultMap;
        }

        @Override
        public int getGroupCount() {
            return faultMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return faultMap.get(groupList.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String s = groupList.get(groupPosition);
            return faultMap.get(s);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ParentView parentView;
            // A row is inflated only when no recycled view is given. On reuse, the holder kept in
            // the view's tag saves repeated findViewById calls.
            if (convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.error_parent_item,parent,false);
                parentView = new ParentView();
                parentView.tv =convertView.findViewById(R.id.tv_error);
                parentView.iv = convertView.findViewById(R.id.iv_more);
                parentView.llP = convertView.findViewById(R.id.ll_p);
                convertView.setTag(parentView);
            } else {
                parentView = (ParentView) convertView.getTag();
            }
            parentView.tv.setText(groupList.get(groupPosition));
            // The expanded state picks both the row background and the arrow icon, so a group's
            // look follows each expand or collapse.
            if(isExpanded){
                parentView.llP.setBackgroundResource(R.drawable.corner_grey_bottom);
                parentView.iv.setBackgroundResource(R.mipmap.arrow_top);
            }else{
                parentView.llP.setBackgroundResource(R.drawable.btn_corner_grey);
                parentView.iv.setBackgroundResource(R.mipmap.arrow_bottom);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildView childView;
            if (convertView==null){
               convertView=LayoutInflater.from(context).inflate(R.layout.recy_error_item,parent,false);
                childView=new ChildView();
                childView.llChild = convertView.findViewById(R.id.ll_child);
                childView.tvErrorCode = convertView.findViewById(R.id.tv_error_code);
                childView.tvDesc = convertView.findViewById(R.id.tv_desc);
                childView.tvDeal = convertView.findViewById(R.id.tv_deal);
                childView.llAction = convertView.findViewById(R.id.ll_action);
                childView.tvAction01 = convertView.findViewById(R.id.tv_action01);
                childView.tvAction02 = convertView.findViewById(R.id.tv_action02);
                childView.tvAction03 = convertView.findViewById(R.id.tv_action03);
                convertView.setTag(childView);
            } else {
                childView = (ChildView) convertView.getTag();
            }
            String s = groupList.get(groupPosition);
            FaultBean.InfoBean infoBean = faultMap.get(s).get(childPosition);
            String handleMessage = infoBean.getHandleMessage();
            // Markers look like <<<type___name___text/>>>: type "0" is an action, type "1" is inline text
            Pattern p = Pattern.compile("<<<(.*?)/>>>");
            Matcher m = p.matcher(handleMessage);
            List<String> group = new ArrayList<>();
            List<String> action = new ArrayList<>();
            while (m.find()){
                group.add(m.group(1));
            }
            if(group.size()>0){
                for (String s1 : group) {
                    // For example, "Check<<<0___a___Go/>>>" yields the action "0___a___Go" and the
                    // text "Check". A type-1 marker "1___X___aXb" is replaced by "a13b", with
                    // every X in its third part turned into "13". Markers of any other type stay
                    // in the text.
                    String[] split = s1.split("___");
                    if(split[0].equals("0")){
                        action.add(s1);
                        handleMessage = handleMessage.replace("<<<"+s1+"/>>>", "");
                    } else if(split[0].equals("1")){
                        String replace = split[2].replace(split[1], "13");
                        handleMessage=handleMessage.replace("<<<"+s1+"/>>>", replace);
                    }
                }
                // A trailing CRLF left behind, for instance after a final action marker is
                // removed, is dropped. This trim runs only when markers were found.
                if (handleMessage.endsWith("\r\n")){
                    handleMessage = handleMessage.substring(0, handleMessage.length() - 2);
                }
                childView.tvDeal.setText(getContext().getString(R.string.deal_way)+handleMessage);
            } else {
                childView.tvDeal.setText(getContext().getString(R.string.deal_way)+handleMessage);
            }

            // Only the first action puts text on screen, taken from its third part. A second
            // action only makes tvAction02 visible, and any further actions change nothing here.
            if (action.size()>0){
                childView.llAction.setVisibility(View.VISIBLE);
                for (int i = 0; i < action.size(); i++) {
                    if (i == 0){
                        String[] split = action.get(i).split("___");
                        childView.tvAction01.setVisibility(View.VISIBLE);
                        childView.tvAction01.setText(split[2]);
                        split[1].equals("setPump");
                    }
                    if (i == 1){
                        childView.tvAction02.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no actions, the action row and each action label are hidden, which also
                // resets their visibility on a recycled row.
                childView.llAction.setVisibility(View.GONE);
                childView.tvAction01.setVisibility(View.GONE);
                childView.tvAction02.setVisibility(View.GONE);
                childView.tvAction03.setVisibility(View.GONE);
            }

            childView.tvDesc.setText(infoBean.getMessage());
            // Appending "" turns the code into a string, so setText shows it as text.
            childView.tvErrorCode.setText(infoBean.getCode()+"");

            // The last child of a group gets a different background from the rows above it.
            if(isLastChild){
                childView.llChild.setBackgroundResource(R.drawable.corner_grey_top);
            } else {
                childView.llChild.setBackgroundResource(R.drawable.corner_grey_lr);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        /**
         * Holder for a group row's views, stored in the row's tag.
         */
        class ParentView{
            TextView tv;
            ImageView iv;
            LinearLayout llP;
        }
        /**
         * Holder for a child row's views, including the three action labels.
         */
        class ChildView{
            LinearLayout llChild, llAction;
            TextView tvErrorCode, tvDesc, tvDeal, tvAction01, tvAction02, tvAction03;
        }
    }
}
