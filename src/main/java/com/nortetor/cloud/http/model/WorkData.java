/*
 * Builds typed command payloads, each a numeric type code paired with a parameter object, and
 * turns them into JSON with Gson. The constructor is private, so instances come from the static
 * factories. Each factory checks its arguments, fills a parameter subclass and passes that
 * subclass's TYPE constant to setWorkData. Most factories return null on rejected input, and
 * toJsonStr returns null for a null argument, so callers must check both.
 */
package com.nortetor.cloud.http.model;

import com.google.gson.Gson;
import com.nortetor.cloud.utils.GsonUtil;
import com.nortetor.utils.Log;

public class WorkData<T>
{
    /**
     * Type code matching the TYPE constant of the parameter class held in data, 0 to 6 for the
     * factories below.
     */
    private int type;
    private T data;

    /**
     * Empty common base for the parameter classes; it adds no keys to the JSON.
     */
    public static class BaseParameter{

    }
    /**
     * The string fields other than mission_info default to empty, so unset ones serialise as ""
     * instead of being dropped, while mission_info stays null unless given.
     */
    public static class TaskParameter extends BaseParameter
    {
        public static final int TYPE = 0;
        public String taskid = "";
        public String ground_id = "";
        public int state;
        public int time;
        public String mission_info;
        public String med_name="";
        public String med_type="";
    }
    public static class ChangeTeamParameter extends BaseParameter
    {
        public static final int TYPE = 1;
        public String team_id;
        public String team_name;
        public String leader_id;
    }
    public static class ModifyUserNameParameter extends BaseParameter
    {
        public static final int TYPE = 2;
        public String username;
    }

    public static class SetSpanParameter extends BaseParameter
    {
        public static final int TYPE = 3;
        public float span;
    }

    public static class GroundParameter extends BaseParameter
    {
        public static final int TYPE = 4;
        public String ground_id;
        public String med_name;
        public String med_type;
    }

    public static class SetPlaneRtkParameter extends BaseParameter{
        public static final int TYPE = 5;
        public int switchRtk;
    }
    public static class SetNetStateParameter extends BaseParameter{
        public static final int TYPE = 6;
        public boolean net_state;
    }

    /**
     * Private, so outside code gets instances only through the factories below.
     */
    private WorkData()
    {
    }

    /**
     * Short task form: taskid must be non-empty, state 0 or 1 and time not negative, otherwise
     * null. ground_id, med_name and med_type keep their empty defaults. Example: ("t1", 2, 5)
     * returns null because state 2 is rejected here, though the long form accepts it.
     */
    public static WorkData<TaskParameter> newTaskWorkData(String taskid, int state, int time)
    {
        if (taskid == null || taskid.isEmpty())
        {
            return null;
        }
        if ((state != 0) && (1 != state))
        {
            return null;
        }
        if (time < 0)
        {
            return null;
        }
        TaskParameter param = new TaskParameter();
        param.taskid = taskid;
        param.state = state;
        param.time = time;
        WorkData<TaskParameter> workData = new WorkData<>();
        workData.setWorkData(TaskParameter.TYPE, param);
        return workData;
    }
    /**
     * Long task form: accepts state 0, 1 or 2 and time not negative, otherwise null. Unlike the
     * short form it lets a null or empty taskid through, turning null strings into "" except
     * mission_info, which is stored as given.
     */
    public static WorkData<TaskParameter> newTaskWorkData(String taskid, String ground_id, int state, int time, String med_name, String med_type, String mission_info)
    {
        if ((state != 0) && (1 != state)&& 2!=state)
        {
            return null;
        }
        if (time < 0)
        {
            return null;
        }
        TaskParameter param = new TaskParameter();
        param.taskid = (taskid==null)?"":taskid;
        param.ground_id = (ground_id==null)?"":ground_id;
        param.state = state;
        param.time = time;
        param.med_name = (med_name==null)?"":med_name;
        param.med_type = (med_type==null)?"":med_type;
        param.mission_info = mission_info;
        WorkData<TaskParameter> workData = new WorkData<>();
        workData.setWorkData(TaskParameter.TYPE, param);
        return workData;
    }
    /**
     * Returns null if any of the three values is null or empty.
     */
    public static WorkData<ChangeTeamParameter> newChangeTeamWorkData(String team_id, String team_name, String leader_id)
    {
        if (team_id == null || team_id.isEmpty())
        {
            return null;
        }
        if (team_name == null || team_name.isEmpty())
        {
            return null;
        }
        if (leader_id == null || leader_id.isEmpty())
        {
            return null;
        }
        ChangeTeamParameter param = new ChangeTeamParameter();
        param.team_id = team_id;
        param.team_name = team_name;
        param.leader_id = leader_id;
        WorkData<ChangeTeamParameter> workData = new WorkData<>();
        workData.setWorkData(ChangeTeamParameter.TYPE, param);
        return workData;
    }
    public static WorkData<ModifyUserNameParameter> newModifyUserNameWorkData(String username)
    {
        if (username == null || username.isEmpty())
        {
            return null;
        }
        ModifyUserNameParameter param = new ModifyUserNameParameter();
        param.username = username;
        WorkData<ModifyUserNameParameter> workData = new WorkData<>();
        workData.setWorkData(ModifyUserNameParameter.TYPE, param);
        return workData;
    }
    /**
     * No range check on span; any float is stored.
     */
    public static WorkData<SetSpanParameter> newSetSpanWorkData(float span)
    {
        SetSpanParameter param = new SetSpanParameter();
        param.span = span;
        WorkData<SetSpanParameter> workData = new WorkData<>();
        workData.setWorkData(SetSpanParameter.TYPE, param);
        return workData;
    }

