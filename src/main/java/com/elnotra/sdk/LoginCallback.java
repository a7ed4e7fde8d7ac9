/*
 * Reports a login either as a LoginResult on success or as a failure message.
 */
package com.elnotra.sdk;

public interface LoginCallback {

    void loginU9Success(LoginResult loginResult);

    void loginU9Failure(String msg);
}
