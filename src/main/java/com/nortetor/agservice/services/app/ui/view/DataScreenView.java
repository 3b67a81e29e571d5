/*
 * Builds a filter panel with tag rows for plane, team, member and a preset time span, two date
 * buttons for a custom range, a work-mode picker, and reset and apply buttons. Each plane, team or
 * member tap stores the chosen id in a field and reports all three ids through getTagData, so the
 * host can feed new lists back through setData(ScreenModel, Boolean). Apply sends the ids, the
 * start and end millis and the mode through loadScreenData, then calls dismiss.
 * setOnScreenListener must be called before the plane, team, member, reset, apply or backdrop
 * handlers run, since they call the listener directly.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.ScreenModel;
import com.nortetor.agservice.services.app.ui.view.flowlayout.FlowLayout;
import com.nortetor.agservice.services.app.ui.view.flowlayout.TagAdapter;
import com.nortetor.agservice.services.app.ui.view.flowlayout.TagFlowLayout;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonsdk.AppContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataScreenView extends FrameLayout {
    @BindView(R.id.tv_start_time)
    RoundTextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    RoundTextView mTvEndTime;
    @BindView(R.id.tv_reset)
    RoundTextView mTvReset;
    @BindView(R.id.tv_screen)
    RoundTextView mTvScreen;
    @BindView(R.id.tv_work_mode)
    TextView mTvWorkMode;
    @BindView(R.id.ftv_aerocraft)
    TagFlowLayout mFtvAerocraft;
    @BindView(R.id.tfl_team)
    TagFlowLayout mTflTeam;
    @BindView(R.id.tfl_member)
    TagFlowLayout mTflMember;
    @BindView(R.id.tfl_time)
    TagFlowLayout mTflTime;
    @BindView(R.id.view_empty)
    View mViewEmpty;

    /**
     * Lists backing the plane, team and member tag rows; a tap's position indexes into them, so
     * they must be the same lists given to the adapters in setData.
     */
    List<ScreenModel.PlanesBean> mAerocraftList = new ArrayList<>();
    List<ScreenModel.TeamsBean> mTeamList = new ArrayList<>();
    List<ScreenModel.UsersBean> mMemberList = new ArrayList<>();
    /**
     * Time span labels in the fixed order All, today, this week, this month; the time tag handler
     * relies on positions 0 to 3 meaning exactly these.
     */
    List<String> mTimeList = new ArrayList<>();

    /**
     * Selected plane, team and member ids, where an empty string means nothing chosen, which is
     * also the id of the All entries added in setData; mode holds the picked work mode id as text,
     * empty if none.
     */
    String boomId = "";
    String teamId = "";
    String userId = "";
    String mode = "";

    /**
     * Label of the picked time span; the time adapter marks the tag whose text equals it as
     * selected.
     */
    String selectTime = "";

    DatePicker mDatePicker;
    AlertDialog.Builder mDatePickerDialog;

    /**
     * Range start and end in epoch milliseconds, whichever of setData(Date, Date), the time tags
     * or the date dialogs ran last decides them.
     */
    long startTime;
    long endTime;

    public DataScreenView(@NonNull Context context) {
        super(context);
        init();
    }

    public DataScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DataScreenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Throws NullPointerException if either argument is null, since getTime is called on both.
     */
    public void setData(Date startTime, Date endTime) {
        // 开始时间，结束时间
        this.startTime = startTime.getTime();
        this.endTime = endTime.getTime();
    }

    LayoutInflater mInflater;
    ScreenModel firstScreenModel;
    /**
     * True until the first setData(ScreenModel, Boolean) call, which stores its model in
     * firstScreenModel so reset can rebuild the rows from it.
     */
    Boolean isFirst;

    /**
     * Runs from every constructor: inflates the layout into this view, binds the fields, then
     * wires each tap handler and fills the time labels.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_data_screen, this);
        ButterKnife.bind(this);
        mInflater = LayoutInflater.from(getContext());
        isFirst =true;
        // Plane, team and member taps each overwrite one id and report all three so the host can
        // fetch matching tag data; the argument order here is userId, teamId, boomId.
        mFtvAerocraft.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                boomId = mAerocraftList.get(position).get_id();
                mOnScreenListener.getTagData(userId, teamId, boomId);
                return true;
            }
        });
        mTflTeam.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                teamId = mTeamList.get(position).get_id();
                mOnScreenListener.getTagData(userId, teamId, boomId);
                return true;
            }
        });
        mTflMember.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                userId = mMemberList.get(position).get_id();
                mOnScreenListener.getTagData(userId, teamId, boomId);
                return true;
            }
        });
        mTflTime.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectTime = mTimeList.get(position);
                // Position 0 (All) leaves startTime and endTime as they were; otherwise endTime
                // becomes now and startTime is midnight today, moved back to the week's first day
                // for position 2 or to the 1st of the month for position 3.
                if (position > 0) {
                    Calendar calendar = Calendar.getInstance();
                    endTime = calendar.getTimeInMillis();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    if (position == 2) {
                        // getFirstDayOfWeek follows the default locale, Sunday in some and Monday
                        // in others, so this week's start changes with it.
                        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    } else if (position == 3) {
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                    }
                    startTime = calendar.getTimeInMillis();
                }
                return true;
            }
        });

        // This order must match the positions checked in the time tag handler.
        mTimeList.add(getResources().getString(R.string.all));
        mTimeList.add(getResources().getString(R.string.services_today));
        mTimeList.add(getResources().getString(R.string.services_this_week));
        mTimeList.add(getResources().getString(R.string.services_this_month));

        mTvStartTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataPickerDialog(true);
            }
        });
        mTvEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataPickerDialog(false);
            }
        });

        mTvWorkMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                workMode();
            }
        });

        mTvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the id and mode selections and rebuilds the rows from the first model
                // with isFirst true, so no All entries are added; startTime, endTime, selectTime
                // and the button labels stay as they were.
                boomId = "";
                teamId = "";
                userId = "";
                mode = "";
                setData(firstScreenModel, true);
                mOnScreenListener.onReset();
            }
        });

        mTvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search type is 1; mode is passed as its text, empty when no work mode was
                // picked.
                mOnScreenListener.loadScreenData(1, boomId, teamId, userId,
                        startTime, endTime, mode + "");
                mOnScreenListener.dismiss();
            }
        });

        mViewEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping mViewEmpty only closes the panel, without applying the filters.
                mOnScreenListener.dismiss();
            }
        });
    }

    /**
     * Always resets the time tags; when screenModel is non-null it takes the model's three lists
     * and rebuilds their adapters. The parameter isFirst, not the field, decides whether All
     * entries are added and selectTime set to All.
     */
    public void setData(ScreenModel screenModel, Boolean isFirst) {
        if (this.isFirst){
            firstScreenModel = screenModel;
        }
        this.isFirst =false;
        // Rebuilding the time adapter on each call lets its selection follow the current
        // selectTime.
        mTflTime.setAdapter(new TagAdapter<String>(mTimeList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvType = (TextView) mInflater.inflate(R.layout.item_screen, mTflTime, false);
                tvType.setText(s);
                return tvType;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return selectTime.equals(s);
            }
        });

        if (screenModel != null) {
            mAerocraftList = screenModel.getPlanes();
            mTeamList = screenModel.getTeams();
            mMemberList = screenModel.getUsers();

            // When isFirst is false, each row gets an All entry with id "" at index 0, shown
            // selected while the matching id is still empty; the entries go into the lists the
            // model getters returned.
            if (!isFirst) {
                ScreenModel.PlanesBean planesBean = new ScreenModel.PlanesBean();
                planesBean.set_id("");
                planesBean.setName(AppContext.getResString(R.string.all));
                ScreenModel.TeamsBean teamsBean = new ScreenModel.TeamsBean();
                teamsBean.set_id("");
                teamsBean.setName(AppContext.getResString(R.string.all));
                ScreenModel.UsersBean usersBean = new ScreenModel.UsersBean();
                usersBean.set_id("");
                usersBean.setName(AppContext.getResString(R.string.all));
                selectTime = AppContext.getResString(R.string.all);

                mAerocraftList.add(0, planesBean);
                mTeamList.add(0, teamsBean);
                mMemberList.add(0, usersBean);
            }

            mFtvAerocraft.setAdapter(new TagAdapter<ScreenModel.PlanesBean>(mAerocraftList) {
                @Override
                public View getView(FlowLayout parent, int position, ScreenModel.PlanesBean planesBean) {
                    TextView tvType = (TextView) mInflater.inflate(R.layout.item_screen, mFtvAerocraft, false);
                    tvType.setText(planesBean.getName());
                    return tvType;
                }

                // A plane tag shows as selected when its id equals boomId; the team and member
                // rows below do the same with teamId and userId.
                @Override
                public boolean setSelected(int position, ScreenModel.PlanesBean planesBean) {
                    return planesBean.get_id().equals(boomId);
                }
            });

            mTflTeam.setAdapter(new TagAdapter<ScreenModel.TeamsBean>(mTeamList) {
                @Override
                public View getView(FlowLayout parent, int position, ScreenModel.TeamsBean teamsBean) {
                    TextView tvType = (TextView) mInflater.inflate(R.layout.item_screen, mTflTeam, false);
                    tvType.setText(teamsBean.getName());
                    return tvType;
                }

                @Override
                public boolean setSelected(int position, ScreenModel.TeamsBean teamsBean) {
                    return teamsBean.get_id().equals(teamId);
                }
            });

            mTflMember.setAdapter(new TagAdapter<ScreenModel.UsersBean>(mMemberList) {
                @Override
                public View getView(FlowLayout parent, int position, ScreenModel.UsersBean usersBean) {
                    TextView tvType = (TextView) mInflater.inflate(R.layout.item_screen, mTflMember, false);
                    tvType.setText(usersBean.getName());
                    return tvType;
                }

                @Override
                public boolean setSelected(int position, ScreenModel.UsersBean usersBean) {
                    return usersBean.get_id().equals(userId);
                }
            });
        }
    }

    /**
     * Builds a new date dialog on each call; isStart picks the title and whether the confirmed
     * date updates the start or the end button and time.
     */
    private void showDataPickerDialog(boolean isStart) {
        String confirm = AppContext.getResString(R.string.public_confirm);
        String time = AppContext.getResString(isStart ? R.string.filter_time_start : R.string.filter_time_end);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_data_picker, null);
        mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
        mDatePickerDialog = new AlertDialog.Builder(getContext());
        mDatePickerDialog.setTitle(time);
        mDatePickerDialog.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year = mDatePicker.getYear();
                // getMonth is zero-based, so January gives 0 and is shown and parsed as 1.
                int month = mDatePicker.getMonth() + 1;
                int day = mDatePicker.getDayOfMonth();
                if (isStart) {
                    mTvStartTime.setText(year + "-" + month + "-" + day);
                    // The text is unpadded, e.g. month 3 and day 5 give "-3-5" after the year, and
                    // TimeUtils parses it with pattern yyyy-MM-dd; the end date below goes through
                    // the same conversion.
                    startTime = TimeUtils.getStringToDate(year + "-" + month + "-" + day, "yyyy-MM-dd");
                } else {
                    mTvEndTime.setText(year + "-" + month + "-" + day);
                    endTime = TimeUtils.getStringToDate(year + "-" + month + "-" + day, "yyyy-MM-dd");
                }
            }
        });
        mDatePickerDialog.setView(view);
        mDatePickerDialog.show();
    }

    /**
     * Shows a single-choice dialog of four work modes; the chosen entry's numeric id becomes mode
     * as text and its label goes on mTvWorkMode.
     */
    private void workMode() {
        SizeDialog singleChooseDialog = new SizeDialog(getContext());

        List<WorkModeBean> workModeBeanList = new ArrayList<>();
        // Ids run from 3 down to 0 in display order, so tapping position 0 sets mode to "3" and
        // position 3 sets "0".
        workModeBeanList.add(new WorkModeBean(3, AppContext.getResString(R.string.area_fly)));
        workModeBeanList.add(new WorkModeBean(2, AppContext.getResString(R.string.ab_point)));
        workModeBeanList.add(new WorkModeBean(1, AppContext.getResString(R.string.manual_operation)));
        workModeBeanList.add(new WorkModeBean(0, AppContext.getResString(R.string.other)));


        List<String> list = new ArrayList<>();
        for (WorkModeBean workModeBean :
                workModeBeanList) {
            list.add(workModeBean.workMode);
        }

        singleChooseDialog
                .setContent(list.toArray(new String[list.size()]))//设置数据源
                .setVisibleNum(4)
                .setItemClickListener(new SizeDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Dialog positions index workModeBeanList directly because list was built
                        // from it in the same order.
                        mode = workModeBeanList.get(position).id + "";
                        mTvWorkMode.setText(workModeBeanList.get(position).workMode);
                        singleChooseDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Pairs a work mode id with its display label.
     */
    private class WorkModeBean {
        int id;
        String workMode;

        public WorkModeBean(int id, String workMode) {
            this.id = id;
            this.workMode = workMode;
        }
    }

    /**
     * Host callbacks: getTagData after a plane, team or member tap, onReset after reset,
     * loadScreenData on apply, and dismiss to close the panel.
     */
    public interface OnScreenListener {
        void onScreen(String userId, String teamId, String boomId);

        void onReset();

        void getTagData(String userId, String teamId, String boomId);

        void dismiss();

        void loadScreenData(int type, String boomId, String teamId, String userId, long startTime, long endTime, String search);
    }

    OnScreenListener mOnScreenListener;

    public void setOnScreenListener(OnScreenListener onScreenListener) {
        mOnScreenListener = onScreenListener;
    }
}
