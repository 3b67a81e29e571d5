/*
 * Lists teams with a name and a group icon and marks the teams the current user leads. convert
 * fetches UserInfoService through ARouter on every bind and compares the team's leader id with the
 * logged-in user's id. When they match, the role label shows the captain string; otherwise it is
 * hidden and blank.
 */
package com.nortetor.agservice.services.app.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortetor.agservice.services.R;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonservice.user.bean.Team;
import com.nortetor.commonservice.user.service.UserInfoService;

/**
 * Description:班组列表
 */
public class TeamAdapter extends BaseQuickAdapter<Team, BaseViewHolder> {

    public TeamAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Team item) {
        UserInfoService userInfoService = ARouter.getInstance().navigation(UserInfoService.class);

        // The label text and its visibility both use the same leader-id comparison.
        helper.setText(R.id.tv_team_name, item.getTeamName())
                .setText(R.id.rtv_role, item.getLeaderId().equals(userInfoService.getUserInfo().getId()) ? AppContext.getResString(R.string.captain):"")
                .setVisible(R.id.rtv_role,item.getLeaderId().equals(userInfoService.getUserInfo().getId()))
                .setImageResource(R.id.iv_head_image, R.mipmap.ic_more_people);

    }
}
