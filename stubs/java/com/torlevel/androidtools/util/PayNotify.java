// Stand-in for the platform SDK's pay notification.
package com.torlevel.androidtools.util;

public interface PayNotify {
    void notify(String state, String subject, String price);
}
