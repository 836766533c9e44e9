/*
 * Holds the logged-in user's basic profile as parsed by Gson. When a want request succeeds,
 * ProductEntity reads it from DataStorageUtils, matches userid against want-list entries, and
 * copies header and nick into a new entry.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc    : 用户基础信息实体类
 * </pre>
 */
public class UserInfoEntity extends BaseEntity {


    private String nick;
    private int is_tourist;
    private String header;
    /**
     * Gson maps this field to the JSON key named in the annotation, since that key is not a valid
     * Java identifier.
     */
    @SerializedName("nx-blindbox-http-key")
    private String nxblindboxhttpkey;
    private boolean is_bind_mobile;
    /**
     * Compared with equals against each WantUserEntity userId when removing the user from a
     * product's want list, so the two ids must be equal strings to match.
     */
    private String userid;
    private String register_time;
    private String mobile;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getIs_tourist() {
        return is_tourist;
    }

    public void setIs_tourist(int is_tourist) {
        this.is_tourist = is_tourist;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNxblindboxhttpkey() {
        return nxblindboxhttpkey;
    }

    public void setNxblindboxhttpkey(String nxblindboxhttpkey) {
        this.nxblindboxhttpkey = nxblindboxhttpkey;
    }

    public boolean isIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(boolean is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
