/*
 * Binds a phone number to the account whose token comes in the launching intent, confirmed by an
 * SMS code. Tapping get-code checks the number, starts the countdown button and requests a code.
 * Tapping commit takes one of two chains, depending on the intent's loginType. For quickLogin, the
 * number is checked for an association, and the user may be asked to merge first. Otherwise the
 * code is verified and then the user record is updated. Every request answers to onAccessComplete
 * under its flag, and each successful chain ends the same way: it saves token and phone, loads the
 * web view, returns result 2 and finishes.
 */
package com.pelralia.jt.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.SPUtils;
import com.pelralia.jt.main.utils.Sign;
import com.pelralia.jt.main.utils.TimeCountButton;
import com.pelralia.jt.main.utils.Token;
import com.pelralia.jt.main.weika.utils.PopupWindowUtils;

import java.util.HashMap;

public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {

    private EditText phone;
    private EditText tid;
    private Button getCode;
    private MQuery mq;
    private TimeCountButton time;
    private PopupWindowUtils mPopAskAssociation;
    private PopupWindowUtils mPopAssociationSuccess;
    /**
     * Stays empty unless the intent carries a non-empty loginType. Because it starts as an empty
     * string, the equals test in onClick never runs on null.
     */
    private String mLoginType = "";
    /**
     * Captured when a code is requested or a quick-login commit is made. The merge confirmation
     * later sends this value, not whatever the phone field holds at that moment.
     */
    private String mPhoneNum;


    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone);

    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.tv_title).text("绑定手机号");
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_tid).visibility(View.VISIBLE);
        mq.id(R.id.btn_commit).clicked(this);
        mq.id(R.id.order_text).visibility(View.VISIBLE);
        phone = (EditText) findViewById(R.id.edit_phone);
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        tid = (EditText)findViewById(R.id.tv_tid);
        getCode = (Button) findViewById(R.id.get_code);
        getCode.setOnClickListener(this);
        // Created here, but bound to the button and started only after a number passes isMobileNO.
        time = new TimeCountButton(60000, 1000);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_commit:
                // The extra is re-read on every commit. A null or empty extra leaves mLoginType
                // unchanged, so without quickLogin the commit goes through plain code
                // verification.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("loginType"))) {
                    mLoginType = getIntent().getStringExtra("loginType");
                    }
                if(mLoginType.equals("quickLogin")) {
                    mPhoneNum = phone.getText().toString();
                    checkPhoneAssociation(mPhoneNum,mq.id(R.id.code).getText().toString());
                }else{
                    getCheck(mq.id(R.id.code).getText().toString());
                }
                break;
            case R.id.get_code:
                mPhoneNum = phone.getText().toString();
                // An invalid number only shows a toast: no countdown starts and no request is
                // sent.
                if (isMobileNO(mPhoneNum)) {
                    time.setbutton(getCode);
                    time.start();
                    getCode("1", mPhoneNum);
                } else {
                    Toast.makeText(this, "请输入正确的手机！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 获取验证码
    private void getCode(String type,String username) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type",type);
        map.put("username",username);
        // The sign is built from each parameter name joined to its value, using the same two
        // values placed in the map.
        map.put("sign", Sign.getSign("type" + type, "username"+username));
        mq.request().setParams(map)
                .setFlag("getcode").byPost(
                "http://api.shop.example/?act=api&ctrl=getcode", this);
    }

    // 手机验证
    private void getCheck(String code) {
        // The phone text is read once into phone_tv, so the signed username and the sent username
        // are always the same string.
        String phone_tv = phone.getText().toString();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("captch", code);
        map.put("sign", Sign.getSign("captch" + code,
                "username" + phone_tv));
        map.put("username", phone_tv);
        mq.request().setParams(map)
                .setFlag("check").byPost(
                "http://api.shop.example/?act=api&ctrl=checkcode", this);
    }

    // 绑定手机
    private void sendPhone() {
        String phone_tv = phone.getText().toString();
        String tid_tv = tid.getText().toString();
        HashMap<String, String> map = new HashMap<String, String>();
        // Runs only after the checkcode request succeeds. The token comes from the launching
        // intent, not from stored preferences, and is read twice: once for the map and once for
        // the sign.
        map.put("token", getIntent().getStringExtra("token"));
        map.put("phone", phone_tv);
        map.put("tid", tid_tv);
        map.put("sign", Sign.getSign("token" + getIntent().getStringExtra("token"), "phone" + phone_tv, "tid"+ tid_tv));
        mq.request().setParams(map)
                .setFlag("phone").byPost(
                "http://api.shop.example/?act=api&ctrl=updateUser", this);
    }

    // 手机登录请求的号码检验关联问题
    private void checkPhoneAssociation(String phone, String captcha) {
        // The referral field is sent as tgid here, while sendPhone sends the same field as tid.
        // This request carries no sign and goes through setParams4.
        String tgid = tid.getText().toString();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("captch", captcha);
        map.put("token", getIntent().getStringExtra("token"));
        map.put("tgid", tgid);
        mq.request().setParams4(map)
                .setFlag("association_check").byPost(
                "http://api.shop.example/?mod=appapi&act=dg_zhgl&ctrl=checkPhone", this);
    }

    /**
     * 关联操作
     */
    private void associationOperate(String phone, String captcha) {
        // Called only from the merge popup's confirm button, after association_check returned
        // is_bangding equal to 1.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("captch", captcha);
        map.put("token", getIntent().getStringExtra("token"));
        mq.request().setParams4(map)
                .setFlag("association_operate").byPost(
                "http://api.shop.example/?mod=appapi&act=dg_zhgl&ctrl=hb_doing", this);
    }

    public static boolean isMobileNO(String mobiles){

        // Requires exactly eleven digits, the first being 1 and the second 1 to 9, because
        // matches() tests the whole string. For example, 13800000000 passes, while 10800000000 or
        // any ten-digit number fails.
        String telRegex = "[1][123456789]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError e, String flag) {
        // Parsed once before dispatch. Each branch reads from it only after NetResult.isSuccess
        // accepts the response.
        JSONObject json = JSONObject.parseObject(object);
        try {
            // The flags are distinct, so exactly one branch acts on each response.
            if (flag.equals("getcode")) {
                if (NetResult.isSuccess(this, success, object, e)) {
                    Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
            if (flag.equals("check")) {
                if (NetResult.isSuccess(this, success, object, e)) {
                    sendPhone();

                }
            }
            if (flag.equals("phone")) {
                if (NetResult.isSuccess(this, success, object, e)) {
                    // This finishing sequence (save token and phone, load the web view with
                    // Token.getNewToken(), result 2, finish) is repeated in the association_check
                    // branch and in the success popup.
                    SPUtils.setPrefString(this,"token",getIntent().getStringExtra("token"));
                    SPUtils.setPrefString(this,"user_phone",phone.getText().toString());
                    WebView webView = (WebView) findViewById(R.id.webView);
                    webView.loadUrl("http://api.shop.example/?act=api&ctrl=is_app&token=" + Token.getNewToken());
                    Intent intent = new Intent();
                    setResult(2,intent);
                    finish();
                }
            }
            if (flag.equals("association_check")) {
                if (NetResult.isSuccess(this, success, object, e)) {
                    // A value of 1 opens the merge question. Any other value finishes exactly as
                    // the phone branch does.
                    if(json.getJSONObject("data").getString("is_bangding").equals("1")){
                        showAskAssociationPop();
                    }else{
                        SPUtils.setPrefString(this,"token",getIntent().getStringExtra("token"));
                        SPUtils.setPrefString(this,"user_phone",phone.getText().toString());
                        WebView webView = (WebView) findViewById(R.id.webView);
                        webView.loadUrl("http://api.shop.example/?act=api&ctrl=is_app&token=" + Token.getNewToken());
                        Intent intent = new Intent();
                        setResult(2,intent);
                        finish();
                    }
                }
            }
            if (flag.equals("association_operate")) {
                if (NetResult.isSuccess(this, success, object, e)) {
                    showAssociationSuccessPop();
                }
            }
        } catch (Exception ex) {
            // Any failure in a branch, such as a missing data object, is printed and swallowed,
            // and the screen stays open.
            ex.printStackTrace();
        }
    }

    /**
     * 询问关联的PopupWindow
     */
    private void showAskAssociationPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_ask_association, null);
        MQuery mQuery = new MQuery(view);
        // The popup is rebuilt each time association_check reports a binding.
        mPopAskAssociation = new PopupWindowUtils(this, view, true);
        /* 设置弹出窗口特征 */
        mPopAskAssociation.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopAskAssociation.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 在这里设置弹出窗口可以获取焦点
        mPopAskAssociation.setFocusable(true);
        // 实例化一个透明的PaintDrawable
        PaintDrawable dw = new PaintDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        mPopAskAssociation.setBackgroundDrawable(dw);

        mQuery.id(R.id.tv_association_confirm).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code field is read at tap time and sent with mPhoneNum, then the popup
                // closes. Cancel only dismisses, leaving the activity open with nothing saved.
                associationOperate(mPhoneNum, mq.id(R.id.code).getText().toString());
                mPopAskAssociation.dismiss();
            }
        });

        mQuery.id(R.id.tv_association_cancel).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopAskAssociation.dismiss();
            }
        });

        // Centered over the ll_modify_phone root of the activity layout.
        mPopAskAssociation.showAtLocation((View) findViewById(R.id.ll_modify_phone), Gravity.CENTER, 0, 0);

    }

    /**
     * 关联成功的PopupWindow
     */
    private void showAssociationSuccessPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_association_success, null);
        MQuery mQuery = new MQuery(view);
        mPopAssociationSuccess = new PopupWindowUtils(this, view, true, false);
        /* 设置弹出窗口特征 */
        mPopAssociationSuccess.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopAssociationSuccess.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mQuery.id(R.id.tv_association_know).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button completes the merge flow: credentials are saved and the
                // activity finishes with result 2.
                mPopAssociationSuccess.dismiss();
                SPUtils.setPrefString(LoginPhoneActivity.this, "token", getIntent().getStringExtra("token"));
                SPUtils.setPrefString(LoginPhoneActivity.this, "user_phone", phone.getText().toString());
                WebView webView = (WebView) findViewById(R.id.webView);
                webView.loadUrl("http://api.shop.example/?act=api&ctrl=is_app&token=" + Token.getNewToken());
                Intent intent = new Intent();
                setResult(2, intent);
                finish();
            }
        });

        mPopAssociationSuccess.showAtLocation((View) findViewById(R.id.ll_modify_phone), Gravity.CENTER, 0, 0);
    }

}
