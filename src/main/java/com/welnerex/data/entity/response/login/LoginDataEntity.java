/*
 * Holds the token string from a login response and is Serializable so it can go through Java
 * serialization.
 */
package com.welnerex.data.entity.response.login;

import java.io.Serializable;

public class LoginDataEntity implements Serializable {

    public String token;
}
