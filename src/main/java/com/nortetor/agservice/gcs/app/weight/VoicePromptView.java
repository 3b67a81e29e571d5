/*
 * A FrameLayout that speaks voice prompts through TXGSpeaker and shows them as a short list, with
 * an optional head bar above it. addItemData speaks the text, wraps it in a VoiceInfoBean and puts
 * it in the adapter: type 1 entries go at or near the front, and every other listed type is
 * appended as type 3. A Handler runnable then removes one entry every 2000 ms until the list is
 * empty. addItemData and the runnable share the running flag and two delete flags, and these flags
 * decide which index each pass removes.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.VoiceInfoBean;
import com.nortetor.agservice.gcs.app.ui.view.CustomRecyclerView;
import com.nortetor.agservice.gcs.app.weight.tts.TXGSpeaker;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.event.FeedBackEvent;
import com.nortetor.commonsdk.utils.LanguageUtil;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.simple.eventbus.EventBus;

public class VoicePromptView extends FrameLayout {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_tips_content)
    TextView mTvTipsContent;
    @BindView(R.id.rl_head_view)
    RelativeLayout mRlHeadView;

    Handler mHandler;
    Runnable mRunnable;
    /**
     * True while a removal pass is posted; addItemData posts a new one only when this is false.
     */
    AtomicBoolean isHandlerRunning = new AtomicBoolean(false);

    /**
     * Whether the list held any non-type-1 entry when the last pass ended; addItemData compares
     * against it to restart the timer once such an entry appears.
     */
    boolean isHasNoWarning;
    VoicePromptAdapter mAdapter;

    /**
     * Serves both as the delay between removal passes and as the age limit that addItemData checks
     * against entry times.
     */
    final long REMOVE_ITEM_INTERVAL_TIME = 2000L;
    /**
     * True lets the next pass remove the type-1 entry at index 0; addItemData sets it false while
     * that entry is younger than 2000 ms.
     */
    AtomicBoolean isHasDeleteWarning1Item = new AtomicBoolean(true);
    /**
     * The same flag for index 1; each pass resets both flags to true at its end.
     */
    AtomicBoolean isHasDeleteWarning2Item = new AtomicBoolean(true);


    public VoicePromptView(Context context) {
        super(context);
        init();
    }

    public VoicePromptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoicePromptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating must come first, because ButterKnife.bind looks up the views by id among the
        // children this adds.
        inflate(getContext(), R.layout.view_voice_prompt,this);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        VoiceItemAnimator animator = new VoiceItemAnimator();
        animator.setAddDuration(300);
        animator.setRemoveDuration(300);
        animator.setChangeDuration(300);
        mRecyclerView.setItemAnimator(animator);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.bg_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new VoicePromptAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // Built without a looper, so it posts to the looper of the thread that runs init, and
        // every pass runs there.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // An empty list ends the cycle and clears the flag, so the next addItemData
                // schedules a fresh pass.
                if(!isHasItem()) {
                    isHandlerRunning.set(false);
                    return;
                } else {
                    // The branches are tried in order, so the last two run only when both delete
                    // flags are false, meaning the front type-1 entries are still young. A
                    // non-type-1 entry behind them is then removed instead, at index 1 after one
                    // front type-1 entry or at index 2 after two. If no branch matches, this pass
                    // removes nothing.
                    if(!isHasWarningItem()) {
                        // 没有警告 报错信息时，只删除第一个
                        removeItemData(0);
                    } else if(isHasWarningItem() && !isHasWarningItems() && (isHasDeleteWarning1Item.get() || isHasDeleteWarning2Item.get())) {
                        // 有一条警告信息时，如果第一个不一致 就 删除一条警告数据
                        removeItemData(0);
                    } else if(isHasWarningItems() && (isHasDeleteWarning1Item.get() || isHasDeleteWarning2Item.get())) {
                        // 有多条警告信息时，如果第一个不一致 就 删除一条警告数据
                        if(isHasDeleteWarning2Item.get()) {
                            // With two front type-1 entries, index 1 is removed before index 0
                            // whenever its flag allows it.
                            removeItemData(1);
                        } else {
                            if(isHasDeleteWarning1Item.get()) {
                                removeItemData(0);
                            }
                        }
                    } else if(isHasNoWarningItem() && isHasWarningItem() && !isHasWarningItems()) {
                        // 有警告数据 但是没有第二条警告数据时，说明之前需要被修改成成功的数据
                        removeItemData(1);

                    } else if(isHasNoWarningItem() && isHasWarningItems()) {
                        // 有警告数据， 也改变成了成功内容，只改变第三条数据
                        removeItemData(2);
                    }
                }
                // Reschedules itself while entries remain, so entries disappear one every 2000 ms.
                if(isHasItem()) {
                    mHandler.postDelayed(this,REMOVE_ITEM_INTERVAL_TIME);
                    isHandlerRunning.compareAndSet(false,true);
                } else {
                    mHandler.removeCallbacks(this);
                    isHandlerRunning.compareAndSet(true,false);
                }
                // Resetting both flags means a young entry is held back for only one pass.
                isHasDeleteWarning1Item.compareAndSet(false,true);
                isHasDeleteWarning2Item.compareAndSet(false,true);
                isHasNoWarning = isHasNoWarningItem();
            }
        };
        // The first pass runs at once; on an empty list it only clears the running flag.
        mHandler.post(mRunnable);
    }

    /**
     * Holds the text of the last type-1 error prompt, which is spoken in front of the next
     * non-error type-1 prompt.
     */
    String lastErrVoice = "";

    /**
     * Only changes the text for the Chinese locale with the Baidu engine and a non-empty voice. It
     * swaps fixed phrases for their spoken forms from resources, and the result is used only for
     * speech, never for the list.
     */
    private String processSpecialVoice(String voice) {
        if(LanguageUtil.isZh(getContext())) {
            if (!TextUtils.isEmpty(voice) && TXGSpeaker.getInstance().isBaiduTts()) {
                if(voice.contains("仿地")){
                    voice = voice.replaceAll("仿地", "仿地(di4)");
                }
                if (voice.equals(AppContext.getResString(R.string.radar_open))) {
                    voice = AppContext.getResString(R.string.radar_open_voice);
                } else if (voice.equals(AppContext.getResString(R.string.radar_close))) {
                    voice = AppContext.getResString(R.string.radar_close_voice);
                }
                if(voice.contains(TXGLanguageResource.getString("fault_esc_ver"))){
                    voice = voice.replace(TXGLanguageResource.getString("fault_esc_ver"),
                            TXGLanguageResource.getString("fault_esc_ver_symbol"));
                }
            }
        }
        return voice;
    }

    public void addItemData(String voice, int type, boolean isErr) {
        // Type 4 is spoken only and never enters the list.
        if(type == 4){
            TXGSpeaker.getInstance().push(voice,type);
            // 不需要加警告数据，这类提示音
            return;
        }

        String voice1 = processSpecialVoice(voice);
        if(type == 1){
            // An error prompt is stored but not spoken yet; the next non-error type-1 prompt
            // speaks both, e.g. "A" then "B" is spoken as "AB", and the store is emptied.
            if(isErr){
                lastErrVoice = voice1;
            }else{
                String realVoice = lastErrVoice + voice1;
                if(!TextUtils.isEmpty(realVoice))
                    TXGSpeaker.getInstance().push(realVoice,type);
                lastErrVoice = "";
            }
        }else { // 其他的 都统一以警告语音形式添加
            // Type 5 is listed but not spoken, and every non-empty prompt of these types is listed
            // as type 3 (green icon).
            if(!TextUtils.isEmpty(voice1)) {
                if(type != 5)
                    TXGSpeaker.getInstance().push(voice1, type);
                type = 3;
            }
        }
        // The list shows the unprocessed text; an empty voice stops here, after any speech and
        // after lastErrVoice has been updated.
        if(TextUtils.isEmpty(voice)) return;

        VoiceInfoBean voiceInfoBean = new VoiceInfoBean(voice,type);
        voiceInfoBean.setErr(isErr);
        voiceInfoBean.setTime(System.currentTimeMillis());
        // Starts the removal cycle 2000 ms from now if no pass is pending.
        if(!isHandlerRunning.get()) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable,REMOVE_ITEM_INTERVAL_TIME);
            isHandlerRunning.compareAndSet(false,true);
        }
        // A type-1 error prompt overwrites index 0 when the list already starts with a type-1
        // entry; changeItemData may redirect or append it.
        if(isHasItem() && isHasWarningItem() && voiceInfoBean.getVoiceType() == 1 && voiceInfoBean.isErr()) {
            // 加入成功的数据 如果存在警告数据，改变
            mAdapter.changeItemData(voiceInfoBean,0);
        } else if(isHasItem() && isHasWarningItem() && voiceInfoBean.getVoiceType() == 1 && !voiceInfoBean.isErr()) {
            // A non-error type-1 prompt targets index 1 instead.
            mAdapter.changeItemData(voiceInfoBean,1);
        } else if(voiceInfoBean.getVoiceType() == 1) {
            mAdapter.addItemData(voiceInfoBean,true);
        } else {
            mAdapter.addItemData(voiceInfoBean,false);
        }
        // A type-1 entry at index 0 or 1 that is younger than 2000 ms clears its delete flag, so
        // the next pass keeps it.
        if(voiceInfoBean.getVoiceType() == 1) {
            if(isHasWarningItem()) {
                if((System.currentTimeMillis()- mAdapter.getList().get(0).getTime()) < REMOVE_ITEM_INTERVAL_TIME) {
                    // 两次时间不相等 修改值
                    isHasDeleteWarning1Item.compareAndSet(true,false);
                } else {
                    isHasDeleteWarning1Item.compareAndSet(false,true);
                }
            }
            if(isHasWarningItems()) {
                if((System.currentTimeMillis()- mAdapter.getList().get(1).getTime()) < REMOVE_ITEM_INTERVAL_TIME) {
                    // 两次时间不相等 修改值
                    isHasDeleteWarning2Item.compareAndSet(true,false);
                } else {
                    isHasDeleteWarning2Item.compareAndSet(false,true);
                }
            } else {
                // 只添加了一条 成功数据
                isHasDeleteWarning2Item.compareAndSet(true,false);
            }
        }
        // When a non-type-1 entry first sits behind a front type-1 entry, the timer restarts so
        // the next removal comes a full 2000 ms after this add.
        if(isHasWarningItem() && isHasNoWarningItem() && !isHasNoWarning) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable,REMOVE_ITEM_INTERVAL_TIME);
            isHandlerRunning.compareAndSet(false,true);
            isHasNoWarning = true ;
        }
    }

    /**
     * Same as the three-argument form with isErr false.
     */
    public void addItemData(String voice, int voiceType) {
        addItemData(voice,voiceType,false);
    }

    /**
     * True when any entry has a type other than 1; an empty list gives false.
     */
    private boolean isHasNoWarningItem() {
        if(mAdapter.getList().size() == 0) {
            return false;
        } else {
            for (VoiceInfoBean item : mAdapter.getList()){
                if(item.getVoiceType() != 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isHasItem() {
        return mAdapter.getList().size() != 0;
    }

    /**
     * True when the first entry has type 1.
     */
    private boolean isHasWarningItem() {
        if(mAdapter.getList().size() < 1) return false;
        return mAdapter.getList().get(0).getVoiceType() == 1;
    }

    /**
     * True when both of the first two entries have type 1.
     */
    private boolean isHasWarningItems() {
        if(mAdapter.getList().size() < 2) return false;
        return mAdapter.getList().get(0).getVoiceType() == 1 &&
                mAdapter.getList().get(1).getVoiceType() == 1;
    }

    /**
     * Clears the adapter's live list in place; a pending pass then finds it empty and stops the
     * cycle.
     */
    public void clearData() {
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
    }

    public void showHeadItemData(){
        mRlHeadView.setVisibility(View.VISIBLE);
    }

    public void setHeadItemData(String content) {
        mTvTipsContent.setText(content);
    }

    public void hideHeadItemData(){
        mRlHeadView.setVisibility(View.GONE);
    }

    /**
     * The position must be inside the list, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItemData(int position){
        mAdapter.removeItemData(position);
    }

    /**
     * Owns the entry list that VoicePromptView reads and edits through getList, and draws each
     * entry with one row layout.
     */
    public class VoicePromptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        Context mContext;
        LayoutInflater mInflater;
        List<VoiceInfoBean> mList;
        int voiceType;

        public VoicePromptAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mList = new ArrayList<>();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All rows share one layout, so viewType is not used here.
            return new ViewHolder(mInflater.inflate(R.layout.item_voice_prompt,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder realHolder = (ViewHolder) holder;
            realHolder.mTvTipsContent.setText(mList.get(position).getVoiceContent());
            // Type 1 shows the commit button with a red icon and FeedBackEvent(1) for errors,
            // otherwise a yellow icon and FeedBackEvent(2). Types 2 and 3 hide the button and show
            // a yellow or a green icon.
            switch (mList.get(position).getVoiceType()) {
                case 1:
                    realHolder.mIvCommit.setVisibility(View.VISIBLE);
                    if(mList.get(position).isErr()) {
                        realHolder.mIvTips.setImageResource(R.mipmap.icon_red_tips);
                        realHolder.mIvCommit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().post(new FeedBackEvent(1));
                            }
                        });
                    } else {
                        realHolder.mIvTips.setImageResource(R.mipmap.icon_yellow_tips);
                        realHolder.mIvCommit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().post(new FeedBackEvent(2));
                            }
                        });
                    }
                    break;
                case 2:
                    realHolder.mIvTips.setImageResource(R.mipmap.icon_yellow_tips);
                    realHolder.mIvCommit.setVisibility(View.GONE);
                    break;
                case 3:
                    realHolder.mIvTips.setImageResource(R.mipmap.icon_green_tips);
                    realHolder.mIvCommit.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addItemData(VoiceInfoBean voiceInfoBean, boolean addToIndex0) {
            // At five or more entries, the first non-type-1 entry is dropped before inserting,
            // e.g. [1,1,3,3,3] loses index 2. If every entry has type 1, nothing is dropped.
            if(mList.size() >= 5){
                for (int i = 0; i < mList.size(); i++) {
                    if(mList.get(i).getVoiceType() != 1){
                        removeItemData(i);
                        break;
                    }
                }
            }
            if(addToIndex0) {
                mList.add(0,voiceInfoBean);
                notifyItemInserted(0);
            } else {
                mList.add(voiceInfoBean);
                notifyItemInserted(mList.size() - 1);
            }
        }

        /**
         * The range notify rebinds the rows that moved up so they show their new positions.
         */
        public void removeItemData(int position){
            mList.remove(position);
            notifyItemRemoved(position);
            // 如果只删了一个 也不影响
            notifyItemRangeChanged(position,mList.size());
        }

        /**
         * The list must not be empty, since index 0 is read first. A non-error type-1 entry at the
         * front forces index 0, and an index past the end appends instead, e.g. index 1 on a
         * one-entry list adds a second entry at the end.
         */
        public synchronized void changeItemData(VoiceInfoBean voiceInfoBean, int index) {
            if(mList.get(0).getVoiceType() == 1 && !mList.get(0).isErr()) index = 0;
            if(mList.size() > index) {
                // 改变内容 只能位于所有警告数据的最前面，或者最后面
                mList.set(index,voiceInfoBean);
                notifyDataSetChanged();
            } else {
                mList.add(voiceInfoBean);
                notifyItemInserted(mList.size() - 1);
            }
        }


        /**
         * Returns the live list, so callers' changes bypass the adapter's notify calls.
         */
        public List<VoiceInfoBean> getList() {
            return mList;
        }

        /**
         * Swaps the list without notifying the RecyclerView.
         */
        public void setList(List<VoiceInfoBean> list) {
            mList = list;
        }

        public int getVoiceType() {
            return voiceType;
        }

        public void setVoiceType(int voiceType) {
            this.voiceType = voiceType;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_tips)
            ImageView mIvTips;
            @BindView(R.id.tv_tips_content)
            TextView mTvTipsContent;
            @BindView(R.id.iv_commit)
            ImageView mIvCommit;
            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the three fields from this row's view through its binding class.
                ButterKnife.bind(this,itemView);
            }
        }
    }

    /**
     * The close button hides only the head bar; the list stays as it is.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        mRlHeadView.setVisibility(View.GONE);
    }
}
