/*
 * Shows a single-choice list in a RecyclerView, with optional title, OK and cancel buttons.
 * setContent turns the strings into Item rows held in mItems, builds a new adapter over that list
 * and attaches it. Row clicks, show(int) and getSelected all read or rewrite the isChoosed flags
 * in that shared list. itemHeight and showChooseFlag are read when a row is bound or clicked, so
 * their setters affect rows bound after the call. Clicks on disabled positions are ignored; the
 * others update the choice and reach the optional ItemClickListener.
 */
package com.nortetor.commonres.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortetor.commonres.R;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class SizeDialog extends UniDialog {
    RecyclerView recyclerView;
    BaseQuickAdapter<Item, BaseViewHolder> commonRecycleViewAdapter;
    /**
     * Backing list handed directly to the adapter; setContent clears and refills it, so there is
     * one list for the dialog's whole life.
     */
    final List<Item> mItems = new ArrayList<>();
    static int layoutId = R.layout.public_component_dialog_singlechoose;
    int visibleNum = 3;
    /**
     * Zero keeps the row layout's own height; a positive pixel value is written into every row's
     * root when the row is bound.
     */
    int itemHeight = 0;
    /**
     * When false, clicks and show(int) never mark a row chosen, so no check icon appears.
     */
    boolean showChooseFlag = true;

    public SizeDialog(@NonNull Context context) {
        super(context, layoutId);
    }

    public SizeDialog(@NonNull Context context,Boolean cancelable) {
        super(context, layoutId,cancelable);
    }

    /**
     * Passes -1 so no row starts chosen.
     */
    public SizeDialog setContent(String[] items) {
        return setContent(items, -1);
    }

    public SizeDialog setContent(String[] items, int defPos) {
        return setContent(items, defPos, null);
    }


    /**
     * Each call drops earlier items and builds a fresh adapter, so any previous choice is lost. A
     * defPos outside 0..size-1 leaves nothing chosen; for example, 3 items with defPos 3 selects
     * none. defPos is applied even after hideChooseFlag, so getSelected can report it while no
     * icon shows. disablePos holds adapter positions that render gray and ignore clicks.
     */
    public SizeDialog setContent(String[] items, int defPos, List<Integer> disablePos) {
        mItems.clear();
        for (String item : items) {
            Item item_ = new Item();
            item_.text = item;
            item_.isChoosed = false;
            mItems.add(item_);
        }
        if (defPos >= 0 && defPos < mItems.size()) {
            mItems.get(defPos).isChoosed = true;
        }
        recyclerView = findViewById(R.id.dialog_rv_content);
        commonRecycleViewAdapter = new BaseQuickAdapter<Item, BaseViewHolder>(R.layout.public_component_dialog_rv_item_singlechoose, mItems) {
            @Override
            protected void convert(BaseViewHolder helper, Item item) {
                LinearLayout dialog_item_root = helper.getView(R.id.dialog_item_root);
                if (itemHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = dialog_item_root.getLayoutParams();
                    layoutParams.height = itemHeight;
                    dialog_item_root.setLayoutParams(layoutParams);
                }
                TextView tv_content = helper.getView(R.id.dialog_item_tv_content);
                ImageView iv_content = helper.getView(R.id.dialog_item_iv_state);
                View dialog_item = helper.getView(R.id.dialog_item);
                tv_content.setText(item.text);
                // Clearing the image with resource 0 matters because rows are recycled; otherwise
                // a reused row could keep the check icon of a row that was bound earlier.
                if (item.isChoosed&&showChooseFlag == true) {
                    iv_content.setImageResource(R.mipmap.component_ic_dialog_singlechoose);
                } else {
                    iv_content.setImageResource(0);
                }
                // Backgrounds are set only when some position is disabled; both branches assign a
                // color so a recycled row never keeps the gray of a disabled one.
                if(disablePos!=null&&disablePos.size()>0){
                    int pos = helper.getAdapterPosition();
                    Log.d("catfishssss", "pos="+pos+";"+pos);
                    if(disablePos.contains(pos)){
                        dialog_item.setBackgroundColor(AppContext.getResColor(R.color.public_gray_eb));
                    }else{
                        dialog_item.setBackgroundColor(AppContext.getResColor(R.color.public_white));
                    }
                }
            }
        };
        commonRecycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A disabled row returns before any flag changes or the listener runs, so the
                // current choice stays.
                if(disablePos!=null&&disablePos.size()>0&&disablePos.contains(position)){
                    return;
                }
                // For example, with 3 items and a click on position 1 the flags become false,
                // true, false; with the choose flag off all three become false.
                for (int i = 0; i < mItems.size(); i++) {
                    if (i == position&&showChooseFlag == true) {
                        mItems.get(i).isChoosed = true;
                    } else {
                        mItems.get(i).isChoosed = false;
                    }
                }
                // The listener runs before the list is redrawn, and getSelected already returns
                // the new position at that point.
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
                // Redraws every row so the old row loses its check icon and the clicked one gains
                // it.
                commonRecycleViewAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(commonRecycleViewAdapter);
        return this;
    }

    public SizeDialog setVisibleNum(int visibleNum) {
        this.visibleNum = visibleNum;
        return this;
    }

    public SizeDialog setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    public SizeDialog hideChooseFlag() {
        this.showChooseFlag = false;
        return this;
    }

    public SizeDialog setTitle(String title) {
        TextView dialog_tv_title = findViewById(R.id.dialog_tv_title);
        if (dialog_tv_title != null) {
            dialog_tv_title.setText(title);
            dialog_tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SizeDialog setOkBtnText(String okTxt) {
        TextView dialog_tv_okBtn = findViewById(R.id.dialog_tv_confirm_btn_right);
        if (dialog_tv_okBtn != null) {
            dialog_tv_okBtn.setText(okTxt);
            dialog_tv_okBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SizeDialog setOkBtnListener(View.OnClickListener clickListener) {
        TextView dialog_tv_okBtn = findViewById(R.id.dialog_tv_confirm_btn_right);
        if (dialog_tv_okBtn != null) {
            dialog_tv_okBtn.setOnClickListener(clickListener);
            dialog_tv_okBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SizeDialog setCancelBtnText(String cancelTxt) {
        TextView dialog_tv_cancelBtn = findViewById(R.id.dialog_tv_confirm_btn_left);
        if (dialog_tv_cancelBtn != null) {
            dialog_tv_cancelBtn.setText(cancelTxt);
            dialog_tv_cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SizeDialog setCancelBtnListener(View.OnClickListener clickListener) {
        TextView dialog_tv_cancelBtn = findViewById(R.id.dialog_tv_confirm_btn_left);
        if (dialog_tv_cancelBtn != null) {
            dialog_tv_cancelBtn.setOnClickListener(clickListener);
            dialog_tv_cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Returns the first chosen index, or 0 when nothing is chosen, so a result of 0 can also mean
     * no selection.
     */
    public int getSelected() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).isChoosed == true) {
                return i;
            }
        }
        return 0;
    }

    /**
     * One list row: the text shown and whether it carries the check mark.
     */
    class Item {
        String text;
        boolean isChoosed = false;
        List<Integer> posList;
    }

    public SizeDialog setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Rewrites the flags the same way a click does, but without checking disablePos or calling the
     * listener; a negative or too-large choosePos clears every choice.
     */
    public void show(int choosePos){
        for (int i = 0; i < mItems.size(); i++) {
            if (i == choosePos&&showChooseFlag == true) {
                mItems.get(i).isChoosed = true;
            } else {
                mItems.get(i).isChoosed = false;
            }
        }
        show();
    }


}
