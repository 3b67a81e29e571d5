package tv.danmaku.ijk.media.widget.views;

/**
 * The FPV streams' address: the RTSP server of the ground unit, camera 0 on H264Video and camera 1
 * on H264Video1. Like CameraSetting for the camera, a run points it elsewhere before the FPV
 * panels are built.
 */
public class FpvSetting {

    public static final String DEFAULT_STREAM_HOST = "192.168.0.10:8554";

    private static FpvSetting sInstance = new FpvSetting();

    private String streamHost = DEFAULT_STREAM_HOST;

    public static FpvSetting GetInstance() {
        return sInstance;
    }

    /** host:port of the RTSP server */
    public void setStreamHost(String streamHost) {
        this.streamHost = streamHost;
    }

    /** the ground unit's host: the RTSP server's host without its port */
    public String getHost() {
        return streamHost.split(":")[0];
    }

    public String getPrimaryUrl() {
        return "rtsp://" + streamHost + "/H264Video";
    }

    public String getSecondaryUrl() {
        return "rtsp://" + streamHost + "/H264Video1";
    }
}
