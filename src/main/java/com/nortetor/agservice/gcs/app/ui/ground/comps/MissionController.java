/*
 * Drives spraying missions from ExecuteTaskActivity: the ground's route points become SDK waypoint
 * missions that are uploaded, started, paused, resumed, stopped or interrupted through the mission
 * manager. A registered mission-state listener reports mission id, type and waypoint number. From
 * these the controller keeps the previous, target and next points (the A/B points and flight phase
 * for AB missions) and forwards events to OnMissionListener and OnVoiceListener. After an
 * interruption, doResumeMission offers the break point, up to three Mercator projection points or
 * a reordered intelligent route. Obstacle detours come from a shortest-path search, and setGround
 * must run before any start.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.util.Log;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.map.MercatorPoint;
import com.nortetor.agservice.gcs.app.map.MercatorProjection;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPoint;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPointUnit;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.view.ConfirmFlyPopu;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.weight.BreakPointSelectPopup;
import com.nortetor.agservice.gcs.app.weight.ProjectionPopup;
import com.nortetor.agservice.gcs.app.weight.ProjectionPopupAb;
import com.nortetor.agservice.gcs.app.weight.ProjectionSelectPopup;
import com.nortetor.agservice.gcs.app.weight.ProjectionSelectPopupAb;
import com.nortetor.agservice.gcs.app.weight.UploadRoutePointProgressBar;
import com.nortetor.algorithm.geometry.Circle;
import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.routeplan.ObstaclePoint;
import com.nortetor.algorithm.shortestpath.ShortestPathFinder;
import com.nortetor.algorithm.util.GisUtils;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.base.IWaypointMissionOperator;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.mission.AbMissionExecuteState;
import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.mission.WPMissionExecuteState;
import com.nortetor.open.api.model.TXGBreakPoint;
import com.nortetor.open.api.model.TXGCircleObstacle;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.utils.GisUtil;
import com.nortetor.protocol.model.TXGGeoPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class MissionController {
	/**
	 * Compared with the type the mission manager reports. WP selects the waypoint-number tracking
	 * in onMissionStateUpdate and AB the A/B point branch; NONE is only the value before the first
	 * report.
	 */
	public final static int MISSION_TYPE_NONE = 0;
	public final static int MISSION_TYPE_WP = 1;
	public final static int MISSION_TYPE_AB = 2;

	private Context mContext;

	/**
	 * Id of the mission most recently reported by the mission manager or just uploaded.
	 * isReturnMission compares it with MISSION_ID_RETURN, so it decides whether the lifecycle
	 * helpers forward events.
	 */
	private int curMissionId;
	private int curMissionType = MISSION_TYPE_NONE;
	/**
	 * Id of the mission last built by jobRouteBinding, which is the current time in whole seconds.
	 * setGround takes it from a ground that already has an id, and genMissionId writes it into a
	 * ground that has none.
	 */
	private int initMissionId;
	/**
	 * Id of the work mission. It is copied from curMissionId only while the current mission is not
	 * the return mission, so stop, pause, resume and disrupt requests keep targeting the spraying
	 * mission during a return.
	 */
	private int workMissionId;

	/**
	 * True between a reported start or resume and the mission end, and cleared before every
	 * upload. WP waypoint tracking and the handling of end action 3 only run while it is set.
	 */
	private boolean isStartMissioned = false;
	/**
	 * Mirrors whether the last reported state was STATE_IDLE and is forced true by onMissionEnd.
	 * It starts true, so getWorkProgress reports 1 before any mission.
	 */
	private boolean isTaskFinish = true;
	private int isReset = 0;
	/**
	 * Set when an intelligent break-point route is uploaded. The next action 5 consumes it and is
	 * reported to the listener as a resume rather than a new start.
	 */
	private boolean isIntellectPB = false;
	/**
	 * Whether the last upload came from intellectWayPoints. If so, projection resumes rebuild from
	 * that list and take their second candidate from it.
	 */
	private boolean isIntellect = false;
	private boolean isUploadSuccess;

	/**
	 * Fixed id of the return mission built by returnByRoute; isReturnMission recognises the return
	 * mission only by this id.
	 */
	public static final int MISSION_ID_RETURN = 100;
	OnMissionListener mOnMissionListener;
	OnVoiceListener mOnVoiceListener;
	GroundItem ground;
	/**
	 * WP break point built by onMissionDisrupt, carrying the id, no and nextWp of the point before
	 * the target. The intelligent route is cut at its id and starts at its location.
	 */
	WayPoint breakPoint;
	/**
	 * Raw break point from the SDK, held until clearBreakPoint. doResumeMission offers the resume
	 * dialog only while it is set, and every candidate in showResumeDialog copies its mission id,
	 * height and yaw.
	 */
	TXGBreakPoint returnBreakPoint;
	/**
	 * Route uploaded as the return mission. It is stored after a successful upload and handed to
	 * onReturnMissionStart when action 5 arrives for the return mission.
	 */
	List<WayPoint> returnRoute;

	// 放在外面实时更新波点
	WayPoint oldPreWp;
	/**
	 * oldPreWp and oldTargetWp keep the last A and B points seen while the AB state is not 4,
	 * whereas preWp and targetWp below are rebuilt on every AB update.
	 */
	WayPoint oldTargetWp;
	/**
	 * End of the leg being flown, with preWp as its start. For WP missions it is
	 * allWayPoints[targetWpNo - 1]; for AB missions it is the B point. Both feed the projection
	 * math in showResumeDialog.
	 */
	WayPoint targetWp;
	WayPoint preWp;
	/**
	 * Point after the target, allWayPoints[targetWpNo], or null at the end of the route.
	 */
	WayPoint nextWp;

	/**
	 * When true, every uploaded point after the first gets head type 1. showResumeDialog also
	 * treats the current leg as a spraying leg even if getIsInterval reports otherwise.
	 */
	public boolean isSweepSide = false;


	/**
	 * Target on the intelligent route, intellectWayPoints[intellectWpNo - 1]. A landed resume to
	 * the break point prefers it over targetWp when deciding whether to offer the intelligent
	 * option.
	 */
	WayPoint intellectTargetWp;

	/**
	 * Side used by countNewAandB for AB offsets. It is 2 when the AB state's directionStick is
	 * "left", 1 when it is "right", and unchanged for any other value.
	 */
	private int direction;
	/**
	 * AB flight phase derived in onMissionStateUpdate: state 1 sets 3, state 2 sets 1, and state 4
	 * moves 3 to 4 and 1 to 2. showResumeDialog builds different candidates for phases 2 and 4
	 * than for 1 and 3.
	 */
	private int flyDirection;
	/**
	 * Spray width read from the activity each time an AB projection is computed; it is 0 until
	 * then.
	 */
	private float sprayWidth = 0;
	ProjectionListener mProjectionListener;

	/**
	 * Popups of the resume flow. colsePopupWind dismisses and nulls all three, and a non-null
	 * projectionPopup stops doResumeMission from building a second dialog.
	 */
	private BasePopupWindow projectionPopup, projectionSelectPopup, breakPointPopup;

	public boolean isSweepSide() {
		return isSweepSide;
	}

	public void setSweepSide(boolean sweepSide) {
		isSweepSide = sweepSide;
	}

	/**
	 * Passed to onMissionStart. It starts true and is set true again by doStartMission; jumps,
	 * projection resumes and intelligent resumes set it false.
	 */
	private boolean isStart = true;
	/**
	 * 1-based number of the target in allWayPoints: the SDK's wpNo plus wpNoIncrease, or -1 before
	 * the first WP update. Every neighbour getter below indexes from it.
	 */
	int targetWpNo = -1;
	/**
	 * Raw SDK wpNo of the last tracked update, used to index intellectWayPoints.
	 */
	int intellectWpNo = -1;
	/**
	 * Route points of the ground, set by setGround. updateHeight, updateSpeed and updateTurnType
	 * change these objects, and uploads start from CommonUtil.deepCopy of the list.
	 */
	List<WayPoint> allWayPoints = new ArrayList<>();
	/**
	 * Route of the last intelligent break-point resume; setGround replaces it with an empty list.
	 */
	List<WayPoint> intellectWayPoints = new ArrayList<>();
	/**
	 * The constructor casts the context to this type, so any other context throws
	 * ClassCastException there.
	 */
	private final ExecuteTaskActivity executeTaskActivity;

	public int getMissionType() {
		return curMissionType;
	}
	
	/**
	 * Registers with the default EventBus so onEventMainThread sees reconnections, then attaches
	 * the mission listener now if a connection already exists.
	 */
	public MissionController(Context context) {
		mContext = context;
		executeTaskActivity = (ExecuteTaskActivity) mContext;
		EventBus.getDefault().register(this);
		addMissionListener();
	}

	@Subscriber(mode = ThreadMode.MAIN)
	public void onEventMainThread(ClientConnectionSuccess event) {
		addMissionListener();
	}


	/**
	 * Stores initMissionId into the ground. setGround calls it when the ground's id is 0;
	 * initMissionId then holds the id of the last upload, or 0 if nothing was uploaded.
	 */
	public void genMissionId() {
		if (ground != null) {
			ground.setMissionId(initMissionId);
		}

	}

	/**
	 * Only attaches when hasConnected reports true; otherwise the EventBus subscriber attaches it
	 * later.
	 */
	private void addMissionListener() {
		if (TXGSdkManagerApollo.getInstance().hasConnected()) {
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().addMissionListener
					(missionStateListener);
		}
	}

	/**
	 * Checks only that a connection object exists, not that it is connected, so the listener can
	 * still be detached after a connection drops.
	 */
	public void removeMissionListener() {
		if (TXGSdkManagerApollo.getInstance().getConnection() != null) {
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().removeListener
					(missionStateListener);
		}
	}

	final Context getContext() {
		return mContext;
	}

	/**
	 * Every call in this class passes 3 as the priority.
	 */
	public interface OnVoiceListener {
		void onVoice(String msg, int prority);
	}

	public interface ProjectionListener {
		void addProjectionPoint(BorderPoint point);          //增加已知投影点坐标

		void addProjectionTag(BorderPoint point);            //增加投影点标记

		void cleanProjectionPoint();                         //清除投影点
	}

	/**
	 * Receives the intelligent break-point route just before it is uploaded. It is called without
	 * a null check, so it has to be set before the intelligent option is used.
	 */
	public interface IntellectBreakPointListener {
		void intellectBreakPointRoute(List<WayPoint> route);

		void removeBreakPointRoute();
	}

	/**
	 * The helpers below forward most of these callbacks and drop them while the return mission is
	 * current. onABMissionExecute, onWpMissionWpNoChange and the return start and end callbacks
	 * are called straight from missionStateListener.
	 */
	public interface OnMissionListener {

		/**
		 * 作业开始
		 *
		 * @param missionType
		 * @param wayPointList 航线点列表
		 */
		void onMissionStart(int missionType, List<WayPoint> wayPointList, boolean isStart);

		/**
		 * 作业暂停
		 *
		 * @param missionType
		 */
		void onMissionPause(int missionType);

		/**
		 * 作业从暂停恢复
		 *
		 * @param missionType
		 */
		void onMissionResume(int missionType);


		/**
		 * 作业准备
		 *
		 * @param missionType
		 */
		void onMissionReady(int missionType);


		/**
		 * 中途结束
		 *
		 * @param missionType
		 */
		void onMissionEnd(int missionType, boolean missionEnd);

		/**
		 * waypoint任务
		 *
		 * @param waypoint,wpNo
		 */
		void onWpMissionWpNoChange(WayPoint waypoint, int wpNo);

		/**
		 * 中断任务
		 *
		 * @param missionType
		 */
		void onMissionDisrupt(int missionType, WayPoint breakPoint);

		/**
		 * AB点任务执行中
		 *
		 * @param missionState
		 */
		void onABMissionExecute(AbMissionExecuteState missionState);

		/**
		 * 返航任务开始
		 *
		 * @param waypoint
		 */
		void onReturnMissionStart(List<WayPoint> waypoint);

		/**
		 * 返航任务结束
		 */
		void onReturnMissionEnd();

	}

	public boolean isTaskFinish() {
		return isTaskFinish;
	}

	public boolean isTaskStart() {
		return isStartMissioned;
	}

	public void setTaskStart(boolean start) {
		isStartMissioned = start;
	}


	public void setOnMissionListener(OnMissionListener onMissionListener) {
		mOnMissionListener = onMissionListener;
	}

	/**
	 * Ignored during the return mission. Otherwise it resets the start, finish and upload flags
	 * and drops the SDK break point, so the next resume does not offer the projection dialog.
	 * isRoof is true when the user stopped the task and false when the aircraft reported action 3.
	 */
	private void onMissionEnd(int missionType, boolean isRoof) {
		if (isReturnMission()) {
			return;
		}
		isStartMissioned = false;
		isTaskFinish = true;
		isUploadSuccess = false;
		clearBreakPoint();
		if (mOnMissionListener != null) {
			mOnMissionListener.onMissionEnd(missionType, isRoof);
		}
	}

	/**
	 * Clears preWp and targetWp so they stay null until the next waypoint-number update rebuilds
	 * them. It passes allWayPoints and isStart, which is true only initially and after
	 * doStartMission.
	 */
	private void onMissionStart(int missionType) {
		if (isReturnMission()) {
			return;
		}
		preWp = null;
		targetWp = null;
		isStartMissioned = true;
		isTaskFinish = false;
		clearBreakPoint();
		if (mOnMissionListener != null) {
			mOnMissionListener.onMissionStart(missionType, allWayPoints, isStart);

		}
	}

	/**
	 * Forwards readiness for any type but schedules the voice prompt only for AB missions, one
	 * second later. The prompt goes through a Handler bound to the calling thread's Looper, so
	 * that thread needs one.
	 */
	private void onMissionReady(int missionType) {
		if (isReturnMission()) {
			return;
		}
		if (mOnMissionListener != null) {
			mOnMissionListener.onMissionReady(missionType);

		}
		if (mOnVoiceListener != null && missionType == MISSION_TYPE_AB) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mOnVoiceListener.onVoice(AppContext.getResString(R.string.ab_mission_ready),
							3);
				}
			}, 1000);

		}

	}

	/**
	 * Marks the task as started again and drops the SDK break point before notifying, then plays
	 * the continue prompt with priority 3.
	 */
	private void onMissionResume(int missionType) {
		if (isReturnMission()) {
			return;
		}
		isStartMissioned = true;
		clearBreakPoint();
		if (mOnMissionListener != null) {
			mOnMissionListener.onMissionResume(missionType);
		}

		if (mOnVoiceListener != null) {
			mOnVoiceListener.onVoice(getContext().getResources().getString(R.string.continuework), 3);
		}


	}

	/**
	 * Drops the SDK break point but leaves isStartMissioned set, so WP waypoint tracking picks up
	 * again when the mission resumes.
	 */
	private void onMissionPause(int missionType) {
		if (isReturnMission()) {
			return;
		}
		clearBreakPoint();
		if (mOnMissionListener != null) {
			mOnMissionListener.onMissionPause(missionType);
		}

		if (mOnVoiceListener != null) {

			mOnVoiceListener.onVoice(getContext().getResources().getString(R.string.pausework), 3);
		}

	}

	/**
	 * Keeps the SDK break point for the resume dialog and turns it into a WayPoint for the
	 * listener. Altitude comes from the first route point when the route is non-empty, otherwise
	 * from the break height; heading is the break yaw truncated to int.
	 */
	public void onMissionDisrupt(int missionType, TXGBreakPoint breakPoint) {
		if (isReturnMission()) {
			return;
		}
		this.returnBreakPoint = breakPoint;
		// 创建断点
		WayPoint breakWaypoint = WayPoint.buildFromEdit(breakPoint.getBreakLat(), breakPoint.getBreakLon());
		if (allWayPoints != null && allWayPoints.size() > 0) {
			breakWaypoint.altitude = allWayPoints.get(0).altitude;
		} else {
			breakWaypoint.altitude = breakPoint.getBreakHeight();
		}

		breakWaypoint.head = (int) breakPoint.getBreakYaw();


		// For WP missions the break point takes the id, no and nextWp of the point before the
		// target; for example, targetWpNo 5 reads allWayPoints[3]. With targetWpNo below 2 or past
		// the list, no break point is built and null goes to the listener. AB break points are
		// passed on without touching this.breakPoint.
		if (missionType == MISSION_TYPE_WP) {

			if (allWayPoints.size() != 0 && getRealTargetWpNo() > 1 && getRealTargetWpNo() <= allWayPoints.size()) {

				WayPoint targetwaypoint = allWayPoints.get(getRealTargetWpNo() - 1);

				breakWaypoint.id = allWayPoints.get(getRealTargetWpNo() - 2).id;
				breakWaypoint.no = allWayPoints.get(getRealTargetWpNo() - 2).no;
				breakWaypoint.nextWp = allWayPoints.get(getRealTargetWpNo() - 2).nextWp;

				this.breakPoint = breakWaypoint;
			} else {
				breakWaypoint = null;
			}

		}

		if (mOnMissionListener != null) {
			mOnMissionListener.onMissionDisrupt(missionType, breakWaypoint);
		}
	}


	/**
	 * 开始作业
	 */
	public void doStartMission() {
		// Needs a connection. The confirmation popup is shown only after both the return height
		// and the takeoff height have been read successfully, so a failed read shows nothing.
		if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
			ToastContext.getInstance().toastShort(R.string.flight_not_connected);
			return;
		}
		FlightStatusComp flightStatusComp = executeTaskActivity.getViewStatus();

		// On save, the return height goes to the flight status component and the start height is
		// cached under Start_Height for later uploads and detours. The takeoff height is then
		// sent, and the route is uploaded from point 1.
		ConfirmFlyPopu popu = new ConfirmFlyPopu(getContext(), new ConfirmFlyPopu.saveParamsListener() {
			@Override
			public void save(Double startHeight, Double returnHeight) {
				flightStatusComp.setReturnHeightToFcc(returnHeight);
				ACache.get(getContext()).put("Start_Height", startHeight);
				if(TXGSdkManagerApollo.getInstance().hasConnected()){
					TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setTakeoffHeight
							(startHeight.floatValue(), null);
				}
				LOG.logI("save: 飞机每次起飞都上传参数吗？");
				startGroundMisson(1, null, false);
				isStart = true;
			}
		});

		IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
		if (paramsApi != null) {
			paramsApi.getReturnHeight(result -> {
				if (result.getCode() == 0) {
					double returnHeight = result.data;
					TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getTakeoffHeight(new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							if (result.getCode() == 0) {
								// The takeoff height arrives as an untyped object and is read
								// through Number.
								Double takeoffHeight = ((Number) result.data).doubleValue();
								popu.setParams(takeoffHeight, returnHeight);
								popu.showPopupWindow();
							}
						}
					});
				}
			});
		}


	}


	/**
	 * 结束作业
	 */
	public void stopTask() {
		// Stops the work mission, not the return mission. onMissionEnd runs whatever the result
		// code, and runs at once when offline.
		if (TXGSdkManagerApollo.getInstance().hasConnected()) {
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().stopMission
					(workMissionId, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							ToastContext.getInstance().toastShort(result.message);
							onMissionEnd(curMissionType, true);
						}
					});

		} else {
			onMissionEnd(curMissionType, true);
		}
	}

	/**
	 * Sends the same stop request as stopTask but leaves local state alone; any change comes back
	 * through missionStateListener.
	 */
	public void onlyDisruptTask() {
		if (TXGSdkManagerApollo.getInstance().hasConnected()) {
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().stopMission
					(workMissionId, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							LOG.logI(" 中断任务结果 " + result.message);
						}
					});

		}
	}

	/**
	 * Receives every state update and action from the mission manager once addMissionListener has
	 * attached it. This is where the controller learns the reported mission id, type, waypoint
	 * number and AB geometry.
	 */
	private IMissionManager.MissionStateListener missionStateListener = new IMissionManager.MissionStateListener() {
		@Override
		public void onMissionStateUpdate(IMissionManager.MissionState missionState) {
			// The state fields are overwritten on every update before any branch, so later checks
			// such as isReturnMission see this update's mission.
			curMissionState = missionState.state;
			curMissionId = missionState.missionId;
			curMissionType = missionState.missionType;

			// Only work missions update workMissionId, so stop, pause and resume requests skip the
			// return mission.
			if (isReturnMission() == false) {
				workMissionId = curMissionId;
			}

			if (missionState.state == IMissionManager.STATE_IDLE) {
				isTaskFinish = true;
			} else {
				isTaskFinish = false;
			}
			// AB点执行
			if (missionState.missionType == curMissionType
					&& curMissionType == MISSION_TYPE_AB) {

				// curMissionType was just copied from the update, so this branch runs for every AB
				// update. It reports the raw state, rebuilds the A and B points and the flight
				// phase, and returns before the WP branch.
				if (mOnMissionListener != null) {
					mOnMissionListener.onABMissionExecute(((AbMissionExecuteState) missionState
							.executeState));
				}

				AbMissionExecuteState state = (AbMissionExecuteState) missionState.executeState;

				TXGGeoPoint aPoint = state.aPoint;
				TXGGeoPoint bPoint = state.bPoint;
				// The old copies are skipped while the state is 4, so they keep the A and B points
				// from before that state.
				if (state.state != 4) {
					if (aPoint != null) {
						oldPreWp = WayPoint.build(aPoint.getLat(), aPoint.getLon(), 1);
					}
				}
				if (state.state != 4) {
					if (bPoint != null) {
						oldTargetWp = WayPoint.build(bPoint.getLat(), bPoint.getLon(), 1);
					}
				}
				if (aPoint != null) {
					preWp = WayPoint.build(aPoint.getLat(), aPoint.getLon(), 1);
				}
				if (bPoint != null) {
					targetWp = WayPoint.build(bPoint.getLat(), bPoint.getLon(), 1);
				}
				//向左 2，向右1
				if (state.directionStick.equals("left")) {
					direction = 2;
				} else if (state.directionStick.equals("right")) {
					direction = 1;
				}

				// Example: states 1, 4, 2, 4 give flyDirection 3, 4, 1, 2. Both posNext branches
				// apply the same mapping, so posNext only has to be "A" or "B"; any other value
				// leaves flyDirection unchanged in state 4.
				if (state.state == 1) {
					flyDirection = 3;
				}
				if (state.state == 2) {
					flyDirection = 1;
				}
				if (state.state == 4) {
					// 转弯
					if (state.posNext.equals("A")) {
						if (flyDirection == 3) {
							flyDirection = 4;
						}
						if (flyDirection == 1) {
							flyDirection = 2;
						}
					}
					if (state.posNext.equals("B")) {
						if (flyDirection == 3) {
							flyDirection = 4;
						}
						if (flyDirection == 1) {
							flyDirection = 2;
						}
					}
				}

				return;
			}
			// WP progress is tracked only for the work mission after a start, and only when the
			// execute state is 0.
			if (missionState.missionType == curMissionType
					&& curMissionType == MISSION_TYPE_WP) {
				WPMissionExecuteState state = ((WPMissionExecuteState) missionState.executeState);

				// 正常执行
				if (isReturnMission() == false && isStartMissioned) {
					curMissionType = MISSION_TYPE_WP;
					if (state.state == 0) {
						int wpNo = state.wpNo;
						// targetWpNo holds the offset number while wpNo is raw, so with a non-zero
						// wpNoIncrease they differ on every state-0 update and the points are
						// rebuilt each time. Example: wpNoIncrease 5 and wpNo 2 give targetWpNo 7,
						// preWp allWayPoints[5], targetWp allWayPoints[6] and nextWp
						// allWayPoints[7].
						if (targetWpNo != wpNo) {
							targetWpNo = wpNo;
							targetWpNo += wpNoIncrease;
							intellectWpNo = wpNo;
							preWp = getPrePoint();
							targetWp = getTargetPoint();
							intellectTargetWp = getTargetIntellectPoint();
							nextWp = getNowPoint();
							if (mOnMissionListener != null) {
								mOnMissionListener.onWpMissionWpNoChange(getTargetPoint(), getRealTargetWpNo
										());
							}

						}
					}

				}

			}
		}

		@Override
		public void onMissionAction(int missionId, int missionType, int action) {
			// Actions are dispatched by code: 4 fetches the SDK break point for onMissionDisrupt,
			// 3 ends a started task, 7 reports readiness, 5 starts or resumes, 1 pauses and 2
			// resumes. For the return mission, 3, 4 and 6 also report the return end, and 5
			// reports the return start.
			curMissionId = missionId;
			curMissionType = missionType;
			// 中断
			if (action == 4) {

				if (isReturnMission()) {
					if (mOnMissionListener != null) {
						mOnMissionListener.onReturnMissionEnd();
					}
				}

				TXGBreakPoint breakPoint = TXGSdkManagerApollo.getInstance().getConnection()
						.getMissionManager().getBreakPoint();
				onMissionDisrupt(missionType, breakPoint);

			} else if (action == 3) {
				if (isReturnMission()) {
					if (mOnMissionListener != null) {
						mOnMissionListener.onReturnMissionEnd();
					}
				}

				// Only a task this controller saw start is ended, so an action 3 arriving after
				// stopTask has already ended it changes nothing more.
				if (isStartMissioned) {
					onMissionEnd(missionType, false);
				}
			} else if (action == 6) {
				if (isReturnMission()) {
					if (mOnMissionListener != null) {
						mOnMissionListener.onReturnMissionEnd();
					}
				}

			} else if (action == 7) {
				onMissionReady(missionType);
			} else if (action == 5) {
				if (isReturnMission()) {
					if (mOnMissionListener != null) {
						mOnMissionListener.onReturnMissionStart(returnRoute);
					}
				}
				// An intelligent break-point upload is a new mission on the aircraft, but its
				// first action 5 is reported to the listener as a resume. The flag is consumed, so
				// later starts are reported as starts.
				if (isIntellectPB) {
					isIntellectPB = false;
					onMissionResume(missionType);
				} else {
					onMissionStart(missionType);
				}

			} else if (action == 1) {
				onMissionPause(missionType);
			} else if (action == 2) {
				onMissionResume(missionType);
			}
		}
	};

	/**
	 * Raw state of the last update, public for other components.
	 */
	public int curMissionState;

	/**
	 * ground must be non-null. Loading it replaces allWayPoints with its route points and empties
	 * the intelligent route. A ground whose id is 0 receives initMissionId; otherwise its id
	 * becomes initMissionId.
	 */
	public void setGround(GroundItem ground) {
		this.ground = ground;
		allWayPoints = ground.getRoutePoints();
		intellectWayPoints = new ArrayList<>();
		if (ground.getMissionId() == 0) {
			genMissionId();
		} else {
			initMissionId = ground.getMissionId();
		}

	}

	public void setAllWayPoints(List<WayPoint> allWayPoints) {
		this.allWayPoints = allWayPoints;
	}

	/**
	 * Returns -1 for an empty route or targetWpNo 0, 1 when finished, and otherwise (targetWpNo -
	 * 1) / size; for example, target 4 of 10 points gives 0.3. Before any WP update targetWpNo is
	 * -1, which the zero test does not catch, so an unfinished task then yields -2 / size.
	 */
	public float getWorkProgress() {

		if (allWayPoints == null || allWayPoints.size() == 0) {
			return -1;
		}
		if (getRealTargetWpNo() == 0) {
			return -1;
		}
		if (isTaskFinish()) {
			return 1;
		}
		return ((getRealTargetWpNo() - 1) * 1.0f / allWayPoints.size());
	}

	private int getRealTargetWpNo() {
		return targetWpNo;
	}

	/**
	 * Scans from index targetWpNo, the point after the target, for the first pump-on point and
	 * returns its 1-based number, or 999 when none follows. Example: target 3 with index 3 off and
	 * index 4 on gives 5. It expects targetWpNo to be at least 0.
	 */
	private int getNextTargetWpNo() {
		int start = getRealTargetWpNo();
		int end = allWayPoints.size();
		int retIndex = 999;
		for (int i = start; i < end; i++) {
			WayPoint waypoint = allWayPoints.get(i);
			if (waypoint.isPumpOn) {
				retIndex = i + 1;
				break;
			}
		}
		return retIndex;
	}

	/**
	 * Same scan as getNextTargetWpNo. Callers compare the result with the route size before
	 * indexing, because 999 marks that no spraying point lies ahead.
	 */
	private int getNextWpNo() {
		int start = getRealTargetWpNo();
		int end = allWayPoints.size();
		int retIndex = 999;
		for (int i = start; i < end; i++) {
			WayPoint waypoint = allWayPoints.get(i);
			if (waypoint.isPumpOn) {
				retIndex = i + 1;
				break;
			}
		}
		return retIndex;
	}

	/**
	 * Point two after the target, at index targetWpNo + 1. With 10 points, target 8 gives index 9
	 * and target 9 gives null.
	 */
	public WayPoint getFutureWp() {
		if (allWayPoints != null && getRealTargetWpNo() > 0 && getRealTargetWpNo() <= (allWayPoints
				.size() - 2)) {
			return allWayPoints.get(getRealTargetWpNo() + 1);
		} else {
			return null;
		}
	}

	/**
	 * Point right after the target, at index targetWpNo; null for the last target or before any WP
	 * update.
	 */
	public WayPoint getNowPoint() {

		if (allWayPoints != null && getRealTargetWpNo() > 0 && getRealTargetWpNo() <= (allWayPoints.size()
				- 1)) {
			return allWayPoints.get(getRealTargetWpNo());
		} else {
			return null;
		}

	}

	/**
	 * Same as getNowPoint but on the intelligent route, with the raw wpNo shifted by
	 * intellectwpNoIncrease.
	 */
	public WayPoint getNowIntellectPoint() {

		if (intellectWayPoints != null && intellectWpNo + intellectwpNoIncrease > 0 && intellectWpNo +
				intellectwpNoIncrease <=
				(intellectWayPoints.size() - 1)) {
			return intellectWayPoints.get(intellectWpNo + intellectwpNoIncrease);
		} else {
			return null;
		}

	}

	/**
	 * Target point, at index targetWpNo - 1; valid for targetWpNo from 1 to the route size.
	 */
	public WayPoint getTargetPoint() {
		if (allWayPoints != null && getRealTargetWpNo() > 0 && getRealTargetWpNo() <= allWayPoints
				.size()) {
			return allWayPoints.get(getRealTargetWpNo() - 1);
		} else {
			return null;
		}
	}

	/**
	 * Target on the intelligent route, indexed by the raw wpNo.
	 */
	public WayPoint getTargetIntellectPoint() {
		if (intellectWayPoints.size() > 0 && intellectWpNo > 0 && intellectWpNo <= intellectWayPoints
				.size()) {
			return intellectWayPoints.get(intellectWpNo - 1);
		} else {
			return null;
		}
	}

	/**
	 * Start of the current leg, at index targetWpNo - 2; null until the target is at least the
	 * second point.
	 */
	public WayPoint getPrePoint() {
		if (allWayPoints != null && getRealTargetWpNo() > 1 && getRealTargetWpNo() <= allWayPoints
				.size()) {
			return allWayPoints.get(getRealTargetWpNo() - 2);
		} else {
			return null;
		}

	}

	/**
	 * Point before the leg start, at index targetWpNo - 3.
	 */
	public WayPoint getLastPinet() {
		if (allWayPoints != null && getRealTargetWpNo() > 2 && getRealTargetWpNo() <= allWayPoints
				.size()) {
			return allWayPoints.get(getRealTargetWpNo() - 3);
		} else {
			return null;
		}

	}

	//2,求该点的投影点
	private ILatLng calBreakPoint(WayPoint preWp, WayPoint targetWp, ILatLng itemPoint) {
		// Projects itemPoint onto the segment preWp→targetWp in Mercator coordinates. It returns
		// the point itself if it lies on the segment, otherwise the foot of the perpendicular as
		// returned by intersect, converted back to latitude and longitude. It returns null when
		// either end is null or intersect finds nothing.
		ILatLng ret = null;
		if (preWp != null && targetWp != null) {
			//3,将a，b点获取到墨卡托
			MercatorPoint mercatorPreWp = MercatorProjection.toMercatorPoint(preWp.getWgsLatLng());
			MercatorPoint mercatorTargetWp = MercatorProjection.toMercatorPoint(targetWp
					.getWgsLatLng());

			//4,将a，b点存入线段
			Segment segment = new Segment(new Point(mercatorPreWp.x, mercatorPreWp.y), new Point(mercatorTargetWp.x, mercatorTargetWp.y));

			//5，将无人机当前点存入线段
			MercatorPoint mmp = MercatorProjection.toMercatorPoint(itemPoint);
			Point mppPoint = new Point(mmp.x, mmp.y);

			//6，判断是否在线段上，是的话直接返回
			if (segment.containsPoint(mppPoint)) {
				// Returns the caller's own object, not a converted value, when the drone is
				// already on the leg.
				return itemPoint;
			}
			//7，获取当前点到线段的垂线
			Line line = segment.getLine();
			Line perpendicularLine = line.getPerpendicularLine(mppPoint);

			//8,获取交点
			Point intersectPoint = perpendicularLine.intersect(segment);
			if (intersectPoint != null) {
				//9,返回交点
				ret = new ILatLng(MercatorProjection.yToLatitude(intersectPoint.y),
						MercatorProjection.xToLongitude(intersectPoint.x));
			}
		}
		return ret;
	}


	/**
	 * Projects the drone onto the AB line shifted sideways by one spray width. The spray width is
	 * converted to Mercator units with the A and B points and divided by |AB| (the distance from A
	 * to the perpendicular through B). That gives the fraction countNewAandB scales by; |AB| 200
	 * units and a width of 5 units give 0.025. preWp and targetWp must be set.
	 */
	private ILatLng calProjectionPointAb3(WayPoint preWp, WayPoint targetWp, ILatLng
			itemPoint, int direction, int flyDirection) {

		//2,喷幅
		sprayWidth = executeTaskActivity.getSprayWidth();

		//3,将a，b点获取到墨卡托
		MercatorPoint mercatorPreWp = MercatorProjection.toMercatorPoint(preWp.getWgsLatLng());
		MercatorPoint mercatorTargetWp = MercatorProjection.toMercatorPoint(targetWp.getWgsLatLng());

		Point mpTargetWp = new Point(mercatorTargetWp.x, mercatorTargetWp.y);
		Point mpPreWp = new Point(mercatorPreWp.x, mercatorPreWp.y);

		//4,将a，b存入线段
		Segment segment = new Segment(mpPreWp, mpTargetWp);
		//5,找到穿过b并且与ba垂直的线
		Line line = segment.getLine();
		Line perpendicularLine = line.getPerpendicularLine(mpTargetWp);

		//6，将无人机当前点存入线段
		MercatorPoint mmp = MercatorProjection.toMercatorPoint(itemPoint);
		Point mplanpoint = new Point(mmp.x, mmp.y);

		//7,计算a到这条线的距离
		double distance = perpendicularLine.distance(mpPreWp);

		ILatLng latLngA = preWp.getWgsLatLng();
		ILatLng latLngB = targetWp.getWgsLatLng();

		//8，喷幅转化为墨卡托坐标后的距离
		List<ILatLng> list = new ArrayList<>();
		list.add(latLngA);
		list.add(latLngB);
		double latInMercator = MercatorProjection.getMercatorDistance(list, sprayWidth);

		//9,喷幅占比
		double percent = latInMercator / distance;

		//10,求两条分割线的两端点
		List<Point> mapPoint = countNewAandB(mercatorPreWp, mercatorTargetWp, percent, direction);

		//11,设定4点坐标
		if (mapPoint != null && mapPoint.size() == 2) {
			Point point5 = mapPoint.get(0);
			Point point6 = mapPoint.get(1);
			//12,设定两条线
			Segment segmentAA = new Segment(point5, point6);
			// Null when the foot of the perpendicular falls outside the shifted segment.
			return getCrossPoint(segmentAA, mplanpoint);
		}

		return null;
	}


	/**
	 * Returns [A', B']: A and B moved by percent times the AB vector turned a quarter turn,
	 * counterclockwise in Mercator x/y for direction 2 and clockwise for direction 1. The shift
	 * length is therefore percent × |AB|. The eight branches only pick the sign pattern for each
	 * quadrant of AB; the result is null for any other direction or when A equals B.
	 */
	private List<Point> countNewAandB(MercatorPoint mercatorPreWp, MercatorPoint
			mercatorTargetWp, double percent, int direction) {

		List<Point> mapPoint = new ArrayList<>();

		// In this first branch A = B + (width, height). point5 is B shifted and point6 = point5 +
		// (width, height) is A shifted, so A' is added first.
		if (mercatorPreWp.x >= mercatorTargetWp.x && (mercatorPreWp.y > mercatorTargetWp.y) && direction ==
				2) {
			double aAhight = Math.abs(mercatorPreWp.y - mercatorTargetWp.y);//ab距离的高
			double aAwidth = Math.abs(mercatorPreWp.x - mercatorTargetWp.x);//ab距离的宽

			double point5Y = mercatorTargetWp.y - (percent * aAwidth);
			double point5X = mercatorTargetWp.x + (percent * aAhight);
			double point6Y = aAhight + point5Y;
			double point6X = aAwidth + point5X;

			mapPoint.add(new Point(point6X, point6Y));
			mapPoint.add(new Point(point5X, point5Y));

		} else if ((mercatorTargetWp.x > mercatorPreWp.x && mercatorPreWp.y >=
				mercatorTargetWp.y) && direction ==
				2) {
			// Example: A (0, 0), B (100, 0), percent 0.05 and direction 2 land here with height 0
			// and width 100. That gives point5 = (100, 5) and point6 = (0, 5), so the list is [(0,
			// 5), (100, 5)].
			double aAhight = Math.abs(mercatorPreWp.y - mercatorTargetWp.y);//ab距离的高
			double aAwidth = Math.abs(mercatorTargetWp.x - mercatorPreWp.x);//ab距离的宽

			double point5Y = mercatorTargetWp.y + (aAwidth * percent);
			double point5X = mercatorTargetWp.x + (percent * aAhight);
			double point6Y = aAhight + point5Y;
			double point6X = point5X - aAwidth;

			mapPoint.add(new Point(point6X, point6Y));
			mapPoint.add(new Point(point5X, point5Y));

		} else if (mercatorTargetWp.x >= mercatorPreWp.x && mercatorPreWp.y >
				mercatorTargetWp.y && (direction ==
				1)) {
			double aAhight = Math.abs(mercatorPreWp.y - mercatorTargetWp.y);//ab距离的高
			double aAwidth = Math.abs(mercatorTargetWp.x - mercatorPreWp.x);//ab距离的宽

			double point5Y = mercatorTargetWp.y - (aAwidth * percent);
			double point5X = mercatorTargetWp.x - (percent * aAhight);
			double point6Y = aAhight + point5Y;
			double point6X = point5X - aAwidth;

			mapPoint.add(new Point(point6X, point6Y));
			mapPoint.add(new Point(point5X, point5Y));

		} else if (mercatorPreWp.x > mercatorTargetWp.x && (mercatorPreWp.y >=
				mercatorTargetWp.y) && direction == 1) {
			double aAhight = Math.abs(mercatorPreWp.y - mercatorTargetWp.y);//ab距离的高
			double aAwidth = Math.abs(mercatorPreWp.x - mercatorTargetWp.x);//ab距离的宽

			double point5Y = mercatorTargetWp.y + (aAwidth * percent);
			double point5X = mercatorTargetWp.x - (percent * aAhight);
			double point6Y = point5Y + aAhight;
			double point6X = point5X + aAwidth;

			mapPoint.add(new Point(point6X, point6Y));
			mapPoint.add(new Point(point5X, point5Y));

		} else if (mercatorTargetWp.x >= mercatorPreWp.x && (mercatorTargetWp.y >
				mercatorPreWp.y) && direction == 1) {
			double aAhight = Math.abs(mercatorTargetWp.y - mercatorPreWp.y);//ab距离的高
			double aAwidth = Math.abs(mercatorTargetWp.x - mercatorPreWp.x);//ab距离的宽

			// From here on the branches start from A instead of B: point5 is A shifted and point6
			// is B shifted, added in that order to keep the [A', B'] layout.
			double point5X = mercatorPreWp.x + (percent * aAhight);
			double point5Y = mercatorPreWp.y - (aAwidth * percent);

			double point6Y = point5Y + aAhight;
			double point6X = point5X + aAwidth;

			mapPoint.add(new Point(point5X, point5Y));
			mapPoint.add(new Point(point6X, point6Y));
		} else if (mercatorTargetWp.x >= mercatorPreWp.x && (mercatorTargetWp.y >
				mercatorPreWp.y) && direction == 2) {
			double aAhight = Math.abs(mercatorTargetWp.y - mercatorPreWp.y);//ab距离的高
			double aAwidth = Math.abs(mercatorTargetWp.x - mercatorPreWp.x);//ab距离的宽

			double point5X = mercatorPreWp.x - (percent * aAhight);
			double point5Y = mercatorPreWp.y + (aAwidth * percent);
			double point6Y = point5Y + aAhight;
			double point6X = point5X + aAwidth;

			mapPoint.add(new Point(point5X, point5Y));
			mapPoint.add(new Point(point6X, point6Y));

		} else if (mercatorTargetWp.x < mercatorPreWp.x && (mercatorTargetWp.y >=
				mercatorPreWp.y) && direction == 1) {
			double aAhight = Math.abs(mercatorTargetWp.y - mercatorPreWp.y);//ab距离的高
			double aAwidth = Math.abs(mercatorPreWp.x - mercatorTargetWp.x);//ab距离的宽
			double point5Y = mercatorPreWp.y + (aAwidth * percent);
			double point5X = mercatorPreWp.x + (percent * aAhight);
			double point6Y = point5Y + aAhight;
			double point6X = point5X - aAwidth;

			mapPoint.add(new Point(point5X, point5Y));
			mapPoint.add(new Point(point6X, point6Y));

		} else if (mercatorTargetWp.x < mercatorPreWp.x && (mercatorTargetWp.y >=
				mercatorPreWp.y) && direction == 2) {
			double aAhight = Math.abs(mercatorTargetWp.y - mercatorPreWp.y);//ab距离的高
			double aAwidth = Math.abs(mercatorPreWp.x - mercatorTargetWp.x);//ab距离的宽
			double point5Y = mercatorPreWp.y - (aAwidth * percent);
			double point5X = mercatorPreWp.x - (percent * aAhight);
			double point6Y = point5Y + aAhight;
			double point6X = point5X - aAwidth;

			mapPoint.add(new Point(point5X, point5Y));
			mapPoint.add(new Point(point6X, point6Y));

		} else {
			return null;
		}
		return mapPoint;
	}

	/**
	 * Same shift as calProjectionPointAb3, but returns an end of the shifted segment instead of a
	 * projection. It gives B' for flyDirection 1 and A' for flyDirection 3, and null for any other
	 * phase or when no shift is possible.
	 */
	private ILatLng calProjectionPointAb2(WayPoint preWp, WayPoint targetWp, ILatLng
			itemPoint, int direction, int flyDirection) {

		//2,喷幅
		sprayWidth = executeTaskActivity.getSprayWidth();

		//3,将a，b点获取到墨卡托
		MercatorPoint mercatorPreWp = MercatorProjection.toMercatorPoint(preWp.getWgsLatLng());
		MercatorPoint mercatorTargetWp = MercatorProjection.toMercatorPoint(targetWp.getWgsLatLng());


		Point mpTargetWp = new Point(mercatorTargetWp.x, mercatorTargetWp.y);
		Point mpPreWp = new Point(mercatorPreWp.x, mercatorPreWp.y);

		//4,将a，b存入线段
		Segment segment = new Segment(mpPreWp, mpTargetWp);
		//5,找到穿过b并且与ba垂直的线
		Line line = segment.getLine();
		Line perpendicularLine = line.getPerpendicularLine(mpTargetWp);

		MercatorProjection.toMercatorPoint(itemPoint);

		//7,计算a到这条线的距离
		double distance = perpendicularLine.distance(mpPreWp);

		ILatLng latLngA = preWp.getWgsLatLng();
		ILatLng latLngB = targetWp.getWgsLatLng();

		//8，喷幅转化为墨卡托坐标后的距离
		List<ILatLng> list = new ArrayList<>();
		list.add(latLngA);
		list.add(latLngB);
		double latInMercator = MercatorProjection.getMercatorDistance(list, sprayWidth);

		//9,喷幅占比
		double percent = latInMercator / distance;

		//10,求两条分割线的两端点
		List<Point> mapPoint = countNewAandB(mercatorPreWp, mercatorTargetWp, percent, direction);

		//11,设定4点坐标
		if (mapPoint != null && mapPoint.size() == 2) {
			Point point5 = mapPoint.get(0);
			Point point6 = mapPoint.get(1);

			if (flyDirection == 1) {
				return
						new ILatLng(MercatorProjection.yToLatitude(point6.y), MercatorProjection
								.xToLongitude(point6.x));
			}

			if (flyDirection == 3) {
				return
						new ILatLng(MercatorProjection.yToLatitude(point5.y), MercatorProjection
								.xToLongitude(point5.x));
			}

		}
		return null;
	}


	/**
	 * Drops a perpendicular from the drone onto the shifted line and keeps the foot only if it
	 * lies within the shifted segment, converted back to latitude and longitude.
	 */
	private ILatLng getCrossPoint(Segment segmentAA, Point mplanpoint) {
		Line lineAA = segmentAA.getLine();
		Line perpendicularLineaa = lineAA.getPerpendicularLine(mplanpoint);
		Point intersectNewPoint = Line.intersection(lineAA, perpendicularLineaa);
		if (segmentAA.containsPoint(intersectNewPoint)) {
			return new ILatLng(MercatorProjection.yToLatitude(intersectNewPoint.y), MercatorProjection
					.xToLongitude(intersectNewPoint.x));
		}
		return null;
	}

	/**
	 * Once it is cleared, doResumeMission skips the projection dialog and resumes directly, until
	 * another interruption stores a new break point.
	 */
	public void clearBreakPoint() {
		returnBreakPoint = null;
	}

	/**
	 * Chooses between a plain resume and the resume dialog. WP missions with a route and a target
	 * past the first point open the dialog when a break point is held; other missions also require
	 * some WP progress since construction. The dialog is only built when none is open.
	 */
	public void doResumeMission() {
		if (allWayPoints.size() > 0 && getMissionType() == MISSION_TYPE_WP) {
			if (targetWpNo > 1 && returnBreakPoint != null) {
				TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
						.isSupportNewProjection(new ApiCallback() {
							@Override
							public void onResult(BaseResult result) {
								if (projectionPopup == null) {
									showResumeDialog();
								}
							}
						});
			} else {
				// Without the dialog, a landed aircraft goes through the fly-setting popup first.
				// Confirming unlocks the activity and resumes; cancelling only closes popups.
				if(isLand()){
					showFlySetting(new Confirm() {
						@Override
						public void confirm(boolean flag) {
							if (flag) {
								executeTaskActivity.setPassLock(true);
								resumeMission();
								colsePopupWind();
							}else{
								colsePopupWind();
							}
						}
					});

				}else{
					resumeMission();
				}
			}
		} else {
			if (returnBreakPoint != null) {
				TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
						.isSupportNewProjection(new ApiCallback() {
							@Override
							public void onResult(BaseResult result) {
								// In this branch the dialog also requires targetWpNo to differ
								// from its initial -1.
								if (projectionPopup == null && targetWpNo != -1) {
									showResumeDialog();
								}
							}
						});
			} else {
				resumeMission();
			}
		}
	}

	public void doPauseMission() {
		pauseMission();
	}

	/**
	 * Resumes the work mission and only toasts the result; state changes come back as mission
	 * actions.
	 */
	public void resumeMission() {
		if (TXGSdkManagerApollo.getInstance().hasConnected()) {

			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().resumeMission
					(workMissionId, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							ToastContext.getInstance().toastShort(result.message);
							if (result.getCode() == 0) {

							}

						}
					});
		}
	}

	/**
	 * Pauses the work mission; the pause itself is reported later through onMissionAction.
	 */
	public void pauseMission() {
		if (TXGSdkManagerApollo.getInstance().hasConnected()) {

			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().pauseMission
					(workMissionId, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							ToastContext.getInstance().toastShort(result.message);
							if (result.getCode() == 0) {


							}

						}
					});
		}
	}


	/**
	 * Builds the resume dialog: a mode popup with radio options, a selection popup with up to
	 * three projection candidates, and a break-point popup for landed aircraft. Candidates come
	 * from the drone's current location and the tracked legs, each with the waypoint number to
	 * continue from. Every handler closes all popups after acting. returnBreakPoint must be set.
	 */
	private void showResumeDialog() {

		// AB missions use the AB layouts of the same three popups; views are looked up by the same
		// ids in both cases.
		if (curMissionType == MissionController.MISSION_TYPE_AB) {
			projectionSelectPopup = new ProjectionSelectPopupAb(getContext());
			projectionSelectPopup.setOutSideTouchable(true);
			projectionSelectPopup.setOutSideDismiss(false);
			projectionPopup = new ProjectionPopupAb(getContext());
			projectionPopup.setOutSideTouchable(true);
			projectionPopup.setOutSideDismiss(false);
		} else {

			projectionSelectPopup = new ProjectionSelectPopup(getContext());
			projectionSelectPopup.setOutSideTouchable(true);
			projectionSelectPopup.setOutSideDismiss(false);
			projectionPopup = new ProjectionPopup(getContext());
			projectionPopup.setOutSideTouchable(true);
			projectionPopup.setOutSideDismiss(false);
		}

		breakPointPopup = new BreakPointSelectPopup(getContext());
		breakPointPopup.setOutSideTouchable(true);
		breakPointPopup.setOutSideDismiss(false);


		// Only projectionPopup is shown at this point; the other two appear from its radio
		// handler.
		projectionSelectPopup.setBackground(0);
		projectionSelectPopup.setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
		RelativeLayout rlProjectionOne = (RelativeLayout) projectionSelectPopup.findViewById(R.id
				.rl_projection_one);
		RelativeLayout rlProjectionTwo = (RelativeLayout) projectionSelectPopup.findViewById(R.id
				.rl_projection_two);
		RelativeLayout rlProjectionThree = (RelativeLayout) projectionSelectPopup.findViewById(R.id
				.rl_projection_three);

		projectionPopup.setBackgroundColor(0);
		projectionPopup.setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
		RadioGroup rgPoint = (RadioGroup) projectionPopup.findViewById(R.id.rg_point);

		breakPointPopup.setBackgroundColor(0);
		breakPointPopup.setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
		RelativeLayout rlBreakPointOne = (RelativeLayout) breakPointPopup.findViewById(R.id
				.rl_break_point_one);
		RelativeLayout rlBreakPointTwo = (RelativeLayout) breakPointPopup.findViewById(R.id
				.rl_break_point_two);

		//显示投影方式
		projectionPopup.showPopupWindow();

		//关闭时清除投影点
		projectionSelectPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Dismissing the selection popup also removes the candidate markers from the map.
				if (mProjectionListener != null) {
					mProjectionListener.cleanProjectionPoint();
				}
			}
		});

		// breakPointType1 is the break point itself with breakType 0. The projection candidates
		// below use breakType 1 with their own coordinates but the same mission id, height and
		// yaw.
		TXGBreakPoint breakPointType1 = new TXGBreakPoint();
		breakPointType1.breakType = 0;
		breakPointType1.missionId = returnBreakPoint.missionId;
		breakPointType1.breakHeight = returnBreakPoint.breakHeight;
		breakPointType1.breakLat = returnBreakPoint.breakLat;
		breakPointType1.breakLon = returnBreakPoint.breakLon;
		breakPointType1.breakYaw = returnBreakPoint.breakYaw;

		//获取无人机位置
		TXGLocationCoordinate3D planeLocation1 = TXGSdkManagerApollo.getInstance().getConnection()
				.getFlightController().getFlightState().getDroneLocation();
		//获取无人机点
		BasePoint planeLocation = new BasePoint(planeLocation1.getLatitude(), planeLocation1.getLongitude()
				,1);
		// Rows one to three of the selection popup hold projectionPointType2 to 4, called
		// candidates 1 to 3 here. flyTypeN is the waypoint number each WP candidate continues from
		// and stays 0 where a branch sets none.
		int flyType2 = 0;
		int flyType3 = 0;
		int flyType4 = 0;
		//获取投影点
		ILatLng projectionPointType2 = null;
		ILatLng projectionPointType3 = null;
		ILatLng projectionPointType4 = null;

		// Candidates whose projection stays null keep a default TXGBreakPoint, and their row is
		// disabled when the user asks for projections.
		final TXGBreakPoint breakPointType2 = new TXGBreakPoint();
		final TXGBreakPoint breakPointType3 = new TXGBreakPoint();
		final TXGBreakPoint breakPointType4 = new TXGBreakPoint();

		// AB: candidate 1 is the drone's projection onto AB. In phases 2 and 4, candidate 2 is B
		// or A respectively and there is no third. In phases 1 and 3, candidate 2 is an end of the
		// AB line shifted one spray width and candidate 3 is the drone's foot on that shifted
		// line.
		if (curMissionType == MISSION_TYPE_AB) {
			if (flyDirection == 2 || flyDirection == 4) {
				projectionPointType2 = calBreakPoint(preWp, targetWp, planeLocation.getWgsLatLng());
				projectionPointType3 = null;
				projectionPointType4 = null;
				if (flyDirection == 2) {
					projectionPointType3 = targetWp.getWgsLatLng();
				}
				if (flyDirection == 4) {
					projectionPointType3 = preWp.getWgsLatLng();
				}
			} else {
				projectionPointType2 = calBreakPoint(preWp, targetWp, planeLocation.getWgsLatLng());
				projectionPointType3 = null;
				projectionPointType4 = null;
				if (flyDirection == 1) {
					projectionPointType3 = calProjectionPointAb2(preWp, targetWp, planeLocation
							.getWgsLatLng(), direction, flyDirection);
				}
				if (flyDirection == 3) {
					projectionPointType3 = calProjectionPointAb2(preWp, targetWp, planeLocation
							.getWgsLatLng(), direction, flyDirection);
				}
				projectionPointType4 = calProjectionPointAb3(preWp, targetWp, planeLocation
						.getWgsLatLng(), direction, flyDirection);
			}

		} else {
			// WP: the current leg counts as spraying when sweeping the sides or when getIsInterval
			// is false, meaning a pump-off start with a pump-on end, or either point null.
			// Otherwise candidates come from the next spraying leg.
			if (isSweepSide() || getIsInterval() == false) {

				// Two points after the target has the pump off. Candidate 1 is first taken on the
				// current leg, and the candidates move to the next spraying leg only if that
				// projection fails.
				if (getFutureWp() != null && getFutureWp().isPumpOn == false) {
					// 快到下一笔航线的喷幅交点
					projectionPointType2 = calBreakPoint(preWp, targetWp, planeLocation
							.getWgsLatLng());
					// A null projection means the drone has passed the current leg. Points are
					// then taken from the next spraying leg, from getNextWpNo() - 2 to
					// getNextWpNo() - 1. This runs only when getNextWpNo found a point, since 999
					// would index past the list.
					if (projectionPointType2 == null && getNextWpNo() <= allWayPoints.size()) {
						//已经到了下一笔航线
						projectionPointType2 = calBreakPoint(allWayPoints.get(getNextWpNo() - 2
						), allWayPoints.get(getNextWpNo() - 1), planeLocation.getWgsLatLng());
						// Example: target 4 with the next pump-on point at index 6 gives
						// getNextWpNo 7. Candidate 1 then lies on points[5]→points[6] continuing
						// at 8, candidate 2 is points[5] continuing at 7, and candidate 3 lies on
						// points[7]→points[8] continuing at 9.
						flyType2 = getNextWpNo() + 1;
						projectionPointType3 = new ILatLng(allWayPoints.get
								(getNextWpNo() - 2).getWgsLatLng().latitude,
								allWayPoints.get
										(getNextWpNo() - 2).getWgsLatLng().longitude);
						flyType3 = getNextWpNo();
						if (projectionPointType2 != null) {
							MercatorPoint mercatorPoint1 = MercatorProjection.toMercatorPoint
									(allWayPoints.get(getNextWpNo() - 2).getWgsLatLng());
							MercatorPoint mercatorPoint2 = MercatorProjection.toMercatorPoint
									(allWayPoints.get(getNextWpNo() - 1).getWgsLatLng());

							MercatorPoint mercatorWaypoint = MercatorProjection.toMercatorPoint
									(projectionPointType2);
							MercatorPoint mercatorWaypoint2 = MercatorProjection.toMercatorPoint
									(projectionPointType3);

							Point mP1 = new Point(mercatorPoint1.x, mercatorPoint1.y);
							Point mP2 = new Point(mercatorPoint2.x, mercatorPoint2.y);
							Point mP3 = new Point(mercatorWaypoint.x, mercatorWaypoint.y);
							Point mp4 = new Point(mercatorWaypoint2.x, mercatorWaypoint2.y);
							Line line1 = new Line(mP1, mP2);
							boolean isInstance = line1.containsPoint(mP3);
							boolean isNextInstance = line1.containsPoint(mp4);
							// When both the projection and the leg start lie on the leg's line,
							// candidate 1 continues from the same number as candidate 2.
							if (isInstance == true && isNextInstance == true) {
								Log.d("catfishwww", "sd3");
								flyType2 = flyType3;
							}
						}
						if (getNextWpNo() + 1 < allWayPoints.size()) {
							projectionPointType4 = calBreakPoint(allWayPoints
									.get(getNextWpNo()), allWayPoints.get(getNextWpNo() + 1), planeLocation
									.getWgsLatLng());
							flyType4 = getNextWpNo() + 2;
						}
					} else {
						// Still on the current leg: candidate 1 continues at the target, candidate
						// 2 is the point after the next pump-on point, and candidate 3 lies on the
						// leg starting there.
						if (getNextWpNo() < allWayPoints.size()) {
							projectionPointType3 = allWayPoints.get(getNextWpNo()).getWgsLatLng();
						}
						flyType2 = getRealTargetWpNo();
						flyType3 = getNextWpNo() + 1;
						flyType4 = getNextWpNo() + 2;

						if (getNextWpNo() + 1 < allWayPoints.size()) {
							projectionPointType4 = calBreakPoint(allWayPoints
									.get(getNextWpNo()), allWayPoints.get(getNextWpNo() + 1), planeLocation
									.getWgsLatLng());
						}
					}

				} else if (getFutureWp() == null) {
					//正常的点
					projectionPointType2 = calBreakPoint(preWp, targetWp, planeLocation
							.getWgsLatLng());
					// getFutureWp is null, so the target is within the last two points or not yet
					// known, and only the projection onto the current leg is offered.
					flyType2 = getRealTargetWpNo();
					projectionPointType3 = null;
					projectionPointType4 = null;
				} else {
					//正常的点
					flyType2 = getRealTargetWpNo();
					// Candidates continue at the target and the two points after it. Candidate 2
					// is the point after the target, or the intelligent-route point after an
					// intelligent upload. getNowPoint cannot be null here, because a non-null
					// getFutureWp already requires targetWpNo <= size - 2.
					flyType3 = getRealTargetWpNo() + 1;
					flyType4 = getRealTargetWpNo() + 2;
					projectionPointType2 = calBreakPoint(preWp, targetWp, planeLocation
							.getWgsLatLng());

					if (isIntellect) {
						if (getNowIntellectPoint() != null) {
							projectionPointType3 = getNowIntellectPoint().getWgsLatLng();
						}
					} else {
						projectionPointType3 = getNowPoint().getWgsLatLng();
					}
					projectionPointType4 = calBreakPoint(getNowPoint(), getFutureWp(),
							planeLocation.getWgsLatLng());
				}

			} else {

				// Off a spraying leg, candidates come from the next spraying leg, which ends at
				// the first pump-on point after the target. 999 (none found) fails this test and
				// leaves all three null.
				if (getNextWpNo() <= allWayPoints.size()) {
					//正确的点
					Log.d("catfishttt", "正常规划");
					// Candidate 1 continues at the number of that pump-on point and candidate 2,
					// the leg start, continues at the same number. Candidate 3 lies on the leg
					// after it and continues two numbers further on.
					projectionPointType2 = calBreakPoint(allWayPoints
							.get(getNextWpNo() - 2), allWayPoints.get(getNextWpNo() - 1), planeLocation
							.getWgsLatLng());
					projectionPointType3 = new ILatLng(allWayPoints.get
							(getNextWpNo() - 2).getWgsLatLng().latitude,
							allWayPoints.get
									(getNextWpNo() - 2).getWgsLatLng().longitude);

					Log.d("catfishtttt", projectionPointType2 + ";" + projectionPointType3
							.toString());

					// The second test implies the first.
					if (getNextWpNo() < allWayPoints.size() && getNextWpNo() + 1 < allWayPoints.size()) {
						projectionPointType4 = calBreakPoint(allWayPoints
								.get(getNextWpNo()), allWayPoints.get(getNextWpNo() + 1), planeLocation
								.getWgsLatLng());
					}
					flyType2 = getNextWpNo();
					flyType3 = getNextWpNo();
					flyType4 = getNextWpNo() + 2;

				} else {
					//错误的点
					projectionPointType2 = null;
					projectionPointType3 = null;
					projectionPointType4 = null;
					Log.d("catfishttt", getNextWpNo() + ";" + allWayPoints.size());
				}

			}

		}

		// Only non-null candidates get a filled break point; the rest keep their default values.
		if (projectionPointType2 != null) {

			breakPointType2.breakType = 1;
			breakPointType2.missionId = returnBreakPoint.missionId;
			breakPointType2.breakHeight = returnBreakPoint.breakHeight;
			breakPointType2.breakLat = projectionPointType2.latitude;
			breakPointType2.breakLon = projectionPointType2.longitude;
			breakPointType2.breakYaw = returnBreakPoint.breakYaw;
		}

		if (projectionPointType3 != null) {

			breakPointType3.breakType = 1;
			breakPointType3.missionId = returnBreakPoint.missionId;
			breakPointType3.breakHeight = returnBreakPoint.breakHeight;
			breakPointType3.breakLat = projectionPointType3.latitude;
			breakPointType3.breakLon = projectionPointType3.longitude;
			breakPointType3.breakYaw = returnBreakPoint.breakYaw;
		}

		if (projectionPointType4 != null) {

			breakPointType4.breakType = 1;
			breakPointType4.missionId = returnBreakPoint.missionId;
			breakPointType4.breakHeight = returnBreakPoint.breakHeight;
			breakPointType4.breakLat = projectionPointType4.latitude;
			breakPointType4.breakLon = projectionPointType4.longitude;
			breakPointType4.breakYaw = returnBreakPoint.breakYaw;
		}

		// Map markers are numbered 1 to 3 in the same order as the three rows of the selection
		// popup.
		BorderPoint point1 = null;
		if (projectionPointType2 != null) {
			point1 = BorderPoint.buildFromEdit(projectionPointType2.latitude, projectionPointType2
					.longitude);
			point1.no = 1;

		}
		BorderPoint point2 = null;
		if (projectionPointType3 != null) {
			point2 = BorderPoint.buildFromEdit(projectionPointType3.latitude, projectionPointType3
					.longitude);
			point2.no = 2;
		}
		BorderPoint point3 = null;
		if (projectionPointType4 != null) {
			point3 = BorderPoint.buildFromEdit(projectionPointType4.latitude, projectionPointType4
					.longitude);
			point3.no = 3;
		}

		// Effectively-final copies for the anonymous listeners below.
		final TXGBreakPoint finalBreakPointType1 = breakPointType1;
		final BorderPoint finalPoint = point1;
		final BorderPoint finalPoint1 = point2;
		final BorderPoint finalPoint2 = point3;
		final BasePoint finalPlaneLocation = planeLocation;

		// Each radio choice acts immediately. The AB option re-logs the AB mission and resumes it
		// when that succeeds. The break-point option returns to the break point, or for a landed
		// aircraft may offer the intelligent route. The projection option plots the candidates and
		// opens the selection popup, and cancel closes everything.
		rgPoint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (R.id.rb_ab_point == checkedId) {
					// A landed aircraft first confirms takeoff and return heights. In both paths
					// the popups are closed as soon as the request is sent, before its result
					// arrives.
					if (isLand()) {
						showFlySetting(new Confirm() {
							@Override
							public void confirm(boolean flag) {
								if (flag) {
									if (TXGSdkManagerApollo.getInstance().hasConnected()) {
										TXGSdkManagerApollo.getInstance().getConnection()
												.getMissionManager().getAbMissionOperator()
												.relogResume(new ApiCallback() {
													@Override
													public void onResult(BaseResult result) {
														if (result.getCode() == 0) {
															resumeMission();
														} else {
															ToastContext.getInstance().toastShort
																	(result.message);
														}
													}
												});
									}
									colsePopupWind();
								}else{
									colsePopupWind();
								}
							}
						});
					} else {
						if (TXGSdkManagerApollo.getInstance().hasConnected()) {
							TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
									.getAbMissionOperator().relogResume(new ApiCallback() {
								@Override
								public void onResult(BaseResult result) {
									if (result.getCode() == 0) {
										resumeMission();
									} else {
										ToastContext.getInstance().toastShort(result.message);
									}
								}
							});
						}
						colsePopupWind();
					}

				} else if (R.id.rb_break_point == checkedId) {
					// 关闭坐标投影方式选择框
					if (projectionSelectPopup != null && projectionSelectPopup.isShowing()) {
						// The projection selection is closed so only one way of resuming is on
						// screen.
						projectionSelectPopup.dismiss();
					}

					if(isLand()){
						WayPoint waypoint;
						// On a landed aircraft the intelligent route is offered only when the
						// drone is closer to the target than to the break point and the ground has
						// no obstacles. Otherwise the normal break-point return is confirmed and
						// sent.
						if (intellectTargetWp != null) {
							LOG.logE("intellectTargetWp != null ");
							waypoint = intellectTargetWp;
						} else {
							waypoint = targetWp;
						}

						if (isIntelligenceBreakPoint(finalBreakPointType1, finalPlaneLocation, waypoint)
								&& !isBarriers()) {
							//显示断点方式框
							if (!breakPointPopup.isShowing()) {

								breakPointPopup.showPopupWindow();
							}
						}else{
							showFlySettingPopup(finalBreakPointType1);
						}
					}else{
						// Airborne: non-AB missions detour from the drone to the break point using
						// the cached start height (4.0 when nothing was cached); AB missions
						// return to the break point directly.
						List<WayPoint> resumeRoute = null;
						if (curMissionType != MISSION_TYPE_AB) {
							double startHeight = ACache.get(getContext()).getAsObject("Start_Height",
									Double.valueOf(4.0)).doubleValue();
							float height = (float) startHeight;
							resumeRoute = getResumeRoute(height, finalBreakPointType1);
						}
						returnToResumePoint(finalBreakPointType1, resumeRoute);
						colsePopupWind();
					}

				} else if (R.id.rb_projection_point == checkedId) {
					// Rows without a candidate are greyed and disabled, so only computed
					// projections can be chosen.
					if (finalPoint != null) {
						mProjectionListener.addProjectionPoint(finalPoint);
					} else {
						rlProjectionOne.setBackgroundResource(R.color.black40);
						rlProjectionOne.setEnabled(false);
					}
					if (finalPoint1 != null) {
						mProjectionListener.addProjectionPoint(finalPoint1);
					} else {
						rlProjectionTwo.setBackgroundResource(R.color.black40);
						rlProjectionTwo.setEnabled(false);
					}
					if (finalPoint2 != null) {
						mProjectionListener.addProjectionPoint(finalPoint2);
					} else {
						rlProjectionThree.setBackgroundResource(R.color.black40);
						rlProjectionThree.setEnabled(false);
					}

					//显示投影点选择框，关闭断点方式
					if (!projectionSelectPopup.isShowing()) {
						projectionSelectPopup.showPopupWindow();
					}
					// The break-point popup is closed so it is not on screen alongside the
					// selection.
					if (breakPointPopup != null && breakPointPopup.isShowing()) {
						breakPointPopup.dismiss();
					}

				} else if (R.id.rb_cancel == checkedId) {
					colsePopupWind();
				}
			}
		});

		final int finalFlyType = flyType2;
		final TXGBreakPoint finalBreakPointType21 = breakPointType2;
		// Candidate 1: WP missions rebuild the route from its continuation number; AB missions
		// send it as a plain break point in every phase.
		rlProjectionOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLand()){
					showFlySetting(new Confirm() {
						@Override
						public void confirm(boolean flag) {
							if (flag) {
								mProjectionListener.addProjectionTag(finalPoint);
								if (curMissionType != MISSION_TYPE_AB) {
									toPorjectPoint(finalBreakPointType21, finalFlyType);
								} else {
									if (flyDirection == 2 || flyDirection == 4) {
										returnToResumePoint(finalBreakPointType21, null);
									} else {
										returnToResumePoint(finalBreakPointType21, null);
									}
								}
								colsePopupWind();
							}else{
								colsePopupWind();
							}
						}
					});
				}else{
					mProjectionListener.addProjectionTag(finalPoint);
					if (curMissionType != MISSION_TYPE_AB) {
						toPorjectPoint(finalBreakPointType21, finalFlyType);

						Log.d("tttt", "three");
					} else {

						if (flyDirection == 2 || flyDirection == 4) {
							returnToResumePoint(finalBreakPointType21, null);
							Log.d("tttt", "one");
						} else {
							returnToResumePoint(finalBreakPointType21, null);
							Log.d("tttt", "two");
						}
					}
					colsePopupWind();
				}


			}
		});

		// Normal return to the break point after the fly settings are confirmed.
		rlBreakPointOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlySettingPopup(finalBreakPointType1);
			}
		});


		// Intelligent resume: a copy of the current route (the intelligent one if it exists) is
		// reordered around the break point and cut at the break point's id. It is then uploaded as
		// a new mission whose first action 5 counts as a resume.
		rlBreakPointTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlySetting(new Confirm() {
					@Override
					public void confirm(boolean flag) {
						if (flag) {
							LOG.logI(" 点击智能断点按钮");
							List<WayPoint> route = new ArrayList<>();
							List<WayPoint> newList = CommonUtil.deepCopy(allWayPoints);
							if (intellectWayPoints.size() > 0) {
								newList = CommonUtil.deepCopy(intellectWayPoints);
							}
							int no = 0;
							// With no WP break point stored, the route stays empty.
							if (breakPoint != null) {
								WayPoint breakWayPoint = WayPoint.build(breakPoint
										.getLatLngForMap().latitude, breakPoint
										.getLatLngForMap().longitude, 1);

								breakWayPoint.id = breakPoint.id;
								breakWayPoint.head = breakPoint.head;
								// calculateIntellectBPRoute moves the break location into the
								// route point with the break point's id, so the cut list starts
								// where the aircraft stopped.
								no = calculateIntellectBPRoute(newList, breakWayPoint);
								for (int i = 0; i < newList
										.size(); i++) {
									WayPoint itemPoint = newList.get(i);
									if (itemPoint.id.equals(breakPoint.id)) {
										route.addAll(newList.subList(i, newList.size()));
										break;
									}
								}
							}

							// The third point of the cut route gets routeCode 2 and isEPS false.
							if (route.size() > 2) {
								route.get(2).routeCode = 2;
								route.get(2).isEPS = false;
							}
							intellectWayPoints = route;
							isIntellectPB = true;

							intellectBPListener.intellectBreakPointRoute(route);
							// The returned position goes in as startWp, but startGroundMisson
							// replaces it with 1 for intelligent routes.
							startGroundMisson(no, null, true, route);
							isStart = false;
							colsePopupWind();
						}else{
							colsePopupWind();
						}
					}
				});


			}
		});

		final int finalFlyType1 = flyType3;
		final TXGBreakPoint finalBreakPointType3 = breakPointType3;
		// Candidate 2: WP missions rebuild the route from its continuation number. AB missions in
		// phases 1 and 3 send the point alone with route code 2. In phases 2 and 4 they send it
		// followed by B (phase 2) or A (phase 4), with route code 0.
		rlProjectionTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLand()) {
					showFlySetting(new Confirm() {
						@Override
						public void confirm(boolean flag) {
							if (flag) {

								mProjectionListener.addProjectionTag(finalPoint1);
								if (curMissionType != MISSION_TYPE_AB) {
									toPorjectPoint(finalBreakPointType3, finalFlyType1);
								} else {
									if (flyDirection != 2 && flyDirection != 4) {
										toPorjectPoint(finalBreakPointType3, 2, true);
									} else {
										List<TXGRoutePointInfo> infos = new ArrayList<>();
										TXGRoutePointInfo info1 = new TXGRoutePointInfo();
										info1.setWpLat(finalBreakPointType3.breakLat);
										info1.setWpLon(finalBreakPointType3.breakLon);
										info1.setJudgeHeight(true);
										info1.setWpAltType(2);
										info1.setWpHeadType(2);
										info1.setTraceMode(0);
										infos.add(info1);

										if (flyDirection == 2) {
											TXGRoutePointInfo info2 = new TXGRoutePointInfo();
											info2.setWpLat(targetWp.getWgsLatLng().latitude);
											info2.setWpLon(targetWp.getWgsLatLng().longitude);
											info2.setJudgeHeight(true);
											info2.setWpAltType(2);
											info2.setWpHeadType(2);
											info2.setTraceMode(0);
											infos.add(info2);
										}

										if (flyDirection == 4) {
											TXGRoutePointInfo info2 = new TXGRoutePointInfo();
											info2.setWpLat(preWp.getWgsLatLng().latitude);
											info2.setWpLon(preWp.getWgsLatLng().longitude);
											info2.setJudgeHeight(true);
											info2.setWpAltType(2);
											info2.setWpHeadType(2);
											info2.setTraceMode(0);
											infos.add(info2);
										}
										toProjectPoint(infos, breakPointType1.missionId, 0);
									}

								}
								mProjectionListener.cleanProjectionPoint();
								colsePopupWind();
							}else{
								colsePopupWind();
							}
						}
					});


				} else {
					mProjectionListener.addProjectionTag(finalPoint1);
					if (curMissionType != MISSION_TYPE_AB) {
						toPorjectPoint(finalBreakPointType3, finalFlyType1);
					} else {
						if (flyDirection != 2 && flyDirection != 4) {
							toPorjectPoint(finalBreakPointType3, 2, true);
						} else {
							List<TXGRoutePointInfo> infos = new ArrayList<>();
							TXGRoutePointInfo info1 = new TXGRoutePointInfo();
							info1.setWpLat(finalBreakPointType3.breakLat);
							info1.setWpLon(finalBreakPointType3.breakLon);
							info1.setJudgeHeight(true);
							info1.setWpAltType(2);
							info1.setWpHeadType(2);
							info1.setTraceMode(0);
							infos.add(info1);

							if (flyDirection == 2) {
								TXGRoutePointInfo info2 = new TXGRoutePointInfo();
								info2.setWpLat(targetWp.getWgsLatLng().latitude);
								info2.setWpLon(targetWp.getWgsLatLng().longitude);
								info2.setJudgeHeight(true);
								info2.setWpAltType(2);
								info2.setWpHeadType(2);
								info2.setTraceMode(0);
								infos.add(info2);
							}

							if (flyDirection == 4) {
								TXGRoutePointInfo info2 = new TXGRoutePointInfo();
								info2.setWpLat(preWp.getWgsLatLng().latitude);
								info2.setWpLon(preWp.getWgsLatLng().longitude);
								info2.setJudgeHeight(true);
								info2.setWpAltType(2);
								info2.setWpHeadType(2);
								info2.setTraceMode(0);
								infos.add(info2);
							}
							toProjectPoint(infos, breakPointType1.missionId, 0);
						}

					}
					mProjectionListener.cleanProjectionPoint();
					colsePopupWind();
				}



			}
		});

		final int finalFlyType2 = flyType4;
		final TXGBreakPoint finalBreakPointType4 = breakPointType4;
		// Candidate 3: WP missions rebuild the route from its continuation number; AB missions
		// send it alone with route code 3.
		rlProjectionThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLand()){
					showFlySetting(new Confirm() {
						@Override
						public void confirm(boolean flag) {
							if (flag) {
								mProjectionListener.addProjectionTag(finalPoint2);
								if (curMissionType != MISSION_TYPE_AB) {
									toPorjectPoint(finalBreakPointType4, finalFlyType2);
								} else {
									toPorjectPoint(finalBreakPointType4, 3, true);
								}
								colsePopupWind();
							}else{
								colsePopupWind();
							}
						}
					});
				}else{
					mProjectionListener.addProjectionTag(finalPoint2);
					if (curMissionType != MISSION_TYPE_AB) {
						toPorjectPoint(finalBreakPointType4, finalFlyType2);
					} else {
						toPorjectPoint(finalBreakPointType4, 3, true);
					}
					colsePopupWind();
				}

			}
		});
	}

	/**
	 * True when the drone is farther from the break point than from the target; 50 m to the break
	 * point and 30 m to the target give true. Any null argument gives false.
	 */
	private boolean isIntelligenceBreakPoint(TXGBreakPoint txgBreakpoint, BasePoint planeLocation
			, WayPoint targetWp) {
		if (targetWp == null || txgBreakpoint == null || planeLocation == null) {
			return false;
		}
		LOG.logI("isIntelligenceBreakPoint: targetWp = " + targetWp.toString());
		LOG.logI("isIntelligenceBreakPoint: txgBreakpoint = " + txgBreakpoint.toString());
		LOG.logI("isIntelligenceBreakPoint: planeLocation = " + planeLocation.toString());
		// 飞机到断点的距离大于到目标点的距离
		return judgeDistance(targetWp.getWgsLatLng().latitude,
				targetWp.getWgsLatLng().longitude, txgBreakpoint.breakLat, txgBreakpoint
						.breakLon, planeLocation.getWgsLatLng().latitude,
				planeLocation.getWgsLatLng().longitude);
	}

	/**
	 * Any obstacle, or no ground at all, counts as a barrier and hides the intelligent option.
	 */
	private boolean isBarriers() {
		// 没有地块
		if (ground == null) {
			return true;
		}
		//圆形
		if (ground.getBarrierPoints().size() > 0) {
			return true;
		}

		//多边形
		if (ground.getPolygonBarrierPoints().size() > 0) {
			return true;
		}
		return false;

	}

	/**
	 * Same test on the points' map coordinates; calculateIntellectBPRoute uses it with route
	 * points in all three roles.
	 */
	private boolean judgeDistance(BasePoint targetWp, BasePoint breakPoint, BasePoint
			planeLocation) {
		return judgeDistance(targetWp.getLatLngForMap().latitude,
				targetWp.getLatLngForMap().longitude,
				breakPoint.getLatLngForMap().latitude,
				breakPoint.getLatLngForMap().longitude,
				planeLocation.getLatLngForMap().latitude,
				planeLocation.getLatLngForMap().longitude);
	}

	/**
	 * Returns whether the plane-to-break distance exceeds the plane-to-target distance; equal
	 * distances give false.
	 */
	private boolean judgeDistance(double latITarget, double lonITarget, double latIBreak, double lonIBreak,
								  double latPlane, double lonPlane) {
		double distance = GisUtil.getDistance(latPlane, lonPlane, latITarget, lonITarget);
		double distance2 = GisUtil.getDistance(latPlane, lonPlane, latIBreak, lonIBreak);
		return distance2 > distance;
	}

	/**
	 * After the heights are confirmed, non-AB missions get a shortest-path detour from the drone
	 * to the break point with its first vertex removed. An empty detour, or an AB mission, falls
	 * back to sending the plain break point.
	 */
	private void showFlySettingPopup(TXGBreakPoint breakPoint) {
		showFlySetting(new Confirm() {
			@Override
			public void confirm(boolean flag) {
				if (flag) {
					List<WayPoint> resumeRoute = null;
					if (curMissionType != MISSION_TYPE_AB) {
						double startHeight = ACache.get(getContext()).getAsObject("Start_Height",
								Double.valueOf(4.0)).doubleValue();
						float height = (float) startHeight;
						resumeRoute = getResumeRoute(height, breakPoint);
					}

					if (resumeRoute != null && resumeRoute.size() > 0) {
						resumeRoute = getNewObRoute(resumeRoute);
						returnToResumePoint(breakPoint, resumeRoute);
					} else {
						returnToResumePoint(breakPoint, resumeRoute);
					}
					colsePopupWind();
				}else{
					colsePopupWind();
				}
			}
		});
	}

	/**
	 * Dismisses and nulls every resume popup and clears candidate markers. Because of the nulling,
	 * repeated calls change nothing further and doResumeMission may build a new dialog.
	 */
	public void colsePopupWind() {
		if (projectionPopup != null) {
			projectionPopup.dismiss();
			projectionPopup = null;
		}

		if (projectionSelectPopup != null) {

			projectionSelectPopup.dismiss();
			projectionSelectPopup = null;

		}

		if (mProjectionListener != null) {
			mProjectionListener.cleanProjectionPoint();
		}

		if (breakPointPopup != null) {
			breakPointPopup.dismiss();
			breakPointPopup = null;
		}
	}

	/**
	 * True when the leg starts with the pump on or ends with it off; false when either point is
	 * null.
	 */
	private boolean getIsInterval() {
		if (preWp == null || targetWp == null) {
			return false;
		}
		if (preWp.isPumpOn == true || (targetWp.isPumpOn == false)) {
			return true;
		}

		return false;
	}


	/**
	 * Moves the drone along a line parallel to AB until it meets the line from the target to the
	 * next point. It returns the drone's own position if already on that next segment. It returns
	 * the meeting point if its x lies between the segment's x ends or its y between its y ends,
	 * and null otherwise or when the lines do not meet.
	 */
	private ILatLng calProjectionPointType2(WayPoint preWp, WayPoint targetWp, WayPoint
			targetWpIntellect, ILatLng itemPoint) {
		//3,将AB点，下一笔点，无人机当前点获取到墨卡托
		MercatorPoint mercatorPreWp = MercatorProjection.toMercatorPoint(preWp.getWgsLatLng());
		MercatorPoint mercatorTargetWp = MercatorProjection.toMercatorPoint(targetWp.getWgsLatLng());
		MercatorPoint mercatorNextWp = MercatorProjection.toMercatorPoint(targetWpIntellect
				.getWgsLatLng());
		MercatorPoint mercatorPlan = MercatorProjection.toMercatorPoint(itemPoint);

		Point mPpoint = new Point(mercatorPlan.x, mercatorPlan.y);

		//4,将AB点存入线段1,下一笔点存入线段2
		Point mPTargetPoint = new Point(mercatorTargetWp.x, mercatorTargetWp.y);
		Point mPPrePoint = new Point(mercatorPreWp.x, mercatorPreWp.y);
		Point mPNextWpPoint = new Point(mercatorNextWp.x, mercatorNextWp.y);

		Segment ABSegment = new Segment(mPPrePoint, mPTargetPoint);
		Segment nextSegment = new Segment(mPTargetPoint, mPNextWpPoint);
		//5,AB线的角度
		Line nextLine = ABSegment.getLine();
		Double angle = nextLine.getAngle();

		//6，过当前点作同角度的线
		Line aaLine = new Line(mPpoint, angle);

		//7,获取角度线和下一笔线的交点
		if (nextSegment.containsPoint(mPpoint)) {
			return itemPoint;
		}


		Line bcLine = nextSegment.getLine();
		Point intersectPoint = Line.intersection(aaLine, bcLine);
		if (intersectPoint != null) {

			if (!((mercatorTargetWp.x <= intersectPoint.x && intersectPoint.x <= mercatorNextWp
					.x) || (mercatorNextWp.x <= intersectPoint.x && intersectPoint.x <=
					mercatorTargetWp.x) || (intersectPoint.y <= mercatorTargetWp.y &&
					intersectPoint.y >= mercatorNextWp.y) || (intersectPoint.y <= mercatorNextWp.y && intersectPoint
					.y >= mercatorTargetWp.y))) {
				return null;
			}

			return new ILatLng(MercatorProjection.yToLatitude(intersectPoint.y),
					MercatorProjection.xToLongitude(intersectPoint.x));
		}
		return null;
	}

	/**
	 * 投影点
	 *
	 * @param breakPoint
	 * @param newWaypointNo
	 */
	private void toPorjectPoint(TXGBreakPoint breakPoint, int newWaypointNo) {
		// Rebuilds the route from newWaypointNo rather than sending a single point.
		toPorjectPoint(breakPoint, newWaypointNo, false);
	}

	/**
	 * 投影点
	 *
	 * @param breakPoint
	 * @param newWaypointNo
	 */
	private void toPorjectPoint(TXGBreakPoint breakPoint, int newWaypointNo, boolean isCurRoute) {
		// With isCurRoute, the projection is sent alone, using newWaypointNo as the route code.
		// Otherwise it becomes a break point numbered newWaypointNo - 1 and the route is
		// re-uploaded from there. For example, 7 keeps points numbered 7 onward behind the
		// projection, and the first of them becomes wpNo 2 on the aircraft.
		LOG.logE("投影点：" + newWaypointNo);
		if (isCurRoute) {
			List<TXGRoutePointInfo> infos = new ArrayList<>();
			TXGRoutePointInfo info1 = new TXGRoutePointInfo();
			info1.setWpLat(breakPoint.breakLat);
			info1.setWpLon(breakPoint.breakLon);
			info1.setJudgeHeight(true);
			info1.setWpAltType(2);
			info1.setWpHeadType(2);
			info1.setTraceMode(0);
			infos.add(info1);
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
					.returnBreakPoint(breakPoint.missionId, newWaypointNo, infos, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							ToastContext.getInstance().toastShort(result.getMessage());

						}
					});
		} else {
			WayPoint breakWPPoint = WayPoint.buildFromEdit(breakPoint.breakLat, breakPoint.breakLon);
			breakWPPoint.no = newWaypointNo - 1;
			breakWPPoint.nextWp = newWaypointNo;


			//航线点构建之前记得查看航线喷洒设备的状态是否在工作
			isStart = false;
			// The intelligent list is used after an intelligent upload, so the continuation number
			// refers to that list.
			if (isIntellect) {
				jobRouteBinding(CommonUtil.deepCopy(intellectWayPoints), newWaypointNo - 1, breakWPPoint,
						isIntellect);
			} else {
				jobRouteBinding(CommonUtil.deepCopy(allWayPoints), newWaypointNo - 1, breakWPPoint,
						isIntellect);
			}
		}
	}

	/**
	 * Sends an explicit point list to the break-point return with the given route code; callers
	 * here pass 0.
	 */
	private void toProjectPoint(List<TXGRoutePointInfo> infos, int missionId, int routeCode) {
		TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
				.returnBreakPoint(missionId, routeCode, infos, new ApiCallback() {
					@Override
					public void onResult(BaseResult result) {
						ToastContext.getInstance().toastShort(result.getMessage());

					}
				});
	}


	/**
	 * Marks the task as started before sending. Route points are sent at the break height with
	 * their own speed and heading, and the last one takes the break yaw and head type 3. With no
	 * route the SDK break point is sent as it is, and nothing is sent while disconnected.
	 */
	private void returnToResumePoint(TXGBreakPoint breakPoint, List<WayPoint> infos) {

		isStartMissioned = true;
		//航线点构建之前记得查看航线喷洒设备的状态是否在工作
		List<TXGRoutePointInfo> infoList = new ArrayList<>();
		if (infos != null && infos.size() > 0) {
			int i = 0;
			for (WayPoint waypoint : infos) {
				TXGRoutePointInfo info1 = new TXGRoutePointInfo();
				info1.setWpLat(waypoint.getWgsLatLng().latitude);
				info1.setWpLon(waypoint.getWgsLatLng().longitude);
				info1.setWpAlt(breakPoint.getBreakHeight());
				info1.setWpV(waypoint.speed);
				info1.setJudgeHeight(true);
				info1.setWpAltType(2);
				info1.setWpHeadType(2);
				info1.setWpHead(waypoint.head);
				info1.setTraceMode(0);
				infoList.add(info1);
				if (i == infos.size() - 1) {
					info1.setWpAlt(breakPoint.getBreakHeight());
					info1.setWpHead((int) (breakPoint.getBreakYaw()));
					info1.setWpHeadType(3);
				}
				i++;
			}
		}

		if (TXGSdkManagerApollo.getInstance().hasConnected()) {
			if (infoList.size() > 0) {
				TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
						.returnBreakPoint(breakPoint.missionId, infoList, new ApiCallback() {
							@Override
							public void onResult(BaseResult result) {
								ToastContext.getInstance().toastShort(result.getMessage());

							}
						});
			} else {
				TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
						.returnBreakPoint(breakPoint, new ApiCallback() {
							@Override
							public void onResult(BaseResult result) {
								ToastContext.getInstance().toastShort(result.getMessage());
							}
						});
			}

		}
	}

	/**
	 * False when there is no connection object.
	 */
	private boolean isRunning() {
		if (TXGSdkManagerApollo.getInstance().getConnection() != null) {
			return TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
					.isMissionExecuting();
		} else {
			return false;
		}
	}

	/**
	 * 底层航线数据
	 */
	public void startGroundMisson(int startWp, WayPoint breakPoint, boolean isIntellect) {
		startGroundMisson(startWp, breakPoint, isIntellect, null);
	}

	/**
	 * Offset from the aircraft's wpNo to allWayPoints numbering: the first uploaded point's no
	 * minus 1. A first point numbered 6 gives 5, so wpNo 1 means point 6.
	 */
	int wpNoIncrease;
	/**
	 * Offset between the first uploaded point and the first point of the intelligent route,
	 * applied by getNowIntellectPoint.
	 */
	int intellectwpNoIncrease;
	/**
	 * Arguments of the last upload, reused by startMission to offer a retry when the start is
	 * rejected.
	 */
	private int uploadStartWp;
	private WayPoint uploadBreakPoint;

	/**
	 * Needs at least two route points. A normal start uploads a deep copy of allWayPoints from
	 * startWp; an intelligent start uploads itemList from its first point.
	 */
	public void startGroundMisson(int startWp, WayPoint breakPoint, boolean isIntellect, List<WayPoint> itemList) {
		if (allWayPoints != null && allWayPoints.size() >= 2) {

			List<WayPoint> newWaypoints = CommonUtil.deepCopy(allWayPoints);
			if (isIntellect) {
				startWp = 1;
				newWaypoints = itemList;
			}
			jobRouteBinding(newWaypoints, startWp, breakPoint, isIntellect);
		} else {
			//提示用户必须有航线点
			ToastContext.getInstance().toastShort(R.string.no_waypoints);
		}
	}

	/**
	 * Bearing from pre to target via GisUtils, truncated to int, with 0 raised to 1 and 360
	 * lowered to 359; for example, 0.7 becomes 1. GLatLng takes longitude first.
	 */
	private int getAngle(WayPoint pre, WayPoint target) {
		GisUtils.GLatLng p1 = new GisUtils.GLatLng(pre.getWgsLatLng().longitude, pre
				.getWgsLatLng().latitude);

		GisUtils.GLatLng p2 = new GisUtils.GLatLng(target.getWgsLatLng().longitude,
				target.getWgsLatLng().latitude);

		double angle = GisUtils.getAngle(p1, p2);
		int temp = (int) angle;
		if (temp == 0) {
			temp = 1;
		}
		if (temp == 360) {
			temp = 359;
		}
		return temp;
	}

	/**
	 * Returns the 1-based position of the point whose id matches breakPoint, or 0 when none does.
	 * That point swaps coordinates with breakPoint, and from there on each pump-off point followed
	 * by a pump-on point swaps coordinates with it. The scan stops early at the position after the
	 * break when that point is farther from the point two ahead than from the next one.
	 */
	private int calculateIntellectBPRoute(List<WayPoint> route, WayPoint breakPoint) {
		int bpPosition;
		int j;
		for (int i = 0; i < route.size(); i++) {
			WayPoint waypoint = route.get(i);
			LOG.logI(i + " startGroundMisson: " + waypoint.isPumpOn + " id = " + waypoint.id);
		}
		LOG.logI(" startGroundMisson: " + breakPoint.id);

		for (j = 0, bpPosition = 0; j < route.size(); j++) {
			WayPoint waypoint = route.get(j);
			if (waypoint.id.equals(breakPoint.id)) {
				bpPosition = j + 1;
				break;
			}
		}



		for (int i = 0; i < route.size(); i++) {


			if (i == (bpPosition - 1)) {
				swapLatLng(route.get(i), breakPoint);
			}

			// Only coordinates move and isPumpOn stays with each slot, so after a swap the next
			// index does not see an off-to-on pair again.
			if (i >= bpPosition) {
				if ((i - 1) >= 0) {
					if (route.get(i - 1).isPumpOn == false) {
						if (route.get(i).isPumpOn == true) {
							swapLatLng(route.get(i - 1), route.get(i));
						}
					}
				}
			}


			// Example: with the break at position 3 (index 2), the loop returns 3 at index 3,
			// after any swap there, if route[3] is farther from route[5] than from route[4].
			if (i == bpPosition) {
				if ((i + 2) < route.size()) {
					if (judgeDistance(route.get(i + 1), route.get(i + 2), route.get(i))) {
						return bpPosition;
					}
				}
			}

		}
		return bpPosition;
	}

	/**
	 * Exchanges the map coordinates of two points through updateLatLngFromEdit; other fields stay.
	 */
	private void swapLatLng(WayPoint waypoint, WayPoint newwaypoint) {
		double latitude = waypoint.getLatLngForMap().latitude;
		double longitude = waypoint.getLatLngForMap().longitude;
		waypoint.updateLatLngFromEdit(newwaypoint.getLatLngForMap().latitude,
				newwaypoint.getLatLngForMap().longitude);
		newwaypoint.updateLatLngFromEdit(latitude, longitude);
	}

	public void jumpTask(int startWp, WayPoint breakPoint) {
		jumpTask(startWp, breakPoint, false);
	}

	/**
	 * Reloads the ground, which resets the route and the intelligent list, then uploads from
	 * startWp with the given break point as a normal route.
	 */
	public void jumpTask(int startWp, WayPoint breakPoint, boolean isIntellect) {
		setGround(ground);
		startGroundMisson(startWp, breakPoint, false);
		isStart = false;
	}

	/**
	 * Sends a detour before the mission continues. Every route point goes at balanceHeight with
	 * head type 1 and heading 360, followed, if given, by the break point at its own altitude with
	 * the pump state of point startWp. The mission is disrupted first; a break point then goes
	 * through the break-point return and otherwise jumpWp is used, both with code 1.
	 */
	private void jumpWp(int missionId, int startWp, WayPoint breakPoint, List<WayPoint> route,
						double balanceHeight, boolean isIntellect) {

		List<TXGRoutePointInfo> infos = new ArrayList<>();
		LOG.logI("jumpWp: wpNo = " + startWp + " breakPoint = " + breakPoint);
		// startWp must be between 1 and the route size, or this throws.
		WayPoint wayPoint = allWayPoints.get(startWp - 1);
		if (route != null && route.size() > 0) {
			for (WayPoint waypoint : route) {
				TXGRoutePointInfo info1 = new TXGRoutePointInfo();
				info1.setWpLat(waypoint.getWgsLatLng().latitude);
				info1.setWpLon(waypoint.getWgsLatLng().longitude);
				info1.setWpAlt((float) balanceHeight);
				info1.setWpV(waypoint.speed);
				info1.setJudgeHeight(true);
				info1.setWpAltType(2);
				info1.setWpHeadType(1);
				info1.setWpHead(360);
				info1.setTraceMode(0);
				infos.add(info1);
			}
		}

		if (breakPoint != null) {
			TXGRoutePointInfo info1 = new TXGRoutePointInfo();
			info1.setWpLat(breakPoint.getWgsLatLng().latitude);
			info1.setWpLon(breakPoint.getWgsLatLng().longitude);
			info1.setWpAlt(breakPoint.altitude);
			info1.setWpV(breakPoint.speed);
			info1.setWpAltType(2);
			info1.setJudgeHeight(true);
			info1.setWpHeadType(1);
			TXGRoutePointInfo.DeviceWpTask task = new TXGRoutePointInfo.DeviceWpTask();
			task.deviceSwitch = new TXGRoutePointInfo.DeviceSwitch();
			task.deviceSwitch.setPumpSwitch(wayPoint.isPumpOn);
			info1.addWpTask(task);
			infos.add(info1);
		}

		IWaypointMissionOperator waypointMissionOperator = TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
				.getWaypointMissionOperator();

		// The constructor's cast makes this always true.
		if (mContext instanceof ExecuteTaskActivity) {
			// 以防万一再次中断一次
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().disruptMission(missionId, new ApiCallback() {
				@Override
				public void onResult(BaseResult result) {
				}
			});
		}

		if (breakPoint != null) {
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager()
					.returnBreakPoint(missionId, 1, infos, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							ToastContext.getInstance().toastShort(result.getMessage());

						}
					});
		} else {
			waypointMissionOperator.jumpWp(missionId,
					1, infos, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							ToastContext.getInstance().toastShort(result.getMessage());
						}
					});
		}

	}

	/**
	 * Changes the stored points, so the new height takes effect at the next upload.
	 */
	public void updateHeight(float balanceHeight) {
		Iterator<WayPoint> iterator = allWayPoints.iterator();
		while (iterator.hasNext()) {
			WayPoint next = iterator.next();
			next.altitude = balanceHeight;
		}
	}

	public void updateSpeed(float speed) {
		Iterator<WayPoint> iterator = allWayPoints.iterator();
		while (iterator.hasNext()) {
			WayPoint next = iterator.next();
			next.speed = speed;
		}

	}

	/**
	 * Type 2 gives every point a delay of 2 and type 1 a delay of 0; other types leave delays as
	 * they are. Delays are uploaded for every point after the first.
	 */
	public void updateTurnType(int turnType) {

		Iterator<WayPoint> iterator = allWayPoints.iterator();
		while (iterator.hasNext()) {
			WayPoint next = iterator.next();
			if (turnType == 2) {
				next.delay = 2;
			} else if (turnType == 1) {
				next.delay = 0;
			}
		}

	}

	UploadRoutePointProgressBar uploadRoutePointProgressBar;

	/**
	 * One progress bar is reused across uploads and updated in place.
	 */
	private void showUploadProgressBar(int total, int numb) {
		if (uploadRoutePointProgressBar == null) {
			uploadRoutePointProgressBar = new UploadRoutePointProgressBar(getContext());
		}
		uploadRoutePointProgressBar.setTotalNum(total);
		uploadRoutePointProgressBar.progressByNum(numb);
		uploadRoutePointProgressBar.show();

	}

	private void dissmissUploadProgressBar() {
		if (uploadRoutePointProgressBar != null) {
			uploadRoutePointProgressBar.dismiss();
		}
	}

	/**
	 * Uploads wayList as a new waypoint mission and starts it once the upload completes. The list
	 * is trimmed in place to the points from startWp on, with the break point prepended when
	 * given. Every point after the first gets the heading of the first spraying leg, and pump
	 * switching, borders, obstacles and post action are attached. Needs a connection and at least
	 * two points after trimming.
	 */
	private void jobRouteBinding(List<WayPoint> wayList, int startWp, WayPoint breakPoint, boolean isIntellect) {
		this.isIntellect = isIntellect;

		LOG.logE("jobRouteBinding: 每一次主动改变作业都会上传航线吗：" + startWp);
		if (breakPoint != null) {

			LOG.logE("breakPoint = " + breakPoint.toString());
		}

		if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
			ToastContext.getInstance().toastShort(R.string.flight_not_connected);
			return;
		}
		// Kept so a rejected start can retry the same upload.
		uploadStartWp = startWp;
		uploadBreakPoint = breakPoint;

		// With a break point, points numbered up to startWp are dropped and the break point leads;
		// without one, only points below startWp are dropped. startWp 5 keeps 6 onward behind the
		// break point, or 5 onward without one.
		if (breakPoint != null) {
			for (int i = 0; i < wayList.size(); i++) {
				if (wayList.get(i).no <= startWp) {
					wayList.remove(i);
					i--;
				}
			}
			wayList.add(0, breakPoint);
		} else {
			for (int i = 0; i < wayList.size(); i++) {
				if (wayList.get(i).no < startWp) {
					wayList.remove(i);
					i--;
				}
			}
		}
		// 第一笔喷洒航线的起点和终点
		WayPoint target1 = allWayPoints.get(0);
		// First spraying leg of the whole route: the first pump-on point after index 0 and its
		// predecessor, or the first two points when no such point exists.
		WayPoint target2 = allWayPoints.get(1);
		WayPoint tpre = null;
		for (int i = 0; i < allWayPoints.size(); i++) {
			WayPoint item = allWayPoints.get(i);
			if (tpre != null && item.isPumpOn) {
				target1 = tpre;
				target2 = item;
				break;
			}
			tpre = item;
		}


		int angle = getAngle(target1, target2);
		// The second uploaded point carries this bearing, and the loop below copies it to every
		// later point.
		wayList.get(1).head = angle;

		// The previous work mission is stopped without waiting for the result, and WP tracking
		// stays off until the new mission reports action 5.
		isStartMissioned = false;
		TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().stopMission
				(workMissionId, null);


		// Current time in whole seconds, truncated to int.
		initMissionId = (int) (System.currentTimeMillis() / (1000L));
		wpNoIncrease = wayList.get(0).no - 1;
		if (isIntellect) {
			// intellectWayPoints must not be empty for an intelligent upload.
			intellectwpNoIncrease = wayList.get(0).no - intellectWayPoints.get(0).no;
		}

		LOG.logE("initMissionId = " + initMissionId + " wpNoIncrease = " + wpNoIncrease);
		showUploadProgressBar(100, 0);
		List<TXGRoutePointInfo> infos = new ArrayList<>();

		for (WayPoint pointList : wayList) {
			LOG.logE("Route", "pointList = " + pointList.toString());
			LOG.logE("Route", "=========================================");
			LOG.logE("Route", "pointList no = " + pointList.no);
			LOG.logE("Route", "pointList head = " + pointList.head);
			LOG.logE("Route", "pointList altitude = " + pointList.altitude);
			LOG.logE("Route", "TXGRoutePointInfo isPumpOn = " + pointList.isPumpOn);
			LOG.logE("Route", "TXGRoutePointInfo delay = " + pointList.delay);
			LOG.logE("Route", "TXGRoutePointInfo EPS = " + pointList.isEPS);
			LOG.logE("Route", "pointList routeCode = " + pointList.routeCode);
			LOG.logE("Route", "=========================================");
		}

		int i = 0;
		int temp = 0;
		for (WayPoint waypoint : wayList) {
			TXGRoutePointInfo info1 = new TXGRoutePointInfo();
			info1.setWpLat(waypoint.getWgsLatLng().latitude);
			info1.setWpLon(waypoint.getWgsLatLng().longitude);
			info1.setWpAlt(waypoint.altitude);
			info1.setWpV(waypoint.speed);
			info1.setWpAltType(1);
			// temp holds the heading of the second point and is applied to it and every later
			// point.
			if (i == 1) {
				temp = waypoint.head;
			}

			// The first point, where the aircraft joins the route, checks height and uses head
			// type 1. Later points share common params 1 and 4 and carry their own delay.
			if (i == 0) {
				info1.setJudgeHeight(true);
				info1.setWpHeadType(1);
				info1.setTraceMode(0);
			} else {
				info1.setJudgeHeight(false);
				info1.addUseCommonParams(1);
				info1.addUseCommonParams(4);
				info1.setWpDelay((short) waypoint.delay);
				info1.setWpHead(temp);
				// Trace mode follows isEPS. Then spray mode 5 forces head type 1, spray modes 4
				// and 0 force trace mode 0, and sweeping the sides forces head type 1.
				if (waypoint.isEPS) {
					info1.setTraceMode(1);
				} else {
					info1.setTraceMode(0);
				}
				if (executeTaskActivity.getSprayMode() == 5) {
					info1.setWpHeadType(1);
				} else if(executeTaskActivity.getSprayMode() == 4 || executeTaskActivity.getSprayMode() == 0){
					info1.setTraceMode(0);
				}

				if(isSweepSide){
					info1.setWpHeadType(1);
				}
			}

			// Each point's task sets the pump to the next point's isPumpOn, so the pump state
			// belongs to the leg leaving the point; the last point always switches it off. In
			// spray mode 5, a next point with routeCode 0 also sets pumpOffType 1.
			TXGRoutePointInfo.DeviceWpTask task = new TXGRoutePointInfo.DeviceWpTask();
			task.deviceSwitch = new TXGRoutePointInfo.DeviceSwitch();
			if (i < wayList.size() - 1) {
				WayPoint next = wayList.get(i + 1);
				task.deviceSwitch.setPumpSwitch(next.isPumpOn);
				if(executeTaskActivity.getSprayMode() == 5 && next.routeCode == 0){
					task.deviceSwitch.getPumpOffType().pumpOffType = 1;
				}
			}else{
				task.deviceSwitch.setPumpSwitch(false);
			}

			info1.addWpTask(task);

			infos.add(info1);
			i++;
		}

		AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
		TXGWaypointMission mission = new TXGWaypointMission();
		mission.setMissionId(initMissionId);
		mission.setName("Mission");
		mission.setExecutiveTimes(1);
		// Takeoff height is the cached Start_Height, 4.0 by default. Stop_Action 0 maps to post
		// action 1 and 1 maps to 2; other values set none.
		double balanceHeight = ACache.get(getContext()).getAsObject("Start_Height", Double.valueOf(4.0)).doubleValue();
		int stopAction = ACache.get(getContext()).getAsObject("Stop_Action", Integer.valueOf(0)).intValue();
		mission.setTakeOffHeight((float) balanceHeight);
		LOG.logE("Route", "setTakeOffHeight = " + balanceHeight);
		mission.setWaypoints(infos);

		// Borders and obstacles are attached only when the ground has at least three border
		// points.
		if (ground != null && ground.getBorderPoints().size() > 2) {

			List<TXGLocationCoordinate3D> borders = new ArrayList<>();
			List<TXGCircleObstacle> circles = new ArrayList<>();
			List<List<TXGLocationCoordinate3D>> polygons = new ArrayList<>();

			for (BorderPoint waypoint : ground.getBorderPoints()) {
				ILatLng wgsLatLng = waypoint.getWgsLatLng();
				TXGLocationCoordinate3D location = new TXGLocationCoordinate3D();
				location.setLatitude(wgsLatLng.latitude);
				location.setLongitude(wgsLatLng.longitude);
				borders.add(location);
			}
			mission.setBorders(borders);

			List<BarrierPoint> barrierPoints = ground.getBarrierPoints();
			for (BarrierPoint barrierPoint : barrierPoints) {
				ILatLng wgsLatLng = barrierPoint.getWgsLatLng();
				TXGCircleObstacle circle = new TXGCircleObstacle();
				circle.setLatitude(wgsLatLng.latitude);
				circle.setLongitude(wgsLatLng.longitude);
				circle.setRadius(barrierPoint.getRadius());
				circles.add(circle);

			}
			mission.setCircleObstacle(circles);

			List<PolygonBarrierPoint> polygonBarrierPoints = ground.getPolygonBarrierPoints();
			for (PolygonBarrierPoint barrierPoint : polygonBarrierPoints) {
				// 多边形有点坐标
				List<PolygonBarrierPointUnit> poly = barrierPoint.getPoly();
				List<TXGLocationCoordinate3D> tem = new ArrayList<>();
				for (PolygonBarrierPointUnit unit : poly) {
					ILatLng wgsLatLng = unit.getWgsLatLng();
					TXGLocationCoordinate3D location = new TXGLocationCoordinate3D();
					location.setLatitude(wgsLatLng.latitude);
					location.setLongitude(wgsLatLng.longitude);
					tem.add(location);
				}
				polygons.add(tem);

			}
			mission.setPolygonObstacle(polygons);
		}

		if (stopAction == 0) {
			mission.setPostAction(1);
		} else if (stopAction == 1) {
			mission.setPostAction(2);


		}

		//中断时关闭水泵
		TXGRoutePointInfo.DeviceWpTask disruptTask = new TXGRoutePointInfo.DeviceWpTask();
		disruptTask.deviceSwitch = new TXGRoutePointInfo.DeviceSwitch();
		disruptTask.deviceSwitch.setPumpSwitch(false);
		mission.addDistruptAction(disruptTask);
		mission.setGotoFirstWaypointMode(3);

		IMissionManager missionManager = connection.getMissionManager();

		for (TXGRoutePointInfo routePointInfo : mission.getWaypoints()) {
			LOG.logE("Route", "TXGRoutePointInfo head2 = " + routePointInfo.getWpHead());
			LOG.logE("Route", "TXGRoutePointInfo getTraceMode = " + routePointInfo.getTraceMode());

		}
		missionManager.uploadMission(mission, new IMissionManager.UploadMissionListener() {


			@Override
			public void onMissionUpload(IMissionManager.UploadMissionState uploadMissionState) {
				// Upload states 1, 4 and 3 are handled. State 1 offers a retry only when no
				// mission is executing and otherwise just toasts.
				if (uploadMissionState.state == 1) {
					//上传失败
					dissmissUploadProgressBar();

					if (isRunning() == false) {
						//重试或者返回
						showRetryUploadDialog(startWp, breakPoint, uploadMissionState.message);
					} else {
						ToastContext.getInstance().toastShort(uploadMissionState.message);
					}

				} else if (uploadMissionState.state == 4) {
					//上传成功,开始执行任务
					dissmissUploadProgressBar();
					// The new mission becomes current at once, before any state update confirms
					// it.
					curMissionId = mission.getMissionId();

					startMission2(initMissionId, startWp);


				} else if (uploadMissionState.state == 3) {
					showUploadProgressBar(uploadMissionState.totalSize, uploadMissionState.current);
				}
			}
		});
	}

	/**
	 * Starts the mission. A rejection while nothing is executing offers a retry of the last
	 * upload.
	 */
	private void startMission(int missionId) {
		if (TXGSdkManagerApollo.getInstance().hasConnected()) {
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().startMission
					(missionId, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							if (result.getCode() == 0) {

							} else {
								if (isRunning() == false) {
									showRetryUploadDialog(uploadStartWp, uploadBreakPoint, result.message);
								}
							}
						}
					});
		}
	}


	/**
	 * Returns without starting when startWp is below 1. Otherwise it looks for an obstacle detour
	 * from the drone to point startWp of allWayPoints. A detour is sent through jumpWp without its
	 * first vertex, so a path [v0, v1, v2] is sent as [v1, v2]; with no detour the mission starts
	 * directly.
	 */
	private void startMission2(int missionId, int startWp) {
		if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
			ToastContext.getInstance().toastShort(R.string.flight_not_connected);
			return;
		}

		if (startWp < 1) {
			return;
		}

		WayPoint wayPoint = this.allWayPoints.get(startWp - 1);
		double balanceHeight = ACache.get(getContext()).getAsObject("Start_Height", Double.valueOf(4.0)).doubleValue();
		List<WayPoint> returnOrResumeRoute = getReturnOrResumeRoute((float) balanceHeight, wayPoint);
		if (returnOrResumeRoute != null && returnOrResumeRoute.size() > 0) {
			returnOrResumeRoute = getNewObRoute(returnOrResumeRoute);
			jumpWp(missionId, startWp, null, returnOrResumeRoute, balanceHeight, false);
		} else {
			startMission(missionId);
		}

	}

	/**
	 * Copies every vertex after the first.
	 */
	private List<WayPoint> getNewObRoute(List<WayPoint> returnOrResumeRoute) {
		List<WayPoint> wayPoints = new ArrayList<>();
		for (int i = 0; i < returnOrResumeRoute.size(); i++) {
			if (i != 0) {
				wayPoints.add(returnOrResumeRoute.get(i));
			}
		}
		return wayPoints;
	}

	/**
	 * Starts the uploaded return mission by its fixed id.
	 */
	private void startReturnMisson() {
		if (TXGSdkManagerApollo.getInstance().hasConnected()) {
			TXGSdkManagerApollo.getInstance().getConnection().getMissionManager().startMission
					(MISSION_ID_RETURN, new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							ToastContext.getInstance().toastShort(result.getMessage());
						}
					});
		}
	}

	/**
	 * Retry repeats the same upload. It counts as intelligent only when the last upload was
	 * intelligent and had no break point; cancel just closes the dialog.
	 */
	private void showRetryUploadDialog(final int startWp, final WayPoint breakPoint, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.misson_fail_retry);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startGroundMisson(startWp, breakPoint, isIntellect && breakPoint == null, intellectWayPoints);
			}
		});

		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.show();
	}


	public void setOnVoiceListener(OnVoiceListener onVoiceListener) {
		mOnVoiceListener = onVoiceListener;
	}

	public void setProjectionPointListener(ProjectionListener projectionListener) {
		mProjectionListener = projectionListener;
	}

	public void setIntellectBreakPointListener(IntellectBreakPointListener listener) {
		intellectBPListener = listener;
	}


	IntellectBreakPointListener intellectBPListener;

	/**
	 * Null without a plane position; otherwise the detour from the drone to that position.
	 */
	public List<WayPoint> getReturnRoute(float balanceHeight, TXGGeoPoint planePoint) {
		if (planePoint == null) {
			return null;
		}
		WayPoint startPoint = WayPoint.build(planePoint.getLat(), planePoint.getLon(), 1);
		return getReturnOrResumeRoute(balanceHeight, startPoint);
	}

	/**
	 * Detour from the drone to the break point.
	 */
	public List<WayPoint> getResumeRoute(float balanceHeight, TXGBreakPoint breakPoint) {
		WayPoint startPoint = WayPoint.build(breakPoint.getBreakLat(), breakPoint.getBreakLon(), 1);
		return getReturnOrResumeRoute(balanceHeight, startPoint);
	}

	public List<WayPoint> getReturnOrResumeRoute(float balanceHeight, WayPoint returnWp) {
		return getReturnOrResumeRoute(balanceHeight, returnWp, false);
	}

	/**
	 * Plans a detour from the drone's current location to returnWp inside a world-sized outer
	 * polygon (longitude ±180, latitude ±89), around the ground's circular and polygon obstacles.
	 * It returns an empty list without a ground, connection, drone location or target, or on any
	 * exception. A straight two-vertex path also gives an empty list unless isForce is set.
	 */
	public List<WayPoint> getReturnOrResumeRoute(float balanceHeight, WayPoint returnWp, boolean isForce) {

		List<WayPoint> newWaypoints = new ArrayList<>();
		if (ground == null) {
			return newWaypoints;
		}

		if (TXGSdkManagerApollo.getInstance().hasConnected()) {
			// 当前无人机飞行的位置
			TXGLocationCoordinate3D droneLocation = TXGSdkManagerApollo.getInstance()
					.getDroneLocation();

			//主要边界范围
			OrderedListPolygon mainPolygon = new OrderedListPolygon();
			mainPolygon.addPoint(new Point(MercatorProjection.longitudeToX(-180), MercatorProjection
					.latitudeToY(89)));
			mainPolygon.addPoint(new Point(MercatorProjection.longitudeToX(180), MercatorProjection
					.latitudeToY(89)));
			mainPolygon.addPoint(new Point(MercatorProjection.longitudeToX(180), MercatorProjection
					.latitudeToY(-89)));
			mainPolygon.addPoint(new Point(MercatorProjection.longitudeToX(-180), MercatorProjection
					.latitudeToY(-89)));

			LinkedList<Point> border = new LinkedList<>();
			List<ILatLng> borderLatLng = new ArrayList<>();
			for (BorderPoint waypoint : ground.getBorderPoints()) {
				waypoint.init();
				borderLatLng.add(waypoint.getLatLngForMap());
				border.add(waypoint.getMercatorPointForWgs());
			}

			//边界
			GroundItem.RouteSettingInfo routeSettingInfo = ground.getRouteSettingInfo();
			// Obstacle margin is the route setting's barrierDis converted to Mercator units with
			// the border points, or 0 without settings.
			double margin = 0;
			if (routeSettingInfo != null) {
				double barrierDis = routeSettingInfo.getBarrierDis();
				margin = MercatorProjection.getMercatorDistance(borderLatLng, barrierDis);
			}

			//圆形障碍物
			List<OrderedListPolygon> obstacles = new ArrayList<>();
			List<BarrierPoint> barrierPoints = ground.getBarrierPoints();
			for (BarrierPoint barrierPoint : barrierPoints) {
				barrierPoint.init();

				//转为墨卡托距离
				double radius = MercatorProjection.getMercatorDistance(borderLatLng, barrierPoint.getRadius());
				ObstaclePoint basePit = new ObstaclePoint(new Circle(barrierPoint.getMercatorPointForWgs(),
						radius));
				basePit.setMargin(margin);


				Point center = basePit.circle.getCenter();
				double radius1 = basePit.circle.getRadius();
				// 用外扩的六边形近似圆形障碍物
				OrderedListPolygon p = new OrderedListPolygon();
				// Six vertices at 60° steps, starting along +y, at 1.16 times the radius. The
				// apothem is 1.16 × cos 30° ≈ 1.005 × radius, so every edge stays just outside the
				// circle.
				for (double angle = 0.0; angle < 6.0; angle++) {
					p.addPoint(new Point(center.x + radius1 * Math.sin(Math.PI * angle / 3.0) * 1.16, center.y + radius1 * Math.cos(Math.PI * angle / 3.0) * 1.16));
				}
				basePit.polygon = p;
				basePit.obstacleType = 1;
				obstacles.add(basePit.polygon);
			}

			List<PolygonBarrierPoint> polygonBarrierPoints = ground.getPolygonBarrierPoints();
			for (PolygonBarrierPoint polygonBarrierPoint : polygonBarrierPoints) {
				List<PolygonBarrierPointUnit> poly = polygonBarrierPoint.getPoly();
				OrderedListPolygon pitPolygon = new OrderedListPolygon();
				for (PolygonBarrierPointUnit polygonBarrierPointUnit : poly) {
					pitPolygon.addPoint(polygonBarrierPointUnit.getMercatorPointForWgs());
				}
				ObstaclePoint basePit = new ObstaclePoint(pitPolygon);
				basePit.setMargin(margin);
				obstacles.add(basePit.polygon);
			}

			ShortestPathFinder pathFinder = new ShortestPathFinder(mainPolygon, obstacles);
			if (droneLocation != null && returnWp != null) {
				LOG.logE("getReturnOrResumeRoute: " + returnWp.toString() + " height = " +
						balanceHeight);

				Point mFrom = new Point(MercatorProjection.longitudeToX(droneLocation.getLongitude()),
						MercatorProjection.latitudeToY(droneLocation.getLatitude()));

				Point mTo = new Point(MercatorProjection.longitudeToX(returnWp.getWgsLatLng().longitude),
						MercatorProjection.latitudeToY(returnWp.getWgsLatLng().latitude));
				try {
					List<Point> shortestPath = pathFinder.calculateShortestPath(mFrom, mTo);

					LOG.logE("getReturnOrResumeRoute: " + shortestPath.size());
					// Each path vertex becomes a route point numbered from 1, at balanceHeight,
					// with speed 5, heading 0, delay 2 and the pump off.
					if (shortestPath.size() > 2 || isForce) {
						LOG.logE("MissionController", new Throwable("添加路线"));
						for (int i = 0; i < shortestPath.size(); i++) {
							Point point = shortestPath.get(i);
							double y = MercatorProjection.yToLatitude(point.y);
							double x = MercatorProjection.xToLongitude(point.x);
							WayPoint wayPoint = WayPoint.build(y, x, 1);
							wayPoint.head = 0;
							wayPoint.altitude = balanceHeight;
							wayPoint.speed = 5f;
							wayPoint.no = i + 1;
							wayPoint.nextWp = i + 2;
							wayPoint.isPumpOn = false;
							wayPoint.delay = 2;
							newWaypoints.add(wayPoint);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return newWaypoints;
	}


	/**
	 * Builds and starts the return mission under MISSION_ID_RETURN. Points keep their own
	 * altitude, speed and heading, the last is marked as type 1, and borders and obstacles are
	 * attached as for work missions. The work mission is disrupted first, and the upload runs in
	 * that callback whatever its result.
	 */
	public void returnByRoute(List<WayPoint> wayPoints) {

		if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
			ToastContext.getInstance().toastShort(R.string.flight_not_connected);

			return;
		}


		showUploadProgressBar(100, 0);

		List<TXGRoutePointInfo> infos = new ArrayList<>();

		int i = 0;
		for (WayPoint waypoint : wayPoints) {
			TXGRoutePointInfo info1 = new TXGRoutePointInfo();
			info1.setWpLat(waypoint.getWgsLatLng().latitude);
			info1.setWpLon(waypoint.getWgsLatLng().longitude);
			info1.setWpAlt(waypoint.altitude);
			info1.setWpV(waypoint.speed);
			info1.setWpAltType(2);
			info1.setJudgeHeight(true);
			info1.setWpHeadType(2);
			info1.setWpHead(waypoint.head);
			info1.setTraceMode(0);
			infos.add(info1);
			if (i == wayPoints.size() - 1) {
				info1.setWpType(1);
			}
			i++;
		}

		AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
		TXGWaypointMission mission = new TXGWaypointMission();
		mission.setMissionId(MISSION_ID_RETURN);
		mission.setName("Return Mission");
		mission.setExecutiveTimes(1);

		mission.setWaypoints(infos);

		if (ground != null && ground.getBorderPoints().size() > 2) {

			List<TXGLocationCoordinate3D> borders = new ArrayList<>();
			List<List<TXGLocationCoordinate3D>> polygons = new ArrayList<>();
			List<TXGCircleObstacle> circles = new ArrayList<>();

			for (BorderPoint waypoint : ground.getBorderPoints()) {
				ILatLng wgsLatLng = waypoint.getWgsLatLng();
				TXGLocationCoordinate3D location = new TXGLocationCoordinate3D();
				location.setLatitude(wgsLatLng.latitude);
				location.setLongitude(wgsLatLng.longitude);
				borders.add(location);
			}
			mission.setBorders(borders);

			List<BarrierPoint> barrierPoints = ground.getBarrierPoints();
			for (BarrierPoint barrierPoint : barrierPoints) {
				ILatLng wgsLatLng = barrierPoint.getWgsLatLng();
				TXGCircleObstacle circle = new TXGCircleObstacle();
				circle.setLatitude(wgsLatLng.latitude);
				circle.setLongitude(wgsLatLng.longitude);
				circle.setRadius(barrierPoint.getRadius());

				circles.add(circle);

			}
			mission.setCircleObstacle(circles);

			List<PolygonBarrierPoint> polygonBarrierPoints = ground.getPolygonBarrierPoints();
			for (PolygonBarrierPoint barrierPoint : polygonBarrierPoints) {
				// 多边形有点坐标
				List<PolygonBarrierPointUnit> poly = barrierPoint.getPoly();
				List<TXGLocationCoordinate3D> tem = new ArrayList<>();
				for (PolygonBarrierPointUnit unit : poly) {
					ILatLng wgsLatLng = unit.getWgsLatLng();
					TXGLocationCoordinate3D location = new TXGLocationCoordinate3D();
					location.setLatitude(wgsLatLng.latitude);
					location.setLongitude(wgsLatLng.longitude);
					tem.add(location);
				}
				polygons.add(tem);

			}
			mission.setPolygonObstacle(polygons);
		}

		//航点的连接顺序
		mission.setGotoFirstWaypointMode(2);
		mission.setPostAction(3);
		IMissionManager missionManager = connection.getMissionManager();

		missionManager.disruptMission(workMissionId, new ApiCallback() {
			@Override
			public void onResult(BaseResult result) {
				missionManager.uploadMission(mission, new IMissionManager.UploadMissionListener() {
					@Override
					public void onMissionUpload(IMissionManager.UploadMissionState uploadMissionState) {


						if (uploadMissionState.state == 1) {
							//上传失败

							dissmissUploadProgressBar();
							ToastContext.getInstance().toastShort(uploadMissionState.message);

						} else if (uploadMissionState.state == 4) {
							//上传成功,开始执行任务
							dissmissUploadProgressBar();
							// The route is stored only after a successful upload, so
							// onReturnMissionStart receives the route that was uploaded.
							returnRoute = wayPoints;
							startReturnMisson();

						} else if (uploadMissionState.state == 3) {
							showUploadProgressBar(uploadMissionState.totalSize, uploadMissionState
									.current);
						}
					}
				});
			}
		});

	}

	/**
	 * True exactly when the id last reported or set after an upload is MISSION_ID_RETURN.
	 */
	public boolean isReturnMission() {
		if (curMissionId == MISSION_ID_RETURN) {
			return true;
		} else {
			return false;
		}
	}

	ConfirmFlyPopu flySettingPopu;

	/**
	 * Receives true after the fly settings are saved and false whenever the popup is dismissed.
	 */
	public interface Confirm {
		void confirm(boolean value);
	}

	/**
	 * Shows the height confirmation once both stored heights have been read. Saving sends the
	 * return height, caches and sends the start height, calls confirm(true) and unlocks the
	 * activity. Every dismissal calls confirm(false), which callers answer by closing the resume
	 * popups.
	 */
	public void showFlySetting(Confirm confirm) {
		flySettingPopu = new ConfirmFlyPopu(getContext(), new ConfirmFlyPopu.saveParamsListener() {
			@Override
			public void save(Double startHeight, Double returnHeight) {
				if (TXGSdkManagerApollo.getInstance().hasConnected() == false) {
					ToastContext.getInstance().toastShort(R.string.flight_not_connected);
					return;
				}
				if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
					return;
				}

				TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().setReturnHeight
						(returnHeight, new ApiCallback() {
							@Override
							public void onResult(BaseResult result) {
								if (result.getCode() == 0) {
								} else {
								}
							}
						});

				ACache.get(getContext()).put("Start_Height", startHeight);
				if(TXGSdkManagerApollo.getInstance().hasConnected()){
					TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setTakeoffHeight
							(startHeight.floatValue(), new ApiCallback() {
								@Override
								public void onResult(BaseResult result) {
									if(result.getCode() == 0){
									}
								}
							});
				}

				confirm.confirm(true);
				executeTaskActivity.setPassLock(true);
			}
		});
		// The popup cannot be dismissed by touching outside it.
		flySettingPopu.setOutSideDismiss(false);
		IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
		if (paramsApi != null) {
			paramsApi.getReturnHeight(result -> {
				if (result.getCode() == 0) {
					double returnHeight = result.data;
					TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getTakeoffHeight(new ApiCallback() {
						@Override
						public void onResult(BaseResult result) {
							if (result.getCode() == 0) {
								// Here the takeoff height is cast to Double directly.
								Double takeoffHeight = (Double) result.data;
								flySettingPopu.setParams(takeoffHeight, returnHeight);
								flySettingPopu.showPopupWindow();

							}
						}
					});
				}
			});
		}

		flySettingPopu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				confirm.confirm(false);
			}
		});

	}

	/**
	 * Delegates to the activity's flight status view.
	 */
	public boolean isLand() {
		return executeTaskActivity.getViewStatus().isLand();
	}
}
