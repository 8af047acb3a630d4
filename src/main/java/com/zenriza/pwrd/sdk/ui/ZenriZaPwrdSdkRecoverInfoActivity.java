/*
 * Shows the player's id and the stored recover code in a full-screen screen without a title bar.
 * It saves the recover picture once the user confirms and the storage permission flow has
 * finished. onCreate builds a library PermissionManager, its result callback, and the permission
 * names and tip texts. The confirm button starts the request with these, and the Activity forwards
 * its system permission results back to that manager, which then calls the callback.
 */
package com.zenriza.pwrd.sdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenriza.pwrd.sdk.AssistManager;
import com.zenriza.pwrd.sdk.util.LogUtil;
import com.zenriza.pwrd.sdk.util.ZenriZaPwrdResourceUtil;
import com.zenriza.pwrd.sdk.util.ZenriZaPwrdUserInfo;
import com.zenriza.pwrd.sdk.util.ZenrizaPwrdSharePreferencUtil;
import com.zenriza.pwrd.sdk.view.ZenrizaPwrdBaseActivity;
import com.zenriza.pwrd.sdk.view.SdkHeadTitleView;
import com.wanmei.permission.PermissionManager;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 显示回退码的界面
 */

@SuppressLint("Override")
public class ZenriZaPwrdSdkRecoverInfoActivity extends ZenrizaPwrdBaseActivity {
    private TextView code, uid, post, recover_code_num, recover_code_uid;
    SdkHeadTitleView headView;
    PermissionManager permissionManager;// 权限管理类
    PermissionManager.PermissionCallbacks callbacks;// 权限回调

    LinkedHashMap<String, String> permissionNames = new LinkedHashMap<>();// 请求权限信息
    String[] permissionTips = new String[3];// 请求权限提示信息


    /**
     * The request code 1000 only matters to PermissionManager, which receives the result through
     * the forwarding in onRequestPermissionsResult.
     */
    @Override
    protected void initAction() {

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开始请求权限
                permissionManager.initPermissions(1000, permissionTips, permissionNames, callbacks);
            }
        });
    }

    @Override
    protected void initData() {
        // Android requires requestWindowFeature to run before setContentView, which initView
        // calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        setContentView(ZenriZaPwrdResourceUtil.getLayoutId(this, "zenriza_pwrd_sdk_recover_info"));
        code = findViewById(ZenriZaPwrdResourceUtil.getId(this, "code"));
        uid = findViewById(ZenriZaPwrdResourceUtil.getId(this, "uid"));
        post = findViewById(ZenriZaPwrdResourceUtil.getId(this, "post"));
        recover_code_num = findViewById(ZenriZaPwrdResourceUtil.getId(this, "recover_code_num"));
        recover_code_uid = findViewById(ZenriZaPwrdResourceUtil.getId(this, "recover_code_uid"));
        headView = findViewById(ZenriZaPwrdResourceUtil.getId(this, "view_head_recover"));
        LogUtil.debugLog(">>>>>>" + headView);
        headView.setLeftVisibility(View.VISIBLE);
        headView.setRightVisibility(View.GONE);
        headView.setTitleText(ZenriZaPwrdResourceUtil.getString(this, "recover_code_demo_title"));
        // Shows the player id from the user-info singleton and the recover code read from shared
        // preferences.
        uid.setText(ZenriZaPwrdUserInfo.getIntantce().playid);
        code.setText(ZenrizaPwrdSharePreferencUtil.getRecoverCode(this));
        recover_code_num.setText(ZenriZaPwrdResourceUtil.getString(this, "recover_code_num"));
        recover_code_uid.setText(ZenriZaPwrdResourceUtil.getString(this, "recover_code_uid"));
        post.setText(ZenriZaPwrdResourceUtil.getString(this, "alert_ok"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化，传入Activity对象
        permissionManager = new PermissionManager(this);
        // 业务层回调，会返回详细哪些权限获取失败
        callbacks = new PermissionManager.PermissionCallbacks() {
            @Override
            public void onPermissionResult(int grantCode, List<String> grantFailPermissions, List<String> alertPermissions, List<String> foreverDenys) {
                // This saves unless exactly one failure is reported and it equals the
                // perm_sdcard_name text. That is the same string used as the display name in
                // permissionNames, so both must keep that resource key.
                if (!(grantFailPermissions != null && grantFailPermissions.size() == 1 && grantFailPermissions.get(0).equals(ZenriZaPwrdResourceUtil.getString(ZenriZaPwrdSdkRecoverInfoActivity.this, "perm_sdcard_name")))) {
                    // Saves for any other outcome, including a null list, an empty list, or a
                    // failure list with more than one entry.
                    AssistManager.getInstance().savaRecoverPictrue(ZenriZaPwrdSdkRecoverInfoActivity.this, true);
                }

            }
        };

        // 权限名为key，value值为该权限的显示名称
        permissionNames.put("android.permission.READ_EXTERNAL_STORAGE", ZenriZaPwrdResourceUtil.getString(ZenriZaPwrdSdkRecoverInfoActivity.this, "perm_sdcard_name") + "");


        // 权限使用原因提示文字组
        permissionTips[0] = ZenriZaPwrdResourceUtil.getString(ZenriZaPwrdSdkRecoverInfoActivity.this, "perm_sdcard_why") + "";

        // Slot 1 holds the retry text; slot 0 holds the reason text and slot 2 the text shown
        // after a denial.
        permissionTips[1] = ZenriZaPwrdResourceUtil.getString(ZenriZaPwrdSdkRecoverInfoActivity.this, "perm_sdcard_retry") + "";

        // 权限被拒，再次打开弹框提示文字
        permissionTips[2] = ZenriZaPwrdResourceUtil.getString(ZenriZaPwrdSdkRecoverInfoActivity.this, "perm_sdcard_warn") + "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, PermissionManager would never see results, and the callback
        // that saves the picture would never run.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
