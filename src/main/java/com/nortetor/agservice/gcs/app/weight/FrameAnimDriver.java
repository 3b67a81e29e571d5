/*
 * Plays a frame animation, defined by an XML drawable resource, on a View, and decodes each
 * frame's bitmap only shortly before it is shown. Loading runs on a worker thread: each item
 * element becomes raw image bytes plus a duration. A second thread then walks the frames, decodes
 * the current and next one, and sleeps for the rest of each frame's duration. View updates and
 * listener callbacks are posted as messages to mHandler, which shows the bitmap and recycles the
 * previous frame's bitmap. The frame list, current index, repeat range and stop/pause flags are
 * shared by both threads and the public setters; clean() resets them and drops the listener.
 */
package com.nortetor.agservice.gcs.app.weight;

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
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 编程式帧动画驱动类，处理帧动画的加载、初始化、播放等操作
 * 说明：setRepeatStart在没有找到清单时会抛出RuntimeException
 */
public class FrameAnimDriver {

    /**
     * Log tag used only when a view update throws inside handleMessage.
     */
    private String TAG = "FrameAnimDriver";
    /**
     * View that receives each frame, either as its image or as its background, depending on
     * imageType; its context also supplies the resources for decoding.
     */
    private View animView;
    //帧列表
    private List<MyFrame> mFrameList;
    //动画开关
    private Boolean mStop = false;
    /**
     * Checked by the playback loop every 200 ms; while true, no frames advance and the current
     * index is kept, so start() resumes at the same frame.
     */
    private Boolean mPause = false;
    //循环开关
    private Boolean repeat = false;
    //循环次数,-1为无限循环
    private int repeatCount = 0;
    //当前循环次数
    private int curRepeatCount = 0;
    //循环开始
    private int repeatStart = 0;
    //循环结束位置
    private int repeatEnd = -1;
    //当前帧数索引
    private int curIndex = 0;
    /*********************************** Handler对象 ***********************************/
    //更新view
    private static final int MSG_UPDATE_VIEW = 18;
    //执行加载完成回调
    private static final int MSG_CALL_BACK_LOADED = 19;
    //执行加载失败回调
    private static final int MSG_CALL_BACK_LOADFAIL = 20;
    //执行动画开始回调
    private static final int MSG_CALL_BACK_START = 21;
    //执行动画完成回调
    private static final int MSG_CALL_BACK_COMPLETE = 22;
    //执行动画播放一次回调
    private static final int MSG_CALL_BACK_REPEAT = 23;
    //动画播放监听
    private FrameAnimListener frameAnimListener;
    //播放背景还是前景
    private int imageType = 0;

