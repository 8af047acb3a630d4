/*
 * Asks for one runtime permission at a time and reports the outcome through a
 * ZenriZaPwrdSinglePermissionCallBack, logging success or failure with SignManager. A caller first
 * calls initPermission, which either reports success at once or starts a system request, possibly
 * behind a custom prompt. The host Activity must then forward its permission result to
 * onRequestPermissionsResult, which reports success or shows a failure dialog through
 * showFailDialog. The singleton keeps the state that links these calls: the permission and texts
 * from the last initPermission call, a count of handled requests, and flags that stop prompts from
 * stacking.
 */
package com.zenriza.pwrd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.zenriza.pwrd.sdk.util.LogUtil;
import com.zenriza.pwrd.sdk.util.ZenriZaPwrdCallBack;
import com.zenriza.pwrd.sdk.util.ZenriZaPwrdResourceUtil;
import com.zenriza.pwrd.sdk.util.ZenrizaPwrdSharePreferencUtil;
import com.zenriza.pwrd.sdk.view.AlertDialogUtil;

/**
 * 权限管理类
 */

public final class SinglePermissionManager {
    /**
     * Every system request this class issues uses this code, and onRequestPermissionsResult
     * ignores any other code.
     */
    public int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 111;// 默认权限请求：读写sd卡权限(对外公开)
    /**
     * No request in this class uses this code; only onRequestSaveRecoverImgPermissionsResult
     * compares against it.
     */
    public int ONLY_REQUEST_SDCARD = 113;//单独 只请求sdcard权限
    //单例
    static SinglePermissionManager manager;
    //抽象出权限相关回调（对外公开）
    public ZenriZaPwrdCallBack.ZenriZaPwrdSinglePermissionCallBack permissionCallback;
    //定义两个参数，判断权限提示弹窗是否显示过，防止弹出多个提示弹窗（对外公开）
    public boolean isShowOne = false;//再次请求
    /**
     * While true, initPermission returns without doing anything; showFailDialog sets it and its
     * dialog buttons clear it.
     */
    public boolean isShowTwo = false; //失败提示弹窗是否正在显示
    //用户是否勾选了不再提示
    private boolean isGouXuan;
    public String request; //再次申请权限提示文本
    /**
     * If this is empty, showFailDialog reports failure at once instead of showing a dialog.
     */
    public String result;// 彻底禁止申请权限提示文本
    //需要申请的权限
    private String per;
    //标记是哪种权限弹窗  (对外公开)
    public int tag;
    //num主要标记当前是权限的第几次请求
    private int num = 0;

    /**
     * 单例模式
     */
    public static SinglePermissionManager getInstance() {
        // Creates the instance lazily on first use, while holding the monitor of
        // SocketManager.class.
        synchronized (SocketManager.class) {
            if (manager != null) {
                return manager;
            }
            manager = new SinglePermissionManager();
            return manager;
        }
    }

    /**
     * @param context      上下文信息
     * @param permission   需要申请的权限
     * @param request      申请权限内容提示信息
     * @param result       设置里点击取消后的提示信息
     * @param mCallbackSet 申请系统权限成功和失败的回调接口实例化
     */
    public void initPermission(Context context, String permission, String request, String result, ZenriZaPwrdCallBack.ZenriZaPwrdSinglePermissionCallBack mCallbackSet) {

        LogUtil.debugLog("====initPermissions=======" + android.os.Build.VERSION.SDK_INT);
        LogUtil.debugLog("  现在num的值  =   " + num);
        //赋值给全局变量
        this.per = permission;
        this.request = request;
        this.result = result;
        this.permissionCallback = mCallbackSet;
        // Skips the whole request while a failure dialog is open, so a second call cannot stack a
        // new prompt on top of it.
        if (!isShowTwo) {//失败提示弹窗未显示时才申请
            if (needPermission(context, permission)) {//现在没有权限，需要申请权限
                LogUtil.debugLog("需要申请权限");
                //判断是否需要申请权限
                if (num > 0) {// 已申请过权限  （二次申请）
                    // num is above zero once a result has been handled or success was reported.
                    // For example, if the first call is denied, num becomes 1, and the next call
                    // takes this branch.
                    if (TextUtils.isEmpty(request)) {//第一种请求（默认弹窗）
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {//显示自定义提示二次提示框
                        // On a repeat request, the custom prompt is shown only if isShowOne is
                        // already true, meaning OK was pressed on an earlier prompt. Otherwise
                        // this call requests nothing.
                        if (isShowOne) {
                            AlertDialogUtil.showSingleAlert(context, request, new AlertDialogUtil.AlertListener() {
                                @Override
                                public void onClickOKButton() {
                                    isShowOne = true;
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                                }

                                @Override
                                public void onClickCancleButton() {

                                }
                            });
                        }
                    }
                } else {//未申请过权限（第一次申请）
                    // With no rationale on the first pass, the stored first-result flag decides.
                    // It is true before any result has been handled, so the request goes ahead. If
                    // it is false, a result was recorded in an earlier session and the user is
                    // treated as having chosen "don't ask again".
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                        //是否勾选了不再提示   如果是第一次申请，无论此返回值是true还是false，都应该先申请权限
                        if (!ZenrizaPwrdSharePreferencUtil.getIsFirstResult(context)) {
                            Log.e("zenriza_sdk", "不应该再请求  当前权限是" + permission);
                            SignManager.getInstance().signPermission(context, "permissionfail");

                            // Passes true so the dialog takes the "don't ask again" path, and
                            // returns before any system request is made.
                            showFailDialog(context, true);//设置里权限详情没开启
                            return;
                        }
                    }
                    //第一种请求（默认弹窗）
                    if (TextUtils.isEmpty(request)) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {//显示自定义提示二次提示框
                        // Pressing cancel leaves isShowOne false, so the next first-pass call
                        // shows this prompt again.
                        if (!isShowOne) {
                            AlertDialogUtil.showSingleAlert(context, request, new AlertDialogUtil.AlertListener() {
                                @Override
                                public void onClickOKButton() {
                                    isShowOne = true;
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                                }

                                @Override
                                public void onClickCancleButton() {

                                }
                            });
                        }
                    }
                }

            } else {//现在有权限，直接回调（对外公开）
                //请求成功的签名信息上传
                SignManager.getInstance().signPermission(context, "permissionsuccess");
                permissionCallback.success();
                LogUtil.debugLog("不需要申请权限");
                // Counting an immediate grant means a later call after the permission is revoked
                // takes the repeat branch.
                num++;
            }

        }


    }

