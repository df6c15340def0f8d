/*
 * Shows a step-count ranking in which each row has a rank number, a circular avatar, the member
 * name, the step count and the organisation name. The rank is the row's position plus one, so the
 * data is shown in the order it is supplied. The step count's colour is chosen by a threshold of
 * 10000 steps. Rows inflate li_item_steplist and find their views through ButterKnife in the
 * holder.
 */
package com.li.xtpa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyberia.framework.glide.GlideUtils;
import com.li.xtpa.R;
import com.li.xtpa.bean.step.GetRankBean;

/**
 * 步数排行列表
 */

public class StepListAdapter extends BaseHeaderRecyclerAdapter<GetRankBean.DataBean.RankListBean> {

    /**
     * Kept for image loading and for resolving colour resources.
     */
    private final Context mContext;

    public StepListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_item_steplist, parent, false);
        return new HolderStepList(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final GetRankBean.DataBean.RankListBean data) {

        // Holders of any other type are left unchanged, so only step rows are filled.
        if (holder instanceof HolderStepList) {
            HolderStepList holderStep = (HolderStepList) holder;
            // Positions start at zero, so the row at position 0 shows rank 1.
            holderStep.liItemId.setText(String.valueOf(RealPosition + 1));
            // The avatar is cropped to a circle, and the default user image is passed for both
            // drawable arguments.
            GlideUtils.getInstance().imageLoaderCircle(mContext, holderStep.liItemImg, data.getLogo(), R.mipmap.default_user, R.mipmap.default_user);
            holderStep.liItemName.setText(data.getMemberName());
            holderStep.liItemStep.setText(data.getStepNum() + "步");
            holderStep.liItemAddress.setText(data.getOrgName());
            // For example, 10000 steps gets the yellow resource while 9999 gets the green one;
            // both branches set a colour, so a recycled row never keeps its old one.
            if (data.getStepNum() >= 10000) {
                //不少于1w步
                holderStep.liItemStep.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_FFA873));
            } else {
                //小于1w步
                holderStep.liItemStep.setTextColor(ContextCompat.getColor(mContext, R.color.green_22712C));
            }
        }
    }

    /**
     * Its seven view fields are filled by ButterKnife.bind in the constructor from the ids in the
     * annotations.
     */
    class HolderStepList extends RecyclerView.ViewHolder {

        @BindView(R.id.li_item_id)
        TextView liItemId;
        @BindView(R.id.li_item_img)
        ImageView liItemImg;
        @BindView(R.id.li_item_name)
        TextView liItemName;
        @BindView(R.id.li_item_up)
        TextView liItemUp;
        @BindView(R.id.li_item_step)
        TextView liItemStep;
        @BindView(R.id.li_item_up_imgup)
        ImageView liImgUp;
        @BindView(R.id.li_item_address)
        TextView liItemAddress;


        HolderStepList(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
