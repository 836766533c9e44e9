/*
 * Shows the stored user's avatar, nickname and mobile number, and lets the avatar and nickname be
 * changed here and the phone number through PhoneRebindActivity. An avatar change runs as a chain.
 * The user picks one image, it is cropped, and its path goes into mSelectImgPath. Then an upload
 * key and signed URL are fetched, the file is PUT to that URL, and the key is POSTed so the server
 * records it. One waiting dialog covers the whole chain and is closed either by the last step's
 * success or by showUploadError on any failure. Each successful edit is written into mUserInfo and
 * saved back through DataStorageUtils, so the screen and storage stay in step.
 */
package com.alrilix.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.AvatarUploadEntity;
import com.alrilix.android.entity.UploadKeyEntity;
import com.alrilix.android.entity.UserInfoEntity;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.UploadImgObserver;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.widget.ItemView;
import com.cydanix.takephoto.CropNewUtils;
import com.cydanix.takephoto.PicSelectUtils;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户信息管理页
 */
public class CompleteUserinfoActivity extends BaseActivity {
    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.itv_user_name)
    ItemView itv_user_name;
    @BindView(R.id.itv_user_phone)
    public ItemView itv_user_phone;

    /**
     * Picks images from the album; its callback hands the first path to mCropUtils.
     */
    PicSelectUtils mSelectUtils;
    private CropNewUtils mCropUtils;
    /**
     * Path of the most recent successful crop; it stays empty until cropSucc runs, and
     * uploadAvatarImage reads it two network calls later.
     */
    private String mSelectImgPath = "";
    /**
     * In-memory copy of the stored user; showUserInfo dereferences it, so it must be loaded before
     * the first call.
     */
    private UserInfoEntity mUserInfo;
    /**
     * Loading dialog from the latest showUploadWaitingDialog; it is null until the first upload
     * starts, which is why hintUploadWaitingDialog checks it.
     */
    private BasePopupView myDialog;

    /**
     * Needs no extras because the page reads the user from storage rather than from the intent.
     */
    public static void completeUserinfo(Context context) {
        Intent intent = new Intent(context, CompleteUserinfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        setHeaderTitle();
        initlistener();
        mSelectUtils = new PicSelectUtils(this, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> list) {
                // Only the first path is used. openAlbum(1) is the only caller, and the list must
                // hold at least one entry. The pick is cropped square before it is uploaded.
                mCropUtils.cropImage(list.get(0), new CropNewUtils.CropListener() {
                    @Override
                    public void cropStart() {
                    }

                    @Override
                    public void cropSucc(String result) {
                        // The path is kept in a field because the upload step runs later, inside
                        // another callback, and reads it from there.
                        mSelectImgPath = result;
                        getAvatarPath();
                    }

                    @Override
                    public void cropFail() {
                    }
                });
            }
        });
        // Created after the selector, which is safe because the selector's callback only reaches
        // mCropUtils once an image has been picked, long after this line has run.
        mCropUtils = new CropNewUtils(this);
        // Loaded before showUserInfo, which reads the header, nick and mobile from it.
        mUserInfo = DataStorageUtils.getUserInfo();
        showUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from PhoneRebindActivity, which saved the new number: show the stored user again.
        mUserInfo = DataStorageUtils.getUserInfo();
        showUserInfo();
    }

    public void setHeaderTitle() {
        getHeaderUtil().setLeftBack(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        }).setHeaderTitle("完善资料").setHeaderRightText("完成", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each edit is saved as soon as its request succeeds, so "完成" only has to close
                // the page.
                finish();
            }
        });
    }

    private void initlistener() {
        iv_user_avatar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //选择头像
                mSelectUtils.openAlbum(1);
            }
        });
        itv_user_name.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showModifyUserName();
            }
        });
        itv_user_phone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(CompleteUserinfoActivity.this, PhoneRebindActivity.class);
                // The whole user object goes along as the "user" extra, so the rebind screen
                // starts from the current values.
                intent.putExtra("user", mUserInfo);
                startActivity(intent);
            }
        });
    }

    private void showUserInfo() {
        GlideImageLoadUtils.loadAvatar(iv_user_avatar, mUserInfo.getHeader());
        itv_user_name.setItemValue(mUserInfo.getNick());
        itv_user_phone.setItemValue(mUserInfo.getMobile());
    }

    private void showModifyUserName() {
        DialogUtils.getInstance(this).setLayoutId(R.layout.dialog_modify_user_name_lay, new DialogConvert() {
            @Override
            public void convertView(ViewHolder viewHolder, BasePopupView popupView) {
                EditText et_user_name = viewHolder.getView(R.id.et_user_name);
                // Prefilled with the current nickname so the user edits it rather than retyping
                // it.
                et_user_name.setText(mUserInfo.getNick());
                viewHolder.getView(R.id.tv_modify_comfirm).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        String userName = et_user_name.getText().toString();
                        // The popup is passed on so the dialog only closes once the server accepts
                        // the new name.
                        modifyUserName(userName, popupView);
                    }
                });
            }
        }).bulid().showCenterDialog();
    }


    /**
     * 获取头像上传key
     */
    private void getAvatarPath() {
        // Opened before the first request so the one dialog spans all three network steps.
        showUploadWaitingDialog();
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getInstance().getReq(ConstantConfig.url_get_avater_path, map, new BaseObserver<UploadKeyEntity>() {
            @Override
            public void success(UploadKeyEntity uploadKeyEntity) {
                // The whole entity is passed on because the signed URL is needed for the upload
                // and the key for the final POST.
                uploadAvatarImage(uploadKeyEntity);
            }

            @Override
            public void fail(String fail) {
                showUploadError();
            }
        });
    }


    /**
     * 上传头像图片
     */
    private void uploadAvatarImage(UploadKeyEntity uploadUrl) {
        // Sends the cropped file at mSelectImgPath to the signed URL; uploadUrl is kept in the
        // callback so its key is still at hand on success.
        HttpUtil.getInstance().putReq(uploadUrl.getSignedUrl(), new File(mSelectImgPath), new UploadImgObserver() {
            @Override
            public void success(Object s) {
                modifyUserAvatar(uploadUrl);
            }

            @Override
            public void fail(String fail) {
                showUploadError();
            }
        });
    }

    /**
     * 修改用户头像
     */
    private void modifyUserAvatar(UploadKeyEntity entity) {
        HashMap<String, Object> map = new HashMap<>();
        // The server is sent the storage key and replies with the avatar address, which is what
        // gets stored and shown.
        map.put("avatar", entity.getKey());
        HttpUtil.getInstance().postReq(ConstantConfig.url_modify_avater_path, map, new BaseObserver<AvatarUploadEntity>() {
            @Override
            public void success(AvatarUploadEntity avatarUploadEntity) {
                hintUploadWaitingDialog();
                mUserInfo.setHeader(avatarUploadEntity.getAvatar());
                DataStorageUtils.saveUserInfo(mUserInfo);
                // Only the avatar is reloaded, since the name and phone are unchanged.
                GlideImageLoadUtils.loadAvatar(iv_user_avatar, avatarUploadEntity.getAvatar());
            }

            @Override
            public void fail(String fail) {
                showUploadError();
            }
        });
    }

    /**
     * 修改用户名
     */
    private void modifyUserName(String userName, BasePopupView popupView) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickName", userName);
        HttpUtil.getInstance().postReq(ConstantConfig.url_modify_user_nick, map, new BaseObserver<Object>(this) {
            @Override
            public void success(Object o) {
                // The dialog stays open on failure, so the typed name is not lost.
                popupView.dismiss();
                mUserInfo.setNick(userName);
                DataStorageUtils.saveUserInfo(mUserInfo);
                showUserInfo();
            }

            @Override
            public void fail(String fail) {

            }
        });
    }


    //显示上传中对话框
    private void showUploadWaitingDialog() {
        // setCanDismiss(false) stops the user from closing it mid-upload, so only
        // hintUploadWaitingDialog can close it, either on success or through showUploadError.
        myDialog = DialogUtils.getInstance(this).setTitle("上传中").setCanDismiss(false).bulid().showLoadingDialog();
    }

    //隐藏上传中对话框
    public void hintUploadWaitingDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }


    /**
     * Shared failure path for all three upload steps: it closes the waiting dialog first so the
     * error dialog is not left under it.
     */
    private void showUploadError() {
        hintUploadWaitingDialog();
        DialogUtils.getInstance(this).setTitle("温馨提示").setContent("上传失败")
                .setComfirmListener("确定", (view) -> {
                    view.dismiss();
                }).bulid().showCenterDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a crop that returned RESULT_OK reaches mCropUtils; a cancelled crop or any other
        // request goes to super alone.
        if (requestCode == CropNewUtils.CROP_IMAGE_CODE && resultCode == RESULT_OK) {
            mCropUtils.handleCropResult(data);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info_lay;
    }
}
