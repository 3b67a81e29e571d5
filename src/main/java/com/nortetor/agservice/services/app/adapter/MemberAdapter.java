/*
 * Binds team members to rows with their name and a fixed head image. The role badge is hidden for
 * user role 2 and shows the captain label for any other role value.
 */
package com.nortetor.agservice.services.app.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.MemberModel;
import com.nortetor.commonsdk.AppContext;

public class MemberAdapter extends BaseQuickAdapter<MemberModel,BaseViewHolder> {

    public MemberAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberModel item) {
        // For role 2 the badge text is also cleared, so a recycled row never keeps the captain
        // label.
        helper.setText(R.id.tv_team_name, item.getName())
              .setText(R.id.rtv_role,(item.getUserRole()==2)?(""):(AppContext.getResString(R.string.captain)))
              .setVisible(R.id.rtv_role,(item.getUserRole()!=2))
              .setImageResource(R.id.iv_head_image, R.mipmap.ic_people_member);

    }
}
