/*
 * Wraps the user object found under the user_info key of a response.
 */
package com.welnerex.data.entity.response.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserResponse implements Serializable {

    @SerializedName("user_info")
    public UserInfoDataEntity userInfo;
}
