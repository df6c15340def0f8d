/*
 * Shows the user's step-walking profile and the live step count from StepService. initView asks
 * StepNet for the profile once. On the first successful reply it fills the header views and starts
 * and binds StepService, seeded with the server's step count. When the binding connects, a local
 * count above the server's is reported back with reportWalk. A successful report refreshes the
 * profile without starting the service again. Clicks open the statistics or ranking screens, or
 * close the activity.
 */
package com.li.xtpa.activity.step;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.glide.GlideUtils;
import com.cyberia.framework.utils.DateUtil;
import com.cyberia.framework.utils.GsonUtil;
import com.cyberia.framework.utils.LogUtils;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.step.WalkInfoBean;
import com.li.xtpa.net.StepNet;
import com.li.xtpa.sendmodel.ReportWalkInfoModel;
import com.li.xtpa.sendmodel.ReportWalkModel;
import com.li.xtpa.step.UpdateUiCallBack;
import com.li.xtpa.step.service.StepService;
import com.li.xtpa.util.DialogUtil;
import com.li.xtpa.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class StepHomeActivity extends BaseXdActivity {

    @BindView(R.id.setp_tv_current)
    TextView mTvcCurrent;
    @BindView(R.id.tv_myfollow)
    TextView mTvMyfollow;
    @BindView(R.id.step_ll_ranking)
    LinearLayout stepLlRanking;
    @BindView(R.id.step_ll_statistics)
    LinearLayout stepLlStatistics;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.img_user_header)
    ImageView imgHeader;
    @BindView(R.id.tv_my_username)
    TextView MyName;
    @BindView(R.id.tv_my_usertag)
    TextView MyUserTag;
    @BindView(R.id.step_tv_suchas)
    TextView tvSuchas;
    @BindView(R.id.step_ri_01)
    ImageView imgRi01;
    @BindView(R.id.step_ri_02)
    ImageView imgRi02;
    @BindView(R.id.step_ri_03)
    ImageView imgRi03;
    @BindView(R.id.tv_myweibo)
    TextView tvWeiBo;
    @BindView(R.id.tv_myfollowed)
    TextView tvFollowed;

    /**
     * Created in initView, before the first walkInfo call needs it.
     */
    private StepNet stepNet;
    /**
     * Null until the first profile reply arrives. The click handler and the service connection
     * both read it.
     */
    WalkInfoBean walkInfoBean;

    /**
     * Records whether bindService accepted the binding.
     */
    private boolean isBind = false;

    @Override
    public void initView() {
        setTitleVisible(false);
        mTvcCurrent.setText("0步");
        stepNet = new StepNet();
        // Passing true shows the loading dialog and, on a 200 reply, starts the step service.
        walkInfo(true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_step;
    }

    @Override
    public void initData() {
        // The notice is shown only while the preference is empty. Once the dialog calls dismiss on
        // the passed interface, the key is stored and later launches skip it.
        if (TextUtils.isEmpty((String) SharedPreferencesUtils.get(con, "XT_key_step", ""))) {
            DialogUtil.showDialogView(con, "提示", " 用户该功能需要加入白名单才可以正常使用", "", "确定", new DialogInterface() {
                @Override
                public void dismiss() {
                    SharedPreferencesUtils.put(con, "XT_key_step", "true");
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Sends the given step total with the token and the current time. On success it reloads the
     * profile with isFirstLoad false, which updates the labels but does not start or bind the
     * service again.
     */
    private void reportWalk(int steps) {
        stepNet.reportWalk(new ReportWalkModel(MyApplication.getToken(), steps, DateUtil.getDateMillis()), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.i("*****健步走上报******" + response.toString());
                walkInfo(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i("*****健步走上报Error******" + error.getMessage());
            }
        });
    }


    /**
     * @param serviceName 查询的服务
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // Checks up to 30 running services reported by ActivityManager and returns true as soon as
        // one has exactly the given class name.
        boolean isRunning = false;
        // An empty name returns false before the system service is queried.
        if ("".equals(serviceName) || serviceName == null)
            return false;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        ArrayList<ActivityManager.RunningServiceInfo> runningServiceInfos = (ArrayList<ActivityManager.RunningServiceInfo>) am
                .getRunningServices(30);
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            if (runningServiceInfos.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    private void walkInfo(final boolean isFirstLoad) {
        // Only the first load shows a loading dialog. Both reply listeners close it afterwards.
        if (isFirstLoad)
            showLoading("请稍等...");
        stepNet.walkInfo(new ReportWalkInfoModel(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.i("******健步走个人信息*******" + response.toString());
                walkInfoBean = GsonUtil.jsonToBean(response.toString(), WalkInfoBean.class);
                // The reply code picks one of three paths: 200 fills the views, 304 opens
                // LoginActivity and finishes this screen, and any other code starts the service at
                // zero and shows the server message.
                if (walkInfoBean.getCode() == 200) {
                    GlideUtils.getInstance().imageLoaderCircle(con, imgHeader, walkInfoBean.getData().getLogo(), R.mipmap.default_user, R.mipmap.default_user);
                    MyName.setText(walkInfoBean.getData().getUserName());
                    MyUserTag.setText(walkInfoBean.getData().getOrgName());
                    tvSuchas.setText(walkInfoBean.getData().getTips());
                    tvWeiBo.setText(String.valueOf(walkInfoBean.getData().getAllowStep()));
                    mTvMyfollow.setText(String.valueOf(walkInfoBean.getData().getAllowKil()));
                    // The service is started only on the first load, so refreshes after reportWalk
                    // leave the running service alone.
                    if (isFirstLoad)
                        setupService(walkInfoBean.getData().getNowStepNum());
                    tvFollowed.setText(walkInfoBean.getData().getAllowTime());
                    // The first ranking entry goes to imgRi03 and the third to imgRi01. For a list
                    // of two entries, get(2) throws, and only imgRi01 is hidden.
                    if (walkInfoBean.getData().getRankList() != null) {
                        try {
                            GlideUtils.getInstance().imageLoaderCircle(con, imgRi03, walkInfoBean.getData().getRankList().get(0).getLogo(), R.mipmap.default_user, R.mipmap.default_user);
                        } catch (Exception e) {
                            imgRi03.setVisibility(View.GONE);
                        }
                        try {
                            GlideUtils.getInstance().imageLoaderCircle(con, imgRi02, walkInfoBean.getData().getRankList().get(1).getLogo(), R.mipmap.default_user, R.mipmap.default_user);
                        } catch (Exception e) {
                            imgRi02.setVisibility(View.GONE);
                        }
                        try {
                            GlideUtils.getInstance().imageLoaderCircle(con, imgRi01, walkInfoBean.getData().getRankList().get(2).getLogo(), R.mipmap.default_user, R.mipmap.default_user);
                        } catch (Exception e) {
                            imgRi01.setVisibility(View.GONE);
                        }
                    }

                } else if (walkInfoBean.getCode() == 304) {
                    startActivity(new Intent(con, LoginActivity.class));
                    finish();
                } else {
                    // Starts the service with a step count of zero even though no profile was
                    // loaded.
                    setupService("0");
                    showToast(walkInfoBean.getMessage());
                }
                closeLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("获取信息失败");
                closeLoading();
            }
        });
    }


    @OnClick({R.id.step_ll_ranking, R.id.step_ll_statistics, R.id.btn_back, R.id.step_rl_ranking})
    public void onViewClicked(View view) {
        // step_rl_ranking and step_ll_ranking share one branch. Both open the ranking list for the
        // user's organisation.
        switch (view.getId()) {
            case R.id.step_ll_statistics:
                startActivity(new Intent(this, StepStatisticsActivity.class));
                break;
            case R.id.step_rl_ranking:
            case R.id.step_ll_ranking:
                Intent intent = new Intent(this, StepListActivity.class);
                // If no profile has loaded yet, the exception is caught and the list opens without
                // the orgId and name extras.
                try {
                    intent.putExtra("orgId", String.valueOf(walkInfoBean.getData().getOrgId()));
                    intent.putExtra("name", walkInfoBean.getData().getOrgName());
                } catch (Exception e) {

                }
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Used by setupService's bindService call. Once connected, it keeps the step label in step
     * with the service.
     */
    ServiceConnection conn = new ServiceConnection() {
        /**
         * 在建立起于Service的连接时会调用该方法，目前Android是通过IBind实现与Service的连接
         * 必须实现的方法
         * @param name 实际所连接到的Service组件名称
         * @param service 服务的通信信道的IBind，可以通过Service访问对应服务
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            StepService stepService = ((StepService.StepBinder) service).getService();
            // Shows the service's count right away, before any callback arrives.
            mTvcCurrent.setText(stepService.getStepCount() + "步");

            // The server count is parsed from a string. For example, a server count of 1200 and a
            // local count of 1500 lead to reportWalk(1500), while equal counts send nothing.
            if (walkInfoBean != null && walkInfoBean.getData() != null
                    && Integer.valueOf(walkInfoBean.getData().getNowStepNum()) < stepService.getStepCount()) {
                reportWalk(stepService.getStepCount());
            }
            // 注册回调接口来刷新步数
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {
                    // Every count the service pushes through this callback replaces the label
                    // text.
                    mTvcCurrent.setText(stepCount + "步");
                }
            });
        }

        /**
         * 当与Service之间的连接丢失的时候会运行
         * @param name 丢失连接的组件名称
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void setupService(String nowStepNum) {
        // The same intent is used to start and to bind, so the service gets the server's count as
        // its nowStepNum extra.
        Intent intent = new Intent(this, StepService.class).putExtra("nowStepNum", nowStepNum);
        // Starting the service as well as binding it lets it keep running apart from this binding.
        startService(intent);
        // BIND_AUTO_CREATE creates the service if it is not already running when the bind happens.
        isBind = bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

}
