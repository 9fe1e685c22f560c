/*
 * Names the skip value that ActivityDispatchHelper opens as a web URL.
 */
package com.brasanix.discuz.constant;

public interface UriConstant {

    interface ActionSkip {
        String WEBURL = "weburl";
    }
}