    /**
     * Stores the switch value as given, with no range check.
     */
    public static WorkData<SetPlaneRtkParameter> newRtkSwitchData(int swithRtk)
    {
        SetPlaneRtkParameter param = new SetPlaneRtkParameter();
        param.switchRtk=swithRtk;
        WorkData<SetPlaneRtkParameter> workData = new WorkData<>();
        workData.setWorkData(SetPlaneRtkParameter.TYPE,param);
        return workData;
    }

    /**
     * Carries the flag in net_state under type 6.
     */
    public static WorkData<SetNetStateParameter> newNetStateData(boolean state4G)
    {
        SetNetStateParameter param = new SetNetStateParameter();
        param.net_state=state4G;
        WorkData<SetNetStateParameter> workData = new WorkData<>();
        workData.setWorkData(SetNetStateParameter.TYPE,param);
        return workData;
    }

    /**
     * All three values must be non-empty, otherwise null.
     */
    public static WorkData<GroundParameter> newGroundWorkData(String ground_id, String med_name, String med_type)
    {
        if (ground_id == null || ground_id.isEmpty())
        {
            return null;
        }
        if (med_name == null || med_name.isEmpty())
        {
            return null;
        }
        if (med_type == null || med_type.isEmpty())
        {
            return null;
        }
        GroundParameter param = new GroundParameter();
        param.ground_id = ground_id;
        param.med_name = med_name;
        param.med_type = med_type;
        WorkData<GroundParameter> workData = new WorkData<>();
        workData.setWorkData(GroundParameter.TYPE, param);
        return workData;
    }

    /**
     * Logs before checking, so rejected pairs are logged too. It accepts types 0 to 7 inclusive
     * with non-null data; otherwise it returns false and leaves the fields unchanged, so type 8
     * gives false. The factories ignore the result, since their types 0 to 6 and fresh parameter
     * objects always pass.
     */
    public boolean setWorkData(int type, T data)
    {
        Log.d("catfishtype", type+ "data:" + GsonUtil.convertObject2Json(data));
        if (type < 0 || type > 7)
        {
            return false;
        }
        if (data == null)
        {
            return false;
        }
        this.type = type;
        this.data = data;
        return true;
    }

    public int getType()
    {
        return type;
    }

    public T getData()
    {
        return data;
    }


    /**
     * Serialises the whole wrapper, so the JSON has top-level type and data keys, e.g.
     * {"type":3,"data":{"span":1.5}} for a span of 1.5.
     */
    public static String toJsonStr(WorkData<?> workData)
    {
        if(workData!=null)
        {
            Gson gson = new Gson();
            return gson.toJson(workData);
        }
        return null;
    }
}