    /**
     * 构建加载动画的xml资源文件方法
     *
     * @param resId
     * @param view
     * @param repeat
     * @param FrameAnimListener
     */
    public void loadAnimFromXML(int resId, View view, boolean repeat, int imageType, FrameAnimListener FrameAnimListener) {
        // A repeating load sets repeatCount to -1, meaning loop forever; a non-repeating load
        // keeps any count set earlier.
        this.repeat = repeat;
        if (repeat) {
            repeatCount = -1;
        }
        this.animView = view;
        this.imageType = imageType;
        this.frameAnimListener = FrameAnimListener;
        // The callback below runs on the loader thread, not the main thread, so anything touching
        // the UI is posted to mHandler.
        loadRaw(resId, view.getContext(), new OnDrawableLoadedListener() {
            @Override
            public void onDrawableLoaded(List<MyFrame> mFrameList) {
                // An empty list means no item elements were parsed, or parsing failed before the
                // first one; both cases report onLoadFail and start no playback.
                if (mFrameList != null && mFrameList.size() > 0) {
                    //添加加载回调
                    if (repeatEnd == -1) {
                        // With no end set, the repeat range ends on the last frame, e.g. 12 frames
                        // give repeatEnd 11.
                        repeatEnd = mFrameList.size() - 1;
                    }

                    mHandler.sendEmptyMessage(MSG_CALL_BACK_LOADED);
                    //加载第一帧
                    MyFrame myFrame = getCurFrame(curIndex);
                    // The first frame is decoded here, before playback starts, so the first update
                    // message already finds a drawable.
                    if (myFrame != null && myFrame.drawable == null) {
                        myFrame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(myFrame.bytes, 0, myFrame.bytes.length));
                        myFrame.isReady = true;
                    }
                    //开始播放回调
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_START);
                    //启动动画
                    startAnim();

                } else {
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_LOADFAIL);
                }
            }
        });
    }

    /**
     * 更新动画view的handler对象
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread whose Looper was current when this driver was created, because the
        // no-argument Handler constructor binds to it; view calls must therefore come from that
        // thread. setBackground needs API 16, hence the annotation.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VIEW:
                    try {
                        // arg1 carries the frame index captured when the message was sent, not
                        // curIndex, which the playback thread may already have advanced.
                        MyFrame mframe = getCurFrame(msg.arg1);
                        if (mframe != null) {
                            Drawable drawable = mframe.drawable;
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                            // A frame whose bitmap was never decoded, was already cleared, or was
                            // recycled is skipped, and the view keeps showing its last frame;
                            // these early returns also skip recycling the previous frame.
                            if (bitmapDrawable == null) {
                                return;
                            }
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            if (bitmap == null) {
                                return;
                            }

                            if (bitmap.isRecycled()) {
                                return;
                            }
                            // Src only applies when the view is an ImageView; for any other
                            // imageType value nothing is drawn.
                            if (imageType == ImageType.Src && animView instanceof ImageView) {
                                //src
                                ((ImageView) animView).setImageBitmap(bitmap);
                            } else if (imageType == ImageType.Background) {
                                //background
                                animView.setBackground(mframe.drawable);
                            }
                        }

                        // The previous frame is no longer visible once the new bitmap is set, so
                        // its bitmap is freed here on the UI thread, after the switch.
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
                // Completion tears the driver down through clean(), but only when a listener is
                // present; without one the frames stay in memory.
                case MSG_CALL_BACK_COMPLETE:
                    if (frameAnimListener != null) {
                        frameAnimListener.onComplete();
                        clean();
                    }
                    break;
                case MSG_CALL_BACK_REPEAT:
                    if (frameAnimListener != null) {
                        frameAnimListener.onRepeat();
                    }
                    break;
            }
        }
    };

    /**
     * 资源加载方法，从xml加载
     *
     * @param resId
     * @param context
     */
    private void loadRaw(final @DrawableRes int resId, Context context, OnDrawableLoadedListener onDrawableLoadedListener) {
        //xml方式
        loadFromXml(resId, context, onDrawableLoadedListener);
    }

    /**
     * Parses the XML on a new thread and always calls the callback afterwards, even after a parse
     * or read error, with whatever frames were collected so far.
     */
    private void loadFromXml(final @DrawableRes int resId, final Context context, final OnDrawableLoadedListener onDrawableLoadedListener) {
        //开线程加载资源，加载完成后告知外部
        new Thread(new Runnable() {
            @Override
            public void run() {
                //塞入数据
                mFrameList = new ArrayList<>();
                //解析资源文件
                XmlResourceParser parser = context.getResources().getXml(resId);
                try {
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;

                            case XmlPullParser.START_TAG:
                                if (parser.getName().equals("item")) {
                                    byte[] bytes = null;
                                    // A frame without a duration attribute lasts 1000 ms;
                                    // getAttributeIntValue also falls back to 1000 if the value is
                                    // not an integer.
                                    int duration = 1000;
                                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                                        if (parser.getAttributeName(i).equals("drawable")) {
                                            // A compiled resource reference is read as a string
                                            // beginning with a reference character; dropping it
                                            // leaves the numeric resource id, whose raw bytes are
                                            // read now and decoded later.
                                            int drawableId = Integer.parseInt(parser.getAttributeValue(i).substring(1));
                                            bytes = IOUtils.toByteArray(context.getResources().openRawResource(drawableId));
                                        } else if (parser.getAttributeName(i).equals("duration")) {
                                            duration = parser.getAttributeIntValue(i, 1000);
                                        }
                                    }
                                    MyFrame frame = new MyFrame();
                                    frame.bytes = bytes;
                                    frame.duration = duration;
                                    // A frame is added even when no drawable attribute was found;
                                    // its bytes stay null and it is never decoded.
                                    mFrameList.add(frame);
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        eventType = parser.next();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                onDrawableLoadedListener.onDrawableLoaded(mFrameList);
            }
        }).start();
    }

    /**
     * Playback runs on its own thread; each pass shows curIndex, advances it through getNextFrame
     * and sleeps out the frame's duration. The loop ends on stop(), on a missing current frame, or
     * when no next frame exists.
     */
    private void startAnim() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mStop) {
                    if (mPause) {
                        // Pausing polls every 200 ms, so a resume can take up to that long to be
                        // noticed.
                        SystemClock.sleep(200);
                        continue;
                    }
                    long start = System.currentTimeMillis();
                    //取当前帧判断是否加载了
                    MyFrame curFrame = getCurFrame(curIndex);
                    if (curFrame == null) {
                        break;
                    }
                    if (curFrame.drawable == null && curFrame.bytes != null) {
                        curFrame.drawable = new BitmapDrawable(animView.getContext().getResources(), BitmapFactory.decodeByteArray(curFrame.bytes, 0, curFrame.bytes.length));
                        curFrame.isReady = true;
                    }
                    //已经加载完了，可以告知handler更新view了
                    Message message = Message.obtain();
                    message.what = MSG_UPDATE_VIEW;
                    // The index travels in the message because curIndex changes, in getNextFrame
                    // below, before the handler runs.
                    message.arg1 = curIndex;
                    mHandler.sendMessage(message);
                    //尽快的预加载下一张图
                    MyFrame nextFrame = getNextFrame(curIndex);
                    if (nextFrame == null) {
                        // On the last frame the flag is set and the loop still sleeps for that
                        // frame's duration, so it stays visible for its full time before
                        // completion is reported.
                        mStop = true;
                        SystemClock.sleep(curFrame.duration);
                        break;
                    }
                    if (nextFrame.drawable == null && nextFrame.bytes != null) {
                        nextFrame.drawable = new BitmapDrawable(animView.getContext().getResources(), BitmapFactory.decodeByteArray(nextFrame.bytes, 0, nextFrame.bytes.length));
                        nextFrame.isReady = true;
                    }
                    long end = System.currentTimeMillis();
                    // Time spent decoding is taken out of the frame's duration; e.g. duration 100
                    // ms and 30 ms of decoding give a 70 ms sleep, and decoding over 100 ms gives
                    // no sleep at all.
                    long sleepTime = curFrame.duration - (end - start);
                    if (sleepTime > 0) {
                        SystemClock.sleep(sleepTime);
                    }
                }
                // Completion is reported when the loop ended by running out of frames or by
                // stop(); a break on a missing current frame with mStop still false sends no
                // callback.
                if (mStop) {
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_COMPLETE);
                }
            }
        }).start();

    }

    /**
     * 函数作用：取上一帧
     * 输入值：当前帧下标
     *
     * @param curIndex
     */
    private MyFrame getPreFrame(int curIndex) {
        // For index 0 the previous frame exists only when repeating, wrapping to repeatEnd;
        // without repeat there is nothing to recycle.
        if (mFrameList == null || mFrameList.isEmpty()) {
            return null;
        }
        MyFrame frame = null;
        if (curIndex == 0) {
            if (repeat) {
                if (repeatEnd != -1) {
                    frame = mFrameList.get(repeatEnd);
                } else {
                    frame = mFrameList.get(mFrameList.size() - 1);
                }
            }
        } else {
            frame = mFrameList.get(curIndex - 1);
        }
        return frame;
    }

    /**
     * Returns null for an unloaded list or any index outside 0 to size-1, which the playback loop
     * treats as the end.
     */
    private MyFrame getCurFrame(int curIndex) {
        if (mFrameList == null || mFrameList.isEmpty()) {
            return null;
        }
        MyFrame frame = null;
        if (curIndex < mFrameList.size() && curIndex >= 0) {
            frame = mFrameList.get(curIndex);
        }
        return frame;
    }

    /**
     * 函数作用：取下一帧，并更新当前帧下标
     * 输入值：当前帧下标
     * 返回值：下一帧，没有则为null
     *
     * @param curIndex
     */
    private MyFrame getNextFrame(int curIndex) {
        // Updates the field curIndex as a side effect, unlike getCurFrame. Example with
        // repeatStart 2, repeatEnd 5 and repeatCount 2: at index 5 the count goes to 1 and then 2,
        // jumping back to 2 each time; on the third arrival it is 3, null is returned and playback
        // stops.
        if (mFrameList == null || mFrameList.isEmpty()) {
            return null;
        }
        MyFrame frame = null;
        if (curIndex == repeatEnd) {
            if (repeat) {
                //如果开启重复
                ++curRepeatCount;
                //有限循环
                if (curRepeatCount <= repeatCount || repeatCount == -1) {
                    this.curIndex = repeatStart;
                    frame = mFrameList.get(repeatStart);
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_REPEAT);
                }

            } else {
                //重复结束
                int nextIndex = curIndex + 1;
                // Returns null at the last index, which tells the playback loop to finish.
                if (nextIndex < mFrameList.size()) {
                    this.curIndex = nextIndex;
                    frame = mFrameList.get(nextIndex);
                }

            }
        } else {
            //不需要重复
            int nextIndex = curIndex + 1;
            if (nextIndex < mFrameList.size()) {
                this.curIndex = nextIndex;
                frame = mFrameList.get(nextIndex);
            }
        }
        return frame;
    }

    /**
     * 函数作用：回收帧的位图
     *
     * @param mframe
     */
    private void recycleFrame(MyFrame mframe) {
        recycleFrame(mframe, false);
    }

    /**
     * 函数作用：回收资源
     * 输入值：是否全部回收开关
     *
     * @param mframe
     */
    private void recycleFrame(MyFrame mframe, boolean forceRecycle) {
        // Frees the decoded bitmap but, while repeating, keeps the raw bytes so the frame can be
        // decoded again on a later pass; without repeat, or when forced, the bytes are dropped
        // too.
        if (mframe != null) {
            if (mframe.drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) mframe.drawable).getBitmap();
                bitmap.recycle();
            }
            mframe.drawable = null;
            mframe.isReady = false;
            if (!repeat || forceRecycle) {
                mframe.bytes = null;
            }
        }
    }

    /**
     * 函数作用：释放资源
     */
    public synchronized void clean() {
        // Forced recycling drops both bitmaps and bytes of every frame; the list is then nulled,
        // so any getter returns null afterwards.
        if (mFrameList != null) {
            for (MyFrame frame : mFrameList) {
                recycleFrame(frame, true);
            }
            mFrameList = null;
        }
        mStop = false;
        repeat = false;
        curIndex = 0;
        repeatCount = 0;
        repeatStart = 0;
        repeatEnd = -1;
        // Removes pending update and callback messages so none reach the view or listener after
        // the reset.
        mHandler.removeCallbacksAndMessages(null);
        frameAnimListener = null;
    }

    /**
     * 函数作用：设置循环的开始位置
     * 输入值：循环开始位置
     *
     * @param repeatStart
     */
    public void setRepeatStart(int repeatStart) {
        // A list must already be loaded; setting a start also turns repeat on, even when the index
        // is out of range and is then ignored.
        if (mFrameList == null) {
            throw new RuntimeException("未发现动画清单");
        }
        repeat = true;
        if (repeatStart < 0 || repeatStart >= mFrameList.size()) {
            return;
        }
        this.repeatStart = repeatStart;
    }

    /**
     * 函数作用：设置循环的结束位置
     * 输入值：循环结束位置
     *
     * @param repeatEnd
     */
    public void setRepeatEnd(int repeatEnd) {
        // Before loading this does nothing.
        if (mFrameList == null) {
            return;
        }
        if (repeatEnd < repeatStart) {
            this.repeatEnd = repeatStart;
        }
        int size = mFrameList.size();
        // An end index past the list size is clamped to the last frame.
        if (repeatEnd > size) {
            this.repeatEnd = size - 1;
        } else if (repeatEnd < size) {
            this.repeatEnd = repeatEnd;
        }
        // A count still at zero becomes 1, so a set range is replayed at least once.
        if (repeatCount == 0) {
            repeatCount = 1;
        }
    }

    /**
     * 函数作用：获取循环的次数
     *
     * @return
     */
    public int getRepeatCount() {
        // -1 means infinite looping; 0 means no extra passes.
        return repeatCount;
    }

    /**
     * 函数作用：设置循环的次数，-1为无限循环
     * 输入值：循环次数
     *
     * @param repeatCount
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * 函数作用：主动停止
     */
    public void stop() {
        // Seen by the playback loop on its next pass, which then reports completion.
        this.mStop = true;
    }

    public void pause() {
        this.mPause = true;
    }

    public void start() {
        // Only clears the pause flag; playback must already have been started by loading.
        this.mPause = false;
    }

    /**
     * 函数作用：跳转帧
     * 输入值：跳转帧下标
     *
     * @param curIndex
     */
    public void setCurIndex(int curIndex) {
        // Out-of-range indices are ignored; a valid one takes effect on the playback loop's next
        // pass.
        if (mFrameList == null || mFrameList.isEmpty()) {
            return;
        }
        if (curIndex < mFrameList.size() && curIndex >= 0) {
            this.curIndex = curIndex;
        }

    }

    /**
     * 描述：图片加载完成的回调接口
     */
    public interface OnDrawableLoadedListener {
        /**
         * 描述：当资源加载完后回调
         */
        void onDrawableLoaded(final List<MyFrame> list);
    }

    /**
     * 帧动画监听接口
     */
    public interface FrameAnimListener {
        /**
         * Listener methods run on mHandler's thread, in the order loaded, start, any repeats, then
         * complete; onLoadFail replaces all of them.
         */
        void onLoaded();

        void onLoadFail();

        void onStart();

        void onComplete();

        void onRepeat();
    }

    /**
     * Holds a frame's raw image bytes and its lazily decoded drawable; isReady is set when the
     * drawable is decoded and cleared when it is recycled.
     */
    public class MyFrame {
        Drawable drawable;
        byte[] bytes;
        int duration;
        boolean isReady = false;
    }

    /**
     * Values for imageType: Src sets the image of an ImageView, Background sets the background of
     * any view.
     */
    public interface ImageType {
        int Src = 0;
        int Background = 1;
    }

}
