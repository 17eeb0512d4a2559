/*
 * Shows the user's Alipay payout account and lets them start re-binding it. initData requires a
 * stored user_phone, then requests the account list, and onAccessComplete fills the card from the
 * first entry. The manage link opens a bottom sheet only once that list has loaded. The sheet's
 * re-bind option opens ModifyAlipayActivity with the stored phone.
 */
package com.pelralia.jt.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.enty.AlipayInfo;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.ImageUtils;
import com.pelralia.jt.main.utils.SPUtils;
import com.pelralia.jt.main.utils.T;
import com.pelralia.jt.main.utils.Token;

import java.util.HashMap;
import java.util.List;

public class ManageAlipayActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {

    private MQuery mq;
    private LinearLayout llAlipayBg;
    private ImageView ivAlipay;

    private BottomSheetDialog dialog;
    private TextView tvDialogTitle;
    private TextView tvReplacementBinding;
    private TextView tvCancel;

    /**
     * Null until the manage response arrives. Only element zero is ever displayed.
     */
    private List<AlipayInfo.DataBean> list;
    private String phone;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_alipay);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.tv_title).text("收款账号管理");
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_manage_alipay_account).clicked(this);

        ivAlipay = (ImageView)findViewById(R.id.iv_alipay);
        llAlipayBg = (LinearLayout)findViewById(R.id.ll_alipay_bg);

        phone = SPUtils.getPrefString(this,"user_phone","");
        if(TextUtils.isEmpty(phone)){
            T.showMessage(this,"请绑定手机号");
            // finish() does not return, so getAlipayData below still runs after the message is
            // shown.
            finish();
        }
        getAlipayData();
    }

    /**
     * 获取支付宝数据
     */
    private void getAlipayData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // No request is made without a token, which leaves list null, so the manage sheet never
        // opens.
        if (!TextUtils.isEmpty(Token.getToken(this))) {
            mq.request().setParams2(map)
                    .setFlag("manage").byPost("http://api.shop.example/?mod=appapi&act=dg_fls&ctrl=skzh", this);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_manage_alipay_account:
                dialogManager();
                break;
            // These cases are reached only from views inside the bottom sheet, so dialog has been
            // assigned by then.
            case R.id.tv_replacement_binding:
                Intent intent = new Intent(ManageAlipayActivity.this, ModifyAlipayActivity.class);
                intent.putExtra("title", "修改支付宝");
                intent.putExtra("phone", phone);
                startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }

    private void dialogManager() {
        // This guard keeps list.get(0) below from being called on a missing or empty list.
        if (list == null || list.isEmpty()) {
            return;
        }
        // A new sheet is built, and its views re-bound, on every tap of the manage link.
        dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_manage_alipay_account, null);
        dialog.setContentView(view);
        dialog.show();

        tvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvReplacementBinding = (TextView) view.findViewById(R.id.tv_replacement_binding);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // The title view shares this listener but has no case in onClick, so tapping it does
        // nothing.
        tvDialogTitle.setOnClickListener(this);
        tvReplacementBinding.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        tvDialogTitle.setText("您可以对帐号为" + list.get(0).getAlipay() + "的支付宝进行操作");
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError e, String flag) {
        if (flag.equals("manage")) {
            if (NetResult.isSuccess(this, success, object, e)) {
                JSONObject jo = JSONObject.parseObject(object);
                JSONArray jsarr = jo.getJSONArray("data");
                // Each array element becomes an AlipayInfo.DataBean. An empty array leaves the
                // default views untouched and keeps the sheet disabled.
                list = JSON.parseArray(jsarr.toJSONString(), AlipayInfo.DataBean.class);
                if (list.isEmpty()) {
                    return;
                }
                mq.id(R.id.tv_alipay).text(list.get(0).getStr());
                mq.id(R.id.tv_real_name).text(list.get(0).getRealname());
                mq.id(R.id.tv_alipay_account).text(list.get(0).getAlipay());

                ImageUtils.setImage(this,list.get(0).getImg(),ivAlipay);
                ImageUtils.loadLayoutBg(this,list.get(0).getBj_img(),llAlipayBg);
            }
        }
    }

}