    /**
     * 判断是否需要申请权限
     *
     * @param context
     * @param permission
     * @return
     */
    public boolean needPermission(Context context, String permission) {
        //true:应该去请求权限    false：不应该再请求
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            Log.e("zenriza_sdk", "应该去请求权限    当前权限是" + permission);
        } else {
            Log.e("zenriza_sdk", "不应该再请求  当前权限是" + permission);

        }

        // Below Android M, permissions are granted at install time, so false means no request is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;

        } else {
            return false;
        }
    }

    /**
     * 申请权限回调处理
     *
     * @param context
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Context context, int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Reset on every result, so a failure with empty arrays is reported as a plain denial.
        isGouXuan = false;
        //sdk权限的申请结果
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // Incremented before checking the outcome, so both a grant and a denial push later
            // initPermission calls onto the repeat branch.
            num++;
            LogUtil.debugLog("请求默认权限的结果处理");
            //保存当前权限申请情况到sharePrefrence
            ZenrizaPwrdSharePreferencUtil.setIsFirstResult(context, false);
            // Success requires exactly one result, and that result must be granted. An empty array
            // from an interrupted request counts as failure.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.debugLog("请求单一权限结果  成功");
                //请求权限成功的处理
                SignManager.getInstance().signPermission(context, "permissionsuccess");
                permissionCallback.success();
            } else {
                LogUtil.debugLog("请求默认权限结果  失败");
                // After a denial, no rationale means the user ticked "don't ask again"; an
                // interrupted request (empty arrays) stays a plain failure.
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[0])) {
                    //用户勾选了不再提示
                    Log.e("zenriza_sdk", "用户勾选了下次不再提示  当前权限是" + permissions[0]);
                    isGouXuan = true;
                } else if (permissions.length > 0) {
                    //用户拒绝过权限 但是没有勾选不再提示
                    isGouXuan = false;
                    Log.e("zenriza_sdk", "用户拒绝过权限 但没有勾选不再提醒     当前权限是" + permissions[0]);

                }

                // Reports through the dialog or the callback, depending on whether result text was
                // given.
                showFailDialog(context, isGouXuan);

            }

        }

    }


    /**
     * 单独申请保存回退码sdcard权限回调处理
     */
    public boolean onRequestSaveRecoverImgPermissionsResult(Context context, int requestCode, String[] permissions,
                                                            int[] grantResults) {
        if (requestCode == ONLY_REQUEST_SDCARD) {

            LogUtil.debugLog("请求单独sd卡权限的结果处理");
            // Success means exactly one result that is granted.
            return grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
        // Any other request code returns true, so a caller cannot tell an unrelated code from a
        // granted one.
        return true;
    }

    /**
     * 根据点击的按钮显示对应的弹窗
     *
     * @param context
     * @param isGouXuan 是否勾选了不再提示
     */
    public void showFailDialog(Context context, final boolean isGouXuan) {
        if (TextUtils.isEmpty(result)) {//未设置第二次申请权限的提示  直接回调权限申请失败方法
            SignManager.getInstance().signPermission(context, "permissionfail");
            permissionCallback.fail(isGouXuan);
        } else {//设置了第二次申请权限的提示
            // Set before the dialog appears and cleared by its buttons, which blocks
            // initPermission until the user answers.
            isShowTwo = true;
            if (!isGouXuan) {//不再提示没有勾选，点击弹框后重新请求权限
                // Denied without "don't ask again": the OK button asks again for the permission
                // stored by the last initPermission call, and its result comes back through
                // onRequestPermissionsResult.
                AlertDialogUtil.showPermissionSetAlert(context, result, "" + ZenriZaPwrdResourceUtil.getString(context, "au_network_error_reload"), new AlertDialogUtil.AlertListener() {

                    @Override
                    public void onClickOKButton() {
                        isShowTwo = false;
                        ActivityCompat.requestPermissions((Activity) context, new String[]{per}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    }

                    @Override
                    public void onClickCancleButton() {
                        isShowTwo = false;
                        //请求权限失败的处理
                        SignManager.getInstance().signPermission(context, "permissionfail");
                        permissionCallback.fail(isGouXuan);
                    }
                });

            } else {
                //勾选了不再提示，点击按钮后回调失败，同时重置提示弹窗可以再次显示
                AlertDialogUtil.showSingleAlert(context, result, new AlertDialogUtil.AlertListener() {

                    @Override
                    public void onClickOKButton() {
                        isShowTwo = false;
                        // This clears isShowOne, so a later repeat call through initPermission
                        // shows no custom prompt until OK is pressed on the first-pass prompt
                        // again.
                        if (isGouXuan) {
                            isShowOne = false;
                        }


                        SignManager.getInstance().signPermission(context, "permissionfail");
                        permissionCallback.fail(isGouXuan);
                    }

                    @Override
                    public void onClickCancleButton() {
                    }
                });
            }
        }
    }
}
