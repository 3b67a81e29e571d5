/*
 * Shows task teams with a checkbox on each row. convert writes the team name, shows the checkbox
 * only while isCaptain is true, and checks it from the item's own selection flag. isCaptain is
 * read on each bind, so after setCaptain the rows change only once they are rebound.
 */
package com.nortetor.agservice.services.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.RelationTeamModel;

import java.util.List;

/**
 * Description:任务内班组选择adapter
 */
public class SelectTeamAdapter extends BaseQuickAdapter<RelationTeamModel, BaseViewHolder> {

    /**
     * Package-private, so code in this package can also set it directly instead of through
     * setCaptain.
     */
    boolean isCaptain;
    private boolean isSelection=false;

    public SelectTeamAdapter(int layoutResId, @Nullable List<RelationTeamModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelationTeamModel item) {
        helper.setText(R.id.tv_team_name, item.getName());
        helper.setVisible(R.id.cb_team,isCaptain);
        helper.setChecked(R.id.cb_team,item.isSelection());
    }

    public boolean isCaptain() {
        return isCaptain;
    }

    public void setCaptain(boolean captain) {
        isCaptain = captain;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setSelection(boolean selection) {
        isSelection = selection;
    }
}
