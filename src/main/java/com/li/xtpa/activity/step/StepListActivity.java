/*
 * Shows a step-count ranking list that the user can filter by period and by organisation. initView
 * fills the fixed period menu, reads the organisation id and name from the launching Intent, and
 * requests the first ranking. Each pick in either pop-up menu updates the shared orgId or timeType
 * field and requests again with both. A successful response fills the list adapter and rebuilds
 * the organisation menu from the server's organisation list. A 304 code sends the user to login
 * and closes this screen, and any other code or a network error shows a toast.
 */
package com.li.xtpa.activity.step;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.adapter.BaseHeaderRecyclerAdapter;
import com.li.xtpa.adapter.StepListAdapter;
import com.li.xtpa.bean.step.GetRankBean;
import com.li.xtpa.bean.step.StepListBean;
import com.li.xtpa.net.StepNet;
import com.li.xtpa.sendmodel.ReportGetRankModel;
import com.li.xtpa.util.Logger;
import com.zaaach.toprightmenu.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 健步走个人信息列表界面
 */
public class StepListActivity extends BaseXdActivity {

    @BindView(R.id.li_list_rlv)
    RecyclerView liListRlv;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.btn_right1)
    TextView btnRight1;
    @BindView(R.id.btn_right2)
    TextView btnRight2;
    @BindView(R.id.btn_center)
    TextView btnCenter;
    private StepListAdapter stepListAdapter;

    private String orgId="";//个人列表信息，全部传"",不传id

    private String timeType="1";//1为1日，2为1周，3为1月，4为1年
    /**
     * Fixed period labels; their positions 0 to 3 map to timeType values "1" to "4" in showMenu.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Organisation menu, rebuilt after each successful load: entry 0 is the all entry and entry i
     * names orgList element i-1.
     */
    private List<MenuItem> menuItems2 = new ArrayList<>();
    /**
     * Stays null until a load succeeds; showMenu reads it with the one-position offset described
     * above.
     */
    private List<GetRankBean.DataBean.OrgListBean> orgList=null;
    /**
     * Set by onViewClicked before showMenu, so the shared dialog handler knows whether a pick
     * changes the period (1) or the organisation (2).
     */
    private int onMenuType = 0;//记录当前点击的是哪个菜单

    @Override
    public void initView() {
        setTitleVisible(false);

        // Labels are padded with spaces for the dialog; showMenu strips every space before copying
        // a label onto its button.
        menuItems.add(new MenuItem("   当天   "));
        menuItems.add(new MenuItem("   本周   "));
        menuItems.add(new MenuItem("   本月   "));
        menuItems.add(new MenuItem("   本年   "));

        btnRight1.setText("当天");

        // The starting filter and the organisation button text come from the launching Intent's
        // "orgId" and "name" extras.
        orgId = getIntent().getStringExtra("orgId");

        btnRight2.setText(getIntent().getStringExtra("name"));

        // The first request uses the default period "1" together with the orgId from the Intent.
        loadRanking(orgId,timeType);
    }

    @Override
    public void initData() {
        stepListAdapter = new StepListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        liListRlv.setLayoutManager(layoutManager);

        liListRlv.setAdapter(stepListAdapter);

        // An item click only shows the clicked row's name; the object passed back is cast to
        // StepListBean.
        stepListAdapter.setOnItemClickListener(new BaseHeaderRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, Object object) {
                StepListBean stepListBean = (StepListBean) object;
                showToast(stepListBean.getName());
            }
        });
    }

    /**
     * 弹出列表
     */
    private void showMenu(final List<MenuItem> menuItems) {
        // Copies each item's text into an array in the same order, so the dialog's which index
        // maps straight back into menuItems.
        CharSequence[] charSequences = new CharSequence[menuItems.size()];
        for (int i = 0; i < menuItems.size(); i++) {
            charSequences[i] = menuItems.get(i).getText();
        }

        new AlertDialog.Builder(con)
                .setItems(charSequences, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: picking the third period (which = 2) shows its label without
                        // spaces and sets timeType to "3".
                        if (onMenuType == 1) {
                            btnRight1.setText(menuItems.get(which).getText().replaceAll(" ", ""));
                            timeType=String.valueOf(which+1);
                        }
                        if (onMenuType == 2) {
                            // Index 0 is the all entry and clears orgId; any other index is
                            // shifted down by one into orgList, so which = 2 picks orgList.get(1).
                            if(which==0)
                                orgId="";
                            else
                            orgId=String.valueOf(orgList.get(which-1).getOrgId());
                            btnRight2.setText(menuItems.get(which).getText().replaceAll(" ", ""));
                        }

                        // Runs after a pick in either menu and always sends both current filters.
                        loadRanking(orgId,timeType);
                    }
                }).show();
    }

    /**
     * 健步走个人信息列表界面
     */
    private void loadRanking(String orgId,String timeType) {
        // The parameters shadow the fields of the same names, so the request is built from what
        // the caller passes in.
        showLoading("请稍等...");
        ReportGetRankModel reportGetRankModel=new ReportGetRankModel(orgId,timeType);
        StepNet netApi = new StepNet();
        netApi.getRank(reportGetRankModel,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******健步走个人信息*******" + response.toString());
                GetRankBean getRankBean= GsonUtil.jsonToBean(response.toString(),GetRankBean.class);
                if(getRankBean.getCode()==200){
                    // Replaces the adapter's rows with the rank list from this response.
                    stepListAdapter.setDatas(getRankBean.getData().getRankList());

                    // orgList and menuItems2 are replaced together so that menu positions stay
                    // aligned with list indexes.
                    orgList=getRankBean.getData().getOrgList();
                    menuItems2.clear();
                    menuItems2.add(new MenuItem("全部"));
                    for(GetRankBean.DataBean.OrgListBean orgListBean:getRankBean.getData().getOrgList()){
                        menuItems2.add(new MenuItem(orgListBean.getName()));
                    }
                } else if (getRankBean.getCode() == 304) {
                    // Code 304 opens the login screen and finishes this one; closeLoading below
                    // still runs.
                    startActivity(new Intent(con, LoginActivity.class));
                    finish();
                }else {
                    showToast(getRankBean.getMessage());
                }

                closeLoading();
            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the current list and both menus as they were.
                showToast("获取数据失败");
                closeLoading();
            }
        });
    }

    @OnClick({R.id.img_left1, R.id.btn_right1, R.id.btn_right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left1:
                finish();
                break;
            case R.id.btn_right1:
                onMenuType = 1;
                showMenu(menuItems);
                break;
            case R.id.btn_right2:
                onMenuType = 2;
                showMenu(menuItems2);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.li_activity_steplist;
    }

}
