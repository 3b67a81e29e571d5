/*
 * Plays a frame-by-frame animation on a View from an XML resource listing items, each naming a raw
 * image resource and a duration. A loading thread reads every item's encoded bytes into the frame
 * list. A second thread then loops over the frames: it decodes the current and next bitmaps, posts
 * the current index to mHandler and sleeps out the rest of the frame's duration. mHandler, on the
 * thread that built the driver, sets the bitmap on the view, recycles the previous frame and
 * forwards load, start, repeat and completion events to the listener. curIndex, the frame list and
 * the stop and pause flags are shared across these threads.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimDriver {


    private String TAG = "FrameAnimDriver";
    /**
     * Read by the playback loop on each pass: stop ends the loop, and pause makes it poll every
     * 200 ms without advancing.
     */
    private Boolean mStop = false;
    private Boolean mPause = false;


    private ArrayList<MyFrame> myFrameList;
    private View animView;
    /**
     * When true, reaching repeatEnd jumps back to repeatStart instead of ending, and recycled
     * frames keep their bytes so they can be decoded again.
     */
    private Boolean repeat = false;
    /**
     * -1 means loop without limit; otherwise it is the number of jumps back allowed, counted by
     * curRepeatCount.
     */
    private int repeatCount = 0;
    private int curRepeatCount = 0;  //当前循环到第几次
    private int repeatStart = 0;
    /**
     * -1 until frames load, when it defaults to the last index unless already set.
     */
    private int repeatEnd = -1;
    /**
     * Index of the frame being shown; getNextFrame advances or rewinds it on the playback thread.
     */
    private int curIndex = 0;
    /**
     * One of ImageType.Src or ImageType.Background, choosing setImageBitmap or setBackground in
     * the handler.
     */
    private int imageType = 0;

    private static final int MSG_UPDATE_VIEW = 18;
    private static final int MSG_CALL_BACK_LOADED = 19;
    private static final int MSG_CALL_BACK_LOADFAIL = 20;
    private static final int MSG_CALL_BACK_START = 21;
    private static final int MSG_CALL_BACK_COMPLETE = 22;
    private static final int MSG_CALL_BACK_REPEAT = 23;

    private FrameAnimListener frameAnimListener;
    /**
     * 开始加载动画清单
     * @param frameId   动画路径
     * @param view   控件
     * @param repeat   是否循环
     * @param imageType  动画播放类型
     * @param listener   动画各种事件回调
     */
    public void loadAnimFromXML(int frameId, final View view, boolean repeat, int imageType, FrameAnimListener listener) {

        this.repeat = repeat;
        // Repeat passed here means endless looping, because -1 passes the count check in
        // getNextFrame on every pass.
        if(repeat){
            this.repeatCount = -1;
        }
        this.animView = view;
        this.imageType = imageType;
        frameAnimListener = listener;
        // The callback runs on the loading thread, so it only posts messages to mHandler and
        // starts the playback thread.
        loadRaw(frameId, view.getContext(), new OnDrawableLoadedListener() {
            @Override
            public void onDrawableLoaded(List<MyFrame> list) {
                // An empty list also covers a read or parse failure, since loadFromXml catches
                // those and still delivers what it collected.
                if (list == null || list.size() <= 0) {
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_LOADFAIL);
                    return;
                }

                if (repeatEnd == -1) {
                    repeatEnd = list.size() - 1;
                }

                mHandler.sendEmptyMessage(MSG_CALL_BACK_LOADED);
                // The first frame is decoded here, before playback starts, so the first update
                // already has a bitmap.
                MyFrame myFrame = getCurFrame(curIndex);
                if(myFrame!=null) {
                    if(myFrame.drawable==null) {
                        myFrame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(myFrame.bytes, 0, myFrame.bytes.length));
                        myFrame.isReady = true;
                    }
                }
                mHandler.sendEmptyMessage(MSG_CALL_BACK_START);
                startAnim();
            }
        });
    }

    /**
     * 加载资源
     * @param resId
     * @param context
     * @param listener
     */
    private void loadRaw(int resId, Context context, OnDrawableLoadedListener listener) {
        loadFromXml(resId, context, listener);
    }

    /**
     * 加载清单
     * @param resId
     * @param context
     * @param listener
     */
    private void loadFromXml(final int resId, final Context context, final OnDrawableLoadedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is assigned before parsing begins, so setRepeatStart and setRepeatEnd
                // see a non-null, possibly partial list while loading is still running.
                myFrameList = new ArrayList<FrameAnimDriver.MyFrame>();
                XmlResourceParser rp = context.getResources().getXml(resId);
                try {
                    int eventType = rp.getEventType();
                    while (eventType != XmlResourceParser.END_DOCUMENT) {
                        if (eventType == XmlResourceParser.START_TAG) {
                            if (rp.getName().equals("item")) {
                                int res = 0;
                                int duration = 1000;
                                byte[] mBytes = null;
                                for (int i = 0; i < rp.getAttributeCount(); i++) {
                                    if (rp.getAttributeName(i).equals("drawable")) {
                                        // A compiled resource reference reads as '@' followed by
                                        // the numeric id, so dropping the first character leaves
                                        // the id to parse.
                                        String rs = rp.getAttributeValue(i).substring(1);
                                        res = Integer.parseInt(rs);
                                        InputStream in = context.getResources()
                                                .openRawResource(res);
                                        // The image is kept as encoded bytes; decoding to a bitmap
                                        // waits until playback needs the frame.
                                        mBytes = IOUtils.toByteArray(in);

                                    } else if (rp.getAttributeName(i)
                                            .equals("duration")) {
                                        // A missing or unreadable duration falls back to 1000 ms.
                                        duration = rp.getAttributeIntValue(i, 1000);
                                    }
                                }
                                MyFrame frame = new MyFrame();
                                frame.bytes = mBytes;
                                frame.duration = duration;
                                myFrameList.add(frame);
                            }
                        }
                        eventType = rp.next();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } catch (XmlPullParserException ppe) {
                    ppe.printStackTrace();
                }

                // Called even after an exception, with the frames parsed up to that point.
                listener.onDrawableLoaded(myFrameList);
            }
        }).start();
    }

    private void startAnim() {

        new Thread(new Runnable() {
            @Override
            public void run() {



                // Each pass shows one frame and prepares the next. The loop ends on stop, on an
                // out-of-range index, or when getNextFrame returns null.
                while(!mStop){
                    if(mPause){
                        SystemClock.sleep(200);
                        continue;
                    }

                    final long start = System.currentTimeMillis();
                    MyFrame currentFrame =  getCurFrame(curIndex);
                    if(currentFrame==null){
                        break;
                    }

                    if(currentFrame.drawable==null && currentFrame.bytes!=null){
                        currentFrame.drawable = new BitmapDrawable(animView.getContext().getResources(), BitmapFactory.decodeByteArray(currentFrame.bytes, 0, currentFrame.bytes.length));
                        currentFrame.isReady = true;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_UPDATE_VIEW;
                    message.arg1 = curIndex;
                    // Only the index is sent; the handler looks the frame up again on its own
                    // thread.
                    mHandler.sendMessage(message);


                    // getNextFrame also moves curIndex forward, or back to repeatStart, so the
                    // next pass shows that frame.
                    MyFrame nextFrame =  getNextFrame(curIndex);
                    // At the end, the last frame still gets its full duration before completion is
                    // reported.
                    if(nextFrame==null){
                        mStop = true;
                        SystemClock.sleep(currentFrame.duration);
                        break;
                    }

                    // Decoding the next frame now keeps that cost out of the next frame's display
                    // time.
                    if(nextFrame.drawable==null && nextFrame.bytes!=null){
                        nextFrame.drawable = new BitmapDrawable(animView.getContext().getResources(), BitmapFactory.decodeByteArray(nextFrame.bytes, 0, nextFrame.bytes.length));
                        nextFrame.isReady = true;
                    }


                    // Time spent in the pass is taken from the frame's duration. A 100 ms frame
                    // whose pass took 30 ms sleeps 70 ms, and a pass longer than the duration does
                    // not sleep at all.
                    final long realDuration = System.currentTimeMillis() - start;
                    final long duration = currentFrame.duration - realDuration;
                    if(duration>0) {
                        SystemClock.sleep(duration);
                    }
                }


                // mStop is true after the natural end and after stop(). A null current frame
                // breaks out with mStop false, so no completion is posted.
                if(mStop){
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_COMPLETE);
                }

            }
        }).start();
    }


    /**
     * Returns the frame shown before curIndex so the handler can free it. At index 0 in repeat
     * mode that is the repeatEnd frame; at index 0 without repeat there is none.
     */
    private MyFrame getPreFrame(int curIndex) {
        if (myFrameList == null || myFrameList.isEmpty()) {
            return null;
        }
        if (curIndex == 0) {
            return repeat ? (repeatEnd != -1 ? myFrameList.get(repeatEnd) : myFrameList.get(myFrameList.size() - 1)) : null;
        } else {
            return myFrameList.get(curIndex - 1);
        }
    }

    /**
     * Bounds-checked lookup that returns null for a missing or empty list or for an index outside
     * 0..size-1.
     */
    private MyFrame getCurFrame(int curIndex){
        if(myFrameList==null || myFrameList.isEmpty()){
            return null;
        }

        if(curIndex < myFrameList.size() && curIndex >= 0) {
            return myFrameList.get(curIndex);
        }else {
            return null;
        }

    }


    /**
     * Picks the frame after curIndex and writes the new position into the field curIndex. At
     * repeatEnd with repeat on, each arrival counts one repeat. With repeatCount 2, the first two
     * arrivals jump to repeatStart and post a repeat event, and the third returns null so playback
     * ends. Without repeat, or at any other index, it steps one forward until the last frame.
     */
    private MyFrame getNextFrame(int curIndex) {
        if (myFrameList == null || myFrameList.isEmpty()) {
            return null;
        }
        if (curIndex == repeatEnd) {
            if(repeat){
                curRepeatCount ++;
                if(curRepeatCount <= repeatCount||repeatCount==-1) {
                    this.curIndex = repeatStart;
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_REPEAT);
                    return repeat ? myFrameList.get(repeatStart) : null;
                }else {
                    return null;
                }
            }else {
                if((curIndex+1) < myFrameList.size()){
                    this.curIndex = curIndex + 1;
                    return myFrameList.get(curIndex + 1);
                }else {
                    return null;
                }
            }
        } else {
            if((curIndex+1) < myFrameList.size()){
                this.curIndex = curIndex + 1;
                return myFrameList.get(curIndex + 1);
            }else {
                return null;
            }
        }
    }

    /**
     * Built without a Looper argument, so it runs on the thread that constructed the driver; view
     * changes and listener calls happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_UPDATE_VIEW:
                    try {
                        // A frame whose bitmap is missing or already recycled is skipped, so the
                        // view is not handed a recycled bitmap.
                        MyFrame myFrame = getCurFrame(msg.arg1);
                        if (myFrame != null) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) myFrame.drawable;
                            if (bitmapDrawable == null) {
                                return;
                            }
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            if (bitmap == null) {
                                return;
                            } else if (bitmap.isRecycled()) {
                                return;
                            }
                            // Src mode only applies to an ImageView; other views are left
                            // unchanged in that mode.
                            if (imageType == ImageType.Src && animView instanceof ImageView) {
                                ((ImageView)animView).setImageBitmap(bitmap);
                            } else if (imageType == ImageType.Background) {
                                animView.setBackground(myFrame.drawable);
                            }
                        }
                        // The previous frame is recycled only after the new one has been set, so
                        // the bitmap being replaced is freed once the view no longer shows it.
                        MyFrame preFrame = getPreFrame(msg.arg1);
                        recycleFrame(preFrame);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage方法中-------->：e为：" + e);
                    }

                    break;
                case MSG_CALL_BACK_LOADED:
                    if (frameAnimListener != null) {
                        frameAnimListener.onLoaded();
                    }
                    break;
                case MSG_CALL_BACK_LOADFAIL:
                    if (frameAnimListener != null) {
                        frameAnimListener.onLoadFail();
                    }
                    break;
                case MSG_CALL_BACK_START:
                    if (frameAnimListener != null) {
                        frameAnimListener.onStart();
                    }
                    break;
                case MSG_CALL_BACK_REPEAT:
                    if (frameAnimListener != null) {
                        frameAnimListener.onRepeat();
                    }
                    break;
                case MSG_CALL_BACK_COMPLETE:
                    if (frameAnimListener != null) {
                        frameAnimListener.onComplete();
                        // clean runs here only when a listener is set.
                        clean();
                    }
                    break;
                default:
                    break;
            }
        }
    };





    public static interface OnDrawableLoadedListener {
        public void onDrawableLoaded(List<MyFrame> frameList);
    }

    public interface ImageType {
        int Src = 0;
        int Background = 1;
    }

    public interface FrameAnimListener {
        void onLoaded();

        void onLoadFail();

        void onStart();

        void onComplete();

        void onRepeat();
    }

    /**
     * 回收对象
     * @param frame
     */
    private void recycleFrame(MyFrame frame) {
        recycleFrame(frame, false);
    }

    /**
     * 回收对象
     * @param frame
     * @param fromClean
     */
    private void recycleFrame(MyFrame frame, boolean fromClean) {
        // Recycles the bitmap and clears the drawable. Bytes are dropped only when not repeating
        // or when cleaning, because a repeating run decodes the same frames again.
        if (frame != null) {
            if (frame.drawable != null) {
                ((BitmapDrawable) frame.drawable).getBitmap().recycle();
            }
            frame.drawable = null;
            frame.isReady = false;
            if (!repeat || fromClean) {
                frame.bytes = null;
            }

        }
    }


    /**
     * 清理
     */
    public synchronized void clean() {
        // Releases every frame and resets playback state, so the driver can be loaded again.
        if (myFrameList != null) {
            Iterator<MyFrame> iterator = myFrameList.iterator();
            while (iterator.hasNext()) {
                recycleFrame(iterator.next(), true);
            }
            myFrameList = null;
        }
        mStop = false;
        repeat = false;
        curIndex  = 0;
        repeatCount = 0;
        repeatStart = 0;
        repeatEnd = -1;
        // Drops any updates and callbacks still queued for this handler.
        mHandler.removeCallbacksAndMessages(null);
        frameAnimListener = null;
        System.gc();
    }

    /**
     * 需要从第几帧开始循环
     * @param start
     */
    public void setRepeatStart(int start) {
        // The list exists only once loadAnimFromXML has begun loading, so this call must follow
        // it.
        if (myFrameList == null) {
            throw new java.lang.RuntimeException("未发现动画清单");
        }
        // Repeating is turned on even when start is out of range and ignored.
        repeat = true;
        if (start < 0 || start >= myFrameList.size()) {
            return;
        } else {
            repeatStart = start;
        }

    }

    public void setRepeatEnd(int end) {
        if (myFrameList == null) {
            return;
        }
        // An end before the start becomes the start, and an end past the size becomes the last
        // index. An end equal to the size leaves repeatEnd unchanged.
        if(end<repeatStart){
            repeatEnd = repeatStart;
        } else {
            int max = myFrameList.size();
            if(end>max){
                repeatEnd = max-1;
            }else if(end<max){
                repeatEnd = end;
            }
        }

        // A range set without a count repeats once.
        if (repeatCount == 0){
            repeatCount = 1;
        }
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }


    /**
     * 结束播放
     */
    public void stop(){
        // The playback thread sees this on its next pass and then posts completion.
        mStop = true;
    }

    /**
     * 暂停
     */
    public void pause(){
        mPause = true;
    }

    /**
     * 恢复
     */
    public void start(){
        // This only clears pause; playback itself is started by loadAnimFromXML.
        mPause = false;
    }

    /**
     * 从指定帧开始
     * @param index
     */
    public void setCurIndex(int index){
        if(myFrameList==null||myFrameList.isEmpty()){
            return;
        }
        // Out-of-range indexes are ignored.
        if(index<myFrameList.size()&&index>=0){
            curIndex = index;
        }
    }




    /**
     * One frame: the encoded bytes from loading, the decoded drawable once prepared, and its
     * display time in milliseconds.
     */
    public class MyFrame {
        Drawable drawable;
        byte[] bytes;
        int duration;
        boolean isReady = false;
    }



}
